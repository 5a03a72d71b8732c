/**
 * Fixed set of three modes built from the values 0, 1 and 2, each exposing its id through three
 * accessors with identical bodies. Static handlers sit alongside for the script engine, debug
 * commands, keyboard setup and packet parsing. The script handlers read and write the int stack of
 * a ScriptState, one pushing a widget's collision origin and another clearing a bit.
 * runDebugCommand dispatches a command number to client actions and logs results, and
 * readUpdatePacket consumes opcode-tagged fields until a terminator.
 */
public class ModeEnum2 implements ModeSource {
   int id;
   /**
    * MODE_DEFAULT is created by its field initializer before the static block runs, so all three
    * instances exist once class initialization completes.
    */
   static ModeEnum2 MODE_FIRST;
   static ModeEnum2 MODE_SECOND;
   static ModeEnum2 MODE_DEFAULT = new ModeEnum2(0);

   @Override
   public int getId(int dummy) {
      return 470018613 * this.id;
   }

   /**
    * Returns a new array on each call, in the order FIRST, DEFAULT, SECOND, built from values 1,
    * 0, 2 rather than sorted.
    */
   public static ModeEnum2[] getAllModes() {
      return new ModeEnum2[]{MODE_FIRST, MODE_DEFAULT, MODE_SECOND};
   }

   @Override
   public int getIndex() {
      return 470018613 * this.id;
   }

   @Override
   public int getCode() {
      return 470018613 * this.id;
   }

   ModeEnum2(int value) {
      this.id = value * -161245155;
   }

   static {
      MODE_FIRST = new ModeEnum2(1);
      MODE_SECOND = new ModeEnum2(2);
   }

   public static ModeEnum2[] getAllModesCopy() {
      return new ModeEnum2[]{MODE_FIRST, MODE_DEFAULT, MODE_SECOND};
   }

   static final void pushLocationInfo(ScriptState state, int dummy) {
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = frame.widget;
      int originX = -1;
      int originY = -1;
      // Without a cached collision shape both coordinates stay -1. X is pushed before Y, so Y ends
      // up on top.
      CollisionShape collision = widget.getCachedCollision(ScriptUtils.toolkit, (byte)-23);
      if (collision != null) {
         originX = collision.originX * 428334177;
         originY = 1704812589 * collision.originY;
      }

      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = originX;
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = originY;
   }

   // Pops a value and a bit index, pushes the value with that bit cleared.
   static final void pushBitClear(ScriptState state, byte dummy) {
      state.intStackSize -= -1140365234;
      int value = state.intStack[state.intStackSize * 2028895127];
      int bit = state.intStack[1 + state.intStackSize * 2028895127];
      // -1 - (1 << bit) is the complement of the single-bit mask: value 13 (binary 1101) with bit
      // 2 gives 13 & -5 = 9 (1001). Java uses only the low five bits of the shift count, so bit 34
      // acts as bit 2.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = value & -1 - (1 << bit);
   }

