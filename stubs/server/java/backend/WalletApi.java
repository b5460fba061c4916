// Part of the stand-in for the app's backend server: the wallet endpoints.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend.ApiError;

/**
 * Recharge cards and pay orders, VIP with coins, the coin and charm records, exchange, withdrawals
 * and the share reward. Payment is the billing service's: an order is created here with the
 * address of its pay page; no payment is taken here, so orders stay unpaid and change no balance.
 */
final class WalletApi {
    /** A withdrawal of share reward in yuan, under the app's parameter name. */
    private static final String MONEY = "putForwardRMB";

    private WalletApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("account/getRechargeCardList", call -> s.config.getJSONArray("rechargeCards"));
        b.route("account/getRechargeActivityList", call -> s.config.getJSONArray("rechargeActivities"));
        b.route("account/getVipCardList", call -> s.config.getJSONArray("vipCards"));
        b.route("account/getCoinVipCardList", call -> s.config.getJSONArray("coinVipCards"));
        b.route("account/sandH5Applet", call -> order(s, call, "wx", "h5_applet_url"));
        b.route("account/sandH5Alipay", call -> order(s, call, "ali", "h5_alipay_url"));
        b.route("account/vipFCoin", call -> {
            Account a = UserApi.own(call);
            JSONObject card = card(s, "coinVipCards", call.str("cardid"));
            if (card == null) throw new ApiError(1601, "会员卡不存在");
            int price = card.getIntValue("price");
            if (a.chatCoin < price) throw new ApiError(1602, "金币不足，请先充值");
            s.book(a, -price, 0, "金币购买" + card.getString("name"));
            a.vip = true;
            return "";
        });
        b.route("live/getListWithNewUser", call -> coinLog(s, call, 1));
        b.route("account/accountOutLogs", call -> coinLog(s, call, -1));
        b.route("account/accountInLogs", call -> {
            Account a = UserApi.own(call);
            List<String> lines = new ArrayList<>();
            for (int i = s.ledger.size() - 1; i >= 0; i--) {
                Store.Entry e = s.ledger.get(i);
                if (e.uid.equals(a.uid) && e.ticket > 0) lines.add(time(e.time) + " " + e.des + " +" + e.ticket + "魅力值");
            }
            return s.page(lines, call);
        });
        b.route("account/exchangeCoin", call -> {
            Account a = UserApi.own(call);
            int rate = s.config.getIntValue("exchangeTickets");
            int tickets = amount(call, "ticketNum", rate, a.ticket, "魅力值不足");
            s.book(a, tickets / rate, -tickets, "魅力值兑换金币");
            return "";
        });
        b.route("user/getUserBankInfo", call -> UserApi.own(call).bank);
        b.route("user/updateBankInfo", call -> {
            Account a = UserApi.own(call);
            boolean alipay = call.integer("way") == 2;
            String[] keys = alipay ? new String[]{"alipay", "bank_account", "mobile"}
                    : new String[]{"bank_card", "bank_account", "identity_NO", "mobile", "bank", "address"};
            JSONObject bank = new JSONObject();
            for (String key : keys) bank.put(key, call.str(key));
            if (alipay) {
                // The Alipay holder comes as bank_account and is read back as aliname.
                bank.put("aliname", bank.remove("bank_account"));
                bank.put("identity_NO", call.opt("identity_NO"));
            }
            a.bank.putAll(bank);
            return "";
        });
        b.route("account/withdraw", call -> {
            Account a = UserApi.own(call);
            int way = payee(a, call);
            int tickets = amount(call, "ticketNum", s.config.getJSONObject("withdrawTickets").getIntValue("step"),
                    a.ticket, "提现魅力值不能超过可提现魅力值");
            s.book(a, 0, -tickets, "提现");
            a.withdrawals.add(withdrawal(way, "ticketNum", tickets));
            return "";
        });
        b.route("sys/shareWinMoney", call -> share(s, sharer(call)));
        b.route("sys/detailed", call -> {
            Account a = sharer(call);
            double rate = s.config.getJSONObject("shareReward").getDoubleValue("rate");
            List<String> lines = new ArrayList<>();
            for (Account u : s.users.values()) {
                if (!a.uid.equals(u.inviter)) continue;
                for (Account.Order o : u.orders) {
                    if (o.paid) lines.add(time(o.time) + " " + u.nickname + " 充值" + money(o.price) + "元，奖励" + money(o.price * rate) + "元");
                }
            }
            lines.sort(Collections.reverseOrder());
            return lines;
        });
        b.route("sys/rewardwithdraw", call -> {
            Account a = UserApi.own(call);
            int way = payee(a, call);
            int yuan = amount(call, MONEY, s.config.getJSONObject("shareReward").getIntValue("step"),
                    share(s, a).getDoubleValue("FutForwardAll"), "提现金额不能超过可提现奖励");
            a.withdrawals.add(withdrawal(way, MONEY, yuan));
            return "";
        });
    }

    /** The share dashboard: rewards on the paid orders of the users my link brought, less what I withdrew. */
    private static JSONObject share(Store s, Account a) {
        Calendar month = Calendar.getInstance();
        String thisMonth = month(month.getTimeInMillis());
        month.add(Calendar.MONTH, -1);
        String lastMonth = month(month.getTimeInMillis());
        double rate = s.config.getJSONObject("shareReward").getDoubleValue("rate");
        double spend = 0, reward = 0, last = 0, withdrawn = 0;
        int invitees = 0;
        for (Account u : s.users.values()) {
            if (!a.uid.equals(u.inviter)) continue;
            invitees++;
            for (Account.Order o : u.orders) {
                if (!o.paid) continue;
                reward += o.price * rate;
                if (month(o.time).equals(thisMonth)) spend += o.price;
                if (month(o.time).equals(lastMonth)) last += o.price * rate;
            }
        }
        for (JSONObject w : a.withdrawals) withdrawn += w.getIntValue(MONEY);
        JSONObject r = new JSONObject();
        r.put("TotalIncomeRMB", money(spend * rate));
        r.put("FutForwardAll", reward - withdrawn);
        r.put("totalNum", String.valueOf(invitees));
        r.put("SpendRMB", money(spend));
        r.put("IncomeRMB", money(reward));
        r.put("AloneRewardRMB", money(last));
        return r;
    }

    /** account/accountInfo: the account bean with the withdrawable money its charm is worth. */
    static JSONObject account(Store s, Account a) {
        JSONObject account = a.account();
        account.put("withdraw", money((double) a.ticket / s.config.getJSONObject("withdrawTickets").getIntValue("perYuan")));
        return account;
    }

    /** Creates an unpaid order for a recharge or cash VIP card and names the billing service's pay page. */
    private static JSONObject order(Store s, Call call, String way, String urlKey) throws ApiError {
        Account a = UserApi.own(call);
        JSONObject card = card(s, "rechargeCards", call.str("cardId"));
        if (card == null) card = card(s, "vipCards", call.str("cardId"));
        if (card == null) throw new ApiError(1603, "充值卡不存在");
        Account.Order o = new Account.Order(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + s.randomHex(4), card.getString("card_id"), card.getDoubleValue("price"));
        a.orders.add(o);
        JSONObject r = new JSONObject();
        r.put("order_no", o.no);
        r.put(urlKey, s.config.getJSONObject("payPages").getString(way) + o.no);
        return r;
    }

    private static JSONObject card(Store s, String list, String id) {
        for (Object o : s.config.getJSONArray(list)) {
            if (((JSONObject) o).getString("card_id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** One page of coin movements in (sign 1) or out (sign -1), newest first. */
    private static List<JSONObject> coinLog(Store s, Call call, int sign) throws ApiError {
        Account a = UserApi.own(call);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = s.ledger.size() - 1; i >= 0; i--) {
            Store.Entry e = s.ledger.get(i);
            if (!e.uid.equals(a.uid) || e.coins * sign <= 0) continue;
            JSONObject row = new JSONObject();
            row.put("des", e.des);
            row.put("createTime", e.time);
            row.put("money", String.valueOf(e.coins * sign));
            rows.add(row);
        }
        return s.page(rows, call);
    }

    /** A whole amount, above 0, a multiple of step and within the balance. */
    private static int amount(Call call, String name, int step, double balance, String tooMuch) throws ApiError {
        int n = call.integer(name);
        if (n <= 0) throw new ApiError(1604, "请填写正确的数量");
        if (n % step != 0) throw new ApiError(1605, "请输入" + step + "的整数倍");
        if (n > balance) throw new ApiError(1606, tooMuch);
        return n;
    }

    /** The withdrawal way (2 Alipay, 3 bank card), whose account must be on file. */
    private static int payee(Account a, Call call) throws ApiError {
        int way = call.integer("way");
        if (a.bank.getString(way == 2 ? "alipay" : "bank_card") == null) throw new ApiError(1607, "请先填写提现账户");
        return way;
    }

    private static JSONObject withdrawal(int way, String unit, int amount) {
        JSONObject w = new JSONObject();
        w.put("way", way);
        w.put(unit, amount);
        w.put("time", System.currentTimeMillis());
        return w;
    }

    private static Account sharer(Call call) throws ApiError {
        Account me = call.me();
        if (!me.uid.equals(call.str("share_user_id"))) throw new ApiError(1608, "无权查看他人收益");
        return me;
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(time));
    }

    private static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
