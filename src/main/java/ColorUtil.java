/*
 * Drives the client's login handshake and the small encrypted requests sent after it, and holds
 * the status values the rest of the client reads back. processLoginLoop is polled and switches on
 * loginStep. CONNECT opens a socket and sends a handshake with a key block and XTEA-encrypted
 * details. AWAIT_REPLY reads one status byte and, on SUCCESS, installs ciphers built from
 * sessionKeys and sets game state 2. Failures go through advanceLoginRetry, which reconnects a
 * limited number of times before marking the phase FAILED. The send methods only act in game state
 * 2 and encrypt with the same sessionKeys, so they depend on a finished handshake.
 */
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Iterator;

public class ColorUtil {
   /**
    * Scaled retry counter. advanceLoginRetry compares it with 2 and adds a fixed step per retry,
    * and processLoginLoop uses its zero value to pick the shorter timeout.
    */
   static int loginAttempts = 0;
   /**
    * Four XTEA keys from the current handshake. Every encrypted send method and the SUCCESS cipher
    * setup read them. They stay null until the CONNECT step has run.
    */
   static int[] sessionKeys;
   static final int maxLoginAttempts = 3;
   /**
    * Scaled tick counter that processLoginLoop moves on each call and checks against the timeout.
    * advanceLoginRetry zeroes it for each new attempt.
    */
   static int loginTimer = 0;
   /**
    * Current handshake step. While it is null processLoginLoop does nothing, which is its state
    * after any reply or after the final failure.
    */
   static LoginStep loginStep;
   /**
    * Connection stage reported by the getters, which give CATEGORY_MINUS_2 in place of null.
    */
   static Category category;
   /**
    * Send marker that the name requests set to GROUP_SEND and the reset methods return to
    * GROUP_IDLE.
    */
   static MenuGroup menuGroup;
   // The pinger HostPinger.isLoaded reports; no code loads one, so login retries are never held back by it.
   static HostPinger loadedInstance;
   /**
    * One shared generator for every session key and padding value.
    */
   static final SecureRandom secureRandom = new SecureRandom();

   /**
    * Reports UNKNOWN while no phase is set, so callers get a value instead of null.
    */
   public static LoginPhase getLoginPhase() {
      return SocketConnector.loginPhase == null?LoginPhase.UNKNOWN:SocketConnector.loginPhase;
   }

   public static Category getConnectionStage() {
      return category == null?Category.CATEGORY_MINUS_2:category;
   }

   /**
    * Moves from game state 17 to state 1 only when script frames are not busy and no pinger is
    * loaded. Otherwise the state stays 17 and a later call can try again.
    */
   public static void retryLoginIfIdle() {
      if(client.gameState * 906940163 == 17 && !ScriptFrame.isBusy((byte)99) && !HostPinger.isLoaded(-159772818)) {
         ThreadedOutputBuffer.setGameState(1, -780479633);
      }

   }

