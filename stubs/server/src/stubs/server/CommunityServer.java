/*
 * Stand-in for the app's community server, which can't be had here. It answers the app's form posts
 * over HTTPS (its key pair is the keystore named by javax.net.ssl.keyStore, made by the build) from its own data (data.json beside this class, loaded into memory at start and on reset) on every
 * host name the app uses, and serves plain placeholder images and uploaded repair photos.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs one HTTPS server on the port in system property server.port (443 when unset). Its handler
 * merges query and body parameters (URL-encoded, or multipart through Multipart) into one
 * case-insensitive map. Under the class lock, it serves /Upload/ images (stored uploads, or
 * generated solid-colour PNGs), an article HTML page, or the JSON that api returns; a null answer
 * gives 404 and a thrown exception 500. All data sits in static lists that reset reloads from
 * data.json, and start calls reset first. Tests read sent codes and push tags through code and
 * pushTag.
 */
public class CommunityServer {

	static final String BASE = "https://api.community-portal.example";
	private static final Random RANDOM = new Random();

	private static HttpsServer server;
	private static JSONObject version;
	private static List<JSONObject> cities, communities, articles, banners, committee, members, messages, repairs,
			memberCommunities;
	private static final List<JSONObject> feedback = new ArrayList<>();
	private static final Map<String, String> codes = new HashMap<>(), pushTags = new HashMap<>();
	private static final Map<String, byte[]> photos = new HashMap<>();

