import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SafeModeTest {

	// Job: a start that reaches its first frame sets the validated state, which the last loading stage saved as 1, back
	// to 0 in the preferences file, so the next start doesn't run in safe mode.
	@Test
	void theFirstFrameSavesTheValidatedStateBackToZero() throws Exception {
		CacheEntry.cacheDir = Files.createTempDirectory("prefs").toFile();
		AppletClientBase.osName = "linux";
		SystemInfo.osArch = "";
		client.gameConfig = GameBuild.getById(0);
		PreferencesHolder.preferences = PlatformSettings.loadCachedArchive();
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.validatedStateSetting, 1, 0);
		TaggedTextRenderer.writeSaveFile(0);
		client.endStartCheck();
		assertEquals(0, PlatformSettings.loadCachedArchive().validatedStateSetting.getState(0));
	}
}
