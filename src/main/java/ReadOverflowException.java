/**
 * Thrown by ByteReader when a length prefix is larger than the reader accepts.
 */
public class ReadOverflowException extends RuntimeException {
}
