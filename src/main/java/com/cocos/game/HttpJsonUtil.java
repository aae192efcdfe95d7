/*
 * Sends asynchronous GET and JSON POST requests with a client from OkHttpClientManager and returns
 * the parsed reply on the Android main thread. get and postJson build and enqueue the request,
 * then route each outcome to a notify helper that posts to the main looper before calling
 * HttpCallback; getWithParams only builds a query URL and delegates to get. Codes are -1 for a
 * transport failure, -2 for a body that is not a JSON object, -3 for an exception while reading
 * the reply, and otherwise the HTTP status of a failed reply.
 */
package com.cocos.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpJsonUtil {

    /** 回调接口 */
    public interface HttpCallback {
        /**
         * onSuccess fires only for a 2xx reply whose body parses as a JSON object; an IOException
         * from OkHttp goes to onNetError, and every other outcome goes to onFailure.
         */
        void onSuccess(JSONObject data);
        void onFailure(int code, String errorMsg);
        void onNetError(int code, String msg);
    }

    /**
     * 发送 GET 请求
     * @param context 入参context
     * @param url 请求地址
     * @param headers 请求头（可选）
     * @param callback 回调
     */
    public static void get(
            Context context,
            String url,
            Map<String, String> headers,
            final HttpCallback callback
    ) {
        OkHttpClient client = OkHttpClientManager.getInstance(context);

        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();

        // enqueue returns at once and OkHttp calls back on a worker thread, which is why results
        // go through the notify helpers rather than straight to the callback.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyNetError(-1, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path; string() consumes it, so each
                // branch reads it at most once.
                try (ResponseBody body = response.body()) {
                    // 检查 HTTP 状态码
                    if (response.isSuccessful() && body != null) {
                        String json = body.string();
                        try {
                            // 解析 JSON
                            JSONObject jsonObj = new JSONObject(json);
                            notifySuccess(jsonObj, callback);
                        } catch (Exception e) {
                            notifyFailure(-2, "JSON解析失败: " + e.getMessage(), callback);
                        }
                    } else {
                        // Example: status 404 with message Not Found and body missing gives
                        // onFailure(404, "Not Found : missing"). A 2xx reply with a null body also
                        // ends up here, with its 2xx code.
                        String errorMsg = response.message();
                        if (body != null) {
                            errorMsg += " : " + body.string();
                        }
                        notifyFailure(response.code(), errorMsg, callback);
                    }
                } catch (Exception e) {
                    // Exceptions from reading the body in either branch are reported as -3.
                    notifyFailure(-3, e.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 发送带查询参数的 GET 请求
     * @param context 入参context
     * @param baseUrl 基础 URL
     * @param params 查询参数
     * @param headers 请求头
     * @param callback 回调
     */
    public static void getWithParams(
            Context context,
            String baseUrl,
            Map<String, String> params,
            Map<String, String> headers,
            final HttpCallback callback
    ) {
        // 构建带查询参数的 URL
        HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();

        // baseUrl must parse as an http or https URL, or HttpUrl.parse yields null and the builder
        // call above throws before any request is made. Each param is percent-encoded by
        // addQueryParameter and appended after any query baseUrl already has.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        String url = urlBuilder.build().toString();
        get(context, url, headers, callback);
    }

    /**
     * 发送 POST 请求（JSON 数据）
     * @param context 入参context
     * @param url 请求地址
     * @param jsonBody JSON 格式的请求体
     * @param headers 请求头（可选）
     * @param callback 回调
     */
    public static void postJson(
            Context context,
            String url,
            JSONObject jsonBody,
            Map<String, String> headers,
            final HttpCallback callback
    ) {
        // jsonBody must be non-null; its toString() text is sent as the UTF-8 body with content
        // type application/json.
        OkHttpClient client = OkHttpClientManager.getInstance(context);

        // 创建 JSON 请求体
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonBody.toString()
        );

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);

        // 添加请求头
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();

        // Outcomes map to codes exactly as in get.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyNetError(-1, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        String json = responseBody.string();
                        try {
                            JSONObject jsonObj = new JSONObject(json);
                            notifySuccess(jsonObj, callback);
                        } catch (Exception e) {
                            notifyFailure(-2, "JSON解析失败: " + e.getMessage(), callback);
                        }
                    } else {
                        String errorMsg = response.message();
                        if (responseBody != null) {
                            errorMsg += " : " + responseBody.string();
                        }
                        notifyFailure(response.code(), errorMsg, callback);
                    }
                } catch (Exception e) {
                    notifyFailure(-3, e.getMessage(), callback);
                }
            }
        });
    }

    /** 在主线程回调成功结果 */
    private static void notifySuccess(final JSONObject data, final HttpCallback callback) {
        // callback is checked only when the posted runnable runs, so a null callback still sends
        // the request and simply drops the result; a new Handler is created for each call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess(data);
            }
        });
    }

    /** 在主线程回调失败结果 */
    private static void notifyFailure(final int code, final String errorMsg, final HttpCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFailure(code, errorMsg);
            }
        });
    }

    /** 在主线程回调网络异常 */
    private static void notifyNetError(final int code, final String errorMsg, final HttpCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onNetError(code, errorMsg);
            }
        });
    }
}
