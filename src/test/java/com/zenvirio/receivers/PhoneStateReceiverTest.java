/*
 * Tests PhoneStateReceiver's handling of outgoing and ringing calls, the SelectCallTypeActivity it
 * opens, and the SettingActivity switches that control both. The receive helper delivers an intent
 * the way the system delivers an ordered broadcast and returns the result data the receiver left.
 * For an outgoing call, null means the call was cancelled, and the original number means it goes
 * through. The system-dial switch is stored under settings key 106, as the last test shows.
 */
package com.zenvirio.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zenvirio.TestSupport;
import com.zenvirio.R;
import com.zenvirio.stub.ApiServer;
import com.zenvirio.ui.SelectCallTypeActivity;
import com.zenvirio.ui.SettingActivity;
import com.zenvirio.ui.WelcomeActivity;
import com.zenvirio.utils.SettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import java.lang.reflect.Method;

/** The outgoing-call intercept, the call-type screen and the settings switches that steer them. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the broadcast as the system does, ordered, and gives back the result data. */
    private String receive(Intent intent, String resultData) throws Exception {
        // ShadowBroadcastPendingResult.create is not public, so it is reached by reflection. Its
        // arguments are result code 0, the starting result data, no extras, and ordered=true. The
        // broadcast must be ordered because Android only lets a receiver change result data during
        // an ordered broadcast.
        Method create = ShadowBroadcastPendingResult.class.getDeclaredMethod(
                "create", int.class, String.class, Bundle.class, boolean.class);
        create.setAccessible(true);
        BroadcastReceiver.PendingResult result =
                (BroadcastReceiver.PendingResult) create.invoke(null, 0, resultData, null, true);
        PhoneStateReceiver receiver = new PhoneStateReceiver();
        // The pending result must be set before onReceive, or the receiver has no result to read
        // or change.
        receiver.setPendingResult(result);
        receiver.onReceive(app, intent);
        return receiver.getResultData();
    }

    private static Intent outgoing(String number) {
        // The number goes in the extra and the test also passes it as the starting result data,
        // matching what the system does for this action.
        return new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
    }

    @Test
    public void withSystemDialOnANewOutgoingCallIsCancelledAndOffersTheCallTypes() throws Exception {
        SettingsUtil.putBoolean(106, true);
        // With key 106 on, the receiver clears the result data, which cancels the system call, and
        // it starts the call-type screen instead.
        assertNull(receive(outgoing("+8613611223344"), "+8613611223344"));
        Intent offered = TestSupport.nextStarted();
        assertEquals(SelectCallTypeActivity.class.getName(), TestSupport.startedClass(offered));
        // The number reaches the screen unchanged, with its +86 prefix still on.
        assertEquals("+8613611223344", offered.getStringExtra("phone"));

        // The plain call that the call-type screen places comes back normalized and goes through.
        SelectCallTypeActivity types = Robolectric.buildActivity(SelectCallTypeActivity.class, offered).setup().get();
        ((ListView) types.findViewById(R.id.list_calltype)).performItemClick(null, 2, 2);
        String placed = PhoneNumberUtils.stripSeparators(
                shadowOf(types).getNextStartedActivity().getData().getSchemeSpecificPart());
        // Worked case: +8613611223344 comes back from the screen as 13611223344. That number is
        // left as the result data, so the call goes on and no second call-type screen is started.
        assertEquals("13611223344", receive(outgoing(placed), placed));
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void withSystemDialOffOrForAnEmergencyNumberTheCallGoesOn() throws Exception {
        // With key 106 never set, an ordinary number passes through untouched.
        assertEquals("13512345678", receive(outgoing("13512345678"), "13512345678"));
        SettingsUtil.putBoolean(106, true);
        // Even with key 106 on, 112 keeps its result data, and the next assertion shows no screen
        // was offered.
        assertEquals("112", receive(outgoing("112"), "112"));
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void onlyARingingCallFromTheCallBackNumberIsAutoAnswered() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony shadow reports a ringing call so the receiver sees the state it acts on.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "010-5550199");
        receive(ringing, null);
        // With auto-answer still off, a ringing call sends no broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        SettingsUtil.setAutoAnswer(true);
        receive(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "13512345678"), null);
        // With auto-answer on, a different caller still sends no broadcast, so the incoming number
        // is checked as well as the setting.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        receive(ringing, null);
        // Only the first number, ringing with auto-answer on, makes the receiver send a
        // media-button broadcast, which answers the call.
        assertEquals("android.intent.action.MEDIA_BUTTON", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void callTypeScreenDialsThroughTheServerOrPlainlyAndAsksForALogin() throws Exception {
        ApiServer server = TestSupport.startServer();
        Intent intent = new Intent(app, SelectCallTypeActivity.class).putExtra("phone", "135-1234-5678");
        SelectCallTypeActivity activity = Robolectric.buildActivity(SelectCallTypeActivity.class, intent).setup().get();
        ListView types = (ListView) activity.findViewById(R.id.list_calltype);
        // Item 0 while logged out shows the login tip, and its positive button opens
        // WelcomeActivity.
        types.performItemClick(null, 0, 0);
        AlertDialog tip = TestSupport.dialog();
        assertEquals(app.getString(R.string.login_tip), shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertEquals(WelcomeActivity.class.getName(), TestSupport.startedClass(shadowOf(activity).getNextStartedActivity()));

        TestSupport.loggedIn(server, "13800000030", 0);
        types.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> !server.requests.isEmpty());
        // Item 1 after login sends a server request: 135-1234-5678 arrives with its dashes
        // stripped and a 9 in front.
        assertEquals("913512345678", server.requests.get(0).get("telno"));
        // Key 109 keeps the stripped number without the 9.
        assertEquals("13512345678", SettingsUtil.getString(109));

        types.performItemClick(null, 2, 2);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://13512345678", call.getDataString());
        assertTrue(activity.isFinishing());
        server.stop();
    }

    @Test
    public void settingsRowsAndSwitchesStoreSystemDialAndAutoAnswer() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicking the whole row toggles its checkbox and stores key 106 as true.
        activity.findViewById(R.id.ll_setting_system_dial).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.chk_system_dial)).isChecked());
        assertTrue(SettingsUtil.getBoolean(106));
        activity.findViewById(R.id.ll_setting_display).performClick();
        assertTrue(SettingsUtil.isAutoAnswerEnabled());
        ((CheckBox) activity.findViewById(R.id.chk_system_dial)).setChecked(false);
        // Unchecking the box directly also writes key 106, so the checkbox itself saves the value,
        // not only the row click.
        assertFalse(SettingsUtil.getBoolean(106));

        // A freshly built screen checks its box from the stored auto-answer value, showing the
        // display row's click was saved.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.chk_auto_answer)).isChecked());
    }
}
