public class MetricsLoader {

	public static int cameraOffsetX;
}
