/** Stand-in for the match report web server: the app's upload, status, delete, view and template addresses, on loopback. */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Serves, under one base address (the app's report server setting):
 * GET or POST /sr/template.html: the report template file;
 * GET /sr/&lt;uid&gt;/&lt;file&gt;: a stored report file (/sr/&lt;uid&gt;/ is its index.html), else 404;
 * POST /appscripts/uploadreport.php: multipart form, the first part with a file name is a zip,
 * unzipped under the storage folder (its entries start with &lt;uid&gt;/), answers OK;
 * POST /appscripts/delreport.php: form dirname=&lt;uid&gt;, removes that folder, answers OK.
 * Run: java -cp &lt;classes&gt; reportserver.ReportServer [port [storage folder [template file]]]
 */
public class ReportServer {

	public final HttpServer server;
	public final File root;
	public final File template;

	public ReportServer(int port, File root, File template) throws IOException {
		this.root = root;
		this.template = template;
		this.root.mkdirs();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/sr", this::serve);
		server.createContext("/appscripts/uploadreport.php", this::upload);
		server.createContext("/appscripts/delreport.php", this::delete);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File root = new File(args.length > 1 ? args[1] : "reports");
		File template = new File(args.length > 2 ? args[2] : "src/main/res/raw/countriesm.html");
		ReportServer rs = new ReportServer(port, root, template);
		rs.start();
		System.out.println("Report server on http://127.0.0.1:" + rs.port() + " storing in " + rs.root);
	}

	public void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/sr".length());
		if (path.equals("/template.html")) {
			answer(ex, 200, Files.readAllBytes(template.toPath()), "text/html; charset=utf-8");
			return;
		}
		File f = new File(root, path);
		if (f.isDirectory()) {
			f = new File(f, "index.html");
		}
		if (!f.isFile() || !"GET".equals(ex.getRequestMethod())) {
			answer(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
			return;
		}
		answer(ex, 200, Files.readAllBytes(f.toPath()), f.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
	}

	public void upload(HttpExchange ex) throws IOException {
		byte[] zip = null;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if ("POST".equals(ex.getRequestMethod()) && b >= 0) {
			String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			zip = firstFilePart(readAll(ex.getRequestBody()), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
		}
		if (zip == null) {
			answer(ex, 200, "No file received".getBytes(StandardCharsets.UTF_8), "text/plain");
			return;
		}
		try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(zip))) {
			ZipEntry e;
			while ((e = zin.getNextEntry()) != null) {
				File f = new File(root, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
				} else {
					f.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(f)) {
						zin.transferTo(out);
					}
				}
			}
		}
		answer(ex, 200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain");
	}

	public void delete(HttpExchange ex) throws IOException {
		String dirname = null;
		for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("dirname")) {
				dirname = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		File dir = dirname == null ? null : new File(root, dirname);
		if (dir == null || !dir.isDirectory()) {
			answer(ex, 200, "No such report".getBytes(StandardCharsets.UTF_8), "text/plain");
			return;
		}
		removeAll(dir);
		answer(ex, 200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain");
	}

	public static void removeAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				removeAll(c);
			}
		}
		f.delete();
	}

	/** The body of the first part whose Content-Disposition names a file. */
	public static byte[] firstFilePart(byte[] body, byte[] delimiter) {
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
			if (headers.toLowerCase().contains("filename=")) {
				int from = headersEnd + 4;
				int to = next - 2;
				byte[] part = new byte[Math.max(0, to - from)];
				System.arraycopy(body, from, part, 0, part.length);
				return part;
			}
			start = next;
		}
		return null;
	}

	public static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	public static void answer(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
