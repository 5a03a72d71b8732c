/**
 * A fixed set of flag kinds. Ten are numbered 1 to 10 and store that number encoded in flagId. Ten
 * more are made without a number and keep flagId at 0. The alias fields point at those unnumbered
 * objects, so either name gives the very same instance and compares equal by identity.
 */
public class ScriptFlagType {

	public static final ScriptFlagType TYPE_1 = new ScriptFlagType(1);
	public static final ScriptFlagType TYPE_2 = new ScriptFlagType(2);
	public static final ScriptFlagType TYPE_3 = new ScriptFlagType(3);
	public static final ScriptFlagType TYPE_4 = new ScriptFlagType(4);
	public static final ScriptFlagType TYPE_5 = new ScriptFlagType(5);
	public static final ScriptFlagType TYPE_6 = new ScriptFlagType(6);
	public static final ScriptFlagType TYPE_7 = new ScriptFlagType(7);
	public static final ScriptFlagType TYPE_8 = new ScriptFlagType(8);
	public static final ScriptFlagType TYPE_9 = new ScriptFlagType(9);
	public static final ScriptFlagType TYPE_10 = new ScriptFlagType(10);

	/**
	 * These kinds use the no-argument constructor, so flagId stays at its default of 0, and no two
	 * of them can be told apart by flagId.
	 */
	public static final ScriptFlagType CHAR_ENCODER = new ScriptFlagType();
	public static final ScriptFlagType LOCATION_OBJECT = new ScriptFlagType();
	public static final ScriptFlagType SPAWN_INFO = new ScriptFlagType();
	public static final ScriptFlagType SPAWN_INFO_SUB1 = new ScriptFlagType();
	public static final ScriptFlagType MAP_REGION_DATA_SUB1 = new ScriptFlagType();
	public static final ScriptFlagType MAP_REGION_DATA_SUB2 = new ScriptFlagType();
	public static final ScriptFlagType MAP_REGION_DATA_SUB2_SUB1 = new ScriptFlagType();
	public static final ScriptFlagType MAP_REGION_DATA_SUB3 = new ScriptFlagType();
	public static final ScriptFlagType GAME_SETTINGS = new ScriptFlagType();
	public static final ScriptFlagType CLIENT_WINDOW = new ScriptFlagType();

	// The same kinds under the names the record classes report.
	public static final ScriptFlagType LOCATION = LOCATION_OBJECT;
	public static final ScriptFlagType BASIC = SPAWN_INFO;
	public static final ScriptFlagType EXTENDED = SPAWN_INFO_SUB1;
	public static final ScriptFlagType DECORATED = MAP_REGION_DATA_SUB2;
	public static final ScriptFlagType VARIANT = MAP_REGION_DATA_SUB2_SUB1;
	public static final ScriptFlagType BOX = MAP_REGION_DATA_SUB3;

	int flagId;

	ScriptFlagType(int id) {
		// The id is stored multiplied by an odd constant, which is invertible mod 2^32, so the ten
		// ids stay distinct. For example, TYPE_1 holds -1382235217 itself.
		this.flagId = id * -1382235217;
	}

	ScriptFlagType() {
	}
}
