/*
 * Declares an empty public class; it has only the implicit default constructor.
 */
package io.pelvilin.clientdata.canvas;

public class CanvasKey {
}
