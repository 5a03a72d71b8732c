/**
 * Draws sprites through the renderer's "Sprite" shader, which has three passes (Normal, Masked,
 * AlphaTex) and seven named parameters. A load method looks up the parameters and passes and
 * stores each parameter's location per pass in handleTable; the constructor runs
 * loadTechniquesInit, so the table is filled before any draw. A select method activates a pass,
 * points handles at that pass's row and calls an upload routine, which binds the sprite sampler,
 * matrices, colours and buffers and then issues an indexed triangle draw. The mode setters write
 * mulColour and addColour. Those values reach the GPU only on the next select, so a mode call must
 * come before the select it is meant to affect.
 */
public final class SpriteEffect extends Effect2 {
	/**
	 * Per-channel multiplier sent to the MulColour parameter; the constructor sets it to (1, 1, 1,
	 * 1), so a draw made before any mode call leaves texels unchanged by the multiply.
	 */
	Colour mulColour;
	/**
	 * Technique numbers index both passes and the rows of handleTable, and TECHNIQUE_COUNT (3)
	 * bounds every load loop, so all four must stay in step when a pass is added.
	 */
	static final int TECHNIQUE_NORMAL = 0;
	static final int TECHNIQUE_MASKED = 1;
	static final int TECHNIQUE_ALPHA_TEX = 2;
	/**
	 * Column numbers in a handleTable row, shared with WVP_MATRIX_INDEX, SPRITE_SAMPLER_INDEX,
	 * MASK_SAMPLER_INDEX and ADD_COLOUR_INDEX; together they cover 0 to 6, which matches
	 * HANDLE_COUNT and the inner array length of 7.
	 */
	static final int SPRITE_TEX_COORD_INDEX = 3;
	static final int MASK_TEX_COORD_INDEX = 4;
	static final int MUL_COLOUR_INDEX = 5;
	static final int TECHNIQUE_COUNT = 3;
	/**
	 * Reassigned by each load method from renderer.getShader("Sprite"); every select and upload
	 * call goes through it.
	 */
	Shader shader;
	static final int WVP_MATRIX_INDEX = 0;
	static final int SPRITE_SAMPLER_INDEX = 1;
	static final int MASK_SAMPLER_INDEX = 2;
	static final int ADD_COLOUR_INDEX = 6;
	/**
	 * One pass object per technique, filled by name in the load methods and handed to
	 * canActivatePass by the select methods.
	 */
	Effect[] passes = new Effect[3];
	static final int HANDLE_COUNT = 7;
	/**
	 * Row of handleTable for the currently active pass. It stays null until a select method
	 * assigns it, so an upload routine called before any select throws a NullPointerException.
	 */
	int[] handles;
	// uniform handles per technique, indexed by the *_INDEX constants
	int[][] handleTable = new int[3][7];
	/**
	 * Additive term sent to the AddColour parameter, starting at all zeros; mode 3 puts RGB here,
	 * and mode 4 stores the value and then calls negate() on it.
	 */
	Colour addColour;

	public static int instanceCounter;

	@Override
	public void selectNormal() {
		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		shader.prepare();
		handles = handleTable[shader.getActivePassIndex((byte) 0)];
		applyUniforms(-526527262);
	}

