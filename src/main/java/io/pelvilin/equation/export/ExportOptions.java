/*
 * Declares an empty public class; it has only the implicit default constructor.
 */
package io.pelvilin.equation.export;

public class ExportOptions {
}
