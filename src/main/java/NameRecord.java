/**
 * A name and the name shown in its place when the first is empty (DefinitionLoader.getDisplayName);
 * a menu row (MenuEntry) is one.
 */
public class NameRecord extends DualNode {
	String primaryName;
	String secondaryName;
}
