/**
 * Holds a single static Object reference, loader, null until assigned.
 */
public class ClientDetails {

	static Object loader;
}
