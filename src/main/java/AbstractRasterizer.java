/**
 * Declares the drawing operations of a Surface as abstract primitives and adds final convenience
 * methods on top of a few of them. The short final methods forward with fixed trailing arguments,
 * such as 1, -1, 1 or a mode of 1. They go either to one of the abstract primitives or to a rotate
 * method in this class. The rotate and transform methods treat getWidth and getHeight as a
 * rectangle and turn it about an origin point, with size factors in 1/4096 fixed point. They then
 * hand three of its corners to drawTexturedQuad or drawTexturedTriangle. A concrete subclass
 * supplies every abstract primitive and the size getters these computations read.
 */
public abstract class AbstractRasterizer implements Surface {

   /**
    * Primitive behind drawFadedRect, drawFilledRectWide, drawFilledBlock, drawFadedBlock,
    * drawFilledRectFullB and drawFillRectFull; each of those six passes alpha 1, so none of them
    * can draw with any other alpha.
    */
   abstract void drawFadedRectTinted(int x, int y, int width, int height, int scaleX, int scaleY, int shade, int alpha);

   public abstract void drawLineA(int x1, int y1, int x2, int y2);

   /**
    * Makes the same call as draw(int, int), so changing one without the other makes them behave
    * differently.
    */
   public final void drawDot(int x, int y) {
      this.drawDotScaled(x, y, 1, -1, 1);
   }

   public abstract void drawBlockAlpha(int x, int y, int width, int height, int scaleX, int scaleY, int colour);

   public abstract void drawBarB(int x, int y, int length);

   /**
    * Keeps the caller's scale and shade and fixes only alpha at 1; drawFilledBlock and
    * drawFadedBlock make the identical call, so the three behave the same for the same arguments.
    */
   public final void drawFilledRectWide(int x, int y, int width, int height, int scaleX, int scaleY, int shade) {
      this.drawFadedRectTinted(x, y, width, height, scaleX, scaleY, shade, 1);
   }

   public abstract ColorBuffer getSpriteSheet();

   public abstract void readPixels(int[] pixels);

   /**
    * Fills in scaleX 1, scaleY -1, shade 1 and alpha 1; drawFilledRectFullB and drawFillRectFull
    * make this exact call, so changing one of the three without the others makes them drift apart.
    */
   public final void drawFadedRect(int x, int y, int width, int height) {
      this.drawFadedRectTinted(x, y, width, height, 1, -1, 1, 1);
   }

   public abstract void drawLineB(int x1, int y1, int x2, int y2);

   public abstract int getClipTop();

   public abstract void drawLineC(int x1, int y1, int x2, int y2);

   public abstract int getOriginY();

   public abstract void drawBarE(int x, int y, int length);

   public abstract void drawSpriteWithSource(int x, int y, SessionState source, int cellX, int cellY);

   public abstract void drawSpriteWithSourceB(int x, int y, SessionState source, int cellX, int cellY);

   /**
    * Fixes mode 1 for drawTexturedTriangleClipped; drawTexturedQuadWithSource and
    * drawTexturedQuadWithSourceB make the same call, and drawRotatedSpriteWithTexture reaches the
    * primitive through this method.
    */
   final void drawTexturedTriangle(float x0, float y0, float x1, float y1, float x2, float y2, SessionState source, int cellX, int cellY) {
      this.drawTexturedTriangleClipped(x0, y0, x1, y1, x2, y2, 1, source, cellX, cellY);
   }

   public abstract void setPixel(int x, int y, int colour);

   /**
    * Takes three corner points and a mode; every caller in this class passes mode 1.
    */
   abstract void drawTexturedTriangleClipped(float x0, float y0, float x1, float y1, float x2, float y2, int mode, SessionState source, int cellX, int cellY);

   public abstract void fillRectFlipped(int x, int y, int width, int height, int scaleX, int scaleY, int shade);

   public abstract ColorBuffer getPalette();

   /**
    * The rotate and transform methods read this and getHeight as the size of the rectangle they
    * turn, so the value a subclass returns sets how far each corner lies from the origin.
    */
   @Override
   public abstract int getWidth();

