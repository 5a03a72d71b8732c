/**
 * The type of DefinitionLoader.sharedTable; nothing in the client reads or sets that field, so the
 * type has no members.
 */
public class SharedTable {
}
