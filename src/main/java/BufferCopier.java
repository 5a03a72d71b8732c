/**
 * Passes a rectangle copy between int and float pixel buffers, with both strides and positions, to
 * SoftwareFramebuffer.copyRect; the trailing argument is not passed on.
 */
public class BufferCopier {
	static void copyRegion(int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
			float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int copyWidth, int copyHeight, int dummy) {
		SoftwareFramebuffer.copyRect(srcStride, dstStride, srcInts, dstInts, srcFloats, dstFloats, srcX, srcY, dstX,
				dstY, copyWidth, copyHeight);
	}
}
