/**
 * Fills polygons on a Canvas2 with a scanline method, one horizontal span at a time. Vertices
 * become four-int edge records in the shared static edges array, sorted by top y. The array is
 * then walked row by row: records join the active range when the row reaches their top and leave
 * at their bottom, active records are re-sorted by x each row, and each consecutive pair yields
 * one span (even-odd fill). All state is in static fields, so the steps must run in order (clear,
 * add edges, init scan, then repeated next span) and only one fill may run at a time.
 */
public class PolygonRasterizer {

	/**
	 * Sorts the records in the int range [start, end) by top y (slot 1), using the first record as
	 * pivot, and recurses through quickSortRange, which has the same steps. Both bounds are int
	 * offsets, so end > start + 4 means at least two records.
	 */
	static void quickSortEdges(int start, int end) {
		if (end > start + 4) {
			int pivot = start;
			int pivotX1 = edges[start];
			int pivotY1 = edges[start + 1];
			int pivotX2 = edges[start + 2];
			int pivotY2 = edges[start + 3];

			// Each record with a smaller top y is moved into the hole at pivot. The hole then
			// moves one record right, and the record it uncovers fills the vacated slot. Records
			// with equal y stay after the pivot, so order among equal keys is not kept.
			for (int edge = start + 4; edge < end; edge += 4) {
				if (edges[edge + 1] < pivotY1) {
					edges[pivot] = edges[edge];
					edges[pivot + 1] = edges[edge + 1];
					edges[pivot + 2] = edges[edge + 2];
					edges[pivot + 3] = edges[edge + 3];
					pivot += 4;
					edges[edge] = edges[pivot];
					edges[edge + 1] = edges[pivot + 1];
					edges[edge + 2] = edges[pivot + 2];
					edges[edge + 3] = edges[pivot + 3];
				}
			}

			// The saved pivot record goes into the final hole, so every record before it starts
			// higher; it is left out of both recursive calls.
			edges[pivot] = pivotX1;
			edges[pivot + 1] = pivotY1;
			edges[pivot + 2] = pivotX2;
			edges[pivot + 3] = pivotY2;
			quickSortRange(start, pivot);
			quickSortRange(pivot + 4, end);
		}
	}

	/**
	 * Returns the next span on the current row. When the row's pairs are used up, it first steps
	 * scanY one row on and rebuilds the active range. It returns false once scanY reaches maxY or
	 * every edge has ended; otherwise the span is left in leftEdgeX and rightEdgeX. initScan must
	 * have set the cursor fields first.
	 */
	static boolean nextSpan(int maxY) {
		// Records before pendingStart have ended, those in [pendingStart, activeStart) are active
		// and sorted by x, and those from activeStart on have not reached their top row; activeEnd
		// is the next pair to emit.
		int lastEdge = activeStart;
		int spanEdge = activeEnd;
		int y = scanY;

		int firstEdge;
		// Runs while the cursor has reached the end of the active range, so a row with no active
		// records is passed over and the next row is tried.
		for (; spanEdge >= lastEdge; spanEdge = firstEdge) {
			++y;
			scanY = y;
			// Rows are half-open: row maxY itself is never drawn.
			if (y >= maxY) {
				return false;
			}

			// edges starting on this row become active: x turns 16.16 fixed point, slot 2 the slope
			for (firstEdge = pendingStart; lastEdge < edgeCount && y >= edges[lastEdge + 1]; lastEdge += 4) {
				// Unlike in initScan, no catch-up term is added: after initScan rows advance one
				// at a time and records are in top-y order, so each edge is reached on its own top
				// row.
				int startX = edges[lastEdge];
				int endX = edges[lastEdge + 2];
				int endY = edges[lastEdge + 3];
				int startY = edges[lastEdge + 1];
				// Subtraction binds before the shift, so this is (dx << 16) / dy, and dy is never
				// zero because addEdges drops horizontal sides. Example: (10,0) to (20,4) gives
				// 655360 / 4 = 163840, that is 2.5 pixels per row.
				int slope = (endX - startX << 16) / (endY - startY);
				// Adding 32768 (one half) makes the later >> 16 round to nearest. For x = 10 this
				// gives 688128; adding the slope gives 851968 on the next row, read as 13 for a
				// true 12.5, then 1015808, read as 15.
				startX = (startX << 16) + 32768;
				edges[lastEdge] = startX;
				edges[lastEdge + 2] = slope;
			}

			// edges that ended are moved out of the active range
			for (int edge = firstEdge; edge < lastEdge; edge += 4) {
				int endY = edges[edge + 3];
				if (y >= endY) {
					// The record at firstEdge is copied over the ended one and firstEdge steps
					// past its old slot, so the active range shrinks from the front. The slot left
					// behind holds stale data that is not read again. An edge covers rows top <= y
					// < bottom.
					edges[edge] = edges[firstEdge];
					edges[edge + 1] = edges[firstEdge + 1];
					edges[edge + 2] = edges[firstEdge + 2];
					edges[edge + 3] = edges[firstEdge + 3];
					firstEdge += 4;
				}
			}

			// No record is active or pending, so edgeCount is zeroed and false ends the fill.
			if (firstEdge == edgeCount) {
				edgeCount = 0;
				return false;
			}

			// Edges can cross between rows, so the active records are re-sorted by current x
			// before pairs are taken.
			insertionSortEdges(firstEdge, lastEdge);
			pendingStart = firstEdge;
			activeStart = lastEdge;
		}

		// Consecutive active records pair up: first with second, third with fourth. Both x values
		// are read from 16.16 before being advanced by their slopes for the next row, and the
		// cursor then steps two records.
		leftEdgeX = edges[spanEdge] >> 16;
		rightEdgeX = edges[spanEdge + 4] >> 16;
		edges[spanEdge] += edges[spanEdge + 2];
		edges[spanEdge + 4] += edges[spanEdge + 6];
		spanEdge += 8;
		activeEnd = spanEdge;
		return true;
	}

