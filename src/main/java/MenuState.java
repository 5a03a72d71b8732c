/**
 * Holds one static flag, spellSelected, shared by every class that reads or sets it.
 */
public class MenuState {
	public static boolean spellSelected;
}
