/*
 * Adapts an OkHttp Callback to a HandleResultListener, sorting each response into a transport
 * failure, an HTTP error status, unreadable text, a non-200 Code or a success.
 */
package com.sollazo.gamesdk.callback;

import com.sollazo.gamesdk.error.ResultCode;
import com.sollazo.gamesdk.utils.DrarorexSDkLoger;
import com.sollazo.gamesdk.utils.UserWrapper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an OkHttp result into the listener's success or onFailure. Every server reply has the shape
 * {"Code":int,"Message":string,"Data":{...}}, and only Code 200 is a success.
 */
public class JSONCallback implements Callback {
    private static final String TAG = "JSONCallback";
    /**
     * Called directly on OkHttp's callback thread.
     */
    private final HandleResultListener listener;

    public JSONCallback(HandleResultListener listener) {
        this.listener = listener;
    }

    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DrarorexSDkLoger.w(TAG, "request failed: " + e);
        // Every transport error gets code 100001, with ": " and the exception's message after the
        // fixed text.
        listener.onFailure(ResultCode.FAILED_100001.getCode(), ResultCode.FAILED_100001.getMessage() + ": " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        // try-with-resources closes the body on every path, including the early return for an
        // error status.
        try (ResponseBody responseBody = response.body()) {
            if (!response.isSuccessful()) {
                // A non-2xx status, e.g. 404, passes the HTTP code and reason phrase on without
                // reading the body.
                listener.onFailure(response.code(), response.message());
                return;
            }
            body = responseBody.string();
        }
        DrarorexSDkLoger.d(TAG, "reply:" + body);
        JSONObject reply;
        try {
            reply = new JSONObject(body);
        } catch (JSONException e) {
            // Text that isn't a JSON object, such as an HTML page, fails with
            // UserWrapper.RESPONSEERRER and the raw body.
            listener.onFailure(UserWrapper.RESPONSEERRER, "unreadable reply: " + body);
            return;
        }
        // A reply without Code reads as RESPONSE_STATE, which is no success.
        int code = reply.optInt("Code", UserWrapper.RESPONSE_STATE);
        // E.g. {"Code":401,"Message":"expired"} gives onFailure(401, "expired"); a reply without
        // Message gives an empty message.
        if (code != ResultCode.SUCCESS.getCode()) {
            listener.onFailure(code, reply.optString("Message"));
            return;
        }
        listener.success(reply);
    }
}
