/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package io.pelvilin.clientdata.recipient;

public class RecipientKey {
}
