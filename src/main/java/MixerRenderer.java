/**
 * Renders the voices of one SoundMixer; a new one is made whenever the mixer is rebuilt.
 */
public class MixerRenderer {
	RenderContext context;
	SoundMixer mixer;

	MixerRenderer(RenderContext context, SoundMixer mixer) {
		this.context = context;
		this.mixer = mixer;
	}
}
