/**
 * Packs bytes into variable-length bit codes built from a table of per-byte code lengths, and
 * unpacks them again. The constructor gives each symbol with a non-zero length a code, stored
 * left-aligned in codes, and threads the same code into the flat tree array. The four encode
 * methods read codes and codeLengths and write bits most significant first. The two decompress
 * methods walk tree bit by bit to recover the bytes. Besides these three arrays the methods share
 * no state, and the class also carries static helpers that build a cached ring model, apply a
 * camera state from a script value and set chat input text.
 */
public class HuffmanCodec {
    /**
     * Flat decode tree rooted at index 0: for node n the 0-bit child is n + 1 and the 1-bit child
     * is the index stored in tree[n], while a leaf holds ~symbol and so is negative.
     */
    int[] tree;
    /**
     * Holds the array passed to the constructor; entry b is the code length in bits for byte value
     * b, and 0 means b has no code.
     */
    byte[] codeLengths;
    /**
     * Code for each symbol, left-aligned so its first bit is bit 31; bits below the code length
     * stay zero.
     */
    int[] codes;

    /**
     * Decodes exactly length bytes into dst from dstPos, reading src from srcPos, and returns how
     * many source bytes it touched. Each source byte is scanned in eight unrolled steps from bit
     * 0x80 down to 0x01. A code may start in one byte and end in the next, because node carries
     * over between bytes.
     */
    int decompress(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        // Returns before reading src, so an empty request needs no source data.
        if (length == 0) return 0;

        // Exclusive end index in dst; decoding stops as soon as dstPos reaches it, even in the
        // middle of a source byte.
        int len = length + dstPos;
        int offset = srcPos;
        int node = 0;
        for (; ; ) {
            byte val = src[offset];

            // val is a signed byte, so val < 0 tests bit 0x80, the first bit of the byte.
            if (val < 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            int tmp;
            // A negative entry is a leaf; ~tmp restores the symbol, and the walk restarts at the
            // root for the next code.
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            // The other seven bits follow the same step-then-check pattern, each one moving the
            // node first and then testing for a leaf.
            if ((val & 0x40) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x20) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x10) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x8) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x4) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x2) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x1) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= len) {
                    break;
                }
                node = 0;
            }

            // The next source byte is read only after all eight bits are used, because leaving
            // mid-byte happens only through the break.
            ++offset;
        }
        // The byte holding the last decoded bit counts as consumed. With codes 0→"0", 1→"10",
        // 2→"11", src {0x58} (01011000) yields 0, 1, 2 after five bits; for length 3 the loop
        // breaks with offset still at srcPos, so it returns 1.
        return 1 + offset - srcPos;
    }

    /**
     * Lengths {1,2,2} give codes {0x00000000, 0x80000000, 0xC0000000}, which read as 0, 10 and 11.
     * They also give tree {2, -1, 4, -2, -3}: from the root a 0 bit reaches leaf 1 (~0), and a 1
     * bit reaches node 2, whose children are leaf 3 (~1) and leaf tree[2]=4 (~2). Symbols are
     * assigned in index order.
     */
    public HuffmanCodec(byte[] huffmanCodeLengths) {
        int START_SIZE = 8;
        int nextFreeNode = 0;

        int length = huffmanCodeLengths.length;
        this.codes = new int[length];
        this.codeLengths = huffmanCodeLengths;
        // history[n] is the left-aligned code the next symbol of length n will get; history[0] is
        // never written and stays 0.
        int[] history = new int[33];
        // The tree grows by doubling from this size as nodes are added.
        this.tree = new int[START_SIZE];
        for (int i = 0; i < length; ++i) {
            int codeLength = huffmanCodeLengths[i];
            if (codeLength != 0) {
                // slot is the lowest bit a code of this length occupies; for length 2 it is 1 <<
                // 30.
                int slot = 1 << 32 - codeLength;
                int codePart = history[codeLength];
                codes[i] = codePart;
                int stored;
                // If the lowest bit is clear, the sibling code (this code plus slot) is still
                // free, so it becomes the next code of this length.
                if ((codePart & slot) == 0) {
                    stored = codePart | slot;
                    // Walks shorter lengths while their pending code equals this one. A length
                    // whose own lowest bit is already set takes the code pending one level shorter
                    // and ends the walk; otherwise it gets that bit set and the walk continues.
                    for (int rev = codeLength - 1; rev >= 1; --rev) {
                        int otherPart = history[rev];
                        if (codePart != otherPart) {
                            break;
                        }

                        int rslot = 1 << 32 - rev;
                        if ((otherPart & rslot) != 0) {
                            history[rev] = history[rev - 1];
                            break;
                        }
                        history[rev] = otherPart | rslot;
                    }
                } else {
                    // Both codes under this prefix are now taken, so the next code of this length
                    // carries on from the code pending one level shorter.
                    stored = history[codeLength - 1];
                }
                history[codeLength] = stored;
                // Longer lengths whose pending code extended this code would now clash with it, so
                // they move to the same next value.
                for (int j = codeLength + 1; j <= 32; ++j) {
                    if (codePart == history[j]) {
                        history[j] = stored;
                    }
                }
                // Inserts the code into tree from bit 31 down. A 1 bit follows tree[node], taking
                // nextFreeNode when the entry is still 0, and a 0 bit steps to node + 1. 0 can
                // mark an unset pointer because nothing links back to the root.
                int node = 0;
                for (int bitIdx = 0; bitIdx < codeLength; ++bitIdx) {
                    int bit = Integer.MIN_VALUE >>> bitIdx;
                    if ((codePart & bit) != 0) {
                        if (tree[node] == 0) {
                            tree[node] = nextFreeNode;
                        }
                        node = tree[node];
                    } else {
                        node += 1;
                    }

                    // Growth happens right after each step, so the following read or write of
                    // tree[node] stays in bounds; old entries are copied and new ones start at 0.
                    if (node >= tree.length) {
                        int[] tmp = new int[2 * tree.length];
                        for (int k = 0; k < tree.length; ++k) {
                            tmp[k] = tree[k];
                        }
                        tree = tmp;
                    }
                    bit >>>= 1;
                }
                // ~i is negative for every i >= 0, so symbol 0, stored as -1, is still told apart
                // from unset entries and child pointers.
                tree[node] = ~i;
                // Later 1-bit branches take indices above this leaf.
                if (node >= nextFreeNode) {
                    nextFreeNode = node + 1;
                }
            }
        }
    }

    /**
     * Writes the codes of length bytes from start into outputArray from byte outIndex, most
     * significant bit first. Returns the number of output bytes covered, with a final partial byte
     * counted. Each output byte is written whole, so the bits already in a partly filled byte come
     * from encodedLength, not from the array.
     */
    int encodeBytes(byte[] fromArray, int start, int length, byte[] outputArray, int outIndex, byte outputShift) {
        length += start;
        int encodedLength = 0;
        // Position is tracked in bits; outIndex 3 starts at bit 24.
        int bitPosition = outIndex << 3;
        while (start < length) {
            int uByte = fromArray[start] & 0xFF;
            int codePart = codes[uByte];
            int size = codeLengths[uByte];
            // A byte whose code length is 0 has no code; the exception message is its unsigned
            // value.
            if (size == 0) {
                throw new RuntimeException("" + uByte);
            }
            int pos = bitPosition >> 3;
            int rem = bitPosition & 0x7;

            encodedLength &= (-rem) >> 31; // clear the pending byte when starting on a byte boundary
            // endPos is the last byte this code touches. At bit 5 a 6-bit code gives (5 + 6 - 1)
            // >> 3 = 1, so it spans pos and pos + 1; a 32-bit code starting at bit 7 reaches pos +
            // 4.
            int endPos = pos + (rem + size - 1 >> 3);
            // Shifting the left-aligned code right by 24 + rem puts its top 8 - rem bits under the
            // rem bits already in the byte; each later byte shifts 8 less.
            rem += 24;
            outputArray[pos] = (byte) (encodedLength |= codePart >>> rem);
            if (pos < endPos) {
                // Each later byte takes the next 8 code bits. The byte cast drops the higher bits
                // that encodedLength keeps, and encodedLength then holds this byte as the pending
                // value.
                outputArray[++pos] = (byte) (encodedLength = codePart >>> (rem -= 8));
                if (pos < endPos) {
                    outputArray[++pos] = (byte) (encodedLength = codePart >>> (rem -= 8));
                    if (pos < endPos) {
                        outputArray[++pos] = (byte) (encodedLength = codePart >>> (rem -= 8));
                        if (pos < endPos) {
                            // Reached only when rem + size exceeds 32. rem is back at its starting
                            // value here, so the shift turns leftward and moves the code's last
                            // bits to the top of the fifth byte.
                            outputArray[++pos] = (byte) (encodedLength = codePart << (8 - rem));
                        }
                    }
                }
            }
            bitPosition += size;
            ++start;
        }
        // + binds tighter than >>, so the bit count is rounded up. Symbols 0, 1, 2 with lengths 1,
        // 2, 2 from outIndex 0 end at bit 5, write 0x58 and return (7 + 5) >> 3 = 1.
        return (7 + bitPosition >> 3) - outIndex;
    }

    /**
     * Packs bits in the same steps, and returns the same count, as encodeBytes.
     */
    int encodeSegment(byte[] input, int start, int length, byte[] output, int outPos) {
        length += start;
        int encodedByte = 0;
        int bitOffset = outPos << 3;
        while (start < length) {
            int uByte = input[start] & 0xFF;
            int codePart = codes[uByte];
            int size = codeLengths[uByte];
            if (size == 0) {
                throw new RuntimeException("" + uByte);
            }
            int pos = bitOffset >> 3;
            int rem = bitOffset & 0x7;
            encodedByte &= (-rem) >> 31;
            int endPos = pos + (rem + size - 1 >> 3);
            rem += 24;
            output[pos] = (byte) (encodedByte |= codePart >>> rem);
            if (pos < endPos) {
                output[++pos] = (byte) (encodedByte = codePart >>> (rem -= 8));
                if (pos < endPos) {
                    output[++pos] = (byte) (encodedByte = codePart >>> (rem -= 8));
                    if (pos < endPos) {
                        output[++pos] = (byte) (encodedByte = codePart >>> (rem -= 8));
                        if (pos < endPos) {
                            output[++pos] = (byte) (encodedByte = codePart << (8 - rem));
                        }
                    }
                }
            }
            bitOffset += size;
            ++start;
        }
        return (7 + bitOffset >> 3) - outPos;
    }

    /**
     * Packs bits in the same steps, and returns the same count, as encodeBytes.
     */
    int encodeChunk(byte[] bytes, int start, int length, byte[] dstBytes, int dstPos) {
        int encodedByte = 0;
        int bitOffset = dstPos << 3;
        length += start;
        while (start < length) {
            int uByte = bytes[start] & 0xFF;
            int codePart = codes[uByte];
            int size = codeLengths[uByte];
            if (size == 0) {
                throw new RuntimeException("" + uByte);
            }
            int pos = bitOffset >> 3;
            int rem = bitOffset & 0x7;
            encodedByte &= (-rem) >> 31;
            int endPos = pos + (rem + size - 1 >> 3);
            rem += 24;
            dstBytes[pos] = (byte) (encodedByte |= codePart >>> rem);
            if (pos < endPos) {
                dstBytes[++pos] = (byte) (encodedByte = codePart >>> (rem -= 8));
                if (pos < endPos) {
                    dstBytes[++pos] = (byte) (encodedByte = codePart >>> (rem -= 8));
                    if (pos < endPos) {
                        dstBytes[++pos] = (byte) (encodedByte = codePart >>> (rem -= 8));
                        if (pos < endPos) {
                            dstBytes[++pos] = (byte) (encodedByte = codePart << (8 - rem));
                        }
                    }
                }
            }
            bitOffset += size;
            ++start;
        }
        return (7 + bitOffset >> 3) - dstPos;
    }

    /**
     * Decodes with the same tree walk, stop rule and return value as decompress.
     */
    int decompressChunk(byte[] src, int srcPos, byte[] dst, int dstPos, int len, byte finalShift) {
        if (len == 0) return 0;

        int blockEnd = len + dstPos;

        int offset = srcPos;
        byte val;
        int node = 0;
        for (; ; ) {
            val = src[offset];
            if (val < 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            int tmp;
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x40) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x20) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x10) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x8) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x4) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x2) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }

            if ((val & 0x1) != 0) {
                node = this.tree[node];
            } else {
                node += 1;
            }
            if ((tmp = this.tree[node]) < 0) {
                dst[dstPos++] = (byte) (tmp ^ 0xFFFFFFFF);
                if (dstPos >= blockEnd) {
                    break;
                }
                node = 0;
            }
            ++offset;
        }
        return 1 + offset - srcPos;
    }

    /**
     * Gives the same output and count as encodeBytes.
     */
    int encodeBlock(byte[] inBytes, int start, int length, byte[] outBytes, int outPos) {
        int encodedByte = 0;
        int bitOffset = outPos << 3;
        length += start;
        while (start < length) {
            int uByte = inBytes[start] & 0xFF;
            int codePart = this.codes[uByte];
            int size = codeLengths[uByte];
            if (size == 0) {
                throw new RuntimeException("" + uByte);
            }
            int byteOffset = bitOffset >> 3;
            int modulo = bitOffset & 0x7;
            encodedByte &= (-modulo) >> 31;
            // Advancing bitOffset before the writes changes no output, because the write positions
            // come from byteOffset and modulo.
            bitOffset += size;
            int bytePos = byteOffset + (-1 + size + modulo >> 3);
            modulo += 24;
            outBytes[byteOffset] = (byte) (encodedByte |= codePart >>> modulo);
            if (byteOffset < bytePos) {
                outBytes[++byteOffset] = (byte) (encodedByte = codePart >>> (modulo -= 8));
                if (byteOffset < bytePos) {
                    outBytes[++byteOffset] = (byte) (encodedByte = codePart >>> (modulo -= 8));
                    if (byteOffset < bytePos) {
                        outBytes[++byteOffset] = (byte) (encodedByte = codePart >>> (modulo -= 8));
                        if (byteOffset < bytePos) {
                            outBytes[++byteOffset] = (byte) (encodedByte = codePart << (8 - modulo));
                        }
                    }
                }
            }
            ++start;
        }
        return ((7 + bitOffset) >> 3) - outPos;
    }

    /**
     * Builds a flat three-ring disc whose colour and brightness blend from color1 and brightness1
     * near the centre towards color2 and brightness2 at the rim. The base disc is cached by its
     * parameters, and the method returns a copy scaled and placed over model's X/Z bounds. It
     * returns null when model is null.
     */
    public static Model buildRingModel(Canvas2 gl, int i, int xAngle, int yAngle, int zOffset, int dir, Model model, int color1, int color2, int brightness1, int brightness2, AnimationController animationController, int dummy) {
        if (model == null) {
            return null;
        } else {
            int flags = 2055;
            if (animationController != null) {
                flags |= animationController.getModelFlags((byte) 36);
                flags &= ~0x200;
            }

            // Adds dir to brightness1 shifted up 16 and brightness2 shifted up 24 as an int, then
            // adds color1 at bit 32 and color2 at bit 48. The angles and zOffset are left out of
            // the key because they are applied only to the returned copy.
            long cacheKey = (dir + (brightness1 << 16) + (brightness2 << 24)) + ((long) color1 << 32) + ((long) color2 << 48);
            Model ringModel;
            synchronized (ModelCache.nodeCache) {
                ringModel = (Model) ModelCache.nodeCache.get(cacheKey);
            }
            // A cached disc is rebuilt when gl.compareFlags reports a difference from the wanted
            // flags; the rebuild then uses gl.adjustFlags of the wanted and cached flags.
            if (ringModel == null || gl.compareFlags(ringModel.getFlags(), flags) != 0) {
                if (ringModel != null) {
                    flags = gl.adjustFlags(flags, ringModel.getFlags());
                }
                int segments;
                // dir sets the ring resolution: 9, 12, 15 or 18 segments for 1 to 4, and 21 for
                // any other value, 0 included.
                if (1 == dir) {
                    segments = 9;
                } else if (dir == 2) {
                    segments = 12;
                } else if (3 == dir) {
                    segments = 15;
                } else if (dir == 4) {
                    segments = 18;
                } else {
                    segments = 21;
                }
                int levels = 3;

                int level_radius = 64;
                // The chained += assignments run left to right and give radii 64, 96 and 128.
                int[] level_radii = new int[]{level_radius, level_radius += 32, level_radius += 32};

                // There is one centre vertex plus one vertex per segment per level. Faces are one
                // triangle per segment on the inner level and two on each outer level: 3 * 2 *
                // segments - segments = 5 * segments.
                ModelData2 modelData = new ModelData2(segments * levels + 1, (levels * segments) * 2 - segments, 0);
                int centerVertex = modelData.addVertex(0, 0, 0);
                int[][] segmentVertexIds = new int[levels][segments];

                for (int level = 0; level < levels; ++level) {
                    int ex = level_radii[level];
                    int ey = level_radii[level];
                    for (int segment = 0; segment < segments; ++segment) {
                        // Angles step evenly from 0 towards 16384 in table units; with 12
                        // segments, segment 3 gets theta 4096. All vertices lie at height 0.
                        int theta = (segment << 14) / segments;
                        int x = ex * TrigTables.sinTable[theta] >> 14;
                        int y = ey * TrigTables.cosTable[theta] >> 14;
                        segmentVertexIds[level][segment] = modelData.addVertex(x, 0, y);
                    }
                }
                for (int level = 0; level < levels; ++level) {
                    // Weight out of 256 given to color2 and brightness2, 42, 128 and 213 for
                    // levels 0, 1 and 2; the rest goes to color1 and brightness1.
                    int mainRingHeight = (256*level + 128 )/ levels;
                    int otherMainRingHeight = 256 - mainRingHeight;

                    byte brightness = (byte) ((mainRingHeight * brightness2 + otherMainRingHeight * brightness1) >> 8);
                    // Each colour field (low 7 bits, bits 0xFC00, bits 0x380) is blended in its
                    // own sum and masked to that field shifted up 8, so no field's carry reaches
                    // another.
                    int hue = (mainRingHeight * (color2 & 127) + otherMainRingHeight * (color1 & 127)) & 0x7F00;
                    int saturation = (mainRingHeight * (color2 & 0xFC00) + otherMainRingHeight * (color1 & 0xFC00)) & 0xFC0000;
                    int lightness = (mainRingHeight * (color2 & 896) + otherMainRingHeight * (color1 & 896)) & 0x38000;
                    // + binds tighter than >>, so all three sums shift down together and each
                    // field returns to its original bit position.
                    short color = (short) (hue + (saturation + lightness) >> 8);
                    for (int segment = 0; segment < segments; ++segment) {

                        if (level == 0) {
                            // The inner level is a fan of triangles from the centre; (1 + segment)
                            // % segments joins the last segment back to segment 0.
                            modelData.addFace(centerVertex, segmentVertexIds[0][(1 + segment) % segments], segmentVertexIds[0][segment], (byte) 1, (byte) -1, color, brightness, (short) -1);
                        } else {
                            // Each outer segment is a quad between this ring and the one inside
                            // it, split into two triangles that share the diagonal from the inner
                            // current vertex to the outer next vertex.
                            modelData.addFace(
                                    segmentVertexIds[level - 1][segment],
                                    segmentVertexIds[level - 1][(1 + segment) % segments],
                                    segmentVertexIds[level][(1 + segment) % segments],
                                    (byte) 1,
                                    (byte) -1,
                                    color,
                                    brightness,
                                    (short) -1
                            );

                            modelData.addFace(
                                    segmentVertexIds[level - 1][segment],
                                    segmentVertexIds[level][(1 + segment) % segments],
                                    segmentVertexIds[level][segment],
                                    (byte) 1,
                                    (byte) -1,
                                    color,
                                    brightness,
                                    (short) -1
                            );
                        }
                    }
                }
                ringModel = gl.buildModel(modelData, flags, ModelCache.lightingLevel * 1002730387, 64, 768);
                // Storing under the same lock as the lookup keeps cache access serialised.
                synchronized (ModelCache.nodeCache) {
                    ModelCache.nodeCache.put(ringModel, cacheKey);
                }
            }
            // The X and Z scale become half the model's width and depth, and the disc is centred
            // on its bounding box; the Y scale is fixed at 128.
            int minX = model.getMinX();
            int maxX = model.getMaxX();
            int minZ = model.getMinZ();
            int maxZ = model.getMaxZ();
            if (animationController != null) {
                ringModel = ringModel.copyWithFlags((byte) 3, flags, true);
                ringModel.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                ringModel.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
                // Animation frames are applied after the scaling and before the rotations and the
                // zOffset move below.
                animationController.drawFrames(ringModel, (byte) -88);
            } else {
                ringModel = ringModel.copyWithFlags((byte) 3, flags, true);
                ringModel.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                ringModel.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
            }
            if (xAngle != 0) {
                ringModel.rotateY(xAngle);
            }
            if (yAngle != 0) {
                ringModel.rotateX(yAngle);
            }
            if (zOffset != 0) {
                ringModel.translate(0, zOffset, 0);
            }
            return ringModel;
        }
    }

    /**
     * Takes a display id from the script's int stack, looks up the actor state for it, and passes
     * that state to CameraState.camera.setState.
     */
    static final void openWidget(ScriptState script, byte deltaPressed) throws ScriptException {
        int widgetDisplayId = (script.intStack[(script.intStackSize -= 1577301031) * 2028895127]);
        ActorState actorState = BlockValidator.getActorState(widgetDisplayId, 121290024);
        // A missing actor state is ignored when deltaPressed is 1 or less, and raises a
        // RuntimeException otherwise.
        if (actorState == null) {
            if (deltaPressed <= 1) {
                return;
            }
            throw new RuntimeException();
        }
        CameraState.camera.setState(actorState, -1938019106);
    }

    /**
     * Replaces the chat input text and sets the cursor from the new text's length; a null s throws
     * NullPointerException at the length call.
     */
    public static void setTextInput(String s, int i) {
        ChatBuffer.inputText = s;
        ChatBuffer.cursorPos = ChatBuffer.inputText.length() * 708093285;
    }
}
