/*
 * Decodes a Vorbis stream one Ogg packet at a time into queued audio buffers. Early packets are
 * parsed as headers into info and comment. When the packet counter expression reaches 2, that
 * header call is followed by building the DSP state, synthesis block, resampler and an audio queue
 * sized to the channel count. Later packets are synthesized into float PCM, converted to shorts,
 * resampled per channel to the configured output rate, and submitted to the queue stamped with a
 * time in seconds. The four packet methods share this logic and state, as do the four teardown
 * methods.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.vorbis.DSPState;
import pridalix.vorbis.VorbisBlock;
import pridalix.vorbis.VorbisComment;
import pridalix.vorbis.VorbisInfo;

public class VorbisDecoder extends OggStream {
    /**
     * Created only during header set-up, so it stays null until then; the teardown methods check
     * for that.
     */
    DSPState dspState;
    VorbisComment comment;
    int sampleCount;
    VorbisBlock block;
    SincResampler resampler;
    AudioQueue audioQueue;
    /**
     * Time stamp of the latest buffer, taken from the DSP state or derived from the sample
     * counter; getPlaybackPosition falls back to it.
     */
    double granulePosition;
    /**
     * Built with the object, unlike the decoding state, so teardown calls its method without a
     * null check.
     */
    VorbisInfo info = new VorbisInfo();

    void decodePacket(OggPacket oggpacket, byte flags) {
        // Below 3 the packet is treated as a header. block, dspState and audioQueue are non-null
        // only once the branch at 2 has run, so an audio packet arriving earlier would fail on a
        // null field.
        if(packetCount * -1058950957 >= 3) {
            // The packet is handed to the DSP state only when synthesis returns 0; pcmOut still
            // runs either way and may yield no new samples.
            if(block.synthesis(oggpacket) == 0)
                dspState.blockIn(block);

            // fs holds one float array per channel; indexing fs[0] below works because set-up
            // rejects a channel count below 1.
            float[][]fs = dspState.pcmOut(info.channels);
            granulePosition = dspState.granuleTime();
            // -1.0 marks an unknown granule time, so the time is instead derived from the running
            // sample counter divided by the stream rate.
            if(-1.0 == granulePosition)
                granulePosition = (float) (793740977 * sampleCount) / info.rate;

            // Tells the DSP state how many samples per channel were taken from the pcmOut result.
            dspState.read(fs[0].length);
            sampleCount += fs[0].length * -1181154735;
            AudioBuffer audiobuffer = audioQueue.acquireBuffer(fs[0].length, granulePosition);
            // Fills the acquired buffer's per-channel sample arrays from the float PCM, before
            // resampling replaces each array.
            JsCall.floatsToShorts(fs, audiobuffer.samples, (byte) 0);
            for(int channel = 0; channel < info.channels; channel++)
                audiobuffer.samples[channel] = resampler.resample(audiobuffer.samples[channel], (byte) 100);

            audioQueue.submitBuffer(audiobuffer, (byte) 114);
        } else {
            // A negative result is a header error, and it is thrown with the code as its message.
            int res = info.headerIn(comment, oggpacket);
            if(res < 0)
                throw new IllegalStateException("" + res);

            if(2 == packetCount * -1058950957) {
                // Only mono or stereo is accepted; any other count aborts with the count as the
                // message, before any decoding state is created.
                if(info.channels > 2 || info.channels < 1)
                    throw new RuntimeException("" + info.channels);

                dspState = new DSPState(info);
                block = new VorbisBlock(dspState);
                // Converts from the stream's rate to DecoderConfig.outputRate, so every queued
                // buffer shares one rate.
                resampler = new SincResampler(info.rate, DecoderConfig.outputRate);
                audioQueue = new AudioQueue(info.channels);
            }
        }
    }

    @Override
    void reset(int dummy) {
        if(block != null)
            block.method7231();
        if(dspState != null)
            dspState.method7231();
        comment.method7231();
        info.method7231();
        if(audioQueue != null)
            audioQueue.close(-1558655452);
    }

    public AudioQueue getAudioQueue(byte dummy) {
        return audioQueue;
    }

    /**
     * Only the comment is created here; the decoding state waits for the header packets.
     */
    VorbisDecoder(OggStreamState streamstate) {
        super(streamstate);
        comment = new VorbisComment();
    }

    void release() {
        if(block != null)
            block.method7231();
        if(dspState != null)
            dspState.method7231();
        comment.method7231();
        info.method7231();
        if(audioQueue != null)
            audioQueue.close(-1845388273);
    }

    void dispose() {
        if(block != null)
            block.method7231();
        if(dspState != null)
            dspState.method7231();
        comment.method7231();
        info.method7231();
        if(audioQueue != null)
            audioQueue.close(-2113722418);
    }

    /**
     * Reports 0 until header set-up has created the queue.
     */
    int getQueueSize(int dummy) {
        return audioQueue == null ? 0 : audioQueue.size(-1942839877);
    }

    void destroy() {
        if(block != null)
            block.method7231();
        if(dspState != null)
            dspState.method7231();
        comment.method7231();
        info.method7231();
        if(audioQueue != null)
            audioQueue.close(-1912071537);
    }

    /**
     * Prefers the queue's position. If there is no queue yet, or the queue reports a negative
     * value, it falls back to the last granule time.
     */
    double getPlaybackPosition(int dummy) {
        double position = granulePosition;
        if(audioQueue != null) {
            position = audioQueue.getPosition(1699461889);
            if(position < 0.0)
                position = granulePosition;

        }
        // Shifts the result back by 256 output samples expressed in seconds; at an output rate of
        // 48000 that is 256 / 48000, about 0.0053 s.
        return position - 256.0F / DecoderConfig.outputRate;
    }

    /**
     * Same steps as the two-argument overload, apart from the byte arguments passed to the
     * resampler and the queue.
     */
    @Override
    void decodePacket(OggPacket oggpacket) {
        if(packetCount * -1058950957 >= 3) {
            if(block.synthesis(oggpacket) == 0)
                dspState.blockIn(block);

            float[][]fs = dspState.pcmOut(info.channels);
            granulePosition = dspState.granuleTime();
            if(-1.0 == granulePosition)
                granulePosition = (float) (793740977 * sampleCount) / info.rate;

            dspState.read(fs[0].length);
            sampleCount += fs[0].length * -1181154735;
            AudioBuffer audiobuffer = audioQueue.acquireBuffer(fs[0].length, granulePosition);
            JsCall.floatsToShorts(fs, audiobuffer.samples, (byte) 0);
            for(int channel = 0; channel < info.channels; channel++)
                audiobuffer.samples[channel] = resampler.resample(audiobuffer.samples[channel], (byte) -20);

            audioQueue.submitBuffer(audiobuffer, (byte) 36);
        } else {
            int res = info.headerIn(comment, oggpacket);
            if(res < 0)
                throw new IllegalStateException("" + res);

            if(2 == packetCount * -1058950957) {
                if(info.channels > 2 || info.channels < 1)
                    throw new RuntimeException("" + info.channels);

                dspState = new DSPState(info);
                block = new VorbisBlock(dspState);
                resampler = new SincResampler(info.rate, DecoderConfig.outputRate);
                audioQueue = new AudioQueue(info.channels);
            }
        }
    }

    /**
     * Same steps as decodePacket, differing only in the byte arguments to resample and
     * submitBuffer.
     */
    void decodeAudioPacket(OggPacket oggpacket) {
        if(packetCount * -1058950957 >= 3) {
            if(block.synthesis(oggpacket) == 0)
                dspState.blockIn(block);

            float[][]fs = dspState.pcmOut(info.channels);
            granulePosition = dspState.granuleTime();
            if(-1.0 == granulePosition)
                granulePosition = (float) (793740977 * sampleCount) / info.rate;

            dspState.read(fs[0].length);
            sampleCount += fs[0].length * -1181154735;
            AudioBuffer audiobuffer = audioQueue.acquireBuffer(fs[0].length, granulePosition);
            JsCall.floatsToShorts(fs, audiobuffer.samples, (byte) 0);
            for(int channel = 0; channel < info.channels; channel++)
                audiobuffer.samples[channel] = resampler.resample(audiobuffer.samples[channel], (byte) -9);

            audioQueue.submitBuffer(audiobuffer, (byte) 103);
        } else {
            int res = info.headerIn(comment, oggpacket);
            if(res < 0)
                throw new IllegalStateException("" + res);

            if(2 == packetCount * -1058950957) {
                if(info.channels > 2 || info.channels < 1)
                    throw new RuntimeException("" + info.channels);

                dspState = new DSPState(info);
                block = new VorbisBlock(dspState);
                resampler = new SincResampler(info.rate, DecoderConfig.outputRate);
                audioQueue = new AudioQueue(info.channels);
            }
        }
    }

    /**
     * Same steps as decodePacket, differing only in the byte arguments to resample and
     * submitBuffer.
     */
    void feedPacket(OggPacket oggpacket) {
        if(packetCount * -1058950957 >= 3) {
            if(block.synthesis(oggpacket) == 0)
                dspState.blockIn(block);

            float[][]fs = dspState.pcmOut(info.channels);
            granulePosition = dspState.granuleTime();
            if(-1.0 == granulePosition)
                granulePosition = (float) (793740977 * sampleCount) / info.rate;

            dspState.read(fs[0].length);
            sampleCount += fs[0].length * -1181154735;
            AudioBuffer audiobuffer = audioQueue.acquireBuffer(fs[0].length, granulePosition);
            JsCall.floatsToShorts(fs, audiobuffer.samples, (byte) 0);
            for(int channel = 0; channel < info.channels; channel++)
                audiobuffer.samples[channel] = resampler.resample(audiobuffer.samples[channel], (byte) 35);

            audioQueue.submitBuffer(audiobuffer, (byte) 13);
        } else {
            int res = info.headerIn(comment, oggpacket);
            if(res < 0)
                throw new IllegalStateException("" + res);

            if(2 == packetCount * -1058950957) {
                if(info.channels > 2 || info.channels < 1)
                    throw new RuntimeException("" + info.channels);

                dspState = new DSPState(info);
                block = new VorbisBlock(dspState);
                resampler = new SincResampler(info.rate, DecoderConfig.outputRate);
                audioQueue = new AudioQueue(info.channels);
            }
        }
    }

    /**
     * Returns the same field as getAudioQueue, which is null before header set-up.
     */
    public AudioQueue getQueue() {
        return audioQueue;
    }

    /**
     * Same result as getQueueSize: 0 until the queue exists.
     */
    int getQueueLength() {
        return audioQueue == null ? 0 : audioQueue.size(-1942839877);
    }
}
