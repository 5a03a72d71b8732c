/**
 * Marks a constant that keeps a numeric code.
 */
public interface Coded {
}