	/**
	 * Fills the whole points array, read as x,y pairs, limited on each row by lineOffsets and
	 * lineWidths.
	 */
	public static void fillPolygon(Canvas2 canvas, int[] points, int color, int[] lineOffsets, int[] lineWidths) {
		rasterizePolygon(canvas, points, 0, points.length, color, lineOffsets, lineWidths);
	}

	/**
	 * Clip bounds are read into a four-int array: slot 1 is the first row, slot 3 the row limit,
	 * and slot 0 the x origin for the per-row mask. lineOffsets, when given, needs one entry per
	 * row between slots 1 and 3, or IllegalStateException is thrown. The method then runs
	 * clearEdgeCount, addEdges, initScan and the nextSpan loop, drawing each span as left, row and
	 * width.
	 */
	static void rasterizePolygon(Canvas2 canvas, int[] points, int offset, int length, int color, int[] lineOffsets, int[] lineWidths) {
		int[] clip = new int[4];
		canvas.getClipBounds(clip);
		if (lineOffsets != null && clip[3] - clip[1] != lineOffsets.length) {
			throw new IllegalStateException();
		} else {
			clearEdgeCount();
			addEdges(points, offset, length);
			initScan(clip[1]);

			// The outer loop runs once and returns as soon as nextSpan reports the end.
			while (true) {
				while (nextSpan(clip[3])) {
					int left = leftEdgeX;
					int right = rightEdgeX;
					int y = scanY;
					if (lineOffsets != null) {
						// Example: with clip[1] = 20 and y = 23 the mask entry is 3, and the span
						// is cut to [clip[0] + offset, clip[0] + offset + width).
						int line = y - clip[1];
						if (left < lineOffsets[line] + clip[0]) {
							left = lineOffsets[line] + clip[0];
						}

						if (right > clip[0] + lineOffsets[line] + lineWidths[line]) {
							right = clip[0] + lineOffsets[line] + lineWidths[line];
						}

						// A span the mask empties is not drawn; continue goes back to nextSpan.
						if (right - left <= 0) {
							continue;
						}
					}

					canvas.drawHorizontalSpan(left, y, right - left, color, 1);
				}

				return;
			}
		}
	}

	/**
	 * Forgets the stored edges; the array itself is kept for reuse.
	 */
	static void clearEdges() {
		edgeCount = 0;
	}

