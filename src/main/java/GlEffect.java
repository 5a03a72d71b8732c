/*
 * Builds a GL program lazily for one pass and then routes parameter values into its uniforms. The
 * constructor only keeps the two sources. Each of the three query methods funnels into build,
 * which compiles, links and records programId and passIndex, and has every texture and sampler
 * parameter of the owning shader load its location for this pass. Parameter setters resolve their
 * location through passIndex, which stays -1 until a build succeeds, so values belong after a
 * query method has returned true. All instances share the static scratch array for matrix rows.
 * Sampler setters go through bindSampler so that unit selection, binding and uniform happen in a
 * fixed order.
 */
import jaggl.OpenGL;

/**
 * One pass of a GlShader: a GL program linked from the definition's vertex source (description)
 * and fragment source (tooltip). The program is built on the first isActive, isLooping or
 * isVisible call, which also loads the parameters' uniform locations for this pass. Parameter
 * setters write uniforms of the program in use; the indexed setters take a uniform location.
 * Matrices go as rows of four floats, as the Direct3D pass writes its registers.
 */
public final class GlEffect extends Effect {
	/**
	 * The toolkit whose texture units this pass drives; releaseResources clears its boundEffect
	 * only when that slot points at this pass.
	 */
	GlToolkit context;
	/**
	 * The owning shader: it gives this pass its index and holds the texture and sampler parameters
	 * whose locations build loads.
	 */
	GlShader shader;
	String vertexSource;
	String fragmentSource;
	/**
	 * Null before a successful build and again after releaseResources.
	 */
	ShaderProgram program;
	/**
	 * Copied from program once linking succeeds; reset to 0 by releaseResources.
	 */
	int programId;
	/**
	 * Index of this pass within shader, used by location() to pick the parameter's location for
	 * this pass; -1 until a build succeeds.
	 */
	int passIndex = -1;
	/**
	 * Set only after linking and location loading both finish, so a failed attempt leaves it false
	 * and the next query retries from scratch.
	 */
	boolean initialized;

	/**
	 * Shared scratch rows for the matrix setters; GL copies the values during the call.
	 */
	static float[] scratch = new float[16];

	/**
	 * Makes no GL call: the definition's label becomes the effect name, and compiling waits for
	 * build.
	 */
	GlEffect(GlToolkit context, GlShader shader, ComponentDefinition2 definition) {
		this.context = context;
		this.shader = shader;
		this.name = definition.label;
		this.vertexSource = definition.description;
		this.fragmentSource = definition.tooltip;
	}

	/**
	 * Compiles and links once. A stage without source is left out; when no stage compiles or the
	 * link fails, false is returned and the next call tries again.
	 */
	boolean build() {
		// Once built, every later query costs only this test.
		if (initialized) {
			return true;
		}
		// A null source gives no stage; the null checks below show that a failed compile also
		// leaves its stage null.
		ShaderObject vertex = vertexSource == null ? null
				: ShaderObject.createShader(context, ShaderObject.VERTEX_SHADER_TYPE, vertexSource);
		ShaderObject fragment = fragmentSource == null ? null
				: ShaderObject.createShader(context, ShaderObject.FRAGMENT_SHADER_TYPE, fragmentSource);
		ShaderObject[] stages;
		// The vertex stage goes first; with only a fragment source, for example, the program links
		// from that single stage.
		if (vertex != null && fragment != null) {
			stages = new ShaderObject[] { vertex, fragment };
		} else if (vertex != null) {
			stages = new ShaderObject[] { vertex };
		} else if (fragment != null) {
			stages = new ShaderObject[] { fragment };
		} else {
			// Neither stage exists, so nothing is linked and initialized stays false.
			return false;
		}
		program = ShaderProgram.linkProgram(context, stages);
		if (program == null) {
			// A failed link returns before programId or passIndex change, so they keep their
			// earlier values.
			return false;
		}
		programId = program.programId;
		passIndex = shader.indexOfPass(this);
		// glGetUniformLocation answers for the program named, so the locations load without
		// binding it.
		for (int i = 0; i < shader.getTextureCount(42910279); i++) {
			// Each texture parameter stores its location under passIndex; location() reads it back
			// with the same index, so one parameter can hold a separate location for each pass.
			shader.getTextureAt(i, 411701405).loadLocation(passIndex);
		}
		for (int i = 0; i < shader.getSamplerSlots(1638509569); i++) {
			// Sampler parameters load theirs the same way; this must follow linking, because
			// uniform locations only exist in a linked program.
			shader.getSamplerAt(i, 1045327648).loadLocation(passIndex);
		}
		initialized = true;
		return true;
	}

