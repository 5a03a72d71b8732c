/**
 * Where a voice sits: DIRECT plays unpositioned, the others are placed in the scene and get the
 * matching steering from the audio host.
 */
public class ColorTable {

	static ColorTable DIRECT = new ColorTable();
	static ColorTable SPOT = new ColorTable();
	static ColorTable POSITIONED = new ColorTable();
	static ColorTable LINEAR = new ColorTable();
	static ColorTable RADIAL = new ColorTable();
	/**
	 * Unpositioned, as script sounds play.
	 */
	static ColorTable DEFAULT = DIRECT;
	/**
	 * Placed in the scene with the positioned steering, as area emitters play.
	 */
	static ColorTable defaultColorTable = POSITIONED;

	/**
	 * The var access a script reads the bound source data through: the data is the game context
	 * that owns the var table (GameContextVarAccess is the only access keyed on such an owner).
	 */
	static VarAccess create(Object source, int dummy) {
		return new GameContextVarAccess((GameContext) source);
	}
}
