/*
 * Drives the game script's SDK calls end to end. Each test launches MainActivity and sends a
 * method name with JSON arguments through JSBridge.callJava, then waits for the matching reply
 * that AppTestBase collects, while AccountServer answers the HTTP requests behind it. Helpers
 * build the arguments, read the SMS codes the server records with lastSms, and check the success
 * or code fields of the reply data. Steps depend on one another in order: a code must be sent
 * before a login or bind can use it, and a login supplies the account name and token that later
 * calls need.
 */
package com.drarorex.popx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollazo.gamesdk.utils.UserWrapper;
import com.sollazo.gamesdk.verify.UserProxy;

import java.util.ArrayList;
import java.util.List;

import host.AccountServer;
import host.ScriptHost;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The game script's SDK calls through JSBridge.callJava, answered by the account server stand-in.
 */
public class ScriptSdkCallsTest extends AppTestBase {
    /**
     * Both ids are 18 digits, the form AccountServer.setIdentity accepts; once bound, the tests
     * below expect ADULT_ID to yield state 0 and MINOR_ID state 828.
     */
    private static final String ADULT_ID = "110105199003070012";
    private static final String MINOR_ID = "110105201501010016";
    /**
     * Only ever incremented, so each newPhone call in a run gives a number that no earlier login
     * has bound.
     */
    private static int phones;

    /**
     * %04d pads the counter to four digits: the first call gives 13900000001 and the fifth
     * 13900000005; past 9999 the number just gets longer.
     */
    private static String newPhone() {
        return String.format("1390000%04d", ++phones);
    }

    /**
     * Reads the arguments as key, value, key, value. Values keep their type, so an int such as
     * guid 7 goes out as a JSON number. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static String args(Object... pairs) throws Exception {
        JSONObject args = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args.toString();
    }

    /**
     * The data of a failed call carries success "failed" and an int code, and both must match.
     */
    private static void assertFailed(int code, JSONObject reply) throws Exception {
        assertEquals("failed", reply.getString("success"));
        assertEquals(code, reply.getInt("code"));
    }

    /**
     * The server stores the code under the phone number, so lastSms reads back the code just sent.
     * The key is spelled phoneNumer, as these calls use it.
     */
    private String sendCode(String phone) throws Exception {
        assertEquals("success", call("getVerifyCode", args("phoneNumer", phone)).getString("success"));
        return AccountServer.lastSms(phone);
    }

    /**
     * Sends a fresh code first, so calling it twice for one phone logs in again with a new code.
     */
    private JSONObject phoneLogin(String phone) throws Exception {
        return call("doLogin", args("phoneNumer", phone, "verificationCode", sendCode(phone)));
    }

    /**
     * Returns the reply's stateCode. The expectations below have checkType 1 giving login-only
     * codes such as 829, and checkType 2 giving codes that also need a phone, such as 831 and 832.
     */
    private int stateCode(String accountName, int checkType) throws Exception {
        JSONObject status = call("queryRealNameStatus", args("accountName", accountName, "checkType", checkType));
        assertEquals("success", status.getString("success"));
        return status.getInt("stateCode");
    }

    @Test
    public void phoneCodeLogsInAndAWrongCodeIsRefused() throws Exception {
        launch();
        String phone = newPhone();
        sendCode(phone);
        // A wrong code is refused but leaves the stored code in place, so the next login can still
        // read it with lastSms.
        assertFailed(UserWrapper.SMS_VERIFICATION_ERROR,
                call("doLogin", args("phoneNumer", phone, "verificationCode", "wrong")));

        JSONObject login = call("doLogin", args("phoneNumer", phone, "verificationCode", AccountServer.lastSms(phone)));
        assertEquals("success", login.getString("success"));
        assertEquals("phone", login.getString("loginType"));
        assertEquals("1", login.getString("isTestServer"));
        // The reply echoes the device id that AppTestBase wrote to Settings.Secure.ANDROID_ID.
        assertEquals(ScriptHost.DEVICE_ID, login.getString("deviceId"));
        assertEquals(login.getString("token"), JSBridge.mToken);
        // A second phone login finds the phone's existing owner, so the account name stays the
        // same.
        assertEquals(login.getString("accountName"), phoneLogin(phone).getString("accountName"));
    }

