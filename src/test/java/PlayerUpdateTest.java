import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import server.CacheBuilder;
import server.CacheStore;
import server.Huffman;
import server.ServerSettings;
import server.StandInServer;

class PlayerUpdateTest {

	/** Reads the game connection's packets through the client's reader until the condition holds. */
	private static void readUntil(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			if (!PacketReader.readPacket(LoginState.connection, 0)) {
				Thread.sleep(5);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	// After the login the server's player updates give the local player its appearance (the account's name and a body
	// model built from the served kit's box); a public chat sent through the client's writer comes back as the local
	// player's chat line, and the ticks keep coming.
	@Test
	void theLocalPlayerGetsItsNameAndItsChatComesBack() throws Exception {
		ServerSettings settings = ServerSettings.load(new String[] { "0" });
		int port = StandInServer.start(settings);
		CacheStore cache = CacheBuilder.build(settings);
		ColorSource.scenicDefinition = new ScenicDefinition(ServedInterfacesTest.archive(cache, 28));
		LinkNode.recolourTargets = ColorSource.scenicDefinition.tileOverlays;
		WidgetArray.recolourSources = ColorSource.scenicDefinition.tileTypes;
		ParticleEmitter.bodyLayout = new LocationDefinition(ServedInterfacesTest.archive(cache, 28));
		MusicHolder.musicState = new MusicState(client.gameConfig, null, ServedInterfacesTest.archive(cache, 2), ServedInterfacesTest.archive(cache, 8));
		GlobalRegistry.resourceCache = new ResourceCache(client.gameConfig, null, ServedInterfacesTest.archive(cache, 2), ParticleEmitter.bodyLayout);
		ChannelStatus.listDefinitions = new NpcDefinitionLoader(client.gameConfig, null, true, ServedInterfacesTest.archive(cache, 18), null);
		InterfaceStore.interfacesArchive = ServedInterfacesTest.archive(cache, 3);
		RegionStore.regionsArchive = ServedInterfacesTest.archive(cache, 5);
		ScriptOps3.initTables(0);
		TextCodec.setHuffman(new HuffmanCodec(ServedInterfacesTest.archive(cache, 10).getFileByName("huffman", "", 0)), 0);
		AppletClientBase.osName = "linux";
		AudioSegment.sessionString = "";
		PreferencesHolder.preferences = new ClientSettings(client.gameConfig, 0);
		MachineInfoHolder.machineInfo = new MachineInfo();
		DefinitionCache.poolData = new PoolData(null);
		LoginExchangeTest.openArchives();
		VarHolder.varStore = new TrackingRecordAccessor(new RecordContext(new RecordSlot[0]));
		CameraState.camera = new MovementControllerSub1(new EntityTargetSource());
		client.createWorld();
		// the served square's locs are placed with the area
		client.world.configCache = new ConfigCache(client.gameConfig, null, true, ServedInterfacesTest.archive(cache, 19), ServedInterfacesTest.archive(cache, 8));
		ScriptUtils.toolkit = SoftwareToolkitTest.toolkit();
		Audio.audioManager = new Host();

		LoginExchangeTest.login(port, "secret");
		assertEquals(135, LoginExchangeTest.step());
		// the account block, then the first game packet's body handed to the decoder the login's last step calls
		PacketWriter connection = LoginState.connection;
		CipheredBitReader in = connection.inputBuffer;
		ScriptObjectResolver stream = connection.getTargetA(0);
		LoginExchangeTest.readFully(stream, in.data, 0, 1);
		LoginExchangeTest.readFully(stream, in.data, 0, in.data[0] & 0xff);
		in.position = 6 * -384389743;
		client.localIndex = in.readUnsignedShort((byte) 0) * -1518930513;
		LoginExchangeTest.readFully(stream, in.data, 0, 3);
		in.position = 0;
		in.readSmartValue(0);
		int size = in.readUnsignedShort((byte) 0);
		LoginExchangeTest.readFully(stream, in.data, 0, size);
		in.position = 0;
		SoundPanCalculator.spawnLocalEntity(in, (byte) 0);
		Player local = LocalPlayerHolder.localPlayer;
		assertNull(local.baseName);
		readUntil(() -> local.baseName != null);
		assertEquals("Tester", local.baseName);
		// the rest of the first packet goes to the world as the login does; its update builds the area around the player
		client.world.post(new EventMessage(EventType.primaryEvent, new PacketBuffer(new byte[0])), 0);
		client.world.getUpdater(0).update(client.world, 0);
		assertTrue(local.prepareModel(SoftwareToolkitTest.toolkit(), 0, (byte) 0));
		assertEquals(8, ((SoftwareModel) local.models[0]).vertexCount);

		ScriptState script = new ScriptState();
		script.objectStack[0] = "hello there";
		script.objectStackSize = 1803340247;
		ClientLoop.sendPrefixedChatMessage(script, 0);
		connection.flushPendingF((byte) 0);
		readUntil(() -> ScriptOps6.getCount(2) > 0);
		assertEquals("hello there", ((CacheEntry2) ScriptOps6.entries.get(2)).entries[0].group);
		assertEquals("hello there", local.talkBubble.name);
		int updates = 0;
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			if (PacketReader.readPacket(connection, 0) && connection.pendingA == ScriptOpcode.OP_4) {
				updates++;
			}
			Thread.sleep(5);
		}
		assertTrue(updates >= 2, updates + " ticks");
		connection.detachTargetA(0);
	}

	// A chat's text packed with a table whose long codes, started mid-byte, reach a fifth byte comes out whole through
	// the stand-in's decoder.
	@Test
	void aLongCodeStartedMidByteIsPackedWhole() {
		byte[] lengths = new byte[256];
		lengths[' '] = 1;
		lengths['e'] = 2;
		lengths['h'] = 3;
		lengths['l'] = 4;
		lengths['o'] = 5;
		lengths['r'] = 30;
		lengths['t'] = 30;
		HuffmanCodec served = ChatCodec.huffman;
		TextCodec.setHuffman(new HuffmanCodec(lengths), 0);
		try {
			PacketBuffer buffer = new PacketBuffer(new byte[32]);
			PacketHelper.writeString(buffer, "hello there", 0);
			assertEquals(11, buffer.data[0]);
			assertEquals("hello there", new String(new Huffman(lengths).decode(buffer.data, 1, 11), StandardCharsets.ISO_8859_1));
		} finally {
			TextCodec.setHuffman(served, 0);
		}
	}
}
