/**
 * The state a SpriteBatch draws each run of quads with: the run's material on texture unit 0 and
 * nothing on unit 1.
 */
public class RenderState2 {
	HardwareRenderer renderer;
	GpuResource material;

	RenderState2(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Binds material; called once per run, after material is set.
	 */
	void apply() {
		this.renderer.selectTextureUnit(1);
		this.renderer.setTexture(null);
		this.renderer.selectTextureUnit(0);
		this.renderer.setTexture(this.material);
	}
}
