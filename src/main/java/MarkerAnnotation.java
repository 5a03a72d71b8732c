/**
 * Annotation type declaring no elements, so applying it carries no values.
 */
public @interface MarkerAnnotation {
}
