/**
 * Draws environment-mapped water or sea surfaces with one shader effect, using a normal map from
 * the terrain textures and the renderer's environment map. The constructor loads the shader only
 * when both vertex and pixel shaders are supported; an init override then looks up every uniform
 * handle and picks the sea or water effect by isSea. Each draw method refreshes the sun and wave
 * constants, binds both textures, uploads the matrices, eye position, animated time and fog
 * values, then issues an indexed triangle draw. Callers fill the public matrix, eye, fog,
 * wave-frame and viewport fields before drawing. Five overrides briefly boost the renderer's sun
 * intensity while the parent uploads sun uniforms, and the texture-matrix overrides scale x and y
 * by texelOffset.
 */
public class EnvMappedWaterShader extends ShaderEffect {
	ShaderParameter normalSamplerUniform;
	/**
	 * Filled by setupConstants with the negated renderer sun direction and 32 in the fourth slot,
	 * then sent to the SunDirectionAndExponent uniform.
	 */
	Colour sunDirection;
	ShaderParameter envMapSamplerUniform;
	ShaderParameter wvpMatrixUniform;
	/**
	 * Uploaded unchanged to WVPMatrix on every draw; nothing in this class writes it, so the
	 * caller must keep it current.
	 */
	public Matrix4 wvpMatrix = new Matrix4();
	ShaderParameter texCoordMatrixUniform;
	/**
	 * Only x, y and z are sent from here; the fourth component of EyePosAndTime is computed from
	 * the renderer clock at draw time.
	 */
	public Vector3 eyePosAndTime;
	public int envMapSize;
	ShaderParameter eyePosAndTimeUniform;
	Effect effect;
	/**
	 * After the fixed multiply, its two low bits pick a time speed of 1, 2, 4 or 8 in each draw
	 * method.
	 */
	public int waveFrame;
	ShaderParameter sunDirectionUniform;
	ShaderParameter sunColourUniform;
	Colour sunColour;
	ShaderParameter waveParamsUniform;
	Colour waveParams;
	TerrainTextures terrainTextures;
	public Colour heightFogPlane;
	ShaderParameter heightFogPlaneUniform;
	/**
	 * Overwritten by setupConstants at the start of every draw, so a matrix a caller stores here
	 * does not reach the shader.
	 */
	public Matrix4 texCoordMatrix = new Matrix4();
	/**
	 * Zero from the constructor until a constant setter sets it to 1/4096; the texture-matrix
	 * overrides read it for their x and y scale.
	 */
	float texelOffset;
	public Colour distanceFogPlane;
	ShaderParameter heightFogColourUniform;
	public Vector3 distanceFogColour;
	public int viewportX;
	public int viewportY;
	public int viewportWidth;
	public Vector3 heightFogColour;
	ShaderParameter distanceFogColourUniform;
	ShaderParameter distanceFogPlaneUniformClientside;
	/**
	 * Chooses the EnvMappedSea effect instead of EnvMappedWater when an init method runs.
	 */
	boolean isSea;
	/**
	 * False unless both shader stages are supported and loadShader returned true in the
	 * constructor.
	 */
	boolean envMapSupported;
	/**
	 * Field initializers run right after the superclass constructor returns, so this takes the
	 * inherited toolkit value at that point, not the constructor's renderer argument.
	 */
	HardwareRenderer renderer = toolkit;
	/**
	 * Copied from the inherited shader by the init methods; every draw dereferences it, so a
	 * successful init must come before any draw.
	 */
	Shader shaderContext;

	@Override
	void applyLightUniforms(boolean bool) {
		// The factor grows as the sun nears the horizon: a y of -1 or 1 gives 1, a y of 0.5 gives
		// 2, and a y of 0 gives 3.
		float factor = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
		float savedIntensity = renderer.sunIntensity;
		renderer.sunIntensity *= factor;
		// The parent reads the boosted renderer.sunIntensity during this call; restoring the saved
		// value right after keeps other effects from seeing the scaled intensity.
		super.applySunUniforms(bool);
		renderer.sunIntensity = savedIntensity;
	}

