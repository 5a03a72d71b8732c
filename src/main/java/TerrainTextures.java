/**
 * Builds and holds layered terrain noise textures: sixteen 128 by 128 layers each of diffuse and
 * normal data, plus an optional RGBA normal map derived from height noise. The constructor uses 3D
 * textures when the toolkit supports them in luminance-alpha format. Otherwise it makes one 2D
 * texture per layer when that format is supported, and otherwise creates nothing. The source byte
 * data is static and generated once, so later instances reuse it. buildNormalMap is a separate
 * step that needs 3D texture support.
 */
public class TerrainTextures {
	public static final int TEXTURE_COUNT = 16;
	HardwareRenderer toolkit;
	public boolean useArrays;
	static final int TEXTURE_SIZE = 128;
	Texture2D[] diffuseLayers;
	static Object diffuseData;
	public Texture2D[] normalLayers;
	Texture3D diffuseTexture;
	static final int TEXTURE_HEIGHT = 128;
	public Texture3D normalTexture;
	static Object heightData;
	static Object normalData;
	public Texture3D normalMap;

	/**
	 * Each buffer is generated only while it is still null, so repeated calls and later instances
	 * reuse the first data. Diffuse and normal data come from different noise sources.
	 */
	static void initSourceData() {
		if (diffuseData == null) {
			GrayLayeredNoise source = new GrayLayeredNoise();
			byte[] data = (source.allocateBuffer(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT));
			TerrainTextures.diffuseData = (FileChooserDialog.copyOrWrapBytes(data, false, (byte) 27));
		}
		if (normalData == null) {
			OpaqueLayeredNoise source = new OpaqueLayeredNoise();
			byte[] data = (source.allocateBuffer(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT));
			TerrainTextures.normalData = (FileChooserDialog.copyOrWrapBytes(data, false, (byte) 92));
		}
	}

	/**
	 * Same as initSourceData; the constructor calls this one.
	 */
	static void initSourceDataAlt() {
		if (diffuseData == null) {
			GrayLayeredNoise source = new GrayLayeredNoise();
			byte[] data = (source.allocateBuffer(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT));
			TerrainTextures.diffuseData = (FileChooserDialog.copyOrWrapBytes(data, false, (byte) 50));
		}
		if (normalData == null) {
			OpaqueLayeredNoise source = new OpaqueLayeredNoise();
			byte[] data = (source.allocateBuffer(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT));
			TerrainTextures.normalData = (FileChooserDialog.copyOrWrapBytes(data, false, (byte) 101));
		}
	}

	static void initSourceDataLegacy() {
		if (diffuseData == null) {
			GrayLayeredNoise source = new GrayLayeredNoise();
			byte[] data = (source.allocateBuffer(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT));
			TerrainTextures.diffuseData = (FileChooserDialog.copyOrWrapBytes(data, false, (byte) 55));
		}
		if (normalData == null) {
			OpaqueLayeredNoise source = new OpaqueLayeredNoise();
			byte[] data = (source.allocateBuffer(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT));
			TerrainTextures.normalData = (FileChooserDialog.copyOrWrapBytes(data, false, (byte) 108));
		}
	}

	/**
	 * Checks only the diffuse set for the path chosen in the constructor, so it is false when no
	 * texture set was created.
	 */
	public boolean isLoaded() {
		if (useArrays)
			return diffuseTexture != null;
		return diffuseLayers != null;
	}

	public boolean isLoadedAlt() {
		if (useArrays)
			return diffuseTexture != null;
		return diffuseLayers != null;
	}

	public boolean isLoadedLegacy() {
		if (useArrays)
			return diffuseTexture != null;
		return diffuseLayers != null;
	}

