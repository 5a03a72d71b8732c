/**
 * An empty class with no fields or methods, carrying no data.
 */
public class RenderEvent {
}
