/*
 * Stand-in server for the game's web services that the client's host page reaches: GET
 * /clienterror.ws?c=&cs=&u=&v1=&v2=&e= (a crash report, which is logged) and GET /news.ws?game=<id>
 * (the news of the settings' "news" entry: each item a title, a body and a footer, one a line, the
 * lines parted by '|').
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class WebServices {

	public static void report(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		StandInServer.log("client error: " + URLDecoder.decode(query == null ? "" : query, StandardCharsets.ISO_8859_1));
		reply(exchange, new byte[] { '\n' });
	}

	public static HttpHandler news(ServerSettings settings) {
		String news = settings.text("news", "");
		byte[] lines = (news.isEmpty() ? "" : news.replace('|', '\n') + "\n").getBytes(StandardCharsets.ISO_8859_1);
		return exchange -> {
			StandInServer.log("news: " + exchange.getRequestURI().getRawQuery());
			reply(exchange, lines);
		};
	}

	static void reply(HttpExchange exchange, byte[] body) throws IOException {
		try {
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} finally {
			exchange.close();
		}
	}
}