    @Test
    public void guestWeChatAndDouyinLoginsKeepTheirAccounts() throws Exception {
        launch();
        JSONObject guest = call("doGuestLogin", "{\"quick_channel_id\":1}");
        assertEquals("guest", guest.getString("loginType"));
        // The server keeps one account per guest name, so a repeated guest login gets the same
        // account.
        assertEquals(guest.getString("accountName"), call("doGuestLogin", "{\"quick_channel_id\":1}").getString("accountName"));

        JSONObject weChat = call("doWXLogin", "{}");
        assertEquals("wechat", weChat.getString("loginType"));
        // The openId is wx_ plus the owner part of the authorization code, which the test expects
        // to be the device id.
        assertEquals("wx_" + ScriptHost.DEVICE_ID, weChat.getString("openId"));
        assertEquals(weChat.getString("accountName"), call("doWXLogin", "{}").getString("accountName"));

        JSONObject douYin = call("doDouYinLogin", "{}");
        assertEquals("douyin", douYin.getString("loginType"));
        assertEquals("dy_" + ScriptHost.DEVICE_ID, douYin.getString("openId"));
    }

    @Test
    public void aCdkActivatesOnlyOnce() throws Exception {
        launch();
        JSONObject guest = call("doGuestLogin", "{\"quick_channel_id\":1}");
        assertEquals(false, guest.getBoolean("isActivation"));
        // The same arguments are sent twice; guid goes out as a JSON number.
        String activation = args("cdk", AccountServer.CDKS[0], "accountName", guest.getString("accountName"), "guid", 7);
        assertEquals("success", call("doActivation", activation).getString("success"));
        // The server marks a CDK used on its first success, so the same CDK is refused even for
        // the same account.
        assertFailed(UserWrapper.ACTIVATION_ERROR, call("doActivation", activation));
        // Activation is stored on the account, so a later guest login reports isActivation true.
        assertEquals(true, call("doGuestLogin", "{\"quick_channel_id\":1}").getBoolean("isActivation"));
    }

    @Test
    public void refreshRenewsAnIssuedTokenAndRefusesAnUnknownOne() throws Exception {
        launch();
        String token = call("doGuestLogin", "{\"quick_channel_id\":1}").getString("token");
        JSONObject renewed = call("refreshToken", args("token", token));
        assertEquals("success", renewed.getString("success"));
        // Each refresh drops the old token and issues a new one, so the renewed token differs and
        // the old one is refused afterwards.
        assertNotEquals(token, renewed.getString("token"));
        assertFailed(UserWrapper.TOKEN_NOT_EXISTENCE, call("refreshToken", args("token", token)));
    }

    @Test
    public void rechargeIsRefusedUntilTheOrderIsPaid() throws Exception {
        launch();
        JSONObject guest = call("doGuestLogin", "{\"quick_channel_id\":1}");
        String order = "order-" + guest.getString("accountName");
        String recharge = args("accountName", guest.getString("accountName"), "gameGuid", order, "amount", "6",
                "productID", "gem_60", "isOrderType", "0");
        // The server records the order but answers PayFailed until markPaid has been called for
        // it.
        assertFailed(UserWrapper.PayFailed, call("doRecharge", recharge));

        AccountServer.markPaid(order);
        JSONObject paid = call("doRecharge", recharge);
        assertEquals("success", paid.getString("success"));
        assertEquals(guest.getString("token"), paid.getString("token"));
        assertEquals("0", paid.getString("isActivation"));

        assertFailed(UserWrapper.PayArgsError, call("doRecharge", recharge.replace("gem_60", "")));
    }

    @Test
    public void reportLogWritesItsFourEvents() throws Exception {
        launch();
        // The fields of an event's data are joined with <:>. The last event has a name that
        // produces no log line.
        String[][] events = {{"onLoginEvents", "day1"}, {"onCustomEvents", "u1<:>g1<:>r1<:>5"},
                {"setAccountProperty_event", "level<:>1<:>5"}, {"changeAccountProperty_event", "gold<:>0<:>10"},
                {"otherEvent", "x"}};
        for (String[] event : events) {
            // No await follows, because the test expects each event to be logged before callJava
            // returns.
            JSBridge.callJava("reportLog", args("reportEventName", event[0], "reportEventData", event[1]));
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JGameSDK")) {
            logged.add(item.msg);
        }
        // Worked example: u1<:>g1<:>r1<:>5 becomes uid, guid, role_id and role_lv, in that order.
        // param_type and add_sub come out as numbers and the other values as strings, and
        // otherEvent adds nothing.
        assertEquals(List.of("onLoginEvents day1",
                "onCustomEvents custom_event {\"uid\":\"u1\",\"guid\":\"g1\",\"role_id\":\"r1\",\"role_lv\":\"5\"}",
                "setAccountProperty_event {\"param_name\":\"level\",\"param_type\":1,\"param_value\":\"5\"}",
                "changeAccountProperty_event {\"param_name\":\"gold\",\"add_sub\":0,\"param_value\":\"10\"}"), logged);
    }

