/*
 * Stand-in for the download server, which can't be had here. A small HTTP file server, bound to
 * loopback, that serves one folder the way the applet reads it: files with their length and type,
 * byte ranges for resume, old-style HTML index pages for folders, 404 for what is missing.
 *
 * Start: java stubs/DownloadServer.java <folder> <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadServer implements HttpHandler {

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private final File root;

	private DownloadServer(File root) {
		this.root = root;
	}

	public static HttpServer start(File root, int port) throws IOException {
		HttpServer server = HttpServer.create(
			new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new DownloadServer(root));
		// The applet opens connections it never reads, so each request gets its own thread.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on port " + args[1]);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			File f = new File(root, path);
			if (f.isDirectory()) {
				send(exchange, 200, "text/html", index(path, f).getBytes("UTF-8"));
			} else if (f.isFile()) {
				sendFile(exchange, f);
			} else {
				send(exchange, 404, "text/html", "Not found".getBytes("UTF-8"));
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * Index page in the old style: a parent link ending in "/", then one upper-case HREF per
	 * entry, relative, with no trailing slash on folders.
	 */
	private static String index(String path, File dir) {
		String folder = path.endsWith("/") ? path : path + "/";
		String parent = folder.substring(0, folder.lastIndexOf('/', folder.length() - 2) + 1);
		if (parent.length() == 0) {
			parent = "/";
		}
		StringBuilder sb = new StringBuilder("<HTML><HEAD><TITLE>Index of ").append(path)
			.append("</TITLE></HEAD><BODY><H1>Index of ").append(path)
			.append("</H1><UL><LI><A HREF=\"").append(parent).append("\"> Parent Directory</A>");
		String[] names = dir.list();
		Arrays.sort(names);
		for (String name : names) {
			sb.append("<LI><A HREF=\"").append(name).append("\"> ").append(name).append("</A>");
		}
		return sb.append("</UL></BODY></HTML>").toString();
	}

	private static void sendFile(HttpExchange exchange, File f) throws IOException {
		long length = f.length();
		long first = 0;
		long last = length - 1;
		int code = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range);
		if (m != null && m.matches()) {
			long from = Long.parseLong(m.group(1));
			long to = m.group(2).length() == 0 ? last : Math.min(Long.parseLong(m.group(2)), last);
			// A range that can't be served is ignored and the whole file is sent.
			if (from < length && from <= to) {
				first = from;
				last = to;
				code = 206;
				exchange.getResponseHeaders().set("Content-Range",
					"bytes " + first + "-" + last + "/" + length);
			}
		}
		String name = f.getName();
		String type = name.endsWith(".htm") || name.endsWith(".html") ? "text/html"
			: "application/octet-stream";
		exchange.getResponseHeaders().set("Content-Type", type);
		long count = last - first + 1;
		exchange.sendResponseHeaders(code, count > 0 ? count : -1);
		RandomAccessFile in = new RandomAccessFile(f, "r");
		try {
			in.seek(first);
			OutputStream out = exchange.getResponseBody();
			byte[] buffer = new byte[8192];
			while (count > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
				out.write(buffer, 0, n);
				count -= n;
			}
		} finally {
			in.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body)
		throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
	}
}
