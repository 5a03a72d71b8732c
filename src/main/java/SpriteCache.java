/**
 * Resolves named archive files for three fonts and twelve icon sprites into ids kept in static
 * fields, builds font renderers from the font ids, and can later drop those renderers and cached
 * sprite arrays. A load method must run before loadFonts, getSpriteIds or countEnabledIcons reads
 * the ids. Several of the ids are stored in static fields of other classes but are written and
 * read only through the paired constants used here, so a new reader must use the same read
 * multiplier as the existing ones. Each Alt or Alt2 method matches its base method except, at
 * most, for the extra numeric argument passed to the archive. sendValue is separate and queues a
 * ScheduledUpdate carrying a value.
 */
public class SpriteCache {
   // Stored ids are scrambled by multiplicative constants and unscrambled on every read.
   static int spriteP11Id;
   static int spriteP12Id;
   static AbstractRasterizer[] rasterizers23;
   static int headIconPkId;
   static int mapFlagId;
   static AbstractRasterizer[] rasterizers26;
   static int otherLevelId;
   public static Font3 p12Font;
   public static Font3 p11Font;
   public static Font3 b12Font;
   public static TaggedTextRenderer textRenderer;
   static int spriteB12Id;
   static int crossId;
   public static AbstractRasterizer[] rasterizers32;
   static AbstractRasterizer[] headIconSprites;
   static AbstractRasterizer[] crossSprites;
   static AbstractRasterizer[] serialSprites;
   static boolean initialized;

   /**
    * Must run before loadFonts or getSpriteIds, since those multiply these fields back out;
    * without it they read the static default instead of an archive id.
    */
   public static void loadSpriteIds(Archive archive) {
      spriteP11Id = -196875163 * archive.getFileId("p11_full", 852911964);
      spriteP12Id = 998128985 * archive.getFileId("p12_full", 670862037);
      spriteB12Id = 660977359 * archive.getFileId("b12_full", 1379051810);
   }

   public static void loadSpriteIdsAlt(Archive archive) {
      spriteP11Id = -196875163 * archive.getFileId("p11_full", 645258479);
      spriteP12Id = 998128985 * archive.getFileId("p12_full", -531645217);
      spriteB12Id = 660977359 * archive.getFileId("b12_full", 867444896);
   }

   /**
    * Nulls the three text renderers that loadFonts assigns, along with sprite arrays held here and
    * in other classes; the Font3 fields p11Font, p12Font and b12Font are left unchanged.
    */
   static void clearCachedSprites() {
      ChatOverlayRenderer.textRenderer = null;
      DefinitionCache4.sharedTextRenderer = null;
      textRenderer = null;
      headIconSprites = null;
      SpriteGroupA.sprites = null;
      ActionType.rasterizers = null;
      RenderBackend.rasterizers = null;
      SpriteGroupD.sprites = null;
      crossSprites = null;
      MapMarkerSprites.markerSprites = null;
      serialSprites = null;
      BackgroundHolder.sprite = null;
      MessageSender.messageSprite = null;
      ProgressState.rasterizers = null;
   }

   public static void loadSpriteIdsAlt2(Archive archive) {
      spriteP11Id = -196875163 * archive.getFileId("p11_full", -15827075);
      spriteP12Id = 998128985 * archive.getFileId("p12_full", 2087422385);
      spriteB12Id = 660977359 * archive.getFileId("b12_full", -44742895);
   }

   /**
    * Tallies how many of the twelve icon ids set by a loadIconIds method name a file that
    * archive.hasFile reports, so the result lies between 0 and getIconCount; for example, if only
    * the compass and cross files are present it returns 2.
    */
   public static int countEnabledIcons(Archive archive) {
      int count = 0;
      // Each check multiplies the stored id by the read constant paired with the write constant in
      // loadIconIds; using any other multiplier would query an unrelated file id.
      if(archive.hasFile(-336773991 * headIconPkId, (byte) 8)) {
         ++count;
      }

      if(archive.hasFile(HeadIconConfig.headIconsPrayerId * -117860973, (byte) 12)) {
         ++count;
      }

      if(archive.hasFile(HintIconConfig.hintHeadIconsId * 65676813, (byte) 113)) {
         ++count;
      }

      if(archive.hasFile(-223886147 * MapMarkerConfig.hintMapMarkersId, (byte) 60)) {
         ++count;
      }

      if(archive.hasFile(408080371 * mapFlagId, (byte) 95)) {
         ++count;
      }

      if(archive.hasFile(crossId * -1285557947, (byte) 113)) {
         ++count;
      }

      if(archive.hasFile(-1777571891 * MapDotConfig.mapDotsId, (byte) 43)) {
         ++count;
      }

      if(archive.hasFile(NameIconConfig.nameIconsId * 1443603699, (byte) 95)) {
         ++count;
      }

      if(archive.hasFile(FloorShadowConfig.floorShadowsId * 814795505, (byte) 123)) {
         ++count;
      }

      if(archive.hasFile(CompassConfig.compassId * 1390994005, (byte) 16)) {
         ++count;
      }

      if(archive.hasFile(otherLevelId * -2095372127, (byte) 12)) {
         ++count;
      }

      // updateCounter holds the scrambled id of the hint_mapedge file, written by the loadIconIds
      // methods alongside the other icon ids.
      if(archive.hasFile(UpdateLoopTask.updateCounter * -1930624091, (byte) 81)) {
         ++count;
      }

      return count;
   }

