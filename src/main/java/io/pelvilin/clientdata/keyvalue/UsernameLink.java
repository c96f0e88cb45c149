/*
 * Declares an empty public class with no members of its own.
 */
package io.pelvilin.clientdata.keyvalue;

public class UsernameLink {
}
