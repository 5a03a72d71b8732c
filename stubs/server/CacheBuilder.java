/*
 * Stand-in server for the game's server: builds the served cache. Every archive the client opens
 * (ids 0 to 40) gets a reference table; groups exist where the client's loading looks a file up
 * by name or needs data to go on. Art is blank: one transparent 1x1 image per sprite group (the
 * layout ArchiveReader reads); a font has 256 images, each character drawn with the machine's
 * monospaced font into a 6x12 cell. Data the loaders read is the plainest
 * their readers accept: the font metrics Font3 reads, 256 code lengths of 8 for the Huffman
 * table, an empty record (opcode 0) for each definitions file (ids 1 to 8 in one group; file 9,
 * the skill table, is left out, which the client reads as an empty table); the loading-screen list
 * holds one screen, the news box. The scenic record (file 3) names the two interfaces of the
 * interfaces archive: a login screen (a background and a line of text) and the game screen (the
 * game view, content type 1337, filling the window, a line of text where the chat stands and the
 * minimap, content type 1338, in the top right corner, and the world map, content type 1339, in the top left
 * corner, whose load listener runs script 1: it pushes 0 and loads that world map area, op 62).
 * The world map archive (23) holds one area (file 0 of the group "areas", as MapArea reads it) over the
 * spawn's square, and its tiles (group "map", WorldMap.loadMapArea's chunk): grass crossed by two streams
 * of water, the floor types 0 and 1 of config group 87.
 * The chat line's load listener runs the one script of the scripts archive (archive 12, group 0), made of
 * instructions the client's script switch runs: it sends the tick count as an interface update.
 * One NPC type (archive 18) holds the box model, a name, size 1 and one option.
 * Three loc types (archive 19, group = id >>> 8, file = id & 255), each the box recoloured: a crate
 * with an option, a well with an ambient sound (sound id 1, opcode 57) and a stone on the ground;
 * the spawn's square places one of each near the spawn (file 1 of its group).
 * The body layout has one slot; the local player wears kit 0 there, whose one model is a box.
 * The settings may add or replace files: file.<archive>.<group>.<file>
 * = hex bytes, group.name.<archive>.<group> = name.
 */
package server;

public class CacheBuilder {

	static final int ARCHIVE_COUNT = 41;
	static final int INTERFACES = 3;
	static final int BINARY = 10;
	static final int SCRIPTS = 12;
	static final int LOAD_SCRIPT = 0;
	/** Instruction indexes of the client's script switch: push the tick count, send it as an interface update, end. */
	static final int PUSH_TICK = 352;
	static final int SEND_INTERFACE_UPDATE = 116;
	static final int HALT = 84;
	static final int DEFINITIONS = 28;
	static final int DEFINITION_FILES = 8;
	static final int SCENIC_FILE = 3;
	static final int LOGIN_INTERFACE = 0;
	static final int GAME_INTERFACE = 1;
	static final int GAME_VIEW = 1337;
	static final int MINIMAP = 1338;
	static final int WORLD_MAP = 1339;
	static final int WORLD_MAP_ARCHIVE = 23;
	static final int WORLD_MAP_SCRIPT = 1;
	/** Instruction indexes: push the byte constant (0, the area id), load the world map area. */
	static final int PUSH_BYTE = 366;
	static final int LOAD_MAP_AREA = 62;
	static final int FLOOR_TYPES = 87;
	static final String TEXT_FONT = "p12_full";
	static final int SECONDARY = 33;
	static final int PRIMARY = 32;
	static final int PRIMARY_ALT = 34;
	// The archives the game's icons and fonts are looked up in by name and read from (the client's modelArchive
	// and spritesArchive).
	static final int GAME_SPRITES = 7;
	static final int SPRITES_ARCHIVE = 8;
	static final int FONT_METRICS = 13;
	// NPC types: group = id >>> 7, file = id & 127.
	static final int REGIONS = 5;
	/** The blank ground's colour: hue, saturation and lightness in 6, 3 and 7 bits. */
	static final int GROUND_COLOUR = 21 << 10 | 4 << 7 | 60;
	static final int NPC_TYPES = 18;
	static final int NPC_TYPE = 1;
	static final int LOC_TYPES = 19;
	/** The tiles around the well its sound (AMBIENT_SOUND, opcode 57's first field) reaches, the emitter's range: the listener is the camera, behind the player. */
	static final int WELL_SOUND_RANGE = 12;

