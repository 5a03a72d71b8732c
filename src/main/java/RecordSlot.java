/**
 * One slot of a RecordContext: how a tracking accessor treats writes to it, and its value type.
 */
public class RecordSlot {
	Mode mode;
	ValueType slotType;

	public RecordSlot(Mode mode, ValueType slotType) {
		this.mode = mode;
		this.slotType = slotType;
	}
}
