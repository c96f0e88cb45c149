/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package io.pelvilin.clientdata.sticker;

public class StickerRecord {
}
