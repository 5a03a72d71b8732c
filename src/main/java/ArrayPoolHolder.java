public class ArrayPoolHolder {

	static Object intArrayPool;
}
