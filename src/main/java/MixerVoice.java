/**
 * One voice slot of a SoundMixer. The mixer keeps two pools of seven (active and pending), so
 * its per-voice arrays hold voiceLimit = 14 entries; channelCount is the number of channels a
 * voice can be bound to.
 */
public class MixerVoice {
	static final int voiceLimit = 14;
	static final int channelCount = 16;
	RenderContext context;

	MixerVoice(RenderContext context) {
		this.context = context;
	}
}
