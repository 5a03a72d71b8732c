/**
 * The loader over the two text archives, built beside ArchiveLoader at the same stage: the index
 * archive and the data archive, read in the client's language.
 */
public class ParticleDefinitions {

	Language language;
	Archive indexArchive;
	Archive dataArchive;

	ParticleDefinitions(Language language, Archive indexArchive, Archive dataArchive) {
		this.language = language;
		this.indexArchive = indexArchive;
		this.dataArchive = dataArchive;
	}
}
