/*
 * Stand-in server for the game's server, so that the client's own update, login and game code
 * can run on this machine. It listens on 127.0.0.1 only: the game port (default 40000) and the
 * alternative port the client tries after a failure (default 50000) take both the update channel
 * and the login exchange, told apart by the first byte (14 or 28 open a login, anything else is
 * the update channel's first frame); an HTTP port (default game port + 80) answers /ms?... and
 * /clienterror.ws, and port 80 (newsPort) /news.ws.
 *
 * Run: mvn -q compile && java -cp target/classes server.StandInServer [port]
 */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.concurrent.Executors;

public class StandInServer {

	static final int LOGIN_HELLO = 14;
	static final int RECONNECT_HELLO = 28;

	final ServerSettings settings;
	final CacheStore cache;
	final Accounts accounts;

	StandInServer(ServerSettings settings) {
		this.settings = settings;
		this.cache = CacheBuilder.build(settings);
		this.accounts = new Accounts(settings);
	}

	public static void main(String[] args) throws IOException {
		ServerSettings settings = ServerSettings.load(args);
		StandInServer server = new StandInServer(settings);
		server.printKey();
		server.listen(settings.port);
		if (settings.altPort > 0 && settings.altPort != settings.port) {
			server.listen(settings.altPort);
		}
		if (settings.httpPort > 0) {
			HttpServer http = HttpServer.create(new InetSocketAddress(loopback(), settings.httpPort), 0);
			http.createContext("/ms", new CacheHttpHandler(server.cache));
			http.createContext("/clienterror.ws", WebServices::report);
			http.setExecutor(Executors.newFixedThreadPool(2));
			http.start();
		}
		// The news fetcher asks the game server's host on port 80 (the live environment's port); where that port
		// can't be had, the loading screen shows no news.
		try {
			HttpServer news = HttpServer.create(new InetSocketAddress(loopback(), settings.number("newsPort", 80)), 0);
			news.createContext("/news.ws", WebServices.news(settings));
			news.start();
		} catch (IOException e) {
			log("news: port " + settings.number("newsPort", 80) + " can't be had: " + e.getMessage());
		}
		log("listening on 127.0.0.1 ports " + settings.port + ", " + settings.altPort + " (update and login), "
				+ settings.httpPort + " (http /ms)");
		log("test account: " + settings.username + " / " + settings.password);
	}

	static InetAddress loopback() throws IOException {
		return InetAddress.getByName("127.0.0.1");
	}

	void printKey() throws IOException {
		RsaKey key = settings.rsaKey;
		log("rsa public exponent: " + key.publicExponent);
		log("rsa modulus: " + key.modulus);
		if (settings.generatedKey) {
			log("rsa key generated for this run (no rsa.modulus/rsa.privateExponent in the settings)");
		}
		Properties out = new Properties();
		out.setProperty("rsa.modulus", key.modulus.toString());
		out.setProperty("rsa.publicExponent", key.publicExponent.toString());
		java.io.File file = new java.io.File(settings.publicKeyOut);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream stream = new FileOutputStream(file)) {
			out.store(stream, "public half of the stand-in server's RSA key");
		}
		log("rsa public values written to " + file.getPath());
	}

	/**
	 * Serves the update channel and the login on the settings' port (0: a free one) alone, in a
	 * daemon thread, and returns the port taken.
	 */
	public static int start(ServerSettings settings) throws IOException {
		ServerSocket listener = new ServerSocket(settings.port, 50, loopback());
		StandInServer server = new StandInServer(settings);
		Thread thread = new Thread(() -> server.accept(listener), "accept-" + listener.getLocalPort());
		thread.setDaemon(true);
		thread.start();
		return listener.getLocalPort();
	}

	void listen(int port) throws IOException {
		ServerSocket listener = new ServerSocket(port, 50, loopback());
		Thread thread = new Thread(() -> accept(listener), "accept-" + port);
		thread.setDaemon(false);
		thread.start();
	}

	void accept(ServerSocket listener) {
		while (true) {
			try {
				Socket socket = listener.accept();
				socket.setTcpNoDelay(true);
				new Thread(() -> dispatch(socket), "connection-" + socket.getPort()).start();
			} catch (IOException e) {
				log("accept: " + e.getMessage());
			}
		}
	}

	void dispatch(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			int first = in.read();
			if (first < 0) {
				socket.close();
				return;
			}
			if (first == LOGIN_HELLO || first == RECONNECT_HELLO) {
				new LoginSession(socket, settings, accounts, first).run();
			} else {
				new UpdateSession(socket, cache, first).run();
			}
		} catch (IOException e) {
			log("connection: " + e.getMessage());
		}
	}

	static synchronized void log(String line) {
		System.out.println("[server] " + line);
	}
}
