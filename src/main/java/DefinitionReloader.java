/**
 * The developer command that makes the definitions be read again.
 */
public class DefinitionReloader {

	// Taken as dropping every cached definition, so each is read from the cache again when next used.
	void reload(int dummy) {
		TemporaryLocManager.resetAllCaches(dummy);
	}
}
