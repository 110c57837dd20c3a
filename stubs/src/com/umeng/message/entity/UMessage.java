// Stand-in for the UMeng push SDK (com.umeng.message): the push service cannot be had here.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One pushed message, read from the JSON the channel delivers:
 * {"msg_id": "...", "body": {"title", "text", "ticker"}, "extra": {"i": "..."}}.
 */
public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id", null);
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    @Override
    public String toString() {
        return "UMessage{msg_id=" + msg_id + ", title=" + title + ", text=" + text + ", extra=" + extra + "}";
    }
}
