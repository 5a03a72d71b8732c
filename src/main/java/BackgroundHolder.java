public class BackgroundHolder {

	static int sprite;
}
