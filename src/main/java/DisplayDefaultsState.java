public class DisplayDefaultsState {
	public static DisplayDefaults displayDefaults;
}
