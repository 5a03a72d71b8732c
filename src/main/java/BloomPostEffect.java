/**
 * Runs a four-pass bloom filter with the "FilterBloom" shader. A load method looks up six shader
 * parameters and the named passes, and sets the ready flag only if every lookup succeeds and all
 * five stored passes report active. Each renderBloom method then sets up one pass: pass 0 selects
 * brightpass, passes 1 and 2 select blur along x and then y, and pass 3 selects composite. Each
 * sets the shared uniforms, viewport and scissor, and endPass releases the shader afterward. The
 * render methods read fields that only a load method assigns, so a load must have succeeded first.
 */
public class BloomPostEffect extends PostEffect {
	/**
	 * Static, so every instance shares it; it is read on each render call into the second
	 * component of params, so a change takes effect on the next pass.
	 */
	public static float bloomStrength = 0.25f;
	/**
	 * Sent as the third component of params on every pass.
	 */
	public static float brightpassScale = 1.0f;
	/**
	 * Assigned only by a load method; the render and endPass methods call it without a null check.
	 */
	Shader shader;

	/**
	 * Bound at texture slot 1, and only in pass 3, where it receives the render call's
	 * shaderSourceTexture.
	 */
	ShaderParameter bloomTexture;
	/**
	 * Becomes true only after a load method finds every parameter and pass and all five stored
	 * passes are active; nothing shown resets it to false.
	 */
	boolean ready;
	/**
	 * Side length in pixels of the square region that passes 0 to 2 draw into; it is also sent to
	 * the shader as a fraction of the target size.
	 */
	final static int BLOOM_TEXTURE_SIZE = 256;
	/**
	 * All five stored pass handles must be active for loading to succeed, but rendering selects
	 * only brightpass, blur and composite.
	 */
	Effect fullscreenTriTech;
	Effect brightpassTech;

	Effect blurTech;

	Effect compositeTech;

	Effect defaultTech;
	ShaderParameter sceneTexture;
	ShaderParameter sampleSize;
	ShaderParameter paramsBuffer;
	ShaderParameter pixelOffsetBuffer;
	/**
	 * Sent as the first component of params on every pass.
	 */
	public static float compositeScale = 1.0f;
	ShaderParameter posAndTexCoords;
	/**
	 * Multiplies the blur step: blurScale / width gives a step of one target pixel in texture
	 * coordinates when it is 1.0.
	 */
	public static float blurScale = 1.0f;

	/**
	 * Loads nothing; the shader handles stay null until a load method runs.
	 */
	public BloomPostEffect(HardwareRenderer renderContext) {
		super(renderContext);
	}

	/**
	 * Returns the same flag as isReady and isReady2.
	 */
	@Override
	boolean isActive() {
		return ready;
	}

	/**
	 * Both context conditions must hold; each load method calls this first and gives up without
	 * touching the shader when it fails.
	 */
	boolean isSupported() {
		if (!context.shadersAvailable || !context.canRenderPostEffects())
			return false;
		return true;
	}

