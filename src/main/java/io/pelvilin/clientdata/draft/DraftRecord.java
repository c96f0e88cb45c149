/*
 * Declares an empty public class with no members of its own.
 */
package io.pelvilin.clientdata.draft;

public class DraftRecord {
}
