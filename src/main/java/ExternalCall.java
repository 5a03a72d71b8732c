public class ExternalCall {

	static Object instance;
}