	/**
	 * Returns false at once without 3D texture support. The height noise uses a fixed seed, so it
	 * is identical on every run, and it is built once and then kept in a static field. If
	 * createTexture3D gives null, the method returns false and a later call tries again.
	 */
	public boolean buildNormalMap() {
		if (!toolkit.supports3dTextures)
			return false;
		if (normalMap == null) {
			if (heightData == null) {
				byte[] noise = (VolumeNoiseBuilder.generateNoise(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT, 8, new java.util.Random(419684),
						4.0F, 4.0F, 16.0F, 0.5F, 0.6F));
				TerrainTextures.heightData = (FileChooserDialog.copyOrWrapBytes(noise, false, (byte) 104));
			}
			byte[] heights = (StateController.toByteArray(TerrainTextures.heightData, false, (byte) 3));
			byte[] texels = (new byte[heights.length * 4]);
			int out = 0;
			// Each texel gets a normal from the wrapped height gradients, with the height kept in the fourth byte
			for (int layer = 0; layer < TerrainTextures.TEXTURE_COUNT; layer++) {
				// heightIndex walks the source samples in order, while out moves four bytes per
				// sample.
				int heightIndex = layer * TerrainTextures.TEXTURE_SIZE * TerrainTextures.TEXTURE_SIZE;
				int layerBase = heightIndex;
				for (int y = 0; y < TerrainTextures.TEXTURE_SIZE; y++) {
					int row = layerBase + y * TerrainTextures.TEXTURE_SIZE;
					// Masking with TEXTURE_SIZE - 1 wraps neighbour rows because the size is a
					// power of two: for y = 0, (-1) & 127 gives 127, the last row, and for y = 127
					// the next row is 0.
					int prevRow = (layerBase + (TerrainTextures.TEXTURE_SIZE - 1 & y - 1) * TerrainTextures.TEXTURE_SIZE);
					int nextRow = (layerBase + (TerrainTextures.TEXTURE_SIZE - 1 & y + 1) * TerrainTextures.TEXTURE_SIZE);
					for (int x = 0; x < TerrainTextures.TEXTURE_SIZE; x++) {
						float dy = ((heights[prevRow + x] & 0xff) - (heights[nextRow + x] & 0xff));
						float dx = ((heights[row + (TerrainTextures.TEXTURE_SIZE - 1 & x - 1)] & 0xff)
								- (heights[row + (TerrainTextures.TEXTURE_SIZE - 1 & x + 1)] & 0xff));
						// Scales the vector (dx, 128, dy) to length 128. On flat ground dx = dy =
						// 0, so scale is 1 and the texel bytes are 127, 255, 127, then the height.
						float scale = (float) (128.0 / Math.sqrt(dy * dy + 16384.0F + dx * dx));
						texels[out++] = (byte) (int) (dx * scale + 127.0F);
						texels[out++] = (byte) (int) (scale * 128.0F + 127.0F);
						texels[out++] = (byte) (int) (dy * scale + 127.0F);
						texels[out++] = heights[heightIndex++];
					}
				}
			}
			normalMap = toolkit.createTexture3D(IconCategory.RGBA, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT,
					true, texels);
		}
		if (normalMap != null)
			return true;
		return false;
	}

	/**
	 * Same as buildNormalMap.
	 */
	public boolean buildNormalMapAlt() {
		if (!toolkit.supports3dTextures)
			return false;
		if (normalMap == null) {
			if (heightData == null) {
				byte[] noise = (VolumeNoiseBuilder.generateNoise(TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT, 8, new java.util.Random(419684),
						4.0F, 4.0F, 16.0F, 0.5F, 0.6F));
				TerrainTextures.heightData = (FileChooserDialog.copyOrWrapBytes(noise, false, (byte) 27));
			}
			byte[] heights = (StateController.toByteArray(TerrainTextures.heightData, false, (byte) 3));
			byte[] texels = (new byte[heights.length * 4]);
			int out = 0;
			// Each texel gets a normal from the wrapped height gradients, with the height kept in the fourth byte
			for (int layer = 0; layer < TerrainTextures.TEXTURE_COUNT; layer++) {
				int heightIndex = layer * TerrainTextures.TEXTURE_SIZE * TerrainTextures.TEXTURE_SIZE;
				int layerBase = heightIndex;
				for (int y = 0; y < TerrainTextures.TEXTURE_SIZE; y++) {
					int row = layerBase + y * TerrainTextures.TEXTURE_SIZE;
					int prevRow = (layerBase + (TerrainTextures.TEXTURE_SIZE - 1 & y - 1) * TerrainTextures.TEXTURE_SIZE);
					int nextRow = (layerBase + (TerrainTextures.TEXTURE_SIZE - 1 & y + 1) * TerrainTextures.TEXTURE_SIZE);
					for (int x = 0; x < TerrainTextures.TEXTURE_SIZE; x++) {
						float dy = ((heights[prevRow + x] & 0xff) - (heights[nextRow + x] & 0xff));
						float dx = ((heights[row + (TerrainTextures.TEXTURE_SIZE - 1 & x - 1)] & 0xff)
								- (heights[row + (TerrainTextures.TEXTURE_SIZE - 1 & x + 1)] & 0xff));
						float scale = (float) (128.0 / Math.sqrt(dy * dy + 16384.0F + dx * dx));
						texels[out++] = (byte) (int) (dx * scale + 127.0F);
						texels[out++] = (byte) (int) (scale * 128.0F + 127.0F);
						texels[out++] = (byte) (int) (dy * scale + 127.0F);
						texels[out++] = heights[heightIndex++];
					}
				}
			}
			normalMap = toolkit.createTexture3D(IconCategory.RGBA, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_COUNT,
					true, texels);
		}
		if (normalMap != null)
			return true;
		return false;
	}

