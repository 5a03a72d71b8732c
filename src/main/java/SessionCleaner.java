public class SessionCleaner {

	SessionCleaner() throws Throwable {
		throw new Error();
	}

	static void reset(byte unused) {
		// Taken as closing the open menu and dropping the pending click before the toolkit is replaced.
		ParameterTable.clearCachedState(unused);
		InputState.clearPending(unused);
	}
}
