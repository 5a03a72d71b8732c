/*
 * Stand-in server for the game's server: the HTTP form of the update channel that the client's
 * MapTileFetcher uses, GET /ms?m=<map>&a=<archive>&g=<group>&c=<crc>&v=<version> (255/255 with
 * &cb=<time> instead). The body is the container bytes, as on the TCP channel.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheHttpHandler implements HttpHandler {

	final CacheStore cache;

	public CacheHttpHandler(CacheStore cache) {
		this.cache = cache;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			byte[] data = null;
			if (query.containsKey("a") && query.containsKey("g")) {
				data = cache.lookup(Integer.parseInt(query.get("a")), Integer.parseInt(query.get("g")));
			}
			if (data == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		} catch (NumberFormatException e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> values = new HashMap<>();
		if (query == null) {
			return values;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return values;
	}
}
