/**
 * Setting with values 0 and 1, default 1.
 */
public class StandardSetting extends CoreSetting {

	public StandardSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public StandardSetting(ClientSettings platform) {
		super(platform);
	}
}
