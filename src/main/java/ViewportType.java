public class ViewportType {
	public static final ViewportType DEFAULT = new ViewportType();
}
