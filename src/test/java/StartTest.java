import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class StartTest {

	/**
	 * The start opens the window and runs the loading stages against the stand-in server, filling the disk cache,
	 * until the client sets the login screen's game state (17).
	 */
	@Test
	void startLoadsFromTheStandInServerUpToTheLoginScreen() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "the start needs a display (Xvfb)");
		String home = Files.createTempDirectory("client-home").toString();
		System.setProperty("user.home", home);
		waitForFreePorts();
		server.StandInServer.main(new String[0]);
		client.main(new String[] { "server=127.0.0.1" });
		long deadline = System.currentTimeMillis() + 180_000;
		while (client.gameState * 906940163 != 17 && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals(17, client.gameState * 906940163);
		try (Stream<Path> files = Files.walk(Paths.get(home))) {
			assertTrue(files.anyMatch(file -> file.getFileName().toString().equals("main_file_cache.dat2") && file.toFile().length() > 0));
		}
	}

	/** The client only knows the server's fixed ports; a start test in an earlier JVM may still hold them a while. */
	static void waitForFreePorts() throws InterruptedException {
		for (int attempt = 0; attempt < 120; attempt++) {
			try (ServerSocket game = new ServerSocket(40000); ServerSocket alt = new ServerSocket(50000); ServerSocket http = new ServerSocket(40080)) {
				return;
			} catch (IOException busy) {
				Thread.sleep(500);
			}
		}
	}
}
