public class TimeOffset {
	// Stored scaled by -5481127515552808451L: the server clock minus the local clock, less the
	// delay the login reply reports.
	static long offset;
}
