/**
 * Decodes entries from a packet buffer. Both decoders read an unsigned short as the resource id,
 * store it scaled by a constant, and resolve its definition through the shared resource manager.
 * getTileRegion selects a widget array by an id's upper bits.
 */
public class ResourceEntry {
   static ArchiveEntry archiveEntry;
   public int resourceId;
   public ResourceDefinition resource;
   public static SplineCurve splineCurve;
   public int[] intArray;

   static int cacheCounter;

   public static ResourceEntry decodeEntry(PacketBuffer buffer) {
      ResourceEntry entry = new ResourceEntry();
      entry.resourceId = buffer.readUnsignedShort((byte)-62) * 472160059;
      entry.resource = ResourceHolder.resourceManager.lookup(1852058099 * entry.resourceId, (byte)30);
      return entry;
   }

   public static ResourceEntry decodeEntryAlt(PacketBuffer buffer) {
      ResourceEntry entry = new ResourceEntry();
      entry.resourceId = buffer.readUnsignedShort((byte)-55) * 472160059;
      entry.resource = ResourceHolder.resourceManager.lookup(1852058099 * entry.resourceId, (byte)55);
      return entry;
   }

   public static WidgetArray getTileRegion(int id, byte unused) {
      // Only bits above the low 16 pick the array, so id 0x00030005 selects index 3.
      return Widget.widgetArrays[id >> 16];
   }

}
