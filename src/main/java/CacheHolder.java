import java.util.Iterator;

/**
 * Walks a LinkedNodeList from the node after its sentinel until the sentinel comes round again.
 */
public class CacheHolder implements Iterator {

	static ScriptInterfaceOps[] entries;

	// The item definition loader, cleared when a script changes the shared recolour table.
	static ObjectDefinitionLoader cacheSlot;

	static CacheUsage holder = new CacheUsage();

	static ConfigRecordTable<ConfigValue> configTable = new ConfigRecordTable<>(ShiftLevel.configValueLevel, ConfigValue::new);

	static ConfigRecordTable<ActiveSetting> cache = new ConfigRecordTable<>(ShiftLevel.activeSettingLevel, ActiveSetting::new);

	/**
	 * Tells the server the pause widget (id) at slot was continued.
	 */
	static void sendPacketWithArgs(int slot, int widgetId, int unused) {
		// Written from the menu's action 30: the widget id and slot the click names, no other state.
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.RESUME_WIDGET, client.packetQueue.cipher, 2042697197);
		packet.buffer.writeInt(widgetId, (byte) 0);
		packet.buffer.writeShort(slot, 0);
		client.packetQueue.queueOutgoingB(packet, 1915120390);
	}

	LinkedNodeList list;

	LinkedNode2 nextNode;

	LinkedNode2 lastReturned = null;

	public CacheHolder(LinkedNodeList list) {
		this.list = list;
		this.nextNode = list.sentinel.next;
	}

	/**
	 * Restarts from the first node and returns it; null when the list is empty.
	 */
	public LinkedNode2 takeNextNode(int dummy) {
		this.nextNode = this.list.sentinel.next;
		this.lastReturned = null;
		return (LinkedNode2) this.next();
	}

	/**
	 * Points the walk at another list, from its start.
	 */
	public void reset(LinkedNodeList list, int dummy) {
		this.list = list;
		this.nextNode = list.sentinel.next;
		this.lastReturned = null;
	}

	public LinkedNode2 first(int dummy) {
		return this.takeNextNode(dummy);
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != this.list.sentinel;
	}

	/**
	 * At the sentinel this returns null instead of throwing, so a walk can stop on null.
	 */
	@Override
	public Object next() {
		LinkedNode2 current = this.nextNode;
		if (current == this.list.sentinel) {
			current = null;
		} else {
			this.nextNode = current.next;
		}
		this.lastReturned = current;
		return current;
	}

	/**
	 * Unlinks the node returned last; the walk goes on from the node after it.
	 */
	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}
		this.lastReturned.unlink((byte) 0);
		this.lastReturned = null;
	}
}
