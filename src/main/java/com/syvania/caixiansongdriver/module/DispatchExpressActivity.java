/*
 * Lists a delivery driver's express orders for one order status and trade type, both read from the
 * launch bundle, and lets the driver open each order. initParams runs before initViews. initViews
 * sets the title, builds the adapter over a shared list, starts location updates, and wires
 * pull-to-refresh and item clicks. getOrders fetches the list with Volley on every onResume and on
 * each pull-down, then refills the shared list in place and notifies the adapter. The location
 * listener keeps latitude and longitude current, so an item click can give the navigation screen
 * the driver's position as its start point.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.adapter.DispatchExpressAdapter;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.db.OrderManager;
import com.syvania.caixiansongdriver.entity.DispatchExpress;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送员订单列表
 */
public class DispatchExpressActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.lv_express)
    CustomListView mLvExpress;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Backing list for the adapter. It is cleared and refilled in place, never replaced, so the
     * adapter built in initViews always sees the current rows.
     */
    private List<DispatchExpress> mDispatchExpresses;
    private DispatchExpressAdapter mDispatchExpressAdapter;
    private Context mContext;

    /**
     * Read from preferences, falling back to an empty string, and sent unchanged in the query
     * string.
     */
    private String user_id;
    /**
     * Matched against 1, 3 and 4 to pick the title and sent as trade_status; any other value
     * leaves the header title as the layout set it.
     */
    private int order_status;
    private int order_type;
    /**
     * Only the pull-to-refresh listener sets this to true, so a response ends the refresh
     * animation only when the user started one. A fetch from onResume leaves it false.
     */
    private boolean isRefresh = false;

    private OrderManager mOrderManager;

    /**
     * Last fix from the location listener. Both stay 0 until the first callback, and those zeros
     * are what navigation gets if the driver taps an order before then.
     */
    private double latitude = 0;
    private double longitude = 0;
    private AMapLocationClient locationClient = null;
    @Override
    public void initParams(Bundle params) {
        user_id = (String) SPUtil.get(this, "sp_user_id", "");
        // Bundle.getInt gives 0 for a missing key, and 0 matches none of the title branches.
        order_status = params.getInt("intent_dispatch_order_status");
        order_type = params.getInt("intent_dispatch_order_type");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch_express;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mContext = this;
        mIvHeaderBack.setVisibility(View.VISIBLE);

        // Starting location here, before any tap, gives updates time to fill latitude and
        // longitude before a navigation screen needs them.
        initLocation();
        if (order_status == 1) {
            mTvHeaderTitle.setText("新订单");
        } else if (order_status == 3) {
            mTvHeaderTitle.setText("服务中订单");
        } else if (order_status == 4) {
            mTvHeaderTitle.setText("已完成订单");
        }

        mDispatchExpresses = new ArrayList<>();
        mDispatchExpressAdapter = new DispatchExpressAdapter(mContext, mDispatchExpresses, this);
        mLvExpress.setAdapter(mDispatchExpressAdapter);
        mLvExpress.setInterFaceListerner(new CustomListView.NextPageInterFace() {
            @Override
            public void getNextPage() {
                //加载更多事件

            }
        });
        mLvExpress.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before fetching so that the success or error handler knows to call
                // onRefreshComplete.
                isRefresh = true;
                getOrders();
            }
        });

        mOrderManager = new OrderManager(getApplicationContext());

        mLvExpress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 列表第一行是下拉刷新头部
                DispatchExpress dispatchExpress = mDispatchExpresses.get(position - 1);
                // Routing: status 1 only shows a toast, 4 or 8 opens the detail screen with both
                // address coordinates, and any other status is decided by the locally stored
                // progress. For example, position 2 reads index 1 of the list.
                int trade_status = dispatchExpress.getTrade_status();
                if (trade_status == 1) {//未接单
                    ToastUtil.showShort(mContext, "请立即接单");
                } else if (trade_status == 4 || trade_status == 8) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("intent_order_id", dispatchExpress.getOrder_id());
                    mBundle.putDouble("sender_addr_latitude", dispatchExpress.getSender_addr_latitude());
                    mBundle.putDouble("sender_addr_longitude", dispatchExpress.getSender_addr_longitude());
                    mBundle.putDouble("receiver_addr_latitude", dispatchExpress.getReceiver_addr_latitude());
                    mBundle.putDouble("receiver_addr_longitude", dispatchExpress.getReceiver_addr_longitude());
                    startActivity(DispatchExpressDetailActivity.class, mBundle);
                } else {
                    // 按本地记录的订单进度决定打开详情还是导航
                    String status = mOrderManager.getOrder(dispatchExpress.getOrder_id());
                    // Stored progress "1" or "3" opens the detail screen. "2" navigates from the
                    // current position to the sender, with the receiver passed as the later stop.
                    // "4" navigates to the receiver. Any other string does nothing.
                    switch (status) {
                        case "1":
                        case "3":
                            Bundle mBundle = new Bundle();
                            mBundle.putString("intent_order_id", dispatchExpress.getOrder_id());
                            mBundle.putDouble("sender_addr_latitude", dispatchExpress.getSender_addr_latitude());
                            mBundle.putDouble("sender_addr_longitude", dispatchExpress.getSender_addr_longitude());
                            mBundle.putDouble("receiver_addr_latitude", dispatchExpress.getReceiver_addr_latitude());
                            mBundle.putDouble("receiver_addr_longitude", dispatchExpress.getReceiver_addr_longitude());
                            startActivity(DispatchExpressDetailActivity.class, mBundle);
                            break;
                        case "2":
                            Bundle senderBundle = new Bundle();
                            senderBundle.putString("intent_order_id", dispatchExpress.getOrder_id());
                            // The start point is the driver's last known position from the
                            // location listener, not a point from the order.
                            senderBundle.putDouble("begin_latitude", latitude);
                            senderBundle.putDouble("begin_longitude", longitude);
                            senderBundle.putDouble("end_latitude", dispatchExpress.getSender_addr_latitude());
                            senderBundle.putDouble("end_longitude", dispatchExpress.getSender_addr_longitude());
                            senderBundle.putDouble("receiver_latitude", dispatchExpress.getReceiver_addr_latitude());
                            senderBundle.putDouble("receiver_longitude", dispatchExpress.getReceiver_addr_longitude());
                            startActivity(NaviActivity.class, senderBundle);
                            break;
                        case "4":
                            Bundle receiverBundle = new Bundle();
                            receiverBundle.putString("intent_order_id", dispatchExpress.getOrder_id());
                            receiverBundle.putDouble("begin_latitude", latitude);
                            receiverBundle.putDouble("begin_longitude", longitude);
                            // On the receiver leg the end point and the receiver point are the
                            // same coordinates.
                            receiverBundle.putDouble("end_latitude", dispatchExpress.getReceiver_addr_latitude());
                            receiverBundle.putDouble("end_longitude", dispatchExpress.getReceiver_addr_longitude());
                            receiverBundle.putDouble("receiver_latitude", dispatchExpress.getReceiver_addr_latitude());
                            receiverBundle.putDouble("receiver_longitude", dispatchExpress.getReceiver_addr_longitude());
                            startActivity(NaviActivity.class, receiverBundle);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes back to the foreground, including the first
        // display after initViews.
        getOrders();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates and drops the client, so the listener no longer writes into this activity
        // after it is destroyed.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }

    public void getOrders() {
        // The query carries the user id, the status as trade_status and the type as trade_type,
        // joined by plain string concatenation.
        String url = "http://api.example/client-api/deliveryman-express-order-list" + "?user_id=" + user_id + "&trade_status=" + order_status + "&trade_type=" + order_type;
        LUtil.d("配送员飞送单列表:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Ends the pull-down animation only for a user refresh. The flag is reset
                        // on both the success path and the error path, so the next onResume fetch
                        // starts clean.
                        if (isRefresh)
                            mLvExpress.onRefreshComplete();
                        isRefresh = false;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // Code 0 means success. Any other code shows the server's msg text as
                            // a toast and leaves the current rows untouched.
                            if (code == 0) {
                                // Clearing happens only on success, so a non-zero code or a
                                // network error keeps the previous rows on screen.
                                mDispatchExpresses.clear();
                                JSONObject object = jsonObject.optJSONObject("content");
                                JSONArray list = object.optJSONArray("list");
                                // An absent or empty list shows the empty view. The adapter is
                                // still notified below, so rows that were just cleared disappear.
                                if (null != list && list.length() > 0) {
                                    mTvEmpty.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    // The TypeToken carries the generic element type, so Gson
                                    // builds DispatchExpress objects rather than plain maps.
                                    ArrayList<DispatchExpress> dispatchExpressArrayList = gson.fromJson(list.toString(),
                                            new TypeToken<ArrayList<DispatchExpress>>() {
                                            }.getType());
                                    mDispatchExpresses.addAll(dispatchExpressArrayList);
                                } else {
                                    mTvEmpty.setVisibility(View.VISIBLE);
                                }

                                mDispatchExpressAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the list, the empty view and the
                            // adapter stay as they were.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isRefresh)
                    mLvExpress.onRefreshComplete();
                isRefresh = false;
                ToastUtil.showShort(mContext, "网络错误");
            }
        });

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        // The request goes on the application-wide queue held by CaiXianSongApp, and Volley calls
        // the listeners back on the main thread.
        application.getRequestQueue().add(request);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    private void initLocation() {
        try {
            // The null check ensures repeated calls create and start only one client.
            if (null == locationClient) {
                locationClient = new AMapLocationClient(this);
                //初始化定位参数
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                //设置定位监听
                locationClient.setLocationListener(locationListener);
                //设置定位模式为高精度模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔,单位毫秒
                locationOption.setInterval(2000);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
            }
        } catch (Exception e) {
            // If setup fails, latitude and longitude stay at 0 and navigation starts from there.
            e.printStackTrace();
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null fix only logs and keeps the previous coordinates, so the last good position
            // stays in use.
            if (null != loc) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            } else {
                LUtil.d("定位失败");
            }
        }
    };
}