	/**
	 * Looks up all seven parameters and the three passes by name, then fills one handleTable row
	 * per technique. It returns true on every path that completes, and it declares ShaderException
	 * for lookups that fail.
	 */
	boolean loadTechniques() throws ShaderException {
		shader = renderer.getShader("Sprite");
		ShaderParameter wvpLocation = shader.getTextureOrThrow("WVPMatrix", -250320436);
		ShaderParameter spriteSamplerLocation = shader.getTextureOrThrow("SpriteSampler", -447060019);
		ShaderParameter maskSamplerLocation = shader.getTextureOrThrow("MaskSampler", 595243811);
		ShaderParameter mulColourLocation = shader.getTextureOrThrow("MulColour", -693323535);
		ShaderParameter addColourLocation = shader.getTextureOrThrow("AddColour", 1711981671);
		ShaderParameter spriteTexCoordLocation = shader.getTextureOrThrow("SpriteTexCoordMatrix", -1466425325);
		ShaderParameter maskTexCoordLocation = shader.getTextureOrThrow("MaskTexCoordMatrix", -1158109332);

		passes[TECHNIQUE_NORMAL] = shader.getPassByName("Normal", -543222557);
		passes[TECHNIQUE_MASKED] = shader.getPassByName("Masked", 7579653);
		passes[TECHNIQUE_ALPHA_TEX] = shader.getPassByName("AlphaTex", 1401651979);

		// A parameter's location is fetched per pass index, since getLocation takes the pass, so
		// each technique row holds its own locations. Row i follows passes[i], whatever index
		// indexOfPassChecked returns for that pass.
		for (int i = 0; i < TECHNIQUE_COUNT; i++) {
			int passIndex = shader.indexOfPassChecked(passes[i], (byte) 15);
			handleTable[i][WVP_MATRIX_INDEX] = wvpLocation.getLocation(passIndex);
			handleTable[i][SPRITE_SAMPLER_INDEX] = spriteSamplerLocation.getLocation(passIndex);
			handleTable[i][MASK_SAMPLER_INDEX] = maskSamplerLocation.getLocation(passIndex);
			handleTable[i][MUL_COLOUR_INDEX] = mulColourLocation.getLocation(passIndex);
			handleTable[i][ADD_COLOUR_INDEX] = addColourLocation.getLocation(passIndex);
			handleTable[i][SPRITE_TEX_COORD_INDEX] = spriteTexCoordLocation.getLocation(passIndex);
			handleTable[i][MASK_TEX_COORD_INDEX] = maskTexCoordLocation.getLocation(passIndex);
		}

		// Leaves the Normal pass active after loading, so the shader does not keep whichever pass
		// the lookups touched last.
		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		return true;
	}

	@Override
	public void setColourMode(int mode, int value) {
		switch (mode) {
			case 0 -> {
				mulColour.setArgb(value);
				addColour.setArgb(0);
			}
			case 3 -> {
				// alpha stays in the multiplier, the RGB part is added
				mulColour.setArgb(0xffffff | value & ~0xffffff);
				addColour.setArgb(value & 0xffffff);
			}
			case 1 -> {
				mulColour.setArgb(-1);
				addColour.setArgb(0);
			}
			case 2 -> {
				mulColour.setArgb(value);
				addColour.setArgb(0);
			}
			case 4 -> {
				mulColour.setArgb(-1);
				addColour.setArgb(value);
				addColour.negate();
			}
		}
	}

	/**
	 * Sends the sprite sampler on unit 0 and the world matrix, which goes both to the renderer's
	 * view matrix and to the WVP parameter. It then sends the sprite texture matrix and the
	 * current mulColour and addColour, binds vertex stream 0 and the index buffer, and draws. The
	 * colours are read at call time, so a mode setter called afterwards affects only the next
	 * draw.
	 */
	void applyUniforms(int key) {
		shader.setActiveBufferRange(handles[SPRITE_SAMPLER_INDEX], 0, vertexBuffer, 982187270);
		renderer.setViewMatrix(worldMatrix);
		shader.setActiveMatrixAt(handles[WVP_MATRIX_INDEX], worldMatrix, (short) 164);
		shader.setActiveMatrixSlot(handles[SPRITE_TEX_COORD_INDEX], spriteTexMatrix, 353204089);
		shader.setActiveVec4Tex(handles[MUL_COLOUR_INDEX],
				mulColour.r, mulColour.g, mulColour.b, mulColour.a, (short) 24744);
		shader.setActiveVec4Tex(handles[ADD_COLOUR_INDEX],
				addColour.r, addColour.g, addColour.b, addColour.a, (short) 19380);
		renderer.bindBuffer(0, vertexBinding);
		renderer.bindIndexBuffer(indexBuffer);
		// Draws indexed triangles using the inherited vertexCount; the buffers bound on the two
		// lines above are the ones consumed.
		renderer.draw(PrimitiveType.TRIANGLES, vertexCount, 2);
	}

