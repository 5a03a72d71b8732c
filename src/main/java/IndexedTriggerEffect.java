/**
 * Holds an index into CacheEntry2.effects. On apply or applyAt it calls trigger on that entry,
 * which runs the entry's apply, and the tick is ignored. sendSelection passes the widget array's
 * widgets to LocActions.select.
 */
public class IndexedTriggerEffect extends ClientEffect {

	int effectIndex;

	IndexedTriggerEffect(PacketBuffer buffer) {
		super(buffer);
		effectIndex = buffer.readUnsignedShort((byte) -96) * -1959568829;
	}

	@Override
	public void applyAt(int tick) {
		CacheEntry2.effects[-2140388757 * effectIndex].trigger(1547577845);
	}

	@Override
	public void apply() {
		CacheEntry2.effects[-2140388757 * effectIndex].trigger(-534338525);
	}

	public static void sendSelection(WidgetArray widgetArray, Widget widget, boolean bool, int unused) {
		LocActions.select(widgetArray.widgets, widget, bool, 2122272599);
	}
}
