/*
 * Opens URLs from a client that may run as an applet. It picks one of three routes: a Windows
 * shell command, a JavaScript call through the applet, or the applet context's showDocument into a
 * new or the top window. setAppletAndPlatform has to run first, because the open paths read the
 * stored applet and platform name. With no platform set, the shell mode returns false, and
 * openUrlWithFallback throws NullPointerException once the Desktop step is skipped or fails. The
 * class also holds two game helpers: icon tags for a menu entry, and the nearest map marker
 * position.
 */
import java.applet.Applet;
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

public class BrowserLauncher2 {

	/**
	 * Mode values tested by tryOpenUrl and its two copies. Any other value makes them throw
	 * IllegalArgumentException.
	 */
	public static final int MODE_APPLET_JS = 1;
	static final int MODE_NEW_WINDOW = 2;
	static final int MODE_SHELL = 0;
	static final int MODE_SAME_WINDOW = 3;
	/**
	 * Supplies the code base that relative URLs are resolved against, and the applet context.
	 * While it is null, every applet mode ends in a caught exception and returns false.
	 */
	static Applet applet = null;
	/**
	 * Compared by case-sensitive prefix with lower-case "win" and "mac", so a value such as
	 * "Windows" matches neither.
	 */
	static String osName = null;
	static int failureCount;
	static int lastResult;
	public static UrlHook browserHook;

	/**
	 * Stores both values with no checks, so null can be stored.
	 */
	public static void setAppletAndPlatform(Applet newApplet, String platform) {
		applet = newApplet;
		osName = platform;
	}

	public static void resetAppletAndPlatform(Applet newApplet, String platform) {
		applet = newApplet;
		osName = platform;
	}

	/**
	 * Forwards to BrowserLauncher.openUrl with "openjs" as the target. The five openUrlViaJs
	 * methods differ only in the final byte argument.
	 */
	public static void openUrlViaJsA(String url, boolean newTab, boolean fromEmbed) {
		BrowserLauncher.openUrl(url, newTab, "openjs", fromEmbed, (byte) 103);
	}

	/**
	 * Always throws, so no instance can be created; every member is static.
	 */
	BrowserLauncher2() throws Throwable {
		throw new Error();
	}

	public static void openUrlViaJsB(String url, boolean newTab, boolean fromEmbed) {
		BrowserLauncher.openUrl(url, newTab, "openjs", fromEmbed, (byte) 78);
	}

	public static void openUrlViaJsC(String url, boolean newTab, boolean fromEmbed) {
		BrowserLauncher.openUrl(url, newTab, "openjs", fromEmbed, (byte) 114);
	}

	public static void openUrlViaJsD(String url, boolean newTab, boolean fromEmbed) {
		BrowserLauncher.openUrl(url, newTab, "openjs", fromEmbed, (byte) 81);
	}

	public static void openUrlViaJsE(String url, boolean newTab, boolean fromEmbed) {
		BrowserLauncher.openUrl(url, newTab, "openjs", fromEmbed, (byte) 79);
	}

