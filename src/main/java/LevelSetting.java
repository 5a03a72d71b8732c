/**
 * Setting with values 0 and 1, default 1. Legacy streams keep the larger of two level bytes.
 */
public class LevelSetting extends CoreSetting {

	public LevelSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public LevelSetting(ClientSettings platform) {
		super(platform);
	}
}
