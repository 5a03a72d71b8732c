/**
 * Holds a single static Object reference, details, null until assigned.
 */
public class ClientDetailsHolder {

	static Object details;
}
