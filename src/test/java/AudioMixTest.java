import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import server.CacheBuilder;
import server.ServerSettings;

class AudioMixTest {

	private static byte[] pcm16(int... samples) {
		byte[] bytes = new byte[samples.length * 2];
		for (int i = 0; i < samples.length; i++) {
			bytes[i * 2] = (byte) samples[i];
			bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
		}
		return bytes;
	}

	// The output mixes each voice's queued 16-bit frames at the voice's rate, sums voices, frees what it passed, and wraps the ring.
	@Test
	void voicesAreMixedAtTheirRatesAndTheRingIsFreed() {
		AudioOutput output = new AudioOutput(null, 44100.0F, 32768);
		SampleBuffer stereo = new SampleBuffer(null, output, 16, 22050.0F, 16, 2, true, false);
		SampleBuffer mono = new SampleBuffer(null, output, 64, 44100.0F, 16, 1, true, false);
		output.addBuffer(stereo, 0);
		output.addBuffer(mono, 0);
		stereo.writeSamples(pcm16(100, -100, 200, -200, 300, -300), 0, 12, 0);
		mono.writeSamples(pcm16(1, 2, 3, 4, 5, 6), 0, 12, 0);
		assertEquals(4, stereo.getAvailable());

		output.mix = new int[8];
		output.mixBuffer(stereo, (double[]) output.positions.get(stereo), 4);
		output.mixBuffer(mono, (double[]) output.positions.get(mono), 4);
		assertArrayEquals(new int[] { 101, -99, 102, -98, 203, -197, 204, -196 }, output.mix);
		// two of the three stereo frames and four mono frames were passed and are free again
		assertEquals(12, stereo.getAvailable());
		assertEquals(60, mono.getAvailable());

		// the next write wraps round the 16-byte ring; the mix carries on from the third frame
		stereo.writeSamples(pcm16(400, -400, 500, -500), 0, 8, 0);
		output.mix = new int[8];
		output.mixBuffer(stereo, (double[]) output.positions.get(stereo), 4);
		assertArrayEquals(new int[] { 300, -300, 300, -300, 400, -400, 400, -400 }, output.mix);
	}

	// Rate conversion: upsampling keeps the source samples, downsampling filters out what the new rate cannot carry.
	@Test
	void resamplingKeepsSamplesAndFiltersAliases() {
		short[] input = new short[64];
		for (int i = 0; i < input.length; i++) {
			input[i] = (short) ((i % 2 == 0 ? 1000 : -1000) + i * 20);
		}
		assertSame(input, new SincResampler(22050, 22050).resample(input, (byte) 0));

		short[] up = new SincResampler(22050, 44100).resample(input, (byte) 0);
		assertEquals(128, up.length);
		for (int i = 0; i < input.length; i++) {
			assertEquals(input[i], up[i * 2], "sample " + i);
		}

		short[] down = new SincResampler(44100, 22050).resample(input, (byte) 0);
		assertEquals(32, down.length);
		// the alternating part is at the input's Nyquist rate: only the slow ramp is left
		for (int i = 8; i < 24; i++) {
			assertTrue(Math.abs(down[i] - i * 2 * 20) < 60, "sample " + i + " = " + down[i]);
		}
	}

	// Job: a sound the stand-in serves, played through the sound host on its tick, is loaded, decoded by the backend's update task and mixed by its output.
	@Test
	void aServedSoundIsDecodedAndMixed() throws Exception {
		AppletClientBase.osName = "linux";
		PreferencesHolder.preferences = new ClientSettings(client.gameConfig, 0);
		SoundEffectStore.soundEffectsArchive = ServedInterfacesTest.archive(CacheBuilder.build(ServerSettings.load(new String[] { "0" })), 4);
		Host host = new Host();
		host.init(8, 64, 0);
		ThreadedAudioBackend backend = (ThreadedAudioBackend) ChatMessageSender.renderBackend;
		try {
			// an absent sound is no error: its entry waits for data
			host.createVoice(ModeEnum.PRIMARY, this, 2, 1, 255, BlendMode.GENERAL_SOUNDS.getCodeWithFlag(0), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, false, 0).requestFade((byte) 0);
			AudioVoice voice = host.createVoice(ModeEnum.PRIMARY, this, 1, -1, 255, BlendMode.GENERAL_SOUNDS.getCodeWithFlag(0), ColorTable.DIRECT, 0.0F, 0.0F, null, 0, 255, false, 0);
			voice.requestFade((byte) 0);
			AudioOutput output = backend.findClosestOutput(22050.0F, (byte) 0);
			boolean mixed = false;
			for (int tick = 0; tick < 500 && !mixed; tick++) {
				host.update((byte) 0);
				Thread.sleep(20);
				for (int sample : output.mix) {
					mixed |= sample != 0;
				}
			}
			assertTrue(mixed);
			assertSame(CueState.READY, ((AudioStream) voice.streams.get(0)).getState(0));
		} finally {
			backend.stopRequested = true;
		}
	}
}