   // Runs a numbered developer command; failures are reported in the log.
   static void runDebugCommand(int command, byte dummy) {
      // Commands 28 and 2 throw before the try, and both throw Errors, which the Exception handler
      // would not catch, so both reach the caller.
      if (command == 28) {
         throw new Error();
      } else if (2 == command) {
         throw new OutOfMemoryError();
      } else {
         try {
            Runtime runtime;
            if (5 == command) {
               EffectList.resetState(-1385900944);
            } else if (command == 22) {
               ParamTextResolver.appendLogLines("" + 631308341 * AppletClientBase.cyclesPerSecond, 1468322118);
            } else if (14 == command) {
               ToggleSettings settings = ColorSource.settings;
               settings.enabled = !settings.enabled;
            } else if (command == 27) {
               client.debugLogging = true;
            } else if (11 == command) {
               client.debugLogging = false;
            } else if (3 == command) {
               client.debugHelper.execute(1308961006);
            } else if (24 == command) {
               TemporaryLocManager.resetAllCaches(-1099262533);

               // The cache reset and repeated collection run before measuring, so the logged
               // figure is heap in use, in kilobytes, after cleanup.
               for(int i = 0; i < 10; ++i) {
                  System.gc();
               }

               runtime = Runtime.getRuntime();
               int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
               ParamTextResolver.appendLogLines("" + usedKb, 1468322118);
            } else if (1 == command) {
               // Logs used memory twice: once after the cache reset and collection, then again
               // after ClientCleanup and a second reset and collection.
               TemporaryLocManager.resetAllCaches(-1698510879);

               for(int i = 0; i < 10; ++i) {
                  System.gc();
               }

               runtime = Runtime.getRuntime();
               int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
               ParamTextResolver.appendLogLines("" + usedKb, 1468322118);
               ClientCleanup.cleanup(2119718871);
               TemporaryLocManager.resetAllCaches(-266791308);

               for(int i = 0; i < 10; ++i) {
                  System.gc();
               }

               usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
               ParamTextResolver.appendLogLines("" + usedKb, 1468322118);
            } else if (command == 7) {
               boolean valid = DefinitionCache.validator.isValid((byte)63);
               ParamTextResolver.appendLogLines(valid ? "Success" : "Failure", 1468322118);
            } else if (29 == command) {
               DefinitionLoader.loader.reload(-2082103724);
            } else if (8 == command) {
               TimeClock.requestQueue.setEnabled(true);
            } else if (16 == command) {
               TimeClock.requestQueue.setEnabled(false);
            } else if (10 == command) {
               ScoredItemComparator.canvas.setLocation(50, 50);
            } else if (23 == command) {
               ScoredItemComparator.canvas.setLocation(-1215519249 * AppletClientBase.canvasX, AppletClientBase.canvasY * -1338383441);
            } else if (command == 15) {
               CacheMode.handleLogout(-855238795);
            } else if (command == 17) {
               // The session's time and logging-out flag are set before handleLogout runs, whereas
               // command 15 calls it directly.
               client.gameSession.lastTime = TimeClock.getAdjustedTimeAt(-1530218983) * 6145165156740780121L;
               client.gameSession.loggingOut = true;
               CacheMode.handleLogout(-124525785);
            } else if (25 == command) {
               Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
               // Shifting right by 9 divides by 512 and rounds down: x 2600 gives 5, and a
               // negative coordinate stays negative.
               ParamTextResolver.appendLogLines(((int)position.x >> 9) + " " + ((int)position.y >> 9), 1468322118);
            } else if (6 == command) {
               Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
               // Looks up the area on the player's plane in the session slot and logs its
               // description at the same shifted coordinates.
               ParamTextResolver.appendLogLines("" + client.gameSession.getSlot((byte)26).areas[LocalPlayerHolder.localPlayer.plane].describeAt((int)position.x >> 9, (int)position.y >> 9, 1516875730), 1468322118);
            } else if (command == 20) {
               ParamTextResolver.appendLogLines(Widget.firstCounter.getValue(2022041281) + " " + Widget.firstCounter.getName((byte)-128), 1468322118);
               ParamTextResolver.appendLogLines(Widget.secondCounter.getValue(1934297464) + " " + Widget.secondCounter.getName((byte)-100), 1468322118);
               ParamTextResolver.appendLogLines(CacheHolder.holder.store.getFirst() + " " + CacheHolder.holder.store.getSecond(), 1468322118);
            } else if (command == 9) {
               ClientSessionOps.resetClientState(false, -1701603875);
            } else if (command == 4) {
               client.showDebugOverlay = !client.showDebugOverlay;
               ScriptUtils.toolkit.setFlag(client.showDebugOverlay);
               ClickMode.placeholder(-2096999401);
            } else if (command == 13) {
               // Commands 13, 19 and 26 each store a different modeIndex before resetting the
               // session.
               client.modeIndex = 0;
               client.gameSession.reset((byte)11);
            } else if (command == 19) {
               client.modeIndex = -2134346025;
               client.gameSession.reset((byte)97);
            } else if (command == 26) {
               client.modeIndex = 26275246;
               client.gameSession.reset((byte)61);
            }
         } catch (Exception exception) {
            // Any Exception from a command is replaced by a single localized message. A command
            // number with no branch does nothing.
            ParamTextResolver.appendLogLines(ChatPropertySet.propertySet.getProperty(Language.currentLanguage, 213764093), 1468322118);
         }

      }
   }

   static void initKeyCodeTable(byte dummy) {
      // Only these twelve slots are written, and other slots keep their current values. Slot 520
      // needs the table to hold at least 521 entries.
      AwtKeyboard.keyCodeMap[44] = 71;
      AwtKeyboard.keyCodeMap[45] = 26;
      AwtKeyboard.keyCodeMap[46] = 72;
      AwtKeyboard.keyCodeMap[47] = 73;
      AwtKeyboard.keyCodeMap[59] = 57;
      AwtKeyboard.keyCodeMap[61] = 27;
      AwtKeyboard.keyCodeMap[91] = 42;
      AwtKeyboard.keyCodeMap[92] = 74;
      AwtKeyboard.keyCodeMap[93] = 43;
      AwtKeyboard.keyCodeMap[192] = 28;
      AwtKeyboard.keyCodeMap[222] = 58;
      AwtKeyboard.keyCodeMap[520] = 59;
   }

   // Reads opcodes until the 255 terminator; unknown opcodes are skipped.
   static void readUpdatePacket(PacketBuffer buffer, short dummy) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         switch(opcode) {
         case 0:
            // Opcode 0 carries two unsigned shorts, denominator first, then numerator. An
            // unrecognised opcode consumes only its own byte.
            SceneStateManager.scaleDenominator = buffer.readUnsignedShort((byte)-63) * -1603526025;
            SceneStateManager.scaleNumerator = buffer.readUnsignedShort((byte)-25) * 1819049965;
            break;
         case 255:
            return;
         }
      }
   }

   static final void printError(String message, int dummy) {
      // Each literal %0a in the message becomes a newline before the line is printed to standard
      // output.
      System.out.println("Error: " + DefinitionCache2.replaceSubstring(message, "%0a", "\n", 1545659479));
   }
}