	/**
	 * Appends one record for each non-horizontal side of the closed polygon held in points[offset,
	 * offset + length) as x,y pairs. The array grows to edgeCount + 2 * length ints, which is
	 * enough because n points (2n ints) give at most n records of four ints; existing records are
	 * copied into the new array.
	 */
	static void addEdges(int[] points, int offset, int length) {
		int required = edgeCount + (length << 1);
		if (edges == null || edges.length < required) {
			int[] grown = new int[required];

			for (int i = 0; i < edgeCount; ++i) {
				grown[i] = edges[i];
			}

			edges = grown;
		}

		length += offset;
		// Starting previous at the last point makes the first side run from the last point to the
		// first, closing the polygon. Example: (0,0),(4,0),(2,3) are stored as 0,0,2,3 and
		// 4,0,2,3, and the flat side (0,0)-(4,0) is dropped.
		int previous = length - 2;

		for (int current = offset; current < length; current += 2) {
			int previousY = points[previous + 1];
			int currentY = points[current + 1];
			// each edge is stored with its upper end first; horizontal edges are skipped
			if (previousY < currentY) {
				edges[edgeCount++] = points[previous];
				edges[edgeCount++] = previousY;
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = currentY;
			} else if (currentY < previousY) {
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = currentY;
				edges[edgeCount++] = points[previous];
				edges[edgeCount++] = previousY;
			}

			previous = current;
		}

	}

	/**
	 * Sorts the records by top y and sets up the scan at the first covered row that is not above
	 * minY. Each record whose top is at or above that row is activated, with its x moved along its
	 * slope to that row; the rest wait for nextSpan.
	 */
	static void initScan(int minY) {
		if (edgeCount > 0) {
			int firstEdge = 0;
			quickSortRange(0, edgeCount);
			int y = edges[firstEdge + 1];
			// Edges that begin above minY are caught up below by (y - startY) * slope. Those that
			// also end above it are still activated here and are retired by the first nextSpan
			// call.
			if (y < minY) {
				y = minY;
			}

			int edge;
			for (edge = 0; edge < edgeCount; edge += 4) {
				int startY = edges[1 + edge];
				// Records are in top-y order, so the first one starting below y ends the
				// activation.
				if (y < startY) {
					break;
				}

				int startX = edges[edge];
				int endX = edges[edge + 2];
				int endY = edges[edge + 3];
				int slope = (endX - startX << 16) / (endY - startY);
				startX = (startX << 16) + 32768;
				startX += (y - startY) * slope;
				edges[edge] = startX;
				edges[edge + 2] = slope;
			}

			// activeEnd equals activeStart, so the first nextSpan call finds no pair and moves on
			// to row y, because scanY is set one row earlier.
			pendingStart = firstEdge;
			activeStart = edge;
			activeEnd = edge;
			scanY = y - 1;
		} else {
			// With no edges, the increment in nextSpan makes scanY Integer.MAX_VALUE, which is not
			// below any maxY, so nextSpan returns false at once without overflow.
			activeEnd = 0;
			activeStart = 0;
			pendingStart = 0;
			scanY = 2147483646;
		}
	}

	/**
	 * Fills the whole points array with no per-row mask.
	 */
	public static void fillPolygonSimple(Canvas2 canvas, int[] points, int color) {
		rasterizePolygon(canvas, points, 0, points.length, color, null, null);
	}

	/**
	 * Same steps as quickSortEdges; the sorts recurse into this copy, and initScan calls it.
	 */
	static void quickSortRange(int start, int end) {
		if (end > start + 4) {
			int pivot = start;
			int pivotX1 = edges[start];
			int pivotY1 = edges[start + 1];
			int pivotX2 = edges[start + 2];
			int pivotY2 = edges[start + 3];

			for (int edge = start + 4; edge < end; edge += 4) {
				if (edges[edge + 1] < pivotY1) {
					edges[pivot] = edges[edge];
					edges[pivot + 1] = edges[edge + 1];
					edges[pivot + 2] = edges[edge + 2];
					edges[pivot + 3] = edges[edge + 3];
					pivot += 4;
					edges[edge] = edges[pivot];
					edges[edge + 1] = edges[pivot + 1];
					edges[edge + 2] = edges[pivot + 2];
					edges[edge + 3] = edges[pivot + 3];
				}
			}

			edges[pivot] = pivotX1;
			edges[pivot + 1] = pivotY1;
			edges[pivot + 2] = pivotX2;
			edges[pivot + 3] = pivotY2;
			quickSortRange(start, pivot);
			quickSortRange(pivot + 4, end);
		}
	}

