/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver, which can't be had here. It turns the bind
 * result that the PushManager stand-in broadcasts into the onBind callback.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";

    @Override
    public final void onReceive(Context context, Intent intent) {
        onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, -1),
                intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
                intent.getStringExtra(EXTRA_CHANNEL_ID), intent.getStringExtra(EXTRA_REQUEST_ID));
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);
}
