/**
 * Holds a single static client reference, instance, null until assigned.
 */
public class ClientHolder {

	static client instance;
}
