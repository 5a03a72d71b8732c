public class ClientSession {
	// the members of the chat channel the player is in, null while in none; a channel message is only sent inside one
	static ChatOption[] sessionSlots;
}