	/** The body layout (location record, file 4): one slot type per equipment slot; type 0 takes a kit or item. */
	static final int[] BODY_SLOTS = { 0 };
	/** The kit the local player's appearance names in each body slot (-1: empty). */
	static final int[] BODY_KITS = { 0 };
	// Kits: config archive, group 3, file = kit id; their models are read from archive 8 (group = model id, file 0).
	static final int CONFIG = 2;
	static final int KITS = 3;
	static final int KIT_MODELS = SPRITES_ARCHIVE;
	static final int SOUNDS = 4;
	static final int AMBIENT_SOUND = 1;
	// Config groups of script-read records, as the client's ShiftLevel numbers them.
	static final int INT_TABLES = 103;
	static final int CONFIG_VALUES = 106;
	static final int SLOT_DEFINITIONS = 107;
	static final int ACTIVE_SETTINGS = 108;
	static final int DEFINITION_VALUES = 109;
	static final int DEFINITION_ARRAYS = 110;
	/** The box's colour: hue, saturation and lightness in 6, 3 and 7 bits. */
	static final int BOX_COLOUR = 43 << 10 | 5 << 7 | 50;

	static final String[] FONTS = { "p11_full", "p12_full", "b12_full" };
	static final String[] SPRITES = { "headicons_pk", "headicons_prayer", "hint_headicons",
			"hint_mapmarkers", "mapflag", "cross", "mapdots", "name_icons", "floorshadows", "compass",
			"otherlevel", "hint_mapedge" };

	public static CacheStore build(ServerSettings settings) {
		RsaKey key = settings.rsaKey;
		CacheStore cache = new CacheStore(ARCHIVE_COUNT, key);
		for (int archive : new int[] { PRIMARY, PRIMARY_ALT, GAME_SPRITES, SPRITES_ARCHIVE }) {
			for (String font : FONTS) {
				CacheArchive fonts = cache.archive(archive);
				fonts.group(fonts.nextGroupId(), font).file(0, null, glyphSprites()).compressed = true;
			}
			for (String sprite : SPRITES) {
				// The click cross has four steps for each of its two kinds; the minimap's dots are eight.
				addSprite(cache.archive(archive), sprite, sprite.equals("cross") || sprite.equals("mapdots") ? 8 : 1);
			}
		}
		CacheArchive metrics = cache.archive(FONT_METRICS);
		for (int i = 0; i < FONTS.length; i++) {
			metrics.group(cache.archive(PRIMARY).groupIdOf(FONTS[i]), FONTS[i]).file(0, null, fontMetrics());
		}
		cache.archive(BINARY).group(0, "huffman").file(0, "", huffmanLengths());
		CacheGroup definitions = cache.archive(DEFINITIONS).group(0, null);
		for (int file = 1; file <= DEFINITION_FILES; file++) {
			definitions.file(file, null, new byte[] { 0 });
		}
		// The location record (file 4) must carry opcode 1, its block list: the body layout.
		definitions.file(4, null, bodyLayout());
		int box = cache.archive(KIT_MODELS).nextGroupId();
		cache.benchmarkGroup = box;
		cache.archive(KIT_MODELS).group(box, null).file(0, null, boxModel());
		// Opcode 2: the benchmark model (a short), which the loading waits for; opcode 5: the login
		// screen's interface, opcode 6: the lobby's (each a medium); opcode 7: the colour table the
		// appearance reader checks colours against, 10 x 4 slots of none with no entries.
		Bytes scenic = new Bytes().writeByte(2).writeShort(box);
		scenic.writeByte(5).writeMedium(LOGIN_INTERFACE).writeByte(6).writeMedium(GAME_INTERFACE);
		scenic.writeByte(7);
		for (int slot = 0; slot < 10 * 4; slot++) {
			scenic.writeShort(65535).writeShort(0);
		}
		definitions.file(SCENIC_FILE, null, scenic.writeByte(0).toByteArray());
		addInterfaces(cache.archive(INTERFACES), metrics.groupIdOf(TEXT_FONT));
		cache.archive(SCRIPTS).group(LOAD_SCRIPT, null).file(0, null, script(PUSH_TICK, SEND_INTERFACE_UPDATE, HALT));
		cache.archive(SCRIPTS).group(WORLD_MAP_SCRIPT, null).file(0, null, script(PUSH_BYTE, LOAD_MAP_AREA, HALT));
		addWorldMap(cache, settings.spawnX, settings.spawnY);
		// NPC opcode 1: its models (a count, then each id as a smart below 32767), 2: its name, 12: its size,
		// 30: its first option.
		cache.archive(NPC_TYPES).group(NPC_TYPE >>> 7, null).file(NPC_TYPE & 0x7f, null, new Bytes().writeByte(1).writeByte(1)
				.writeSmart(box).writeByte(2).writeString("Villager").writeByte(12).writeByte(1).writeByte(30)
				.writeString("Talk-to").writeByte(0).toByteArray());
		addLoadingScreen(cache.archive(SECONDARY));
		// Kit opcode 2: the model count and each model id (a short below 32767), then the end opcode 0.
		cache.archive(CONFIG).group(KITS, null).file(BODY_KITS[0], null,
				new Bytes().writeByte(2).writeByte(1).writeShort(box).writeByte(0).toByteArray());
		// Record 0 of the script int tables (group 103; opcode 1, a u16 count and the ints) and of the
		// definition arrays (110, the same), of the values (106, 107 and 109; opcode 1 and an int) and
		// of the settings a script tests (108; opcode 1 marks it active).
		byte[] ints = new Bytes().writeByte(1).writeShort(3).writeInt(10).writeInt(20).writeInt(30).writeByte(0).toByteArray();
		cache.archive(CONFIG).group(INT_TABLES, null).file(0, null, ints);
		cache.archive(CONFIG).group(DEFINITION_ARRAYS, null).file(0, null, ints);
		for (int group : new int[] { CONFIG_VALUES, SLOT_DEFINITIONS, DEFINITION_VALUES }) {
			cache.archive(CONFIG).group(group, null).file(0, null, new Bytes().writeByte(1).writeInt(group).writeByte(0).toByteArray());
		}
		cache.archive(CONFIG).group(ACTIVE_SETTINGS, null).file(0, null, new byte[] { 1, 0 });
		addMapSquares(cache.archive(REGIONS), settings.spawnX >> 6, settings.spawnY >> 6);
		// The sound of the ambient-sound loc: a group of one file, as a sound record is read by its id.
		cache.archive(SOUNDS).group(AMBIENT_SOUND, null).file(0, null, SoundRecord.record(384));
		addLocs(cache, box, settings.spawnX, settings.spawnY);
		addFromSettings(cache, settings);
		cache.seal();
		return cache;
	}

