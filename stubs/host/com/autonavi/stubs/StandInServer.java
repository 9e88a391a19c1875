/*
 * Stand-in for the app's server (the "AS" server behind AsServer), which can't be had: a small
 * HTTP/1.1 server on 127.0.0.1 on a plain socket (the client sends a raw '|' in its query,
 * which the JDK's HttpServer refuses). Each area registers its endpoints here; they do their
 * work on the data sets under stubs/data, kept in memory. Replies always carry
 * Content-Length; Set-Cookie is sent only when a login succeeds.
 */
package com.autonavi.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;

import org.json.JSONObject;

public class StandInServer {
	public interface Endpoint {
		void handle(Request req, Reply reply) throws Refusal;
	}

	private static StandInServer running;

	private final Map<String, Endpoint> endpoints = new HashMap<>();
	/** session id (cookie "sid") to user name */
	private final Map<String, String> sessions = new HashMap<>();
	private final ServerSocket socket;
	public final int port;

	public final GasEndpoints gas;
	public final ParkingEndpoints parking;
	public final AuthEndpoints auth;
	public final MapapiEndpoints mapapi;
	public final ViolationEndpoints violation;
	public final WeatherEndpoints weather;
	public final ConfigEndpoints config;
	public final AppEndpoints app;
	public final InsuranceEndpoints insurance;
	public final ArchiveEndpoints archive;
	public final CarEndpoints cars;
	public final TrafficEndpoints traffic;
	public final VehicleEndpoints vehicle;
	public final TileEndpoints tiles;

	public StandInServer(int port) throws IOException {
		ServerSocket bound = null;
		for (int tries = 0; bound == null; tries++) {
			try {
				bound = new ServerSocket();
				bound.setReuseAddress(true);
				bound.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
			} catch (java.net.BindException e) {
				// the port of a server just closed is let go a moment later
				bound = null;
				if (tries == 50) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					throw e;
				}
			}
		}
		socket = bound;
		this.port = socket.getLocalPort();
		gas = new GasEndpoints(this);
		parking = new ParkingEndpoints(this);
		auth = new AuthEndpoints(this);
		mapapi = new MapapiEndpoints(this);
		violation = new ViolationEndpoints(this);
		weather = new WeatherEndpoints(this);
		config = new ConfigEndpoints(this);
		app = new AppEndpoints(this);
		insurance = new InsuranceEndpoints(this);
		archive = new ArchiveEndpoints(this);
		cars = new CarEndpoints(this);
		traffic = new TrafficEndpoints(this);
		vehicle = new VehicleEndpoints(this);
		tiles = new TileEndpoints(this);
		Thread t = new Thread(this::acceptLoop, "stand-in server " + this.port);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * The running server, started once on a free port (started again on the same port after
	 * close), with the app's server setting pointed at it, as the start and the tests use it.
	 */
	public static synchronized StandInServer forApp() throws IOException {
		if (running == null || running.socket.isClosed()) {
			running = new StandInServer(running == null ? 0 : running.port);
		}
		AppGlobals.preferencesEditor.putString(AppGlobals.KEY_SERVER_URL, running.url()).commit();
		AppGlobals.server.setServerURL(running.url());
		return running;
	}

	public String url() {
		return "http://127.0.0.1:" + port;
	}

	public void close() throws IOException {
		socket.close();
	}

	public void on(String path, Endpoint endpoint) {
		endpoints.put(trimSlash(path), endpoint);
	}

	/** Serves the picture's bytes at /ws/image/<name>. */
	void image(String name, byte[] bytes) {
		on("/ws/image/" + name, (req, reply) -> {
			reply.raw = bytes;
			reply.rawType = name.endsWith(".png") ? "image/png" : "image/jpeg";
		});
	}

	/** Opens a session for the user and sets its cookie on the reply. */
	String openSession(String user, Reply reply) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		reply.setCookie = "sid=" + sid + "; Path=/";
		return sid;
	}

	void closeSession(Request req) {
		sessions.remove(cookie(req, "sid"));
	}

	private static String trimSlash(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	private static String cookie(Request req, String name) {
		String header = req.headers.get("cookie");
		if (header != null) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	/** A data set of stubs/data as JSON. */
	static JSONObject data(String name) {
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("data " + name, e);
		}
	}

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "stand-in request");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		try (Socket conn = s) {
			InputStream in = conn.getInputStream();
			String line = readLine(in);
			if (line == null || line.isEmpty()) {
				return;
			}
			String[] parts = line.split(" ");
			Request req = new Request(parts[0], parts[1]);
			for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
				int c = h.indexOf(':');
				if (c > 0) {
					req.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
				}
			}
			int length = Integer.parseInt(req.headers.getOrDefault("content-length", "0"));
			req.body = in.readNBytes(length);
			req.parseBody();
			write(conn.getOutputStream(), handle(req));
		} catch (Exception e) {
			// the client went away
		}
	}

	private Reply handle(Request req) {
		Reply reply = new Reply();
		Endpoint endpoint = endpoints.get(trimSlash(req.path));
		if (endpoint == null) {
			reply.status = 404;
			return reply;
		}
		synchronized (this) {
			req.user = sessions.get(cookie(req, "sid"));
			try {
				endpoint.handle(req, reply);
			} catch (Refusal r) {
				reply.fields.clear();
				reply.setCookie = null;
				reply.code = r.code;
				reply.result = "error";
				reply.message = r.getMessage();
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply.status = 500;
			}
		}
		if (reply.raw == null && "json".equals(req.param("output"))) {
			reply.raw = reply.json();
			reply.rawType = "application/json; charset=utf-8";
		} else if (reply.raw == null) {
			reply.raw = reply.xml();
			reply.rawType = "text/xml; charset=utf-8";
		}
		return reply;
	}

	private static void write(OutputStream out, Reply reply) throws IOException {
		byte[] body = reply.status == 200 ? reply.raw : new byte[0];
		StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n");
		head.append("Content-Type: ").append(reply.rawType).append("\r\n");
		head.append("Content-Length: ").append(body.length).append("\r\n");
		if (reply.setCookie != null) {
			head.append("Set-Cookie: ").append(reply.setCookie).append("\r\n");
		}
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return b == -1 && line.size() == 0 ? null : line.toString("UTF-8");
	}
}