	/**
	 * Repeats the lookup sequence of loadTechniques step for step, with the same parameter names,
	 * pass names and table layout, and differs only in the trailing integer arguments.
	 */
	boolean loadTechniquesAlt() throws ShaderException {
		shader = renderer.getShader("Sprite");
		ShaderParameter wvpLocation = shader.getTextureOrThrow("WVPMatrix", 1235094000);
		ShaderParameter spriteSamplerLocation = shader.getTextureOrThrow("SpriteSampler", -1560055835);
		ShaderParameter maskSamplerLocation = shader.getTextureOrThrow("MaskSampler", -1985133796);
		ShaderParameter mulColourLocation = shader.getTextureOrThrow("MulColour", -410392360);
		ShaderParameter addColourLocation = shader.getTextureOrThrow("AddColour", -611590307);
		ShaderParameter spriteTexCoordLocation = shader.getTextureOrThrow("SpriteTexCoordMatrix", -178253617);
		ShaderParameter maskTexCoordLocation = shader.getTextureOrThrow("MaskTexCoordMatrix", 376250122);

		passes[TECHNIQUE_NORMAL] = shader.getPassByName("Normal", -267614587);
		passes[TECHNIQUE_MASKED] = shader.getPassByName("Masked", 1418682157);
		passes[TECHNIQUE_ALPHA_TEX] = shader.getPassByName("AlphaTex", -1297965352);

		for (int i = 0; i < TECHNIQUE_COUNT; i++) {
			int passIndex = shader.indexOfPassChecked(passes[i], (byte) 15);
			handleTable[i][WVP_MATRIX_INDEX] = wvpLocation.getLocation(passIndex);
			handleTable[i][SPRITE_SAMPLER_INDEX] = spriteSamplerLocation.getLocation(passIndex);
			handleTable[i][MASK_SAMPLER_INDEX] = maskSamplerLocation.getLocation(passIndex);
			handleTable[i][MUL_COLOUR_INDEX] = mulColourLocation.getLocation(passIndex);
			handleTable[i][ADD_COLOUR_INDEX] = addColourLocation.getLocation(passIndex);
			handleTable[i][SPRITE_TEX_COORD_INDEX] = spriteTexCoordLocation.getLocation(passIndex);
			handleTable[i][MASK_TEX_COORD_INDEX] = maskTexCoordLocation.getLocation(passIndex);
		}

		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		return true;
	}

	@Override
	public void selectMasked() {
		shader.canActivatePass(passes[TECHNIQUE_MASKED]);
		shader.prepare();
		handles = handleTable[shader.getActivePassIndex((byte) 0)];
		shader.setActiveBufferRange(handles[MASK_SAMPLER_INDEX], 1, maskVertexBuffer, 717950633);
		shader.setActiveMatrixSlot(handles[MASK_TEX_COORD_INDEX], maskTexMatrix, 353204089);
		applyUniforms(-526527262);
	}

	@Override
	public void selectNormalAlt() {
		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		shader.prepare();
		handles = handleTable[shader.getActivePassIndex((byte) 0)];
		applyUniforms(-526527262);
	}

	/**
	 * The load method the constructor calls. Its steps match loadTechniques apart from the integer
	 * arguments, and it also ends with the Normal pass active.
	 */
	boolean loadTechniquesInit(int seed) throws ShaderException {
		shader = renderer.getShader("Sprite");
		ShaderParameter wvpLocation = shader.getTextureOrThrow("WVPMatrix", 551039846);
		ShaderParameter spriteSamplerLocation = shader.getTextureOrThrow("SpriteSampler", -1209556126);
		ShaderParameter maskSamplerLocation = shader.getTextureOrThrow("MaskSampler", -636364627);
		ShaderParameter mulColourLocation = shader.getTextureOrThrow("MulColour", 199762591);
		ShaderParameter addColourLocation = shader.getTextureOrThrow("AddColour", -1715463846);
		ShaderParameter spriteTexCoordLocation = shader.getTextureOrThrow("SpriteTexCoordMatrix", 1257692946);
		ShaderParameter maskTexCoordLocation = shader.getTextureOrThrow("MaskTexCoordMatrix", -1700548656);

		passes[TECHNIQUE_NORMAL] = shader.getPassByName("Normal", -1536296509);
		passes[TECHNIQUE_MASKED] = shader.getPassByName("Masked", -837732947);
		passes[TECHNIQUE_ALPHA_TEX] = shader.getPassByName("AlphaTex", 931113574);

		for (int i = 0; i < TECHNIQUE_COUNT; i++) {
			int passIndex = shader.indexOfPassChecked(passes[i], (byte) 15);
			handleTable[i][WVP_MATRIX_INDEX] = wvpLocation.getLocation(passIndex);
			handleTable[i][SPRITE_SAMPLER_INDEX] = spriteSamplerLocation.getLocation(passIndex);
			handleTable[i][MASK_SAMPLER_INDEX] = maskSamplerLocation.getLocation(passIndex);
			handleTable[i][MUL_COLOUR_INDEX] = mulColourLocation.getLocation(passIndex);
			handleTable[i][ADD_COLOUR_INDEX] = addColourLocation.getLocation(passIndex);
			handleTable[i][SPRITE_TEX_COORD_INDEX] = spriteTexCoordLocation.getLocation(passIndex);
			handleTable[i][MASK_TEX_COORD_INDEX] = maskTexCoordLocation.getLocation(passIndex);
		}

		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		return true;
	}

