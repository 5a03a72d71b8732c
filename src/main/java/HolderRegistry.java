public class HolderRegistry {
	static HolderRegistry holder = new HolderRegistry();

	// No code sets a pathfinder, so the op that feeds it only pops its two ints.
	PairTargets pathfinder;
}
