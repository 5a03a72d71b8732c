/**
 * Binds a shader's per-object uniforms for the hardware renderer. When a shader loads, it looks up
 * named uniform handles once. After that it uploads lighting colours, the sun direction, the eye
 * position and the model, view, projection and texture matrices, all taken from the toolkit. A
 * per-pass array of dirty bits records which matrix uniforms are stale: the begin methods set
 * every bit, applyTransform uploads the model-derived matrices directly and clears their bits, and
 * the flush methods upload whatever is still set and then zero the word. A load method must
 * succeed before any begin method runs, because those use shader and dirtyFlags without null
 * checks.
 */
public abstract class ShaderEffect extends Effect3
{
	/**
	 * Handle for the antiSunColour uniform. Every ShaderParameter field here is resolved by name
	 * in the load methods and set to null when initShaderLayout rejects the shader. Each upload
	 * tests its handle for null first, so a uniform the shader does not use costs nothing.
	 */
	ShaderParameter antiSunColourHandle;
	/**
	 * Dirty bit values. The upload methods test the same numbers as hex literals: 0x1 model, 0x2
	 * view, 0x4 projection, 0x8 inverse model, 0x10 model-view, 0x20 model-view-projection, 0x40
	 * view-projection and 0x80 texture. Changing a constant here does not change what gets tested.
	 */
	static final int	 DIRTY_MODEL_VIEW = 16;
	ShaderParameter ambientColourHandle;
	ShaderParameter textureMatrixHandle;
	ShaderParameter sunColourHandle;
	ShaderParameter sunDirectionHandle;
	ShaderParameter sunExponentHandle;
	ShaderParameter inverseModelMatrixHandle;
	ShaderParameter eyePositionHandle;
	static final int	 DIRTY_VIEW_PROJECTION = 64;
	ShaderParameter modelMatrixHandle;
	ShaderParameter viewMatrixHandle;
	/**
	 * One matrix per texture unit, allocated in the constructor from toolkit.textureUnitCount;
	 * resetMatrixStack only ever resets entry 0.
	 */
	Matrix4[]			 matrixStack;
	ShaderParameter sunDirectionOSHandle;
	/**
	 * Null until a load method succeeds, and null again if initShaderLayout rejects the shader.
	 * The begin methods and applyTransform dereference it without checking.
	 */
	protected Shader	 shader;
	ShaderParameter eyePositionOSHandle;
	/**
	 * Indexed by shader pass and sized to slotCount at load time. Each word holds the pending
	 * dirty bits for that pass only, so switching passes keeps each pass's backlog separate; -1
	 * marks every bit stale.
	 */
	int[]				 dirtyFlags;
	static final int	 DIRTY_MODEL = 1;
	static final int	 DIRTY_VIEW = 2;
	ShaderParameter modelViewMatrixHandle;
	static final int	 DIRTY_INVERSE_MODEL = 8;
	/**
	 * Pass count from the most recent successful load. The mark methods loop over this many words,
	 * so it must match dirtyFlags.length.
	 */
	int					 slotCount;
	static final int	 DIRTY_MODEL_VIEW_PROJECTION_MATRIX = 32;
	ShaderParameter modelViewProjectionMatrixHandle;
	static final int	 DIRTY_TEXTURE = 128;
	static final int	 DIRTY_PROJECTION = 4;
	ShaderParameter projectionMatrixHandle;
	/**
	 * Static, so all ShaderEffect instances share one product buffer. Each setToProduct overwrites
	 * it just before the matching upload, and its contents mean nothing once that upload is done.
	 */
	static Matrix4		 scratchMatrix = new Matrix4();
	ShaderParameter viewProjectionMatrixHandle;
	/**
	 * Per-instance buffer holding the world eye position computed in the flush methods.
	 */
	float[]				 scratchVector = new float[3];
	
	/**
	 * Uploads five lighting uniforms from toolkit state while the shader is loaded, skipping any
	 * whose handle is null; lightingFlag is not read. Each colour scales the shared light RGB by
	 * an intensity, so light red 0.8 with ambientIntensity 0.5 gives an ambient red of 0.4.
	 */
	void applyLightUniforms(boolean lightingFlag) {
		if (shader != null && shader.isLoaded()) {
			if (ambientColourHandle != null) {
				shader.setActiveVector3(ambientColourHandle, (toolkit.lightRed
																   * toolkit.ambientIntensity),
										(toolkit.lightGreen
										 * toolkit.ambientIntensity),
										(toolkit.lightBlue
										 * toolkit.ambientIntensity),
										-932115118);
			}
			if (sunDirectionHandle != null) {
				shader.setActiveVector3(sunDirectionHandle,
										toolkit.sunDirection[0],
										toolkit.sunDirection[1],
										toolkit.sunDirection[2], -1687373449);
			}
			if (sunColourHandle != null) {
				shader.setActiveVector3(sunColourHandle, (toolkit.lightRed
																* toolkit.sunIntensity),
										(toolkit.lightGreen
										 * toolkit.sunIntensity),
										(toolkit.lightBlue
										 * toolkit.sunIntensity),
										-1203035205);
			}
			// The anti-sun colour is the light colour negated and then scaled, so red 1.0 with
			// antiSunIntensity 0.3 uploads -0.3.
			if (antiSunColourHandle != null) {
				shader.setActiveVector3(antiSunColourHandle,
										-toolkit.lightRed
										* toolkit.antiSunIntensity,
										-toolkit.lightGreen
										* toolkit.antiSunIntensity,
										-toolkit.lightBlue
										* toolkit.antiSunIntensity,
										-1318708825);
			}
			// The exponent grows with the absolute vertical sun component as 64 + 928 * abs(y).
			// For y = 0 that is 64, for y = 0.5 it is 528 and for abs(y) = 1 it is 992; the sign
			// of y is lost.
			if (sunExponentHandle != null) {
				shader.setActiveFloat(sunExponentHandle,
									  (64.0F
									   + (928.0F
										  * Math
														.abs(toolkit.sunDirection[1]))),
									  -1313579139);
			}
		}
	}
	
