/*
 * Draws a loading screen from a comma-separated layout string. On first use it parses 23 fields
 * into position, size, font and colour fields and loads nine images; after that, each draw call
 * paints a framed, tiled progress bar and a centred label into a shared off-screen image and
 * copies it to the canvas. drawProgress, drawProgressFrame and drawProgressBar run the same
 * load-then-paint sequence. They share the failed flag, the loaded fields and trackBuffer, and
 * read percent and label from LoadingProgress.progressInfo. Once failed is set, every later draw
 * call uses drawLoadError, which passes the same percent and label to
 * AsyncRequestLoader.drawProgressBar. The static helpers at the end are separate utilities for
 * pooled RenderResult nodes, script int stacks and quantity text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements ScreenOutput. Most lifecycle callbacks here are empty or return constants, so the
 * real work is in the three draw callbacks and the image loaders they call. Layout fields stay
 * zero or null until the first draw call parses the config.
 */
public class ProgressBarRenderer implements ScreenOutput {
   int barWidth;
   int frameWidth;
   int offsetY;
   boolean centerY;
   Image rightCap;
   Image bottomEdge;
   int barY;
   boolean centerX;
   Color textColor;
   Image fillTile;
   Image emptyTile;
   /**
    * Also acts as the loaded marker: the draw methods parse the config only while this is null. It
    * is set before the images load, so a later loading failure still leaves it non-null and
    * loading is not retried.
    */
   Font font;
   Image frameLeft;
   Image leftCap;
   int barHeight;
   /**
    * Set when the config has the wrong field count or when any exception occurs during loading or
    * painting. Nothing in this class clears it, so once set it routes all later draw calls to the
    * fallback bar.
    */
   boolean failed;
   int textY;
   /**
    * Off-screen image for the area between the two caps. It is created on the first successful
    * paint and reused afterwards, so its size stays fixed at the bar and cap widths seen at that
    * time.
    */
   Image trackBuffer;
   Image topEdge;
   Image frameRight;
   Image frameMiddle;
   FontMetrics fontMetrics;
   int offsetX;
   int frameX;
   /**
    * Multiplied with the shared priority value to shift the fill pattern sideways between paints.
    */
   int animationSpeed;
   static int sharedCounter = -450216599;

   /**
    * Returns the left edge that centres a piece of the given width on the canvas when centerX is
    * set, otherwise 0. The canvas width term is the same expression the overlay image is created
    * with. Example: canvas width 765 and piece width 300 give (765 - 300) / 2 = 232, because
    * integer division drops the half.
    */
   final int horizontalOffset(int width) {
      return this.centerX?(ScriptHelpers.pendingCount * -334452787 - width) / 2:0;
   }

   /**
    * Gives the same result as the one-argument form; the second argument plays no part in it.
    */
   final int horizontalOffset(int width, int unused) {
      return this.centerX?(ScriptHelpers.pendingCount * -334452787 - width) / 2:0;
   }

   /**
    * Returns the top edge that centres the given height when centerY is set, otherwise 0, using
    * the same height expression as the overlay image. Example: height 503 and a 30-pixel piece
    * give 236.
    */
   final int verticalOffset(int height, int unused) {
      return this.centerY?((-322515687 * Direction.maxSize) - height) / 2:0;
   }

