// Stands in for the app's server (POST /api/<method>) and the IP-lookup service (GET /ip/json): a small
// HTTP server whose state lives in memory, seeded from stubs/server/data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class AppServer {

    private static final String[] USER_KEYS = {"id", "name", "avatar", "phone", "inviteCode", "invitedCode", "coin",
            "luckyWheelTurns", "skipCountryCheck", "errorCode", "status", "registered", "message"};
    /** The methods that act for a user; an unknown user gets a Warning from them. */
    private static final List<String> METHODS = Arrays.asList("updateUser", "updateRegId", "confirmCampaignView",
            "getScratchResult", "confirmScratchQuestion", "fetchInvitedFriends", "inviteFriends", "enterInviteCode",
            "verifyAuthCode", "fetchRewardStatus", "openApp", "requestExchange", "getUserVideos", "submitVideoReward");
    private static final String[] CARDS = {"", "Viettel", "Vinaphone", "Mobifone", "Garena", "Zing", "VTC"};

    /** The live state (the parsed data.json); lock on this server object while changing it. */
    public final JsonObject data;
    public final Random random = new Random();
    private final HttpServer http;
    private Map<String, String> params;

    private AppServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    public static AppServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final AppServer server = new AppServer(http, new JsonParser().parse(json).getAsJsonObject());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "text/plain; charset=utf-8";
        byte[] body = null;
        int code = 200;
        synchronized (this) {
            try {
                if (path.startsWith("/api/") && ex.getRequestMethod().equals("POST")) {
                    params = form(ex.getRequestBody());
                    String reply = call(path.substring(5));
                    body = reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/ip/json")) {
                    String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                    JsonObject map = data.getAsJsonObject("ipCountries");
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "success");
                    o.addProperty("countryCode", map.has(ip) ? map.get(ip).getAsString() : str(data, "defaultCountry"));
                    o.addProperty("query", ip);
                    body = o.toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                    BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                    for (int i = 0; i < 64; i++) {
                        img.setRGB(i % 8, i / 8, path.hashCode() & 0xffffff);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", out);
                    body = out.toByteArray();
                    type = "image/png";
                }
            } catch (RuntimeException e) {
                code = 400;
                body = ("Bad request: " + e).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            code = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private String call(String method) {
        JsonObject cfg = data.getAsJsonObject("config");
        JsonObject u = find("users", "id", q("userId"));
        String today = LocalDate.now().toString();
        switch (method) {
            case "getUser":
                return u == null ? "EmptyUser" : wrap("users", one(pub(u)));
            case "createUser": {
                JsonObject f = find("users", "fbId", q("fbId"));
                if (f == null) {
                    return msg("Needed", "Tài khoản chưa được đăng ký.");
                }
                JsonObject d = q("deviceId").isEmpty() ? null : find("users", "deviceId", q("deviceId"));
                if (d != null && d != f) {
                    return msg("Error", "Thiết bị này đã đăng ký một tài khoản khác.");
                }
                String reply = wrap("data", one(pub(f)));
                f.addProperty("registered", 1);
                return reply;
            }
            case "createDevice": {
                if (q("fbId").isEmpty()) {
                    return msg("Error", "Thiếu thông tin tài khoản.");
                }
                if (find("users", "fbId", q("fbId")) != null) {
                    return msg("Warning", "Tài khoản đã được đăng ký.");
                }
                if (!q("deviceId").isEmpty() && find("users", "deviceId", q("deviceId")) != null) {
                    return msg("Warning", "Thiết bị này đã đăng ký một tài khoản khác.");
                }
                int id = 0;
                for (JsonElement e : data.getAsJsonArray("users")) {
                    id = Math.max(id, num(e.getAsJsonObject(), "id"));
                }
                String invite;
                do {
                    invite = "";
                    for (int i = 0; i < 6; i++) {
                        invite += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
                    }
                } while (find("users", "inviteCode", invite) != null);
                JsonObject n = new JsonObject();
                n.addProperty("id", String.valueOf(id + 1));
                n.addProperty("fbId", q("fbId"));
                n.addProperty("deviceId", q("deviceId"));
                n.addProperty("imei", q("imei"));
                n.addProperty("name", q("name"));
                n.addProperty("avatar", "http://localhost:8765/img/avatar" + (id + 1) + ".png");
                n.addProperty("phone", "");
                n.addProperty("inviteCode", invite);
                n.addProperty("invitedCode", "");
                n.addProperty("coin", "0");
                n.addProperty("luckyWheelTurns", "3");
                n.addProperty("skipCountryCheck", 0);
                n.addProperty("errorCode", 0);
                n.addProperty("status", 0);
                n.addProperty("registered", 0);
                n.addProperty("message", "");
                data.getAsJsonArray("users").add(n);
                return msg("Success", "Đăng ký tài khoản thành công.");
            }
            case "getSettings":
                return wrap("data", one(data.get("settings")));
            case "fetchEvents": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("events")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("answer");
                    list.add(c);
                }
                return wrap("events", list);
            }
            case "getNotifications":
                return wrap("notifications", data.getAsJsonArray("notifications"));
            case "getNotificationGlobal":
                return data.getAsJsonArray("world").size() == 0 ? msg("Warning", "Chưa có hoạt động nào.")
                        : wrap("NotificationGlobal", data.getAsJsonArray("world"));
            case "getTopUsers": {
                List<JsonObject> users = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("users")) {
                    if (num(e.getAsJsonObject(), "coin") > 0) {
                        users.add(e.getAsJsonObject());
                    }
                }
                if (users.isEmpty()) {
                    return msg("Warning", "Chưa có bảng xếp hạng.");
                }
                users.sort((a, b) -> num(b, "coin") - num(a, "coin"));
                JsonArray list = new JsonArray();
                for (JsonObject o : users.subList(0, Math.min(users.size(), Integer.parseInt(q("limit"))))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("avatarUrl", str(o, "avatar"));
                    r.addProperty("name", str(o, "name"));
                    r.addProperty("coin", str(o, "coin"));
                    list.add(r);
                }
                return wrap("TopUser", list);
            }
            case "postInstall": {
                int status = Integer.parseInt(q("status"));
                JsonObject c = find("campaigns", "id", q("campaignId"));
                if (status < 2) {
                    if (u == null || c == null) {
                        return msg("Warning", "Không tìm thấy chiến dịch.");
                    }
                    if (status == 1 && !has(arr(u, "started"), q("campaignId"))) {
                        arr(u, "started").add(q("campaignId"));
                    }
                    return msg("Success", "Đã ghi nhận.");
                }
                if (u == null) {
                    return "EmptyUser";
                }
                if (c == null) {
                    return "Chiến dịch không tồn tại.";
                }
                String error = claimError(u, c, today);
                return error != null ? error : claim(u, c, today);
            }
            case "reportWrongAnswer":
                if (u == null) {
                    return "EmptyUser";
                }
                u.addProperty("wrongAnswers", num(u, "wrongAnswers") + 1);
                return "Đáp án chưa đúng (lần sai thứ " + num(u, "wrongAnswers") + "). Hãy mở ứng dụng để tìm câu trả lời.";
        }
        // The methods below act for a user.
        if (u == null) {
            switch (method) {
                case "fetchCampaigns":
                    return "";
                case "checkInstallStatus":
                    return "EmptyUser";
                case "getOpenApps":
                    return "EmptyApp";
                case "getHistory":
                    return wrap("History", new JsonArray());
                case "getCardHistory":
                    return wrap("CardHistory", new JsonArray());
                case "submitReferrerCode":
                case "playLuckyWheel":
                case "buyLuckyWheel":
                case "requestAuthCode":
                case "checkIn":
                case "submitEvent":
                    return msg("Error", "Không tìm thấy tài khoản.");
                default:
                    return METHODS.contains(method) ? msg("Warning", "Không tìm thấy tài khoản.") : null;
            }
        }
        switch (method) {
            case "updateUser":
                u.addProperty("status", 1);
                u.addProperty("message", "Tài khoản bị khóa vì thiết bị cài ứng dụng không được phép.");
                return msg("Success", "Đã cập nhật.");
            case "updateRegId":
                u.addProperty("regId", q("regId"));
                return msg("Success", "Đã cập nhật.");
            case "fetchCampaigns": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("campaigns")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (num(c, "remaining") > 0 && !has(arr(u, "claimed"), str(c, "id"))) {
                        if (has(arr(u, "started"), str(c, "id"))) {
                            c.addProperty("status", 2);
                        }
                        list.add(c);
                    }
                }
                return wrap("campaigns", list);
            }
            case "checkInstallStatus":
                return claimsToday(u, today) < num(cfg, "installDailyLimit") ? "No"
                        : "Hôm nay bạn đã nhận đủ " + num(cfg, "installDailyLimit") + " lượt thưởng cài đặt, hãy quay lại vào ngày mai.";
            case "confirmCampaignView": {
                JsonObject c = find("campaigns", "id", q("campaignId"));
                if (c == null) {
                    return msg("Warning", "Không tìm thấy chiến dịch.");
                }
                String error = claimError(u, c, today);
                return error != null ? msg("Warning", error) : msg("Success", claim(u, c, today));
            }
            case "getOpenApps": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("openApps")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    int opened = num(obj(u, "opened"), str(a, "campaignId"));
                    if (opened < Math.min(num(a, "totalTimes"), str(a.getAsJsonObject("app"), "coins").split("\\|").length)) {
                        a.addProperty("openedTimes", opened);
                        list.add(a);
                    }
                }
                return list.size() == 0 ? "EmptyApp" : wrap("apps", list);
            }
            case "openApp": {
                JsonObject a = find("openApps", "campaignId", q("campaignId"));
                if (a == null) {
                    return msg("Warning", "Không tìm thấy nhiệm vụ.");
                }
                String[] coins = str(a.getAsJsonObject("app"), "coins").split("\\|");
                int opened = num(obj(u, "opened"), q("campaignId"));
                if (opened >= Math.min(num(a, "totalTimes"), coins.length)) {
                    return msg("Warning", "Bạn đã hoàn thành nhiệm vụ này.");
                }
                obj(u, "opened").addProperty(q("campaignId"), opened + 1);
                int coin = Integer.parseInt(coins[opened]);
                credit(u, coin, "Mở ứng dụng " + str(a.getAsJsonObject("app"), "name") + " lần " + (opened + 1));
                return msg("Success", "Bạn được cộng " + coin + " xu cho lần mở thứ " + (opened + 1) + ".");
            }
            case "getUserVideos":
                return wrap("UserVideo", data.getAsJsonArray("videos"));
            case "submitVideoReward": {
                JsonObject v = find("videos", "type", q("type"));
                if (v == null) {
                    return msg("Warning", "Không tìm thấy mạng quảng cáo.");
                }
                long now = System.currentTimeMillis();
                JsonObject last = obj(u, "videoTimes");
                long wait = (last.has(q("type")) ? last.get(q("type")).getAsLong() : 0) + num(cfg, "videoCooldownSeconds") * 1000L - now;
                if (wait > 0) {
                    return msg("Warning", "Vui lòng đợi " + (wait / 1000 + 1) + " giây nữa để xem tiếp video " + str(v, "name") + ".");
                }
                last.addProperty(q("type"), now);
                u.addProperty("videoDay", today);
                credit(u, num(v, "amount"), "Xem video " + str(v, "name"));
                return msg("Success", "Bạn được cộng " + num(v, "amount") + " xu.");
            }
            case "getScratchResult": {
                if (u.has("scratchQuestion")) {
                    return msg("Question", "Bạn trúng ô thưởng thêm! Nhấn OK để nhận " + num(cfg, "scratchQuestionCoin") + " xu.");
                }
                if (!today.equals(str(u, "videoDay"))) {
                    return msg("Needed", "Hãy xem ít nhất 1 video hôm nay để nhận thẻ cào.");
                }
                if (today.equals(str(u, "scratchDay"))) {
                    return msg("Warning", "Hôm nay bạn đã cào thẻ rồi, hãy quay lại vào ngày mai.");
                }
                u.addProperty("scratchDay", today);
                JsonArray prizes = cfg.getAsJsonArray("scratchPrizes");
                int prize = prizes.get(random.nextInt(prizes.size())).getAsInt();
                if (prize == 0) {
                    u.addProperty("scratchQuestion", true);
                    return msg("Question", "Bạn trúng ô thưởng thêm! Nhấn OK để nhận " + num(cfg, "scratchQuestionCoin") + " xu.");
                }
                credit(u, prize, "Cào thẻ may mắn");
                return msg("Success", "Chúc mừng! Bạn nhận được " + prize + " xu.");
            }
            case "confirmScratchQuestion":
                if (u.remove("scratchQuestion") == null) {
                    return msg("Warning", "Bạn không có phần thưởng nào đang chờ.");
                }
                credit(u, num(cfg, "scratchQuestionCoin"), "Thưởng thêm thẻ cào");
                return msg("Success", "Bạn được cộng " + num(cfg, "scratchQuestionCoin") + " xu.");
            case "fetchInvitedFriends":
                return arr(u, "invited").size() == 0 ? "" : wrap("InvitedFriends", arr(u, "invited"));
            case "inviteFriends": {
                int added = 0;
                for (JsonElement e : new JsonParser().parse(q("invited")).getAsJsonObject().getAsJsonArray("InvitedFriends")) {
                    if (find(arr(u, "invited"), "id", str(e.getAsJsonObject(), "id")) == null) {
                        arr(u, "invited").add(e);
                        added++;
                    }
                }
                if (added == 0) {
                    return msg("Warning", "Những bạn này đã được mời trước đó.");
                }
                credit(u, added * num(cfg, "inviteFriendCoin"), "Mời " + added + " bạn bè");
                return msg("Success", "Bạn đã mời " + added + " bạn và được cộng " + added * num(cfg, "inviteFriendCoin") + " xu.");
            }
            case "playLuckyWheel": {
                int turns = num(u, "luckyWheelTurns");
                if (turns <= 0) {
                    return msg("Warning", "Bạn đã hết lượt quay.");
                }
                JsonArray prizes = cfg.getAsJsonArray("wheelPrizes");
                int result = random.nextInt(prizes.size());
                int prize = prizes.get(result).getAsInt();
                String message;
                if (prize < 0) {
                    message = "Bạn được thêm 1 lượt quay.";
                } else {
                    turns--;
                    credit(u, prize, "Vòng quay may mắn");
                    message = "Chúc mừng! Bạn nhận được " + prize + " xu.";
                }
                u.addProperty("luckyWheelTurns", String.valueOf(turns));
                JsonObject r = new JsonObject();
                r.addProperty("result", String.valueOf(result));
                r.addProperty("remaining", String.valueOf(turns));
                r.addProperty("message", message);
                r.addProperty("coin", str(u, "coin"));
                return wrap("LuckyWheel", r);
            }
            case "buyLuckyWheel": {
                int count = Integer.parseInt(q("count"));
                int cost = count * num(cfg, "wheelTurnPrice");
                if (count <= 0) {
                    return msg("Warning", "Số lượt mua không hợp lệ.");
                }
                if (num(u, "coin") < cost) {
                    return msg("Warning", "Bạn không đủ xu (cần " + cost + " xu).");
                }
                credit(u, -cost, "Mua " + count + " lượt quay");
                u.addProperty("luckyWheelTurns", String.valueOf(num(u, "luckyWheelTurns") + count));
                JsonObject r = new JsonObject();
                r.addProperty("message", "Bạn đã mua " + count + " lượt quay với giá " + cost + " xu.");
                r.addProperty("remaining", str(u, "luckyWheelTurns"));
                r.addProperty("coin", str(u, "coin"));
                return wrap("LuckyWheel", r);
            }
            case "enterInviteCode":
                return applyCode(u, q("code"), "Warning");
            case "submitReferrerCode":
                return q("code").equals(str(u, "invitedCode")) ? msg("Success", "Mã giới thiệu đã được áp dụng.")
                        : applyCode(u, q("code"), "Error");
            case "requestAuthCode":
                if (!q("phone").matches("0\\d{9,10}")) {
                    return msg("Warning", "Số điện thoại không hợp lệ.");
                }
                if (!str(u, "phone").isEmpty()) {
                    return msg("Warning", "Tài khoản đã được xác thực số điện thoại.");
                }
                if (find("users", "phone", q("phone")) != null) {
                    return msg("Warning", "Số điện thoại đã được dùng cho tài khoản khác.");
                }
                u.addProperty("authPhone", q("phone"));
                u.addProperty("authCode", String.format("%06d", random.nextInt(1000000)));
                System.out.println("SMS to " + q("phone") + ": " + str(u, "authCode"));
                return msg("Success", "Mã xác nhận đã được gửi tới số " + q("phone") + ".");
            case "verifyAuthCode":
                if (!u.has("authCode") || !q("phone").equals(str(u, "authPhone")) || !q("code").equals(str(u, "authCode"))) {
                    return msg("Warning", "Mã xác nhận không đúng.");
                }
                u.addProperty("phone", q("phone"));
                u.remove("authCode");
                return msg("Success", "Xác thực số điện thoại thành công.");
            case "fetchRewardStatus":
                return msg("Success", today.equals(str(u, "checkInDay")) ? "Hôm nay bạn đã điểm danh." : "Bạn chưa điểm danh hôm nay.");
            case "checkIn":
                if (today.equals(str(u, "checkInDay"))) {
                    return msg("Warning", "Hôm nay bạn đã điểm danh rồi.");
                }
                u.addProperty("checkInDay", today);
                credit(u, num(cfg, "checkInCoin"), "Điểm danh hằng ngày");
                return msg("Success", "Điểm danh thành công, bạn được cộng " + num(cfg, "checkInCoin") + " xu.");
            case "submitEvent": {
                JsonObject e = find("events", "id", q("eventId"));
                if (e == null) {
                    return msg("Error", "Sự kiện không tồn tại.");
                }
                if (!e.has("answer")) {
                    return msg("Error", "Sự kiện này không nhận đáp án.");
                }
                if (has(arr(u, "events"), q("eventId"))) {
                    return msg("Warning", "Bạn đã tham gia sự kiện này rồi.");
                }
                if (Integer.parseInt(q("answer")) != num(e, "answer")) {
                    return msg("Warning", "Đáp án chưa đúng, hãy thử lại.");
                }
                arr(u, "events").add(q("eventId"));
                credit(u, num(e, "coin"), "Sự kiện " + str(e, "name"));
                return msg("Success", "Chính xác! Bạn được cộng " + num(e, "coin") + " xu.");
            }
            case "requestExchange": {
                int type = Integer.parseInt(q("cardType"));
                int value = Integer.parseInt(q("value"));
                if (type < 1 || type >= CARDS.length || !Arrays.asList("10000", "20000", "50000", "100000").contains(q("value"))) {
                    return msg("Warning", "Loại thẻ không hợp lệ.");
                }
                if (str(u, "phone").isEmpty()) {
                    return msg("Needed", "Bạn cần xác thực số điện thoại trước khi đổi thẻ.");
                }
                if (num(u, "coin") < value) {
                    return msg("Warning", "Bạn không đủ xu để đổi thẻ này (cần " + value + " xu).");
                }
                JsonObject card = new JsonObject();
                card.addProperty("type", q("cardType"));
                card.addProperty("amount", q("value"));
                card.addProperty("code", digits(13));
                card.addProperty("serial", digits(11));
                card.addProperty("expiry", LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                arr(u, "cards").add(card);
                credit(u, -value, "Đổi thẻ <b>" + CARDS[type] + " " + value + "đ</b>");
                return msg("Success", "Đổi thẻ " + CARDS[type] + " " + value + "đ thành công, xem mã thẻ trong lịch sử thẻ.");
            }
            case "getHistory":
            case "getCardHistory": {
                JsonArray rows = arr(u, method.equals("getHistory") ? "history" : "cards");
                JsonArray list = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    list.add(rows.get(i));
                }
                return wrap(method.substring(3), list);
            }
        }
        return null;
    }

    /** Why the user may not claim the campaign now, or null: once per user, within the daily limit. */
    private String claimError(JsonObject u, JsonObject c, String today) {
        int limit = num(data.getAsJsonObject("config"), "installDailyLimit");
        if (has(arr(u, "claimed"), str(c, "id"))) {
            return "Bạn đã nhận thưởng chiến dịch này rồi.";
        }
        if (num(c, "remaining") <= 0) {
            return "Chiến dịch đã hết lượt.";
        }
        if (claimsToday(u, today) >= limit) {
            return "Hôm nay bạn đã nhận đủ " + limit + " lượt thưởng cài đặt, hãy quay lại vào ngày mai.";
        }
        return null;
    }

    private String claim(JsonObject u, JsonObject c, String today) {
        arr(u, "claimed").add(str(c, "id"));
        u.addProperty("claimDay", today);
        u.addProperty("claimCount", claimsToday(u, today) + 1);
        c.addProperty("remaining", num(c, "remaining") - 1);
        credit(u, num(c, "coin"), "Hoàn thành " + str(c, "name"));
        return "Chúc mừng! Bạn được cộng " + num(c, "coin") + " xu.";
    }

    private int claimsToday(JsonObject u, String today) {
        return today.equals(str(u, "claimDay")) ? num(u, "claimCount") : 0;
    }

    private String applyCode(JsonObject u, String code, String unknownKey) {
        JsonObject cfg = data.getAsJsonObject("config");
        if (!str(u, "invitedCode").isEmpty()) {
            return msg("Warning", "Bạn đã nhập mã giới thiệu rồi.");
        }
        if (code.equals(str(u, "inviteCode"))) {
            return msg("Warning", "Bạn không thể nhập mã của chính mình.");
        }
        JsonObject owner = find("users", "inviteCode", code);
        if (owner == null) {
            return msg(unknownKey, "Mã giới thiệu không tồn tại.");
        }
        u.addProperty("invitedCode", code);
        credit(u, num(cfg, "inviteCodeCoin"), "Nhập mã giới thiệu " + code);
        credit(owner, num(cfg, "inviterCoin"), "Bạn bè nhập mã giới thiệu của bạn");
        return msg("Success", "Nhập mã thành công, bạn được cộng " + num(cfg, "inviteCodeCoin") + " xu.");
    }

    /** Adds coins (negative to spend) and appends a history row. */
    private void credit(JsonObject u, int coins, String content) {
        u.addProperty("coin", String.valueOf(num(u, "coin") + coins));
        JsonObject row = new JsonObject();
        row.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy")));
        row.addProperty("content", content);
        row.addProperty("reward", String.valueOf(coins));
        arr(u, "history").add(row);
    }

    private String digits(int n) {
        String s = "";
        for (int i = 0; i < n; i++) {
            s += random.nextInt(10);
        }
        return s;
    }

    private String q(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    private JsonObject find(String list, String key, String value) {
        return find(data.getAsJsonArray(list), key, value);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? Integer.parseInt(o.get(key).getAsString()) : 0;
    }

    private static JsonObject pub(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) {
            o.add(k, u.get(k));
        }
        return o;
    }

    private static JsonArray one(JsonElement value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }

    private static String wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o.toString();
    }

    private static String msg(String key, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add(key, m);
        return o.toString();
    }
}
