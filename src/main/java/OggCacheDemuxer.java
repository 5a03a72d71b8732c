/*
 * Supplies stream bytes to an OggDemuxer from cached archive files: the archive file chosen by
 * streamIndex is an index of unsigned 16-bit file ids, and each listed file is one block of the
 * stream. Each read copies blocks in order into the caller's buffer, keeping a half-consumed block
 * in partial and a ten-slot look-ahead window in blocks, which the prefetch methods fill only from
 * files the archive reports as loaded. A read returns 0 while the index is unavailable, a short
 * count when the next block is not loaded yet, and -1 once all blocks are used. readInputAt,
 * readSource and readInput share the same logic and all advance blockCursor as blocks finish.
 */
import java.io.IOException;

public class OggCacheDemuxer extends OggDemuxer {
    /**
     * Holds the block being copied; its position remembers how far earlier calls got, so a block
     * larger than the caller's buffer is spread across several reads.
     */
    PacketBuffer partial;
    /**
     * blocks[i] holds the file for blockArchiveIds[cursor + i]; null means not fetched yet.
     */
    byte[][] blocks;
    Archive archive;
    static final int BLOCK_WINDOW = 10;
    /**
     * Filled lazily from the index file on the first read that finds it loaded; null before that.
     */
    int[] blockArchiveIds;
    /**
     * Never used directly: reads multiply it by -693049625 to get the index of the block in slot
     * 0, and each finished block adds 1667419351.
     */
    int blockCursor;
    /**
     * Likewise multiplied by 665367375 before use as the index file's id.
     */
    int archiveId;
    /**
     * Reused as a cursor, first over the index bytes and then over the caller's buffer; its data
     * is set to null before every return after copying starts.
     */
    PacketBuffer input;

    public OggCacheDemuxer(int bufferSize, Archive archive, int streamIndex) {
        super(bufferSize);

        // Ten slots, matching BLOCK_WINDOW and the shift loop in the read methods.
        blocks = new byte[10][];
        partial = new PacketBuffer(null);
        input = new PacketBuffer(null);

        this.archive = archive;
        archiveId = streamIndex * 643072943;
    }

    public void prefetchBlocks(byte dummy) {
        if (blockArchiveIds != null) {
            // Bounded by both the window size and the remaining ids, so near the end of the stream
            // fewer slots are checked.
            for (int i = 0; i < BLOCK_WINDOW && i + -693049625 * blockCursor < blockArchiveIds.length; i++) {
                // Only files already loaded are taken; others stay null and are retried on the
                // next call, so prefetching never waits.
                if (blocks[i] == null && archive.isFileLoaded(blockArchiveIds[i + -693049625 * blockCursor], 0, 1685616918)) {
                    blocks[i] = archive.getFile(blockArchiveIds[-693049625 * blockCursor + i], 0, 2006029439);
                }
            }
        }
    }

    @Override
    int readInputAt(byte[] buffer, int offset) throws IOException {
        if (blockArchiveIds == null) {
            // Index not available yet: 0 is returned with no state changed, so the caller can
            // simply retry.
            if (!archive.isFileLoaded(archiveId * 665367375, 0, 1656267627)) {
                return 0;
            }

            byte[] indexData = archive.getFile(archiveId * 665367375, 0, 1968271247);
            if (indexData == null) {
                // A file reported loaded but returned as null is treated as a hard error.
                throw new IllegalStateException("");
            }

            input.data = indexData;
            input.position = 0;

            // Two bytes per id; an odd trailing byte is ignored, so a 7-byte index yields 3 ids.
            int count = indexData.length >> 1;
            blockArchiveIds = new int[count];

            for (int i = 0; i < count; i++) {
                blockArchiveIds[i] = input.readUnsignedShort((byte) -15);
            }
        }

        // Every block has been consumed: -1 signals end of stream.
        if (-693049625 * blockCursor >= blockArchiveIds.length) {
            return -1;
        }

        // Refilling the window first gives blocks[0] a chance to be ready before copying.
        prefetchBlocks((byte) -80);
        input.data = buffer;
        input.position = 0;

        while (input.position * -1961774223 < input.data.length) {
            if (partial.data == null) {
                // The next block is not loaded yet: the count copied so far is returned, which may
                // be 0.
                if (blocks[0] == null) {
                    input.data = null;
                    return input.position * -1961774223;
                }

                partial.data = blocks[0];
            }

            int remainingInput = input.data.length - input.position * -1961774223;
            int remainingPartial = partial.data.length - partial.position * -1961774223;

            // The block holds more than the buffer has room for, so the buffer is filled and
            // partial keeps the rest; with 100 bytes of room and 300 left in the block, 100 are
            // copied and 200 remain.
            if (remainingInput < remainingPartial) {
                partial.readBytes(input.data, -1961774223 * input.position, remainingInput, (byte) 86);
                input.data = null;
                return buffer.length;
            }

            // Otherwise the whole rest of the block fits, including an exact fit; it is copied and
            // then dropped.
            input.writeBytes(partial.data, -1961774223 * partial.position, remainingPartial, 672316235);

            partial.data = null;
            partial.position = 0;
            blockCursor += 1667419351;

            // Shifts the window left so blocks[0] is the next block, leaving slot 9 empty for
            // prefetching.
            for (int i = 0; i < 9; i++) {
                blocks[i] = blocks[i + 1];
            }

            blocks[9] = null;

            // The last block has just been used: the count is returned even if the buffer is not
            // full.
            if (blockCursor * -693049625 >= blockArchiveIds.length) {
                input.data = null;
                return input.position * -1961774223;
            }
        }

        // Reached when a block boundary fills the buffer exactly.
        input.data = null;
        return buffer.length;
    }

