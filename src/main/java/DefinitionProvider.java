/**
 * A marker interface that declares no methods to implement.
 */
public interface DefinitionProvider {
}
