/**
 * Three fixed types, each with a code; ComponentOpener.findIdentifiedType looks one up by code.
 */
public class IdentifiedType {
	static IdentifiedType MODE_A = new IdentifiedType(0);
	static IdentifiedType MODE_B = new IdentifiedType(1);
	static IdentifiedType MODE_C = new IdentifiedType(2);
	int code;

	IdentifiedType(int code) {
		this.code = code * 1886666599;
	}
}
