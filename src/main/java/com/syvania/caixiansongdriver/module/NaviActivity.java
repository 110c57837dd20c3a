/*
 * Runs turn-by-turn navigation for one delivery order and handles the driver's actions around it.
 * initParams reads the order id and coordinates from the launch bundle and fills the single-point
 * start and end lists. initViews wires the navigation view and its listeners, picks header labels
 * from the locally stored order status, and fetches the order details that fill the bottom panel.
 * The navigation engine then calls onInitNaviSuccess, which requests a driving route, and
 * onCalculateRouteSuccess, which starts guidance. Messages from the slider layout reach mHandler,
 * which either reports arrival at the pickup or asks to end the trip, and every back path goes
 * through one exit confirmation.
 */
package com.syvania.caixiansongdriver.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.BaseNaviActivity;
import com.syvania.caixiansongdriver.db.OrderManager;
import com.syvania.caixiansongdriver.entity.DispatchExpressDetail;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;
import com.syvania.caixiansongdriver.widget.SliderRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one order's navigation state in fields that the engine callbacks, the slider handler and
 * the network listeners all share. The activity registers itself as both the engine listener and
 * the navigation view listener.
 */
public class NaviActivity extends BaseNaviActivity {
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.navi_view)
    AMapNaviView mNaviView;
    @BindView(R.id.iv_user_logo)
    CircleImageView mIvUserLogo;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_start_location)
    TextView mTvStartLocation;
    @BindView(R.id.tv_end_location)
    TextView mTvEndLocation;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_arrive_warm)
    TextView mTvArriveWarm;
    @BindView(R.id.slider_icon)
    TextView mSliderIcon;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.sliderRelativelayout)
    SliderRelativeLayout mSliderRelativelayout;
    @BindView(R.id.iv_user_phone)
    ImageView mIvUserPhone;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    /**
     * The destination coordinates are used twice: as the route end, and as the sender coordinates
     * forwarded to the order detail screen on arrival.
     */
    double end_latitude; //目的地纬度
    double end_longitude; //目的地经度
    protected NaviLatLng mStartLatlng; //开始导航坐标
    protected NaviLatLng mEndLatlng; //结束导航位置(单一位置)
    /**
     * Via points passed to route calculation; this class never fills the list.
     */
    List<NaviLatLng> mWayPointList; //途径点
    AMapNaviPath aMapNaviPath = new AMapNaviPath();
    /**
     * initParams adds exactly one point to each of these lists, because calculateDriveRoute takes
     * lists rather than single points.
     */
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>(); //开始点数组 (传入高德数据结构)
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>(); //结束点数组 (传入高德数据结构)
    /**
     * Obtained from getInstance with the application context; onDestroy stops and destroys it.
     */
    private AMapNavi mAMapNavi; //声明一个AMapNavi变量
    private Context mContext;
    private String order_id;
    private String contract_phone;
    /**
     * The only message code handleMessage reacts to; messages with any other what value are
     * ignored.
     */
    public static int MSG_LOCK_SUCCESS = 1;
    /**
     * initViews overwrites this with the stored value; the header labels and the slider handler
     * both branch on "2" and "4".
     */
    private String status = "2"; //订单状态,默认为起点导航
    private OrderManager mOrderManager;
    /**
     * Not used for routing here; these values are only forwarded to the detail screen once the
     * driver reaches the pickup.
     */
    double receiver_latitude; //顾客地址相关信息
    double receiver_longitude; //顾客地址相关信息

    /**
     * Chooses the navigation type in onCalculateRouteSuccess; when false, initViews also sets the
     * emulator speed to 75.
     */
    private boolean isGps = true;

    /**
     * The navigation view needs each activity lifecycle call forwarded to it, so onResume, onPause
     * and onDestroy each mirror it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviView.onPause();
    }

    /**
     * Guidance is stopped before the navigation instance is destroyed, and only after the view has
     * released itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so any absent coordinate becomes 0.0 rather
     * than an error.
     */
    @Override
    public void initParams(Bundle params) {
        mContext = this;
        order_id = params.getString("intent_order_id");
        double start_latitude = params.getDouble("begin_latitude");
        double start_longitude = params.getDouble("begin_longitude");
        end_latitude = params.getDouble("end_latitude");
        end_longitude = params.getDouble("end_longitude");
        receiver_latitude = params.getDouble("receiver_latitude");
        receiver_longitude = params.getDouble("receiver_longitude");
        mStartLatlng = new NaviLatLng(start_latitude, start_longitude);
        mEndLatlng = new NaviLatLng(end_latitude, end_longitude);
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        LUtil.d(start_latitude + ";" + start_longitude + ";" + end_latitude + ";" + end_longitude);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_navi;
    }


    /**
     * mNaviView.onCreate must run with the saved state before the view is used. The listeners are
     * registered before the engine's init callback can arrive, so that onInitNaviSuccess reaches
     * this activity.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        mOrderManager = new OrderManager(getApplicationContext());
        mAMapNavi = AMapNavi.getInstance(getApplicationContext()); //获得AMapNavi实例
        mNaviView.onCreate(savedInstanceState);
        mAMapNavi.addAMapNaviListener(this);
        mNaviView.setAMapNaviViewListener(this);
        mIvHeaderBack.setVisibility(View.VISIBLE);

        if (!isGps) {
            mAMapNavi.setEmulatorNaviSpeed(75);
        }

        // If the stored status is neither "2" nor "4", the header and slider labels keep their
        // layout defaults.
        status = mOrderManager.getOrder(order_id);
        if (status.equals("2")) {
            mTvHeaderTitle.setText("起点导航中");
            mTvArriveWarm.setText("到达提醒");
        } else if (status.equals("4")) {
            mTvHeaderTitle.setText("终点导航中");
            mTvArriveWarm.setText("结束行程");
        }
        //设置滑动监听
        mSliderRelativelayout.setMainHandler(mHandler);
        getExpressDetail();

    }


    /**
     * 获取订单配送详情信息
     */
    private void getExpressDetail() {
        String url = "http://delivery.example/client-api/delivery-express-order-detail?order_id=" + order_id;
        // The driver id is read from preferences with an empty default and compared with the
        // order's delivery user id below.
        final String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        Logger.d("getExpressDetail:" + url);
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
                                DispatchExpressDetail dispatchExpressDetail = gson.fromJson(content.toString(), DispatchExpressDetail.class);
                                // The order is accepted when its delivery user id is "0" or equals
                                // this driver's stored id. Otherwise a toast says the order was
                                // taken and the screen closes.
                                if (dispatchExpressDetail.getDelivery_user_id().equals("0") || dispatchExpressDetail.getDelivery_user_id().equals(user_id)) {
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
                ToastUtil.showShort(mContext, "网络错误" + volleyError.getMessage());
            }
        });
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * 设置界面值
     */
    private void setValue(DispatchExpressDetail dispatchExpressDetail) {
        int status = dispatchExpressDetail.getTrade_status();
        // The address parts are concatenated with no separators; for example, a city, area, street
        // and detail of "A", "B", "C", "D" show as "ABCD".
        mTvStartLocation.setText(dispatchExpressDetail.getSender_addr_city() + dispatchExpressDetail.getSender_addr_area() + dispatchExpressDetail.getSender_addr_street() + dispatchExpressDetail.getSender_addr_detail());
        mTvEndLocation.setText(dispatchExpressDetail.getReceiver_addr_city() + dispatchExpressDetail.getReceiver_addr_area() + dispatchExpressDetail.getReceiver_addr_street() + dispatchExpressDetail.getReceiver_addr_detail());
        mTvPrice.setText("¥" + dispatchExpressDetail.getTrade_money());
        mTvUserName.setText(TextUtils.isEmpty(dispatchExpressDetail.getNickname()) ? "暂无昵称" : dispatchExpressDetail.getNickname());
        // Stored for showCallDialog, which builds both its prompt and the dialer URI from this
        // value.
        contract_phone = dispatchExpressDetail.getPhone();
        // The avatar path is appended to the server base; if loading fails, the default avatar
        // drawable is shown.
        Glide.with(getApplicationContext()).load("http://delivery.example/" + dispatchExpressDetail.getAvatar())
                .error(R.drawable.img_default_avatar)
                .into(mIvUserLogo);

        // Only trade status 2 shows the cancel button; 1, 3 and 4 hide it, and any other value
        // leaves its visibility unchanged.
        if (status == 1) {
            mTvCancelOrder.setVisibility(View.INVISIBLE);
        } else if (status == 2) {
            mTvCancelOrder.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            mTvCancelOrder.setVisibility(View.INVISIBLE);
        } else if (status == 4) {
            mTvCancelOrder.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Called by the engine once it is ready, so route calculation cannot start any earlier than
     * this.
     */
    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // If strategyConvert throws, the strategy stays 0 and the route is still requested.
        int strategy = 0;
        try {
            //最后一个参数为true时代表多路径，否则代表单路径
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The start and end lists each hold one point from initParams; the result arrives in
        // onCalculateRouteSuccess.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    /**
     * Guidance starts only after a route exists, using GPS or the emulator according to isGps.
     */
    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        if (isGps) {
            mAMapNavi.startNavi(NaviType.GPS);
        } else {
            mAMapNavi.startNavi(NaviType.EMULATOR);
        }
    }


    /**
     * Only the first back press is handled, since a held key reports repeat counts above 0.
     * Returning true consumes the key, so the activity closes only through the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showCancelNaviDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * show() comes before setContentView because an AlertDialog installs its own content when
     * first shown; setting the custom layout afterwards keeps it from being replaced.
     */
    private void showCancelNaviDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            int width = Utils.getWindowWidth(this);
            // The multiplication happens before the integer division, so a window width of 1080
            // gives 2160 / 3 = 720 pixels.
            width = width * 2 / 3;
            // A transparent window background lets the custom layout's own background define the
            // dialog's shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            tv_content.setText("确定退出导航吗？");
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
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

    /**
     * Routes the navigation view's own back button to the same confirmation; returning true marks
     * the click as handled.
     */
    @Override
    public boolean onNaviBackClick() {
        showCancelNaviDialog();
        return true;
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        showCancelNaviDialog();
    }


    /**
     * Created during field initialisation on the main thread, so messages from the slider are
     * handled there and may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_LOCK_SUCCESS == msg.what) {
                // Arrival at the pickup notifies the customer, opens the order detail screen with
                // is_begin 1 and both address coordinates, closes this screen, and marks the
                // stored order as "3".
                if (status.equals("2")) { //如果是起点导航,到达起点提醒
                    arriveWarm();
                    Intent intent = new Intent(mContext, DispatchExpressDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_order_id", order_id);
                    bundle.putDouble("receiver_addr_latitude", receiver_latitude);
                    bundle.putDouble("receiver_addr_longitude", receiver_longitude);
                    // end_latitude and end_longitude are sent as the sender coordinates, because
                    // during pickup navigation the destination is the sender's address.
                    bundle.putDouble("sender_addr_latitude", end_latitude);
                    bundle.putDouble("sender_addr_longitude", end_longitude);
                    bundle.putInt("is_begin", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    mOrderManager.updateOrder(order_id, "3");
                } else if (status.equals("4")) { //如果是终点导航,结束行程
                    showFinishDialog();
                }
            }
        }
    };


    /**
     * 到达提醒给用户
     */
    private void arriveWarm() {
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://delivery.example/client-api/arrive-remind";
        CustomRequest request = new CustomRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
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
        CaiXianSongApp application = CaiXianSongApp.getInstance();
        application.getRequestQueue().add(request);
    }

    /**
     * 显示取消订单弹框
     */
    private void showCancelOrderDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            int width = Utils.getWindowWidth(this);
            width = width * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_content.setText("确认取消该订单吗？");
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder();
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

    /**
     * 取消订单
     */
    private void cancelOrder() {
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
        CaiXianSongApp application = CaiXianSongApp.getInstance();
        application.getRequestQueue().add(request);
    }

    /**
     * Reached only from the slider handler while the stored status is "4"; confirming calls
     * finishOrder, and cancelling resets the slider.
     */
    private void showFinishDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            int width = Utils.getWindowWidth(this);
            width = width * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_content.setText("确认结束行程吗？");
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishOrder();
                    alertDialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    mSliderRelativelayout.resetViewState();
                }
            });
        }
    }

    /**
     * 结束订单
     */
    private void finishOrder() {
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://delivery.example/client-api/delivery-finish-express-order";
        CustomRequest request = new CustomRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtil.showShort(mContext, "结束行程");
                                // The record is removed only after the server confirms, so a
                                // failed request leaves the stored status at "4".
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
        CaiXianSongApp application = CaiXianSongApp.getInstance();
        application.getRequestQueue().add(request);
    }


    @OnClick(R.id.tv_cancel_order)
    void onCancelClick() {
        showCancelOrderDialog();
    }


    @OnClick(R.id.iv_user_phone)
    void onPhoneClick() {
        showCallDialog();
    }

    /**
     * Uses the support-library AlertDialog with the same show-then-setContentView order and
     * two-thirds width as the other dialogs.
     */
    private void showCallDialog() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            int width = Utils.getWindowWidth(this);
            width = width * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_content.setText("确认拨打：" + contract_phone + "吗？");
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so the driver still has to press call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + contract_phone);
                    intent.setData(data);
                    startActivity(intent);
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
}
