/*
 * Sends a file plus optional text fields as a multipart/form-data POST through Volley.
 * getBodyContentType and getBody share one boundary string. getBody writes each text part, then
 * the file part headers and the file's bytes, then the closing delimiter. The reply is decoded
 * with the charset from its headers and passed to the listener.
 */
package com.syvania.caixiansongdriver.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 文件上传请求：multipart/form-data，文件放在filePartName部分，另可带普通字段
 */
public class MultipartRequest extends Request<String> {

    /**
     * Built once when the class loads, so every request in the process uses the same boundary. The
     * header and the body read it from this one constant.
     */
    private static final String BOUNDARY = "----CaiXianSong" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final File mFile;
    private final Map<String, String> mStringPart;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String filePartName, File file, Map<String, String> stringPart) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mFilePartName = filePartName;
        this.mFile = file;
        this.mStringPart = stringPart;
    }

    @Override
    public String getBodyContentType() {
        // The boundary here must match the one getBody writes, or the server cannot split the
        // parts.
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, including the entire file, is built in memory before sending.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A null map sends only the file part.
            if (mStringPart != null) {
                for (Map.Entry<String, String> entry : mStringPart.entrySet()) {
                    // For the entry id=7 this writes the boundary line, then Content-Disposition:
                    // form-data; name="id", then a blank line, then 7, with each line ending in
                    // CRLF.
                    bos.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            // The file part carries the file's own name and a generic binary content type,
            // followed by the blank line that separates headers from data.
            bos.write(("--" + BOUNDARY + LINE_END
                    + "Content-Disposition: form-data; name=\"" + mFilePartName + "\"; filename=\"" + mFile.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END
                    + LINE_END).getBytes("UTF-8"));
            FileInputStream in = new FileInputStream(mFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } finally {
                // Closing in finally releases the file even when a read fails partway.
                in.close();
            }
            // The final delimiter is the boundary with a trailing "--" and marks the end of the
            // body.
            bos.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so read failures are wrapped in it with the
            // IO message.
            throw new AuthFailureError("读取上传文件失败：" + e.getMessage());
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the Content-Type header and falls back to UTF-8 when none
            // is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
