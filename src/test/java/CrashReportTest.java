/*
 * Checks that a client error report reaches an HTTP endpoint at the applet's code base. A local
 * HttpServer routes /clienterror.ws to WebServices.report, an anonymous Applet points its code
 * base at that server, and System.out is captured so the handler's log line can be asserted. The
 * finally block restores stdout, clears the applet reference and stops the server, so a failed
 * report does not leak into later tests.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import server.WebServices;

class CrashReportTest {

	/** A crash report goes to the applet's code base, where the stand-in's HTTP server logs it. */
	@Test
	void aCrashReportReachesTheStandIn() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "an applet needs a display (Xvfb)");
		// Port 0 lets the OS pick a free port, which is read back to build the code base URL.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/clienterror.ws", WebServices::report);
		http.start();
		URL base = new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/");
		// Only getCodeBase is overridden. The applet is never shown or started; it only supplies
		// the base URL.
		AppletReference.applet = new Applet() {
			public URL getCodeBase() {
				return base;
			}
		};
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes each println land in the buffer before the assertions read it.
		System.setOut(new PrintStream(log, true));
		try {
			FullScreenHelper.reportError("loading", new IllegalStateException("index 34"), 0);
		} finally {
			// Restoring stdout before asserting lets failure messages, which include the captured
			// log, reach the real console.
			System.setOut(console);
			AppletReference.applet = null;
			http.stop(0);
		}
		assertTrue(log.toString().contains("[server] client error: "), log.toString());
		assertTrue(log.toString().contains("java.lang.IllegalStateException: index 34 | loading"), log.toString());
	}
}
