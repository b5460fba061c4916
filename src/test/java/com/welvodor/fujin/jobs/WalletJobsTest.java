/*
 * Drives the wallet screens end to end under Robolectric against the backend store held by the
 * AppState rule. Each test signs an account in, books ledger entries or edits records straight in
 * app.store, opens activities through open, clicks views and waits with settle for asynchronous
 * results. It then checks both what the screen shows and the Account records. The helpers build
 * intents, read texts and fill forms, so view ids and toast texts are what these tests pin down.
 * started consumes each launched intent in turn, and friendPaid switches the signed-in account
 * twice and leaves ME signed in.
 */
package com.welvodor.fujin.jobs;

import static com.welvodor.fujin.AppState.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.EarningActivity;
import com.welvodor.fujin.activity.ExchangeActivity;
import com.welvodor.fujin.activity.IncomeLogsActivity;
import com.welvodor.fujin.activity.MyMemberActivity;
import com.welvodor.fujin.activity.PayActivity;
import com.welvodor.fujin.activity.PayWayActivity;
import com.welvodor.fujin.activity.RechargeDetailActivity;
import com.welvodor.fujin.activity.RechargeDialogActivity;
import com.welvodor.fujin.activity.RedPackageDetailedActivity;
import com.welvodor.fujin.activity.RuleShareActivity;
import com.welvodor.fujin.activity.SharedMoneyActivity;
import com.welvodor.fujin.activity.TiXianActivity;
import com.welvodor.fujin.activity.WebActivity;

import java.util.Map;

import backend.Account;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.taozisq.iword.wxapi.WXEntryActivity;
import shop.taozisq.iword.wxapi.WXPayEntryActivity;

