/**
 * State of the login exchange: the connection it runs on, the step reached, the mode (277 game
 * world, 135 lobby), retry counters, the session keys and the saved session token.
 */
public class LoginState {

	/**
	 * The connection the login runs on; LoginConnector.connect detaches its target before each new
	 * attempt.
	 */
	public static PacketWriter connection = new PacketWriter();
	/**
	 * Stored scaled: step * -1923460969 is the real step, and connect starts a login only when
	 * that is 3.
	 */
	public static int step = 1209699701;
	public static int loginMode = 0;
	/**
	 * Zeroed, together with idleTicks, whenever connect starts a login.
	 */
	public static int attempts = 0;
	public static int idleTicks = 0;
	public static int lastResponseCode = 0;
	/**
	 * Stored scaled by LinkedNode2.setCurrentSetting as code * -1345133935.
	 */
	public static int statusCode = 0;
	public static int responseDetail;
	public static int responseValue;
	public static int waitValue;
	public static int detailByte;
	public static int detailShort;
	public static int loginAttempts;
	public static int connectionState;
	public static int firstStat = 1952199186;
	public static int secondStat = -67705955;
	public static int thirdStat = -1271061135;
	public static int reconnectWorld = 1807219211;
	/**
	 * Stored scaled: connect keeps token * 8185294113456035577L here.
	 */
	public static long savedToken = -8185294113456035577L;
	public static long sessionKey;
	public static boolean reconnecting = false;
	public static boolean reconnectAllowed = false;
	public static boolean restartPending = false;
	public static boolean ready;
	public static boolean loginPending;
	public static int[] sessionKeys;
	public static String username = "";
	public static String password = "";
	public static String defaultName = "";
	public static String defaultPassword = "";

	static void applyPlatformOperand(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	/**
	 * Always throws, so the class is never instantiated and is used only through its statics.
	 */
	LoginState() throws Throwable {
		throw new Error();
	}
}
