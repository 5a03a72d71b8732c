/**
 * Starts a music track (unsigned short id, then a volume byte) on the audio host. apply and
 * applyAt make the same call and ignore the tick.
 */
public class TargetEffect extends ClientEffect {

	int tileX;
	int tileY;

	@Override
	public void apply() {
		Audio.audioManager.startEntryDefault(262369637 * tileX, tileY * -1670160553, (byte) -17);
	}

	@Override
	public void applyAt(int tick) {
		Audio.audioManager.startEntryDefault(262369637 * tileX, tileY * -1670160553, (byte) 35);
	}

	TargetEffect(PacketBuffer buffer) {
		super(buffer);
		// The track id is read as an unsigned short and the volume as an unsigned byte.
		tileX = buffer.readUnsignedShort((byte) -52) * 114710637;
		tileY = buffer.readUnsignedByte(-1130636365) * -599917465;
	}

	public static OutgoingPacket createPooledEntry(int unused) {
		OutgoingPacket entry = RequirementSet.allocateFromPool((short) -23206);
		entry.statKind = null;
		entry.sourceType = 0;
		// Each pooled frame gets a new 5000-byte buffer in place of any earlier one.
		entry.buffer = new CipheredBitReader(5000);
		return entry;
	}

	static void sendPingMode(byte unused) {
		// With more than one processor the option is set to 4, otherwise to 2.
		if (1217222285 * AppletClientBase.processorCount > 1) {
			PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.lowValueSetting, 4, 1334530514);
		} else {
			PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.lowValueSetting, 2, 1468764475);
		}
	}

	static void initEffectData(int id, int duration, int intensity, int delay, int unused) {
		ScheduledUpdate effect = ScheduledUpdate.findOrCreate(8, id);
		effect.scheduleDeferred((byte) 34);
		effect.primaryValue = duration * 889228231;
		effect.secondaryValue = intensity * 849630399;
		effect.tertiaryValue = delay * 353024193;
	}
}
