/**
 * A plain record of a text, an int value and a byte kind.
 */
public class EffectEntry {
	String text;
	int value;
	byte kind;
}
