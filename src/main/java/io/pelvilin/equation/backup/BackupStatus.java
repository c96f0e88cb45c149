/*
 * Declares an empty public class with no members of its own.
 */
package io.pelvilin.equation.backup;

public class BackupStatus {
}
