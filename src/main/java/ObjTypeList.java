/*
 * Holds a shared static pool of ScriptState objects and an index.
 */
import java.util.ArrayList;

public class ObjTypeList {
	public static ArrayList<ScriptState> pool = new ArrayList<ScriptState>();
	public static int poolIndex;
}
