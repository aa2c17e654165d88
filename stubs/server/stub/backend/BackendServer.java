/*
 * Stand-in for the app's REST backend (the host behind ApiConfig's base URL): every
 * /api/app/...json endpoint the app calls, in memory, on 127.0.0.1 at an ephemeral port. Users
 * register with the SMS codes it issues (lastSmsCode), log in, certify, rent cars, bind cards and
 * pay orders confirmed by the codes it issues (lastPayCode); only the catalogue (cars, prices,
 * banners, banks) is seeded. Replies are {"code","msg","data"} with HTTP 200. It also serves the
 * update's apk (/download/app.apk), placeholder images (/img/*) and banner pages (/h5/*).
 * pay/pay takes the id of a bound card as bankCardId; its data.orderNo is a pay order number.
 *
 * JSON fields (Gson default names) of the entities the app's source lacks:
 *  ListEntity<T>         currentPage:int, pages:int, total:int, list:[T]
 *  BannerEntity          url, linkUrl
 *  PriceEntity           id:long (the priceId), productId:long, leaseMonth:int, rent:int, deposit:int
 *  BankCardEntity        id:long, bankCode, bankName, bankLogoUrl, bin, cardNum (masked once bound),
 *                        lastNo, cardType:int (1 debit, 2 credit: isCreditCard() is cardType == 2),
 *                        type ("储蓄卡"/"信用卡"), name, cardId (holder's ID number), phone,
 *                        singleLimit:int, dailyLimit:int, orderNo (the pay order of bindCardPay).
 *                        bgColor is not sent: it is a colour resource of the app's own.
 *  OrderRentListEntity   id:long, rentOrderNo, title, status:int, addTime:long, payDeadline:String,
 *  OrderRentDetailEntity payTime:long, payOrderNo, amount:double, totalPayAmount:double,
 *                        cancelTime:long, carCollections:[CarInfo]
 *  CarInfo               id:int, period:int, licensePlate, money:double, rentMonth:int (its fields
 *                        are those of an instalment, below)
 *  RentDetailEntity      id:long (the car), title, url, licensePlate, rent:double, rentMonth:int,
 *                        period:int, list:[OrderRentUnpaidEntity] (the car's unpaid instalments)
 *  MyCarDetailEntity     the MyCarEntity fields + orderNo, deposit:double, list:[instalment]; an
 *                        instalment is OrderRentUnpaidEntity + status:int (0 unpaid, 1 paid)
 *  DepositEntity         deposit:double (held now), totalIncome:double, recordCount:int
 *  OrderRentSubmitEntity orderNo
 *  UpdateFileEntity      newVersionCode:int, needUpdate:boolean, force:boolean, url, descr
 * Times are epoch millis: numbers where the entity types them long, text where it types them String.
 */
