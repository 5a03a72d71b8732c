/**
 * Setting with values 0 and 1, default 1.
 */
public class InternalSetting extends CoreSetting {

	public InternalSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public InternalSetting(ClientSettings platform) {
		super(platform);
	}
}
