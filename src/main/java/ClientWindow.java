import java.awt.Frame;

public class ClientWindow {
	static Frame frame;
}
