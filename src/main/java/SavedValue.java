public class SavedValue {
	static int value;
}
