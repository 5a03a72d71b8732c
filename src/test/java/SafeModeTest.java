import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SafeModeTest {

	// Job: the last loading stage saves the validated state as 1; a start that reaches its first frame sets it back, so
	// only the start after one that ended before its first frame reads 1 from the preferences file (safe mode).
	@Test
	void onlyAStartThatEndedBeforeItsFirstFrameLeavesSafeModeForTheNext() throws Exception {
		CacheEntry.cacheDir = Files.createTempDirectory("prefs").toFile();
		AppletClientBase.osName = "linux";
		SystemInfo.osArch = "";
		client.gameConfig = GameBuild.getById(0);
		assertEquals(0, start());
		assertEquals(1, start());
		client.endStartCheck();
		assertEquals(0, start());
	}

	/** Reads the preferences file as a start does and returns its validated state, then saves it as 1 as the last loading stage does. */
	static int start() {
		PreferencesHolder.preferences = PlatformSettings.loadCachedArchive();
		int validated = PreferencesHolder.preferences.validatedStateSetting.getState(0);
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.validatedStateSetting, 1, 0);
		TaggedTextRenderer.writeSaveFile(0);
		return validated;
	}
}
