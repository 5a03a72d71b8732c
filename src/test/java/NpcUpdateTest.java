/*
 * Logs in to a StandInServer and checks that its NPC updates add one NPC two tiles east of the
 * local player and keep it there through a second update. The client's static state is filled
 * first: the definition loaders read archives of a cache that CacheBuilder builds from the same
 * settings as the server, then the remaining archives are opened and the world is created. The
 * login is then stepped to its end, and game packets are read through the client's reader while
 * the NPC update packets are counted.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import server.CacheBuilder;
import server.CacheStore;
import server.ServerSettings;
import server.StandInServer;

class NpcUpdateTest {

	// Job: after the login the server's NPC update adds an NPC of a served type two tiles east of the local player, and the next tick's update keeps it there.
	@Test
	void npcUpdateAddsAServedNpcBesideThePlayerAndKeepsIt() throws Exception {
		// One settings object feeds both the server and the cache builder, so the client's
		// archives come from the same settings the server runs with.
		ServerSettings settings = ServerSettings.load(new String[] { "0" });
		int port = StandInServer.start(settings);
		AppletClientBase.osName = "linux";
		AudioSegment.sessionString = "";
		PreferencesHolder.preferences = new ClientSettings(client.gameConfig, 0);
		MachineInfoHolder.machineInfo = new MachineInfo();
		DefinitionCache.poolData = new PoolData(null);
		VarHolder.varStore = new TrackingRecordAccessor(new RecordContext(new RecordSlot[0]));
		CacheStore cache = CacheBuilder.build(settings);
		ChannelStatus.listDefinitions = new NpcDefinitionLoader(client.gameConfig, null, true, ServedInterfacesTest.archive(cache, 18), null);
		ColorSource.scenicDefinition = new ScenicDefinition(ServedInterfacesTest.archive(cache, 28));
		LinkNode.recolourTargets = ColorSource.scenicDefinition.tileOverlays;
		ParticleEmitter.bodyLayout = new LocationDefinition(ServedInterfacesTest.archive(cache, 28));
		InterfaceStore.interfacesArchive = ServedInterfacesTest.archive(cache, 3);
		// openArchives fills only static Archive fields that are still null, so the interfaces
		// archive set above is kept.
		LoginExchangeTest.openArchives();
		client.createWorld();
		// what the loading stages make and the login's last steps use
		client.world.configCache = FilterHolder.filter = new ConfigCache(client.gameConfig, Language.currentLanguage, true, null, null);
		ObjectLoaderHolder.objectDefinitionLoader = new ObjectDefinitionLoader(client.gameConfig, Language.currentLanguage, true, null, null, null);
		ConfigRegistry.registry = new KeyedRecordSet(client.gameConfig, RecordKind.keyedKind, Language.currentLanguage, null);
		IndexHolder.resourceIndex = new ResourceIndex2(null, null, 0);
		AsyncRequestLoader.font = SpriteCache.p12Font = FontWrapTest.font();
		CameraState.camera = new MovementControllerSub1(new EntityTargetSource());

		LoginExchangeTest.login(port, "secret");
		// login returns at step 135. Stepping on until 3 runs the login's last steps, bounded at
		// 400 tries of 5 ms each.
		for (int i = 0; i < 400 && LoginExchangeTest.step() != 3; i++) {
			LinkedNodeList.updateLoginState(0);
			Thread.sleep(5);
		}
		assertEquals(0, client.gameState * 906940163);
		PacketWriter connection = LoginState.connection;

		// read game packets until two NPC updates (the one adding the NPC, then a tick's) have been handled
		int updates = 0;
		// The loop waits at most 5 seconds. When readPacket returns false, no whole packet was
		// handled, so the loop sleeps instead of spinning.
		for (long end = System.currentTimeMillis() + 5000; updates < 2 && System.currentTimeMillis() < end;) {
			if (PacketReader.readPacket(connection, 0)) {
				// Only packets of kind OP_5 are counted; other kinds are still handled by the
				// reader.
				updates += connection.pendingA == ScriptOpcode.OP_5 ? 1 : 0;
			} else {
				Thread.sleep(5);
			}
		}
		assertEquals(2, updates);
		assertEquals(1, client.entityCount * -1221056967);
		Npc npc = (Npc) client.entityArray[0].value;
		// The entity map, keyed by the decoded entity index, must hold the same NPC as the entity
		// array.
		assertEquals(npc, ((ObjectNode) client.entityMap.findNode(npc.entityIndex * 1297544125)).value);
		assertEquals(1, npc.definition.id);
		assertEquals("Villager", npc.definition.name);
		Player player = LocalPlayerHolder.localPlayer;
		assertEquals(player.pathX[0] + 2, npc.pathX[0]);
		assertEquals(player.pathY[0], npc.pathY[0]);
		WorldPosition base = client.world.getBase((byte) 0);
		// Adding the base turns local tiles into world tiles: with a base x of 3152, a local x of
		// 50 gives 3202.
		assertEquals(3202, npc.pathX[0] + base.localX * 1532636785);
		assertEquals(3200, npc.pathY[0] + base.localY * -438699449);
		connection.detachTargetA(0);
	}
}
