package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/**
 * The local working state for the decode/synthesis context
 *
 */
public class VorbisBlock extends SimplePeer {
    
    /**
     * Allocates a VorbisBlock structure.
     */
    public VorbisBlock(DSPState dspState) {
        // The block is tied to the given DSPState when it is created, so that state must be
        // constructed first.
        init(dspState);
        // If method7230 is true after init, construction fails with IllegalStateException.
        if(method7230()) {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Take an audio data packet submitted through the current DspState, then
     * perform the synthesis stage to get a new block of audio data.
     * @param op The packet containing the encoded block of audio data.
     * @return 0 upon success, otherwise an error code.
     */
    public native int synthesis(OggPacket op);
    private native void init(DSPState dspState);
    @Override
    protected native void clear();
    @Override
    protected native void t();
    @Override
    protected native void s();
    
}
