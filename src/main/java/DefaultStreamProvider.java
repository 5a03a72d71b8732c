public class DefaultStreamProvider extends StreamProvider {

	public static PacketBuffer sharedBuffer;
}
