/*
 * Stand-in for the three servers the app talks to: the CMS behind CMSApi.BLApi (tip-offs and
 * small videos), the VMS upload servlet behind VMSApi, and the content API behind DataInvokeUtil
 * and NewsListDataInvoker, all on one HTTP server on 127.0.0.1 (ephemeral port). It loads seed.json
 * (classpath /standin/server/seed.json; its "/files/..." paths are made absolute), keeps its state in
 * memory and computes every answer from the request.
 *
 * CMS replies: {"returnCode":"0000"|other,"returnDesc":text,"returnData":...}
 *   POST /api/com/revelation/getRevelationList    form tenantId, keyword, types "[8]", page, pagesize, catalogids "[101]"
 *        published (status 2) revelations, newest first, keyword in title or content
 *        -> returnData {"revelations":[revelation],"total","page","pages","pageSize"}
 *   POST /api/com/revelation/getMyRevelationList  form tenantId, uid, status ("" all, or "2,3"), type, page, pagesize
 *        -> the same paged shape, the uid's own revelations of any status ("0002" without uid)
 *   GET  /api/com/revelation/getRevelationDetail  ?tenantId&ids=2001,2002&type&uid -> returnData [revelation]
 *   POST /api/com/revelation/add  form TenantID, catalogId, title, content, nickname, avatar, uid, type,
 *        resourceList (JSON array of {url, type 1 image|2 video, ...}), location, x, y ...
 *        -> "0000" returnData {"id"}: stored published in its catalog; "0001" when title or
 *        content holds a sensitive word; "0002" for an unknown catalogId or an empty title/content
 *   POST /api/revelation/uploadImg  multipart TenantID + "file" parts
 *        -> {"state":200,"message","data":[{"url","filename","width","height"}]} (size read from the image)
 *   GET  /api/com/revelation/getRevelationCatalogList ?TenantID[&type=29]
 *        -> returnData {"catalog":[{"id","name","type"}]} (filtered by type when given)
 *   revelation = {"id","catalogId","type","status" (2 published, 3 pending, 5 refused),"uid","nickName",
 *        "avatar","title","content","favorCount","commentCount","addTime_format","image":[url],
 *        "video":[{"type":"mp4Address","formats":[{"title","url"}]}],"logo_type","is_display"}
 * VMS:
 *   POST /servlet/BlUploadServlet?TenantID&type=video  multipart "file" parts
 *        -> {"state":true,"message","data":[{"url","filename","width","height"}]}
 *   GET  /files/NAME  the bytes of an upload
 * Content API replies: {"state":true|false,"message":text,"data":...}
 *   GET  /content/catalog?catalogId&page&pageSize -> {"meta":[article],"component":[component] (page 1 only),"more","total"}
 *   GET  /content/article?id  -> article with "component":[component] (its own or the seed's detailComponents); hitCount + 1
 *   POST /content/like, /content/unlike  (id, uid, type: 5 a revelation's favorCount, else an article's
 *        supportCount; one like per signed-in uid) -> {"supportCount"}
 *   GET  /content/related?id&componentId&widget -> {"meta":[article]}: 1010 the most read others,
 *        1002/1003 the other videos of its catalog, else the others of its catalog
 *   GET  /content/comments?articleId&page[&uid] -> {"meta":[comment],"more"} newest first, 10 a page
 *   POST /content/comment/add (articleId, uid, content, replyId?, nickname?, avatar?) -> comment
 *   POST /content/comment/praise (commentId, uid, cancel 0/1) -> {"supports"}
 *   POST /content/comment/delete (commentId, uid; own comments only) -> {"commentId"}
 *   POST /content/collect (event, page, any params; kept, see collected()) -> {"count"}
 *   GET  /content/attention?uid -> {"ids":[userId]}
 *   article = {"id","catalogId","type" (1 news, 5 video),"title","summary","content","Author","ReferName",
 *        "publishDate_format","hitCount","hitCount_format","supportCount","commentCount","logo","video":{"mp4Address":[{"title","url"}]}}
 *   component = {"id","widget","title","title_type","show_more","navigate_id","navigate","other_field",
 *        "element":[article | {"nid","page"}]} (numbers in the seed's element arrays are article ids)
 *   comment = {"commentid","articleId","uid","nickname","avatar","content","created","created_format",
 *        "supports","issupport","replyId"}
 * Seed: content catalogs "1" (home: widgets 999931, 999932, 999938, an unknown 123456), "2", "3" (videos);
 * tip-off catalogs "101" (small videos, type 29) and "102"; user "reader" owns published, pending and
 * refused revelations. Tests read state through collected(), records(kind) and uploads().
 */
