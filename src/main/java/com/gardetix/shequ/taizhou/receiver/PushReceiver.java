/*
 * Receives the push service's bind result and saves the returned userId and channelId through
 * SPUtils only when errorCode is 0. Every bind attempt is logged with its error code and channel
 * id.
 */
package com.gardetix.shequ.taizhou.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.SPUtils;

/**
 * 百度推送消息接收器：绑定成功后保存 userId 和 channelId
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
                       String channelId, String requestId) {
        LogUtil.i("PushReceiver", "onBind errorCode=" + errorCode + " channelId=" + channelId);
        if (errorCode == 0) {
            SPUtils.setUserid(context, userId);
            SPUtils.setChannelid(context, channelId);
        }
    }
}
