import java.awt.Frame;

public class WindowHolder {
	static Frame frame;
}
