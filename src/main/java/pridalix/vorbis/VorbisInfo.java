package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/**
 * Basic vorbis decoding information.
 *
 */
public class VorbisInfo extends SimplePeer {
    /**
     * No Java method in this class assigns channels or rate.
     */
    public int channels;
    public int rate;
    
    static {
        // Runs once when the class loads, before any instance's init.
        initFields();
    }
    
    /**
     * Allocates a vorbis_info structure.
     */
    public VorbisInfo() {
        // A true method7230 after init aborts construction with IllegalStateException.
        init();
        if(method7230()) {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Updates the basic vorbis decoding data with the given packet.
     * @param vc The comments from the vorbis stream.
     * @param op The encoded header packet.
     */
    public native int headerIn(VorbisComment vc, OggPacket op);

    private static native void initFields();    
    private native void init();
    @Override
    protected native void clear();
    @Override
    protected native void t();
    @Override
    protected native void s();
}
