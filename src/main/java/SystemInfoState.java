public class SystemInfoState {
	public static SystemInfo systemInfo;
}
