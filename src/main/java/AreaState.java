public class AreaState {
	public static int sharedCounter = -450216599;
}
