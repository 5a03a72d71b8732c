/**
 * The operating system the client runs on; defaultType stands for any not told apart.
 */
public class OsType {

	public static final OsType defaultType = new OsType();

	OsType() {
	}
}
