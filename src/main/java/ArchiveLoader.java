/**
 * Holds the text tables' index and data archives with the resolver for parameters in the text.
 */
public class ArchiveLoader {

	public static PlayerFlagType environment;
	public static PlayerFlagType defaultFlagType;
	public static PlayerFlagType flagType;
	public static PlayerFlagType noneFlag;
	public static OsType osType;
	public static int sequenceCounter;

	Language language;
	Archive indexArchive;
	Archive dataArchive;
	ParamTextResolver resolver;

	ArchiveLoader(Language language, Archive indexArchive, Archive dataArchive, ParamTextResolver resolver) {
		this.language = language;
		this.indexArchive = indexArchive;
		this.dataArchive = dataArchive;
		this.resolver = resolver;
	}
}