	/**
	 * Despite its name, sorts the records in [start, end) by current x with bubble passes and
	 * stops after a pass with no swaps. Each pass carries the largest x to the end, so end shrinks
	 * by one record per pass; fewer than two records need no work.
	 */
	static void insertionSortEdges(int start, int end) {
		while (end >= start + 8) {
			boolean sorted = true;

			for (int edge = 4 + start; edge < end; edge += 4) {
				int previousX = edges[edge - 4];
				int currentX = edges[edge];
				if (previousX > currentX) {
					sorted = false;
					edges[edge - 4] = currentX;
					edges[edge] = previousX;
					// Slots 0, 2 and 3 (x, slope, bottom y) are swapped. Slot 1 is left in place,
					// since the top y of an active record is not read again.
					previousX = edges[edge - 2];
					edges[edge - 2] = edges[edge + 2];
					edges[edge + 2] = previousX;
					previousX = edges[edge - 1];
					edges[edge - 1] = edges[3 + edge];
					edges[edge + 3] = previousX;
				}
			}

			if (sorted) {
				break;
			}

			end -= 4;
		}

	}

	public static void fillPolygonPlain(Canvas2 canvas, int[] points, int color) {
		rasterizePolygon(canvas, points, 0, points.length, color, null, null);
	}

	/**
	 * Same steps as initScan.
	 */
	static void initScanCopy(int minY) {
		if (edgeCount > 0) {
			int firstEdge = 0;
			quickSortRange(0, edgeCount);
			int y = edges[firstEdge + 1];
			if (y < minY) {
				y = minY;
			}

			int edge;
			for (edge = 0; edge < edgeCount; edge += 4) {
				int startY = edges[1 + edge];
				if (y < startY) {
					break;
				}

				int startX = edges[edge];
				int endX = edges[edge + 2];
				int endY = edges[edge + 3];
				int slope = (endX - startX << 16) / (endY - startY);
				startX = (startX << 16) + 32768;
				startX += (y - startY) * slope;
				edges[edge] = startX;
				edges[edge + 2] = slope;
			}

			pendingStart = firstEdge;
			activeStart = edge;
			activeEnd = edge;
			scanY = y - 1;
		} else {
			activeEnd = 0;
			activeStart = 0;
			pendingStart = 0;
			scanY = 2147483646;
		}
	}

	/**
	 * Same call as fillPolygon: fills with the per-row mask.
	 */
	public static void fillPolygonMasked(Canvas2 canvas, int[] points, int color, int[] lineOffsets, int[] lineWidths) {
		rasterizePolygon(canvas, points, 0, points.length, color, lineOffsets, lineWidths);
	}

	/**
	 * Same steps as nextSpan, on the same shared fields.
	 */
	static boolean nextSpanCopy(int maxY) {
		int lastEdge = activeStart;
		int spanEdge = activeEnd;
		int y = scanY;

		int firstEdge;
		for (; spanEdge >= lastEdge; spanEdge = firstEdge) {
			++y;
			scanY = y;
			if (y >= maxY) {
				return false;
			}

			for (firstEdge = pendingStart; lastEdge < edgeCount && y >= edges[lastEdge + 1]; lastEdge += 4) {
				int startX = edges[lastEdge];
				int endX = edges[lastEdge + 2];
				int endY = edges[lastEdge + 3];
				int startY = edges[lastEdge + 1];
				int slope = (endX - startX << 16) / (endY - startY);
				startX = (startX << 16) + 32768;
				edges[lastEdge] = startX;
				edges[lastEdge + 2] = slope;
			}

			for (int edge = firstEdge; edge < lastEdge; edge += 4) {
				int endY = edges[edge + 3];
				if (y >= endY) {
					edges[edge] = edges[firstEdge];
					edges[edge + 1] = edges[firstEdge + 1];
					edges[edge + 2] = edges[firstEdge + 2];
					edges[edge + 3] = edges[firstEdge + 3];
					firstEdge += 4;
				}
			}

			if (firstEdge == edgeCount) {
				edgeCount = 0;
				return false;
			}

			insertionSortEdges(firstEdge, lastEdge);
			pendingStart = firstEdge;
			activeStart = lastEdge;
		}

		leftEdgeX = edges[spanEdge] >> 16;
		rightEdgeX = edges[spanEdge + 4] >> 16;
		edges[spanEdge] += edges[spanEdge + 2];
		edges[spanEdge + 4] += edges[spanEdge + 6];
		spanEdge += 8;
		activeEnd = spanEdge;
		return true;
	}

