/*
 * Declares an empty public class that nests one enum with no constants.
 */
package io.pelvilin.equation.model;

public class Attachment {

    public enum LocalDownloadStatus {
    }
}
