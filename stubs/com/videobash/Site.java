// Stand-in for the video site www.videobash.com, which can't be reached here: a small local HTTP server
// over a catalogue folder. The folder holds the video files, their thumbnails and index.txt, one line a
// video: file, thumbnail, duration and title, tab-separated. It answers the pages the app reads:
// /search?search=words[&page=N], /video_show/N, /stream/N (the video) and /thumb/N (its thumbnail).
// The app keeps its http://www.videobash.com URLs: point the JVM's http.proxyHost/http.proxyPort at it.
// Run: java -cp target/classes com.videobash.Site <catalogue folder> [port]
package com.videobash;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Site {
	static final String HOST = "http://www.videobash.com";
	static final int PAGE_SIZE = 30;
	final File folder;
	final List<String[]> videos = new ArrayList<String[]>();
	final HttpServer server;
	/** "path status" of each request served, in order. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	public Site(File folder, int port) throws IOException {
		this.folder = folder;
		for (String line : Files.readAllLines(new File(folder, "index.txt").toPath()))
			if (!line.trim().isEmpty())
				videos.add(line.split("\t", 4));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String[] parts = path.split("/");
		int status = 200;
		try {
			if (path.equals("/search"))
				send(exchange, 200, "text/html", search(param(query, "search"), param(query, "page")).getBytes(StandardCharsets.UTF_8));
			else if (parts.length == 3 && parts[1].equals("video_show"))
				send(exchange, 200, "text/html", videoPage(Integer.parseInt(parts[2])).getBytes(StandardCharsets.UTF_8));
			else if (parts.length == 3 && parts[1].equals("stream"))
				send(exchange, 200, "video/mp4", Files.readAllBytes(new File(folder, videos.get(Integer.parseInt(parts[2]))[0]).toPath()));
			else if (parts.length == 3 && parts[1].equals("thumb"))
				send(exchange, 200, "image/jpeg", Files.readAllBytes(new File(folder, videos.get(Integer.parseInt(parts[2]))[1]).toPath()));
			else
				status = 404;
		} catch (RuntimeException | NoSuchFileException e) {
			status = 404;
		}
		if (status == 404)
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		log.add(path + " " + status);
		System.out.println("videobash stand-in: " + exchange.getRequestURI() + " " + status);
	}

	/** The videos whose title holds every word, PAGE_SIZE to a page. */
	String search(String words, String page) {
		String[] wanted = (words == null ? "" : words).toLowerCase(Locale.ROOT).trim().split("\\s+");
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < videos.size(); i++) {
			String title = videos.get(i)[3].toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : wanted)
				all &= title.contains(word);
			if (all)
				found.add(i);
		}
		int first = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
		if (first >= found.size())
			return "<html><body><p>No videos found</p></body></html>\n";
		StringBuilder html = new StringBuilder("<html><body>\n<div class=\"thumbs-video-wrapper\">\n");
		for (int i : found.subList(first, Math.min(first + PAGE_SIZE, found.size()))) {
			String[] video = videos.get(i);
			html.append("<div class=\"thumb-container relative float-left\">")
					.append("<a href=\"").append(HOST).append("/video_show/").append(i).append("\">")
					.append("<img src=\"").append(HOST).append("/thumb/").append(i).append("\" width=\"160\" alt=\"")
					.append(video[3]).append("\" /></a>\n<span>").append(video[2]).append("</span></div>\n");
		}
		return html.append("</div>\n</body></html>\n").toString();
	}

	/** The video's page: its player script builds the stream URL the app takes out. A removed video's has no player. */
	String videoPage(int id) {
		String title = videos.get(id)[3];
		if (!new File(folder, videos.get(id)[0]).exists())
			return "<html><head><title>" + title + "</title></head><body>\n<p>This video has been removed</p>\n</body></html>\n";
		return "<html><head><title>" + title + "</title></head><body>\n"
				+ "<div id=\"player\" file=\"" + videos.get(id)[0] + "\"></div>\n<script>\n"
				+ "var flashvars = \"video=" + id + "\";\n"
				+ "flashvars += \"&amp;file=\" + 'http://' + '" + HOST.substring(7) + "/stream/" + id + "?v=" + id + "';\n"
				+ "flashvars += \"&amp;skin=default\";\n</script>\n</body></html>\n";
	}

	static String param(String query, String name) {
		if (query != null)
			for (String pair : query.split("&"))
				if (pair.startsWith(name + "="))
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return null;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		Site site = new Site(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("videobash stand-in on 127.0.0.1:" + site.port() + " over " + args[0]);
	}
}