	/**
	 * Same steps as rasterizePolygon, using the same helpers.
	 */
	static void rasterizePolygonCopy(Canvas2 canvas, int[] points, int offset, int length, int color, int[] lineOffsets, int[] lineWidths) {
		int[] clip = new int[4];
		canvas.getClipBounds(clip);
		if (lineOffsets != null && clip[3] - clip[1] != lineOffsets.length) {
			throw new IllegalStateException();
		} else {
			clearEdgeCount();
			addEdges(points, offset, length);
			initScan(clip[1]);

			while (true) {
				while (nextSpan(clip[3])) {
					int left = leftEdgeX;
					int right = rightEdgeX;
					int y = scanY;
					if (lineOffsets != null) {
						int line = y - clip[1];
						if (left < lineOffsets[line] + clip[0]) {
							left = lineOffsets[line] + clip[0];
						}

						if (right > clip[0] + lineOffsets[line] + lineWidths[line]) {
							right = clip[0] + lineOffsets[line] + lineWidths[line];
						}

						if (right - left <= 0) {
							continue;
						}
					}

					canvas.drawHorizontalSpan(left, y, right - left, color, 1);
				}

				return;
			}
		}
	}

	/**
	 * Same as clearEdgeCount: forgets stored edges before addEdges appends new ones.
	 */
	static void resetEdgeCount() {
		edgeCount = 0;
	}

	public static void fillPolygonUnclipped(Canvas2 canvas, int[] points, int color) {
		rasterizePolygon(canvas, points, 0, points.length, color, null, null);
	}

	static void resetEdges() {
		edgeCount = 0;
	}

	/**
	 * Same steps as addEdges; records are appended to any already stored.
	 */
	static void addEdgesPairs(int[] points, int offset, int length) {
		int required = edgeCount + (length << 1);
		if (edges == null || edges.length < required) {
			int[] grown = new int[required];

			for (int i = 0; i < edgeCount; ++i) {
				grown[i] = edges[i];
			}

			edges = grown;
		}

		length += offset;
		int previous = length - 2;

		for (int current = offset; current < length; current += 2) {
			int previousY = points[previous + 1];
			int currentY = points[current + 1];
			if (previousY < currentY) {
				edges[edgeCount++] = points[previous];
				edges[edgeCount++] = previousY;
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = currentY;
			} else if (currentY < previousY) {
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = currentY;
				edges[edgeCount++] = points[previous];
				edges[edgeCount++] = previousY;
			}

			previous = current;
		}

	}

	/**
	 * Same steps as addEdges.
	 */
	static void addEdgesRange(int[] points, int offset, int length) {
		int required = edgeCount + (length << 1);
		if (edges == null || edges.length < required) {
			int[] grown = new int[required];

			for (int i = 0; i < edgeCount; ++i) {
				grown[i] = edges[i];
			}

			edges = grown;
		}

		length += offset;
		int previous = length - 2;

		for (int current = offset; current < length; current += 2) {
			int previousY = points[previous + 1];
			int currentY = points[current + 1];
			if (previousY < currentY) {
				edges[edgeCount++] = points[previous];
				edges[edgeCount++] = previousY;
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = currentY;
			} else if (currentY < previousY) {
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = currentY;
				edges[edgeCount++] = points[previous];
				edges[edgeCount++] = previousY;
			}

			previous = current;
		}

	}

