/**
 * The server tick count the login reply carries.
 */
public class GameClock {
	// Stored encoded; reads multiply it by 1228948337.
	static int tick;
}
