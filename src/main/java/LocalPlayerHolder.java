public class LocalPlayerHolder {
	public static Player localPlayer;
}
