/**
 * An empty interface with no methods for implementers to provide.
 */
public interface SourceNode {
}