	public void drawSea() {
		// Runs first so the sun direction and colour hold the renderer's current light before they
		// are uploaded below.
		setupConstants((byte) 93);
		shaderContext.useEffect(effect);
		shaderContext.prepare();
		// The normal map goes to texture unit 0 and the environment map to unit 1.
		shaderContext.bindTexture(normalSamplerUniform, 0,
				terrainTextures.normalMap, -1129398838);
		shaderContext.bindTexture(envMapSamplerUniform, 1,
				renderer.getEnvMap(), -1074229879);
		shaderContext.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -127);
		shaderContext.setTextureMatrix(texCoordMatrixUniform, texCoordMatrix,
				-885443960);
		// Masking with 3 limits the shift to 0 through 3, so i is always 1, 2, 4 or 8.
		int i = 1 << (1546294701 * waveFrame & 3);
		// The time slot wraps every 40000 clock units at speed 1: a clock of 50000 with i of 1
		// gives 10000 / 40000 = 0.25, and with i of 2 gives 100000 % 40000 / 40000 = 0.5.
		shaderContext.setVector4(eyePosAndTimeUniform, eyePosAndTime.x,
				eyePosAndTime.y, eyePosAndTime.z,
				i * renderer.clock % 40000 / 40000.0F, -1010545729);
		shaderContext.setColour(sunDirectionUniform, sunDirection, -2047231774);
		shaderContext.setColour(sunColourUniform, sunColour, -2101517772);
		shaderContext.setColour(waveParamsUniform, waveParams, -2004443158);
		// The four fog values come straight from fields that callers fill; nothing in this class
		// computes them.
		shaderContext.setColour(heightFogPlaneUniform, heightFogPlane,
				-1975743753);
		shaderContext.setVector3(heightFogColourUniform, heightFogColour,
				-2072750180);
		shaderContext.setColour(distanceFogPlaneUniformClientside,
				distanceFogPlane, -1959357077);
		shaderContext.setVector3(distanceFogColourUniform, distanceFogColour,
				-2072750180);
		// Each draw argument is a stored viewport or size field multiplied by its own fixed
		// constant.
		renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX * -1418865477,
				viewportY * 891254081, viewportWidth * -1788540771,
				envMapSize * -1992275077);
	}

	@Override
	boolean initOverride() throws ShaderException {
		shaderContext = shader;
		// When the normal map cannot be built, no uniform is looked up and false is returned, so
		// handles keep their earlier values, or null on a first call.
		if (terrainTextures.buildNormalMapAlt()) {
			normalSamplerUniform = shaderContext.getUniform("NormalSampler",
					1338530306);
			envMapSamplerUniform = shaderContext.getUniform("EnvMapSampler",
					-1852473792);
			wvpMatrixUniform = shaderContext.getUniform("WVPMatrix", 635618343);
			texCoordMatrixUniform = shaderContext.getUniform("TexCoordMatrix",
					92970930);
			eyePosAndTimeUniform = shaderContext.getUniform("EyePosAndTime",
					1331647301);
			sunDirectionUniform = shaderContext
					.getUniform("SunDirectionAndExponent", -1379751450);
			sunColourUniform = shaderContext
					.getUniform("SunColourAndWaveExponent", 857098403);
			waveParamsUniform = shaderContext.getUniform(
					"WaveIntensityAndBreakWaterDepthAndOffset", -1429547009);
			heightFogPlaneUniform = shaderContext.getUniform("HeightFogPlane",
					199247122);
			heightFogColourUniform = shaderContext.getUniform(
					"HeightFogColour", 670909719);
			distanceFogPlaneUniformClientside = shaderContext.getUniform(
					"DistanceFogPlane", -965398100);
			distanceFogColourUniform = shaderContext.getUniform(
					"DistanceFogColour", 772840027);
			// The chosen effect is made current at once, so it is active before the first draw.
			effect = shaderContext.getEffect(
					isSea ? "EnvMappedSea" : "EnvMappedWater", 602976036);
			shaderContext.useEffect(effect);
			return true;
		}
		return false;
	}

	@Override
	void uploadTexture(Matrix4 matrix) {
		// Because texelOffset is zero until a constant setter runs, an upload before the first
		// draw scales x and y to zero.
		Matrix4 scaled = new Matrix4();
		scaled.setScale(texelOffset, texelOffset, 1.0F, 1.0F);
		// Writes the product of the given matrix and the x/y scale into scaled, which the parent
		// then uploads in place of the caller's matrix.
		scaled.multiply(matrix, scaled);
		super.uploadTextureMatrix(scaled);
	}

	@Override
	void applySunUniforms(boolean bool) {
		// Same horizon boost as the light override: a y of -0.5 gives a factor of 2, so the parent
		// sees twice the intensity for this one call.
		float factor = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
		float savedIntensity = renderer.sunIntensity;
		renderer.sunIntensity *= factor;
		super.applySunUniforms(bool);
		renderer.sunIntensity = savedIntensity;
	}

	public void drawSeaWithFrame(int len) {
		// Follows the same sequence as drawSea; the constants must be refreshed before the uniform
		// uploads below read them.
		setupConstants((byte) 30);
		shaderContext.useEffect(effect);
		shaderContext.prepare();
		shaderContext.bindTexture(normalSamplerUniform, 0,
				terrainTextures.normalMap, 895703450);
		shaderContext.bindTexture(envMapSamplerUniform, 1,
				renderer.getEnvMap(), -213465986);
		shaderContext.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -11);
		shaderContext.setTextureMatrix(texCoordMatrixUniform, texCoordMatrix,
				-1814377590);
		// Speed multiplier of 1, 2, 4 or 8, chosen from the two low bits as in drawSea.
		int i = 1 << (1546294701 * waveFrame & 3);
		shaderContext
				.setVector4(eyePosAndTimeUniform, eyePosAndTime.x,
						eyePosAndTime.y, eyePosAndTime.z,
						i * renderer.clock % 40000 / 40000.0F,
						488218274);
		shaderContext.setColour(sunDirectionUniform, sunDirection, -2075736534);
		shaderContext.setColour(sunColourUniform, sunColour, -2137551090);
		shaderContext.setColour(waveParamsUniform, waveParams, -2009239990);
		shaderContext.setColour(heightFogPlaneUniform, heightFogPlane,
				-2087061707);
		shaderContext.setVector3(heightFogColourUniform, heightFogColour,
				-2072750180);
		shaderContext.setColour(distanceFogPlaneUniformClientside,
				distanceFogPlane, -1903748666);
		shaderContext.setVector3(distanceFogColourUniform, distanceFogColour,
				-2072750180);
		renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX * -1418865477,
				viewportY * 891254081, viewportWidth * -1788540771,
				envMapSize * -1992275077);
	}

	/**
	 * Recomputes the per-draw constants from fixed wave settings and the renderer's current sun;
	 * resetConstants and resetConstantsAlt perform the same steps.
	 */
	void setupConstants(byte i) {
		// 1/4096
		texelOffset = 0.00024414062F;
		int depthScale = 256;
		float offset = 0.3F;
		float breakWaterDepth = 0.4F;
		float waveIntensity = 0.1F;
		int waveExponent = 5;
		texCoordMatrix.setScale(texelOffset, texelOffset, texelOffset,
				texelOffset);
		// Each component of the renderer's direction is negated; 32 rides in the fourth slot that
		// the uniform name reserves for an exponent.
		sunDirection
				.setRgba(-renderer.sunDirection[0],
						-renderer.sunDirection[1],
						-renderer.sunDirection[2], 32.0F);
		// The light colour takes the first three slots, and the wave exponent 5 is widened to
		// float in the fourth.
		sunColour.setRgba(renderer.lightRed, renderer.lightGreen,
				renderer.lightBlue, waveExponent);
		// Slot order is intensity 0.1, break-water depth 0.4, depth scale 256 widened to float,
		// then offset 0.3.
		waveParams.setRgba(waveIntensity, breakWaterDepth, depthScale, offset);
	}

	@Override
	void uploadTextureMatrix(Matrix4 matrix) {
		// Scales only x and y by texelOffset, leaving z and w at 1, before the parent uploads the
		// result.
		Matrix4 scaled = new Matrix4();
		scaled.setScale(texelOffset, texelOffset, 1.0F, 1.0F);
		scaled.multiply(matrix, scaled);
		super.uploadTextureMatrix(scaled);
	}

	@Override
	void uploadTextureMatrixOnly(Matrix4 matrix) {
		// Applies the same x/y scaling as uploadTextureMatrix and also finishes in the parent's
		// uploadTextureMatrix.
		Matrix4 scaled = new Matrix4();
		scaled.setScale(texelOffset, texelOffset, 1.0F, 1.0F);
		scaled.multiply(matrix, scaled);
		super.uploadTextureMatrix(scaled);
	}

	public boolean isEnvMapSupported(int i) {
		return envMapSupported;
	}

	@Override
	boolean initVariant() throws ShaderException {
		// Performs the same lookups as initOverride, so a successful call to either leaves
		// identical handles and effect.
		shaderContext = shader;
		if (terrainTextures.buildNormalMapAlt()) {
			normalSamplerUniform = shaderContext.getUniform("NormalSampler",
					1729491931);
			envMapSamplerUniform = shaderContext.getUniform("EnvMapSampler",
					366662868);
			wvpMatrixUniform = shaderContext.getUniform("WVPMatrix",
					-1864102416);
			texCoordMatrixUniform = shaderContext.getUniform("TexCoordMatrix",
					723811782);
			eyePosAndTimeUniform = shaderContext.getUniform("EyePosAndTime",
					1583544246);
			sunDirectionUniform = shaderContext
					.getUniform("SunDirectionAndExponent", -105141171);
			sunColourUniform = shaderContext
					.getUniform("SunColourAndWaveExponent", 1116800392);
			waveParamsUniform = shaderContext.getUniform(
					"WaveIntensityAndBreakWaterDepthAndOffset", -1219632604);
			heightFogPlaneUniform = shaderContext.getUniform("HeightFogPlane",
					-1636147983);
			heightFogColourUniform = shaderContext.getUniform(
					"HeightFogColour", 266254887);
			distanceFogPlaneUniformClientside = shaderContext.getUniform(
					"DistanceFogPlane", 334319402);
			distanceFogColourUniform = shaderContext.getUniform(
					"DistanceFogColour", 1707305080);
			effect = shaderContext.getEffect(
					isSea ? "EnvMappedSea" : "EnvMappedWater", -704716640);
			shaderContext.useEffect(effect);
			return true;
		}
		return false;
	}

	@Override
	void uploadTextureMatrixWith(Matrix4 matrix) {
		// Same scaling and parent upload as the other texture-matrix overrides, so the result
		// depends on texelOffset having been set.
		Matrix4 scaled = new Matrix4();
		scaled.setScale(texelOffset, texelOffset, 1.0F, 1.0F);
		scaled.multiply(matrix, scaled);
		super.uploadTextureMatrix(scaled);
	}

	@Override
	boolean initMaterial() throws ShaderException {
		// Another copy of the init sequence; it returns false with no lookups when the normal map
		// cannot be built.
		shaderContext = shader;
		if (terrainTextures.buildNormalMapAlt()) {
			normalSamplerUniform = shaderContext.getUniform("NormalSampler",
					1710412889);
			envMapSamplerUniform = shaderContext.getUniform("EnvMapSampler",
					1146506775);
			wvpMatrixUniform = shaderContext.getUniform("WVPMatrix",
					-1958711455);
			texCoordMatrixUniform = shaderContext.getUniform("TexCoordMatrix",
					1781768535);
			eyePosAndTimeUniform = shaderContext.getUniform("EyePosAndTime",
					-1413363470);
			sunDirectionUniform = shaderContext
					.getUniform("SunDirectionAndExponent", 523287499);
			sunColourUniform = shaderContext
					.getUniform("SunColourAndWaveExponent", -711709987);
			waveParamsUniform = shaderContext.getUniform(
					"WaveIntensityAndBreakWaterDepthAndOffset", -1201484914);
			heightFogPlaneUniform = shaderContext.getUniform("HeightFogPlane",
					483496258);
			heightFogColourUniform = shaderContext.getUniform(
					"HeightFogColour", -252732593);
			distanceFogPlaneUniformClientside = shaderContext.getUniform(
					"DistanceFogPlane", 208736808);
			distanceFogColourUniform = shaderContext.getUniform(
					"DistanceFogColour", -110786438);
			effect = shaderContext.getEffect(
					isSea ? "EnvMappedSea" : "EnvMappedWater", -166289659);
			shaderContext.useEffect(effect);
			return true;
		}
		return false;
	}

	void resetConstants() {
		// 1/4096
		texelOffset = 0.00024414062F;
		int depthScale = 256;
		float offset = 0.3F;
		float breakWaterDepth = 0.4F;
		float waveIntensity = 0.1F;
		int waveExponent = 5;
		texCoordMatrix.setScale(texelOffset, texelOffset, texelOffset,
				texelOffset);
		sunDirection
				.setRgba(-renderer.sunDirection[0],
						-renderer.sunDirection[1],
						-renderer.sunDirection[2], 32.0F);
		sunColour.setRgba(renderer.lightRed, renderer.lightGreen,
				renderer.lightBlue, waveExponent);
		waveParams.setRgba(waveIntensity, breakWaterDepth, depthScale, offset);
	}

	@Override
	void applyLightingUniforms(boolean bool) {
		// Boosts intensity by the horizon factor, for example 3 when the sun's y is 0, then
		// restores it after the parent sun upload.
		float factor = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
		float savedIntensity = renderer.sunIntensity;
		renderer.sunIntensity *= factor;
		super.applySunUniforms(bool);
		renderer.sunIntensity = savedIntensity;
	}

	@Override
	void applyAmbientUniforms(boolean bool) {
		// Despite the ambient override, this delegates to the parent's sun-uniform upload with the
		// same temporary boost.
		float factor = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
		float savedIntensity = renderer.sunIntensity;
		renderer.sunIntensity *= factor;
		super.applySunUniforms(bool);
		renderer.sunIntensity = savedIntensity;
	}

	@Override
	void applyFogUniforms(boolean bool) {
		// Uses the same temporary boost and parent sun upload as the other lighting overrides,
		// restoring the saved intensity afterwards.
		float factor = 1.0F + (1.0F - Math.abs(renderer.sunDirection[1])) * 2.0F;
		float savedIntensity = renderer.sunIntensity;
		renderer.sunIntensity *= factor;
		super.applySunUniforms(bool);
		renderer.sunIntensity = savedIntensity;
	}

	public EnvMappedWaterShader(HardwareRenderer renderer,
			TerrainTextures textures, boolean bool) throws ShaderException {
		super(renderer);
		// The value holders are allocated here because setupConstants and the draws call setters
		// on them and read their fields directly.
		eyePosAndTime = new Vector3();
		sunDirection = new Colour();
		sunColour = new Colour();
		waveParams = new Colour();
		heightFogPlane = new Colour();
		heightFogColour = new Vector3();
		distanceFogPlane = new Colour();
		distanceFogColour = new Vector3();
		// Starts at zero; the texture-matrix overrides scale x and y by this until a constant
		// setter replaces it.
		texelOffset = 0.0F;
		new Matrix4();
		terrainTextures = textures;
		isSea = bool;
		// Both stages are required; otherwise loadShader is skipped and the flag stays false.
		if (renderer.supportsVertexShaders() && renderer.supportsPixelShaders())
			envMapSupported = loadShader("EnvMappedWater");
		else
			envMapSupported = false;
	}

	public void drawWater() {
		// Refreshes the constants first, like drawSea, so the uploaded sun direction and colour
		// match the renderer's current light.
		setupConstants((byte) 109);
		shaderContext.useEffect(effect);
		shaderContext.prepare();
		shaderContext.bindTexture(normalSamplerUniform, 0,
				terrainTextures.normalMap, 68781459);
		shaderContext.bindTexture(envMapSamplerUniform, 1,
				renderer.getEnvMap(), -816485637);
		shaderContext.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -46);
		shaderContext.setTextureMatrix(texCoordMatrixUniform, texCoordMatrix,
				-1956309773);
		// i is 1, 2, 4 or 8, so the time value below wraps up to eight times per 40000 clock
		// units.
		int i = 1 << (1546294701 * waveFrame & 3);
		shaderContext
				.setVector4(eyePosAndTimeUniform, eyePosAndTime.x,
						eyePosAndTime.y, eyePosAndTime.z,
						i * renderer.clock % 40000 / 40000.0F,
						234292598);
		shaderContext.setColour(sunDirectionUniform, sunDirection, -2045506730);
		shaderContext.setColour(sunColourUniform, sunColour, -2002182483);
		shaderContext.setColour(waveParamsUniform, waveParams, -1892231826);
		shaderContext.setColour(heightFogPlaneUniform, heightFogPlane,
				-2014276322);
		shaderContext.setVector3(heightFogColourUniform, heightFogColour,
				-2072750180);
		shaderContext.setColour(distanceFogPlaneUniformClientside,
				distanceFogPlane, -2103677334);
		shaderContext.setVector3(distanceFogColourUniform, distanceFogColour,
				-2072750180);
		renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX * -1418865477,
				viewportY * 891254081, viewportWidth * -1788540771,
				envMapSize * -1992275077);
	}

	public void drawWaterAlt() {
		// Same order as the other draws: constants, then effect, then prepare, then textures and
		// uniforms, then the draw call.
		setupConstants((byte) 87);
		shaderContext.useEffect(effect);
		shaderContext.prepare();
		shaderContext.bindTexture(normalSamplerUniform, 0,
				terrainTextures.normalMap, 197461694);
		shaderContext.bindTexture(envMapSamplerUniform, 1,
				renderer.getEnvMap(), 1990221856);
		shaderContext.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -123);
		shaderContext.setTextureMatrix(texCoordMatrixUniform, texCoordMatrix,
				-1983597295);
		int i = 1 << (1546294701 * waveFrame & 3);
		shaderContext.setVector4(eyePosAndTimeUniform, eyePosAndTime.x,
				eyePosAndTime.y, eyePosAndTime.z,
				i * renderer.clock % 40000 / 40000.0F,
				1203194203);
		shaderContext.setColour(sunDirectionUniform, sunDirection, -1904323492);
		shaderContext.setColour(sunColourUniform, sunColour, -1942860407);
		shaderContext.setColour(waveParamsUniform, waveParams, -1954127038);
		shaderContext.setColour(heightFogPlaneUniform, heightFogPlane,
				-1979366539);
		shaderContext.setVector3(heightFogColourUniform, heightFogColour,
				-2072750180);
		shaderContext.setColour(distanceFogPlaneUniformClientside,
				distanceFogPlane, -2004644928);
		shaderContext.setVector3(distanceFogColourUniform, distanceFogColour,
				-2072750180);
		renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX * -1418865477,
				viewportY * 891254081, viewportWidth * -1788540771,
				envMapSize * -1992275077);
	}

	@Override
	void uploadTextureAlt(Matrix4 matrix) {
		// Applies the same x/y texelOffset scaling as the other texture-matrix overrides before
		// the parent upload.
		Matrix4 scaled = new Matrix4();
		scaled.setScale(texelOffset, texelOffset, 1.0F, 1.0F);
		scaled.multiply(matrix, scaled);
		super.uploadTextureMatrix(scaled);
	}

	public void drawWaterAlt2() {
		// Repeats the draw sequence; every uniform handle used here must already have been looked
		// up by a successful init.
		setupConstants((byte) 13);
		shaderContext.useEffect(effect);
		shaderContext.prepare();
		shaderContext.bindTexture(normalSamplerUniform, 0,
				terrainTextures.normalMap, 1463586596);
		shaderContext.bindTexture(envMapSamplerUniform, 1,
				renderer.getEnvMap(), 479916283);
		shaderContext.setMatrix(wvpMatrixUniform, wvpMatrix, (byte) -12);
		shaderContext.setTextureMatrix(texCoordMatrixUniform, texCoordMatrix,
				-816886228);
		int i = 1 << (1546294701 * waveFrame & 3);
		shaderContext.setVector4(eyePosAndTimeUniform, eyePosAndTime.x,
				eyePosAndTime.y, eyePosAndTime.z,
				i * renderer.clock % 40000 / 40000.0F,
				1454732577);
		shaderContext.setColour(sunDirectionUniform, sunDirection, -2076436009);
		shaderContext.setColour(sunColourUniform, sunColour, -1958268538);
		shaderContext.setColour(waveParamsUniform, waveParams, -1880250144);
		shaderContext.setColour(heightFogPlaneUniform, heightFogPlane,
				-1937344038);
		shaderContext.setVector3(heightFogColourUniform, heightFogColour,
				-2072750180);
		shaderContext.setColour(distanceFogPlaneUniformClientside,
				distanceFogPlane, -1993044958);
		shaderContext.setVector3(distanceFogColourUniform, distanceFogColour,
				-2072750180);
		renderer.drawIndexedPrimitives(PrimitiveType.TRIANGLES, viewportX * -1418865477,
				viewportY * 891254081, viewportWidth * -1788540771,
				envMapSize * -1992275077);
	}

	void resetConstantsAlt() {
		// 1/4096
		texelOffset = 0.00024414062F;
		int depthScale = 256;
		float offset = 0.3F;
		float breakWaterDepth = 0.4F;
		float waveIntensity = 0.1F;
		int waveExponent = 5;
		texCoordMatrix.setScale(texelOffset, texelOffset, texelOffset,
				texelOffset);
		sunDirection
				.setRgba(-renderer.sunDirection[0],
						-renderer.sunDirection[1],
						-renderer.sunDirection[2], 32.0F);
		sunColour.setRgba(renderer.lightRed, renderer.lightGreen,
				renderer.lightBlue, waveExponent);
		waveParams.setRgba(waveIntensity, breakWaterDepth, depthScale, offset);
	}

	@Override
	boolean initShaderLayout() throws ShaderException {
		// The last copy of the init sequence; a false return leaves every handle unset on a first
		// call, so draws must not follow.
		shaderContext = shader;
		if (terrainTextures.buildNormalMapAlt()) {
			normalSamplerUniform = shaderContext.getUniform("NormalSampler",
					-2146997227);
			envMapSamplerUniform = shaderContext.getUniform("EnvMapSampler",
					-1787423243);
			wvpMatrixUniform = shaderContext.getUniform("WVPMatrix",
					1088697773);
			texCoordMatrixUniform = shaderContext.getUniform("TexCoordMatrix",
					-192778292);
			eyePosAndTimeUniform = shaderContext.getUniform("EyePosAndTime",
					821001845);
			sunDirectionUniform = shaderContext
					.getUniform("SunDirectionAndExponent", -1386626626);
			sunColourUniform = shaderContext
					.getUniform("SunColourAndWaveExponent", 1419108937);
			waveParamsUniform = shaderContext.getUniform(
					"WaveIntensityAndBreakWaterDepthAndOffset", -1699652377);
			heightFogPlaneUniform = shaderContext.getUniform("HeightFogPlane",
					-506192299);
			heightFogColourUniform = shaderContext.getUniform(
					"HeightFogColour", 469099553);
			distanceFogPlaneUniformClientside = shaderContext.getUniform(
					"DistanceFogPlane", 194889314);
			distanceFogColourUniform = shaderContext.getUniform(
					"DistanceFogColour", -171059936);
			effect = shaderContext.getEffect(
					isSea ? "EnvMappedSea" : "EnvMappedWater", -1686622108);
			shaderContext.useEffect(effect);
			return true;
		}
		return false;
	}
}
