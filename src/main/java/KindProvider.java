/**
 * Declares four getters returning ScriptFlagType, one of them taking a byte.
 */
public interface KindProvider {

	ScriptFlagType getKind();

	ScriptFlagType getLayer(byte b);

	ScriptFlagType getKind2();

	ScriptFlagType getLayer();
}
