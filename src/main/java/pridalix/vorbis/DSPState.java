package pridalix.vorbis;

import pridalix.misc.SimplePeer;

/**
 * DSP context for Vorbis decoding.
 *
 */
public class DSPState extends SimplePeer {
    /**
     * Allocates a DSP context object.
     */
    public DSPState(VorbisInfo vi) {
        // init runs before method7230 is checked, so the check sees the state init left behind.
        init(vi);
        // A true result aborts the constructor with IllegalStateException, so no DSPState is
        // returned in that case.
        if(method7230()) {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Submit data to the DSP engine for decoding. 
     * @param vb The current VorbisBlock.
     */
    public native void blockIn(VorbisBlock vb);
    
    /**
     * Read a float[chan][sample] synthesized audio packet
     * @param n If zero, returns all samples. Otherwise, maximum number of
     * samples per channel to return.
     */
    public native float[][] pcmOut(int n);
    
    /**
     * Inform the vorbis decoder that you consumed the first samples that were
     * returned in pcmOut
     * @param samples Number of samples you've consumed.
     */
    public native void read(int samples);
    
    /**
     * @return The granule time of the last frame submitted for decoding in
     * seconds.
     */
    public native double granuleTime();
    private native void init(VorbisInfo vi);
    @Override
    protected native void clear();
    @Override
    protected native void t();
    @Override
    protected native void s();
}
