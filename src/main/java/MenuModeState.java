/**
 * Whether the pointer's menu is in its other mode, in which the hovered entry is the one held in
 * BrowserLauncher.portNode1884 rather than the top menu entry.
 */
public class MenuModeState {
	boolean active;
}
