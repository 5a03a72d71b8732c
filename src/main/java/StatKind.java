/**
 * The kinds of packet the client sends: each kind's opcode and its size, -1 for a variable size
 * sent in one byte, -2 for one sent in two bytes.
 */
public class StatKind {

	/**
	 * Opcodes run from 0 upward in declaration order, and each is used once; size 0 here means the
	 * packet is the opcode alone, with no body.
	 */
	public static final StatKind RELEASE_ENTRIES = new StatKind(0, 0);
	/**
	 * Size -1: a one-byte length goes before the body, so the body's size may change from packet
	 * to packet.
	 */
	public static final StatKind statKind = new StatKind(1, -1);
	/**
	 * A fixed 16-byte body, the same size as USE_ON_TILE at opcode 44.
	 */
	public static final StatKind componentMove = new StatKind(2, 16);
	public static final StatKind DEFAULT_KIND = new StatKind(3, -1);
	public static final StatKind KIND_4 = new StatKind(4, 4);
	/**
	 * Opcodes 5, 11, 18 and 79 share size 0 with opcode 0, so nothing follows the opcode.
	 */
	public static final StatKind defaultKind = new StatKind(5, 0);
	// The key samples, as kind4804 (ClientUpdateQueue): a short byte count, then a key code and a 3-byte time step each.
	public static final StatKind SAMPLES = new StatKind(6, -2);
	public static final StatKind CAMERA_SYNC = new StatKind(7, 4);
	/**
	 * A one-byte body; opcodes 88, 94, 98 and 101 also carry exactly one byte.
	 */
	public static final StatKind FLAG_STATE = new StatKind(8, 1);
	public static final StatKind INIT = new StatKind(9, -1);
	public static final StatKind NAME_REQUEST = new StatKind(10, -1);
	public static final StatKind CONNECT = new StatKind(11, 0);
	/**
	 * Size -2 puts the length in two bytes, letting a body grow past what one length byte can
	 * count; opcodes 6, 13, 86, 102 and 103 do the same.
	 */
	public static final StatKind TEXT_COMMAND = new StatKind(12, -2);
	public static final StatKind ACCOUNT_DETAILS = new StatKind(13, -2);
	public static final StatKind INT_VALUE = new StatKind(14, -1);
	public static final StatKind REFLECTION_CHECK = new StatKind(15, -1);
	/**
	 * Four fixed bytes; eleven kinds use this size: opcodes 4, 7, 16, 17, 40, 41, 62, 84, 87, 95
	 * and 99.
	 */
	public static final StatKind PING_REPLY = new StatKind(16, 4);
	public static final StatKind COORDINATE_REPORT = new StatKind(17, 4);
	public static final StatKind KEEP_ALIVE = new StatKind(18, 0);
	public static final StatKind SCRIPT_STRING = new StatKind(19, -1);
	public static final StatKind packetType = new StatKind(20, -1);
	/**
	 * The ten widget options take opcodes 21 to 30 in order, each with a one-byte length before
	 * its body.
	 */
	public static final StatKind widgetOption1 = new StatKind(21, -1);
	public static final StatKind widgetOption2 = new StatKind(22, -1);
	public static final StatKind widgetOption3 = new StatKind(23, -1);
	public static final StatKind widgetOption4 = new StatKind(24, -1);
	public static final StatKind widgetOption5 = new StatKind(25, -1);
	public static final StatKind widgetOption6 = new StatKind(26, -1);
	public static final StatKind widgetOption7 = new StatKind(27, -1);
	public static final StatKind widgetOption8 = new StatKind(28, -1);
	public static final StatKind widgetOption9 = new StatKind(29, -1);
	public static final StatKind widgetOption10 = new StatKind(30, -1);
	public static final StatKind kind4882 = new StatKind(31, -1);
	/**
	 * Seven fixed bytes, the size the six ground item options at 63 to 68 also use.
	 */
	public static final StatKind kind4815 = new StatKind(32, 7);
	/**
	 * The six playerOption kinds (33 to 38) and the ten PLAYER_OPTION kinds (45 to 54) are
	 * distinct opcodes, all with a 3-byte body like the NPC options at 71 to 76.
	 */
	public static final StatKind playerOption1 = new StatKind(33, 3);
	public static final StatKind playerOption4 = new StatKind(34, 3);
	public static final StatKind playerOption5 = new StatKind(35, 3);
	public static final StatKind playerOption6 = new StatKind(36, 3);
	public static final StatKind playerOption7 = new StatKind(37, 3);
	public static final StatKind playerOption9 = new StatKind(38, 3);
	public static final StatKind kind = new StatKind(39, -1);
	public static final StatKind MUSIC_PLAYING = new StatKind(40, 4);
	public static final StatKind MUSIC_STOPPED = new StatKind(41, 4);
	public static final StatKind STRING_FLAGS = new StatKind(42, -1);
	public static final StatKind DEFAULT = new StatKind(43, -1);
	public static final StatKind USE_ON_TILE = new StatKind(44, 16);
	public static final StatKind PLAYER_OPTION_1 = new StatKind(45, 3);
	public static final StatKind PLAYER_OPTION_2 = new StatKind(46, 3);
	public static final StatKind PLAYER_OPTION_3 = new StatKind(47, 3);
	public static final StatKind PLAYER_OPTION_4 = new StatKind(48, 3);
	public static final StatKind PLAYER_OPTION_5 = new StatKind(49, 3);
	public static final StatKind PLAYER_OPTION_6 = new StatKind(50, 3);
	public static final StatKind PLAYER_OPTION_7 = new StatKind(51, 3);
	public static final StatKind PLAYER_OPTION_8 = new StatKind(52, 3);
	public static final StatKind PLAYER_OPTION_9 = new StatKind(53, 3);
	public static final StatKind PLAYER_OPTION_10 = new StatKind(54, 3);
	/**
	 * The object options at 55 to 60 carry 9 bytes each; using something on an object, opcode 61,
	 * carries 21.
	 */
	public static final StatKind OBJECT_OPTION_1 = new StatKind(55, 9);
	public static final StatKind OBJECT_OPTION_2 = new StatKind(56, 9);
	public static final StatKind OBJECT_OPTION_3 = new StatKind(57, 9);
	public static final StatKind OBJECT_OPTION_4 = new StatKind(58, 9);
	public static final StatKind OBJECT_OPTION_5 = new StatKind(59, 9);
	public static final StatKind OBJECT_OPTION_6 = new StatKind(60, 9);
	public static final StatKind USE_ON_OBJECT = new StatKind(61, 21);
	public static final StatKind TILE_ACTION = new StatKind(62, 4);
	/**
	 * Ground item options carry 7 bytes, while using something on a ground item, opcode 77,
	 * carries 19.
	 */
	public static final StatKind GROUND_ITEM_OPTION_1 = new StatKind(63, 7);
	public static final StatKind GROUND_ITEM_OPTION_2 = new StatKind(64, 7);
	public static final StatKind GROUND_ITEM_OPTION_3 = new StatKind(65, 7);
	public static final StatKind GROUND_ITEM_OPTION_4 = new StatKind(66, 7);
	public static final StatKind GROUND_ITEM_OPTION_5 = new StatKind(67, 7);
	public static final StatKind GROUND_ITEM_OPTION_6 = new StatKind(68, 7);
	/**
	 * Using something on an NPC takes 10 bytes; using it on a player, opcode 70, takes 12.
	 */
	public static final StatKind USE_ON_NPC = new StatKind(69, 10);
	public static final StatKind USE_ON_PLAYER = new StatKind(70, 12);
	public static final StatKind NPC_OPTION_1 = new StatKind(71, 3);
	public static final StatKind NPC_OPTION_2 = new StatKind(72, 3);
	public static final StatKind NPC_OPTION_3 = new StatKind(73, 3);
	public static final StatKind NPC_OPTION_4 = new StatKind(74, 3);
	public static final StatKind NPC_OPTION_5 = new StatKind(75, 3);
	public static final StatKind NPC_OPTION_6 = new StatKind(76, 3);
	public static final StatKind USE_ON_GROUND_ITEM = new StatKind(77, 19);
	/**
	 * A fixed two-byte body, the same size as SETTING_VALUE at opcode 96.
	 */
	public static final StatKind PACKET_KIND = new StatKind(78, 2);
	public static final StatKind defaultStat = new StatKind(79, 0);
	public static final StatKind scriptPacketKind = new StatKind(80, -1);
	public static final StatKind chatMessagePacket = new StatKind(81, -1);
	public static final StatKind privateMessageType = new StatKind(82, -1);
	public static final StatKind SEND_MESSAGE = new StatKind(83, -1);
	public static final StatKind clientSlot = new StatKind(84, 4);
	public static final StatKind chatKind = new StatKind(85, -1);
	// The key samples: their byte count as a short, then a key code and a 3-byte time step each (ObjectCategory.updateClientState).
	public static final StatKind kind4804 = new StatKind(86, -2);
	public static final StatKind kind4866 = new StatKind(87, 4);
	public static final StatKind kind4848 = new StatKind(88, 1);
	public static final StatKind kind4842 = new StatKind(89, -1);
	public static final StatKind TEXT_MESSAGE = new StatKind(90, -1);
	public static final StatKind messageType = new StatKind(91, -1);
	public static final StatKind ERROR_REPORT = new StatKind(92, -1);
	public static final StatKind messageKind = new StatKind(93, -1);
	public static final StatKind loadStateKind = new StatKind(94, 1);
	public static final StatKind SEND_INT = new StatKind(95, 4);
	public static final StatKind SETTING_VALUE = new StatKind(96, 2);
	/**
	 * The only kind with a 15-byte body.
	 */
	public static final StatKind FLAG_BUFFER_SYNC = new StatKind(97, 15);
	public static final StatKind CLIENT_STATE = new StatKind(98, 1);
	public static final StatKind STAT_4897 = new StatKind(99, 4);
	public static final StatKind STAT_4884 = new StatKind(100, -1);
	public static final StatKind interfaceUpdate = new StatKind(101, 1);
	public static final StatKind SNAPSHOT = new StatKind(102, -2);
	public static final StatKind TYPE_PRIVATE = new StatKind(103, -2);
	/**
	 * Six fixed bytes, the same size RESUME_WIDGET declares just below.
	 */
	public static final StatKind TYPE_BUILD = new StatKind(104, 6);
	// Walk: the tile's x and y, then the run flag (CacheArchiveLoader.createPacket).
	public static final StatKind WALK = new StatKind(105, 5);
	// Continue on a pause widget: the widget id, then the slot (Justification action 30).
	public static final StatKind RESUME_WIDGET = new StatKind(106, 6);
	// The selected interface used on a widget: selected id and slot, then the target id (Justification action 58).
	public static final StatKind WIDGET_ON_WIDGET = new StatKind(107, 10);
	// Public chat: a size byte, the two prefix types, then the packed text (ClientLoop.sendPrefixedChatMessage).
	public static final StatKind PUBLIC_CHAT = new StatKind(108, -1);
	// Walk from a minimap click: the walk's fields, then the trailer Justification adds for type 1.
	public static final StatKind MINIMAP_WALK = new StatKind(109, 18);

	/**
	 * Holds the opcode multiplied by -896247041, not the opcode itself, so comparing it with a
	 * plain opcode number only matches for opcode 0, which stays 0.
	 */
	public int typeId;
	/**
	 * Holds the size multiplied by 717815845: size 0 stays 0, while -1 is stored as -717815845.
	 */
	public int typeValue;

	/**
	 * Package-private, so new kinds can be made only from this package; each one here is created
	 * once, when the class initializes.
	 */
	StatKind(int opcode, int size) {
		// Products wrap in 32-bit int arithmetic: opcode 3 gives -2688741123, which is stored as
		// 1606226173.
		typeId = opcode * -896247041;
		// A size of 21 overflows too: 15074132745 wraps to -2105736439.
		typeValue = size * 717815845;
	}
}
