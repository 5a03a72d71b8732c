/**
 * Keeps free byte arrays in last-in-first-out stacks so callers can reuse them instead of
 * allocating new ones. Three fixed tiers hold arrays of length 100, 5000 and 30000.
 * configureBufferCaches can add further tiers, whose sizes, counts and stacks live in RenderUtils,
 * ThreadUtils and ExpiringCache. The acquire methods pop from the first tier that fits, or else
 * allocate a new array. The release methods push an array back only if its length exactly matches
 * a tier that still has room. All pool reads and writes after configuration happen inside static
 * synchronized methods. The class also holds script ops that push or consume values on a
 * ScriptState int stack.
 */
public class BufferPool {

	// Counts are kept in an encoded form and decoded by multiplication.
	//Small
	static int smallBufferCount;
	/**
	 * Stack of free 100-byte arrays. The release methods stop pushing at 1000 entries, so this
	 * length and that limit must change together.
	 */
	static byte[][] smallBuffers = new byte['\u03e8'][];
	//Medium
	static int mediumBufferCount;
	/**
	 * Stack of free 5000-byte arrays, bounded by the release limit of 250.
	 */
	static byte[][] mediumBuffers = new byte[250][];
	//large
	static int largeBufferCount;
	/**
	 * Stack of free 30000-byte arrays, bounded by the release limit of 50.
	 */
	static byte[][] largeBuffers = new byte[50][];
	
