/**
 * Static slot for one shared WindowState, null until assigned.
 */
public class WindowStateHolder {
	public static WindowState windowState;
}
