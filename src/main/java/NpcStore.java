public class NpcStore {
	public static Archive npcsArchive;
}
