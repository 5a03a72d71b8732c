/*
 * Holds an integer state for a settings object and leaves its status checks, setters and defaults
 * to subclasses. Both constructors store the state multiplied by -1451143947, using either the
 * given value or one from computeDefaultState. The four check methods each call setState(id, 0)
 * whenever getStatusCode for that id is anything other than STATE_THREE; they differ only in the
 * byte they pass.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class StateController {

	
	protected ClientSettings platform;

	protected static final int STATE_ONE = 1;
	protected static final int STATE_TWO = 2;
	public static final int  STATE_THREE = 3;
	// Stored encoded; reads multiply it by -477888675.
	protected int state;
	
	
	
	/**
	 * 
	 * Creates a new StateController owned by the given settings manager.
	 * 
	 * @param state
	 *            The default current state of the controller.
	 * @param platform
	 *            The settings manager that owns the controller.
	 */
	StateController(int state, ClientSettings platform) {
		this.state = (-1451143947 * state);
		this.platform = platform;
	}

	StateController(ClientSettings platform) {
		this.platform = platform;
		// Because computeDefaultState runs inside this constructor, a subclass override runs
		// before that subclass's own field initialisers.
		state = (-1451143947 * computeDefaultState(94899053));
	}
	
	abstract int getAltStatus(int dummy);
	
	abstract int computeDefaultState(int dummy);
	
	abstract int getStatusCode(int id, byte host);
	
	abstract void setState(int value, byte host);
	
	abstract int getMode();
	
	abstract void setLevel(int value);
	
	abstract void setOffset(int value);
	
	abstract void setIndex(int value);
	
	abstract void setModeValue(int value);
	
	abstract void setCurrent(int value);
	
	abstract int getMaxState();

	public int getValue(int dummy) {
		return -477888675 * state;
	}
	
	void checkStateAndReset(int id) {
	    if (getStatusCode(id, (byte)-4) != STATE_THREE)
		setState(id, (byte)0);
	}
	
	void resetStateIfChanged(int id) {
	    if (getStatusCode(id, (byte)97) != STATE_THREE)
		setState(id, (byte)0);	
	}
	
	void refreshState(int id, int dummy) {
	    if (getStatusCode(id, (byte)-37) != STATE_THREE)
		setState(id, (byte)0);
	}
	
	
	void verifyState(int id) {
	    if (getStatusCode(id, (byte)-76) != STATE_THREE)
		setState(id, (byte)0);
	}
	
	public static int sharedCount = 0;
	public static byte[] toByteArray(Object obj, boolean copy, byte dummy) {
		if (null == obj)
			return null;
		// A byte array is returned as is unless copy is set, while a buffer is always read into a
		// new array.
		if (obj instanceof byte[]) {
			byte[] bytes = (byte[]) obj;
			if (copy)
				return Arrays.copyOf(bytes, bytes.length);
			return bytes;
		}
		if (obj instanceof ByteBuffer) {
			ByteBuffer buf = (ByteBuffer) obj;
			// Reads capacity bytes from position 0 and moves the buffer's position; get throws
			// BufferUnderflowException if the limit is below the capacity.
			byte[] data = new byte[buf.capacity()];
			buf.position(0);
			buf.get(data);
			return data;
		}
		throw new IllegalArgumentException();
	}
}
