/*
 * Adapter for the delivery person's order list. Rows reuse a ButterKnife-bound ViewHolder stored
 * in the view tag. Each row shows the time, fee and joined start and end addresses. Rows whose
 * trade status is 1 also get a take-order button, which posts the order and user id through the
 * shared request queue. After any parsed reply, the adapter asks the owning
 * DispatchExpressActivity to reload its orders.
 */
package com.syvania.caixiansongdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.entity.DispatchExpress;
import com.syvania.caixiansongdriver.module.DispatchExpressActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送员订单列表，新订单可直接接单
 */
public class DispatchExpressAdapter extends BaseAdapter {

    private Context mContext;
    private List<DispatchExpress> mDispatchExpresses;
    /**
     * Kept only so a take-order reply can call getOrders() and refresh the list. It must be the
     * activity that displays this adapter.
     */
    private DispatchExpressActivity mActivity;

    public DispatchExpressAdapter(Context context, List<DispatchExpress> dispatchExpresses, DispatchExpressActivity activity) {
        this.mContext = context;
        this.mDispatchExpresses = dispatchExpresses;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mDispatchExpresses.size();
    }

    @Override
    public Object getItem(int i) {
        return mDispatchExpresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Holder pattern: the holder is created once per inflated row and fetched from the tag on
        // reuse, which avoids repeated findViewById calls.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dispatch_express, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final because the click listener below captures it to read the order id when tapped.
        final DispatchExpress dispatchExpress = mDispatchExpresses.get(i);
        holder.mTvExpressTime.setText(dispatchExpress.getAdded_time());
        holder.mTvExpressMoney.setText("￥" + dispatchExpress.getDelivery_money());
        // The four address parts are concatenated with no separator, in city, area, street, detail
        // order.
        holder.mTvExpressBegin.setText("起：" + joinAddress(dispatchExpress.getSender_addr_city(), dispatchExpress.getSender_addr_area(),
                dispatchExpress.getSender_addr_street(), dispatchExpress.getSender_addr_detail()));
        holder.mTvExpressEnd.setText("终：" + joinAddress(dispatchExpress.getReceiver_addr_city(), dispatchExpress.getReceiver_addr_area(),
                dispatchExpress.getReceiver_addr_street(), dispatchExpress.getReceiver_addr_detail()));
        // The button is shown only for trade status 1. Every other value hides it.
        if (dispatchExpress.getTrade_status() == 1) {
            holder.mTvTakeOrder.setVisibility(View.VISIBLE);
            holder.mTvTakeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeOrder(dispatchExpress.getOrder_id());
                }
            });
        } else {
            holder.mTvTakeOrder.setVisibility(View.GONE);
            // The listener is cleared because a recycled row may still carry the listener of an
            // earlier status-1 order, and tapping it would take the wrong order.
            holder.mTvTakeOrder.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Null parts are skipped, so a missing field adds no text, and all-null input gives "".
     */
    private String joinAddress(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 接单，成功或失败都刷新列表
     */
    private void takeOrder(String order_id) {
        // Falls back to "" when no user id has been stored, and that value is still sent.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://api.delivery.example/client-api/delivery-confirm-express-order";
        // CustomRequest carries the URL and the two listeners, and the body parameters are added
        // with setParam before it is queued.
        CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt gives 0 when "code" is absent, so a reply without a code is treated
                    // as success.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        ToastUtil.showShort(mContext, "已接单");
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
                    // The refresh runs for both success and failure codes, so the button state
                    // follows the server. A network error only shows a toast and does not refresh.
                    mActivity.getOrders();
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
        // Queued on the application-wide queue, so the reply is delivered on the main thread and
        // the toasts are safe to show.
        CaiXianSongApp.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fields are package-private so the binding class can assign them. ButterKnife.bind in the
     * constructor fills them from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_express_time)
        TextView mTvExpressTime;
        @BindView(R.id.tv_express_money)
        TextView mTvExpressMoney;
        @BindView(R.id.tv_express_begin)
        TextView mTvExpressBegin;
        @BindView(R.id.tv_express_end)
        TextView mTvExpressEnd;
        @BindView(R.id.tv_take_order)
        TextView mTvTakeOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
