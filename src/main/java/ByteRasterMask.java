/**
 * Keeps a coverage grid with one byte per cell. A triangle sets the cells it covers to 1, and any
 * of four identical zeroing methods sets them back to 0. A caller sizes the buffer in the
 * constructor, sets the row width with setBounds, then calls fillTriangle. fillTriangle walks the
 * triangle row by row and passes each row's column range to fillSpan. Apart from buffer, stride is
 * the only field fillTriangle reads. If setBounds has not run, stride is 0 and every row is
 * written at offset zero.
 */
public class ByteRasterMask extends RasterMask {

   int height;
   /**
    * Cells per row, set by setBounds as maxX - minX. fillTriangle multiplies a row index by it to
    * find where that row starts in buffer.
    */
   int stride;
   int originY;
   int originX;
   byte[] buffer;
   static final int BLOCK_SIZE = 16;

   /**
    * Sets buffer[offset + from] up to, but not including, buffer[offset + to] to 1, writing four
    * at a time and then the remainder. Nothing is written when from >= to. The incoming color
    * value is ignored because the parameter is reused as the loop counter. For from = 3, to = 10,
    * the seven cells take one group of four (7 >> 2 = 1) and then three single writes (7 & 3 = 3).
    */
   static final void fillSpan(byte[] buffer, int offset, int color, int from, int to)
   {
      if (from < to)
      {
         offset += from;
         color = (to - from) >> 2;

         while (--color >= 0)
         {
            buffer[offset++] = 1;
            buffer[offset++] = 1;
            buffer[offset++] = 1;
            buffer[offset++] = 1;
         }

         color = (to - from) & 3;

         while (--color >= 0)
         {
            buffer[offset++] = 1;
         }
      }
   }

   /**
    * Stores the top-left corner and the size as half-open ranges, so minX = 2 and maxX = 10 give
    * stride 8.
    */
   void setBounds(int minX, int minY, int maxX, int maxY)
   {
      originX = minX;
      originY = minY;
      stride = maxX - minX;
      height = maxY - minY;
   }

   /**
    * True when buffer holds at least columns * rows cells, so it is large enough for a grid of
    * that size.
    */
   boolean hasCapacity(int columns, int rows)
   {
      return buffer.length >= columns * rows;
   }
   
   /**
    * Zeroes every byte. index starts one before the array and each write pre-increments it, so the
    * eight-wide loop runs while index < length - 8 and the tail loop writes what is left. For
    * length 20, the first loop covers 0..15 and the tail covers 16..19. For length 5, the first
    * loop is skipped, and an empty array gets no writes.
    */
   void clear()
   {
      int index = -1;
      int limit = this.buffer.length - 8;

      while (index < limit)
      {
         byte[] buffer = this.buffer;
         index++;
         buffer[index] = 0;
         byte[] buffer1 = this.buffer;
         index++;
         buffer1[index] = 0;
         byte[] buffer2 = this.buffer;
         index++;
         buffer2[index] = 0;
         byte[] buffer3 = this.buffer;
         index++;
         buffer3[index] = 0;
         byte[] buffer4 = this.buffer;
         index++;
         buffer4[index] = 0;
         byte[] buffer5 = this.buffer;
         index++;
         buffer5[index] = 0;
         byte[] buffer6 = this.buffer;
         index++;
         buffer6[index] = 0;
         byte[] buffer7 = this.buffer;
         index++;
         buffer7[index] = 0;
      }

      while (index < this.buffer.length - 1)
      {
         byte[] buffer = this.buffer;
         index++;
         buffer[index] = 0;
      }
   }

