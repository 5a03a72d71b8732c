import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LocSoundTest {

	/**
	 * Guards the loc sound record's hand-on: the emitter placed for a loc plays the sound, waits the delays and
	 * reaches the range its record holds (opcode 57), and a record without a sound gives the emitter none.
	 */
	@Test
	void theEmitterReadsTheSoundItsRecordHolds() {
		ConfigEntry2 config = new ConfigEntry2();
		config.decodeFrom(new PacketBuffer(new byte[] { 57, 0, 42, 2, 3, 0, 10, 0, 20, 1, 0, 2, 0, 0, 0 }), (byte) 0);
		SoundEmitter emitter = new SoundEmitter();
		emitter.config = config;
		emitter.updateDefinitionCached(0);
		assertEquals(42, emitter.spriteId * -849176407);
		assertEquals(10, emitter.minDelay * -1903493699);
		assertEquals(20, emitter.maxDelay * -1457486685);
		assertEquals(256, emitter.minScale * -1993277707);
		assertEquals(512, emitter.maxScale * 1792984721);
		emitter.config = new ConfigEntry2();
		emitter.updateDefinitionCached(0);
		assertEquals(-1, emitter.spriteId * -849176407);
	}
}