	/**
	 * A client script as ClientScript reads it: its name, each instruction as a 16-bit index and a one-byte
	 * operand, then the instruction count, six local counts, no switch tables, and the trailer's length.
	 */
	static byte[] script(int... instructions) {
		Bytes out = new Bytes().writeString("load");
		for (int instruction : instructions) {
			out.writeShort(instruction).writeByte(0);
		}
		out.writeInt(instructions.length);
		for (int count = 0; count < 6; count++) {
			out.writeShort(0);
		}
		return out.writeByte(0).writeShort(1).toByteArray();
	}

	/**
	 * The loading-screen list (group 0) as OverlayLoader reads it: version 4, the ten element kind
	 * ids, one group of screens (slot 0, not shuffled) and no fallback screen; its one screen is
	 * group 1, shown for 60 seconds. That screen (LoadGroupDefinition) holds one element of kind 2,
	 * the news box: news item 0, centred, 400 by 150, white text without shadow in a grey frame
	 * (colours with their alpha).
	 */
	static void addLoadingScreen(CacheArchive archive) {
		Bytes list = new Bytes().writeByte(4).writeByte(10);
		for (int kind = 1; kind <= 10; kind++) {
			list.writeByte(kind);
		}
		list.writeByte(1).writeByte(0).writeShort(-1).writeMedium(0).writeShort(0);
		list.writeByte(0).writeByte(0).writeShort(1).writeShort(1).writeMedium(60000).writeShort(0);
		archive.group(0, null).file(0, null, list.toByteArray());
		Bytes screen = new Bytes().writeByte(1).writeByte(2);
		screen.writeByte(0).writeByte(1).writeByte(1).writeShort(0).writeShort(0).writeShort(400).writeShort(150);
		screen.writeInt(0xffffffff).writeInt(-1).writeInt(0xff808080).writeByte(1);
		archive.group(1, null).file(0, null, screen.toByteArray());
	}