   // Marks the triangle's area in the buffer, one row per step, with 16.16 fixed-point edges.
   void fillTriangle(int x0, int x1, int x2, int y0, int y1, int y2)
   {
      // Each slope is the change in column per row, in 16.16 fixed point. An edge whose two ends
      // lie on one row gets 0, since it is never stepped along. For example, from (row 0, col 0)
      // to (row 2, col 4) gives (4 << 16) / 2 = 131072, which is two columns per row.
      int slope01 = 0;

      if (x1 != x0)
      {
         slope01 = ((y1 - y0) << 16) / (x1 - x0);
      }

      int slope12 = 0;

      if (x2 != x1)
      {
         slope12 = ((y2 - y1) << 16) / (x2 - x1);
      }

      int slope20 = 0;

      if (x2 != x0)
      {
         slope20 = ((y0 - y2) << 16) / (x0 - x2);
      }

      // The four outer branches pick the top vertex (smallest row) and the inner test picks the
      // middle one, covering all six orderings. In each ordering, two edge columns start at the
      // top vertex and the third starts at the middle vertex.
      if (x0 <= x1 && x0 <= x2)
      {
         if (x1 < x2)
         {
            // Vertex 0 is on top, then 1, then 2. y2 follows the long edge 0→2 and y0 the edge
            // 0→1, both starting at vertex 0's column in 16.16.
            y2 = y0 <<= 16;

            // A vertex above row 0 has its edge columns advanced by -x rows, so drawing starts at
            // row 0 with the columns that edge reaches there.
            if (x0 < 0)
            {
               y2 -= slope20 * x0;
               y0 -= slope01 * x0;
               x0 = 0;
            }

            y1 <<= 16;

            // If the middle vertex is also above row 0, the first loop gets zero rows and edge 1→2
            // is advanced to row 0 in the same way.
            if (x1 < 0)
            {
               y1 -= slope12 * x1;
               x1 = 0;
            }

            // Picks which edge is on the left. Below a pointed top, the edge with the smaller
            // slope is left. With a flat top (x0 == x1), both edges meet at vertex 2, so the one
            // with the larger slope started further left.
            if (x0 != x1 && slope20 < slope01 || x0 == x1 && slope20 > slope12)
            {
               // Turns vertex rows into row counts: x1 rows from top to middle and x2 from middle
               // to bottom. The bottom vertex's own row is not filled, so rows are half-open like
               // the spans. x0 becomes the offset of the first row.
               x2 -= x1;
               x1 -= x0;
               x0 *= stride;

               // Example with (row, col) vertices (0,0), (2,4), (4,0): slope01 = 131072, slope12 =
               // -131072, slope20 = 0, so this branch runs. Rows 0 and 1 fill [0,0) and [0,2). The
               // next loop fills rows 2 and 3 with [0,4) and [0,2).
               while (--x1 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y2 >> 16, y0 >> 16);
                  y2 += slope20;
                  y0 += slope01;
                  x0 += stride;
               }

               // y2 carries on from where the first half left it, and y1 takes over from y0 at the
               // middle vertex's column.
               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y2 >> 16, y1 >> 16);
                  y2 += slope20;
                  y1 += slope12;
                  x0 += stride;
               }
            }
            else
            {
               // Mirror of the branch above with the long edge on the right, so each span ends at
               // y2.
               x2 -= x1;
               x1 -= x0;
               x0 *= stride;

               while (--x1 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y0 >> 16, y2 >> 16);
                  y2 += slope20;
                  y0 += slope01;
                  x0 += stride;
               }

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y1 >> 16, y2 >> 16);
                  y2 += slope20;
                  y1 += slope12;
                  x0 += stride;
               }
            }
         }
         else
         {
            // Vertex 0 is on top and vertex 2 in the middle. y0 follows the long edge 0→1, y1 the
            // edge 0→2, and y2 takes the edge 2→1 from vertex 2.
            y1 = y0 <<= 16;

            if (x0 < 0)
            {
               y1 -= slope20 * x0;
               y0 -= slope01 * x0;
               x0 = 0;
            }

            y2 <<= 16;

            if (x2 < 0)
            {
               y2 -= slope12 * x2;
               x2 = 0;
            }

            if (x0 != x2 && slope20 < slope01 || x0 == x2 && slope12 > slope01)
            {
               x1 -= x2;
               x2 -= x0;
               x0 *= stride;

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y1 >> 16, y0 >> 16);
                  y1 += slope20;
                  y0 += slope01;
                  x0 += stride;
               }

               while (--x1 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y2 >> 16, y0 >> 16);
                  y2 += slope12;
                  y0 += slope01;
                  x0 += stride;
               }
            }
            else
            {
               x1 -= x2;
               x2 -= x0;
               x0 *= stride;

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y0 >> 16, y1 >> 16);
                  y1 += slope20;
                  y0 += slope01;
                  x0 += stride;
               }

               while (--x1 >= 0)
               {
                  fillSpan(this.buffer, x0, 0, y0 >> 16, y2 >> 16);
                  y2 += slope12;
                  y0 += slope01;
                  x0 += stride;
               }
            }
         }

      }
      else if (x1 <= x2)
      {
         if (x2 < x0)
         {
            // Vertex 1 is on top, then 2, then 0. y0 follows the long edge 1→0, y1 the edge 1→2,
            // and y2 the edge 2→0 from vertex 2.
            y0 = y1 <<= 16;

            if (x1 < 0)
            {
               y0 -= slope01 * x1;
               y1 -= slope12 * x1;
               x1 = 0;
            }

            y2 <<= 16;

            if (x2 < 0)
            {
               y2 -= slope20 * x2;
               x2 = 0;
            }

            if (x1 != x2 && slope01 < slope12 || x1 == x2 && slope01 > slope20)
            {
               x0 -= x2;
               x2 -= x1;
               x1 *= stride;

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y0 >> 16, y1 >> 16);
                  y0 += slope01;
                  y1 += slope12;
                  x1 += stride;
               }

               while (--x0 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y0 >> 16, y2 >> 16);
                  y0 += slope01;
                  y2 += slope20;
                  x1 += stride;
               }
            }
            else
            {
               x0 -= x2;
               x2 -= x1;
               x1 *= stride;

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y1 >> 16, y0 >> 16);
                  y0 += slope01;
                  y1 += slope12;
                  x1 += stride;
               }

               while (--x0 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y2 >> 16, y0 >> 16);
                  y0 += slope01;
                  y2 += slope20;
                  x1 += stride;
               }
            }
         }
         else
         {
            // Vertex 1 is on top, then 0, then 2. Reaching here means x1 < x0, so the top is never
            // flat and the slope test alone decides left and right.
            y2 = y1 <<= 16;

            if (x1 < 0)
            {
               y2 -= slope01 * x1;
               y1 -= slope12 * x1;
               x1 = 0;
            }

            y0 <<= 16;

            if (x0 < 0)
            {
               y0 -= slope20 * x0;
               x0 = 0;
            }

            if (slope01 < slope12)
            {
               x2 -= x0;
               x0 -= x1;
               x1 *= stride;

               while (--x0 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y2 >> 16, y1 >> 16);
                  y2 += slope01;
                  y1 += slope12;
                  x1 += stride;
               }

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y0 >> 16, y1 >> 16);
                  y0 += slope20;
                  y1 += slope12;
                  x1 += stride;
               }
            }
            else
            {
               x2 -= x0;
               x0 -= x1;
               x1 *= stride;

               while (--x0 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y1 >> 16, y2 >> 16);
                  y2 += slope01;
                  y1 += slope12;
                  x1 += stride;
               }

               while (--x2 >= 0)
               {
                  fillSpan(this.buffer, x1, 0, y1 >> 16, y0 >> 16);
                  y0 += slope20;
                  y1 += slope12;
                  x1 += stride;
               }
            }
         }

      }
      else if (x0 < x1)
      {
         // Vertex 2 is strictly on top, then 0, then 1. y1 follows the long edge 2→1, y2 the edge
         // 2→0, and y0 the edge 0→1. No flat-top case is possible.
         y1 = y2 <<= 16;

         if (x2 < 0)
         {
            y1 -= slope12 * x2;
            y2 -= slope20 * x2;
            x2 = 0;
         }

         y0 <<= 16;

         if (x0 < 0)
         {
            y0 -= slope01 * x0;
            x0 = 0;
         }

         if (slope12 < slope20)
         {
            x1 -= x0;
            x0 -= x2;
            x2 *= stride;

            while (--x0 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y1 >> 16, y2 >> 16);
               y1 += slope12;
               y2 += slope20;
               x2 += stride;
            }

            while (--x1 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y1 >> 16, y0 >> 16);
               y1 += slope12;
               y0 += slope01;
               x2 += stride;
            }
         }
         else
         {
            x1 -= x0;
            x0 -= x2;
            x2 *= stride;

            while (--x0 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y2 >> 16, y1 >> 16);
               y1 += slope12;
               y2 += slope20;
               x2 += stride;
            }

            while (--x1 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y0 >> 16, y1 >> 16);
               y0 += slope01;
               y1 += slope12;
               x2 += stride;
            }
         }
      }
      else
      {
         // Vertex 2 is strictly on top, then 1, then 0. y2 follows the long edge 2→0, y0 the edge
         // 2→1, and y1 the edge 1→0.
         y0 = y2 <<= 16;

         if (x2 < 0)
         {
            y0 -= slope12 * x2;
            y2 -= slope20 * x2;
            x2 = 0;
         }

         y1 <<= 16;

         if (x1 < 0)
         {
            y1 -= slope01 * x1;
            x1 = 0;
         }

         if (slope12 < slope20)
         {
            x0 -= x1;
            x1 -= x2;
            x2 *= stride;

            while (--x1 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y0 >> 16, y2 >> 16);
               y0 += slope12;
               y2 += slope20;
               x2 += stride;
            }

            while (--x0 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y1 >> 16, y2 >> 16);
               y1 += slope01;
               y2 += slope20;
               x2 += stride;
            }
         }
         else
         {
            x0 -= x1;
            x1 -= x2;
            x2 *= stride;

            while (--x1 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y2 >> 16, y0 >> 16);
               y0 += slope12;
               y2 += slope20;
               x2 += stride;
            }

            while (--x0 >= 0)
            {
               fillSpan(this.buffer, x2, 0, y2 >> 16, y1 >> 16);
               y1 += slope01;
               y2 += slope20;
               x2 += stride;
            }
         }
      }
   }

   /**
    * Allocates one byte per cell for a columns × rows grid. The origin, stride and height fields
    * stay 0 until setBounds is called.
    */
   ByteRasterMask(RenderContext context, int columns, int rows) {
      buffer = new byte[columns * rows];
   }

   /**
    * Same zeroing as clear, written with pre-increment indexing.
    */
   void clearBuffer() {
      int index = -1;
      int limit = buffer.length - 8;

      while (index < limit) {
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
      }

      while (index < buffer.length - 1) {
         buffer[++index] = 0;
      }

   }

   /**
    * Identical to clearBuffer.
    */
   void resetBuffer() {
      int index = -1;
      int limit = buffer.length - 8;

      while (index < limit) {
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
      }

      while (index < buffer.length - 1) {
         buffer[++index] = 0;
      }

   }

   /**
    * Same as fillSpan. Subtraction binds tighter than >> and &, so the counts are (to - from) >> 2
    * and (to - from) & 3, as in fillSpan.
    */
   static final void fillSpanAlt(byte[] buffer, int offset, int count, int from, int to) {
      if (from < to) {
         offset += from;
         count = to - from >> 2;

         while (--count >= 0) {
            buffer[offset++] = 1;
            buffer[offset++] = 1;
            buffer[offset++] = 1;
            buffer[offset++] = 1;
         }

         count = to - from & 3;

         while (--count >= 0) {
            buffer[offset++] = 1;
         }
      }

   }

   /**
    * Identical to clearBuffer.
    */
   void zeroBuffer() {
      int index = -1;
      int limit = buffer.length - 8;

      while (index < limit) {
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
         buffer[++index] = 0;
      }

      while (index < buffer.length - 1) {
         buffer[++index] = 0;
      }

   }
}
