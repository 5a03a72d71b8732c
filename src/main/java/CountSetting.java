public class CountSetting {

	static int initialCount;
}
