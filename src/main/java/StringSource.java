/**
 * A source of one string that a script reads, through DefinitionCache4.stringSource.
 */
public class StringSource {

	String value;

	StringSource(String value) {
		this.value = value;
	}

	String fetchString(int unused) {
		return this.value;
	}
}
