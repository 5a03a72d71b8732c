/**
 * The layout a skill value is read under; in the restricted one a value is capped at the xp of
 * the next level, when that level is shown.
 */
public class LayoutMode {
	static final LayoutMode RESTRICTED = new LayoutMode();
}
