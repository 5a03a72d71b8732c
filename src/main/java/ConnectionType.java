/*
 * Drives the client's connection and login handshake, and holds a group of static script handlers
 * that pop arguments from, and push results onto, a ScriptState's int and object stacks.
 * processLogin is a small state machine keyed on ColorUtil.loginStep. The CONNECT step opens the
 * socket and sends one enciphered login packet. The AWAIT_REPLY step reads a single response byte
 * and, on success, installs the stream ciphers. Other methods build private-message and
 * build-option packets, apply a widget layout, and load the three fonts shared by several static
 * holders.
 */
import java.io.IOException;

/**
 * Two fixed instances, primary and secondary, whose stored value is the constructor argument
 * scaled by a constant.
 */
public class ConnectionType {
	public int value;
	static ConnectionType primary = new ConnectionType(0);
	public static ConnectionType secondary = new ConnectionType(1);

	/**
	 * Both lookups compare i against each instance's stored value times a constant, so callers
	 * must pass that product and not the raw 0 or 1; any other input returns null.
	 */
	static ConnectionType fromValue(int i) {
		if (i == primary.value * -1977370899)
			return primary;
		else if (secondary.value * -1977370899 == i)
			return secondary;
		return null;
	}

	static ConnectionType fromId(int i) {
		if (i == primary.value * -1977370899)
			return primary;
		else if (secondary.value * -1977370899 == i)
			return secondary;
		return null;
	}

	ConnectionType(int i) {
		this.value = -435611931 * i;
	}

	/**
	 * Opens the preferences archive under the name "2" for the current game config and hands it to
	 * the shared request handler.
	 */
	static void sendRequest(byte i) {
		ArchiveStream archiveStream
			= (PreferencesStore.openPreferences
			   ("2", client.gameConfig.internalName, false, (byte) -12));
		PreferenceOption.requestHandler.handle(archiveStream, 1163678771);
	}

