/**
 * The feature set a game build is made with; the build table names one per build.
 */
public class BuildFlags {

	static BuildFlags defaultFlags = new BuildFlags();
	static BuildFlags stellarFlags = new BuildFlags();
	static BuildFlags game4Flags = new BuildFlags();
	static BuildFlags game5Flags = new BuildFlags();

	// Encoded like the other counters (read as kind * 1609241611); no build table entry sets it, so every build reads 0.
	int kind;
}