   /**
    * Resolves twelve named files and stores each id multiplied by its own write constant;
    * countEnabledIcons depends on this order of calls, so run this first.
    */
   public static void loadIconIds(Archive archive) {
      // Changing this write constant also requires changing the read constant in both
      // countEnabledIcons methods, or the ids they check will no longer match the archive.
      headIconPkId = archive.getFileId("headicons_pk", -227410502) * 587421609;
      HeadIconConfig.headIconsPrayerId = archive.getFileId("headicons_prayer", -446969129) * 874107035;
      HintIconConfig.hintHeadIconsId = archive.getFileId("hint_headicons", 1672530847) * 1373477061;
      MapMarkerConfig.hintMapMarkersId = archive.getFileId("hint_mapmarkers", 760362871) * 822040213;
      mapFlagId = archive.getFileId("mapflag", -31326001) * -1306173125;
      crossId = archive.getFileId("cross", 1983786822) * 1514994061;
      MapDotConfig.mapDotsId = archive.getFileId("mapdots", 941848924) * -1698767611;
      NameIconConfig.nameIconsId = archive.getFileId("name_icons", 277988469) * -413526981;
      FloorShadowConfig.floorShadowsId = archive.getFileId("floorshadows", 1749197196) * 1156507153;
      CompassConfig.compassId = archive.getFileId("compass", 1802138868) * 637340413;
      otherLevelId = archive.getFileId("otherlevel", 899296579) * -687293599;
      UpdateLoopTask.updateCounter = archive.getFileId("hint_mapedge", 571968168) * 1627270189;
   }

   public static void loadIconIdsAlt(Archive archive) {
      headIconPkId = archive.getFileId("headicons_pk", 27527060) * 587421609;
      HeadIconConfig.headIconsPrayerId = archive.getFileId("headicons_prayer", 749159561) * 874107035;
      HintIconConfig.hintHeadIconsId = archive.getFileId("hint_headicons", 793955006) * 1373477061;
      MapMarkerConfig.hintMapMarkersId = archive.getFileId("hint_mapmarkers", 828008694) * 822040213;
      mapFlagId = archive.getFileId("mapflag", -354231407) * -1306173125;
      crossId = archive.getFileId("cross", 1220153276) * 1514994061;
      MapDotConfig.mapDotsId = archive.getFileId("mapdots", 802594818) * -1698767611;
      NameIconConfig.nameIconsId = archive.getFileId("name_icons", 1030441624) * -413526981;
      FloorShadowConfig.floorShadowsId = archive.getFileId("floorshadows", 194513345) * 1156507153;
      CompassConfig.compassId = archive.getFileId("compass", 136394226) * 637340413;
      otherLevelId = archive.getFileId("otherlevel", 1579050369) * -687293599;
      UpdateLoopTask.updateCounter = archive.getFileId("hint_mapedge", -448939824) * 1627270189;
   }

   public static int[] getSpriteIds() {
      // Unscrambles the three font ids into a new array ordered p11, p12, b12, so callers may
      // modify it without affecting the stored fields.
      return new int[]{spriteP11Id * 625403245, 928266985 * spriteP12Id, spriteB12Id * 1783730223};
   }

   public static int[] getSpriteIdsAlt() {
      return new int[]{spriteP11Id * 625403245, 928266985 * spriteP12Id, spriteB12Id * 1783730223};
   }

   /**
    * Requires a loadSpriteIds method to have run, since each renderer and metrics object is built
    * from an unscrambled font id through WindowState.windowHolder.
    */
   public static void loadFonts(Canvas2 toolkit) {
      // The p11 renderer goes to ChatOverlayRenderer, the p12 renderer to DefinitionCache4, and
      // the b12 renderer stays in this class; each call passes true for both flags.
      ChatOverlayRenderer.textRenderer = (TaggedTextRenderer) WindowState.windowHolder.getFontRenderer(toolkit,
            625403245 * spriteP11Id, true, true, -1679543323);
      p11Font = WindowState.windowHolder.getFontMetrics(toolkit, 625403245 * spriteP11Id,
            -2060782983);
      DefinitionCache4.sharedTextRenderer = (TaggedTextRenderer) WindowState.windowHolder.getFontRenderer(toolkit,
            spriteP12Id * 928266985, true, true, -1679543323);
      p12Font = WindowState.windowHolder.getFontMetrics(toolkit, spriteP12Id * 928266985, -2128739835);
      textRenderer = (TaggedTextRenderer) WindowState.windowHolder.getFontRenderer(toolkit,
            1783730223 * spriteB12Id, true, true, -1679543323);
      b12Font = WindowState.windowHolder.getFontMetrics(toolkit, spriteB12Id * 1783730223,
            -2064309212);
      // Publishes the metrics only after all three are built, so AsyncRequestLoader and
      // TextWrapping receive the objects from this call rather than from an earlier load.
      AsyncRequestLoader.font = b12Font;
      TextWrapping.wrapFont = p12Font;
   }

