/*
 * A Volley StringRequest that always decodes the response body as UTF-8 and ignores any charset
 * the response headers declare. Caching still follows the response headers.
 */
package com.syvania.caixiansongdriver.utils.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * String请求，返回内容统一按UTF-8解析（服务器未声明编码时中文不乱码）
 */
public class CustomStringRequest extends StringRequest {

    public CustomStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Unlike MultipartRequest, the header charset is never consulted here.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only if the platform rejects the UTF-8 name. It then uses the default
            // charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