	TerrainTextures(HardwareRenderer renderToolkit) {
		diffuseLayers = null;
		diffuseTexture = null;
		normalLayers = null;
		normalTexture = null;
		normalMap = null;
		toolkit = renderToolkit;
		// Starts from 3D support and falls back to the 2D path when the 3D luminance-alpha format
		// is missing.
		useArrays = toolkit.supports3dTextures;
		if (useArrays && !toolkit.supports3dFormat(IconCategory.LUMINANCE_ALPHA, ClipboardMode.UNSIGNED_BYTE))
			useArrays = false;
		if (useArrays || toolkit.supports2dFormat(IconCategory.LUMINANCE_ALPHA, ClipboardMode.UNSIGNED_BYTE)) {
			TerrainTextures.initSourceDataAlt();
			if (!useArrays) {
				diffuseLayers = new Texture2D[TerrainTextures.TEXTURE_COUNT];
				for (int i = 0; i < TerrainTextures.TEXTURE_COUNT; i++) {
					// Each layer slice is 32768 bytes, which equals 128 × 128 texels at two bytes
					// each for luminance-alpha.
					byte[] layer = (SceneEdgeData.copyBytesSlice(TerrainTextures.diffuseData, i * 32768, 32768, 1079051213));
					diffuseLayers[i] = toolkit.createTexture2D(IconCategory.LUMINANCE_ALPHA, TerrainTextures.TEXTURE_SIZE,
							TerrainTextures.TEXTURE_SIZE, true, layer);
				}
				normalLayers = new Texture2D[TerrainTextures.TEXTURE_COUNT];
				for (int i = 0; i < TerrainTextures.TEXTURE_COUNT; i++) {
					byte[] layer = (SceneEdgeData.copyBytesSlice(TerrainTextures.normalData, i * 32768, 32768, -1684396514));
					normalLayers[i] = toolkit.createTexture2D(IconCategory.LUMINANCE_ALPHA, TerrainTextures.TEXTURE_SIZE,
							TerrainTextures.TEXTURE_SIZE, true, layer);
				}
			} else {
				// The 3D path uploads each whole buffer at once as sixteen slices.
				byte[] data = (StateController.toByteArray(TerrainTextures.diffuseData, false, (byte) 3));
				diffuseTexture = toolkit.createTexture3D(IconCategory.LUMINANCE_ALPHA, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE,
						TerrainTextures.TEXTURE_COUNT, true, data);
				data = (StateController.toByteArray(TerrainTextures.normalData, false, (byte) 3));
				normalTexture = toolkit.createTexture3D(IconCategory.LUMINANCE_ALPHA, TerrainTextures.TEXTURE_SIZE, TerrainTextures.TEXTURE_SIZE,
						TerrainTextures.TEXTURE_COUNT, true, data);
			}
		}
	}
}