package stub.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final long MINUTE = 60_000L, DAY = 86_400_000L;
    private static final int AUTHED = 2, NEW_VERSION = 999;
    private static boolean forceUpdate;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();

    private static HttpServer server;
    private static String base;
    private static long seq = 1000;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>(); // "service:phone" -> code
    private static final Map<String, String> lastSms = new HashMap<>();  // phone -> code
    private static final Map<String, PayOrder> payOrders = new HashMap<>();
    private static final List<Car> cars = new ArrayList<>();
    private static final List<Card> banks = new ArrayList<>();
    private static final List<Order> orders = new ArrayList<>();
    private static final List<RentOrder> rentOrders = new ArrayList<>();
    private static final List<MyCar> myCars = new ArrayList<>();
    private static final List<Card> cards = new ArrayList<>();
    private static final List<Deposit> deposits = new ArrayList<>();

    private BackendServer() {
    }

    // ---- public face

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", BackendServer::handle);
        // Started from a daemon thread, whose daemon status the dispatcher inherits: runs can exit.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        seed();
        return base;
    }

    /** The last SMS code sent to this phone (any service). */
    public static synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The current code of a pay order (from pay/pay, bankCard/bindCardPay or pay/resendPhoneCode). */
    public static synchronized String lastPayCode(String orderNo) {
        PayOrder p = payOrders.get(orderNo);
        return p == null ? null : p.code;
    }

    /** Makes the update check answer a forced (true) or optional (false) update. */
    public static synchronized void forceUpdate(boolean force) {
        forceUpdate = force;
    }

    /** Invalidates every token issued so far. */
    public static synchronized void expireTokens() {
        tokens.clear();
    }

    // ---- routes

    static {
        // user
        ROUTES.put("validCode", BackendServer::sendCode);
        ROUTES.put("user/reg", r -> cookies(r, register(r)));
        ROUTES.put("user/login", r -> {
            User u = users.get(r.phone());
            if (u == null) throw new Reply("user_not_exist", "该手机号未注册");
            if (!u.pass.equals(r.s("pass"))) throw new Reply("password_error", "密码错误");
            return cookies(r, login(u));
        });
        ROUTES.put("user/checkPhone", r -> {
            throw users.containsKey(r.phone()) ? new Reply("phone_existed", "该手机号已注册")
                    : new Reply("phone_not_existed", "该手机号未注册");
        });
        ROUTES.put("user/findPwd", r -> {
            User u = registered(r.phone());
            String pass = password(r.s("pass"));
            checkCode("forgetPwdGetValCode", u.phone, r.s("code"));
            u.pass = pass;
            return null;
        });
        ROUTES.put("user/userInfo", r -> info(r.user(), r.s("oauthToken")));
        ROUTES.put("user/editPwd", r -> {
            User u = r.user();
            if (!u.pass.equals(r.s("oldPwd"))) throw new Reply("password_error", "原密码错误");
            String pass = password(r.s("newPwd"));
            checkCode("editPwdPhoneCode", u.phone, r.s("code"));
            u.pass = pass;
            return null;
        });
        ROUTES.put("user/certification", r -> {
            User u = r.user();
            if ((u.certStatus & AUTHED) != 0) throw fail("您已完成实名认证");
            certify(u, r.s("name"), r.s("cardId"));
            return null;
        });
        for (String prefix : new String[]{"user/", "account/"}) {
            ROUTES.put(prefix + "myDeposit", r -> {
                List<Deposit> mine = mine(deposits, r.user());
                double income = mine.stream().filter(d -> d.payType == 1).mapToDouble(d -> d.payMoney).sum();
                return map("deposit", r.user().deposit, "totalIncome", income, "recordCount", mine.size());
            });
            ROUTES.put(prefix + "depositList", r -> page(mine(deposits, r.user()), r));
            ROUTES.put(prefix + "depositDetail", r -> own(deposits, r, "depositId", "记录不存在"));
        }
        // The update check always offers version 999 with a fixed note, whatever has been
        // released, so any installed version below it is told to update.
        ROUTES.put("forAppUpdate", r -> map("newVersionCode", NEW_VERSION,
                "needUpdate", Math.max(r.i("verCode"), r.i("versionCode")) < NEW_VERSION, "force", forceUpdate,
                "url", base + "download/app.apk", "descr", "1. 优化租车流程\n2. 修复已知问题"));
        // catalogue
        ROUTES.put("pro/list", r -> page(cars, r));
        ROUTES.put("pro/detail", r -> car(r, "id"));
        ROUTES.put("pro/prices", r -> car(r, "productId").prices);
        ROUTES.put("pro/waitSubmitDetail", r -> {
            User u = r.user();
            Car c = car(r, "productId");
            Price p = price(c, r);
            return map("id", c.id, "priceId", p.id, "title", c.title, "url", c.url, "sellPoint", c.sellPoint,
                    "sellPrice", c.sellPrice, "canRentedCount", c.canRentedCount, "leaseMonth", p.leaseMonth,
                    "rent", p.rent, "deposit", p.deposit, "phone", u.phone, "userName", u.name == null ? "" : u.name,
                    "cardId", u.cardId == null ? "" : mask(u.cardId, 3, 4));
        });
        ROUTES.put("banner/getBanner", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= 3; i++) list.add(map("url", base + "img/banner" + i + ".png", "linkUrl", base + "h5/banner" + i + ".html"));
            return list;
        });
        // tenant (deposit) orders and the cars they bring
        ROUTES.put("trade/submit", r -> {
            User u = r.user();
            Car c = car(r, "productId");
            Price p = price(c, r);
            int quantity = r.i("quantity");
            if (quantity < 1) throw fail("请选择租车数量");
            if (quantity > c.canRentedCount) throw fail("可租车辆不足");
            c.canRentedCount -= quantity;
            orders.add(new Order(u, c, p, quantity));
            return map("orderNo", last(orders).no);
        });
        ROUTES.put("trade/queryResult", r -> commitResult(bill(orders, r, "orderNo"), 1));
        ROUTES.put("trade/orderList", r -> page(mine(orders, r.user()), r));
        ROUTES.put("trade/orderDetail", r -> bill(orders, r, "orderNo"));
        ROUTES.put("trade/cancel", r -> cancel(bill(orders, r, "id")));
        ROUTES.put("trade/myCars", r -> page(mine(myCars, r.user()), r));
        ROUTES.put("trade/myCarsDetail", r -> {
            MyCar c = own(myCars, r, "id", "车辆不存在");
            unpaid(c, 0); // refreshes daysRemain
            return c;
        });
        ROUTES.put("trade/rentDetail", r -> {
            MyCar c = own(myCars, r, "id", "车辆不存在");
            return map("id", c.id, "title", c.title, "url", c.url, "licensePlate", c.licensePlate, "rent", c.rent,
                    "rentMonth", c.rentMonth, "period", c.period, "list", unpaid(c, Long.MAX_VALUE));
        });
        // rent orders: paying monthly instalments
        ROUTES.put("rent/unpaidList", r -> {
            long until = r.i("queryType") != 2 ? now() + 7 * DAY // else up to the end of this month
                    : LocalDate.now().withDayOfMonth(1).plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Inst> list = new ArrayList<>();
            for (MyCar c : mine(myCars, r.user())) list.addAll(unpaid(c, until));
            list.sort(Comparator.comparingLong(i -> i.due));
            return list;
        });
        ROUTES.put("rent/submit", BackendServer::submitRent);
        ROUTES.put("rent/queryResult", r -> commitResult(bill(rentOrders, r, "orderNo"), 2));
        ROUTES.put("rent/orderList", r -> page(mine(rentOrders, r.user()), r));
        ROUTES.put("rent/orderDetail", r -> bill(rentOrders, r, "rentOrderNo"));
        ROUTES.put("rent/cancel", r -> cancel(bill(rentOrders, r, "id")));
        // bank cards and payment
        ROUTES.put("bankCard/list", r -> mine(cards, r.user()));
        ROUTES.put("bankCard/detail", r -> own(cards, r, "id", "银行卡不存在"));
        ROUTES.put("bankCard/cancel", r -> {
            cards.remove(own(cards, r, "id", "银行卡不存在"));
            return null;
        });
        ROUTES.put("bankCard/bankCardQuota", r -> banks);
        ROUTES.put("bankCard/verifyCardNum", r -> {
            User u = r.user();
            String num = r.s("cardNum").replaceAll("\\D", "");
            Card bank = bank(num);
            if (num.length() > 10 && !luhn(num)) throw fail("银行卡号有误");
            return new Card(bank, u, num, false);
        });
        ROUTES.put("bankCard/bindCardPay", BackendServer::bindCard);
        ROUTES.put("pay/paymentMethod", r -> mine(cards, r.user()));
        ROUTES.put("pay/pay", r -> {
            User u = r.user();
            Card card = mine(cards, u).stream().filter(c -> r.s("bankCardId").equals(String.valueOf(c.id)))
                    .findFirst().orElseThrow(() -> fail("请选择已绑定的银行卡"));
            Bill b = payable(u, r.s("orderNo"));
            if (b.total > card.singleLimit) throw fail("支付金额超出该卡单笔限额");
            return map("orderNo", newPayOrder(u, b, card, false).no);
        });
        ROUTES.put("pay/resendPhoneCode", r -> {
            payOrder(r, true).code = sixDigitCode();
            return null;
        });
        ROUTES.put("pay/confirmPay", r -> {
            PayOrder p = payOrder(r, true);
            if (!p.code.equals(r.s("verifyCode"))) throw fail("验证码错误");
            if (p.bill != null) payable(p.user, p.bill.no);
            if (p.bind) {
                if (bound(p.user, p.card.fullNum)) throw fail("该银行卡已绑定");
                if (p.needCert && (p.user.certStatus & AUTHED) == 0) certify(p.user, p.card.name, p.card.cardId);
                cards.add(p.card);
            }
            // Settling needs only the matching code: no bank or payment service is contacted, and
            // no money leaves the card.
            if (p.bill != null) p.bill.settle(p.no);
            p.paid = true;
            return null;
        });
        ROUTES.put("pay/queryResult", r -> {
            PayOrder p = payOrder(r, false);
            return map("notifyStatus", p.paid ? 1 : r.i("isLast") == 1 ? -1 : 0);
        });
    }

    // ---- users and codes

    private static Object sendCode(Req r) {
        String service = r.s("service");
        String phone;
        if ("editPwdPhoneCode".equals(service)) {
            phone = r.user().phone;
        } else if ("regPhoneCode".equals(service)) {
            phone = r.phone();
            if (users.containsKey(phone)) throw fail("该手机号已注册");
        } else if ("forgetPwdGetValCode".equals(service)) {
            phone = registered(r.phone()).phone;
        } else {
            throw fail("不支持的验证码类型");
        }
        // No text message reaches the phone. The code lives only in these maps, so a caller must
        // read it back through lastSmsCode.
        String code = sixDigitCode();
        smsCodes.put(service + ":" + phone, code);
        lastSms.put(phone, code);
        return null;
    }

    private static void checkCode(String service, String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(service + ":" + phone))) throw fail("验证码错误");
        smsCodes.remove(service + ":" + phone);
    }

    private static User register(Req r) {
        String phone = r.phone();
        if (users.containsKey(phone)) throw fail("该手机号已注册");
        String pass = password(r.s("pass"));
        String invite = r.s("invite");
        if (!invite.isEmpty() && !users.containsKey(invite)) throw fail("邀请人不存在");
        checkCode("regPhoneCode", phone, r.s("code"));
        User u = new User();
        u.phone = phone;
        u.pass = pass;
        users.put(phone, u);
        return login(u);
    }

    /** The phone and token cookies a login sets for the app's web pages. */
    private static User cookies(Req r, User u) {
        r.cookies.add("bb_phone=" + u.phone + "; Path=/");
        r.cookies.add("bb_token=" + u.oauthToken + "; Path=/");
        return u;
    }

    private static User login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return info(u, token);
    }

    /** Fills the counts the user info derives from the user's data. */
    private static User info(User u, String token) {
        u.oauthToken = token;
        u.bankCardCount = mine(cards, u).size();
        u.carCount = (int) mine(myCars, u).stream().filter(c -> c.status != 0).count();
        u.orderCount = mine(orders, u).size();
        u.userLevel = u.carCount > 0 ? 1 : 0;
        return u;
    }

    private static User registered(String phone) {
        User u = users.get(phone);
        if (u == null) throw new Reply("user_not_exist", "该手机号未注册");
        return u;
    }

    private static String password(String pass) {
        if (pass.length() < 6 || pass.length() > 32) throw fail("密码长度为6-32位");
        return pass;
    }

    private static void certify(User u, String name, String cardId) {
        if (name.isEmpty()) throw fail("请输入真实姓名");
        if (!idValid(cardId)) throw fail("身份证号码有误");
        u.name = name;
        u.cardId = cardId.toUpperCase();
        u.certStatus |= AUTHED;
    }

    /** GB 11643 check digit of an 18-character ID number. */
    private static boolean idValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String sixDigitCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    // ---- orders

    private static Object commitResult(Bill b, int orderType) {
        return map("notifyStatus", b.status == -1 ? -1 : 1, "orderId", b.seqId, "orderNo", b.no,
                "orderType", orderType, "payDeadline", b.deadline, "amount", (int) b.total,
                "totalPayAmount", (int) b.total);
    }

    private static Object cancel(Bill b) {
        if (b.status != 100) throw fail(b.status == -1 ? "订单已取消" : "订单已支付，无法取消");
        b.cancel();
        return null;
    }

    /** An unpaid order of the user that can still be paid. */
    private static Bill payable(User u, String no) {
        Bill b = bills().stream().filter(x -> x.user == u && x.no.equals(no)).findFirst().orElseThrow(() -> fail("订单不存在"));
        if (b.status != 100) throw fail(b.status == -1 ? "订单已取消" : "订单已支付");
        return b;
    }

    private static Object submitRent(Req r) {
        User u = r.user();
        List<Inst> chosen = new ArrayList<>();
        double sum = 0;
        for (String id : r.s("orderCarCollIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            Inst inst = null;
            for (MyCar c : mine(myCars, u)) for (Inst i : c.list) if (String.valueOf(i.id).equals(id.trim())) inst = i;
            if (inst == null) throw fail("账单不存在");
            if (inst.status != 0 || inst.lock != null) throw fail("账单已支付或正在支付中");
            if (!chosen.contains(inst)) chosen.add(inst);
            sum += inst.money;
        }
        if (chosen.isEmpty()) throw fail("请选择还款账单");
        if (Math.abs(sum - r.d("amount")) > 0.005) throw fail("还款金额不符");
        rentOrders.add(new RentOrder(u, chosen, sum));
        return map("orderNo", last(rentOrders).no);
    }

    private static List<Bill> bills() {
        List<Bill> all = new ArrayList<>(orders);
        all.addAll(rentOrders);
        return all;
    }

    /** Cancels the orders whose pay deadline has passed. */
    private static void expire() {
        for (Bill b : bills()) if (b.status == 100 && now() > b.deadline) b.cancel();
    }

    private static <T extends Bill> T bill(List<T> list, Req r, String key) {
        return own(list, r, key, "订单不存在");
    }

    private static List<Inst> unpaid(MyCar c, long until) {
        List<Inst> list = new ArrayList<>();
        for (Inst i : c.list) {
            i.daysRemain = (int) Math.floorDiv(i.due - now() + DAY - 1, DAY);
            if (i.status == 0 && i.lock == null && i.due <= until) list.add(i);
        }
        return list;
    }

    // ---- bank cards and payment

    private static Card bank(String num) {
        for (Card b : banks) if (num.startsWith(b.bin)) return b;
        throw fail("暂不支持该银行卡");
    }

    private static boolean luhn(String num) {
        int sum = 0;
        for (int i = num.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = num.charAt(i) - '0';
            sum += k % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return num.length() >= 15 && num.length() <= 19 && sum % 10 == 0;
    }

    private static Object bindCard(Req r) {
        User u = r.user();
        String num = r.s("cardNum").replaceAll("\\D", "");
        Card bank = bank(num);
        if (!luhn(num)) throw fail("银行卡号有误");
        if (bound(u, num)) throw fail("该银行卡已绑定");
        String name = r.s("name"), cardId = r.s("cardId").replace(" ", "");
        if (name.isEmpty() || !idValid(cardId)) throw fail("请输入正确的持卡人姓名和身份证号");
        boolean authed = (u.certStatus & AUTHED) != 0;
        if (authed && (!name.equals(u.name) || !cardId.equalsIgnoreCase(u.cardId))) throw fail("持卡人须为本人");
        String phone = r.phone();
        if (bank.cardType == 2 && (r.s("expiryDate").isEmpty() || !r.s("securityCode").matches("\\d{3}"))) {
            throw fail("请填写信用卡有效期和安全码");
        }
        Bill b = r.s("orderNo").isEmpty() ? null : payable(u, r.s("orderNo"));
        Card card = new Card(bank, u, num, true);
        card.name = name;
        card.cardId = cardId.toUpperCase();
        card.phone = phone;
        if (b != null && b.total > card.singleLimit) throw fail("支付金额超出该卡单笔限额");
        PayOrder p = newPayOrder(u, b, card, true);
        p.needCert = !authed;
        card.orderNo = p.no;
        return card;
    }

    private static boolean bound(User u, String num) {
        return mine(cards, u).stream().anyMatch(c -> c.fullNum.equals(num));
    }

    private static PayOrder newPayOrder(User u, Bill b, Card card, boolean bind) {
        PayOrder p = new PayOrder();
        p.no = no("P");
        p.user = u;
        p.bill = b;
        p.card = card;
        p.bind = bind;
        // This code is never sent to any phone, card.phone included; it can be read only through
        // lastPayCode.
        p.code = sixDigitCode();
        payOrders.put(p.no, p);
        return p;
    }

    private static PayOrder payOrder(Req r, boolean unpaid) {
        PayOrder p = payOrders.get(r.s("orderNo"));
        if (p == null || p.user != r.user()) throw fail("支付订单不存在");
        if (unpaid && p.paid) throw fail("订单已支付");
        return p;
    }

    // ---- catalogue

    private static Car car(Req r, String key) {
        return find(cars, key, r, "车型不存在");
    }

    private static Price price(Car c, Req r) {
        return find(c.prices, "priceId", r, "租赁方案不存在");
    }

    private static void seed() {
        car("大众 朗逸 1.5L 自动舒适版", "省油耐用，网约车首选", 11.99, 80, 12, 3200, 5000, 24, 2900, 5000, 36, 2600, 3000);
        car("丰田 卡罗拉 双擎 E+", "混动低油耗，空间宽敞", 13.98, 5, 12, 3800, 6000, 36, 3100, 4000);
        car("日产 轩逸 1.6L CVT", "舒适静谧，保值率高", 10.9, 6, 12, 3000, 5000, 24, 2700, 4000);
        car("比亚迪 秦 EV", "纯电续航，免购置税", 14.98, 3, 24, 3300, 5000, 36, 2900, 4000);
        bankSeed("ICBC", "工商银行", "622202", 1, 50000, 200000);
        bankSeed("CCB", "建设银行", "621700", 1, 50000, 200000);
        bankSeed("ABC", "农业银行", "622848", 1, 20000, 100000);
        bankSeed("CMB", "招商银行", "439225", 2, 20000, 50000);
        bankSeed("BOC", "中国银行", "456351", 2, 20000, 50000);
    }

    /** Seeds a car; plan holds (lease months, monthly rent, deposit) triples. */
    private static void car(String title, String sellPoint, double sellPrice, int stock, int... plan) {
        Car c = new Car();
        c.id = ++seq;
        c.title = title;
        c.sellPoint = sellPoint;
        c.sellPrice = sellPrice;
        c.canRentedCount = stock;
        c.url = base + "img/car" + c.id + ".png";
        for (int i = 0; i < plan.length; i += 3) {
            Price p = new Price();
            p.id = ++seq;
            p.productId = c.id;
            p.leaseMonth = plan[i];
            p.rent = plan[i + 1];
            p.deposit = plan[i + 2];
            c.prices.add(p);
        }
        Price low = Collections.min(c.prices, Comparator.comparingInt(p -> p.rent));
        c.priceId = low.id;
        c.rent = low.rent;
        c.deposit = low.deposit;
        c.leastMonth = c.prices.stream().mapToInt(p -> p.leaseMonth).min().getAsInt();
        cars.add(c);
    }

    private static void bankSeed(String code, String name, String bin, int cardType, int single, int daily) {
        Card b = new Card(null, null, null, false);
        b.id = b.seqId;
        b.bankCode = code;
        b.bankName = name;
        b.bankLogoUrl = base + "img/bank_" + code + ".png";
        b.bin = bin;
        b.cardType = cardType;
        b.type = cardType == 2 ? "信用卡" : "储蓄卡";
        b.singleLimit = single;
        b.dailyLimit = daily;
        banks.add(b);
    }

    // ---- shared helpers

    private static <T extends Owned> List<T> mine(List<T> all, User u) {
        List<T> list = new ArrayList<>();
        for (T t : all) if (t.user == u) list.add(0, t);
        return list;
    }

    /** The user's item whose id (or, for orders, number) is the parameter key. */
    private static <T extends Owned> T own(List<T> all, Req r, String key, String missing) {
        return find(mine(all, r.user()), key, r, missing);
    }

    /** The item whose id (or, for orders, number) is the parameter key. */
    private static <T> T find(List<T> list, String key, Req r, String missing) {
        String v = r.s(key);
        for (T t : list) {
            if (v.equals(String.valueOf(idOf(t))) || t instanceof Bill && v.equals(((Bill) t).no)) return t;
        }
        throw fail(missing);
    }

    private static Object idOf(Object t) {
        if (t instanceof Owned) return ((Owned) t).seqId;
        return t instanceof Car ? ((Car) t).id : ((Price) t).id;
    }

    private static Object page(List<?> all, Req r) {
        int size = Math.max(1, r.i("pageSize") > 0 ? r.i("pageSize") : 20);
        int cur = Math.max(1, r.i("currentPage"));
        int from = Math.min(all.size(), (cur - 1) * size);
        return map("currentPage", cur, "pages", (all.size() + size - 1) / size, "total", all.size(),
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String no(String prefix) {
        return prefix + String.format("%tY%<tm%<td", now()) + (++seq);
    }

    private static String mask(String s, int head, int tail) {
        return s.substring(0, head) + "*".repeat(s.length() - head - tail) + s.substring(s.length() - tail);
    }

    private static Reply fail(String msg) {
        return new Reply("error", msg);
    }

    // ---- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/download/app.apk")) {
                send(ex, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/img/")) {
                send(ex, "image/png", png(path));
            } else if (path.startsWith("/h5/")) {
                send(ex, "text/html;charset=UTF-8", ("<html><body><h1>" + path.substring(4) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Function<Req, Object> route = path.startsWith("/api/app/") && path.endsWith(".json")
                        ? ROUTES.get(path.substring(9, path.length() - 5)) : null;
                if (route == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                Req r = new Req();
                parse(ex.getRequestURI().getRawQuery(), r.params);
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.params);
                String json = answer(route, r);
                r.cookies.forEach(c -> ex.getResponseHeaders().add("Set-Cookie", c));
                send(ex, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static synchronized String answer(Function<Req, Object> route, Req r) {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            expire();
            Object data = route.apply(r);
            body.put("code", "success");
            body.put("msg", "成功");
            body.put("data", data);
        } catch (Reply e) {
            body.put("code", e.code);
            body.put("msg", e.getMessage());
        }
        return GSON.toJson(body);
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        if (!"HEAD".equals(ex.getRequestMethod())) ex.getResponseBody().write(body);
    }

    /** A small zip archive (4 KB of filler) standing for the new version's apk. */
    private static byte[] apk() throws IOException {
        byte[] filler = new byte[4096];
        new Random(NEW_VERSION).nextBytes(filler);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The archive holds only random filler, with no manifest and no signature, so the
            // Android package installer cannot install it.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(filler);
        }
        return out.toByteArray();
    }

    /** A solid placeholder picture, its colour taken from its name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- state types (fields are JSON keys)

    /** A reply with a code other than success and no data. */
    static final class Reply extends RuntimeException {
        final String code;

        Reply(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<String> cookies = new ArrayList<>();

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            return (int) d(key);
        }

        double d(String key) {
            try {
                return s(key).isEmpty() ? 0 : Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
        }

        String phone() {
            if (!s("phone").matches("1\\d{10}")) throw fail("请输入正确的手机号");
            return s("phone");
        }

        User user() {
            User u = tokens.get(s("oauthToken"));
            if (u == null) throw new Reply("token_expired", "登录已过期，请重新登录");
            return u;
        }
    }

    static final class User {
        String phone, name, cardId, oauthToken;
        int certStatus, userLevel, deposit, bankCardCount, carCount, orderCount;
        transient String pass;
    }

    static final class Car {
        long id, priceId;
        String title, url, sellPoint;
        double sellPrice;
        int canRentedCount, deposit, leastMonth, rent;
        final transient List<Price> prices = new ArrayList<>();
    }

    static final class Price {
        long id, productId;
        int leaseMonth, rent, deposit;
    }

    abstract static class Owned {
        transient User user;
        transient long seqId = ++seq;
    }

    /** An order that is paid by a pay order: status 100 unpaid, -1 cancelled, else paid. */
    abstract static class Bill extends Owned {
        transient String no;
        transient long deadline;
        transient double total;
        int status = 100;

        abstract void settle(String payNo);

        abstract void cancel();
    }

    /** A tenant (deposit) order: OrderEntity / OrderDetailEntity. */
    static final class Order extends Bill {
        String id, orderNo, title, productId, modelId, addTime, payDeadline, payTime, rentTime, cancelTime, payOrderNo, contractNo;
        int quantity, rentMonth, payType = 1;
        double rent, deposit, actualDeposit, totalPayAmount;
        final List<Map<String, Object>> licenses = new ArrayList<>();
        final transient Car car;

        Order(User u, Car c, Price p, int quantity) {
            long now = now();
            user = u;
            car = c;
            id = String.valueOf(seqId);
            no = orderNo = no("T");
            title = c.title;
            productId = modelId = String.valueOf(c.id);
            this.quantity = quantity;
            rentMonth = p.leaseMonth;
            rent = p.rent;
            deposit = p.deposit;
            actualDeposit = totalPayAmount = total = (double) p.deposit * quantity;
            addTime = String.valueOf(now);
            deadline = now + 30 * MINUTE;
            payDeadline = String.valueOf(deadline);
        }

        @Override
        void settle(String payNo) {
            long now = now();
            status = 200;
            payOrderNo = payNo;
            payTime = rentTime = String.valueOf(now);
            contractNo = "HT" + orderNo.substring(1);
            for (int i = 0; i < quantity; i++) {
                MyCar c = new MyCar(this, now);
                myCars.add(c);
                licenses.add(map("licensePlate", c.licensePlate));
            }
            user.deposit += (int) total;
            Deposit d = new Deposit();
            d.user = user;
            d.id = (int) d.seqId;
            d.recordNo = no("D");
            d.recordTypeStr = "租车保证金";
            d.payMoney = total;
            d.payType = 1;
            d.fromAccount = user.deposit;
            d.addTime = String.valueOf(now);
            d.remark = "订单 " + orderNo + " 支付保证金";
            deposits.add(d);
        }

        @Override
        void cancel() {
            status = -1;
            cancelTime = String.valueOf(now());
            car.canRentedCount += quantity;
        }
    }

    /** A rented car (MyCarEntity) with its monthly instalments. */
    static final class MyCar extends Owned {
        long id, nextPayTime, rentTime;
        String licensePlate, title, url, orderNo;
        int period, rentMonth, status = 1;
        double rent, deposit;
        final List<Inst> list = new ArrayList<>();

        MyCar(Order o, long now) {
            user = o.user;
            id = seqId;
            licensePlate = String.format("京A%05d", seqId % 100000);
            title = o.title;
            url = o.car.url;
            orderNo = o.orderNo;
            rent = o.rent;
            rentMonth = o.rentMonth;
            deposit = o.deposit;
            rentTime = now;
            for (int k = 1; k <= rentMonth; k++) {
                Inst i = new Inst();
                i.id = (int) ++seq;
                i.car = this;
                i.orderCarId = (int) id;
                i.licensePlate = licensePlate;
                i.money = rent;
                i.period = k;
                i.rentMonth = rentMonth;
                i.due = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).plusMonths(k - 1).toInstant().toEpochMilli() + 3 * DAY;
                i.repayTime = String.valueOf(i.due);
                list.add(i);
            }
            refresh();
        }

        void refresh() {
            period = (int) list.stream().filter(i -> i.status == 1).count();
            nextPayTime = list.stream().filter(i -> i.status == 0).mapToLong(i -> i.due).min().orElse(0);
            status = period == rentMonth ? 2 : 1;
        }
    }

    /** A monthly instalment: OrderRentUnpaidEntity, and CarInfo of a rent order. */
    static final class Inst {
        int id, period, rentMonth, daysRemain, orderCarId, status;
        String licensePlate, repayTime;
        double money;
        transient long due;
        transient MyCar car;
        transient Bill lock;
    }

    /** An order paying chosen instalments: OrderRentListEntity / OrderRentDetailEntity. */
    static final class RentOrder extends Bill {
        long id, addTime, payTime, cancelTime;
        String rentOrderNo, title, payDeadline, payOrderNo;
        double amount, totalPayAmount;
        final List<Inst> carCollections;

        RentOrder(User u, List<Inst> chosen, double sum) {
            user = u;
            id = seqId;
            no = rentOrderNo = no("R");
            carCollections = chosen;
            title = chosen.get(0).car.title + (chosen.size() > 1 ? " 等" + chosen.size() + "期租金" : " 第" + chosen.get(0).period + "期租金");
            amount = totalPayAmount = total = sum;
            addTime = now();
            deadline = addTime + 30 * MINUTE;
            payDeadline = String.valueOf(deadline);
            for (Inst i : chosen) i.lock = this;
        }

        @Override
        void settle(String payNo) {
            status = 400;
            payOrderNo = payNo;
            payTime = now();
            for (Inst i : carCollections) {
                i.status = 1;
                i.car.refresh();
            }
        }

        @Override
        void cancel() {
            status = -1;
            cancelTime = now();
            for (Inst i : carCollections) i.lock = null;
        }
    }

    /** A bank (user null, the BIN catalogue) or a user's card: BankCardEntity. */
    static final class Card extends Owned {
        long id;
        String bankCode, bankName, bankLogoUrl, bin, cardNum, lastNo, type, name, cardId, phone, orderNo;
        int cardType, singleLimit, dailyLimit;
        transient String fullNum;

        Card(Card bank, User u, String num, boolean bound) {
            if (bank == null) return;
            user = u;
            id = seqId;
            bankCode = bank.bankCode;
            bankName = bank.bankName;
            bankLogoUrl = bank.bankLogoUrl;
            bin = bank.bin;
            cardType = bank.cardType;
            type = bank.type;
            singleLimit = bank.singleLimit;
            dailyLimit = bank.dailyLimit;
            fullNum = num;
            lastNo = num.substring(Math.max(0, num.length() - 4));
            cardNum = bound ? mask(num, 4, 4) : num;
            if (!bound && (u.certStatus & AUTHED) != 0) {
                name = u.name;
                cardId = u.cardId;
            }
        }
    }

    static final class Deposit extends Owned {
        int id, payType;
        String recordNo, recordTypeStr, addTime, remark;
        double payMoney, fromAccount;
    }

    static final class PayOrder {
        String no, code;
        User user;
        Bill bill;
        Card card;
        boolean bind, needCert, paid;
    }
}