	// Advances the login handshake: sends the login block, then reads the response code.
	static void processLogin(int i) {
		// A null loginStep means no handshake is in progress, so the whole method does nothing.
		if (ColorUtil.loginStep != null) {
			try {
				int timeout;
				// The timeout is 250 while no login attempt has been counted yet, and 2000 after
				// that.
				if (484050951 * ColorUtil.loginAttempts == 0)
					timeout = 250;
				else
					timeout = 2000;
				// The timer is stepped on every call. Once it passes the timeout, a retry is
				// started, but the rest of this call still runs on the current step.
				ColorUtil.loginTimer -= 375031503;
				if (1931821009 * ColorUtil.loginTimer > timeout)
					ColorUtil.advanceLoginRetry();
				// The CONNECT and AWAIT_REPLY checks are separate ifs, so after the packet is sent
				// the reply is polled in the same call.
				if (LoginStep.CONNECT == ColorUtil.loginStep) {
					client.packetWriter.attachTargetA
						((LocationDefinition.openSocketStream
						  (DefinitionLoader.activeValidator.getAddress
						   ((byte) -70),
						   15000, -2010360297)),
						 DefinitionLoader.activeValidator.name,
						 -1600271409);
					client.packetWriter.clearQueueA(-182457965);
					OutgoingPacket entry
						= (TargetEffect.createPooledEntry
						   (-1623128827));
					// Packet layout: a type byte, a zero short whose end marks sizeStart, two
					// fixed shorts (775 and 1), then the session keys, written through the entry.
					entry.buffer.writeByteRaw((-69437197
								   * ActionType.type16.typeId),
								  1302373931);
					entry.buffer.writeShort(0,
								678184430);
					int sizeStart
						= -1961774223 * entry.buffer.position;
					entry.buffer.writeShort(775, 918553926);
					entry.buffer.writeShort(1, 1343624034);
					ColorUtil.sessionKeys
						= (PropertyTable.generateSessionKeys
						   (entry, -807791100));
					// Everything from cipherStart onward is enciphered with the session keys
					// before it is sent.
					int cipherStart
						= -1961774223 * entry.buffer.position;
					entry.buffer.writeStringNulD((client
								      .accountName),
								     1193731848);
					entry.buffer.writeShort(-122906999 * client.buildNumber,
								-1326669380);
					entry.buffer.writeInt(client.worldFlags
							      * -1667059367,
							      (byte) 108);
					entry.buffer.writeInt(884620391 * client.clientFlags,
							      (byte) 99);
					entry.buffer.writeStringNulD(AudioSegment.sessionString,
								     1160503238);
					entry.buffer.writeByteRaw((Language.currentLanguage
								   .getIndexFor(526289185)),
								  1302373931);
					entry.buffer.writeByteRaw(client.gameConfig.id * 1449331361,
								  1302373931);
					SceneStateManager.writeSignatureBlock(entry.buffer,
									  -947414581);
					// A presence byte (0 or 1) comes before the optional token, so the reader
					// knows whether a string follows.
					String token = client.sessionToken;
					entry.buffer.writeByteRaw(token == null ? 0 : 1,
								  1302373931);
					if (token != null)
						entry.buffer.writeStringNulD(token,
									     -829942278);
					MachineInfoHolder.machineInfo.write(entry.buffer, (byte) -91);
					// The position is moved forward by a fixed step before enciphering, so the
					// enciphered range ends at the new position.
					entry.buffer.position += 1604239095;
					entry.buffer.encipherXtea(ColorUtil.sessionKeys, cipherStart,
								  -1961774223 * entry.buffer.position,
								  276089765);
					// Passes the count of bytes written after the zero short, which includes the
					// fixed shorts, the keys and the enciphered block.
					entry.buffer.writeByteIndexedC((-1961774223
									* entry.buffer.position) - sizeStart,
								       (byte) 4);
					client.packetWriter
						.queueOutgoingB(entry, 1905973996);
					client.packetWriter.flushPendingF((byte) -115);
					// The packet is queued and flushed first, so the reply step only waits once
					// the request is out.
					ColorUtil.loginStep = LoginStep.AWAIT_REPLY;
				}
				if (LoginStep.AWAIT_REPLY == ColorUtil.loginStep) {
					// A missing socket target counts as a failed attempt. With a target present,
					// nothing happens until at least one byte can be read.
					if (client.packetWriter.getTargetA
					    (-1945454536) == null)
						ColorUtil.advanceLoginRetry();
					else if (client.packetWriter.getTargetA
						 (-1657372635).hasAvailable
						 (1, (byte) -102)) {
						client.packetWriter.getTargetA
							(-1921505069).readFully
							(client.packetWriter.inputBuffer.data,
							 0, 1, 1037026807);
						// The single response byte is read unsigned (& 0xff) and mapped to a
						// LoginPhase.
						SocketConnector.loginPhase
						 = (LoginPhase)
						    ListEntry.findByIdentifier
						    (ActorState.getStateArray
						     (-883898102),
						     (client.packetWriter.inputBuffer
						      .data[0]) & 0xff,
						     1905975989);
						// On success, outgoing traffic is ciphered with the raw session keys and
						// incoming traffic with each key plus 50. For example, keys {10, 20, 30,
						// 40} become {60, 70, 80, 90}.
						if (SocketConnector.loginPhase == LoginPhase.SUCCESS) {
							client.packetWriter.cipher
								= (new RenderContext
								   (ColorUtil.sessionKeys));
							int[] keys = new int[4];
							for (int index = 0;
							     index < 4; index++)
								keys[index]
									= (50 + ColorUtil.sessionKeys[index]);
							client.packetWriter.inboundContext
								= new RenderContext(keys);
							new RenderContext(keys);
							client.packetWriter.inputBuffer.attachCipher
								(client.packetWriter.inboundContext,
								 2037666028);
							// Connection state is reset only after both ciphers are in place: game
							// state 2, an empty queue, input position 0, cleared pending slots and
							// retry count, and a reset resource store and timers.
							ThreadedOutputBuffer.setGameState(2, 475655293);
							client.packetWriter
								.clearQueueA(-192609836);
							client.packetWriter
								.inputBuffer.position
								= 0;
							client.packetWriter.pendingA
								= null;
							client.packetWriter.pendingB
								= null;
							client.packetWriter.pendingC
								= null;
							client.packetWriter.retryCount
								= 0;
							IndexHolder
							 .resourceIndex.timedValues
							 .resetStore(65536);
							ResourceIndex2
								.resetTimers(2044878169);
						} else
							client.packetWriter
								.detachTargetA
								(-1911236995);
						// Whether the reply is success or failure, the packet type and loginStep
						// are cleared, which ends the handshake. A failure also detaches the
						// socket.
						client.packetWriter.pendingPacketType = null;
						ColorUtil.loginStep = null;
					}
				}
			} catch (IOException ex) {
				// Any I/O failure during either step is treated like a timeout and goes to the
				// retry path.
				ColorUtil.advanceLoginRetry();
			}
		}
	}