	/**
	 * Without newTab, the URL goes straight to UrlDispatcher mode 3. With newTab, the
	 * java.awt.Desktop browser is tried first and the method returns on success. Any exception
	 * there, such as bad URI syntax or no handler, falls through to the platform dispatch.
	 */
	public static void openUrlWithFallback(String url, boolean newTab, String windowTarget, boolean forceDesktop) {
		if (newTab) {
			// A true forceDesktop skips this Desktop attempt entirely.
			if (!forceDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception exception) {
				}
			}

			// Windows without forceDesktop goes to dispatcher mode 0. Mac calls tryOpenUrl in mode
			// 1 (the JavaScript route into windowTarget) whatever forceDesktop is, and ignores the
			// result. Every other case, including Windows with forceDesktop, uses mode 2.
			if (osName.startsWith("win") && !forceDesktop) {
				UrlDispatcher.dispatch(url, 0, (short) 9217);
			} else if (osName.startsWith("mac")) {
				BrowserLauncher2.tryOpenUrl(url, 1, windowTarget);
			} else {
				UrlDispatcher.dispatch(url, 2, (short) 9217);
			}
		} else {
			UrlDispatcher.dispatch(url, 3, (short) 9217);
		}
	}

	/**
	 * Passes "openjs" as windowTarget, which tryOpenUrl reads only in mode 1.
	 */
	public static boolean openUrlNative(String url, int mode) {
		return BrowserLauncher2.tryOpenUrl(url, mode, "openjs");
	}

	/**
	 * Returns true when the chosen route starts without an exception; in mode 1 it instead needs a
	 * non-null bridge result. Any failure returns false. Only an unknown mode throws.
	 */
	public static boolean tryOpenUrl(String url, int mode, String windowTarget) {
		if (mode == MODE_SHELL) {
			try {
				// Only Windows has a shell route; other platforms throw into the catch and report
				// false.
				if (!osName.startsWith("win")) {
					throw new Exception();
				}
				// Only absolute http or https URLs qualify, so relative ones fail here rather than
				// being resolved.
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for (int index = 0; index < url.length(); index++) {
					if (allowedChars.indexOf(url.charAt(index)) == -1) {
						throw new Exception();
					}
				}
				// start treats its first quoted argument "j" as a window title, so the quoted URL
				// is read as what to open. Success means the process was launched, not that a page
				// loaded.
				Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
				boolean success = true;
				return success;
			} catch (Throwable throwable) {
				return false;
			}
		}
		if (MODE_APPLET_JS == mode) {
			try {
				Object result = AppletBridge.callWithArgs(applet, windowTarget, new Object[] { new URL(applet.getCodeBase(), url).toString() }, (byte) 73);
				boolean success = result != null;
				return success;
			} catch (Throwable throwable) {
				return false;
			}
		}
		// Asks the page hosting the applet to show the resolved URL in a new window.
		if (mode == MODE_NEW_WINDOW) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				boolean success = true;
				return success;
			} catch (Exception ex) {
				return false;
			}
		}
		// Makes a "loggedout" call first, and ignores its failure so navigation still happens. The
		// resolved URL then replaces the top-level frame.
		if (mode == MODE_SAME_WINDOW) {
			try {
				AppletBridge.call(applet, "loggedout", -1086319507);
			} catch (Throwable throwable) {
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				boolean success = true;
				return success;
			} catch (Exception ex) {
				return false;
			}
		}
		// Reached only for modes outside 0 to 3.
		throw new IllegalArgumentException();
	}

	/**
	 * Same four routes as tryOpenUrl; only the numbers passed to AppletBridge differ.
	 */
	public static boolean tryOpenUrlAltA(String url, int mode, String windowTarget) {
		if (mode == MODE_SHELL) {
			try {
				if (!osName.startsWith("win")) {
					throw new Exception();
				}
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for (int index = 0; index < url.length(); index++) {
					if (allowedChars.indexOf(url.charAt(index)) == -1) {
						throw new Exception();
					}
				}
				Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
				boolean success = true;
				return success;
			} catch (Throwable throwable) {
				return false;
			}
		}
		if (MODE_APPLET_JS == mode) {
			try {
				Object result = AppletBridge.callWithArgs(applet, windowTarget, new Object[] { new URL(applet.getCodeBase(), url).toString() }, (byte) -33);
				boolean success = result != null;
				return success;
			} catch (Throwable throwable) {
				return false;
			}
		}
		if (mode == MODE_NEW_WINDOW) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				boolean success = true;
				return success;
			} catch (Exception ex) {
				return false;
			}
		}
		if (mode == MODE_SAME_WINDOW) {
			try {
				AppletBridge.call(applet, "loggedout", -1008444247);
			} catch (Throwable throwable) {
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				boolean success = true;
				return success;
			} catch (Exception ex) {
				return false;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Same four routes as tryOpenUrl; only the numbers passed to AppletBridge differ.
	 */
	public static boolean tryOpenUrlAltB(String url, int mode, String windowTarget) {
		if (mode == MODE_SHELL) {
			try {
				if (!osName.startsWith("win")) {
					throw new Exception();
				}
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for (int index = 0; index < url.length(); index++) {
					if (allowedChars.indexOf(url.charAt(index)) == -1) {
						throw new Exception();
					}
				}
				Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
				boolean success = true;
				return success;
			} catch (Throwable throwable) {
				return false;
			}
		}
		if (MODE_APPLET_JS == mode) {
			try {
				Object result = AppletBridge.callWithArgs(applet, windowTarget, new Object[] { new URL(applet.getCodeBase(), url).toString() }, (byte) 94);
				boolean success = result != null;
				return success;
			} catch (Throwable throwable) {
				return false;
			}
		}
		if (mode == MODE_NEW_WINDOW) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				boolean success = true;
				return success;
			} catch (Exception ex) {
				return false;
			}
		}
		if (mode == MODE_SAME_WINDOW) {
			try {
				AppletBridge.call(applet, "loggedout", -779362809);
			} catch (Throwable throwable) {
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				boolean success = true;
				return success;
			} catch (Exception ex) {
				return false;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Returns "" when names are hidden, the entry is null or it has no texture colours. Otherwise
	 * returns the tag string IconCategory builds from the colour array.
	 */
	public static String getNameText(MenuEntry entry, int dummy) {
		if (ClientFlags.namesHidden || entry == null)
			return "";
		int[] colors = BoundedRenderTarget.getTextureColors(entry, 221499366);
		if (colors == null)
			return "";
		String tags = IconCategory.buildIconTags(colors, -941689695);
		return tags;
	}

	/**
	 * Returns -2 while the scaled world-map load progress is below 100, and also when no marker
	 * has markerId. Otherwise returns the packed absolute position of the matching marker closest
	 * to (worldX, worldY).
	 */
	public static int findNearestObjectPosition(int markerId, int worldX, int worldY, byte dummy) {
		if (WorldMapView.loadProgress * -1036903247 < 100)
			return -2;
		else {
			int nearest = -2;
			int nearestDistance = 2147483647;
			// Moves the query point into region-local coordinates so it compares directly with
			// marker tile coordinates.
			int localX = worldX - WorldMap.regionBaseX;
			int localY = worldY - WorldMap.regionBaseY;
			for (MapElement marker = (MapElement) WorldMap.spriteList.firstFromNext(1517403297); marker != null; marker = (MapElement) WorldMap.spriteList.stepCursorNext(247869043)) {
				if (markerId == -243305725 * marker.objectIndex) {
					int markerX = -1842551841 * marker.tileX;
					int markerY = marker.tileY * -875033889;
					// absolute position packed as x << 14 | y
					int packed = WorldMap.regionBaseX + markerX << 14 | WorldMap.regionBaseY + markerY;
					// Squared distance is enough for comparing; offsets 3 and 4 give 25.
					int distance = (localX - markerX) * (localX - markerX) + (localY - markerY) * (localY - markerY);
					// A later match replaces the current one only when strictly closer, so on a
					// tie the marker met first in the list is kept.
					if (nearest < 0 || distance < nearestDistance) {
						nearest = packed;
						nearestDistance = distance;
					}
				}
			}
			return nearest;
		}
	}
}
