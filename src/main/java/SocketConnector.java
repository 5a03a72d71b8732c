/**
 * A text entry made by LowValueSetting.createTextEntry; also holds the shared definition loader
 * the loading stages create, and asks for the settings to be sent to the server again.
 */
public abstract class SocketConnector {

	public static DefinitionLoader definitionLoader;
	static LoginPhase loginPhase;

	/**
	 * Has the settings sent to the server again after a setting changed: the encoded preferences
	 * packet that the update pass sends while its sent flag is clear (ClientUpdateQueue,
	 * ObjectCategory) goes out once more on the next pass, with the current values. Before login
	 * it just goes out with the first pass.
	 */
	static void sendSettingsFlags(byte dummy) {
		client.sentInit = false;
		client.initSent = false;
	}
}
