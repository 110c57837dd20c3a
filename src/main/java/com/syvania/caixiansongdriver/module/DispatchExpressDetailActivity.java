/*
 * Order detail screen for one delivery. It plots the start and end points on a map, loads the
 * order from the server, and shows only the action buttons that match the server trade status and
 * the locally stored progress. A location client keeps the latest position fix for the two
 * navigation actions. Going to the start point marks local progress "2" and opens NaviActivity
 * toward the sender. Starting delivery first needs the server to accept it, then marks "4" and
 * navigates to the receiver. Cancelling deletes the local record. Each successful action closes
 * this screen.
 */
package com.syvania.caixiansongdriver.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.db.OrderManager;
import com.syvania.caixiansongdriver.entity.DispatchExpressDetail;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情：顾客、起终点、地图；按订单状态前往起点、开始配送、取消订单、拨打电话
 */
public class DispatchExpressDetailActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.iv_user_logo)
    CircleImageView mIvUserLogo;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_user_phone)
    ImageView mTvUserPhone;
    @BindView(R.id.tv_go_start)
    TextView mTvGoStart;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.tv_start_order)
    TextView mTvStartOrder;
    @BindView(R.id.tv_finish_order)
    TextView mTvFinishOrder;
    @BindView(R.id.layout_dispatch_info)
    RelativeLayout mLayoutDispatchInfo;
    @BindView(R.id.tv_start_location)
    TextView mTvStartLocation;
    @BindView(R.id.tv_end_location)
    TextView mTvEndLocation;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * Equal to this. It is kept so the anonymous listeners can pass a Context to the toasts and
     * the dialog builder.
     */
    private Context mContext;
    private String order_id;
    /**
     * Start and end coordinates come from the intent. A missing extra reads as 0.0.
     */
    private double sender_addr_latitude, sender_addr_longitude, receiver_addr_latitude, receiver_addr_longitude;
    private int is_begin; //1:已到达起点
    /**
     * Set only when the detail reply arrives. It stays null if the phone button is tapped before
     * then.
     */
    private String contract_phone;
    private OrderManager mOrderManager;
    private AMapLocationClient locationClient;
    /**
     * Null until the first fix arrives. goStart refuses to run while it is null, and startOrder
     * falls back to the sender coordinates.
     */
    private AMapLocation mLocation; //当前位置

    @Override
    public void initParams(Bundle params) {
        mContext = this;
        order_id = params.getString("intent_order_id");
        sender_addr_latitude = params.getDouble("sender_addr_latitude");
        sender_addr_longitude = params.getDouble("sender_addr_longitude");
        receiver_addr_latitude = params.getDouble("receiver_addr_latitude");
        receiver_addr_longitude = params.getDouble("receiver_addr_longitude");
        // Defaults to 0 when absent. Only the value 1 skips the go-to-start step in setValue.
        is_begin = params.getInt("is_begin", 0);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch_express_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTvHeaderTitle.setText("订单详情");
        mIvHeaderBack.setVisibility(View.VISIBLE);
        // Created before any click can reach goStart, startOrder or setValue, all of which use it.
        mOrderManager = new OrderManager(getApplicationContext());
        // The map view must get onCreate and, below, onResume, onPause, onSaveInstanceState and
        // onDestroy forwarded from the activity.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        LatLng sender = new LatLng(sender_addr_latitude, sender_addr_longitude);
        LatLng receiver = new LatLng(receiver_addr_latitude, receiver_addr_longitude);
        aMap.addMarker(new MarkerOptions().position(sender).title("起点"));
        aMap.addMarker(new MarkerOptions().position(receiver).title("终点"));
        // Frames both markers with 80 px padding, so start and end are both on screen at first.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(sender).include(receiver).build(), 80));

        // These two buttons are wired here. The cancel and phone buttons are wired through
        // @OnClick instead.
        mTvGoStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStart();
            }
        });
        mTvStartOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrder();
            }
        });
        // Location starts after the map is set up. A fix usually needs some time, which is why
        // goStart checks for null.
        initLocation();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Runs after initViews, so every view and mOrderManager exist when the reply calls
        // setValue.
        getExpressDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and the location updates stopped before super.onDestroy(), so no
        // fix is delivered to a destroyed screen.
        mMapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 获取订单配送详情信息
     */
    private void getExpressDetail() {
        // user_id is final because the reply listener compares it with the order's delivery user
        // id.
        final String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://delivery.example/client-api/delivery-express-order-detail?order_id=" + order_id + "&user_id=" + user_id;
        LUtil.d("getExpressDetail:" + url);
        // The reply is parsed as JSON. A non-zero code shows the server's msg, and a parse error
        // is only printed.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                JSONObject content = jsonObject.optJSONObject("content");
                                Gson gson = new Gson();
                                // Gson maps the content object onto DispatchExpressDetail field by
                                // field.
                                DispatchExpressDetail dispatchExpressDetail = gson.fromJson(content.toString(), DispatchExpressDetail.class);
                                String delivery_user_id = dispatchExpressDetail.getDelivery_user_id();
                                // The order is shown when no one holds it (empty or "0") or when
                                // the current user holds it. For example, with user_id "12",
                                // delivery_user_id "12" shows the detail and "34" closes the
                                // screen with a toast.
                                if (TextUtils.isEmpty(delivery_user_id) || delivery_user_id.equals("0") || delivery_user_id.equals(user_id)) {
                                    setValue(dispatchExpressDetail);
                                } else {
                                    ToastUtil.showShort(mContext, "该订单已被抢走");
                                    finish();
                                }
                            } else {
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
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
        CaiXianSongApp.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置界面值，按订单状态显示操作按钮
     */
    private void setValue(DispatchExpressDetail dispatchExpressDetail) {
        mLayoutDispatchInfo.setVisibility(View.VISIBLE);
        mTvStartLocation.setText(dispatchExpressDetail.getSender_addr_city() + dispatchExpressDetail.getSender_addr_area() + dispatchExpressDetail.getSender_addr_street() + dispatchExpressDetail.getSender_addr_detail());
        mTvEndLocation.setText(dispatchExpressDetail.getReceiver_addr_city() + dispatchExpressDetail.getReceiver_addr_area() + dispatchExpressDetail.getReceiver_addr_street() + dispatchExpressDetail.getReceiver_addr_detail());
        mTvPrice.setText("¥" + dispatchExpressDetail.getTrade_money());
        mTvUserName.setText(TextUtils.isEmpty(dispatchExpressDetail.getNickname()) ? "暂无昵称" : dispatchExpressDetail.getNickname());
        // Saved for the dial dialog in onClick.
        contract_phone = dispatchExpressDetail.getPhone();
        // The avatar path is appended to the server host. On load failure the default avatar
        // drawable is shown.
        Glide.with(getApplicationContext()).load("http://delivery.example/" + dispatchExpressDetail.getAvatar())
                .error(R.drawable.img_default_avatar)
                .into(mIvUserLogo);

        // All four buttons are hidden first, so only the ones chosen by status become visible. A
        // status not handled below leaves every button hidden.
        mTvGoStart.setVisibility(View.GONE);
        mTvStartOrder.setVisibility(View.GONE);
        mTvCancelOrder.setVisibility(View.GONE);
        mTvFinishOrder.setVisibility(View.GONE);
        int trade_status = dispatchExpressDetail.getTrade_status();
        if (trade_status == 2) { //已接单，未取件
            mTvCancelOrder.setVisibility(View.VISIBLE);
            // Here the local value "3" means arrived at the start point, per DbOpenHelper. Either
            // that or the is_begin extra skips straight to start delivery. For example, status 2
            // with local "1" shows cancel plus go-to-start, and with local "3" shows cancel plus
            // start delivery.
            if (is_begin == 1 || "3".equals(mOrderManager.getOrder(order_id))) {
                mTvStartOrder.setVisibility(View.VISIBLE);
            } else {
                mTvGoStart.setVisibility(View.VISIBLE);
            }
        } else if (trade_status == 3) { //已取件，配送中
            mTvStartOrder.setVisibility(View.VISIBLE);
        } else if (trade_status == 4 || trade_status == 8) { //已完成
            mTvFinishOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 前往起点：从当前位置导航到发货地
     */
    private void goStart() {
        // No navigation starts without a fix, because the route begins at the current position.
        if (mLocation == null) {
            ToastUtil.showShort(mContext, "正在定位，请稍后再试");
            return;
        }
        mOrderManager.getOrder(order_id); //本地无记录时先插入，updateOrder只更新已有记录
        // Local progress "2" means heading to the start point, per DbOpenHelper.
        mOrderManager.updateOrder(order_id, "2");
        Bundle bundle = new Bundle();
        bundle.putString("intent_order_id", order_id);
        bundle.putDouble("begin_latitude", mLocation.getLatitude());
        bundle.putDouble("begin_longitude", mLocation.getLongitude());
        // The route ends at the sender. The receiver coordinates are passed as extra extras.
        bundle.putDouble("end_latitude", sender_addr_latitude);
        bundle.putDouble("end_longitude", sender_addr_longitude);
        bundle.putDouble("receiver_latitude", receiver_addr_latitude);
        bundle.putDouble("receiver_longitude", receiver_addr_longitude);
        startActivity(NaviActivity.class, bundle);
        // The screen is closed, so Back from navigation does not return to this detail page.
        finish();
    }

    /**
     * 开始配送：服务器记为已取件，导航到收货地
     */
    private void startOrder() {
        // Unlike goStart, this waits for the server to confirm before it changes local progress or
        // starts navigation.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://delivery.example/client-api/delivery-start-express-order";
        CustomRequest request = new CustomRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtil.showShort(mContext, "开始配送");
                                mOrderManager.getOrder(order_id); //本地无记录时先插入
                                // Local progress "4" means heading to the end point, per
                                // DbOpenHelper.
                                mOrderManager.updateOrder(order_id, "4");
                                Bundle bundle = new Bundle();
                                bundle.putString("intent_order_id", order_id);
                                //未定位时以发货地为起点
                                bundle.putDouble("begin_latitude", mLocation == null ? sender_addr_latitude : mLocation.getLatitude());
                                bundle.putDouble("begin_longitude", mLocation == null ? sender_addr_longitude : mLocation.getLongitude());
                                // The end and receiver extras both hold the receiver coordinates
                                // on this leg.
                                bundle.putDouble("end_latitude", receiver_addr_latitude);
                                bundle.putDouble("end_longitude", receiver_addr_longitude);
                                bundle.putDouble("receiver_latitude", receiver_addr_latitude);
                                bundle.putDouble("receiver_longitude", receiver_addr_longitude);
                                startActivity(NaviActivity.class, bundle);
                                finish();
                            } else {
                                // A non-zero code leaves local progress untouched and keeps the
                                // screen open.
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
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
        request.setParam("order_id", order_id);
        request.setParam("user_id", user_id);
        CaiXianSongApp.getInstance().getRequestQueue().add(request);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Sends the same order_id and user_id parameters as startOrder, to the cancel endpoint.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://delivery.example/client-api/delivery-cancel-express-order";
        CustomRequest request = new CustomRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtil.showShort(mContext, "取消订单成功");
                                // The local progress row is removed only after the server accepts
                                // the cancel.
                                mOrderManager.delOrder(order_id);
                                finish();
                            } else {
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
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
        request.setParam("order_id", order_id);
        request.setParam("user_id", user_id);
        CaiXianSongApp.getInstance().getRequestQueue().add(request);
    }

    /**
     * 确认弹框，确定后执行onConfirm
     */
    private void showDoubleChooseDialog(String content, final Runnable onConfirm) {
        // show() runs before the window is customised, because an AlertDialog installs its own
        // content when shown, which would otherwise replace the layout set below.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            int width = Utils.getWindowWidth(this);
            // Multiplies before dividing to limit integer truncation. For example, 1080 px gives
            // 720 and 1000 px gives 666.
            width = width * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_content.setText(content);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs before the dialog closes. For cancel, the reply arrives
                    // later and finishes the activity.
                    onConfirm.run();
                    alertDialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.iv_user_phone, R.id.tv_cancel_order})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_phone:
                showDoubleChooseDialog("确认拨打：" + contract_phone + "吗？", new Runnable() {
                    @Override
                    public void run() {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + contract_phone));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_cancel_order:
                showDoubleChooseDialog("确认取消该订单吗？", new Runnable() {
                    @Override
                    public void run() {
                        cancelOrder();
                    }
                });
                break;
        }
    }

    /**
     * Bound to the header back image. It closes the screen without changing any order state.
     */
    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    private void initLocation() {
        // Any exception while creating or starting the client is printed, and mLocation then stays
        // null. onDestroy checks locationClient for null before stopping it.
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    // Only non-null fixes replace mLocation, so a null callback keeps the last
                    // known position.
                    if (null != loc) {
                        mLocation = loc;
                    }
                }
            });
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A new fix is requested every 2000 ms in high-accuracy mode until onDestroy stops the
            // client.
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
