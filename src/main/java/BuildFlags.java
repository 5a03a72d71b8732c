/**
 * The feature set a game build is made with; the build table names one per build.
 */
public class BuildFlags {

	static BuildFlags defaultFlags = new BuildFlags();
	static BuildFlags stellarFlags = new BuildFlags();
	static BuildFlags game4Flags = new BuildFlags();
	static BuildFlags game5Flags = new BuildFlags();
}