    /**
     * Tries the small, medium and large tiers in that order, then the configured tiers, and
     * allocates only when all are empty. With allowLarger a smaller request may take a bigger
     * tier's array, so the result can be longer than size. For example, size 80 with the small
     * stack empty and medium non-empty returns a 5000-byte array. With allowLarger false only an
     * exact-size tier matches.
     */
    public static synchronized byte[] acquireBuffer(int size, boolean allowLarger) {
        // Reads as (exact size, or smaller with allowLarger) and the decoded count is positive.
        if ((size == 100 || size < 100 && allowLarger) && smallBufferCount * -367991865 > 0) {
            // The count is lowered before the read, so it always equals the number of stored
            // entries and the top sits at count minus one.
            byte[] buffer = smallBuffers[(smallBufferCount -= 1216605687) * -367991865];
            // Clearing the slot leaves the stack holding no reference to the array now handed to
            // the caller.
            smallBuffers[smallBufferCount * -367991865] = null;
            return buffer;
        } else if ((size == 5000 || size < 5000 && allowLarger) && mediumBufferCount * 629643213 > 0) {
            byte[] buffer = mediumBuffers[(mediumBufferCount -= 945237253) * 629643213];
            mediumBuffers[mediumBufferCount * 629643213] = null;
            return buffer;
        } else if ((size == 30000 || size < 30000 && allowLarger) && largeBufferCount * 1815129421 > 0) {
            byte[] buffer = largeBuffers[(largeBufferCount -= -1046588539) * 1815129421];
            largeBuffers[largeBufferCount * 1815129421] = null;
            return buffer;
        } else {
            // bufferPools is null until configureBufferCaches installs tiers.
            if (ExpiringCache.bufferPools != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    // The first matching tier in bufferSizes order wins, so with allowLarger the
                    // order of the configured sizes decides which larger tier is drained.
                    if ((size == RenderUtils.bufferSizes[i] || size < RenderUtils.bufferSizes[i] && allowLarger) && ThreadUtils.bufferCounts[i] > 0) {
                        byte[] buffer = ExpiringCache.bufferPools[i][--ThreadUtils.bufferCounts[i]];
                        ExpiringCache.bufferPools[i][ThreadUtils.bufferCounts[i]] = null;
                        return buffer;
                    }
                }
            }
            // With nothing pooled, a new array takes the size of the first configured tier that
            // fits and has room, so it can later be released into that tier. For example, sizes
            // {200, 800} and size 150 give new byte[200].
            if (allowLarger && RenderUtils.bufferSizes != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if (size <= RenderUtils.bufferSizes[i] && ThreadUtils.bufferCounts[i] < ExpiringCache.bufferPools[i].length) {
                        return new byte[RenderUtils.bufferSizes[i]];
                    }
                }
            }
            // An array of exactly size is accepted back on release only if its length matches some
            // tier.
            return new byte[size];
        }
    }


	/**
	 * Pushes the array onto the tier whose size equals its length. It is dropped if no tier
	 * matches or the matching tier is full. A null buffer throws at buffer.length. The contents
	 * are not cleared, so the next caller sees the old bytes.
	 */
	public static synchronized void releaseBuffer(byte[] buffer) {
		int i;
		// If a 100-byte array finds the small tier full, the else chain still offers it to a
		// configured tier of size 100.
		if(100 == buffer.length && smallBufferCount * -367991865 < 1000) {
			//small
			smallBuffers[(smallBufferCount += 1216605687) * -367991865 - 1] = buffer;
		}
		else if(5000 == buffer.length && mediumBufferCount * 629643213 < 250) {
			//medium
			mediumBuffers[(mediumBufferCount += 945237253) * 629643213 - 1] = buffer;
		}
		else if(buffer.length == 30000 && largeBufferCount * 1815129421 < 50) {
			//large
			largeBuffers[(largeBufferCount -= 1046588539) * 1815129421 - 1] = buffer;
		}
		else if(ExpiringCache.bufferPools != null) {
			for(i = 0; i < RenderUtils.bufferSizes.length; i++)
			{
				// When two configured tiers share a size, the second receives arrays only after
				// the first is full.
				if(RenderUtils.bufferSizes[i] == buffer.length && ThreadUtils.bufferCounts[i] < ExpiringCache.bufferPools[i].length) {
					ExpiringCache.bufferPools[i][ThreadUtils.bufferCounts[i]++] = buffer;
					// Stopping here keeps the array in a single tier.
					break;
				}
			}
		}
	}
	
	/**
	 * Always throws, so no instance is ever created and every member is used statically.
	 */
	BufferPool() throws Throwable {
		throw new Error();
	}

	/**
	 * Pairs bufferSizes[i] with a stack of depth BufferCachesDepth[i]. The depth array needs at
	 * least as many entries as the size array, or the loop throws. If either argument is null, the
	 * configured tiers are removed. Every call discards the arrays held in the previous configured
	 * tiers and resets their counts to zero. The caller's size array is kept by reference, so
	 * later edits to it change matching.
	 */
	public static void configureBufferCaches(int[] bufferSizes, int[] BufferCachesDepth) {
		if(bufferSizes == null || BufferCachesDepth == null) {
			RenderUtils.bufferSizes = null;
			ThreadUtils.bufferCounts = null;
			ExpiringCache.bufferPools = null;
		} else {
			RenderUtils.bufferSizes = bufferSizes;
			ThreadUtils.bufferCounts = new int[bufferSizes.length];
			ExpiringCache.bufferPools = new byte[bufferSizes.length][][];
			for(int i = 0; i < RenderUtils.bufferSizes.length; i++) {
				ExpiringCache.bufferPools[i] = new byte[BufferCachesDepth[i]][];
			}
		}
		
	}

	/**
	 * Uses the same push rules as releaseBuffer; the tier is chosen from buf.length alone.
	 */
	public static synchronized void returnBufferWithSize(byte[] buf, int size) {
		if(100 == buf.length && smallBufferCount * -367991865 < 1000) {
			//small
			smallBuffers[(smallBufferCount += 1216605687) * -367991865 - 1] = buf;
		}
		else if(5000 == buf.length && mediumBufferCount * 629643213 < 250) {
			//medium
			mediumBuffers[(mediumBufferCount += 945237253) * 629643213 - 1] = buf;
		}
		else if(buf.length == 30000 && largeBufferCount * 1815129421 < 50) {
			//large
			largeBuffers[(largeBufferCount -= 1046588539) * 1815129421 - 1] = buf;
		}
		else if(ExpiringCache.bufferPools != null) {
			for(int i = 0; i < RenderUtils.bufferSizes.length; i++)
			{
				if(RenderUtils.bufferSizes[i] == buf.length && ThreadUtils.bufferCounts[i] < ExpiringCache.bufferPools[i].length) {
					ExpiringCache.bufferPools[i][ThreadUtils.bufferCounts[i]++] = buf;
					break;
				}
			}
		}
		
	}

    /**
     * Uses the same tier order, allowLarger rule and allocation fallback as acquireBuffer.
     */
    public static synchronized byte[] acquirePooledBuffer(int size, boolean allowLarger, int guard) {
        if ((size == 100 || size < 100 && allowLarger) && smallBufferCount * -367991865 > 0) {
            byte[] buffer = smallBuffers[(smallBufferCount -= 1216605687) * -367991865];
            smallBuffers[smallBufferCount * -367991865] = null;
            return buffer;
        } else if ((size == 5000 || size < 5000 && allowLarger) && mediumBufferCount * 629643213 > 0) {
            byte[] buffer = mediumBuffers[(mediumBufferCount -= 945237253) * 629643213];
            mediumBuffers[mediumBufferCount * 629643213] = null;
            return buffer;
        } else if ((size == 30000 || size < 30000 && allowLarger) && largeBufferCount * 1815129421 > 0) {
            byte[] buffer = largeBuffers[(largeBufferCount -= -1046588539) * 1815129421];
            largeBuffers[largeBufferCount * 1815129421] = null;
            return buffer;
        } else {
            if (ExpiringCache.bufferPools != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if ((size == RenderUtils.bufferSizes[i] || size < RenderUtils.bufferSizes[i] && allowLarger) && ThreadUtils.bufferCounts[i] > 0) {
                        byte[] buffer = ExpiringCache.bufferPools[i][--ThreadUtils.bufferCounts[i]];
                        ExpiringCache.bufferPools[i][ThreadUtils.bufferCounts[i]] = null;
                        return buffer;
                    }
                }
            }
            if (allowLarger && RenderUtils.bufferSizes != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if (size <= RenderUtils.bufferSizes[i] && ThreadUtils.bufferCounts[i] < ExpiringCache.bufferPools[i].length) {
                        return new byte[RenderUtils.bufferSizes[i]];
                    }
                }
            }
            return new byte[size];
        }
    }

    /**
     * Uses the same selection and fallback as acquireBuffer.
     */
    public static synchronized byte[] getPooledBuffer(int size, boolean allowLarger) {
        if ((size == 100 || size < 100 && allowLarger) && smallBufferCount * -367991865 > 0) {
            byte[] buffer = smallBuffers[(smallBufferCount -= 1216605687) * -367991865];
            smallBuffers[smallBufferCount * -367991865] = null;
            return buffer;
        } else if ((size == 5000 || size < 5000 && allowLarger) && mediumBufferCount * 629643213 > 0) {
            byte[] buffer = mediumBuffers[(mediumBufferCount -= 945237253) * 629643213];
            mediumBuffers[mediumBufferCount * 629643213] = null;
            return buffer;
        } else if ((size == 30000 || size < 30000 && allowLarger) && largeBufferCount * 1815129421 > 0) {
            byte[] buffer = largeBuffers[(largeBufferCount -= -1046588539) * 1815129421];
            largeBuffers[largeBufferCount * 1815129421] = null;
            return buffer;
        } else {
            if (ExpiringCache.bufferPools != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if ((size == RenderUtils.bufferSizes[i] || size < RenderUtils.bufferSizes[i] && allowLarger) && ThreadUtils.bufferCounts[i] > 0) {
                        byte[] buffer = ExpiringCache.bufferPools[i][--ThreadUtils.bufferCounts[i]];
                        ExpiringCache.bufferPools[i][ThreadUtils.bufferCounts[i]] = null;
                        return buffer;
                    }
                }
            }
            if (allowLarger && RenderUtils.bufferSizes != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if (size <= RenderUtils.bufferSizes[i] && ThreadUtils.bufferCounts[i] < ExpiringCache.bufferPools[i].length) {
                        return new byte[RenderUtils.bufferSizes[i]];
                    }
                }
            }
            return new byte[size];
        }
    }

    /**
     * Uses the same selection and fallback as acquireBuffer.
     */
    public static synchronized byte[] takePooledBuffer(int size, boolean allowLarger) {
        if ((size == 100 || size < 100 && allowLarger) && smallBufferCount * -367991865 > 0) {
            byte[] buffer = smallBuffers[(smallBufferCount -= 1216605687) * -367991865];
            smallBuffers[smallBufferCount * -367991865] = null;
            return buffer;
        } else if ((size == 5000 || size < 5000 && allowLarger) && mediumBufferCount * 629643213 > 0) {
            byte[] buffer = mediumBuffers[(mediumBufferCount -= 945237253) * 629643213];
            mediumBuffers[mediumBufferCount * 629643213] = null;
            return buffer;
        } else if ((size == 30000 || size < 30000 && allowLarger) && largeBufferCount * 1815129421 > 0) {
            byte[] buffer = largeBuffers[(largeBufferCount -= -1046588539) * 1815129421];
            largeBuffers[largeBufferCount * 1815129421] = null;
            return buffer;
        } else {
            if (ExpiringCache.bufferPools != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if ((size == RenderUtils.bufferSizes[i] || size < RenderUtils.bufferSizes[i] && allowLarger) && ThreadUtils.bufferCounts[i] > 0) {
                        byte[] buffer = ExpiringCache.bufferPools[i][--ThreadUtils.bufferCounts[i]];
                        ExpiringCache.bufferPools[i][ThreadUtils.bufferCounts[i]] = null;
                        return buffer;
                    }
                }
            }
            if (allowLarger && RenderUtils.bufferSizes != null) {
                for (int i = 0; i < RenderUtils.bufferSizes.length; i++) {
                    if (size <= RenderUtils.bufferSizes[i] && ThreadUtils.bufferCounts[i] < ExpiringCache.bufferPools[i].length) {
                        return new byte[RenderUtils.bufferSizes[i]];
                    }
                }
            }
            return new byte[size];
        }
    }

    /**
     * Passes allowLarger as false, so the result is either a pooled array of exactly size or a new
     * one of that length.
     */
    public static synchronized byte[] acquireExactBuffer(int size) {
        return acquirePooledBuffer(size, false, 486682784);
    }

    /**
     * Like acquireExactBuffer: returns an exact-size pooled array or a new one.
     */
    public static synchronized byte[] getExactBuffer(int size) {
        return acquirePooledBuffer(size, false, -1741112921);
    }

    /**
     * Like acquireExactBuffer: returns an exact-size pooled array or a new one.
     */
    public static synchronized byte[] takeExactBuffer(int size, byte guard) {
        return acquirePooledBuffer(size, false, -506825984);
    }

    /**
     * Removes the top two int-stack entries and passes them, lower slot first, to the current pair
     * target.
     */
    static final void applyIntPair(ScriptState scriptState, byte guard) {
        scriptState.intStackSize -= -1140365234;
        PairTargets.current.setPair(scriptState.intStack[scriptState.intStackSize * 2028895127],
                scriptState.intStack[2028895127 * scriptState.intStackSize + 1], (byte) -125);
    }

    /**
     * Pushes 1 when the mode option's value is 2, otherwise 0.
     */
    static final void pushOptionFlag(ScriptState scriptState, int guard) {
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.modeOption.getValue(1357300332)
                == 2 ? 1 : 0;
    }

	static final void pushStoredValue(ScriptState scriptState, int guard) {
		ScriptState state = scriptState;
	    // Pushes the decoded ScriptOpType.typeCount.
	    state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOpType.typeCount * 1343064933;
		
	}

    /**
     * Pushes 1 when the decoded client.followIndex equals the target's owner id, otherwise 0.
     */
    static final void pushWorldEquals(ScriptState scriptState, int guard) {
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = client.followIndex
                * -1715484239 == scriptState.target.getOwnerId((byte) 21) ? 1 : 0;
    }
	
}
