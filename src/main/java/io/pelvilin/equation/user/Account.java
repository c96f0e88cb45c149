/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package io.pelvilin.equation.user;

public class Account {
}