    /**
     * Same logic as readInputAt, with no offset parameter.
     */
    @Override
    int readSource(byte[] buffer) throws IOException {
        if (blockArchiveIds == null) {
            if (!archive.isFileLoaded(archiveId * 665367375, 0, 1663931244)) {
                return 0;
            }

            byte[] indexData = archive.getFile(archiveId * 665367375, 0, 2141616322);
            if (indexData == null) {
                throw new IllegalStateException("");
            }

            input.data = indexData;
            input.position = 0;

            int count = indexData.length >> 1;
            blockArchiveIds = new int[count];

            for (int i = 0; i < count; i++) {
                blockArchiveIds[i] = input.readUnsignedShort((byte) -113);
            }
        }

        if (-693049625 * blockCursor >= blockArchiveIds.length) {
            return -1;
        }

        prefetchBlocks((byte) 12);
        input.data = buffer;
        input.position = 0;

        while (input.position * -1961774223 < input.data.length) {
            if (partial.data == null) {
                if (blocks[0] == null) {
                    input.data = null;
                    return input.position * -1961774223;
                }

                partial.data = blocks[0];
            }

            int remainingInput = input.data.length - input.position * -1961774223;
            int remainingPartial = partial.data.length - partial.position * -1961774223;

            if (remainingInput < remainingPartial) {
                partial.readBytes(input.data, -1961774223 * input.position, remainingInput, (byte) 33);
                input.data = null;
                return buffer.length;
            }

            input.writeBytes(partial.data, -1961774223 * partial.position, remainingPartial, 246359555);

            partial.data = null;
            partial.position = 0;
            blockCursor += 1667419351;

            for (int i = 0; i < 9; i++) {
                blocks[i] = blocks[i + 1];
            }

            blocks[9] = null;

            if (blockCursor * -693049625 >= blockArchiveIds.length) {
                input.data = null;
                return input.position * -1961774223;
            }
        }

        input.data = null;
        return buffer.length;
    }

    /**
     * Same logic again as readInputAt and readSource.
     */
    @Override
    int readInput(byte[] buffer) throws IOException {
        if (blockArchiveIds == null) {
            if (!archive.isFileLoaded(archiveId * 665367375, 0, 1017460400)) {
                return 0;
            }

            byte[] indexData = archive.getFile(archiveId * 665367375, 0, 2020424716);
            if (indexData == null) {
                throw new IllegalStateException("");
            }

            input.data = indexData;
            input.position = 0;

            int count = indexData.length >> 1;
            blockArchiveIds = new int[count];

            for (int i = 0; i < count; i++) {
                blockArchiveIds[i] = input.readUnsignedShort((byte) -32);
            }
        }

        if (-693049625 * blockCursor >= blockArchiveIds.length) {
            return -1;
        }

        prefetchBlocks((byte) 10);
        input.data = buffer;
        input.position = 0;

        while (input.position * -1961774223 < input.data.length) {
            if (partial.data == null) {
                if (blocks[0] == null) {
                    input.data = null;
                    return input.position * -1961774223;
                }

                partial.data = blocks[0];
            }

            int remainingInput = input.data.length - input.position * -1961774223;
            int remainingPartial = partial.data.length - partial.position * -1961774223;

            if (remainingInput < remainingPartial) {
                partial.readBytes(input.data, -1961774223 * input.position, remainingInput, (byte) 18);
                input.data = null;
                return buffer.length;
            }

            input.writeBytes(partial.data, -1961774223 * partial.position, remainingPartial, 1768793560);

            partial.data = null;
            partial.position = 0;
            blockCursor += 1667419351;

            for (int i = 0; i < 9; i++) {
                blocks[i] = blocks[i + 1];
            }

            blocks[9] = null;

            if (blockCursor * -693049625 >= blockArchiveIds.length) {
                input.data = null;
                return input.position * -1961774223;
            }
        }

        input.data = null;
        return buffer.length;
    }

    /**
     * prefetchPending, prefetchQueued and prefetchWindow repeat prefetchBlocks without its byte
     * parameter.
     */
    public void prefetchPending() {
        if (blockArchiveIds != null) {
            for (int i = 0; i < 10 && i + -693049625 * blockCursor < blockArchiveIds.length; i++) {
                if (blocks[i] == null && archive.isFileLoaded(blockArchiveIds[i + -693049625 * blockCursor], 0, 1669015495)) {
                    blocks[i] = archive.getFile(blockArchiveIds[-693049625 * blockCursor + i], 0, 2034745871);
                }
            }
        }
    }

    public void prefetchQueued() {
        if (blockArchiveIds != null) {
            for (int i = 0; i < 10 && i + -693049625 * blockCursor < blockArchiveIds.length; i++) {
                if (blocks[i] == null && archive.isFileLoaded(blockArchiveIds[i + -693049625 * blockCursor], 0, 1897474854)) {
                    blocks[i] = archive.getFile(blockArchiveIds[-693049625 * blockCursor + i], 0, 1955350845);
                }
            }
        }
    }

    public void prefetchWindow() {
        if (blockArchiveIds != null) {
            for (int i = 0; i < 10 && i + -693049625 * blockCursor < blockArchiveIds.length; i++) {
                if (blocks[i] == null && archive.isFileLoaded(blockArchiveIds[i + -693049625 * blockCursor], 0, 1172814995)) {
                    blocks[i] = archive.getFile(blockArchiveIds[-693049625 * blockCursor + i], 0, 2136403647);
                }
            }
        }
    }
}
