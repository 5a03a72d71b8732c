/**
 * Draws a text tooltip in one of two styles. initTooltip records placement, minimum size, sprite
 * ids, colour and cache file in static fields, clears the cached border, edge and background
 * sprites, calls SpriteTransform.loadSceneCaches and marks a tooltip pending. While a tooltip is
 * pending, drawTooltip draws nothing until loadSceneCaches reports ready, then frames the text
 * with corner and edge sprites in the cached font. With nothing pending, it draws a plain black
 * box with a white outline at a fixed spot, using the caller's font and renderer. areSpritesLoaded
 * fetches any missing sprite or font from the archives.
 */
public class TooltipRenderer {
  /**
   * Each of the five resources is fetched only while it is null. A missing file sets loaded to
   * false, but the remaining checks still run, so one call can fill several. The font comes from
   * fontMetricsArchive and the sprite group from spritesArchive, both under cacheFileId.
   */
  static boolean areSpritesLoaded() {
    boolean loaded = true;
    if (TooltipAssets.borderSprite == null) {
      if (IndexLoader.spritesArchive.isFilePresent(71281153 * ExtendedSpawnInfo.sharedCounter, (byte) 105))
        TooltipAssets.borderSprite = ArchiveReader.readEntry(
          IndexLoader.spritesArchive,
          ExtendedSpawnInfo.sharedCounter * 71281153
        );
      else loaded = false;
    }
    if (edgeSprite == null) {
      if (IndexLoader.spritesArchive.isFilePresent(1084368033 * sliderSpriteId, (byte) 100))
        edgeSprite = ArchiveReader.readEntry(
          IndexLoader.spritesArchive,
          sliderSpriteId * 1084368033
        );
      else loaded = false;
    }
    if (BackgroundAssets.backgroundSprite == null) {
      if (IndexLoader.spritesArchive.isFilePresent(-1661966545 * InstanceStats.instanceCount, (byte) 115))
        BackgroundAssets.backgroundSprite = ArchiveReader.readEntry(
          IndexLoader.spritesArchive,
          -1661966545 * InstanceStats.instanceCount
        );
      else loaded = false;
    }
    if (ClientException.tooltipFont == null) {
      if (FontStore.fontMetricsArchive.isFilePresent(-1191634239 * cacheFileId, (byte) 112))
        ClientException.tooltipFont = (FullScreenHelper.loadArchiveFile(
          FontStore.fontMetricsArchive,
          cacheFileId * -1191634239,
          1851570313
        ));
      else loaded = false;
    }
    if (SpriteStore.tooltipSprites == null) {
      if (IndexLoader.spritesArchive.isFilePresent(cacheFileId * -1191634239, (byte) 7))
        SpriteStore.tooltipSprites = (ArchiveEntry[]) ArchiveReader.readEntries(
          IndexLoader.spritesArchive,
          cacheFileId * -1191634239
        );
      else loaded = false;
    }
    return loaded;
  }
  public static void initTooltip(
    ObjectType objectType,
    Justification justification,
    int offsetX,
    int offsetY,
    int minWidth,
    int sharedIndex,
    int counterValue,
    int spriteId,
    int instanceCount,
    int backgroundColor,
    int cacheFileId
  ) {
    // Each int is stored in scaled form. The border, edge and background caches are nulled so that
    // areSpritesLoaded refetches them under the new ids.
    TooltipRenderer.objectType = objectType;
    TooltipRenderer.justification = justification;
    TooltipRenderer.offsetX = 139902853 * offsetX;
    SharedCodec.offsetY = offsetY * -385041109;
    TooltipRenderer.minWidth = 888670523 * minWidth;
    LayoutIndices.sharedIndex = -829579413 * sharedIndex;
    ExtendedSpawnInfo.sharedCounter = -1331407359 * counterValue;
    sliderSpriteId = -1011040415 * spriteId;
    InstanceStats.instanceCount = 88621007 * instanceCount;
    TooltipAssets.borderSprite = null;
    edgeSprite = null;
    BackgroundAssets.backgroundSprite = null;
    ColorSettings.backgroundColor = backgroundColor * 69158269;
    TooltipRenderer.cacheFileId = cacheFileId * 1325823297;
    SpriteTransform.loadSceneCaches(2145338613);
    TooltipState.tooltipPending = true;
  }
  public static void drawTooltip(
    String text,
    boolean flush,
    Canvas2 canvas,
    TaggedTextRenderer renderer,
    Font3 font
  ) {
    // Short-circuit: loadSceneCaches is called only while a tooltip is pending. With nothing
    // pending, ready is true and the plain branch below runs.
    boolean ready = !TooltipState.tooltipPending || SpriteTransform.loadSceneCaches(
      -1781081672
    );
    if (ready) {
      if (TooltipState.tooltipPending && ready) {
        // The passed-in font and renderer are replaced here, so this branch depends only on the
        // cached font and sprites.
        font = ClientException.tooltipFont;
        renderer =
          canvas.createRenderer(font, SpriteStore.tooltipSprites, true);
        int width = font.getMaxLineWidth(
          text,
          250,
          null,
          100577229
        );
        int height = font.getTextHeight(
          text,
          250,
          1163396465 * font.lineHeight,
          null,
          1818253957
        );
        int edge = edgeSprite.getWidth();
        int pad = edge + 4;
        // The size is the text wrapped at 250 plus a pad of edge + 4 on each side, then raised to
        // the minimums. Text 120 wide with a 6-pixel edge gives a pad of 10 and a width of 140.
        width += pad * 2;
        height += 2 * pad;
        if (width < minWidth * -1392384013) width = minWidth * -1392384013;
        if (height < LayoutIndices.sharedIndex * 1894946115) height =
          1894946115 * LayoutIndices.sharedIndex;
        int x =
          objectType.computeOffset(width, 581607809 * client.canvasWidth, 290158260) +
          -466919091 *
          offsetX;
        int y =
          justification.getAlignedOffset(height, client.canvasHeight * 2094429935, -1512113378) +
          SharedCodec.offsetY * -1291445885;
        // The background fills the interior, inset by the border sprite's width and height on
        // every side.
        canvas.getSurface(BackgroundAssets.backgroundSprite, false).fillRectFlipped(
          x + TooltipAssets.borderSprite.getWidth(),
          y + TooltipAssets.borderSprite.getHeight(),
          width - TooltipAssets.borderSprite.getWidth() * 2,
          height - TooltipAssets.borderSprite.getHeight() * 2,
          1,
          -1,
          0
        );
        // One border sprite serves all four corners. It is drawn plain at top-left, mirrored at
        // top-right, plain at bottom-right and mirrored at bottom-left, and is left unflipped
        // afterward. The right and bottom corners are offset by the edge width.
        canvas.getSurface(TooltipAssets.borderSprite, true).drawDot(x, y);
        TooltipAssets.borderSprite.flipX();
        canvas
          .getSurface(TooltipAssets.borderSprite, true)
          .drawDot(width + x - edge, y);
        TooltipAssets.borderSprite.unflipX();
        canvas
          .getSurface(TooltipAssets.borderSprite, true)
          .drawDot(width + x - edge, height + y - edge);
        TooltipAssets.borderSprite.flipX();
        canvas
          .getSurface(TooltipAssets.borderSprite, true)
          .drawDot(x, y + height - edge);
        TooltipAssets.borderSprite.unflipX();
        // The edge sprite then fills the left, top, right and bottom strips between the corners,
        // each strip edge pixels thick.
        canvas
          .getSurface(edgeSprite, true)
          .drawFillRectDefault(
            x,
            y + TooltipAssets.borderSprite.getHeight(),
            edge,
            height - TooltipAssets.borderSprite.getHeight() * 2
          );
        edgeSprite.unflipY();
        canvas
          .getSurface(edgeSprite, true)
          .drawFillRectDefault(
            x + TooltipAssets.borderSprite.getWidth(),
            y,
            width - TooltipAssets.borderSprite.getWidth() * 2,
            edge
          );
        edgeSprite.unflipY();
        canvas
          .getSurface(edgeSprite, true)
          .drawFillRectDefault(
            width + x - edge,
            y + TooltipAssets.borderSprite.getHeight(),
            edge,
            height - TooltipAssets.borderSprite.getHeight() * 2
          );
        edgeSprite.unflipY();
        canvas
          .getSurface(edgeSprite, true)
          .drawFillRectDefault(
            x + TooltipAssets.borderSprite.getWidth(),
            y + height - edge,
            width - TooltipAssets.borderSprite.getWidth() * 2,
            edge
          );
        edgeSprite.unflipY();
        // The text is drawn inside the pad. OR-ing 0xFF000000 forces full alpha, so a colour value
        // of 0x336699 is drawn as 0xFF336699.
        renderer.drawWrappedWrapper(
          text,
          pad + x,
          y + pad,
          width - pad * 2,
          height - 2 * pad,
          ColorSettings.backgroundColor * -1863115819 | 0xFF000000,
          -1,
          1,
          1,
          0,
          null,
          null,
          null,
          0,
          0,
          -1197085528
        );
        ClientHelpers.markOverlappingRects(x, y, width, height, (byte) 9);
      } else {
        // In the plain branch, the caller's font and renderer must be non-null. Height is 13
        // pixels per wrapped line.
        int width = font.getMaxLineWidth(
          text,
          250,
          null,
          -634738555
        );
        int textHeight = font.countLines(
          text,
          250,
          null,
          (byte) -26
        ) * 13;
        int margin = 4;
        int textX = 6 + margin;
        int textY = 6 + margin;
        canvas.fillRect(
          textX - margin,
          textY - margin,
          margin + (width + margin),
          margin + (margin + textHeight),
          -16777216,
          0
        );
        canvas.drawOutline(
          textX - margin,
          textY - margin,
          margin + (margin + width),
          margin + (margin + textHeight),
          -1,
          0
        );
        renderer.drawWrappedWrapper(
          text,
          textX,
          textY,
          width,
          textHeight,
          -1,
          -1,
          1,
          1,
          0,
          null,
          null,
          null,
          0,
          0,
          425152123
        );
        ClientHelpers.markOverlappingRects(
          textX - margin,
          textY - margin,
          margin + (margin + width),
          margin + textHeight + margin,
          (byte) 9
        );
      }
      // A RenderException from flushing is swallowed, so a failed present never aborts the caller.
      if (flush) {
        try {
          canvas.flush();
          canvas.reset(1902330976);
        } catch (RenderException ignored) {}
      }
    }
  }
  static Justification justification;
  /**
   * The cached edge sprite, nulled by initTooltip and refilled by areSpritesLoaded. Its width sets
   * the pad and corner offsets in drawTooltip.
   */
  static ArchiveEntry edgeSprite;
  TooltipRenderer() throws Throwable {
    throw new Error();
  }
  static int offsetX;
  static int minWidth;
  static ObjectType objectType;
  static int cacheFileId;
  static int sliderSpriteId;
  public static ModeType3 findModeById(int id, int unused) {
    if (id == -1871563829 * ModeType3.modeZero.value) return ModeType3.modeZero; else if (id == ModeType3.modeOne.value * -1871563829) return ModeType3.modeOne;
    else return null;
  }
  static final void executeCompare(ScriptState state, int unused) {
    // The lowered intStackSize indexes two adjacent slots, the lower one as left and the next as
    // right. The 1 or 0 result is stored back as the stack grows.
    state.intStackSize -= -1140365234;
    int left = state.intStack[2028895127 * state.intStackSize];
    int right = state.intStack[1 + state.intStackSize * 2028895127];
    state.intStack[
      (state.intStackSize += 1577301031) * 2028895127 - 1
    ] =
      ChunkData.isObjectPresent(left, right, 646369498) ? 1 : 0;
  }
  static final void executeWidgetOp(ScriptState state, int unused) {
    ScriptFrame frame = state.useAltFrame
      ? state.altFrame
      : state.frame;
    Widget widget = frame.widget;
    WidgetArray widgets = frame.widgetArray;
    // Taken as the frame form of the otherwise uncalled recolour worker TaggedTextRenderer.setWidgetSlot.
    TaggedTextRenderer.setWidgetSlot(widget, widgets, state, 1998574067);
  }
  public static int blendColors(int dst, int src, byte unused) {
    // Red and blue are weighted together under the 0xFF00FF mask and green alone, each by alpha
    // out of 256 through the shift by 8, and the result's top byte is zero. For example, src
    // 0x800000FF over dst 0x00FF0000 gives 0x7E007F.
    int srcAlpha = src >>> 24;
    int dstAlpha = 255 - srcAlpha;
    src =
      (srcAlpha * (src & 0xFF00FF) & -16711936 |
        (src & 0xFF00) * srcAlpha & 0xFF0000) >>>
      8;
    return (
    (((dst & 16711935) * dstAlpha & ~0xFF00FF |
      (dst & 65280) * dstAlpha & 0xFF0000) >>>
    8) +
    src
    );
  }
  static final void pushPlayerCount(ScriptState state, byte unused) {
    int count = client.entryList.countNodes(1660122365);
    // One more is counted when the currentSceneId term differs from -1, and the total is pushed
    // onto the int stack.
    if (-1 != client.currentSceneId * -659987771) count++;
    state.intStack[
      (state.intStackSize += 1577301031) * 2028895127 - 1
    ] =
      count;
  }
  public static void checkAutoLogout(int unused) {
    // setGameState(1) is called only when the gameState term equals 17 and neither
    // ScriptFrame.isBusy nor HostPinger.isLoaded returns true.
    if (
      client.gameState * 906940163 == 17 &&
      !ScriptFrame.isBusy((byte) 33) &&
      !HostPinger.isLoaded(
        1988147515
      )
    ) ThreadedOutputBuffer.setGameState(1, -1700968728);
  }
}
