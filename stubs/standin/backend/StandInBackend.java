/*
 * Stand-in for the app's REST backend: the server behind service/ApiService.kt (base URL Constants.SERVER_IP), which
 * can't be had here. It is a small working replacement on 127.0.0.1 (JDK HTTP server + Gson, zxing for QR codes):
 * in-memory state seeded from seed.json beside this file (streamers, gifts, top-up plans, explainer videos), answers computed from that state
 * and the request, JSON keyed by the model field names, errors as {"reason": ...} (403 = signed out for the app).
 * Sign-in hands out an authToken that later requests carry in the "Authorization" header. Login by device code
 * delivers the code through the Firebase messaging stand-in (FirebaseMessaging.deliver, data type LOGIN_CODE); signing on
 * the contract page pushes CONTRACT_SIGNED the same way.
 * An order is paid only when the gateway reports it (reportPaid, which only a test calls). Start: start(port), or main().
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInBackend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 86_400_000L;
    private static final String TALKTIME = "TALKTIME", BEANS = "BEANS", GAME = "GAME";

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Random random = new Random();
    private final JsonObject seed, config;
    private long ids = 10_000, userIds = 1_001;

    private final Map<Long, Acct> accounts = new LinkedHashMap<>();
    private final Map<String, Acct> sessions = new HashMap<>();
    private final Set<String> follows = new HashSet<>(), blocks = new HashSet<>(), watched = new HashSet<>(); // "a:b"
    private final List<JsonObject> unblockRequests = new ArrayList<>(), withdrawals = new ArrayList<>();
    private final Map<Long, List<JsonObject>> spins = new HashMap<>(); // user id -> spins, oldest first
    private final List<Txn> ledger = new ArrayList<>();
    private final Map<Long, Live> lives = new LinkedHashMap<>();
    private final Map<Long, JsonObject> cohosts = new HashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<JsonObject> screenshots = new ArrayList<>(); // UPI payment screenshots kept for review: they credit nothing
    private final Map<String, String[]> loginCodes = new HashMap<>(); // requestId -> {device token, code}
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Long, Long> referredBy = new HashMap<>(); // streamer id -> agent id
    private final Map<Long, List<JsonObject>> threads = new HashMap<>(); // support / notification chat id -> messages
    private final List<JsonObject> tickets = new ArrayList<>();

    static final class Acct {
        long id, supportChatId, notificationChatId, onlineSince, vipUntil;
        boolean streamer, agent, online, busy, premium, vip, hideAge, deleted, displayCity = true;
        boolean onlyPremiumUsers, noCallsDuringLivestream, randomCalls, audioCalls = true; // a streamer's call settings
        String name, gender = "", dob, email, googleId, deviceId, phone, gcmId = "", pic, city, aboutMe, introVideo,
                auditionVideo, idProof, streamerStatus, referrer, createdAt;
        int age, rate, audioRate, joinedDaysAgo, followers, rechargeCount, freeCards;
        double rating, balance, gameBalance, gameNet, totalRecharge;
        long beans;
        List<String> languages = new ArrayList<>(), interests = new ArrayList<>();
        JsonObject kyc, billing;
    }

    static final class Txn {
        long id, userId, fromId, at;
        String wallet, type, description;
        double amount, after;
        boolean cleared;
        JsonObject data;
    }

    static final class Live {
        long id, streamerId;
        String status = "STARTED";
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Long> viewers = new LinkedHashSet<>(), kicked = new HashSet<>(), muted = new HashSet<>();
        JsonObject cohost;
    }

    static final class Chat {
        long id, userId, streamerId, updatedAt;
        int userUnread, streamerUnread;
        boolean userDeleted, streamerDeleted;
        final List<JsonObject> messages = new ArrayList<>();
    }

    static final class Order {
        String id, status = "PENDING";
        long userId;
        JsonObject plan;
        double bonus;
    }

    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    record Raw(String type, byte[] bytes) {
    }

    interface Route {
        Object on(Req r) throws IOException;
    }

    /** One request: query parameters, body, the signed-in account and work to run after the answer is sent. */
    final class Req {
        final HttpExchange ex;
        final Map<String, String> q = new HashMap<>();
        final List<Runnable> after = new ArrayList<>();
        final byte[] body;
        Acct me;
        String token;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                q.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
            }
            body = ex.getRequestBody().readAllBytes();
        }

        String str(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String need(String k) {
            String v = str(k);
            if (v == null) throw new Fail(400, "Missing parameter " + k);
            return v;
        }

        long id(String k) {
            return num(k, need(k));
        }

        Long optId(String k) {
            String v = str(k);
            return v == null ? null : num(k, v);
        }

        int num(String k, int def) {
            String v = str(k);
            return v == null ? def : (int) num(k, v);
        }

        boolean flag(String k) {
            return Boolean.parseBoolean(need(k));
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "The request body must be a JSON object");
            }
        }

        private long num(String k, String v) {
            try {
                return v.contains(".") ? (long) Double.parseDouble(v) : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "Parameter " + k + " must be a number");
            }
        }
    }

    private StandInBackend(int port) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("standin/backend/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        config = seed.getAsJsonObject("metadata");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load();
        routes();
        Thread starter = new Thread(server::start); // the dispatcher thread inherits daemon: a forgotten stop() can't hold the JVM
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on 127.0.0.1 (port 0 = ephemeral) with fresh state from the seed. */
    public static StandInBackend start(int port) throws IOException {
        return new StandInBackend(port);
    }

    /** The base URL, "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- the route table -------------------------------------------------------------------------------------------

    private void on(String key, Route route) {
        routes.put(key, route);
    }

    private void open(String key, Route route) {
        routes.put(key, route);
        open.add(key);
    }

    private void routes() {
        open("POST login/validate-google", this::googleLogin);
        open("POST login/validate-truecaller", this::truecallerLogin);
        open("POST login/device", r -> deviceLogin(r, false));
        open("POST login/device-v1", r -> deviceLogin(r, true));
        open("POST login/send-gcm-code", this::sendGcmCode);
        open("POST login/send-otp", this::sendOtp);
        open("POST login/validate-otp", this::validateOtp);
        open("GET login/app-details", r -> seed.get("app"));
        open("GET img/*", r -> image(r.ex.getRequestURI().getPath()));
        open("GET files/*", this::file);
        on("GET user/details", r -> login(r.me, r.token, false));
        on("GET user/metadata", this::metadata);
        on("POST user/logout", r -> { sessions.remove(r.token); return ok("Signed out"); });
        on("POST user/delete-account", r -> { r.me.deleted = true; sessions.values().removeIf(a -> a == r.me); return ok("Account deleted"); });
        on("GET wallet/user/get/balance", r -> balance(r.me));
        on("GET game-wallet/user/get/balance", r -> gameBalance(r.me));
        on("GET user/language/list", r -> seed.get("languages"));
        on("GET user/profile-interest/list", r -> seed.get("profileInterests"));
        on("GET banner-image/list", r -> each(seed.getAsJsonArray("banners"), b -> withUrl(b, "image")));

        Route v2 = r -> page(r, sorted(streamers(r, filters(r)), r.str("sortBy")));
        on("GET user/fetch/streamers-v2", v2);
        on("GET user/top-rated-streamers", v2);
        on("GET user/fetch/premium-streamers", r -> page(r, sorted(streamers(r, s -> s.premium), null)));
        on("GET user/streamers-my-languages", r -> page(r, sorted(streamers(r, s -> !Collections.disjoint(s.languages, r.me.languages)), null)));
        on("GET user/streamers-low-rate", r -> page(r, sorted(streamers(r, s -> s.rate <= config.get("lowRateValue").getAsInt()), "LOW_RATE")));
        on("GET user/fetch-new-streamers", r -> page(r, sorted(streamers(r, filters(r).and(s -> s.joinedDaysAgo <= 30)), "NEW")));
        on("GET user/fetch/online/streamers", this::discover);
        Route followed = r -> page(r, sorted(streamers(r, s -> follows.contains(r.me.id + ":" + s.id)), null));
        on("GET user/followed-list-v1", followed);
        on("GET user/followed-list-v2", followed);
        on("GET user/search-streamer", this::search);
        for (String who : List.of("user", "streamer")) {
            on("GET " + who + "/popular-streamers", r -> popular(r, 7, 0, false));
            on("GET " + who + "/popular-streamers-last-week", r -> popular(r, 14, 7, false));
        }
        on("GET streamer/popular-live-streamers-today", r -> popular(r, 0, 0, true));
        on("GET streamer/popular-live-streamers-week", r -> popular(r, 7, 0, true));
        on("GET user/online-streamer-status-map", this::statusMap);
        on("GET user/streamer/details", r -> streamerJson(streamer(r.id("streamerId")), r.me));
        on("POST user/follow", r -> follow(r, true, true));
        on("POST user/unfollow", r -> follow(r, false, true));
        on("POST streamer/follow", r -> follow(r, true, false));
        on("POST streamer/unfollow", r -> follow(r, false, false));
        on("POST user/block", this::block);
        on("POST user/unblock", r -> { blocks.remove(r.me.id + ":" + r.id("blockedUserId")); return ok("Unblocked"); });
        on("GET user/block-list", r -> people(r.me, a -> blocks.contains(r.me.id + ":" + a.id)));
        on("GET user/blocked-by-list", r -> people(r.me, a -> blocks.contains(a.id + ":" + r.me.id)));
        on("POST user/create-unblock-request", this::unblockRequest);
        on("GET streamer/unblock-requests", r -> arr(unblockRequests.stream()
                .filter(u -> u.get("streamerId").getAsLong() == r.me.id && status(u, "PENDING")).collect(Collectors.toList())));
        on("POST streamer/accept-unblock-request", r -> answerUnblock(r, true));
        on("POST streamer/reject-unblock-request", r -> answerUnblock(r, false));

        on("POST chat/hi-button", this::hi);
        on("GET chat/user/list-v1", r -> chatList(r, false));
        on("GET chat/streamer/list", r -> chatList(r, true));
        on("POST chat/delete", this::deleteChat);

        on("GET gift/list", r -> gifts());
        on("GET gift/brackets-list", r -> seed.get("giftBrackets"));
        on("POST gift/send", this::sendGift);
        on("POST gift/request", this::requestGift);

        on("GET wallet/log", r -> walletLog(r, r.need("currency").toUpperCase(Locale.ROOT).contains("BEAN") ? BEANS : TALKTIME));
        on("GET game-wallet/log", r -> walletLog(r, GAME));
        on("POST wallet/clear-all-transactions", r -> clearLog(r.me, TALKTIME, BEANS));
        on("POST game-wallet/clear-all-transactions", r -> clearLog(r.me, GAME));
        on("POST game-wallet/purchase-talktime", this::purchaseTalktime);
        on("GET wallet/topup-plans-v1", r -> plans("TALKTIME"));
        on("GET wallet/vip-topup-plans", r -> plans("VIP"));
        on("GET game-wallet/topup-plans", r -> plans("GAME"));
        on("POST wallet/withdraw", this::withdraw);
        on("GET wallet/get-withdraws", r -> cursor(r, withdrawals.stream().filter(w -> w.get("userId").getAsLong() == r.me.id)
                .collect(Collectors.toList()), w -> w.get("id").getAsLong(), w -> w));

        on("GET user/pg/payment-methods-v1", r -> seed.get("payment"));
        on("POST user/pg/create/order-v1", this::createOrder);
        on("GET user/pg/fetch/status", r -> { Order ord = order(r); return o("paymentStatus", ord.status, "message", ord.status); });
        on("POST user/pg/cancel", this::cancelOrder);
        on("POST user/pg/save-billing-details", r -> { r.me.billing = r.json(); return r.me.billing; });
        on("POST user/pg/create-upi-screenshot", r -> {
            screenshots.add(o("id", next(), "userId", r.me.id, "url", r.need("url"), "status", "IN_REVIEW", "createdAt", time(now())));
            return ok("Screenshot received: the balance is added once the payment is checked");
        });
        open("POST pg/easebuzz/webhook", this::easebuzzNotice);

        on("GET game/car-race-game-metadata", r -> seed.get("carRace"));
        on("POST game/play-game", this::spin);
        on("POST game/play-lucky-seven-game", this::luckySeven);
        on("GET game/get-game-history", r -> {
            List<JsonObject> mine = new ArrayList<>(spins.getOrDefault(r.me.id, List.of()));
            Collections.reverse(mine);
            return arr(mine.subList(0, Math.min(mine.size(), Math.max(0, r.num("count", 20)))));
        });

        on("POST streamer/livestream/create", this::createLive);
        on("GET streamer/livestream/find-ongoing", r -> { Live l = ongoing(r.me); return l == null ? null : liveJson(l, r.me); });
        on("GET streamer/livestream/details", r -> liveJson(myLive(r), r.me));
        on("GET user/livestream/details", r -> liveJson(live(r.id("livestreamId")), r.me));
        on("POST user/livestream/join", this::joinLive);
        on("POST user/livestream/exit", r -> { Live l = live(r.id("livestreamId")); leave(l, r.me.id); return ok("Left the livestream"); });
        on("POST streamer/livestream/end", this::endLive);
        on("POST user/livestream/send-message", r -> liveMessage(r, false));
        on("POST streamer/livestream/send-message", r -> liveMessage(r, true));
        on("POST streamer/livestream/hide-message", this::hideMessage);
        on("POST streamer/livestream/kick-user", r -> kick(myLive(r), r.id("userId")));
        on("POST streamer/livestream/ban-user", r -> { Live l = myLive(r); long u = r.id("userId"); blocks.add(r.me.id + ":" + u); return kick(l, u); });
        on("POST streamer/livestream/mute-user", this::mute);
        on("POST streamer/livestream/pause", r -> { myLive(r).status = "PAUSED"; return ok("Paused"); });
        on("POST streamer/livestream/unpause", r -> { Live l = myLive(r); l.status = "STARTED"; return liveJson(l, r.me); });
        on("GET user/livestream/active-list", this::activeLives);
        on("POST user/livestream/cohost-initiate", this::cohostInitiate);
        on("POST user/livestream/cohost-join", r -> cohostStep(r, false, "ACCEPTED", "JOINED"));
        on("POST streamer/livestream/cohost-accept", r -> cohostStep(r, true, "REQUESTED", "ACCEPTED"));
        on("POST streamer/livestream/cohost-reject", r -> cohostStep(r, true, "REQUESTED", "REJECTED"));
        on("POST user/livestream/cohost-end", r -> cohostEnd(r, false));
        on("POST streamer/livestream/cohost-end", r -> cohostEnd(r, true));

        on("GET wallet/streamer-homescreen", r -> streamerStats(r.me));
        on("GET wallet/streamer-homescreen-livestream", r -> streamerStats(r.me));
        on("GET streamer/pending-contract", r -> o("contractUrl", r.me.kyc != null && r.me.kyc.get("signedContractUrl").isJsonNull() ? base + "contract/" + r.me.id : null));
        on("GET explainer-video/list", r -> videos(r.me, "USER"));
        on("GET explainer-video/streamer-list", r -> videos(r.me, "STREAMER"));
        on("GET explainer-video/agent-list", r -> videos(r.me, "AGENT"));
        on("POST explainer-video/add-view", r -> { watched.add(r.me.id + ":" + r.id("contentId")); return ok("Watched"); });
        on("POST file/upload/image", this::upload);
        on("POST streamer/submit/kyc", this::submitKyc);
        on("POST streamer/hide-age", r -> { streamerSelf(r).hideAge = r.flag("enabled"); return ok("Saved"); });
        on("POST streamer/enable-city", r -> { streamerSelf(r).displayCity = true; return ok("Saved"); });
        on("POST streamer/disable-city", r -> { streamerSelf(r).displayCity = false; return ok("Saved"); });
        on("POST streamer/premium-user-only", r -> { streamerSelf(r).onlyPremiumUsers = r.flag("enabled"); return ok("Saved"); });
        on("POST streamer/no-calls-during-livestream", r -> { streamerSelf(r).noCallsDuringLivestream = r.flag("enabled"); return ok("Saved"); });
        on("POST streamer/audio-calls", r -> { streamerSelf(r).audioCalls = r.flag("enabled"); return ok("Saved"); });
        on("POST streamer/update/random-call", r -> { streamerSelf(r).randomCalls = r.flag("enabled"); return ok("Saved"); });
        on("POST streamer/update/audition-video", r -> { Acct s = streamerSelf(r); s.auditionVideo = r.need("auditionVideo"); s.streamerStatus = "CREATED"; return ok("Saved"); });
        on("POST streamer/update/id-proof", r -> {
            Acct s = streamerSelf(r);
            s.idProof = r.need("idProof");
            if (s.kyc != null) s.kyc.addProperty("idProof", s.idProof);
            s.streamerStatus = "CREATED";
            return ok("Saved");
        });
        on("POST streamer/update/profile", this::updateProfile);
        on("GET agent/referral-streamers", r -> {
            Long me = agentSelf(r).id;
            return people(r.me, s -> me.equals(referredBy.get(s.id)) && agentFilter(r.str("filter"), s));
        });
        on("POST agent/remove-referral", r -> {
            long id = r.id("userId");
            if (!referredBy.remove(id, agentSelf(r).id)) throw new Fail(404, "This streamer is not referred by you");
            return ok("Referral removed");
        });
        on("GET agent/streamer-earning-v1", this::agentEarning);

        // chat messages, gifts and unlocks in chat, support and notification chats, strangers, tickets
        on("GET chat/user/message/list", r -> messages(r, myChat(r, r.id("chatId"), false)));
        on("GET chat/streamer/message/list", r -> messages(r, myChat(r, r.id("chatId"), true)));
        on("POST chat/message/create", r -> createMessage(r, false));
        on("POST chat/gift-send", r -> chatGift(myChat(r, r.id("chatId"), false), gift(r.id("giftId")), Math.max(1, r.num("count", 1))));
        on("POST chat/gift-send-message", this::answerGiftRequest);
        on("POST chat/gift-request", r -> {
            say(myChat(r, r.id("chatId"), true), r.me, "GIFT_REQUEST", gift(r.id("giftId")).toString());
            return ok("Gift requested");
        });
        on("POST chat/unlock-message", this::unlock);
        on("GET chat/streamer/stranger-list", r -> cursor(r, strangers(streamerSelf(r)), c -> c.id, this::chatRow));
        on("GET support-chat/details", r -> o("id", r.me.supportChatId, "userName", r.me.name, "streamerName", "Support", "support", true));
        on("GET notification-chat/details", r -> o("id", r.me.notificationChatId, "userName", r.me.name, "streamerName", "Notifications", "important", true));
        on("GET support-chat/message/list", r -> messages(r, null));
        on("GET notification-chat/message/list", r -> messages(r, null));
        on("POST support-chat/message/create", r -> createMessage(r, true));
        on("POST user/tickets/save", this::saveTicket);
        on("GET user/tickets/list", r -> {
            List<JsonObject> mine = tickets.stream().filter(t -> t.get("userId").getAsLong() == r.me.id).collect(Collectors.toList());
            Collections.reverse(mine);
            int size = Math.max(1, r.num("pageSize", 20));
            return arr(mine.stream().skip((long) Math.max(0, r.num("page", 0)) * size).limit(size).collect(Collectors.toList()));
        });
        // calls. A call rings the streamer; once she joins, the caller pays the rate for each minute begun
        // (the streamer earns it in beans) until either side ends it or the balance can't cover the next minute.
        on("POST video/call/create", r -> directCall(r, false));
        on("POST video/call/audio-create", r -> directCall(r, true));
        on("POST video/call/random-match", r -> createCall(r, randomStreamer(r), false, config.get("randomMatchUserRate").getAsInt()));
        on("POST video/call/random-free-card", r -> {
            long card = r.id("cardId");
            if (card <= r.me.id * 100 || card > r.me.id * 100 + r.me.freeCards) throw new Fail(400, "This free card is used up");
            Call c = createCall(r, randomStreamer(r), false, 0);
            r.me.freeCards--;
            return callJson(c);
        });
        on("POST video/call/start-ring", r -> { Call c = call(r); if (c.status.equals("CREATED")) c.status = "RINGING"; return ok("Ringing"); });
        on("GET video/call/details", r -> callJson(call(r)));
        on("GET video/call/ping-get-details", r -> callJson(call(r)));
        on("GET video/call/streamer/list", r -> cursor(r, calls.values().stream().filter(c -> c.streamerId == r.me.id)
                .collect(Collectors.toList()), c -> c.id, this::callJson));
        on("POST video/call/join", r -> answerCall(r, true));
        on("POST video/call/reject", r -> answerCall(r, false));
        on("POST video/call/cancel", r -> endCall(call(r)));
        on("POST video/call/end", r -> endCall(call(r)));

        // the car race and teen patti play one round per bet over the draw; yes/no bets wait for their event
        on("GET game/car-race-open-game", r -> o("id", rounds.computeIfAbsent(r.me.id + ":CAR_RACE", k -> next())));
        on("POST game/car-race-game-place-bet", this::carRace);
        on("GET game/teen-patti-open-game", r -> o("id", rounds.computeIfAbsent(r.me.id + ":TEEN_PATTI", k -> next())));
        on("POST game/teen-patti-game-place-bet", this::teenPatti);
        on("GET game/get-yes-no-open-events", r -> arr(yesNoOpen().stream().filter(e -> yesNoBet(r.me, e) == null)
                .map(e -> o("id", e.get("id"), "question", e.get("question"))).collect(Collectors.toList())));
        on("GET game/get-yes-no-my-events", r -> arr(yesNoBets.stream().filter(b -> b.get("userId").getAsLong() == r.me.id)
                .sorted(Comparator.comparingLong((JsonObject b) -> b.get("betId").getAsLong()).reversed())
                .skip((long) Math.max(0, r.num("page", 0)) * Math.max(1, r.num("pageSize", 20))).limit(Math.max(1, r.num("pageSize", 20)))
                .collect(Collectors.toList())));
        on("POST game/place-yes-no-bet", this::placeYesNo);
        on("POST game/edit-yes-no-bet", r -> {
            JsonObject b = myYesNoBet(r);
            String side = yesOrNo(r);
            long amount = bet(r), before = b.get("betAmount").getAsLong();
            if (amount != before) post(r.me, gameWallet(), before - amount, "GAME_BET", "Yes/No bet changed", null, 0);
            b.addProperty("betAmount", amount);
            b.addProperty("betOn", side);
            return ok("Bet updated");
        });
        on("POST game/delete-yes-no-bet", r -> {
            JsonObject b = myYesNoBet(r);
            post(r.me, gameWallet(), b.get("betAmount").getAsLong(), "GAME_REFUND", "Yes/No bet withdrawn", null, 0);
            yesNoBets.remove(b);
            return ok("Bet withdrawn");
        });
        // a streamer's presence, which the users' lists read through user/online-streamer-status-map
        on("POST user/go-online", r -> { Acct s = streamerSelf(r); if (!s.online) s.onlineSince = now(); s.online = true; return ok("You are online"); });
        on("POST user/go-offline", r -> { streamerSelf(r).online = false; return ok("You are offline"); });
        // the contract page a streamer with unsigned KYC is sent to; its Sign form posts back to it
        open("GET contract/*", r -> new Raw("text/html; charset=utf-8", ("<html><body>Streamer contract of " + account(Long.parseLong(r.ex.getRequestURI()
                .getPath().replaceFirst(".*/", ""))).name + "<form method=\"post\" action=\"" + r.ex.getRequestURI().getPath()
                + "\"><button type=\"submit\">Sign</button></form></body></html>").getBytes(StandardCharsets.UTF_8)));
        open("POST contract/*", this::signContract);
        // the languages a user or streamer speaks (the users' my-language lists match them)
        on("POST streamer/add/language", r -> { String l = languageName(r); if (!r.me.languages.contains(l)) r.me.languages.add(l); return ok("Language added"); });
        on("POST streamer/remove/language", r -> { r.me.languages.remove(languageName(r)); return ok("Language removed"); });
        // broadcast chats. An agent writes his broadcast (chat/message/create with its id); the streamers he refers read it.
        on("GET agent-broadcast/get", r -> broadcastRow(agentSelf(r), r.me));
        on("GET agent-broadcast/message/list", r -> cursor(r, broadcast(r, agentSelf(r)), m -> m.get("id").getAsLong(), m -> m));
        on("GET streamer-broadcast/get", r -> broadcastRow(myAgent(r), r.me));
        on("GET streamer-broadcast/message/list", r -> cursor(r, broadcast(r, myAgent(r)), m -> m.get("id").getAsLong(), m -> m));
        // interests are the seed's profileInterests tags, kept on the account by name; interestId and tagId name the same tags
        on("GET user/interest/list", r -> { JsonArray a = new JsonArray(); seed.getAsJsonArray("profileInterests").forEach(c -> c.getAsJsonObject()
                .getAsJsonArray("tags").forEach(t -> a.add(o("id", t.getAsJsonObject().get("id"), "interest", t.getAsJsonObject().get("name"))))); return a; });
        on("POST streamer/add/interest", r -> interest(r, "interestId", true));
        on("POST streamer/remove/interest", r -> interest(r, "interestId", false));
        on("POST streamer/add-profile-interest", r -> interest(r, "tagId", true));
        on("POST streamer/remove-profile-interest", r -> interest(r, "tagId", false));
    }

    // ---- HTTP plumbing ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req req = null;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String key = ex.getRequestMethod() + " " + path;
            if (!routes.containsKey(key) && path.contains("/")) key = ex.getRequestMethod() + " " + path.substring(0, path.lastIndexOf('/')) + "/*";
            Route route = routes.get(key);
            if (route == null) throw new Fail(404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
            req = new Req(ex);
            synchronized (this) { // one request at a time: the state is plain collections, serialized before the next change
                if (!open.contains(key)) signIn(req);
                Object result = route.on(req);
                if (result instanceof Raw raw) {
                    type = raw.type();
                    out = raw.bytes();
                } else if (result == null) {
                    status = 204;
                    out = new byte[0];
                } else out = GSON.toJson(result instanceof JsonElement e ? e : GSON.toJsonTree(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(o("reason", f.getMessage(), "status", f.status)).getBytes(StandardCharsets.UTF_8);
            req = null;
        } catch (IOException | RuntimeException e) {
            status = 500;
            out = GSON.toJson(o("reason", "Server error: " + e, "status", 500)).getBytes(StandardCharsets.UTF_8);
            req = null;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        if (req != null) req.after.forEach(Runnable::run);
    }

    private void signIn(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        r.token = h == null ? "" : h.replaceFirst("(?i)^Bearer\\s+", "").trim();
        r.me = sessions.get(r.token);
        if (r.me == null) throw new Fail(403, r.token.isEmpty() ? "Please sign in" : "Your session has expired, please sign in again");
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A JSON object from key/value pairs; values may be JsonElements, strings, numbers, booleans, collections or null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Collection<?> c) return arr(c);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(j(i)));
        return a;
    }

    static JsonArray each(JsonArray in, java.util.function.Function<JsonObject, JsonElement> f) {
        JsonArray a = new JsonArray();
        in.forEach(e -> a.add(f.apply(e.getAsJsonObject())));
        return a;
    }

    static JsonObject ok(String message) {
        return o("message", message);
    }

    private static boolean status(JsonObject o, String s) {
        return s.equals(o.get("status").getAsString());
    }


    private long next() {
        return ++ids;
    }

    private static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    private JsonObject withUrl(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        if (c.has(key) && !c.get(key).isJsonNull()) c.addProperty(key, url(c.get(key).getAsString()));
        return c;
    }

    // ---- seed ------------------------------------------------------------------------------------------------------

    private void load() {
        long t = now();
        for (JsonElement e : seed.getAsJsonArray("streamers")) addStreamer(e.getAsJsonObject(), t);
        for (JsonElement e : seed.getAsJsonArray("agents")) { // agents sign in by Google with their email, or by number
            Acct a = GSON.fromJson(e, Acct.class);
            a.agent = true;
            a.createdAt = time(t);
            a.supportChatId = next();
            a.notificationChatId = next();
            accounts.put(a.id, a);
            e.getAsJsonObject().getAsJsonArray("referred").forEach(s -> referredBy.put(s.getAsLong(), a.id));
        }
    }

    private void addStreamer(JsonObject e, long t) {
        Acct a = GSON.fromJson(e, Acct.class); // id, name, gender, age, rate, languages, online, ... as the seed names them
        a.streamer = true;
        a.streamerStatus = "APPROVED";
        a.dob = java.time.LocalDate.now().minusYears(a.age).toString(); // a whole profile: name, gender and a birth date of the seeded age
        a.pic = "img/streamer-" + a.id + ".png";
        a.createdAt = time(t - a.joinedDaysAgo * DAY);
        a.onlineSince = a.online ? t - (a.id % 60) * 60_000L : 0;
        a.supportChatId = next();
        a.notificationChatId = next();
        accounts.put(a.id, a);
        if (e.get("live").getAsBoolean()) startLive(a);
    }

    /** More approved streamers (copies of the seeded ones under new ids and names, not live), for lists longer than a page; only a test's own call adds them. */
    public synchronized void addStreamers(int count) {
        JsonArray seeded = seed.getAsJsonArray("streamers");
        for (int i = 0; i < count; i++) {
            JsonObject s = seeded.get(i % seeded.size()).getAsJsonObject().deepCopy();
            long id = next();
            s.addProperty("id", id);
            s.addProperty("name", s.get("name").getAsString() + " " + id);
            s.addProperty("live", false);
            s.remove("email");
            s.remove("phone");
            addStreamer(s, now());
        }
    }

    /** One of the app details (login/app-details) as the backend's admin would set it; only a test's own call changes one. */
    public synchronized void setAppDetail(String name, Object value) {
        seed.getAsJsonObject("app").add(name, GSON.toJsonTree(value));
    }

    private Acct newAccount(String name) {
        Acct a = new Acct();
        a.id = userIds++;
        a.name = name;
        a.createdAt = time(now());
        a.supportChatId = next();
        a.notificationChatId = next();
        seed.getAsJsonArray("defaultLanguages").forEach(l -> a.languages.add(l.getAsString()));
        accounts.put(a.id, a);
        post(a, TALKTIME, seed.get("signupBonus").getAsDouble(), "SIGNUP_BONUS", "Welcome bonus", null, 0);
        return a;
    }

    // ---- sign-in ---------------------------------------------------------------------------------------------------

    private JsonObject login(Acct a, String token, boolean created) {
        if (token == null) {
            token = UUID.randomUUID().toString();
            sessions.put(token, a);
        }
        return o("id", a.id, "name", a.name, "mobile", a.phone, "authToken", token, "streamer", a.streamer, "newUser", created,
                "isEmpty", empty(a.name) || empty(a.dob) || empty(a.gender), "streamerStatus", a.streamerStatus);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private Object googleLogin(Req r) {
        JsonObject body = r.json();
        String payload = text(body, "payload");
        if (payload == null) throw new Fail(400, "Missing Google sign-in token");
        JsonObject claims = new JsonObject();
        String[] jwt = payload.split("\\.");
        // A Google ID token check verifies Google's signature on the JWT; here the claims are read
        // from the middle part as they stand. A payload that is not three parts is taken as a bare
        // email if it holds @, or else as a subject id.
        if (jwt.length == 3) {
            try {
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "The Google sign-in token can't be read");
            }
        } else claims.addProperty(payload.contains("@") ? "email" : "sub", payload);
        String sub = text(claims, "sub"), email = text(claims, "email");
        if (sub == null && email == null) throw new Fail(400, "The Google sign-in token names no account");
        Acct a = accounts.values().stream().filter(x -> (sub != null && sub.equals(x.googleId)) || (email != null && email.equalsIgnoreCase(x.email)))
                .findFirst().orElse(null);
        boolean created = a == null;
        if (created) {
            String name = text(claims, "name");
            a = newAccount(name != null ? name : email != null ? email.substring(0, email.indexOf('@')) : "User");
            a.email = email;
            a.pic = text(claims, "picture");
        }
        if (a.googleId == null) a.googleId = sub;
        return signedIn(a, body, created);
    }

    private Object truecallerLogin(Req r) {
        JsonObject body = r.json(), profile;
        try {
            // Only the Base64 payload is read; the signature Truecaller sends with a profile is
            // not checked here.
            profile = JsonParser.parseString(new String(Base64.getDecoder().decode(text(body, "payload")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "The Truecaller profile can't be read");
        }
        String phone = text(profile, "phoneNumber");
        if (phone == null) throw new Fail(400, "The Truecaller profile has no phone number");
        Acct a = accounts.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
        boolean created = a == null;
        if (created) {
            a = newAccount((Objects.toString(text(profile, "firstName"), "") + " " + Objects.toString(text(profile, "lastName"), "")).trim());
            a.phone = phone;
        }
        return signedIn(a, body, created);
    }

    private Object deviceLogin(Req r, boolean withCode) {
        JsonObject body = r.json();
        String deviceId = text(body, "deviceId");
        if (deviceId == null) throw new Fail(400, "Missing device id");
        if (withCode) {
            String requestId = text(body, "requestId"), code = text(body, "gcmCode");
            String[] pending = requestId == null ? null : loginCodes.get(requestId);
            if (pending == null) throw new Fail(400, "This login request has expired, please try again");
            if (!pending[1].equals(code)) throw new Fail(400, "Wrong login code");
            String token = text(body, "gcmId");
            if (token != null && !token.equals(pending[0])) throw new Fail(400, "This login code was sent to another device");
            loginCodes.remove(requestId);
        }
        Acct a = accounts.values().stream().filter(x -> deviceId.equals(x.deviceId)).findFirst().orElse(null);
        boolean created = a == null;
        if (created) {
            a = newAccount("User " + userIds);
            a.deviceId = deviceId;
        }
        return signedIn(a, body, created);
    }

    private JsonObject signedIn(Acct a, JsonObject body, boolean created) {
        if (a.deleted) throw new Fail(403, "This account has been deleted");
        String gcm = text(body, "gcmId");
        if (gcm != null) a.gcmId = gcm;
        if (created) a.referrer = text(body, "referrer");
        return login(a, null, created);
    }

    private static String text(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }

    private Object sendGcmCode(Req r) {
        String token = r.need("gcmId");
        String requestId = UUID.randomUUID().toString(), code = String.format("%06d", random.nextInt(1_000_000));
        loginCodes.put(requestId, new String[]{token, code});
        r.after.add(() -> deliver(token, Map.of("type", "LOGIN_CODE", "requestId", requestId, "gcmCode", code)));
        return o("requestId", requestId);
    }

    private final Map<String, String[]> otps = new HashMap<>(); // mobile -> {role asked, code}

    /** A fresh code for the number, as the SMS a person receives; no SMS here: only a test's own call reads it (otpSentTo). */
    private Object sendOtp(Req r) {
        String mobile = r.str("mobile") != null ? r.str("mobile") : text(r.json(), "mobile");
        if (mobile == null) throw new Fail(400, "Missing mobile number");
        otps.put(mobile, new String[]{Objects.toString(r.str("userRole"), "USER"), String.format("%06d", random.nextInt(1_000_000))});
        return o("mobile", mobile);
    }

    public synchronized String otpSentTo(String mobile) {
        String[] sent = otps.get(mobile);
        return sent == null ? null : sent[1];
    }

    /** Only the code last sent to the number signs in: the account with that number and the role asked, or a new one. */
    private Object validateOtp(Req r) {
        JsonObject body = r.json();
        String mobile = text(body, "mobile"), code = text(body, "otp");
        String[] sent = mobile == null ? null : otps.get(mobile);
        if (sent == null) throw new Fail(400, "No code was sent to this number");
        if (!sent[1].equals(code)) throw new Fail(400, "Wrong code");
        otps.remove(mobile);
        String role = sent[0];
        Acct a = accounts.values().stream().filter(x -> mobile.equals(x.phone) && role.equals(x.streamer ? "STREAMER" : x.agent ? "AGENT" : "USER"))
                .findFirst().orElse(null);
        boolean created = a == null;
        if (created) {
            a = newAccount("User " + userIds);
            a.phone = mobile;
            a.streamer = role.equals("STREAMER");
            a.agent = role.equals("AGENT");
        }
        return signedIn(a, body, created);
    }

    /** Pushes a data message through the Firebase messaging stand-in (looked up at run time: the app may not be here). */
    private void deliver(String token, Map<String, String> data) {
        try {
            Class<?> fm = Class.forName("com.google.firebase.messaging.FirebaseMessaging", true, StandInBackend.class.getClassLoader());
            if (Boolean.TRUE.equals(fm.getMethod("deliver", String.class, Map.class).invoke(null, token, data))) return;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            // no app in this JVM: fall through and show the message
        }
        System.err.println("standin-backend: push to " + token + " not delivered: " + data);
    }

    // ---- accounts as the app sees them ----------------------------------------------------------------------------

    private JsonObject userJson(Acct u) {
        JsonObject level = level(u);
        return o("id", u.id, "name", u.name, "gender", u.gender, "dob", u.dob, "age", u.age, "mobile", u.phone,
                "profilePic", url(u.pic), "avatar", url(u.pic), "aboutMe", u.aboutMe, "introVideo", url(u.introVideo),
                "auditionVideo", u.auditionVideo, "beansBalance", u.beans, "coinsBalance", (long) u.balance, "callCount", 0,
                "busy", u.busy, "online", u.online, "onlineTime", u.online ? time(u.onlineSince) : null, "active", true,
                "randomCalls", u.randomCalls, "disableSupportChat", false, "onlyPremiumUsers", u.onlyPremiumUsers, "firstRechargeDone", u.rechargeCount > 0,
                "createdAt", u.createdAt, "creationDate", u.createdAt, "updatedAt", time(now()), "updateDate", time(now()),
                "currentUserFollowingThisUser", false, "thisUserFollowingCurrentUser", false, "currentUserReferredThisUser", false,
                "deleted", false, "clearData", false, "displayRate", u.rate, "rate", u.rate, "gcmId", u.gcmId,
                "streamer", u.streamer, "taltavanAdmin", false, "vip", u.vip, "vipExpiryTime", u.vip ? time(u.vipUntil) : null,
                "displayCity", u.displayCity, "city", u.city, "streamerStatus", u.streamerStatus, "userType", u.streamer ? "STREAMER" : "USER",
                "rechargeCount", u.rechargeCount, "totalRechargeAmount", (long) u.totalRecharge, "supportChatId", u.supportChatId,
                "notificationChatId", u.notificationChatId, "vpa", "", "marketingReferrer", u.referrer, "referralCode", "REF" + u.id,
                "levelDetails", level, "levelName", level.get("name"), "levelId", level.get("id"), "score", (float) (u.rating * 20),
                "streamerEarningFromThisUser", 0, "cardUsed", false, "cardPurchased", u.freeCards > 0,
                "languages", seedItems("languages", "language", u.languages), "interests", interestsOf(u.interests),
                "profileInterests", profileInterests(u.interests), "audioCalls", u.audioCalls, "livestreamEnabled", u.streamer,
                "hideAge", u.hideAge, "noCallsDuringLivestream", u.noCallsDuringLivestream, "kycData", u.kyc, "rateControl", false);
    }

    private JsonObject streamerJson(Acct s, Acct v) {
        Live l = ongoing(s);
        JsonObject level = level(s);
        long chatId = chats.values().stream().filter(c -> c.userId == v.id && c.streamerId == s.id).mapToLong(c -> c.id).findFirst().orElse(0);
        return o("id", s.id, "name", s.name, "gender", s.gender, "age", s.hideAge ? null : s.age, "aboutMe", s.aboutMe,
                "profilePic", url(s.pic), "avatar", url(s.pic), "introVideo", url(s.introVideo), "city", s.displayCity ? s.city : null,
                "displayRate", s.rate, "vipCallRate", vipRate(s.rate), "audioCalls", true, "audioRate", s.audioRate,
                "audioUserRate", s.audioRate, "audioVipRate", vipRate(s.audioRate), "online", s.online, "busy", s.busy,
                "live", l != null, "livestreamId", l == null ? null : l.id,
                "livestreamDetails", l == null ? null : o("id", l.id, "roomId", "room-" + l.id, "status", l.status, "viewerCount", l.viewers.size()),
                "onlineTime", s.online ? time(s.onlineSince) : null, "offlineTime", s.online ? null : time(now() - DAY),
                "streamer", s.streamer, "vip", s.vip, "streamerStatus", s.streamerStatus, "levelDetails", level, "levelName", level.get("name"),
                "reviewDetails", s.streamer ? o("rating", s.rating, "count", s.followers / 10) : null,
                "languages", s.languages, "interests", s.interests, "profileInterests", profileInterests(s.interests),
                "followerCount", followers(s), "callCount", 0, "videoCallCount", 0, "rechargeCount", s.rechargeCount,
                "currentUserFollowingThisUser", follows.contains(v.id + ":" + s.id), "chatId", chatId == 0 ? null : chatId,
                "streamerEarningFromThisUser", (long) earned(s, t -> t.fromId == v.id), "weeklyBeansEarning", (long) earned(s, t -> t.at >= now() - 7 * DAY),
                "forbiddenCase", forbidden(v, s), "newUser", s.streamer && s.joinedDaysAgo <= 30, "recommended", s.premium,
                "banned", false, "onlyPremiumUsers", false, "taltavanAdmin", false, "fake", false, "balance", 0,
                "score", (float) (s.rating * 20), "mediaList", s.pic == null ? List.of() : List.of(o("id", s.id, "userId", s.id,
                        "mediaUrl", url(s.pic), "mediaType", "IMAGE", "fileName", s.pic.substring(s.pic.lastIndexOf('/') + 1))));
    }

    private static int vipRate(int rate) {
        return rate - rate / 10;
    }

    private int followers(Acct s) {
        return s.followers + (int) follows.stream().filter(f -> f.endsWith(":" + s.id)).count();
    }

    private JsonObject level(Acct a) {
        long points = a.streamer ? a.beans : (long) (a.totalRecharge * config.get("rupeeToBean").getAsInt());
        JsonObject best = null;
        for (JsonElement e : seed.getAsJsonArray("levels"))
            if (best == null || e.getAsJsonObject().get("minBeans").getAsLong() <= points) best = e.getAsJsonObject();
        return best;
    }

    private JsonArray seedItems(String list, String key, Collection<String> names) {
        JsonArray a = new JsonArray();
        seed.getAsJsonArray(list).forEach(e -> {
            if (names.contains(e.getAsJsonObject().get(key).getAsString())) a.add(e);
        });
        return a;
    }

    private JsonArray interestsOf(List<String> names) {
        JsonArray a = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("profileInterests"))
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("tags")) {
                String name = t.getAsJsonObject().get("name").getAsString();
                if (names.contains(name)) a.add(o("id", t.getAsJsonObject().get("id"), "interest", name));
            }
        return a;
    }

    private JsonArray profileInterests(List<String> names) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("profileInterests")) {
            JsonObject c = e.getAsJsonObject(), copy = c.deepCopy();
            JsonArray tags = new JsonArray();
            c.getAsJsonArray("tags").forEach(t -> {
                String name = t.getAsJsonObject().get("name").getAsString();
                if (names.contains(name)) tags.add(o("id", t.getAsJsonObject().get("id"), "name", name, "interest", name, "selected", true));
            });
            copy.add("tags", tags);
            copy.add("categoryId", c.get("id"));
            copy.addProperty("isOthers", false);
            if (tags.size() > 0) a.add(copy);
        }
        return a;
    }

    private int forbidden(Acct v, Acct s) {
        if (blocks.contains(v.id + ":" + s.id)) return 1;
        if (!blocks.contains(s.id + ":" + v.id)) return 0;
        JsonObject req = unblockRequests.stream().filter(u -> u.get("userId").getAsLong() == v.id && u.get("streamerId").getAsLong() == s.id)
                .reduce((a, b) -> b).orElse(null);
        return req == null ? 2 : status(req, "PENDING") ? 3 : status(req, "REJECTED") ? 4 : 2;
    }

    private boolean blockedEither(Acct a, Acct b) {
        return blocks.contains(a.id + ":" + b.id) || blocks.contains(b.id + ":" + a.id);
    }

    private JsonObject metadata(Req r) {
        String gcm = r.ex.getRequestHeaders().getFirst("gcmId");
        if (gcm != null && !gcm.isEmpty()) r.me.gcmId = gcm;
        JsonObject m = config.deepCopy();
        m.add("balance", balance(r.me));
        m.add("gameBalance", gameBalance(r.me));
        m.add("user", userJson(r.me));
        m.add("gifts", gifts());
        m.add("giftBrackets", seed.get("giftBrackets"));
        m.add("appDetails", seed.get("app"));
        m.addProperty("freeCards", r.me.freeCards);
        JsonArray cards = new JsonArray();
        for (int i = 1; i <= r.me.freeCards; i++)
            cards.add(o("id", r.me.id * 100 + i, "cardType", "FREE_CARD", "freeCallDuration", config.get("randomCallDuration")));
        m.add("cardAndCoupon", cards);
        m.add("coupans", r.me.rechargeCount == 0 ? seed.getAsJsonObject("payment").get("discountCoupons") : new JsonArray());
        m.addProperty("streamerEarningFromThisUser", 0);
        m.addProperty("appUrl", base);
        return m;
    }

    private JsonObject balance(Acct a) {
        return o("balance", round(a.balance), "beans", a.beans);
    }

    private JsonObject gameBalance(Acct a) {
        return o("balance", round(a.gameBalance), "netWinning", round(a.gameNet));
    }

    // ---- streamer lists --------------------------------------------------------------------------------------------

    private Acct streamer(long id) {
        Acct a = accounts.get(id);
        if (a == null || !a.streamer) throw new Fail(404, "Streamer not found");
        return a;
    }

    private Acct account(long id) {
        Acct a = accounts.get(id);
        if (a == null) throw new Fail(404, "User not found");
        return a;
    }

    private List<Acct> streamers(Req r, Predicate<Acct> keep) {
        return accounts.values().stream().filter(a -> a.streamer && "APPROVED".equals(a.streamerStatus) && a != r.me
                && !blockedEither(r.me, a) && keep.test(a)).collect(Collectors.toList());
    }

    /** The language (languageId) and gender filters of the home lists; ALL or an empty gender means either. */
    private Predicate<Acct> filters(Req r) {
        Predicate<Acct> p = a -> true;
        Long lang = r.optId("languageId");
        if (lang != null && lang > 0) {
            String name = null;
            for (JsonElement e : seed.getAsJsonArray("languages"))
                if (e.getAsJsonObject().get("id").getAsLong() == lang) name = e.getAsJsonObject().get("language").getAsString();
            String language = name;
            p = p.and(a -> a.languages.contains(language));
        }
        String gender = r.str("gender");
        if (gender != null && !gender.equalsIgnoreCase("ALL") && !gender.equalsIgnoreCase("BOTH")) p = p.and(a -> a.gender.equalsIgnoreCase(gender));
        return p;
    }

    /** Available first, then busy, then offline; within that the sort the user picked (Metadata.sortBy), else rating. */
    private List<Acct> sorted(List<Acct> list, String sortBy) {
        Comparator<Acct> key = switch (sortBy == null ? "" : sortBy.toUpperCase(Locale.ROOT)) {
            case "LOW_RATE" -> Comparator.comparingInt(a -> a.rate);
            case "HIGH_RATE" -> Comparator.comparingInt((Acct a) -> a.rate).reversed();
            case "NEW" -> Comparator.comparingInt(a -> a.joinedDaysAgo);
            case "POPULAR" -> Comparator.comparingInt((Acct a) -> followers(a)).reversed();
            default -> Comparator.comparingDouble((Acct a) -> a.rating).reversed();
        };
        list.sort(Comparator.comparingInt((Acct a) -> a.online ? (a.busy ? 1 : 0) : 2).thenComparing(key).thenComparingLong(a -> a.id));
        return list;
    }

    private JsonArray page(Req r, List<Acct> list) {
        int size = Math.max(1, Math.min(r.num("pageSize", 20), 1000)), from = Math.max(0, r.num("page", 0)) * size;
        JsonArray a = new JsonArray();
        list.stream().skip(from).limit(size).forEach(s -> a.add(streamerJson(s, r.me)));
        return a;
    }

    private JsonArray people(Acct me, Predicate<Acct> keep) {
        JsonArray a = new JsonArray();
        accounts.values().stream().filter(keep).forEach(x -> a.add(streamerJson(x, me)));
        return a;
    }

    private Object discover(Req r) {
        int fromAge = r.num("fromAge", 0), toAge = r.num("toAge", 0);
        Long before = r.optId("onlineBefore");
        List<Acct> list = streamers(r, filters(r).and(a -> a.online && (a.age >= fromAge) && (toAge <= 0 || a.age <= toAge)
                && (before == null || before <= 0 || a.onlineSince < before)));
        list.sort(Comparator.comparingLong((Acct a) -> a.onlineSince).reversed());
        JsonArray a = new JsonArray();
        list.stream().limit(Math.max(1, r.num("pageSize", 20))).forEach(s -> a.add(streamerJson(s, r.me)));
        return a;
    }

    private Object search(Req r) {
        String s = Objects.toString(r.str("str"), "").trim().toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        sorted(streamers(r, x -> x.name.toLowerCase(Locale.ROOT).contains(s) || String.valueOf(x.id).equals(s)), null)
                .forEach(x -> a.add(streamerJson(x, r.me)));
        return a;
    }

    /** Ranked by beans earned in [now - fromDays, now - toDays] (0/0 = today), livestream gifts only if live. */
    private Object popular(Req r, int fromDays, int toDays, boolean live) {
        long t = now(), start = fromDays == 0 ? t - t % DAY : t - fromDays * DAY, end = t - toDays * DAY;
        Map<Long, Double> score = new HashMap<>();
        for (Acct a : accounts.values())
            if (a.streamer) score.put(a.id, earned(a, x -> x.at >= start && x.at <= end && (!live || "LIVESTREAM_GIFT".equals(x.type))));
        List<Acct> list = accounts.values().stream().filter(a -> a.streamer && a != r.me && !blockedEither(r.me, a)).collect(Collectors.toList());
        list.sort(Comparator.comparingDouble((Acct a) -> score.get(a.id)).reversed().thenComparing(Comparator.comparingInt(this::followers).reversed()));
        return page(r, list);
    }

    private Object statusMap(Req r) {
        JsonArray a = new JsonArray();
        for (Acct s : streamers(r, x -> x.online)) {
            Live l = ongoing(s);
            a.add(o("streamerId", s.id, "busy", s.busy, "live", l != null, "livestreamId", l == null ? null : l.id)); // presence = online
        }
        return a;
    }

    // ---- follow, block ---------------------------------------------------------------------------------------------

    private Object follow(Req r, boolean on, boolean toStreamer) {
        Acct other = toStreamer ? streamer(r.id("followedUserId")) : account(r.id("followedUserId"));
        if (other == r.me) throw new Fail(400, "You can't follow yourself");
        if (!on) {
            follows.remove(r.me.id + ":" + other.id);
            return ok("Unfollowed");
        }
        if (blockedEither(r.me, other)) throw new Fail(400, "You can't follow " + other.name);
        follows.add(r.me.id + ":" + other.id);
        return ok("Followed");
    }

    private Object block(Req r) {
        Acct other = account(r.id("blockedUserId"));
        if (other == r.me) throw new Fail(400, "You can't block yourself");
        blocks.add(r.me.id + ":" + other.id);
        follows.remove(r.me.id + ":" + other.id);
        follows.remove(other.id + ":" + r.me.id);
        Live l = ongoing(r.me);
        if (l != null) leave(l, other.id);
        return ok("Blocked");
    }

    private Object unblockRequest(Req r) {
        Acct s = streamer(r.id("streamerId"));
        if (!blocks.contains(s.id + ":" + r.me.id)) throw new Fail(400, s.name + " has not blocked you");
        if (forbidden(r.me, s) == 3) throw new Fail(400, "Your unblock request is already pending");
        String message = r.need("message");
        post(r.me, TALKTIME, -config.get("unblockRequestCharge").getAsDouble(), "UNBLOCK_REQUEST", "Unblock request to " + s.name, null, 0);
        JsonObject u = o("id", next(), "userId", r.me.id, "userName", r.me.name, "profilePic", url(r.me.pic), "streamerId", s.id,
                "message", message, "status", "PENDING", "createdAt", time(now()));
        unblockRequests.add(u);
        return ok("Unblock request sent");
    }

    private Object answerUnblock(Req r, boolean accept) {
        long id = r.id("requestId");
        JsonObject u = unblockRequests.stream().filter(x -> x.get("id").getAsLong() == id && x.get("streamerId").getAsLong() == r.me.id)
                .findFirst().orElseThrow(() -> new Fail(404, "Unblock request not found"));
        if (!status(u, "PENDING")) throw new Fail(400, "This request was already answered");
        u.addProperty("status", accept ? "ACCEPTED" : "REJECTED");
        if (accept) blocks.remove(r.me.id + ":" + u.get("userId").getAsLong());
        return ok(accept ? "Unblocked" : "Request rejected");
    }

    // ---- chats -----------------------------------------------------------------------------------------------------

    private JsonObject message(Acct from, String type, String text) {
        return o("id", next(), "senderId", from.id, "senderType", from.streamer ? "STREAMER" : from.agent ? "AGENT" : "USER",
                "senderName", from.name, "senderPic", url(from.pic), "message", text,
                "text", text, "messageType", type, "createdAt", time(now()), "readAll", false, "isUnlocked", true, "uuid", UUID.randomUUID().toString());
    }

    private Chat chat(Acct user, Acct streamer) {
        Chat c = chats.values().stream().filter(x -> x.userId == user.id && x.streamerId == streamer.id).findFirst().orElse(null);
        if (c == null) {
            c = new Chat();
            c.id = next();
            c.userId = user.id;
            c.streamerId = streamer.id;
            chats.put(c.id, c);
        }
        c.userDeleted = c.streamerDeleted = false;
        return c;
    }

    private JsonObject say(Chat c, Acct from, String type, String text) {
        JsonObject m = message(from, type, text);
        c.messages.add(m);
        c.updatedAt = now();
        if (from.id == c.userId) c.streamerUnread++;
        else c.userUnread++;
        return m;
    }

    private Object hi(Req r) {
        Acct s = streamer(r.id("streamerId"));
        if (blockedEither(r.me, s)) throw new Fail(400, "You can't message " + s.name);
        Chat c = chat(r.me, s);
        JsonObject m = say(c, r.me, "TEXT", "Hi").deepCopy();
        m.addProperty("id", c.id); // the profile screen opens the chat with this id (App.chatId = data.id)
        return m;
    }

    private Object chatList(Req r, boolean asStreamer) {
        List<Chat> mine = chats.values().stream().filter(c -> asStreamer ? c.streamerId == r.me.id && !c.streamerDeleted
                : c.userId == r.me.id && !c.userDeleted).sorted(Comparator.comparingLong((Chat c) -> c.updatedAt).reversed()).collect(Collectors.toList());
        int size = Math.max(1, r.num("pageSize", asStreamer ? 1000 : 30));
        JsonArray rows = new JsonArray();
        mine.stream().skip(asStreamer ? 0 : (long) Math.max(0, r.num("page", 0)) * size).limit(size).forEach(c -> {
            Acct u = accounts.get(c.userId), s = accounts.get(c.streamerId);
            rows.add(o("id", c.id, "userId", u.id, "streamerId", s.id, "userName", u.name, "streamerName", s.name, "userPic", url(u.pic),
                    "streamerPic", url(s.pic), "userUnreadCount", c.userUnread, "streamerUnreadCount", c.streamerUnread, "important", false));
        });
        JsonArray help = new JsonArray(); // the stages ("BEFORE_RECHARGE", ...) of the help videos not yet watched
        if (!asStreamer) videos(r.me, "USER").forEach(v -> {
            if (!v.getAsJsonObject().get("watched").getAsBoolean()) help.add(v.getAsJsonObject().get("stage"));
        });
        return o("chats", rows, "strangerUnreadCount", asStreamer ? strangers(r.me).stream().mapToLong(c -> c.streamerUnread).sum() : 0, "helpContent", help,
                "notificationChat", o("id", r.me.notificationChatId, "userName", r.me.name, "streamerName", "Notifications",
                        "userUnreadCount", unread(r.me, r.me.notificationChatId), "streamerUnreadCount", 0),
                "supportChat", o("id", r.me.supportChatId, "userName", r.me.name, "streamerName", "Support",
                        "userUnreadCount", unread(r.me, r.me.supportChatId), "streamerUnreadCount", 0),
                "broadcastChat", asStreamer ? streamerBroadcast(r.me) : null);
    }

    private Object deleteChat(Req r) {
        Chat c = chats.get(r.id("chatId"));
        if (c == null || (c.userId != r.me.id && c.streamerId != r.me.id)) throw new Fail(404, "Chat not found");
        if (c.userId == r.me.id) c.userDeleted = true;
        else c.streamerDeleted = true;
        return ok("Chat deleted");
    }

    // ---- wallets ---------------------------------------------------------------------------------------------------

    /** Moves money in one wallet of one account and logs it; a debit beyond the balance fails with 402. */
    private Txn post(Acct a, String wallet, double amount, String type, String description, JsonObject data, long fromId) {
        double now = wallet.equals(TALKTIME) ? a.balance : wallet.equals(GAME) ? a.gameBalance : a.beans;
        if (now + amount < -1e-9) throw new Fail(402, wallet.equals(BEANS) ? "Not enough beans" : "Insufficient balance, please recharge");
        double after = round(now + amount);
        switch (wallet) {
            case TALKTIME -> a.balance = after;
            case GAME -> a.gameBalance = after;
            default -> a.beans = (long) after;
        }
        Txn t = new Txn();
        t.id = next();
        t.userId = a.id;
        t.fromId = fromId;
        t.at = now();
        t.wallet = wallet;
        t.amount = round(amount);
        t.after = after;
        t.type = type;
        t.description = description;
        t.data = data;
        ledger.add(t);
        return t;
    }

    // ---- agents ----------------------------------------------------------------------------------------------------

    private Acct agentSelf(Req r) {
        if (!r.me.agent) throw new Fail(400, "Only agents have referred streamers");
        return r.me;
    }

    /** The agent filters: PASSED = approved, CREATED also covers IGNORED, INACTIVE = offline; none = all. */
    private static boolean agentFilter(String filter, Acct s) {
        if (filter == null) return true;
        return switch (filter) {
            case "PASSED" -> "APPROVED".equals(s.streamerStatus);
            case "CREATED" -> "CREATED".equals(s.streamerStatus) || "IGNORED".equals(s.streamerStatus);
            case "INACTIVE" -> !s.online;
            default -> filter.equals(s.streamerStatus);
        };
    }

    /** Beans each referred streamer earned from fromDate to toDate (whole days), those who earned any. */
    private Object agentEarning(Req r) {
        Acct me = agentSelf(r);
        long from = day(r.need("fromDate")), to = day(r.need("toDate")) + DAY;
        JsonArray a = new JsonArray();
        referredBy.forEach((id, agent) -> {
            if (agent != me.id) return;
            Acct s = account(id);
            long beans = (long) earned(s, t -> t.at >= from && t.at < to);
            if (beans > 0) a.add(o("streamerId", s.id, "name", s.name, "beans", beans));
        });
        return a;
    }

    private static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new Fail(400, "Dates are written yyyy-MM-dd");
        }
    }

    private double earned(Acct s, Predicate<Txn> keep) {
        return ledger.stream().filter(t -> t.userId == s.id && BEANS.equals(t.wallet) && t.amount > 0 && !"WITHDRAW".equals(t.type) && keep.test(t))
                .mapToDouble(t -> t.amount).sum();
    }

    /** Newest first; fromId > 0 continues below that id. */
    private <T> JsonArray cursor(Req r, List<T> items, ToLongFunction<T> id, java.util.function.Function<T, JsonElement> json) {
        long from = Objects.requireNonNullElse(r.optId("fromId"), 0L);
        JsonArray a = new JsonArray();
        items.stream().filter(i -> from <= 0 || id.applyAsLong(i) < from).sorted(Comparator.comparingLong(id).reversed())
                .limit(Math.max(1, r.num("pageSize", 20))).forEach(i -> a.add(json.apply(i)));
        return a;
    }

    private Object walletLog(Req r, String wallet) {
        List<Txn> mine = ledger.stream().filter(t -> t.userId == r.me.id && t.wallet.equals(wallet) && !t.cleared).collect(Collectors.toList());
        return cursor(r, mine, t -> t.id, t -> o("id", t.id, "amount", t.amount, "balance", t.after, "currency", t.wallet,
                "txnType", t.amount >= 0 ? "CREDIT" : "DEBIT", "type", t.type, "description", t.description, "createdAt", time(t.at), "data", t.data));
    }

    private Object clearLog(Acct me, String... wallets) {
        List<String> w = List.of(wallets);
        ledger.stream().filter(t -> t.userId == me.id && w.contains(t.wallet)).forEach(t -> t.cleared = true);
        return ok("Transactions cleared");
    }

    private Object purchaseTalktime(Req r) {
        double amount = r.id("amount");
        if (amount <= 0) throw new Fail(400, "Enter an amount above zero");
        if (amount > r.me.gameBalance) throw new Fail(402, "Your game balance is too low");
        post(r.me, GAME, -amount, "PURCHASE_TALKTIME", "Moved to talktime", null, 0);
        post(r.me, TALKTIME, amount, "GAME_WALLET", "From game wallet", null, 0);
        return ok("Talktime added");
    }

    private JsonArray plans(String type) {
        JsonArray a = new JsonArray();
        seed.getAsJsonArray("topUpPlans").forEach(p -> {
            if (type.equals(p.getAsJsonObject().get("topupType").getAsString())) a.add(p);
        });
        return a;
    }

    private Object withdraw(Req r) {
        Acct s = payee(r);
        long min = config.get("minWithdrawLimit").getAsLong();
        if (s.kyc == null) throw new Fail(400, "Submit your KYC details before withdrawing");
        if (s.beans < min) throw new Fail(400, "You need at least " + min + " beans to withdraw");
        long beans = s.beans;
        post(s, BEANS, -beans, "WITHDRAW", "Withdrawal", null, 0);
        long rupees = beans / config.get("rupeeToBean").getAsInt(), tds = (long) Math.ceil(rupees * s.kyc.get("tdsSlab").getAsInt() / 100.0);
        withdrawals.add(o("id", next(), "userId", s.id, "beans", beans, "amount", rupees - tds, "tds", tds,
                "withdrawStatus", "PENDING", "createdAt", time(now())));
        return ok("Withdrawal requested");
    }

    // ---- gifts -----------------------------------------------------------------------------------------------------

    private JsonArray gifts() {
        return each(seed.getAsJsonArray("gifts"), g -> {
            JsonObject c = g.deepCopy();
            c.addProperty("url", url("img/gift-" + g.get("id").getAsLong() + ".png"));
            return c;
        });
    }

    private JsonObject gift(long id) {
        for (JsonElement g : gifts()) if (g.getAsJsonObject().get("id").getAsLong() == id) return g.getAsJsonObject();
        throw new Fail(404, "Gift not found");
    }

    private Object sendGift(Req r) {
        Acct s = streamer(r.id("streamerId"));
        JsonObject g = gift(r.id("giftId"));
        int count = Math.max(1, r.num("count", 1));
        Long liveId = r.optId("livestreamId");
        Live l = liveId == null ? null : live(liveId);
        if (l != null && l.streamerId != s.id) throw new Fail(400, "This livestream belongs to someone else");
        if (blockedEither(r.me, s)) throw new Fail(400, "You can't send gifts to " + s.name);
        String what = g.get("name").getAsString() + (count > 1 ? " x" + count : "");
        post(r.me, TALKTIME, -g.get("amount").getAsDouble() * count, "GIFT", "Sent " + what + " to " + s.name, null, s.id);
        post(s, BEANS, g.get("streamerAmount").getAsDouble() * count, l != null ? "LIVESTREAM_GIFT" : "GIFT", what + " from " + r.me.name, null, r.me.id);
        if (l != null) {
            JsonObject m = liveMsg(r.me, "GIFT", what);
            m.add("gift", g);
            m.addProperty("count", count);
            l.messages.add(m);
        }
        return ok("Gift sent");
    }

    private Object requestGift(Req r) {
        Acct s = streamerSelf(r), u = account(r.id("userId"));
        JsonObject g = gift(r.id("giftId"));
        Long liveId = r.optId("livestreamId");
        if (liveId != null) {
            Live l = live(liveId);
            if (l.streamerId != s.id) throw new Fail(400, "This livestream belongs to someone else");
            JsonObject m = liveMsg(s, "GIFT_REQUEST", s.name + " asks " + u.name + " for a " + g.get("name").getAsString());
            m.add("gift", g);
            m.addProperty("toUserId", u.id);
            l.messages.add(m);
        } else say(chat(u, s), s, "GIFT_REQUEST", g.toString());
        return ok("Gift requested");
    }

    // ---- payments --------------------------------------------------------------------------------------------------

    private Object createOrder(Req r) throws IOException {
        long planId = r.id("topupId");
        JsonObject plan = null;
        for (JsonElement p : seed.getAsJsonArray("topUpPlans")) if (p.getAsJsonObject().get("id").getAsLong() == planId) plan = p.getAsJsonObject();
        if (plan == null) throw new Fail(404, "Top-up plan not found");
        String method = r.need("paymentMethod");
        JsonObject payment = seed.getAsJsonObject("payment");
        if (!payment.getAsJsonArray("paymentMethods").contains(new JsonPrimitive(method))) throw new Fail(400, "Payment method " + method + " is not available");
        Order ord = new Order();
        Long coupon = r.optId("couponCode");
        if (coupon != null) {
            JsonObject c = null;
            for (JsonElement e : payment.getAsJsonArray("discountCoupons")) if (e.getAsJsonObject().get("id").getAsLong() == coupon) c = e.getAsJsonObject();
            if (c == null) throw new Fail(400, "Coupon not found");
            if (plan.get("amount").getAsDouble() < c.get("minRechargeAmount").getAsDouble()) throw new Fail(400, "This coupon needs a bigger recharge");
            ord.bonus = Math.floor(Math.floor(plan.get("amount").getAsDouble()) * c.get("bonusPercentage").getAsDouble() / 100); // as the payment screen shows it
        }
        ord.id = "ORD" + next();
        ord.userId = r.me.id;
        ord.plan = plan;
        orders.put(ord.id, ord);
        // The gateway that takes this method; none of them pays here: reportPaid is the gateway's word.
        String source = payment.getAsJsonObject("gateways").get(method).getAsString();
        double amount = plan.get("amount").getAsDouble();
        JsonObject answer = o("orderId", ord.id, "source", source, "amount", Math.round(amount * 100));
        switch (source) {
            // This key is fixed here. Razorpay's checkout takes only a key id that Razorpay has
            // issued, so no real payment can start with it.
            case "RAZORPAY" -> answer.addProperty("razorPayClientKey", "rzp_test_standin");
            // This secret and key are built from the order id here. Stripe issues a payment
            // intent's client secret and the publishable key, so Stripe's API refuses these.
            case "STRIPE" -> answer.addProperty("base64Body", GSON.toJson(o("client_secret", "pi_" + ord.id + "_secret", "public_key", "pk_test_standin")));
            // Easebuzz issues the access key from its payment API. Here the key only wraps the
            // order id, which easebuzzNotice strips off to find the order again.
            case "EASEBUZZ" -> answer.addProperty("base64Body", "access_" + ord.id);
            // The payee address is fixed, and nothing here hears of a UPI payment, so the order
            // stays PENDING until reportPaid is called.
            default -> answer.addProperty("paymentUrl", "upi://pay?pa=standin@upi&pn=Stand-in&cu=INR&am=" + amount + "&tr=" + ord.id);
        }
        if (method.equals("QR_CODE")) answer.addProperty("base64Body", Base64.getEncoder().encodeToString(qrPng(answer.get("paymentUrl").getAsString())));
        return answer;
    }

    /** The gateway's word that an order is paid (its webhook here): the wallet is credited. Only a test's own call gives it. */
    public synchronized void reportPaid(String orderId) {
        Order ord = orders.get(orderId);
        if (ord == null || !ord.status.equals("PENDING")) throw new IllegalStateException("No pending order " + orderId);
        ord.status = "SUCCESS";
        Acct a = accounts.get(ord.userId);
        double amount = ord.plan.get("amount").getAsDouble(), credit = ord.plan.get("talktime").getAsDouble() + ord.bonus;
        String type = ord.plan.get("topupType").getAsString();
        if (type.equals("GAME")) {
            double taxable = amount / 1.28; // 28% GST, as the payment screen splits it
            post(a, GAME, credit, "DEPOSIT", "Recharge " + ord.id, o("promotional", round(credit - taxable), "taxableAmount", round(taxable),
                    "taxes", round(amount - taxable), "orderId", ord.id), 0);
        } else post(a, TALKTIME, credit, "RECHARGE", "Recharge " + ord.id, o("orderId", ord.id), 0);
        if (type.equals("VIP")) {
            a.vip = true;
            a.vipUntil = Math.max(a.vipUntil, now()) + ord.plan.get("validity").getAsLong() * DAY;
        }
        a.freeCards += ord.plan.get("freeCards").getAsInt();
        a.rechargeCount++;
        a.totalRecharge += amount;
    }

    private Order order(Req r) {
        Order ord = orders.get(r.need("orderId"));
        if (ord == null || ord.userId != r.me.id) throw new Fail(404, "Order not found");
        return ord;
    }

    /** The PNG of a link's QR code, as a payer's UPI app scans it. */
    private static byte[] qrPng(String link) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 256, 256);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        return png(img);
    }

    /** Easebuzz's notice (its webhook here) about the checkout of the order it was given the access key of: a dropped one is USER_DROPPED. */
    private Object easebuzzNotice(Req r) {
        Order ord = orders.get(r.need("access_key").replaceFirst("^access_", ""));
        if (ord == null) throw new Fail(404, "Order not found");
        if (ord.status.equals("PENDING") && r.need("status").equals("dropped")) ord.status = "USER_DROPPED";
        return ok("Noted");
    }

    private Object cancelOrder(Req r) {
        Order ord = order(r);
        if (ord.status.equals("PENDING")) ord.status = "CANCELLED";
        return o("paymentStatus", ord.status, "message", ord.status.equals("SUCCESS") ? "PAYMENT_SUCCESSFUL" : "PAYMENT_CANCELLED");
    }

    // ---- games -----------------------------------------------------------------------------------------------------

    /** The game rounds' draw; a test seeds it to get a known round. */
    private Random draw = new Random();

    public void seedDraw(long seed) {
        draw = new Random(seed);
    }

    private String gameWallet() {
        return seed.getAsJsonObject("app").get("gameWallet").getAsBoolean() ? GAME : TALKTIME;
    }

    private long bet(Req r) {
        long amount = r.id("amount"), max = config.get("maximumBetAmount").getAsLong();
        if (amount <= 0) throw new Fail(400, "Enter a bet above zero");
        if (amount > max) throw new Fail(400, "The maximum bet is " + max);
        return amount;
    }

    /** Settles a bet: the stake leaves the game wallet, a win pays stake x multiplier back. */
    private long[] settle(Acct a, long amount, double multiplier, String game) {
        String w = gameWallet();
        post(a, w, -amount, "GAME_BET", game + " bet", null, 0);
        long win = multiplier > 0 ? Math.round(amount * multiplier) : 0;
        if (win > 0) post(a, w, win, "GAME_WIN", game + " win", null, 0);
        a.gameNet += win - amount;
        return new long[]{win > 0 ? win : -amount, win - amount};
    }

    private Object spin(Req r) {
        String color = r.need("color").toUpperCase(Locale.ROOT);
        if (!color.equals("RED") && !color.equals("WHITE")) throw new Fail(400, "Pick RED or WHITE");
        long amount = bet(r);
        int roll = draw.nextInt(40);
        String result = roll == 0 ? "BLACK" : roll % 2 == 0 ? "RED" : "WHITE";
        long[] s = settle(r.me, amount, result.equals(color) ? 2 : 0, "Spin wheel");
        JsonObject g = o("result", result, "winAmount", s[0], "netWin", s[1]);
        spins.computeIfAbsent(r.me.id, k -> new ArrayList<>()).add(g);
        return g;
    }

    private Object luckySeven(Req r) {
        int betOn = r.num("betOn", 0);
        if (betOn < 1 || betOn > 3) throw new Fail(400, "Pick 1 (2-6), 2 (7) or 3 (8-12)");
        long amount = bet(r);
        int d1 = 1 + draw.nextInt(6), d2 = 1 + draw.nextInt(6), sum = d1 + d2, range = sum < 7 ? 1 : sum == 7 ? 2 : 3;
        long[] s = settle(r.me, amount, range != betOn ? 0 : betOn == 2 ? 5 : 2, "Lucky seven");
        return o("dice1", d1, "dice2", d2, "winAmount", s[0], "netWin", s[1]);
    }

    // ---- livestreams -----------------------------------------------------------------------------------------------

    private Live startLive(Acct s) {
        Live l = new Live();
        l.id = next();
        l.streamerId = s.id;
        lives.put(l.id, l);
        s.online = true;
        return l;
    }

    private Live ongoing(Acct s) {
        return lives.values().stream().filter(l -> l.streamerId == s.id && !l.status.equals("ENDED")).findFirst().orElse(null);
    }

    private Live live(long id) {
        Live l = lives.get(id);
        if (l == null) throw new Fail(404, "Livestream not found");
        return l;
    }

    private Live myLive(Req r) {
        Live l = live(r.id("livestreamId"));
        if (l.streamerId != r.me.id) throw new Fail(400, "This is not your livestream");
        return l;
    }

    private JsonObject liveMsg(Acct a, String type, String text) {
        return o("id", next(), "userId", a.id, "userName", a.name, "profilePic", url(a.pic), "text", text, "messageType", type,
                "streamer", a.streamer, "hidden", false, "createdAt", time(now()));
    }

    private JsonObject liveJson(Live l, Acct v) {
        Acct s = accounts.get(l.streamerId);
        JsonArray msgs = new JsonArray(), people = new JsonArray();
        List<JsonObject> shown = l.messages.stream().filter(m -> !m.get("hidden").getAsBoolean()).collect(Collectors.toList());
        shown.subList(Math.max(0, shown.size() - 50), shown.size()).forEach(msgs::add);
        l.viewers.forEach(id -> {
            Acct a = accounts.get(id);
            people.add(o("userId", a.id, "name", a.name, "profilePic", url(a.pic), "muted", l.muted.contains(id), "levelName", level(a).get("name")));
        });
        JsonObject co = seed.getAsJsonObject("cohost");
        return o("id", l.id, "roomId", "room-" + l.id, "status", l.status, "streamer", streamerJson(s, v), "streamerId", s.id,
                "streamerPingTime", time(now()), "zegoToken", "standin-" + l.id + "-" + v.id, "messages", msgs, "participants", people,
                "currentUserFollowingThisUser", follows.contains(v.id + ":" + s.id), "cohost", l.cohost,
                "cohostStreamerRate", co.get("streamerRate"), "cohostUserRate", co.get("userRate"));
    }

    private Object createLive(Req r) {
        Acct s = streamerSelf(r);
        if (!"APPROVED".equals(s.streamerStatus)) throw new Fail(400, "Your profile must be approved before you go live");
        Live l = ongoing(s);
        return liveJson(l != null ? l : startLive(s), s);
    }

    private Object joinLive(Req r) {
        Live l = live(r.id("livestreamId"));
        Acct s = accounts.get(l.streamerId);
        if (l.status.equals("ENDED")) throw new Fail(400, "Livestream has ended");
        if (l.kicked.contains(r.me.id) || blockedEither(r.me, s)) throw new Fail(400, "You can't join this livestream");
        if (l.viewers.add(r.me.id)) l.messages.add(liveMsg(r.me, "JOINED", r.me.name + " joined"));
        return liveJson(l, r.me);
    }

    private void leave(Live l, long userId) {
        if (l.cohost != null && l.cohost.get("userId").getAsLong() == userId) finishCohost(l.cohost);
        l.viewers.remove(userId);
    }

    private Object endLive(Req r) {
        Live l = myLive(r);
        if (l.cohost != null) finishCohost(l.cohost);
        l.status = "ENDED";
        l.viewers.clear();
        return ok("Livestream ended");
    }

    private Object liveMessage(Req r, boolean asStreamer) {
        Live l = asStreamer ? myLive(r) : live(r.id("livestreamId"));
        String text = r.need("text").trim();
        if (l.status.equals("ENDED")) throw new Fail(400, "This livestream has ended");
        if (!asStreamer && !l.viewers.contains(r.me.id)) throw new Fail(400, "Join the livestream first");
        if (!asStreamer && l.muted.contains(r.me.id)) throw new Fail(400, "You are muted in this livestream");
        l.messages.add(liveMsg(r.me, "TEXT", text));
        return ok("Message sent");
    }

    private Object hideMessage(Req r) {
        long id = r.id("messageId");
        for (Live l : lives.values())
            if (l.streamerId == r.me.id) for (JsonObject m : l.messages)
                if (m.get("id").getAsLong() == id) {
                    m.addProperty("hidden", true);
                    return ok("Message hidden");
                }
        throw new Fail(404, "Message not found");
    }

    private Object kick(Live l, long userId) {
        leave(l, userId);
        l.kicked.add(userId);
        return ok("User removed");
    }

    private Object mute(Req r) {
        Live l = myLive(r);
        long u = r.id("userId");
        if (r.flag("enabled")) l.muted.add(u);
        else l.muted.remove(u);
        return ok(l.muted.contains(u) ? "User muted" : "User unmuted");
    }

    private Object activeLives(Req r) {
        Predicate<Acct> keep = filters(r);
        List<Live> list = lives.values().stream().filter(l -> !l.status.equals("ENDED")).filter(l -> {
            Acct s = accounts.get(l.streamerId);
            return s != r.me && !blockedEither(r.me, s) && keep.test(s);
        }).collect(Collectors.toList());
        return cursor(r, list, l -> l.id, l -> liveJson(l, r.me));
    }

    private Object cohostInitiate(Req r) {
        Live l = live(r.id("livestreamId"));
        if (!l.status.equals("STARTED")) throw new Fail(400, "This livestream is not on air");
        if (!l.viewers.contains(r.me.id)) throw new Fail(400, "Join the livestream first");
        if (l.cohost != null) throw new Fail(400, "Someone is already co-hosting");
        int rate = seed.getAsJsonObject("cohost").get("userRate").getAsInt();
        if (r.me.balance < rate) throw new Fail(402, "You need at least " + rate + " talktime to co-host");
        l.cohost = o("id", next(), "livestreamId", l.id, "userId", r.me.id, "userName", r.me.name, "profilePic", url(r.me.pic),
                "streamerId", l.streamerId, "status", "REQUESTED", "createdAt", time(now()));
        cohosts.put(l.cohost.get("id").getAsLong(), l.cohost);
        return l.cohost;
    }

    private JsonObject cohost(Req r, boolean asStreamer) {
        JsonObject c = cohosts.get(r.id("cohostId"));
        if (c == null || c.get(asStreamer ? "streamerId" : "userId").getAsLong() != r.me.id) throw new Fail(404, "Co-host request not found");
        return c;
    }

    private Object cohostStep(Req r, boolean asStreamer, String from, String to) {
        JsonObject c = cohost(r, asStreamer);
        if (!status(c, from)) throw new Fail(400, "The co-host request is " + c.get("status").getAsString());
        c.addProperty("status", to);
        if (to.equals("JOINED")) c.addProperty("joinedAt", now());
        if (to.equals("REJECTED")) lives.get(c.get("livestreamId").getAsLong()).cohost = null;
        return ok("Co-host " + to.toLowerCase(Locale.ROOT));
    }

    private Object cohostEnd(Req r, boolean asStreamer) {
        JsonObject c = cohost(r, asStreamer);
        if (!status(c, "ENDED") && !status(c, "REJECTED")) finishCohost(c);
        return ok("Co-hosting ended");
    }

    /** Ends a co-host session; a joined co-host pays the per-minute user rate, the streamer earns the streamer rate. */
    private void finishCohost(JsonObject c) {
        if (status(c, "JOINED")) {
            long minutes = Math.max(1, (now() - c.get("joinedAt").getAsLong() + 59_999) / 60_000);
            JsonObject rates = seed.getAsJsonObject("cohost");
            Acct u = accounts.get(c.get("userId").getAsLong()), s = accounts.get(c.get("streamerId").getAsLong());
            post(u, TALKTIME, -Math.min(u.balance, minutes * rates.get("userRate").getAsDouble()), "COHOST", "Co-hosting " + s.name, null, s.id);
            post(s, BEANS, minutes * rates.get("streamerRate").getAsDouble(), "COHOST", "Co-host " + u.name, null, u.id);
        }
        c.addProperty("status", "ENDED");
        Live l = lives.get(c.get("livestreamId").getAsLong());
        if (l != null && l.cohost == c) l.cohost = null;
    }

    // ---- streamer dashboard and profile -----------------------------------------------------------------------------

    private Acct streamerSelf(Req r) {
        if (!r.me.streamer) throw new Fail(400, "Only streamers can do this");
        return r.me;
    }

    /** Agents do KYC and withdraw on the streamers' rules. */
    private Acct payee(Req r) {
        if (!r.me.streamer && !r.me.agent) throw new Fail(400, "Only streamers and agents can do this");
        return r.me;
    }

    private Object streamerStats(Acct s) {
        long t = now(), today = t - t % DAY, week = t - 7 * DAY;
        return o("todayEarning", (long) earned(s, x -> x.at >= today), "todayGiftEarning", (long) earned(s, x -> x.at >= today && "GIFT".equals(x.type)),
                "todayLivestreamGiftEarning", (long) earned(s, x -> x.at >= today && "LIVESTREAM_GIFT".equals(x.type)), "todayVideoEarning", 0,
                "todayOtherEarning", (long) earned(s, x -> x.at >= today && !x.type.endsWith("GIFT")),
                "weeklyGiftEarning", (long) earned(s, x -> x.at >= week && "GIFT".equals(x.type)),
                "weeklyLivestreamGiftEarning", (long) earned(s, x -> x.at >= week && "LIVESTREAM_GIFT".equals(x.type)), "weeklyVideoEarning", 0,
                "totalCalls", 0, "dailyRules", List.of(), "dailyLivestreamRules", List.of(), "weeklyRules", List.of(),
                "weeklyLivestreamRules", List.of(), "nextWeekLevel", level(s));
    }

    private JsonArray videos(Acct me, String audience) {
        JsonArray a = new JsonArray();
        seed.getAsJsonArray("explainerVideos").forEach(e -> {
            JsonObject v = withUrl(e.getAsJsonObject(), "url");
            v.addProperty("watched", watched.contains(me.id + ":" + v.get("id").getAsLong()));
            if (audience.equals(v.get("audience").getAsString())) a.add(v);
        });
        return a;
    }

    private Object upload(Req r) {
        String ct = Objects.toString(r.ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!ct.startsWith("multipart/") || !m.find()) throw new Fail(400, "Send the file as multipart/form-data");
        byte[] b = r.body, sep = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(b, sep, 0); i >= 0; ) {
            int head = i + sep.length + 2, data = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head), next;
            if (data < 0 || (next = indexOf(b, sep, data + 4)) < 0) break;
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(b, head, data - head, StandardCharsets.ISO_8859_1));
            if (f.find()) {
                String name = next() + "-" + f.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, Arrays.copyOfRange(b, data + 4, next - 2));
                return o("url", base + "files/" + name, "message", "Uploaded");
            }
            i = next;
        }
        throw new Fail(400, "The upload holds no file");
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) if (in[i + k] != what[k]) continue outer;
            return i;
        }
        return -1;
    }

    private Object file(Req r) {
        String name = r.ex.getRequestURI().getPath().replaceFirst(".*/", "");
        byte[] data = files.get(name);
        if (data == null) throw new Fail(404, "File not found");
        return new Raw(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream"), data);
    }

    /** Placeholder pictures: a solid square whose colour follows from the name. */
    private static Raw image(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, c.getRGB());
        return new Raw("image/png", png(img));
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- chat messages, support and notification chats, tickets -----------------------------------------

    private Chat myChat(Req r, long id, boolean asStreamer) {
        Chat c = chats.get(id);
        if (c == null || (asStreamer ? c.streamerId : c.userId) != r.me.id) throw new Fail(404, "Chat not found");
        return c;
    }

    private List<JsonObject> thread(long id) {
        return threads.computeIfAbsent(id, k -> new ArrayList<>());
    }

    private long unread(Acct me, long threadId) {
        return thread(threadId).stream().filter(m -> m.get("senderId").getAsLong() != me.id && !m.get("readAll").getAsBoolean()).count();
    }

    /** A page of a chat's messages (chat == null: the caller's support or notification chat); reading marks the other side's read. */
    private Object messages(Req r, Chat c) {
        long id = r.id("chatId");
        if (c == null && id != r.me.supportChatId && id != r.me.notificationChatId) throw new Fail(404, "Chat not found");
        List<JsonObject> list = c == null ? thread(id) : c.messages;
        if (c != null && c.userId == r.me.id) c.userUnread = 0;
        if (c != null && c.streamerId == r.me.id) c.streamerUnread = 0;
        list.forEach(m -> { if (m.get("senderId").getAsLong() != r.me.id) m.addProperty("readAll", true); });
        return cursor(r, list, m -> m.get("id").getAsLong(), m -> m);
    }

    /** The "message" part of a multipart create call. */
    private JsonObject part(Req r, String name) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(Objects.toString(r.ex.getRequestHeaders().getFirst("Content-Type"), ""));
        if (!m.find()) throw new Fail(400, "Send the message as multipart/form-data");
        for (String p : new String(r.body, StandardCharsets.UTF_8).split(Pattern.quote("--" + m.group(1)))) {
            int head = p.indexOf("\r\n\r\n");
            if (head >= 0 && p.substring(0, head).contains("name=\"" + name + "\"")) {
                try {
                    return JsonParser.parseString(p.substring(head + 4, p.lastIndexOf("\r\n"))).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "The " + name + " part must be a JSON object");
                }
            }
        }
        throw new Fail(400, "Missing part " + name);
    }

    private Object createMessage(Req r, boolean support) {
        JsonObject in = part(r, "message");
        String type = Objects.requireNonNullElse(text(in, "messageType"), "TEXT"), body = text(in, "message");
        long chatId = in.has("chatId") ? in.get("chatId").getAsLong() : 0;
        if (body == null || body.isBlank()) throw new Fail(400, "The message is empty");
        JsonObject m;
        if (support) {
            if (chatId != r.me.supportChatId) throw new Fail(404, "Chat not found");
            thread(chatId).add(m = message(r.me, type, body));
        } else if (r.me.agent && chatId == broadcastId(r.me)) {
            thread(chatId).add(m = message(r.me, type, body));
        } else {
            Chat c = chats.get(chatId);
            if (c == null || (c.userId != r.me.id && c.streamerId != r.me.id)) throw new Fail(404, "Chat not found");
            if (blockedEither(accounts.get(c.userId), accounts.get(c.streamerId))) throw new Fail(400, "You can't message this person");
            m = say(c, r.me, type, body);
            c.userDeleted = c.streamerDeleted = false;
            if (type.equals("LOCKED_IMAGE")) m.addProperty("isUnlocked", !r.me.streamer); // a streamer's locked photo is paid to open
        }
        if (text(in, "uuid") != null) m.addProperty("uuid", text(in, "uuid"));
        if (in.has("replyMessageId")) m.add("replyMessageId", in.get("replyMessageId")); // the message this one answers
        return m;
    }

    /** The user of the chat sends count of a gift: talktime to beans, and a GIFT_SENT row carrying the gift. */
    private Object chatGift(Chat c, JsonObject g, int count) {
        Acct u = accounts.get(c.userId), s = accounts.get(c.streamerId);
        if (blockedEither(u, s)) throw new Fail(400, "You can't send gifts to " + s.name);
        String what = g.get("name").getAsString() + (count > 1 ? " x" + count : "");
        post(u, TALKTIME, -g.get("amount").getAsDouble() * count, "GIFT", "Sent " + what + " to " + s.name, null, s.id);
        post(s, BEANS, g.get("streamerAmount").getAsDouble() * count, "GIFT", what + " from " + u.name, null, u.id);
        JsonObject sent = g.deepCopy();
        sent.addProperty("count", count);
        say(c, u, "GIFT_SENT", sent.toString());
        return ok("Gift sent");
    }

    private Object answerGiftRequest(Req r) {
        long id = r.id("messageId");
        for (Chat c : chats.values())
            if (c.userId == r.me.id) for (JsonObject m : c.messages)
                if (m.get("id").getAsLong() == id && "GIFT_REQUEST".equals(m.get("messageType").getAsString()))
                    return chatGift(c, gift(JsonParser.parseString(m.get("text").getAsString()).getAsJsonObject().get("id").getAsLong()), 1);
        throw new Fail(404, "Gift request not found");
    }

    private Object unlock(Req r) {
        long id = r.id("messageId");
        for (Chat c : chats.values())
            if (c.userId == r.me.id) for (JsonObject m : c.messages)
                if (m.get("id").getAsLong() == id && "LOCKED_IMAGE".equals(m.get("messageType").getAsString())) {
                    if (!m.get("isUnlocked").getAsBoolean()) {
                        post(r.me, TALKTIME, -config.get("messageUnlockAmount").getAsDouble(), "UNLOCK", "Unlocked a photo", null, c.streamerId);
                        m.addProperty("isUnlocked", true);
                    }
                    return ok("Photo unlocked");
                }
        throw new Fail(404, "Message not found");
    }

    /** A streamer's chats with users the streamer has not answered yet. */
    private List<Chat> strangers(Acct s) {
        return chats.values().stream().filter(c -> c.streamerId == s.id && !c.streamerDeleted
                && c.messages.stream().noneMatch(m -> m.get("senderId").getAsLong() == s.id)).collect(Collectors.toList());
    }

    private JsonObject chatRow(Chat c) {
        Acct u = accounts.get(c.userId), s = accounts.get(c.streamerId);
        return o("id", c.id, "userId", u.id, "streamerId", s.id, "userName", u.name, "streamerName", s.name, "userPic", url(u.pic),
                "streamerPic", url(s.pic), "userUnreadCount", c.userUnread, "streamerUnreadCount", c.streamerUnread);
    }

    /** A support ticket (topic, description, media URLs joined by commas); its receipt goes to the notification chat. */
    private Object saveTicket(Req r) {
        JsonObject b = r.json();
        String topic = text(b, "topic"), description = text(b, "description");
        if (topic == null || description == null) throw new Fail(400, "Pick a topic and describe the problem");
        JsonObject t = o("id", next(), "userId", r.me.id, "topic", topic, "description", description,
                "media", Objects.toString(text(b, "media"), ""), "resolution", null, "closed", false, "createdAt", time(now()));
        tickets.add(t);
        Acct support = new Acct();
        support.name = "Support";
        thread(r.me.notificationChatId).add(message(support, "TEXT", "We received your ticket #" + t.get("id").getAsLong() + " (" + topic + ")"));
        return ok("Ticket raised");
    }

    // ---- calls --------------------------------------------------------------------------------------------

    static final class Call {
        long id, userId, streamerId, createdAt, startedAt;
        int rate, minutes;
        boolean audio;
        String status = "CREATED";
    }

    private final Map<Long, Call> calls = new LinkedHashMap<>();

    private Object directCall(Req r, boolean audio) {
        Acct s = streamer(r.id("opponentId"));
        int base = audio ? s.audioRate : s.rate;
        return callJson(createCall(r, s, audio, r.me.vip ? vipRate(base) : base));
    }

    /** A random match goes to one of the free streamers, picked by the draw. */
    private Acct randomStreamer(Req r) {
        List<Acct> free = accounts.values().stream().filter(a -> a.streamer && a.online && !a.busy && a != r.me && !blockedEither(r.me, a))
                .collect(Collectors.toList());
        if (free.isEmpty()) throw new Fail(404, "No one is free right now, try again soon");
        return free.get(draw.nextInt(free.size()));
    }

    /** A rate of 0 is a free-card call: free for the random call duration, then over. */
    private Call createCall(Req r, Acct s, boolean audio, int rate) {
        if (s == r.me) throw new Fail(400, "You can't call yourself");
        if (blockedEither(r.me, s)) throw new Fail(400, "You can't call " + s.name);
        if (!s.online) throw new Fail(400, s.name + " is offline right now");
        if (s.busy) throw new Fail(400, s.name + " is busy on another call");
        if (r.me.balance < rate) throw new Fail(402, "Insufficient balance, please recharge");
        Call c = new Call();
        c.id = next();
        c.userId = r.me.id;
        c.streamerId = s.id;
        c.rate = rate;
        c.audio = audio;
        c.createdAt = now();
        calls.put(c.id, c);
        s.busy = true;
        return c;
    }

    /** The call of the videoId parameter, brought up to date; only its two sides see it. */
    private Call call(Req r) {
        Call c = calls.get(r.id("videoId"));
        if (c == null || (c.userId != r.me.id && c.streamerId != r.me.id)) throw new Fail(404, "Call not found");
        if (!c.status.equals("ONGOING")) {
            if (Set.of("CREATED", "RINGING").contains(c.status) && now() - c.createdAt > config.get("missedUserTimeout").getAsLong() * 1000)
                finish(c, "MISSED");
            return c;
        }
        Acct u = accounts.get(c.userId), s = accounts.get(c.streamerId);
        if (c.rate == 0 && now() - c.startedAt > config.get("randomCallDuration").getAsLong() * 1000) finish(c, "ENDED");
        for (long begun = 1 + (now() - c.startedAt) / 60_000; c.rate > 0 && c.status.equals("ONGOING") && c.minutes < begun; c.minutes++) {
            if (u.balance < c.rate) {
                finish(c, "ENDED");
                break;
            }
            String what = (c.audio ? "Audio" : "Video") + " call";
            post(u, TALKTIME, -c.rate, c.audio ? "AUDIO_CALL" : "VIDEO_CALL", what + " with " + s.name, null, s.id);
            post(s, BEANS, c.rate * config.get("rupeeToBean").getAsDouble(), c.audio ? "AUDIO_CALL" : "VIDEO_CALL", what + " with " + u.name, null, u.id);
        }
        return c;
    }

    private Object answerCall(Req r, boolean accept) {
        Call c = call(r);
        if (c.streamerId != r.me.id) throw new Fail(403, "Only the called streamer can answer");
        if (!Set.of("CREATED", "RINGING").contains(c.status)) throw new Fail(400, "This call is " + c.status.toLowerCase(Locale.ROOT));
        if (!accept) {
            finish(c, "REJECTED");
            return ok("Call rejected");
        }
        c.status = "ONGOING";
        c.startedAt = now();
        call(r); // bills the first minute
        return ok("Joined");
    }

    /** Before the streamer joins, ending is cancelling. */
    private Object endCall(Call c) {
        if (c.status.equals("ONGOING")) finish(c, "ENDED");
        else if (Set.of("CREATED", "RINGING").contains(c.status)) finish(c, "CANCELLED");
        return ok("Call " + c.status.toLowerCase(Locale.ROOT));
    }

    private void finish(Call c, String status) {
        c.status = status;
        accounts.get(c.streamerId).busy = false;
    }

    private JsonObject callJson(Call c) {
        return o("id", c.id, "roomId", "call-" + c.id, "status", c.status, "userId", c.userId, "streamerId", c.streamerId,
                "callType", c.audio ? "AUDIO" : "VIDEO", "rate", c.rate, "minutes", c.minutes, "amount", c.minutes * c.rate,
                "createdAt", time(c.createdAt));
    }

    // ---- car race, teen patti, yes/no -------------------------------------------------------------------

    private final Map<String, Long> rounds = new HashMap<>(); // "user:GAME" -> the round open for that user's bet
    private final List<JsonObject> yesNoBets = new ArrayList<>();
    private final long started = now();

    /** The stake of a bet on the user's open round of [game]; the round closes with it. */
    private long roundBet(Req r, String game) {
        Long open = rounds.get(r.me.id + ":" + game);
        if (open == null || open != r.id("gameId")) throw new Fail(400, "This round is over, open the game again");
        long amount = bet(r);
        rounds.remove(r.me.id + ":" + game);
        return amount;
    }

    private static String result(String outcome, long[] settled) {
        return outcome + (settled[1] > 0 ? " You won " + settled[0] : " You lost " + -settled[0]);
    }

    private Object carRace(Req r) {
        JsonObject race = seed.getAsJsonObject("carRace");
        JsonArray cars = race.getAsJsonArray("cars");
        int betOn = r.num("betOn", 0);
        if (betOn < 1 || betOn > cars.size()) throw new Fail(400, "Pick a car from 1 to " + cars.size());
        long amount = roundBet(r, "CAR_RACE");
        int winner = 1 + draw.nextInt(cars.size());
        long[] s = settle(r.me, amount, winner == betOn ? race.get("multiplier").getAsDouble() : 0, "Car race");
        return ok(result(cars.get(winner - 1).getAsString() + " won the race.", s));
    }

    private Object teenPatti(Req r) {
        int betOn = r.num("betOn", 0);
        if (betOn < 1 || betOn > 3) throw new Fail(400, "Pick hand 1, 2 or 3");
        long amount = roundBet(r, "TEEN_PATTI");
        List<Integer> deck = new ArrayList<>();
        for (int i = 0; i < 52; i++) deck.add(i);
        Collections.shuffle(deck, draw);
        int best = 0;
        long bestScore = -1;
        StringBuilder dealt = new StringBuilder();
        for (int h = 0; h < 3; h++) {
            List<Integer> hand = deck.subList(3 * h, 3 * h + 3);
            long score = handScore(hand);
            if (score > bestScore) {
                bestScore = score;
                best = h;
            }
            dealt.append("Hand ").append((char) ('A' + h)).append(':');
            for (int c : hand) dealt.append(' ').append("23456789TJQKA".charAt(c % 13)).append("shdc".charAt(c / 13));
            dealt.append(". ");
        }
        long[] s = settle(r.me, amount, best + 1 == betOn ? seed.getAsJsonObject("teenPatti").get("multiplier").getAsDouble() : 0, "Teen patti");
        return ok(result(dealt + "Hand " + (char) ('A' + best) + " wins.", s));
    }

    /** Trail > pure sequence > sequence > colour > pair > high card, then the ranks (A-2-3 is the lowest run). */
    static long handScore(List<Integer> cards) {
        int[] k = cards.stream().mapToInt(c -> c % 13).sorted().toArray(); // ascending: k[2] highest
        boolean flush = cards.stream().map(c -> c / 13).distinct().count() == 1;
        boolean wheel = k[0] == 0 && k[1] == 1 && k[2] == 12, run = wheel || (k[1] == k[0] + 1 && k[2] == k[1] + 1);
        if (wheel) k = new int[]{-1, 0, 1};
        int kind = k[0] == k[2] ? 5 : run && flush ? 4 : run ? 3 : flush ? 2 : k[0] == k[1] || k[1] == k[2] ? 1 : 0;
        if (kind == 1 && k[0] == k[1]) k = new int[]{k[2], k[0], k[1]}; // the pair above its kicker
        return ((kind * 14L + k[2] + 1) * 14 + k[1] + 1) * 14 + k[0] + 1;
    }

    /** The events still taking bets; an event that has closed is decided by the draw and its bets paid. */
    private List<JsonObject> yesNoOpen() {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("yesNo").getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (now() < started + ev.get("openMinutes").getAsLong() * 60_000) {
                open.add(ev);
                continue;
            }
            List<JsonObject> on = yesNoBets.stream().filter(b -> b.get("id").getAsLong() == ev.get("id").getAsLong()).collect(Collectors.toList());
            if (on.isEmpty()) continue;
            String outcome = draw.nextBoolean() ? "YES" : "NO";
            for (JsonObject b : on) {
                long amount = b.get("betAmount").getAsLong();
                if (b.get("betOn").getAsString().equals(outcome)) post(accounts.get(b.get("userId").getAsLong()), gameWallet(),
                        Math.round(amount * seed.getAsJsonObject("yesNo").get("multiplier").getAsDouble()),
                        "GAME_WIN", "Yes/No win: " + ev.get("question").getAsString(), null, 0);
                yesNoBets.remove(b);
            }
        }
        return open;
    }

    private JsonObject yesNoBet(Acct me, JsonObject event) {
        return yesNoBets.stream().filter(b -> b.get("userId").getAsLong() == me.id && b.get("id").getAsLong() == event.get("id").getAsLong())
                .findFirst().orElse(null);
    }

    private static String yesOrNo(Req r) {
        String side = r.need("betOn").toUpperCase(Locale.ROOT);
        if (!side.equals("YES") && !side.equals("NO")) throw new Fail(400, "Bet YES or NO");
        return side;
    }

    private Object placeYesNo(Req r) {
        long id = r.id("eventId");
        JsonObject ev = yesNoOpen().stream().filter(e -> e.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new Fail(400, "This event is closed"));
        if (yesNoBet(r.me, ev) != null) throw new Fail(400, "You already bet on this event, change that bet instead");
        String side = yesOrNo(r);
        long amount = bet(r);
        post(r.me, gameWallet(), -amount, "GAME_BET", "Yes/No bet: " + ev.get("question").getAsString(), null, 0);
        yesNoBets.add(o("id", id, "question", ev.get("question"), "betId", next(), "betOn", side, "betAmount", amount, "userId", r.me.id));
        return ok("Bet placed");
    }

    private JsonObject myYesNoBet(Req r) {
        long betId = r.id("betId");
        yesNoOpen();
        return yesNoBets.stream().filter(b -> b.get("betId").getAsLong() == betId && b.get("userId").getAsLong() == r.me.id)
                .findFirst().orElseThrow(() -> new Fail(404, "Bet not found or its event has closed"));
    }

    private Object submitKyc(Req r) {
        Acct s = payee(r);
        JsonObject b = r.json();
        for (String k : List.of("realName", "ifsc", "bankAccountNo")) if (text(b, k) == null) throw new Fail(400, "Missing " + k);
        String pan = text(b, "panNumber");
        s.kyc = o("realName", text(b, "realName"), "ifsc", text(b, "ifsc"), "bankAccountNo", text(b, "bankAccountNo"), "panNumber", pan,
                "idProof", Objects.requireNonNullElse(text(b, "idProof"), Objects.toString(s.idProof, "")), "gst", text(b, "gst"), "kycStatus", "SUBMITTED", "signedContractUrl", null,
                "tdsSlab", pan == null ? 20 : 1, "panUpdateLocked", false);
        return ok("KYC submitted");
    }

    /** The seed language a languageId names. */
    private String languageName(Req r) {
        long id = r.id("languageId");
        for (JsonElement e : seed.getAsJsonArray("languages"))
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject().get("language").getAsString();
        throw new Fail(404, "Language not found");
    }

    private Object updateProfile(Req r) {
        Acct s = streamerSelf(r);
        JsonObject b = r.json();
        s.name = or(text(b, "name"), s.name);
        s.aboutMe = or(text(b, "aboutMe"), s.aboutMe);
        s.dob = or(text(b, "dob"), s.dob);
        s.gender = or(text(b, "gender"), s.gender);
        s.city = or(text(b, "city"), s.city);
        s.pic = or(text(b, "profilePic"), s.pic);
        s.introVideo = or(text(b, "introVideo"), s.introVideo);
        s.streamerStatus = "CREATED";
        return ok("Profile saved");
    }

    // ---- broadcast chats ----------------------------------------------------------------------------------

    private final Map<Long, Long> broadcastChats = new HashMap<>(), broadcastRead = new HashMap<>(); // agent -> chat id; streamer -> last message read

    private long broadcastId(Acct agent) {
        return broadcastChats.computeIfAbsent(agent.id, k -> next());
    }

    /** The agent who refers the calling streamer. */
    private Acct myAgent(Req r) {
        Long agent = referredBy.get(streamerSelf(r).id);
        if (agent == null) throw new Fail(404, "No agent refers you");
        return account(agent);
    }

    private JsonObject broadcastRow(Acct agent, Acct reader) {
        long id = broadcastId(agent), read = broadcastRead.getOrDefault(reader.id, 0L);
        return o("id", id, "userId", agent.id, "userName", agent.name, "streamerName", "Broadcast", "userPic", url(agent.pic), "streamerUnreadCount", 0,
                "userUnreadCount", reader == agent ? 0 : thread(id).stream().filter(m -> m.get("id").getAsLong() > read).count());
    }

    /** The streamer's row for the broadcast of the agent who refers the streamer, once it has a message. */
    private JsonObject streamerBroadcast(Acct s) {
        Long agent = referredBy.get(s.id);
        return agent == null || thread(broadcastId(account(agent))).isEmpty() ? null : broadcastRow(account(agent), s);
    }

    /** The agent's broadcast messages if chatId names that chat; a streamer reading them has read them all. */
    private List<JsonObject> broadcast(Req r, Acct agent) {
        long id = broadcastId(agent);
        if (r.id("chatId") != id) throw new Fail(404, "Chat not found");
        List<JsonObject> list = thread(id);
        if (r.me != agent && !list.isEmpty()) broadcastRead.put(r.me.id, list.get(list.size() - 1).get("id").getAsLong());
        return list;
    }

    // ---- contract signing, interests --------------------------------------------------------------------

    /** The Sign form of a contract page: records the signed contract and pushes CONTRACT_SIGNED to the streamer's device. */
    private Object signContract(Req r) {
        Acct s = account(Long.parseLong(r.ex.getRequestURI().getPath().replaceFirst(".*/", "")));
        if (s.kyc == null) throw new Fail(400, "Submit your KYC details first");
        s.kyc.addProperty("signedContractUrl", base + "contract/" + s.id);
        r.after.add(() -> deliver(s.gcmId, Map.of("type", "CONTRACT_SIGNED", "streamerId", "" + s.id, "streamerStatus", Objects.toString(s.streamerStatus, ""),
                "kycStatus", s.kyc.get("kycStatus").getAsString())));
        return new Raw("text/html; charset=utf-8", "<html><body>Contract signed</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** Adds or removes, on the caller's interests, the seed tag that the id parameter [key] names. */
    private Object interest(Req r, String key, boolean add) {
        long id = r.id(key);
        for (JsonElement c : seed.getAsJsonArray("profileInterests"))
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("tags"))
                if (t.getAsJsonObject().get("id").getAsLong() == id) {
                    String name = t.getAsJsonObject().get("name").getAsString();
                    r.me.interests.remove(name);
                    if (add) r.me.interests.add(name);
                    return ok(add ? "Interest added" : "Interest removed");
                }
        throw new Fail(404, "Interest not found");
    }

    /** The sent value, else the stored one (which may be missing too). */
    private static String or(String sent, String stored) {
        return sent != null ? sent : stored;
    }
}
