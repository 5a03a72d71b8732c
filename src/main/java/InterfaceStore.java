/**
 * Holds the static Archive field interfacesArchive, which is null until assigned.
 */
public class InterfaceStore {
	public static Archive interfacesArchive;
}
