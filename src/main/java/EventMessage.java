/**
 * A message handed to the game session: its kind and the packet bytes that came with it (null when
 * the kind alone says everything).
 */
public class EventMessage extends LinkedNode2 {
	final EventType type;
	final PacketBuffer payload;

	EventMessage(EventType type, PacketBuffer payload) {
		this.type = type;
		this.payload = payload;
	}
}