	/**
	 * Same steps as nextSpan.
	 */
	static boolean nextSpanAlt(int maxY) {
		int lastEdge = activeStart;
		int spanEdge = activeEnd;
		int y = scanY;

		int firstEdge;
		for (; spanEdge >= lastEdge; spanEdge = firstEdge) {
			++y;
			scanY = y;
			if (y >= maxY) {
				return false;
			}

			for (firstEdge = pendingStart; lastEdge < edgeCount && y >= edges[lastEdge + 1]; lastEdge += 4) {
				int startX = edges[lastEdge];
				int endX = edges[lastEdge + 2];
				int endY = edges[lastEdge + 3];
				int startY = edges[lastEdge + 1];
				int slope = (endX - startX << 16) / (endY - startY);
				startX = (startX << 16) + 32768;
				edges[lastEdge] = startX;
				edges[lastEdge + 2] = slope;
			}

			for (int edge = firstEdge; edge < lastEdge; edge += 4) {
				int endY = edges[edge + 3];
				if (y >= endY) {
					edges[edge] = edges[firstEdge];
					edges[edge + 1] = edges[firstEdge + 1];
					edges[edge + 2] = edges[firstEdge + 2];
					edges[edge + 3] = edges[firstEdge + 3];
					firstEdge += 4;
				}
			}

			if (firstEdge == edgeCount) {
				edgeCount = 0;
				return false;
			}

			insertionSortEdges(firstEdge, lastEdge);
			pendingStart = firstEdge;
			activeStart = lastEdge;
		}

		leftEdgeX = edges[spanEdge] >> 16;
		rightEdgeX = edges[spanEdge + 4] >> 16;
		edges[spanEdge] += edges[spanEdge + 2];
		edges[spanEdge + 4] += edges[spanEdge + 6];
		spanEdge += 8;
		activeEnd = spanEdge;
		return true;
	}

	static void clearEdgeCount() {
		edgeCount = 0;
	}

	/**
	 * Same steps as insertionSortEdges.
	 */
	static void bubbleSortEdges(int start, int end) {
		while (end >= start + 8) {
			boolean sorted = true;

			for (int edge = 4 + start; edge < end; edge += 4) {
				int previousX = edges[edge - 4];
				int currentX = edges[edge];
				if (previousX > currentX) {
					sorted = false;
					edges[edge - 4] = currentX;
					edges[edge] = previousX;
					previousX = edges[edge - 2];
					edges[edge - 2] = edges[edge + 2];
					edges[edge + 2] = previousX;
					previousX = edges[edge - 1];
					edges[edge - 1] = edges[3 + edge];
					edges[edge + 3] = previousX;
				}
			}

			if (sorted) {
				break;
			}

			end -= 4;
		}

	}

	/**
	 * Same steps as initScan.
	 */
	static void initScanAlt(int minY) {
		if (edgeCount > 0) {
			int firstEdge = 0;
			quickSortRange(0, edgeCount);
			int y = edges[firstEdge + 1];
			if (y < minY) {
				y = minY;
			}

			int edge;
			for (edge = 0; edge < edgeCount; edge += 4) {
				int startY = edges[1 + edge];
				if (y < startY) {
					break;
				}

				int startX = edges[edge];
				int endX = edges[edge + 2];
				int endY = edges[edge + 3];
				int slope = (endX - startX << 16) / (endY - startY);
				startX = (startX << 16) + 32768;
				startX += (y - startY) * slope;
				edges[edge] = startX;
				edges[edge + 2] = slope;
			}

			pendingStart = firstEdge;
			activeStart = edge;
			activeEnd = edge;
			scanY = y - 1;
		} else {
			activeEnd = 0;
			activeStart = 0;
			pendingStart = 0;
			scanY = 2147483646;
		}
	}

	/**
	 * Same steps as quickSortEdges.
	 */
	static void quickSortSpan(int start, int end) {
		if (end > start + 4) {
			int pivot = start;
			int pivotX1 = edges[start];
			int pivotY1 = edges[start + 1];
			int pivotX2 = edges[start + 2];
			int pivotY2 = edges[start + 3];

			for (int edge = start + 4; edge < end; edge += 4) {
				if (edges[edge + 1] < pivotY1) {
					edges[pivot] = edges[edge];
					edges[pivot + 1] = edges[edge + 1];
					edges[pivot + 2] = edges[edge + 2];
					edges[pivot + 3] = edges[edge + 3];
					pivot += 4;
					edges[edge] = edges[pivot];
					edges[edge + 1] = edges[pivot + 1];
					edges[edge + 2] = edges[pivot + 2];
					edges[edge + 3] = edges[pivot + 3];
				}
			}

			edges[pivot] = pivotX1;
			edges[pivot + 1] = pivotY1;
			edges[pivot + 2] = pivotX2;
			edges[pivot + 3] = pivotY2;
			quickSortRange(start, pivot);
			quickSortRange(pivot + 4, end);
		}
	}

