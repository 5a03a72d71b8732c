import java.util.Random;

public abstract class TaggedTextRenderer {
   public static final int DEFAULT_MODE = 0;
   public static final int DEFAULT_STYLE = 0;
   Canvas2 canvas;
   Font3 font;
   // Colours and spacing below are stored multiplied by fixed encoding constants.
   static int defaultColor = 0;
   static int currentColor = 0;
   static int strikeColor = 1207193559;
   static int underlineColor = -293645295;
   static int defaultShadow;
   static int shadowColor;
   static int wordSpacing;
   static int spaceAccumulator;
   static String[] wrappedLines;

   /**
    * Calls drawWrapped with maxLines 0, so every wrapped line is drawn without truncation.
    */
   public int drawWrappedWrapper(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineSpacing, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY, int dummy) {
      return this.drawWrapped(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineSpacing, 0, icons, iconHeights, style, styleX, styleY, (byte)-67);
   }

   /**
    * Calls drawWrapped with maxLines 0, like drawWrappedWrapper.
    */
   public int drawWrappedWrapperB(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineSpacing, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY) {
      return this.drawWrapped(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineSpacing, 0, icons, iconHeights, style, styleX, styleY, (byte)-23);
   }

   /**
    * Lays text out inside the box (x, y, width, height) and returns the number of lines drawn;
    * null text returns 0. horizontalAlign: 0 left, 1 centre, 2 right, any other value justifies.
    * verticalAlign: 0 top, 1 centre, 2 bottom, any other value spreads the lines evenly.
    */
   public int drawWrapped(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineSpacing, int maxLines, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY, byte dummy) {
      if (text == null) {
         return 0;
      } else {
         this.resetState(color, shadow, -1735748782);
         if (lineSpacing == 0) {
            // A lineSpacing of 0 means use the font's line height.
            lineSpacing = this.font.lineHeight * 1163396465;
         }

         // Only wrap when there is room for more than one line.
         int[] lineWidths;
         // When the box cannot hold a second line, no width list is passed and countWrappedLines
         // leaves the text unwrapped.
         if (height < lineSpacing + (1059138647 * this.font.offsetY + this.font.offsetX * 676311353) && height < lineSpacing + lineSpacing) {
            lineWidths = null;
         } else {
            lineWidths = new int[]{width};
         }

         // Lines are written into the static wrappedLines buffer shared by every renderer. They
         // must be drawn before any other wrap call refills it, and at most 100 lines fit.
         int lineCount = this.font.countWrappedLines(text, lineWidths, wrappedLines, icons, -1983694415);
         // A maxLines of -1 means as many lines as fit the height, but never fewer than one. A
         // maxLines of 0 disables the limit, because the check below requires a positive value.
         if (-1 == maxLines) {
            maxLines = height / lineSpacing;
            if (maxLines <= 0) {
               maxLines = 1;
            }
         }

         // When lines are cut, the last kept line is shortened to width by truncateToWidth, and
         // later lines are dropped.
         if (maxLines > 0 && lineCount >= maxLines) {
            wrappedLines[maxLines - 1] = this.font.truncateToWidth(wrappedLines[maxLines - 1], width, icons, 986493574);
            lineCount = maxLines;
         }

         // Even spreading of a single line is the same as centring, so it takes the centring path.
         if (3 == verticalAlign && 1 == lineCount) {
            verticalAlign = 1;
         }

         int lineY;
         // lineY is a baseline. The decoded offsetY is the space kept above the first baseline,
         // and offsetX is the space kept below the last.
         if (verticalAlign == 0) {
            lineY = y + this.font.offsetY * 1059138647;
         } else if (verticalAlign == 1) {
            // The remaining space is split equally above and below the block. E.g. height 100,
            // offsetY+offsetX = 20 and 3 lines at spacing 15 leave 100-20-30 = 50, so the first
            // baseline drops 25 below y+offsetY.
            lineY = y + this.font.offsetY * 1059138647 + (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1)) / 2;
         } else if (2 == verticalAlign) {
            lineY = height + y - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1);
         } else {
            // The leftover height is divided into lineCount+1 equal gaps: one above, one between
            // each pair of lines and one below. With the numbers above that is 50/4 = 12, so the
            // spacing grows to 27.
            int gap = (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - (lineCount - 1) * lineSpacing) / (1 + lineCount);
            // Clamped so that overfull text is not squeezed tighter than lineSpacing.
            if (gap < 0) {
               gap = 0;
            }

            lineY = y + this.font.offsetY * 1059138647 + gap;
            lineSpacing += gap;
         }

