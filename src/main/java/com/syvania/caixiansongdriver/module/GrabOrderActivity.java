/*
 * Shows an incoming delivery order that the driver can grab or abandon. initParams reads the order
 * id, both endpoints' coordinates, the trade type and the expected delivery time from the launch
 * bundle. initViews uses that trade type to show or hide the booking-time and price rows.
 * doBusiness then fetches the order detail, and setValue overwrites the title, addresses, type
 * label and price with the server's values. Grabbing sends the order and user id; on success it
 * opens DispatchExpressDetailActivity with the same id and coordinates. A grab response, a first
 * back press or onDestroy clears the static instance field.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.DispatchExpressDetail;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import jp.shts.android.library.TriangleLabelView;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabOrderActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.tv_grab_order)
    TextView mTvGrabOrder;
    @BindView(R.id.tv_grab_begin)
    TextView mTvGrabBegin;
    @BindView(R.id.tv_grab_end)
    TextView mTvGrabEnd;
    @BindView(R.id.tv_abandon_order)
    TextView mTvAbandonOrder;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_book_time)
    RelativeLayout mLayoutBookTime;
    @BindView(R.id.tv_book_time)
    TextView mTvBookTime;
    @BindView(R.id.layout_map)
    LinearLayout mLayoutMap;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.label_text)
    TriangleLabelView mLabelText;
    @BindView(R.id.tv_order_type)
    TextView mTvOrderType;
    @BindView(R.id.layout_price)
    RelativeLayout mLayoutPrice;

    /**
     * Defaults to an empty string when the bundle lacks it; it is sent with both the detail
     * request and the grab request.
     */
    private String order_id;
    /**
     * Bundle getDouble yields 0.0 for a missing key; the values are only passed on, unchanged, to
     * the map and detail screens.
     */
    private double sender_addr_latitude, sender_addr_longitude, receiver_addr_latitude, receiver_addr_longitude;
    /**
     * Defaults to 3 when absent; 3 and 4 are the only values that initViews branches on.
     */
    private int trade_type;
    private String delivery_expect_time;
    private Context mContext;
    /**
     * Static reference to the open screen, set in initParams and reset to null on the grab,
     * back-key and destroy paths.
     */
    public static GrabOrderActivity instance;

    @Override
    public void initParams(Bundle params) {
        this.mContext = this;
        this.instance = this;
        this.order_id = params.getString("intent_order_id", "");
        this.receiver_addr_latitude = params.getDouble("receiver_addr_latitude");
        this.receiver_addr_longitude = params.getDouble("receiver_addr_longitude");
        this.sender_addr_latitude = params.getDouble("sender_addr_latitude");
        this.sender_addr_longitude = params.getDouble("sender_addr_longitude");
        this.trade_type = params.getInt("trade_type", 3);
        this.delivery_expect_time = params.getString("delivery_expect_time");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_grab_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any value other than 3 or 4 leaves the layout's own visibility. This runs before the
        // detail request returns, so the bundle decides the first view, and setValue may later
        // change the price row.
        if (trade_type == 3) {
            mLayoutBookTime.setVisibility(View.GONE);
            mLayoutPrice.setVisibility(View.GONE);
        } else if (trade_type == 4) {
            mLayoutBookTime.setVisibility(View.VISIBLE);
            mTvBookTime.setText(delivery_expect_time);
            mLayoutPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        getExpressDetail();
    }

    @OnClick(R.id.layout_map)
    void onMapClick() {
        Bundle bundle = new Bundle();
        bundle.putDouble("sender_addr_latitude", sender_addr_latitude);
        bundle.putDouble("sender_addr_longitude", sender_addr_longitude);
        bundle.putDouble("receiver_addr_latitude", receiver_addr_latitude);
        bundle.putDouble("receiver_addr_longitude", receiver_addr_longitude);
        startActivity(OrderMapActivity.class, bundle);
    }

    private void getExpressDetail() {
        // Reads the stored user id, or an empty string if none is saved.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        // Both ids are concatenated into the query without encoding.
        String url = "http://api.delivery.example/client-api/delivery-express-order-detail?order_id=" + order_id + "&user_id=" + user_id;
        LUtil.d(url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // A code of 0 means success; any other code shows the server's msg text as a
                    // toast.
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        Gson gson = new Gson();
                        // Gson maps the content object onto DispatchExpressDetail by field name.
                        DispatchExpressDetail dispatchExpressDetail = gson.fromJson(content.toString(), DispatchExpressDetail.class);
                        setValue(dispatchExpressDetail);
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the screen keeps the values set from
                    // the bundle.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext, "网络错误");
            }
        });
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    private void setValue(DispatchExpressDetail dispatchExpressDetail) {
        // The parts are joined without separators, for example city "A", area "B", street "C" and
        // detail "D" give "ABCD".
        mTvGrabBegin.setText(dispatchExpressDetail.getSender_addr_city() +
                dispatchExpressDetail.getSender_addr_area() +
                dispatchExpressDetail.getSender_addr_street() +
                dispatchExpressDetail.getSender_addr_detail());
        mTvGrabEnd.setText(dispatchExpressDetail.getReceiver_addr_city() +
                dispatchExpressDetail.getReceiver_addr_area() +
                dispatchExpressDetail.getReceiver_addr_street() +
                dispatchExpressDetail.getReceiver_addr_detail());

        String distance = dispatchExpressDetail.getDistance();
        // An empty or "0" distance shows the plain title. Otherwise the distance string is
        // appended inside a font tag, so Html.fromHtml renders it enlarged in #FF7428.
        if (TextUtils.isEmpty(distance) || distance.equals("0")) {
            mTvTitle.setText("您有一个新飞送单");
        } else {
            Spanned temp = Html.fromHtml("您有一个新飞送单,距您<font color='#FF7428'><big>" + distance + "</big></font>");
            mTvTitle.setText(temp);
        }

        // Uses the server's trade_type string, which can override the price-row visibility that
        // initViews chose from the bundle.
        if (dispatchExpressDetail.getTrade_type().equals("3")) {
            mLabelText.setTriangleBackgroundColorResource(R.color.nav_selected_nav_home);
            mLabelText.setPrimaryText("实时");
            mTvOrderType.setText("实时订单");
            mLayoutPrice.setVisibility(View.GONE);
        } else if (dispatchExpressDetail.getTrade_type().equals("4")) {
            mLabelText.setTriangleBackgroundColorResource(R.color.colorPrimary);
            mLabelText.setPrimaryText("预约");
            mTvOrderType.setText("预约订单");
            mLayoutPrice.setVisibility(View.VISIBLE);
        }

        // An empty trade_money shows "￥0.00"; otherwise the raw string is prefixed unformatted, so
        // "12.5" shows as "￥12.5".
        mTvOrderPrice.setText(TextUtils.isEmpty(dispatchExpressDetail.getTrade_money()) ? "￥0.00" : "￥" + dispatchExpressDetail.getTrade_money());
    }

    @OnClick(R.id.tv_grab_order)
    void onGrabOrderClick() {
        getGrabOrder();
    }

    @OnClick(R.id.tv_abandon_order)
    void onAbandonOrder() {
        finish();
    }

    private void getGrabOrder() {
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://api.delivery.example/client-api/delivery-confirm-express-order";
        // Both server answers close the screen. A network error only shows a toast, so the driver
        // can tap grab again.
        CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // On success, the same order id and coordinates go to the detail screen before
                    // this screen closes.
                    if (code == 0) {
                        ToastUtil.showShort(mContext, "已接单");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("intent_order_id", order_id);
                        mBundle.putDouble("sender_addr_latitude", sender_addr_latitude);
                        mBundle.putDouble("sender_addr_longitude", sender_addr_longitude);
                        mBundle.putDouble("receiver_addr_latitude", receiver_addr_latitude);
                        mBundle.putDouble("receiver_addr_longitude", receiver_addr_longitude);
                        startActivity(DispatchExpressDetailActivity.class, mBundle);
                        finish();
                        instance = null;
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                        finish();
                        instance = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext, "网络错误");
            }
        });
        // The parameters are attached after the listeners are built and before the request is
        // queued.
        request.setParam("order_id", order_id);
        request.setParam("user_id", user_id);
        CaiXianSongApp application = CaiXianSongApp.getInstance();
        application.getRequestQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        // Destruction also clears the static instance, covering exits such as abandon that only
        // call finish.
        super.onDestroy();
        finish();
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = false;
        // Only a first back press, with no repeat, finishes here and returns true to consume the
        // key. Held-key repeats and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            instance = null;
            isFinish = true;
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }
}
