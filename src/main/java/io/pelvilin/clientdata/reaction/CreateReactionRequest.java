/*
 * Declares an empty public class with no members of its own.
 */
package io.pelvilin.clientdata.reaction;

public class CreateReactionRequest {
}
