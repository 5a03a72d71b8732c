/*
 * Manages a Direct3D render target for an AWT Canvas as three native handles: a swap chain, its
 * back buffer and a depth-stencil surface. The constructor builds them through recreateSwapChain2
 * and then registers the surface with the renderer. A resize releases the handles, resets the
 * device when the implicit swap chain is shared, and rebuilds. isEmpty and isClosed bind the back
 * buffer and depth-stencil surface to the device and set active, while isFull and hasPendingData
 * unbind the depth-stencil surface and clear it. The active flag lets a rebuild rebind the new
 * surfaces, and the several release methods zero each handle and unregister the surface.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DCanvasSurface extends HardwareCanvasSurface implements DeviceResource {
  /**
   * Native swap chain handle, where zero means none is held; every release path checks for zero so
   * that each handle is released at most once.
   */
  long        swapChain;
  D3DRenderer renderer;
  /**
   * Rebuilt on every swap chain recreation from the canvas, windowed, with one back buffer at the
   * current width and height.
   */
  D3DPRESENT_PARAMETERS presentParameters;
  long        depthStencilSurface;
  long        backBuffer;
  Canvas      canvas;
  int         height;
  /**
   * True while this surface is bound as the device's render target; the recreate methods read it
   * to decide whether to rebind.
   */
  boolean     active                = false;

  // Reuse the device's implicit swap chain instead of creating an additional one.
  boolean     useExistingSwapChain  = false;


  int         width;

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public void recreateSwapChain2() {
    // Existing handles are released first so that the replaced swap chain, back buffer and depth
    // surface are not leaked.
    releaseHandles();
    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
    presentParameters.Windowed = true;
    presentParameters.BackBufferCount = 1;
    presentParameters.BackBufferWidth = width;
    presentParameters.BackBufferHeight = height;
    // On this path swap chain 0 and the depth-stencil surface are fetched from the device, so the
    // presentParameters filled above are not passed to the device.
    if (useExistingSwapChain) {
      swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
    } else {
      // A false result throws with no message, after every handle has already been zeroed.
      if (!D3DRenderer.fillPresentParameters(
                  renderer.adapterIndex, renderer.deviceType,
                  renderer.direct3dHandle, renderer.antialiasingMode, presentParameters))
        throw new RuntimeException();
      // Read after fillPresentParameters has run on presentParameters, so the depth-stencil
      // surface below uses the same format, multisample type and quality as the swap chain created
      // from those parameters.
      int depthFormat = presentParameters.AutoDepthStencilFormat;
      swapChain = IDirect3DDevice.CreateAdditionalSwapChain(renderer.device, presentParameters);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      // Sized width by height to match the back buffer requested in presentParameters.
      depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(
              renderer.device, width, height, depthFormat, presentParameters.MultiSampleType,
              presentParameters.MultiSampleQuality, false);
    }
    // Rebinds the freshly created surfaces, since the device would otherwise stay bound to
    // surfaces that were just released.
    if (active) {
      isEmpty();
    }
  }

  /**
   * Releases the handles and unregisters from the renderer, then runs the superclass finalize;
   * these are the same steps as finalize.
   */
  void disposeSurface() throws Throwable {
    releaseSurfaces();
    super.finalize();
  }

  @Override
  public int       getMinX(int x, int y) {
    // x and y are ignored; the method presents the swap chain with flags 0 and returns Present's
    // status code as an int.
    return IDirect3DSwapChain.Present(swapChain, 0);
  }

  @Override
  public boolean   isEmpty() {
    // active is set before binding, so it stays true even when a bind fails and false is returned.
    // The depth-stencil surface is bound only after the render target succeeds, and the superclass
    // result is returned only when both binds succeed.
    active = true;
    if (HResult.failed(IDirect3DDevice.SetRenderTarget(renderer.device, 0, backBuffer))) {
      return false;
    } else if (HResult.failed(IDirect3DDevice.SetDepthStencilSurface(renderer.device,
            depthStencilSurface))) {
      return false;
    } else {
      return super.isEmpty();
    }
  }

  @Override
  boolean          hasPendingData() {
    // Clears active and unbinds only the depth-stencil surface by passing 0, leaving render target
    // 0 as it is; the result is whether that call succeeded.
    active = false;
    return HResult.succeeded(IDirect3DDevice.SetDepthStencilSurface(renderer.device, 0L));
  }

  @Override
  public int       getSpan() {
    // Presents the swap chain and returns the status code, the same as getMinX.
    return IDirect3DSwapChain.Present(swapChain, 0);
  }

  @Override
  public int       getMaxX(int x, int y) {
    return IDirect3DSwapChain.Present(swapChain, 0);
  }

  @Override
  public void      close() {
    // After this call all handles are zero, so a later release call skips them.
    releaseHandles();
    renderer.removeSurface(this);
  }

  /**
   * Releases the back buffer and depth-stencil surface before the swap chain and zeroes each one,
   * so repeated calls do nothing. Unlike releaseSurfaces it keeps the renderer registration, which
   * is why the recreate and resize paths use it.
   */
  private void releaseHandles() {
    if (backBuffer != 0) {
      IUnknown.Release(backBuffer);
      backBuffer = 0;
    }
    if (depthStencilSurface != 0) {
      IUnknown.Release(depthStencilSurface);
      depthStencilSurface = 0;
    }
    if (swapChain != 0) {
      IUnknown.Release(swapChain);
      swapChain = 0;
    }
  }

  @Override
  boolean          isFull() {
    // Same as hasPendingData: it clears active and unbinds the depth-stencil surface.
    active = false;
    return HResult.succeeded(IDirect3DDevice.SetDepthStencilSurface(renderer.device, 0L));
  }

  /**
   * Performs the same release as releaseHandles and also removes this surface from the renderer.
   */
  void releaseSurfaces() {
    if (backBuffer != 0) {
      IUnknown.Release(backBuffer);
      backBuffer = 0;
    }
    if (depthStencilSurface != 0) {
      IUnknown.Release(depthStencilSurface);
      depthStencilSurface = 0;
    }
    if (swapChain != 0) {
      IUnknown.Release(swapChain);
      swapChain = 0;
    }
    renderer.removeSurface(this);
  }

  @Override
  public void finalize() throws Throwable {
    releaseSurfaces();
    super.finalize();
  }

  @Override
  public int getCapacity() {
    return width;
  }

  @Override
  public void recreateSwapChain3() {
    releaseHandles();
    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
    presentParameters.Windowed = true;
    presentParameters.BackBufferCount = 1;
    presentParameters.BackBufferWidth = width;
    presentParameters.BackBufferHeight = height;
    if (useExistingSwapChain) {
      swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
    } else {
      if (!D3DRenderer.fillPresentParameters(
                  renderer.adapterIndex, renderer.deviceType,
                  renderer.direct3dHandle, renderer.antialiasingMode, presentParameters))
        throw new RuntimeException();
      int depthFormat = presentParameters.AutoDepthStencilFormat;
      swapChain = IDirect3DDevice.CreateAdditionalSwapChain(renderer.device, presentParameters);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(
              renderer.device, width, height, depthFormat, presentParameters.MultiSampleType,
              presentParameters.MultiSampleQuality, false);
    }
    if (active) {
      isEmpty();
    }
  }

  @Override
  public int getLength() {
    return height;
  }

  D3DCanvasSurface(D3DRenderer openGl, Canvas canvas, int width, int height, boolean useExistingSwapChain) {
    // openGl is passed to the superclass and also kept as renderer.
    super(openGl);
    this.canvas = canvas;
    renderer = openGl;
    this.width = width;
    this.height = height;
    this.useExistingSwapChain = useExistingSwapChain;
    // recreateSwapChain2 reads canvas, renderer, width, height and useExistingSwapChain, so all of
    // them must be set first. If fillPresentParameters fails, the exception escapes before
    // addSurface, so the surface is never registered.
    recreateSwapChain2();
    renderer.addSurface(this);
  }


  @Override
  void setOffset(int width, int height) {
    // Handles are released before resetDevice, so this surface holds no references to the device's
    // surfaces while the device is reset. For example, 800x600 to 1024x768 releases the handles,
    // stores the new size, resets only when sharing, rebuilds at 1024x768, then passes the size to
    // super.setBounds. There is no unchanged-size check, so every call rebuilds.
    releaseHandles();
    this.width = width;
    this.height = height;
    if (this.useExistingSwapChain) {
      renderer.resetDevice();
    }
    recreateSwapChain2();
    super.setBounds(width, height);
  }

  @Override
  public void open() {
    // Releases all three handles and unregisters from the renderer, like releaseSurfaces.
    if (backBuffer != 0) {
      IUnknown.Release(backBuffer);
      backBuffer = 0;
    }
    if (depthStencilSurface != 0) {
      IUnknown.Release(depthStencilSurface);
      depthStencilSurface = 0;
    }
    if (swapChain != 0) {
      IUnknown.Release(swapChain);
      swapChain = 0;
    }
    renderer.removeSurface(this);
  }

  @Override
  public void clearBuffer() {
    // Same release and unregistration as releaseSurfaces.
    if (backBuffer != 0) {
      IUnknown.Release(backBuffer);
      backBuffer = 0;
    }
    if (depthStencilSurface != 0) {
      IUnknown.Release(depthStencilSurface);
      depthStencilSurface = 0;
    }
    if (swapChain != 0) {
      IUnknown.Release(swapChain);
      swapChain = 0;
    }
    renderer.removeSurface(this);
  }

  @Override
  public void reset() {
    // Same release and unregistration as releaseSurfaces.
    if (backBuffer != 0) {
      IUnknown.Release(backBuffer);
      backBuffer = 0;
    }
    if (depthStencilSurface != 0) {
      IUnknown.Release(depthStencilSurface);
      depthStencilSurface = 0;
    }
    if (swapChain != 0) {
      IUnknown.Release(swapChain);
      swapChain = 0;
    }
    renderer.removeSurface(this);
  }

  /**
   * Same steps as disposeSurface: it releases, unregisters, then runs the superclass finalize.
   */
  void releaseSurfaces2() throws Throwable {
    releaseSurfaces();
    super.finalize();
  }

  @Override
  public int getMinY() {
    // Presents the swap chain and returns the status code.
    return IDirect3DSwapChain.Present(swapChain, 0);
  }

  @Override
  public int getMaxY() {
    return IDirect3DSwapChain.Present(swapChain, 0);
  }

  @Override
  void setBounds(int width, int height) {
    // Same steps as setOffset: it releases, stores the size, resets the device only when sharing
    // its swap chain, rebuilds, then calls super.setBounds.
    releaseHandles();
    this.width = width;
    this.height = height;
    if (this.useExistingSwapChain) {
      renderer.resetDevice();
    }
    recreateSwapChain2();
    super.setBounds(width, height);
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public int getOffset() {
    return width;
  }

  @Override
  public void recreateSwapChain() {
    // Same sequence as recreateSwapChain2.
    releaseHandles();
    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
    presentParameters.Windowed = true;
    presentParameters.BackBufferCount = 1;
    presentParameters.BackBufferWidth = width;
    presentParameters.BackBufferHeight = height;
    if (useExistingSwapChain) {
      swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
    } else {
      if (!D3DRenderer.fillPresentParameters(
                  renderer.adapterIndex, renderer.deviceType,
                  renderer.direct3dHandle, renderer.antialiasingMode, presentParameters))
        throw new RuntimeException();
      int depthFormat = presentParameters.AutoDepthStencilFormat;
      swapChain = IDirect3DDevice.CreateAdditionalSwapChain(renderer.device, presentParameters);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(
              renderer.device, width, height, depthFormat, presentParameters.MultiSampleType,
              presentParameters.MultiSampleQuality, false);
    }
    if (active) {
      isEmpty();
    }
  }

  @Override
  public boolean isClosed() {
    // Same steps as isEmpty: it sets active, binds the back buffer then the depth-stencil surface,
    // and returns super.isEmpty when both succeed.
    active = true;
    if (HResult.failed(IDirect3DDevice.SetRenderTarget(renderer.device, 0, backBuffer))) {
      return false;
    } else if (HResult.failed(IDirect3DDevice.SetDepthStencilSurface(renderer.device,
            depthStencilSurface))) {
      return false;
    } else {
      return super.isEmpty();
    }
  }

  @Override
  public void recreateSwapChain4() {
    // Same sequence as recreateSwapChain2.
    releaseHandles();
    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
    presentParameters.Windowed = true;
    presentParameters.BackBufferCount = 1;
    presentParameters.BackBufferWidth = width;
    presentParameters.BackBufferHeight = height;
    if (useExistingSwapChain) {
      swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
    } else {
      if (!D3DRenderer.fillPresentParameters(
                  renderer.adapterIndex, renderer.deviceType,
                  renderer.direct3dHandle, renderer.antialiasingMode, presentParameters))
        throw new RuntimeException();
      int depthFormat = presentParameters.AutoDepthStencilFormat;
      swapChain = IDirect3DDevice.CreateAdditionalSwapChain(renderer.device, presentParameters);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(
              renderer.device, width, height, depthFormat, presentParameters.MultiSampleType,
              presentParameters.MultiSampleQuality, false);
    }
    if (active) {
      isEmpty();
    }
  }

  @Override
  public void recreateSwapChain5() {
    // Same sequence as recreateSwapChain2.
    releaseHandles();
    presentParameters = new D3DPRESENT_PARAMETERS(canvas);
    presentParameters.Windowed = true;
    presentParameters.BackBufferCount = 1;
    presentParameters.BackBufferWidth = width;
    presentParameters.BackBufferHeight = height;
    if (useExistingSwapChain) {
      swapChain = IDirect3DDevice.GetSwapChain(renderer.device, 0);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.GetDepthStencilSurface(renderer.device);
    } else {
      if (!D3DRenderer.fillPresentParameters(
                  renderer.adapterIndex, renderer.deviceType,
                  renderer.direct3dHandle, renderer.antialiasingMode, presentParameters))
        throw new RuntimeException();
      int depthFormat = presentParameters.AutoDepthStencilFormat;
      swapChain = IDirect3DDevice.CreateAdditionalSwapChain(renderer.device, presentParameters);
      backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
      depthStencilSurface = IDirect3DDevice.CreateDepthStencilSurface(
              renderer.device, width, height, depthFormat, presentParameters.MultiSampleType,
              presentParameters.MultiSampleQuality, false);
    }
    if (active) {
      isEmpty();
    }
  }

  void releaseSurfaces3() {
    // Same release and unregistration as releaseSurfaces.
    if (backBuffer != 0) {
      IUnknown.Release(backBuffer);
      backBuffer = 0;
    }
    if (depthStencilSurface != 0) {
      IUnknown.Release(depthStencilSurface);
      depthStencilSurface = 0;
    }
    if (swapChain != 0) {
      IUnknown.Release(swapChain);
      swapChain = 0;
    }
    renderer.removeSurface(this);
  }
}
