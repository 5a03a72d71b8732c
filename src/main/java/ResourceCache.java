/*
 * Keeps decoded AnimationSequence objects in a NodeCache keyed by id, and loads missing ones from
 * an archive group chosen by ShiftLevel.current, which the constructor prepares. Every lookup
 * method follows one path. It checks the cache under the nodeCache lock; on a miss it fetches
 * bytes under the archive lock, builds a sequence owned by this cache, decodes it if bytes came
 * back, and stores it. The clear, expire and flush methods act on the same cache under the same
 * lock. Static helpers concatenate script strings, turn characters into a decoded string and
 * create a software renderer.
 */
import java.awt.Canvas;

public class ResourceCache {
    /**
     * Every read, store, clear and expiry synchronizes on this object, so any new code touching
     * the cache has to do the same.
     */
    NodeCache nodeCache = new NodeCache(64);
    public static AnimationSequence defaultSequence = new AnimationSequence();
    LocationDefinition locations;
    Archive archive;
    static int[] blockTable;

    public void clearCache() {
        synchronized (nodeCache) {
            nodeCache.clearAll(-69145564);
        }
    }

    public void clearCacheLimit(int dummy) {
        synchronized (nodeCache) {
            nodeCache.clearAll(-1219828435);
        }
    }

    public void removeEntryWithFlag(int id, int dummy) {
        synchronized (nodeCache) {
            // Hands one id to expireStale rather than clearing everything. The removeEntry,
            // evictEntry, discardEntry and invalidateEntry methods make the same call.
            nodeCache.expireStale(id, -1947388192);
        }
    }

    public void flushCache(byte dummy) {
        synchronized (nodeCache) {
            nodeCache.clearUnused((byte) 1);
        }
    }

    public AnimationSequence getSequence(int id, int unused) {
        // Both getSequence and getAnimationSequence delegate here, so they share its cache and
        // loading path.
        return getPackFlagged(id, unused);
    }

    public AnimationSequence getAnimationSequence(int id, int unused) {
        return getPackFlagged(id, unused);
    }

    /**
     * The two locks are taken one after the other, never together. Two threads missing the same id
     * can therefore each fetch and decode it, and the later store replaces the earlier instance.
     */
    public AnimationSequence getPackFlagged(int id, int dummy) {
        AnimationSequence seq;
        synchronized (nodeCache) {
            seq = (AnimationSequence) nodeCache.get(id);
        }

        if (seq != null) {
            return seq;
        } else {
            byte[] data;
            synchronized (archive) {
                // Reads the group given by ShiftLevel.current at call time, the same expression
                // the constructor uses when preparing the archive.
                data = archive.fetchFile(-1784645805 * ShiftLevel.current.value, id, 2115705132);
            }

            seq = new AnimationSequence();
            seq.owner = this;
            // A missing file still yields an undecoded sequence. It is cached too, so later
            // lookups of that id return it without fetching again.
            if (data != null) {
                seq.decode(new PacketBuffer(data), -1464344571);
            }

            synchronized (nodeCache) {
                nodeCache.store(seq, id);
            }

            return seq;
        }
    }

    /**
     * Same lookup as getPackFlagged; any change to loading or caching has to be repeated in each
     * of these copies.
     */
    public AnimationSequence getPack(int id) {
        AnimationSequence seq;
        synchronized (nodeCache) {
            seq = (AnimationSequence) nodeCache.get(id);
        }

        if (seq != null) {
            return seq;
        } else {
            byte[] data;
            synchronized (archive) {
                data = archive.fetchFile(-1784645805 * ShiftLevel.current.value, id, 1953076505);
            }

            seq = new AnimationSequence();
            seq.owner = this;
            if (data != null) {
                seq.decode(new PacketBuffer(data), -311358554);
            }

            synchronized (nodeCache) {
                nodeCache.store(seq, id);
            }

            return seq;
        }
    }

