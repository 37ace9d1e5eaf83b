// Stand-in of the shop's HTTP API (api.recycle.example): JDK HttpServer and HttpsServer behind one proxy port + Gson,
// state in memory, seed data in seed.json.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class ApiServer {
    static final String BASE = "http://api.recycle.example";
    static final String SALT = "|SIGN_SALT_PLACEHOLDER";
    static final String HTML = "text/html; charset=utf-8";
    static final String JSON = "application/json; charset=utf-8";
    /** Calls answered without a signed-in user; every other signed call needs a valid token. */
    static final Set<String> OPEN_CALLS = new HashSet<>(Arrays.asList("/tool/validateimg", "/tool/sendcode", "/member/reg",
            "/member/login", "/member/resetpwd", "/tool/phonetype", "/tool/phonematch", "/tool/lbmsg", "/tool/concustomer",
            "/tool/relation", "/tool/getwebpage", "/loan/getapplychannel"));
    /** Statuses of an order that is not finished yet. */
    static final Set<Integer> OPEN_LOANS = new HashSet<>(Arrays.asList(1000, 1500, 2000, 2100));
    static final Map<Integer, String> STATUS_NAMES = new HashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
        String[] names = {"1000", "审核中", "1500", "待收款", "2000", "待履约", "2100", "已逾期", "3000", "审核不通过", "4000", "已完成", "5000", "已取消"};
        for (int i = 0; i < names.length; i += 2) STATUS_NAMES.put(Integer.parseInt(names[i]), names[i + 1]);
    }

    /** Cert pages: item, title, then field name, label, pattern triples. */
    static final String[][] CERT_FORMS = {
            {"Mobile", "运营商认证", "mobile", "手机号", "1\\d{10}", "servicepwd", "服务密码", "\\d{6}"},
            {"Bank", "银行卡认证", "name", "持卡人姓名", "\\S.*", "cardno", "银行卡号", "\\d{16,19}", "bankmobile", "预留手机号", "1\\d{10}"},
            {"ZM", "芝麻信用认证", "name", "姓名", "\\S.*", "idno", "身份证号", "\\d{17}[\\dXx]"}};

    static class User {
        String uid, mobile, pwd, token, udkey;
        final Map<String, Integer> cert = new LinkedHashMap<>();
        final List<Map<String, String>> msgs = new ArrayList<>();
        final List<String[]> feedback = new ArrayList<>();
    }

    static class Loan {
        int id, status;
        String no, key, loanmoney, adoptmoney, deposit, loandate, backdate, yqmoney = "0", img, displayname;
        User user;
    }

    static class Out {
        int code = 200;
        String type, location;
        byte[] body = new byte[0];
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new SecureRandom();
    private final JsonObject seed;
    /** Its certificate for api.recycle.example, made once per run: a client that trusts it reaches the API by https. */
    public static final HeldCertificate CERTIFICATE = new HeldCertificate.Builder()
            .addSubjectAlternativeName("api.recycle.example").build();

    private final HttpServer http;
    private final HttpsServer https;
    /** The port that clients take as their http and https proxy. */
    private final ServerSocket proxy;
    private final ExecutorService pool;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> imgCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Loan> loans = new LinkedHashMap<>();
    private final Map<String, Object[]> certPages = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private String lastImageCode;
    private int nextUid = 10001, nextLoan = 1, nextUpload = 1, latestVersion;
    private boolean forceUpdate;

    private ApiServer(int port) throws IOException {
        try (InputStreamReader r = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        latestVersion = seed.getAsJsonObject("version").get("versionCode").getAsInt();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslContext()));
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.setExecutor(pool);
            server.createContext("/", this::handle);
        }
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        server.https.start();
        server.pool.execute(server::accept);
        return server;
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        int port = server.getPort();
        System.out.println("API stand-in for " + BASE + " listening on 127.0.0.1:" + port);
        System.out.println("Point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + "  (curl: curl -x http://127.0.0.1:" + port + " " + BASE + "/tool/Version)");
    }

    // ---------------- proxy ----------------

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                pool.execute(() -> forward(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** A CONNECT gets its tunnel to the https server; any other request goes on whole to the http server. */
    private void forward(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String first = line(in);
            boolean connect = first.startsWith("CONNECT ");
            try (Socket server = new Socket("127.0.0.1", (connect ? https : http).getAddress().getPort())) {
                if (connect) {
                    while (!line(in).trim().isEmpty()) {
                        // the CONNECT request's headers end at an empty line
                    }
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write((first + "\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                pool.execute(() -> pipe(server, c));
                pipe(c, server);
            }
        } catch (IOException | RuntimeException gone) {
            // the client left, or the stand-in stopped
        }
    }

    /** One line up to its '\n', which is left out, or what came before the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) line.write(b);
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException closed) {
            // the other side has gone
        }
    }

    // ---------------- test hooks ----------------

    /** The last SMS code sent to that number for type 1 (register) or 2 (reset), or null. */
    public synchronized String smsCode(String mobile, int type) {
        return smsCodes.get(mobile + "|" + type);
    }

    /** The code shown by the image most recently made by tool/ValidateImg. */
    public synchronized String lastImageCode() {
        return lastImageCode;
    }

    /** Creates a user as member/reg does; returns {gntoken, headimg, mobile, uid}. */
    public synchronized String[] addUser(String mobile, String password) {
        if (users.containsKey(mobile)) throw new IllegalStateException("user exists: " + mobile);
        User u = newUser(mobile, md5(password));
        return new String[]{u.token, head(u), u.mobile, u.uid};
    }

    /** The back office's decision: moves the order to 1500, 2000, 2100, 3000 or 4000 (yqmoney null keeps it). */
    public synchronized void setLoanStatus(int loanid, int status, String yqmoney) {
        String error = moveLoan(loanid, status, yqmoney);
        if (error != null) throw new IllegalArgumentException(error);
    }

    public synchronized void setLatestVersion(int versionCode, boolean force) {
        latestVersion = versionCode;
        forceUpdate = force;
    }

    /** Marks one certification item (IDCard, ZFB, Bank, ZM, Mobile, Contacts) of that user done. */
    public synchronized void completeCert(String uid, String only) {
        User u = byUid(uid);
        if (u == null || !u.cert.containsKey(only)) throw new IllegalArgumentException("no such user or item: " + uid + " " + only);
        u.cert.put(only, 3);
    }

    /** The latest feedback of that user as {msg, imgurl}, or null. */
    public synchronized String[] lastFeedback(String mobile) {
        User u = users.get(mobile);
        return u == null || u.feedback.isEmpty() ? null : u.feedback.get(u.feedback.size() - 1);
    }

    // ---------------- HTTP ----------------

    private void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                out = route(ex, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = page(500, "服务器错误", esc(String.valueOf(e)));
        }
        if (out.type != null) ex.getResponseHeaders().set("Content-Type", out.type);
        if (out.location != null) ex.getResponseHeaders().set("Location", out.location);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) ex.getResponseBody().write(out.body);
        ex.close();
    }

    private Out route(HttpExchange ex, byte[] body) throws Exception {
        String path = ex.getRequestURI().getPath();
        String lower = path.toLowerCase();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        List<Object[]> parts = ctype.startsWith("multipart/") ? parts(body, ctype.substring(ctype.indexOf("boundary=") + 9)) : null;
        Map<String, String> f = form(ex.getRequestURI().getRawQuery(), ctype, body, parts);

        if (lower.startsWith("/img/code/")) return codeImage(path.substring(10).replace(".png", ""));
        if (lower.startsWith("/img/")) return png(disc(path.substring(5)));
        if (lower.startsWith("/upload/")) return upload(path.substring(8));
        if (lower.startsWith("/page/")) return webPage(path.substring(6).replace(".html", ""));
        if (lower.startsWith("/certpage/")) return certPage(path.substring(10), "POST".equals(ex.getRequestMethod()), f);
        if (lower.equals("/cert/backsuccess.html")) {
            boolean ok = "1".equals(f.get("type"));
            return page(200, ok ? "认证成功" : "认证失败", ok ? "认证成功，请返回应用。" : "认证未通过，请返回后重试。");
        }
        if (lower.equals("/pay/web.html")) return payPage(f, "POST".equals(ex.getRequestMethod()));
        if (lower.startsWith("/download/")) return apk(path.substring(10));
        if (lower.equals("/tool/version")) {
            JsonObject v = new JsonObject();
            v.addProperty("versionCode", latestVersion);
            v.addProperty("content", seed.getAsJsonObject("version").get("content").getAsString());
            v.addProperty("forceUpdate", forceUpdate);
            v.addProperty("apk", BASE + "/download/app-" + latestVersion + ".apk");
            return json(1, "", v);
        }
        if (lower.equals("/tool/uploadimage")) return uploadImage(tokens.get(f.get("token")), parts);
        if (lower.equals("/admin/loanstatus")) {
            String error = moveLoan(toInt(f.get("loanid")), toInt(f.get("status")), f.get("yqmoney"));
            return error == null ? json(1, "订单状态已更新", "") : json(0, error, null);
        }
        if (lower.equals("/admin/completecert")) {
            User u = byUid(f.get("uid"));
            if (u == null || !u.cert.containsKey(f.get("only"))) return json(0, "用户或认证项不存在", null);
            u.cert.put(f.get("only"), 3);
            return json(1, "认证项已完成", "");
        }

        // Signed calls: md5 must be MD5(dynamic + salt); the call's own params are in dynamic.
        String dynamic = f.get("dynamic"), sign = f.get("md5");
        if (dynamic == null || sign == null || !sign.equalsIgnoreCase(md5(dynamic + SALT))) {
            return json(0, "签名校验失败", null);
        }
        JsonObject p = JsonParser.parseString(dynamic).getAsJsonObject();
        User u = tokens.get(f.get("token"));
        if (u == null && !OPEN_CALLS.contains(lower)) return json(-1, "登录已失效，请重新登录", null);
        return call(lower, p, u);
    }

    private Out call(String path, JsonObject p, User u) {
        switch (path) {
            case "/tool/validateimg": {
                String guid = UUID.randomUUID().toString().replace("-", "");
                lastImageCode = String.format("%04d", rnd.nextInt(10000));
                imgCodes.put(guid, lastImageCode);
                return json(1, "", obj("path", BASE + "/img/code/" + guid + ".png", "guid", guid));
            }
            case "/tool/sendcode": return sendCode(str(p, "mobile"), toInt(str(p, "type")), str(p, "code"), str(p, "vimg"));
            case "/member/reg": {
                String mobile = str(p, "mobile");
                if (users.containsKey(mobile)) return json(0, "该手机号已注册", null);
                String code = smsCodes.get(mobile + "|1");
                if (code == null || !code.equals(str(p, "code"))) return json(0, "短信验证码错误", null);
                if (str(p, "pwd").isEmpty()) return json(0, "请输入密码", null);
                smsCodes.remove(mobile + "|1");
                return json(1, "注册成功", account(newUser(mobile, str(p, "pwd"))));
            }
            case "/member/login": {
                User x = users.get(str(p, "mobile"));
                if (x == null || !x.pwd.equalsIgnoreCase(str(p, "pwd"))) return json(0, "手机号或密码错误", null);
                newToken(x);
                return json(1, "登录成功", account(x));
            }
            case "/member/resetpwd": {
                String mobile = str(p, "mobile");
                User x = users.get(mobile);
                if (x == null) return json(0, "该手机号未注册", null);
                String code = smsCodes.get(mobile + "|2");
                if (code == null || !code.equals(str(p, "code"))) return json(0, "短信验证码错误", null);
                if (str(p, "pwd").isEmpty()) return json(0, "请输入密码", null);
                smsCodes.remove(mobile + "|2");
                x.pwd = str(p, "pwd");
                return json(1, "密码修改成功", null);
            }
            case "/tool/phonetype":
                return json(1, "", obj("phonelist", page(seed.getAsJsonArray("phones"), p)));
            case "/tool/phonematch":
                for (JsonElement e : seed.getAsJsonArray("phones")) {
                    if (e.getAsJsonObject().get("phonetype").getAsString().equalsIgnoreCase(str(p, "device").trim())) return json(1, "", e);
                }
                return json(2, "该机型暂不支持回收", null);
            case "/tool/lbmsg": return json(1, "", seed.get("notices"));
            case "/tool/concustomer": return json(1, "", seed.get("customer"));
            case "/tool/relation": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("relations")) list.add(obj("name", e.getAsString()));
                return json(1, "", obj("relalist", list));
            }
            case "/tool/getwebpage": {
                int id = toInt(str(p, "pageid"));
                if (id == 2) {
                    if (u == null) return json(-1, "登录已失效，请重新登录", null);
                    Loan l = loans.get(toInt(str(p, "loanid")));
                    if (l == null || l.user != u) return json(0, "订单不存在", null);
                    return json(1, "", obj("pageurl", BASE + "/page/contract-" + l.key + ".html"));
                }
                if (!seed.getAsJsonObject("pages").has(String.valueOf(id))) return json(0, "页面不存在", null);
                return json(1, "", obj("pageurl", BASE + "/page/" + id + ".html"));
            }
            case "/cert/certinfo": {
                JsonArray list = new JsonArray();
                int pass = 0;
                for (JsonElement e : seed.getAsJsonArray("certs")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    int status = u.cert.get(c.get("only").getAsString());
                    c.addProperty("status", status);
                    list.add(c);
                    if (status == 3) pass++;
                }
                JsonObject data = obj("certinfolist", list, "udkey", u.udkey);
                data.addProperty("passcount", pass);
                return json(1, "", data);
            }
            case "/cert/checkcert": {
                Integer status = u.cert.get(str(p, "only"));
                if (status == null) return json(0, "认证项不存在", null);
                if (status == 2) return json(0, "认证正在审核，请耐心等候结果", null);
                if (status == 3) return json(0, "认证已完成，无需再次认证", null);
                return json(1, "", "");
            }
            case "/cert/facecert": {
                boolean ok = "000000".equals(str(p, "ret_code"));
                u.cert.put("IDCard", ok ? 3 : 4);
                return ok ? json(1, "身份认证成功", "") : json(0, "身份认证失败", null);
            }
            case "/cert/alipaycert":
                if (str(p, "taskid").isEmpty()) return json(0, "缺少支付宝任务号", null);
                u.cert.put("ZFB", 2);
                return json(1, "支付宝数据已提交，正在审核", "");
            case "/cert/mobilecert": return certUrl(u, "Mobile");
            case "/cert/bankcert": return certUrl(u, "Bank");
            case "/cert/sesamelettercert": return certUrl(u, "ZM");
            case "/cert/contactscert": return contacts(u, p);
            case "/tool/overmust": {
                List<String> missing = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("certs")) {
                    JsonObject c = e.getAsJsonObject();
                    if (u.cert.get(c.get("only").getAsString()) != 3) missing.add(c.get("name").getAsString());
                }
                return missing.isEmpty() ? json(1, "认证已全部完成", "") : json(0, "请先完成" + String.join("、", missing), null);
            }
            case "/loan/loanapply": return apply(u, toInt(str(p, "pid")));
            case "/loan/applyloanstatus":
                for (Loan l : loans.values()) {
                    if (l.user == u && OPEN_LOANS.contains(l.status)) return json(2, "您有未完成的订单", obj("loanid", l.id));
                }
                return json(1, "", null);
            case "/loan/loanlist": {
                JsonArray list = new JsonArray();
                List<Loan> all = new ArrayList<>(loans.values());
                for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).user == u) list.add(loanJson(all.get(i)));
                return json(1, "", obj("loanlist", page(list, p)));
            }
            case "/loan/loandetails": {
                Loan l = loans.get(toInt(str(p, "loanid")));
                return l == null || l.user != u ? json(0, "订单不存在", null) : json(1, "", loanJson(l));
            }
            case "/loan/cancelloan": {
                Loan l = loans.get(toInt(str(p, "loanid")));
                if (l == null || l.user != u) return json(0, "订单不存在", null);
                if (l.status != 1000) return json(0, "当前订单状态不可取消", null);
                l.status = 5000;
                message(u, "订单已取消", "您的回收订单" + l.no + "已取消。");
                return json(1, "订单已取消", "");
            }
            case "/loan/getapplychannel": return json(1, "", obj("channellist", seed.get("channels")));
            case "/loan/alipaysecret":
            case "/loan/wxpay": return pay(u, p, path.endsWith("wxpay"));
            case "/member/getmsglist": {
                JsonArray list = new JsonArray();
                for (Map<String, String> m : u.msgs) list.add(gson.toJsonTree(m));
                return json(1, "", obj("msglist", page(list, p)));
            }
            case "/member/feedback":
                if (str(p, "msg").trim().isEmpty()) return json(0, "请填写您遇到的问题", null);
                u.feedback.add(new String[]{str(p, "msg"), str(p, "imgurl")});
                return json(1, "提交成功，感谢您的反馈", "");
            default:
                Out out = json(0, "接口不存在", null);
                out.code = 404;
                return out;
        }
    }

    // ---------------- accounts ----------------

    private Out sendCode(String mobile, int type, String code, String guid) {
        if (!mobile.matches("1\\d{10}")) return json(0, "请输入正确的手机号", null);
        if (type == 1) {
            String want = imgCodes.get(guid);
            if (want == null || !want.equals(code)) {
                imgCodes.remove(guid);
                return json(2, "图片验证码错误或已失效，请重新输入", null);
            }
            if (users.containsKey(mobile)) return json(0, "该手机号已注册", null);
            imgCodes.remove(guid);
        } else if (type == 2) {
            if (!users.containsKey(mobile)) return json(0, "该手机号未注册", null);
        } else {
            return json(0, "验证码类型错误", null);
        }
        String sms = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, sms);
        // No SMS is sent: the code only goes to standard output and can be read back through
        // smsCode().
        System.out.println("[SMS stand-in] to " + mobile + " (type " + type + "): 验证码 " + sms);
        return json(1, "验证码已发送", "");
    }

    private User newUser(String mobile, String pwdMd5) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.pwd = pwdMd5;
        u.udkey = "udk" + u.uid + hex(8);
        for (JsonElement e : seed.getAsJsonArray("certs")) u.cert.put(e.getAsJsonObject().get("only").getAsString(), 1);
        users.put(mobile, u);
        newToken(u);
        message(u, "注册成功", "欢迎加入手机掌柜！完成全部认证后即可申请手机回收。");
        return u;
    }

    private void newToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = hex(16);
        tokens.put(u.token, u);
    }

    private User byUid(String uid) {
        for (User u : users.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    private static String head(User u) {
        return BASE + "/img/head-" + u.uid + ".png";
    }

    private JsonObject account(User u) {
        return obj("gntoken", u.token, "headimg", head(u), "mobile", u.mobile, "uid", u.uid);
    }

    private void message(User u, String title, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("adddate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        m.put("content", content);
        u.msgs.add(0, m);
    }

    // ---------------- certification ----------------

    private Out certUrl(User u, String only) {
        String key = hex(12);
        certPages.put(key, new Object[]{u, only});
        return json(1, "", BASE + "/certpage/" + key);
    }

    private Out certPage(String key, boolean post, Map<String, String> f) {
        Object[] entry = certPages.get(key);
        if (entry == null) return page(404, "页面已失效", "认证页面已失效，请返回重新进入。");
        User u = (User) entry[0];
        String[] form = null;
        for (String[] x : CERT_FORMS) if (x[0].equals(entry[1])) form = x;
        if (!post) {
            StringBuilder sb = new StringBuilder("<form method=\"post\" action=\"/certpage/" + key + "\">");
            for (int i = 2; i < form.length; i += 3) {
                String value = form[i].equals("mobile") ? u.mobile : "";
                sb.append("<p>").append(form[i + 1]).append("<br><input name=\"").append(form[i]).append("\" value=\"")
                        .append(value).append("\"></p>");
            }
            return page(200, form[1], sb.append("<p><button type=\"submit\">提交认证</button></p></form>").toString());
        }
        certPages.remove(key);
        boolean ok = !"Mobile".equals(entry[1]) || u.mobile.equals(f.get("mobile"));
        for (int i = 2; i < form.length; i += 3) ok &= f.getOrDefault(form[i], "").trim().matches(form[i + 2]);
        u.cert.put(form[0], ok ? 3 : 4);
        Out out = new Out();
        out.code = 302;
        out.location = BASE + "/cert/BackSuccess.html?type=" + (ok ? 1 : 0);
        return out;
    }

    /** dynamic: {contactlist:[{rela, name, mobile}, {...}], phonelist:[{name, mobile}, ...] (the address book)} */
    private Out contacts(User u, JsonObject p) {
        JsonArray list = p.has("contactlist") && p.get("contactlist").isJsonArray() ? p.getAsJsonArray("contactlist") : new JsonArray();
        if (list.size() < 2) return json(0, "请填写两位紧急联系人", null);
        Set<String> numbers = new HashSet<>();
        for (JsonElement e : list) {
            JsonObject c = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String number = str(c, "mobile").replaceAll("[\\s-]", "");
            if (!seed.getAsJsonArray("relations").contains(c.get("rela")) || str(c, "name").trim().isEmpty()
                    || !number.matches("\\+?\\d{5,}")) return json(0, "紧急联系人信息不完整", null);
            if (number.endsWith(u.mobile)) return json(0, "紧急联系人不能是本人", null);
            if (!numbers.add(number)) return json(0, "紧急联系人号码不能相同", null);
        }
        u.cert.put("Contacts", 3);
        return json(1, "通讯录认证成功", "");
    }

    // ---------------- orders and payment ----------------

    private Out apply(User u, int pid) {
        JsonObject phone = null;
        for (JsonElement e : seed.getAsJsonArray("phones")) if (e.getAsJsonObject().get("pid").getAsInt() == pid) phone = e.getAsJsonObject();
        if (phone == null) return json(0, "机型不存在", null);
        if (u.cert.containsValue(1) || u.cert.containsValue(2) || u.cert.containsValue(4)) return json(0, "请先完成全部认证", null);
        for (Loan l : loans.values()) if (l.user == u && OPEN_LOANS.contains(l.status)) return json(0, "您还有未完成的订单", null);
        Loan l = new Loan();
        l.id = nextLoan++;
        l.user = u;
        l.status = 1000;
        l.key = hex(12);
        LocalDate today = LocalDate.now();
        l.no = "HS" + today.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", l.id);
        l.loanmoney = phone.get("money").getAsString();
        l.adoptmoney = phone.get("adoptmoney").getAsString();
        l.deposit = phone.get("deposit").getAsString();
        l.loandate = today.toString();
        l.backdate = today.plusDays(seed.get("period").getAsInt()).toString();
        l.img = phone.get("img").getAsString();
        l.displayname = phone.get("displayname").getAsString();
        loans.put(l.id, l);
        message(u, "订单已提交", "您的回收订单" + l.no + "（" + l.displayname + "）已提交，请等待审核。");
        return json(1, "申请成功，请等待审核", String.valueOf(l.id));
    }

    private String moveLoan(int loanid, int status, String yqmoney) {
        Loan l = loans.get(loanid);
        if (l == null) return "订单不存在";
        if (status != 1500 && status != 2000 && status != 2100 && status != 3000 && status != 4000) return "状态只能是1500、2000、2100、3000或4000";
        if (yqmoney != null && !yqmoney.isEmpty() && !yqmoney.matches("\\d+(\\.\\d+)?")) return "逾期费用格式错误";
        if (yqmoney != null && !yqmoney.isEmpty()) l.yqmoney = new BigDecimal(yqmoney).toPlainString();
        l.status = status;
        message(l.user, "订单状态变更", "您的回收订单" + l.no + "状态已变为：" + STATUS_NAMES.get(status)
                + (status == 2100 ? "，逾期费用" + l.yqmoney + "元，请尽快处理。" : "。"));
        return null;
    }

    private JsonObject loanJson(Loan l) {
        JsonObject o = obj("loanno", l.no, "loanmoney", l.loanmoney, "adoptmoney", l.adoptmoney, "deposit", l.deposit,
                "loandate", l.loandate, "backdate", l.backdate, "yqmoney", l.yqmoney, "img", l.img, "displayname", l.displayname);
        JsonObject customer = seed.getAsJsonObject("customer");
        o.add("wxkf", customer.get("weixin"));
        o.add("wximg", customer.get("wxqr"));
        o.addProperty("loanid", l.id);
        o.addProperty("loanstatus", l.status);
        return o;
    }

    /** type 1 redeems (loanmoney + yqmoney), type 2 extends (deposit + yqmoney). */
    private static String amount(Loan l, int type) {
        return new BigDecimal(type == 1 ? l.loanmoney : l.deposit).add(new BigDecimal(l.yqmoney)).stripTrailingZeros().toPlainString();
    }

    private Out pay(User u, JsonObject p, boolean wechat) {
        Loan l = loans.get(toInt(str(p, "loanid")));
        int type = toInt(str(p, "type"));
        if (l == null || l.user != u) return json(0, "订单不存在", null);
        if (l.status != 2000 && l.status != 2100) return json(0, "当前订单无需支付", null);
        if (type != 1 && type != 2) return json(0, "支付类型错误", null);
        if (toInt(str(p, "cid")) != (wechat ? 5 : 3)) return json(0, "支付方式错误", null);
        JsonObject cfg = seed.getAsJsonObject("pay");
        String amount = amount(l, type), tradeNo = l.no + "T" + type + hex(3);
        String subject = (type == 1 ? "不卖了" : "申请延长履约期") + l.displayname;
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (wechat) {
            Map<String, String> req = new java.util.TreeMap<>();
            req.put("appid", cfg.get("wxAppId").getAsString());
            req.put("partnerid", cfg.get("wxPartnerId").getAsString());
            // This prepay id is made up from the trade number, while a real one comes from WeChat
            // Pay's unified order call.
            req.put("prepayid", "wx" + tradeNo);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", hex(16));
            req.put("timestamp", stamp);
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : req.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            req.put("sign", md5(s + "key=" + cfg.get("wxKey").getAsString()).toUpperCase());
            return json(1, "", gson.toJsonTree(req));
        }
        JsonObject biz = obj("out_trade_no", tradeNo, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=" + cfg.get("alipayAppId").getAsString() + "&biz_content=" + enc(biz.toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&timestamp=" + stamp + "&version=1.0";
        // This signs with a plain MD5 of the order string, while Alipay's app payment takes RSA or
        // RSA2 signatures made with the merchant's private key.
        return json(1, "", content + "&sign=" + md5(content));
    }

    /** The web payment page: a billing stand-in that never takes money, so every order stays unpaid. */
    private Out payPage(Map<String, String> f, boolean post) {
        Loan l = loans.get(toInt(f.get("loanid")));
        int type = toInt(f.get("type"));
        if (l == null || (type != 1 && type != 2)) return page(404, "支付", "订单不存在。");
        if (l.status != 2000 && l.status != 2100) return page(200, "支付", "当前订单无需支付。");
        String info = "<p>订单号：" + l.no + "</p><p>" + (type == 1 ? "不卖了" : "申请延长履约期") + esc(l.displayname)
                + "</p><p>应付金额：" + amount(l, type) + "元</p>";
        if (post) return page(200, "支付未完成", info + "<p>支付未完成：本地计费替身不收款，订单仍为未支付。</p>");
        return page(200, "确认支付", info + "<form method=\"post\" action=\"/pay/web.html?cid=4&loanid=" + l.id + "&type=" + type
                + "\"><button type=\"submit\">确认支付</button></form>");
    }

    // ---------------- files and pages ----------------

    private Out uploadImage(User u, List<Object[]> parts) {
        if (u == null) return json(-1, "登录已失效，请重新登录", null);
        for (Object[] part : parts == null ? new ArrayList<Object[]>() : parts) {
            if (part[1] == null) continue;
            String file = (String) part[1];
            String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')).toLowerCase() : ".jpg";
            String name = "u" + u.uid + "-" + (nextUpload++) + ext;
            uploads.put(name, (byte[]) part[2]);
            return json(1, "上传成功", BASE + "/upload/" + name);
        }
        return json(0, "没有收到图片", null);
    }

    private Out upload(String name) {
        byte[] data = uploads.get(name);
        if (data == null) return page(404, "404", "文件不存在。");
        Out out = new Out();
        out.type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        out.body = data;
        return out;
    }

    private Out webPage(String id) {
        if (id.startsWith("contract-")) {
            Loan l = null;
            for (Loan x : loans.values()) if (x.key.equals(id.substring(9))) l = x;
            if (l == null) return page(404, "手机回收合同", "合同不存在。");
            return page(200, "手机回收合同", "<p>合同编号：" + l.no + "</p><p>出售方：" + l.user.mobile + "</p><p>回收机型："
                    + esc(l.displayname) + "</p><p>回收金额：" + l.loanmoney + "元；预付款：" + l.adoptmoney + "元；定金：" + l.deposit
                    + "元；逾期费用：" + l.yqmoney + "元</p><p>签订日期：" + l.loandate + "；履约日期：" + l.backdate + "</p>"
                    + "<p>出售方应在履约日期前交付手机，或支付回收金额赎回（不卖了），或支付定金延长履约期。</p>");
        }
        JsonObject pg = seed.getAsJsonObject("pages").getAsJsonObject(id);
        if (pg == null) return page(404, "404", "页面不存在。");
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : pg.getAsJsonArray("body")) sb.append("<p>").append(esc(e.getAsString())).append("</p>");
        return page(200, pg.get("title").getAsString(), sb.toString());
    }

    private Out page(int code, String title, String body) {
        Out out = new Out();
        out.code = code;
        out.type = HTML;
        out.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return out;
    }

    /** A small APK-shaped zip for the update download, sized so progress is visible. */
    private Out apk(String name) throws IOException {
        Matcher m = Pattern.compile("app-(\\d+)\\.apk").matcher(name);
        if (!m.matches()) return page(404, "404", "文件不存在。");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry("assets/stand-in.txt"));
            zip.write(("Stand-in update package, versionCode " + m.group(1) + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/padding.bin"));
            byte[] pad = new byte[48 * 1024];
            new Random(Long.parseLong(m.group(1))).nextBytes(pad);
            zip.write(pad);
        }
        Out out = new Out();
        out.type = "application/vnd.android.package-archive";
        out.body = buf.toByteArray();
        return out;
    }

    // ---------------- images (no fonts: digits are drawn as segments) ----------------

    private Out codeImage(String guid) throws IOException {
        String code = imgCodes.get(guid);
        if (code == null) return page(404, "404", "验证码已失效。");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xEEF3F8));
        g.fillRect(0, 0, 120, 48);
        Random r = new Random(guid.hashCode());
        for (int i = 0; i < 6; i++) {
            g.setColor(new java.awt.Color(r.nextInt(0xFFFFFF)).brighter());
            g.drawLine(r.nextInt(120), r.nextInt(48), r.nextInt(120), r.nextInt(48));
        }
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        g.setStroke(new java.awt.BasicStroke(3.5f, java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_ROUND));
        for (int i = 0; i < 4; i++) {
            int s = segments[code.charAt(i) - '0'], x = 12 + i * 27, y = 8 + r.nextInt(6), w = 15, h = 14;
            g.setColor(new java.awt.Color(r.nextInt(140), r.nextInt(140), r.nextInt(140)));
            int[][] lines = {{x, y, x + w, y}, {x + w, y, x + w, y + h}, {x + w, y + h, x + w, y + 2 * h}, {x, y + 2 * h, x + w, y + 2 * h},
                    {x, y + h, x, y + 2 * h}, {x, y, x, y + h}, {x, y + h, x + w, y + h}};
            for (int k = 0; k < 7; k++) if ((s >> k & 1) == 1) g.drawLine(lines[k][0], lines[k][1], lines[k][2], lines[k][3]);
        }
        g.dispose();
        return png(img);
    }

    /** A solid disc coloured from the name's hash: phones, cert icons, heads and the QR placeholder. */
    private static java.awt.image.BufferedImage disc(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor(java.awt.Color.getHSBColor((md5Bytes(name)[0] & 0xFF) / 255f, 0.65f, 0.75f));
        g.fillOval(10, 10, 100, 100);
        g.dispose();
        return img;
    }

    private static Out png(java.awt.image.BufferedImage img) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", buf);
        Out out = new Out();
        out.type = "image/png";
        out.body = buf.toByteArray();
        return out;
    }

    // ---------------- helpers ----------------

    /** Fields of the query, then of the body: urlencoded form, multipart text parts, or a JSON object (upJson). */
    private static Map<String, String> form(String query, String ctype, byte[] body, List<Object[]> parts) {
        Map<String, String> f = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (parts != null) {
            for (Object[] part : parts) if (part[1] == null) f.put((String) part[0], new String((byte[]) part[2], StandardCharsets.UTF_8));
        } else if (ctype.contains("json") || text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) f.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            text = "";
        }
        for (String src : new String[]{query, parts == null ? text : null}) {
            if (src == null || src.isEmpty()) continue;
            for (String pair : src.split("&")) {
                int i = pair.indexOf('=');
                // the body's fields win over the query's (an upJson call carries an empty envelope there)
                if (i > 0 && src == query) f.putIfAbsent(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
                else if (i > 0) f.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
            }
        }
        return f;
    }

    /** Multipart parts as {name, filename or null, bytes}. */
    private static List<Object[]> parts(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary.replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        List<Object[]> out = new ArrayList<>();
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int s = i + delim.length;
            int next = indexOf(b, delim, s);
            if (next < 0 || (s + 1 < b.length && b[s] == '-' && b[s + 1] == '-')) break;
            int end = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s);
            String head = new String(b, s, end - s, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            out.add(new Object[]{name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, Arrays.copyOfRange(b, end + 4, next - 2)});
            i = next;
        }
        return out;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int k = 0; k < pat.length; k++) if (b[i + k] != pat[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonArray page(JsonArray all, JsonObject p) {
        int index = Math.max(1, toInt(str(p, "index"))), size = toInt(str(p, "pagesize"));
        if (size <= 0) size = 10;
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) out.add(all.get(i));
        return out;
    }

    private Out json(int result, String message, Object data) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("result", result);
        o.put("message", message);
        if (data != null) o.put("data", data);
        Out out = new Out();
        out.type = JSON;
        out.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return out;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xFF));
        return sb.toString();
    }

    private static byte[] md5Bytes(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5Bytes(s)) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
