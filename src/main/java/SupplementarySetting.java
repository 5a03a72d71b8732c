/**
 * Setting with values 0 and 1, default 1.
 */
public class SupplementarySetting extends CoreSetting {

	public SupplementarySetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public SupplementarySetting(ClientSettings platform) {
		super(platform);
	}
}
