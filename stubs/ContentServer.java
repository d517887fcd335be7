/*
 * Stand-in for the app's content, schedule, statistics, analytics and events servers, which can't
 * be had here: a small HTTP server for all of them (the hosts file beside this one points their
 * names at this machine).
 *
 *   java stubs/ContentServer.java DATA_DIR LOG_FILE [PORT]      (port 80 by default)
 *
 * GET  serves DATA_DIR/<path>, or DATA_DIR/<path>/<query> when the request has a query; 404 when
 *      there is no such file.
 * POST /analytics/regAppEvent records "event mobiid=... uapid=... uaevent=..." from the query,
 *      POST /tour/signup records "signup name=... email=... phone=..." from the form body; a
 *      line each in LOG_FILE, answered {"service_res":"success"}.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentServer {

	/**
	 * Absolute and normalized, so that handle can compare every resolved file against it.
	 */
	static Path data;
	static Path log;

	public static void main(String[] args) throws IOException {
		data = Paths.get(args[0]).toAbsolutePath().normalize();
		log = Paths.get(args[1]);
		// Port 80 by default, so host names pointed here by the hosts file reach it without a
		// port.
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", ContentServer::handle);
		server.start();
		System.out.println("content stand-in on port " + port + ", serving " + data);
	}

	static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			// The body is read whole even for analytics, which takes its fields from the query
			// instead.
			if (exchange.getRequestMethod().equals("POST")) {
				String body = new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8);
				if (path.equals("/analytics/regAppEvent")) {
					record("event", parse(query), "mobiid", "uapid", "uaevent");
				} else if (path.equals("/tour/signup")) {
					record("signup", parse(body), "name", "email", "phone");
				} else {
					send(exchange, 404, "not found");
					return;
				}
				send(exchange, 200, "{\"service_res\":\"success\"}");
				return;
			}
			// A query becomes a sub path: GET /cr/x.json?id=5 reads DATA_DIR/cr/x.json/id=5.
			// substring(1) drops the leading slash so the path resolves under data rather than
			// from the root.
			Path file = data.resolve(path.substring(1) + (query == null ? "" : "/" + query))
					.normalize();
			// A path that normalizes to outside data, or names a directory, gets 404.
			if (file.startsWith(data) && Files.isRegularFile(file)) {
				send(exchange, 200, Files.readAllBytes(file));
			} else {
				send(exchange, 404, "not found");
			}
		} finally {
			// In finally, so the exchange is closed even when reading or sending throws.
			exchange.close();
		}
	}

	static Map<String, String> parse(String form) {
		Map<String, String> values = new LinkedHashMap<>();
		// Null or empty input gives an empty map. A pair without "=" maps its decoded name to "".
		// A repeated name keeps its last value in its first position.
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	/**
	 * Synchronized, so two records never interleave their lines in the log.
	 */
	static synchronized void record(String kind, Map<String, String> values, String... keys)
			throws IOException {
		StringBuilder line = new StringBuilder(kind);
		for (String key : keys) {
			// Fields are written in the order of keys, a missing one as empty, e.g. "signup name=A
			// email= phone=".
			line.append(' ').append(key).append('=').append(values.getOrDefault(key, ""));
		}
		// The parent is taken from the absolute path because a bare file name has none.
		Files.createDirectories(log.toAbsolutePath().getParent());
		Files.writeString(log, line.append('\n'), StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		// HttpServer reads a length of 0 as chunked, which an empty served file gets; the data is
		// still sent whole.
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
