/**
 * Codes do not all follow the names. VALUE_2 carries 3 and VALUE_6 carries 2.
 */
public class PrimitiveType {
	public int code;
	public static PrimitiveType VALUE_1;
	public static PrimitiveType VALUE_2;
	public static PrimitiveType VALUE_0;
	public static PrimitiveType VALUE_4;
	static PrimitiveType VALUE_5;
	public static PrimitiveType VALUE_6;
	static {
		VALUE_0 = new PrimitiveType(0);
		VALUE_2 = new PrimitiveType(3);
		VALUE_5 = new PrimitiveType(5);
		VALUE_4 = new PrimitiveType(4);
		VALUE_1 = new PrimitiveType(1);
		VALUE_6 = new PrimitiveType(2);
	}
	/**
	 * Codes 0 to 5 are the six Direct3D primitive types less one; code 3 is the triangle list.
	 */
	static PrimitiveType TRIANGLES = VALUE_2;

	PrimitiveType(int value) {
		code = value;
	}
}
