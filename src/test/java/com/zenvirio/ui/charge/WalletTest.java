/*
 * Robolectric tests of the wallet screens against an in-memory ApiServer, started before and
 * stopped after each test, with 13800000040 logged in via TestSupport.loggedIn with 5000. They
 * cover the charge menu's four buttons and the screens they start, card payments that the server
 * answers as unpaid, and the record list of those payments. They also cover the
 * feibi-to-phone-credit exchange with its 100-feibi floor and feibi transfers. Most checks assert
 * on a toast or dialog text, or on server.requests, the server's ordered log of each request's
 * parameters plus its endpoint.
 */
package com.zenvirio.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.nui.TransferActivity;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.ui.WebActivity;
import com.zenvirio.utils.SettingsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Charge, card pay and its records, 飞币换话费, transfer. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A new server per test keeps logged requests, accounts and balances from carrying over
     * between tests.
     */
    private ApiServer server;
    private ApiServer.Account account;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        account = TestSupport.loggedIn(server, "13800000040", 5000);
    }

    @After
    public void tearDown() {
        // ApiServer binds port 0, so each test's server gets its own free port; stopping here
        // releases it.
        server.stop();
    }

    @Test
    public void chargeShowsEachWayAndOpensItsScreen() {
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Parallel arrays: the button at index i must start the screen at index i, and
        // getNextStartedActivity takes each intent off the queue, so every check sees only its own
        // click.
        int[] buttons = {R.id.btn_card_pay, R.id.btn_feelyoucardpay, R.id.btn_query, R.id.btn_alipay};
        Class<?>[] screens = {CardPayActivity.class, ZenvirioCardPayActivity.class, CardRecordActivity.class, WebActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(screens[i].getName(), TestSupport.startedClass(shadowOf(activity).getNextStartedActivity()));
        }
        // Alipay is clicked again because the loop's last check already took its intent off the
        // queue; the url must end with the logged-in account's uid.
        activity.findViewById(R.id.btn_alipay).performClick();
        assertEquals("https://wap.payments.example/alipay_apk.php?uid=" + account.uid,
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void cardPayIsUnpaidAndItsRecordShowsSo() throws Exception {
        CardRecordActivity none = Robolectric.buildActivity(CardRecordActivity.class).setup().get();
        // A new account has no card payments, so the server answers an empty list and the record
        // screen must say so in a toast.
        TestSupport.waitFor(() -> "无手机充值卡充值记录！".equals(TestSupport.toast()));

        CardPayActivity pay = Robolectric.buildActivity(CardPayActivity.class).setup().get();
        pay.findViewById(R.id.btn_charge).performClick();
        // Clicking with every field blank must be stopped by the screen with a dialog.
        assertEquals("参数不能为空！", TestSupport.dialogMessage());
        ((Spinner) pay.findViewById(R.id.charge_spinner_chargeType)).setSelection(1);
        TestSupport.idleFor(100);
        TestSupport.type(pay, R.id.charge_et_cardId, "1234567890");
        TestSupport.type(pay, R.id.charge_et_cardPwd, "999");
        TestSupport.type(pay, R.id.charge_et_money, "50");
        pay.findViewById(R.id.btn_charge).performClick();
        // ApiServer records every card payment but answers ret 0 with 充值失败！ unless
        // setPaymentsPaid(true) is called, which no test here does.
        TestSupport.waitFor(() -> "充值失败！".equals(TestSupport.toast()));
        // The last logged request is this payment, so its channel parameter shows what card type
        // spinner selection 1 maps to.
        assertEquals("LTSZX", server.requests.get(server.requests.size() - 1).get("channel"));

        ZenvirioCardPayActivity own = Robolectric.buildActivity(ZenvirioCardPayActivity.class).setup().get();
        TestSupport.type(own, R.id.charge_et_cardId, "555");
        TestSupport.type(own, R.id.charge_et_cardPwd, "666");
        // The earlier payment left the same 充值失败！ text, so it is cleared here and the wait below
        // can only be met by this payment's toast.
        ShadowToast.reset();
        own.findViewById(R.id.btn_charge).performClick();
        TestSupport.waitFor(() -> "充值失败！".equals(TestSupport.toast()));

        CardRecordActivity records = Robolectric.buildActivity(CardRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_charge);
        // ApiServer inserts each card payment at the front of the account's list, so row 0 is the
        // own-card payment and row 1 the first payment.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("卡号：1234567890", ((TextView) row.findViewById(R.id.goodsName_item)).getText().toString());
        // The first payment sent money 50, which the server stores as its order_fee.
        assertEquals("面值：50元", ((TextView) row.findViewById(R.id.amount_item)).getText().toString());
        assertEquals("充值失败", ((TextView) row.findViewById(R.id.status_item)).getText().toString());
        // Passing the first row back as convertView checks that a reused row has its fields
        // rewritten for the new item.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("卡号：555", ((TextView) row.findViewById(R.id.goodsName_item)).getText().toString());
        // The own-card payment has an empty order_fee, and its amount text must then be empty.
        assertEquals("", ((TextView) row.findViewById(R.id.amount_item)).getText().toString());
    }

    @Test
    public void ownCardPayIsUnpaidToo() throws Exception {
        ZenvirioCardPayActivity pay = Robolectric.buildActivity(ZenvirioCardPayActivity.class).setup().get();
        TestSupport.type(pay, R.id.charge_et_cardId, "555");
        pay.findViewById(R.id.btn_charge).performClick();
        assertEquals("参数不能为空！", TestSupport.dialogMessage());
        TestSupport.type(pay, R.id.charge_et_cardPwd, "666");
        pay.findViewById(R.id.btn_charge).performClick();
        TestSupport.waitFor(() -> "充值失败！".equals(TestSupport.toast()));
        // Index 0 being card_pay_json.php shows that the first click, with the password blank,
        // sent no request.
        assertEquals("card_pay_json.php", server.requests.get(0).get("endpoint"));
    }

    private ExchangeHuafeiActivity openExchange() throws Exception {
        // The balance is seeded under settings key 112 before the activity starts, and tv_gold is
        // expected to show it.
        SettingsUtil.putString(112, String.valueOf(account.feibi));
        ExchangeHuafeiActivity activity = Robolectric.buildActivity(ExchangeHuafeiActivity.class).setup().get();
        Spinner fees = (Spinner) activity.findViewById(R.id.sp_fee);
        // Waiting until the fee spinner has an adapter gives the option request time to finish
        // before the tests read the screen.
        TestSupport.waitFor(() -> fees.getAdapter() != null);
        return activity;
    }

    @Test
    public void exchangeTakesTheFirstOptionByDefaultAndItsFeibiFromTheAccount() throws Exception {
        ExchangeHuafeiActivity activity = openExchange();
        assertEquals("5000", ((TextView) activity.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals("13800000040", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
        // ApiServer serves two options: zc_id 1 gives 10 yuan for 1000 feibi and zc_id 2 gives 30
        // yuan for 3000 feibi.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.sp_fee)).getAdapter().getCount());
        assertEquals("提示：充值后账户必须留有100飞币，否则不能直充话费！",
                ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());

        // With no selection change the first option is sent: 5000 − 1000 leaves 4000, which is not
        // below the 100 the server keeps.
        activity.findViewById(R.id.btn_exchange).performClick();
        TestSupport.waitFor(() -> account.feibi == 4000);
        TestSupport.waitFor(() -> "兑换成功，10元话费将充入13800000040".equals(TestSupport.toast()));
    }

    @Test
    public void exchangeIsRefusedWhenTheBalanceIsShort() throws Exception {
        // With 3050, option 2 would leave 3050 − 3000 = 50, below the 100 kept, so the server
        // refuses it; option 1 would still pass.
        account.feibi = 3050;
        ExchangeHuafeiActivity activity = openExchange();
        ((Spinner) activity.findViewById(R.id.sp_fee)).setSelection(1);
        TestSupport.idleFor(100);
        activity.findViewById(R.id.btn_exchange).performClick();
        TestSupport.waitFor(() -> "飞币不足，兑换后账户须留有100飞币".equals(TestSupport.toast()));
        // A refused exchange must leave the balance as it was.
        assertEquals(3050, account.feibi);
    }

    @Test
    public void transferMovesFeibiOrIsRefused() throws Exception {
        // The receiver starts with 0 feibi, as createAccount sets no balance.
        ApiServer.Account friend = server.createAccount("13800000041", "x");
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class).setup().get();
        activity.findViewById(R.id.btn_transfer).performClick();
        assertEquals("请输入完整信息！", TestSupport.toast());
        // Blank fields are caught by the screen: the toast shows and no request is logged.
        assertTrue(server.requests.isEmpty());

        TestSupport.type(activity, R.id.et_phone, "13800000099");
        TestSupport.type(activity, R.id.et_gold, "300");
        activity.findViewById(R.id.btn_transfer).performClick();
        // 13800000099 has no account, so the server refuses with 对方号码不存在.
        TestSupport.waitFor(() -> "对方号码不存在".equals(TestSupport.toast()));

        TestSupport.type(activity, R.id.et_phone, "13800000041");
        TestSupport.type(activity, R.id.et_gold, "9000");
        activity.findViewById(R.id.btn_transfer).performClick();
        // 9000 is above the 5000 balance; the server refuses any amount above the balance, and any
        // amount not above zero, with 飞币不足.
        TestSupport.waitFor(() -> "飞币不足".equals(TestSupport.toast()));

        TestSupport.type(activity, R.id.et_gold, "300");
        activity.findViewById(R.id.btn_transfer).performClick();
        // A transfer of 300 takes the sender from 5000 to 4700 and the receiver from 0 to 300.
        TestSupport.waitFor(() -> friend.feibi == 300);
        assertEquals(4700, account.feibi);
        // The server returns the sender's new balance as feibi in its reply, and the app must
        // store it under settings key 112.
        TestSupport.waitFor(() -> "4700".equals(SettingsUtil.getString(112)));
    }
}
