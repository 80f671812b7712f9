// Backend stand-in for the shop's server (which can't be had): a loopback HTTP server answering the
// app's "Bll.Boss.*" calls (form POST, field "method") with {code, message, data, meta}, over one
// shop's data from stubs/backend/seed.json; it also keeps uploaded files (PUT /<key>) and serves
// them and the seed pictures back (GET /<key>, an "@..." display suffix stripped).
// Run: java -cp <classes:gson> backend.BackendServer [port] (-Dbackend.seed=path/to/seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    /** An error reply: code, message and (rarely) data. */
    static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[][] STATUSES = {{"UNPAY", "待付款"}, {"UNSHIP", "待发货"}, {"SHIPPED", "已发货"},
            {"COMPLETE", "已完成"}, {"CANCEL", "已取消"}};
    private static HttpServer server;

    private final Gson gson = new Gson();
    private final ShopData shop;
    private final File filesDir;
    private final String host;
    /** Session token -> whether the bound phone was verified (step 1 of a phone change). */
    private final Map<String, Boolean> sessions = new HashMap<>();
    private final Map<String, Integer> loginErrors = new HashMap<>();
    /** Phone -> {code, sent at millis}. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Set<String> stsTokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextSic;

    BackendServer(File seed, String host) throws IOException {
        this.host = host;
        this.filesDir = new File(seed.getParentFile(), "files");
        shop = gson.fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), ShopData.class);
        // Seed pictures are given as paths on this server.
        shop.user.head = url(shop.user.head);
        shop.store.logo = url(shop.store.logo);
        shop.release.down_url = url(shop.release.down_url);
        for (ShopData.Product p : shop.products) {
            p.goods_imgs.replaceAll(this::url);
            // A seed product's cover is its first picture.
            p.goods_img = p.goods_imgs.isEmpty() ? "" : p.goods_imgs.get(0);
        }
        for (ShopData.Order o : shop.orders) {
            o.order_amount = money(total(o));
        }
        nextSic = shop.products.size() + 1;
    }

    /** Starts the server on 127.0.0.1:port with the seed file of -Dbackend.seed (default stubs/backend/seed.json). */
    public static synchronized void start(int port) throws IOException {
        String host = "127.0.0.1:" + port;
        BackendServer backend = new BackendServer(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")), host);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("[backend] listening on http://" + host + "/ (user " + backend.shop.user.account + ")");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18080));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("PUT".equals(ex.getRequestMethod())) {
                // An upload of the OSS stand-in: kept under its key when it carries a token from getSts.
                boolean allowed;
                synchronized (this) {
                    // Only the security-token header is checked in this stub: the request's
                    // Authorization signature is never verified, and a token stays valid for as
                    // long as the server runs. OSS, by contrast, rejects a PUT whose signature
                    // does not match the key secret or whose STS token has expired.
                    allowed = stsTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"));
                }
                byte[] body = readAll(ex.getRequestBody());
                if (allowed) {
                    uploads.put(path, body);
                    System.out.println("[backend] stored /" + path + " (" + body.length + " bytes)");
                }
                send(ex, allowed ? 200 : 403, "text/plain", new byte[0]);
            } else if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "application/json; charset=utf-8", call(form).getBytes(StandardCharsets.UTF_8));
            } else {
                // A stored file; "<key>@1e_120w_...png" is the same file.
                int at = path.indexOf('@');
                String key = at >= 0 ? path.substring(0, at) : path;
                byte[] bytes = uploads.get(key);
                File file = new File(filesDir, key);
                if (bytes == null && !key.contains("..") && file.isFile()) {
                    bytes = Files.readAllBytes(file.toPath());
                }
                send(ex, bytes != null ? 200 : 404, key.endsWith(".png") ? "image/png" : "image/jpeg",
                        bytes != null ? bytes : new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs one api call and returns the envelope. */
    synchronized String call(Map<String, String> p) {
        String method = p.getOrDefault("method", "");
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = dispatch(method, p, reply);
            reply.put("code", 0);
            reply.put("message", "");
            reply.put("data", data != null ? data : new HashMap<>());
        } catch (ApiError e) {
            reply.clear();
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
            reply.put("data", e.data != null ? e.data : new HashMap<>());
        }
        System.out.println("[backend] " + method + " -> " + reply.get("code"));
        return gson.toJson(reply);
    }

    private Object dispatch(String method, Map<String, String> p, Map<String, Object> reply) {
        switch (method) {
            case "Bll.Boss.Store.Store.init":
            case "Bll.Boss.Store.Store.checkUpdate":
                return release(p);
            case "Bll.Boss.User.Login.Login":
                return login(p);
            case "Bll.Boss.User.Login.getVerify":
                return sendCode(p.get("phone"));
            default:
                break;
        }
        String token = p.get("token");
        if (token == null || !sessions.containsKey(token)) {
            throw new ApiError(401, "登录已过期，请重新登录");
        }
        switch (method) {
            case "Bll.Boss.Stasitc.Order.all": return todayStats();
            case "Bll.Boss.Stasitc.Order.day": return dayStats(p);
            case "Bll.Boss.Stasitc.Order.month": return monthStats(p);
            case "Bll.Boss.Stasitc.Item.hot": return hotItems(p);
            case "Bll.Boss.Stasitc.Customer.all": return customers(p);
            case "Bll.Boss.Order.OrderInfo.lists": return orderList(p);
            case "Bll.Boss.Order.OrderInfo.getOrders": return dayOrders(p);
            case "Bll.Boss.Order.OrderInfo.get": return orderDetail(order(p.get("b2b_code")));
            case "Bll.Boss.Order.OrderInfo.operator": return operate(p);
            case "Bll.Boss.Order.OrderInfo.orderGoods": return orderGoods(order(p.get("b2b_code")));
            case "Bll.Boss.Order.OrderInfo.changePrice": return changePrice(p);
            case "Bll.Boss.Order.OrderInfo.accountSearch": return accountSearch(p);
            case "Bll.Boss.Order.OrderInfo.accountInfo": return accountInfo(p);
            case "Bll.Boss.Store.Item.lists": return productList(p);
            case "Bll.Boss.Store.Item.get": return product(p.get("sic_code"));
            case "Bll.Boss.Store.Item.checkSicNo": return checkSicNo(p.get("sic_no"), p.get("sic_code"));
            case "Bll.Boss.Store.Item.add": return saveProduct(p, new ShopData.Product());
            case "Bll.Boss.Store.Item.update": return saveProduct(p, product(p.get("sic_code")));
            case "Bll.Boss.Store.Item.getSts": return sts(reply);
            case "Bll.Boss.Store.Store.index": return settings(p);
            case "Bll.Boss.Store.Store.set": return setSwitch(p);
            case "Bll.Boss.Store.Store.getmsg": return shopInfo();
            case "Bll.Boss.User.User.options": return account();
            case "Bll.Boss.User.User.logout": sessions.remove(token); return null;
            case "Bll.Boss.User.User.checkPwd": return checkPwd(p.get("ori_pwd"));
            case "Bll.Boss.User.User.changePwd": return changePwd(p);
            case "Bll.Boss.User.User.sendVerification": return sendCode(p.get("phone"));
            case "Bll.Boss.User.User.getPhone": return verifyBoundPhone(p, token);
            case "Bll.Boss.User.User.changePhone": return changePhone(p, token);
            default: throw new ApiError(404, "未知接口：" + method);
        }
    }

    // ---- start, login, user ----

    private Object release(Map<String, String> p) {
        boolean update = parseInt(p.get("version"), 0) < shop.release.version_code;
        return map("clear_cache", "NO", "need_update", update ? "YES" : "NO", "update_type", shop.release.update_type,
                "content", shop.release.content, "down_url", shop.release.down_url, "version", shop.release.version,
                "img", new ArrayList<String>());
    }

    private Object login(Map<String, String> p) {
        String account = p.getOrDefault("username", "");
        if (!account.equals(shop.user.account) || !shop.user.password.equals(p.get("password"))) {
            int times = loginErrors.merge(account, 1, Integer::sum);
            throw new ApiError(1, "账号或密码错误", map("error_times", times, "counsel_phone", shop.store.counsel_phone));
        }
        loginErrors.remove(account);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, false);
        return map("token", token, "show_img", shop.store.show_img, "bind_phone", shop.user.phone,
                "counsel_phone", shop.store.counsel_phone);
    }

    private Object account() {
        ShopData.User u = shop.user;
        return map("head", u.head, "linkman", u.linkman, "phone", u.phone, "type", u.type, "power", u.power);
    }

    private Object checkPwd(String pwd) {
        if (!shop.user.password.equals(pwd)) {
            throw new ApiError(1, "原密码不正确");
        }
        return null;
    }

    private Object changePwd(Map<String, String> p) {
        checkPwd(p.get("ori_pwd"));
        String pwd = p.getOrDefault("new_pwd", "");
        if (!pwd.equals(p.get("confirm_pwd"))) {
            throw new ApiError(1, "两次输入的密码不一致");
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw new ApiError(1, "密码长度应为6-16位");
        }
        shop.user.password = pwd;
        // Every session must log in again with the new password.
        sessions.clear();
        return null;
    }

    private Object sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(1, "请输入正确的手机号");
        }
        String[] last = codes.get(phone);
        if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < 60_000) {
            throw new ApiError(1, "验证码已发送，请60秒后再试");
        }
        String code = String.format("%06d", new Random().nextInt(1_000_000));
        codes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[backend] verification code for " + phone + ": " + code);
        return null;
    }

    /** Checks and uses up a code sent to phone in the last 10 minutes. */
    private void checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > 600_000) {
            throw new ApiError(1, "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    private Object verifyBoundPhone(Map<String, String> p, String token) {
        if (!shop.user.phone.equals(p.get("phone"))) {
            throw new ApiError(1, "手机号与绑定的手机号不一致");
        }
        checkCode(p.get("phone"), p.get("code"));
        sessions.put(token, true);
        return null;
    }

    private Object changePhone(Map<String, String> p, String token) {
        String phone = p.get("phone");
        if (!sessions.get(token)) {
            throw new ApiError(1, "请先验证原手机号");
        }
        if (shop.user.phone.equals(phone)) {
            throw new ApiError(1, "新手机号不能与原手机号相同");
        }
        checkCode(phone, p.get("code"));
        shop.user.phone = phone;
        sessions.put(token, false);
        return map("phone", phone);
    }

    // ---- store ----

    private Object settings(Map<String, String> p) {
        ShopData.Store s = shop.store;
        boolean update = parseInt(p.get("version"), 0) < shop.release.version_code;
        return map("head", shop.user.head, "linkman", shop.user.linkman, "type", shop.user.type, "phone", s.hotline,
                "push_msg", s.push_msg, "show_img", s.show_img, "prompt_sound", s.prompt_sound,
                "show_update", update ? "ON" : "OFF");
    }

    private Object setSwitch(Map<String, String> p) {
        int set = 0;
        for (String key : new String[] {"push_msg", "prompt_sound", "show_img"}) {
            String v = p.get(key);
            if (v != null) {
                if (!v.equals("ON") && !v.equals("OFF")) {
                    throw new ApiError(1, "参数错误");
                }
                if (key.equals("push_msg")) {
                    shop.store.push_msg = v;
                } else if (key.equals("prompt_sound")) {
                    shop.store.prompt_sound = v;
                } else {
                    shop.store.show_img = v;
                }
                set++;
            }
        }
        if (set != 1) {
            throw new ApiError(1, "参数错误");
        }
        return null;
    }

    private Object shopInfo() {
        ShopData.Store s = shop.store;
        return map("name", s.name, "address", s.address, "phone", s.phone, "linkman", s.linkman, "logo", s.logo,
                "store_desc", s.store_desc, "sc_code", s.sc_code);
    }

    // ---- products ----

    private Object productList(Map<String, String> p) {
        String q = p.getOrDefault("search_name", "").trim();
        List<ShopData.Product> found = new ArrayList<>();
        for (ShopData.Product x : shop.products) {
            if (q.isEmpty() || x.goods_name.contains(q) || x.sic_no.contains(q)) {
                found.add(x);
            }
        }
        Map<String, Object> page = page(found, p, 20);
        page.put("show_img", shop.store.show_img);
        return page;
    }

    private ShopData.Product product(String sicCode) {
        for (ShopData.Product x : shop.products) {
            if (x.sic_code.equals(sicCode)) {
                return x;
            }
        }
        throw new ApiError(1, "商品不存在");
    }

    private Object checkSicNo(String sicNo, String sicCode) {
        for (ShopData.Product x : shop.products) {
            if (x.sic_no.equals(sicNo == null ? "" : sicNo.trim()) && !x.sic_code.equals(sicCode)) {
                throw new ApiError(1, "商品编号已存在");
            }
        }
        return null;
    }

    /** Add (a new product) or update: sets the fields sent, after checking them. */
    private Object saveProduct(Map<String, String> p, ShopData.Product x) {
        boolean add = x.sic_code == null;
        if (p.containsKey("sic_no")) {
            if (p.get("sic_no").trim().isEmpty()) {
                throw new ApiError(1, "请输入商品编号");
            }
            checkSicNo(p.get("sic_no"), x.sic_code);
        }
        if (p.containsKey("goods_name") && p.get("goods_name").trim().isEmpty()) {
            throw new ApiError(1, "请输入商品名称");
        }
        if (p.containsKey("price") && parseDouble(p.get("price"), -1) < 0) {
            throw new ApiError(1, "价格格式不正确");
        }
        if (p.containsKey("stock") && parseInt(p.get("stock"), -1) < 0) {
            throw new ApiError(1, "库存格式不正确");
        }
        if (add && (!p.containsKey("sic_no") || !p.containsKey("goods_name") || !p.containsKey("price"))) {
            throw new ApiError(1, "商品信息不完整");
        }
        ShopData.Product old = gson.fromJson(gson.toJson(x), ShopData.Product.class);
        x.sic_no = p.getOrDefault("sic_no", old.sic_no).trim();
        x.goods_name = p.getOrDefault("goods_name", old.goods_name);
        x.spec = p.getOrDefault("spec", orEmpty(old.spec));
        x.packing = p.getOrDefault("packing", orEmpty(old.packing));
        x.brand = p.getOrDefault("brand", orEmpty(old.brand));
        x.store_sub_name = p.getOrDefault("store_sub_name", orEmpty(old.store_sub_name));
        x.min_num = p.getOrDefault("min_num", old.min_num != null ? old.min_num : "1");
        if (p.containsKey("price")) {
            x.price = money(parseDouble(p.get("price"), 0));
        }
        x.stock = p.containsKey("stock") ? String.valueOf(parseInt(p.get("stock"), 0)) : old.stock != null ? old.stock : "0";
        x.store_status = p.getOrDefault("status", old.store_status != null ? old.store_status : "OFF");
        x.goods_img = p.getOrDefault("goods_img", old.goods_img != null ? old.goods_img : "");
        if (p.containsKey("goods_imgs")) {
            x.goods_imgs = gson.fromJson(p.get("goods_imgs"), new TypeToken<List<String>>() { }.getType());
        }
        if (add) {
            x.sic_code = String.format("SIC%06d", nextSic++);
            shop.products.add(0, x);
        }
        return map("sic_code", x.sic_code);
    }

    private Object sts(Map<String, Object> reply) {
        String token = UUID.randomUUID().toString();
        stsTokens.add(token);
        // The reply may be cached for half the token's life.
        reply.put("meta", map("expire", 1800, "cacheType", "DB"));
        // The AccessKeySecret here is a fresh random value that nothing checks, and the Expiration
        // time is never enforced. A real STS credential stops working once it expires.
        return map("Domain", host, "StorePath", "shop/items", "AccessKeyId", "STS." + token.substring(0, 8),
                "AccessKeySecret", UUID.randomUUID().toString(), "SecurityToken", token,
                "Expiration", System.currentTimeMillis() / 1000 + 3600);
    }

    // ---- orders ----

    private ShopData.Order order(String b2bCode) {
        for (ShopData.Order o : shop.orders) {
            if (o.b2b_code.equals(b2bCode)) {
                return o;
            }
        }
        throw new ApiError(1, "订单不存在");
    }

    private Object orderList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopData.Order o : newestFirst(shop.orders)) {
            if (o.status.equals(p.get("status"))) {
                rows.add(orderRow(o));
            }
        }
        return page(rows, p, 10);
    }

    private Object dayOrders(Map<String, String> p) {
        LocalDate day = p.containsKey("date") ? day(Long.parseLong(p.get("date"))) : LocalDate.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopData.Order o : newestFirst(shop.orders)) {
            if (created(o).toLocalDate().equals(day)) {
                rows.add(orderRow(o));
            }
        }
        return page(rows, p, 10);
    }

    private Map<String, Object> orderRow(ShopData.Order o) {
        ShopData.Buyer b = buyer(o.buyer);
        return map("b2b_code", o.b2b_code, "client_name", b.client_name, "commercial_name", b.commercial_name,
                "real_amount", money(total(o)), "status_message", statusMessage(o.status),
                "payMethod", o.paid ? orEmpty(o.pay_method) : "", "payType", payType(o),
                "create_time", created(o).format(TIME), "is_change", o.changed ? "YES" : "NO", "operate", operations(o));
    }

    private Object orderDetail(ShopData.Order o) {
        ShopData.Buyer b = buyer(o.buyer);
        Map<String, Object> info = orderRow(o);
        info.put("ship_method_message", orEmpty(o.ship_method));
        info.put("real_name", b.client_name);
        info.put("mobile", b.mobile);
        info.put("address", b.address);
        Map<String, Object> pay = map("pay_no", o.paid ? orEmpty(o.pay_no) : "", "pay_type_message", payType(o),
                "pay_method_message", o.paid ? orEmpty(o.pay_method) : "", "pay_time", o.paid ? created(o).plusMinutes(3).format(TIME) : "");
        List<Map<String, Object>> goods = new ArrayList<>();
        for (ShopData.Good g : o.goods) {
            goods.add(map("goods_name", g.goods_name, "spec", g.spec, "spc_type", orEmpty(g.spc_type),
                    "goods_number", String.valueOf(g.goods_number), "packing", g.packing, "goods_price", g.goods_price,
                    "spc_code", g.spc_code, "spc_flag", orEmpty(g.spc_flag), "special_type", orEmpty(g.special_type),
                    "spc_message", orEmpty(g.spc_message), "spc_goods", g.spc_goods));
        }
        return map("order_info", info, "pay_info", pay, "order_goods", goods);
    }

    /** The actions allowed on an order in its status. */
    private List<Map<String, Object>> operations(ShopData.Order o) {
        List<Map<String, Object>> ops = new ArrayList<>();
        if (o.status.equals("UNSHIP")) {
            ops.add(map("status", "SHIPPED", "message", "发货"));
        }
        if (o.status.equals("UNPAY") || (o.status.equals("UNSHIP") && !o.paid)) {
            ops.add(map("status", "CHANGE", "message", "改价"));
        }
        if (o.status.equals("UNPAY") || o.status.equals("UNSHIP")) {
            ops.add(map("status", "CANCEL", "message", "取消订单"));
        }
        return ops;
    }

    private boolean allowed(ShopData.Order o, String action) {
        for (Map<String, Object> op : operations(o)) {
            if (op.get("status").equals(action)) {
                return true;
            }
        }
        return false;
    }

    private Object operate(Map<String, String> p) {
        ShopData.Order o = order(p.get("b2b_code"));
        String action = p.getOrDefault("status", "");
        if (!allowed(o, action) || action.equals("CHANGE")) {
            throw new ApiError(1, "订单当前状态不能" + (action.equals("SHIPPED") ? "发货" : "取消"));
        }
        if (action.equals("SHIPPED")) {
            o.sender_mobile = p.getOrDefault("sender_mobile", "");
        }
        o.status = action;
        return map("status", o.status, "status_message", statusMessage(o.status));
    }

    private Object orderGoods(ShopData.Order o) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (ShopData.Good g : o.goods) {
            double price = parseDouble(g.goods_price, 0);
            goods.add(map("sic_code", g.sic_code, "spc_code", g.spc_code, "spec", g.spec, "goods_name", g.goods_name,
                    "goods_number", g.goods_number, "is_change", o.changed ? "YES" : "NO", "goods_price_change", price,
                    "goods_price", price, "amount", round(price * g.goods_number)));
        }
        return map("order_info", map("order_amount", o.order_amount, "real_amount", round(total(o))),
                "order_goods", goods);
    }

    private Object changePrice(Map<String, String> p) {
        ShopData.Order o = order(p.get("b2b_code"));
        if (!allowed(o, "CHANGE")) {
            throw new ApiError(1, "订单当前状态不能改价");
        }
        List<Map<String, String>> info = gson.fromJson(p.getOrDefault("info", "[]"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        Map<ShopData.Good, String> prices = new HashMap<>();
        for (Map<String, String> line : info) {
            double price = parseDouble(line.get("goods_price"), -1);
            if (price < 0) {
                throw new ApiError(1, "价格格式不正确");
            }
            ShopData.Good found = null;
            for (ShopData.Good g : o.goods) {
                if (g.sic_code.equals(line.get("sic_code")) && g.spc_code.equals(line.get("spc_code"))) {
                    found = g;
                }
            }
            if (found == null) {
                throw new ApiError(1, "订单中没有该商品");
            }
            prices.put(found, money(price));
        }
        for (Map.Entry<ShopData.Good, String> e : prices.entrySet()) {
            e.getKey().goods_price = e.getValue();
        }
        o.changed = true;
        return map("is_change", "YES", "real_amount", money(total(o)));
    }

    // ---- payment days ----

    /** Money still owed on a payment-days order. */
    private double owed(ShopData.Order o) {
        return "TERM".equals(o.pay_type) && !o.paid && !o.status.equals("CANCEL") && !o.status.equals("UNPAY") ? total(o) : 0;
    }

    private Object accountSearch(Map<String, String> p) {
        String q = p.getOrDefault("search_name", "").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        double all = 0;
        for (ShopData.Buyer b : shop.buyers) {
            double money = 0;
            for (ShopData.Order o : shop.orders) {
                if (o.buyer.equals(b.o_uc_code)) {
                    money += owed(o);
                }
            }
            if (money > 0 && (q.isEmpty() || b.commercial_name.contains(q) || b.client_name.contains(q) || b.mobile.contains(q))) {
                rows.add(map("commercial_name", b.commercial_name, "o_uc_code", b.o_uc_code, "money", money(money),
                        "client_name", b.client_name, "mobile", b.mobile));
                all += money;
            }
        }
        Map<String, Object> page = page(rows, p, 10);
        page.put("toal_amount", money(all));
        return page;
    }

    private Object accountInfo(Map<String, String> p) {
        ShopData.Buyer b = buyer(p.get("o_uc_code"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopData.Order o : newestFirst(shop.orders)) {
            if (o.buyer.equals(b.o_uc_code) && owed(o) > 0) {
                long left = ChronoUnit.DAYS.between(LocalDate.now(), created(o).toLocalDate().plusDays(o.term_days));
                rows.add(map("commercial_name", b.commercial_name, "b2b_code", o.b2b_code, "type", payType(o),
                        "client_name", b.client_name, "money", money(owed(o)),
                        "end_time", left >= 0 ? left + "天" : "已逾期" + (-left) + "天", "create_time", created(o).format(TIME)));
            }
        }
        return page(rows, p, 10);
    }

    // ---- statistics (orders that count as sales: paid or on payment days, not cancelled) ----

    private boolean isSale(ShopData.Order o) {
        return !o.status.equals("UNPAY") && !o.status.equals("CANCEL");
    }

    /** Sales amount and order count of the sale orders created in [from, to). */
    private double[] sales(LocalDate from, LocalDate to) {
        double[] r = new double[2];
        for (ShopData.Order o : shop.orders) {
            LocalDate d = created(o).toLocalDate();
            if (isSale(o) && !d.isBefore(from) && d.isBefore(to)) {
                r[0] += total(o);
                r[1]++;
            }
        }
        return r;
    }

    /** {amount, orders, unit}: amounts from 10000 on are given in 万. */
    private Map<String, Object> figures(double[] s, String unitKey) {
        boolean wan = s[0] >= 10000;
        return map("amount", money(wan ? s[0] / 10000 : s[0]), "orders", String.valueOf((int) s[1]), unitKey, wan ? "万" : "元");
    }

    private Object todayStats() {
        LocalDate today = LocalDate.now();
        Map<String, Object> f = figures(sales(today, today.plusDays(1)), "unit");
        return map("store_create_time", String.valueOf(seconds(today.minusDays(shop.store.created_days_ago))),
                "now_time", String.valueOf(System.currentTimeMillis() / 1000), "today_amount", f.get("amount"),
                "today_orders", f.get("orders"), "today_amount_unit", f.get("unit"));
    }

    private Object dayStats(Map<String, String> p) {
        LocalDate day = p.containsKey("date") ? day(Long.parseLong(p.get("date"))) : LocalDate.now();
        LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
        LocalDate first = day.withDayOfMonth(1);
        return map("day", figures(sales(day, day.plusDays(1)), "unit"), "week", figures(sales(monday, monday.plusDays(7)), "unit"),
                "month", figures(sales(first, first.plusMonths(1)), "unit"));
    }

    private Object monthStats(Map<String, String> p) {
        int year = parseInt(p.get("year"), LocalDate.now().getYear());
        if (p.containsKey("month")) {
            LocalDate first = LocalDate.of(year, parseInt(p.get("month"), 1), 1);
            return figures(sales(first, first.plusMonths(1)), "amount_unit");
        }
        LocalDate created = LocalDate.now().minusDays(shop.store.created_days_ago).withDayOfMonth(1);
        List<Map<String, Object>> months = new ArrayList<>();
        for (LocalDate m = LocalDate.now().withDayOfMonth(1); !m.isBefore(created); m = m.minusMonths(1)) {
            if (m.getYear() == year) {
                Map<String, Object> row = figures(sales(m, m.plusMonths(1)), "amount_unit");
                row.put("year", year);
                row.put("month", m.getMonthValue());
                months.add(row);
            }
        }
        return map("order_data", months);
    }

    /** The sale orders of the month given by year and month (1-12). */
    private List<ShopData.Order> monthOrders(Map<String, String> p) {
        LocalDate first = LocalDate.of(parseInt(p.get("year"), LocalDate.now().getYear()),
                parseInt(p.get("month"), LocalDate.now().getMonthValue()), 1);
        List<ShopData.Order> list = new ArrayList<>();
        for (ShopData.Order o : shop.orders) {
            LocalDate d = created(o).toLocalDate();
            if (isSale(o) && !d.isBefore(first) && d.isBefore(first.plusMonths(1))) {
                list.add(o);
            }
        }
        return list;
    }

    private Object hotItems(Map<String, String> p) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, ShopData.Good> names = new HashMap<>();
        for (ShopData.Order o : monthOrders(p)) {
            for (ShopData.Good g : o.goods) {
                double[] s = sums.computeIfAbsent(g.sic_code, k -> new double[2]);
                s[0] += parseDouble(g.goods_price, 0) * g.goods_number;
                s[1] += g.goods_number;
                names.put(g.sic_code, g);
            }
        }
        List<String> keys = new ArrayList<>(sums.keySet());
        keys.sort(Comparator.comparingDouble((String k) -> -sums.get(k)[0]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String k : keys) {
            rows.add(map("goods_name", names.get(k).goods_name, "spec", names.get(k).spec, "amount", money(sums.get(k)[0]),
                    "nums", String.valueOf((int) sums.get(k)[1])));
        }
        return map("item_data", rows);
    }

    private Object customers(Map<String, String> p) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (ShopData.Order o : monthOrders(p)) {
            double[] s = sums.computeIfAbsent(o.buyer, k -> new double[2]);
            s[0] += total(o);
            s[1]++;
        }
        List<String> keys = new ArrayList<>(sums.keySet());
        keys.sort(Comparator.comparingDouble((String k) -> -sums.get(k)[0]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String k : keys) {
            ShopData.Buyer b = buyer(k);
            rows.add(map("commercial_name", b.commercial_name, "relate_name", b.client_name,
                    "orders", String.valueOf((int) sums.get(k)[1]), "amount", money(sums.get(k)[0])));
        }
        return page(rows, p, 10);
    }

    // ---- helpers ----

    private ShopData.Buyer buyer(String code) {
        for (ShopData.Buyer b : shop.buyers) {
            if (b.o_uc_code.equals(code)) {
                return b;
            }
        }
        throw new ApiError(1, "客户不存在");
    }

    private static String statusMessage(String status) {
        for (String[] s : STATUSES) {
            if (s[0].equals(status)) {
                return s[1];
            }
        }
        return status;
    }

    private static String payType(ShopData.Order o) {
        return "TERM".equals(o.pay_type) ? "账期" + o.term_days + "天" : "COD".equals(o.pay_type) ? "货到付款" : "在线支付";
    }

    private static double total(ShopData.Order o) {
        double sum = 0;
        for (ShopData.Good g : o.goods) {
            sum += parseDouble(g.goods_price, 0) * g.goods_number;
        }
        return round(sum);
    }

    private static LocalDateTime created(ShopData.Order o) {
        return LocalDate.now().minusDays(o.days_ago).atTime(LocalTime.parse(o.time));
    }

    private static List<ShopData.Order> newestFirst(List<ShopData.Order> orders) {
        List<ShopData.Order> list = new ArrayList<>(orders);
        list.sort(Comparator.comparing(BackendServer::created));
        Collections.reverse(list);
        return list;
    }

    private static LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** One page (pageNumber from 1) of rows, with pageTotalItem and pageTotalNumber. */
    private static Map<String, Object> page(List<?> rows, Map<String, String> p, int size) {
        int number = Math.max(1, parseInt(p.get("pageNumber"), 1));
        int from = Math.min(rows.size(), (number - 1) * size);
        return map("lists", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))),
                "pageTotalItem", rows.size(), "pageTotalNumber", (rows.size() + size - 1) / size);
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : "http://" + host + "/" + path;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
