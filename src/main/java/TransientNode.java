public class TransientNode {
	// Stored scaled by 385709379; set from the login reply.
	static int instanceCount;
}
