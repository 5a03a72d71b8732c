/*
 * Prepares the ground tiles of one square block of a height grid for drawing, with a shade
 * texture. The constructor copies that block's triangle indices from grid.tileIndices into one
 * index buffer and records the lowest and highest vertex index used. Each draw method calls
 * rebuild before filling render state. rebuild derives a 128 by 128 alpha texture from the
 * ground's shadowBuffer, starting at (tileX, tileY), and regenerates it only when a hash of the
 * occupied cells changes. An occupied cell gets alpha 68, and an empty cell gets 17 for each of
 * its four neighbours that is occupied.
 */
import java.nio.ByteBuffer;

public class TileOverlayRenderer {
   HardwareRenderer graphics;
   SceneGround ground;
   IndexBuffer vertexBuffer;
   int minIndex;
   int maxIndex;
   int triangleCount;
   Texture texture;
   /**
    * Starting at -1, together with a null texture, forces the first rebuild to generate the
    * texture; afterwards this field holds the last hash.
    */
   int cachedCount = -1;
   /**
    * Starts true so that the first draw runs rebuild, which clears it.
    */
   boolean needsRebuild = true;
   int tileX;
   int tileY;
   byte[] bytePixels;
   int[] intPixels;
   static final int TILE_SIZE = 128;
   static final int MAX_LOD = 7;

   /**
    * The block has blockSize = 1 << sizeShift cells on a side and starts at column blockX <<
    * sizeShift and row blockY << sizeShift, so sizeShift 3 and blockX 2 give 8 columns starting at
    * column 16. The cells are walked twice, first to count indices and then to write them, because
    * the buffer is allocated for the exact count before anything is written.
    */
   TileOverlayRenderer(HardwareRenderer graphics, SceneGround ground, HeightGrid grid, int blockX, int blockY, int sizeShift, int tileX, int tileY) {
      this.graphics = graphics;
      this.ground = ground;
      this.tileX = tileX;
      this.tileY = tileY;
      int blockSize = 1 << sizeShift;
      int indexCount = 0;
      int startColumn = blockX << sizeShift;
      int startRow = blockY << sizeShift;

      for(int row = 0; row < blockSize; ++row) {
         // Cells are stored row by row, so a row starts at its row number times the grid width,
         // plus the starting column.
         int cell = (startRow + row) * (grid.sizeX * 850950353) + startColumn;

         for(int column = 0; column < blockSize; ++column) {
            short[] indices = grid.tileIndices[cell++];
            if(indices != null) {
               indexCount += indices.length;
            }
         }
      }

      // When the block has no indices, no buffer is made and triangleCount is 0. The draw methods
      // require a positive count, so they then do nothing.
      if(indexCount > 0) {
         // Starting from the opposite extremes lets the first index set both bounds.
         this.maxIndex = Integer.MIN_VALUE;
         this.minIndex = Integer.MAX_VALUE;
         this.vertexBuffer = graphics.createIndexBuffer(false);
         this.vertexBuffer.allocate(indexCount);
         // The renderer's shared scratch buffer is reused; clear resets its position so that
         // writing starts at 0.
         ByteBuffer buffer = graphics.scratchBuffer;
         buffer.clear();

         for(int row = 0; row < blockSize; ++row) {
            int cell = (startRow + row) * (grid.sizeX * 850950353) + startColumn;

            for(int column = 0; column < blockSize; ++column) {
               short[] indices = grid.tileIndices[cell++];
               if(indices != null) {
                  for(int k = 0; k < indices.length; ++k) {
                     // Masking to 0..65535 keeps indices above 32767 at their value: a stored
                     // (short)-1 becomes 65535.
                     int index = indices[k] & '\uffff';
                     if(index < this.minIndex) {
                        this.minIndex = index;
                     }

                     if(index > this.maxIndex) {
                        this.maxIndex = index;
                     }

                     buffer.putShort((short)index);
                  }
               }
            }
         }

         // position gives the number of bytes written, two per index.
         this.vertexBuffer.upload(0, buffer.position(), graphics.bufferAddress);
         // Each triangle uses three indices, so 96 indices make 32 triangles.
         this.triangleCount = indexCount / 3;
      } else {
         // minIndex and maxIndex keep their default value of 0 on this path.
         this.triangleCount = 0;
         this.texture = null;
      }

   }

   /**
    * Binds the given buffer and fills state for count items from start; drawDefault passes
    * triangleCount. state.viewportX gets the lowest vertex index and viewportY gets the vertex
    * span maxIndex - minIndex + 1, so indices 10 to 40 give 31. Blending is turned off. drawLayer,
    * drawOverlay and drawShadow do exactly the same.
    */
   void draw(RenderStateBase state, IndexBuffer buffer, int start, int count) {
      if(count > 0) {
         this.rebuild();
         this.graphics.setIndexBuffer(buffer);
         state.textureBinding = this.texture;
         state.viewportX = this.minIndex;
         state.viewportY = this.maxIndex - this.minIndex + 1;
         state.viewportWidth = start;
         state.viewportHeight = count;
         state.setBlendEnabled(false);
      }

   }

   void drawLayer(RenderStateBase state, IndexBuffer buffer, int start, int count) {
      if(count > 0) {
         this.rebuild();
         this.graphics.setIndexBuffer(buffer);
         state.textureBinding = this.texture;
         state.viewportX = this.minIndex;
         state.viewportY = this.maxIndex - this.minIndex + 1;
         state.viewportWidth = start;
         state.viewportHeight = count;
         state.setBlendEnabled(false);
      }

   }

