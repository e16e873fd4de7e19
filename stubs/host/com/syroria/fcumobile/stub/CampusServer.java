/*
 * The campus servers' stand-in (stubs/, run on the host, not part of the app): the JSON API, the
 * apps and Notes portals, the Wi-Fi portal, the radio list, the clock-in pages and the sign page,
 * on 127.0.0.1 at ports 80 (http), 443 (https) and 8010 (http). Every answer is computed from the
 * records file given at start (JSON, see stubs/records.json) and the request; the Wi-Fi portal's logged-in
 * user, the registered FCU-Auto devices and the portal sessions are kept for the run. https uses
 * the keystore that the build makes: ${tls.dir}/server.p12 (password changeit, tls.dir defaults
 * to target/tls). A date text in the records may be written "today", "today+N" or "today-N",
 * optionally followed by "THH:mm:ss"; it is read as that day when the records are loaded.
 * Alone: java stubs/host/com/syroria/fcumobile/stub/CampusServer.java stubs/records.json
 */
package com.syroria.fcumobile.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CampusServer {
	private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?(T[\\d:.]+)?");
	private static final Pattern RADIO_IMAGE = Pattern.compile("/radio_image_(.+)_50_50\\.png");
	private static final Pattern SESSION_COOKIE = Pattern.compile("ASP\\.NET_SessionId=(\\w+)");
	private static final DateTimeFormatter SIGN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Map<String, Object> records;
	private final List<HttpServer> servers = new ArrayList<>();
	/** NID logged in at the Wi-Fi portal, or null. */
	private String wifiUser;
	/** FCU-Auto registrations: upper-case NID to mac_addr. */
	private final Map<String, String> devices = new HashMap<>();
	/** Portal sessions: cookie value to NID. */
	private final Map<String, String> sessions = new HashMap<>();
	/** Apps portal sessions: cookie value to the code that their login named, or null. */
	private final Map<String, String> codes = new HashMap<>();
	/** The apps portal form's two tokens, new each run. */
	private final String viewState = UUID.randomUUID().toString();
	private final String eventValidation = UUID.randomUUID().toString();

	@SuppressWarnings("unchecked")
	private CampusServer(File file) throws IOException {
		records = (Map<String, Object>) resolveDates(new JsonReader(Files.readString(file.toPath(), StandardCharsets.UTF_8)).value());
		Map<String, Object> wifi = (Map<String, Object>) records.get("wifi");
		wifiUser = wifi == null ? null : (String) wifi.get("logged_in");
	}

	public static CampusServer start(File records) throws Exception {
		CampusServer server = new CampusServer(records);
		InetAddress local = InetAddress.getByName("127.0.0.1");
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(System.getProperty("tls.dir", "target/tls"), "server.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.servers.add(HttpServer.create(new InetSocketAddress(local, 80), 0));
		server.servers.add(https);
		server.servers.add(HttpServer.create(new InetSocketAddress(local, 8010), 0));
		for (HttpServer s : server.servers) {
			s.createContext("/", server::handle);
			s.start();
		}
		return server;
	}

	public void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		start(new File(args[0]));
		System.out.println("Campus servers' stand-in on 127.0.0.1: http 80 and 8010, https 443");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, List<String>> p = params(ex);
			String path = ex.getRequestURI().getPath();
			boolean post = ex.getRequestMethod().equals("POST");
			switch (path) {
			case "/1.1/radio_list": radioList(ex, p); break;
			case "/portal/logon.cgi": if (post) wifiPost(ex, p); else wifiPage(ex); break;
			case "/portal/logon.htm": wifiPage(ex); break;
			case "/clockin/W5600/auto.aspx":
			case "/clockin/W5600/fcu-auto.aspx": fcuAuto(ex, p); break;
			case "/clockin/fms/utility.aspx": utility(ex, p); break;
			case "/main/mobileToApps.aspx":
			case "/main/infologin.aspx": appsLogin(ex, p, post); break;
			case "/main/webClientMain.aspx": appsPage(ex, path); break;
			case "/names.nsf": notesLogin(ex, p, post); break;
			case "/W3400_Login/RedirectDefault.aspx": sign(ex, p); break;
			case "/1.0/calendar_list": calendarList(ex); break;
			case "/1.0/calendar": calendar(ex, p); break;
			case "/1.0/message": message(ex, p); break;
			case "/1.0/course_list": courseList(ex, p); break;
			case "/1.0/transaction": transaction(ex, p); break;
			case "/1.0/exam_schedule": examSchedule(ex, p); break;
			case "/1.0/alumni_auth": alumniAuth(ex, p); break;
			default:
				Matcher m = RADIO_IMAGE.matcher(path);
				if (m.matches() && find("radios", "user_name", m.group(1)) != null) {
					radioImage(ex, m.group(1));
				} else if (find("portal_pages", "path", path) != null) {
					appsPage(ex, path);
				} else {
					send(ex, 404, "text/plain", "Not found: " + path);
				}
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", e.toString());
		}
	}

	// ---- radio (8010) ----

	/** GET /1.1/radio_list[?on_air=0]: the radios on air, or with on_air=0 those off air. */
	private void radioList(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		boolean onAir = !"0".equals(first(p, "on_air"));
		List<Object> radios = new ArrayList<>();
		for (Map<String, Object> r : list("radios")) {
			if (Boolean.TRUE.equals(r.get("on_air")) == onAir) {
				radios.add(r);
			}
		}
		json(ex, obj("total", radios.size(), "radios", radios));
	}

	/** GET /radio_image_USER_50_50.png: a 50x50 PNG in a colour taken from the user name. */
	private void radioImage(HttpExchange ex, String userName) throws IOException {
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((userName.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < 50; y++) {
			for (int x = 0; x < 50; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	// ---- Wi-Fi portal (443) ----

	/** GET /portal/logon.htm: a Logoff button while someone is logged in, else the login form. */
	private void wifiPage(HttpExchange ex) throws IOException {
		html(ex, wifiUser != null
				? "<p>" + wifiUser + " is logged in.</p><form method=\"post\" action=\"logon.cgi\">"
						+ "<input type=\"submit\" name=\"PtButton\" value=\"Logoff\"></form>"
				: "<form method=\"post\" action=\"logon.cgi\">User <input name=\"PtUser\"> Password "
						+ "<input type=\"password\" name=\"PtPwd\"> <input type=\"submit\" name=\"PtButton\" value=\"Logon\"></form>");
	}

	/** POST /portal/logon.cgi: PtButton=Logoff logs off; PtUser, PtPwd, PtButton=Logon log in. */
	private void wifiPost(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		if ("Logoff".equals(first(p, "PtButton"))) {
			html(ex, wifiUser != null ? "You have successfully logged off." : "You are not logged in.");
			wifiUser = null;
			return;
		}
		Map<String, Object> account = account(first(p, "PtUser"), first(p, "PtPwd"));
		if (account != null) {
			wifiUser = (String) account.get("nid");
			html(ex, "You have successfully logged in as " + wifiUser + ".");
		} else {
			html(ex, "Login failed: wrong user name or password.");
		}
	}

	// ---- clock-in pages (80) ----

	/** GET /clockin/W5600/auto.aspx and fcu-auto.aspx (nid, mac_addr, dev_name): registers the device. */
	private void fcuAuto(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		String nid = first(p, "nid");
		String mac = first(p, "mac_addr");
		String text;
		if (nid == null || find("accounts", "nid", nid) == null) {
			text = "查無此帳號：" + nid;
		} else if (mac.equals(devices.put(nid.toUpperCase(), mac))) {
			text = "此裝置已登記：" + nid.toUpperCase() + " " + mac;
		} else {
			text = "登記完成：" + nid.toUpperCase() + " " + mac + " " + first(p, "dev_name");
		}
		send(ex, 200, "text/plain; charset=utf-8", text);
	}

	/** GET /clockin/fms/utility.aspx?program=mymail&NID=: the account's mail address, else "Error". */
	private void utility(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		Map<String, Object> account = find("accounts", "nid", first(p, "NID"));
		boolean found = "mymail".equals(first(p, "program")) && account != null && account.get("mail") != null;
		send(ex, 200, "text/plain; charset=utf-8", found ? (String) account.get("mail") : "Error");
	}

	// ---- apps portal and Notes (443, 80) ----

	/**
	 * /main/mobileToApps.aspx and /main/infologin.aspx. GET: the form with its two tokens. POST
	 * txtUserName, txtPassword of a known account: a session cookie, which keeps the code that the
	 * login names, and 302 to /main/webClientMain.aspx; otherwise the form again.
	 */
	private void appsLogin(HttpExchange ex, Map<String, List<String>> p, boolean post) throws IOException {
		Map<String, Object> account = post ? account(first(p, "txtUserName"), first(p, "txtPassword")) : null;
		if (account != null) {
			String session = newSession(account);
			codes.put(session, first(p, "code"));
			ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + session + "; path=/");
			redirect(ex, "/main/webClientMain.aspx");
			return;
		}
		html(ex, (post ? "<p>帳號或密碼錯誤</p>" : "") + "<form method=\"post\" id=\"form1\">"
				+ "<input type=\"hidden\" name=\"__VIEWSTATE\" id=\"__VIEWSTATE\" value=\"" + viewState + "\">"
				+ "<input type=\"hidden\" name=\"__EVENTVALIDATION\" id=\"__EVENTVALIDATION\" value=\"" + eventValidation + "\">"
				+ "<input name=\"txtUserName\" id=\"txtUserName\"> <input type=\"password\" name=\"txtPassword\" id=\"txtPassword\">"
				+ " <input type=\"submit\" name=\"OKButton\" id=\"OKButton\" value=\"login\"></form>");
	}

	/**
	 * GET /main/webClientMain.aspx or a page of portal_pages: 302 to the login form without a
	 * session; webClientMain of a session whose login code has a page in portal_pages: 302 to that
	 * page; otherwise the page for the session.
	 */
	private void appsPage(HttpExchange ex, String path) throws IOException {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Matcher m = SESSION_COOKIE.matcher(cookie == null ? "" : cookie);
		String session = m.find() ? m.group(1) : null;
		String nid = sessions.get(session);
		Map<String, Object> page = find("portal_pages", "code", codes.get(session));
		if (nid == null) {
			redirect(ex, "/main/infologin.aspx");
		} else if (page != null && path.equals("/main/webClientMain.aspx")) {
			redirect(ex, (String) page.get("path"));
		} else {
			html(ex, "<p>" + path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ": " + nid + " "
					+ find("accounts", "nid", nid).get("name") + "</p>");
		}
	}

	/**
	 * /names.nsf?Login. POST Username, Password of a known account: a session cookie and the page
	 * that runs chekClientype; otherwise the login form (also for GET).
	 */
	private void notesLogin(HttpExchange ex, Map<String, List<String>> p, boolean post) throws IOException {
		Map<String, Object> account = post ? account(first(p, "Username"), first(p, "Password")) : null;
		if (account != null) {
			ex.getResponseHeaders().add("Set-Cookie", "DomAuthSessId=" + newSession(account) + "; path=/");
			html(ex, "<script>chekClientype();</script><p>" + account.get("name") + "</p>");
		} else {
			html(ex, (post ? "<p>Invalid username or password.</p>" : "") + "<form method=\"post\" action=\"/names.nsf?Login\">"
					+ "<input name=\"Username\"> <input type=\"password\" name=\"Password\"> <input type=\"submit\"></form>");
		}
	}

	// ---- sign (80) ----

	/**
	 * GET /W3400_Login/RedirectDefault.aspx?msg=: msg is the hex of a 16-byte IV and the
	 * AES-128/CBC/PKCS5 cipher text (key YOUR_AES_KEY_128) of NID, time (yyyy-MM-dd HH:mm:ss), room
	 * and place joined by YOUR_SHARED_SECRET. A known NID with a time within five minutes is signed
	 * in; anything else gets the failure page.
	 */
	private void sign(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		String[] fields;
		Map<String, Object> account = null;
		try {
			byte[] msg = HexFormat.of().parseHex(first(p, "msg"));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_128".getBytes(StandardCharsets.US_ASCII), "AES"),
					new IvParameterSpec(msg, 0, 16));
			fields = new String(cipher.doFinal(msg, 16, msg.length - 16), StandardCharsets.US_ASCII).split("YOUR_SHARED_SECRET");
			if (fields.length == 4 && Math.abs(Duration.between(LocalDateTime.parse(fields[1], SIGN_TIME), LocalDateTime.now()).toMinutes()) < 5) {
				account = find("accounts", "nid", fields[0]);
			}
		} catch (Exception e) {
			fields = null;
		}
		html(ex, account == null ? "<p>簽到失敗</p>"
				: "<p>簽到完成：" + account.get("nid") + " " + account.get("name") + " " + fields[2] + "-" + fields[3] + "</p>");
	}

	private String newSession(Map<String, Object> account) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, (String) account.get("nid"));
		return id;
	}

	// ---- JSON API (443, https://203.0.113.10/1.0/) ----

	/** GET calendar_list: every calendar. */
	private void calendarList(HttpExchange ex) throws IOException {
		List<Map<String, Object>> calendars = list("calendars");
		json(ex, obj("status", "success", "count", calendars.size(), "data", calendars));
	}

	/**
	 * GET calendar (user_id repeated, start-min, start-max, offset from 1, limit): the events of
	 * those calendars (all when no user_id) whose start day is in the range, by start.
	 */
	private void calendar(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		List<String> ids = p.getOrDefault("user_id", List.of());
		String min = day(first(p, "start-min"));
		String max = day(first(p, "start-max"));
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> e : list("events")) {
			String start = day((String) e.get("start"));
			if ((ids.isEmpty() || ids.contains(e.get("cal_id"))) && (min == null || start.compareTo(min) >= 0)
					&& (max == null || start.compareTo(max) <= 0)) {
				found.add(e);
			}
		}
		found.sort(Comparator.comparing(e -> (String) e.get("start")));
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> e : page(found, number(p, "offset", 1) - 1, number(p, "limit", 100))) {
			items.add(obj("title", e.get("title"), "details", e.get("details"), "location", e.get("location"),
					"when", List.of(obj("start", e.get("start"), "end", e.get("end")))));
		}
		json(ex, obj("data", obj("totalResults", found.size(), "items", items)));
	}

	/**
	 * GET message (offset from 0, limit, start_date, end_date, type): the messages of that type
	 * published in the date range, newest first; publish_date in epoch seconds.
	 */
	private void message(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		String type = first(p, "type");
		String from = first(p, "start_date");
		String to = first(p, "end_date");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> m : list("messages")) {
			String day = day((String) m.get("published"));
			if ((type == null || type.equals(m.get("type"))) && (from == null || day.compareTo(from) >= 0)
					&& (to == null || day.compareTo(to) <= 0)) {
				found.add(m);
			}
		}
		found.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("published")).reversed());
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> m : page(found, number(p, "offset", 0), number(p, "limit", 10))) {
			String published = (String) m.get("published");
			Map<String, Object> item = without(m, "type", "published");
			item.put("publish_date", LocalDateTime.parse(published.length() == 10 ? published + "T00:00:00" : published)
					.atZone(ZoneId.systemDefault()).toEpochSecond());
			data.add(item);
		}
		json(ex, obj("status", "success", "total", found.size(), "data", data));
	}

	/** GET course_list?userId=: that user's courses. */
	private void courseList(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		json(ex, obj("status", "success", "data", owned("courses", first(p, "userId"))));
	}

	/** POST transaction (nid, pwd): the account's payments, or status fail. */
	private void transaction(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		Map<String, Object> account = account(first(p, "nid"), first(p, "pwd"));
		if (account == null) {
			json(ex, obj("status", "fail"));
			return;
		}
		List<Object> data = owned("payments", (String) account.get("nid"));
		json(ex, obj("status", "success", "count", data.size(), "data", data));
	}

	/** POST exam_schedule (nid, pwd): the account's exam entries, or status fail. */
	private void examSchedule(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		Map<String, Object> account = account(first(p, "nid"), first(p, "pwd"));
		json(ex, account == null ? obj("status", "fail")
				: obj("status", "success", "data", owned("exams", (String) account.get("nid"))));
	}

	/** GET alumni_auth (id, pwd, sub_id): the name of the guest sub_id for a known account. */
	private void alumniAuth(HttpExchange ex, Map<String, List<String>> p) throws IOException {
		Map<String, Object> guest = account(first(p, "id"), first(p, "pwd")) == null ? null
				: find("guests", "sub_id", first(p, "sub_id"));
		json(ex, guest == null ? obj("status", "fail") : obj("status", "success", "name", guest.get("name")));
	}

	// ---- records ----

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String name) {
		Object value = records.get(name);
		return value == null ? List.of() : (List<Map<String, Object>>) value;
	}

	/** The first record in the list whose key equals value, ignoring case. */
	private Map<String, Object> find(String name, String key, String value) {
		for (Map<String, Object> r : list(name)) {
			if (value != null && value.equalsIgnoreCase(String.valueOf(r.get(key)))) {
				return r;
			}
		}
		return null;
	}

	/** The account with this NID (any case) and exactly this password, or null. */
	private Map<String, Object> account(String nid, String password) {
		Map<String, Object> account = find("accounts", "nid", nid);
		return account != null && account.get("password").equals(password) ? account : null;
	}

	/** The records of the list that belong to this NID, without their nid. */
	private List<Object> owned(String name, String nid) {
		List<Object> result = new ArrayList<>();
		for (Map<String, Object> r : list(name)) {
			if (nid != null && nid.equalsIgnoreCase((String) r.get("nid"))) {
				result.add(without(r, "nid"));
			}
		}
		return result;
	}

	private static Map<String, Object> without(Map<String, Object> record, String... keys) {
		Map<String, Object> copy = new LinkedHashMap<>(record);
		for (String key : keys) {
			copy.remove(key);
		}
		return copy;
	}

	private static <T> List<T> page(List<T> all, int offset, int limit) {
		int from = Math.min(Math.max(offset, 0), all.size());
		return all.subList(from, Math.min(from + Math.max(limit, 0), all.size()));
	}

	/** The yyyy-MM-dd part of a date text, or null. */
	private static String day(String date) {
		return date == null || date.length() < 10 ? date : date.substring(0, 10);
	}

	/** Replaces every "today[+-N][Thh:mm:ss]" text with that date. */
	@SuppressWarnings("unchecked")
	private static Object resolveDates(Object value) {
		if (value instanceof Map) {
			((Map<String, Object>) value).replaceAll((k, v) -> resolveDates(v));
		} else if (value instanceof List) {
			((List<Object>) value).replaceAll(CampusServer::resolveDates);
		} else if (value instanceof String) {
			Matcher m = RELATIVE_DATE.matcher((String) value);
			if (m.matches()) {
				return LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")))
						+ (m.group(2) == null ? "" : m.group(2));
			}
		}
		return value;
	}

	// ---- requests and answers ----

	/** Query and form parameters, in order; a key may repeat. */
	private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
		Map<String, List<String>> params = new LinkedHashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
			}
		}
		return params;
	}

	private static String first(Map<String, List<String>> params, String key) {
		List<String> values = params.get(key);
		return values == null ? null : values.get(0);
	}

	private static int number(Map<String, List<String>> params, String key, int fallback) {
		String value = first(params, key);
		return value == null ? fallback : Integer.parseInt(value);
	}

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static void json(HttpExchange ex, Object value) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", JsonWriter.write(value));
	}

	private static void html(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
	}

	private static void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "text/html", "");
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The small JSON reader: objects become LinkedHashMaps, arrays ArrayLists, numbers Longs or Doubles. */
	private static final class JsonReader {
		private final String text;
		private int pos;

		JsonReader(String text) {
			this.text = text;
		}

		private char peek() {
			while (Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
			return text.charAt(pos);
		}

		private char next() {
			char c = peek();
			pos++;
			return c;
		}

		Object value() {
			char c = peek();
			if (c == '{' || c == '[') {
				pos++;
				Map<String, Object> map = c == '{' ? new LinkedHashMap<>() : null;
				List<Object> list = c == '[' ? new ArrayList<>() : null;
				if (peek() == (c == '{' ? '}' : ']')) {
					pos++;
				} else {
					do {
						if (map != null) {
							String key = (String) value();
							next(); // ':'
							map.put(key, value());
						} else {
							list.add(value());
						}
					} while (next() == ',');
				}
				return map != null ? map : list;
			}
			if (c == '"') {
				StringBuilder s = new StringBuilder();
				for (pos++; text.charAt(pos) != '"'; pos++) {
					char ch = text.charAt(pos);
					if (ch == '\\') {
						ch = text.charAt(++pos);
						if (ch == 'u') {
							ch = (char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16);
							pos += 4;
						} else {
							ch = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(ch));
						}
					}
					s.append(ch);
				}
				pos++;
				return s.toString();
			}
			for (String literal : new String[] { "true", "false", "null" }) {
				if (text.startsWith(literal, pos)) {
					pos += literal.length();
					return literal.equals("null") ? null : Boolean.valueOf(literal);
				}
			}
			int start = pos;
			while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			String number = text.substring(start, pos);
			return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
		}
	}

	/** The small JSON writer, for what JsonReader gives and what the handlers build. */
	private static final class JsonWriter {
		static String write(Object value) {
			StringBuilder out = new StringBuilder();
			write(value, out);
			return out.toString();
		}

		private static void write(Object value, StringBuilder out) {
			if (value instanceof Map) {
				out.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					out.append(sep);
					write(e.getKey(), out);
					out.append(':');
					write(e.getValue(), out);
					sep = ",";
				}
				out.append('}');
			} else if (value instanceof List) {
				out.append('[');
				String sep = "";
				for (Object item : (List<?>) value) {
					out.append(sep);
					write(item, out);
					sep = ",";
				}
				out.append(']');
			} else if (value instanceof String) {
				out.append('"');
				for (char c : ((String) value).toCharArray()) {
					if (c == '"' || c == '\\') {
						out.append('\\').append(c);
					} else if (c < 0x20) {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
				}
				out.append('"');
			} else {
				out.append(value);
			}
		}
	}
}