    @Test
    public void realNameStateFollowsThePhoneAndIdBoundOneByOne() throws Exception {
        launch();
        JSONObject guest = call("doGuestLogin", "{\"quick_channel_id\":1}");
        String name = guest.getString("accountName");
        String token = guest.getString("token");
        // A fresh guest has neither a phone nor an id. It gets 831 when both are needed and 829
        // when only the id is needed.
        assertEquals(831, stateCode(name, 2));
        assertEquals(829, stateCode(name, 1));

        String phone = newPhone();
        String bindPhone = args("accountName", name, "phoneNumer", phone, "verificationCode", sendCode(phone));
        assertEquals("success", call("doBindOnlySecurityMobile", bindPhone).getString("success"));
        // With the phone bound, only the id is missing, which gives 832.
        assertEquals(832, stateCode(name, 2));

        JSONObject sent = call("doGetIdentityVerifyCodeForRealName", args("accountName", name, "phoneNumer", phone));
        assertEquals("success", sent.getString("success"));
        // The real-name code is stored under the account name rather than the phone, so lastSms is
        // read by name.
        String code = AccountServer.lastSms(name);
        // The server checks the code before the id, so with the right code a ten-digit id reaches
        // the format check.
        assertFailed(UserWrapper.SERVICE_INCORRECT_IDENTITY_FORMAT, call("doBindOnlyRealName",
                args("token", token, "accountName", name, "verificationCode", code, "idName", "张三", "idNumber", "1101051990")));
        // A well-formed id with a wrong code fails on the code instead.
        assertFailed(UserWrapper.SMS_VERIFICATION_ERROR, call("doBindOnlyRealName",
                args("token", token, "accountName", name, "verificationCode", "wrong", "idName", "张三", "idNumber", ADULT_ID)));
        // Failed attempts leave the code stored, so the same code still binds here.
        JSONObject bound = call("doBindOnlyRealName",
                args("token", token, "accountName", name, "verificationCode", code, "idName", "张三", "idNumber", ADULT_ID));
        assertEquals("success", bound.getString("success"));
        assertEquals(0, stateCode(name, 2));
    }

    @Test
    public void phoneWithIdTogetherAndIdByAccountId() throws Exception {
        launch();
        JSONObject guest = call("doGuestLogin", "{\"quick_channel_id\":1}");
        String phone = newPhone();
        // Binds the phone and the id in one call. This call takes the key phoneNumber, not
        // phoneNumer.
        JSONObject both = call("doBindSecurityMobileAndRealName", args("token", guest.getString("token"),
                "accountName", guest.getString("accountName"), "phoneNumber", phone, "verificationCode", sendCode(phone),
                "idName", "李四", "idNumber", MINOR_ID));
        assertEquals("success", both.getString("success"));
        // MINOR_ID binds as a minor, so the check reports 828 rather than 0.
        assertEquals(828, stateCode(guest.getString("accountName"), 2));

        JSONObject login = phoneLogin(newPhone());
        // A new phone account has a phone but no id, so the login check gives 829.
        assertEquals(829, stateCode(login.getString("accountName"), 1));
        // The server refuses a ResultId that is not the token's own account id. This call
        // therefore relies on JSBridge.mAccountId holding the id of the phone account just logged
        // in and checked.
        JSONObject certified = call("doBindRealNameWithAccountId", args("token", login.getString("token"),
                "accountId", JSBridge.mAccountId, "idName", "王五", "idNumber", ADULT_ID));
        assertEquals("success", certified.getString("success"));
        assertEquals(0, stateCode(login.getString("accountName"), 2));
    }

    @Test
    public void chkmobileSendsACodeUnlessThePhoneIsAnotherAccounts() throws Exception {
        MainActivity activity = launch();
        String taken = newPhone();
        // Logging in with this phone binds it to a new account, so the guest cannot claim it
        // below.
        phoneLogin(taken);
        String guest = call("doGuestLogin", "{\"quick_channel_id\":1}").getString("accountName");
        String free = newPhone();
        Outcome outcome = new Outcome();
        // UserProxy is called directly, so the result comes to the Outcome listener instead of a
        // script reply.
        UserProxy.doChkmobileVerifCode(activity, guest, free, outcome);
        assertTrue(outcome.next() instanceof JSONObject);
        // A code is stored only when the phone check passes.
        assertNotNull(AccountServer.lastSms(free));
        UserProxy.doChkmobileVerifCode(activity, guest, taken, outcome);
        // The reused Outcome hands over results in arrival order, so next now gives the second
        // call's failure code.
        assertEquals(UserWrapper.ACCOUNT_IS_BOUND, outcome.next());
    }

    @Test
    public void openUrlWithBrowserStartsAView() throws Exception {
        MainActivity activity = launch();
        JSBridge.callJava("openUrlWithBrowser", args("url", "https://example.com/help"));
        // getNextStartedActivity gives the intent the activity started, which must be a view of
        // the same URL.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/help", view.getDataString());
    }
}
