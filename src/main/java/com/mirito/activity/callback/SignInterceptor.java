/*
 * Signs each request passed through it and records a timing event once the response comes back.
 * intercept copies the request and adds client and device headers. It gathers the fixed client
 * fields, any form fields and the cached token into one map. sortParams orders that map by key,
 * and buildSign turns the joined pairs into an HMAC-SHA256 Base64 value sent as the "sign" header.
 * After the chain returns, a token header from the server replaces the cached token only while one
 * is already held. A monitoring event with the URL, signature and start and end times is then
 * recorded, and the response is handed back.
 */
package com.mirito.activity.callback;

import android.text.TextUtils;
import android.util.Base64;

import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.utils.AppUtils;
import com.mirito.androidlib.utils.DeviceUtils;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    /**
     * Not used for reports; each call builds its own monitor map so concurrent requests stay apart.
     */
    private ConcurrentHashMap<String, String> monitorParams = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // One millisecond string is reused for the header, the signed map and the monitor start
        // time, so the header and the signature carry the same value.
        String timeStamp = System.currentTimeMillis() + "";

        Request request = chain.request();

        Request.Builder builder = request.newBuilder()
                .header("timeStamp", timeStamp) //由当前系统时间取得，由系统时钟精确到毫秒
                .header("clientType", "2") //客户端类型
                .header("clientVersion", AppUtils.getVersionName(BaseApplication.getInstance()))
                .header("imei", DeviceUtils.getImei(BaseApplication.getInstance())) //设备标识码（imei）
                .header("deviceSystem", DeviceUtils.getSystemVersion())//设备系统版本号
                .header("deviceDpi", DeviceUtils.getDpi(BaseApplication.getInstance()))
                .header("deviceType", DeviceUtils.getDeviceType())
                .header("netType", NetworkUtils.getNetType(BaseApplication.getInstance())); //网络类型
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        // The three fixed fields are signed on each request. A form field with the same name
        // replaces its value below, because HashMap.put overwrites.
        Map<String, String> signParasMap = new HashMap<String, String>();
        signParasMap.put("clientType", "2");
        signParasMap.put("timeStamp", timeStamp);
        signParasMap.put("clientVersion", AppUtils.getVersionName(BaseApplication.getInstance()));
        LogUtils.info("---设备信息---"+ DeviceUtils.getManufacturer()+DeviceUtils.getModel()+ DeviceUtils.getBrand());
        // Only FormBody parameters enter the signature, so other body types such as multipart or
        // JSON add nothing. If a form name repeats, the last value wins.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            if (body != null && body.size() > 0) {
                for (int i = 0; i < body.size(); i++) {
                    signParasMap.put(body.name(i), body.value(i));
                }
            }
        }

        String token = null;
        // If reading the token throws, the login store is reset and token stays null, so the
        // request goes out with no token header and no token in the signed map.
        try {
            token = LoginCache.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
            LoginCache.getInstance().resetDatabase();
        }
        // Only whether a token exists is logged, never its value.
        LogUtils.debug("token= " + (TextUtils.isEmpty(token) ? "" : "******"));
        if (!TextUtils.isEmpty(token)) {
            signParasMap.put("token", token);
            builder.header("token", token);
        }
        LogUtils.debug("signParasMap------------ "+signParasMap.keySet());
        // sortParams cannot return null here, because the map holds at least clientType, timeStamp
        // and clientVersion.
        List<Map.Entry<String, String>> resultList = sortParams(signParasMap);
        String sign = buildSign(resultList);
        builder.header("sign", sign);

        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);
        // A token header in the response is stored only when a token is already cached, so a
        // signed-out session ignores it.
        String newToken = response.header("token");
        if (!TextUtils.isEmpty(newToken) && LoginCache.getInstance().hasToken()) {
            LoginCache.getInstance().saveToken(newToken);
        }
        // This map is local and built fresh for each call. If proceed throws an IOException, the
        // exception propagates, nothing above runs and no event is recorded.
        ConcurrentHashMap<String, String> monitorParams = new ConcurrentHashMap<>();
        monitorParams.put("URI", newRequest.url().toString());
        monitorParams.put("parameter", sign);
        monitorParams.put("requestStartTime", timeStamp);
        monitorParams.put("requestEndTime", System.currentTimeMillis() + "");
        // The start time is parsed back from the same timeStamp string. The end time is read again
        // here, so it can be a millisecond later than requestEndTime.
        Countly.sharedInstance().recordEvent("6666", ReportPayload.buildReportParams("INTERFACE_MONITOR", "6666", monitorParams, Long.parseLong(timeStamp), System.currentTimeMillis()), 1);
        return response;
    }

    private List<Map.Entry<String, String>> sortParams(Map<String, String> map) {
        if (null == map || map.size() == 0) {
            LogUtils.error("map size is 0");
            return null;
        }
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(
                map.entrySet());
        // Keys are compared with String.compareTo, which is case-sensitive and works by code unit.
        // For example, clientType, clientVersion, timeStamp and token sort in that order, because
        // 'T' comes before 'V' and 'i' before 'o'.
        Collections.sort(entries, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                return compareByKey(
                        (Map.Entry<String, String>) obj1,
                        (Map.Entry<String, String>) obj2);
            }

            public int compareByKey(Map.Entry<String, String> entry1,
                                    Map.Entry<String, String> entry2) {
                return entry1.getKey().toString()
                        .compareTo(entry2.getKey());
            }
        });
        return entries;
    }

    /**
     * 生成签名
     */
    private String buildSign(List<Map.Entry<String, String>> resultList) {
        if (null == resultList || resultList.size() == 0) {
            return null;
        }
        StringBuilder signBuilder = new StringBuilder();
        // Pairs are joined as key=value with '&' between them, and each key and value is trimmed.
        // The last pair gets no trailing '&', giving e.g.
        // "clientType=2&clientVersion=…&timeStamp=…".
        for (int i = 0; i < resultList.size(); i++) {
            if (i < resultList.size() - 1) {
                signBuilder.append(resultList.get(i).getKey().trim()).append("=")
                        .append(resultList.get(i).getValue().trim()).append("&");
            } else {
                signBuilder.append(resultList.get(i).getKey().trim()).append("=")
                        .append(resultList.get(i).getValue().trim());
            }
        }

        // If any of the three caught exceptions occurs, sign stays null and null is returned.
        String sign = null;
        try {
            // 签名密钥
            final String secretKey = "YOUR_SIGN_SECRET_KEY";
            // 处理签名
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), mac.getAlgorithm()));
            sign = Base64.encodeToString(mac.doFinal(signBuilder.toString().getBytes(
                    "UTF-8")), Base64.DEFAULT);
            // With Base64.DEFAULT the output ends in a newline. The 32-byte HMAC-SHA256 digest
            // encodes to 44 characters, and trim leaves just those for the header.
            sign = sign.trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.debug("sign" + " -------" + sign);
        return sign;
    }

}