   /**
    * Sends the name as an encrypted NAME_REQUEST, but only in game state 2, because the cipher and
    * sessionKeys come from a finished handshake.
    */
   public static void sendNameRequest(String name) {
      if(2 == 906940163 * client.gameState) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.NAME_REQUEST, client.loginConnection.cipher, 2042697197);
         // A zero byte is written first. startPos is taken after it, so the encrypted span and the
         // length both begin at the name.
         lc.buffer.writeByteRaw(0, 1302373931);
         int startPos = lc.buffer.position * -1961774223;
         lc.buffer.writeStringNulD(name, 1564044997);
         // The position is moved on by a fixed step before the range is taken, so the encryption
         // range and the length below include that extra span.
         lc.buffer.position += 1604239095;
         lc.buffer.encipherXtea(sessionKeys, startPos, -1961774223 * lc.buffer.position, 276089765);
         // The length measured from startPos is computed after encryption and passed to
         // writeByteIndexed.
         lc.buffer.writeByteIndexed(lc.buffer.position * -1961774223 - startPos, -2050461174);
         client.loginConnection.queueOutgoingB(lc, 2024570583);
         // Marks a request as sent. resetLoginState and its copies put this back to GROUP_IDLE.
         menuGroup = MenuGroup.GROUP_SEND;
      }

   }

   /**
    * Writes the same bytes as sendNameRequest. Only the trailing call arguments differ.
    */
   public static void sendNameRequestAlt(String name) {
      if(2 == 906940163 * client.gameState) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.NAME_REQUEST, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeByteRaw(0, 1302373931);
         int startPos = lc.buffer.position * -1961774223;
         lc.buffer.writeStringNulD(name, 46593639);
         lc.buffer.position += 1604239095;
         lc.buffer.encipherXtea(sessionKeys, startPos, -1961774223 * lc.buffer.position, 276089765);
         lc.buffer.writeByteIndexed(lc.buffer.position * -1961774223 - startPos, -1615648550);
         client.loginConnection.queueOutgoingB(lc, 1911001948);
         menuGroup = MenuGroup.GROUP_SEND;
      }

   }

   /**
    * Puts every login status field back to its starting value, so the next processLoginLoop call
    * starts at CONNECT with no alert text.
    */
   static void resetLoginState() {
      loginStep = LoginStep.CONNECT;
      SocketConnector.loginPhase = LoginPhase.IDLE;
      category = Category.CATEGORY_MINUS_2;
      ScriptFrame.priorityLevel = PriorityLevel.NONE;
      TextureDefinition.modeType = ModeType.MINUS_TWO;
      menuGroup = MenuGroup.GROUP_IDLE;
      ScriptCommandTable.alertText = null;
   }

   /**
    * Identical to resetLoginState.
    */
   static void resetSessionState() {
      loginStep = LoginStep.CONNECT;
      SocketConnector.loginPhase = LoginPhase.IDLE;
      category = Category.CATEGORY_MINUS_2;
      ScriptFrame.priorityLevel = PriorityLevel.NONE;
      TextureDefinition.modeType = ModeType.MINUS_TWO;
      menuGroup = MenuGroup.GROUP_IDLE;
      ScriptCommandTable.alertText = null;
   }

   /**
    * Identical to resetLoginState.
    */
   static void resetAccountState() {
      loginStep = LoginStep.CONNECT;
      SocketConnector.loginPhase = LoginPhase.IDLE;
      category = Category.CATEGORY_MINUS_2;
      ScriptFrame.priorityLevel = PriorityLevel.NONE;
      TextureDefinition.modeType = ModeType.MINUS_TWO;
      menuGroup = MenuGroup.GROUP_IDLE;
      ScriptCommandTable.alertText = null;
   }

   static void setLobbyMode(PriorityLevel PriorityLevel) {
      ScriptFrame.priorityLevel = PriorityLevel;
   }

   /**
    * Meant to be called repeatedly. One call can check the timeout, run CONNECT and then check for
    * a reply, because both step checks follow each other without returning.
    */
   static void processLoginLoop() {
      if(loginStep != null) {
         try {
            // the first attempt gets a shorter timeout than the retries
            int timeout;
            if(484050951 * loginAttempts == 0) {
               timeout = 250;
            } else {
               timeout = 2000;
            }

            // The timer moves by a fixed step on each call. Once its scaled value passes the
            // chosen timeout, the socket is dropped and the next attempt begins.
            loginTimer -= 375031503;
            if(1931821009 * loginTimer > timeout) {
               advanceLoginRetry();
            }

            if(LoginStep.CONNECT == loginStep) {
               // Opens a socket to the active validator's address with a 15000 timeout and
               // attaches it under the validator's name. It then clears anything queued by an
               // earlier attempt.
               client.loginConnection.attachTargetA(LocationDefinition.openSocketStream(DefinitionLoader.activeValidator.getAddress((byte)-107), 15000, -51925143), DefinitionLoader.activeValidator.name, -887056287);
               client.loginConnection.clearQueueA(-500164105);
               OutgoingPacket lc = TargetEffect.createPooledEntry(-1589608669);
               // Header is a type byte and a zero short. lengthStart is taken after the short, so
               // the later length counts only what follows it.
               lc.buffer.writeByteRaw(-69437197 * ActionType.type16.typeId, 1302373931);
               lc.buffer.writeShort(0, -124639252);
               int lengthStart = -1961774223 * lc.buffer.position;
               // Two fixed short values precede the key block.
               lc.buffer.writeShort(775, -1641147403);
               lc.buffer.writeShort(1, 691258612);
               // Writes the key block into the packet and keeps the returned keys, both for this
               // packet's encryption and for the ciphers built on SUCCESS.
               sessionKeys = PropertyTable.generateSessionKeys(lc, 1078708583);
               // Everything written from here to the end of the packet is XTEA-encrypted with
               // those keys.
               int encryptStart = -1961774223 * lc.buffer.position;
               lc.buffer.writeStringNulD(client.pendingToken, 1946104110);
               lc.buffer.writeShort(-122906999 * client.buildNumber, -716497586);
               lc.buffer.writeInt(client.worldFlags * -1667059367, (byte)28);
               lc.buffer.writeInt(884620391 * client.clientFlags, (byte)116);
               lc.buffer.writeStringNulD(AudioSegment.sessionString, -967275030);
               lc.buffer.writeByteRaw(Language.currentLanguage.getIndexFor(-1887935739), 1302373931);
               lc.buffer.writeByteRaw(client.gameConfig.id * 1449331361, 1302373931);
               SceneStateManager.writeSignatureBlock(lc.buffer, -947414581);
               // Read once, so the presence byte and any text written both come from the same
               // value. Null sends only a 0 byte; otherwise a 1 byte is followed by the text.
               String optionalText = client.optionalLoginText;
               lc.buffer.writeByteRaw(optionalText == null?0:1, 1302373931);
               if(optionalText != null) {
                  lc.buffer.writeStringNulD(optionalText, 484794515);
               }

               PreferencesHolder.preferences.writeSettings(lc.buffer, (byte)-84);
               // Same fixed position step as in the other encrypted sends, taken before the
               // encryption range is measured.
               lc.buffer.position += 1604239095;
               lc.buffer.encipherXtea(sessionKeys, encryptStart, -1961774223 * lc.buffer.position, 276089765);
               // The length counted from lengthStart is measured after encryption, when the final
               // position is known.
               lc.buffer.writeByteIndexedC(-1961774223 * lc.buffer.position - lengthStart, (byte)4);
               client.loginConnection.queueOutgoingB(lc, 2112141761);
               // Flushes at once and moves to AWAIT_REPLY, which the block below checks within
               // this same call.
               client.loginConnection.flushPendingF((byte)-102);
               loginStep = LoginStep.AWAIT_REPLY;
            }

            if(LoginStep.AWAIT_REPLY == loginStep) {
               // A missing socket counts as a failed attempt.
               if(client.loginConnection.getTargetA(-1164186672) == null) {
                  advanceLoginRetry();
               } else if(client.loginConnection.getTargetA(-1696217728).hasAvailable(1, (byte)-92)) {
                  client.loginConnection.getTargetA(-1650111767).readFully(client.loginConnection.inputBuffer.data, 0, 1, 1037026807);
                  // The status byte is masked to 0..255 before lookup, so a stored byte of -2 is
                  // matched as 254.
                  SocketConnector.loginPhase = (LoginPhase)ListEntry.findByIdentifier(ActorState.getStateArray(-628272470), client.loginConnection.inputBuffer.data[0] & 255, 343198086);
                  if(SocketConnector.loginPhase == LoginPhase.SUCCESS) {
                     // The outbound cipher uses the session keys unchanged.
                     client.loginConnection.cipher = new RenderContext(sessionKeys);
                     int[] altKeys = new int[4];

                     // Inbound keys are each session key plus 50, so keys {7, 8, 9, 10} give {57,
                     // 58, 59, 60}, and each direction has its own key set.
                     for(int i = 0; i < 4; ++i) {
                        altKeys[i] = 50 + sessionKeys[i];
                     }

                     client.loginConnection.inboundContext = new RenderContext(altKeys);
                     new RenderContext(altKeys);
                     client.loginConnection.inputBuffer.attachCipher(client.loginConnection.inboundContext, -201943268);
                     // Enters game state 2, which every send method here requires. It then clears
                     // the queue, input position, pending slots and retry count so no handshake
                     // state carries into normal traffic.
                     ThreadedOutputBuffer.setGameState(2, -956516074);
                     client.loginConnection.clearQueueA(-25080103);
                     client.loginConnection.inputBuffer.position = 0;
                     client.loginConnection.pendingA = null;
                     client.loginConnection.pendingB = null;
                     client.loginConnection.pendingC = null;
                     client.loginConnection.retryCount = 0;
                     // Resets the resource store's timed values and the resource timers for the
                     // new session.
                     IndexHolder.resourceIndex.timedValues.resetStore(65536);
                     ResourceIndex2.resetTimers(14024452);
                  } else {
                     // Any other phase closes the socket. The phase itself stays readable through
                     // getLoginPhase.
                     client.loginConnection.detachTargetA(-327570543);
                  }

                  // The step is cleared whatever the reply, so later calls stop here until a retry
                  // or a reset sets loginStep again.
                  client.loginConnection.pendingPacketType = null;
                  loginStep = null;
               }
            }
         } catch (IOException ioException) {
            // An I/O failure while connecting, sending or reading is handled like a timeout.
            advanceLoginRetry();
         }

      }
   }

   /**
    * Queues a CONNECT packet with no body under the session cipher, then sets alert mode TWO and
    * clears the alert text.
    */
   public static void sendConnectPacket() {
      if(client.gameState * 906940163 == 2) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.CONNECT, client.loginConnection.cipher, 2042697197);
         client.loginConnection.queueOutgoingB(lc, 1933183380);
         TextureDefinition.modeType = ModeType.TWO;
         ScriptCommandTable.alertText = null;
      }

   }

   static void setConnectionStage(Category stage) {
      category = stage;
   }

   /**
    * Uses the same encrypted layout as sendNameRequest, but reserves a zero short and passes the
    * length to writeByteIndexedC. It sets priorityLevel LOW, which the reset methods return to
    * NONE.
    */
   public static void sendTextCommand(String cmd) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.TEXT_COMMAND, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeShort(0, -475870485);
         int startPos = -1961774223 * lc.buffer.position;
         lc.buffer.writeStringNulD(cmd, -1452888674);
         lc.buffer.position += 1604239095;
         lc.buffer.encipherXtea(sessionKeys, startPos, -1961774223 * lc.buffer.position, 276089765);
         lc.buffer.writeByteIndexedC(-1961774223 * lc.buffer.position - startPos, (byte)4);
         client.loginConnection.queueOutgoingB(lc, 1889931867);
         ScriptFrame.priorityLevel = PriorityLevel.LOW;
      }

   }

   /**
    * Sends all five values as one encrypted block measured from startPos. Password goes out
    * through writeByteRaw. A value of 12 also sets client.reconnectFlag and calls flagReconnect,
    * while 13 does not. category becomes CATEGORY_2 either way.
    */
   public static void sendAccountDetails(String Username, String flags, int Password, boolean rev, String langId) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.ACCOUNT_DETAILS, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeShort(0, -407289332);
         int startPos = lc.buffer.position * -1961774223;
         lc.buffer.writeStringNulD(Username, 693024240);
         lc.buffer.writeStringNulD(flags, 1788734895);
         lc.buffer.writeByteRaw(Password, 1302373931);
         lc.buffer.writeByteRaw(rev?1:0, 1302373931);
         lc.buffer.writeStringNulD(langId, -92579751);
         lc.buffer.position += 1604239095;
         lc.buffer.encipherXtea(sessionKeys, startPos, lc.buffer.position * -1961774223, 276089765);
         lc.buffer.writeByteIndexedC(lc.buffer.position * -1961774223 - startPos, (byte)4);
         client.loginConnection.queueOutgoingB(lc, 1914441385);
         if(Password < 13) {
            client.reconnectFlag = true;
            ItemDefinition.flagReconnect((byte)26);
         }

         category = Category.CATEGORY_2;
      }

   }

   /**
    * Changes the alert mode and always discards any earlier alert text.
    */
   static void setAlertState(ModeType modeType) {
      TextureDefinition.modeType = modeType;
      ScriptCommandTable.alertText = null;
   }

   /**
    * Returns null when no alert text is set.
    */
   public static String getAlertText() {
      return ScriptCommandTable.alertText;
   }

   /**
    * Queues a one-byte INT_VALUE packet with no XTEA step, unlike the sends that carry strings.
    */
   public static void sendIntValue(int value) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.INT_VALUE, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeByteRaw(value, 1302373931);
         client.loginConnection.queueOutgoingB(lc, 2068707810);
      }

   }

   /**
    * Same as getLoginPhase.
    */
   public static LoginPhase getLoginPhaseB() {
      return SocketConnector.loginPhase == null?LoginPhase.UNKNOWN:SocketConnector.loginPhase;
   }

   /**
    * Same as getLoginPhase.
    */
   public static LoginPhase getLoginPhaseC() {
      return SocketConnector.loginPhase == null?LoginPhase.UNKNOWN:SocketConnector.loginPhase;
   }

   /**
    * Same as getLoginPhase.
    */
   public static LoginPhase getLoginPhaseD() {
      return SocketConnector.loginPhase == null?LoginPhase.UNKNOWN:SocketConnector.loginPhase;
   }

   /**
    * Always detaches the socket first. While the scaled attempt count is below 2, it moves the
    * validator on, zeroes the timer, steps the counter and returns to CONNECT. Otherwise it stops
    * the loop, marks the phase FAILED and sets game state 17, from which retryLoginIfIdle can move
    * to state 1.
    */
   static void advanceLoginRetry() {
      client.loginConnection.detachTargetA(168736772);
      if(loginAttempts * 484050951 < 2) {
         DefinitionLoader.activeValidator.advance(-1846524294);
         loginTimer = 0;
         loginAttempts += 937092535;
         loginStep = LoginStep.CONNECT;
      } else {
         loginStep = null;
         SocketConnector.loginPhase = LoginPhase.FAILED;
         ThreadedOutputBuffer.setGameState(17, -625808972);
      }

   }

   static void setConnectionStageB(Category category) {
      ColorUtil.category = category;
   }

   /**
    * Same as getConnectionStage.
    */
   public static Category getConnectionStageB() {
      return category == null?Category.CATEGORY_MINUS_2:category;
   }

   /**
    * Returns NONE when no lobby mode is set.
    */
   public static PriorityLevel getLobbyMode() {
      return ScriptFrame.priorityLevel == null?PriorityLevel.NONE:ScriptFrame.priorityLevel;
   }

   /**
    * Returns GROUP_IDLE when unset, the same value the reset methods write.
    */
   public static MenuGroup getAccountState() {
      return menuGroup == null?MenuGroup.GROUP_IDLE:menuGroup;
   }

   /**
    * Same as getAlertText.
    */
   public static String getAlertTextB() {
      return ScriptCommandTable.alertText;
   }

   /**
    * Same as retryLoginIfIdle.
    */
   public static void retryLoginIfIdleB() {
      if(client.gameState * 906940163 == 17 && !ScriptFrame.isBusy((byte)62) && !HostPinger.isLoaded(1958157414)) {
         ThreadedOutputBuffer.setGameState(1, 1545001127);
      }

   }

   /**
    * Identical to sendAccountDetails apart from call arguments.
    */
   public static void sendAccountDetailsB(String Username, String flags, int Password, boolean rev, String langId) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.ACCOUNT_DETAILS, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeShort(0, 1726971192);
         int startPos = lc.buffer.position * -1961774223;
         lc.buffer.writeStringNulD(Username, -1049356053);
         lc.buffer.writeStringNulD(flags, -353657990);
         lc.buffer.writeByteRaw(Password, 1302373931);
         lc.buffer.writeByteRaw(rev?1:0, 1302373931);
         lc.buffer.writeStringNulD(langId, -1344778130);
         lc.buffer.position += 1604239095;
         lc.buffer.encipherXtea(sessionKeys, startPos, lc.buffer.position * -1961774223, 276089765);
         lc.buffer.writeByteIndexedC(lc.buffer.position * -1961774223 - startPos, (byte)4);
         client.loginConnection.queueOutgoingB(lc, 1821066339);
         if(Password < 13) {
            client.reconnectFlag = true;
            ItemDefinition.flagReconnect((byte)99);
         }

         category = Category.CATEGORY_2;
      }

   }

   /**
    * Same as sendConnectPacket.
    */
   public static void sendConnectPacketB() {
      if(client.gameState * 906940163 == 2) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.CONNECT, client.loginConnection.cipher, 2042697197);
         client.loginConnection.queueOutgoingB(lc, 1806093671);
         TextureDefinition.modeType = ModeType.TWO;
         ScriptCommandTable.alertText = null;
      }

   }

   /**
    * Identical to sendAccountDetails apart from call arguments.
    */
   public static void sendAccountDetailsC(String Username, String flags, int Password, boolean rev, String langId) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.ACCOUNT_DETAILS, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeShort(0, -1988874859);
         int startPos = lc.buffer.position * -1961774223;
         lc.buffer.writeStringNulD(Username, -1444404265);
         lc.buffer.writeStringNulD(flags, -111733770);
         lc.buffer.writeByteRaw(Password, 1302373931);
         lc.buffer.writeByteRaw(rev?1:0, 1302373931);
         lc.buffer.writeStringNulD(langId, -1913510393);
         lc.buffer.position += 1604239095;
         lc.buffer.encipherXtea(sessionKeys, startPos, lc.buffer.position * -1961774223, 276089765);
         lc.buffer.writeByteIndexedC(lc.buffer.position * -1961774223 - startPos, (byte)4);
         client.loginConnection.queueOutgoingB(lc, 1917311173);
         if(Password < 13) {
            client.reconnectFlag = true;
            ItemDefinition.flagReconnect((byte)36);
         }

         category = Category.CATEGORY_2;
      }

   }

   static void setAccountState(MenuGroup MenuGroup) {
      menuGroup = MenuGroup;
   }

   /**
    * Same as setAlertState.
    */
   static void setAlertStateB(ModeType modeType) {
      TextureDefinition.modeType = modeType;
      ScriptCommandTable.alertText = null;
   }

   /**
    * Throwing from the constructor prevents instances; every member is static.
    */
   ColorUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Same as sendIntValue.
    */
   public static void sendIntValueB(int value) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.INT_VALUE, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeByteRaw(value, 1302373931);
         client.loginConnection.queueOutgoingB(lc, 2111205159);
      }

   }

   /**
    * Same as sendIntValue.
    */
   public static void sendIntValueC(int value) {
      if(2 == client.gameState * 906940163) {
         OutgoingPacket lc = PoolUtils.createBufferFor(StatKind.INT_VALUE, client.loginConnection.cipher, 2042697197);
         lc.buffer.writeByteRaw(value, 1302373931);
         client.loginConnection.queueOutgoingB(lc, 2035813417);
      }

   }

   // Writes an RSA-encrypted block holding four random session keys and padding; returns the keys.
   static int[] buildSessionKeys(OutgoingPacket lc) {
      // A separate buffer, so only the key block is RSA-encrypted before it is copied into the
      // packet.
      PacketBuffer out = new PacketBuffer(518);
      int[] keys = new int[4];

      for(int session = 0; session < 4; ++session) {
         // Each value lies in 0..99,999,998. For example, nextDouble 0.5 gives 49,999,999.5, which
         // truncates to 49,999,999.
         keys[session] = (int)(secureRandom.nextDouble() * 9.9999999E7D);
      }

      // Layout is a leading byte of 10, the four keys, ten random padding ints, then one random
      // short.
      out.writeByteRaw(10, 1302373931);
      out.writeInt(keys[0], (byte)76);
      out.writeInt(keys[1], (byte)6);
      out.writeInt(keys[2], (byte)53);
      out.writeInt(keys[3], (byte)62);

      for(int i = 0; i < 10; ++i) {
         out.writeInt((int)(secureRandom.nextDouble() * 9.9999999E7D), (byte)37);
      }

      out.writeShort((int)(secureRandom.nextDouble() * 9.9999999E7D), 1877721668);
      // Encrypts the whole block with the public exponent and modulus. The copy below takes its
      // length from the position after encryption.
      out.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short)-1488);
      lc.buffer.writeBytes(out.data, 0, out.position * -1961774223, 858128025);
      return keys;
   }

   /**
    * Unlike setAlertState, this keeps the given message as the alert text, with mode MESSAGE.
    */
   static void setAlertMessage(String message) {
      TextureDefinition.modeType = ModeType.MESSAGE;
      ScriptCommandTable.alertText = message;
   }

   /**
    * Same layout and randomness as buildSessionKeys. Each call draws fresh keys; only the trailing
    * call arguments differ.
    */
   static int[] buildSessionKeysB(OutgoingPacket lc) {
      PacketBuffer out = new PacketBuffer(518);
      int[] keys = new int[4];

      for(int session = 0; session < 4; ++session) {
         keys[session] = (int)(secureRandom.nextDouble() * 9.9999999E7D);
      }

      out.writeByteRaw(10, 1302373931);
      out.writeInt(keys[0], (byte)123);
      out.writeInt(keys[1], (byte)55);
      out.writeInt(keys[2], (byte)33);
      out.writeInt(keys[3], (byte)114);

      for(int i = 0; i < 10; ++i) {
         out.writeInt((int)(secureRandom.nextDouble() * 9.9999999E7D), (byte)24);
      }

      out.writeShort((int)(secureRandom.nextDouble() * 9.9999999E7D), 1024648121);
      out.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short)24121);
      lc.buffer.writeBytes(out.data, 0, out.position * -1961774223, 1334895266);
      return keys;
   }

   /**
    * Same as buildSessionKeys apart from call arguments.
    */
   static int[] buildSessionKeysC(OutgoingPacket lc) {
      PacketBuffer out = new PacketBuffer(518);
      int[] keys = new int[4];

      for(int session = 0; session < 4; ++session) {
         keys[session] = (int)(secureRandom.nextDouble() * 9.9999999E7D);
      }

      out.writeByteRaw(10, 1302373931);
      out.writeInt(keys[0], (byte)102);
      out.writeInt(keys[1], (byte)56);
      out.writeInt(keys[2], (byte)71);
      out.writeInt(keys[3], (byte)7);

      for(int i = 0; i < 10; ++i) {
         out.writeInt((int)(secureRandom.nextDouble() * 9.9999999E7D), (byte)77);
      }

      out.writeShort((int)(secureRandom.nextDouble() * 9.9999999E7D), -2028594628);
      out.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short)15193);
      lc.buffer.writeBytes(out.data, 0, out.position * -1961774223, 599891976);
      return keys;
   }

   /**
    * Same as advanceLoginRetry.
    */
   static void advanceLoginRetryB() {
      client.loginConnection.detachTargetA(-35556111);
      if(loginAttempts * 484050951 < 2) {
         DefinitionLoader.activeValidator.advance(-1230085338);
         loginTimer = 0;
         loginAttempts += 937092535;
         loginStep = LoginStep.CONNECT;
      } else {
         loginStep = null;
         SocketConnector.loginPhase = LoginPhase.FAILED;
         ThreadedOutputBuffer.setGameState(17, -1091404392);
      }

   }

   /**
    * Same as advanceLoginRetry.
    */
   static void advanceLoginRetryC() {
      client.loginConnection.detachTargetA(935703999);
      if(loginAttempts * 484050951 < 2) {
         DefinitionLoader.activeValidator.advance(-1167337743);
         loginTimer = 0;
         loginAttempts += 937092535;
         loginStep = LoginStep.CONNECT;
      } else {
         loginStep = null;
         SocketConnector.loginPhase = LoginPhase.FAILED;
         ThreadedOutputBuffer.setGameState(17, -479060760);
      }

   }

   /**
    * Same as buildSessionKeys apart from call arguments.
    */
   static int[] buildSessionKeysD(OutgoingPacket lc) {
      PacketBuffer out = new PacketBuffer(518);
      int[] keys = new int[4];

      for(int session = 0; session < 4; ++session) {
         keys[session] = (int)(secureRandom.nextDouble() * 9.9999999E7D);
      }

      out.writeByteRaw(10, 1302373931);
      out.writeInt(keys[0], (byte)95);
      out.writeInt(keys[1], (byte)118);
      out.writeInt(keys[2], (byte)75);
      out.writeInt(keys[3], (byte)116);

      for(int i = 0; i < 10; ++i) {
         out.writeInt((int)(secureRandom.nextDouble() * 9.9999999E7D), (byte)78);
      }

      out.writeShort((int)(secureRandom.nextDouble() * 9.9999999E7D), 392612137);
      out.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short)3980);
      lc.buffer.writeBytes(out.data, 0, out.position * -1961774223, 2135676139);
      return keys;
   }

   /**
    * Hex comes from Integer.toHexString, which is lowercase and unpadded: 0xFF0000 gives
    * "<col=ff0000>", 255 gives "<col=ff>" and -1 gives "<col=ffffffff>".
    */
   public static String toColTag(int colour, int dummy) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   /**
    * Looks up the entry by id and returns 0 when there is none. Otherwise it returns the entry's
    * getLength result.
    */
   public static int getOptionValue(int id, int dummy) {
      CacheEntry2 varConfig = (CacheEntry2)ScriptOps6.entries.get(id);
      if(varConfig == null) {
         return 0;
      } else {
         int start = varConfig.getLength(-1325231987);
         return start;
      }
   }

   /**
    * Script op that resets a widget's shape and attached data and pops the top int into textureId.
    * The widget definition is reset only when definitionKey reads -1 and the holder is writable.
    */
   static final void execSetState(Widget comp, WidgetArray holder, ScriptState state, int component) {
      comp.shapeType = -821506298;
      comp.attachedData = null;
      // Pops one int: the stack size is lowered first, then the slot at the new size is read.
      comp.textureId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * 594092799;
      if(559557539 * comp.definitionKey == -1 && !holder.readOnly) {
         ChatXOffset.resetWidgetDefinition(comp.definitionId * -1206620715, -306827069);
      }

   }

   static final void execGetEntryCount(ScriptState state, int dummy) {
      // Pops an index. It pushes that entry's effect id only when a name is active and the index
      // is below the shared counter; otherwise it pushes 0.
      int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      if(client.activeName != null && index < -1463267015 * AnimationController.sharedCounter) {
         int e = NameListEntries.entries[index].effectId;
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = e * 897399011;
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
      }

   }

   static final void execGetTimestamp(ScriptState state, int dummy) {
      // Pushes the day number derived from the adjusted current time.
      long time = TimeClock.getAdjustedTimeAt(892860294);
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ScoredItemComparator.toDayNumber(time);
   }

   static final void execGetVarValue(ScriptState state, byte dummy) {
      // Drops two ints at once: tableId is read from the new top slot and fieldId from the slot
      // just above it.
      state.intStackSize -= -1140365234;
      int tableId = state.intStack[2028895127 * state.intStackSize];
      int fieldId = state.intStack[1 + state.intStackSize * 2028895127];
      ConfigDefinition2 field = BaseObjectState.baseObjects.get(fieldId, (byte)-6);
      // String fields are pushed onto the object stack, except when dummy is 2, in which case
      // nothing is pushed. Other fields push an int, using a default derived from field.priority
      // when the table lacks the field.
      if(field.isSolidFor(1671247368)) {
         if(dummy != 2) {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ParamHolder.paramTables.getGroup(tableId, -1700885390).getStringParameterWithIndex(fieldId, field.name, (byte)46);
         }
      } else {
         state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ParamHolder.paramTables.getGroup(tableId, -1700885390).getIntParameterWithDefault(fieldId, field.priority * -162093731, 2114533342);
      }

   }

   /**
    * For each node in the actor list, the active target, when present, is applied to an actor
    * whose animator is running. The target is looked up again for each actor.
    */
   static final void refreshListeners(int i) {
      Iterator iterator = client.actorList.iterator();

      while(iterator.hasNext()) {
         AnimatedObjectNode actorNode = (AnimatedObjectNode)iterator.next();
         AnimatedLocEntity actor = actorNode.animatedObject;
         if(null != client.actorManager.getActiveTarget((byte)26) && actor.isAnimatorRunningB(-2147483646)) {
            client.actorManager.getActiveTarget((byte)34).applyTo(actor, true, -2026135853);
         }
      }

   }

   static void execGetRecordField(ScriptState state, int dummy) {
      // Replaces the top int in place, without changing the stack size, with the weight of the
      // requirement set it names.
      state.intStack[2028895127 * state.intStackSize - 1] = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[2028895127 * state.intStackSize - 1], -1412070929).weight * 1760895643;
   }
}
