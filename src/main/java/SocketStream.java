/*
 * Sets the socket's read timeout, no-delay flag and buffer sizes once, then moves bytes through
 * its input and output streams. Each call checks the closed flag first: reads and writes throw,
 * the availability queries answer 0 or false, and flush does nothing. close sets the flag once and
 * closes the socket, dropping any error.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A connection's byte stream over a TCP socket. Reads block until the asked count has come;
 * a closed stream fails every later call with an IOException.
 */
public class SocketStream extends ScriptObjectResolver {

	Socket socket;
	InputStream input;
	OutputStream output;
	boolean closed;

	SocketStream(Socket socket, int receiveBufferSize) throws IOException {
		this.socket = socket;
		// A read that gets no data for 30000 ms throws SocketTimeoutException instead of blocking
		// forever.
		socket.setSoTimeout(30000);
		socket.setTcpNoDelay(true);
		socket.setReceiveBufferSize(receiveBufferSize);
		socket.setSendBufferSize(receiveBufferSize);
		input = socket.getInputStream();
		output = socket.getOutputStream();
	}

	public void readFully(byte[] data, int offset, int length, int dummy) throws IOException {
		if (closed) {
			throw new IOException();
		}
		while (length > 0) {
			int count = input.read(data, offset, length);
			// read returns -1 at end of stream; stopping here keeps the loop from spinning on a
			// dead connection.
			if (count <= 0) {
				throw new java.io.EOFException();
			}
			offset += count;
			length -= count;
		}
	}

	public int available(int dummy) throws IOException {
		if (closed) {
			return 0;
		}
		return input.available();
	}

	public boolean hasAvailable(int count, byte dummy) throws IOException {
		if (closed) {
			return false;
		}
		return input.available() >= count;
	}

	public void write(byte[] data, int offset, int length, int dummy) throws IOException {
		if (closed) {
			throw new IOException();
		}
		output.write(data, offset, length);
		output.flush();
	}

	public void flush(int dummy) {
		if (!closed) {
			try {
				output.flush();
			} catch (IOException ex) {
				/* empty */
			}
		}
	}

	public void close(int dummy) {
		if (closed) {
			return;
		}
		closed = true;
		try {
			socket.close();
		} catch (IOException ex) {
			/* empty */
		}
	}
}
