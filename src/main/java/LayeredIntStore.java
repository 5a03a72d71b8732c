import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The values written to a domain's variables, by slot, over their defaults: a slot nothing was
 * written to reads as the default of its value type, which the owner gives.
 */
public class LayeredIntStore {

	StoreOwner owner;

	Map values = new HashMap();

	LayeredIntStore(StoreOwner owner) {
		this.owner = owner;
	}

	Object getValue(int slot) {
		synchronized (this.values) {
			Object value = this.values.get(Integer.valueOf(slot));
			if (value != null || this.values.containsKey(Integer.valueOf(slot))) {
				return value;
			}
		}
		ActionContext context = this.owner.getContext(slot);
		return context != null && context.valueType != null ? context.valueType.getDefaultValue((byte) 0) : null;
	}

	void putValue(int slot, Object value) {
		synchronized (this.values) {
			this.values.put(Integer.valueOf(slot), value);
		}
	}

	public int getIntKeyed(int slot, byte unused) {
		Object value = this.getValue(slot);
		return value != null ? ((Integer) value).intValue() : 0;
	}

	public void putIntWithFlag(int slot, int value, int unused) {
		this.putValue(slot, Integer.valueOf(value));
	}

	public long getLongKeyed(int slot, byte unused) {
		Object value = this.getValue(slot);
		return value != null ? ((Long) value).longValue() : 0L;
	}

	public void putLong(int slot, long value) {
		this.putValue(slot, Long.valueOf(value));
	}

	public Object getObjectKeyed(int slot, int unused) {
		return this.getValue(slot);
	}

	public void putObjectWithFlag(int slot, Object value, short unused) {
		this.putValue(slot, value);
	}

	public Object get(int slot, int unused) {
		return this.getValue(slot);
	}

	public void put(int slot, Object value, short unused) {
		this.putValue(slot, value);
	}

	/**
	 * Drops the written value, so the slot reads as its default again.
	 */
	public void reset(int slot, int unused) {
		synchronized (this.values) {
			this.values.remove(Integer.valueOf(slot));
		}
	}

	/**
	 * The written values as CacheEntry (slot, value), over a copy taken now.
	 */
	public Iterator iterator() {
		ArrayList entries = new ArrayList();
		synchronized (this.values) {
			for (Iterator iterator = this.values.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				entries.add(new CacheEntry(((Integer) entry.getKey()).intValue(), entry.getValue()));
			}
		}
		return entries.iterator();
	}
}