   public abstract void writePixels(int[] pixels);

   public abstract void drawPixelLine(int x, int y, int width, int height, int colour);

   public abstract void drawBarD(int x, int y, int width, int height, int colour, int alpha);

   final void drawTexturedQuadWithSource(float x0, float y0, float x1, float y1, float x2, float y2, SessionState source, int cellX, int cellY) {
      this.drawTexturedTriangleClipped(x0, y0, x1, y1, x2, y2, 1, source, cellX, cellY);
   }

   public abstract int getClipRight();

   public abstract int getSpriteCount();

   abstract void drawTriangleAbstract(float x0, float y0, float x1, float y1, float x2, float y2, int mode, SessionState source, int cellX, int cellY);

   public abstract void drawPixelLineB(int x, int y, int width, int height, int colour);

   public abstract int getViewportX();

   /**
    * Uses the centre as origin; the float division keeps half pixels, so a width of 33 gives
    * originX 16.5. Passes shade 1, cellX -1 and cellY 1, the same call that
    * drawRotatedSpriteDefault makes.
    */
   public final void drawRotatedSpriteCentred(float x, float y, int rotation, int scale) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, 1, -1, 1);
   }

   public abstract int getViewportY();

   /**
    * Same centring as drawRotatedSpriteCentred, but goes through drawRotatedSpriteWithTexture,
    * which ends in a triangle draw with a SessionState source instead of a quad draw.
    */
   public final void drawRotatedSpriteWithSource(float x, float y, int rotation, int scale, SessionState source, int cellX, int cellY) {
      this.drawRotatedSpriteWithTexture(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, source, cellX, cellY);
   }

   public final void drawRotatedSpriteWithTexture(float x, float y, float originX, float originY, int rotation, int scale, SessionState source, int cellX, int cellY) {
      // A zero rotation would make every sine and cosine term zero and collapse all corners onto
      // (x, y), so the method returns without drawing in that case.
      if(rotation != 0) {
         // Only the low 16 bits of scale count, so 65536 and 0 give the same angle; 16384 gives
         // about 1.5708 radians, a quarter turn.
         double angle = (double)(scale & '\uffff') * 9.587379924285257E-5;
         // rotation multiplies sine and cosine, and the later division by 4096 undoes it, so
         // rotation 4096 keeps the sprite at its own size and 8192 doubles it along both axes.
         float sinY = (float)Math.sin(angle) * (float)rotation;
         float cosX = (float)Math.cos(angle) * (float)rotation;
         // For width 32, height 16, origin (16, 8), angle 0, rotation 4096 and (x, y) = (100, 50),
         // the corners come out as top-left (84, 42), top-right (116, 42) and bottom-left (84,
         // 58).
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         // originX is not changed here, so every corner is worked out from the same origin.
         float topLeftY = (originX * sinY + -originY * cosX) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinY + -originY * cosX) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         // This line reads the same originX as the other corners.
         float bottomLeftY = (originX * sinY + ((float)this.getHeight() - originY) * cosX) / 4096.0F + y;
         // Only three corners are passed; the bottom-right corner is not worked out here.
         this.drawTexturedTriangle(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, source, cellX, cellY);
      }
   }

   public abstract int getOriginX();

   abstract void drawPixelRunWide(int x, int y, int width, int height, int scaleX, int scaleY, int shade, int alpha);

   /**
    * Like drawRotatedSpriteCentred, but keeps the caller's shade, cellX and cellY;
    * drawRotatedSpriteAlpha, drawRotatedSpriteOffset, drawRotatedSpriteTinted and
    * drawRotatedSpriteSized make the identical call.
    */
   public final void drawRotatedSpriteCentredExt(float x, float y, int rotation, int scale, int shade, int cellX, int cellY) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, shade, cellX, cellY);
   }

   /**
    * Repeats the computation of drawTransformedSprite step for step, as does
    * drawRotatedSpriteShadedB, so a change to one of the three has to be copied to the others to
    * keep them alike.
    */
   public final void drawTransformedSpriteB(float x, float y, float originX, float originY, int scaleX, int scaleY, int rotation, int shade, int cellX, int cellY) {
      // Either scale at zero would flatten the rectangle to a line or a point, so the method
      // returns without drawing.
      if(scaleX != 0 && scaleY != 0) {
         // angle in 1/65536 turns: 9.587379924285257E-5 == 2 * PI / 65536
         double angle = (double)(rotation & '\uffff') * 9.587379924285257E-5;
         // scaleY goes into the terms that move along the rectangle's height, and scaleX into
         // those along its width, so the two axes can stretch by different amounts.
         float sinY = (float)Math.sin(angle) * (float)scaleY;
         float cosY = (float)Math.cos(angle) * (float)scaleY;
         float sinX = (float)Math.sin(angle) * (float)scaleX;
         float cosX = (float)Math.cos(angle) * (float)scaleX;
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         float topLeftY = (originX * sinX + -originY * cosY) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinX + -originY * cosY) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         float bottomLeftY = (originX * sinX + ((float)this.getHeight() - originY) * cosY) / 4096.0F + y;
         this.drawTexturedQuad(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, shade, cellX, cellY);
      }
   }

   /**
    * Passes scaleX 1, scaleY -1 and shade 1 to fillRectFlipped, the same call that
    * drawFilledRectSimple and drawFillRectDefault make.
    */
   public final void drawFilledRectCentred(int x, int y, int width, int height) {
      this.fillRectFlipped(x, y, width, height, 1, -1, 1);
   }

   public final void drawTransformedSprite(float x, float y, float originX, float originY, int scaleX, int scaleY, int rotation, int shade, int cellX, int cellY) {
      if(scaleX != 0 && scaleY != 0) {
         double angle = (double)(rotation & '\uffff') * 9.587379924285257E-5;
         float sinY = (float)Math.sin(angle) * (float)scaleY;
         float cosY = (float)Math.cos(angle) * (float)scaleY;
         float sinX = (float)Math.sin(angle) * (float)scaleX;
         float cosX = (float)Math.cos(angle) * (float)scaleX;
         // With scaleX 8192, scaleY 4096, angle 0, width 32, height 16, origin (16, 8) and (x, y)
         // = (100, 50), the width doubles: top-left (68, 42), top-right (132, 42), bottom-left
         // (68, 58).
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         float topLeftY = (originX * sinX + -originY * cosY) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinX + -originY * cosY) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         float bottomLeftY = (originX * sinX + ((float)this.getHeight() - originY) * cosY) / 4096.0F + y;
         // Passes shade, cellX and cellY into the cellX, cellY and texIndex places of
         // drawTexturedQuad, which then adds mode 1.
         this.drawTexturedQuad(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, shade, cellX, cellY);
      }
   }

   public abstract void drawPixelLineD(int x, int y, int width, int height, int colour);

   public final void drawFilledRectFullB(int x, int y, int width, int height) {
      this.drawFadedRectTinted(x, y, width, height, 1, -1, 1, 1);
   }

   public abstract int getHeight();

   public abstract ColorBuffer getTexture();

   public final void drawFilledRectSimple(int x, int y, int width, int height) {
      this.fillRectFlipped(x, y, width, height, 1, -1, 1);
   }

   public final void drawRotatedSpriteShadedB(float x, float y, float originX, float originY, int scaleX, int scaleY, int rotation, int shade, int cellX, int cellY) {
      if(scaleX != 0 && scaleY != 0) {
         double angle = (double)(rotation & '\uffff') * 9.587379924285257E-5;
         float sinY = (float)Math.sin(angle) * (float)scaleY;
         float cosY = (float)Math.cos(angle) * (float)scaleY;
         float sinX = (float)Math.sin(angle) * (float)scaleX;
         float cosX = (float)Math.cos(angle) * (float)scaleX;
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         float topLeftY = (originX * sinX + -originY * cosY) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinX + -originY * cosY) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         float bottomLeftY = (originX * sinX + ((float)this.getHeight() - originY) * cosY) / 4096.0F + y;
         this.drawTexturedQuad(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, shade, cellX, cellY);
      }
   }

   /**
    * Fixes mode 1, as do drawTexturedQuad, drawQuadLit, drawQuadFogged, drawQuadTinted and
    * drawQuadBlended, so all six draw the same way for the same arguments.
    */
   public final void drawQuadShaded(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex) {
      this.drawTexturedQuadFull(x0, y0, x1, y1, x2, y2, cellX, cellY, texIndex, 1);
   }

   public abstract void drawBarC(int x, int y, int width, int height, int colour, int alpha);

   public final void draw(int x, int y) {
      this.drawDotScaled(x, y, 1, -1, 1);
   }

   /**
    * Receives the scale and shade that drawDot and draw fix at 1, -1 and 1.
    */
   public abstract void drawDotScaled(int x, int y, int scaleX, int scaleY, int shade);

   public final void drawFilledBlock(int x, int y, int width, int height, int shadeX, int shadeY, int shadeW) {
      this.drawFadedRectTinted(x, y, width, height, shadeX, shadeY, shadeW, 1);
   }

   public final void drawFadedBlock(int x, int y, int width, int height, int shadeX, int shadeY, int shadeW) {
      this.drawFadedRectTinted(x, y, width, height, shadeX, shadeY, shadeW, 1);
   }

   /**
    * The six quad-drawing rotate and transform methods in this class all end in this call, so
    * changing it changes all of them.
    */
   public final void drawTexturedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex) {
      this.drawTexturedQuadFull(x0, y0, x1, y1, x2, y2, cellX, cellY, texIndex, 1);
   }

   abstract void drawPixelRun(int x, int y, int width, int height, int scaleX, int scaleY, int shade, int alpha);

   public abstract int getDepth();

   @Override
   public abstract int getSurfaceId();

   public final void drawTexturedQuadWithSourceB(float x0, float y0, float x1, float y1, float x2, float y2, SessionState source, int cellX, int cellY) {
      this.drawTexturedTriangleClipped(x0, y0, x1, y1, x2, y2, 1, source, cellX, cellY);
   }

   public abstract void drawBlockSolid(int x, int y, int width, int height, int scaleX, int scaleY, int colour);

   abstract void drawTexturedQuadFull(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex, int mode);

   /**
    * Repeats drawRotatedSprite step for step, as does drawRotatedSpriteB. Since rotation scales
    * both axes alike, the sprite keeps its aspect, unlike with drawTransformedSprite.
    */
   public final void drawRotatedSpriteFlipped(float x, float y, float originX, float originY, int rotation, int scale, int shade, int cellX, int cellY) {
      if(rotation != 0) {
         double angle = (double)(scale & '\uffff') * 9.587379924285257E-5;
         float sinY = (float)Math.sin(angle) * (float)rotation;
         float cosY = (float)Math.cos(angle) * (float)rotation;
         float sinX = (float)Math.sin(angle) * (float)rotation;
         float cosX = (float)Math.cos(angle) * (float)rotation;
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         float topLeftY = (originX * sinX + -originY * cosY) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinX + -originY * cosY) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         float bottomLeftY = (originX * sinX + ((float)this.getHeight() - originY) * cosY) / 4096.0F + y;
         this.drawTexturedQuad(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, shade, cellX, cellY);
      }
   }

   public final void drawRotatedSpriteB(float x, float y, float originX, float originY, int rotation, int scale, int shade, int cellX, int cellY) {
      if(rotation != 0) {
         double angle = (double)(scale & '\uffff') * 9.587379924285257E-5;
         float sinY = (float)Math.sin(angle) * (float)rotation;
         float cosY = (float)Math.cos(angle) * (float)rotation;
         float sinX = (float)Math.sin(angle) * (float)rotation;
         float cosX = (float)Math.cos(angle) * (float)rotation;
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         float topLeftY = (originX * sinX + -originY * cosY) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinX + -originY * cosY) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         float bottomLeftY = (originX * sinX + ((float)this.getHeight() - originY) * cosY) / 4096.0F + y;
         this.drawTexturedQuad(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, shade, cellX, cellY);
      }
   }

   /**
    * Package-private, so only classes in the same package can subclass this one.
    */
   AbstractRasterizer() {}

   /**
    * Makes the same call as drawRotatedSpriteCentred.
    */
   public final void drawRotatedSpriteDefault(float x, float y, int rotation, int scale) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, 1, -1, 1);
   }

   public final void drawFillRectDefault(int x, int y, int width, int height) {
      this.fillRectFlipped(x, y, width, height, 1, -1, 1);
   }

   public abstract void drawPixelLineC(int x, int y, int width, int height, int colour);

   public abstract void fillRectFaded(int x, int y, int width, int height, int colour, int alpha);

   public final void drawQuadLit(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex) {
      this.drawTexturedQuadFull(x0, y0, x1, y1, x2, y2, cellX, cellY, texIndex, 1);
   }

   public final void drawRotatedSpriteAlpha(float x, float y, int rotation, int scale, int shade, int cellX, int cellY) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, shade, cellX, cellY);
   }

   public final void drawQuadFogged(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex) {
      this.drawTexturedQuadFull(x0, y0, x1, y1, x2, y2, cellX, cellY, texIndex, 1);
   }

   public abstract ColorBuffer getTextureSource();

   public final void drawRotatedSpriteOffset(float x, float y, int rotation, int scale, int shade, int cellX, int cellY) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, shade, cellX, cellY);
   }

   public final void drawRotatedSpriteTinted(float x, float y, int rotation, int scale, int shade, int cellX, int cellY) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, shade, cellX, cellY);
   }

   public abstract void drawSpriteWithSourceC(int x, int y, SessionState source, int cellX, int cellY);

   abstract void drawSpriteShaded(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex, int mode);

   public final void drawFillRectFull(int x, int y, int width, int height) {
      this.drawFadedRectTinted(x, y, width, height, 1, -1, 1, 1);
   }

   public final void drawQuadTinted(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex) {
      this.drawTexturedQuadFull(x0, y0, x1, y1, x2, y2, cellX, cellY, texIndex, 1);
   }

   public final void drawQuadBlended(float x0, float y0, float x1, float y1, float x2, float y2, int cellX, int cellY, int texIndex) {
      this.drawTexturedQuadFull(x0, y0, x1, y1, x2, y2, cellX, cellY, texIndex, 1);
   }

   public final void drawRotatedSpriteSized(float x, float y, int rotation, int scale, int shade, int cellX, int cellY) {
      this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, rotation, scale, shade, cellX, cellY);
   }

   /**
    * Takes the angle from the low 16 bits of scale and the size factor from rotation, as
    * drawRotatedSpriteWithTexture does, but draws through drawTexturedQuad with the caller's
    * shade, cellX and cellY.
    */
   public final void drawRotatedSprite(float x, float y, float originX, float originY, int rotation, int scale, int shade, int cellX, int cellY) {
      if(rotation != 0) {
         double angle = (double)(scale & '\uffff') * 9.587379924285257E-5;
         float sinY = (float)Math.sin(angle) * (float)rotation;
         float cosY = (float)Math.cos(angle) * (float)rotation;
         float sinX = (float)Math.sin(angle) * (float)rotation;
         float cosX = (float)Math.cos(angle) * (float)rotation;
         // At a quarter turn (scale 16384) with rotation 4096, width 32, height 16, origin (16, 8)
         // and (x, y) = (100, 50), top-left lands at about (92, 66), top-right at (92, 34) and
         // bottom-left at (108, 66).
         float topLeftX = (-originX * cosX + -originY * sinY) / 4096.0F + x;
         float topLeftY = (originX * sinX + -originY * cosY) / 4096.0F + y;
         float topRightX = (((float)this.getWidth() - originX) * cosX + -originY * sinY) / 4096.0F + x;
         float topRightY = (-((float)this.getWidth() - originX) * sinX + -originY * cosY) / 4096.0F + y;
         float bottomLeftX = (-originX * cosX + ((float)this.getHeight() - originY) * sinY) / 4096.0F + x;
         float bottomLeftY = (originX * sinX + ((float)this.getHeight() - originY) * cosY) / 4096.0F + y;
         this.drawTexturedQuad(topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, shade, cellX, cellY);
      }
   }

   public abstract void drawLineD(int x1, int y1, int x2, int y2);
}
