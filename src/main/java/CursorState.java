public class CursorState {
	public static CursorDefinitions cursors;
}