   // Number of icon sprite ids loaded by loadIconIds.
   public static int getIconCount() {
      return 12;
   }

   public static void loadIconIdsAlt2(Archive archive) {
      headIconPkId = archive.getFileId("headicons_pk", 1340602054) * 587421609;
      HeadIconConfig.headIconsPrayerId = archive.getFileId("headicons_prayer", 2060229948) * 874107035;
      HintIconConfig.hintHeadIconsId = archive.getFileId("hint_headicons", 1791298871) * 1373477061;
      MapMarkerConfig.hintMapMarkersId = archive.getFileId("hint_mapmarkers", 1128315864) * 822040213;
      mapFlagId = archive.getFileId("mapflag", 654169524) * -1306173125;
      crossId = archive.getFileId("cross", -287130610) * 1514994061;
      MapDotConfig.mapDotsId = archive.getFileId("mapdots", 1778543004) * -1698767611;
      NameIconConfig.nameIconsId = archive.getFileId("name_icons", 851109681) * -413526981;
      FloorShadowConfig.floorShadowsId = archive.getFileId("floorshadows", 15318394) * 1156507153;
      CompassConfig.compassId = archive.getFileId("compass", 648509877) * 637340413;
      otherLevelId = archive.getFileId("otherlevel", 1756283816) * -687293599;
      UpdateLoopTask.updateCounter = archive.getFileId("hint_mapedge", 1549700538) * 1627270189;
   }

   /**
    * Also returns 12, the number of ids checked by countEnabledIconsAlt.
    */
   public static int getIconCountAlt() {
      return 12;
   }

   /**
    * Uses the same ids and read constants as countEnabledIcons, with different byte arguments, and
    * likewise returns a value from 0 to 12.
    */
   public static int countEnabledIconsAlt(Archive archive) {
      int count = 0;
      if(archive.hasFile(-336773991 * headIconPkId, (byte) 29)) {
         ++count;
      }

      if(archive.hasFile(HeadIconConfig.headIconsPrayerId * -117860973, (byte) 54)) {
         ++count;
      }

      if(archive.hasFile(HintIconConfig.hintHeadIconsId * 65676813, (byte) 49)) {
         ++count;
      }

      if(archive.hasFile(-223886147 * MapMarkerConfig.hintMapMarkersId, (byte) 8)) {
         ++count;
      }

      if(archive.hasFile(408080371 * mapFlagId, (byte) 81)) {
         ++count;
      }

      if(archive.hasFile(crossId * -1285557947, (byte) 31)) {
         ++count;
      }

      if(archive.hasFile(-1777571891 * MapDotConfig.mapDotsId, (byte) 37)) {
         ++count;
      }

      if(archive.hasFile(NameIconConfig.nameIconsId * 1443603699, (byte) 1)) {
         ++count;
      }

      if(archive.hasFile(FloorShadowConfig.floorShadowsId * 814795505, (byte) 62)) {
         ++count;
      }

      if(archive.hasFile(CompassConfig.compassId * 1390994005, (byte) 26)) {
         ++count;
      }

      if(archive.hasFile(otherLevelId * -2095372127, (byte) 81)) {
         ++count;
      }

      if(archive.hasFile(UpdateLoopTask.updateCounter * -1930624091, (byte) 122)) {
         ++count;
      }

      return count;
   }

   /**
    * Clears exactly the same fields as clearCachedSprites, in the same order.
    */
   static void clearCachedSpritesAlt() {
      ChatOverlayRenderer.textRenderer = null;
      DefinitionCache4.sharedTextRenderer = null;
      textRenderer = null;
      headIconSprites = null;
      SpriteGroupA.sprites = null;
      ActionType.rasterizers = null;
      RenderBackend.rasterizers = null;
      SpriteGroupD.sprites = null;
      crossSprites = null;
      MapMarkerSprites.markerSprites = null;
      serialSprites = null;
      BackgroundHolder.sprite = null;
      MessageSender.messageSprite = null;
      ProgressState.rasterizers = null;
   }

   /**
    * Throwing here means the class cannot be instantiated, so every member is used statically.
    */
   SpriteCache() throws Throwable {
      throw new Error();
   }

   /**
    * Reuses or creates the ScheduledUpdate for kind 12 and the given type, schedules it as
    * deferred, and then stores value multiplied by 889228231 in primaryValue; the byte parameter
    * is not read.
    */
   static void sendValue(int type, int value, byte unused) {
      ScheduledUpdate message = ScheduledUpdate.findOrCreate(12, type);
      message.scheduleDeferred((byte) -1);
      message.primaryValue = 889228231 * value;
   }
}
