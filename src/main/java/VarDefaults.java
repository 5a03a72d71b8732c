/**
 * The default value of each var id, for ids a VarOverlay holds no value for.
 */
public interface VarDefaults {

	Object getDefaultValue(int id, byte unused);
}
