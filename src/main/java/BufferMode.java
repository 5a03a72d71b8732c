/**
 * Keeps nine shared instances, each holding a scaled index and a boolean flag, plus two script
 * handlers that each read four ints from a ScriptState int stack. The timed-move handler builds a
 * vector from the first three ints, turns -1 components into positive infinity, sets the vector as
 * the camera's target velocity and passes the fourth value divided by 1000 as the speed. The other
 * handler passes two coordinates, an id and a colour to the audio manager's playVoice with a fixed
 * scale of 256.
 */
public class BufferMode {
  static BufferMode MODE_6;
  public static BufferMode	MODE_1;
  static BufferMode	MODE_2;
  static BufferMode	MODE_0 = new BufferMode(0, false);
  static BufferMode	MODE_4;
  static BufferMode	MODE_5;
  int modeIndex;
  static BufferMode   MODE_7;
  public boolean flagged;
  static BufferMode	MODE_8;
  static BufferMode	MODE_3;
  static ScriptObjectResolver scriptResolver;

  static {
    MODE_1 = new BufferMode(1, false);
    MODE_2 = new BufferMode(2, false);
    MODE_3 = new BufferMode(3, false);
    MODE_4 = new BufferMode(4, false);
    // Modes 5 to 8 are flagged; modes 0 to 4 are not.
    MODE_5 = new BufferMode(5, true);
    MODE_6 = new BufferMode(6, true);
    MODE_7 = new BufferMode(7, true);
    MODE_8 = new BufferMode(8, true);
  }
  
  BufferMode(int index, boolean flag) {
    this.modeIndex = -794535223 * index;
    this.flagged = flag;
  }
  
	static final void runTimedMoveCommand(ScriptState scriptState, byte i)
			throws ScriptExecutionException {
		// The size drops first, so the four reads below come from consecutive slots at the new
		// top.
		scriptState.intStackSize -= 2014236828;
		int x = scriptState.intStack[scriptState.intStackSize * 2028895127];
		int y = scriptState.intStack[1 + scriptState.intStackSize * 2028895127];
		int z = scriptState.intStack[2028895127 * scriptState.intStackSize + 2];
		int duration = scriptState.intStack[2028895127
				* scriptState.intStackSize + 3];
		Vector3 vector = Vector3.of(x, y, z);
		// -1 marks an unbounded component
		if (vector.x == -1.0F)
			vector.x = (1.0F / 0.0F);
		if (vector.y == -1.0F)
			vector.y = (1.0F / 0.0F);
		if (-1.0F == vector.z)
			vector.z = (1.0F / 0.0F);
		CameraState.camera.setTargetVelocity(vector, -720092315);
		// A fourth value of 1500 gives a speed of 1.5F.
		CameraState.camera.setSpeed(duration / 1000.0F, (byte) 4);
		vector.release();
	}
  
	static final void runDrawTextureCommand(ScriptState scriptState, byte b)
		{
		scriptState.intStackSize -= 2014236828;
		int x = scriptState.intStack[scriptState.intStackSize * 2028895127];
		int y = (scriptState.intStack[2028895127 * scriptState.intStackSize
				+ 1]);
		int color = (scriptState.intStack[(scriptState.intStackSize * 2028895127)
				+ 2]);
		int textureId = (scriptState.intStack[2028895127 * scriptState.intStackSize
				+ 3]);
		int scale = 256;
		Audio.audioManager.playVoice(ModeEnum.ninthMode, x, y, textureId,
				BlendMode.INTERFACE_SOUNDS.getCodeWithFlag(1832787464), ColorTable.DIRECT, 0.0F, 0.0F,
				null, 0, scale, color, -2144522893);
	}
}
