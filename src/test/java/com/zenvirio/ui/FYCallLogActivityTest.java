/*
 * Drives FYCallLogActivity end to end against a local ApiServer. It first checks the empty-list
 * toast, then adds one contact and places three calls through Dial, waiting for the server's
 * record count after each so their order is fixed. A new screen then lists the three records in
 * dial order, with the contact's name in front of the known number. Deleting the first row twice
 * through its menu must remove the records on the server, as a final freshly built screen proves.
 */
package com.zenvirio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvirio.TestSupport;
import com.zenvirio.MyAppAccess;
import com.zenvirio.R;
import com.zenvirio.TableProvider;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.utils.Dial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call details: the account's records with contact names, and delete once the server agrees. */
@RunWith(RobolectricTestRunner.class)
public class FYCallLogActivityTest {

    @Test
    public void listsTheRecordsWithNamesAndDeletesTappedRowsAfterTheServerConfirms() throws Exception {
        ApiServer server = TestSupport.startServer();
        ApiServer.Account account = TestSupport.loggedIn(server, "13800000050", 0);
        Robolectric.buildActivity(FYCallLogActivity.class).setup();
        // With no records on the server, the screen shows the no-data toast.
        TestSupport.waitFor(() -> "暂无数据！没有通话记录".equals(TestSupport.toast()));

        // Contacts are served from a provider under the contacts authority, with one row linking a
        // name to 13600000000.
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts")
                .row("_id", 1, "display_name", "李四", "data1", "13600000000", "contact_id", 1);
        // The app reloads its contacts so the new provider row is used when names are looked up.
        MyAppAccess.reloadContacts();
        FYCallLogActivity dialer = Robolectric.buildActivity(FYCallLogActivity.class).setup().get();
        // Waiting for each count before the next dial keeps the records in this order:
        // 13600000000, 10086, 10010.
        new Dial().dial(dialer, "13600000000");
        TestSupport.waitFor(() -> server.callRecordCount(account) == 1);
        new Dial().dial(dialer, "10086");
        TestSupport.waitFor(() -> server.callRecordCount(account) == 2);
        new Dial().dial(dialer, "10010");
        TestSupport.waitFor(() -> server.callRecordCount(account) == 3);

        FYCallLogActivity activity = Robolectric.buildActivity(FYCallLogActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_calllog);
        // The adapter is attached once the server replies, and three children means all rows are
        // laid out.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // Row 0 is the first number dialed; its contact name is put in front of the number.
        assertEquals("李四: 13600000000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bj)).getText().toString());
        assertEquals("0秒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("0.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_fee)).getText().toString());

        // Two deletes of the first row in a row; the second row moves up without being bound again.
        for (int left = 2; left >= 1; left--) {
            list.getChildAt(0).performClick();
            // Tapping a row opens a four-item menu, and item index 3 deletes the row.
            assertEquals(4, TestSupport.dialog().getListView().getAdapter().getCount());
            shadowOf(TestSupport.dialog()).clickOnItem(3);
            // The loop counter is copied into a local because the lambda below can only capture an
            // effectively final variable.
            int expected = left;
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == expected);
            // The idle lets the list finish its update before the next pass clicks row 0 again.
            TestSupport.idleFor(500);
        }
        assertEquals(1, server.callRecordCount(account));
        // After deleting the first two rows, 10010 has moved up to row 0.
        assertEquals("10010", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bj)).getText().toString());
        // A newly built screen loads only from the server, so its single row shows the deletes
        // reached the server.
        RecyclerView fromServer = (RecyclerView) Robolectric.buildActivity(FYCallLogActivity.class).setup().get()
                .findViewById(R.id.lv_calllog);
        TestSupport.waitFor(() -> fromServer.getAdapter() != null && fromServer.getChildCount() == 1);
        assertEquals("10010", ((TextView) fromServer.getChildAt(0).findViewById(R.id.tv_bj)).getText().toString());
        server.stop();
    }
}
