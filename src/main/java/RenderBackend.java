/*
 * Declares the abstract operations a rendering implementation must supply: textures, buffers,
 * frame buffers, render targets, shaders and render state, most passed around as opaque Object
 * handles. It also holds three static helpers that touch no backend state. lookupCharIndex maps a
 * character through Base64Util.decodeTable. createHandshakeBuffer fills LoginState.sessionKeys
 * with random seeds and writes them into a new PacketBuffer. isSupportedFormat accepts a small
 * fixed set of ids.
 */
import java.security.SecureRandom;

public abstract class RenderBackend {

	public static int activeCount;
	static AbstractRasterizer[] rasterizers;

	public abstract void deleteResource(Object textureHandle);

	public abstract void bindTexture(int slot);

	public abstract Object createTexture(int width, int i, ActiveItemLookup itemLookup, ClientSetupHelper clientSetupHelper, int flags, float f, byte unused);

	public abstract void setResourceParam(Object textureHandle, int param);

	public abstract void uploadSubData(Object textureHandle, byte[] uploadData, int x, int y, int layer);

	public abstract int queryResourceId(Object textureHandle, byte i);

	public abstract AudioStream createBufferResource(BufferMode params, byte i);

	abstract Object createTweenBuffer(Tween duration, int i);

	public abstract ColorFormat getFormatInfo(int param);

	abstract Object createVertexBuffer(Tween duration);

	public abstract void clearBindings();

	public abstract int getHandle(Object bufferObject);

	abstract Object createIndexBuffer(Tween duration);

	public abstract int getSlotIndex(Object bufferObject);

	/**
	 * Package-private, so only classes in the same package can subclass it, and the abstract
	 * methods can only be reached through such a subclass.
	 */
	RenderBackend() {
	}

	public abstract Object createTextureView(int width, int i, ActiveItemLookup itemLookup, ClientSetupHelper clientSetupHelper, int flags, float f);

	public abstract Object createFrameBuffer(int width, int i, ActiveItemLookup itemLookup, ClientSetupHelper clientSetupHelper, int flags, float f);

	public abstract void flushPending();

	public abstract Object createRenderTarget(int width, int i, ActiveItemLookup itemLookup, ClientSetupHelper clientSetupHelper, int flags, float f);

	public abstract void releaseBuffer(Object bufferObject);

	public abstract void destroyBuffer(Object bufferObject);

	public abstract Object createDepthBuffer(int width, int i, ActiveItemLookup itemLookup, ClientSetupHelper clientSetupHelper, int flags, float f);

	public abstract void setCullMode(int param);

	abstract Object createKeyframeBuffer(Tween duration);

	public abstract void unbindResource(Object bufferObject);

	public abstract void writeVertexData(Object bufferObject, byte[] data, int offset, int length);

	public abstract void writeIndexData(Object bufferObject, byte[] data, int offset, int length);

	public abstract void writeUniformData(Object bufferObject, byte[] data, int offset, int length);

	public abstract AudioStream createShaderProgram(BufferMode descriptor);

	public abstract AudioStream createShaderStage(BufferMode descriptor);

	public abstract ColorFormat getDefaultFormat();

	public abstract void bindBuffer(Object bufferObject);

	public abstract void unbindBuffer(Object bufferObject);

	public abstract void resetState();

	public abstract ColorFormat getCurrentFormat();

	public abstract void enableBlending();

	public abstract void disableBlending();

	/**
	 * Gives the decode-table entry for a character inside the table's bounds and -1 for any
	 * character past its end, so callers can test for -1 instead of catching an index error. The
	 * byte argument is not read.
	 */
	static int lookupCharIndex(char c, byte i) {
		if (c >= 0 && c < Base64Util.decodeTable.length) return Base64Util.decodeTable[c];
		return -1;
	}

	/**
	 * Writes one leading byte and then four ints, 17 bytes in all. The same seeds are kept in
	 * LoginState.sessionKeys, so the stored copy and the sent bytes must stay in the same order.
	 */
	static PacketBuffer createHandshakeBuffer(int i) {
		PacketBuffer traffic_node = new PacketBuffer(518);
		// session seeds, same range as before (0 .. 99999998)
		SecureRandom random = new SecureRandom();
		// A fresh array is assigned instead of overwriting the old one, so code that kept a
		// reference to the previous array still sees the previous seeds.
		LoginState.sessionKeys = new int[4];
		LoginState.sessionKeys[0] = random.nextInt(99999999);
		LoginState.sessionKeys[1] = random.nextInt(99999999);
		LoginState.sessionKeys[2] = random.nextInt(99999999);
		LoginState.sessionKeys[3] = random.nextInt(99999999);
		traffic_node.writeByteRaw(10, 1302373931);
		traffic_node.writeInt(LoginState.sessionKeys[0], (byte) 126);
		traffic_node.writeInt(LoginState.sessionKeys[1], (byte) 14);
		traffic_node.writeInt(LoginState.sessionKeys[2], (byte) 110);
		traffic_node.writeInt(LoginState.sessionKeys[3], (byte) 64);
		return traffic_node;
	}

	/**
	 * Returns true only for ids 0, 6 and 15. For example, id 6 gives true and id 7 gives false;
	 * the second argument is not read.
	 */
	public static boolean isSupportedFormat(int id, int i) {
		if (id != 0 && 6 != id && id != 15) return false;
		return true;
	}

}
