/*
 * Declares an empty public class; it has only the implicit default constructor.
 */
package io.pelvilin.clientdata.attachment;

public class AttachmentRecord {
}
