/**
 * A name as the server sends it: the current name and, when it has one, the name shown in its place.
 */
public class NameRecord {
	String primaryName;
	String secondaryName;
}
