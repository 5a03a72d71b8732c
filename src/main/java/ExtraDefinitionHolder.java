/**
 * Keeps the ExtraDefinitions loader in a public static field for sharing.
 */
public class ExtraDefinitionHolder {

	public static ExtraDefinitions extraDefinitions;
}
