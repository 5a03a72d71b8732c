public class ServiceHolder {

	static Object service;
}
