// Stand-in for the SDK's sign-in and billing server, which this project can't have: a JDK HttpServer on
// the host and port that the manifest's SDK_URL names. Started by the tests and by the start command.
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts (the first login registers), tokens, config, role reports and user checks, unpaid orders,
 * service contacts, the ad kinds that are on, work-wechat links and certification state.
 */
public class SdkServer {

    private static SdkServer instance;

    public final String baseUrl;
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> userChecks = new CopyOnWriteArrayList<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    public final Set<String> adsOn = ConcurrentHashMap.newKeySet();
    public final Set<String> certified = ConcurrentHashMap.newKeySet();
    public final Map<String, String> contacts = new LinkedHashMap<>();
    public volatile int versionCode = 1;
    public volatile int updateSwitch = 0;
    public volatile String mallUrl;

    private SdkServer(String baseUrl) {
        this.baseUrl = baseUrl;
        mallUrl = baseUrl + "mall/index.html";
        adsOn.addAll(Arrays.asList("reward_video", "banner", "unified", "full_screen_video", "draw_feed"));
        contacts.put("QQ", "800012345");
        contacts.put("电话", "400-123-4567");
    }

    /**
     * The one server of this JVM, started on first use at the manifest's SDK_URL.
     */
    public static synchronized SdkServer get() throws IOException {
        if (instance == null) {
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher url = Pattern.compile("\"SDK_URL\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
            url.find();
            instance = new SdkServer(url.group(1));
            URI uri = URI.create(instance.baseUrl);
            HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            http.createContext("/", instance::handle);
            http.start();
        }
        return instance;
    }

    /**
     * A test's own call: the order is paid from now on.
     */
    public void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        Object answer = answer(exchange.getRequestURI().getPath(), form);
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> status(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    private Object answer(String path, Map<String, String> form) {
        String user = form.get("username");
        Map<String, Object> ok = status(0, "ok");
        switch (path) {
            case "/sdk/config":
                ok.put("version_code", versionCode);
                ok.put("update_switch", updateSwitch);
                ok.put("download_url", baseUrl + "download/nslm.apk");
                ok.put("mall_url", mallUrl);
                return ok;
            case "/login":
                return login(user, form.get("password"));
            case "/sdk/enter_game":
                reports.add(form);
                return ok;
            case "/sdk/valid_user":
                userChecks.add(form);
                return ok;
            case "/pay/order/submit":
                String orderNo = UUID.randomUUID().toString().replace("-", "");
                orders.put(orderNo, form);
                ok.put("order_no", orderNo);
                return ok;
            case "/pay/order/sdk_query":
                if (!orders.containsKey(form.get("order_no"))) {
                    return status(3, "订单不存在");
                }
                ok.put("paid", paidOrders.contains(form.get("order_no")));
                return ok;
            case "/get_services":
                return contacts;
            case "/advertise/config":
                return new ArrayList<>(adsOn);
            case "/WeCom/LeBianPrivateSphere/mini_program_url":
                ok.put("url", baseUrl + "wecom?corpid=" + form.get("corpid") + "&agentid=" + form.get("agentid"));
                return ok;
            case "/user/center/certification":
                ok.put("is_real_auth", user != null && certified.contains(user) ? 1 : 0);
                return ok;
            default:
                return null;
        }
    }

    private Map<String, Object> login(String user, String password) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            return status(1, "账号和密码不能为空");
        }
        boolean register = passwords.putIfAbsent(user, password) == null;
        if (!passwords.get(user).equals(password)) {
            return status(2, "密码错误");
        }
        Map<String, Object> answer = status(0, register ? "注册成功" : "登录成功");
        answer.put("is_register", register);
        answer.put("session_id", UUID.randomUUID().toString());
        answer.put("timestamp", System.currentTimeMillis() / 1000);
        Map<String, String> account = new HashMap<>();
        account.put("username", user);
        account.put("token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("user", account);
        return answer;
    }
}
