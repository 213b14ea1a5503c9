package com.sollazo.gamesdk.callback;

import org.json.JSONObject;

/**
 * Result of one request. onStart runs on the caller's thread before the request is queued;
 * success and onFailure run on the HTTP thread.
 */
public abstract class HandleResultListener {
    public void onStart() {
    }

    /**
     * The whole reply, {"Code":200,"Message":...,"Data":{...}}.
     */
    public abstract void success(JSONObject reply);

    public abstract void onFailure(int code, String message);
}