	/**
	 * Opcode 1, the slot count and a type byte per slot, then the end opcode 0.
	 */
	static byte[] bodyLayout() {
		Bytes out = new Bytes();
		out.writeByte(1);
		out.writeByte(BODY_SLOTS.length);
		for (int type : BODY_SLOTS) {
			out.writeByte(type);
		}
		return out.writeByte(0).toByteArray();
	}

	/**
	 * A box standing on the ground (up is negative y), 128 wide and 192 high, in the layout
	 * ModelData2 reads: version 13, vertex and face counts, x/y/z per vertex, then per face three
	 * vertex indices, type 0, priority 0, the colour, alpha 0 (opaque) and texture -1 (none).
	 */
	static byte[] boxModel() {
		int[][] faces = { { 0, 1, 2 }, { 0, 2, 3 }, { 4, 6, 5 }, { 4, 7, 6 }, { 0, 4, 5 }, { 0, 5, 1 },
				{ 1, 5, 6 }, { 1, 6, 2 }, { 2, 6, 7 }, { 2, 7, 3 }, { 3, 7, 4 }, { 3, 4, 0 } };
		Bytes out = new Bytes().writeByte(13).writeShort(8).writeShort(faces.length);
		for (int v = 0; v < 8; v++) {
			out.writeShort((v & 3) == 1 || (v & 3) == 2 ? 64 : -64);
			out.writeShort(v < 4 ? 0 : -192);
			out.writeShort((v & 2) != 0 ? 64 : -64);
		}
		for (int[] face : faces) {
			out.writeShort(face[0]).writeShort(face[1]).writeShort(face[2]);
			out.writeByte(0).writeByte(0).writeShort(BOX_COLOUR).writeByte(0).writeShort(-1);
		}
		return out.toByteArray();
	}

	static void addInterfaces(CacheArchive archive, int font) {
		ComponentRecord background = new ComponentRecord(ComponentRecord.RECTANGLE).full();
		background.colour = 0x303030;
		background.filled = true;
		ComponentRecord title = new ComponentRecord(ComponentRecord.TEXT).full();
		title.font = font;
		title.text = "Welcome";
		title.colour = 0xffffff;
		title.xAlign = 1;
		title.yAlign = 1;
		archive.group(LOGIN_INTERFACE, null).file(0, null, background.encode()).file(1, null, title.encode());
		ComponentRecord view = new ComponentRecord(ComponentRecord.LAYER).full();
		view.contentType = GAME_VIEW;
		ComponentRecord chat = new ComponentRecord(ComponentRecord.TEXT);
		chat.font = font;
		chat.text = "Welcome";
		chat.colour = 0xffff00;
		chat.x = 8;
		chat.y = 8;
		chat.width = 500;
		chat.height = 16;
		chat.yMode = 2;
		chat.loadScript = LOAD_SCRIPT;
		// The minimap: a layer of content type MINIMAP in the top right corner, over a black square.
		ComponentRecord mapBack = new ComponentRecord(ComponentRecord.RECTANGLE);
		ComponentRecord minimap = new ComponentRecord(ComponentRecord.LAYER);
		minimap.contentType = MINIMAP;
		for (ComponentRecord corner : new ComponentRecord[] { mapBack, minimap }) {
			corner.x = 8;
			corner.y = 8;
			corner.width = 152;
			corner.height = 152;
			corner.xMode = 2;
		}
		mapBack.filled = true;
		ComponentRecord worldMap = new ComponentRecord(ComponentRecord.LAYER);
		worldMap.contentType = WORLD_MAP;
		worldMap.x = worldMap.y = 8;
		worldMap.width = 240;
		worldMap.height = 180;
		worldMap.loadScript = WORLD_MAP_SCRIPT;
		archive.group(GAME_INTERFACE, null).file(0, null, view.encode()).file(1, null, chat.encode()).file(2, null, mapBack.encode())
				.file(3, null, minimap.encode()).file(4, null, worldMap.encode());
	}

