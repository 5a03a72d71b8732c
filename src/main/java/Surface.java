public interface Surface {

	int getWidth();

	int getSurfaceId();
}