	@Override
	public boolean isActive() {
		return build();
	}

	@Override
	public boolean isLooping() {
		return build();
	}

	@Override
	public boolean isVisible() {
		return build();
	}

	/**
	 * Drops the program, whose deletion the context then queues. As in the Direct3D pass,
	 * initialized stays true, so the program is not built again.
	 */
	public void releaseResources() {
		program = null;
		programId = 0;
		if (context.boundEffect == this) {
			context.boundEffect = null;
		}
	}

	/**
	 * Looks up the location this pass loaded for the parameter; called before any successful build
	 * it asks with passIndex -1.
	 */
	int location(ShaderParameter parameter) {
		return parameter.getLocation(passIndex);
	}

	/**
	 * Binds the texture on the given unit and points the sampler uniform at that unit.
	 */
	void bindSampler(int location, int unit, GpuResource texture) {
		// The unit is made active first, so that setTexture binds onto that unit and not onto
		// whichever unit was active before.
		context.setActiveTexture(unit);
		context.setTexture(texture);
		// The sampler uniform takes the unit number, e.g. 2 for unit 2, not the texture's GL name.
		OpenGL.glUniform1i(location, unit);
	}

	@Override
	void applyMatrix(ShaderParameter parameter, Matrix4 matrix) {
		// Two rows of four floats: the first 8 floats that toRows2 wrote into scratch are sent.
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void applyScale(ShaderParameter parameter, float value) {
		OpenGL.glUniform1f(location(parameter), value);
	}

	@Override
	void applyVectorArray(ShaderParameter parameter, float[] values, int count) {
		// count is a float count, divided into vec4s: 12 floats give 3 vectors, and for 10 floats
		// the last 2 are not sent.
		OpenGL.glUniform4fv(location(parameter), count / 4, values, 0);
	}

	@Override
	void applyColor4(ShaderParameter parameter, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location(parameter), x, y, z, w);
	}

	@Override
	void applyVectorArrayAlt(ShaderParameter parameter, float[] values, int count) {
		OpenGL.glUniform4fv(location(parameter), count / 4, values, 0);
	}

	@Override
	void applyPair(ShaderParameter parameter, float x, float y) {
		OpenGL.glUniform2f(location(parameter), x, y);
	}

	@Override
	void applyMatrixAlt(ShaderParameter parameter, Matrix4 matrix) {
		// All four rows, the 16 floats that toRows4 wrote into scratch, are sent.
		OpenGL.glUniform4fv(location(parameter), 4, matrix.toRows4(scratch), 0);
	}

	@Override
	void setMatrixIndexed(int index, Matrix4 matrix) {
		// index is already a uniform location, so passIndex plays no part in the indexed setters.
		OpenGL.glUniform4fv(index, 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void setVector3Indexed(int index, float x, float y, float z) {
		OpenGL.glUniform3f(index, x, y, z);
	}

	@Override
	void applyFloat(ShaderParameter parameter, float value) {
		OpenGL.glUniform1f(location(parameter), value);
	}

	@Override
	void setColor4Indexed(int index, float x, float y, float z, float w) {
		OpenGL.glUniform4f(index, x, y, z, w);
	}

	@Override
	void setMatrixIndexedAlt(int index, Matrix4 matrix) {
		// Three rows: the first 12 of the floats toRows4 wrote are sent.
		OpenGL.glUniform4fv(index, 3, matrix.toRows4(scratch), 0);
	}

	@Override
	void bindCallback(int index, int unit, GpuResource target) {
		// Same path as bindCallbackTo, but with a location the caller supplies.
		bindSampler(index, unit, target);
	}

	@Override
	void setMatrixIndexedB(int index, Matrix4 matrix) {
		OpenGL.glUniform4fv(index, 4, matrix.toRows4(scratch), 0);
	}

	@Override
	void applyVector3(ShaderParameter parameter, float x, float y, float z) {
		OpenGL.glUniform3f(location(parameter), x, y, z);
	}

	@Override
	void applyFade(ShaderParameter parameter, float value) {
		OpenGL.glUniform1f(location(parameter), value);
	}

	@Override
	void applyDelay(ShaderParameter parameter, float value) {
		OpenGL.glUniform1f(location(parameter), value);
	}

	@Override
	void bindCallbackTo(ShaderParameter parameter, int unit, GpuResource target) {
		bindSampler(location(parameter), unit, target);
	}

	@Override
	void applyPairAlt(ShaderParameter parameter, float x, float y) {
		OpenGL.glUniform2f(location(parameter), x, y);
	}

	@Override
	void bindCallbackIndexed(int index, int unit, GpuResource target) {
		bindSampler(index, unit, target);
	}

	@Override
	void applyColor4Alt(ShaderParameter parameter, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location(parameter), x, y, z, w);
	}

	@Override
	void applyVector3Alt(ShaderParameter parameter, float x, float y, float z) {
		OpenGL.glUniform3f(location(parameter), x, y, z);
	}

	@Override
	void applyColor4B(ShaderParameter parameter, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location(parameter), x, y, z, w);
	}