	/**
	 * The spawn's 64 by 64 square, flat, with the blank ground on the lowest plane: per tile a
	 * flag byte (4: a colour follows) and the colour, plane by plane, x outer. The squares around
	 * it stay empty.
	 */
	static void addMapSquares(CacheArchive archive, int squareX, int squareY) {
		for (int x = squareX; x <= squareX; x++) {
			for (int y = squareY; y <= squareY; y++) {
				Bytes square = new Bytes();
				for (int plane = 0; plane < 4; plane++) {
					for (int tile = 0; tile < 64 * 64; tile++) {
						if (plane == 0) {
							square.writeByte(4).writeShort(GROUND_COLOUR);
						} else {
							square.writeByte(0);
						}
					}
				}
				archive.group(x << 8 | y, null).file(0, null, square.toByteArray()).compressed = true;
			}
		}
	}

	/**
	 * Loc opcode 5: the models of shape 10 (a count, then each id as a big smart), 1: models by shape
	 * (a count of shapes, each a shape byte and such a list), 2: the name,
	 * 30: the first option, 40: recolours, 57: the ambient sound (id, range in tiles, volume,
	 * delays, scales, no random sounds). The square's file: per type the id
	 * delta, per tile (plane << 12 | x << 6 | y) - last + 1 and shape << 2 | rotation, 0 ending each list.
	 */
	static void addLocs(CacheStore cache, int box, int spawnX, int spawnY) {
		Bytes crate = new Bytes().writeByte(5).writeByte(1).writeSmart(box).writeByte(2).writeString("Crate").writeByte(30)
				.writeString("Search").writeByte(40).writeByte(1).writeShort(BOX_COLOUR).writeShort(8 << 10 | 5 << 7 | 40);
		Bytes well = new Bytes().writeByte(5).writeByte(1).writeSmart(box).writeByte(2).writeString("Well").writeByte(40)
				.writeByte(1).writeShort(BOX_COLOUR).writeShort(38 << 10 | 6 << 7 | 70).writeByte(57).writeShort(AMBIENT_SOUND)
				.writeByte(WELL_SOUND_RANGE).writeByte(255).writeShort(0).writeShort(0).writeShort(256).writeShort(256).writeByte(0);
		Bytes stone = new Bytes().writeByte(1).writeByte(1).writeByte(22).writeByte(1).writeSmart(box).writeByte(2).writeString("Stone").writeByte(40)
				.writeByte(1).writeShort(BOX_COLOUR).writeShort(0 << 10 | 0 << 7 | 30);
		CacheGroup types = cache.archive(LOC_TYPES).group(0, null);
		types.file(0, null, crate.writeByte(0).toByteArray());
		types.file(1, null, well.writeByte(0).toByteArray());
		types.file(2, null, stone.writeByte(0).toByteArray());
		int x = spawnX & 63;
		int y = spawnY & 63;
		int[][] placed = { { x + 3, y + 3, 10 }, { x + 4, y + 2, 10 }, { x + 1, y + 3, 22 } };
		Bytes locs = new Bytes();
		for (int[] loc : placed) {
			locs.writeSmart(1).writeSmart((loc[0] << 6 | loc[1]) + 1).writeByte(loc[2] << 2).writeSmart(0);
		}
		cache.archive(REGIONS).find(spawnX >> 6 << 8 | spawnY >> 6).file(1, null, locs.writeSmart(0).toByteArray());
	}

