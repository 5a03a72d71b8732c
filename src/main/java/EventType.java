/**
 * The kind of a message posted to the game session, and the texture source the background
 * layers draw from.
 */
public class EventType {
	public static EventType primaryEvent = new EventType(0);
	public static EventType secondaryEvent = new EventType(1);
	static TextureSource textureSource;
	final int id;

	EventType(int id) {
		this.id = id;
	}
}
