public class OriginZHolder {

	static int originZ;
}
