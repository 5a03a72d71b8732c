import jaggl.OpenGL;

/**
 * A GL renderbuffer: colour or depth storage that a framebuffer draws into but no texture reads.
 * With a sample count above 1 it is multisampled and is resolved by a framebuffer blit.
 */
public class Renderbuffer implements GLAttachment, ColorAttachment, DepthAttachment {
	GlToolkit context;
	IconCategory format;
	ClipboardMode type;
	int width;
	int height;
	int samples;
	int id;

	Renderbuffer(GlToolkit context, IconCategory format, ClipboardMode type, int width, int height) {
		this(context, format, type, width, height, 0);
	}

	Renderbuffer(GlToolkit context, IconCategory format, ClipboardMode type, int width, int height, int samples) {
		this.context = context;
		this.format = format;
		this.type = type;
		this.width = width;
		this.height = height;
		this.samples = samples;
		this.id = context.createRenderbuffer();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public void attach(int attachmentPoint) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachmentPoint, 36161, this.id);
	}

	void destroyRenderbuffer() {
		if (this.id != 0) {
			this.context.deleteRenderbuffer(this.id);
			this.id = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		this.destroyRenderbuffer();
		super.finalize();
	}
}
