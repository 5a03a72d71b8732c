/*
 * Holds one Applet in a public static field readable across the client.
 */
import java.applet.Applet;

public class AppletReference {

	public static Applet applet;
}
