/*
 * Stand-in for the Baidu push SDK's PushManager, which can't be had here. startWork answers as the
 * push service would: it delivers a bind result to the app's push receiver by broadcast.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        if (apiKey == null || apiKey.isEmpty()) {
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 10001);
        } else {
            String random = UUID.randomUUID().toString().replace("-", "");
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
            intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, String.valueOf(apiKey.hashCode() & 0x7fffffff));
            intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, apiKey.hashCode() + random.substring(0, 8));
            intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, String.valueOf(Long.parseLong(random.substring(8, 23), 16)));
            intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, random);
        }
        context.sendBroadcast(intent);
    }
}