	@Override
	public void selectMaskedAlt() {
		shader.canActivatePass(passes[TECHNIQUE_MASKED]);
		shader.prepare();
		handles = handleTable[shader.getActivePassIndex((byte) 0)];
		shader.setActiveBufferRange(handles[MASK_SAMPLER_INDEX], 1, maskVertexBuffer, -226017207);
		shader.setActiveMatrixSlot(handles[MASK_TEX_COORD_INDEX], maskTexMatrix, 353204089);
		applyUniforms(-526527262);
	}

	/**
	 * Performs the same uploads, bindings and draw as applyUniforms, with the same preconditions
	 * that handles is set and the colours are current.
	 */
	void applyUniformsAlt() {
		shader.setActiveBufferRange(handles[SPRITE_SAMPLER_INDEX], 0, vertexBuffer, 799903857);
		renderer.setViewMatrix(worldMatrix);
		shader.setActiveMatrixAt(handles[WVP_MATRIX_INDEX], worldMatrix, (short) 164);
		shader.setActiveMatrixSlot(handles[SPRITE_TEX_COORD_INDEX], spriteTexMatrix, 353204089);
		shader.setActiveVec4Tex(handles[MUL_COLOUR_INDEX],
				mulColour.r, mulColour.g, mulColour.b, mulColour.a, (short) 17620);
		shader.setActiveVec4Tex(handles[ADD_COLOUR_INDEX],
				addColour.r, addColour.g, addColour.b, addColour.a, (short) 17207);
		renderer.bindBuffer(0, vertexBinding);
		renderer.bindIndexBuffer(indexBuffer);
		renderer.draw(PrimitiveType.TRIANGLES, vertexCount, 2);
	}

	@Override
	public void setAlphaMode(int mode, int value) {
		switch (mode) {
			case 0 -> {
				mulColour.setArgb(value);
				addColour.setArgb(0);
			}
			case 3 -> {
				// As in setColourMode, alpha comes from value and RGB is forced to white in the
				// multiplier, while RGB alone goes to the additive term.
				mulColour.setArgb(0xffffff | value & ~0xffffff);
				addColour.setArgb(value & 0xffffff);
			}
			case 1 -> {
				mulColour.setArgb(-1);
				addColour.setArgb(0);
			}
			case 2 -> {
				mulColour.setArgb(value);
				addColour.setArgb(0);
			}
			case 4 -> {
				mulColour.setArgb(-1);
				addColour.setArgb(value);
				addColour.negate();
			}
		}
	}

	@Override
	public void setBlendMode(int mode, int value) {
		switch (mode) {
			case 0 -> {
				mulColour.setArgb(value);
				addColour.setArgb(0);
			}
			case 3 -> {
				mulColour.setArgb(0xffffff | value & ~0xffffff);
				addColour.setArgb(value & 0xffffff);
			}
			case 1 -> {
				mulColour.setArgb(-1);
				addColour.setArgb(0);
			}
			case 2 -> {
				mulColour.setArgb(value);
				addColour.setArgb(0);
			}
			case 4 -> {
				mulColour.setArgb(-1);
				addColour.setArgb(value);
				addColour.negate();
			}
		}
	}

	/**
	 * The colours are created before loading so that both exist when the first select uploads
	 * them; a ShaderException from loadTechniquesInit propagates out, and no object is returned.
	 */
	public SpriteEffect(HardwareRenderer renderer) throws ShaderException {
		super(renderer);
		mulColour = new Colour(1.0F, 1.0F, 1.0F, 1.0F);
		addColour = new Colour(0.0F, 0.0F, 0.0F, 0.0F);
		loadTechniquesInit(-840311605);
	}

