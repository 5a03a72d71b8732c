public class ConfigRegistry {

	/** The player's variable types; set where the list is made. */
	public static KeyedRecordSet registry;
}
