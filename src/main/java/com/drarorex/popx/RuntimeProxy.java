/*
 * Implements IPluginRuntimeProxy without methods of its own, keeping the activity it was given.
 */
package com.drarorex.popx;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

public class RuntimeProxy implements IPluginRuntimeProxy {

    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
