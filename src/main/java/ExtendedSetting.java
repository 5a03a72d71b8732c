/**
 * Setting with values 0 and 1, default 1.
 */
public class ExtendedSetting extends CoreSetting {

	public ExtendedSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public ExtendedSetting(ClientSettings platform) {
		super(platform);
	}
}
