/**
 * Wraps a Texture2D as a sprite drawn through the renderer. In HARDWARE mode the draw methods load
 * the renderer's shared SpriteProgram with texture, blend, a clip-space transform and a texture
 * transform, then call draw or drawMasked. In other modes they pass rectangles or parallelograms
 * to the renderer's software renderer. Constructors create or adopt the texture and record whether
 * its real size matches the logical width and height and whether it may repeat, which decides how
 * area fills tile. Insets set by the drawLine methods pad the image inside a larger box and shift
 * or shrink what is drawn. Screen-copy methods read renderer pixels, alter their alpha and upload
 * them through uploadPixels.
 */
public class HardwareSprite extends AbstractRasterizer {
   /**
    * Texture holding the image; every draw path samples it and every pixel upload writes into it.
    * Its real size may exceed width and height, which is why texture coordinates go through getU
    * and getV.
    */
   Texture2D sourceTexture;
   HardwareRenderer renderer;
   /**
    * Logical image size in pixels, excluding insets; the padded sizes come from getWidth, getDepth
    * and getHeight.
    */
   int width;
   int height;
   /**
    * Surface 0 of the render texture when the first constructor ran with renderTarget set; every
    * other constructor leaves it null, so the getters that return it yield null for those sprites.
    */
   ColorBuffer textureView;
   /**
    * Transparent padding in pixels on each side of the image. Draw methods offset the image by
    * insetLeft and insetTop, and tiling steps by the padded size so the padding becomes a gap
    * between copies.
    */
   int insetTop = 0;
   int insetLeft = 0;
   int insetRight = 0;
   int insetBottom = 0;
   /**
    * True when the texture's allocated width is not the logical width. Repeating is then ruled out
    * on that axis, because a wrap would repeat the whole texture rather than just the image.
    */
   boolean widthDiffers;
   boolean heightDiffers;
   /**
    * Per-axis permission for the sampler to wrap: set only when the texture size matches the
    * logical size on that axis and the texture reports canRepeat. The area fills combine these
    * with zero insets to decide between wrapping quads and separate tiles.
    */
   boolean tileHorizontal;
   boolean tileVertical;
   /**
    * Cached "any inset is non-zero" flag, recomputed by every drawLine setter so draw methods can
    * skip the inset arithmetic when all four are zero.
    */
   boolean hasInsets = false;

   /**
    * Allocates a new texture of the given size. With renderTarget it creates a render texture and
    * keeps surface 0 as textureView so the sprite can be drawn into; otherwise it creates a plain
    * texture. hasAlpha picks the IconCategory passed to the renderer.
    */
   HardwareSprite(HardwareRenderer renderer, int width, int height, boolean hasAlpha, boolean renderTarget) {
      this.renderer = renderer;
      this.width = width;
      this.height = height;
      if(renderTarget) {
         RenderTexture renderTexture = renderer.createRenderTexture(hasAlpha?IconCategory.ALPHA:IconCategory.BETA, ClipboardMode.BYTE, width, height);
         // Only this branch sets textureView, so the getters that return it are non-null only for
         // sprites built as render targets.
         this.textureView = renderTexture.getSurface(0);
         this.sourceTexture = renderTexture;
      } else {
         this.sourceTexture = renderer.createTexture(hasAlpha?IconCategory.ALPHA:IconCategory.BETA, ClipboardMode.BYTE, width, height);
         this.textureView = null;
      }

      // The renderer may allocate a texture whose size differs from the request, so the comparison
      // uses the texture's own reported width and height rather than assuming they equal the
      // arguments.
      this.widthDiffers = this.sourceTexture.getWidth() != width;
      this.heightDiffers = this.sourceTexture.getHeight() != height;
      // Repeat is allowed on an axis only if no extra texels follow the image there. With a wider
      // texture, the wrap period would be the texture width and copies would not abut.
      this.tileHorizontal = !this.widthDiffers && this.sourceTexture.canRepeat();
      this.tileVertical = !this.heightDiffers && this.sourceTexture.canRepeat();
      // Clamping keeps edge samples from wrapping in from the opposite side on an axis that
      // cannot repeat. An axis the flags above allow to repeat is left wrapping for tiling.
      this.sourceTexture.setClamp(!this.tileHorizontal, !this.tileVertical);
   }

   /**
    * Returns the logical width with no insets, unlike getWidth and getDepth.
    */
   @Override
   public int getClipTop() {
      return this.width;
   }

   @Override
   public void drawSpriteWithSource(int x, int y, SessionState mask, int maskX, int maskY) {
      // Runs before the shared program is touched, in the same order as every other hardware path
      // in this class.
      this.renderer.prepareDraw();
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(1, -1);
      // After this shift, x and y are the image's top-left corner, and the mask offset below is
      // measured from this shifted corner.
      x += this.insetLeft;
      y += this.insetTop;
      float viewportWidth = this.renderer.getTarget(-2046291997).getWidth();
      float viewportHeight = this.renderer.getTarget(-967459971).getHeight();
      // Clip space spans 2 units across the viewport, so a pixel length L becomes L * 2 /
      // viewportSize. For a 64-pixel-wide sprite in an 800-pixel target, the x scale is 128 / 800
      // = 0.16.
      program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
      // Translation column of the matrix: pixel position to clip space via p * 2 / size - 1. With
      // x = 100, offset 0 and width 800: 200 / 800 - 1 = -0.75. A quad vertex at 0 then lands on
      // pixel x, and one at 1 lands on x + width.
      program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
      program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
      // Fixed depth at the near end of clip space for every quad this class draws.
      program.transform.values[14] = -1.0F;
      // Limits sampling to the logical width and height in texture coordinates. When the texture
      // is larger than the image, this keeps the extra texels out of the draw.
      program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      // The cast assumes the mask came from the hardware path. A session state of another class
      // throws ClassCastException here, after the program has already been partly configured.
      Texture2D maskTexture = ((HardwareSessionState)mask).texture;
      program.maskTexture = maskTexture;
      // The mask is read over the same pixel size as the sprite, converted to the mask texture's
      // coordinates.
      program.maskTransform.setScale(maskTexture.getU(this.width), maskTexture.getV(this.height), 1.0F, 1.0F);
      // Mask offset is the sprite's position relative to the mask origin. For example, x = 110 and
      // maskX = 100 sample the mask starting 10 pixels in, as getU(10).
      program.maskTransform.values[12] = maskTexture.getU(x - maskX);
      program.maskTransform.values[13] = maskTexture.getV(y - maskY);
      program.drawMasked();
   }

   /**
    * Adopts an existing texture with a caller-chosen logical size. Unlike the other two allocating
    * constructors, it does not call setClamp, so the texture keeps whatever wrap setting it
    * already had.
    */
   HardwareSprite(HardwareRenderer renderer, Texture2D texture, int width, int height) {
      this.renderer = renderer;
      this.width = width;
      this.height = height;
      this.sourceTexture = texture;
      this.textureView = null;
      this.widthDiffers = this.sourceTexture.getWidth() != width;
      this.heightDiffers = this.sourceTexture.getHeight() != height;
      this.tileHorizontal = !this.widthDiffers && this.sourceTexture.canRepeat();
      this.tileVertical = !this.heightDiffers && this.sourceTexture.canRepeat();
   }