	/**
	 * Fetches the named shader, resolves every uniform handle, lets the subclass accept or reject
	 * the layout, makes sure a pass is active and sizes the dirty array. It returns false only
	 * when initShaderLayout rejects the shader. A missing shader or a shader with no usable pass
	 * throws ShaderException instead.
	 */
	boolean loadShader(String shaderName) throws ShaderException {
		shader = toolkit.getShader(shaderName);
		// A missing shader throws rather than returning false, so callers must handle two failure
		// paths: false for a rejected layout and an exception for no shader.
		if (shader == null)
			throw new ShaderException("");
		// Every known name is resolved, even ones a subclass never reads, so the shared upload
		// methods can rely on null tests instead of knowing each shader's layout.
		textureMatrixHandle
			= shader.getSamplerByName("textureMatrix", 1864693891);
		modelMatrixHandle = shader.getSamplerByName("modelMatrix", 1432634928);
		viewMatrixHandle = shader.getSamplerByName("viewMatrix", 611510647);
		projectionMatrixHandle
			= shader.getSamplerByName("projectionMatrix", -1239752831);
		inverseModelMatrixHandle
			= shader.getSamplerByName("inverseModelMatrix", -1409735618);
		modelViewMatrixHandle
			= shader.getSamplerByName("modelViewMatrix", 1622632570);
		modelViewProjectionMatrixHandle
			= shader.getSamplerByName("modelViewProjectionMatrix", -489408414);
		viewProjectionMatrixHandle
			= shader.getSamplerByName("viewProjectionMatrix", -896469792);
		ambientColourHandle
			= shader.getSamplerByName("ambientColour", -1224094945);
		sunDirectionHandle
			= shader.getSamplerByName("sunDirection", 1346874849);
		sunColourHandle = shader.getSamplerByName("sunColour", 216439024);
		antiSunColourHandle
			= shader.getSamplerByName("antiSunColour", -2095494164);
		sunExponentHandle
			= shader.getSamplerByName("sunExponent", -449999926);
		eyePositionHandle
			= shader.getSamplerByName("eyePosition", -494313743);
		eyePositionOSHandle
			= shader.getSamplerByName("eyePositionOS", 194127153);
		sunDirectionOSHandle
			= shader.getSamplerByName("sunDirectionOS", -1986715209);
		// On rejection, clearing the shader and every handle turns the upload methods into no-ops
		// through their null checks. dirtyFlags and slotCount keep the values from any earlier
		// load.
		if (!initShaderLayout()) {
			shader = null;
			textureMatrixHandle = null;
			modelMatrixHandle = null;
			viewMatrixHandle = null;
			projectionMatrixHandle = null;
			inverseModelMatrixHandle = null;
			modelViewMatrixHandle = null;
			modelViewProjectionMatrixHandle = null;
			viewProjectionMatrixHandle = null;
			ambientColourHandle = null;
			sunDirectionHandle = null;
			sunColourHandle = null;
			antiSunColourHandle = null;
			sunExponentHandle = null;
			eyePositionHandle = null;
			eyePositionOSHandle = null;
			sunDirectionOSHandle = null;
			return false;
		}
		// If no pass is active, one is looked up and activated. If none exists, the shader's name
		// goes into the exception. This must happen before getPassCount and before any begin
		// method calls getActivePassIndex.
		if (shader.getActivePassOrNull(2109604960) == null) {
			Effect pass
				= shader.findActivePassIndexed(-1225094332);
			if (pass == null)
				throw new ShaderException(shader.getNameFor(-1298866725)
										 + "");
			shader.canActivatePass(pass);
		}
		// One word per pass, each zero after allocation; the first begin method sets the active
		// pass's word to -1.
		slotCount = shader.getPassCount(-1959184818);
		dirtyFlags = new int[slotCount];
		return true;
	}
	
	/**
	 * Subclass check, run after the handles are looked up and before pass setup. Returning false
	 * makes the load method clear its state and return false. A thrown ShaderException leaves
	 * shader and the handles as already assigned.
	 */
	abstract boolean initShaderLayout() throws ShaderException;
	
	/**
	 * Prepares the shader, sets every bit of the active pass's word with -1 and resets texture
	 * entry 0, which also sets bit 0x80 in every pass. It then uploads everything through
	 * refreshAll. The bits must be set before refreshAll runs, or the flush would find nothing to
	 * upload.
	 */
	@Override
	void beginPass() {
		shader.prepare();
		dirtyFlags[shader.getActivePassIndex((byte) 0)] = -1;
		resetMatrixStack(0);
		refreshAll();
	}
	
	/**
	 * Uploads the identity model transform. The model-view and model-view-projection uniforms then
	 * equal the view and view-projection matrices, and the object-space eye and sun values equal
	 * the world ones.
	 */
	@Override
	void applyDefaultTransform() {
		applyTransform(Matrix3x4.IDENTITY);
	}
	
	/**
	 * Releases the shader if one is loaded; unlike the begin methods, this accepts a null shader.
	 */
	@Override
	void endPass() {
		if (shader != null)
			shader.release();
	}
	
