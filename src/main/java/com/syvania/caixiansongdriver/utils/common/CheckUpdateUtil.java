/*
 * Checks the server for a newer app build and reacts to the result. The constructor reads the
 * installed version code. `getApkFromServer` then sends a GET, stores the name, URL, description
 * and size from the reply in fields, and either opens `CheckUpdateActivity` through `startUpdate`
 * or broadcasts `ACTION_IS_LASTEST`. The context's application must be `CaiXianSongApp`, because
 * that app owns the request queue.
 */
package com.syvania.caixiansongdriver.utils.common;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.module.common.CheckUpdateActivity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 检查更新工具类
 */
public class CheckUpdateUtil {

    private Context context;

    /**
     * Read once in the constructor, so each check compares against the version that was installed
     * when this object was built.
     */
    private int localVersionCode;

    /**
     * Filled from each successful reply and read by `startUpdate`.
     */
    private String version_name;
    private String apk_url;
    private String describe;
    private String apk_size;

    public CheckUpdateUtil(Context context) {
        this.context = context;
        this.localVersionCode = Utils.getVersionCode(context);
    }

    public void getApkFromServer() {
        // The query identifies the client by `CXS_DEVICE_TYPE_ANDROID` (1) and `driver=1`.
        String url = "http://app.example/client-api/version-renew" + "?type=" + Constant.CXS_DEVICE_TYPE_ANDROID + "&driver=1";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // A reply whose code is not 0 does nothing, and neither does a network error:
                    // there is no broadcast and no activity.
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        int version_code = content.optInt("version_code");
                        version_name = content.optString("version_name");
                        apk_url = content.optString("apk_url");
                        describe = content.optString("describe");
                        apk_size = content.optString("apk_size");

                        // For example, a server code of 12 against a local 11 opens the update
                        // screen, while an equal or lower code sends the up-to-date broadcast.
                        if (version_code > localVersionCode) {
                            startUpdate();
                        } else {
                            Intent in = new Intent();
                            in.setAction(Constant.ACTION_IS_LASTEST);
                            context.sendBroadcast(in);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        CaiXianSongApp application = (CaiXianSongApp) context.getApplicationContext();
        application.getRequestQueue().add(request);
    }

    private void startUpdate() {
        // For example, version name "2.1" produces "cxs-2.1-" followed by the current millisecond
        // time and ".apk", so each update starts with a distinct file name.
        String apk_name = "cxs-" + version_name + "-" + (new Date()).getTime() + ".apk";
        Intent intent_update = new Intent(context, CheckUpdateActivity.class);
        // NEW_TASK lets the activity start even when the stored context is not an activity.
        intent_update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_update.putExtra("apk_name", apk_name);
        intent_update.putExtra("apk_url", apk_url);
        intent_update.putExtra("version_name", version_name);
        intent_update.putExtra("apk_size", apk_size);
        intent_update.putExtra("describe", describe);
        context.startActivity(intent_update);
    }

}