    public AnimationSequence getPackOrFetch(int id) {
        AnimationSequence seq;
        synchronized (nodeCache) {
            seq = (AnimationSequence) nodeCache.get(id);
        }

        if (seq != null) {
            return seq;
        } else {
            byte[] data;
            synchronized (archive) {
                data = archive.fetchFile(-1784645805 * ShiftLevel.current.value, id, 2083726049);
            }

            seq = new AnimationSequence();
            seq.owner = this;
            if (data != null) {
                seq.decode(new PacketBuffer(data), -1071647300);
            }

            synchronized (nodeCache) {
                nodeCache.store(seq, id);
            }
            return seq;
        }
    }

    public AnimationSequence getPackAlt(int id) {
        AnimationSequence seq;
        synchronized (nodeCache) {
            seq = (AnimationSequence) nodeCache.get(id);
        }

        if (seq != null) {
            return seq;
        } else {
            byte[] data;
            synchronized (archive) {
                data = archive.fetchFile(-1784645805 * ShiftLevel.current.value, id, 2132269464);
            }

            seq = new AnimationSequence();
            seq.owner = this;
            if (data != null) {
                seq.decode(new PacketBuffer(data), -1854925284);
            }

            synchronized (nodeCache) {
                nodeCache.store(seq, id);
            }
            return seq;
        }
    }

    public AnimationSequence getPackBackup(int id) {
        AnimationSequence seq;

        synchronized (nodeCache) {
            seq = (AnimationSequence) nodeCache.get(id);
        }

        if (seq != null) {
            return seq;
        } else {
            byte[] data;
            synchronized (archive) {
                data = archive.fetchFile(-1784645805 * ShiftLevel.current.value, id, 2005324227);
            }

            seq = new AnimationSequence();
            seq.owner = this;
            if (data != null) {
                seq.decode(new PacketBuffer(data), -1101123480);
            }

            synchronized (nodeCache) {
                nodeCache.store(seq, id);
            }
            return seq;
        }
    }

    public void removeEntry(int id) {
        synchronized (nodeCache) {
            nodeCache.expireStale(id, 1937820608);
        }
    }

    public void clearEntries() {
        synchronized (nodeCache) {
            nodeCache.clearAll(-15553270);
        }
    }

    /**
     * Prepares the archive group before any lookup can fetch from it. The archive must not be
     * null, since it is dereferenced at once.
     */
    public ResourceCache(GameBuild build, Language language, Archive cacheArchive, LocationDefinition locationDefinition) {
        archive = cacheArchive;
        archive.prepare(ShiftLevel.current.value * -1784645805, 1959677830);
        locations = locationDefinition;
    }

    public void evictEntry(int id) {
        synchronized (nodeCache) {
            nodeCache.expireStale(id, 1626641049);
        }
    }

    public void discardEntry(int id) {
        synchronized (nodeCache) {
            nodeCache.expireStale(id, -1627917987);
        }
    }

    public void invalidateEntry(int id) {
        synchronized (nodeCache) {
            nodeCache.expireStale(id, 406241934);
        }
    }

    static final void concatStrings(ScriptState state, int dummy) {
        // Lowers the size so the two topmost strings sit at the new size and the slot above it. A
        // stack holding "a" then "b" ends with "ab", and a null entry is joined as "null".
        state.objectStackSize -= -688286802;
        String first = (String) state.objectStack[state.objectStackSize * -443336217];
        String second = (String) state.objectStack[-443336217 * state.objectStackSize + 1];
        state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = first + second;
    }

    public static String decodeText(CharSequence chars, int dummy) {
        // A null decode result becomes the empty string, so callers never receive null.
        String text = StringDecoder.decode(ComponentSet.encodeCp1252(chars, (byte) -24));
        if (text == null) {
            text = "";
        }

        return text;
    }

    public static Canvas2 createRenderer(Canvas canvas, ClientLoop loop, TextureSource callback, int width, int height, int dummy) {
        // Each call builds a new SoftwareRenderer for the given canvas, loop, texture source and
        // size.
        return new SoftwareRenderer(canvas, loop, callback, width, height);
    }

    static void doNothing(int value, int dummy) {
    }
}
