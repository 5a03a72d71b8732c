/**
 * Returns a name type's maximum trimmed length; a null type throws NullPointerException.
 */
public class NameLimits {

	static int getMaxLength(NameType nameType, byte unused) {
		return nameType.maxLength;
	}
}
