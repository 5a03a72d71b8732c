/**
 * A kind of name the client compares after normalizing: how long a trimmed name may be.
 */
public class NameType {
	final int maxLength;

	NameType(int maxLength) {
		this.maxLength = maxLength;
	}
}
