/*
 * Tests the request and reply rules that screens share: how CommonResponseHandler routes a reply,
 * how RequestBase builds its checkcode, and how FYRestClient posts to the server. Each test starts
 * a local ApiServer and a bare Activity, and stops the server afterwards. The handler() helper
 * records every reply passed to process in the processed list, so tests count entries there to see
 * which path a reply took. Requests the server received appear in server.requests as parameter
 * maps.
 */
package com.zenvirio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zenvirio.TestSupport;
import com.zenvirio.stub.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The request and reply rules every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private ApiServer server;
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test and collects replies only from that test's handlers.
     */
    private final List<JSONObject> processed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CommonResponseHandler handler() {
        // Only process is overridden, so every other path, such as toasting a refusal, is the
        // handler's own behaviour.
        return new CommonResponseHandler(activity) {
            @Override
            public void process(JSONObject json) {
                processed.add(json);
            }
        };
    }

    @Test
    public void nonZeroRetIsProcessedAndZeroRetGoesToTheFailurePathUnlessAllowed() throws Exception {
        CommonResponseHandler handler = handler();
        // A ret of 1 counts as success and goes to process, making one entry.
        handler.onSuccess(200, null, new JSONObject("{\"ret\":1,\"msg\":\"ok\"}"));
        assertEquals(1, processed.size());

        // A ret of 0 skips process, so the count stays at 1, and the reply's msg is shown as a
        // toast instead.
        handler.onSuccess(200, null, new JSONObject("{\"ret\":0,\"msg\":\"refused\"}"));
        assertEquals(1, processed.size());
        assertEquals("refused", TestSupport.toast());

        // With the flag on, the same ret-0 reply now reaches process, raising the count to 2.
        handler.setProcessErrorResponses(true);
        handler.onSuccess(200, null, new JSONObject("{\"ret\":0,\"msg\":\"refused\"}"));
        assertEquals(2, processed.size());

        // A failed request with a ConnectException also reaches process here, with the flag still
        // on. It arrives as a built reply whose msg is the generic error text, and the toast shows
        // the server-timeout text.
        handler.onFailure(0, null, "down", new ConnectException());
        assertEquals(3, processed.size());
        assertEquals("请求出错了！", processed.get(2).getString("msg"));
        assertEquals("连接服务器超时，请稍后再试", TestSupport.toast());
    }

    @Test
    public void checkcodeIsTheUpperCaseMd5OfThePartsAndTheSalt() throws Exception {
        RequestBase request = new RequestBase(activity, RequestType.Login);
        request.addCheckcode("13800000000", "pw");
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("13800000000pw" + RequestBase.SIGN_SALT).getBytes(StandardCharsets.UTF_8));
        // The expected value is built independently: the parts are joined in the order given,
        // SIGN_SALT is appended, and the MD5 bytes are read as a positive BigInteger. %032X then
        // prints 32 upper-case hex digits, zero-padded so a digest starting with zero bytes keeps
        // its length.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), request.getParams().get("checkcode"));
        // addCheckcode also puts the package name into the same parameter map.
        assertEquals("com.zenvirio", request.getParams().get("packName"));
    }

    @Test
    public void sendRequestPostsTheParamsToTheServerAndSendsNothingWithoutNetwork() throws Exception {
        // The 42 passed here is the balance the server holds for the account, which the reply's
        // feibi must echo.
        ApiServer.Account account = TestSupport.loggedIn(server, "13800000011", 42);
        FYRequest request = new FYRequest(activity, RequestType.gold_coin);
        request.setAccount("13800000011");
        FYRestClient.sendRequest(request, handler());
        TestSupport.waitFor(() -> processed.size() == 1);
        assertEquals("42", processed.get(0).getString("feibi"));
        Map<String, String> sent = server.requests.get(0);
        // The gold_coin request type maps to this endpoint, and the logged-in ggid is added along
        // with the account set on the request.
        assertEquals("getfeibi.php", sent.get("endpoint"));
        assertEquals(account.ggid, sent.get("ggid"));
        assertEquals("13800000011", sent.get("account"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the client.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FYRestClient.sendRequest(new FYRequest(activity, RequestType.gold_coin), handler());
        TestSupport.idleFor(300);
        // The sleep gives any request sent off the main thread time to reach the server, so the
        // count still being 1 shows the offline call sent nothing.
        Thread.sleep(200);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void theOlderBalanceCallReachesTheServerWithItsCheckcode() throws Exception {
        TestSupport.loggedIn(server, "13800000012", 77);
        // queryBalance builds its own request from the activity, and the reply's balance must
        // match the 77 stored for the logged-in account.
        FYRestClient.queryBalance(activity, handler());
        TestSupport.waitFor(() -> processed.size() == 1);
        assertEquals("77", processed.get(0).getString("balance"));
        assertTrue(server.requests.get(0).containsKey("checkcode"));
    }
}