/** Jobs 62-76: recharge, VIP, pay pages, earnings, exchange, withdraw, share-to-earn, unpaid orders. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Phone numbers that key app.store.byPhone; the tests show ME starting with 1000 coins and
     * FRIEND with 100.
     */
    private static final String ME = "13800000004";
    private static final String FRIEND = "13800000003";

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own AppState,
     * and me() and the assertions read that rule's store.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void rechargeCreatesAnOrderAndOpensItsPayPage() {
        app.signedIn(ME);
        PayActivity pay = open(PayActivity.class, null);
        GridView grid = pay.findViewById(R.id.pay_gridView);
        // The grid adapter and the balance fill in asynchronously, so both are awaited before the
        // five recharge cards are counted.
        settle(() -> grid.getAdapter() != null && text(pay, R.id.pay_yue).equals("1000"));
        assertEquals(5, grid.getAdapter().getCount());

        // Picking the first payment row and charging creates an unpaid order for card 1 and opens
        // its pay link outside the app with ACTION_VIEW; orders.get(0) is that only order.
        pay.findViewById(R.id.rlPayAli1).performClick();
        pay.findViewById(R.id.tv_charge).performClick();
        Intent page = started(pay);
        Account.Order order = me().orders.get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://h5pay.billing.example/alipay?order_no=" + order.no, page.getDataString());
        assertEquals("1", order.cardId);
        assertFalse(order.paid);
    }

    @Test
    public void quickRechargePopupOffersPlansAndOpensTheChosenPlansPayPage() {
        app.signedIn(ME);
        RechargeDialogActivity dialog = open(RechargeDialogActivity.class, null);
        LinearLayout items = dialog.findViewById(R.id.layoutItems);
        // The popup lists two plans, and shown joins each row's texts with a bar after each, so
        // one plan reads as coins, offer and price in row order.
        settle(() -> items.getChildCount() == 2);
        assertTrue(shown(items).contains("72金币|新人特惠，多送20%|¥6|"));

        // Choosing the second plan and the WeChat button opens WebActivity on the prepay URL for
        // card 12, the id behind that plan.
        items.getChildAt(1).performClick();
        dialog.findViewById(R.id.img_wx).performClick();
        Intent web = started(dialog);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("account/wxH5PrePay?uid=" + me().uid + "&cardid=12"));
    }

    @Test
    public void recordsShowCoinsInAndOutPageByPage() {
        app.signedIn(ME);
        // book takes the coin change, the charm change and a label: this books 25 charges of 2
        // coins and one exchange of 3000 charm for 300 coins.
        for (int i = 0; i < 25; i++) app.store.book(me(), -2, 0, "打招呼");
        app.store.book(me(), 300, -3000, "魅力值兑换金币");
        RechargeDetailActivity records = open(RechargeDetailActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recharge_detail_recycler);
        // The list loads 20 entries per page, so the first page shows 20 of the 25 charges.
        settle(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(shown(list).contains("打招呼"));
        assertTrue(shown(list).contains("-2金币"));

        // Scrolling to the last loaded row and idling the main looper come before the swipe. The
        // second page then raises the count to 25, so the exchange entry is not in this tab.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        swipeUp(records.findViewById(R.id.recharge_list_swipe));
        settle(() -> list.getAdapter().getItemCount() == 25);
        // The other tab holds only the single exchange entry.
        records.findViewById(R.id.detail_index_radio1).performClick();
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shown(list).contains("魅力值兑换金币"));
    }

    @Test
    public void vipWithCashGoesThroughThePayWayToAnUnpaidOrder() {
        app.signedIn(ME);
        // Opened with fromChat, the screen has a buy dialog showing right after setup, which
        // getLatestDialog fetches; its card group fills with four children.
        MyMemberActivity member = open(MyMemberActivity.class, new Intent().putExtra("fromChat", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup cards = dialog.findViewById(R.id.buy_vip_radio_group);
        settle(() -> cards.getChildCount() == 4);
        // Confirming with the default card hands card 21 to the pay-way screen. That screen,
        // opened with the same intent, shows a price of 30, and paying with WeChat leaves an
        // unpaid order and no VIP.
        dialog.findViewById(R.id.pay_sure).performClick();
        Intent way = started(member);
        assertEquals("21", way.getStringExtra("cardid"));

        PayWayActivity payWay = open(PayWayActivity.class, way);
        assertEquals("付款:30", text(payWay, R.id.payway_count));
        payWay.findViewById(R.id.rlWxPay1).performClick();
        Intent page = started(payWay);
        assertTrue(page.getDataString().startsWith("https://h5pay.billing.example/applet?order_no="));
        assertEquals("21", me().orders.get(0).cardId);
        assertFalse(me().vip);
    }

    @Test
    public void vipWithCoinsIsBoughtAtOnce() {
        app.signedIn(ME);
        MyMemberActivity member = open(MyMemberActivity.class, new Intent().putExtra("fromChat", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup cards = dialog.findViewById(R.id.buy_vip_radio_group);
        settle(() -> cards.getChildCount() == 4);
        // The second radio button switches to paying 300 coins. Buying takes them from ME's 1000,
        // leaving 700, and grants VIP at once with no order.
        dialog.findViewById(R.id.vip_fragment_radio_button2).performClick();
        settle(() -> text(dialog, R.id.dialog_vip_price).contains("300"));
        dialog.findViewById(R.id.pay_sure).performClick();
        settle(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me().vip);
        assertEquals(700, me().chatCoin);

        // The dialog is dismissed first, and the member button then settles to the renew label.
        dialog.dismiss();
        settle(() -> text(member, R.id.btn_vip).equals("续费会员"));
    }

    @Test
    public void payPageInTheAppHandsTheWeixinLinkToTheSystem() {
        app.signedIn(ME);
        PayActivity pay = open(PayActivity.class, null);
        settle(() -> ((GridView) pay.findViewById(R.id.pay_gridView)).getAdapter() != null);
        // The second WeChat row goes through WebActivity instead of an outside link, loading the
        // prepay URL for card 1 with a channel parameter.
        pay.findViewById(R.id.rlWxPay2).performClick();
        pay.findViewById(R.id.tv_charge).performClick();
        WebActivity web = open(WebActivity.class, started(pay));
        WebView view = web.findViewById(R.id.web_webView);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("account/wxH5PrePay?uid=" + me().uid + "&cardid=1&channel="));

        // Handing a weixin: URL to the page's client makes WebActivity start an activity with that
        // URL as its data and finish itself.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request("weixin://wap/pay?prepayid=1"));
        Intent wx = shadowOf(web).getNextStartedActivity();
        assertEquals("weixin://wap/pay?prepayid=1", wx.getDataString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void earningsShowCharmAndWithdrawableMoney() {
        app.signedIn(ME);
        // Charm converts at 100 per yuan: 25000 charm shows as 250.00 withdrawable.
        app.store.book(me(), 0, 25000, "收到礼物");
        EarningActivity earning = open(EarningActivity.class, null);
        settle(() -> text(earning, R.id.shouyi_yu).equals("25000"));
        assertEquals("250.00", text(earning, R.id.shouyi_can_tixian));

        // The withdraw button passes the raw charm as coinvalue and flag 0, the charm path of
        // TiXianActivity; the share reward tests open it with flag 1.
        earning.findViewById(R.id.earning_ti_xian).performClick();
        Intent tiXian = started(earning);
        assertEquals("25000", tiXian.getStringExtra("coinvalue"));
        assertEquals(0, tiXian.getIntExtra("flag", -1));
    }

    @Test
    public void incomeRecordsListTheCharmEarned() {
        app.signedIn(ME);
        app.store.book(me(), 0, 600, "收到礼物");
        EarningActivity earning = open(EarningActivity.class, null);
        // The income log entry is the title bar's right-hand text, and it must be visible.
        TextView entry = earning.findViewById(R.id.title_right);
        assertTrue(entry.isShown());
        assertEquals("收入明细", entry.getText().toString());
        entry.performClick();
        IncomeLogsActivity logs = open(IncomeLogsActivity.class, started(earning));
        View list = logs.findViewById(R.id.income_recycler);
        settle(() -> shown(list).contains("收到礼物 +600魅力值"));
    }

    @Test
    public void exchangeTurnsCharmIntoCoins() {
        app.signedIn(ME);
        app.store.book(me(), 0, 2500, "收到礼物");
        // The coin extra carries the charm balance, and set-all fills the input with it. At 10
        // charm per coin, 2500 charm becomes 250 coins: ticket falls to 0 and chatCoin rises from
        // 1000 to 1250.
        ExchangeActivity exchange = open(ExchangeActivity.class, new Intent().putExtra("coin", "2500"));
        exchange.findViewById(R.id.exchange_coin_set_all).performClick();
        exchange.findViewById(R.id.exchange_coin_exchange).performClick();
        // The screen finishes on success, so isFinishing marks the end of the exchange request.
        settle(exchange::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me().ticket);
        assertEquals(1250, me().chatCoin);
    }

    @Test
    public void withdrawCharmToAlipaySavesTheAccountFirst() {
        app.signedIn(ME);
        app.store.book(me(), 0, 25000, "收到礼物");
        // coin is the money shown, coinvalue the charm behind it, and flag 0 selects the charm
        // path.
        TiXianActivity tiXian = open(TiXianActivity.class, new Intent().putExtra("coin", "250.00")
                .putExtra("coinvalue", "25000").putExtra("flag", 0));
        // The account fields are filled before the amount. Submitting stores them as the bank data
        // and records a withdrawal of 20000 charm, leaving 25000 minus 20000, that is 5000.
        alipay(tiXian);
        type(tiXian, R.id.ti_xian_coin_edit, "20000");
        tiXian.findViewById(R.id.ti_xian_submit).performClick();
        settle(tiXian::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, me().ticket);
        assertEquals("王大山", me().bank.getString("aliname"));
        assertEquals(20000, me().withdrawals.get(0).getIntValue("ticketNum"));
    }

    @Test
    public void shareDashboardShowsTheRewardsOfFriendsPayments() {
        // friendPaid(4) pays the fifth card, 648.00. The 10 percent reward, 64.80, counts for this
        // month with one paying friend, and last month stays 0.00.
        friendPaid(4);
        SharedMoneyActivity share = open(SharedMoneyActivity.class, null);
        settle(() -> text(share, R.id.red_package_get_award).equals("64.80"));
        assertEquals("64.80", text(share, R.id.red_package_current_month_award));
        assertEquals("1", text(share, R.id.red_package_current_month_number));
        assertEquals("648.00", text(share, R.id.red_package_current_month_pay));
        assertEquals("64.80", text(share, R.id.red_package_current_month_income));
        assertEquals("0.00", text(share, R.id.red_package_last_month_award));
    }

    @Test
    public void shareMyLinkReportsWhatTheShareServiceAnswers() {
        app.signedIn(ME);
        SharedMoneyActivity share = open(SharedMoneyActivity.class, null);
        // With no com.tencent.mm package installed the share fails and the dialog stays open.
        share.findViewById(R.id.red_package_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_vchat).performClick();
        settle(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // Installing a package with that name through the shadow package manager makes the same
        // click succeed: the dialog closes and a text share goes to that package, ending in the
        // share page path with ME's uid.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(share.getPackageManager()).installPackage(weChat);
        dialog.findViewById(R.id.share_vchat).performClick();
        settle(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/h5/index.html?uid=" + me().uid));
    }

    @Test
    public void shareDetailsListTheRewardOfEachPayment() {
        friendPaid(4);
        // Each paid order becomes one row naming the friend, the amount paid and the 10 percent
        // reward.
        RedPackageDetailedActivity details = open(RedPackageDetailedActivity.class, null);
        View list = details.findViewById(R.id.red_package_detailed_recycler);
        settle(() -> shown(list).contains("晓晓 充值648.00元，奖励64.80元"));
    }

    @Test
    public void shareRulesOpenFromTheDashboard() {
        app.signedIn(ME);
        SharedMoneyActivity share = open(SharedMoneyActivity.class, null);
        // The title bar's right text opens the rules, and title_back finishes the rules screen.
        share.findViewById(R.id.title_right).performClick();
        RuleShareActivity rules = open(RuleShareActivity.class, started(share));
        assertTrue(shown(rules.getWindow().getDecorView()).contains("充值金额10%的现金奖励"));
        rules.findViewById(R.id.title_back).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void withdrawShareRewardToABankCard() {
        friendPaid(4);
        SharedMoneyActivity share = open(SharedMoneyActivity.class, null);
        settle(() -> text(share, R.id.red_package_get_award).equals("64.80"));
        // The out button opens TiXianActivity for the share reward, capped at the 64.80 shown;
        // tv_card switches to the bank card form.
        share.findViewById(R.id.red_package_out).performClick();
        TiXianActivity tiXian = open(TiXianActivity.class, started(share));
        assertEquals("最多可以提现64.80元", text(tiXian, R.id.tv_cantixian_card));
        tiXian.findViewById(R.id.tv_card).performClick();
        bank(tiXian, "40");
        tiXian.findViewById(R.id.ti_xian_submit_card).performClick();
        settle(tiXian::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6222020000000000", me().bank.getString("bank_card"));
        assertEquals(40, me().withdrawals.get(0).getIntValue("putForwardRMB"));

        // Withdrawing 40 leaves 64.80 minus 40, that is 24.80, which a newly opened dashboard
        // shows once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        SharedMoneyActivity again = open(SharedMoneyActivity.class, null);
        settle(() -> text(again, R.id.red_package_get_award).equals("24.80"));
    }

    @Test
    public void weChatCallbacksShowThePayResult() {
        // Each callback intent comes through the SDK's own send path. ERR_OK shows success,
        // broadcasts an intent with action WX and finishes; a user cancel shows failure.
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WX", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(paid.isFinishing());

        open(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // WXEntryActivity finishes right after setup when opened with no intent.
        assertTrue(open(WXEntryActivity.class, null).isFinishing());
    }

    @Test
    public void coinVipNeedsEnoughCoins() {
        // FRIEND has only 100 coins, below the 300 coin price, so the purchase is refused and
        // coins and VIP stay as they were.
        app.signedIn(FRIEND);
        MyMemberActivity member = open(MyMemberActivity.class, new Intent().putExtra("fromChat", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.vip_fragment_radio_button2).performClick();
        settle(() -> text(dialog, R.id.dialog_vip_price).contains("300"));
        dialog.findViewById(R.id.pay_sure).performClick();
        settle(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        Account friend = app.store.byPhone(FRIEND);
        assertEquals(100, friend.chatCoin);
        assertFalse(friend.vip);
        assertFalse(text(member, R.id.btn_vip).equals("续费会员"));
    }

    @Test
    public void exchangeTakesMultiplesOfTheRateWithinTheCharmBalance() {
        app.signedIn(ME);
        app.store.book(me(), 0, 2500, "收到礼物");
        ExchangeActivity exchange = open(ExchangeActivity.class, new Intent().putExtra("coin", "2500"));
        // Checks meet in this order: empty input, 25 not a multiple of 10, 3000 above the 2500
        // balance, then 0. None of them moves any balance.
        exchange.findViewById(R.id.exchange_coin_exchange).performClick();
        assertEquals("请填写兑换魅力值", ShadowToast.getTextOfLatestToast());
        for (String[] c : new String[][]{{"25", "请输入10的整数倍"}, {"3000", "魅力值不足"}, {"0", "请填写正确的数量"}}) {
            type(exchange, R.id.exchange_coin_edit, c[0]);
            exchange.findViewById(R.id.exchange_coin_exchange).performClick();
            settle(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(exchange.isFinishing());
        assertEquals(2500, me().ticket);
        assertEquals(1000, me().chatCoin);
    }

    @Test
    public void charmWithdrawalsAreWholeStepsWithinTheBalance() {
        app.signedIn(ME);
        app.store.book(me(), 0, 5000, "收到礼物");
        // Without coin and coinvalue extras the withdrawable amount is zero, which is refused
        // before anything else.
        TiXianActivity empty = open(TiXianActivity.class, new Intent().putExtra("flag", 0));
        empty.findViewById(R.id.ti_xian_submit).performClick();
        assertEquals("可提现金额为0", ShadowToast.getTextOfLatestToast());

        // Opened with a balance that has since shrunk on the server.
        TiXianActivity tiXian = open(TiXianActivity.class, new Intent().putExtra("coin", "250.00")
                .putExtra("coinvalue", "25000").putExtra("flag", 0));
        alipay(tiXian);
        // Withdrawals step by 10000 charm. 30000 exceeds the 25000 the screen was opened with,
        // while 20000 passes that check but exceeds the 5000 the server holds, so a different
        // toast appears.
        for (String[] c : new String[][]{{"15000", "请输入10000的整数倍"}, {"30000", "提现魅力值不能超过实际可提现魅力值"},
                {"20000", "提现魅力值不能超过可提现魅力值"}}) {
            type(tiXian, R.id.ti_xian_coin_edit, c[0]);
            tiXian.findViewById(R.id.ti_xian_submit).performClick();
            settle(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(tiXian.isFinishing());
        assertEquals(5000, me().ticket);
        assertTrue(me().withdrawals.isEmpty());
    }

    @Test
    public void shareWithdrawalsAreWholeStepsWithinTheReward() {
        friendPaid(4);
        TiXianActivity tiXian = open(TiXianActivity.class, new Intent().putExtra("coin", "64.80").putExtra("flag", 1));
        tiXian.findViewById(R.id.tv_card).performClick();
        // 全部 fills in the reward as shown, 64.80.
        bank(tiXian, "");
        tiXian.findViewById(R.id.tv_all_card).performClick();
        tiXian.findViewById(R.id.ti_xian_submit_card).performClick();
        assertEquals("请输入40的整数倍", ShadowToast.getTextOfLatestToast());
        // Amounts step by 40 yuan: 64.80 and 50 fail the step, 80 passes it but exceeds 64.80, and
        // 40 is accepted.
        for (String[] c : new String[][]{{"50", "请输入40的整数倍"}, {"80", "提现金额不能超过最大可提现金额"}, {"40", "申请成功"}}) {
            bank(tiXian, c[0]);
            tiXian.findViewById(R.id.ti_xian_submit_card).performClick();
            settle(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The screen still offers 64.80; the server has 24.80 left.
        TiXianActivity stale = open(TiXianActivity.class, new Intent().putExtra("coin", "64.80").putExtra("flag", 1));
        stale.findViewById(R.id.tv_card).performClick();
        bank(stale, "40");
        // The server check refuses 40 against the 24.80 left, so only the first withdrawal is
        // recorded.
        stale.findViewById(R.id.ti_xian_submit_card).performClick();
        settle(() -> "提现金额不能超过可提现奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, me().withdrawals.size());
    }

    @Test
    public void unpaidOrdersChangeNoBalanceVipOrReward() {
        // Setting inviter before sign-in links FRIEND to ME as friendPaid does, but no order is
        // ever marked paid.
        app.store.byPhone(FRIEND).inviter = me().uid;
        app.signedIn(FRIEND);
        PayActivity pay = open(PayActivity.class, null);
        settle(() -> ((GridView) pay.findViewById(R.id.pay_gridView)).getAdapter() != null);
        // started drains each launched intent so it does not show up in a later call. The two
        // charges leave two orders, a recharge for the default card and VIP card 21.
        pay.findViewById(R.id.tv_charge).performClick();
        started(pay);
        PayWayActivity vip = open(PayWayActivity.class, new Intent().putExtra("price", "30").putExtra("cardid", "21"));
        vip.findViewById(R.id.rlAliPay1).performClick();
        started(vip);
        Account friend = app.store.byPhone(FRIEND);
        assertEquals(2, friend.orders.size());

        // FRIEND's balance stays 100 with no VIP and no ledger entries. ME's dashboard counts the
        // invited friend in this month's number but credits no reward.
        PayActivity again = open(PayActivity.class, null);
        settle(() -> text(again, R.id.pay_yue).equals("100"));
        assertFalse(friend.vip);
        assertTrue(app.store.ledger.isEmpty());
        app.signedIn(ME);
        SharedMoneyActivity share = open(SharedMoneyActivity.class, null);
        settle(() -> text(share, R.id.red_package_current_month_number).equals("1"));
        assertEquals("0.00", text(share, R.id.red_package_get_award));
    }

    /**
     * Looks the account up on each call, so assertions see what the store holds at that moment.
     */
    private Account me() {
        return app.store.byPhone(ME);
    }

    /** My friend, signed up through my link, recharges card `position`, and the billing service reports it paid. */
    private void friendPaid(int position) {
        Account friend = app.store.byPhone(FRIEND);
        friend.inviter = me().uid;
        app.signedIn(FRIEND);
        PayActivity pay = open(PayActivity.class, null);
        GridView grid = pay.findViewById(R.id.pay_gridView);
        // Grid children, unlike adapter items, exist only once laid out, and performItemClick is
        // given the child view, so the wait is on getChildCount.
        settle(() -> grid.getChildCount() == 5);
        grid.performItemClick(grid.getChildAt(position), position, position);
        pay.findViewById(R.id.tv_charge).performClick();
        settle(() -> !friend.orders.isEmpty());
        // Setting paid on the store's order is how the billing service's report arrives here; no
        // payment screen is driven.
        friend.orders.get(0).paid = true;
        // Every caller relies on ME being signed in after this.
        app.signedIn(ME);
    }

    private static void alipay(Activity tiXian) {
        // Fills the account, name and phone fields of the charm withdrawal form; the amount is
        // typed separately.
        type(tiXian, R.id.ti_xian_card_edit, "dashan@example.com");
        type(tiXian, R.id.ti_xian_name_edit, "王大山");
        type(tiXian, R.id.ti_xian_phone_edit, "13800000004");
    }

    private static void bank(Activity tiXian, String yuan) {
        // Fills every bank card field plus the yuan amount; an empty amount leaves the field blank
        // for a later button to fill.
        type(tiXian, R.id.ed_card_code, "6222020000000000");
        type(tiXian, R.id.ed_name, "王大山");
        type(tiXian, R.id.ed_id_card, "110101199001011234");
        type(tiXian, R.id.ed_phone, "13800000004");
        type(tiXian, R.id.ed_bankname, "工商银行");
        type(tiXian, R.id.ed_bank_addr, "北京朝阳支行");
        type(tiXian, R.id.ti_xian_coin_edit_card, yuan);
    }

    /** What the WeChat app sends back to the pay callback after a payment. */
    private static Intent fromWeChat(int errCode) {
        // A plain activity acts as the sender so the SDK starts the callback from a real context,
        // and its package name is the target package.
        Activity sender = Robolectric.buildActivity(Activity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = sender.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        // The response is written into the bundle that the SDK sends along.
        resp.toBundle(args.bundle);
        MMessageActV2.send(sender, args);
        // send starts an activity rather than returning one, so the intent is taken back from the
        // sender's shadow.
        return shadowOf(sender).getNextStartedActivity().putExtra("wx_token_key", args.token);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views are
        // ready when the test starts clicking.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity activity) {
        // The one-element array lets the lambda keep the intent it polls. getNextStartedActivity
        // removes the intent it returns, so each launch is seen once.
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Calls setText only, with no key events, so text watchers run but no editor action fires.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts a view tree shows, each followed by "|". */
    private static String shown(View view) {
        // Depth first: a TextView, including EditText and Button, adds its text; a group adds its
        // children's texts in order; other views add nothing. Rows showing A, B and C give A|B|C|.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(shown(group.getChildAt(i)));
        }
        return sb.toString();
    }

    private static void swipeUp(View view) {
        // Down at y 400, then move and up at y 100 over 20 ms: a 300 pixel upward drag at x 10.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    private static WebResourceRequest request(String url) {
        // Builds a main-frame GET request for url, with no redirect, no gesture and null headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