   /**
    * Logical size equals the texture size, so widthDiffers and heightDiffers are false, and repeat
    * depends only on canRepeat.
    */
   HardwareSprite(HardwareRenderer renderer, Texture2D texture) {
      this(renderer, texture, texture.getWidth(), texture.getHeight());
   }

   /**
    * Returns the logical height.
    */
   @Override
   public int getSpriteCount() {
      return this.height;
   }

   @Override
   public void drawLineA(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      // Must follow the four assignments, so the flag describes the new insets; draw methods test
      // only this flag before applying inset math.
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   /**
    * Copies the insets out in the order left, top, right, bottom. The array must hold at least
    * four elements, or an ArrayIndexOutOfBoundsException is thrown after the earlier slots are
    * written.
    */
   @Override
   public void readPixels(int[] insets) {
      insets[0] = this.insetLeft;
      insets[1] = this.insetTop;
      insets[2] = this.insetRight;
      insets[3] = this.insetBottom;
   }

   @Override
   public int getOriginX() {
      return this.width;
   }

   @Override
   public int getDepth() {
      return this.width + this.insetLeft + this.insetRight;
   }

   /**
    * Copies a copyWidth by copyHeight block of screen pixels from (screenX, screenY) into the
    * texture at (x, y), forcing every copied pixel opaque. A null read leaves the texture
    * untouched.
    */
   @Override
   public void drawBarD(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
      int[] pixels = this.renderer.readPixels(screenX, screenY, copyWidth, copyHeight);
      if(pixels != null) {
         for(int index = 0; index < pixels.length; ++index) {
            // Sets the top byte to 0xff and keeps the colour bits, e.g. 0x00336699 becomes
            // 0xff336699, so the copied block draws opaque whatever alpha the read-back held.
            pixels[index] |= 0xff000000;
         }

         // Rows are packed with no gap in the read-back array, so the offset is 0 and the scan
         // width equals copyWidth.
         this.uploadPixels(x, y, copyWidth, copyHeight, pixels, 0, copyWidth);
      }
   }

   @Override
   void drawFadedRectTinted(int x, int y, int drawWidth, int drawHeight, int blendMode, int color, int compositeMode, int reserved) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         if(this.hasInsets) {
            // Integer scaling from padded to image size. With width 60 and insets 2 and 2,
            // getDepth is 64, so drawWidth 128 becomes 128 * 60 / 64 = 120. Division truncates, so
            // odd sizes lose a fraction of a pixel.
            drawWidth = drawWidth * this.width / this.getDepth();
            drawHeight = drawHeight * this.height / this.getHeight();
            // Offset uses the already scaled drawWidth, so it equals the inset in scaled pixels.
            // Continuing the example, 2 * 120 / 60 = 4 pixels.
            x += this.insetLeft * drawWidth / this.width;
            y += this.insetTop * drawHeight / this.height;
         }

         // Texture coordinates run from getU(0) to getU(width), matching the hardware path's
         // texture transform, so only the logical image is sampled.
         this.renderer.softwareRenderer.drawRect(x, y, x + drawWidth, y + drawHeight, this.sourceTexture.getU(0.0F), this.sourceTexture.getV(0.0F), this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         // Composite mode is set on the renderer before the program is loaded, as in every
         // hardware draw that takes a compositeMode.
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         if(this.hasInsets) {
            // Same inset scaling as the software branch, so both modes place the image identically
            // for the same arguments.
            drawWidth = drawWidth * this.width / this.getDepth();
            drawHeight = drawHeight * this.height / this.getHeight();
            x += this.insetLeft * drawWidth / this.width;
            y += this.insetTop * drawHeight / this.height;
         }

         float viewportWidth = this.renderer.getTarget(96901706).getWidth();
         float viewportHeight = this.renderer.getTarget(834287877).getHeight();
         // Scales by the requested drawWidth and drawHeight, not the sprite size, so this
         // stretches the image. The texture transform below still covers exactly the logical
         // image.
         program.transform.setScale(drawWidth * 2.0F / viewportWidth, drawHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   public ColorBuffer getSpriteSheet() {
      return this.textureView;
   }

   /**
    * Builds the texture from a pixel array, starting at offset with scanWidth ints per row, then
    * applies the same repeat and clamp rules as the allocating constructor.
    */
   HardwareSprite(HardwareRenderer renderer, int width, int height, int[] pixels, int offset, int scanWidth) {
      this.renderer = renderer;
      this.width = width;
      this.height = height;
      this.textureView = null;
      this.sourceTexture = renderer.createTextureFromPixels(width, height, false, pixels, offset, scanWidth);
      this.widthDiffers = this.sourceTexture.getWidth() != width;
      this.heightDiffers = this.sourceTexture.getHeight() != height;
      this.tileHorizontal = !this.widthDiffers && this.sourceTexture.canRepeat();
      this.tileVertical = !this.heightDiffers && this.sourceTexture.canRepeat();
      // Clamping is applied here as in the first constructor, so edges of an axis that cannot
      // repeat do not bleed from the opposite side.
      this.sourceTexture.setClamp(!this.tileHorizontal, !this.tileVertical);
   }

   @Override
   public void drawPixelLine(int x, int y, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         x += this.insetLeft;
         y += this.insetTop;
         // Right and bottom edges are given as absolute coordinates, x + width and y + height, not
         // as sizes.
         this.renderer.softwareRenderer.drawRect(x, y, x + this.width, y + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         x += this.insetLeft;
         y += this.insetTop;
         float viewportWidth = this.renderer.getTarget(-248766937).getWidth();
         float viewportHeight = this.renderer.getTarget(1630263644).getHeight();
         // Unscaled draw: the quad size is the logical image size, converted to clip units as in
         // the other draws.
         program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   void drawTexturedQuadFull(float x1, float y1, float x2, float y2, float x3, float y3, int blendMode, int color, int compositeMode, int reserved) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         // The fourth corner completes the parallelogram. For corners (0,0), (10,0) and (0,5) it
         // is (10,5). Each corner is paired with its texture coordinate, from (0,0) up to
         // (getMaxU, getMaxV).
         this.renderer.softwareRenderer.drawParallelogram(x1, y1, x2, y2, x3, y3, x2 + x3 - x1, y2 + y3 - y1, 0.0F, 0.0F, this.sourceTexture.getMaxU(), 0.0F, 0.0F, this.sourceTexture.getMaxV(), this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         if(this.hasInsets) {
            // move the corners inwards so the insets stay transparent
            float fullWidth = this.getDepth();
            float fullHeight = this.getHeight();
            // The three corners describe the padded box, so each edge vector is divided by the
            // padded size to give the screen step per padded pixel. For x1 = 0, x2 = 128 and depth
            // 64, acrossX is 2.
            float acrossX = (x2 - x1) / fullWidth;
            float acrossY = (y2 - y1) / fullWidth;
            float downX = (x3 - x1) / fullHeight;
            float downY = (y3 - y1) / fullHeight;
            // Multiplying a per-pixel step by an inset gives how far that edge moves along the
            // sprite's own axes, so the insets rotate and shear with the parallelogram.
            float topX = downX * this.insetTop;
            float topY = downY * this.insetTop;
            float leftX = acrossX * this.insetLeft;
            float leftY = acrossY * this.insetLeft;
            float rightX = -acrossX * this.insetRight;
            float rightY = -acrossY * this.insetRight;
            float bottomX = -downX * this.insetBottom;
            float bottomY = -downY * this.insetBottom;
            // The top-left corner moves in by the left and top insets. With acrossX 2 and
            // insetLeft 2, it shifts 4 screen units along the top edge.
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            // The top-right corner moves back by the right inset and down by the top inset.
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            // The bottom-left corner moves right by the left inset and up by the bottom inset; the
            // implied fourth corner follows from these three.
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
         }

         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         float viewportWidth = this.renderer.getTarget(143016093).getWidth();
         float viewportHeight = this.renderer.getTarget(-2091583284).getHeight();
         // Indices 12 to 14 carry the translation, so 0/1 and 4/5 hold the images of the quad's x
         // and y axes. Starting from identity keeps every other element neutral.
         program.transform.setIdentity();
         // The top edge vector in clip units becomes the quad's x axis, and the left edge vector
         // below becomes its y axis, so a unit quad turns into the parallelogram.
         program.transform.values[0] = (x2 - x1) * 2.0F / viewportWidth;
         program.transform.values[1] = (y2 - y1) * 2.0F / viewportHeight;
         program.transform.values[4] = (x3 - x1) * 2.0F / viewportWidth;
         program.transform.values[5] = (y3 - y1) * 2.0F / viewportHeight;
         // Translation places the quad's origin on the top-left corner, converted to clip space
         // like the rectangle draws.
         program.transform.values[12] = (x1 + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y1 + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   void drawPixelRunWide(int x, int y, int drawWidth, int drawHeight, int blendMode, int color, int compositeMode, int reserved) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         if(this.hasInsets) {
            // Example with height 40 and insets top 5 and bottom 5: getHeight is 50, so drawHeight
            // 100 becomes 80, and y moves by 5 * 80 / 40 = 10.
            drawWidth = drawWidth * this.width / this.getDepth();
            drawHeight = drawHeight * this.height / this.getHeight();
            x += this.insetLeft * drawWidth / this.width;
            y += this.insetTop * drawHeight / this.height;
         }

         // Texture coordinates end at getU(width) and getV(height), so a texture larger than the
         // image contributes only its top-left logical region.
         this.renderer.softwareRenderer.drawRect(x, y, x + drawWidth, y + drawHeight, this.sourceTexture.getU(0.0F), this.sourceTexture.getV(0.0F), this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         if(this.hasInsets) {
            // The size is rescaled before the offset, because the offset formula divides the new
            // drawWidth by width.
            drawWidth = drawWidth * this.width / this.getDepth();
            drawHeight = drawHeight * this.height / this.getHeight();
            x += this.insetLeft * drawWidth / this.width;
            y += this.insetTop * drawHeight / this.height;
         }

         float viewportWidth = this.renderer.getTarget(-38203460).getWidth();
         float viewportHeight = this.renderer.getTarget(-2011812017).getHeight();
         // Clip-space size from the possibly reduced drawWidth and drawHeight, so with insets the
         // quad is smaller than the requested box.
         program.transform.setScale(drawWidth * 2.0F / viewportWidth, drawHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   public void drawSpriteWithSourceB(int x, int y, SessionState mask, int maskX, int maskY) {
      this.renderer.prepareDraw();
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(1, -1);
      // The insets shift both the quad and the mask lookup, because the mask offset below is taken
      // from these adjusted coordinates.
      x += this.insetLeft;
      y += this.insetTop;
      float viewportWidth = this.renderer.getTarget(-350728740).getWidth();
      float viewportHeight = this.renderer.getTarget(-683867016).getHeight();
      program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
      program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
      program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
      program.transform.values[14] = -1.0F;
      program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      Texture2D maskTexture = ((HardwareSessionState)mask).texture;
      program.maskTexture = maskTexture;
      // Mask sampling spans the sprite's logical size, so mask texels map one to one onto sprite
      // pixels when the mask texture's scale matches.
      program.maskTransform.setScale(maskTexture.getU(this.width), maskTexture.getV(this.height), 1.0F, 1.0F);
      program.maskTransform.values[12] = maskTexture.getU(x - maskX);
      program.maskTransform.values[13] = maskTexture.getV(y - maskY);
      program.drawMasked();
   }

   @Override
   public void drawPixelLineB(int x, int y, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         x += this.insetLeft;
         y += this.insetTop;
         // The software path samples from 0 to the texture's maximum coordinates rather than using
         // getU(width), then draws at the logical size.
         this.renderer.softwareRenderer.drawRect(x, y, x + this.width, y + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         x += this.insetLeft;
         y += this.insetTop;
         float viewportWidth = this.renderer.getTarget(-2047336105).getWidth();
         float viewportHeight = this.renderer.getTarget(2074908725).getHeight();
         // The quad covers exactly the logical image size, so no stretching happens in this
         // method.
         program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   void drawTexturedTriangleClipped(float x1, float y1, float x2, float y2, float x3, float y3, int reserved, SessionState mask, int maskX, int maskY) {
      this.renderer.prepareDraw();
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      // Blend arguments are fixed for masked draws and are not passed in by the caller.
      program.setBlend(1, -1);
      float viewportWidth = this.renderer.getTarget(-1654872262).getWidth();
      float viewportHeight = this.renderer.getTarget(-1614203566).getHeight();
      program.transform.setIdentity();
      if(this.hasInsets) {
         // Ratio of image size to padded size. With width 60 and depth 64, scaleX is 0.9375; both
         // edge vectors and the origin are multiplied by these ratios.
         float scaleX = (float)this.width / this.getDepth();
         float scaleY = (float)this.height / this.getHeight();
         program.transform.values[0] = (x2 - x1) * scaleX;
         program.transform.values[1] = (y2 - y1) * scaleX;
         program.transform.values[4] = (x3 - x1) * scaleY;
         program.transform.values[5] = (y3 - y1) * scaleY;
         // Origin in pixels after the inset shift and scaling. For x1 = 10 and insetLeft 2 with
         // scaleX 0.9375, this gives 12 * 0.9375 = 11.25, plus the renderer's pixel offset.
         program.transform.values[12] = (x1 + this.insetLeft) * scaleX + this.renderer.getPixelOffset();
         program.transform.values[13] = (y1 + this.insetTop) * scaleY + this.renderer.getPixelOffset();
      } else {
         // Without insets the corners are used directly: edge vectors in pixels and origin at (x1,
         // y1) plus the pixel offset.
         program.transform.values[0] = x2 - x1;
         program.transform.values[1] = y2 - y1;
         program.transform.values[4] = x3 - x1;
         program.transform.values[5] = y3 - y1;
         program.transform.values[12] = x1 + this.renderer.getPixelOffset();
         program.transform.values[13] = y1 + this.renderer.getPixelOffset();
      }

      // pixel space to clip space
      Matrix4 projection = this.renderer.tempMatrix;
      projection.setIdentity();
      // Scale 2 / size and shift -1 map pixel 0 to -1 and pixel size to +1. Depth is fixed at -1
      // like the other draws.
      projection.elements[0] = 2.0F / viewportWidth;
      projection.elements[5] = 2.0F / viewportHeight;
      projection.elements[12] = -1.0F;
      projection.elements[13] = -1.0F;
      projection.elements[14] = -1.0F;
      // Combines the pixel-space transform with the projection, so program.transform ends up
      // mapping the quad to clip space.
      program.transform.multiply(projection);
      // Texture sampling still covers the logical image only; insets affect geometry, not texture
      // coordinates.
      program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      // Same cast as the other masked draws; a non-hardware session state throws here.
      Texture2D maskTexture = ((HardwareSessionState)mask).texture;
      program.maskTexture = maskTexture;
      // getU(1) and getV(1) give one pixel's size in mask texture coordinates, so multiplying
      // pixel edge vectors by them turns the parallelogram into mask coordinates.
      program.maskTransform.setIdentity();
      program.maskTransform.values[0] = (x2 - x1) * maskTexture.getU(1.0F);
      program.maskTransform.values[1] = (y2 - y1) * maskTexture.getU(1.0F);
      program.maskTransform.values[4] = (x3 - x1) * maskTexture.getV(1.0F);
      program.maskTransform.values[5] = (y3 - y1) * maskTexture.getV(1.0F);
      // Mask origin is the first corner relative to the mask position, scaled to texture units.
      // Unlike the main transform, no inset shift is applied here.
      program.maskTransform.values[12] = (x1 - maskX) * maskTexture.getU(1.0F);
      program.maskTransform.values[13] = (y1 - maskY) * maskTexture.getV(1.0F);
      program.drawMasked();
   }

   @Override
   public void drawBarC(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
      int[] pixels = this.renderer.readPixels(screenX, screenY, copyWidth, copyHeight);
      if(pixels != null) {
         for(int index = 0; index < pixels.length; ++index) {
            // ORing in 0xff000000 leaves the colour bits as read and replaces only the alpha byte.
            pixels[index] |= 0xff000000;
         }

         this.uploadPixels(x, y, copyWidth, copyHeight, pixels, 0, copyWidth);
      }
   }

   @Override
   public void fillRectFaded(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
      int[] pixels = this.renderer.readPixels(screenX, screenY, copyWidth, copyHeight);
      if(pixels != null) {
         for(int index = 0; index < pixels.length; ++index) {
            // After this loop every pixel has alpha 255, so the uploaded block never blends with
            // what it is later drawn over on account of alpha.
            pixels[index] |= 0xff000000;
         }

         this.uploadPixels(x, y, copyWidth, copyHeight, pixels, 0, copyWidth);
      }
   }

   // channel picks the screen colour component used as alpha; 3 makes any non-zero pixel opaque
   @Override
   public void drawBarB(int x, int y, int channel) {
      // The screen block has the sprite's logical size, so screen and texture pixels pair up by
      // the same row * width + column index.
      int[] screenPixels = this.renderer.readPixels(x, y, this.width, this.height);
      int[] pixels = new int[this.width * this.height];
      // Current texture contents are fetched first so their RGB survives; only the top byte is
      // rewritten below.
      this.sourceTexture.getPixels(0, 0, this.width, this.height, pixels, 0);
      if(channel == 0) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // Shifting left by 8 and masking with 0xff000000 moves bits 16 to 23 into the alpha
               // byte. For example, screen 0x00ab1234 gives alpha 0xab.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 8 & ~0xffffff;
            }
         }
      } else if(channel == 1) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // Shifting by 16 moves bits 8 to 15 into alpha. For screen 0x00ab1234 the alpha
               // becomes 0x12.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 16 & ~0xffffff;
            }
         }
      } else if(channel == 2) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // Shifting by 24 moves bits 0 to 7 into alpha. For screen 0x00ab1234 the alpha
               // becomes 0x34.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 24 & ~0xffffff;
            }
         }
      } else if(channel == 3) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // -16777216 is 0xff000000, so a non-zero screen pixel gives full alpha and a zero
               // pixel gives alpha 0.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | (screenPixels[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      // Runs for every channel value. A channel outside 0 to 3 skips all loops and re-uploads the
      // texture's pixels unchanged.
      this.uploadPixels(0, 0, this.width, this.height, pixels, 0, this.width);
   }

   @Override
   public void drawBarE(int x, int y, int channel) {
      // Screen block and texture buffer share width * height indexing, so both arrays must be the
      // logical size.
      int[] screenPixels = this.renderer.readPixels(x, y, this.width, this.height);
      int[] pixels = new int[this.width * this.height];
      this.sourceTexture.getPixels(0, 0, this.width, this.height, pixels, 0);
      if(channel == 0) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // The low 24 bits of the texture pixel are kept and the top byte is replaced with
               // the screen byte shifted into place.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 8 & ~0xffffff;
            }
         }
      } else if(channel == 1) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 16 & ~0xffffff;
            }
         }
      } else if(channel == 2) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 24 & ~0xffffff;
            }
         }
      } else if(channel == 3) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // Zero screen pixels become fully transparent and all others fully opaque,
               // regardless of their colour values.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | (screenPixels[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      // The upload covers the whole logical image, not just changed pixels.
      this.uploadPixels(0, 0, this.width, this.height, pixels, 0, this.width);
   }

   @Override
   public ColorBuffer getPalette() {
      return this.textureView;
   }

   @Override
   public ColorBuffer getTexture() {
      return this.textureView;
   }

   @Override
   public int getHeight() {
      return this.height + this.insetTop + this.insetBottom;
   }

   @Override
   public void drawPixelLineD(int x, int y, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         x += this.insetLeft;
         y += this.insetTop;
         // The software renderer takes absolute edges, so the rectangle ends at x + width, y +
         // height after the inset shift.
         this.renderer.softwareRenderer.drawRect(x, y, x + this.width, y + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         x += this.insetLeft;
         y += this.insetTop;
         float viewportWidth = this.renderer.getTarget(-1929956264).getWidth();
         float viewportHeight = this.renderer.getTarget(-259217549).getHeight();
         // Quad size equals the logical image size, converted to clip units.
         program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   void drawTriangleAbstract(float x1, float y1, float x2, float y2, float x3, float y3, int reserved, SessionState mask, int maskX, int maskY) {
      this.renderer.prepareDraw();
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(1, -1);
      float viewportWidth = this.renderer.getTarget(610909125).getWidth();
      float viewportHeight = this.renderer.getTarget(1223265510).getHeight();
      program.transform.setIdentity();
      if(this.hasInsets) {
         float scaleX = (float)this.width / this.getDepth();
         float scaleY = (float)this.height / this.getHeight();
         // The edge vectors are scaled by the image-to-padded ratios, so the drawn image is
         // smaller than the given parallelogram when insets exist.
         program.transform.values[0] = (x2 - x1) * scaleX;
         program.transform.values[1] = (y2 - y1) * scaleX;
         program.transform.values[4] = (x3 - x1) * scaleY;
         program.transform.values[5] = (y3 - y1) * scaleY;
         program.transform.values[12] = (x1 + this.insetLeft) * scaleX + this.renderer.getPixelOffset();
         program.transform.values[13] = (y1 + this.insetTop) * scaleY + this.renderer.getPixelOffset();
      } else {
         program.transform.values[0] = x2 - x1;
         program.transform.values[1] = y2 - y1;
         program.transform.values[4] = x3 - x1;
         program.transform.values[5] = y3 - y1;
         // The pixel offset is added before projection, so it is expressed in pixels here, not in
         // clip units.
         program.transform.values[12] = x1 + this.renderer.getPixelOffset();
         program.transform.values[13] = y1 + this.renderer.getPixelOffset();
      }

      // pixel space to clip space
      Matrix4 projection = this.renderer.tempMatrix;
      // Identity first clears whatever the shared scratch matrix held from an earlier draw, before
      // its scale and offset entries are written.
      projection.setIdentity();
      projection.elements[0] = 2.0F / viewportWidth;
      projection.elements[5] = 2.0F / viewportHeight;
      projection.elements[12] = -1.0F;
      projection.elements[13] = -1.0F;
      projection.elements[14] = -1.0F;
      program.transform.multiply(projection);
      program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      Texture2D maskTexture = ((HardwareSessionState)mask).texture;
      program.maskTexture = maskTexture;
      program.maskTransform.setIdentity();
      // Mask edge vectors use the unadjusted corners, so the mask covers the full given
      // parallelogram even when insets shrink the image.
      program.maskTransform.values[0] = (x2 - x1) * maskTexture.getU(1.0F);
      program.maskTransform.values[1] = (y2 - y1) * maskTexture.getU(1.0F);
      program.maskTransform.values[4] = (x3 - x1) * maskTexture.getV(1.0F);
      program.maskTransform.values[5] = (y3 - y1) * maskTexture.getV(1.0F);
      program.maskTransform.values[12] = (x1 - maskX) * maskTexture.getU(1.0F);
      program.maskTransform.values[13] = (y1 - maskY) * maskTexture.getV(1.0F);
      program.drawMasked();
   }

   @Override
   public void drawDotScaled(int x, int y, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         x += this.insetLeft;
         y += this.insetTop;
         this.renderer.softwareRenderer.drawRect(x, y, x + this.width, y + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         x += this.insetLeft;
         y += this.insetTop;
         float viewportWidth = this.renderer.getTarget(-2006801528).getWidth();
         float viewportHeight = this.renderer.getTarget(1614090358).getHeight();
         // No stretching: the quad is the logical size, and the texture transform below samples
         // exactly that region.
         program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   public void drawPixelLineC(int x, int y, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         x += this.insetLeft;
         y += this.insetTop;
         this.renderer.softwareRenderer.drawRect(x, y, x + this.width, y + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         x += this.insetLeft;
         y += this.insetTop;
         float viewportWidth = this.renderer.getTarget(1301617214).getWidth();
         float viewportHeight = this.renderer.getTarget(-946184832).getHeight();
         // The scale is fixed by width and height, so unlike the stretch draws, x and y are the
         // only caller inputs that move the quad.
         program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   public void drawSpriteWithSourceC(int x, int y, SessionState mask, int maskX, int maskY) {
      this.renderer.prepareDraw();
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(1, -1);
      x += this.insetLeft;
      y += this.insetTop;
      float viewportWidth = this.renderer.getTarget(1639845339).getWidth();
      float viewportHeight = this.renderer.getTarget(-827568492).getHeight();
      program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
      program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
      program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
      program.transform.values[14] = -1.0F;
      program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      Texture2D maskTexture = ((HardwareSessionState)mask).texture;
      program.maskTexture = maskTexture;
      // The mask texture's own getU and getV are used, since its size can differ from the sprite
      // texture.
      program.maskTransform.setScale(maskTexture.getU(this.width), maskTexture.getV(this.height), 1.0F, 1.0F);
      program.maskTransform.values[12] = maskTexture.getU(x - maskX);
      program.maskTransform.values[13] = maskTexture.getV(y - maskY);
      program.drawMasked();
   }

   @Override
   public ColorBuffer getTextureSource() {
      return this.textureView;
   }

   @Override
   public void setPixel(int x, int y, int channel) {
      int[] screenPixels = this.renderer.readPixels(x, y, this.width, this.height);
      int[] pixels = new int[this.width * this.height];
      this.sourceTexture.getPixels(0, 0, this.width, this.height, pixels, 0);
      if(channel == 0) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // Channel 0 takes screen bits 16 to 23 as alpha, with colour bits from the texture
               // kept as they were.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 8 & ~0xffffff;
            }
         }
      } else if(channel == 1) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 16 & ~0xffffff;
            }
         }
      } else if(channel == 2) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | screenPixels[rowStart + column] << 24 & ~0xffffff;
            }
         }
      } else if(channel == 3) {
         for(int row = 0; row < this.height; ++row) {
            int rowStart = row * this.width;
            for(int column = 0; column < this.width; ++column) {
               // Binary alpha: 0xff000000 when the screen pixel is non-zero, otherwise 0.
               pixels[rowStart + column] = pixels[rowStart + column] & 0xffffff | (screenPixels[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      this.uploadPixels(0, 0, this.width, this.height, pixels, 0, this.width);
   }

   @Override
   public int getSurfaceId() {
      return this.height;
   }

   @Override
   public void writePixels(int[] insets) {
      insets[0] = this.insetLeft;
      insets[1] = this.insetTop;
      insets[2] = this.insetRight;
      insets[3] = this.insetBottom;
   }

   @Override
   public void drawBlockAlpha(int x, int y, int areaWidth, int areaHeight, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         int bottom = y + areaHeight;
         int right = x + areaWidth;
         // The step is the padded size, so the left and right insets leave a gap between
         // neighbouring copies.
         int stepX = this.getDepth();
         int stepY = this.getHeight();
         int tileY = y + this.insetTop;
         // tileBottom moves in step with tileY, so the test asks whether one more full copy fits.
         // Example: y 0, height 10, insets 1 and 1, areaHeight 30 gives step 12; copies land at 1
         // and 13, and tileY 25 fails 35 <= 30.
         for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + this.width, tileY + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
               tileX += stepX;
            }

            // The clipped column draws the leftover width and scales maxU by the same fraction.
            // With remainingWidth 15 and width 60, it samples a quarter of maxU.
            if(tileX < right) {
               int remainingWidth = right - tileX;
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + remainingWidth, tileY + this.height, 0.0F, 0.0F, (float)remainingWidth / this.width * this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
            }

            // The step is added after the row, so after the loop tileY is where the next,
            // non-fitting row would start.
            tileY += stepY;
         }

         // Leftover rows from the example: tileY 25 leaves 5 rows, drawn with V limited to 5 / 10
         // of maxV.
         if(tileY < bottom) {
            int remainingHeight = bottom - tileY;
            // Computed once, because every cell in the clipped row shares the same height.
            float partialV = (float)remainingHeight / this.height * this.sourceTexture.getMaxV();
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + this.width, tileY + remainingHeight, 0.0F, 0.0F, this.sourceTexture.getMaxU(), partialV, this.sourceTexture, color);
               tileX += stepX;
            }

            // Bottom-right corner cell, clipped on both axes with both texture limits scaled.
            if(tileX < right) {
               int remainingWidth = right - tileX;
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + remainingWidth, tileY + remainingHeight, 0.0F, 0.0F, (float)remainingWidth / this.width * this.sourceTexture.getMaxU(), partialV, this.sourceTexture, color);
            }
         }
         // The software branch is complete; the hardware setup below is skipped.
         return;
      }

      this.renderer.prepareDraw();
      this.renderer.setCompositeMode(compositeMode);
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(blendMode, color);
      // Viewport size is read once and reused for every quad this fill draws.
      float viewportWidth = this.renderer.getTarget(-1743235581).getWidth();
      float viewportHeight = this.renderer.getTarget(1946684705).getHeight();
      // The vertex source is fixed for the whole fill, so it is set once before any branch draws.
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      // the texture itself can repeat along an axis when it has no padding and no insets there
      boolean repeatVertically = this.tileVertical && this.insetTop == 0 && this.insetBottom == 0;
      boolean repeatHorizontally = this.tileHorizontal && this.insetLeft == 0 && this.insetRight == 0;
      // Non-short-circuit AND of two already computed flags. Only when both are true does control
      // skip to the single-quad draw at the end.
      if(!(repeatHorizontally & repeatVertically)) {
         // Horizontal wrap only: each row is one quad as wide as the whole area, starting at x
         // with no inset shift, since both horizontal insets are zero here.
         if(repeatHorizontally) {
            int bottom = y + areaHeight;
            int stepY = this.getHeight();
            // Texture coordinates run to getU(areaWidth), past the image width, so the sampler
            // wraps horizontally. The texture transform is set once because it is identical for
            // every full row.
            program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
            int tileY = y + this.insetTop;
            for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
               program.transform.setScale(areaWidth * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileY += stepY;
            }

            // The clipped last row narrows both the quad and the V range to remainingHeight so the
            // copy is cut, not squashed.
            if(tileY < bottom) {
               int remainingHeight = bottom - tileY;
               program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
               program.transform.setScale(areaWidth * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
            return;
         }

         // Vertical wrap only: each column is one full-height quad, and the texture transform
         // extends V to areaHeight so the sampler repeats down the column.
         if(repeatVertically) {
            int right = x + areaWidth;
            int stepX = this.getDepth();
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // The last column is clipped: its quad and U range both shrink to remainingWidth,
               // keeping the texel-to-pixel ratio.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
            return;
         }

         // No wrapping on either axis: one quad per cell, laid out exactly like the software
         // branch.
         int bottom = y + areaHeight;
         int right = x + areaWidth;
         int stepX = this.getDepth();
         int stepY = this.getHeight();
         int tileY = y + this.insetTop;
         for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
            // Reset at the start of every row because a clipped cell at the end of the previous
            // row left a narrower U range in the shared texture transform.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // Narrows U to the leftover width; this is what forces the reset at the top of the
               // next row.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }

            tileY += stepY;
         }

         if(tileY < bottom) {
            int remainingHeight = bottom - tileY;
            // The clipped bottom row uses a reduced V range for all its cells; the last cell below
            // also narrows U.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // Bottom-right cell, with both texture limits reduced to the leftover width and
               // height.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
         }
         // The per-cell path returns here, so the single-quad draw below runs only when both axes
         // wrap.
         return;
      }

      // texture repeats on both axes, so one quad covers the whole area
      program.transform.setScale(areaWidth * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
      program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
      program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
      program.transform.values[14] = -1.0F;
      // Texture coordinates reach getU(areaWidth) and getV(areaHeight), so the image repeats
      // areaWidth / width times across. For example, 200 / 50 gives 4 copies.
      program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
      program.draw();
   }

   @Override
   public int getWidth() {
      return this.width + this.insetLeft + this.insetRight;
   }

   @Override
   public int getViewportY() {
      return this.height + this.insetTop + this.insetBottom;
   }

   @Override
   public int getOriginY() {
      return this.height + this.insetTop + this.insetBottom;
   }

   @Override
   public int getViewportX() {
      return this.height + this.insetTop + this.insetBottom;
   }

   @Override
   public void fillRectFlipped(int x, int y, int areaWidth, int areaHeight, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         int bottom = y + areaHeight;
         int right = x + areaWidth;
         // Horizontal cell pitch. With width 30 and insets 3 and 3 it is 36, so copies start at x
         // + 3, x + 39 and so on.
         int stepX = this.getDepth();
         int stepY = this.getHeight();
         int tileY = y + this.insetTop;
         // A row is drawn only while a whole copy fits vertically; a copy taller than areaHeight
         // skips the loop, and the leftover is drawn clipped below.
         for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + this.width, tileY + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // Clipped U: (remainingWidth / width) * maxU. For remainingWidth 10 and width 30,
               // this is a third of maxU.
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + remainingWidth, tileY + this.height, 0.0F, 0.0F, (float)remainingWidth / this.width * this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
            }

            tileY += stepY;
         }

         // Reached whenever the last full row stops short of the bottom, including when no full
         // row fit at all.
         if(tileY < bottom) {
            int remainingHeight = bottom - tileY;
            // Clipped V, shared by every cell in this last row.
            float partialV = (float)remainingHeight / this.height * this.sourceTexture.getMaxV();
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + this.width, tileY + remainingHeight, 0.0F, 0.0F, this.sourceTexture.getMaxU(), partialV, this.sourceTexture, color);
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + remainingWidth, tileY + remainingHeight, 0.0F, 0.0F, (float)remainingWidth / this.width * this.sourceTexture.getMaxU(), partialV, this.sourceTexture, color);
            }
         }
         return;
      }

      this.renderer.prepareDraw();
      this.renderer.setCompositeMode(compositeMode);
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(blendMode, color);
      float viewportWidth = this.renderer.getTarget(1306780136).getWidth();
      float viewportHeight = this.renderer.getTarget(-7332618).getHeight();
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      // Both flags require the insets on their axis to be zero, because wrapping the sampler
      // cannot leave the transparent gaps that insets need.
      boolean repeatVertically = this.tileVertical && this.insetTop == 0 && this.insetBottom == 0;
      boolean repeatHorizontally = this.tileHorizontal && this.insetLeft == 0 && this.insetRight == 0;
      if(!(repeatHorizontally & repeatVertically)) {
         if(repeatHorizontally) {
            int bottom = y + areaHeight;
            int stepY = this.getHeight();
            // The U range spans the whole area width, so one quad per row shows every horizontal
            // repeat.
            program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
            int tileY = y + this.insetTop;
            for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
               program.transform.setScale(areaWidth * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileY += stepY;
            }

            // The partial row's V range shrinks with its height, so the texture keeps its scale
            // instead of stretching.
            if(tileY < bottom) {
               int remainingHeight = bottom - tileY;
               program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
               program.transform.setScale(areaWidth * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
            return;
         }

         if(repeatVertically) {
            int right = x + areaWidth;
            int stepX = this.getDepth();
            // The V range spans the whole area height, so one quad per column shows every vertical
            // repeat.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            // Any width left after the last whole column gets a narrower quad with a matching U
            // range.
            if(tileX < right) {
               int remainingWidth = right - tileX;
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
            return;
         }

         int bottom = y + areaHeight;
         int right = x + areaWidth;
         int stepX = this.getDepth();
         int stepY = this.getHeight();
         int tileY = y + this.insetTop;
         for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
            // Restores the full-image texture range after a clipped cell in the previous row
            // changed it.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // The last cell in the row is clipped to remainingWidth on both the quad and the
               // texture range.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }

            tileY += stepY;
         }

         if(tileY < bottom) {
            int remainingHeight = bottom - tileY;
            // The V range is set once for the clipped bottom row, because it is shared by all its
            // cells.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // Corner cell, clipped on both axes.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
         }
         return;
      }

      // Both axes wrap: one quad covers the area, and the texture range below repeats the image.
      program.transform.setScale(areaWidth * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
      program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
      program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
      program.transform.values[14] = -1.0F;
      program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
      program.draw();
   }

   @Override
   public void drawBlockSolid(int x, int y, int areaWidth, int areaHeight, int blendMode, int color, int compositeMode) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         int bottom = y + areaHeight;
         int right = x + areaWidth;
         // Cells are spaced by padded size in both directions, so each copy sits at its insets
         // within its own cell.
         int stepX = this.getDepth();
         int stepY = this.getHeight();
         int tileY = y + this.insetTop;
         for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               // Full cells use the whole texture range, from 0 to the texture's maximum
               // coordinates.
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + this.width, tileY + this.height, 0.0F, 0.0F, this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // The right-edge cell samples only the leftover fraction of the image, so it shows
               // a cut copy rather than a squeezed one.
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + remainingWidth, tileY + this.height, 0.0F, 0.0F, (float)remainingWidth / this.width * this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
            }

            tileY += stepY;
         }

         if(tileY < bottom) {
            int remainingHeight = bottom - tileY;
            // Fraction of maxV for the leftover rows. For example, 4 leftover rows of a 16-row
            // image use a quarter.
            float partialV = (float)remainingHeight / this.height * this.sourceTexture.getMaxV();
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + this.width, tileY + remainingHeight, 0.0F, 0.0F, this.sourceTexture.getMaxU(), partialV, this.sourceTexture, color);
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               this.renderer.softwareRenderer.drawRect(tileX, tileY, tileX + remainingWidth, tileY + remainingHeight, 0.0F, 0.0F, (float)remainingWidth / this.width * this.sourceTexture.getMaxU(), partialV, this.sourceTexture, color);
            }
         }
         return;
      }

      this.renderer.prepareDraw();
      this.renderer.setCompositeMode(compositeMode);
      SpriteProgram program = this.renderer.spriteProgram;
      program.texture = this.sourceTexture;
      program.setBlend(blendMode, color);
      float viewportWidth = this.renderer.getTarget(1066048905).getWidth();
      float viewportHeight = this.renderer.getTarget(1285500800).getHeight();
      program.vertexBuffer = this.renderer.quadBuffer;
      program.vertexOffset = 0;
      program.vertexFormat = this.renderer.quadFormat;
      // Vertical wrap needs no top or bottom inset, because the sampler cannot leave gaps between
      // wrapped copies.
      boolean repeatVertically = this.tileVertical && this.insetTop == 0 && this.insetBottom == 0;
      boolean repeatHorizontally = this.tileHorizontal && this.insetLeft == 0 && this.insetRight == 0;
      if(!(repeatHorizontally & repeatVertically)) {
         if(repeatHorizontally) {
            int bottom = y + areaHeight;
            int stepY = this.getHeight();
            // Set once for all full rows, since each row quad spans the same areaWidth.
            program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
            int tileY = y + this.insetTop;
            for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
               program.transform.setScale(areaWidth * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileY += stepY;
            }

            if(tileY < bottom) {
               int remainingHeight = bottom - tileY;
               // The last row's quad and V range both use remainingHeight.
               program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
               program.transform.setScale(areaWidth * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
            return;
         }

         if(repeatVertically) {
            int right = x + areaWidth;
            int stepX = this.getDepth();
            // Set once for all full columns, since each column quad spans the same areaHeight.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // The last column's quad and U range both use remainingWidth.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
            return;
         }

         int bottom = y + areaHeight;
         int right = x + areaWidth;
         int stepX = this.getDepth();
         int stepY = this.getHeight();
         int tileY = y + this.insetTop;
         for(int tileBottom = tileY + this.height; tileBottom <= bottom; tileBottom += stepY) {
            // Reset at each row because the previous row's clipped cell may have narrowed U.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // Clipped cell texture range: getU(remainingWidth) for the leftover width with the
               // full image height.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, this.height * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }

            tileY += stepY;
         }

         if(tileY < bottom) {
            int remainingHeight = bottom - tileY;
            // All cells in the clipped bottom row share this reduced V range.
            program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
            int tileX = x + this.insetLeft;
            for(int tileRight = tileX + this.width; tileRight <= right; tileRight += stepX) {
               program.transform.setScale(this.width * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
               tileX += stepX;
            }

            if(tileX < right) {
               int remainingWidth = right - tileX;
               // Bottom-right corner: both ranges reduced.
               program.textureTransform.setScale(this.sourceTexture.getU(remainingWidth), this.sourceTexture.getV(remainingHeight), 1.0F, 1.0F);
               program.transform.setScale(remainingWidth * 2.0F / viewportWidth, remainingHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
               program.transform.values[12] = (tileX + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
               program.transform.values[13] = (tileY + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
               program.transform.values[14] = -1.0F;
               program.draw();
            }
         }
         return;
      }

      // Single wrapping quad over the whole area, used only when both repeat flags hold.
      program.transform.setScale(areaWidth * 2.0F / viewportWidth, areaHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
      program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
      program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
      program.transform.values[14] = -1.0F;
      program.textureTransform.setScale(this.sourceTexture.getU(areaWidth), this.sourceTexture.getV(areaHeight), 1.0F, 1.0F);
      program.draw();
   }

   @Override
   void drawSpriteShaded(float x1, float y1, float x2, float y2, float x3, float y3, int blendMode, int color, int compositeMode, int reserved) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         // The fourth corner is x2 + x3 - x1, y2 + y3 - y1. For corners (5,5), (25,5) and (5,15)
         // it is (25,15).
         this.renderer.softwareRenderer.drawParallelogram(x1, y1, x2, y2, x3, y3, x2 + x3 - x1, y2 + y3 - y1, 0.0F, 0.0F, this.sourceTexture.getMaxU(), 0.0F, 0.0F, this.sourceTexture.getMaxV(), this.sourceTexture.getMaxU(), this.sourceTexture.getMaxV(), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         if(this.hasInsets) {
            // The corners describe the padded box, so the per-pixel steps divide by the padded
            // sizes.
            float fullWidth = this.getDepth();
            float fullHeight = this.getHeight();
            // Screen step per padded pixel along the top edge. The same width divides the y
            // component, so the step follows a rotated edge.
            float acrossX = (x2 - x1) / fullWidth;
            float acrossY = (y2 - y1) / fullWidth;
            // Screen step per padded pixel down the left edge.
            float downX = (x3 - x1) / fullHeight;
            float downY = (y3 - y1) / fullHeight;
            float topX = downX * this.insetTop;
            float topY = downY * this.insetTop;
            float leftX = acrossX * this.insetLeft;
            float leftY = acrossY * this.insetLeft;
            float rightX = -acrossX * this.insetRight;
            float rightY = -acrossY * this.insetRight;
            float bottomX = -downX * this.insetBottom;
            float bottomY = -downY * this.insetBottom;
            // The top-left corner moves in by the left and top insets along the sprite's axes.
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            // The top-right corner moves back by the right inset and down by the top inset.
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            // The bottom-left corner moves right by the left inset and up by the bottom inset.
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
         }

         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         float viewportWidth = this.renderer.getTarget(-819015605).getWidth();
         float viewportHeight = this.renderer.getTarget(-1388203894).getHeight();
         program.transform.setIdentity();
         // The top edge becomes the quad's x axis in clip units, and the left edge below becomes
         // its y axis.
         program.transform.values[0] = (x2 - x1) * 2.0F / viewportWidth;
         program.transform.values[1] = (y2 - y1) * 2.0F / viewportHeight;
         program.transform.values[4] = (x3 - x1) * 2.0F / viewportWidth;
         program.transform.values[5] = (y3 - y1) * 2.0F / viewportHeight;
         // Origin at the adjusted top-left corner plus the pixel offset, mapped to clip space.
         program.transform.values[12] = (x1 + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y1 + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         // Texture range covers the logical image only, so insets change geometry but never
         // sampling.
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   public void drawLineB(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      // Recomputed after the assignments so draw methods see a flag that matches the new insets.
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   @Override
   public void drawLineC(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      // The flag is false only when all four insets are zero.
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   /**
    * Writes a block of ints into the texture at (x, y), reading uploadHeight rows of uploadWidth
    * values from pixels at offset, scanWidth apart. The screen-copy and channel methods all route
    * their uploads through here.
    */
   void uploadPixels(int x, int y, int uploadWidth, int uploadHeight, int[] pixels, int offset, int scanWidth) {
      this.sourceTexture.updateInts(x, y, uploadWidth, uploadHeight, pixels, offset, scanWidth);
   }

   @Override
   public int getClipRight() {
      return this.height;
   }

   @Override
   void drawPixelRun(int x, int y, int drawWidth, int drawHeight, int blendMode, int color, int compositeMode, int reserved) {
      if(this.renderer.getRenderMode() != RenderMode2.HARDWARE) {
         if(this.hasInsets) {
            // Integer math with truncation. Width 50 and insets 5 and 5 give depth 60, so
            // drawWidth 90 becomes 75.
            drawWidth = drawWidth * this.width / this.getDepth();
            drawHeight = drawHeight * this.height / this.getHeight();
            // Offset in scaled pixels. Continuing the example, 5 * 75 / 50 = 7.
            x += this.insetLeft * drawWidth / this.width;
            y += this.insetTop * drawHeight / this.height;
         }

         // The texture range ends at the logical size, matching the hardware texture transform
         // below.
         this.renderer.softwareRenderer.drawRect(x, y, x + drawWidth, y + drawHeight, this.sourceTexture.getU(0.0F), this.sourceTexture.getV(0.0F), this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), this.sourceTexture, color);
      } else {
         this.renderer.prepareDraw();
         this.renderer.setCompositeMode(compositeMode);
         SpriteProgram program = this.renderer.spriteProgram;
         program.texture = this.sourceTexture;
         program.setBlend(blendMode, color);
         if(this.hasInsets) {
            // Rescaled in the hardware branch too, so both modes produce the same rectangle for
            // the same arguments.
            drawWidth = drawWidth * this.width / this.getDepth();
            drawHeight = drawHeight * this.height / this.getHeight();
            x += this.insetLeft * drawWidth / this.width;
            y += this.insetTop * drawHeight / this.height;
         }

         float viewportWidth = this.renderer.getTarget(1885965323).getWidth();
         float viewportHeight = this.renderer.getTarget(-1543248866).getHeight();
         // The quad takes the reduced size, while the texture transform still covers the full
         // logical image, so the whole image is stretched into it.
         program.transform.setScale(drawWidth * 2.0F / viewportWidth, drawHeight * 2.0F / viewportHeight, 1.0F, 1.0F);
         program.transform.values[12] = (x + this.renderer.getPixelOffset()) * 2.0F / viewportWidth - 1.0F;
         program.transform.values[13] = (y + this.renderer.getPixelOffset()) * 2.0F / viewportHeight - 1.0F;
         program.transform.values[14] = -1.0F;
         program.textureTransform.setScale(this.sourceTexture.getU(this.width), this.sourceTexture.getV(this.height), 1.0F, 1.0F);
         program.vertexBuffer = this.renderer.quadBuffer;
         program.vertexOffset = 0;
         program.vertexFormat = this.renderer.quadFormat;
         program.draw();
      }
   }

   @Override
   public void drawLineD(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      // Kept in step with the insets; the draw and tiling code reads this flag before any inset
      // arithmetic.
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }
}