	static final void applyLayout(ScriptState scriptState, int i) {
		// Pops one int, the component id. Its upper bits (componentId >> 16) select the widget
		// array; for example 0x00050003 selects array 5.
		int componentId
			= scriptState.intStack[((scriptState.intStackSize -=
						 1577301031)
					       * 2028895127)];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 250246177);
		WidgetArray widgetArray
			= Widget.widgetArrays[componentId >> 16];
		AddShortEntryUpdate.applyWidgetLayout(widget, widgetArray, scriptState,
					   -1889215257);
	}

	static final void flushPending(ScriptState scriptState, byte i) {
		ClientUpdateQueue.entryQueue.flush((byte) -32);
	}

	/**
	 * Pushes one int, the current online-status option value.
	 */
	static final void pushOnlineStatus(ScriptState scriptState, byte i) {
		scriptState.intStack[((scriptState.intStackSize += 1577301031)
				      * 2028895127) - 1]
			= (PreferencesHolder.preferences.onlineStatusOption
			   .getValue(1229277473));
	}

	static final void sendPrivateMessage(ScriptState scriptState, int i) {
		// Pops two objects: target sits below text on the object stack.
		scriptState.objectStackSize -= -688286802;
		String target
			= (String) scriptState.objectStack[(-443336217
							    * scriptState.objectStackSize)];
		String text
			= (String) scriptState.objectStack[(-443336217
							    * scriptState.objectStackSize) + 1];
		// Sends only if pendingCount is nonzero, or if (canSend is false or hasSession is true)
		// and the client is not blocked. Otherwise the popped strings are dropped.
		if ((client.pendingCount * 1038386101 != 0)
		    || ((!client.canSend || client.hasSession)
			&& !client.isBlocked)) {
			PacketWriter packetWriter
				= ServerConnection.getActiveViewport(-16711936);
			OutgoingPacket entry
				= (PoolUtils.createBufferFor
				   (StatKind.TYPE_PRIVATE,
				    packetWriter.cipher, 2042697197));
			// Same length framing as the login packet: a zero short, the payload, then the byte
			// count since sizeStart.
			entry.buffer.writeShort(0, 42027167);
			int sizeStart = entry.buffer.position * -1961774223;
			entry.buffer.writeStringNulD(target, -1243775484);
			PacketHelper.writeString(entry.buffer, text,
						 -1889016390);
			entry.buffer.writeByteIndexedC((entry.buffer.position
							* -1961774223) - sizeStart,
						       (byte) 4);
			packetWriter.queueOutgoingB(entry, 2135931162);
		}
	}

	/**
	 * A fixed-layout packet on the secondary writer: display-mode byte, two shorts, build-option
	 * byte. It has no length placeholder.
	 */
	static void sendBuildRequest(int i) {
		OutgoingPacket entry
			= (PoolUtils.createBufferFor
			   (StatKind.TYPE_BUILD,
			    client.secondaryPacketWriter.cipher,
			    2042697197));
		entry.buffer.writeByteRaw(TextEffect.getDisplayMode((byte) 70), 1302373931);
		entry.buffer.writeShort(ScriptHelpers.pendingCount * -334452787, -955702438);
		entry.buffer.writeShort(Direction.maxSize * -322515687, -1561444762);
		entry.buffer.writeByteRaw((PreferencesHolder.preferences
					   .buildOption
					   .getValue(-1667516346)),
					  1302373931);
		client.secondaryPacketWriter.queueOutgoingB(entry, 2028778657);
	}

	/**
	 * Loads a renderer and metrics for each of the p11, p12 and b12 sprite ids. The p12 renderer
	 * also becomes the menu and debug font.
	 */
	public static void loadArchives(Canvas2 canvas, int i) {
		ChatOverlayRenderer.textRenderer
			= ((TaggedTextRenderer)
			   (WindowState.windowHolder.getFontRenderer
			    (canvas,
			     625403245 * SpriteCache.spriteP11Id, true, true,
			     -1679543323)));
		SpriteCache.p11Font = (WindowState.windowHolder.getFontMetrics
				  (canvas,
				   625403245 * SpriteCache.spriteP11Id,
				   -2093385937));
		DefinitionCache4.sharedTextRenderer
			= ((TaggedTextRenderer)
			   (WindowState.windowHolder.getFontRenderer
			    (canvas, SpriteCache.spriteP12Id * 928266985,
			     true, true, -1679543323)));
		SpriteCache.p12Font
			= (WindowState.windowHolder.getFontMetrics
			   (canvas, SpriteCache.spriteP12Id * 928266985,
			    -2064591376));
		Fonts.menuFont = DefinitionCache4.sharedTextRenderer;
		FontMetricsHolder.menuFontMetrics = SpriteCache.p12Font;
		DebugFonts.debugFont = DefinitionCache4.sharedTextRenderer;
		SpriteCache.textRenderer
			= ((TaggedTextRenderer)
			   (WindowState.windowHolder.getFontRenderer
			    (canvas, 1783730223 * SpriteCache.spriteB12Id,
			     true, true, -1679543323)));
		SpriteCache.b12Font
			= (WindowState.windowHolder.getFontMetrics
			   (canvas, SpriteCache.spriteB12Id * 1783730223,
			    -2077393388));
		// The two holders its twin SpriteCache.loadFonts also fills.
		AsyncRequestLoader.font = SpriteCache.b12Font;
		TextWrapping.wrapFont = SpriteCache.p12Font;
	}
}