	@Override
	public void selectMaskedBase() {
		shader.canActivatePass(passes[TECHNIQUE_MASKED]);
		shader.prepare();
		handles = handleTable[shader.getActivePassIndex((byte) 0)];
		shader.setActiveBufferRange(handles[MASK_SAMPLER_INDEX], 1, maskVertexBuffer, 358067008);
		shader.setActiveMatrixSlot(handles[MASK_TEX_COORD_INDEX], maskTexMatrix, 353204089);
		applyUniforms(-526527262);
	}

	/**
	 * Another copy of the parameter and pass lookup, and it fills handleTable in the same row and
	 * column layout.
	 */
	boolean loadTechniquesB() throws ShaderException {
		shader = renderer.getShader("Sprite");
		ShaderParameter wvpLocation = shader.getTextureOrThrow("WVPMatrix", 372964771);
		ShaderParameter spriteSamplerLocation = shader.getTextureOrThrow("SpriteSampler", 1859649641);
		ShaderParameter maskSamplerLocation = shader.getTextureOrThrow("MaskSampler", 461815139);
		ShaderParameter mulColourLocation = shader.getTextureOrThrow("MulColour", -654056913);
		ShaderParameter addColourLocation = shader.getTextureOrThrow("AddColour", 1729036319);
		ShaderParameter spriteTexCoordLocation = shader.getTextureOrThrow("SpriteTexCoordMatrix", -2121750591);
		ShaderParameter maskTexCoordLocation = shader.getTextureOrThrow("MaskTexCoordMatrix", 1692838598);

		passes[TECHNIQUE_NORMAL] = shader.getPassByName("Normal", -208120957);
		passes[TECHNIQUE_MASKED] = shader.getPassByName("Masked", -1376285868);
		passes[TECHNIQUE_ALPHA_TEX] = shader.getPassByName("AlphaTex", -332785766);

		for (int i = 0; i < TECHNIQUE_COUNT; i++) {
			int passIndex = shader.indexOfPassChecked(passes[i], (byte) 15);
			handleTable[i][WVP_MATRIX_INDEX] = wvpLocation.getLocation(passIndex);
			handleTable[i][SPRITE_SAMPLER_INDEX] = spriteSamplerLocation.getLocation(passIndex);
			handleTable[i][MASK_SAMPLER_INDEX] = maskSamplerLocation.getLocation(passIndex);
			handleTable[i][MUL_COLOUR_INDEX] = mulColourLocation.getLocation(passIndex);
			handleTable[i][ADD_COLOUR_INDEX] = addColourLocation.getLocation(passIndex);
			handleTable[i][SPRITE_TEX_COORD_INDEX] = spriteTexCoordLocation.getLocation(passIndex);
			handleTable[i][MASK_TEX_COORD_INDEX] = maskTexCoordLocation.getLocation(passIndex);
		}

		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		return true;
	}

	/**
	 * Same lookup and table fill, ending with the Normal pass active so that later selects start
	 * from a known pass.
	 */
	boolean loadTechniquesC() throws ShaderException {
		shader = renderer.getShader("Sprite");
		ShaderParameter wvpLocation = shader.getTextureOrThrow("WVPMatrix", -1095126827);
		ShaderParameter spriteSamplerLocation = shader.getTextureOrThrow("SpriteSampler", -1406992637);
		ShaderParameter maskSamplerLocation = shader.getTextureOrThrow("MaskSampler", 1700194572);
		ShaderParameter mulColourLocation = shader.getTextureOrThrow("MulColour", -334655804);
		ShaderParameter addColourLocation = shader.getTextureOrThrow("AddColour", -873004206);
		ShaderParameter spriteTexCoordLocation = shader.getTextureOrThrow("SpriteTexCoordMatrix", -1987750362);
		ShaderParameter maskTexCoordLocation = shader.getTextureOrThrow("MaskTexCoordMatrix", 1813901568);

		passes[TECHNIQUE_NORMAL] = shader.getPassByName("Normal", -997824734);
		passes[TECHNIQUE_MASKED] = shader.getPassByName("Masked", -788268461);
		passes[TECHNIQUE_ALPHA_TEX] = shader.getPassByName("AlphaTex", -1726303695);

		for (int i = 0; i < TECHNIQUE_COUNT; i++) {
			int passIndex = shader.indexOfPassChecked(passes[i], (byte) 15);
			handleTable[i][WVP_MATRIX_INDEX] = wvpLocation.getLocation(passIndex);
			handleTable[i][SPRITE_SAMPLER_INDEX] = spriteSamplerLocation.getLocation(passIndex);
			handleTable[i][MASK_SAMPLER_INDEX] = maskSamplerLocation.getLocation(passIndex);
			handleTable[i][MUL_COLOUR_INDEX] = mulColourLocation.getLocation(passIndex);
			handleTable[i][ADD_COLOUR_INDEX] = addColourLocation.getLocation(passIndex);
			handleTable[i][SPRITE_TEX_COORD_INDEX] = spriteTexCoordLocation.getLocation(passIndex);
			handleTable[i][MASK_TEX_COORD_INDEX] = maskTexCoordLocation.getLocation(passIndex);
		}

		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		return true;
	}

