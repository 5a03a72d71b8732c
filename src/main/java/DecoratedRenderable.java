/*
 * Defines a map-region record carrying six extra ints (two offsets, two angles, two scales), read
 * from a packet buffer after the shared base fields, with DECORATED reported by all four kind and
 * layer getters. The static helpers around it do separate jobs: one picks the next game state from
 * the current one, some push or pop values on a script state's int stack for widget and preference
 * data, and readComponent decodes one client effect by mapping a type byte through TypeCode.
 */
import java.awt.Component;

public class DecoratedRenderable extends MapRegionData {
   public int scaleY;
   public int angleY;
   public int angleX;
   public int offsetX;
   public int scaleX;
   public int offsetY;
   static ResourceHandle sharedHandle;

   @Override
   public ScriptFlagType getLayer() {
      return ScriptFlagType.DECORATED;
   }

   @Override
   public ScriptFlagType getLayer(byte guard) {
      return ScriptFlagType.DECORATED;
   }

   @Override
   public ScriptFlagType getKind() {
      return ScriptFlagType.DECORATED;
   }

   DecoratedRenderable(ObjectType objectType, Justification justification, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int offsetX, int offsetY, int angleX, int angleY, int scaleX, int scaleY) {
      super(objectType, justification, value1, value2, value3, value4, value5, value6, value7);
      // All six extra values are stored multiplied by fixed constants; any code reading them
      // applies its own multipliers, as VariantRenderable's reader does.
      this.offsetX = -120842999 * offsetX;
      this.offsetY = offsetY * -204952293;
      this.angleX = -606007119 * angleX;
      this.angleY = 16949303 * angleY;
      this.scaleX = 1138267675 * scaleX;
      this.scaleY = 1041105769 * scaleY;
   }

   @Override
   public ScriptFlagType getKind2() {
      return ScriptFlagType.DECORATED;
   }

   public static MapRegionData readDecoratedRenderable(PacketBuffer buffer) {
      MapRegionData base = Actor.readMapRegionData(buffer, (short)22374);
      // The six reads follow the constructor's parameter order, offsetX through scaleY; changing
      // the order here would store each value in the wrong field.
      int offsetX = buffer.readSmartOrMinusOne(-147853841);
      int offsetY = buffer.readSmartOrMinusOne(209507367);
      int angleX = buffer.readSmartOrMinusOne(570874939);
      int angleY = buffer.readSmartOrMinusOne(-90897392);
      int scaleX = buffer.readSmartOrMinusOne(-1897233321);
      int scaleY = buffer.readSmartOrMinusOne(-1826504049);
      return new DecoratedRenderable(base.objectType, base.justification, base.value1 * 1692985189, base.value2 * -1643264885, base.width * -1625577375, base.height * -827947683, base.value5 * -172735191, base.value6 * -1299627293, base.value7 * 3864871, offsetX, offsetY, angleX, angleY, scaleX, scaleY);
   }

   /**
    * When the current state passes isAcceptableHeaderCode it becomes 3 if the packet writer has no
    * target A and 7 otherwise; failing that, states 3, 16 and 15 become 17, and any other state is
    * left unchanged.
    */
   static void updateCursorState(int guard) {
      if(BZip2Decoder.isAcceptableHeaderCode(client.gameState * 906940163, -691023250)) {
         if(client.packetWriter.getTargetA(-1465452187) == null) {
            ThreadedOutputBuffer.setGameState(3, -1886923656);
         } else {
            ThreadedOutputBuffer.setGameState(7, 2030780487);
         }
      } else if(3 == 906940163 * client.gameState || 906940163 * client.gameState == 16) {
         ThreadedOutputBuffer.setGameState(17, -1115873734);
      } else if(906940163 * client.gameState == 15) {
         ThreadedOutputBuffer.setGameState(17, -1513227152);
      }

   }

   /**
    * The new value is stored first and the ItemSlots cache is reset after it, so the reset happens
    * with the value already in place.
    */
   static void setPendingIndex(int index, int guard) {
      ItemSlots.defaultFlags = -483754431 * index;
      ItemSlots.cache.reset(321052388);
   }