package standin.server;

import android.content.Context;

import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static HttpServer server;
    private static String base;
    private static JSONObject seed;
    private static List<JSONObject> revelations, articles, comments;
    private static final Set<String> likes = new HashSet<>();
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    private static final List<Map<String, String>> collected = new ArrayList<>();
    private static long nextId;

    /** Starts the server once; returns its base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(server::start); // a daemon starter makes the dispatcher a daemon
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            reset();
        }
        return base;
    }

    /** Points the settings' cms, vms and api at this server and rebuilds the Retrofit clients. */
    public static void point(Context context) {
        String url = start();
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        info.cms = url;
        info.vms = url;
        info.api = url;
        CMSApi.init();
        VMSApi.init();
    }

    /** Forgets every change and reloads the seed. */
    public static synchronized void reset() {
        start();
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/server/seed.json")) {
            seed = new JSONObject(new String(read(in), UTF8).replace("\"/files/", "\"" + base + "/files/"));
            revelations = list(seed.getJSONArray("revelations"));
            articles = list(seed.getJSONArray("articles"));
            comments = list(seed.getJSONArray("comments"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        likes.clear();
        files.clear();
        collected.clear();
        nextId = 10000;
    }

    /** The parameters of every /content/collect request so far. */
    public static synchronized List<Map<String, String>> collected() {
        return new ArrayList<>(collected);
    }

    /** The live records of "revelations", "articles" or "comments" (a copy of the list). */
    public static synchronized List<JSONObject> records(String kind) {
        return new ArrayList<>(kind.equals("articles") ? articles : kind.equals("comments") ? comments : revelations);
    }

    /** Uploaded files by stored name (the last part of their url). */
    public static synchronized Map<String, byte[]> uploads() {
        return new LinkedHashMap<>(files);
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> p = new HashMap<>();
            List<Object[]> parts = new ArrayList<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] in = read(ex.getRequestBody());
            if (contentType.startsWith("multipart/form-data")) {
                multipart(in, contentType.substring(contentType.indexOf("boundary=") + 9), p, parts);
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(in, UTF8), p);
            }
            String path = ex.getRequestURI().getPath();
            Object reply;
            synchronized (StandInServer.class) {
                if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                    reply = files.get(path.substring(7));
                } else {
                    reply = answer(path, p, parts);
                }
            }
            if (reply == null) {
                code = 404;
                body = ("no such path " + path).getBytes(UTF8);
                type = "text/plain";
            } else if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = "application/octet-stream";
            } else {
                body = reply.toString().getBytes(UTF8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(UTF8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object answer(String path, Map<String, String> p, List<Object[]> parts) throws JSONException {
        String uid = p.getOrDefault("uid", "");
        switch (path) {
            case "/api/com/revelation/getRevelationList": {
                List<String> types = ids(p.get("types")), cats = ids(p.get("catalogids"));
                String keyword = p.getOrDefault("keyword", "");
                return cms("0000", "成功", paged(filter(revelations, r -> r.optInt("status") == 2
                        && (types.isEmpty() || types.contains(r.optString("type")))
                        && (cats.isEmpty() || cats.contains(r.optString("catalogId")))
                        && (r.optString("title").contains(keyword) || r.optString("content").contains(keyword))), p));
            }
            case "/api/com/revelation/getMyRevelationList": {
                if (uid.isEmpty()) return cms("0002", "uid 不能为空", null);
                List<String> statuses = ids(p.get("status"));
                String t = p.getOrDefault("type", "");
                return cms("0000", "成功", paged(filter(revelations, r -> uid.equals(r.optString("uid"))
                        && (statuses.isEmpty() || statuses.contains(r.optString("status")))
                        && (t.isEmpty() || t.equals(r.optString("type")))), p));
            }
            case "/api/com/revelation/getRevelationDetail": {
                JSONArray found = new JSONArray();
                for (String id : ids(p.get("ids"))) {
                    JSONObject r = byId(revelations, "id", id);
                    if (r != null) found.put(r);
                }
                return cms("0000", "成功", found);
            }
            case "/api/com/revelation/add":
                return addRevelation(p);
            case "/api/revelation/uploadImg":
            case "/servlet/BlUploadServlet": {
                boolean image = path.startsWith("/api");
                JSONArray data = new JSONArray();
                for (Object[] part : parts) {
                    if ("file".equals(part[0])) data.put(store((String) part[1], (byte[]) part[2], image));
                }
                if (data.length() == 0) return new JSONObject().put("state", image ? 400 : false).put("message", "没有文件").put("data", data);
                return new JSONObject().put("state", image ? 200 : true).put("message", "上传成功").put("data", data);
            }
            case "/api/com/revelation/getRevelationCatalogList": {
                JSONArray catalog = new JSONArray();
                for (JSONObject c : list(seed.getJSONArray("revelationCatalogs"))) {
                    if (!p.containsKey("type") || p.get("type").equals(c.optString("type"))) catalog.put(c);
                }
                return cms("0000", "成功", new JSONObject().put("catalog", catalog));
            }
            case "/content/catalog": {
                String cat = p.getOrDefault("catalogId", "");
                if (!seed.getJSONObject("catalogs").has(cat)) return api(false, "栏目不存在", null);
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject a : filter(articles, a -> cat.equals(a.optString("catalogId")))) all.add(article(a, false));
                int page = num(p.get("page"), 1), size = num(p.get("pageSize"), 10);
                JSONArray component = new JSONArray();
                JSONArray seeded = seed.getJSONObject("components").optJSONArray(cat);
                for (int i = 0; page == 1 && seeded != null && i < seeded.length(); i++) component.put(component(seeded.getJSONObject(i)));
                return api(true, "", new JSONObject().put("meta", slice(all, page, size)).put("component", component)
                        .put("more", page * size < all.size()).put("total", all.size()));
            }
            case "/content/article": {
                JSONObject a = byId(articles, "id", p.get("id"));
                if (a == null) return api(false, "文章不存在", null);
                a.put("hitCount", a.optInt("hitCount") + 1);
                return api(true, "", article(a, true));
            }
            case "/content/like":
            case "/content/unlike": {
                boolean like = path.endsWith("/like");
                boolean revelation = "5".equals(p.get("type"));
                JSONObject target = byId(revelation ? revelations : articles, "id", p.get("id"));
                if (target == null) return api(false, "内容不存在", null);
                String key = (revelation ? "r" : "a") + p.get("id") + ":" + uid;
                if (!uid.isEmpty() && likes.contains(key) == like) return api(false, like ? "已经点过赞了" : "还没有点赞", null);
                if (like) likes.add(key); else likes.remove(key);
                String field = revelation ? "favorCount" : "supportCount";
                target.put(field, Math.max(0, target.optInt(field) + (like ? 1 : -1)));
                return api(true, "", new JSONObject().put("supportCount", target.getInt(field)));
            }
            case "/content/related": {
                JSONObject a = byId(articles, "id", p.get("id"));
                if (a == null) return api(false, "文章不存在", null);
                String widget = p.getOrDefault("widget", "");
                List<JSONObject> others = filter(articles, o -> o != a && ("1010".equals(widget)
                        || a.optString("catalogId").equals(o.optString("catalogId")) && (!widget.matches("100[23]") || o.has("video"))));
                if ("1010".equals(widget)) others.sort((x, y) -> y.optInt("hitCount") - x.optInt("hitCount"));
                JSONArray meta = new JSONArray();
                for (JSONObject o : others.subList(0, Math.min(5, others.size()))) meta.put(article(o, false));
                return api(true, "", new JSONObject().put("meta", meta));
            }
            case "/content/comments": {
                String articleId = p.getOrDefault("articleId", "");
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject c : filter(comments, c -> articleId.equals(c.optString("articleId")))) {
                    all.add(0, new JSONObject(c.toString()).put("created_format", c.optString("created"))
                            .put("issupport", likes.contains("c" + c.optString("commentid") + ":" + uid) ? 1 : 0));
                }
                int page = num(p.get("page"), 1);
                return api(true, "", new JSONObject().put("meta", slice(all, page, 10)).put("more", page * 10 < all.size()));
            }
            case "/content/comment/add": {
                String content = p.getOrDefault("content", "").trim();
                if (byId(articles, "id", p.get("articleId")) == null) return api(false, "文章不存在", null);
                if (uid.isEmpty()) return api(false, "请先登录", null);
                if (content.isEmpty()) return api(false, "评论内容不能为空", null);
                if (sensitive(content) != null) return api(false, "内容存在敏感词：" + sensitive(content), null);
                JSONObject c = new JSONObject().put("commentid", nextId++).put("articleId", Long.parseLong(p.get("articleId")))
                        .put("uid", uid).put("nickname", p.getOrDefault("nickname", uid)).put("avatar", p.getOrDefault("avatar", ""))
                        .put("content", content).put("created", now()).put("supports", 0).putOpt("replyId", p.get("replyId"));
                comments.add(c);
                return api(true, "评论成功", c);
            }
            case "/content/comment/praise": {
                JSONObject c = byId(comments, "commentid", p.get("commentId"));
                if (c == null) return api(false, "评论不存在", null);
                boolean cancel = "1".equals(p.get("cancel"));
                String key = "c" + p.get("commentId") + ":" + uid;
                if (!uid.isEmpty() && likes.contains(key) != cancel) return api(false, cancel ? "还没有点赞" : "已经点过赞了", null);
                if (cancel) likes.remove(key); else likes.add(key);
                c.put("supports", Math.max(0, c.optInt("supports") + (cancel ? -1 : 1)));
                return api(true, "", new JSONObject().put("supports", c.getInt("supports")));
            }
            case "/content/comment/delete": {
                JSONObject c = byId(comments, "commentid", p.get("commentId"));
                if (c == null) return api(false, "评论不存在", null);
                if (uid.isEmpty() || !uid.equals(c.optString("uid"))) return api(false, "只能删除自己的评论", null);
                comments.remove(c);
                return api(true, "删除成功", new JSONObject().put("commentId", p.get("commentId")));
            }
            case "/content/collect":
                collected.add(new HashMap<>(p));
                return api(true, "", new JSONObject().put("count", collected.size()));
            case "/content/attention": {
                JSONArray ids = seed.getJSONObject("attention").optJSONArray(uid);
                return api(true, "", new JSONObject().put("ids", ids == null ? new JSONArray() : ids));
            }
            default:
                return null;
        }
    }

    private static JSONObject addRevelation(Map<String, String> p) throws JSONException {
        String title = p.getOrDefault("title", "").trim(), content = p.getOrDefault("content", "").trim();
        String catalogId = p.getOrDefault("catalogId", "");
        if (byId(list(seed.getJSONArray("revelationCatalogs")), "id", catalogId) == null) return cms("0002", "catalogId 无效：" + catalogId, null);
        if (title.isEmpty() || content.isEmpty()) return cms("0002", title.isEmpty() ? "标题不能为空" : "内容不能为空", null);
        String word = sensitive(title + "\n" + content);
        if (word != null) return cms("0001", "内容存在敏感词：" + word, null);
        JSONArray image = new JSONArray(), video = new JSONArray();
        JSONArray resources = new JSONArray(p.getOrDefault("resourceList", "[]").isEmpty() ? "[]" : p.get("resourceList"));
        for (int i = 0; i < resources.length(); i++) {
            JSONObject res = resources.getJSONObject(i);
            if (res.optInt("type") == 1) image.put(res.optString("url"));
            if (res.optInt("type") == 2) video.put(new JSONObject().put("type", "mp4Address").put("formats",
                    new JSONArray().put(new JSONObject().put("title", "原画").put("url", res.optString("url")))));
        }
        JSONObject r = new JSONObject().put("id", nextId++).put("catalogId", catalogId).put("type", num(p.get("type"), 8))
                .put("status", 2).put("uid", p.getOrDefault("uid", "")).put("nickName", p.getOrDefault("nickname", ""))
                .put("avatar", p.getOrDefault("avatar", "")).put("title", title).put("content", content)
                .put("favorCount", 0).put("commentCount", 0).put("addTime_format", now()).put("image", image).put("video", video)
                .put("logo_type", image.length() == 0 ? 1 : 0).put("is_display", true).put("location", p.getOrDefault("location", ""));
        revelations.add(r);
        return cms("0000", "提交成功", new JSONObject().put("id", r.getLong("id")));
    }

    /** Keeps an upload; images get their real size when ImageIO can read them. */
    private static JSONObject store(String filename, byte[] bytes, boolean image) throws JSONException {
        String name = (nextId++) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, bytes);
        BufferedImage img = null;
        try {
            img = image ? ImageIO.read(new ByteArrayInputStream(bytes)) : null;
        } catch (IOException ignored) {
        }
        return new JSONObject().put("url", base + "/files/" + name).put("filename", filename)
                .put("width", img == null ? 0 : img.getWidth()).put("height", img == null ? 0 : img.getHeight());
    }

    /** A copy of the article for a reply, with its counts; detail replies carry its components. */
    private static JSONObject article(JSONObject a, boolean detail) throws JSONException {
        JSONObject out = new JSONObject(a.toString());
        out.remove("component");
        out.put("hitCount_format", String.valueOf(a.optInt("hitCount")));
        out.put("commentCount", filter(comments, c -> a.optString("id").equals(c.optString("articleId"))).size());
        if (detail) {
            JSONArray own = a.has("component") ? a.getJSONArray("component") : seed.getJSONArray("detailComponents");
            JSONArray list = new JSONArray();
            for (int i = 0; i < own.length(); i++) list.put(component(own.getJSONObject(i)));
            out.put("component", list);
        }
        return out;
    }

    /** A copy of a seeded component whose article ids in "element" are replaced by the articles. */
    private static JSONObject component(JSONObject seeded) throws JSONException {
        JSONObject out = new JSONObject(seeded.toString());
        JSONArray element = new JSONArray();
        JSONArray ids = seeded.optJSONArray("element");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Object e = ids.get(i);
            JSONObject a = e instanceof Number ? byId(articles, "id", e.toString()) : null;
            if (a != null) element.put(article(a, false));
            else if (e instanceof JSONObject) element.put(e);
        }
        return out.put("element", element);
    }

    private static JSONObject paged(List<JSONObject> all, Map<String, String> p) throws JSONException {
        Collections.reverse(all);
        int page = num(p.get("page"), 1), size = num(p.get("pagesize"), 10);
        return new JSONObject().put("revelations", slice(all, page, size)).put("total", all.size()).put("page", page)
                .put("pages", (all.size() + size - 1) / size).put("pageSize", size);
    }

    private static JSONArray slice(List<JSONObject> all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.put(all.get(i));
        return out;
    }

    private static JSONObject cms(String code, String desc, Object data) throws JSONException {
        return new JSONObject().put("returnCode", code).put("returnDesc", desc).putOpt("returnData", data);
    }

    private static JSONObject api(boolean state, String message, Object data) throws JSONException {
        return new JSONObject().put("state", state).put("message", message).putOpt("data", data);
    }

    private static String sensitive(String text) throws JSONException {
        JSONArray words = seed.getJSONArray("sensitive");
        for (int i = 0; i < words.length(); i++) {
            if (text.toLowerCase().contains(words.getString(i).toLowerCase())) return words.getString(i);
        }
        return null;
    }

    private static List<JSONObject> filter(List<JSONObject> all, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) if (keep.test(o)) out.add(o);
        return out;
    }

    private static JSONObject byId(List<JSONObject> all, String key, String id) {
        for (JSONObject o : all) if (o.optString(key).equals(id)) return o;
        return null;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    /** "[8]", "[\"101\"]", "2001,2002" or "" -> the listed values; "null" entries are dropped. */
    private static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String s : String.valueOf(text).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!s.isEmpty() && !s.equals("null")) out.add(s);
        }
        return out;
    }

    private static int num(String text, int fallback) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body: text parts go into params, file parts into parts as {name, filename, bytes}. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, List<Object[]> parts) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) return;
            String headers = new String(body, start, headerEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers), file = FILE.matcher(headers);
            String key = name.find() ? name.group(1) : "";
            if (file.find()) parts.add(new Object[]{key, file.group(1), content});
            else params.put(key, new String(content, UTF8));
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
