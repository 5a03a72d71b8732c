/**
 * Reads color values from the preferences' color data and scales each from 0–255 to 0.0–1.0 by
 * dividing by 255, so a stored 51 yields 0.2; getValue, the FloatSource method, reads a third key
 * the same way. teleport splits each absolute coordinate into a 64-wide region and an offset, so x
 * = 3205 gives region 50 and offset 5, and prints the command before sending it.
 */
class ColorSource implements FloatSource {
   Host host;
   static int[] intScratch;
   public static ScenicDefinition scenicDefinition;
   // One switch for every actor: isHighQuality and the isLoaded checks read it.
   static ToggleSettings settings = new ToggleSettings(true);
   static ToggleSettings displayConfig = new ToggleSettings(false);

   public float getRedNormalized() {
      float value = PreferencesHolder.preferences.colorData.getValue(1469355443) / 255.0F;
      return value;
   }

   @Override
   public float getValue(byte dummy) {
      float value = PreferencesHolder.preferences.colorData.getValue(927328833) / 255.0F;
      return value;
   }

   public float getBlueNormalized() {
      float value = PreferencesHolder.preferences.colorData.getValue(922923904) / 255.0F;
      return value;
   }

   ColorSource(Host host) {
      this.host = host;
   }

   // Builds "tele plane,regionX,regionY,localX,localY" from absolute coordinates and sends it.
   static final void teleport(int plane, int x, int y, int dummy) {
      String command = "tele " + plane + TextConstants.separator + (x >> 6) + TextConstants.separator + (y >> 6) + TextConstants.separator + (x & 63) + TextConstants.separator + (y & 63);
      System.out.println(command);
      MessageSender.sendCommand(command, true, false, (byte) 0);
   }

   static final void unsupportedOp(ScriptState state, int dummy) {
      throw new RuntimeException("");
   }
}
