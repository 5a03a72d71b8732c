/**
 * The sound channels; each is a mixer node under one of the buses.
 */
public class BlendMode {

	static BlendMode MUSIC = new BlendMode(0);
	static BlendMode SPEECH = new BlendMode(1);
	static BlendMode GENERAL_SOUNDS = new BlendMode(2);
	static BlendMode LOCAL_SOUNDS = new BlendMode(3);
	static BlendMode AREA_SOUNDS = new BlendMode(4);
	static BlendMode INTERFACE_SOUNDS = new BlendMode(5);
	static BlendMode MISC_SOUNDS = new BlendMode(6);
	static BlendMode AMBIENCE = new BlendMode(7);
	static BlendMode AMBIENCE_ONESHOTS = new BlendMode(8);
	static BlendMode AMBIENCE_LOOPS = new BlendMode(9);
	/**
	 * The channel of sounds that scripts start.
	 */
	static BlendMode NORMAL = INTERFACE_SOUNDS;
	static BlendMode MODE_Y = INTERFACE_SOUNDS;
	int code;

	BlendMode(int code) {
		this.code = code;
	}

	int getCodeWithFlag(int unused) {
		return this.code;
	}

	int getId(int unused) {
		return this.code;
	}

	int getCode(int unused) {
		return this.code;
	}
}
