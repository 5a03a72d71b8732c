import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One server the client can connect to: its id, host name and two ports. A failed attempt moves
 * to the other port, so the next connect tries it.
 */
public class BlockValidator {

	public int id;
	public String name;
	public int primaryKey = -1462355904;
	public int secondaryKey = -1734919344;
	int attempt;

	public BlockValidator() {
	}

	int getPort() {
		return (attempt & 1) == 0 ? primaryKey * -1865872495 : secondaryKey * -1510177151;
	}

	public Socket getAddress(byte dummy) throws IOException {
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(name, getPort()), 15000);
		return socket;
	}

	public void advance(int dummy) {
		attempt++;
	}

	public boolean matches(BlockValidator other, int dummy) {
		if (other == null) {
			return false;
		}
		return other.id * -673119315 == id * -673119315 && (name == null ? other.name == null : name.equals(other.name));
	}

	/**
	 * The controller mode with the given id, in declaration order (FOLLOW, IDLE, HOLD); null for any
	 * other id.
	 */
	static ActorState getActorState(int id, int dummy) {
		ActorState[] states = { ActorState.FOLLOW, ActorState.IDLE, ActorState.HOLD };
		return id >= 0 && id < states.length ? states[id] : null;
	}

	/**
	 * Queues the component's primary listener with the component as its source, when it has one.
	 */
	static void runCallback(LinkedNodeList events, Widget widget, byte unused) {
		if (widget.primaryListener != null) {
			ScriptEvent event = new ScriptEvent();
			event.source = widget;
			event.arguments = widget.primaryListener;
			events.addLast(event, -1718188774);
		}
	}
}
