/*
 * Exercises the SDK library's own classes inside a launched MainActivity: OkHttpUtil against a
 * MockWebServer, the signed pay URL of PayProxy, the tips dialog, Utils.Task and ToastUtils. Each
 * test gets a new server, started before launch and shut down after, plus one Outcome listener.
 * The listener records onStart and queues each success reply or failure code in arrival order.
 * HTTP tests queue a response, wait on the listener, and then read back the recorded request to
 * check what OkHttpUtil sent.
 */
package com.sollazo.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.drarorex.popx.AppTestBase;
import com.drarorex.popx.MainActivity;
import com.drarorex.popx.R;
import com.sollazo.gamesdk.bean.JPayInfo;
import com.sollazo.gamesdk.dialog.DrarorexTipsDialog;
import com.sollazo.gamesdk.error.ResultCode;
import com.sollazo.gamesdk.http.OkHttpUtil;
import com.sollazo.gamesdk.utils.ToastUtils;
import com.sollazo.gamesdk.utils.UserWrapper;
import com.sollazo.gamesdk.utils.Utils;
import com.sollazo.gamesdk.verify.PayProxy;
import com.uns.util.MD5;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SdkLibraryTest extends AppTestBase {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private final Outcome outcome = new Outcome();

    @Before
    public void startServer() throws Exception {
        server.start();
        activity = launch();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The request has already been sent. MockWebServer's default dispatcher holds it until a
     * response is queued, so queuing first and waiting second cannot deadlock. The reply must come
     * back as a success.
     */
    private RecordedRequest answered(String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        assertTrue(outcome.next() instanceof JSONObject);
        return server.takeRequest();
    }

    @Test
    public void okHttpUtilSendsGetJsonFormAndTokenRequests() throws Exception {
        String ok = "{\"Code\":200,\"Data\":{}}";
        Map<String, String> query = new LinkedHashMap<>();
        query.put("a", "1");
        query.put("b", "x y&c=#");
        OkHttpUtil.getInstance().doGet(activity, server.url("/p").toString(), query, outcome);
        assertTrue(outcome.started);
        RecordedRequest get = answered(ok);
        // Query values are percent-encoded: the space as %20, & as %26, = as %3D and # as %23. The
        // server therefore still decodes b back to one value.
        assertEquals("/p?a=1&b=x%20y%26c%3D%23", get.getPath());
        assertEquals("x y&c=#", get.getRequestUrl().queryParameter("b"));
        // Exactly one User-Agent header is sent, not two.
        assertEquals(1, get.getHeaders().values("User-Agent").size());

        OkHttpUtil.getInstance().doPost(activity, server.url("/j").toString(), new JSONObject().put("k", "v"), outcome);
        RecordedRequest json = answered(ok);
        assertEquals("{\"k\":\"v\"}", json.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"));

        Map<String, Object> form = new LinkedHashMap<>();
        form.put("a", null);
        form.put("b", "");
        form.put("c", 3);
        OkHttpUtil.getInstance().doPost(activity, server.url("/f").toString(), form, outcome);
        // The LinkedHashMap keeps the order a, b, c. A null value is sent as empty, like the empty
        // string, and 3 as its text.
        assertEquals("a=&b=&c=3", answered(ok).getBody().readUtf8());

        OkHttpUtil.getInstance().doPost(activity, server.url("/t").toString(), "tok", new JSONObject(), outcome);
        // The token overload adds an Authorization header with the upper-case BEARER prefix.
        assertEquals("BEARER tok", answered(ok).getHeader("Authorization"));
    }

    @Test
    public void anEmptyUrlOrNoNetworkFailsAtOnceWithoutOnStart() throws Exception {
        OkHttpUtil.getInstance().doPost(activity, "", new JSONObject(), outcome);
        // poll does not wait, so both failures must be reported before doPost or doGet returns.
        assertEquals(ResultCode.FAILED_100002.getCode(), outcome.results.poll());
        // Clearing the active network makes the connectivity check fail.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        OkHttpUtil.getInstance().doGet(activity, server.url("/").toString(), null, outcome);
        assertEquals(ResultCode.FAILED_100003.getCode(), outcome.results.poll());
        assertFalse(outcome.started);
        // Neither call reached the server or called onStart.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void jsonCallbackTurnsBadRepliesIntoFailures() throws Exception {
        // The queued responses are served in order, one per doGet below.
        server.enqueue(new MockResponse().setBody("{\"Code\":811,\"Message\":\"SMS code wrong\"}"));
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"Message\":\"no code\"}"));
        // Expected pairing, in order: the body with Code 811 gives SMS_VERIFICATION_ERROR, the
        // non-JSON body RESPONSEERRER, HTTP 500 the status 500 itself, and JSON with no Code
        // RESPONSE_STATE.
        int[] expected = {UserWrapper.SMS_VERIFICATION_ERROR, UserWrapper.RESPONSEERRER, 500, UserWrapper.RESPONSE_STATE};
        for (int code : expected) {
            OkHttpUtil.getInstance().doGet(activity, server.url("/").toString(), null, outcome);
            assertEquals(code, outcome.next());
        }
        String url = server.url("/").toString();
        // With the server shut down, the connection itself fails, and the listener reports this as
        // FAILED_100001.
        server.shutdown();
        OkHttpUtil.getInstance().doGet(activity, url, null, outcome);
        assertEquals(ResultCode.FAILED_100001.getCode(), outcome.next());
    }

    @Test
    public void payUrlNeedsAccountProductAndOrderAndIsSigned() {
        // Each row leaves one of account, product or order null or empty, and every row must give
        // no URL.
        String[][] refused = {{null, "gem", "o1"}, {"", "gem", "o1"}, {"acc", null, "o1"}, {"acc", "", "o1"},
                {"acc", "gem", null}, {"acc", "gem", ""}};
        for (String[] fields : refused) {
            assertNull(PayProxy.getPayWebCash(payInfo(fields[0], fields[1], fields[2])));
        }
        Uri url = Uri.parse(PayProxy.getPayWebCash(payInfo("acc", "gem", "o1")));
        // With the query stripped, the pay address is AccountServer's loopback port with the path
        // /pay.
        assertEquals("http://127.0.0.1:18960/pay", url.buildUpon().clearQuery().build().toString());
        assertEquals("acc", url.getQueryParameter("AccountName"));
        // The sign is the MD5 of 1001, the order number, the pay type, the Timestamp query value
        // and the secret, concatenated in that order. The timestamp is read back from the URL
        // because it is set when the URL is built.
        String sign = MD5.MD52String("1001" + "o1" + 6 + url.getQueryParameter("Timestamp") + "drarorex-test-secret");
        assertEquals(sign, url.getQueryParameter("Sign"));
    }

    private static JPayInfo payInfo(String accountName, String productName, String orderSN) {
        JPayInfo info = new JPayInfo();
        info.setAccountName(accountName);
        info.setProductName(productName);
        info.setOrderSN(orderSN);
        info.setPayType(6);
        return info;
    }

    @Test
    public void tipsDialogShowsItsTextsAndClosesOnlyThroughItsListener() {
        List<Object> closed = new ArrayList<>();
        // The listener receives the dialog and must dismiss it itself.
        DrarorexTipsDialog dialog = new DrarorexTipsDialog(activity, 0, "请先完成实名认证", d -> {
            closed.add(d);
            d.dismiss();
        }).setCommomButton("去认证");
        dialog.show();
        assertEquals("请先完成实名认证", ((TextView) dialog.findViewById(R.id.drarorex_tips_content)).getText().toString());
        TextView button = dialog.findViewById(R.id.drarorex_tips_bt);
        assertEquals("去认证", button.getText().toString());
        // Back does not close the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        button.performClick();
        assertEquals(List.of(dialog), closed);
        assertFalse(dialog.isShowing());

        DrarorexTipsDialog noListener = new DrarorexTipsDialog(activity, 0, "提示");
        noListener.show();
        // Without a listener, the button leaves the dialog open.
        noListener.findViewById(R.id.drarorex_tips_bt).performClick();
        assertTrue(noListener.isShowing());
    }

    @Test
    public void taskHandsItsResultToTheConsumerOnTheMainThread() throws Exception {
        List<Object> got = new ArrayList<>();
        // Runs doInBackground on the worker thread and hands its result to the consumer.
        Thread worker = new Thread(new Utils.Task<String>(result -> {
            got.add(result);
            got.add(Thread.currentThread());
        }) {
            @Override
            public String doInBackground() {
                return "done";
            }
        });
        worker.start();
        worker.join();
        // Nothing has run yet: the consumer waits for the main looper even after the worker has
        // finished.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", got.get(0));
        // The consumer ran on the main looper's thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), got.get(1));
    }

    @Test
    public void toastUtilsShowsTheHint() {
        ToastUtils.showHint(activity, "网络异常");
        // The toast text is only checked after the main looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
