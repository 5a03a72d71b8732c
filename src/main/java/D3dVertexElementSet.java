/*
 * Builds a Direct3D vertex declaration from vertex attribute sets and owns the native handle that
 * comes back. The constructor encodes elements into the renderer's shared scratch buffer, creates
 * the declaration and registers itself with the renderer. dispose, release, free and destroy
 * release the handle at once and unregister the object, while finalize and the package-level
 * helpers queue the handle on the renderer instead.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

public class D3dVertexElementSet extends VertexElementSet {
	/**
	 * Native declaration handle, where 0 means none is held; every release path checks for 0 and
	 * then zeroes it, so a second call does nothing.
	 */
	long declarationHandle = 0L;
	D3DRenderer device;

	@Override
	public void dispose() {
		if (0L != declarationHandle) {
			IUnknown.Release(declarationHandle);
			declarationHandle = 0L;
		}
		device.removeResource(this);
	}

	/**
	 * Writes one 8-byte element at the buffer's current position, in the order stream, offset,
	 * type, method, usage, usage index.
	 */
	void writeElement(ByteBuffer buffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		buffer.putShort(stream);
		buffer.putShort(offset);
		buffer.put(type);
		buffer.put(method);
		buffer.put(usage);
		buffer.put(usageIndex);
	}

	@Override
	public void release() {
		if (0L != declarationHandle) {
			IUnknown.Release(declarationHandle);
			declarationHandle = 0L;
		}
		device.removeResource(this);
	}

	@Override
	public void finalize() {
		releaseDeviceHandle();
	}

	void releaseHandle() {
		releaseDeviceHandle();
	}

	void unbindHandle() {
		if (0L != declarationHandle) {
			device.queueRelease(declarationHandle);
			declarationHandle = 0L;
		}
	}

	/**
	 * Same layout as writeElement.
	 */
	void writeElementCopy(ByteBuffer buffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		buffer.putShort(stream);
		buffer.putShort(offset);
		buffer.put(type);
		buffer.put(method);
		buffer.put(usage);
		buffer.put(usageIndex);
	}

	@Override
	public void free() {
		if (0L != declarationHandle) {
			IUnknown.Release(declarationHandle);
			declarationHandle = 0L;
		}
		device.removeResource(this);
	}

	D3dVertexElementSet(D3DRenderer device, VertexAttributeSet[] attributeSets) {
		super(attributeSets);
		this.device = device;
		// Usage index for texture-coordinate elements, counted across all streams, so the first
		// texture set gets 0 and the next gets 1.
		byte newParam = 0;
		ByteBuffer buffer = device.scratchBuffer;
		buffer.clear();
		for (short index = 0; index < attributeSets.length; index++) {
			// Each attribute set becomes its own stream, so offsets restart at 0 for each one.
			short offset = 0;
			VertexAttributeSet attributeSet = attributeSets[index];
			for (int attributeIndex = 0; attributeIndex < attributeSet.getCount(); attributeIndex++) {
				ShapeType shapeType = attributeSet.getAttribute(attributeIndex);
				if (shapeType == ShapeType.POSITION)
					writeElement(buffer, index, offset, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
				else if (shapeType == ShapeType.NORMAL)
					writeElement(buffer, index, offset, (byte) 2, (byte) 0, (byte) 3, (byte) 0);
				else if (shapeType == ShapeType.COLOUR)
					writeElement(buffer, index, offset, (byte) 4, (byte) 0, (byte) 10, (byte) 0);
				else if (shapeType == ShapeType.TEX_COORD_1)
					writeElement(buffer, index, offset, (byte) 0, (byte) 0, (byte) 5, newParam++);
				else if (shapeType == ShapeType.TEX_COORD_2)
					writeElement(buffer, index, offset, (byte) 1, (byte) 0, (byte) 5, newParam++);
				else if (shapeType == ShapeType.TEX_COORD_3)
					writeElement(buffer, index, offset, (byte) 2, (byte) 0, (byte) 5, newParam++);
				else if (shapeType == ShapeType.TEX_COORD_4)
					writeElement(buffer, index, offset, (byte) 3, (byte) 0, (byte) 5, newParam++);
				// The offset advances even for attributes that write no element. For example, if
				// the first attribute takes 12 bytes, the second starts at offset 12.
				offset = (short) (offset + shapeType.sizeBytes);
			}
		}
		// Terminating element of the declaration
		writeElement(buffer, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
		// The device reads the declaration at bufferAddress, so it must be built in
		// scratchBuffer after the clear above.
		declarationHandle = IDirect3DDevice.CreateVertexDeclaration(device.device, device.bufferAddress);
		device.addResource(this);
	}

	void freeResources() {
		releaseDeviceHandle();
	}

	@Override
	public void destroy() {
		if (0L != declarationHandle) {
			IUnknown.Release(declarationHandle);
			declarationHandle = 0L;
		}
		device.removeResource(this);
	}

	void unbindHandleAlt() {
		if (0L != declarationHandle) {
			device.queueRelease(declarationHandle);
			declarationHandle = 0L;
		}
	}

	/**
	 * Hands the handle to the renderer's release queue and, unlike the public methods, leaves the
	 * object registered.
	 */
	void releaseDeviceHandle() {
		if (0L != declarationHandle) {
			device.queueRelease(declarationHandle);
			declarationHandle = 0L;
		}
	}
}
