/**
 * Declares the queries a loc answers: ids, height, orientation, level, category, type, and
 * selectable, visible and animated flags, several in paired forms.
 */
public interface LocEntity {
	int getLocId(int dummy);

	int getDefinitionId();

	int getHeight(byte dummy);

	int getHeight();

	int getOrientation(int dummy);

	int getLevel();

	int getLevel2();

	int getCategory(int dummy);

	int getType();

	int getType2();

	boolean isSelectable(byte dummy);

	boolean isVisible();

	boolean isVisible2();

	boolean isAnimated3(byte dummy);

	boolean isAnimated();

	boolean isAnimated2();
}
