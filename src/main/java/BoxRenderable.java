/*
 * Defines a map-region record that adds a width and a height to the shared base fields, decodes it
 * from a packet buffer, and reports BOX from all four kind and layer getters. The reader decodes
 * the base fields through Actor.readMapRegionData, then reads two ints, and rebuilds the record by
 * passing every base field through the constructor. A static benchmark, measureFrameRate, draws
 * one model at a triangle of positions until a time budget runs out and returns the renders per
 * second.
 */
import java.awt.Dimension;

public class BoxRenderable extends MapRegionDataSub3 {
   public int height;
   public int width;

   BoxRenderable(ObjectType objectType, Justification justification, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int width, int height) {
      super(objectType, justification, value1, value2, value3, value4, value5, value6, value7);
      // Both extra fields are kept multiplied by a fixed constant rather than as given, like the
      // base fields; code reading them applies its own multiplier, as readBoxRenderable does with
      // the base fields.
      this.width = -1709974129 * width;
      this.height = height * -499610365;
   }

   /**
    * Shared base fields come first, then two ints, width before height.
    */
   public static MapRegionData readBoxRenderable(PacketBuffer buffer) {
      MapRegionData base = Actor.readMapRegionData(buffer, (short)20027);
      int width = buffer.readIntLeB(1097722201);
      int height = buffer.readIntLeB(1097722201);
      // Each stored base field is multiplied before the call because the constructor applies its
      // own multipliers again; base.width and base.height fill the third and fourth value slots.
      return new BoxRenderable(base.objectType, base.justification, base.value1 * 1692985189, base.value2 * -1643264885, base.width * -1625577375, base.height * -827947683, base.value5 * -172735191, base.value6 * -1299627293, base.value7 * 3864871, width, height);
   }

   @Override
   public ScriptFlagType getKind() {
      return ScriptFlagType.BOX;
   }

   @Override
   public ScriptFlagType getLayer() {
      return ScriptFlagType.BOX;
   }

   @Override
   public ScriptFlagType getKind2() {
      return ScriptFlagType.BOX;
   }

   @Override
   public ScriptFlagType getLayer(byte guard) {
      return ScriptFlagType.BOX;
   }

   // Renders the model repeatedly until the time budget is spent and returns the renders per second.
   public static int measureFrameRate(int stateId, int timeBudget, byte guard) {
      // When the scenic definition's model id reads as -1, nothing is rendered and 1 is returned.
      if(-1 == -2143281993 * ColorSource.scenicDefinition.modelId) {
         return 1;
      } else {
         // If the secondary mode differs from stateId, a switch is requested with the reset
         // prompt; if the mode still differs afterwards, -1 is returned without rendering.
         if(stateId != PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(-1718608053)) {
            DateFormatter.resetSessionState(stateId, ChatPropertySet.resetPrompt.getText(Language.currentLanguage, 1110432337), true, (byte)1);
            if(PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(665808780) != stateId) {
               return -1;
            }
         }

         try {
            Dimension size = ScoredItemComparator.canvas.getSize();
            ChatOption.showMessage(ChatPropertySet.resetPrompt.getText(Language.currentLanguage, -1599810295), true, ScriptUtils.toolkit, DefinitionCache4.sharedTextRenderer, SpriteCache.p12Font, 1654037920);
            ModelData2 modelData = ModelData2.load(ArchiveRegistry.modelArchive, -2143281993 * ColorSource.scenicDefinition.modelId, 0);
            // The clock starts after the model data loads, so toolkit setup and model creation
            // count against the budget and the rate.
            long start = TimeClock.getAdjustedTimeAt(-1046393348);
            ScriptUtils.toolkit.reset();
            client.viewVector.setComponents(0.0F, 256.0F, 0.0F);
            ScriptUtils.toolkit.setView(client.viewVector);
            Matrix4 transform = ScriptUtils.toolkit.getTransform();
            transform.setViewport(size.width / 2, size.height / 2, 512.0F, 512.0F, client.viewport.getOffsetX((byte)-114), client.viewport.getOffsetY((byte)42), size.width, size.height);
            ScriptUtils.toolkit.setTransform(transform);
            ScriptUtils.toolkit.setScale(1.0F);
            ScriptUtils.toolkit.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
            Model model = ScriptUtils.toolkit.createModel(modelData, 2048, 64, 64, 768);
            int rendered = 0;

            // Each pass walks rows 15 down to 0, row r holding r+1 models, so a full pass renders
            // 136; it stops after 500 passes or as soon as elapsed time reaches timeBudget,
            // checked after every render.
            passes:
            for(int pass = 0; pass < 500; ++pass) {
               ScriptUtils.toolkit.setState(3, 0);
               int row = 15;

               while(true) {
                  if(row < 0) {
                     // The while loop has no test of its own: it leaves only by this continue or
                     // by break passes.
                     continue passes;
                  }

                  for(int column = 0; column <= row; ++column) {
                     // Models sit 512 apart, centred on x = 0 and deeper as the row grows: row 15
                     // spans x -3840 to 3840 at z 8192, row 0 is x 0 at z 512.
                     client.tempVector.setComponents((int)(512.0F * ((float)column - (float)row / 2.0F)), 0.0F, (row + 1) * 512);
                     model.render(client.tempVector, null, 0);
                     ++rendered;
                     if(TimeClock.getAdjustedTimeAt(-1987964549) - start >= (long)timeBudget) {
                        break passes;
                     }
                  }

                  --row;
               }
            }

            ScriptUtils.toolkit.finish();
            // For example, 3400 renders in 2000 ms give 1700; the elapsed time includes finish(),
            // and a zero elapsed time throws inside the try.
            long rate = (long)(1000 * rendered) / (TimeClock.getAdjustedTimeAt(-346336293) - start);
            ScriptUtils.toolkit.setState(3, 0);
            int result = (int)rate;
            return result;
         } catch (Throwable throwable) {
            throwable.printStackTrace();
            return -1;
         }
      }
   }
}
