/*
 * Lists three kinds of face, one a points variant.
 */
package app.core;

public enum FaceType {
    POINTS,

    FACE_A,

    FACE_B

}
