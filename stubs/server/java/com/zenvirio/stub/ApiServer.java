// Stand-in for the app's API server, which can't be had here: a small in-memory server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers the endpoints the app calls, in the
// reply shape the app reads (ret non-zero is success, ret 0 with msg the server's refusal). Every
// answer is computed from its state: accounts, passwords, balances, call records, card payments,
// exchange options, brags and transfers. Payments are billing: they answer unpaid unless a test
// calls setPaymentsPaid. The ad list is plain (empty). It is on the test class path only.
package com.zenvirio.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    /** The salt the app's checkcodes end with (RequestBase.SIGN_SALT). */
    public static final String SALT = "YOUR_CHECKCODE_SALT";
    private static final int KEEP_GOLD = 100;

    public static class Account {
        public String mobile;
        public String password;
        public String ggid;
        public String uid;
        public int feibi;
        public int jifen;
        public int feidou;
    }

    static class Brag {
        String id;
        String content;
        String answer1;
        String answer2;
        String answer;
        int gold;
        Account poster;
        boolean open = true;
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<Account, List<Map<String, Object>>> callRecords = new HashMap<Account, List<Map<String, Object>>>();
    private final Map<Account, List<Map<String, Object>>> cardPayments = new HashMap<Account, List<Map<String, Object>>>();
    private final List<Brag> brags = new ArrayList<Brag>();
    private final List<Map<String, Object>> feeOptions = new ArrayList<Map<String, Object>>();
    private int nextId = 1;
    private boolean paymentsPaid = false;
    private int latestVersionCode = 1;
    private String latestUrl = "";
    private String latestDesc = "";
    /** Every request's endpoint and parameters, in order. */
    public final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

    private ApiServer() throws IOException {
        feeOptions.add(option("1", "10", 1000));
        feeOptions.add(option("2", "30", 3000));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> handle(exchange));
        server.start();
    }

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account createAccount(String mobile, String password) {
        Account account = new Account();
        account.mobile = mobile;
        account.password = password;
        account.uid = String.valueOf(nextId++);
        account.ggid = "gg" + (10000 + Integer.parseInt(account.uid));
        accounts.put(mobile, account);
        return account;
    }

    public synchronized Account account(String mobile) {
        return accounts.get(mobile);
    }

    /** A test's own call: the billing answers paid from now on. */
    public synchronized void setPaymentsPaid(boolean paid) {
        paymentsPaid = paid;
    }

    public synchronized void publishVersion(int versionCode, String url, String desc) {
        latestVersionCode = versionCode;
        latestUrl = url;
        latestDesc = desc;
    }

    public synchronized int callRecordCount(Account account) {
        return records(callRecords, account).size();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> option(String id, String huafei, int feibi) {
        Map<String, Object> option = new LinkedHashMap<String, Object>();
        option.put("zc_id", id);
        option.put("huafei", huafei);
        option.put("feibi", String.valueOf(feibi));
        return option;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Map<String, Object> reply;
        synchronized (this) {
            Map<String, String> logged = new LinkedHashMap<String, String>(params);
            logged.put("endpoint", endpoint);
            requests.add(logged);
            reply = answer(endpoint, params);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private Map<String, Object> answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "regjson.php":
                return register(p);
            case "checkuserjson.php":
                return login(p);
            case "version.php":
                Map<String, Object> version = ok("");
                version.put("versioncode", latestVersionCode);
                version.put("url", latestUrl);
                version.put("desc", latestDesc);
                return version;
            case "adlist.php":
                Map<String, Object> ads = ok("");
                ads.put("lunboList", new ArrayList<Object>());
                return ads;
            default:
                break;
        }
        Account account = null;
        for (Account a : accounts.values()) {
            if (a.ggid.equals(p.get("ggid"))) {
                account = a;
            }
        }
        if (account == null) {
            return refuse("请先登录");
        }
        switch (endpoint) {
            case "getfeibi.php":
                Map<String, Object> coins = ok("");
                coins.put("feibi", String.valueOf(account.feibi));
                coins.put("jifen", String.valueOf(account.jifen));
                coins.put("feidou", String.valueOf(account.feidou));
                return coins;
            case "getBalance.php":
                if (!checked(p, account.ggid)) {
                    return refuse("校验失败");
                }
                Map<String, Object> balance = ok("");
                balance.put("balance", String.valueOf(account.feibi));
                return balance;
            case "setpwd.php":
                return changePassword(account, p);
            case "setmobile.php":
                return changeMobile(account, p);
            case "javacalljson.php":
                return call(account, p);
            case "telcharge.php":
                return callList(account, p);
            case "telchargehide.php":
                return deleteCall(account, p);
            case "sjk_pay.php":
            case "card_pay_json.php":
                return cardPay(account, p);
            case "sjk_pay_list.php":
                Map<String, Object> payments = ok("");
                payments.put("lists", records(cardPayments, account));
                return payments;
            case "getzchf.php":
                if (!checked(p, account.ggid, p.get("time_stamp"))) {
                    return refuse("校验失败");
                }
                Map<String, Object> fees = ok("");
                fees.put("lists", feeOptions);
                fees.put("keep_gold", KEEP_GOLD);
                return fees;
            case "gold2huafei.php":
                return exchange(account, p);
            case "send_gift_gold.php":
                return transfer(account, p);
            case "cuiniu.php":
                return brag(account, p);
            case "niulist.php":
                return bragList(null, p);
            case "my_niu.php":
                return bragList(account, p);
            case "show_niu.php":
                return challenge(account, p);
            default:
                return null;
        }
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("ret", 1);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> refuse(String msg) {
        Map<String, Object> reply = ok(msg);
        reply.put("ret", 0);
        return reply;
    }

    /** The checkcode is the MD5 of the parts and the salt; case is not compared. */
    private static boolean checked(Map<String, String> p, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return md5(sb.append(SALT).toString()).equalsIgnoreCase(p.get("checkcode"));
    }

    private static Map<String, Object> loginReply(Account account, String msg) {
        Map<String, Object> reply = ok(msg);
        reply.put("ggid", account.ggid);
        reply.put("tel", account.mobile);
        reply.put("uid", account.uid);
        return reply;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = p.get("mobileno");
        if (!checked(p, mobile)) {
            return refuse("校验失败");
        }
        if (accounts.containsKey(mobile)) {
            return refuse("该号码已注册");
        }
        return loginReply(createAccount(mobile, p.get("password")), "注册成功");
    }

    private Map<String, Object> login(Map<String, String> p) {
        if (!checked(p, p.get("fid"), p.get("fpwd"))) {
            return refuse("校验失败");
        }
        Account account = accounts.get(p.get("fid"));
        if (account == null) {
            return refuse("该号码未注册");
        }
        if (!account.password.equals(p.get("fpwd"))) {
            return refuse("密码错误");
        }
        return loginReply(account, "登录成功");
    }

    private Map<String, Object> changePassword(Account account, Map<String, String> p) {
        if (!checked(p, account.ggid, p.get("oldpwd"))) {
            return refuse("校验失败");
        }
        if (!account.password.equals(p.get("oldpwd"))) {
            return refuse("原密码错误");
        }
        account.password = p.get("newpwd");
        return ok("修改密码成功");
    }

    private Map<String, Object> changeMobile(Account account, Map<String, String> p) {
        if (!checked(p, account.ggid, p.get("pwd"))) {
            return refuse("校验失败");
        }
        if (!account.password.equals(p.get("pwd"))) {
            return refuse("密码错误");
        }
        String mobile = p.get("mobile");
        if (accounts.containsKey(mobile)) {
            return refuse("该号码已被绑定");
        }
        accounts.remove(account.mobile);
        account.mobile = mobile;
        accounts.put(mobile, account);
        return ok("绑定号码已改为" + mobile);
    }

    private static List<Map<String, Object>> records(Map<Account, List<Map<String, Object>>> all, Account account) {
        List<Map<String, Object>> list = all.get(account);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            all.put(account, list);
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A call-back request is recorded; its length and fee are not known until the call ends. */
    private Map<String, Object> call(Account account, Map<String, String> p) {
        String telno = p.get("telno");
        if (!checked(p, telno, account.ggid)) {
            return refuse("校验失败");
        }
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("id", String.valueOf(nextId++));
        record.put("bj", telno);
        record.put("start", now());
        record.put("duration", "0");
        record.put("fee", "0.00");
        records(callRecords, account).add(record);
        return ok("正在为您回拨" + telno + "，请注意接听来电");
    }

    private Map<String, Object> callList(Account account, Map<String, String> p) {
        if (!checked(p, account.ggid)) {
            return refuse("校验失败");
        }
        List<Map<String, Object>> list = records(callRecords, account);
        if (list.isEmpty()) {
            return refuse("没有通话记录");
        }
        Map<String, Object> reply = ok("");
        reply.put("list", list);
        return reply;
    }

    private Map<String, Object> deleteCall(Account account, Map<String, String> p) {
        String callId = p.get("callid");
        if (!checked(p, account.ggid, callId)) {
            return refuse("校验失败");
        }
        for (Iterator<Map<String, Object>> it = records(callRecords, account).iterator(); it.hasNext(); ) {
            if (it.next().get("id").equals(callId)) {
                it.remove();
                return ok("删除成功");
            }
        }
        return refuse("记录不存在");
    }

    private Map<String, Object> cardPay(Account account, Map<String, String> p) {
        if (!checked(p, account.ggid, p.get("cardno"), p.get("cardpwd"))) {
            return refuse("校验失败");
        }
        Map<String, Object> payment = new LinkedHashMap<String, Object>();
        payment.put("cardno", p.get("cardno"));
        payment.put("order_fee", p.containsKey("money") ? p.get("money") : "");
        payment.put("order_time", now());
        payment.put("order_status", paymentsPaid ? "1" : "0");
        records(cardPayments, account).add(0, payment);
        return paymentsPaid ? ok("充值成功") : refuse("充值失败！");
    }

    private static int amount(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Map<String, Object> exchange(Account account, Map<String, String> p) {
        String zcId = p.get("zc_id");
        if (!checked(p, account.ggid, p.get("time_stamp"), zcId)) {
            return refuse("校验失败");
        }
        for (Map<String, Object> option : feeOptions) {
            if (option.get("zc_id").equals(zcId)) {
                int cost = Integer.parseInt((String) option.get("feibi"));
                if (account.feibi - cost < KEEP_GOLD) {
                    return refuse("飞币不足，兑换后账户须留有" + KEEP_GOLD + "飞币");
                }
                account.feibi -= cost;
                return ok("兑换成功，" + option.get("huafei") + "元话费将充入" + account.mobile);
            }
        }
        return refuse("兑换项目不存在");
    }

    private Map<String, Object> transfer(Account account, Map<String, String> p) {
        String toMobile = p.get("tomobile");
        String feibi = p.get("feibi");
        if (!checked(p, account.ggid, toMobile, feibi)) {
            return refuse("校验失败");
        }
        Account receiver = accounts.get(toMobile);
        int gold = amount(feibi);
        if (receiver == null || receiver == account) {
            return refuse("对方号码不存在");
        }
        if (gold <= 0 || gold > account.feibi) {
            return refuse("飞币不足");
        }
        account.feibi -= gold;
        receiver.feibi += gold;
        Map<String, Object> reply = ok("已向" + toMobile + "转账" + gold + "飞币");
        reply.put("feibi", String.valueOf(account.feibi));
        return reply;
    }

    private Map<String, Object> brag(Account account, Map<String, String> p) {
        int gold = amount(p.get("cn_fb"));
        if (!"save".equals(p.get("act")) || gold <= 0) {
            return refuse("参数错误");
        }
        if (gold > account.feibi) {
            return refuse("飞币不足");
        }
        postBrag(account, p.get("txt_nr"), p.get("daan1"), p.get("daan2"), p.get("t_da"), gold);
        return ok("发牛成功，押注" + gold + "飞币");
    }

    /** A brag with its stake taken from the poster. */
    public synchronized void postBrag(Account poster, String content, String answer1, String answer2,
                                      String answer, int gold) {
        poster.feibi -= gold;
        Brag brag = new Brag();
        brag.id = String.valueOf(nextId++);
        brag.content = content;
        brag.answer1 = answer1;
        brag.answer2 = answer2;
        brag.answer = answer;
        brag.gold = gold;
        brag.poster = poster;
        brags.add(brag);
    }

    /** Open brags, newest first, ten a page; with an account, only the ones it posted. */
    private Map<String, Object> bragList(Account poster, Map<String, String> p) {
        int page = Math.max(1, amount(p.get("page")));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int skip = (page - 1) * 10;
        for (int i = brags.size() - 1; i >= 0 && list.size() < 10; i--) {
            Brag brag = brags.get(i);
            if ((poster == null && brag.open) || brag.poster == poster) {
                if (skip-- > 0) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", brag.id);
                item.put("content", brag.content);
                item.put("answer1", brag.answer1);
                item.put("answer2", brag.answer2);
                item.put("gold", String.valueOf(brag.gold));
                item.put("sponsor", brag.poster.mobile);
                list.add(item);
            }
        }
        Map<String, Object> reply = ok("");
        reply.put("list", list);
        return reply;
    }

    /** The right answer wins the stake (ret 1) and closes the brag; a wrong one leaves it (ret 2). */
    private Map<String, Object> challenge(Account account, Map<String, String> p) {
        for (Brag brag : brags) {
            if (brag.id.equals(p.get("id")) && brag.open) {
                if (brag.poster == account) {
                    return refuse("不能应战自己的牛");
                }
                if (!brag.answer.equals(p.get("t_da"))) {
                    Map<String, Object> reply = ok("答错了，押注归出题人");
                    reply.put("ret", 2);
                    return reply;
                }
                brag.open = false;
                account.feibi += brag.gold;
                return ok("恭喜答对，赢得" + brag.gold + "飞币");
            }
        }
        return refuse("这头牛已经被人拿下了");
    }
}
