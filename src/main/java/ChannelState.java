/**
 * Per-channel decoding state: its block decoder, an index, an enabled flag, a sample count and the
 * sample buffer.
 */
public class ChannelState {
    VorbisBlockDecoder decoder;
    int index;
    boolean enabled;
    int count;
    float[] samples;

    ChannelState(VorbisBlockDecoder decoder) {
        this.decoder = decoder;
    }
}
