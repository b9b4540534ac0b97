/*
 * Declares an annotation with no members and no retention policy given.
 */
package app.annotation;

public @interface Marker {
}
