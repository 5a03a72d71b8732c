/**
 * Static fields only; DebugCounter reads firstCounter and secondCounter back through their own
 * scale factors.
 */
public class CounterHolder {

	static Object arrayA;
	static Object counterTable;
	static int firstCounter;
	static Archive imageIndexStore;
	static int refCountA;
	static int refCountB;
	static String savedName;
	static int secondCounter;
}
