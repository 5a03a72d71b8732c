/*
 * Links a set of compiled shader objects into a GL program and wraps the program id together with
 * the toolkit that deletes it. The three static builders run the same steps: refuse any null or
 * non-positive shader, create the program and attach the shaders, then link. On a failed link they
 * print the info log, detach the shaders and delete the program before returning null. Deletion
 * happens once, done by whichever of releaseProgram, dispose or finalize runs first, since each
 * one clears programId.
 */
import jaggl.OpenGL;

public class ShaderProgram {

	GlToolkit context;
	/**
	 * Every link call shares this static array: slot 0 holds the link status and slot 1 the
	 * info-log length.
	 */
	static int[] statusBuffer = new int[2];
	int programId;

	void releaseProgram() throws Throwable {
		// A programId of 0 marks a released program, so repeated calls delete it only once.
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
			this.programId = 0;
		}
		super.finalize();
	}

	void dispose() throws Throwable {
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
			this.programId = 0;
		}
		super.finalize();
	}

	@Override
	public void finalize() throws Throwable {
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
			this.programId = 0;
		}
		super.finalize();
	}

	static ShaderProgram linkProgram(GlToolkit toolkit, ShaderObject[] shaders) {
		for (int index = 0; index < shaders.length; index++) {
			// Validation runs before glCreateProgram, so a bad shader returns null with no GL
			// object left to clean up. An empty array passes and links a program with no shaders.
			if (shaders[index] == null || shaders[index].shaderId <= 0)
				return null;
		}
		int program = OpenGL.glCreateProgram();
		for (int index = 0; index < shaders.length; index++)
			OpenGL.glAttachShader(program, shaders[index].shaderId);
		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, statusBuffer, 1);
			// A length of 1 or less holds at most the terminator, so nothing is printed.
			if (statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				// the written log length goes to slot 1 so the link status in slot 0 is kept
				OpenGL.glGetProgramInfoLog(program, statusBuffer[1], statusBuffer, 1, log, 0);
				System.out.println(new String(log));
			}
			if (statusBuffer[0] == 0) {
				// The shaders are detached before deletion so the program keeps no hold on them,
				// and the shader objects themselves stay alive.
				for (int index = 0; index < shaders.length; index++)
					OpenGL.glDetachShader(program, shaders[index].shaderId);
				OpenGL.glDeleteProgram(program);
				return null;
			}
		}
		return new ShaderProgram(toolkit, program, shaders);
	}

	static ShaderProgram createProgram(GlToolkit toolkit, ShaderObject[] shader) {
		for (int index = 0; index < shader.length; index++) {
			if (shader[index] == null || shader[index].shaderId <= 0)
				return null;
		}
		int program = OpenGL.glCreateProgram();
		for (int index = 0; index < shader.length; index++)
			OpenGL.glAttachShader(program, shader[index].shaderId);
		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, statusBuffer, 1);
			if (statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				// the written log length goes to slot 1 so the link status in slot 0 is kept
				OpenGL.glGetProgramInfoLog(program, statusBuffer[1], statusBuffer, 1, log, 0);
				System.out.println(new String(log));
			}
			if (statusBuffer[0] == 0) {
				for (int index = 0; index < shader.length; index++)
					OpenGL.glDetachShader(program, shader[index].shaderId);
				OpenGL.glDeleteProgram(program);
				return null;
			}
		}
		return new ShaderProgram(toolkit, program, shader);
	}

	ShaderProgram(GlToolkit toolkit, int programId, ShaderObject[] shaders) {
		this.context = toolkit;
		this.programId = programId;
	}

	static ShaderProgram buildProgram(GlToolkit context, ShaderObject[] shaders) {
		for (int index = 0; index < shaders.length; index++) {
			if (shaders[index] == null || shaders[index].shaderId <= 0)
				return null;
		}
		int program = OpenGL.glCreateProgram();
		for (int index = 0; index < shaders.length; index++)
			OpenGL.glAttachShader(program, shaders[index].shaderId);
		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, statusBuffer, 1);
			if (statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				// the written log length goes to slot 1 so the link status in slot 0 is kept
				OpenGL.glGetProgramInfoLog(program, statusBuffer[1], statusBuffer, 1, log, 0);
				System.out.println(new String(log));
			}
			if (statusBuffer[0] == 0) {
				for (int index = 0; index < shaders.length; index++)
					OpenGL.glDetachShader(program, shaders[index].shaderId);
				OpenGL.glDeleteProgram(program);
				return null;
			}
		}
		return new ShaderProgram(context, program, shaders);
	}
}
