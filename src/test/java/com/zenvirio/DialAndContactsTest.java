package com.zenvirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvirio.fragment.DialFragment;
import com.zenvirio.model.ContactBean;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.ui.TabhostActivity;
import com.zenvirio.utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The dial tab and the contacts tab, over contacts and call-log rows in the host's providers. */
@RunWith(RobolectricTestRunner.class)
public class DialAndContactsTest {
    /**
     * Indexed by digit, so KEYS[c - '0'] is the key view for the character c.
     */
    private static final int[] KEYS = {R.id.dialNum0, R.id.dialNum1, R.id.dialNum2, R.id.dialNum3, R.id.dialNum4,
            R.id.dialNum5, R.id.dialNum6, R.id.dialNum7, R.id.dialNum8, R.id.dialNum9};
    private ApiServer server;
    private MyApp app;
    private TableProvider contacts;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loggedIn(server, "13800000020", 0);
        app = (MyApp) RuntimeEnvironment.getApplication();
        // The provider is kept so a test can check the cursors it handed out.
        contacts = Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        // Rows are column/value pairs. One contact has a Chinese name and a dashed number, the
        // other a Latin name and a +86 number, so both name paths and both number clean-ups are
        // covered.
        contacts.row("_id", 1, "display_name", "张三", "data1", "135-1234-5678", "sort_key", "zhang san",
                        "contact_id", 1, "photo_id", 0L, "lookup", "k1")
                .row("_id", 2, "display_name", "Mike", "data1", "+8613911112222", "sort_key", "mike",
                        "contact_id", 2, "photo_id", 0L, "lookup", "k2");
        Robolectric.setupContentProvider(TableProvider.class, "call_log")
                .row("_id", 1, "date", 1L, "number", "+8613512345678", "type", 2, "name", "张三")
                .row("_id", 2, "date", 2L, "number", "10086", "type", 3, "name", null);
        app.loadContacts();
        // Contacts load off the main thread, so the test runs the looper until both are in.
        TestSupport.waitFor(() -> app.getContacts().size() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactsCarryTheT9DigitsOfChineseAndLatinNames() {
        ContactBean zhang = app.getContacts().get(0);
        // The Chinese name gives the T9 digits of its syllables' initials, z on key 9 and s on key
        // 7; the Latin name gives one digit per letter, m-i-k-e as 6-4-5-3.
        assertEquals("97", zhang.getFormattedNumber());
        assertEquals("zhangsan", zhang.getPinyin());
        assertEquals("6453", app.getContacts().get(1).getFormattedNumber());
    }

    @Test
    public void phoneNumbersLoseDashesSpacesAndTheCountryCode() {
        assertEquals("13512345678", AppUtil.normalizePhone(" 135-1234 5678"));
        assertEquals("13911112222", AppUtil.normalizePhone("+8613911112222"));
        assertEquals("", AppUtil.normalizePhone(null));
    }

    private void press(TabhostActivity main, String digits) {
        for (char c : digits.toCharArray()) {
            main.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private String lastTelno() {
        return server.requests.get(server.requests.size() - 1).get("telno");
    }

    @Test
    public void dialTabBuildsTheNumberMatchesContactsAndOffersTheThreeWaysToDial() throws Exception {
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        ListView callLog = (ListView) main.findViewById(R.id.call_log_list);
        TestSupport.waitFor(() -> callLog.getAdapter().getCount() == 2);
        // Builds the second row's view straight from the adapter, without laying out the list.
        View second = callLog.getAdapter().getView(1, null, callLog);
        assertEquals("未知", ((TextView) second.findViewById(R.id.name)).getText().toString());
        assertEquals("10086", ((TextView) second.findViewById(R.id.number)).getText().toString());

        TextView number = (TextView) main.findViewById(R.id.phone_view);
        press(main, "6450");
        // soundPool is private, so reflection reads it in order to ask its shadow which key tone
        // played; the last key pressed was 0.
        Field pool = DialFragment.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        DialFragment dial = (DialFragment) main.getSupportFragmentManager().findFragmentByTag("拨号");
        assertTrue(shadowOf((SoundPool) pool.get(dial)).wasResourcePlayed(R.raw.dtmf_0));
        main.findViewById(R.id.delete).performClick();
        assertEquals("645", number.getText().toString());
        ListView matches = (ListView) main.findViewById(R.id.contact_list);
        // 645 is a prefix of the second contact's digits 6453, so that contact is the only match.
        TestSupport.waitFor(() -> matches.getAdapter() != null && matches.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals("Mike", ((ContactBean) matches.getAdapter().getItem(0)).getDisplayName());

        // A long click on delete clears the whole number and brings the call log back.
        main.findViewById(R.id.delete).performLongClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.VISIBLE, callLog.getVisibility());
        // Thirteen digits are pressed but twelve are shown, because the display stops taking keys
        // at twelve; the delete that follows leaves an eleven-digit number.
        press(main, "1351234567899");
        assertEquals("135123456789", number.getText().toString());
        main.findViewById(R.id.delete).performClick();

        // The number's dialog offers three ways to dial: item 0 sends the number itself to the
        // server, item 1 sends it with a leading 9, and item 2 starts a system call.
        number.performClick();
        shadowOf(TestSupport.dialog()).clickOnItem(0);
        // Waits for a request beyond the first one, carrying the typed number as telno.
        TestSupport.waitFor(() -> server.requests.size() > 1 && "13512345678".equals(lastTelno()));
        TestSupport.waitFor(() -> "正在为您回拨13512345678，请注意接听来电".equals(TestSupport.dialogMessage()));

        callLog.getAdapter().getView(0, null, callLog).performClick();
        // Item 1 on the first call-log row sends the row's number without its +86 and with a
        // leading 9.
        shadowOf(TestSupport.dialog()).clickOnItem(1);
        TestSupport.waitFor(() -> "913512345678".equals(lastTelno()));

        number.performClick();
        shadowOf(TestSupport.dialog()).clickOnItem(2);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13512345678", call.getDataString());
    }

    @Test
    public void contactsTabSearchesByNameAndOffersFiveOptions() throws Exception {
        TabhostActivity main = Robolectric.buildActivity(TabhostActivity.class).setup().get();
        android.support.v4.app.FragmentTabHost tabs =
                (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        TestSupport.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = (ListView) main.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Every cursor the contacts provider answered while loading must be closed by now.
        for (android.database.Cursor cursor : contacts.answered) {
            assertTrue(cursor.isClosed());
        }

        ((EditText) main.findViewById(R.id.input_search_query)).setText("mi");
        // A click in this gap must act on the list still shown, so position 0 opens the first
        // contact's dialog even though the search has already matched only the second.
        Thread.sleep(300); // the search has run, its result not yet shown
        list.performItemClick(null, 0, 0);
        assertEquals("张三", shadowOf(TestSupport.dialog()).getTitle().toString());
        TestSupport.waitFor(() -> ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        AlertDialog options = TestSupport.dialog();
        // The contact dialog has five items; the clicks that follow use item 3 to send a message,
        // item 4 to open the contact, item 2 to call and item 1 for the request with a leading 9.
        assertEquals(5, options.getListView().getAdapter().getCount());
        shadowOf(options).clickOnItem(3);
        // The message intent carries the number as stored, +86 included, while the call and the
        // request use the cleaned number.
        assertEquals("smsto:+8613911112222", shadowOf(main).getNextStartedActivity().getDataString());

        list.performItemClick(null, 0, 0);
        shadowOf(TestSupport.dialog()).clickOnItem(4);
        // The contact URI ends in the contact_id of the matched row.
        assertEquals("content://com.android.contacts/contacts/2", shadowOf(main).getNextStartedActivity().getDataString());

        list.performItemClick(null, 0, 0);
        shadowOf(TestSupport.dialog()).clickOnItem(2);
        assertEquals("tel:13911112222", shadowOf(main).getNextStartedActivity().getDataString());

        list.performItemClick(null, 0, 0);
        shadowOf(TestSupport.dialog()).clickOnItem(1);
        TestSupport.waitFor(() -> !server.requests.isEmpty() && "913911112222".equals(lastTelno()));

        ((EditText) main.findViewById(R.id.input_search_query)).setText("");
        TestSupport.waitFor(() -> ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        // Clears the recorded dialogs so that dialog() returns only the one this click opens.
        ShadowAlertDialog.reset();
        list.performItemClick(null, 0, 0);
        shadowOf(TestSupport.dialog()).clickOnItem(0);
        // Item 0 on the first contact sends its cleaned number, without dashes, to the server.
        TestSupport.waitFor(() -> "13512345678".equals(lastTelno()));
    }
}