         for(int line = 0; line < lineCount; ++line) {
            if (horizontalAlign == 0) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 81039260);
            } else if (1 == horizontalAlign) {
               // Centring measures the line with tags included, so the result rounds toward the
               // left by at most half a pixel.
               this.drawTagged(wrappedLines[line], x + (width - this.font.getStringWidth(wrappedLines[line], (byte)-1)) / 2, lineY, icons, iconHeights, style, styleX, styleY, 726924358);
            } else if (2 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + width - this.font.getStringWidth(wrappedLines[line], (byte)-1), lineY, icons, iconHeights, style, styleX, styleY, 474883193);
            } else if (lineCount - 1 == line) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, -268245870);
            } else {
               this.computeWordSpacing(wrappedLines[line], width, -43759360);
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 2127350979);
               // Cleared after every justified line so the spacing cannot carry into the next line
               // or into the final line.
               wordSpacing = 0;
            }

            lineY += lineSpacing;
         }

         return lineCount;
      }
   }

   /**
    * Draws text centred on x with a vertical sine wave. Each char is up to 5 px up or down,
    * neighbours are half a radian apart, and phase/5 moves the wave.
    */
   public void drawWaveCentered(String text, int x, int y, int color, int shadow, int phase, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, -714343511);
         int length = text.length();
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            // The cast truncates toward zero, e.g. index 3 at phase 0 gives sin(1.5)*5 = 4.98,
            // stored as 4.
            yOffsets[index] = (int)(Math.sin((double)phase / 5.0D + (double)index / 2.0D) * 5.0D);
         }

         // Centring measures the unshifted string. The wave moves glyphs only vertically, so the
         // width is unchanged.
         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, yOffsets, -438886626);
      }
   }

   /**
    * Wave in both axes: x uses index/5 and y uses index/3, both driven by phase/5 with amplitude
    * 5.
    */
   public void drawDoubleWaveCentered(String text, int x, int y, int color, int shadow, int phase, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, -1152868599);
         int length = text.length();
         int[] xOffsets = new int[length];
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            xOffsets[index] = (int)(Math.sin((double)index / 5.0D + (double)phase / 5.0D) * 5.0D);
            yOffsets[index] = (int)(Math.sin((double)index / 3.0D + (double)phase / 5.0D) * 5.0D);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, xOffsets, yOffsets, -1015471092);
      }
   }

   /**
    * Wave whose amplitude shrinks as fade grows. Amplitude is 7 - fade/8, e.g. fade 16 gives 5,
    * and it is flat from fade 56 on.
    */
   public void drawFadeWaveCentered(String text, int x, int y, int color, int shadow, int phase, int fade, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, 1157127542);
         double amplitude = 7.0D - (double)fade / 8.0D;
         if (amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            // phase is used unscaled here, so this wave moves five times faster per phase step
            // than the plain wave.
            yOffsets[index] = (int)(Math.sin((double)phase / 1.0D + (double)index / 1.5D) * amplitude);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, yOffsets, 477432465);
      }
   }

   /**
    * Draws text starting at x, as drawLeftAligned does.
    */
   public void drawString(String text, int x, int y, int color, int shadow, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, 574642248);
         this.drawTagged(text, x, y, null, null, null, 0, 0, 963129681);
      }
   }

   /**
    * Draws text so that it ends at x. The width is measured with tags included.
    */
   public void drawRightAligned(String text, int x, int y, int color, int shadow) {
      if (text != null) {
         this.resetState(color, shadow, 1429474402);
         this.drawTagged(text, x - this.font.getStringWidth(text, (byte)-1), y, null, null, null, 0, 0, -393715841);
      }
   }

   /**
    * Draws one line of tagged text, updating the shared colour, strike, underline and shadow state
    * as tags are met. State changes persist after the call until the next resetState.
    */
   void drawTagged(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY, int dummy) {
      // From here y is the glyph top: the caller passes a baseline and the line height is
      // subtracted once.
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         // Each source char is passed through CharEncoder and masked to one byte before tag
         // parsing, so '<' and '>' are matched on the encoded value.
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), -1231990253) & 255);
         // A '<' opens a tag. A second '<' before any '>' restarts the tag there. An unclosed '<'
         // hides the rest of the string, because nothing is drawn while tagStart is not -1.
         if ('<' == c) {
            tagStart = index;
         } else {
            // A '>' with no open tag is not a tag end and is drawn as a literal character.
            if ('>' == c && -1 != tagStart) {
               // The tag text excludes both brackets, so "<col=ff0000>" yields "col=ff0000".
               String tag = text.substring(1 + tagStart, index);
               tagStart = -1;
               // The named entities lt, gt, nbsp, shy, times, euro, copy and reg become one
               // printable char and fall through to normal drawing. Any other tag produces no
               // glyph.
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           // A non-numeric index, an index outside icons, or a null icons array
                           // throws here. The catch drops the icon and leaves x unchanged.
                           int iconIndex = BitUtil.parseInt(tag.substring(4), -1289567421);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           // When the current colour's alpha byte is fully opaque (0xFF000000
                           // mask), the icon is drawn plainly. Otherwise it is drawn with that
                           // alpha on a white RGB, so icons fade along with translucent text.
                           if (-16777216 == (currentColor * 431572649 & -16777216)) {
                              // lineHeight + y is the original baseline, so the icon's bottom sits
                              // on the baseline. iconHeights, when given, overrides the icon's own
                              // height for this alignment only.
                              icon.drawDotScaled(x, this.font.lineHeight * 1163396465 + y - iconHeight, 1, -1, 1);
                           } else {
                              icon.drawDotScaled(x, this.font.lineHeight * 1163396465 + y - iconHeight, 0, currentColor * 431572649 & -16777216 | 16777215, 1);
                           }

                           // Icons advance by their own width. Clearing previousChar stops kerning
                           // from pairing the glyph before the icon with the glyph after it.
                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     // Any tag that is not an entity or img= goes to applyFormatTag. Unknown tags
                     // change nothing and draw nothing.
                     this.applyFormatTag(tag, -1965715421);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  // Kerning is applied between consecutive drawn glyphs only. It is skipped for
                  // the first glyph and right after an icon.
                  x += this.font.getKerningPair(previousChar, c, -285131530);
               }

               if (c != ' ') {
                  // A null style draws through drawChar. Otherwise drawCharStyled receives the
                  // style and its styleX/styleY origin.
                  if (style == null) {
                     // A shadow is drawn only when its alpha byte is nonzero. It is drawn first,
                     // one pixel right and down, so the main glyph paints over it.
                     if ((1365358399 * shadowColor & -16777216) != 0) {
                        this.drawChar(c, x + 1, y + 1, 1365358399 * shadowColor, true);
                     }

                     this.drawChar(c, x, y, currentColor * 431572649, false);
                  } else {
                     if ((1365358399 * shadowColor & -16777216) != 0) {
                        this.drawCharStyled(c, x + 1, y + 1, 1365358399 * shadowColor, true, style, styleX, styleY);
                     }

                     this.drawCharStyled(c, x, y, 431572649 * currentColor, false, style, styleX, styleY);
                  }
               } else if (1191336719 * wordSpacing > 0) {
                  // Only the whole-pixel part is added to x and the fraction is carried to the
                  // next space. With a spacing of 384 (1.5 px), the first space adds 1 and keeps
                  // 128, and the second adds 2 and keeps 0.
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               // The advance is taken after any justification shift, so strike and underline cover
               // the glyph cell but not the extra space gap.
               int advance = this.font.getGlyphAdvance(c, 1995779794);
               // A strike line is drawn only when the decoded colour is not -1. It sits at 70% of
               // the line height below the glyph top.
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(1163396465 * this.font.lineHeight * 0.7D) + y, advance, strikeColor * 327609369, (byte)84);
               }

               if (underlineColor * 303031055 != -1) {
                  // In this method the underline is one pixel below the baseline. The
                  // offset-drawing variants place it on the baseline itself.
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y + 1, advance, underlineColor * 303031055, (byte)40);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Same drawing as drawTagged, including the underline one pixel below the baseline.
    */
   void drawTaggedB(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY) {
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), -1685043786) & 255);
         if ('<' == c) {
            tagStart = index;
         } else {
            if ('>' == c && -1 != tagStart) {
               String tag = text.substring(1 + tagStart, index);
               tagStart = -1;
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           int iconIndex = BitUtil.parseInt(tag.substring(4), 1004972671);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           if (-16777216 == (currentColor * 431572649 & -16777216)) {
                              icon.drawDotScaled(x, this.font.lineHeight * 1163396465 + y - iconHeight, 1, -1, 1);
                           } else {
                              icon.drawDotScaled(x, this.font.lineHeight * 1163396465 + y - iconHeight, 0, currentColor * 431572649 & -16777216 | 16777215, 1);
                           }

                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     this.applyFormatTag(tag, -2086721200);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  x += this.font.getKerningPair(previousChar, c, -653837372);
               }

               if (c != ' ') {
                  if (style == null) {
                     if ((1365358399 * shadowColor & -16777216) != 0) {
                        this.drawChar(c, x + 1, y + 1, 1365358399 * shadowColor, true);
                     }

                     this.drawChar(c, x, y, currentColor * 431572649, false);
                  } else {
                     if ((1365358399 * shadowColor & -16777216) != 0) {
                        this.drawCharStyled(c, x + 1, y + 1, 1365358399 * shadowColor, true, style, styleX, styleY);
                     }

                     this.drawCharStyled(c, x, y, 431572649 * currentColor, false, style, styleX, styleY);
                  }
               } else if (1191336719 * wordSpacing > 0) {
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               int advance = this.font.getGlyphAdvance(c, 282329077);
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(1163396465 * this.font.lineHeight * 0.7D) + y, advance, strikeColor * 327609369, (byte)98);
               }

               if (underlineColor * 303031055 != -1) {
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y + 1, advance, underlineColor * 303031055, (byte)6);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Same as drawWithOffsets: per-item offsets, with the underline on the baseline.
    */
   void drawTaggedOffsets(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, int[] xOffsets, int[] yOffsets) {
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int offsetIndex = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), 938090886) & 255);
         if ('<' == c) {
            tagStart = index;
         } else {
            if ('>' == c && tagStart != -1) {
               String tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           int iconOffsetX;
                           if (xOffsets != null) {
                              iconOffsetX = xOffsets[offsetIndex];
                           } else {
                              iconOffsetX = 0;
                           }

                           int iconOffsetY;
                           if (yOffsets != null) {
                              iconOffsetY = yOffsets[offsetIndex];
                           } else {
                              iconOffsetY = 0;
                           }

                           ++offsetIndex;
                           int iconIndex = BitUtil.parseInt(tag.substring(4), -393267539);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           icon.drawDotScaled(x + iconOffsetX, this.font.lineHeight * 1163396465 + y - iconHeight + iconOffsetY, 1, -1, 1);
                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     this.applyFormatTag(tag, -1796576882);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  x += this.font.getKerningPair(previousChar, c, -1136425157);
               }

               int charOffsetX;
               if (xOffsets != null) {
                  charOffsetX = xOffsets[offsetIndex];
               } else {
                  charOffsetX = 0;
               }

               int charOffsetY;
               if (yOffsets != null) {
                  charOffsetY = yOffsets[offsetIndex];
               } else {
                  charOffsetY = 0;
               }

               ++offsetIndex;
               if (c != ' ') {
                  if ((1365358399 * shadowColor & -16777216) != 0) {
                     this.drawChar(c, x + 1 + charOffsetX, charOffsetY + (1 + y), 1365358399 * shadowColor, true);
                  }

                  this.drawChar(c, x + charOffsetX, charOffsetY + y, currentColor * 431572649, false);
               } else if (1191336719 * wordSpacing > 0) {
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               int advance = this.font.getGlyphAdvance(c, -532909425);
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(0.7D * (double)(1163396465 * this.font.lineHeight)) + y, advance, strikeColor * 327609369, (byte)7);
               }

               if (underlineColor * 303031055 != -1) {
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y, advance, underlineColor * 303031055, (byte)106);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Same as drawWithOffsets.
    */
   void drawTaggedOffsetsB(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, int[] xOffsets, int[] yOffsets) {
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int offsetIndex = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), 1281383698) & 255);
         if ('<' == c) {
            tagStart = index;
         } else {
            if ('>' == c && tagStart != -1) {
               String tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           int iconOffsetX;
                           if (xOffsets != null) {
                              iconOffsetX = xOffsets[offsetIndex];
                           } else {
                              iconOffsetX = 0;
                           }

                           int iconOffsetY;
                           if (yOffsets != null) {
                              iconOffsetY = yOffsets[offsetIndex];
                           } else {
                              iconOffsetY = 0;
                           }

                           ++offsetIndex;
                           int iconIndex = BitUtil.parseInt(tag.substring(4), 776099148);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           icon.drawDotScaled(x + iconOffsetX, this.font.lineHeight * 1163396465 + y - iconHeight + iconOffsetY, 1, -1, 1);
                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     this.applyFormatTag(tag, -1887821465);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  x += this.font.getKerningPair(previousChar, c, 672552992);
               }

               int charOffsetX;
               if (xOffsets != null) {
                  charOffsetX = xOffsets[offsetIndex];
               } else {
                  charOffsetX = 0;
               }

               int charOffsetY;
               if (yOffsets != null) {
                  charOffsetY = yOffsets[offsetIndex];
               } else {
                  charOffsetY = 0;
               }

               ++offsetIndex;
               if (c != ' ') {
                  if ((1365358399 * shadowColor & -16777216) != 0) {
                     this.drawChar(c, x + 1 + charOffsetX, charOffsetY + (1 + y), 1365358399 * shadowColor, true);
                  }

                  this.drawChar(c, x + charOffsetX, charOffsetY + y, currentColor * 431572649, false);
               } else if (1191336719 * wordSpacing > 0) {
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               int advance = this.font.getGlyphAdvance(c, 2140547819);
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(0.7D * (double)(1163396465 * this.font.lineHeight)) + y, advance, strikeColor * 327609369, (byte)120);
               }

               if (underlineColor * 303031055 != -1) {
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y, advance, underlineColor * 303031055, (byte)8);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Same as drawWithOffsets.
    */
   void drawTaggedOffsetsC(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, int[] xOffsets, int[] yOffsets) {
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int offsetIndex = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), -453987057) & 255);
         if ('<' == c) {
            tagStart = index;
         } else {
            if ('>' == c && tagStart != -1) {
               String tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           int iconOffsetX;
                           if (xOffsets != null) {
                              iconOffsetX = xOffsets[offsetIndex];
                           } else {
                              iconOffsetX = 0;
                           }

                           int iconOffsetY;
                           if (yOffsets != null) {
                              iconOffsetY = yOffsets[offsetIndex];
                           } else {
                              iconOffsetY = 0;
                           }

                           ++offsetIndex;
                           int iconIndex = BitUtil.parseInt(tag.substring(4), 431166718);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           icon.drawDotScaled(x + iconOffsetX, this.font.lineHeight * 1163396465 + y - iconHeight + iconOffsetY, 1, -1, 1);
                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     this.applyFormatTag(tag, -1599651003);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  x += this.font.getKerningPair(previousChar, c, -223019842);
               }

               int charOffsetX;
               if (xOffsets != null) {
                  charOffsetX = xOffsets[offsetIndex];
               } else {
                  charOffsetX = 0;
               }

               int charOffsetY;
               if (yOffsets != null) {
                  charOffsetY = yOffsets[offsetIndex];
               } else {
                  charOffsetY = 0;
               }

               ++offsetIndex;
               if (c != ' ') {
                  if ((1365358399 * shadowColor & -16777216) != 0) {
                     this.drawChar(c, x + 1 + charOffsetX, charOffsetY + (1 + y), 1365358399 * shadowColor, true);
                  }

                  this.drawChar(c, x + charOffsetX, charOffsetY + y, currentColor * 431572649, false);
               } else if (1191336719 * wordSpacing > 0) {
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               int advance = this.font.getGlyphAdvance(c, -1192125219);
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(0.7D * (double)(1163396465 * this.font.lineHeight)) + y, advance, strikeColor * 327609369, (byte)25);
               }

               if (underlineColor * 303031055 != -1) {
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y, advance, underlineColor * 303031055, (byte)52);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Same as drawWithOffsets.
    */
   void drawTaggedOffsetsD(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, int[] xOffsets, int[] yOffsets) {
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int offsetIndex = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), -2118517179) & 255);
         if ('<' == c) {
            tagStart = index;
         } else {
            if ('>' == c && tagStart != -1) {
               String tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           int iconOffsetX;
                           if (xOffsets != null) {
                              iconOffsetX = xOffsets[offsetIndex];
                           } else {
                              iconOffsetX = 0;
                           }

                           int iconOffsetY;
                           if (yOffsets != null) {
                              iconOffsetY = yOffsets[offsetIndex];
                           } else {
                              iconOffsetY = 0;
                           }

                           ++offsetIndex;
                           int iconIndex = BitUtil.parseInt(tag.substring(4), -798509393);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           icon.drawDotScaled(x + iconOffsetX, this.font.lineHeight * 1163396465 + y - iconHeight + iconOffsetY, 1, -1, 1);
                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     this.applyFormatTag(tag, -1609373830);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  x += this.font.getKerningPair(previousChar, c, 166545769);
               }

               int charOffsetX;
               if (xOffsets != null) {
                  charOffsetX = xOffsets[offsetIndex];
               } else {
                  charOffsetX = 0;
               }

               int charOffsetY;
               if (yOffsets != null) {
                  charOffsetY = yOffsets[offsetIndex];
               } else {
                  charOffsetY = 0;
               }

               ++offsetIndex;
               if (c != ' ') {
                  if ((1365358399 * shadowColor & -16777216) != 0) {
                     this.drawChar(c, x + 1 + charOffsetX, charOffsetY + (1 + y), 1365358399 * shadowColor, true);
                  }

                  this.drawChar(c, x + charOffsetX, charOffsetY + y, currentColor * 431572649, false);
               } else if (1191336719 * wordSpacing > 0) {
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               int advance = this.font.getGlyphAdvance(c, -486274039);
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(0.7D * (double)(1163396465 * this.font.lineHeight)) + y, advance, strikeColor * 327609369, (byte)108);
               }

               if (underlineColor * 303031055 != -1) {
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y, advance, underlineColor * 303031055, (byte)101);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Draws text with a reproducible jitter: seeding random from seed gives the same alpha and
    * spacing for the same seed on every call. Returns the total extra pixels added.
    */
   public int drawRandomSpread(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, Random random, int seed, int[] bounds, AbstractRasterizer[] icons, int[] iconHeights, int dummy) {
      if (text == null) {
         return 0;
      } else {
         random.setSeed(seed);
         // Alpha is drawn from 192..223, so the text is always slightly translucent.
         int alpha = 192 + (random.nextInt() & 31);
         // A shadow of -1 stays 0, meaning no shadow. Any other shadow gets the same random alpha
         // as the text.
         this.resetState(alpha << 24 | color & 16777215, shadow == -1 ? 0 : alpha << 24 | shadow & 16777215, 263263467);
         int length = text.length();
         int[] spread = new int[length];
         int extraWidth = 0;

         for(int index = 0; index < length; ++index) {
            // spread is cumulative: each char is shifted right by the number of earlier chars that
            // gained a pixel. Roughly one char in four adds one more, e.g. gains after chars 1 and
            // 3 give 0,0,1,1,2.
            spread[index] = extraWidth;
            if ((random.nextInt() & 3) == 0) {
               ++extraWidth;
            }
         }

         int drawX = x;
         int drawY = y + 1059138647 * this.font.offsetY;
         int textWidth = -1;
         if (verticalAlign == 1) {
            // Vertical centring uses a single line's height, offsetY above the baseline plus
            // offsetX below it.
            drawY += (height - 1059138647 * this.font.offsetY - 676311353 * this.font.offsetX) / 2;
         } else if (verticalAlign == 2) {
            drawY = y + height - this.font.offsetX * 676311353;
         }

         if (1 == horizontalAlign) {
            // Widths include extraWidth so that centring and right alignment account for the added
            // spread.
            textWidth = this.font.getStringWidth(text, (byte)-1) + extraWidth;
            drawX += (width - textWidth) / 2;
         } else if (horizontalAlign == 2) {
            textWidth = this.font.getStringWidth(text, (byte)-1) + extraWidth;
            drawX += width - textWidth;
         }

         this.drawWithOffsets(text, drawX, drawY, icons, iconHeights, spread, null, -1329619517);
         // When bounds is given, it receives x, top, width and height of the drawn text. The width
         // is measured here if no alignment already computed it.
         if (bounds != null) {
            if (textWidth == -1) {
               textWidth = this.font.getStringWidth(text, (byte)-1) + extraWidth;
            }

            bounds[0] = drawX;
            bounds[1] = drawY - this.font.offsetY * 1059138647;
            bounds[2] = textWidth;
            bounds[3] = this.font.offsetX * 676311353 + 1059138647 * this.font.offsetY;
         }

         return extraWidth;
      }
   }

   /**
    * Unaligned form of drawRandomSpread drawn at x,y. Here a shadow of -1 is not special: its low
    * 24 bits become a white shadow at the random alpha.
    */
   public int drawText(String text, int x, int y, int color, int shadow, Random random, int seed, AbstractRasterizer[] icons, int[] iconHeights, int dummy) {
      if (text == null) {
         return 0;
      } else {
         random.setSeed(seed);
         int alpha = 192 + (random.nextInt() & 31);
         this.resetState(alpha << 24 | color & 16777215, alpha << 24 | shadow & 16777215, -472830976);
         int length = text.length();
         int[] spread = new int[length];
         int extraWidth = 0;

         for(int index = 0; index < length; ++index) {
            spread[index] = extraWidth;
            if ((random.nextInt() & 3) == 0) {
               ++extraWidth;
            }
         }

         this.drawWithOffsets(text, x, y, icons, iconHeights, spread, null, -67519954);
         return extraWidth;
      }
   }

   /**
    * Same as drawText, including the handling of a shadow of -1.
    */
   public int drawRandomSpreadC(String text, int x, int y, int color, int shadow, Random random, int seed, AbstractRasterizer[] icons, int[] iconHeights) {
      if (text == null) {
         return 0;
      } else {
         random.setSeed(seed);
         int alpha = 192 + (random.nextInt() & 31);
         this.resetState(alpha << 24 | color & 16777215, alpha << 24 | shadow & 16777215, 1173213025);
         int length = text.length();
         int[] spread = new int[length];
         int extraWidth = 0;

         for(int index = 0; index < length; ++index) {
            spread[index] = extraWidth;
            if ((random.nextInt() & 3) == 0) {
               ++extraWidth;
            }
         }

         this.drawWithOffsets(text, x, y, icons, iconHeights, spread, null, -1283608813);
         return extraWidth;
      }
   }

   /**
    * Same sine wave as drawWaveCentered.
    */
   public void drawCentered(String text, int x, int y, int color, int shadow, int phase, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, 1166247935);
         int length = text.length();
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            yOffsets[index] = (int)(Math.sin((double)phase / 5.0D + (double)index / 2.0D) * 5.0D);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, yOffsets, 557386315);
      }
   }

   /**
    * Draws text centred on x through drawTagged, with no icons or style.
    */
   public void drawCentered2(String text, int x, int y, int color, int shadow) {
      if (text != null) {
         this.resetState(color, shadow, 1752752585);
         this.drawTagged(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, 0, 0, 956874452);
      }
   }

   /**
    * Same as drawCentered2, despite its name.
    */
   public void drawCenteredRight(String text, int x, int y, int color, int shadow, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, -230595790);
         this.drawTagged(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, 0, 0, 1901434270);
      }
   }

   /**
    * Draws text starting at x with no icons or style.
    */
   public void drawLeftAligned(String text, int x, int y, int color, int shadow) {
      if (text != null) {
         this.resetState(color, shadow, 574642248);
         this.drawTagged(text, x, y, null, null, null, 0, 0, 963129681);
      }
   }

   /**
    * Same as drawRightAligned.
    */
   public void drawRightAlignedB(String text, int x, int y, int color, int shadow) {
      if (text != null) {
         this.resetState(color, shadow, 333355683);
         this.drawTagged(text, x - this.font.getStringWidth(text, (byte)-1), y, null, null, null, 0, 0, 421632559);
      }
   }

   /**
    * Same as drawRightAligned. Tags are still parsed.
    */
   public void drawRightAlignedPlain(String text, int x, int y, int color, int shadow) {
      if (text != null) {
         this.resetState(color, shadow, -1576319462);
         this.drawTagged(text, x - this.font.getStringWidth(text, (byte)-1), y, null, null, null, 0, 0, 1356647395);
      }
   }

   /**
    * Same as drawRightAligned. No word spacing is applied, because resetState clears it.
    */
   public void drawRightAlignedSpaced(String text, int x, int y, int color, int shadow, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, 1523182352);
         this.drawTagged(text, x - this.font.getStringWidth(text, (byte)-1), y, null, null, null, 0, 0, 1074407709);
      }
   }

   /**
    * Same as drawDoubleWaveCentered.
    */
   public void drawDoubleWaveCenteredB(String text, int x, int y, int color, int shadow, int phase) {
      if (text != null) {
         this.resetState(color, shadow, 1731586981);
         int length = text.length();
         int[] xOffsets = new int[length];
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            xOffsets[index] = (int)(Math.sin((double)index / 5.0D + (double)phase / 5.0D) * 5.0D);
            yOffsets[index] = (int)(Math.sin((double)index / 3.0D + (double)phase / 5.0D) * 5.0D);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, xOffsets, yOffsets, 1975739668);
      }
   }

   /**
    * Same as drawFadeWaveCentered.
    */
   public void drawFadeWaveCenteredB(String text, int x, int y, int color, int shadow, int phase, int fade) {
      if (text != null) {
         this.resetState(color, shadow, -316069984);
         double amplitude = 7.0D - (double)fade / 8.0D;
         if (amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            yOffsets[index] = (int)(Math.sin((double)phase / 1.0D + (double)index / 1.5D) * amplitude);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, yOffsets, 597710450);
      }
   }

   /**
    * Same layout rules as drawWrapped. Here maxLines is passed in, so -1 fits the height and 0
    * means no limit.
    */
   public int drawWrappedD(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineSpacing, int maxLines, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY) {
      if (text == null) {
         return 0;
      } else {
         this.resetState(color, shadow, 735663706);
         if (lineSpacing == 0) {
            lineSpacing = this.font.lineHeight * 1163396465;
         }

         int[] lineWidths;
         if (height < lineSpacing + (1059138647 * this.font.offsetY + this.font.offsetX * 676311353) && height < lineSpacing + lineSpacing) {
            lineWidths = null;
         } else {
            lineWidths = new int[]{width};
         }

         int lineCount = this.font.countWrappedLines(text, lineWidths, wrappedLines, icons, -1974177493);
         if (-1 == maxLines) {
            maxLines = height / lineSpacing;
            if (maxLines <= 0) {
               maxLines = 1;
            }
         }

         if (maxLines > 0 && lineCount >= maxLines) {
            wrappedLines[maxLines - 1] = this.font.truncateToWidth(wrappedLines[maxLines - 1], width, icons, 801146222);
            lineCount = maxLines;
         }

         if (3 == verticalAlign && 1 == lineCount) {
            verticalAlign = 1;
         }

         int lineY;
         if (verticalAlign == 0) {
            lineY = y + this.font.offsetY * 1059138647;
         } else if (verticalAlign == 1) {
            lineY = y + this.font.offsetY * 1059138647 + (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1)) / 2;
         } else if (2 == verticalAlign) {
            lineY = height + y - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1);
         } else {
            int gap = (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - (lineCount - 1) * lineSpacing) / (1 + lineCount);
            if (gap < 0) {
               gap = 0;
            }

            lineY = y + this.font.offsetY * 1059138647 + gap;
            lineSpacing += gap;
         }

         for(int line = 0; line < lineCount; ++line) {
            if (horizontalAlign == 0) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, -654511415);
            } else if (1 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + (width - this.font.getStringWidth(wrappedLines[line], (byte)-1)) / 2, lineY, icons, iconHeights, style, styleX, styleY, 265839821);
            } else if (2 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + width - this.font.getStringWidth(wrappedLines[line], (byte)-1), lineY, icons, iconHeights, style, styleX, styleY, 1945556382);
            } else if (lineCount - 1 == line) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 84450554);
            } else {
               this.computeWordSpacing(wrappedLines[line], width, -43759360);
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 1469851684);
               wordSpacing = 0;
            }

            lineY += lineSpacing;
         }

         return lineCount;
      }
   }

   /**
    * Same layout rules as drawWrapped.
    */
   public int drawWrappedC(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineSpacing, int maxLines, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY) {
      if (text == null) {
         return 0;
      } else {
         this.resetState(color, shadow, -1791452976);
         if (lineSpacing == 0) {
            lineSpacing = this.font.lineHeight * 1163396465;
         }

         int[] lineWidths;
         if (height < lineSpacing + (1059138647 * this.font.offsetY + this.font.offsetX * 676311353) && height < lineSpacing + lineSpacing) {
            lineWidths = null;
         } else {
            lineWidths = new int[]{width};
         }

         int lineCount = this.font.countWrappedLines(text, lineWidths, wrappedLines, icons, -1941658462);
         if (-1 == maxLines) {
            maxLines = height / lineSpacing;
            if (maxLines <= 0) {
               maxLines = 1;
            }
         }

         if (maxLines > 0 && lineCount >= maxLines) {
            wrappedLines[maxLines - 1] = this.font.truncateToWidth(wrappedLines[maxLines - 1], width, icons, -259707568);
            lineCount = maxLines;
         }

         if (3 == verticalAlign && 1 == lineCount) {
            verticalAlign = 1;
         }

         int lineY;
         if (verticalAlign == 0) {
            lineY = y + this.font.offsetY * 1059138647;
         } else if (verticalAlign == 1) {
            lineY = y + this.font.offsetY * 1059138647 + (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1)) / 2;
         } else if (2 == verticalAlign) {
            lineY = height + y - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1);
         } else {
            int gap = (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - (lineCount - 1) * lineSpacing) / (1 + lineCount);
            if (gap < 0) {
               gap = 0;
            }

            lineY = y + this.font.offsetY * 1059138647 + gap;
            lineSpacing += gap;
         }

         for(int line = 0; line < lineCount; ++line) {
            if (horizontalAlign == 0) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, -788049873);
            } else if (1 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + (width - this.font.getStringWidth(wrappedLines[line], (byte)-1)) / 2, lineY, icons, iconHeights, style, styleX, styleY, -26724976);
            } else if (2 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + width - this.font.getStringWidth(wrappedLines[line], (byte)-1), lineY, icons, iconHeights, style, styleX, styleY, -1159386692);
            } else if (lineCount - 1 == line) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 1535004266);
            } else {
               this.computeWordSpacing(wrappedLines[line], width, -43759360);
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 1306434149);
               wordSpacing = 0;
            }

            lineY += lineSpacing;
         }

         return lineCount;
      }
   }

   abstract void drawChar(char c, int x, int y, int color, boolean shadow);

   abstract void drawCharStyled(char c, int x, int y, int color, boolean shadow, SessionState style, int styleX, int styleY);

   /**
    * Starts a fresh draw: strike and underline off, spacing cleared, and the colour and shadow
    * stored both as current and as the defaults that /col, /argb, /shad and br return to.
    */
   void resetState(int color, int shadow, int dummy) {
      strikeColor = 1207193559;
      underlineColor = -293645295;
      currentColor = (defaultColor = color * -1117991929) * 427360607;
      wordSpacing = 0;
      spaceAccumulator = 0;
      // A shadow of -1 is stored as 0, whose zero alpha means no shadow is drawn.
      if (shadow == -1) {
         shadow = 0;
      }

      shadowColor = (defaultShadow = -136599511 * shadow) * 370382503;
   }

   /**
    * Applies one formatting tag to the shared state. Colour values are hex. A malformed value
    * throws inside ColorTable and the catch leaves the state as it was before that tag.
    */
   void applyFormatTag(String tag, int dummy) {
      try {
         // col= replaces only the RGB and keeps the current alpha. /col restores the default RGB
         // under the current alpha.
         if (tag.startsWith("col=")) {
            currentColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, 2078360488) & 16777215) * -1064649319;
         } else if (tag.equals("/col")) {
            currentColor = (currentColor * 431572649 & -16777216 | 736682423 * defaultColor & 16777215) * -1064649319;
         }

         // argb= replaces the whole colour including alpha. /argb restores the full default
         // colour.
         if (tag.startsWith("argb=")) {
            currentColor = ObjectCategory.indexOfChar(tag.substring(5), 16, -373097072) * -1064649319;
         } else if (tag.equals("/argb")) {
            currentColor = defaultColor * 427360607;
         } else if (tag.startsWith("str=")) {
            strikeColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, 1135397297)) * -1207193559;
         } else if (tag.equals("str")) {
            strikeColor = (currentColor * 431572649 & -16777216 | 8388608) * -1207193559;
         } else if (tag.equals("/str")) {
            // /str and /u restore the same values resetState assigns, turning the line off.
            strikeColor = 1207193559;
         } else if (tag.startsWith("u=")) {
            underlineColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(2), 16, -602253032)) * 293645295;
         } else if (tag.equals("u")) {
            underlineColor = (431572649 * currentColor & -16777216) * 293645295;
         } else if (tag.equals("/u")) {
            underlineColor = -293645295;
         } else if (tag.equalsIgnoreCase("shad=-1")) {
            shadowColor = 0;
         } else if (tag.startsWith("shad=")) {
            shadowColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(5), 16, -845617142)) * 1709029567;
         } else if (tag.equals("shad")) {
            shadowColor = (currentColor * 431572649 & -16777216) * 1709029567;
         } else if (tag.equals("/shad")) {
            shadowColor = 370382503 * defaultShadow;
         } else if (tag.equals("br")) {
            this.resetState(defaultColor * 736682423, 1539994649 * defaultShadow, 139767475);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Sets wordSpacing so that the spaces of this line fill it out to width. The result is in 8.8
    * fixed point per space, e.g. width 200, text 190 and 4 spaces give 10*256/4 = 640, i.e. 2.5 px
    * each.
    */
   void computeWordSpacing(String line, int width, int dummy) {
      int spaces = 0;
      boolean insideTag = false;

      for(int index = 0; index < line.length(); ++index) {
         char c = line.charAt(index);
         // Spaces inside <...> tags are not counted, since tag text is never drawn.
         if ('<' == c) {
            insideTag = true;
         } else if (c == '>') {
            insideTag = false;
         } else if (!insideTag && ' ' == c) {
            ++spaces;
         }
      }

      // With no spaces wordSpacing is left as it was. A line wider than width gives a negative
      // value, which drawing ignores because it only applies spacing above zero.
      if (spaces > 0) {
         // The shift happens before the division to keep the fractional part. getStringWidth is
         // measured on the raw line including tags.
         wordSpacing = (width - this.font.getStringWidth(line, (byte)-1) << 8) / spaces * 1288123375;
      }

   }

   /**
    * Same layout rules as drawWrapped.
    */
   public int drawWrappedB(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineSpacing, int maxLines, AbstractRasterizer[] icons, int[] iconHeights, SessionState style, int styleX, int styleY) {
      if (text == null) {
         return 0;
      } else {
         this.resetState(color, shadow, 60933324);
         if (lineSpacing == 0) {
            lineSpacing = this.font.lineHeight * 1163396465;
         }

         int[] lineWidths;
         if (height < lineSpacing + (1059138647 * this.font.offsetY + this.font.offsetX * 676311353) && height < lineSpacing + lineSpacing) {
            lineWidths = null;
         } else {
            lineWidths = new int[]{width};
         }

         int lineCount = this.font.countWrappedLines(text, lineWidths, wrappedLines, icons, -2106006289);
         if (-1 == maxLines) {
            maxLines = height / lineSpacing;
            if (maxLines <= 0) {
               maxLines = 1;
            }
         }

         if (maxLines > 0 && lineCount >= maxLines) {
            wrappedLines[maxLines - 1] = this.font.truncateToWidth(wrappedLines[maxLines - 1], width, icons, 599152044);
            lineCount = maxLines;
         }

         if (3 == verticalAlign && 1 == lineCount) {
            verticalAlign = 1;
         }

         int lineY;
         if (verticalAlign == 0) {
            lineY = y + this.font.offsetY * 1059138647;
         } else if (verticalAlign == 1) {
            lineY = y + this.font.offsetY * 1059138647 + (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1)) / 2;
         } else if (2 == verticalAlign) {
            lineY = height + y - this.font.offsetX * 676311353 - lineSpacing * (lineCount - 1);
         } else {
            int gap = (height - this.font.offsetY * 1059138647 - this.font.offsetX * 676311353 - (lineCount - 1) * lineSpacing) / (1 + lineCount);
            if (gap < 0) {
               gap = 0;
            }

            lineY = y + this.font.offsetY * 1059138647 + gap;
            lineSpacing += gap;
         }

         for(int line = 0; line < lineCount; ++line) {
            if (horizontalAlign == 0) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 521118481);
            } else if (1 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + (width - this.font.getStringWidth(wrappedLines[line], (byte)-1)) / 2, lineY, icons, iconHeights, style, styleX, styleY, 2100246374);
            } else if (2 == horizontalAlign) {
               this.drawTagged(wrappedLines[line], x + width - this.font.getStringWidth(wrappedLines[line], (byte)-1), lineY, icons, iconHeights, style, styleX, styleY, 1344413534);
            } else if (lineCount - 1 == line) {
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, 708889943);
            } else {
               this.computeWordSpacing(wrappedLines[line], width, -43759360);
               this.drawTagged(wrappedLines[line], x, lineY, icons, iconHeights, style, styleX, styleY, -424412320);
               wordSpacing = 0;
            }

            lineY += lineSpacing;
         }

         return lineCount;
      }
   }

   /**
    * Same as computeWordSpacing.
    */
   void computeWordSpacingB(String line, int width) {
      int spaces = 0;
      boolean insideTag = false;

      for(int index = 0; index < line.length(); ++index) {
         char c = line.charAt(index);
         if ('<' == c) {
            insideTag = true;
         } else if (c == '>') {
            insideTag = false;
         } else if (!insideTag && ' ' == c) {
            ++spaces;
         }
      }

      if (spaces > 0) {
         wordSpacing = (width - this.font.getStringWidth(line, (byte)-1) << 8) / spaces * 1288123375;
      }

   }

   /**
    * Same as resetState.
    */
   void resetStateB(int color, int shadow) {
      strikeColor = 1207193559;
      underlineColor = -293645295;
      currentColor = (defaultColor = color * -1117991929) * 427360607;
      wordSpacing = 0;
      spaceAccumulator = 0;
      if (shadow == -1) {
         shadow = 0;
      }

      shadowColor = (defaultShadow = -136599511 * shadow) * 370382503;
   }

   /**
    * Same as applyFormatTag. br still calls resetState.
    */
   void applyFormatTagB(String tag) {
      try {
         if (tag.startsWith("col=")) {
            currentColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, -187363801) & 16777215) * -1064649319;
         } else if (tag.equals("/col")) {
            currentColor = (currentColor * 431572649 & -16777216 | 736682423 * defaultColor & 16777215) * -1064649319;
         }

         if (tag.startsWith("argb=")) {
            currentColor = ObjectCategory.indexOfChar(tag.substring(5), 16, -829077681) * -1064649319;
         } else if (tag.equals("/argb")) {
            currentColor = defaultColor * 427360607;
         } else if (tag.startsWith("str=")) {
            strikeColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, -188077696)) * -1207193559;
         } else if (tag.equals("str")) {
            strikeColor = (currentColor * 431572649 & -16777216 | 8388608) * -1207193559;
         } else if (tag.equals("/str")) {
            strikeColor = 1207193559;
         } else if (tag.startsWith("u=")) {
            underlineColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(2), 16, 764189559)) * 293645295;
         } else if (tag.equals("u")) {
            underlineColor = (431572649 * currentColor & -16777216) * 293645295;
         } else if (tag.equals("/u")) {
            underlineColor = -293645295;
         } else if (tag.equalsIgnoreCase("shad=-1")) {
            shadowColor = 0;
         } else if (tag.startsWith("shad=")) {
            shadowColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(5), 16, 881450450)) * 1709029567;
         } else if (tag.equals("shad")) {
            shadowColor = (currentColor * 431572649 & -16777216) * 1709029567;
         } else if (tag.equals("/shad")) {
            shadowColor = 370382503 * defaultShadow;
         } else if (tag.equals("br")) {
            this.resetState(defaultColor * 736682423, 1539994649 * defaultShadow, 795880234);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same tag parsing as drawTagged, but each drawn glyph and each icon takes the next entry of
    * xOffsets/yOffsets. Offsets are indexed by drawn item, not by source char, so tags never
    * consume an entry. Arrays sized to text.length() are always long enough. Null arrays mean no
    * offset. There is no styled path here.
    */
   void drawWithOffsets(String text, int x, int y, AbstractRasterizer[] icons, int[] iconHeights, int[] xOffsets, int[] yOffsets, int dummy) {
      y -= this.font.lineHeight * 1163396465;
      int tagStart = -1;
      int previousChar = -1;
      int offsetIndex = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = (char)(CharacterEncoding.charToByte(text.charAt(index), 1047166000) & 255);
         if ('<' == c) {
            tagStart = index;
         } else {
            if ('>' == c && tagStart != -1) {
               String tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if (tag.equals("lt")) {
                  c = '<';
               } else if (tag.equals("gt")) {
                  c = '>';
               } else if (tag.equals("nbsp")) {
                  c = '\u00a0';
               } else if (tag.equals("shy")) {
                  c = 173;
               } else if (tag.equals("times")) {
                  c = 215;
               } else if (tag.equals("euro")) {
                  c = 128;
               } else if (tag.equals("copy")) {
                  c = 169;
               } else {
                  if (!tag.equals("reg")) {
                     if (tag.startsWith("img=")) {
                        try {
                           int iconOffsetX;
                           if (xOffsets != null) {
                              iconOffsetX = xOffsets[offsetIndex];
                           } else {
                              iconOffsetX = 0;
                           }

                           int iconOffsetY;
                           if (yOffsets != null) {
                              iconOffsetY = yOffsets[offsetIndex];
                           } else {
                              iconOffsetY = 0;
                           }

                           // The icon consumes one offset slot, just like a glyph, so later glyphs
                           // stay in step with the offsets arrays.
                           ++offsetIndex;
                           int iconIndex = BitUtil.parseInt(tag.substring(4), -339315540);
                           AbstractRasterizer icon = icons[iconIndex];
                           int iconHeight = iconHeights != null ? iconHeights[iconIndex] : icon.getHeight();
                           // Unlike drawTagged, icons here always draw plainly and ignore the
                           // current colour's alpha.
                           icon.drawDotScaled(x + iconOffsetX, this.font.lineHeight * 1163396465 + y - iconHeight + iconOffsetY, 1, -1, 1);
                           x += icons[iconIndex].getWidth();
                           previousChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                        continue;
                     }

                     this.applyFormatTag(tag, -1932055198);
                     continue;
                  }

                  c = 174;
               }
            }

            if (-1 == tagStart) {
               if (-1 != previousChar) {
                  x += this.font.getKerningPair(previousChar, c, 657968327);
               }

               int charOffsetX;
               if (xOffsets != null) {
                  charOffsetX = xOffsets[offsetIndex];
               } else {
                  charOffsetX = 0;
               }

               int charOffsetY;
               if (yOffsets != null) {
                  charOffsetY = yOffsets[offsetIndex];
               } else {
                  charOffsetY = 0;
               }

               // The offset index advances for spaces too, even though a space draws nothing.
               ++offsetIndex;
               if (c != ' ') {
                  if ((1365358399 * shadowColor & -16777216) != 0) {
                     // The offset is added to the draw position only, so x keeps advancing by
                     // plain glyph width and wave effects do not change the total text width.
                     this.drawChar(c, x + 1 + charOffsetX, charOffsetY + (y + 1), shadowColor * 1365358399, true);
                  }

                  this.drawChar(c, x + charOffsetX, charOffsetY + y, currentColor * 431572649, false);
               } else if (1191336719 * wordSpacing > 0) {
                  spaceAccumulator += wordSpacing * 251018999;
                  x += -208730455 * spaceAccumulator >> 8;
                  spaceAccumulator = 1282473369 * (spaceAccumulator * -208730455 & 255);
               }

               int advance = this.font.getGlyphAdvance(c, 1388513248);
               if (-1 != strikeColor * 327609369) {
                  this.canvas.drawHorizontalLine(x, (int)(0.7D * (double)(1163396465 * this.font.lineHeight)) + y, advance, strikeColor * 327609369, (byte)22);
               }

               if (underlineColor * 303031055 != -1) {
                  this.canvas.drawHorizontalLine(x, 1163396465 * this.font.lineHeight + y, advance, underlineColor * 303031055, (byte)54);
               }

               x += advance;
               previousChar = c;
            }
         }
      }

   }

   /**
    * Same as drawFadeWaveCentered.
    */
   public void drawFadeWaveCenteredC(String text, int x, int y, int color, int shadow, int phase, int fade) {
      if (text != null) {
         this.resetState(color, shadow, 892534056);
         double amplitude = 7.0D - (double)fade / 8.0D;
         if (amplitude < 0.0D) {
            amplitude = 0.0D;
         }

         int length = text.length();
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            yOffsets[index] = (int)(Math.sin((double)phase / 1.0D + (double)index / 1.5D) * amplitude);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, null, yOffsets, -1385168895);
      }
   }

   /**
    * Same as drawDoubleWaveCentered.
    */
   public void drawDoubleWaveCenteredC(String text, int x, int y, int color, int shadow, int phase) {
      if (text != null) {
         this.resetState(color, shadow, -90199125);
         int length = text.length();
         int[] xOffsets = new int[length];
         int[] yOffsets = new int[length];

         for(int index = 0; index < length; ++index) {
            xOffsets[index] = (int)(Math.sin((double)index / 5.0D + (double)phase / 5.0D) * 5.0D);
            yOffsets[index] = (int)(Math.sin((double)index / 3.0D + (double)phase / 5.0D) * 5.0D);
         }

         this.drawWithOffsets(text, x - this.font.getStringWidth(text, (byte)-1) / 2, y, null, null, xOffsets, yOffsets, -917537014);
      }
   }

   abstract void drawGlyph(char c, int x, int y, int color, boolean shadow);

   abstract void drawCharStyledB(char c, int x, int y, int color, boolean shadow, SessionState style, int styleX, int styleY);

   abstract void drawCharStyledC(char c, int x, int y, int color, boolean shadow, SessionState style, int styleX, int styleY);

   abstract void drawCharStyledD(char c, int x, int y, int color, boolean shadow, SessionState style, int styleX, int styleY);

   /**
    * Same as resetState.
    */
   void resetStateC(int color, int shadow) {
      strikeColor = 1207193559;
      underlineColor = -293645295;
      currentColor = (defaultColor = color * -1117991929) * 427360607;
      wordSpacing = 0;
      spaceAccumulator = 0;
      if (shadow == -1) {
         shadow = 0;
      }

      shadowColor = (defaultShadow = -136599511 * shadow) * 370382503;
   }

   /**
    * Same as applyFormatTag.
    */
   void applyFormatTagC(String tag) {
      try {
         if (tag.startsWith("col=")) {
            currentColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, 1327968064) & 16777215) * -1064649319;
         } else if (tag.equals("/col")) {
            currentColor = (currentColor * 431572649 & -16777216 | 736682423 * defaultColor & 16777215) * -1064649319;
         }

         if (tag.startsWith("argb=")) {
            currentColor = ObjectCategory.indexOfChar(tag.substring(5), 16, 562473456) * -1064649319;
         } else if (tag.equals("/argb")) {
            currentColor = defaultColor * 427360607;
         } else if (tag.startsWith("str=")) {
            strikeColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, -1141675040)) * -1207193559;
         } else if (tag.equals("str")) {
            strikeColor = (currentColor * 431572649 & -16777216 | 8388608) * -1207193559;
         } else if (tag.equals("/str")) {
            strikeColor = 1207193559;
         } else if (tag.startsWith("u=")) {
            underlineColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(2), 16, 1604212311)) * 293645295;
         } else if (tag.equals("u")) {
            underlineColor = (431572649 * currentColor & -16777216) * 293645295;
         } else if (tag.equals("/u")) {
            underlineColor = -293645295;
         } else if (tag.equalsIgnoreCase("shad=-1")) {
            shadowColor = 0;
         } else if (tag.startsWith("shad=")) {
            shadowColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(5), 16, -552175960)) * 1709029567;
         } else if (tag.equals("shad")) {
            shadowColor = (currentColor * 431572649 & -16777216) * 1709029567;
         } else if (tag.equals("/shad")) {
            shadowColor = 370382503 * defaultShadow;
         } else if (tag.equals("br")) {
            this.resetState(defaultColor * 736682423, 1539994649 * defaultShadow, -1279685125);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same as resetState.
    */
   void resetStateD(int color, int shadow) {
      strikeColor = 1207193559;
      underlineColor = -293645295;
      currentColor = (defaultColor = color * -1117991929) * 427360607;
      wordSpacing = 0;
      spaceAccumulator = 0;
      if (shadow == -1) {
         shadow = 0;
      }

      shadowColor = (defaultShadow = -136599511 * shadow) * 370382503;
   }

   /**
    * Same as applyFormatTag.
    */
   void applyFormatTagD(String tag) {
      try {
         if (tag.startsWith("col=")) {
            currentColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, 927399232) & 16777215) * -1064649319;
         } else if (tag.equals("/col")) {
            currentColor = (currentColor * 431572649 & -16777216 | 736682423 * defaultColor & 16777215) * -1064649319;
         }

         if (tag.startsWith("argb=")) {
            currentColor = ObjectCategory.indexOfChar(tag.substring(5), 16, -857359587) * -1064649319;
         } else if (tag.equals("/argb")) {
            currentColor = defaultColor * 427360607;
         } else if (tag.startsWith("str=")) {
            strikeColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, 1528070240)) * -1207193559;
         } else if (tag.equals("str")) {
            strikeColor = (currentColor * 431572649 & -16777216 | 8388608) * -1207193559;
         } else if (tag.equals("/str")) {
            strikeColor = 1207193559;
         } else if (tag.startsWith("u=")) {
            underlineColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(2), 16, 1301272868)) * 293645295;
         } else if (tag.equals("u")) {
            underlineColor = (431572649 * currentColor & -16777216) * 293645295;
         } else if (tag.equals("/u")) {
            underlineColor = -293645295;
         } else if (tag.equalsIgnoreCase("shad=-1")) {
            shadowColor = 0;
         } else if (tag.startsWith("shad=")) {
            shadowColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(5), 16, 237806101)) * 1709029567;
         } else if (tag.equals("shad")) {
            shadowColor = (currentColor * 431572649 & -16777216) * 1709029567;
         } else if (tag.equals("/shad")) {
            shadowColor = 370382503 * defaultShadow;
         } else if (tag.equals("br")) {
            this.resetState(defaultColor * 736682423, 1539994649 * defaultShadow, 1075164439);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same as applyFormatTag.
    */
   void applyFormatTagE(String tag) {
      try {
         if (tag.startsWith("col=")) {
            currentColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, -1204998488) & 16777215) * -1064649319;
         } else if (tag.equals("/col")) {
            currentColor = (currentColor * 431572649 & -16777216 | 736682423 * defaultColor & 16777215) * -1064649319;
         }

         if (tag.startsWith("argb=")) {
            currentColor = ObjectCategory.indexOfChar(tag.substring(5), 16, -1085623016) * -1064649319;
         } else if (tag.equals("/argb")) {
            currentColor = defaultColor * 427360607;
         } else if (tag.startsWith("str=")) {
            strikeColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(4), 16, 1415117861)) * -1207193559;
         } else if (tag.equals("str")) {
            strikeColor = (currentColor * 431572649 & -16777216 | 8388608) * -1207193559;
         } else if (tag.equals("/str")) {
            strikeColor = 1207193559;
         } else if (tag.startsWith("u=")) {
            underlineColor = (431572649 * currentColor & -16777216 | ObjectCategory.indexOfChar(tag.substring(2), 16, -853826842)) * 293645295;
         } else if (tag.equals("u")) {
            underlineColor = (431572649 * currentColor & -16777216) * 293645295;
         } else if (tag.equals("/u")) {
            underlineColor = -293645295;
         } else if (tag.equalsIgnoreCase("shad=-1")) {
            shadowColor = 0;
         } else if (tag.startsWith("shad=")) {
            shadowColor = (currentColor * 431572649 & -16777216 | ObjectCategory.indexOfChar(tag.substring(5), 16, -7776655)) * 1709029567;
         } else if (tag.equals("shad")) {
            shadowColor = (currentColor * 431572649 & -16777216) * 1709029567;
         } else if (tag.equals("/shad")) {
            shadowColor = 370382503 * defaultShadow;
         } else if (tag.equals("br")) {
            this.resetState(defaultColor * 736682423, 1539994649 * defaultShadow, 729901186);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same as drawLeftAligned.
    */
   public void drawLeftAlignedB(String text, int x, int y, int color, int shadow, int dummy) {
      if (text != null) {
         this.resetState(color, shadow, -526201145);
         this.drawTagged(text, x, y, null, null, null, 0, 0, 1136227950);
      }
   }

   static {
      defaultShadow = 0;
      shadowColor = 0;
      wordSpacing = 0;
      spaceAccumulator = 0;
      // Fixed capacity for wrapped output. Wrapping writes at most this many lines.
      wrappedLines = new String[100];
   }

   /**
    * Pops three ints (slot, source colour, target colour) from the script stack. The colours are
    * cut to 16 bits.
    */
   static final void setWidgetSlot(Widget widget, WidgetArray widgetArray, ScriptState state, int dummy) {
      state.intStackSize -= 436935797;
      int slot = state.intStack[2028895127 * state.intStackSize];
      short colorFrom = (short)state.intStack[1 + 2028895127 * state.intStackSize];
      short colorTo = (short)state.intStack[2028895127 * state.intStackSize + 2];
      // Slots outside 0..4 are ignored, and the stack is still consumed.
      if (slot >= 0 && slot < 5) {
         widget.setRecolor(slot, colorFrom, colorTo, 2019208214);
         FullScreenHelper.markEntityUpdated(widget, -2046608175);
         // The action packet is queued only when the decoded definitionKey is -1 and the array is
         // not locked. The recolour itself is always applied.
         if (widget.definitionKey * 559557539 == -1 && !widgetArray.readOnly) {
            ResourceIndex2.queueActionPacket(widget.definitionId * -1206620715, slot, -1950271705);
         }
      }

   }

   static final void dispatchWidgetOp(ScriptState state, int dummy) {
      // Reads the widget from the alternate frame when useAltFrame is set, otherwise from the main
      // frame.
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = frame.widget;
      WidgetArray widgetArray = frame.widgetArray;
      ChannelType.setTextWithoutSuffix(widget, widgetArray, state, 1613603423);
   }

   static final void drawSpriteOp(ScriptState state, int dummy) {
      state.intStackSize -= -703429437;
      // The five values are popped in stack order but passed in a different order: the fourth goes
      // before the fifth, and the third goes last.
      int firstArg = state.intStack[2028895127 * state.intStackSize];
      int secondArg = state.intStack[2028895127 * state.intStackSize + 1];
      int thirdArg = state.intStack[state.intStackSize * 2028895127 + 2];
      int fourthArg = state.intStack[3 + state.intStackSize * 2028895127];
      int fifthArg = state.intStack[4 + state.intStackSize * 2028895127];
      Audio.audioManager.playVoice(ModeEnum.ninthMode, firstArg, secondArg, fourthArg, BlendMode.NORMAL.getId(-683258754), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, fifthArg, thirdArg, -641001591);
   }

   static final void invokeScriptComponent(ScriptState state, int dummy) {
      ProgressState.pushBoundingBox(state.activeEntity, state, 1339625844);
   }

   public static void refreshClientState(boolean flag, int dummy) {
      // Does nothing while the decoded client state is 2 or 4.
      if (306660591 * client.variantMode != 2 && 306660591 * client.variantMode != 4) {
         // When flag is false, client effects are ticked and any loading widget is unloaded before
         // the state changes.
         if (!flag) {
            if (CacheEntry2.effects != null) {
               ClientEffect[] effects = CacheEntry2.effects;

               for(int index = 0; index < effects.length; ++index) {
                  ClientEffect effect = effects[index];
                  effect.onTick(-1023774526);
               }
            }

            if (-1 != SceneStateManager.loadingWidgetId * 561235073) {
               Audio.audioManager.startEntryDefault(SceneStateManager.loadingWidgetId * 561235073, 255, (byte)-61);
            }
         }

         // The state, buffer and reset flag are changed before the packet is built, so the packet
         // reflects the new state.
         client.variantMode = 846255134;
         client.pendingBuffer = null;
         client.sceneReset = false;
         if (-1443368915 * SceneStateManager.loadingMapId > 0) {
            ItemSorter.runScriptOnItem(ActionKind.SCRIPT, SceneStateManager.loadingMapId * -1443368915, -1, (byte)-68);
         }

         SceneStateManager.resetLoadState();
         OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.CLIENT_STATE, client.connection.cipher, 2042697197);
         // The packet carries one byte: 1 when flag is set, 0 otherwise.
         packet.buffer.writeByteRaw(flag ? 1 : 0, 1302373931);
         client.connection.queueOutgoingB(packet, 2005580400);
      }
   }

   /**
    * Writes the pooled buffer's bytes up to its position to the user's preferences. Any failure is
    * ignored.
    */
   public static void writeSaveFile(int dummy) {
      ArchiveStream stream = null;

      try {
         stream = PreferencesStore.openPreferences("", client.loginInfo.username, true, (byte)-29);
         PacketBuffer buffer = PreferencesHolder.preferences.encodeComponents(-1444753727);
         stream.write(buffer.data, 0, buffer.position * -1961774223, -1504651620);
      } catch (Exception e) {
         ;
      }

      // Closing is tried on its own so the stream is closed even when the write threw. The stream
      // is null only if opening failed.
      try {
         if (stream != null) {
            stream.close((byte)-53);
         }
      } catch (Exception e) {
         ;
      }

   }

   static final void dispatchWidgetEvent(ScriptState state, int dummy) {
      ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
      Widget widget = frame.widget;
      SampleBuffer.selectEntity(widget, state, (byte)95);
   }

   /**
    * The canvas receives strike and underline lines. The font supplies metrics, kerning, widths
    * and wrapping.
    */
   TaggedTextRenderer(Canvas2 canvas, Font3 font) {
      this.canvas = canvas;
      this.font = font;
   }
}
