public class SharedNodeHolder {

	static Object sharedNode;
}
