/**
 * The kind of a message posted to the game session, and the texture source the background
 * layers draw from.
 */
public class EventType {
	public static EventType primaryEvent = new EventType(0);
	public static EventType secondaryEvent = new EventType(1);
	// Posted with no payload when the session logs out in mode state 1.
	static EventType defaultFlags = new EventType(2);
	static TextureSource textureSource;
	final int id;

	EventType(int id) {
		this.id = id;
	}
}
