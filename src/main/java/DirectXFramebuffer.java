/*
 * Tracks up to four Direct3D color render targets and one depth-stencil surface for a framebuffer
 * and mirrors them onto the renderer's device. Every attach path checks the new attachment against
 * the size fixed by the first one, records it in renderTargets or depthStencil and in bindMask,
 * and pushes it to the device only while bound is set. attachTargets and isEmpty bind all stored
 * attachments and set bound; detachTargets and isFull clear slots 1 to 3 and depth and clear
 * bound, so changes made while unbound take effect on the next bind. The copy methods copy from
 * color slot 0 onto whatever target the device currently has in its slot 0. The close methods
 * close every attachment, and releaseTargets and its variants release their native handles
 * instead.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DirectXFramebuffer extends BaseFramebuffer {
    /**
     * Renderer this framebuffer was created for; its device field supplies the native pointer
     * passed to every IDirect3DDevice call here, and it decides whether updateDimensions touches
     * the viewport.
     */
    D3DRenderer device;
    DepthStencilSurface depthStencil = null;
    /**
     * Shared size of all attachments, taken from the first one attached while bindMask is zero and
     * reset to 0 once the last one is detached; every later attachment must match it exactly.
     */
    int width;
    int height;
    static final int MAX_BINDINGS = 16;
    // bits 0-3 mark the bound render targets, bit 4 the depth-stencil surface
    int bindMask;
    /**
     * Color slots indexed by the same number whose bit is set in bindMask.
     */
    RenderTarget[] renderTargets;
    /**
     * True from attachTargets or isEmpty until detachTargets or isFull; while set, attachment
     * changes reach the device at once instead of waiting for the next bind.
     */
    boolean bound;
    
    @Override
    public void reset() {
	// Closes every attachment but leaves the slots, bindMask and size as they are.
	if (depthStencil != null)
	    depthStencil.close();
	for (int i = 0; i < renderTargets.length; i++) {
	    if (renderTargets[i] != null)
		renderTargets[i].close();
	}
    }
    
    @Override
    public int getWidth() {
	return width;
    }
    
    boolean setDepthStencil(long l) {
	// SetDepthStencilSurface returns an HRESULT, and Direct3D reports failures as negative codes,
	// so a non-negative result counts as success.
	return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.device, l));
    }
    
    @Override
    public void addListener(DepthAttachment attachment) {
	// Casting null succeeds, so the null test below still selects the detach branch.
	DepthStencilSurface surface = (DepthStencilSurface) attachment;
	if (attachment != null) {
	    // Example: with a 1024x768 target in slot 2 (bindMask 4), attaching a 1024x768 surface
	    // makes bindMask 20, while an 800x600 one throws before any field changes.
	    if (bindMask != 0) {
		if (width != surface.getWidth() || height != surface.getHeight())
		    throw new RuntimeException();
	    } else {
		height = surface.getHeight();
		width = surface.getWidth();
		updateDimensions();
	    }
	    bindMask |= 1 << 4;
	    depthStencil = surface;
	    if (bound)
		setDepthStencil(surface.getHandle());
	} else {
	    // Clearing only bit 4 keeps the size while color targets remain; bindMask 20 becomes 4.
	    bindMask &= ~(1 << 4);
	    depthStencil = null;
	    if (bound)
		setDepthStencil(0L);
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    void releaseTargets() {
	// Releases native handles rather than closing the attachments; the finalizer and the dispose
	// methods rely on this.
	if (depthStencil != null)
	    depthStencil.releaseHandle();
	for (int i = 0; i < renderTargets.length; i++) {
	    if (renderTargets[i] != null)
		renderTargets[i].releaseHandle();
	}
    }
    
    /**
     * The size was just set by a first attachment; while this is the renderer's current target the
     * viewport follows it.
     */
    void updateDimensions() {
	if (this == device.getCurrentSource(0))
	    device.setViewport(0, 0, width, height);
    }
    
    boolean setRenderTarget(int i, long l) {
	return IntSigns.isNonNegative(IDirect3DDevice.SetRenderTarget(device.device, i, l));
    }
    
    @Override
    boolean isEmpty() {
	// Binds each occupied color slot and the depth surface, skipping empty slots so the device
	// keeps whatever it already has there; native results are ignored.
	for (int i = 0; i < 4; i++) {
	    RenderTarget target = renderTargets[i];
	    if (target != null) {
		long l = target.getHandle();
		setRenderTarget(i, l);
	    }
	}
	if (depthStencil != null)
	    setDepthStencil(depthStencil.getHandle());
	bound = true;
	// This framebuffer's own binding happens first, and the base class answer is returned
	// unchanged.
	return super.isEmpty();
    }
    
    @Override
    public boolean isPaused() {
	// True whenever color slot 0 holds a target; a depth surface alone does not count.
	if (renderTargets[0] != null)
	    return true;
	return false;
    }
    
    @Override
    public void setPan(int i, ColorAttachment attachment) {
	// Slot i maps to bit 1 << i, so slot 3 is bit 8, below the depth bit 16.
	int bit = 1 << i;
	RenderTarget target = (RenderTarget) attachment;
	if (attachment != null) {
	    if (bindMask != 0) {
		if (width != target.getWidth() || height != target.getHeight())
		    throw new RuntimeException();
	    } else {
		height = target.getHeight();
		width = target.getWidth();
		updateDimensions();
	    }
	    bindMask |= bit;
	    renderTargets[i] = target;
	    if (bound)
		setRenderTarget(i, target.getHandle());
	} else {
	    bindMask &= ~bit;
	    renderTargets[i] = null;
	    if (bound)
		setRenderTarget(i, 0L);
	    // Size resets only when no color slot and no depth surface remain.
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    @Override
    public int getOffset() {
	return width;
    }
    
    @Override
    public void playSound(int srcX, int srcY, int areaWidth, int areaHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
	if (copyColor) {
	    // GetRenderTarget hands back a referenced surface for the device's current slot 0, which
	    // is why it is released after the copy.
	    long l = IDirect3DDevice.GetRenderTarget(device.device, 0);
	    // Source and destination rectangles are both areaWidth by areaHeight, so pixels are copied
	    // at the same size from this framebuffer's slot 0; that slot must be filled or this throws
	    // a NullPointerException.
	    IDirect3DDevice.StretchRect(device.device, renderTargets[0].getHandle(), srcX, srcY, areaWidth, areaHeight, l, dstX, dstY, areaWidth, areaHeight, 0);
	    IUnknown.Release(l);
	}
    }
    
    @Override
    public void close() {
	if (depthStencil != null)
	    depthStencil.close();
	for (int i = 0; i < renderTargets.length; i++) {
	    if (renderTargets[i] != null)
		renderTargets[i].close();
	}
    }
    
    @Override
    public void attachTrack(DepthAttachment attachment) {
	DepthStencilSurface surface = (DepthStencilSurface) attachment;
	if (attachment != null) {
	    if (bindMask != 0) {
		if (width != surface.getWidth() || height != surface.getHeight())
		    throw new RuntimeException();
	    } else {
		height = surface.getHeight();
		width = surface.getWidth();
		updateDimensions();
	    }
	    bindMask |= 1 << 4;
	    depthStencil = surface;
	    if (bound)
		setDepthStencil(surface.getHandle());
	} else {
	    bindMask &= ~(1 << 4);
	    depthStencil = null;
	    if (bound)
		setDepthStencil(0L);
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    @Override
    public void finalize() throws Throwable {
	// Native handles are released before the base finalizer runs.
	releaseTargets();
	super.finalize();
    }
    
    DirectXFramebuffer(D3DRenderer renderer) {
	super(renderer);
	// Length 4 sets the number of color slots every loop and setter here works with.
	renderTargets = new RenderTarget[4];
	device = renderer;
    }
    
    @Override
    public int getCapacity() {
	return width;
    }
    
    @Override
    public int getLength() {
	return height;
    }
    
    void disposeTargets() throws Throwable {
	releaseTargets();
	super.finalize();
    }
    
    @Override
    public void removeListener(DepthAttachment attachment) {
	DepthStencilSurface surface = (DepthStencilSurface) attachment;
	if (attachment != null) {
	    if (bindMask != 0) {
		if (width != surface.getWidth() || height != surface.getHeight())
		    throw new RuntimeException();
	    } else {
		height = surface.getHeight();
		width = surface.getWidth();
		updateDimensions();
	    }
	    bindMask |= 1 << 4;
	    depthStencil = surface;
	    if (bound)
		setDepthStencil(surface.getHandle());
	} else {
	    bindMask &= ~(1 << 4);
	    depthStencil = null;
	    if (bound)
		setDepthStencil(0L);
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    @Override
    public void detachTrack(DepthAttachment attachment) {
	DepthStencilSurface surface = (DepthStencilSurface) attachment;
	if (attachment != null) {
	    if (bindMask != 0) {
		if (width != surface.getWidth() || height != surface.getHeight())
		    throw new RuntimeException();
	    } else {
		height = surface.getHeight();
		width = surface.getWidth();
		updateDimensions();
	    }
	    bindMask |= 1 << 4;
	    depthStencil = surface;
	    if (bound)
		setDepthStencil(surface.getHandle());
	} else {
	    bindMask &= ~(1 << 4);
	    depthStencil = null;
	    if (bound)
		setDepthStencil(0L);
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    @Override
    public boolean isLooping() {
	if (renderTargets[0] != null)
	    return true;
	return false;
    }
    
    @Override
    public boolean isActive() {
	if (renderTargets[0] != null)
	    return true;
	return false;
    }
    
    @Override
    public boolean isStopped() {
	if (renderTargets[0] != null)
	    return true;
	return false;
    }
    
    @Override
    boolean attachTargets() {
	for (int i = 0; i < 4; i++) {
	    RenderTarget target = renderTargets[i];
	    if (target != null) {
		long l = target.getHandle();
		setRenderTarget(i, l);
	    }
	}
	if (depthStencil != null)
	    setDepthStencil(depthStencil.getHandle());
	bound = true;
	// Same as isEmpty: binding happens before the base class result is returned.
	return super.isEmpty();
    }
    
    @Override
    boolean isFull() {
	// render target 0 is left bound
	for (int i = 1; i < 4; i++) {
	    RenderTarget target = renderTargets[i];
	    if (target != null)
		setRenderTarget(i, 0L);
	}
	if (depthStencil != null)
	    setDepthStencil(0L);
	// Clearing bound keeps later attachment changes local until the next attachTargets.
	bound = false;
	// Reports success whatever the native calls returned.
	return true;
    }
    
    @Override
    public void queueSound(int srcX, int srcY, int areaWidth, int areaHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
	if (copyColor) {
	    long l = IDirect3DDevice.GetRenderTarget(device.device, 0);
	    IDirect3DDevice.StretchRect(device.device, renderTargets[0].getHandle(), srcX, srcY, areaWidth, areaHeight, l, dstX, dstY, areaWidth, areaHeight, 0);
	    IUnknown.Release(l);
	}
    }
    
    @Override
    public void scheduleSound(int srcX, int srcY, int areaWidth, int areaHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
	if (copyColor) {
	    long l = IDirect3DDevice.GetRenderTarget(device.device, 0);
	    IDirect3DDevice.StretchRect(device.device, renderTargets[0].getHandle(), srcX, srcY, areaWidth, areaHeight, l, dstX, dstY, areaWidth, areaHeight, 0);
	    IUnknown.Release(l);
	}
    }
    
    @Override
    public void closeTargets() {
	// Closes attachments without touching slots, bindMask or size, so stale references stay in
	// place.
	if (depthStencil != null)
	    depthStencil.close();
	for (int i = 0; i < renderTargets.length; i++) {
	    if (renderTargets[i] != null)
		renderTargets[i].close();
	}
    }
    
    @Override
    public void clearBuffer() {
	if (depthStencil != null)
	    depthStencil.close();
	for (int i = 0; i < renderTargets.length; i++) {
	    if (renderTargets[i] != null)
		renderTargets[i].close();
	}
    }
    
    @Override
    public int getHeight() {
	return height;
    }
    
    @Override
    boolean detachTargets() {
	// render target 0 is left bound
	for (int i = 1; i < 4; i++) {
	    RenderTarget target = renderTargets[i];
	    if (target != null)
		setRenderTarget(i, 0L);
	}
	if (depthStencil != null)
	    setDepthStencil(0L);
	bound = false;
	return true;
    }
    
    void destroyTargets() throws Throwable {
	// Releases handles and then runs the base finalizer, as finalize does.
	releaseTargets();
	super.finalize();
    }
    
    @Override
    public void setVolume(int i, ColorAttachment attachment) {
	int bit = 1 << i;
	RenderTarget target = (RenderTarget) attachment;
	if (attachment != null) {
	    if (bindMask != 0) {
		if (width != target.getWidth() || height != target.getHeight())
		    throw new RuntimeException();
	    } else {
		height = target.getHeight();
		width = target.getWidth();
		// Viewport is updated only when this framebuffer is the renderer's current target.
		updateDimensions();
	    }
	    bindMask |= bit;
	    renderTargets[i] = target;
	    if (bound)
		setRenderTarget(i, target.getHandle());
	} else {
	    bindMask &= ~bit;
	    renderTargets[i] = null;
	    if (bound)
		setRenderTarget(i, 0L);
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    @Override
    public void setSource(int i, ColorAttachment attachment) {
	int bit = 1 << i;
	RenderTarget target = (RenderTarget) attachment;
	if (attachment != null) {
	    if (bindMask != 0) {
		if (width != target.getWidth() || height != target.getHeight())
		    throw new RuntimeException();
	    } else {
		height = target.getHeight();
		width = target.getWidth();
		updateDimensions();
	    }
	    bindMask |= bit;
	    renderTargets[i] = target;
	    if (bound)
		setRenderTarget(i, target.getHandle());
	} else {
	    bindMask &= ~bit;
	    renderTargets[i] = null;
	    if (bound)
		setRenderTarget(i, 0L);
	    if (bindMask == 0) {
		height = 0;
		width = 0;
	    }
	}
    }
    
    /**
     * True when the HRESULT is non-negative; passing 0 clears the device's depth-stencil binding.
     */
    boolean setDepthStencilSurface(long l) {
	return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.device, l));
    }
    
    boolean setDepthStencilView(long l) {
	return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.device, l));
    }
    
    void unbindTargets() {
	// Releases native handles like releaseTargets, leaving the Java-side slots filled.
	if (depthStencil != null)
	    depthStencil.releaseHandle();
	for (int i = 0; i < renderTargets.length; i++) {
	    if (renderTargets[i] != null)
		renderTargets[i].releaseHandle();
	}
    }
}
