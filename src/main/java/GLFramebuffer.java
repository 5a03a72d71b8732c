/*
 * Wraps one OpenGL framebuffer object, created in the constructor, with four colour slots and one
 * depth slot recorded in attachedMask (bits 0 to 3 for colour, 0x10 for depth). The first
 * attachment fixes width and height, and later ones must match them or a RuntimeException is
 * thrown. Changes reach GL at once only when this framebuffer is the toolkit's current source;
 * otherwise they are marked in dirtyMask and applied by the bind methods. The blit methods copy
 * from this framebuffer, and the close family deletes the GL id through the toolkit.
 */
import jaggl.OpenGL;

public class GLFramebuffer extends BaseFramebuffer {
	void drawBuffer(int index) {
		// The draw buffer is picked by offsetting the base constant by index, matching the
		// numbering attachColor uses.
		OpenGL.glDrawBuffer(36064 + index);
	}

	/**
	 * Shared size of every attachment; set to 0 once nothing is attached.
	 */
	int height;

	@Override
	public boolean isPaused() {
		// Checks whatever framebuffer is bound at target 36160 and does not bind this one first.
		// It returns true only for status 36053.
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	// Binds the framebuffer and applies attachment changes made while it was not bound
	@Override
	boolean isEmpty() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		// Bits 0 to 3 are the colour slots and bit 0x10 is depth, the same layout as attachedMask.
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				attachColor(i);
		}
		if ((dirtyMask & 0x10) != 0)
			attachDepth();
		// Cleared only after every pending bit has been pushed, so each deferred change is applied
		// once; the toolkit is notified after that.
		dirtyMask = 0;
		context.onFramebufferBound();
		return true;
	}

	@Override
	public void detachTrack(DepthAttachment attachment) {
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			// True when some slot other than depth is attached. With colour slot 0 set (0x01),
			// 0x01 | 0x10 = 0x11 is not 16, so the sizes must match; with nothing else attached,
			// the attachment's size is adopted.
			if ((attachedMask | 0x10) != 16) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				// The viewport is refreshed only when this is the current source, since only then
				// does the new size affect what is drawn.
				if (this == context.getCurrentSource(940810153))
					context.updateViewport();
			}
			attachedMask |= 0x10;
			depthAttachment = glAttachment;
		} else {
			// Clears bit 0x10; if nothing is left attached, the size resets so the next attachment
			// can set any size.
			attachedMask &= 0xffffffef;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		// Applies the depth change now if this is the current source, otherwise defers it to the
		// next bind.
		if (this == context.getCurrentSource(-740476687))
			attachDepth();
		else
			dirtyMask |= 0x10;
	}

	@Override
	public void addListener(DepthAttachment attachment) {
		// Same size and mask rules as detachTrack.
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if (this == context.getCurrentSource(987787090))
					context.updateViewport();
			}
			attachedMask |= 0x10;
			depthAttachment = glAttachment;
		} else {
			attachedMask &= 0xffffffef;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getCurrentSource(1398561795))
			attachDepth();
		else
			dirtyMask |= 0x10;
	}

	// Blits into the current target; 256 selects depth, 16384 colour, 9728 is nearest filtering
	@Override
	public void playSound(int srcX, int srcY, int blitWidth, int blitHeight, int dstX,
			int dstY, boolean colour, boolean depth) {
		// Non-short-circuit OR; nothing is blitted when both flags are false.
		if (colour | depth) {
			int srcHeight = height;
			int dstHeight = context.getCurrentSource(1944480793).getHeight();
			int mask = 0;
			if (depth)
				mask |= 256;
			if (colour)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			// Flips Y using each side's height. With srcHeight 600, srcY 10 and blitHeight 100,
			// the source rows are 490 to 590.
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
					srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
					dstHeight - dstY, mask, 9728);
			// Target 36008 is reset to 0 after the blit, so no later read uses this framebuffer
			// through it.
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	GLFramebuffer(GlToolkit toolkit) {
		// Fails before any GL call when the toolkit has no framebuffer support, so no id is
		// generated.
		if (!toolkit.framebufferSupported)
			throw new IllegalStateException("");
		context = toolkit;
		int[] ids = new int[1];
		OpenGL.glGenFramebuffersEXT(1, ids, 0);
		framebufferId = ids[0];
	}

	@Override
	public void setSource(int index, ColorAttachment attachment) {
		// index must be 0 to 3: colorAttachments has four entries, and bit 4 would collide with
		// the depth bit.
		int bit = 1 << index;
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			// True when any other slot, colour or depth, is attached. With mask 0x04 and index 0,
			// 0x05 is not 0x01, so the sizes must match.
			if ((attachedMask | bit) != bit) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if (this == context.getCurrentSource(-1150364716))
					context.updateViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = glAttachment;
		} else {
			// bit ^ 0xffffffff equals ~bit, so only this slot's bit is cleared.
			attachedMask &= bit ^ 0xffffffff;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		// Applies the change now when current, otherwise marks the slot in dirtyMask for the next
		// bind.
		if (this == context.getCurrentSource(602267469))
			attachColor(index);
		else
			dirtyMask |= bit;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void finalize() throws Throwable {
		// close runs after super.finalize and does nothing once framebufferId is 0, so an explicit
		// close earlier is not repeated.
		super.finalize();
		close();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getOffset() {
		// Returns width, the same value as getWidth and getCapacity.
		return width;
	}

	@Override
	public int getLength() {
		// Returns height, the same value as getHeight.
		return height;
	}

	void attachColor(int index) {
		GLAttachment glAttachment = colorAttachments[index];
		// An empty slot attaches renderbuffer 0, removing whatever GL held there. This relies on
		// the framebuffer being bound at 36160, which holds when callers run it as the current
		// source or during a bind.
		if (glAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, index + 36064, 36161, 0);
		else
			glAttachment.attach(36064 + index);
	}

	void attachDepth() {
		// Same as attachColor, for the single depth point 36096.
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attach(36096);
	}

	/**
	 * Same body as attachDepth.
	 */
	void attachDepthAlt() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attach(36096);
	}

	void drawBufferAlt(int index) {
		OpenGL.glDrawBuffer(36064 + index);
	}

	/**
	 * Set to 0 after deletion, which guards every release method against deleting the id twice.
	 */
	int framebufferId;

	@Override
	public boolean isStopped() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	@Override
	public void removeListener(DepthAttachment attachment) {
		// Same size and mask rules as detachTrack.
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if (this == context.getCurrentSource(1537157822))
					context.updateViewport();
			}
			attachedMask |= 0x10;
			depthAttachment = glAttachment;
		} else {
			attachedMask &= ~0x10;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getCurrentSource(528822092))
			attachDepth();
		else
			dirtyMask |= 0x10;
	}

	@Override
	public void attachTrack(DepthAttachment attachment) {
		// Same size and mask rules as detachTrack.
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if (this == context.getCurrentSource(378733680))
					context.updateViewport();
			}
			attachedMask |= 0x10;
			depthAttachment = glAttachment;
		} else {
			attachedMask &= ~0x10;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getCurrentSource(1976165409))
			attachDepth();
		else
			dirtyMask |= 0x10;
	}

	@Override
	public boolean isLooping() {
		// Same check as isPaused, on the framebuffer bound at 36160.
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	/**
	 * Slots changed while this was not the current source, with the same bit layout as
	 * attachedMask.
	 */
	int dirtyMask;
	GlToolkit context;
	int width;
	/**
	 * Equal to the 0x10 literal that the methods use for depth.
	 */
	static final int DEPTH_BIT = 16;

	@Override
	public boolean isActive() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status != 36053)
			return false;
		return true;
	}

	@Override
	boolean hasPendingData() {
		// Binds framebuffer 0 in place of this one; it always returns true.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	// Binds the framebuffer and applies attachment changes made while it was not bound
	@Override
	boolean isClosed() {
		// Same bind-and-flush steps as isEmpty.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0)
				attachColor(i);
		}
		if ((dirtyMask & 0x10) != 0)
			attachDepth();
		dirtyMask = 0;
		context.onFramebufferBound();
		return true;
	}

	@Override
	boolean isFull() {
		// Same as hasPendingData: binds 0 and returns true.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	public void queueSound(int srcX, int srcY, int blitWidth, int blitHeight, int dstX,
			int dstY, boolean colour, boolean depth) {
		// Same blit as playSound.
		if (colour | depth) {
			int srcHeight = height;
			int dstHeight = context.getCurrentSource(448555661).getHeight();
			int mask = 0;
			if (depth)
				mask |= 256;
			if (colour)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
					srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
					dstHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	@Override
	public void open() {
		// Deletes the GL id through the toolkit and zeroes it, so repeated calls do nothing.
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public int getCapacity() {
		return width;
	}

	@Override
	public void clearBuffer() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public void reset() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	void releaseResources() throws Throwable {
		// Same steps as finalize.
		super.finalize();
		close();
	}

	void releaseResourcesAlt() throws Throwable {
		super.finalize();
		close();
	}

	@Override
	public void close() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public void setPan(int index, ColorAttachment attachment) {
		// Same attach rules as setSource.
		int bit = 1 << index;
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			if ((attachedMask | bit) != bit) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if (this == context.getCurrentSource(644327477))
					context.updateViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = glAttachment;
		} else {
			attachedMask &= bit ^ 0xffffffff;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getCurrentSource(-488824014))
			attachColor(index);
		else
			dirtyMask |= bit;
	}

	@Override
	public void scheduleSound(int srcX, int srcY, int blitWidth, int blitHeight, int dstX,
			int dstY, boolean colour, boolean depth) {
		// Same blit as playSound.
		if (colour | depth) {
			int srcHeight = height;
			int dstHeight = context.getCurrentSource(2056298103).getHeight();
			int mask = 0;
			if (depth)
				mask |= 256;
			if (colour)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
					srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
					dstHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * One entry per colour bit, indexed by bit position.
	 */
	GLAttachment[] colorAttachments = new GLAttachment[4];
	/**
	 * Bits 0 to 3 mark attached colour slots and 0x10 marks depth; 0 means the size is unset.
	 */
	int attachedMask;
	GLAttachment depthAttachment;

	@Override
	public void setVolume(int index, ColorAttachment attachment) {
		// Same attach rules as setSource.
		int bit = 1 << index;
		GLAttachment glAttachment = (GLAttachment) attachment;
		if (attachment != null) {
			if ((attachedMask | bit) != bit) {
				if (width != glAttachment.getWidth()
						|| height != glAttachment.getHeight())
					throw new RuntimeException();
			} else {
				height = glAttachment.getHeight();
				width = glAttachment.getWidth();
				if (this == context.getCurrentSource(-719064458))
					context.updateViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = glAttachment;
		} else {
			attachedMask &= bit ^ 0xffffffff;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if (this == context.getCurrentSource(1099966165))
			attachColor(index);
		else
			dirtyMask |= bit;
	}
}
