public interface KindProvider {

	ScriptFlagType getKindA();

	ScriptFlagType getKindB(byte b);

	ScriptFlagType getKindC();

	ScriptFlagType getKindD();
}