	/**
	 * Same upload and draw sequence as applyUniforms, reading handles, the current colours and the
	 * inherited buffers.
	 */
	void applyUniformsB() {
		shader.setActiveBufferRange(handles[SPRITE_SAMPLER_INDEX], 0, vertexBuffer, -1601317908);
		renderer.setViewMatrix(worldMatrix);
		shader.setActiveMatrixAt(handles[WVP_MATRIX_INDEX], worldMatrix, (short) 164);
		shader.setActiveMatrixSlot(handles[SPRITE_TEX_COORD_INDEX], spriteTexMatrix, 353204089);
		shader.setActiveVec4Tex(handles[MUL_COLOUR_INDEX],
				mulColour.r, mulColour.g, mulColour.b, mulColour.a, (short) 21780);
		shader.setActiveVec4Tex(handles[ADD_COLOUR_INDEX],
				addColour.r, addColour.g, addColour.b, addColour.a, (short) 22530);
		renderer.bindBuffer(0, vertexBinding);
		renderer.bindIndexBuffer(indexBuffer);
		renderer.draw(PrimitiveType.TRIANGLES, vertexCount, 2);
	}

	/**
	 * Same sequence again: sprite sampler on unit 0, the two matrices, the colours, then the
	 * buffer bindings and the triangle draw.
	 */
	void applyUniformsC() {
		shader.setActiveBufferRange(handles[SPRITE_SAMPLER_INDEX], 0, vertexBuffer, 435864891);
		renderer.setViewMatrix(worldMatrix);
		shader.setActiveMatrixAt(handles[WVP_MATRIX_INDEX], worldMatrix, (short) 164);
		shader.setActiveMatrixSlot(handles[SPRITE_TEX_COORD_INDEX], spriteTexMatrix, 353204089);
		shader.setActiveVec4Tex(handles[MUL_COLOUR_INDEX],
				mulColour.r, mulColour.g, mulColour.b, mulColour.a, (short) 4831);
		shader.setActiveVec4Tex(handles[ADD_COLOUR_INDEX],
				addColour.r, addColour.g, addColour.b, addColour.a, (short) 25924);
		renderer.bindBuffer(0, vertexBinding);
		renderer.bindIndexBuffer(indexBuffer);
		renderer.draw(PrimitiveType.TRIANGLES, vertexCount, 2);
	}

	@Override
	public void selectNormalBase() {
		shader.canActivatePass(passes[TECHNIQUE_NORMAL]);
		shader.prepare();
		handles = handleTable[shader.getActivePassIndex((byte) 0)];
		applyUniforms(-526527262);
	}

	/**
	 * Last copy of the upload routine. It binds and draws exactly as applyUniforms does, so it
	 * also needs a prior select to have set handles.
	 */
	void applyUniformsD() {
		shader.setActiveBufferRange(handles[SPRITE_SAMPLER_INDEX], 0, vertexBuffer, 1474880446);
		renderer.setViewMatrix(worldMatrix);
		shader.setActiveMatrixAt(handles[WVP_MATRIX_INDEX], worldMatrix, (short) 164);
		shader.setActiveMatrixSlot(handles[SPRITE_TEX_COORD_INDEX], spriteTexMatrix, 353204089);
		shader.setActiveVec4Tex(handles[MUL_COLOUR_INDEX],
				mulColour.r, mulColour.g, mulColour.b, mulColour.a, (short) 4861);
		shader.setActiveVec4Tex(handles[ADD_COLOUR_INDEX],
				addColour.r, addColour.g, addColour.b, addColour.a, (short) 21444);
		renderer.bindBuffer(0, vertexBinding);
		renderer.bindIndexBuffer(indexBuffer);
		renderer.draw(PrimitiveType.TRIANGLES, vertexCount, 2);
	}
}
