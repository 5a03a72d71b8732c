/**
 * A text entry made by LowValueSetting.createTextEntry; also holds the shared definition loader
 * the loading stages create.
 */
public abstract class SocketConnector {

	public static DefinitionLoader definitionLoader;
	static LoginPhase loginPhase;
}
