public class IdAllocators {

	static Object idAllocator;
}