	/**
	 * Same steps as insertionSortEdges.
	 */
	static void bubbleSortEdgesAlt(int start, int end) {
		while (end >= start + 8) {
			boolean sorted = true;

			for (int edge = 4 + start; edge < end; edge += 4) {
				int previousX = edges[edge - 4];
				int currentX = edges[edge];
				if (previousX > currentX) {
					sorted = false;
					edges[edge - 4] = currentX;
					edges[edge] = previousX;
					previousX = edges[edge - 2];
					edges[edge - 2] = edges[edge + 2];
					edges[edge + 2] = previousX;
					previousX = edges[edge - 1];
					edges[edge - 1] = edges[3 + edge];
					edges[edge + 3] = previousX;
				}
			}

			if (sorted) {
				break;
			}

			end -= 4;
		}

	}

	/**
	 * Same steps as insertionSortEdges.
	 */
	static void bubbleSortEdgesCopy(int start, int end) {
		while (end >= start + 8) {
			boolean sorted = true;

			for (int edge = 4 + start; edge < end; edge += 4) {
				int previousX = edges[edge - 4];
				int currentX = edges[edge];
				if (previousX > currentX) {
					sorted = false;
					edges[edge - 4] = currentX;
					edges[edge] = previousX;
					previousX = edges[edge - 2];
					edges[edge - 2] = edges[edge + 2];
					edges[edge + 2] = previousX;
					previousX = edges[edge - 1];
					edges[edge - 1] = edges[3 + edge];
					edges[edge + 3] = previousX;
				}
			}

			if (sorted) {
				break;
			}

			end -= 4;
		}

	}

	/**
	 * Same steps as rasterizePolygon.
	 */
	static void rasterizePolygonAlt(Canvas2 canvas, int[] points, int offset, int length, int color, int[] lineOffsets, int[] lineWidths) {
		int[] clip = new int[4];
		canvas.getClipBounds(clip);
		if (lineOffsets != null && clip[3] - clip[1] != lineOffsets.length) {
			throw new IllegalStateException();
		} else {
			clearEdgeCount();
			addEdges(points, offset, length);
			initScan(clip[1]);

			while (true) {
				while (nextSpan(clip[3])) {
					int left = leftEdgeX;
					int right = rightEdgeX;
					int y = scanY;
					if (lineOffsets != null) {
						int line = y - clip[1];
						if (left < lineOffsets[line] + clip[0]) {
							left = lineOffsets[line] + clip[0];
						}

						if (right > clip[0] + lineOffsets[line] + lineWidths[line]) {
							right = clip[0] + lineOffsets[line] + lineWidths[line];
						}

						if (right - left <= 0) {
							continue;
						}
					}

					canvas.drawHorizontalSpan(left, y, right - left, color, 1);
				}

				return;
			}
		}
	}

	/**
	 * Int offset of the first active record; records before it have ended.
	 */
	static int pendingStart;
	/**
	 * Current row. initScan sets it one row above the first, because nextSpan increments it before
	 * use.
	 */
	static int scanY;
	/**
	 * Offset of the next pair of active records to turn into a span on the current row.
	 */
	static int activeEnd;
	/**
	 * Offset just past the active records, which is also the first record whose top row has not
	 * been reached.
	 */
	static int activeStart;
	/**
	 * Pixel x of the right end of the last span; the span drawn covers rightEdgeX - leftEdgeX
	 * pixels starting at leftEdgeX.
	 */
	static int rightEdgeX;
	// four ints per edge: x and y of the upper end, then x and y of the lower end
	static int[] edges;
	/**
	 * Pixel x where the last span from nextSpan starts.
	 */
	static int leftEdgeX;
	/**
	 * Number of ints in use in edges, four per record, not a count of records.
	 */
	static int edgeCount;

	/**
	 * Throwing keeps the class from being instantiated, so it is used only through its static
	 * members.
	 */
	PolygonRasterizer() throws Throwable {
		throw new Error();
	}
}