   @Override
   public void drawProgress(boolean flag, int i) {
      // The load block runs only while nothing has failed and font is still null, which makes it a
      // one-time step shared by all three draw methods.
      if(!this.failed && this.font == null) {
         try {
            // 23 comma-separated layout fields: flags, offsets, sizes, font, colour, image resources, speed
            String[] parts = EntryTable.splitString(client.progressConfig, ',', 1738526254);
            // A field count other than 23 marks failure, but parsing carries on. If fields are
            // missing, the indexing below throws and the catch also sets failed, so both paths end
            // in the same state.
            if(23 != parts.length) {
               this.failed = true;
            }

            this.centerX = Boolean.parseBoolean(parts[0]);
            this.centerY = Boolean.parseBoolean(parts[1]);
            // Each numeric field is stored as its parsed value times a fixed constant, and each
            // read below applies its own constant. A change here must be matched at every place
            // the field is read.
            this.offsetX = BitUtil.parseInt(parts[2], -1892332609) * -305022213;
            this.offsetY = BitUtil.parseInt(parts[3], 1039096517) * -221807183;
            this.barWidth = BitUtil.parseInt(parts[4], 1091723337) * 1218378213;
            this.barHeight = BitUtil.parseInt(parts[5], 515560092) * 80890595;
            this.frameX = BitUtil.parseInt(parts[6], -1749183013) * -1055747391;
            this.barY = BitUtil.parseInt(parts[7], -1461861746) * 632818629;
            this.frameWidth = BitUtil.parseInt(parts[8], -1985424325) * -561820425;
            this.textY = BitUtil.parseInt(parts[9], -2082384355) * 1510745231;
            String fontName = parts[10];
            int fontSize = BitUtil.parseInt(parts[11], -343344420);
            // The colour field loses its first two characters, and the rest goes to
            // ObjectCategory.indexOfChar with radix 16. The resulting int becomes the RGB text
            // colour below.
            int colorValue = ObjectCategory.indexOfChar(parts[12].substring(2), 16, -52739335);
            // Uses plain style (0) at the configured size. The metrics come from the canvas, so
            // measured label widths match what the canvas draws.
            this.font = new Font(fontName, 0, fontSize);
            this.fontMetrics = ScoredItemComparator.canvas.getFontMetrics(this.font);
            this.textColor = new Color(colorValue);
            // The tracker collects all nine images so their sizes are known before painting; an
            // AWT image still loading reports -1 for width and height.
            MediaTracker tracker = new MediaTracker(ScoredItemComparator.canvas);
            // Fields 13 to 21 name classpath resources in a fixed order: fill, empty, caps, top
            // and bottom edges, then the three frame pieces. A missing or unreadable resource
            // throws IOException, which the catch turns into failed.
            this.fillTile = this.loadImage(parts[13], (byte) -41);
            tracker.addImage(this.fillTile, 0);
            this.emptyTile = this.loadImage(parts[14], (byte) 74);
            tracker.addImage(this.emptyTile, 1);
            this.leftCap = this.loadImage(parts[15], (byte) 63);
            tracker.addImage(this.leftCap, 2);
            this.rightCap = this.loadImage(parts[16], (byte) 109);
            tracker.addImage(this.rightCap, 3);
            this.topEdge = this.loadImage(parts[17], (byte) -60);
            tracker.addImage(this.topEdge, 4);
            this.bottomEdge = this.loadImage(parts[18], (byte) -51);
            tracker.addImage(this.bottomEdge, 5);
            this.frameLeft = this.loadImage(parts[19], (byte) 112);
            tracker.addImage(this.frameLeft, 6);
            this.frameRight = this.loadImage(parts[20], (byte) 64);
            tracker.addImage(this.frameRight, 7);
            this.frameMiddle = this.loadImage(parts[21], (byte) 77);
            tracker.addImage(this.frameMiddle, 8);
            // Blocks until every registered image has finished loading or errored. An
            // InterruptedException here is also caught and marks failure.
            tracker.waitForAll();
            this.animationSpeed = BitUtil.parseInt(parts[22], 781898000) * -1801646337;
         } catch (Exception e) {
            this.failed = true;
         }
      }

      // Once failed is set, this call and every later one draw the simpler fallback bar instead.
      if(this.failed) {
         this.drawLoadError(5682658);
      } else {
         Graphics g = ScoredItemComparator.canvas.getGraphics();
         // Component.getGraphics returns null while the canvas is not displayable. In that case
         // the method only requests a repaint and draws nothing this time.
         if(g != null) {
            try {
               int percent = LoadingProgress.progressInfo.getPercent((byte) 23);
               String label = LoadingProgress.progressInfo.getLabel((byte) 106);
               // The overlay lives in OverlayCache and is shared. It is created at canvas size on
               // first need and reused until something clears that field.
               if(OverlayCache.overlayImage == null) {
                  OverlayCache.overlayImage = ScoredItemComparator.canvas.createImage(ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
               }

               Graphics gc = OverlayCache.overlayImage.getGraphics();
               // Filling with black first wipes the previous frame's bar and label from the reused
               // overlay.
               gc.setColor(Color.BLACK);
               gc.fillRect(0, 0, -334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize);
               int left = this.frameLeft.getWidth(null);
               int right = this.frameRight.getWidth(null);
               int middle = this.frameMiddle.getWidth(null);
               int leftHeight = this.frameLeft.getHeight(null);
               int rightHeight = this.frameRight.getHeight(null);
               int middleHeight = this.frameMiddle.getHeight(null);
               // The left frame piece starts half the frame width to the left of frameX, at height
               // barY, with the centring offsets added on both axes.
               gc.drawImage(this.frameLeft, this.horizontalOffset(left, 1901630391) + -1354695359 * this.frameX - 1675310279 * this.frameWidth / 2, this.verticalOffset(leftHeight, 1838648073) + 960314125 * this.barY, null);
               // Middle tiles start just after the left piece and repeat every middle pixels up to
               // and including frameEnd. Example: frame centre 380, frame width 300, left width 10
               // and middle width 20 put tiles at 240, 260, ..., 520 and the right piece at 530.
               int frameStart = left + (-1354695359 * this.frameX - this.frameWidth * 1675310279 / 2);
               int frameEnd = this.frameWidth * 1675310279 / 2 + this.frameX * -1354695359;

               for(int x = frameStart; x <= frameEnd; x += middle) {
                  gc.drawImage(this.frameMiddle, this.horizontalOffset(left, 1876296138) + x, this.verticalOffset(middleHeight, 1884248308) + 960314125 * this.barY, null);
               }

               gc.drawImage(this.frameRight, this.horizontalOffset(right, 1311553766) + this.frameX * -1354695359 + this.frameWidth * 1675310279 / 2, this.verticalOffset(rightHeight, 1548943951) + this.barY * 960314125, null);
               int leftCapWidth = this.leftCap.getWidth(null);
               int leftCapHeight = this.leftCap.getHeight(null);
               int rightCapWidth = this.rightCap.getWidth(null);
               int rightCapHeight = this.rightCap.getHeight(null);
               int bottomHeight = this.bottomEdge.getHeight(null);
               int topWidth = this.topEdge.getWidth(null);
               int topHeight = this.topEdge.getHeight(null);
               int bottomWidth = this.bottomEdge.getWidth(null);
               int fillWidth = this.fillTile.getWidth(null);
               int emptyWidth = this.emptyTile.getWidth(null);
               // barX and barTop combine a centring offset for the whole bar with the configured
               // offsets. Every bar part below is positioned from these two values.
               int barX = this.horizontalOffset(this.barWidth * 1226939373, 1003520494) + -400867277 * this.offsetX;
               int barTop = this.verticalOffset(this.barHeight * 877873867, 497894505) + this.offsetY * -341005487;
               // Caps are centred vertically within the bar height. Example: bar height 30 and cap
               // height 20 place the cap 5 pixels below barTop.
               gc.drawImage(this.leftCap, barX, (this.barHeight * 877873867 - leftCapHeight) / 2 + barTop, null);
               // The right cap sits flush with the bar's right end, which leaves the bar width
               // minus both cap widths as the inner track.
               gc.drawImage(this.rightCap, barX + 1226939373 * this.barWidth - rightCapWidth, (this.barHeight * 877873867 - rightCapHeight) / 2 + barTop, null);
               // Built once at the inner width and full bar height. Later changes to the bar or
               // cap sizes do not resize it.
               if(this.trackBuffer == null) {
                  this.trackBuffer = ScoredItemComparator.canvas.createImage(this.barWidth * 1226939373 - leftCapWidth - rightCapWidth, 877873867 * this.barHeight);
               }

               Graphics trackGc = this.trackBuffer.getGraphics();

               int w;
               // Top and bottom edges are tiled across the inner width on the buffer's first and
               // last rows. A final tile that runs past the edge is clipped by the buffer.
               for(w = 0; w < 1226939373 * this.barWidth - leftCapWidth - rightCapWidth; w += topWidth) {
                  trackGc.drawImage(this.topEdge, w, 0, null);
               }

               for(w = 0; w < this.barWidth * 1226939373 - leftCapWidth - rightCapWidth; w += bottomWidth) {
                  trackGc.drawImage(this.bottomEdge, w, this.barHeight * 877873867 - bottomHeight, null);
               }

               // The fill width is the percent share of the inner width, truncated. Example: inner
               // width 200 at 37 percent gives 74 pixels filled and 126 empty. A result of 0 skips
               // the fill image.
               w = percent * (1226939373 * this.barWidth - leftCapWidth - rightCapWidth) / 100;
               Image tile;
               int n;
               Graphics tileGc;
               if(w > 0) {
                  // The fill is drawn into its own image, exactly w wide and as tall as the space
                  // between the edges, so scrolling tiles are clipped to the filled length and
                  // cannot spill into the empty part.
                  tile = ScoredItemComparator.canvas.createImage(w, 877873867 * this.barHeight - topHeight - bottomHeight);
                  n = tile.getWidth(null);
                  tileGc = tile.getGraphics();
                  // scrolls the fill pattern over time
                  int sharedValue = this.animationSpeed * -712904449 * StateControllerSub5.getSharedPriority(1035377113) / 10 % fillWidth;

                  // Starting one tile width before the scroll offset keeps the left edge covered.
                  // Example: fillWidth 16 and offset 5 place tiles at -11, 5, 21 and so on.
                  for(int tileX = sharedValue - fillWidth; tileX < n; tileX += fillWidth) {
                     tileGc.drawImage(this.fillTile, tileX, 0, null);
                  }

                  tileGc.dispose();
                  trackGc.drawImage(tile, 0, topHeight, null);
               }

               // xOffset keeps the fill width so the empty part starts exactly where the fill
               // ends.
               int xOffset = w;
               w = 1226939373 * this.barWidth - leftCapWidth - rightCapWidth - w;
               // At 100 percent the remaining width is 0, so no empty image is created.
               if(w > 0) {
                  tile = ScoredItemComparator.canvas.createImage(w, 877873867 * this.barHeight - topHeight - bottomHeight);
                  n = tile.getWidth(null);
                  tileGc = tile.getGraphics();

                  for(int tileX = 0; tileX < n; tileX += emptyWidth) {
                     tileGc.drawImage(this.emptyTile, tileX, 0, null);
                  }

                  tileGc.dispose();
                  trackGc.drawImage(tile, xOffset, topHeight, null);
               }

               trackGc.dispose();
               // The inner buffer is drawn just right of the left cap, so it fills the gap between
               // the two caps.
               gc.drawImage(this.trackBuffer, leftCapWidth + barX, barTop, null);
               gc.setFont(this.font);
               gc.setColor(this.textColor);
               // The label is centred on the full bar width. Its baseline sits 4 pixels below the
               // bar's middle plus the textY offset. Example: bar width 300 and label width 120
               // start the text 90 pixels after barX.
               gc.drawString(label, barX + (this.barWidth * 1226939373 - this.fontMetrics.stringWidth(label)) / 2, barTop + this.barHeight * 877873867 / 2 + 4 + this.textY * -407864721);
               gc.dispose();
               // This single drawImage is the only step in the paint path that touches the visible
               // canvas.
               g.drawImage(OverlayCache.overlayImage, 0, 0, null);
               g.dispose();
            } catch (Exception e) {
               this.failed = true;
            }

         } else {
            ScoredItemComparator.canvas.repaint();
         }
      }
   }

   // Reads a classpath resource into a fixed 5000-byte buffer and decodes it as an image
   Image loadImage(String path, byte b) throws IOException {
      // The path is resolved by the class loader of NamedNodeTable.applet. Several errors reach
      // the catch and become a bare IOException with no message: a missing resource yields a null
      // stream, whose first read throws, and a resource longer than 5000 bytes runs past dst.
      try (InputStream in = NamedNodeTable.applet.getClass().getClassLoader().getResourceAsStream(path)) {
         byte[] dst = new byte[5000];
         int count = 0;

         int value;
         while((value = in.read()) != -1) {
            dst[count++] = (byte)value;
         }

         // Toolkit decoding is asynchronous, so the returned Image may not know its size yet. This
         // is why the draw methods register each result with a MediaTracker.
         Image decoded = Toolkit.getDefaultToolkit().createImage(dst);
         Image image = decoded;
         return image;
      } catch (Exception e) {
         throw new IOException();
      }
   }

   @Override
   public void onHide() {
   }

   @Override
   public boolean isDone(long value) {
      return true;
   }

   @Override
   public void onResize(int i) {
   }

   /**
    * Repeats loadImage's read, decode and error handling without the byte argument.
    */
   Image loadImageFromResource(String path) throws IOException {
      try (InputStream in = NamedNodeTable.applet.getClass().getClassLoader().getResourceAsStream(path)) {
         byte[] dst = new byte[5000];
         int i = 0;

         int value;
         while((value = in.read()) != -1) {
            dst[i++] = (byte)value;
         }

         Image decoded = Toolkit.getDefaultToolkit().createImage(dst);
         Image image = decoded;
         return image;
      } catch (Exception e) {
         throw new IOException();
      }
   }

   @Override
   public int getProgressScale(int i) {
      return 100;
   }

   @Override
   public boolean isPaused(long j) {
      // Returns true whatever value is passed.
      return true;
   }

   @Override
   public int getProgressStep(byte b) {
      // Returns a constant 0.
      return 0;
   }

   /**
    * Fallback once failed is set. It passes the current percent and label, with primary, secondary
    * and tertiary colours indexed by client.colorIndex, to AsyncRequestLoader.drawProgressBar, so
    * progress still shows without the configured images.
    */
   void drawLoadError(int i) {
      AsyncRequestLoader.drawProgressBar(LoadingProgress.progressInfo.getPercent((byte) 74), LoadingProgress.progressInfo.getLabel((byte) 44), client.primaryColors[1257284591 * client.colorIndex], client.secondaryColors[1257284591 * client.colorIndex], client.tertiaryColors[client.colorIndex * 1257284591], -1746741953);
   }

   /**
    * Uses the same centring formula as horizontalOffset.
    */
   final int centeredOffsetX(int width) {
      return this.centerX?(ScriptHelpers.pendingCount * -334452787 - width) / 2:0;
   }

   @Override
   public void drawProgressFrame(boolean i) {
      if(!this.failed && this.font == null) {
         try {
            // 23 comma-separated layout fields: flags, offsets, sizes, font, colour, image resources, speed
            String[] parts = EntryTable.splitString(client.progressConfig, ',', 1738526254);
            // As in drawProgress, a wrong count marks failure and any exception from the indexing
            // below is caught as well.
            if(23 != parts.length) {
               this.failed = true;
            }

            this.centerX = Boolean.parseBoolean(parts[0]);
            this.centerY = Boolean.parseBoolean(parts[1]);
            this.offsetX = BitUtil.parseInt(parts[2], -151541305) * -305022213;
            this.offsetY = BitUtil.parseInt(parts[3], -27701879) * -221807183;
            this.barWidth = BitUtil.parseInt(parts[4], -1599592834) * 1218378213;
            this.barHeight = BitUtil.parseInt(parts[5], -1780703951) * 80890595;
            this.frameX = BitUtil.parseInt(parts[6], -912097250) * -1055747391;
            this.barY = BitUtil.parseInt(parts[7], -1343749754) * 632818629;
            this.frameWidth = BitUtil.parseInt(parts[8], 525806183) * -561820425;
            this.textY = BitUtil.parseInt(parts[9], -1936958445) * 1510745231;
            String fontName = parts[10];
            int fontSize = BitUtil.parseInt(parts[11], -1449042199);
            int colorValue = ObjectCategory.indexOfChar(parts[12].substring(2), 16, 299184937);
            this.font = new Font(fontName, 0, fontSize);
            this.fontMetrics = ScoredItemComparator.canvas.getFontMetrics(this.font);
            this.textColor = new Color(colorValue);
            MediaTracker tracker = new MediaTracker(ScoredItemComparator.canvas);
            this.fillTile = this.loadImage(parts[13], (byte) -53);
            tracker.addImage(this.fillTile, 0);
            this.emptyTile = this.loadImage(parts[14], (byte) -108);
            tracker.addImage(this.emptyTile, 1);
            this.leftCap = this.loadImage(parts[15], (byte) -67);
            tracker.addImage(this.leftCap, 2);
            this.rightCap = this.loadImage(parts[16], (byte) -3);
            tracker.addImage(this.rightCap, 3);
            this.topEdge = this.loadImage(parts[17], (byte) -76);
            tracker.addImage(this.topEdge, 4);
            this.bottomEdge = this.loadImage(parts[18], (byte) -68);
            tracker.addImage(this.bottomEdge, 5);
            this.frameLeft = this.loadImage(parts[19], (byte) 61);
            tracker.addImage(this.frameLeft, 6);
            this.frameRight = this.loadImage(parts[20], (byte) 0);
            tracker.addImage(this.frameRight, 7);
            this.frameMiddle = this.loadImage(parts[21], (byte) 90);
            tracker.addImage(this.frameMiddle, 8);
            // Sizes read later in this call depend on this wait having finished.
            tracker.waitForAll();
            this.animationSpeed = BitUtil.parseInt(parts[22], 558298131) * -1801646337;
         } catch (Exception e) {
            this.failed = true;
         }
      }

      if(this.failed) {
         this.drawLoadError(-2071012506);
      } else {
         // A null Graphics falls through to a repaint request further down.
         Graphics g = ScoredItemComparator.canvas.getGraphics();
         if(g != null) {
            try {
               // Percent and label are read once per call, so the fill length and the text
               // describe the same moment.
               int percent = LoadingProgress.progressInfo.getPercent((byte) 22);
               String label = LoadingProgress.progressInfo.getLabel((byte) 11);
               if(OverlayCache.overlayImage == null) {
                  OverlayCache.overlayImage = ScoredItemComparator.canvas.createImage(ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
               }

               Graphics gc = OverlayCache.overlayImage.getGraphics();
               gc.setColor(Color.BLACK);
               gc.fillRect(0, 0, -334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize);
               int left = this.frameLeft.getWidth(null);
               int right = this.frameRight.getWidth(null);
               int middle = this.frameMiddle.getWidth(null);
               int leftHeight = this.frameLeft.getHeight(null);
               int rightHeight = this.frameRight.getHeight(null);
               int middleHeight = this.frameMiddle.getHeight(null);
               gc.drawImage(this.frameLeft, this.horizontalOffset(left, 1604623128) + -1354695359 * this.frameX - 1675310279 * this.frameWidth / 2, this.verticalOffset(leftHeight, 1816761903) + 960314125 * this.barY, null);
               int frameStart = left + (-1354695359 * this.frameX - this.frameWidth * 1675310279 / 2);
               int frameEnd = this.frameWidth * 1675310279 / 2 + this.frameX * -1354695359;

               for(int x = frameStart; x <= frameEnd; x += middle) {
                  gc.drawImage(this.frameMiddle, this.horizontalOffset(left, 1132610299) + x, this.verticalOffset(middleHeight, 108907016) + 960314125 * this.barY, null);
               }

               gc.drawImage(this.frameRight, this.horizontalOffset(right, 1426998948) + this.frameX * -1354695359 + this.frameWidth * 1675310279 / 2, this.verticalOffset(rightHeight, -16784228) + this.barY * 960314125, null);
               int leftCapWidth = this.leftCap.getWidth(null);
               int leftCapHeight = this.leftCap.getHeight(null);
               int rightCapWidth = this.rightCap.getWidth(null);
               int rightCapHeight = this.rightCap.getHeight(null);
               int bottomHeight = this.bottomEdge.getHeight(null);
               int topWidth = this.topEdge.getWidth(null);
               int topHeight = this.topEdge.getHeight(null);
               int bottomWidth = this.bottomEdge.getWidth(null);
               int fillWidth = this.fillTile.getWidth(null);
               int emptyWidth = this.emptyTile.getWidth(null);
               int barX = this.horizontalOffset(this.barWidth * 1226939373, 1434943135) + -400867277 * this.offsetX;
               int barTop = this.verticalOffset(this.barHeight * 877873867, -1479593028) + this.offsetY * -341005487;
               gc.drawImage(this.leftCap, barX, (this.barHeight * 877873867 - leftCapHeight) / 2 + barTop, null);
               gc.drawImage(this.rightCap, barX + 1226939373 * this.barWidth - rightCapWidth, (this.barHeight * 877873867 - rightCapHeight) / 2 + barTop, null);
               // This buffer is shared with the other two draw methods, so its size comes from
               // whichever method painted first.
               if(this.trackBuffer == null) {
                  this.trackBuffer = ScoredItemComparator.canvas.createImage(this.barWidth * 1226939373 - leftCapWidth - rightCapWidth, 877873867 * this.barHeight);
               }

               Graphics trackGc = this.trackBuffer.getGraphics();

               int w;
               for(w = 0; w < 1226939373 * this.barWidth - leftCapWidth - rightCapWidth; w += topWidth) {
                  trackGc.drawImage(this.topEdge, w, 0, null);
               }

               for(w = 0; w < this.barWidth * 1226939373 - leftCapWidth - rightCapWidth; w += bottomWidth) {
                  trackGc.drawImage(this.bottomEdge, w, this.barHeight * 877873867 - bottomHeight, null);
               }

               // Same truncating percent split as drawProgress; e.g. 50 percent of 201 inner
               // pixels fills 100.
               w = percent * (1226939373 * this.barWidth - leftCapWidth - rightCapWidth) / 100;
               Image tile;
               int n;
               Graphics tileGc;
               if(w > 0) {
                  tile = ScoredItemComparator.canvas.createImage(w, 877873867 * this.barHeight - topHeight - bottomHeight);
                  n = tile.getWidth(null);
                  tileGc = tile.getGraphics();
                  // scrolls the fill pattern over time
                  int sharedValue = this.animationSpeed * -712904449 * StateControllerSub5.getSharedPriority(-273438860) / 10 % fillWidth;

                  // The scroll offset can be negative, since Java's % keeps the dividend's sign.
                  // Starting one tile earlier still leaves the next tile covering x = 0.
                  for(int tileX = sharedValue - fillWidth; tileX < n; tileX += fillWidth) {
                     tileGc.drawImage(this.fillTile, tileX, 0, null);
                  }

                  tileGc.dispose();
                  trackGc.drawImage(tile, 0, topHeight, null);
               }

               int xOffset = w;
               w = 1226939373 * this.barWidth - leftCapWidth - rightCapWidth - w;
               if(w > 0) {
                  tile = ScoredItemComparator.canvas.createImage(w, 877873867 * this.barHeight - topHeight - bottomHeight);
                  n = tile.getWidth(null);
                  tileGc = tile.getGraphics();

                  for(int tileX = 0; tileX < n; tileX += emptyWidth) {
                     tileGc.drawImage(this.emptyTile, tileX, 0, null);
                  }

                  tileGc.dispose();
                  trackGc.drawImage(tile, xOffset, topHeight, null);
               }

               trackGc.dispose();
               // Drawn after both caps; its left edge touches the left cap.
               gc.drawImage(this.trackBuffer, leftCapWidth + barX, barTop, null);
               gc.setFont(this.font);
               gc.setColor(this.textColor);
               gc.drawString(label, barX + (this.barWidth * 1226939373 - this.fontMetrics.stringWidth(label)) / 2, barTop + this.barHeight * 877873867 / 2 + 4 + this.textY * -407864721);
               gc.dispose();
               g.drawImage(OverlayCache.overlayImage, 0, 0, null);
               g.dispose();
            } catch (Exception e) {
               this.failed = true;
            }

         } else {
            ScoredItemComparator.canvas.repaint();
         }
      }
   }

   @Override
   public int getProgressMax() {
      return 100;
   }

   /**
    * Repeats loadImage's 5000-byte read and decode, with the same IOException on any failure.
    */
   Image loadImageBytes(String path) throws IOException {
      try (InputStream in = NamedNodeTable.applet.getClass().getClassLoader().getResourceAsStream(path)) {
         byte[] dst = new byte[5000];
         int count = 0;

         int value;
         while((value = in.read()) != -1) {
            dst[count++] = (byte)value;
         }

         Image decoded = Toolkit.getDefaultToolkit().createImage(dst);
         Image image = decoded;
         return image;
      } catch (Exception e) {
         throw new IOException();
      }
   }

   /**
    * Repeats loadImage's read, decode and error handling.
    */
   Image loadImageStream(String path) throws IOException {
      try (InputStream in = NamedNodeTable.applet.getClass().getClassLoader().getResourceAsStream(path)) {
         byte[] dst = new byte[5000];
         int count = 0;

         int value;
         while((value = in.read()) != -1) {
            dst[count++] = (byte)value;
         }

         Image decoded = Toolkit.getDefaultToolkit().createImage(dst);
         Image image = decoded;
         return image;
      } catch (Exception e) {
         throw new IOException();
      }
   }

   /**
    * Uses the same centring formula as the two-argument verticalOffset.
    */
   final int verticalOffset(int height) {
      return this.centerY ? (-322515687 * Direction.maxSize - height) / 2 : 0;
   }

   /**
    * Draws the same fallback bar as drawLoadError, from the current percent and label and the
    * colour set chosen by client.colorIndex.
    */
   void drawStatusText() {
      AsyncRequestLoader.drawProgressBar(LoadingProgress.progressInfo.getPercent((byte) 24), LoadingProgress.progressInfo.getLabel((byte) 79), client.primaryColors[1257284591 * client.colorIndex], client.secondaryColors[1257284591 * client.colorIndex], client.tertiaryColors[client.colorIndex * 1257284591], -1746741953);
   }

   /**
    * Same fallback drawing as drawLoadError and drawStatusText.
    */
   void drawStatusTextAlt() {
      AsyncRequestLoader.drawProgressBar(LoadingProgress.progressInfo.getPercent((byte) 58), LoadingProgress.progressInfo.getLabel((byte) 11), client.primaryColors[1257284591 * client.colorIndex], client.secondaryColors[1257284591 * client.colorIndex], client.tertiaryColors[client.colorIndex * 1257284591], -1746741953);
   }

   @Override
   public void onIdle() {
   }

   /**
    * onFinish, onComplete and onReset all drop the progress bar's cached image and font.
    */
   @Override
   public void onFinish(byte i) {
      AppletClientBase.clearOverlayCache();
   }

   @Override
   public void onComplete() {
      AppletClientBase.clearOverlayCache();
   }

   @Override
   public void onReset() {
      AppletClientBase.clearOverlayCache();
   }

   /**
    * Leaves every field at its default. The layout is filled in lazily by the first draw call.
    */
   ProgressBarRenderer() {
   }

   @Override
   public int getProgressMin() {
      // Returns a constant 0; with getProgressMax this spans 0 to 100.
      return 0;
   }

   @Override
   public boolean isAborted(long j) {
      // Returns true whatever value is passed.
      return true;
   }

   @Override
   public void drawProgressBar(boolean i) {
      if(!this.failed && this.font == null) {
         try {
            // 23 comma-separated layout fields: flags, offsets, sizes, font, colour, image resources, speed
            String[] parts = EntryTable.splitString(client.progressConfig, ',', 1738526254);
            // Same count check as the other draw methods; failure also comes from an exception in
            // the indexing that follows.
            if(23 != parts.length) {
               this.failed = true;
            }

            this.centerX = Boolean.parseBoolean(parts[0]);
            this.centerY = Boolean.parseBoolean(parts[1]);
            this.offsetX = BitUtil.parseInt(parts[2], 237060625) * -305022213;
            this.offsetY = BitUtil.parseInt(parts[3], -1310937686) * -221807183;
            this.barWidth = BitUtil.parseInt(parts[4], -976101085) * 1218378213;
            this.barHeight = BitUtil.parseInt(parts[5], -1046494410) * 80890595;
            this.frameX = BitUtil.parseInt(parts[6], -220883250) * -1055747391;
            this.barY = BitUtil.parseInt(parts[7], -1041508921) * 632818629;
            this.frameWidth = BitUtil.parseInt(parts[8], 1355997708) * -561820425;
            this.textY = BitUtil.parseInt(parts[9], -117542053) * 1510745231;
            String fontName = parts[10];
            int fontSize = BitUtil.parseInt(parts[11], 96357741);
            int colorValue = ObjectCategory.indexOfChar(parts[12].substring(2), 16, -206404864);
            this.font = new Font(fontName, 0, fontSize);
            this.fontMetrics = ScoredItemComparator.canvas.getFontMetrics(this.font);
            this.textColor = new Color(colorValue);
            MediaTracker tracker = new MediaTracker(ScoredItemComparator.canvas);
            this.fillTile = this.loadImage(parts[13], (byte) 103);
            tracker.addImage(this.fillTile, 0);
            this.emptyTile = this.loadImage(parts[14], (byte) 65);
            tracker.addImage(this.emptyTile, 1);
            this.leftCap = this.loadImage(parts[15], (byte) -13);
            tracker.addImage(this.leftCap, 2);
            this.rightCap = this.loadImage(parts[16], (byte) 75);
            tracker.addImage(this.rightCap, 3);
            this.topEdge = this.loadImage(parts[17], (byte) -101);
            tracker.addImage(this.topEdge, 4);
            this.bottomEdge = this.loadImage(parts[18], (byte) -70);
            tracker.addImage(this.bottomEdge, 5);
            this.frameLeft = this.loadImage(parts[19], (byte) -95);
            tracker.addImage(this.frameLeft, 6);
            this.frameRight = this.loadImage(parts[20], (byte) 50);
            tracker.addImage(this.frameRight, 7);
            this.frameMiddle = this.loadImage(parts[21], (byte) -104);
            tracker.addImage(this.frameMiddle, 8);
            tracker.waitForAll();
            this.animationSpeed = BitUtil.parseInt(parts[22], 978980829) * -1801646337;
         } catch (Exception e) {
            this.failed = true;
         }
      }

      if(this.failed) {
         this.drawLoadError(-1816346700);
      } else {
         Graphics g = ScoredItemComparator.canvas.getGraphics();
         // Without a Graphics only a repaint is requested, and failed is left untouched.
         if(g != null) {
            try {
               int percent = LoadingProgress.progressInfo.getPercent((byte) 124);
               String label = LoadingProgress.progressInfo.getLabel((byte) 74);
               if(OverlayCache.overlayImage == null) {
                  OverlayCache.overlayImage = ScoredItemComparator.canvas.createImage(ScriptHelpers.pendingCount * -334452787, -322515687 * Direction.maxSize);
               }

               Graphics gc = OverlayCache.overlayImage.getGraphics();
               gc.setColor(Color.BLACK);
               gc.fillRect(0, 0, -334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize);
               int left = this.frameLeft.getWidth(null);
               int right = this.frameRight.getWidth(null);
               int middle = this.frameMiddle.getWidth(null);
               int leftHeight = this.frameLeft.getHeight(null);
               int rightHeight = this.frameRight.getHeight(null);
               int middleHeight = this.frameMiddle.getHeight(null);
               gc.drawImage(this.frameLeft, this.horizontalOffset(left, 928723741) + -1354695359 * this.frameX - 1675310279 * this.frameWidth / 2, this.verticalOffset(leftHeight, 1961063790) + 960314125 * this.barY, null);
               int frameStart = left + (-1354695359 * this.frameX - this.frameWidth * 1675310279 / 2);
               int frameEnd = this.frameWidth * 1675310279 / 2 + this.frameX * -1354695359;

               for(int x = frameStart; x <= frameEnd; x += middle) {
                  gc.drawImage(this.frameMiddle, this.horizontalOffset(left, 1887004576) + x, this.verticalOffset(middleHeight, -549802915) + 960314125 * this.barY, null);
               }

               gc.drawImage(this.frameRight, this.horizontalOffset(right, 751394675) + this.frameX * -1354695359 + this.frameWidth * 1675310279 / 2, this.verticalOffset(rightHeight, 822170547) + this.barY * 960314125, null);
               int leftCapWidth = this.leftCap.getWidth(null);
               int leftCapHeight = this.leftCap.getHeight(null);
               int rightCapWidth = this.rightCap.getWidth(null);
               int rightCapHeight = this.rightCap.getHeight(null);
               int bottomHeight = this.bottomEdge.getHeight(null);
               int topWidth = this.topEdge.getWidth(null);
               int topHeight = this.topEdge.getHeight(null);
               int bottomWidth = this.bottomEdge.getWidth(null);
               int fillWidth = this.fillTile.getWidth(null);
               int emptyWidth = this.emptyTile.getWidth(null);
               int barX = this.horizontalOffset(this.barWidth * 1226939373, 1265221185) + -400867277 * this.offsetX;
               int barTop = this.verticalOffset(this.barHeight * 877873867, 1355170180) + this.offsetY * -341005487;
               gc.drawImage(this.leftCap, barX, (this.barHeight * 877873867 - leftCapHeight) / 2 + barTop, null);
               gc.drawImage(this.rightCap, barX + 1226939373 * this.barWidth - rightCapWidth, (this.barHeight * 877873867 - rightCapHeight) / 2 + barTop, null);
               // Reused across calls and shared by all three draw methods.
               if(this.trackBuffer == null) {
                  this.trackBuffer = ScoredItemComparator.canvas.createImage(this.barWidth * 1226939373 - leftCapWidth - rightCapWidth, 877873867 * this.barHeight);
               }

               Graphics trackGc = this.trackBuffer.getGraphics();

               int w;
               for(w = 0; w < 1226939373 * this.barWidth - leftCapWidth - rightCapWidth; w += topWidth) {
                  trackGc.drawImage(this.topEdge, w, 0, null);
               }

               for(w = 0; w < this.barWidth * 1226939373 - leftCapWidth - rightCapWidth; w += bottomWidth) {
                  trackGc.drawImage(this.bottomEdge, w, this.barHeight * 877873867 - bottomHeight, null);
               }

               // The inner width here must equal the one used for trackBuffer, or the fill and
               // empty parts would not line up with it.
               w = percent * (1226939373 * this.barWidth - leftCapWidth - rightCapWidth) / 100;
               Image tile;
               int n;
               Graphics tileGc;
               if(w > 0) {
                  tile = ScoredItemComparator.canvas.createImage(w, 877873867 * this.barHeight - topHeight - bottomHeight);
                  n = tile.getWidth(null);
                  tileGc = tile.getGraphics();
                  // scrolls the fill pattern over time
                  int sharedValue = this.animationSpeed * -712904449 * StateControllerSub5.getSharedPriority(-1063894688) / 10 % fillWidth;

                  // Each fill tile is fillWidth apart; the tile image clips whatever extends past
                  // the filled width n.
                  for(int tileX = sharedValue - fillWidth; tileX < n; tileX += fillWidth) {
                     tileGc.drawImage(this.fillTile, tileX, 0, null);
                  }

                  tileGc.dispose();
                  trackGc.drawImage(tile, 0, topHeight, null);
               }

               int xOffset = w;
               // The empty part takes whatever the fill left over, so fill plus empty always
               // equals the inner width.
               w = 1226939373 * this.barWidth - leftCapWidth - rightCapWidth - w;
               if(w > 0) {
                  tile = ScoredItemComparator.canvas.createImage(w, 877873867 * this.barHeight - topHeight - bottomHeight);
                  n = tile.getWidth(null);
                  tileGc = tile.getGraphics();

                  for(int tileX = 0; tileX < n; tileX += emptyWidth) {
                     tileGc.drawImage(this.emptyTile, tileX, 0, null);
                  }

                  tileGc.dispose();
                  trackGc.drawImage(tile, xOffset, topHeight, null);
               }

               trackGc.dispose();
               gc.drawImage(this.trackBuffer, leftCapWidth + barX, barTop, null);
               gc.setFont(this.font);
               gc.setColor(this.textColor);
               // The text is drawn last so it sits on top of both the fill and the empty tiles.
               gc.drawString(label, barX + (this.barWidth * 1226939373 - this.fontMetrics.stringWidth(label)) / 2, barTop + this.barHeight * 877873867 / 2 + 4 + this.textY * -407864721);
               gc.dispose();
               g.drawImage(OverlayCache.overlayImage, 0, 0, null);
               g.dispose();
            } catch (Exception e) {
               this.failed = true;
            }

         } else {
            ScoredItemComparator.canvas.repaint();
         }
      }
   }

   @Override
   public int getProgressRange() {
      return 100;
   }

   /**
    * Reuses a RenderResult from the shared pool when one is available, otherwise allocates a new
    * one, and sets its flag either way. Locking the pool makes the isEmpty check and the pop one
    * step with respect to other code that locks the same pool.
    */
   public static RenderResult obtainPooledNode(boolean flag, byte b) {
      synchronized(RenderResult.pool) {
         // Only flag is set here, so a reused node carries over any other fields from its previous
         // use.
         RenderResult node = RenderResult.pool.isEmpty() ? new RenderResult() : (RenderResult)RenderResult.pool.pop();
         node.flag = flag;
         RenderResult renderResult = node;
         return renderResult;
      }
   }

   /**
    * Casts the state's active entity to ScaledScriptEntity and pushes its scaled sizeScale onto
    * the int stack. If the active entity is another type, the cast throws ClassCastException.
    */
   static final void pushLocalInt(ScriptState state, int value) {
      ScaledScriptEntity entity = (ScaledScriptEntity)state.activeEntity;
      // intStackSize is advanced before indexing, and the value goes into the slot one below the
      // resulting scaled size.
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1873554277 * entity.sizeScale;
   }

   /**
    * Builds coloured quantity text in three bands, each using a colour taken from a different
    * definition field. Under 100000 the full amount is shown. Under 10000000 it shows thousands
    * plus the thousands label; otherwise millions plus the millions label. Example: 250000 gives
    * 250 with the thousands label, 15000000 gives 15 with the millions label, and 99999 stays
    * whole. Negative amounts fall in the first band.
    */
   static String formatQuantity(int amount, Language language, ScenicDefinition definition, byte b) {
      return amount < 100000 ? ColorUtil.toColTag(-89538873 * definition.fogColor, -826367996) + amount + ItemDefinition.quantitySuffix : (amount < 10000000 ? ColorUtil.toColTag(-838293811 * definition.lightness, -948678046) + amount / 1000 + ChatPropertySet.thousandsLabel.format(language, 358090118) + ItemDefinition.quantitySuffix : ColorUtil.toColTag(678703673 * definition.mapIconId, -2050484968) + amount / 1000000 + ChatPropertySet.millionsLabel.format(language, -199287623) + ItemDefinition.quantitySuffix);
   }

   /**
    * Acts only when the signature ends in 'Y' (char 89). It pops a count, then that many ints. The
    * result is null for an empty signature or any other last character, with nothing popped. A
    * count of 0 or less is popped but also yields null.
    */
   static final int[] popIntArray(String signature, ScriptState state, int b) {
      int[] result = null;
      if(signature.length() > 0 && signature.charAt(signature.length() - 1) == 89) {
         int count = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
         if(count > 0) {
            result = new int[count];

            // Filling from the last index undoes the stack order. Example: pushes 7, 8, 9 followed
            // by count 3 yield [7, 8, 9].
            while(count-- > 0) {
               result[count] = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
            }
         }
      }

      return result;
   }
}