   /**
    * useAltFrame picks which frame supplies the widget; its modelRotation is written into the slot
    * just below the updated stack size.
    */
   static final void pushObjectSize(ScriptState state, short guard) {
      ScriptFrame frame = state.useAltFrame?state.altFrame:state.frame;
      Widget widget = frame.widget;
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -713587729 * widget.modelRotation;
   }

   /**
    * Builds a new AwtKeyboard on every call and returns it as a ScriptOpcodes2.
    */
   public static ScriptOpcodes2 createCanvasHandle(Component component, int guard) {
      return new AwtKeyboard(component);
   }

   /**
    * Pops one int; only when it differs from the current target preference is it applied, the save
    * file written, needsRefresh cleared and the viewport view reset, so repeating the same value
    * does nothing.
    */
   static final void popAndSetTarget(ScriptState state, int guard) {
      int target = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
      if(target != PreferencesHolder.preferences.currentTarget.getValue(749200569)) {
         PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.currentTarget, target, 1964899410);
         TaggedTextRenderer.writeSaveFile(1338164479);
         client.needsRefresh = false;
         client.viewport.resetView((byte)48);
      }

   }

   /**
    * Reads one unsigned byte, maps it to a type code, and builds the effect from the rest of the
    * buffer. Switch values 1, 22, 26 and anything above 30 match no case and return null.
    * VariantEffect covers 4, 11, 18 and 25 with flags (1,1), (0,1), (0,0) and (1,0).
    * SwitchableEffect covers 6 (false) and 15 (true).
    */
   static ClientEffect readComponent(PacketBuffer buffer, int guard) {
      int identifier = buffer.readUnsignedByte(-1130636365);
      // The raw byte only looks up the TypeCode; the scaled sizeCode of that TypeCode, not the
      // byte itself, selects the case below.
      TypeCode typeCode = ObjectDefinition5.findByIdentifier(identifier, -1985824048);
      ClientEffect effect = null;
      switch(typeCode.sizeCode * 464463093) {
      case 0:
         // Every case hands the same buffer, positioned just after the identifier byte, to the
         // chosen constructor.
         effect = new Type0Effect(buffer);
         break;
      case 2:
         effect = new Type2Effect(buffer);
         break;
      case 3:
         effect = new IndexedTriggerEffect(buffer);
         break;
      case 4:
         effect = new VariantEffect(buffer, 1, 1);
         break;
      case 5:
         effect = new Type5Effect(buffer);
         break;
      case 6:
         effect = new SwitchableEffect(buffer, false);
         break;
      case 7:
         effect = new Type7Effect(buffer);
         break;
      case 8:
         effect = new Type8Effect(buffer);
         break;
      case 9:
         effect = new Type9Effect(buffer);
         break;
      case 10:
         effect = new Type10Effect(buffer);
         break;
      case 11:
         effect = new VariantEffect(buffer, 0, 1);
         break;
      case 12:
         effect = new Type12Effect(buffer);
         break;
      case 13:
         effect = new Type13Effect(buffer);
         break;
      case 14:
         effect = new EntityModelEffect(buffer);
         break;
      case 15:
         effect = new SwitchableEffect(buffer, true);
         break;
      case 16:
         effect = new TextEffect(buffer);
         break;
      case 17:
         effect = new Type17Effect(buffer);
         break;
      case 18:
         effect = new VariantEffect(buffer, 0, 0);
         break;
      case 19:
         effect = new Type19Effect(buffer);
         break;
      case 20:
         effect = new Type20Effect(buffer);
         break;
      case 21:
         effect = new Type21Effect(buffer);
         break;
      case 23:
         effect = new Type23Effect(buffer);
         break;
      case 24:
         effect = new Type24Effect(buffer);
         break;
      case 25:
         effect = new VariantEffect(buffer, 1, 0);
         break;
      case 27:
         effect = new Type27Effect(buffer);
         break;
      case 28:
         effect = new WorldModelEffect(buffer);
         break;
      case 29:
         effect = new Type29Effect(buffer);
         break;
      case 30:
         effect = new TargetEffect(buffer);
      }

      // Callers receive null whenever no case matched and must handle it before using the effect.
      return effect;
   }
}
