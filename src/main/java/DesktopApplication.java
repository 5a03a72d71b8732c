public class DesktopApplication {

	static ComponentType typeFirst;
	static ComponentType typeSecond;
}
