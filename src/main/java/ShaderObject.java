/*
 * Compiles shader source through OpenGL and wraps the resulting shader id together with the
 * GlToolkit that will release it. Each create method runs create, source and compile, then reads
 * the compile status into a static two-slot buffer. On failure it prints the info log, deletes the
 * shader and returns null. finalize, dispose or release later hands the id to
 * context.releaseShader and zeroes it, so only the first of these calls releases it.
 */
import jaggl.OpenGL;

public class ShaderObject {
	static final int VERTEX_SHADER_TYPE = 0x8B31;
	static final int FRAGMENT_SHADER_TYPE = 0x8B30;

	int shaderId;
	GlToolkit context;

	/**
	 * Slot 0 receives the compile status, slot 1 the log length and then the written length. The
	 * array is static, so every create call in the process writes to the same one.
	 */
	static int[] statusBuffer = new int[2];

	ShaderObject(GlToolkit context, int shaderId, int type) {
		this.context = context;
		this.shaderId = shaderId;

	}

	@Override
	public void finalize() throws Throwable {
		if (shaderId != 0) {
			context.releaseShader(shaderId);
			shaderId = 0;
		}

		super.finalize();
	}

	/**
	 * Returns null when compilation fails, so callers must check; on success the returned object
	 * holds the id until it is released.
	 */
	static ShaderObject createShader(GlToolkit context, int type,
			String shaderSrc) {
		int shaderId = OpenGL.glCreateShader(type);
		OpenGL.glShaderSource(shaderId, shaderSrc);

		OpenGL.glCompileShader(shaderId);

		// GL_COMPILE_STATUS
		OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer,
				0);

		if (statusBuffer[0] == 0) {

			if (statusBuffer[0] == 0) {
				System.out.println("");
			}

			// GL_INFO_LOG_LENGTH
			OpenGL.glGetShaderiv(shaderId, 35716,
					statusBuffer, 1);

			// The reported log length counts the terminating NUL, so a length of 1 or less means
			// there is no text to print.
			if (statusBuffer[1] > 1) {
				byte[] buffer = new byte[statusBuffer[1]];
				// Passes statusBuffer at offset 1 as the length output, overwriting slot 1 with
				// the count actually written.
				OpenGL.glGetShaderInfoLog(shaderId, statusBuffer[1],
						statusBuffer, 1, buffer, 0);

				System.out.println(new String(buffer));
			}

			if (statusBuffer[0] == 0) {
				OpenGL.glDeleteShader(shaderId);

				return null;
			}

		}

		return new ShaderObject(context, shaderId, type);
	}
	
	void dispose() throws Throwable
	{
		// Zeroing the id after releasing keeps a later finalize or release from handing the same
		// id back a second time.
		if (this.shaderId != 0) {
			context.releaseShader(this.shaderId);
			this.shaderId = 0;
		}
        super.finalize();
	}
	
	void release() throws Throwable
	{
		if (this.shaderId != 0) {
			context.releaseShader(this.shaderId);
			this.shaderId = 0;
		}
        super.finalize();
	}

	/**
	 * Runs the same compile, log and delete steps as createShader and returns null on the same
	 * failure.
	 */
	static ShaderObject createShaderLogged(GlToolkit context, int shaderType, String shaderSource) {
		int shaderId = OpenGL.glCreateShader(shaderType);
        OpenGL.glShaderSource(shaderId, shaderSource);
        OpenGL.glCompileShader(shaderId);
        // GL_COMPILE_STATUS
        OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);
        if(statusBuffer[0] == 0)
        {
            if(statusBuffer[0] == 0) {
            	System.out.println(""); 
            }

            // GL_INFO_LOG_LENGTH
            OpenGL.glGetShaderiv(shaderId, 35716, statusBuffer, 1);
            if(statusBuffer[1] > 1)
            {
                byte buffer[] = new byte[statusBuffer[1]];
                OpenGL.glGetShaderInfoLog(shaderId, statusBuffer[1], statusBuffer, 1, buffer, 0);

                System.out.println( new String( buffer ) );
            }
            if(statusBuffer[0] == 0)
            {
                OpenGL.glDeleteShader(shaderId);

                return null;
            }
        }
        return new ShaderObject(context, shaderId, shaderType);
	}

	static ShaderObject createShaderQuiet(GlToolkit context, int shaderType,
			String shaderSource) {
		int shaderId = OpenGL.glCreateShader(shaderType);
        OpenGL.glShaderSource(shaderId, shaderSource);
        OpenGL.glCompileShader(shaderId);
        // GL_COMPILE_STATUS
        OpenGL.glGetShaderiv(shaderId, 35713, statusBuffer, 0);
        if(statusBuffer[0] == 0)
        {
            if(statusBuffer[0] == 0) {
            	System.out.println(""); 
            }

            // GL_INFO_LOG_LENGTH
            OpenGL.glGetShaderiv(shaderId, 35716, statusBuffer, 1);
            if(statusBuffer[1] > 1)
            {
                byte buffer[] = new byte[statusBuffer[1]];
                OpenGL.glGetShaderInfoLog(shaderId, statusBuffer[1], statusBuffer, 1, buffer, 0);

                System.out.println( new String( buffer ) );
            }
            if(statusBuffer[0] == 0)
            {
                OpenGL.glDeleteShader(shaderId);

                return null;
            }
        }
        return new ShaderObject(context, shaderId, shaderType);
	}
}
