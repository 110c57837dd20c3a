/*
 * Shows the user's QR-code page in a WebView and lets it be shared to WeChat. initParams reads the
 * stored user id and an isDispatch flag. initViews configures the WebView and loads a share page
 * whose type parameter depends on that flag. doBusiness fetches a share description in the
 * background. The header option icon opens a share popup, whose two buttons call share2WeiXin with
 * flag 0 or 1 to send a title, the description, a thumbnail and a registration link for this user.
 */
package com.syvania.caixiansongdriver.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.widget.TakeSharePopWin;
import com.syvania.caixiansongdriver.wxapi.WeChat;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.webview)
    WebView mWebView;

    private Context mContext;
    /**
     * A new popup is created on each share click. The click listener dismisses the most recent
     * instance after starting the share.
     */
    private TakeSharePopWin mTakeSharePopWin;
    private String user_id;
    /**
     * Filled by getProtocol when the request succeeds. share2WeiXin puts fixed text here if it is
     * still empty, so a slow or failed request still yields a description.
     */
    String description;
    /**
     * False when the launch bundle is null or lacks the key. True selects type=2 instead of type=1
     * for the loaded page.
     */
    private boolean isDispatch;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
        user_id = (String) SPUtil.get(this,"sp_user_id","");
        // A null bundle leaves isDispatch false, so the type=1 page is loaded.
        if (params!=null){
            isDispatch = params.getBoolean("isDispatch");
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_qrcode;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的二维码");
        mIvHeaderOption.setImageResource(R.drawable.ic_share);
        mIvHeaderOption.setVisibility(View.VISIBLE);
        String URL = "";
        // With isDispatch true the page is requested with type=2, otherwise with type=1. Both use
        // the stored user id.
        if (isDispatch){
            URL = "http://cx.example/client/share.php?user_id="+user_id+"&type=2";
        }else {
            URL = "http://cx.example/client/share.php?user_id="+user_id+"&type=1";
        }

        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().getLoadsImagesAutomatically();
        // setMixedContentMode exists only from API 21, so older devices skip this call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //5.0
        }
        mWebView.getSettings().setJavaScriptEnabled(true); //开启JavaScript支持
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setDomStorageEnabled(true); //设置适应Html5
        mWebView.loadUrl(URL);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mWebView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        mWebView.setWebChromeClient(chromeClient);

    }

    @Override
    public void doBusiness(Context mContext) {
        getProtocol();
    }

    /**
     * Loads the share description text (agreement type 7).
     */
    private void getProtocol() {
        // Failures are silent here. Non-zero codes, bad JSON and network errors all leave
        // description unchanged, and sharing then falls back to the fixed text.
        String url = "http://cx.example/client-api/agreement?type=7";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0){
                        description = jsonObject.optString("content");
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
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick(){
        finish();
    }

    @OnClick(R.id.iv_header_option)
    void onShareClick(){
        mTakeSharePopWin = new TakeSharePopWin(mContext,onClickListener);
        // The popup uses mLayoutShare only to reach its window. Gravity.CENTER with zero offsets
        // centres the popup on screen.
        mTakeSharePopWin.showAtLocation(mLayoutShare, Gravity.CENTER,0,0);
    }

    /**
     * The popup uses this one listener for all its items. Only the friends and circle rows act,
     * and each dismisses the popup after starting the share.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_share_friends:
                    // The flag is 0 for layout_share_friends and 1 for layout_share_circle, and
                    // share2WeiXin passes it unchanged to WeChat.share.
                    share2WeiXin(0);
                    mTakeSharePopWin.dismiss();
                    break;
                case R.id.layout_share_circle:
                    share2WeiXin(1);
                    mTakeSharePopWin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the share from a fixed title, the fetched or fallback description, the share logo
     * decoded from resources, and a registration link that carries user_id as reference.
     */
    private void share2WeiXin(int flag) {
        String title = "楼下叮咚";
        // The fallback is written into the field itself. A description that arrives later still
        // replaces it for later shares.
        if (TextUtils.isEmpty(description)){
            description = "从此告别绕路拒载；永久取消等候费、夜间费；堵车、高峰，永不加价。";
        }
        String webPageUrl = "http://cx.example/client/register?reference="+user_id;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo);
        WeChat.share(getApplicationContext(), title, description, thumb, webPageUrl, flag);
    }
}
