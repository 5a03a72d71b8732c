/*
 * Stand-in server for the game's server: its settings, read from server.properties (next to
 * this file, or the path in -Dserver.settings=...), with plain defaults for what the file leaves
 * out. It holds the ports, the RSA key pair and the one test account.
 */
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Properties;

public class ServerSettings {

	static final String DEFAULT_PATH = "stubs/server/server.properties";

	final Properties properties = new Properties();
	int port;
	int altPort;
	int httpPort;
	RsaKey rsaKey;
	boolean generatedKey;
	String username;
	String password;
	String displayName;
	int rights;
	int spawnX;
	int spawnY;
	int spawnPlane;
	int worldId;
	int firstPacketOpcode;
	String publicKeyOut;

	public static ServerSettings load(String[] args) throws IOException {
		ServerSettings settings = new ServerSettings();
		File file = new File(System.getProperty("server.settings", DEFAULT_PATH));
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				settings.properties.load(in);
			}
		}
		settings.read(args);
		return settings;
	}

	void read(String[] args) {
		port = args.length > 0 ? Integer.parseInt(args[0]) : number("port", 40000);
		altPort = number("altPort", port + 10000);
		httpPort = number("httpPort", port + 80);
		username = text("account.username", "tester");
		password = text("account.password", "secret");
		displayName = text("account.displayName", username);
		rights = number("account.rights", 0);
		spawnX = number("spawn.x", 3200);
		spawnY = number("spawn.y", 3200);
		spawnPlane = number("spawn.plane", 0);
		worldId = number("world.id", 1);
		firstPacketOpcode = number("game.firstPacketOpcode", 0);
		publicKeyOut = text("rsa.publicOut", "target/stand-in-server-rsa.properties");
		String modulus = properties.getProperty("rsa.modulus");
		String privateExponent = properties.getProperty("rsa.privateExponent");
		if (modulus != null && privateExponent != null) {
			rsaKey = new RsaKey(new BigInteger(modulus.trim()),
					new BigInteger(text("rsa.publicExponent", "65537")),
					new BigInteger(privateExponent.trim()));
		} else {
			rsaKey = RsaKey.generate(1024);
			generatedKey = true;
		}
	}

	String text(String key, String fallback) {
		String value = properties.getProperty(key);
		return value == null ? fallback : value.trim();
	}

	int number(String key, int fallback) {
		String value = properties.getProperty(key);
		return value == null ? fallback : Integer.parseInt(value.trim());
	}
}