	public static synchronized void start() {
		if (server != null) return;
		reset();
		try {
			server = HttpsServer.create(new InetSocketAddress(Integer.getInteger("server.port", 443)), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("community server could not start", e);
		}
		server.createContext("/", CommunityServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "community-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static synchronized void reset() {
		try (InputStream in = CommunityServer.class.getResourceAsStream("data.json")) {
			JSONObject root = new JSONObject(new String(in.readAllBytes(), UTF_8));
			version = root.getJSONObject("Version");
			cities = list(root, "Cities");
			communities = list(root, "Communities");
			articles = list(root, "Articles");
			banners = list(root, "Banners");
			committee = list(root, "Committee");
			members = list(root, "Members");
			messages = list(root, "Messages");
			repairs = list(root, "Repairs");
			memberCommunities = list(root, "MemberCommunities");
		} catch (Exception e) {
			throw new IllegalStateException("community server data could not load", e);
		}
		feedback.clear();
		codes.clear();
		pushTags.clear();
		photos.clear();
	}

	/** The last verification code sent to that mobile, or null. */
	public static synchronized String code(String mobile) {
		return codes.get(mobile);
	}

	/** The MainId last recorded as that push channel's tag, or null. */
	public static synchronized String pushTag(String channel) {
		return pushTags.get(channel);
	}

	public static void main(String[] args) {
		start();
		System.out.println("community server on port " + Integer.getInteger("server.port", 443));
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			Map<String, byte[]> files = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				Multipart.parse(body, type, p, files);
			} else {
				parseForm(new String(body, ISO_8859_1), p);
			}
			synchronized (CommunityServer.class) {
				if (path.startsWith("/Upload/")) {
					byte[] img = photos.containsKey(path) ? photos.get(path) : path.endsWith(".png") ? png(path) : null;
					if (img == null) send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
					else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
				} else if (path.equals("/Front/Article.html")) {
					JSONObject a = find(articles, "ArticleId", p.get("articleId"));
					if (a == null) send(ex, 404, "text/html; charset=utf-8", "<p>文章不存在</p>".getBytes(UTF_8));
					else send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
							+ a.optString("Title") + "</title></head><body><h3>" + a.optString("Title") + "</h3>"
							+ a.optString("Detail") + "</body></html>").getBytes(UTF_8));
				} else {
					Object answer = api(path.substring(1), p, files);
					if (answer == null) send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
					else send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	private static Object api(String path, Map<String, String> p, Map<String, byte[]> files) throws Exception {
		JSONObject member = find(members, "MemberId", p.get("MemberId"));
		JSONObject main = find(communities, "MainId", p.get("MainId"));
		if (member == null && (p.containsKey("MemberId") || path.matches(".*/(PostMemberCenter|PostDetail|PostUpdateDetail"
				+ "|PostUpdatePassword|PostPushMessageList|Feedback/PostInsert|PostInsertRepair(Comment)?|PostRepairList"
				+ "|PostMemberCommunityList|MemberCommunity/PostInsert)"))) {
			return no("用户不存在，请重新登录");
		}
		if (main == null && path.matches(".*/(PostCommunity|PostHome|PostArticleList|PostCommitteeList|PostRepairList"
				+ "|PostInsertRepair|MemberCommunity/PostInsert|PostNoMemberPushTag)")) {
			return no("小区不存在");
		}
		String mobile = str(p, "Mobile");
		JSONObject byMobile = find(members, "Mobile", mobile);
		switch (path) {
		case "Api/City/PostAllCityList":
			return page(filter(cities, c -> c.optString("Name").contains(str(p, "Name"))), null, "CityId", "Name", "Letter");
		case "Api/Main/PostCommunityList": {
			String q = str(p, "NameOrLetter");
			List<JSONObject> l = filter(communities, c -> c.optString("CityId").equals(str(p, "CityId"))
					&& (c.optString("Name").contains(q) || c.optString("Letter").startsWith(q.toUpperCase())));
			JSONObject r = page(l, p, "MainId", "Name", "Summary", "AreaName");
			JSONArray items = r.getJSONArray("Items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject c = find(communities, "MainId", items.getJSONObject(i).optString("MainId"));
				items.getJSONObject(i).put("Expand", pick(c, "HasHot"));
			}
			return r;
		}
		case "Api/Main/PostCommunity":
			return pick(main, "MainId", "Name", "Summary", "AreaName", "PhotoUrl").put("ResultCode", 1).put("ResultMessage", "")
					.put("Expand", pick(main, "HasHot", "PropertyName", "Contacts", "ContactNumber", "ContactAddress"));
		case "Api/Home/PostHome": {
			List<JSONObject> l = newest(filter(articles, a -> same(a, main, "MainId") && a.optInt("Type") == 7), "Created");
			JSONObject r = ok("");
			r.put("ArticleList", page(l.subList(0, Math.min(5, l.size())), null, "ArticleId", "Title", "Summary", "Source",
					"Created", "PhotoUrl").get("Items"));
			return r.put("PhotoList", page(filter(banners, b -> same(b, main, "MainId")), null, "Name", "PhotoUrl",
					"RedirectType", "RedirectContent").get("Items"));
		}
		case "Api/Article/PostArticleList":
			return page(newest(filter(articles, a -> same(a, main, "MainId") && a.optString("Type").equals(str(p, "Type"))
					&& a.optString("Title").contains(str(p, "Title"))), "Created"), p,
					"ArticleId", "Title", "Summary", "Source", "Created", "PhotoUrl");
		case "Api/Article/PostArticle": {
			JSONObject a = find(articles, "ArticleId", p.get("articleId"));
			return a == null ? no("文章不存在") : pick(a, "ArticleId", "Title", "Summary", "Source", "Created", "PhotoUrl", "Detail")
					.put("ResultCode", 1).put("ResultMessage", "");
		}
		case "Api/Committee/PostCommitteeList":
			return page(filter(committee, c -> same(c, main, "MainId") && c.optString("Name").contains(str(p, "Name"))), p,
					"CommitteeId", "Name", "Mobile", "PhotoUrl");
		case "Api/Committee/PostCommittee": {
			JSONObject c = find(committee, "CommitteeId", p.get("committeeId"));
			if (c == null) return no("成员不存在");
			return pick(c, "CommitteeId", "Name", "Mobile", "PhotoUrl", "Detail").put("ResultCode", 1).put("ResultMessage", "")
					.put("MainName", find(communities, "MainId", c.optString("MainId")).optString("Name"));
		}
		case "Api/VersionUpdate/PostVersion":
			if (version.optInt("Number") > num(p, "Number", 0)) {
				return pick(version, "Code", "Summary", "IsForce", "Url").put("ResultCode", 1).put("ResultMessage", "发现新版本");
			}
			return new JSONObject().put("ResultCode", 2).put("ResultMessage", "已经是最新版本");
		case "Api/Member/PostSendVerificationCode": {
			String type = str(p, "Type");
			if (mobile.isEmpty()) return no("请输入手机号");
			if (!type.equals("1") && !type.equals("2")) return no("验证码类型错误");
			if (type.equals("1") && byMobile != null) return no("该手机号已注册");
			if (type.equals("2") && byMobile == null) return no("该手机号未注册");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			codes.put(mobile, code);
			return ok("验证码已发送");
		}
		case "Api/Member/PostRegister": {
			if (mobile.isEmpty() || str(p, "Password").isEmpty()) return no("请输入手机号和密码");
			if (!str(p, "ValidateCode").equals(codes.get(mobile))) return no("验证码错误");
			if (byMobile != null) return no("该手机号已注册");
			codes.remove(mobile);
			JSONObject m = new JSONObject().put("MemberId", nextId(members, "MemberId")).put("Mobile", mobile)
					.put("Password", str(p, "Password")).put("NickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)))
					.put("Points", 0).put("Token", UUID.randomUUID().toString().replace("-", ""));
			members.add(m);
			return pick(m, "MemberId", "NickName", "Token").put("ResultCode", 1).put("ResultMessage", "注册成功");
		}
		case "Api/Member/PostLogin":
			if (byMobile == null || !byMobile.optString("Password").equalsIgnoreCase(str(p, "Password"))) {
				return no("手机号或密码错误");
			}
			return pick(byMobile, "MemberId", "NickName", "Token").put("ResultCode", 1).put("ResultMessage", "登录成功");
		case "Api/Member/PostFindPassword":
			if (byMobile == null) return no("该手机号未注册");
			if (!str(p, "ValidateCode").equals(codes.get(mobile))) return no("验证码错误");
			if (str(p, "Password").isEmpty()) return no("请输入新密码");
			codes.remove(mobile);
			byMobile.put("Password", str(p, "Password"));
			return ok("密码修改成功");
		case "Api/Member/PostUpdatePassword":
			if (str(p, "Password").isEmpty()) return no("请输入新密码");
			member.put("Password", str(p, "Password"));
			return ok("密码修改成功");
		case "Api/Member/PostMemberCenter":
			return pick(member, "MemberId", "NickName", "Mobile", "Points").put("ResultCode", 1).put("ResultMessage", "");
		case "Api/Member/PostDetail":
			return pick(member, "MemberId", "NickName", "Mobile", "Email", "Birthday").put("ResultCode", 1).put("ResultMessage", "");
		case "Api/Member/PostUpdateDetail":
			for (String k : new String[] {"NickName", "Email"}) {
				if (p.containsKey(k)) member.put(k, p.get(k));
			}
			if (p.containsKey("Birthday")) {
				long b = num(p, "Birthday", 0);
				if (b > 0) member.put("Birthday", b);
				else member.remove("Birthday");
			}
			return ok("保存成功");
		case "Api/PushMessage/PostPushMessageList":
			return page(newest(filter(messages, m -> same(m, member, "MemberId")), "Created"), p, "Detail", "Created");
		case "Api/Feedback/PostInsert":
			if (str(p, "Content").isEmpty()) return no("请输入反馈内容");
			feedback.add(new JSONObject().put("MemberId", member.opt("MemberId")).put("Content", str(p, "Content"))
					.put("Created", System.currentTimeMillis()));
			return ok("感谢您的反馈");
		case "Api/MemberCommunity/PostNoMemberPushTag":
			if (str(p, "Channel").isEmpty()) return no("推送通道未绑定");
			pushTags.put(str(p, "Channel"), main.optString("MainId"));
			return ok("已订阅" + main.optString("Name") + "的消息");
		case "Api/Repair/PostInsertRepair": {
			if (str(p, "Content").isEmpty()) return no("请输入你的问题");
			int id = nextId(repairs, "RepairId");
			byte[] photo = files.get("PhotoFile");
			String url = "";
			if (photo != null && photo.length > 0) {
				String name = "/Upload/repair" + id + (photo.length > 1 && photo[0] == (byte) 0x89 && photo[1] == 'P' ? ".png" : ".jpg");
				photos.put(name, photo);
				url = BASE + name;
			}
			repairs.add(new JSONObject().put("RepairId", id).put("MemberId", member.opt("MemberId")).put("MainId", main.opt("MainId"))
					.put("Content", str(p, "Content")).put("PhotoUrl", url).put("Created", System.currentTimeMillis()).put("State", 1));
			return ok("报修提交成功");
		}
		case "Api/Repair/PostRepairList":
			return page(newest(filter(repairs, r -> same(r, member, "MemberId") && same(r, main, "MainId")), "Created"), p,
					"RepairId", "Content", "Created", "State");
		case "Api/Repair/PostRepair": {
			JSONObject r = find(repairs, "RepairId", p.get("RepairId"));
			return r == null ? no("报修不存在") : pick(r, "RepairId", "Content", "PhotoUrl", "Created", "State", "CommentContent",
					"CommentCreated", "CommentScore").put("ResultCode", 1).put("ResultMessage", "");
		}
		case "Api/Repair/PostInsertRepairComment": {
			JSONObject r = find(repairs, "RepairId", p.get("RepairId"));
			int score = (int) num(p, "CommentScore", 0);
			if (r == null) return no("报修不存在");
			if (!same(r, member, "MemberId")) return no("只能评价自己的报修");
			if (r.has("CommentContent")) return no("该报修已评价");
			if (str(p, "CommentContent").isEmpty()) return no("请输入评价内容");
			if (score < 1 || score > 5) return no("评分应为1到5星");
			r.put("CommentContent", str(p, "CommentContent")).put("CommentScore", score)
					.put("CommentCreated", System.currentTimeMillis()).put("State", 3);
			return ok("评价成功");
		}
		case "Api/MemberCommunity/PostMemberCommunityList": {
			JSONArray a = new JSONArray();
			for (JSONObject mc : filter(memberCommunities, mc -> same(mc, member, "MemberId"))) {
				JSONObject c = find(communities, "MainId", mc.optString("MainId"));
				a.put(new JSONObject().put("MemberCommunityId", mc.opt("MemberCommunityId")).put("MainId", c.opt("MainId"))
						.put("MainName", c.optString("Name")).put("MainPhotoUrl", c.optString("PhotoUrl")));
			}
			return a;
		}
		case "Api/MemberCommunity/PostInsert":
			if (!filter(memberCommunities, mc -> same(mc, member, "MemberId") && same(mc, main, "MainId")).isEmpty()) {
				return no("该小区已添加");
			}
			memberCommunities.add(new JSONObject().put("MemberCommunityId", nextId(memberCommunities, "MemberCommunityId"))
					.put("MemberId", member.opt("MemberId")).put("MainId", main.opt("MainId")));
			return ok("添加成功");
		case "Api/MemberCommunity/PostDelete": {
			JSONObject mc = find(memberCommunities, "MemberCommunityId", p.get("MemberCommunityId"));
			if (mc == null) return no("该小区不在列表中");
			memberCommunities.remove(mc);
			return ok("删除成功");
		}
		default:
			return null;
		}
	}

	// ---- helpers ----

	private static JSONObject ok(String message) throws Exception {
		return new JSONObject().put("ResultCode", 1).put("ResultMessage", message);
	}

	private static JSONObject no(String message) throws Exception {
		return new JSONObject().put("ResultCode", 0).put("ResultMessage", message);
	}

	/** Items (the page asked for, or all when p is null) with only the given fields, and TotalCount. */
	private static JSONObject page(List<JSONObject> all, Map<String, String> p, String... keys) throws Exception {
		int size = p == null ? all.size() : (int) Math.max(1, num(p, "PageSize", 20));
		int from = p == null ? 0 : (int) Math.min(all.size(), Math.max(0, num(p, "PageIndex", 0)) * size);
		JSONArray items = new JSONArray();
		for (JSONObject o : all.subList(from, Math.min(all.size(), from + size))) items.put(pick(o, keys));
		return ok("").put("Items", items).put("TotalCount", all.size());
	}

	private static JSONObject pick(JSONObject o, String... keys) throws Exception {
		JSONObject r = new JSONObject();
		for (String k : keys) {
			if (o.has(k)) r.put(k, o.get(k));
		}
		return r;
	}

	private static List<JSONObject> filter(List<JSONObject> l, Predicate<JSONObject> test) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject o : l) {
			if (test.test(o)) r.add(o);
		}
		return r;
	}

	private static List<JSONObject> newest(List<JSONObject> l, String key) {
		l.sort(Comparator.comparingLong((JSONObject o) -> o.optLong(key)).reversed());
		return l;
	}

	private static JSONObject find(List<JSONObject> l, String key, String id) {
		if (id == null || id.trim().isEmpty()) return null;
		for (JSONObject o : l) {
			if (o.optString(key).equals(id.trim())) return o;
		}
		return null;
	}

	private static boolean same(JSONObject a, JSONObject b, String key) {
		return b != null && a.optString(key).equals(b.optString(key));
	}

	private static int nextId(List<JSONObject> l, String key) {
		int max = 0;
		for (JSONObject o : l) max = Math.max(max, o.optInt(key));
		return max + 1;
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static long num(Map<String, String> p, String key, long dflt) {
		try {
			return Long.parseLong(str(p, key));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static List<JSONObject> list(JSONObject root, String key) throws Exception {
		JSONArray a = root.getJSONArray(key);
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (kv.isEmpty()) continue;
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	/** A small solid-colour PNG, its colour taken from the path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