	/**
	 * Sets up shader state for one pass of the four given by getPassCount, but does not draw; the
	 * caller is expected to draw the triangle and then call endPass. Pass numbers outside 0 to 3
	 * select no shader pass but still set uniforms and a full-size viewport.
	 */
	@Override
	void renderBloomA(int pass, RenderTarget renderTarget, Texture shaderSourceTexture, DepthTexture usedDepthTexture, Texture otherSourceTexture) {
		// The pixel offset is converted to clip units, because clip space spans 2 across the
		// target: an offset of 0.5 on a 1024-wide target gives nX = 0.5 * 2 / 1024 ≈ 0.00098.
		float pixelOffset = context.getPixelOffset();
		float renderTargetWidthFloat = renderTarget.getWidth();
		float renderTargetHeightFloat = renderTarget.getHeight();

		Texture sourceTexture = shaderSourceTexture;

		// nY has the opposite sign, so the vertical shift goes the other way from the horizontal
		// one in clip space.
		float nX = pixelOffset * 2.0F / renderTargetWidthFloat;
		float nY = -pixelOffset * 2.0F / renderTargetHeightFloat;
		// The pass variables set the drawn region and viewport, and the unprefixed ones set how
		// far the texture coordinates reach; both start at the full target size.
		int passRenderTargetWidth = (int) renderTargetWidthFloat;
		int renderTargetWidth = (int) renderTargetWidthFloat;
		int passRenderTargetHeight = (int) renderTargetHeightFloat;
		int renderTargetHeight = (int) renderTargetHeightFloat;
		// Fullscreen triangle, x, y, u, v per vertex, shifted by the pixel offset
		float[] posAndTexCoords = { -1.0F + nX, 1.0F + nY, 0.0F, 0.0F, -1.0F + nX, -3.0F + nY, 0.0F, 2.0F, 3.0F + nX, 1.0F + nY, 2.0F, 0.0F };


		// Brightpass reads the full source, so only the drawn region shrinks to 256 by 256 and the
		// texture coordinates keep covering the whole source.
		if (pass == 0) {
			shader.canActivatePass(brightpassTech);
			shader.prepare();
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 1) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			// The step along x is one target pixel scaled by blurScale, for example 1.0 / 1024 ≈
			// 0.00098, with no y step.
			shader.setActivePair(sampleSize, blurScale / renderTargetWidthFloat, 0.0F, -277009585);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 2) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, 0.0F, blurScale / renderTargetHeightFloat, -1899303468);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 3) {
			shader.canActivatePass(compositeTech);
			sourceTexture = otherSourceTexture;
			shader.setActiveBuffer(bloomTexture, 1, shaderSourceTexture, -1181636067);
			shader.prepare();
		}

		// Int over float gives a float ratio, for example 256 / 1024 = 0.25 in passes 0 to 2 and
		// 1.0 in pass 3.
		float renderTargetRatioX = passRenderTargetWidth / renderTargetWidthFloat;
		float renderTargetRatioY = passRenderTargetHeight / renderTargetHeightFloat;
		float renderTargetPartialRatioX = renderTargetWidth / renderTargetWidthFloat;
		float renderTargetPartialRatioY = renderTargetHeight / renderTargetHeightFloat;
		// Scales the third vertex's x about the left edge: with ratio 0.25 and no offset, (3 + 1)
		// * 0.25 - 1 = 0.
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0F) * renderTargetRatioX - 1.0F;
		// Scales the second vertex's y about the top edge: (-3 - 1) * 0.25 + 1 = 0, so the
		// triangle is shrunk toward the (-1, 1) corner.
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0F) * renderTargetRatioY + 1.0F;
		// Index 10 is the third vertex's u: in the blur passes 2 * 0.25 = 0.5, and in passes 0 and
		// 3 it stays 2.
		posAndTexCoords[2 + 8] *= renderTargetPartialRatioX;
		// Index 7 is the second vertex's v, scaled the same way along y.
		posAndTexCoords[1 + 5 + 1] *= renderTargetPartialRatioY;

		// The first argument is the field naming the shader parameter; the second is the local
		// vertex array it shadows.
		shader.setActiveFloatArray(this.posAndTexCoords, posAndTexCoords, (short) 255);
		shader.setActiveBuffer(sceneTexture, 0, sourceTexture, -1704691076);
		// The same three static tunables go into params on every pass, with the fourth component
		// zero.
		shader.setActiveVector4(paramsBuffer, compositeScale, bloomStrength, brightpassScale, 0.0F, 44136907);
		// Sends the bloom region as a fraction of the target after two zeros, for example 256 /
		// 1024 = 0.25 on each axis for a 1024 by 1024 target.
		shader.setActiveVector4(pixelOffsetBuffer, 0.0F, 0.0F, BLOOM_TEXTURE_SIZE / renderTargetWidthFloat, (float) BLOOM_TEXTURE_SIZE / renderTargetHeightFloat, -1894215495);
		// The viewport and scissor are 256 by 256 for passes 0 to 2 and the full target for pass
		// 3.
		context.setViewport(0, 0, passRenderTargetWidth, passRenderTargetHeight);
		context.setScissorRect(0, 0, passRenderTargetWidth, passRenderTargetHeight);

	}

	/**
	 * Returns false and leaves ready unchanged on any failure; fields assigned before a failing
	 * lookup keep their new values.
	 */
	@Override
	boolean loadEffect() {
		if (!isSupported())
			return false;

		this.shader = context.getShader("FilterBloom");
		if (this.shader == null)
			return false;

		// Any missing parameter or pass throws, and both exception types end the load with false.
		try {
			this.sceneTexture = this.shader.getTextureOrThrow("sceneTex", -1944334794);
			this.bloomTexture = this.shader.getTextureOrThrow("bloomTex1", 483056558);
			this.paramsBuffer = this.shader.getTextureOrThrow("params", -1517789407);
			this.sampleSize = this.shader.getTextureOrThrow("sampleSize", -1517045630);
			this.pixelOffsetBuffer = this.shader.getTextureOrThrow("pixelOffsetAndBloomScale", 1855805218);
			this.posAndTexCoords = this.shader.getTextureOrThrow("PosAndTexCoords", 1868666076);
			// The handle for "test" is not stored, but if that pass is missing the exception still
			// makes loading fail.
			this.shader.getPassByName("test", 751515853);
			this.fullscreenTriTech = this.shader.getPassByName("techFullscreenTri", -861353372);
			this.brightpassTech = this.shader.getPassByName("brightpass", 38691285);
			this.blurTech = this.shader.getPassByName("blur", -1419698161);
			this.compositeTech = this.shader.getPassByName("composite", -763528386);
			this.defaultTech = this.shader.getPassByName("techDefault", 1130137571);
		} catch (MissingParameterException e) {
			return false;
		} catch (MissingTechniqueException e) {
			return false;
		}

		// Finding a pass is not enough: each of the five stored passes must also report active.
		if (!this.fullscreenTriTech.isActive())
			return false;
		if (!this.brightpassTech.isActive())
			return false;
		if (!this.blurTech.isActive())
			return false;
		if (!this.compositeTech.isActive())
			return false;
		if (!this.defaultTech.isActive())
			return false;

		this.ready = true;
		return true;
	}

	/**
	 * Does nothing; the render methods read the target size on every call, so no size is cached
	 * here.
	 */
	@Override
	void onViewportChanged(int width, int height) {

	}

	/**
	 * Does nothing; the shader is released after each pass by the endPass methods instead.
	 */
	@Override
	void release() {

	}

	/**
	 * Matches the pass numbers 0 to 3 that the render methods handle.
	 */
	@Override
	int getPassCount() {
		return 4;
	}

	/**
	 * Same setup as renderBloomA, step for step.
	 */
	@Override
	void renderBloomB(int pass, RenderTarget renderTarget, Texture shaderSourceTexture, DepthTexture usedDepthTexture, Texture otherSourceTexture) {
		float pixelOffset = context.getPixelOffset();
		float renderTargetWidthFloat = renderTarget.getWidth();
		float renderTargetHeightFloat = renderTarget.getHeight();

		Texture sourceTexture = shaderSourceTexture;

		float nX = pixelOffset * 2.0F / renderTargetWidthFloat;
		float nY = -pixelOffset * 2.0F / renderTargetHeightFloat;

		int passRenderTargetWidth = (int) renderTargetWidthFloat;
		int renderTargetWidth = (int) renderTargetWidthFloat;
		int passRenderTargetHeight = (int) renderTargetHeightFloat;
		int renderTargetHeight = (int) renderTargetHeightFloat;
		// Fullscreen triangle, x, y, u, v per vertex, shifted by the pixel offset
		float[] posAndTexCoords = { -1.0F + nX, 1.0F + nY, 0.0F, 0.0F, -1.0F + nX, -3.0F + nY, 0.0F, 2.0F, 3.0F + nX, 1.0F + nY, 2.0F, 0.0F };

		// Brightpass draws into the 256 by 256 region while still sampling the full source.
		if (pass == 0) {
			shader.canActivatePass(brightpassTech);
			shader.prepare();
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 1) {
			// Horizontal blur, confined to the 256 by 256 region in both drawing and sampling.
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, blurScale / renderTargetWidthFloat, 0.0F, 1130596597);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 2) {
			// Vertical blur, stepping blurScale / height along y.
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, 0.0F, blurScale / renderTargetHeightFloat, -201582588);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 3) {
			// Composite swaps the inputs: otherSourceTexture is the scene, and shaderSourceTexture
			// is the bloom input.
			shader.canActivatePass(compositeTech);
			sourceTexture = otherSourceTexture;
			shader.setActiveBuffer(bloomTexture, 1, shaderSourceTexture, 434526215);
			shader.prepare();
		}

		float renderTargetRatioX = passRenderTargetWidth / renderTargetWidthFloat;
		float renderTargetRatioY = passRenderTargetHeight / renderTargetHeightFloat;
		float renderTargetPartialRatioX = renderTargetWidth / renderTargetWidthFloat;
		float renderTargetPartialRatioY = renderTargetHeight / renderTargetHeightFloat;
		// Shrinks the triangle toward the (-1, 1) corner by the pass ratio, as in renderBloomA.
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0F) * renderTargetRatioX - 1.0F;
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0F) * renderTargetRatioY + 1.0F;
		posAndTexCoords[2 + 8] *= renderTargetPartialRatioX;
		posAndTexCoords[1 + 5 + 1] *= renderTargetPartialRatioY;

		shader.setActiveFloatArray(this.posAndTexCoords, posAndTexCoords, (short) 255);
		shader.setActiveBuffer(sceneTexture, 0, sourceTexture, -1110733263);
		shader.setActiveVector4(paramsBuffer, compositeScale, bloomStrength, brightpassScale, 0.0F, -317095186);
		shader.setActiveVector4(pixelOffsetBuffer, 0.0F, 0.0F, BLOOM_TEXTURE_SIZE / renderTargetWidthFloat, (float) BLOOM_TEXTURE_SIZE / renderTargetHeightFloat, 2046189128);
		context.setViewport(0, 0, passRenderTargetWidth, passRenderTargetHeight);
		context.setScissorRect(0, 0, passRenderTargetWidth, passRenderTargetHeight);
	}

	/**
	 * Releases the shader that the render call prepared; it relies on a load having assigned
	 * shader.
	 */
	@Override
	void endPass(int pass) {
		shader.release();
	}

	/**
	 * Same release as endPass.
	 */
	@Override
	void endPass2(int pass) {
		shader.release();
	}

	/**
	 * True only after a successful load.
	 */
	@Override
	boolean isReady() {
		return ready;
	}

	/**
	 * Same lookups and checks as loadEffect.
	 */
	@Override
	boolean loadEffect2() {
		if (!isSupported())
			return false;

		this.shader = context.getShader("FilterBloom");
		if (this.shader == null)
			return false;

		try {
			this.sceneTexture = this.shader.getTextureOrThrow("sceneTex", 1114567762);
			this.bloomTexture = this.shader.getTextureOrThrow("bloomTex1", 1030998628);
			this.paramsBuffer = this.shader.getTextureOrThrow("params", -325334587);
			this.sampleSize = this.shader.getTextureOrThrow("sampleSize", 1135065929);
			this.pixelOffsetBuffer = this.shader.getTextureOrThrow("pixelOffsetAndBloomScale", -1676397830);
			this.posAndTexCoords = this.shader.getTextureOrThrow("PosAndTexCoords", -1493594477);
			this.shader.getPassByName("test", -463401840);
			this.fullscreenTriTech = this.shader.getPassByName("techFullscreenTri", 492485335);
			this.brightpassTech = this.shader.getPassByName("brightpass", 787240718);
			this.blurTech = this.shader.getPassByName("blur", 1349636014);
			this.compositeTech = this.shader.getPassByName("composite", 522963425);
			this.defaultTech = this.shader.getPassByName("techDefault", 2144946422);
		} catch (MissingParameterException e) {
			return false;
		} catch (MissingTechniqueException e) {
			return false;
		}

		if (!this.fullscreenTriTech.isActive())
			return false;
		if (!this.brightpassTech.isActive())
			return false;
		if (!this.blurTech.isActive())
			return false;
		if (!this.compositeTech.isActive())
			return false;
		if (!this.defaultTech.isActive())
			return false;

		this.ready = true;
		return true;
	}

	/**
	 * Same lookups and checks as loadEffect.
	 */
	@Override
	boolean loadEffect3() {
		if (!isSupported())
			return false;

		this.shader = context.getShader("FilterBloom");
		if (this.shader == null)
			return false;

		try {
			this.sceneTexture = this.shader.getTextureOrThrow("sceneTex", 1120100027);
			this.bloomTexture = this.shader.getTextureOrThrow("bloomTex1", 1308817803);
			this.paramsBuffer = this.shader.getTextureOrThrow("params", 754633076);
			this.sampleSize = this.shader.getTextureOrThrow("sampleSize", -1645829609);
			this.pixelOffsetBuffer = this.shader.getTextureOrThrow("pixelOffsetAndBloomScale", 1575876679);
			this.posAndTexCoords = this.shader.getTextureOrThrow("PosAndTexCoords", 1105564678);
			this.shader.getPassByName("test", 1762633943);
			this.fullscreenTriTech = this.shader.getPassByName("techFullscreenTri", -1026242696);
			this.brightpassTech = this.shader.getPassByName("brightpass", -759882158);
			this.blurTech = this.shader.getPassByName("blur", -1407977048);
			this.compositeTech = this.shader.getPassByName("composite", 1188214022);
			this.defaultTech = this.shader.getPassByName("techDefault", -457717057);
		} catch (MissingParameterException e) {
			return false;
		} catch (MissingTechniqueException e) {
			return false;
		}

		if (!this.fullscreenTriTech.isActive())
			return false;
		if (!this.brightpassTech.isActive())
			return false;
		if (!this.blurTech.isActive())
			return false;
		if (!this.compositeTech.isActive())
			return false;
		if (!this.defaultTech.isActive())
			return false;

		this.ready = true;
		return true;
	}

	/**
	 * Does nothing; no size-dependent state is held.
	 */
	@Override
	void onResize(int width, int height) {

	}

	/**
	 * Same test as isSupported.
	 */
	boolean isAvailable() {
		if (!context.shadersAvailable || !context.canRenderPostEffects()) {
			return false;
		}
		return true;
	}

	/**
	 * Same setup as renderBloomA: pass 0 brightpass, passes 1 and 2 blur, pass 3 composite.
	 */
	@Override
	void renderBloomC(int pass, RenderTarget renderTarget, Texture shaderSourceTexture, DepthTexture usedDepthTexture, Texture otherSourceTexture) {

		float pixelOffset = context.getPixelOffset();
		float renderTargetWidthFloat = renderTarget.getWidth();
		float renderTargetHeightFloat = renderTarget.getHeight();

		Texture sourceTexture = shaderSourceTexture;

		float nX = pixelOffset * 2.0F / renderTargetWidthFloat;
		float nY = -pixelOffset * 2.0F / renderTargetHeightFloat;

		int passRenderTargetWidth = (int) renderTargetWidthFloat;
		int renderTargetWidth = (int) renderTargetWidthFloat;
		int passRenderTargetHeight = (int) renderTargetHeightFloat;
		int renderTargetHeight = (int) renderTargetHeightFloat;
		// Fullscreen triangle, x, y, u, v per vertex, shifted by the pixel offset
		float[] posAndTexCoords = { -1.0F + nX, 1.0F + nY, 0.0F, 0.0F, -1.0F + nX, -3.0F + nY, 0.0F, 2.0F, 3.0F + nX, 1.0F + nY, 2.0F, 0.0F };


		// Only the drawn region shrinks to the bloom size here.
		if (pass == 0) {
			shader.canActivatePass(brightpassTech);
			shader.prepare();
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 1) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, blurScale / renderTargetWidthFloat, 0.0F, 427593359);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 2) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, 0.0F, blurScale / renderTargetHeightFloat, 1418755703);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 3) {
			// Composite binds otherSourceTexture as the scene and shaderSourceTexture as the bloom
			// input.
			shader.canActivatePass(compositeTech);
			sourceTexture = otherSourceTexture;
			shader.setActiveBuffer(bloomTexture, 1, shaderSourceTexture, -1509069739);
			shader.prepare();
		}

		float renderTargetRatioX = passRenderTargetWidth / renderTargetWidthFloat;
		float renderTargetRatioY = passRenderTargetHeight / renderTargetHeightFloat;
		float renderTargetPartialRatioX = renderTargetWidth / renderTargetWidthFloat;
		float renderTargetPartialRatioY = renderTargetHeight / renderTargetHeightFloat;
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0F) * renderTargetRatioX - 1.0F;
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0F) * renderTargetRatioY + 1.0F;
		posAndTexCoords[2 + 8] *= renderTargetPartialRatioX;
		posAndTexCoords[1 + 5 + 1] *= renderTargetPartialRatioY;

		shader.setActiveFloatArray(this.posAndTexCoords, posAndTexCoords, (short) 255);
		shader.setActiveBuffer(sceneTexture, 0, sourceTexture, 636106692);
		shader.setActiveVector4(paramsBuffer, compositeScale, bloomStrength, brightpassScale, 0.0F, 1011290365);
		shader.setActiveVector4(pixelOffsetBuffer, 0.0F, 0.0F, BLOOM_TEXTURE_SIZE / renderTargetWidthFloat, (float) BLOOM_TEXTURE_SIZE / renderTargetHeightFloat, -1234633229);
		context.setViewport(0, 0, passRenderTargetWidth, passRenderTargetHeight);
		context.setScissorRect(0, 0, passRenderTargetWidth, passRenderTargetHeight);
	}

	/**
	 * Same setup as renderBloomA.
	 */
	@Override
	void renderBloomD(int pass, RenderTarget renderTarget, Texture shaderSourceTexture, DepthTexture usedDepthTexture, Texture otherSourceTexture) {
		float pixelOffset = context.getPixelOffset();
		float renderTargetWidthFloat = renderTarget.getWidth();
		float renderTargetHeightFloat = renderTarget.getHeight();

		Texture sourceTexture = shaderSourceTexture;

		float nX = pixelOffset * 2.0F / renderTargetWidthFloat;
		float nY = -pixelOffset * 2.0F / renderTargetHeightFloat;

		int passRenderTargetWidth = (int) renderTargetWidthFloat;
		int renderTargetWidth = (int) renderTargetWidthFloat;
		int passRenderTargetHeight = (int) renderTargetHeightFloat;
		int renderTargetHeight = (int) renderTargetHeightFloat;
		// Fullscreen triangle, x, y, u, v per vertex, shifted by the pixel offset
		float[] posAndTexCoords = { -1.0F + nX, 1.0F + nY, 0.0F, 0.0F, -1.0F + nX, -3.0F + nY, 0.0F, 2.0F, 3.0F + nX, 1.0F + nY, 2.0F, 0.0F };

		// Brightpass into the 256 by 256 region.
		if (pass == 0) {
			shader.canActivatePass(brightpassTech);
			shader.prepare();
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 1) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, blurScale / renderTargetWidthFloat, 0.0F, 1305764631);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 2) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, 0.0F, blurScale / renderTargetHeightFloat, -1397685349);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 3) {
			// Composite with the two inputs swapped, as in the other render methods.
			shader.canActivatePass(compositeTech);
			sourceTexture = otherSourceTexture;
			shader.setActiveBuffer(bloomTexture, 1, shaderSourceTexture, 1413835511);
			shader.prepare();
		}

		float renderTargetRatioX = passRenderTargetWidth / renderTargetWidthFloat;
		float renderTargetRatioY = passRenderTargetHeight / renderTargetHeightFloat;
		float renderTargetPartialRatioX = renderTargetWidth / renderTargetWidthFloat;
		float renderTargetPartialRatioY = renderTargetHeight / renderTargetHeightFloat;
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0F) * renderTargetRatioX - 1.0F;
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0F) * renderTargetRatioY + 1.0F;
		posAndTexCoords[2 + 8] *= renderTargetPartialRatioX;
		posAndTexCoords[1 + 5 + 1] *= renderTargetPartialRatioY;

		shader.setActiveFloatArray(this.posAndTexCoords, posAndTexCoords, (short) 255);
		shader.setActiveBuffer(sceneTexture, 0, sourceTexture, -622944262);
		shader.setActiveVector4(paramsBuffer, compositeScale, bloomStrength, brightpassScale, 0.0F, -289771698);
		shader.setActiveVector4(pixelOffsetBuffer, 0.0F, 0.0F, BLOOM_TEXTURE_SIZE / renderTargetWidthFloat, (float) BLOOM_TEXTURE_SIZE / renderTargetHeightFloat, 1938224197);
		context.setViewport(0, 0, passRenderTargetWidth, passRenderTargetHeight);
		context.setScissorRect(0, 0, passRenderTargetWidth, passRenderTargetHeight);
	}

	/**
	 * Returns the same ready flag.
	 */
	@Override
	boolean isReady2() {
		return ready;
	}

	/**
	 * Does nothing.
	 */
	@Override
	void release2() {

	}

	/**
	 * Does nothing; the size is read on every render call.
	 */
	@Override
	void onResize2(int width, int height) {

	}

	/**
	 * Same setup as renderBloomA.
	 */
	@Override
	void renderBloomE(int pass, RenderTarget renderTarget, Texture shaderSourceTexture, DepthTexture usedDepthTexture, Texture otherSourceTexture) {
		float pixelOffset = context.getPixelOffset();
		float renderTargetWidthFloat = renderTarget.getWidth();
		float renderTargetHeightFloat = renderTarget.getHeight();

		Texture sourceTexture = shaderSourceTexture;

		float nX = pixelOffset * 2.0F / renderTargetWidthFloat;
		float nY = -pixelOffset * 2.0F / renderTargetHeightFloat;

		int passRenderTargetWidth = (int) renderTargetWidthFloat;
		int renderTargetWidth = (int) renderTargetWidthFloat;
		int passRenderTargetHeight = (int) renderTargetHeightFloat;
		int renderTargetHeight = (int) renderTargetHeightFloat;
		// Fullscreen triangle, x, y, u, v per vertex, shifted by the pixel offset
		float[] posAndTexCoords = { -1.0F + nX, 1.0F + nY, 0.0F, 0.0F, -1.0F + nX, -3.0F + nY, 0.0F, 2.0F, 3.0F + nX, 1.0F + nY, 2.0F, 0.0F };

		// Brightpass into the 256 by 256 region.
		if (pass == 0) {
			shader.canActivatePass(brightpassTech);
			shader.prepare();
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 1) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, blurScale / renderTargetWidthFloat, 0.0F, -791489027);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 2) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, 0.0F, blurScale / renderTargetHeightFloat, 976576001);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 3) {
			// Composite with the two inputs swapped.
			shader.canActivatePass(compositeTech);
			sourceTexture = otherSourceTexture;
			shader.setActiveBuffer(bloomTexture, 1, shaderSourceTexture, -1102293518);
			shader.prepare();
		}

		float renderTargetRatioX = passRenderTargetWidth / renderTargetWidthFloat;
		float renderTargetRatioY = passRenderTargetHeight / renderTargetHeightFloat;
		float renderTargetPartialRatioX = renderTargetWidth / renderTargetWidthFloat;
		float renderTargetPartialRatioY = renderTargetHeight / renderTargetHeightFloat;
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0F) * renderTargetRatioX - 1.0F;
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0F) * renderTargetRatioY + 1.0F;
		posAndTexCoords[2 + 8] *= renderTargetPartialRatioX;
		posAndTexCoords[1 + 5 + 1] *= renderTargetPartialRatioY;

		shader.setActiveFloatArray(this.posAndTexCoords, posAndTexCoords, (short) 255);
		shader.setActiveBuffer(sceneTexture, 0, sourceTexture, -560658565);
		shader.setActiveVector4(paramsBuffer, compositeScale, bloomStrength, brightpassScale, 0.0F, 918241470);
		shader.setActiveVector4(pixelOffsetBuffer, 0.0F, 0.0F, BLOOM_TEXTURE_SIZE / renderTargetWidthFloat, (float) BLOOM_TEXTURE_SIZE / renderTargetHeightFloat, -572196409);
		context.setViewport(0, 0, passRenderTargetWidth, passRenderTargetHeight);
		context.setScissorRect(0, 0, passRenderTargetWidth, passRenderTargetHeight);
	}

	/**
	 * Same release as endPass.
	 */
	@Override
	void endPass3(int pass) {
		shader.release();
	}

	/**
	 * Four passes, matching the render methods.
	 */
	@Override
	int getPassCount2() {
		return 4;
	}

	/**
	 * Four passes, matching the render methods.
	 */
	@Override
	int getPassCount3() {
		return 4;
	}

	/**
	 * Reports a single pass.
	 */
	@Override
	int getPassCountSingle() {
		return 1;
	}

	/**
	 * Same test as isSupported.
	 */
	boolean isEnabled() {
		if (!context.shadersAvailable || !context.canRenderPostEffects()) {
			return false;
		}
		return true;
	}

	/**
	 * Same test as isSupported.
	 */
	boolean isHardwareReady() {
		if (!context.shadersAvailable || !context.canRenderPostEffects()) {
			return false;
		}
		return true;
	}

	/**
	 * Same setup as renderBloomA.
	 */
	@Override
	void renderBloomF(int pass, RenderTarget renderTarget, Texture shaderSourceTexture, DepthTexture usedDepthTexture, Texture otherSourceTexture) {
		float pixelOffset = context.getPixelOffset();
		float renderTargetWidthFloat = renderTarget.getWidth();
		float renderTargetHeightFloat = renderTarget.getHeight();

		Texture sourceTexture = shaderSourceTexture;

		float nX = pixelOffset * 2.0F / renderTargetWidthFloat;
		float nY = -pixelOffset * 2.0F / renderTargetHeightFloat;

		int passRenderTargetWidth = (int) renderTargetWidthFloat;
		int renderTargetWidth = (int) renderTargetWidthFloat;
		int passRenderTargetHeight = (int) renderTargetHeightFloat;
		int renderTargetHeight = (int) renderTargetHeightFloat;
		// Fullscreen triangle, x, y, u, v per vertex, shifted by the pixel offset
		float[] posAndTexCoords = { -1.0F + nX, 1.0F + nY, 0.0F, 0.0F, -1.0F + nX, -3.0F + nY, 0.0F, 2.0F, 3.0F + nX, 1.0F + nY, 2.0F, 0.0F };


		// Brightpass into the 256 by 256 region.
		if (pass == 0) {
			shader.canActivatePass(brightpassTech);
			shader.prepare();
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 1) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, blurScale / renderTargetWidthFloat, 0.0F, -1486974568);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 2) {
			shader.canActivatePass(blurTech);
			shader.prepare();
			shader.setActivePair(sampleSize, 0.0F, blurScale / renderTargetHeightFloat, 353239288);
			passRenderTargetWidth = passRenderTargetHeight = BLOOM_TEXTURE_SIZE;
			renderTargetWidth = BLOOM_TEXTURE_SIZE;
			renderTargetHeight = BLOOM_TEXTURE_SIZE;
		} else if (pass == 3) {
			// Composite with the two inputs swapped.
			shader.canActivatePass(compositeTech);
			sourceTexture = otherSourceTexture;
			shader.setActiveBuffer(bloomTexture, 1, shaderSourceTexture, 1466981394);
			shader.prepare();
		}

		float renderTargetRatioX = passRenderTargetWidth / renderTargetWidthFloat;
		float renderTargetRatioY = passRenderTargetHeight / renderTargetHeightFloat;
		float renderTargetPartialRatioX = renderTargetWidth / renderTargetWidthFloat;
		float renderTargetPartialRatioY = renderTargetHeight / renderTargetHeightFloat;
		posAndTexCoords[8] = (posAndTexCoords[8] + 1.0F) * renderTargetRatioX - 1.0F;
		posAndTexCoords[5] = (posAndTexCoords[5] - 1.0F) * renderTargetRatioY + 1.0F;
		posAndTexCoords[2 + 8] *= renderTargetPartialRatioX;
		posAndTexCoords[1 + 5 + 1] *= renderTargetPartialRatioY;

		shader.setActiveFloatArray(this.posAndTexCoords, posAndTexCoords, (short) 255);
		shader.setActiveBuffer(sceneTexture, 0, sourceTexture, 1630903056);
		shader.setActiveVector4(paramsBuffer, compositeScale, bloomStrength, brightpassScale, 0.0F, 890519329);
		shader.setActiveVector4(pixelOffsetBuffer, 0.0F, 0.0F, BLOOM_TEXTURE_SIZE / renderTargetWidthFloat, (float) BLOOM_TEXTURE_SIZE / renderTargetHeightFloat, -712705546);
		context.setViewport(0, 0, passRenderTargetWidth, passRenderTargetHeight);
		context.setScissorRect(0, 0, passRenderTargetWidth, passRenderTargetHeight);
	}

	/**
	 * Reports a single pass.
	 */
	@Override
	int getPassCountSingle2() {
		return 1;
	}

	/**
	 * Reports a single pass.
	 */
	@Override
	int getPassCountSingle3() {
		return 1;
	}
}
