/*
 * Sends a Volley POST whose form fields come from a map filled by setParam before the request is
 * queued. getParams hands Volley that same map, and Volley encodes it as the request body.
 */
package com.syvania.caixiansongdriver.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * post自定义请求，继承Volley，用于volley请求内容为String时的post
 */
public class CustomRequest extends StringRequest {
    private Map<String, String> map;

    public CustomRequest(String url,Response.Listener<String> listener,Response.ErrorListener errorListener) {
        super(Method.POST,url,listener,errorListener);
        this.map = new HashMap<>();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return map;
    }

    public void setParam(String key, String value){
        this.map.put(key,value);
    }
}
