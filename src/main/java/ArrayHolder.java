public class ArrayHolder {

	static Object arrayTable;
}
