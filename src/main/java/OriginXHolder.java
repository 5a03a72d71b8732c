public class OriginXHolder {

	static int originX;
}