   /**
    * The work runs only while needsRebuild is set. The hash check then decides whether the texture
    * content must be regenerated.
    */
   void rebuild() {
      if(this.needsRebuild) {
         this.needsRebuild = false;
         byte[] flags = this.ground.shadowBuffer;
         int hash = 0;
         int width = this.ground.width;
         int pos = this.tileX + this.tileY * this.ground.width;

         // Hash of the occupied tiles, so an unchanged mask is not rebuilt
         for(int row = -128; row < 0; ++row) {
            // Multiplies the running hash by 255, then adds the row's occupied count: a hash of 2
            // followed by a row with 3 occupied cells gives 513. Overflow wraps around.
            hash = (hash << 8) - hash;

            for(int column = -128; column < 0; ++column) {
               if(flags[pos++] != 0) {
                  ++hash;
               }
            }

            // Skips the part of the ground row outside the 128-wide window, so pos lands on the
            // start of the next row.
            pos += this.ground.width - 128;
         }

         // An equal hash is taken to mean an unchanged mask, and the existing texture is kept.
         if(this.texture == null || this.cachedCount != hash) {
            this.cachedCount = hash;
            int writePos = 0;
            pos = this.tileX + this.tileY * width;
            // Stores one alpha byte per texel when the renderer supports that format; otherwise it
            // puts the alpha in the top byte of an int.
            if(this.graphics.supportsFormat(IconCategory.ALPHA_FORMAT, ClipboardMode.BYTE_TYPE)) {
               if(this.bytePixels == null) {
                  // Holds 128 * 128 texels; it is allocated once and reused by later rebuilds.
                  this.bytePixels = new byte[16384];
               }

               byte[] alphaBytes = this.bytePixels;

               for(int row = -128; row < 0; ++row) {
                  for(int column = -128; column < 0; ++column) {
                     if(flags[pos] != 0) {
                        alphaBytes[writePos++] = 68;
                     } else {
                        // The neighbour reads reach one cell beyond the window on each side, so
                        // the ground buffer must extend past the window in every direction.
                        int neighbours = 0;
                        if(flags[pos - 1] != 0) {
                           ++neighbours;
                        }

                        if(flags[pos + 1] != 0) {
                           ++neighbours;
                        }

                        if(flags[pos - width] != 0) {
                           ++neighbours;
                        }

                        if(flags[pos + width] != 0) {
                           ++neighbours;
                        }

                        // Gives 17 per occupied neighbour: 2 neighbours give 34, and all four give
                        // 68, the same value as an occupied cell.
                        alphaBytes[writePos++] = (byte)(17 * neighbours);
                     }

                     ++pos;
                  }

                  pos += this.ground.width - 128;
               }

               if(this.texture == null) {
                  // The first build creates the texture and later builds update it in place, so
                  // callers keep holding the same texture object.
                  this.texture = (Texture)this.graphics.createTexture2D(IconCategory.ALPHA_FORMAT, 128, 128, false, this.bytePixels);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateBytes(0, 0, 128, 128, this.bytePixels, IconCategory.ALPHA_FORMAT, 0, 128);
               }
            } else {
               if(this.intPixels == null) {
                  this.intPixels = new int[16384];
               }

               int[] alphaInts = this.intPixels;

               for(int row = -128; row < 0; ++row) {
                  for(int column = -128; column < 0; ++column) {
                     if(flags[pos] != 0) {
                        // 1140850688 equals 68 << 24, the byte path's value placed in the top
                        // byte.
                        alphaInts[writePos++] = 1140850688;
                     } else {
                        int neighbours = 0;
                        if(flags[pos - 1] != 0) {
                           ++neighbours;
                        }

                        if(flags[pos + 1] != 0) {
                           ++neighbours;
                        }

                        if(flags[pos - width] != 0) {
                           ++neighbours;
                        }

                        if(flags[pos + width] != 0) {
                           ++neighbours;
                        }

                        // Uses the same 17-per-neighbour level as the byte path, shifted into the
                        // top byte.
                        alphaInts[writePos++] = 17 * neighbours << 24;
                     }

                     ++pos;
                  }

                  pos += this.ground.width - 128;
               }

               if(this.texture == null) {
                  this.texture = (Texture)this.graphics.createIntTexture(128, 128, false, this.intPixels);
                  this.texture.setWrap(false, false);
               } else {
                  this.texture.updateInts(0, 0, 128, 128, this.intPixels, 0, 128);
               }
            }
         } else {
            this.needsRebuild = false;
         }
      }

   }

   /**
    * Covers every triangle of this block's own buffer; drawAll does the same. With no triangles,
    * the count guard makes both do nothing.
    */
   void drawDefault(RenderStateBase state) {
      this.drawLayer(state, this.vertexBuffer, 0, this.triangleCount);
   }

   void drawAll(RenderStateBase state) {
      this.drawLayer(state, this.vertexBuffer, 0, this.triangleCount);
   }

   void drawOverlay(RenderStateBase state, IndexBuffer buffer, int start, int count) {
      if(count > 0) {
         this.rebuild();
         this.graphics.setIndexBuffer(buffer);
         state.textureBinding = this.texture;
         state.viewportX = this.minIndex;
         state.viewportY = this.maxIndex - this.minIndex + 1;
         state.viewportWidth = start;
         state.viewportHeight = count;
         state.setBlendEnabled(false);
      }

   }

   void drawShadow(RenderStateBase state, IndexBuffer buffer, int start, int count) {
      if(count > 0) {
         this.rebuild();
         this.graphics.setIndexBuffer(buffer);
         state.textureBinding = this.texture;
         state.viewportX = this.minIndex;
         state.viewportY = this.maxIndex - this.minIndex + 1;
         state.viewportWidth = start;
         state.viewportHeight = count;
         state.setBlendEnabled(false);
      }

   }
}
