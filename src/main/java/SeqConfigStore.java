/**
 * Holds one static Archive reference, seqConfigArchive, which is null until assigned.
 */
public class SeqConfigStore {

	public static Archive seqConfigArchive;
}
