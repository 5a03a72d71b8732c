import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

import server.ServerSettings;
import server.StandInServer;

class LoginExchangeTest {

	/** A store whose reference table has not come yet: its archive's checksum reads 0. */
	static class PendingStore extends BufferedStore {
		ResourceIndex getStorage() { return null; }
		ResourceIndex getEntry(int i) { return null; }
		byte[] readBytes(int index, int size) { return null; }
		void writeSlot(int from, int to) { }
		int writeIntValue(int index, byte value) { return 0; }
		byte[] readBlock(int block) { return null; }
		int getSize(int channel) { return 0; }
		void clearEntry(int index) { }
		int getFlag(int index) { return 0; }
	}

	/** Opens the archives whose checksums the login block carries (DefinitionCache2.writeConfigRecords), as the loading stages do. */
	static void openArchives() throws Exception {
		Class<?>[] holders = {
				AnimationStore.class, ArchiveRegistry.class, AudioStreamStore.class, AuxiliaryStores.class, BinaryStore.class,
				ChatXOffset.class, ClientCaches2.class, ConfigStore.class, DefaultsGroup.class, DefinitionStores.class,
				EntityStore.class, FontStore.class, GlyphStore.class, IndexLoader.class, IndexedStores.class, InterfaceStore.class,
				LibraryLoader.class, ListStores.class, LoadingScreenArchives.class, LoadingScreenData.class, MaterialStore.class,
				MusicStore.class, ObjectStore.class, ParticleEmitterStore.class, ParticleStore.class, QuestStore.class,
				RegionStore.class, ResourceStores.class, SceneLocation.class, ScriptStore.class, SectorStore.class,
				SoundEffectStore.class, TableStores.class, WorldConfigStore.class, WorldMapStore.class, WorldStore.class };
		for (Class<?> holder : holders) {
			for (Field field : holder.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == Archive.class) {
					field.setAccessible(true);
					if (field.get(null) == null) {
						field.set(null, new Archive(new PendingStore(), false, 0));
					}
				}
			}
		}
	}

	static int step() {
		return LoginState.step * -1923460969;
	}

	/** Starts a game-world login as the login screen does and works its steps until it ends or has acknowledged the var block. */
	static void login(int port, String password) throws Exception {
		DefinitionLoader.activeValidator = new BlockValidator();
		DefinitionLoader.activeValidator.name = "127.0.0.1";
		DefinitionLoader.activeValidator.primaryKey = port * 652154225;
		assertTrue(ChatPanelRenderer.loginWithCredentials("tester", password, 0));
		for (int i = 0; i < 400 && step() != 3 && step() != 135; i++) {
			LinkedNodeList.updateLoginState(0);
			Thread.sleep(5);
		}
	}

	static void readFully(ScriptObjectResolver stream, byte[] data, int offset, int length) throws Exception {
		for (int i = 0; i < 400 && !stream.hasAvailable(length, (byte) 0); i++) {
			Thread.sleep(5);
		}
		stream.readFully(data, offset, length, 0);
	}

	// A wrong password ends the login with the refusal code; the right one gets 2, the var block, the account block and the first game packet with the spawn tile.
	@Test
	void testAccountLogsInAndAWrongPasswordIsRefused() throws Exception {
		int port = StandInServer.start(ServerSettings.load(new String[] { "0" }));
		AppletClientBase.osName = "linux";
		AudioSegment.sessionString = "";
		PreferencesHolder.preferences = new ClientSettings(client.gameConfig, 0);
		MachineInfoHolder.machineInfo = new MachineInfo();
		DefinitionCache.poolData = new PoolData(null);
		openArchives();
		VarHolder.varStore = new TrackingRecordAccessor(new RecordContext(new RecordSlot[0]));

		login(port, "wrong");
		assertEquals(3, step());
		assertEquals(3, LoginState.statusCode * 1812799089);

		login(port, "secret");
		assertEquals(135, step());
		// the account block as step 148 reads it: rights and flags, the player index, the display name
		PacketWriter connection = LoginState.connection;
		CipheredBitReader in = connection.inputBuffer;
		ScriptObjectResolver stream = connection.getTargetA(0);
		readFully(stream, in.data, 0, 1);
		readFully(stream, in.data, 0, in.data[0] & 0xff);
		in.position = 0;
		in.position += 6 * -384389743;
		assertEquals(1, in.readUnsignedShort((byte) 0));
		in.position += 5 * -384389743;
		assertEquals("Tester", in.readCString(0));

		// the first game packet as steps 168 and 173 take it: ciphered kind, u16 size, then the local player's tile in 30 bits
		readFully(stream, in.data, 0, 3);
		in.position = 0;
		assertSame(ServerPacketType.primaryType, SyncedBitFlagBuffer.valuesArray(0)[in.readSmartValue(0)]);
		int size = in.readUnsignedShort((byte) 0);
		readFully(stream, in.data, 0, size);
		in.position = 0;
		in.markBitPositionAlt(0);
		assertEquals(3200 << 14 | 3200, in.readBits(30, 0));
		connection.detachTargetA(0);
	}
}
