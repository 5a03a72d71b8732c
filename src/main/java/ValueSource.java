/**
 * The two layouts a slot's skill value is read under (ValueRange).
 */
public class ValueSource {
	// The primary layout is the restricted one, whose values are capped at the next level's xp.
	static final LayoutMode PRIMARY = LayoutMode.RESTRICTED;
	static final LayoutMode SECONDARY = new LayoutMode();
}
