/**
 * Holds the archive that ScriptRunner.getTriggerScript searches for groups named after triggers.
 */
public class ScriptStore {
	public static Archive scriptsArchive;
}