	@Override
	void applyMatrixB(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void setMatrixIndexedC(int index, Matrix4 matrix) {
		// Three rows, as in setMatrixIndexedAlt.
		OpenGL.glUniform4fv(index, 3, matrix.toRows4(scratch), 0);
	}

	@Override
	void setVectorArrayIndexed(int index, float[] values, int count) {
		// Same count / 4 vector split as applyVectorArray.
		OpenGL.glUniform4fv(index, count / 4, values, 0);
	}

	@Override
	void applyVectorArrayB(ShaderParameter parameter, float[] values, int count) {
		OpenGL.glUniform4fv(location(parameter), count / 4, values, 0);
	}

	@Override
	void applyVectorArrayC(ShaderParameter parameter, float[] values, int count) {
		OpenGL.glUniform4fv(location(parameter), count / 4, values, 0);
	}

	@Override
	void applyMatrixC(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void setMatrixIndexedD(int index, Matrix4 matrix) {
		OpenGL.glUniform4fv(index, 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void applyColor4C(ShaderParameter parameter, float x, float y, float z, float w) {
		OpenGL.glUniform4f(location(parameter), x, y, z, w);
	}

	@Override
	void setVectorArrayIndexedAlt(int index, float[] values, int count) {
		OpenGL.glUniform4fv(index, count / 4, values, 0);
	}

	@Override
	void applyMatrixD(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void applyMatrixE(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void applyMatrixF(ShaderParameter parameter, Matrix4 matrix) {
		// Four rows, the full 16 floats of scratch.
		OpenGL.glUniform4fv(location(parameter), 4, matrix.toRows4(scratch), 0);
	}

	@Override
	void applyMatrixG(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 4, matrix.toRows4(scratch), 0);
	}

	@Override
	void bindCallbackToAlt(ShaderParameter parameter, int unit, GpuResource target) {
		bindSampler(location(parameter), unit, target);
	}

	@Override
	void setVector3IndexedAlt(int index, float x, float y, float z) {
		OpenGL.glUniform3f(index, x, y, z);
	}

	@Override
	void setColor4IndexedB(int index, float x, float y, float z, float w) {
		OpenGL.glUniform4f(index, x, y, z, w);
	}

	@Override
	void setColor4IndexedC(int index, float x, float y, float z, float w) {
		OpenGL.glUniform4f(index, x, y, z, w);
	}

	@Override
	void setVectorArrayIndexedB(int index, float[] values, int count) {
		// count / 4 vectors; a count under 4 sends none.
		OpenGL.glUniform4fv(index, count / 4, values, 0);
	}

	@Override
	void setVectorArrayIndexedC(int index, float[] values, int count) {
		OpenGL.glUniform4fv(index, count / 4, values, 0);
	}

	@Override
	void applyPairB(ShaderParameter parameter, float x, float y) {
		OpenGL.glUniform2f(location(parameter), x, y);
	}

	@Override
	void applyMatrixH(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void setMatrixIndexedE(int index, Matrix4 matrix) {
		// Three rows of the toRows4 output, 12 floats.
		OpenGL.glUniform4fv(index, 3, matrix.toRows4(scratch), 0);
	}

	@Override
	void applyMatrixI(ShaderParameter parameter, Matrix4 matrix) {
		OpenGL.glUniform4fv(location(parameter), 2, matrix.toRows2(scratch), 0);
	}

	@Override
	void setMatrixIndexedF(int index, Matrix4 matrix) {
		OpenGL.glUniform4fv(index, 3, matrix.toRows4(scratch), 0);
	}

	@Override
	void setMatrixIndexedG(int index, Matrix4 matrix) {
		// Four rows; scratch is shared with every other pass, so its values are read during this
		// call only.
		OpenGL.glUniform4fv(index, 4, matrix.toRows4(scratch), 0);
	}

	@Override
	void applyPairC(ShaderParameter parameter, float x, float y) {
		// Two floats into a vec2 uniform at this pass's location.
		OpenGL.glUniform2f(location(parameter), x, y);
	}
}
