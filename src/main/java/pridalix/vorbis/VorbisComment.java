package pridalix.vorbis;

import pridalix.misc.SimplePeer;

/**
 * Metadata (tags) for an encoded vorbis stream.
 *
 */
public class VorbisComment extends SimplePeer {
    
    /**
     * Allocate comment header structure
     */
    public VorbisComment() {
        // Runs before method7230; a true result throws IllegalStateException from the constructor.
        init();
        if(method7230())
            throw new IllegalStateException();
    }
    private native void init();
    @Override
    protected native void clear();
    @Override
    protected native void t();
    @Override
    protected native void s();
      
}
