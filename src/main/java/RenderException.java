/**
 * An unchecked exception that adds no fields or constructors to RuntimeException.
 */
public class RenderException extends RuntimeException {
}
