public class DefaultStreamProvider {

	public static PacketBuffer sharedBuffer;
}
