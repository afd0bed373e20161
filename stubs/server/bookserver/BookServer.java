/*
 * Stand-in for the book server (ServerClass.path) and the image host of the adapters: it
 * serves the sample books of stubs/books over HTTP on 127.0.0.1. Each index.php answers
 * with the listing of its folder as [{"fileName": "..."}]: the folder's subfolders (a
 * category's bin/ of images left out), and for a book's prv/index.php the files of the
 * book folder. The app keeps its host names: useAsProxy() points the JVM's
 * http.proxyHost and http.proxyPort at this server.
 */
package bookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves from an ephemeral loopback port until stop(); index.php never runs PHP but yields a
 * sorted JSON listing, while other paths return raw file bytes.
 */
public class BookServer {
	private final File root;
	private final HttpServer server;

	public BookServer(File root) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(root, path.replaceFirst("^/moh/", "")).getCanonicalFile();
		byte[] body = null;
		// Only /moh/ paths that stay inside the canonical root are served; anything else gets 404.
		if (path.startsWith("/moh/") && file.getPath().startsWith(root.getPath())) {
			if (file.getName().equals("index.php")) {
				body = listing(file.getParentFile());
			} else if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static byte[] listing(File folder) {
		boolean bookFiles = folder.getName().equals("prv");
		File listed = bookFiles ? folder.getParentFile() : folder;
		String[] names = listed.list();
		if (names == null) {
			return null;
		}
		Arrays.sort(names);
		StringBuilder json = new StringBuilder("[");
		for (String name : names) {
			File entry = new File(listed, name);
			if (bookFiles ? entry.isFile() : entry.isDirectory() && !name.equals("bin")) {
				json.append(json.length() > 1 ? "," : "").append("{\"fileName\":\"")
						.append(name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
			}
		}
		return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
	}
}
