/**
 * The plain text entry: its text and its length, stored encoded.
 */
public class PlainSocketConnector extends SocketConnector {

	String text;
	int port;
}
