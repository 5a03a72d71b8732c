/*
 * Keeps sparse per-id overrides on top of a VarDefaults source: each read looks in the overrides
 * map first and falls back to defaults.getDefaultValue when the id has no entry. Writes create the
 * HashMap on first use, then either add a new CacheEntry keyed by the id or replace the value
 * inside the existing one. Removals and clears touch only the overrides, so a removed id reads its
 * default again. Many methods are aliases with identical bodies in int, long and Object forms, and
 * the iterators yield the stored CacheEntry objects.
 */
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VarOverlay implements VarContainer {
    /**
     * Source of fallback values; this class only reads from it.
     */
    VarDefaults defaults;
    /**
     * Null until the first write, then maps a boxed Integer id to its CacheEntry; every null check
     * below treats the absent map as empty.
     */
    Map overrides;

    @Override
    public void remove(int i, int dummy) {
        // Only the override goes, so the next read of this id returns the default; a missing id or
        // a null map makes this a no-op.
        if (overrides != null)
            overrides.remove(i);
    }

    @Override
    public int getInt(int i, byte dummy) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            // The cast expects an Integer override; a Long or other object stored under this id by
            // a long or object setter throws ClassCastException here.
            if (entry != null)
                return ((Integer) entry.value).intValue();
        }
        // Unboxing throws NullPointerException if getDefaultValue returns null for this id, and
        // ClassCastException if it returns something other than an Integer.
        return ((Integer) defaults.getDefaultValue(i, (byte) -65))
            .intValue();
    }

    @Override
    public void setInt(int i, int value, int dummy) {
        if (overrides == null) {
            // The first write allocates the map; until then every read falls straight through to
            // defaults.
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            // An existing entry is updated in place and stays the same CacheEntry object, so one
            // already reached through an iterator sees the new value; otherwise a fresh entry is
            // added.
            if (entry == null)
                overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
            else
                entry.value = value;
        }
    }

    @Override
    public long getLong(int i, byte dummy) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return ((Long) entry.value).longValue();
        }
        // Same lookup as getInt but for Long values; an Integer override or default for this id
        // fails the cast.
        return ((Long) defaults.getDefaultValue(i, (byte) -26))
            .longValue();
    }

    @Override
    public void clear() {
        // Empties the map but keeps it allocated, so later writes skip the creation branch; reset,
        // clearAll and clearEntries do the same.
        if (overrides != null)
            overrides.clear();
    }

    @Override
    public Object getObject(int i, int dummy) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            // Returned as stored, so the caller gets whatever type the setter boxed: Integer, Long
            // or any other object.
            if (entry != null)
                return entry.value;
        }
        return defaults.getDefaultValue(i, (byte) 54);
    }

    @Override
    public void setObject(int i, Object object, short dummy) {
        if (overrides == null) {
            overrides = new HashMap();
            // The object is stored with no type check; a later getInt or getLong on this id casts
            // whatever was stored here.
            overrides.put(i, new CacheEntry(i, object));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, object));
            else
                entry.value = object;
        }
    }

    @Override
    public void reset(int dummy) {
        if (overrides != null)
            overrides.clear();
    }

    @Override
    public void setLong(int i, long l) {
        if (overrides == null) {
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, Long.valueOf(l)));
        } else {
            // Both paths store a Long, boxed explicitly with Long.valueOf.
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, Long.valueOf(l)));
            else
                entry.value = Long.valueOf(l);
        }
    }

    @Override
    public Iterator iterator() {
        // Never returns null; an overlay that has never been written to yields an empty iterator.
        if (overrides == null)
            return Collections.emptyList().iterator();
        // Walks the CacheEntry values, not the ids; entryIterator and valueIterator below return
        // the same view.
        return overrides.values().iterator();
    }

    public Iterator entryIterator() {
        if (overrides == null)
            return Collections.emptyList().iterator();
        return overrides.values().iterator();
    }

    public Iterator valueIterator() {
        if (overrides == null)
            return Collections.emptyList().iterator();
        return overrides.values().iterator();
    }

    @Override
    public int getIntValue(int i) {
        // Same override-then-default lookup as getInt; only the byte passed to getDefaultValue
        // differs.
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return ((Integer) entry.value).intValue();
        }
        return ((Integer) defaults.getDefaultValue(i, (byte) 54))
            .intValue();
    }

    @Override
    public int readInt(int i) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return ((Integer) entry.value).intValue();
        }
        return ((Integer) defaults.getDefaultValue(i, (byte) -107))
            .intValue();
    }

    @Override
    public void removeEntryAt(int i) {
        if (overrides != null)
            overrides.remove(i);
    }

    @Override
    public void putInt(int i, int value) {
        // Behaves as setInt: the map is created on first use, then the entry is added or updated
        // in place.
        if (overrides == null) {
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
            else
                entry.value = value;
        }
    }

    @Override
    public void removeEntry(int i) {
        if (overrides != null)
            overrides.remove(i);
    }

    @Override
    public void putObject(int i, Object object) {
        if (overrides == null) {
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, object));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, object));
            else
                entry.value = object;
        }
    }

    @Override
    public void storeInt(int i, int value) {
        if (overrides == null) {
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
            else
                entry.value = value;
        }
    }

    @Override
    public Object getObjectValue(int i) {
        // Same lookup as getObject, returning the override value as stored or else the default.
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return entry.value;
        }
        return defaults.getDefaultValue(i, (byte) -42);
    }

    @Override
    public void putLong(int i, long l) {
        // Same as setLong; both paths store a Long.
        if (overrides == null) {
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, Long.valueOf(l)));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, Long.valueOf(l)));
            else
                entry.value = Long.valueOf(l);
        }
    }

    @Override
    public Object lookupObject(int i) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return entry.value;
        }
        return defaults.getDefaultValue(i, (byte) -36);
    }

    @Override
    public Object fetchObject(int i) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return entry.value;
        }
        return defaults.getDefaultValue(i, (byte) -76);
    }

    @Override
    public int fetchInt(int i) {
        // Same Integer lookup as getInt, with the same cast and unboxing failures.
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return ((Integer) entry.value).intValue();
        }
        return ((Integer) defaults.getDefaultValue(i, (byte) -43))
            .intValue();
    }

    @Override
    public void clearAll() {
        if (overrides != null)
            overrides.clear();
    }

    @Override
    public void clearEntries() {
        if (overrides != null)
            overrides.clear();
    }

    @Override
    public void writeInt(int i, int value) {
        // Same as setInt and storeInt.
        if (overrides == null) {
            overrides = new HashMap();
            overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
        } else {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry == null)
                overrides.put(i, new CacheEntry(i, Integer.valueOf(value)));
            else
                entry.value = value;
        }
    }

    @Override
    public void deleteEntry(int i) {
        if (overrides != null)
            overrides.remove(i);
    }

    /**
     * The overrides map starts null, so a new overlay reads every id from defaults until the first
     * write.
     */
    public VarOverlay(VarDefaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public long getLongValue(int i) {
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return ((Long) entry.value).longValue();
        }
        // Same Long lookup as getLong; an id never written whose default is not a Long throws
        // ClassCastException.
        return ((Long) defaults.getDefaultValue(i, (byte) -74))
            .longValue();
    }

    @Override
    public long readLong(int i) {
        // Identical to getLongValue apart from the byte passed to getDefaultValue.
        if (overrides != null) {
            CacheEntry entry = (CacheEntry) overrides.get(i);
            if (entry != null)
                return ((Long) entry.value).longValue();
        }
        return ((Long) defaults.getDefaultValue(i, (byte) -36))
            .longValue();
    }
}
