/**
 * Holds one static Archive, settingsArchive, which is null until assigned, and no instance state.
 */
public class SettingsNode {

	static Archive settingsArchive;
}
