import java.applet.Applet;
import java.awt.Graphics;

import java.lang.reflect.Method;

import netscape.javascript.JSObject;

/**
 * The applet side of the shell: the calls the host applet forwards, and the calls into the page's
 * script through the browser's JSObject bridge. Only a browser plug-in supplies the page window;
 * where this Java has no bridge, the host page's own window (client.window) takes the calls, and
 * without one every script call throws, which the callers treat as a failed call.
 */
public interface AppletBridge {

	void init();

	void initB();

	void start();

	void startB();

	void startC();

	void stop();

	void destroy();

	void destroyB();

	void destroyC();

	void destroyD();

	void paint(Graphics graphics);

	void paintIfReady(Graphics graphics);

	void paintIfReadyB(Graphics graphics);

	void update(Graphics graphics);

	void supplyApplet(Applet applet);

	void supplyAppletB(Applet applet);

	static Object call(Applet applet, String name, int unused) throws Throwable {
		return getWindow(applet).call(name, (Object[]) null);
	}

	static Object callWithArgs(Applet applet, String name, Object[] args, byte unused) throws Throwable {
		return getWindow(applet).call(name, args);
	}

	static void evaluateScript(Applet applet, String script, int unused) throws Throwable {
		getWindow(applet).eval(script);
	}

	private static JSObject getWindow(Applet applet) throws Throwable {
		try {
			Method getWindow = JSObject.class.getMethod("getWindow", Applet.class);
			return (JSObject) getWindow.invoke(null, applet);
		} catch (NoSuchMethodException absent) {
			return client.window;
		}
	}
}
