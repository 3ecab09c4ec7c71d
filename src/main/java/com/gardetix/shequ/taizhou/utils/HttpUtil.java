/*
 * Sends GET and POST requests through one AsyncHttpClient and routes each response to an
 * HttpResponseHandler. Every non-null parameter set is first stamped with the channel id, device
 * id, app version and phone type. On success the body is parsed with ModelUtil: an object whose
 * ResultCode is above zero goes to onSuccess, and anything else goes to pageChange with a toast.
 * Transport failures call onFailure and show a toast. Both paths close the shared UIHelper
 * progress dialog. The stored context tags each request, so cancelRequests reaches only the
 * requests this client started with it.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.gardetix.shequ.taizhou.ui.base.HttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP请求工具类
 */
public class HttpUtil {

    /**
     * There is one client per instance, so the timeouts and the user-agent header set in the
     * constructor apply to every request it sends.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    private Context context;

    public HttpUtil(Context context) {
        this.context = context;

        // Both limits are in milliseconds: 30 * 1000 gives 30 seconds to connect and another 30 to
        // wait for the response.
        client.setConnectTimeout(30 * 1000);
        client.setResponseTimeout(30 * 1000);
        client.addHeader("user-agent", "shequ");
    }

    /**
     * get方式请求
     *
     * @param url     请求链接
     * @param params  请求参数
     * @param handler 网络请求处理类
     */
    public void get(final String url, RequestParams params, final HttpResponseHandler handler) {
        // With null params nothing is added, so the request goes out without the four common
        // fields. When params is not null, the keys are written into the caller's own
        // RequestParams object.
        if (params != null) {
            params.put("Channel", SPUtils.getChannelid(context));
            params.put("Imei", ImeiUtil.getImei(context));
            params.put("Version", ImeiUtil.getVersionName(context));
            params.put("PhoneType", "1");

            LogUtil.i("params", "data=" + params.toString());
        }
        client.get(context, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // AsyncHttpClient routes connection errors and non-2xx statuses here. The handler
                // is notified first; then the shared dialog is closed and the toast is shown.
                handler.onFailure();
                throwable.printStackTrace();
                UIHelper.hideProgress();
                UIHelper.showToast(context, "网络异常,请稍后再试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i("result", "result=" + responseString);
                UIHelper.hideProgress();
                // startSuccess runs for every response that reaches onSuccess, before the body is
                // parsed, so it also runs when the body later turns out to be an error.
                handler.startSuccess();

                JSONObject obj = ModelUtil.getModel(responseString);
                try {
                    if (obj != null) {
                        // getIntValue yields -1 when ResultCode is missing, null or not numeric,
                        // so all of those fall into the error branch. For example, ResultCode 1
                        // goes to onSuccess, while 0 toasts ResultMessage, which is shown as an
                        // empty string if the key is absent.
                        if (ModelUtil.getIntValue(obj, "ResultCode") > 0) {
                            handler.onSuccess(obj, responseString);// 调用回调方法，返回处理后结果
                        } else {
                            handler.pageChange();
                            UIHelper.showToast(context, ModelUtil.getStringValue(obj, "ResultMessage"));
                        }
                    } else {
                        // A body that does not parse as a JSON object, such as HTML or a JSON
                        // array, gives a null obj and lands here.
                        handler.pageChange();
                        UIHelper.showToast(context, "服务器异常,请稍后再试");
                    }
                } catch (Exception e) {
                    handler.pageChange();
                    e.printStackTrace();
                    UIHelper.showToast(context, "数据异常");
                }
            }
        });
    }

    /**
     * post方式请求
     *
     * @param url     请求路径
     * @param params  请求参数
     * @param handler 处理结果
     */
    public void post(final String url, RequestParams params, final HttpResponseHandler handler) {
        // Stamps the parameters and handles the response exactly as get does; only the HTTP method
        // differs. A change to one of these request methods usually has to be repeated in the
        // others.
        if (params != null) {
            params.put("Channel", SPUtils.getChannelid(context));
            params.put("Imei", ImeiUtil.getImei(context));
            params.put("Version", ImeiUtil.getVersionName(context));
            params.put("PhoneType", "1");

            LogUtil.i("params", "data=" + params.toString());
        }
        client.post(context, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                handler.onFailure();
                throwable.printStackTrace();
                UIHelper.hideProgress();
                UIHelper.showToast(context, "网络异常,请稍后再试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtil.i("result", "result=" + responseString);
                UIHelper.hideProgress();
                handler.startSuccess();

                JSONObject obj = ModelUtil.getModel(responseString);
                try {
                    if (obj != null) {
                        if (ModelUtil.getIntValue(obj, "ResultCode") > 0) {
                            handler.onSuccess(obj, responseString);
                        } else {
                            handler.pageChange();
                            UIHelper.showToast(context, ModelUtil.getStringValue(obj, "ResultMessage"));
                        }
                    } else {
                        handler.pageChange();
                        UIHelper.showToast(context, "服务器异常,请稍后再试");
                    }
                } catch (Exception e) {
                    handler.pageChange();
                    e.printStackTrace();
                    UIHelper.showToast(context, "数据异常");
                }
            }
        });
    }

    /**
     * post方式请求，返回一个数组
     */
    public void postArray(final String url, RequestParams params, final HttpResponseHandler handler) {
        // Parameter stamping is the same as in get and post.
        if (params != null) {
            params.put("Channel", SPUtils.getChannelid(context));
            params.put("Imei", ImeiUtil.getImei(context));
            params.put("Version", ImeiUtil.getVersionName(context));
            params.put("PhoneType", "1");

            LogUtil.i("params", "data=" + params.toString());
        }
        client.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

                handler.onFailure();
                throwable.printStackTrace();
                UIHelper.hideProgress();
                UIHelper.showToast(context, "网络异常,请稍后再试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtil.i("result", "result=" + responseString);
                UIHelper.hideProgress();
                handler.startSuccess();

                JSONArray array = ModelUtil.getArray(responseString);
                try {
                    // No ResultCode is checked here, so any body that parses as a JSON array
                    // counts as success, including an empty []. A JSON object body fails array
                    // parsing and takes the server-error branch.
                    if (array != null) {
                        handler.onSuccessArray(array, responseString);
                    } else {
                        handler.pageChange();
                        UIHelper.showToast(context, "服务器异常,请稍后再试");
                    }
                } catch (Exception e) {
                    handler.pageChange();
                    e.printStackTrace();
                    UIHelper.showToast(context, "数据异常");
                }
            }
        });
    }

    public void cancelRequests(boolean isRun) {
        // Cancels every request this client started with the stored context. isRun is passed as
        // the library's mayInterruptIfRunning flag, so true also interrupts requests already in
        // progress.
        client.cancelRequests(context, isRun);
    }
}
