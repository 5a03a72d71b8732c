/**
 * A group that a PlayerFlagType may belong to.
 */
public class FlagGroup {

	public static final FlagGroup primary = new FlagGroup();
	public static final FlagGroup secondary = new FlagGroup();
	public static final FlagGroup tertiary = new FlagGroup();

	FlagGroup() {
	}
}
