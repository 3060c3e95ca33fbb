/*
 * Stand-in for the app's own server (http://203.0.113.9:81, avatar upload on :84), which can't be had here:
 * every path the app calls through ServerClient, its upload and its image loaders, answered from a small catalogue in
 * stubs/server/data and from state kept in memory (accounts, tokens, SMS codes, favourites, histories, followed
 * brands, praise, feedback, avatars). The SMS gateway is a stand-in too: each code is logged and kept.
 * Run: java -cp target/test-classes stubserver.StubServer [port] (binds 127.0.0.1, default 8081).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {
	/** ParamEncoder's key: phone and passwords arrive encrypted with it. */
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";
	private static final Set<String> ENCRYPTED = Set.of("phone", "password", "orgpassword");
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");

	private final HttpServer http;
	private final String base;
	private final SecureRandom random = new SecureRandom();

	private final List<Map<String, Object>> products = new ArrayList<>();
	private final Map<String, Map<String, Object>> productById = new HashMap<>();
	private final Map<String, Object> catalog;
	private final Map<String, String> brandName = new HashMap<>(), categoryName = new HashMap<>(),
			platformName = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();

	private final Map<String, String[]> accounts = new HashMap<>(); // phone -> {password hash, head url}
	private final Map<String, String> tokens = new LinkedHashMap<>(); // token -> phone
	private final Map<String, String> codes = new HashMap<>(); // phone/type -> code
	private final Map<String, String> lastCode = new HashMap<>();
	private final Map<String, List<Map<String, String>>> favorites = new HashMap<>(), histories = new HashMap<>(),
			brands = new HashMap<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final Map<String, int[]> praise = new HashMap<>();
	private final Set<String> voted = new HashSet<>();
	private final Map<String, byte[]> heads = new HashMap<>();
	private final Map<String, Map<String, String>> lastRequest = new HashMap<>();
	private final Map<String, Integer> counts = new HashMap<>();
	private int seq;

	@SuppressWarnings("unchecked")
	private StubServer(int port) throws IOException {
		for (Object o : (List<Object>) Json.parse(data("products.json"))) {
			Map<String, Object> p = (Map<String, Object>) o;
			products.add(p);
			productById.put((String) p.get("id"), p);
		}
		catalog = (Map<String, Object>) Json.parse(data("catalog.json"));
		for (Map<String, Object> t : list(catalog, "brandTypes")) {
			for (Object b : (List<Object>) t.get("brands")) {
				brandName.put(((List<String>) b).get(0), ((List<String>) b).get(1));
			}
		}
		for (Map<String, Object> c : list(catalog, "categories")) {
			categoryName.put((String) c.get("id"), (String) c.get("name"));
		}
		for (Map<String, Object> pf : list(catalog, "platforms")) {
			platformName.put((String) pf.get("flag"), (String) pf.get("name"));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
		System.out.println("stub server listening at " + s.baseUrl());
	}

	public String baseUrl() {
		return base;
	}

	// ---- state for tests ----

	public synchronized void reset() {
		accounts.clear();
		tokens.clear();
		codes.clear();
		lastCode.clear();
		favorites.clear();
		histories.clear();
		brands.clear();
		feedback.clear();
		praise.clear();
		voted.clear();
		heads.clear();
		lastRequest.clear();
		counts.clear();
	}

	/** Creates (or replaces) the account with the password hash as the app sends it, logs it in, returns the token. */
	public synchronized String createAccount(String phone, String passwordHash) {
		accounts.put(phone, new String[] { passwordHash, "" });
		return newToken(phone);
	}

	public synchronized String tokenOf(String phone) {
		String found = null;
		for (Map.Entry<String, String> e : tokens.entrySet()) {
			if (e.getValue().equals(phone)) {
				found = e.getKey();
			}
		}
		return found;
	}

	public synchronized String passwordHashOf(String phone) {
		return accounts.containsKey(phone) ? accounts.get(phone)[0] : null;
	}

	public synchronized String headOf(String phone) {
		return accounts.containsKey(phone) ? accounts.get(phone)[1] : null;
	}

	public synchronized String lastSmsCode(String phone) {
		return lastCode.get(phone);
	}

	public synchronized List<Map<String, String>> favorites(String phone) {
		return copy(favorites.get(phone));
	}

	public synchronized List<Map<String, String>> histories(String phone) {
		return copy(histories.get(phone));
	}

	public synchronized List<Map<String, String>> brands(String phone) {
		return copy(brands.get(phone));
	}

	public synchronized List<Map<String, String>> feedback() {
		return copy(feedback);
	}

	public synchronized int praise(String platform, String productId) {
		return praise.getOrDefault(platform + "/" + productId, new int[2])[0];
	}

	public synchronized Map<String, String> lastRequest(String path) {
		Map<String, String> m = lastRequest.get(path);
		return m == null ? null : new LinkedHashMap<>(m);
	}

	public synchronized int count(String path) {
		return counts.getOrDefault(path, 0);
	}

	private static List<Map<String, String>> copy(List<Map<String, String>> l) {
		List<Map<String, String>> out = new ArrayList<>();
		if (l != null) {
			for (Map<String, String> m : l) {
				out.add(new LinkedHashMap<>(m));
			}
		}
		return out;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", image(path.substring(5)));
				return;
			}
			if (path.startsWith("/head/")) {
				byte[] b;
				synchronized (this) {
					b = heads.get(path.substring(6));
				}
				send(ex, b == null ? 404 : 200, "image/png", b == null ? new byte[0] : b);
				return;
			}
			if (path.equals("/apk/" + version().get("apk"))) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
				return;
			}
			if (path.equals("/help.html")) {
				send(ex, 200, "text/html; charset=utf-8", data("help.html").getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/item/") && productById.containsKey(path.substring(6).replace(".html", ""))) {
				send(ex, 200, "text/html; charset=utf-8", itemPage(productById.get(path.substring(6).replace(".html", ""))));
				return;
			}
			Map<String, String> p = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				multipart(body, type, p, files);
			} else if (body.length > 0) {
				form(new String(body, StandardCharsets.UTF_8), p);
			}
			for (String k : ENCRYPTED) {
				if (p.containsKey(k)) {
					p.put(k, decrypt(p.get(k)));
				}
			}
			Object reply;
			synchronized (this) {
				lastRequest.put(path, p);
				counts.merge(path, 1, Integer::sum);
				reply = api(path, p, files);
			}
			if (reply == null) {
				send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static void form(String raw, Map<String, String> p) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text parts go into p, parts with a filename into files (by field name). */
	private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary;
		int at = text.indexOf(sep);
		while (at >= 0) {
			int headStart = at + sep.length();
			if (text.startsWith("--", headStart)) {
				break;
			}
			int headEnd = text.indexOf("\r\n\r\n", headStart);
			int next = text.indexOf("\r\n" + sep, headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = text.substring(headStart, headEnd);
			String name = attr(head, "name");
			byte[] part = Arrays.copyOfRange(body, headEnd + 4, next);
			if (attr(head, "filename") != null) {
				files.put(name, part);
			} else if (name != null) {
				// A text part is always decoded as UTF-8. A Content-Type or charset that the part
				// declares, as RFC 7578 allows, is not read.
				p.put(name, new String(part, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
	}

	private static String attr(String head, String key) {
		// Only quoted parameter values match. Content-Disposition also allows a bare token value,
		// such as name=photo, and this returns null for it.
		java.util.regex.Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	/** Reverses ParamEncoder.encrypt: takes the 12 header characters back out, then AES/CBC with the cut key. */
	static String decrypt(String data) {
		if (data == null || data.isEmpty()) {
			return data;
		}
		try {
			int dlen = 12;
			int len = data.length() - dlen;
			StringBuilder sb = new StringBuilder(data);
			char[] h = new char[dlen];
			for (int i = dlen - 1; i >= 0; i--) {
				h[i] = sb.charAt(len - i - 1);
				sb.deleteCharAt(len - i - 1);
			}
			String head = new String(h);
			int m = Integer.parseInt(head.substring(1, 3));
			String rem = head.substring(3, 11);
			int l = Integer.parseInt(head.substring(11, 12), 16) + 5;
			byte[] key = Arrays.copyOf(md5(SECRET_KEY + rem).substring(m, m + l).getBytes(StandardCharsets.UTF_8), 16);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
			byte[] raw = new byte[sb.length() / 2];
			for (int i = 0; i < raw.length; i++) {
				raw[i] = (byte) Integer.parseInt(sb.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(c.doFinal(raw), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	// ---- the API ----

	private Object api(String path, Map<String, String> p, Map<String, byte[]> files) {
		String user = tokens.get(p.getOrDefault("userToken", ""));
		switch (path) {
		case "/user/getvalidcode": return sendCode(p.get("phone"), p.get("type"));
		case "/user/register": return register(p);
		case "/user/login": return login(p.get("phone"), p.get("password"));
		case "/user/logout": return tokens.remove(p.getOrDefault("userToken", "")) != null ? ok("已退出", "") : fail("用户未登录");
		case "/user/resetpwd": return resetPassword(p);
		case "/user/changepwd": return changePassword(user, p);
		case "/user/feedback": return feedback(user, p);
		case "/user/help": return ok("", base + "/help.html");
		case "/user/headupload": return headUpload(user, files);
		case "/user/addfavorite": return saveProduct(favorites, user, p, true);
		case "/user/addhistory": return saveProduct(histories, user, p, false);
		case "/user/favorites": return userList(favorites, user, p);
		case "/user/histories": return userList(histories, user, p);
		case "/brand/type": return brandTypes();
		case "/brand/list": return brandList(p.get("typeId"));
		case "/brand/useradd": return followBrand(user, p);
		case "/brand/userlist": return followedBrands(user);
		case "/category/list": return categories();
		case "/category/type": return categoryTypes(p.get("cid"));
		case "/config/platform": return platforms();
		case "/config/version": return version(p);
		case "/rank/topic": return topics(list(catalog, "rankTopics"), p, false);
		case "/rank/product": return topicProducts(list(catalog, "rankTopics"), p, false);
		case "/cool/topic": return topics(list(catalog, "coolTopics"), p, true);
		case "/cool/product": return topicProducts(list(catalog, "coolTopics"), p, true);
		case "/recommend/product": return recommend();
		case "/preferential/category": return preferential();
		case "/product/search": return search(p);
		case "/product/price": return price(p.get("filter"));
		case "/product/addpraise": return addPraise(user, p);
		case "/product/querypraise": return queryPraise(p);
		default: return null;
		}
	}

	private static Map<String, Object> reply(int status, Object message, Object result) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", status);
		r.put("message", message);
		r.put("result", result);
		return r;
	}

	private static Map<String, Object> ok(String message, Object result) {
		return reply(0, message, result);
	}

	private static Map<String, Object> fail(String message) {
		return reply(1, message, new ArrayList<>());
	}

	private String newToken(String phone) {
		String t = String.format("%032x", new java.math.BigInteger(128, random));
		tokens.put(t, phone);
		return t;
	}

	private Object sendCode(String phone, String type) {
		if (phone == null || !PHONE.matcher(phone).matches()) {
			return fail("手机号码格式不正确");
		}
		if ("0".equals(type) && accounts.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if ("1".equals(type) && !accounts.containsKey(phone)) {
			return fail("该手机号未注册");
		}
		if (!"0".equals(type) && !"1".equals(type)) {
			return fail("验证码类型有误");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone + "/" + type, code);
		lastCode.put(phone, code);
		System.out.println("[stub sms] to " + phone + ": 验证码 " + code);
		return ok("验证码已发送", phone);
	}

	private boolean takeCode(String phone, String type, String code) {
		if (code == null || !code.trim().equals(codes.get(phone + "/" + type))) {
			return false;
		}
		codes.remove(phone + "/" + type);
		return true;
	}

	private Object register(Map<String, String> p) {
		String phone = p.get("phone"), pass = p.get("password");
		if (phone == null || !PHONE.matcher(phone).matches()) {
			return fail("手机号码格式不正确");
		}
		if (accounts.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (pass == null || pass.isEmpty()) {
			return fail("密码不能为空");
		}
		if (!takeCode(phone, "0", p.get("validCode"))) {
			return fail("验证码错误");
		}
		accounts.put(phone, new String[] { pass, "" });
		return ok("注册成功", "");
	}

	private Object login(String phone, String pass) {
		String[] a = phone == null ? null : accounts.get(phone);
		if (a == null) {
			return fail("该手机号未注册");
		}
		if (pass == null || !pass.equals(a[0])) {
			return fail("密码错误");
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("token", newToken(phone));
		r.put("headPhoto", a[1]);
		return ok("登录成功", r);
	}

	private Object resetPassword(Map<String, String> p) {
		String phone = p.get("phone"), pass = p.get("password");
		if (phone == null || !accounts.containsKey(phone)) {
			return fail("该手机号未注册");
		}
		if (pass == null || pass.isEmpty()) {
			return fail("密码不能为空");
		}
		if (!takeCode(phone, "1", p.get("validCode"))) {
			return fail("验证码错误");
		}
		accounts.get(phone)[0] = pass;
		tokens.values().removeIf(phone::equals);
		return ok("密码重置成功", "");
	}

	private Object changePassword(String user, Map<String, String> p) {
		if (user == null) {
			return fail("请先登录");
		}
		if (!accounts.get(user)[0].equals(p.get("orgpassword"))) {
			return fail("原密码错误");
		}
		if (p.get("password") == null || p.get("password").isEmpty()) {
			return fail("新密码不能为空");
		}
		accounts.get(user)[0] = p.get("password");
		return ok("密码修改成功", "");
	}

	private Object feedback(String user, Map<String, String> p) {
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			return fail("请填写反馈内容");
		}
		Map<String, String> f = new LinkedHashMap<>();
		f.put("content", content);
		f.put("contact", p.getOrDefault("contact", ""));
		f.put("phone", user == null ? "" : user);
		feedback.add(f);
		return ok("感谢您的反馈", "");
	}

	private Object headUpload(String user, Map<String, byte[]> files) {
		if (user == null) {
			return fail("请先登录");
		}
		if (files.isEmpty() || files.values().iterator().next().length == 0) {
			return fail("请选择图片");
		}
		String name = user + "-" + (++seq) + ".png";
		heads.put(name, files.values().iterator().next());
		accounts.get(user)[1] = base + "/head/" + name;
		return ok("上传成功", accounts.get(user)[1]);
	}

	/** Favourites (one entry per product) and histories (a revisit moves to the top): add, or del by ids. */
	private Object saveProduct(Map<String, List<Map<String, String>>> store, String user, Map<String, String> p,
			boolean favorite) {
		if (user == null) {
			return fail("请先登录");
		}
		List<Map<String, String>> l = store.computeIfAbsent(user, u -> new ArrayList<>());
		String op = p.getOrDefault("operation", "");
		if (op.equals("del")) {
			Set<String> ids = new HashSet<>(Arrays.asList(p.getOrDefault("id", p.getOrDefault("productId", "")).split(",")));
			return l.removeIf(e -> ids.contains(e.get("id")) || ids.contains(e.get("productId")))
					? ok("删除成功", "") : fail(favorite ? "收藏不存在" : "记录不存在");
		}
		if (!op.equals("add")) {
			return fail("操作有误");
		}
		String productId = p.getOrDefault("productId", "");
		if (productId.isEmpty()) {
			return fail("商品信息不完整");
		}
		boolean had = !favorite && l.removeIf(e -> productId.equals(e.get("productId")));
		if (favorite && l.stream().anyMatch(e -> productId.equals(e.get("productId")))) {
			return fail("该商品已收藏");
		}
		Map<String, String> e = new LinkedHashMap<>();
		e.put("id", (favorite ? "f" : "h") + (++seq));
		for (String k : new String[] { "platform", "productId", "productName", "productUrl", "price", "orgPrice",
				"imageUrl" }) {
			e.put(k, p.getOrDefault(k, ""));
		}
		e.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		l.add(0, e);
		return ok(favorite ? "收藏成功" : had ? "已更新浏览记录" : "已记录", "");
	}

	private Object userList(Map<String, List<Map<String, String>>> store, String user, Map<String, String> p) {
		if (user == null) {
			return fail("请先登录");
		}
		List<Map<String, String>> l = store.getOrDefault(user, new ArrayList<>());
		Map<String, Object> r = ok("", page(l, p));
		r.put("total", l.size());
		return r;
	}

	private Object brandTypes() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> t : list(catalog, "brandTypes")) {
			out.add(obj("id", t.get("id"), "typeName", esc(t.get("typeName")), "typeDesc", esc(t.get("typeDesc"))));
		}
		return ok("", out);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> brandType(String typeId) {
		for (Map<String, Object> t : list(catalog, "brandTypes")) {
			if (t.get("id").equals(typeId)) {
				return t;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Object brandList(String typeId) {
		Map<String, Object> t = brandType(typeId);
		if (t == null) {
			return fail("品牌分类不存在");
		}
		List<Object> out = new ArrayList<>();
		for (Object b : (List<Object>) t.get("brands")) {
			List<String> br = (List<String>) b;
			out.add(obj("id", br.get(0), "brandName", esc(br.get(1)), "brandDesc", esc(br.get(2)), "imageUrl",
					img("brand-" + br.get(0))));
		}
		return ok("", out);
	}

	@SuppressWarnings("unchecked")
	private Object followBrand(String user, Map<String, String> p) {
		if (user == null) {
			return fail("请先登录");
		}
		List<Map<String, String>> l = brands.computeIfAbsent(user, u -> new ArrayList<>());
		if ("del".equals(p.get("operation"))) {
			String id = p.getOrDefault("id", "");
			return l.removeIf(e -> e.get("id").equals(id)) ? ok("已取消关注", "") : fail("未关注该品牌");
		}
		if (!"add".equals(p.get("operation"))) {
			return fail("操作有误");
		}
		String brandId = p.getOrDefault("brandId", ""), typeId = p.getOrDefault("typeId", "");
		Map<String, Object> t = brandType(typeId);
		boolean known = t != null && ((List<Object>) t.get("brands")).stream()
				.anyMatch(b -> ((List<String>) b).get(0).equals(brandId));
		if (!known) {
			return fail("品牌不存在");
		}
		if (l.stream().anyMatch(e -> e.get("brandId").equals(brandId))) {
			return fail("已关注该品牌");
		}
		Map<String, String> e = new LinkedHashMap<>();
		e.put("id", "a" + (++seq));
		e.put("brandId", brandId);
		e.put("typeId", typeId);
		e.put("brandName", brandName.get(brandId));
		l.add(0, e);
		return ok("关注成功", "");
	}

	@SuppressWarnings("unchecked")
	private Object followedBrands(String user) {
		if (user == null) {
			return fail("请先登录");
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, String> e : brands.getOrDefault(user, new ArrayList<>())) {
			Map<String, Object> t = brandType(e.get("typeId"));
			String desc = "";
			for (Object b : (List<Object>) t.get("brands")) {
				if (((List<String>) b).get(0).equals(e.get("brandId"))) {
					desc = ((List<String>) b).get(2);
				}
			}
			out.add(obj("id", e.get("id"), "brandId", e.get("brandId"), "brandName", esc(e.get("brandName")),
					"brandDesc", esc(desc), "imageUrl", img("brand-" + e.get("brandId")), "typeId", e.get("typeId"),
					"typeName", esc(t.get("typeName")), "typeDesc", esc(t.get("typeDesc")), "status", "1"));
		}
		return ok("", out);
	}

	private Object categories() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : list(catalog, "categories")) {
			out.add(obj("id", c.get("id"), "name", c.get("name"), "imageUrl", img("category-" + c.get("id"))));
		}
		return ok("", out);
	}

	@SuppressWarnings("unchecked")
	private Object categoryTypes(String cid) {
		for (Map<String, Object> c : list(catalog, "categories")) {
			if (!c.get("id").equals(cid)) {
				continue;
			}
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> t : list(c, "types")) {
				List<Object> words = new ArrayList<>();
				for (Object w : (List<Object>) t.get("words")) {
					List<String> wd = (List<String>) w;
					words.add(obj("id", wd.get(0), "wordName", esc(wd.get(1)), "searchName", esc(wd.get(2)), "imageUrl",
							img("word-" + wd.get(0))));
				}
				out.add(obj("typeId", t.get("typeId"), "typeName", t.get("typeName"), "categoryWords", words));
			}
			return ok("", out);
		}
		return fail("分类不存在");
	}

	/** The category a street word belongs to, or null. */
	@SuppressWarnings("unchecked")
	private String categoryOfWord(String wordId) {
		for (Map<String, Object> c : list(catalog, "categories")) {
			for (Map<String, Object> t : list(c, "types")) {
				for (Object w : (List<Object>) t.get("words")) {
					if (((List<String>) w).get(0).equals(wordId)) {
						return (String) c.get("id");
					}
				}
			}
		}
		return null;
	}

	private Object platforms() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> pf : list(catalog, "platforms")) {
			out.add(obj("name", pf.get("name"), "flag", pf.get("flag"), "image", img("platform-" + pf.get("flag"))));
		}
		return ok("", out);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> version() {
		return (Map<String, Object>) catalog.get("version");
	}

	private Object version(Map<String, String> p) {
		if (!"0".equals(p.get("platForm"))) {
			return reply(1, "不支持的平台", "");
		}
		Map<String, Object> v = version();
		int current = (int) num(p.getOrDefault("versionId", "0"));
		return ok("", obj("apkUrl", base + "/apk/" + v.get("apk"), "versionDesc", v.get("versionDesc"), "versionName",
				v.get("versionName"), "forceUpdate", current < num(v.get("forceBelow")) ? "Y" : "N", "versionId",
				String.valueOf((int) num(v.get("versionId")))));
	}

	/** Rank and cool topics, paged; cool answers carry message as a number, as the app reads it. */
	private Object topics(List<Map<String, Object>> all, Map<String, String> p, boolean cool) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> t : page(all, p)) {
			out.add(cool ? obj("id", t.get("id"), "topicImage", img("topic-" + t.get("id")), "topicDesc",
					esc(t.get("topicDesc")), "topicName", esc(t.get("topicName")))
					: obj("id", t.get("id"), "rankName", esc(t.get("rankName")), "rankImage", img("rank-" + t.get("id")),
							"rankDesc", esc(t.get("rankDesc"))));
		}
		Map<String, Object> r = reply(0, cool ? (Object) 0 : "", out);
		r.put("total", all.size());
		return r;
	}

	@SuppressWarnings("unchecked")
	private Object topicProducts(List<Map<String, Object>> all, Map<String, String> p, boolean cool) {
		Map<String, Object> topic = null;
		for (Map<String, Object> t : all) {
			if (t.get("id").equals(p.get("topicId"))) {
				topic = t;
			}
		}
		if (topic == null) {
			Map<String, Object> r = reply(1, cool ? (Object) 1 : "专题不存在", new ArrayList<>());
			r.put("total", 0);
			return r;
		}
		List<Map<String, Object>> items = new ArrayList<>();
		for (Object id : (List<Object>) topic.get("products")) {
			items.add(productById.get(id));
		}
		if (!cool) {
			items.sort(Comparator.comparingDouble(x -> -num(x.get("sales"))));
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> x : page(items, p)) {
			Map<String, Object> o = obj("id", x.get("id"), "productName", esc(x.get("name")), "recommendReason",
					esc(x.get("reason")), "productUrl", url(x), "price", money(price(x)), "source",
					esc(platformName.get(x.get("platform"))));
			if (cool) {
				List<Object> pics = new ArrayList<>();
				for (int i = 1; i <= 3; i++) {
					pics.add(obj("pictureUrl", img(x.get("id") + "-" + i)));
				}
				o.put("createTime", x.get("date") + " 10:00:00");
				o.put("images", pics);
			} else {
				o.put("imageUrl", img((String) x.get("id")));
				o.put("orgPrice", money(num(x.get("orgPrice"))));
			}
			out.add(o);
		}
		Map<String, Object> r = reply(0, cool ? (Object) 0 : "", out);
		r.put("total", items.size());
		return r;
	}

	/** Today's picks: the eight biggest price cuts. */
	private Object recommend() {
		List<Map<String, Object>> l = new ArrayList<>(products);
		l.sort(Comparator.comparingDouble(this::discount));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> x : l.subList(0, 8)) {
			out.add(obj("productName", esc(x.get("name")), "recommendReason", esc(x.get("reason")), "productUrl", url(x),
					"imageUrl", img((String) x.get("id")), "price", money(price(x)), "orgPrice",
					money(num(x.get("orgPrice"))), "id", x.get("id")));
		}
		return ok("", out);
	}

	private Object preferential() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : list(catalog, "preferential")) {
			out.add(obj("id", c.get("id"), "name", c.get("name"), "rule", c.get("rule")));
		}
		return ok("", out);
	}

	// ---- search and prices ----

	@SuppressWarnings("unchecked")
	private Object search(Map<String, String> p) {
		Map<String, Object> f;
		try {
			String raw = p.getOrDefault("filter", "");
			f = raw.isEmpty() ? new HashMap<>() : (Map<String, Object>) Json.parse(raw);
		} catch (RuntimeException e) {
			Map<String, Object> r = reply(1, "筛选条件有误", new ArrayList<>());
			r.put("label", new ArrayList<>());
			return r;
		}
		String type = p.getOrDefault("searchType", "wisdom");
		List<String> terms = new ArrayList<>();
		for (String t : p.getOrDefault("keyword", "").split(":\\+|[\\s\u3000]+")) {
			t = t.replaceAll("[()（）]", "");
			if (!t.isEmpty()) {
				terms.add(t.toLowerCase());
			}
		}
		String wandered = (String) f.get("wandered");
		String wordCategory = wandered == null || wandered.isEmpty() ? null : categoryOfWord(wandered);
		List<Map<String, Object>> hits = new ArrayList<>();
		for (Map<String, Object> x : products) {
			String text = (x.get("name") + " " + x.get("keywords") + " " + brandName.get(x.get("brand")) + " "
					+ categoryName.get(x.get("category")) + " " + platformName.get(x.get("platform"))).toLowerCase();
			boolean ok = terms.stream().allMatch(text::contains)
					&& (!type.equals("preferential") || price(x) < num(x.get("orgPrice")))
					&& (wandered == null || wandered.isEmpty() || x.get("category").equals(wordCategory))
					&& platformIs(x, (String) f.get("platform"))
					&& in(discount(x) * 10, (String) f.get("discount")) && in(price(x), (String) f.get("price"));
			for (String rule : ((String) f.getOrDefault("rule", "")).split(";")) {
				int c = rule.indexOf(':');
				String k = c < 0 ? rule : rule.substring(0, c), v = c < 0 ? "" : rule.substring(c + 1);
				ok &= switch (k) {
				case "discount" -> in(discount(x) * 10, v);
				case "price" -> in(price(x), v);
				case "category" -> x.get("category").equals(v);
				case "platform" -> platformIs(x, v);
				default -> true;
				};
			}
			if (ok) {
				hits.add(x);
			}
		}
		String[] sort = ((String) f.getOrDefault("sort", "compositeSort,1")).split(",");
		Comparator<Map<String, Object>> by = switch (sort[0]) {
		case "priceSort" -> Comparator.comparingDouble(x -> (sort.length > 1 && sort[1].equals("0") ? -1 : 1) * price(x));
		case "sellSort" -> Comparator.comparingDouble(x -> -num(x.get("sales")));
		case "preferentialSort" -> Comparator.comparingDouble(this::discount);
		default -> Comparator.comparingDouble(x -> -num(x.get("sales")) / discount(x));
		};
		hits.sort(by.thenComparing(x -> (String) x.get("id")));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> x : page(hits, p)) {
			out.add(obj("platform", x.get("platform"), "productId", x.get("id"), "productName", esc(x.get("name")),
					"productUrl", url(x), "price", money(price(x)), "orgPrice", money(num(x.get("orgPrice"))),
					"imageUrl", img((String) x.get("id")), "bigImageUrl", img(x.get("id") + "-big"), "priceHistory",
					changes(x)));
		}
		// label: the words most often found on the hits, other than those searched for
		Map<String, Integer> freq = new LinkedHashMap<>();
		for (Map<String, Object> x : hits) {
			for (String w : ((String) x.get("keywords")).split(" ")) {
				if (!terms.contains(w.toLowerCase())) {
					freq.merge(w, 1, Integer::sum);
				}
			}
		}
		List<Object> label = new ArrayList<>();
		freq.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(6)
				.forEach(e -> label.add(obj("keyword", e.getKey())));
		Map<String, Object> r = ok(hits.isEmpty() ? "没有找到相关商品" : "", out);
		r.put("label", label);
		r.put("total", hits.size());
		return r;
	}

	private static boolean platformIs(Map<String, Object> x, String flag) {
		return flag == null || flag.isEmpty() || x.get("platform").equals(flag);
	}

	/** "low,high" with either side blank; an empty range takes everything. */
	private static boolean in(double v, String range) {
		if (range == null || range.isEmpty()) {
			return true;
		}
		String[] r = range.split(",", -1);
		String high = r.length > 1 ? r[1] : "";
		return (r[0].isBlank() || v >= num(r[0].trim()) - 1e-9) && (high.isBlank() || v <= num(high.trim()) + 1e-9);
	}

	@SuppressWarnings("unchecked")
	private Object price(String filter) {
		Map<String, Object> f;
		try {
			f = (Map<String, Object>) Json.parse(filter == null ? "" : filter);
		} catch (RuntimeException e) {
			return fail("参数有误");
		}
		Map<String, Object> x = productById.get(f.get("webId"));
		if (x == null) {
			return fail("商品不存在");
		}
		List<Object> out = new ArrayList<>();
		for (int d = 29; d >= 0; d--) {
			out.add(obj("price", money(priceOn(x, d)), "data", day(d)));
		}
		return ok("", out);
	}

	/** The earlier prices, newest first: each with the day it began. */
	@SuppressWarnings("unchecked")
	private static List<Object> changes(Map<String, Object> x) {
		List<Object> hist = (List<Object>) x.get("hist");
		List<Object> out = new ArrayList<>();
		for (int i = hist.size() - 2; i >= 0; i--) {
			List<Object> pt = (List<Object>) hist.get(i);
			out.add(obj("price", money(num(pt.get(1))), "data", day((int) num(pt.get(0)))));
		}
		return out;
	}

	/** Price on the day that many days ago, from the change points [[daysAgo, price], ...]. */
	@SuppressWarnings("unchecked")
	private static double priceOn(Map<String, Object> x, int daysAgo) {
		double v = 0;
		for (Object o : (List<Object>) x.get("hist")) {
			List<Object> pt = (List<Object>) o;
			if (num(pt.get(0)) >= daysAgo) {
				v = num(pt.get(1));
			}
		}
		return v;
	}

	private static double price(Map<String, Object> x) {
		return priceOn(x, 0);
	}

	private double discount(Map<String, Object> x) {
		return price(x) / num(x.get("orgPrice"));
	}

	private Object addPraise(String user, Map<String, String> p) {
		if (user == null) {
			return fail("请先登录");
		}
		String op = p.getOrDefault("operation", "");
		if (!op.equals("0") && !op.equals("1")) {
			return fail("操作有误");
		}
		String key = p.getOrDefault("platform", "") + "/" + p.getOrDefault("productId", "");
		if (!voted.add(user + "|" + key)) {
			return fail("您已经评价过了");
		}
		praise.computeIfAbsent(key, k -> new int[2])[Integer.parseInt(op)]++;
		return ok(op.equals("0") ? "点赞成功" : "已踩", "");
	}

	private Object queryPraise(Map<String, String> p) {
		int[] c = praise.getOrDefault(p.getOrDefault("platform", "") + "/" + p.getOrDefault("productId", ""), new int[2]);
		Map<String, Object> r = ok("", "");
		r.put("praise", c[0]);
		r.put("unpraise", c[1]);
		return r;
	}

	// ---- helpers ----

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int mr = Math.max(1, (int) num(p.getOrDefault("mr", "20")));
		int start = Math.max(1, (int) num(p.getOrDefault("start", "1")));
		int from = Math.min(all.size(), (start - 1) * mr);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + mr)));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		return (List<Map<String, Object>>) m.get(key);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static double num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static String day(int daysAgo) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String esc(Object s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private String img(String name) {
		return base + "/img/" + name + ".png";
	}

	private String url(Map<String, Object> x) {
		return base + "/item/" + x.get("id") + ".html";
	}

	private byte[] itemPage(Map<String, Object> x) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(x.get("name"))
				+ "</title></head><body><h3>" + esc(x.get("name")) + "</h3><img src=\"" + img((String) x.get("id"))
				+ "\"><p>" + esc(platformName.get(x.get("platform"))) + " ￥" + money(price(x)) + " <s>￥"
				+ money(num(x.get("orgPrice"))) + "</s></p><p>" + esc(x.get("reason")) + "</p></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}

	/** A plain solid-colour placeholder, one colour per name. */
	private synchronized byte[] image(String name) throws IOException {
		byte[] b = images.get(name);
		if (b == null) {
			BufferedImage im = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
			for (int y = 0; y < 160; y++) {
				for (int x = 0; x < 160; x++) {
					im.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(im, "png", out);
			images.put(name, b = out.toByteArray());
		}
		return b;
	}

	/** The apk offered by /config/version: a stand-in archive holding one note. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("stand-in package, version " + version().get("versionName") + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static String data(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data/" + name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