	/**
	 * Area opcode 1: the map group's name, 2: the centre (x, y), 3: the zoom, 4: the sections (a count,
	 * each the plane, the world rectangle and its map position). The chunk: per tile, x outer, a flag
	 * byte, the underlay id (flag 1) and the overlay id (flag 2), 16 bits each.
	 */
	static void addWorldMap(CacheStore cache, int spawnX, int spawnY) {
		int baseX = spawnX >> 6 << 6;
		int baseY = spawnY >> 6 << 6;
		CacheArchive archive = cache.archive(WORLD_MAP_ARCHIVE);
		archive.group(0, "areas").file(0, null, new Bytes().writeByte(1).writeString("map").writeByte(2).writeShort(spawnX)
				.writeShort(spawnY).writeByte(3).writeByte(100).writeByte(4).writeByte(1).writeByte(0).writeShort(baseX)
				.writeShort(baseY).writeShort(baseX + 63).writeShort(baseY + 63).writeShort(baseX).writeShort(baseY).writeByte(0)
				.toByteArray());
		Bytes chunk = new Bytes();
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				if (x >= 12 && x < 14 || y >= 14 && y < 16) {
					chunk.writeByte(3).writeShort(0).writeShort(1);
				} else {
					chunk.writeByte(1).writeShort(0);
				}
			}
		}
		archive.group(1, "map").file(0, null, chunk.toByteArray());
		// Floor opcode 1: the colour (24-bit RGB).
		cache.archive(CONFIG).group(FLOOR_TYPES, null).file(0, null, new Bytes().writeByte(1).writeMedium(0x3c8c32).writeByte(0).toByteArray())
				.file(1, null, new Bytes().writeByte(1).writeMedium(0x3264b4).writeByte(0).toByteArray());
	}

	static void addFromSettings(CacheStore cache, ServerSettings settings) {
		for (String key : settings.properties.stringPropertyNames()) {
			if (!key.startsWith("file.")) {
				continue;
			}
			String[] ids = key.substring(5).split("\\.");
			int archive = Integer.parseInt(ids[0]);
			int group = Integer.parseInt(ids[1]);
			int file = Integer.parseInt(ids[2]);
			String name = settings.properties.getProperty("group.name." + archive + "." + group);
			CacheGroup entry = cache.archive(archive).find(group);
			if (entry == null) {
				entry = cache.archive(archive).group(group, name);
			}
			entry.file(file, null, hex(settings.properties.getProperty(key)));
		}
	}

	static byte[] hex(String text) {
		String digits = text.replaceAll("[^0-9A-Fa-f]", "");
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	static void addSprite(CacheArchive archive, String name, int images) {
		archive.group(archive.nextGroupId(), name).file(0, null, blankSprites(images));
	}

	/**
	 * Image count, full width and height, an empty palette, then for each image its offsets,
	 * inner size 1x1, no flags and one pixel of palette index 0 (transparent).
	 */
	static byte[] blankSprites(int images) {
		Bytes out = new Bytes();
		out.writeShort(images);
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(0);
		for (int i = 0; i < images; i++) {
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(0);
			out.writeByte(0);
		}
		return out.toByteArray();
	}

	/**
	 * 256 images of the 6x12 cell, the one palette colour white: each pixel the machine's
	 * monospaced font covers for that character (in ISO-8859-1), its baseline two pixels above the
	 * cell's foot.
	 */
	static byte[] glyphSprites() {
		Bytes out = new Bytes();
		out.writeShort(256).writeShort(6).writeShort(12).writeByte(1).writeMedium(0xffffff);
		java.awt.image.BufferedImage cell = new java.awt.image.BufferedImage(6, 12, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D graphics = cell.createGraphics();
		graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
		for (int c = 0; c < 256; c++) {
			graphics.setComposite(java.awt.AlphaComposite.Clear);
			graphics.fillRect(0, 0, 6, 12);
			graphics.setComposite(java.awt.AlphaComposite.SrcOver);
			graphics.drawString(String.valueOf((char) c), 0, 10);
			out.writeShort(0).writeShort(0).writeShort(6).writeShort(12).writeByte(0);
			for (int y = 0; y < 12; y++) {
				for (int x = 0; x < 6; x++) {
					out.writeByte(cell.getRGB(x, y) >>> 24 >= 128 ? 1 : 0);
				}
			}
		}
		graphics.dispose();
		return out.toByteArray();
	}

	/**
	 * Version 0, no kerning, 256 advances, line height, two unused bytes, then how far a line
	 * reaches above its baseline (the glyph cell's height) and below it.
	 */
	static byte[] fontMetrics() {
		Bytes out = new Bytes();
		out.writeByte(0);
		out.writeByte(0);
		for (int i = 0; i < 256; i++) {
			out.writeByte(6);
		}
		out.writeByte(12);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(12);
		out.writeByte(0);
		return out.toByteArray();
	}

	/**
	 * Every byte value coded in 8 bits: a complete code the client's HuffmanCodec builds.
	 */
	static byte[] huffmanLengths() {
		byte[] lengths = new byte[256];
		for (int i = 0; i < 256; i++) {
			lengths[i] = 8;
		}
		return lengths;
	}
}