	/**
	 * Uploads the given matrix only when the shader is loaded, texture unit 0 is active and bit
	 * 0x80 is set for the active pass. It then clears the bit, so the flush that refreshAll runs
	 * next does not overwrite it with the toolkit's texture matrix.
	 */
	void uploadTextureMatrix(Matrix4 textureMatrix) {
		if (shader != null && shader.isLoaded()
			&& toolkit.getActiveTextureUnit() == 0) {
			int i = shader.getActivePassIndex((byte) 0);
			if ((dirtyFlags[i] & 0x80) != 0 && textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  textureMatrix, -572001493);
				dirtyFlags[i] &= ~0x80;
			}
		}
	}
	
	/**
	 * Uploads each matrix uniform whose bit is set in the active pass's word, reading the current
	 * matrices from the toolkit, then zeroes the word. flags is read once at the start, so later
	 * changes to the word do not affect which uploads happen.
	 */
	void uploadDirtyUniforms() {
		if (shader != null && shader.isLoaded()) {
			int i = shader.getActivePassIndex((byte) 0);
			int flags = dirtyFlags[i];
			if ((flags & 0x1) != 0 && modelMatrixHandle != null)
				shader.setActiveMatrixBinding(modelMatrixHandle,
											  toolkit
												  .getModelMatrix(),
											  (byte) -82);
			// The view bit also drives the world eye position, because that position depends only
			// on the view transform.
			if ((flags & 0x2) != 0) {
				if (viewMatrixHandle != null)
					shader.setActiveMatrixBinding(viewMatrixHandle,
												  toolkit
													  .getViewMatrix(),
												  (byte) -54);
				if (eyePositionHandle != null) {
					// The zeros are the input point. They are passed by value before the call
					// writes its result into the same array, so scratchVector ends up holding the
					// view transform's inverse image of the origin.
					scratchVector[0] = 0.0F;
					scratchVector[1] = 0.0F;
					scratchVector[2] = 0.0F;
					toolkit.getViewTransform()
						.inverseTransformPointToInt(scratchVector[0],
													scratchVector[1],
													scratchVector[2],
													scratchVector);
					shader.setActiveVector3(eyePositionHandle,
											scratchVector[0], scratchVector[1],
											scratchVector[2], -1472967270);
				}
			}
			if ((flags & 0x10) != 0 && modelViewMatrixHandle != null)
				shader.setActiveMatrixBinding(modelViewMatrixHandle,
											  toolkit
												  .getModelViewMatrix(),
											  (byte) -73);
			if ((flags & 0x8) != 0 && inverseModelMatrixHandle != null)
				shader.setActiveMatrixBinding(inverseModelMatrixHandle,
											  toolkit
												  .getInverseModelMatrix(),
											  (byte) -19);
			if ((flags & 0x4) != 0 && projectionMatrixHandle != null)
				shader.setActiveMatrixBinding(projectionMatrixHandle,
											  toolkit
												  .getProjectionMatrix(),
											  (byte) -121);
			// Combined matrices are built from the toolkit's model-view and projection matrices in
			// the shared scratchMatrix rather than read ready-made.
			if ((flags & 0x20) != 0 && modelViewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getModelViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
											  scratchMatrix, (byte) -85);
			}
			if ((flags & 0x40) != 0 && viewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(viewProjectionMatrixHandle,
											  scratchMatrix, (byte) -115);
			}
			// The texture matrix is uploaded only while texture unit 0 is active, the same rule
			// uploadTextureMatrix follows.
			if (toolkit.getActiveTextureUnit() == 0
				&& (dirtyFlags[i] & 0x80) != 0
				&& textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  toolkit
												  .getTextureMatrix(),
											  -828299534);
				dirtyFlags[i] &= ~0x80;
			}
			// The whole word is zeroed, including any bit whose upload was skipped because its
			// handle was null or another texture unit was active. Such a uniform is not uploaded
			// again until something sets its bit.
			dirtyFlags[i] = 0;
		}
	}
	
	/**
	 * Uploads the eye position in the object space of transform as eyePositionOS. It reads
	 * elements 12, 13 and 14 of the toolkit's inverse view matrix as the eye, then maps that point
	 * through the inverse of transform. The i argument is not read.
	 */
	void uploadEyePosition(int i, Matrix3x4 transform) {
		if (eyePositionOSHandle != null) {
			Matrix4 cameraMatrix
				= toolkit.getInverseViewMatrix();
			// The values go into a fresh array, so the in-place inverse transform leaves the
			// toolkit's matrix untouched.
			float[] eye
				= { (cameraMatrix.elements[12]),
					(cameraMatrix.elements[13]),
					(cameraMatrix.elements[14]) };
			float[] transformed = { 0.0F, 0.0F, 0.0F };
			cameraMatrix.transformPoint(transformed);
			float[] viewOrigin = { 0.0F, 0.0F, 0.0F };
			toolkit.getViewTransform()
				.transformPointInto(0.0F, 0.0F, 0.0F, viewOrigin);
			// Eye position in the object space of the given transform
			transform.inverseTransformPointInPlace(eye);
			shader.setActiveVector3(eyePositionOSHandle, eye[0], eye[1], eye[2],
									-1053832028);
		}
	}
	
	@Override
	void onFrameStart() {
		/* empty */
	}
	
	/**
	 * Same five uploads and formulas as applyLightUniforms. refreshAll calls this variant, so it
	 * runs in every begin method; lightingFlag is not read.
	 */
	void applySunUniforms(boolean lightingFlag) {
		if (shader != null && shader.isLoaded()) {
			if (ambientColourHandle != null) {
				shader.setActiveVector3(ambientColourHandle,
										(toolkit.lightRed
										 * toolkit.ambientIntensity),
										(toolkit.lightGreen
										 * toolkit.ambientIntensity),
										(toolkit.lightBlue
										 * toolkit.ambientIntensity),
										-1554778936);
			}
			if (sunDirectionHandle != null) {
				shader.setActiveVector3(sunDirectionHandle,
										toolkit.sunDirection[0],
										toolkit.sunDirection[1],
										toolkit.sunDirection[2], -321580369);
			}
			if (sunColourHandle != null) {
				shader.setActiveVector3(sunColourHandle, (toolkit.lightRed
																* toolkit.sunIntensity),
										(toolkit.lightGreen
										 * toolkit.sunIntensity),
										(toolkit.lightBlue
										 * toolkit.sunIntensity),
										-1322368434);
			}
			if (antiSunColourHandle != null) {
				shader.setActiveVector3(antiSunColourHandle,
										-toolkit.lightRed
										* toolkit.antiSunIntensity,
										-toolkit.lightGreen
										* toolkit.antiSunIntensity,
										-toolkit.lightBlue
										* toolkit.antiSunIntensity,
										-1797516386);
			}
			if (sunExponentHandle != null) {
				shader.setActiveFloat(sunExponentHandle,
									  (64.0F
									   + (928.0F
										  * Math
														.abs(toolkit.sunDirection[1]))),
									  -855514755);
			}
		}
	}
	
	@Override
	void onPassReset() {
		/* empty */
	}
	
	abstract boolean initVariant() throws ShaderException;
	
	/**
	 * Same five uploads and formulas as applySunUniforms; only the trailing int arguments differ.
	 */
	void applyAmbientUniforms(boolean lightingFlag) {
		if (shader != null && shader.isLoaded()) {
			if (ambientColourHandle != null) {
				shader.setActiveVector3(ambientColourHandle,
										(toolkit.lightRed
										 * toolkit.ambientIntensity),
										(toolkit.lightGreen
										 * toolkit.ambientIntensity),
										(toolkit.lightBlue
										 * toolkit.ambientIntensity),
										-1398801189);
			}
			if (sunDirectionHandle != null) {
				shader.setActiveVector3(sunDirectionHandle,
										toolkit.sunDirection[0],
										toolkit.sunDirection[1],
										toolkit.sunDirection[2], -770378677);
			}
			if (sunColourHandle != null) {
				shader.setActiveVector3(sunColourHandle, (toolkit.lightRed
																* toolkit.sunIntensity),
										(toolkit.lightGreen
										 * toolkit.sunIntensity),
										(toolkit.lightBlue
										 * toolkit.sunIntensity),
										-1882400588);
			}
			if (antiSunColourHandle != null) {
				shader.setActiveVector3(antiSunColourHandle,
										-toolkit.lightRed
										* toolkit.antiSunIntensity,
										-toolkit.lightGreen
										* toolkit.antiSunIntensity,
										-toolkit.lightBlue
										* toolkit.antiSunIntensity,
										-1999830426);
			}
			if (sunExponentHandle != null) {
				shader.setActiveFloat(sunExponentHandle,
									  (64.0F
									   + (928.0F
										  * Math
														.abs(toolkit.sunDirection[1]))),
									  -1062940605);
			}
		}
	}
	
	/**
	 * Same sequence as beginPass: prepare, mark the active pass fully stale, reset texture entry 0
	 * and refresh.
	 */
	@Override
	void beginShadowPass() {
		shader.prepare();
		dirtyFlags[shader.getActivePassIndex((byte) 0)] = -1;
		resetMatrixStack(0);
		refreshAll();
	}
	
	/**
	 * Sets matrixStack[0] to identity whatever i is, then sets bit 128 << i in every pass's word.
	 * With i = 0, as every caller in this class passes, that bit is the texture bit 0x80.
	 */
	void resetMatrixStack(int i) {
		matrixStack[0].setIdentity();
		markDirty(i);
	}
	
	/**
	 * Builds the model matrix from transform in the toolkit's shared modelMatrixScratch, then
	 * uploads the model, model-view and model-view-projection uniforms directly. Each uploaded bit
	 * is cleared, so a later flush cannot replace the value with the toolkit's own matrices, while
	 * bits for null handles stay set. A loaded shader is required.
	 */
	void applyTransform(Matrix3x4 transform) {
		Matrix4 modelMatrix
			= toolkit.modelMatrixScratch;
		modelMatrix.setFromTransform(transform);
		int i = shader.getActivePassIndex((byte) 0);
		if (modelMatrixHandle != null) {
			shader.setActiveMatrixBinding(modelMatrixHandle, modelMatrix,
										  (byte) -59);
			dirtyFlags[i] &= ~0x1;
		}
		if (modelViewMatrixHandle != null) {
			// The model matrix is the first operand and the view matrix the second; the flush
			// methods use the same order for model-view times projection.
			scratchMatrix.setToProduct(modelMatrix,
									 toolkit.getViewMatrix());
			shader.setActiveMatrixBinding(modelViewMatrixHandle, scratchMatrix,
										  (byte) -113);
			dirtyFlags[i] &= ~0x10;
		}
		if (modelViewProjectionMatrixHandle != null) {
			// Multiplying by the toolkit's view-projection matrix gives the model-view-projection
			// matrix in one product instead of two.
			scratchMatrix.setToProduct(modelMatrix,
									 toolkit.getViewProjectionMatrix());
			shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
										  scratchMatrix, (byte) -2);
			dirtyFlags[i] &= ~0x20;
		}
		// The object-space eye and sun uniforms depend on transform, so they are refreshed on
		// every call, not through dirty bits.
		uploadEyePosition(i, transform);
		uploadSunDirection(i, transform);
	}
	
	// Marks the texture matrix of unit i as dirty in every pass
	void markDirty(int i) {
		// For i = 0 the bit is 128 and for i = 3 it is 1024. At i = 24 the bit becomes the int's
		// sign bit, and from i = 25 the shifted bit leaves the int, so nothing is set. dirtyFlags
		// must exist from a successful load.
		for (int slot = 0; slot < slotCount; slot++)
			dirtyFlags[slot] |= 128 << i;
	}
	
	/**
	 * Same uploads and formulas as applySunUniforms; no other value is set, and lightingFlag is
	 * not read.
	 */
	void applyFogUniforms(boolean lightingFlag) {
		if (shader != null && shader.isLoaded()) {
			if (ambientColourHandle != null) {
				shader.setActiveVector3(ambientColourHandle,
										(toolkit.lightRed
										 * toolkit.ambientIntensity),
										(toolkit.lightGreen
										 * toolkit.ambientIntensity),
										(toolkit.lightBlue
										 * toolkit.ambientIntensity),
										-1419610630);
			}
			if (sunDirectionHandle != null) {
				shader.setActiveVector3(sunDirectionHandle,
										toolkit.sunDirection[0],
										toolkit.sunDirection[1],
										toolkit.sunDirection[2], -507398676);
			}
			if (sunColourHandle != null) {
				shader.setActiveVector3(sunColourHandle, (toolkit.lightRed
																* toolkit.sunIntensity),
										(toolkit.lightGreen
										 * toolkit.sunIntensity),
										(toolkit.lightBlue
										 * toolkit.sunIntensity),
										-2057891013);
			}
			if (antiSunColourHandle != null) {
				shader.setActiveVector3(antiSunColourHandle,
										-toolkit.lightRed
										* toolkit.antiSunIntensity,
										-toolkit.lightGreen
										* toolkit.antiSunIntensity,
										-toolkit.lightBlue
										* toolkit.antiSunIntensity,
										-1340245005);
			}
			if (sunExponentHandle != null) {
				shader.setActiveFloat(sunExponentHandle,
									  (64.0F
									   + (928.0F
										  * Math
														.abs(toolkit.sunDirection[1]))),
									  -1612838622);
			}
		}
	}
	
	/**
	 * Called last by refreshAll and its two copies, after every uniform has been uploaded. It is
	 * empty here, so an override can upload its own uniforms at that point.
	 */
	@Override
	void onSceneReset() {
		/* empty */
	}
	
	/**
	 * Releases the shader if one is loaded, the same as endPass.
	 */
	@Override
	void endShadowPass() {
		if (shader != null)
			shader.release();
	}
	
	/**
	 * Same flush as uploadDirtyUniforms. Only the active pass's word is uploaded from and zeroed;
	 * other passes keep their bits.
	 */
	void flushUniforms() {
		if (shader != null && shader.isLoaded()) {
			int i = shader.getActivePassIndex((byte) 0);
			int flags = dirtyFlags[i];
			if ((flags & 0x1) != 0 && modelMatrixHandle != null)
				shader.setActiveMatrixBinding(modelMatrixHandle,
											  toolkit
												  .getModelMatrix(),
											  (byte) -120);
			if ((flags & 0x2) != 0) {
				if (viewMatrixHandle != null)
					shader.setActiveMatrixBinding(viewMatrixHandle,
												  toolkit
													  .getViewMatrix(),
												  (byte) -83);
				if (eyePositionHandle != null) {
					scratchVector[0] = 0.0F;
					scratchVector[1] = 0.0F;
					scratchVector[2] = 0.0F;
					toolkit.getViewTransform()
						.inverseTransformPointToInt(scratchVector[0],
													scratchVector[1],
													scratchVector[2],
													scratchVector);
					shader.setActiveVector3(eyePositionHandle,
											scratchVector[0], scratchVector[1],
											scratchVector[2], -320576279);
				}
			}
			if ((flags & 0x10) != 0 && modelViewMatrixHandle != null)
				shader.setActiveMatrixBinding(modelViewMatrixHandle,
											  toolkit
												  .getModelViewMatrix(),
											  (byte) -53);
			if ((flags & 0x8) != 0 && inverseModelMatrixHandle != null)
				shader.setActiveMatrixBinding(inverseModelMatrixHandle,
											  toolkit
												  .getInverseModelMatrix(),
											  (byte) -116);
			if ((flags & 0x4) != 0 && projectionMatrixHandle != null)
				shader.setActiveMatrixBinding(projectionMatrixHandle,
											  toolkit
												  .getProjectionMatrix(),
											  (byte) -84);
			if ((flags & 0x20) != 0 && modelViewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getModelViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
											  scratchMatrix, (byte) -100);
			}
			if ((flags & 0x40) != 0 && viewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(viewProjectionMatrixHandle,
											  scratchMatrix, (byte) -108);
			}
			if (toolkit.getActiveTextureUnit() == 0
				&& (dirtyFlags[i] & 0x80) != 0
				&& textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  toolkit
												  .getTextureMatrix(),
											  -1575366081);
				dirtyFlags[i] &= ~0x80;
			}
			dirtyFlags[i] = 0;
		}
	}
	
	/**
	 * Same as applyDefaultTransform: uploads the identity model transform and the object-space
	 * values that follow from it.
	 */
	@Override
	void resetTransform() {
		applyTransform(Matrix3x4.IDENTITY);
	}
	
	/**
	 * Same steps and failure rules as loadShader. It writes the same fields, so whichever load
	 * method ran last decides the shader, handles and pass count.
	 */
	boolean loadShaderVariant(String shaderName) throws ShaderException {
		shader = toolkit.getShader(shaderName);
		if (shader == null)
			throw new ShaderException("");
		textureMatrixHandle
			= shader.getSamplerByName("textureMatrix", -1522841083);
		modelMatrixHandle = shader.getSamplerByName("modelMatrix", 1817129516);
		viewMatrixHandle = shader.getSamplerByName("viewMatrix", -388695213);
		projectionMatrixHandle
			= shader.getSamplerByName("projectionMatrix", 375160498);
		inverseModelMatrixHandle
			= shader.getSamplerByName("inverseModelMatrix", 728409453);
		modelViewMatrixHandle
			= shader.getSamplerByName("modelViewMatrix", 1595067427);
		modelViewProjectionMatrixHandle
			= shader.getSamplerByName("modelViewProjectionMatrix", -1492076436);
		viewProjectionMatrixHandle
			= shader.getSamplerByName("viewProjectionMatrix", -2066619314);
		ambientColourHandle
			= shader.getSamplerByName("ambientColour", -209872232);
		sunDirectionHandle = shader.getSamplerByName("sunDirection", 1512464454);
		sunColourHandle = shader.getSamplerByName("sunColour", -424847658);
		antiSunColourHandle
			= shader.getSamplerByName("antiSunColour", 9231853);
		sunExponentHandle
			= shader.getSamplerByName("sunExponent", 1635087995);
		eyePositionHandle = shader.getSamplerByName("eyePosition", -2093611422);
		eyePositionOSHandle
			= shader.getSamplerByName("eyePositionOS", 1121222881);
		sunDirectionOSHandle
			= shader.getSamplerByName("sunDirectionOS", -1947278132);
		if (!initShaderLayout()) {
			shader = null;
			textureMatrixHandle = null;
			modelMatrixHandle = null;
			viewMatrixHandle = null;
			projectionMatrixHandle = null;
			inverseModelMatrixHandle = null;
			modelViewMatrixHandle = null;
			modelViewProjectionMatrixHandle = null;
			viewProjectionMatrixHandle = null;
			ambientColourHandle = null;
			sunDirectionHandle = null;
			sunColourHandle = null;
			antiSunColourHandle = null;
			sunExponentHandle = null;
			eyePositionHandle = null;
			eyePositionOSHandle = null;
			sunDirectionOSHandle = null;
			return false;
		}
		if (shader.getActivePassOrNull(2073190402) == null) {
			Effect pass
				= shader.findActivePassIndexed(-790384252);
			if (pass == null)
				throw new ShaderException(shader.getNameFor(-1298866725)
										 + "");
			shader.canActivatePass(pass);
		}
		slotCount = shader.getPassCount(-1886128506);
		dirtyFlags = new int[slotCount];
		return true;
	}
	
	/**
	 * Allocates the texture matrix stack only. shader and dirtyFlags stay null until a load method
	 * succeeds, so no begin, transform or mark method may be called before then.
	 */
	ShaderEffect(HardwareRenderer renderToolkit) {
		super(renderToolkit);
		new Matrix3x4();
		// The length follows toolkit.textureUnitCount at construction; with zero units,
		// resetMatrixStack's index 0 would be out of bounds.
		matrixStack = new Matrix4[toolkit.textureUnitCount];
		for (int i = 0; i < toolkit.textureUnitCount; i++)
			matrixStack[i] = new Matrix4();
	}
	
	abstract boolean initOverride() throws ShaderException;
	
	/**
	 * Same per-pass setup as beginPass: prepare, mark everything stale, reset texture entry 0 and
	 * upload.
	 */
	@Override
	void beginFrame() {
		shader.prepare();
		dirtyFlags[shader.getActivePassIndex((byte) 0)] = -1;
		resetMatrixStack(0);
		refreshAll();
	}
	
	/**
	 * The order matters. Lights go first, then the texture matrix (which clears bit 0x80 when it
	 * uploads), then the remaining dirty matrices, and last the onSceneReset hook.
	 */
	void refreshAll() {
		applySunUniforms(toolkit.lightingFlag);
		uploadTextureMatrix(toolkit.getTextureMatrix());
		uploadDirtyUniforms();
		onSceneReset();
	}
	
	/**
	 * Same four steps, in the same order, as refreshAll.
	 */
	void refreshUniforms() {
		applySunUniforms(toolkit.lightingFlag);
		uploadTextureMatrix(toolkit.getTextureMatrix());
		uploadDirtyUniforms();
		onSceneReset();
	}
	
	/**
	 * Same four steps, in the same order, as refreshAll.
	 */
	void refreshUniformsAgain() {
		applySunUniforms(toolkit.lightingFlag);
		uploadTextureMatrix(toolkit.getTextureMatrix());
		uploadDirtyUniforms();
		onSceneReset();
	}
	
	/**
	 * Same as uploadTextureMatrix: uploads the given matrix only while unit 0 is active and bit
	 * 0x80 is set, then clears that bit.
	 */
	void uploadTexture(Matrix4 textureMatrix) {
		if (shader != null && shader.isLoaded()
			&& toolkit.getActiveTextureUnit() == 0) {
			int i = shader.getActivePassIndex((byte) 0);
			if ((dirtyFlags[i] & 0x80) != 0 && textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  textureMatrix, -1512659400);
				dirtyFlags[i] &= ~0x80;
			}
		}
	}
	
	/**
	 * Uploads the sun direction mapped by transform as sunDirectionOS. The toolkit vector is
	 * copied first because transformVectorInPlace overwrites its argument. Transforming
	 * toolkit.sunDirection itself would change the world direction the lighting uploads read. The
	 * i argument is not read.
	 */
	void uploadSunDirection(int i, Matrix3x4 transform) {
		if (sunDirectionOSHandle != null) {
			float[] direction
				= { (toolkit.sunDirection[0]),
					(toolkit.sunDirection[1]),
					(toolkit.sunDirection[2]) };
			transform.transformVectorInPlace(direction);
			shader.setActiveVector3(sunDirectionOSHandle, direction[0], direction[1], direction[2],
									-1698798545);
		}
	}
	
	/**
	 * Same as uploadTextureMatrix, including the unit-0 condition and clearing bit 0x80.
	 */
	void uploadTextureAlt(Matrix4 textureMatrix) {
		if (shader != null && shader.isLoaded()
			&& toolkit.getActiveTextureUnit() == 0) {
			int i = shader.getActivePassIndex((byte) 0);
			if ((dirtyFlags[i] & 0x80) != 0 && textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  textureMatrix, -1119777270);
				dirtyFlags[i] &= ~0x80;
			}
		}
	}
	
	/**
	 * Same as uploadTextureMatrix, including the unit-0 condition and clearing bit 0x80.
	 */
	void uploadTextureMatrixOnly(Matrix4 textureMatrix) {
		if (shader != null && shader.isLoaded()
			&& toolkit.getActiveTextureUnit() == 0) {
			int i = shader.getActivePassIndex((byte) 0);
			if ((dirtyFlags[i] & 0x80) != 0 && textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  textureMatrix, -697372746);
				dirtyFlags[i] &= ~0x80;
			}
		}
	}
	
	/**
	 * Same flush as uploadDirtyUniforms: it uploads the set bits of the active pass's word, then
	 * zeroes that word.
	 */
	void flushDirtyUniforms() {
		if (shader != null && shader.isLoaded()) {
			int i = shader.getActivePassIndex((byte) 0);
			int flags = dirtyFlags[i];
			if ((flags & 0x1) != 0 && modelMatrixHandle != null)
				shader.setActiveMatrixBinding(modelMatrixHandle,
											  toolkit
												  .getModelMatrix(),
											  (byte) -115);
			if ((flags & 0x2) != 0) {
				if (viewMatrixHandle != null)
					shader.setActiveMatrixBinding(viewMatrixHandle,
												  toolkit
													  .getViewMatrix(),
												  (byte) -103);
				if (eyePositionHandle != null) {
					scratchVector[0] = 0.0F;
					scratchVector[1] = 0.0F;
					scratchVector[2] = 0.0F;
					toolkit.getViewTransform()
						.inverseTransformPointToInt(scratchVector[0],
													scratchVector[1],
													scratchVector[2],
													scratchVector);
					shader.setActiveVector3(eyePositionHandle,
											scratchVector[0], scratchVector[1],
											scratchVector[2], -1266073355);
				}
			}
			if ((flags & 0x10) != 0 && modelViewMatrixHandle != null)
				shader.setActiveMatrixBinding(modelViewMatrixHandle,
											  toolkit
												  .getModelViewMatrix(),
											  (byte) -63);
			if ((flags & 0x8) != 0 && inverseModelMatrixHandle != null)
				shader.setActiveMatrixBinding(inverseModelMatrixHandle,
											  toolkit
												  .getInverseModelMatrix(),
											  (byte) -40);
			if ((flags & 0x4) != 0 && projectionMatrixHandle != null)
				shader.setActiveMatrixBinding(projectionMatrixHandle,
											  toolkit
												  .getProjectionMatrix(),
											  (byte) -38);
			if ((flags & 0x20) != 0 && modelViewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getModelViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
											  scratchMatrix, (byte) -32);
			}
			if ((flags & 0x40) != 0 && viewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(viewProjectionMatrixHandle,
											  scratchMatrix, (byte) -56);
			}
			if (toolkit.getActiveTextureUnit() == 0
				&& (dirtyFlags[i] & 0x80) != 0
				&& textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  toolkit
												  .getTextureMatrix(),
											  -1745902812);
				dirtyFlags[i] &= ~0x80;
			}
			dirtyFlags[i] = 0;
		}
	}
	
	/**
	 * Same flush as uploadDirtyUniforms: it uploads the set bits of the active pass's word, then
	 * zeroes that word.
	 */
	void flushPendingUniforms() {
		if (shader != null && shader.isLoaded()) {
			int i = shader.getActivePassIndex((byte) 0);
			int flags = dirtyFlags[i];
			if ((flags & 0x1) != 0 && modelMatrixHandle != null)
				shader.setActiveMatrixBinding(modelMatrixHandle,
											  toolkit
												  .getModelMatrix(),
											  (byte) -25);
			if ((flags & 0x2) != 0) {
				if (viewMatrixHandle != null)
					shader.setActiveMatrixBinding(viewMatrixHandle,
												  toolkit
													  .getViewMatrix(),
												  (byte) -51);
				if (eyePositionHandle != null) {
					scratchVector[0] = 0.0F;
					scratchVector[1] = 0.0F;
					scratchVector[2] = 0.0F;
					toolkit.getViewTransform()
						.inverseTransformPointToInt(scratchVector[0],
													scratchVector[1],
													scratchVector[2],
													scratchVector);
					shader.setActiveVector3(eyePositionHandle,
											scratchVector[0], scratchVector[1],
											scratchVector[2], -1414230240);
				}
			}
			if ((flags & 0x10) != 0 && modelViewMatrixHandle != null)
				shader.setActiveMatrixBinding(modelViewMatrixHandle,
											  toolkit
												  .getModelViewMatrix(),
											  (byte) -61);
			if ((flags & 0x8) != 0 && inverseModelMatrixHandle != null)
				shader.setActiveMatrixBinding(inverseModelMatrixHandle,
											  toolkit
												  .getInverseModelMatrix(),
											  (byte) -86);
			if ((flags & 0x4) != 0 && projectionMatrixHandle != null)
				shader.setActiveMatrixBinding(projectionMatrixHandle,
											  toolkit
												  .getProjectionMatrix(),
											  (byte) -95);
			if ((flags & 0x20) != 0 && modelViewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getModelViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
											  scratchMatrix, (byte) -15);
			}
			if ((flags & 0x40) != 0 && viewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(viewProjectionMatrixHandle,
											  scratchMatrix, (byte) -10);
			}
			if (toolkit.getActiveTextureUnit() == 0
				&& (dirtyFlags[i] & 0x80) != 0
				&& textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  toolkit
												  .getTextureMatrix(),
											  -1539561460);
				dirtyFlags[i] &= ~0x80;
			}
			dirtyFlags[i] = 0;
		}
	}
	
	/**
	 * Same flush as uploadDirtyUniforms: it uploads the set bits of the active pass's word, then
	 * zeroes that word.
	 */
	void flushChangedUniforms() {
		if (shader != null && shader.isLoaded()) {
			int i = shader.getActivePassIndex((byte) 0);
			int flags = dirtyFlags[i];
			if ((flags & 0x1) != 0 && modelMatrixHandle != null)
				shader.setActiveMatrixBinding(modelMatrixHandle,
											  toolkit
												  .getModelMatrix(),
											  (byte) -39);
			if ((flags & 0x2) != 0) {
				if (viewMatrixHandle != null)
					shader.setActiveMatrixBinding(viewMatrixHandle,
												  toolkit
													  .getViewMatrix(),
												  (byte) -53);
				if (eyePositionHandle != null) {
					scratchVector[0] = 0.0F;
					scratchVector[1] = 0.0F;
					scratchVector[2] = 0.0F;
					toolkit.getViewTransform()
						.inverseTransformPointToInt(scratchVector[0],
													scratchVector[1],
													scratchVector[2],
													scratchVector);
					shader.setActiveVector3(eyePositionHandle,
											scratchVector[0], scratchVector[1],
											scratchVector[2], -882011924);
				}
			}
			if ((flags & 0x10) != 0 && modelViewMatrixHandle != null)
				shader.setActiveMatrixBinding(modelViewMatrixHandle,
											  toolkit
												  .getModelViewMatrix(),
											  (byte) -73);
			if ((flags & 0x8) != 0 && inverseModelMatrixHandle != null)
				shader.setActiveMatrixBinding(inverseModelMatrixHandle,
											  toolkit
												  .getInverseModelMatrix(),
											  (byte) -6);
			if ((flags & 0x4) != 0 && projectionMatrixHandle != null)
				shader.setActiveMatrixBinding(projectionMatrixHandle,
											  toolkit
												  .getProjectionMatrix(),
											  (byte) -8);
			if ((flags & 0x20) != 0 && modelViewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getModelViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
											  scratchMatrix, (byte) -107);
			}
			if ((flags & 0x40) != 0 && viewProjectionMatrixHandle != null) {
				scratchMatrix.setToProduct(toolkit.getViewMatrix(),
										 toolkit.getProjectionMatrix());
				shader.setActiveMatrixBinding(viewProjectionMatrixHandle,
											  scratchMatrix, (byte) -77);
			}
			if (toolkit.getActiveTextureUnit() == 0
				&& (dirtyFlags[i] & 0x80) != 0
				&& textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  toolkit
												  .getTextureMatrix(),
											  -1764387029);
				dirtyFlags[i] &= ~0x80;
			}
			dirtyFlags[i] = 0;
		}
	}
	
	/**
	 * Same as uploadSunDirection: it works on a copy of the toolkit direction, maps it by
	 * transform and uploads sunDirectionOS.
	 */
	void uploadSunDirectionOS(int i, Matrix3x4 transform) {
		if (sunDirectionOSHandle != null) {
			float[] direction
				= { (toolkit.sunDirection[0]),
					(toolkit.sunDirection[1]),
					(toolkit.sunDirection[2]) };
			transform.transformVectorInPlace(direction);
			shader.setActiveVector3(sunDirectionOSHandle, direction[0], direction[1], direction[2],
									-2048464630);
		}
	}
	
	/**
	 * Same as uploadEyePosition: it reads elements 12 to 14 of the inverse view matrix as the eye,
	 * maps them through the inverse of transform and uploads eyePositionOS.
	 */
	void uploadEyePositionOS(int i, Matrix3x4 transform) {
		if (eyePositionOSHandle != null) {
			Matrix4 cameraMatrix
				= toolkit.getInverseViewMatrix();
			float[] eye
				= { (cameraMatrix.elements[12]),
					(cameraMatrix.elements[13]),
					(cameraMatrix.elements[14]) };
			float[] transformed = { 0.0F, 0.0F, 0.0F };
			cameraMatrix.transformPoint(transformed);
			float[] viewOrigin = { 0.0F, 0.0F, 0.0F };
			toolkit.getViewTransform()
				.transformPointInto(0.0F, 0.0F, 0.0F, viewOrigin);
			transform.inverseTransformPointInPlace(eye);
			shader.setActiveVector3(eyePositionOSHandle, eye[0], eye[1], eye[2],
									-1032832767);
		}
	}
	
	/**
	 * Same as uploadSunDirection; despite the name, the uploaded value is still mapped by
	 * transform.
	 */
	void uploadSunDirectionWorld(int i, Matrix3x4 transform) {
		if (sunDirectionOSHandle != null) {
			float[] direction
				= { (toolkit.sunDirection[0]),
					(toolkit.sunDirection[1]),
					(toolkit.sunDirection[2]) };
			transform.transformVectorInPlace(direction);
			shader.setActiveVector3(sunDirectionOSHandle, direction[0], direction[1], direction[2],
									-841570123);
		}
	}
	
	/**
	 * Same steps and failure rules as loadShader, writing the same fields.
	 */
	boolean loadShaderSetup(String shaderName) throws ShaderException {
		shader = toolkit.getShader(shaderName);
		if (shader == null)
			throw new ShaderException("");
		textureMatrixHandle
			= shader.getSamplerByName("textureMatrix", 2090972855);
		modelMatrixHandle = shader.getSamplerByName("modelMatrix", 981850679);
		viewMatrixHandle = shader.getSamplerByName("viewMatrix", 192623187);
		projectionMatrixHandle
			= shader.getSamplerByName("projectionMatrix", -2135359915);
		inverseModelMatrixHandle
			= shader.getSamplerByName("inverseModelMatrix", -1830127451);
		modelViewMatrixHandle
			= shader.getSamplerByName("modelViewMatrix", -1991000835);
		modelViewProjectionMatrixHandle
			= shader.getSamplerByName("modelViewProjectionMatrix", 112704857);
		viewProjectionMatrixHandle
			= shader.getSamplerByName("viewProjectionMatrix", 1690741059);
		ambientColourHandle = shader.getSamplerByName("ambientColour",
													  1091470017);
		sunDirectionHandle = shader.getSamplerByName("sunDirection", 1634533962);
		sunColourHandle = shader.getSamplerByName("sunColour", 1701855530);
		antiSunColourHandle
			= shader.getSamplerByName("antiSunColour", 198467607);
		sunExponentHandle
			= shader.getSamplerByName("sunExponent", 2101258012);
		eyePositionHandle = shader.getSamplerByName("eyePosition", -1284722453);
		eyePositionOSHandle
			= shader.getSamplerByName("eyePositionOS", -269561636);
		sunDirectionOSHandle
			= shader.getSamplerByName("sunDirectionOS", 180832135);
		if (!initShaderLayout()) {
			shader = null;
			textureMatrixHandle = null;
			modelMatrixHandle = null;
			viewMatrixHandle = null;
			projectionMatrixHandle = null;
			inverseModelMatrixHandle = null;
			modelViewMatrixHandle = null;
			modelViewProjectionMatrixHandle = null;
			viewProjectionMatrixHandle = null;
			ambientColourHandle = null;
			sunDirectionHandle = null;
			sunColourHandle = null;
			antiSunColourHandle = null;
			sunExponentHandle = null;
			eyePositionHandle = null;
			eyePositionOSHandle = null;
			sunDirectionOSHandle = null;
			return false;
		}
		if (shader.getActivePassOrNull(1963627623) == null) {
			Effect pass
				= shader.findActivePassIndexed(-1279347705);
			if (pass == null)
				throw new ShaderException(shader.getNameFor(-1298866725)
										 + "");
			shader.canActivatePass(pass);
		}
		slotCount = shader.getPassCount(-2048884442);
		dirtyFlags = new int[slotCount];
		return true;
	}
	
	/**
	 * Same five uploads and formulas as applySunUniforms; lightingFlag is not read.
	 */
	void applyLightingUniforms(boolean lightingFlag) {
		if (shader != null && shader.isLoaded()) {
			if (ambientColourHandle != null) {
				shader.setActiveVector3(ambientColourHandle,
										(toolkit.lightRed
										 * toolkit.ambientIntensity),
										(toolkit.lightGreen
										 * toolkit.ambientIntensity),
										(toolkit.lightBlue
										 * toolkit.ambientIntensity),
										-1406677521);
			}
			if (sunDirectionHandle != null) {
				shader.setActiveVector3(sunDirectionHandle,
										toolkit.sunDirection[0],
										toolkit.sunDirection[1],
										toolkit.sunDirection[2], -372844177);
			}
			if (sunColourHandle != null) {
				shader.setActiveVector3(sunColourHandle, (toolkit.lightRed
																* toolkit.sunIntensity),
										(toolkit.lightGreen
										 * toolkit.sunIntensity),
										(toolkit.lightBlue
										 * toolkit.sunIntensity),
										-488906405);
			}
			if (antiSunColourHandle != null) {
				shader.setActiveVector3(antiSunColourHandle,
										-toolkit.lightRed
										* toolkit.antiSunIntensity,
										-toolkit.lightGreen
										* toolkit.antiSunIntensity,
										-toolkit.lightBlue
										* toolkit.antiSunIntensity,
										-1147995176);
			}
			if (sunExponentHandle != null) {
				shader.setActiveFloat(sunExponentHandle,
									  (64.0F
									   + (928.0F
										  * Math
														.abs(toolkit.sunDirection[1]))),
									  -1717184176);
			}
		}
	}
	
	abstract boolean initMaterial() throws ShaderException;
	
	/**
	 * Releases the shader if one is loaded, the same as endPass.
	 */
	@Override
	void endFrame() {
		if (shader != null)
			shader.release();
	}
	
	/**
	 * Same as uploadTextureMatrix, including the unit-0 condition and clearing bit 0x80.
	 */
	void uploadTextureMatrixWith(Matrix4 textureMatrix) {
		if (shader != null && shader.isLoaded()
			&& toolkit.getActiveTextureUnit() == 0) {
			int i = shader.getActivePassIndex((byte) 0);
			if ((dirtyFlags[i] & 0x80) != 0 && textureMatrixHandle != null) {
				shader.setActiveTransformSlot(textureMatrixHandle,
											  textureMatrix, -1684886008);
				dirtyFlags[i] &= ~0x80;
			}
		}
	}
	
	/**
	 * Same as markDirty: sets bit 128 << i in every pass's word.
	 */
	void markDirtyBits(int i) {
		for (int slot = 0; slot < slotCount; slot++)
			dirtyFlags[slot] |= 128 << i;
	}
	
	/**
	 * Same as markDirty: sets bit 128 << i in every pass's word.
	 */
	void markDirtyBitsAlt(int i) {
		for (int slot = 0; slot < slotCount; slot++)
			dirtyFlags[slot] |= 128 << i;
	}
	
	/**
	 * Same as applyTransform: it uploads the model, model-view and model-view-projection matrices
	 * from transform, clears their bits and refreshes the object-space eye and sun uniforms.
	 */
	void applyTransformFull(Matrix3x4 transform) {
		Matrix4 modelMatrix
			= toolkit.modelMatrixScratch;
		modelMatrix.setFromTransform(transform);
		int i = shader.getActivePassIndex((byte) 0);
		if (modelMatrixHandle != null) {
			shader.setActiveMatrixBinding(modelMatrixHandle, modelMatrix,
										  (byte) -97);
			dirtyFlags[i] &= ~0x1;
		}
		if (modelViewMatrixHandle != null) {
			scratchMatrix.setToProduct(modelMatrix,
									 toolkit.getViewMatrix());
			shader.setActiveMatrixBinding(modelViewMatrixHandle, scratchMatrix,
										  (byte) -120);
			dirtyFlags[i] &= ~0x10;
		}
		if (modelViewProjectionMatrixHandle != null) {
			scratchMatrix.setToProduct(modelMatrix,
									 toolkit.getViewProjectionMatrix());
			shader.setActiveMatrixBinding(modelViewProjectionMatrixHandle,
										  scratchMatrix, (byte) -120);
			dirtyFlags[i] &= ~0x20;
		}
		uploadEyePosition(i, transform);
		uploadSunDirection(i, transform);
	}
}
