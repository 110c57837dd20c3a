/*
 * Shows an agreement or rules text chosen by an integer type passed in the launch bundle.
 * initParams reads the type, initViews picks the header title for it, and doBusiness requests the
 * matching content from the server. On success RichText renders the returned HTML into the
 * protocol text view. Otherwise a toast shows the server's message or the network-error text.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    private Context mContext;
    /**
     * Read from the launch bundle, which must be non-null here because it is read without a check.
     * getInt yields 0 when the key is missing, which gives an empty title and sends type=0 to the
     * server.
     */
    private int protocol_type;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
        protocol_type = params.getInt("protocol_type");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(getTitleByType(protocol_type));
    }

    @Override
    public void doBusiness(Context mContext) {
        getProtocol();
    }

    private void getProtocol() {
        // The type is sent as-is, so the server decides what each number returns. An unknown type
        // still produces a request.
        String url = "http://cx.example/client-api/agreement?type="+protocol_type;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0){
                        String content = jsonObject.optString("content");
                        // content is treated as HTML; RichText parses it and sets the result into
                        // mTvProtocol.
                        RichText.fromHtml(content).into(mTvProtocol);
                    }else {
                        ToastUtil.showShort(mContext,jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext,"网络错误");
            }
        });
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * Maps the known types 1, 2, 3, 5 and 6 to fixed titles. Any other value, such as 4 or 7,
     * returns an empty string and leaves the header blank.
     */
    private String getTitleByType(int type) {
        String title = "";
        if (type==1){//注册协议
            title = "注册协议";
        }else if (type==2){//商户协议
            title = "商户协议";
        }else if (type==3){//配送员协议
            title = "配送员协议";
        }else if (type==5){//奖励规则
            title = "奖励规则";
        }else if (type==6){//使用规则
            title = "使用规则";
        }

        return title;
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick(){
        finish();
    }
}
