/*
 * Handles a tap on a notification by reading order and message fields from the intent extras and
 * opening a screen chosen by the type and trade_status values. Type 4 with trade_status 1 opens
 * GrabOrderActivity with the order id, trade type, expected time and both address coordinates, but
 * only while its static instance field is null. Type 5 opens WebViewActivity when an href is
 * present and TextViewActivity otherwise. Type 1 with trade_status 2 or 4 matches a branch that
 * does nothing, and any exception, including one from missing extras, is caught and printed.
 */
package com.syvania.caixiansongdriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvania.caixiansongdriver.module.GrabOrderActivity;
import com.syvania.caixiansongdriver.module.common.TextViewActivity;
import com.syvania.caixiansongdriver.module.common.WebViewActivity;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

/**
 * 通知点击广播接收者
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String intent_order_id = intent.getExtras().getString("order_id");
            String type = intent.getExtras().getString("type");
            // getInt and getDouble return 0 when a key is absent, so missing numeric extras read
            // as 0 rather than failing.
            int trade_status = intent.getExtras().getInt("trade_status");
            int trade_type = intent.getExtras().getInt("trade_type");
            String delivery_expect_time = intent.getExtras().getString("delivery_expect_time");
            double sender_addr_latitude = intent.getExtras().getDouble("sender_addr_latitude");
            double sender_addr_longitude = intent.getExtras().getDouble("sender_addr_longitude");
            double receiver_addr_latitude = intent.getExtras().getDouble("receiver_addr_latitude");
            double receiver_addr_longitude = intent.getExtras().getDouble("receiver_addr_longitude");
            // The role comes from shared preferences, defaults to 1, and is only logged here.
            int role = (Integer) SPUtil.get(context, "sp_user_role", 1);
            LUtil.d("order_id:"
                    + intent_order_id
                    + ";type:"
                    + type
                    + ";trade_status:" +
                    trade_status + ";role" + role);

            // If the type extra is absent, equals throws NullPointerException; the catch at the
            // end handles it, and no screen opens.
            if (type.equals("1") && trade_status == 2) {
                //用户 出装 跳转
            } else if (type.equals("4") && trade_status == 1) {
                if (GrabOrderActivity.instance == null) {
                    // FLAG_ACTIVITY_NEW_TASK is required here because the receiver's context is
                    // not an Activity.
                    Intent intent_order = new Intent(context, GrabOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The order id is passed on under the key intent_order_id rather than
                    // order_id, so the receiving screen has to read it under that name.
                    bundle.putString("intent_order_id", intent_order_id);
                    bundle.putInt("trade_type", trade_type);
                    bundle.putString("delivery_expect_time", delivery_expect_time);
                    bundle.putDouble("sender_addr_latitude", sender_addr_latitude);
                    bundle.putDouble("sender_addr_longitude", sender_addr_longitude);
                    bundle.putDouble("receiver_addr_latitude", receiver_addr_latitude);
                    bundle.putDouble("receiver_addr_longitude", receiver_addr_longitude);
                    intent_order.putExtras(bundle);
                    context.startActivity(intent_order);
                }
            } else if (type.equals("1") && trade_status == 4) {
                //取货
            } else if (type.equals("5")) {
                //消息  获取跳转链接 有就跳转内置浏览器 如果没有跳转详情页面
                String href = intent.getExtras().getString("href");
                String title = intent.getExtras().getString("title");
                String content = intent.getExtras().getString("content");
                LUtil.d(href + ";" + title + ";" + content);
                Bundle bundle = new Bundle();
                // TextUtils.isEmpty treats both a null and an empty href as absent, so either case
                // goes to TextViewActivity.
                if (TextUtils.isEmpty(href)) {
                    Intent intent_msg = new Intent(context, TextViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On this branch the href extra is null or empty, so article_id receives that
                    // value.
                    bundle.putString("article_id", intent.getExtras().getString("href"));
                    bundle.putString("title", title);
                    bundle.putString("content", content);
                    intent_msg.putExtras(bundle);
                    context.startActivity(intent_msg);
                } else {
                    Intent intent_msg = new Intent(context, WebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("url", href);
                    bundle.putString("title", title);
                    intent_msg.putExtras(bundle);
                    context.startActivity(intent_msg);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so a bad notification tap opens nothing instead of
            // crashing the receiver.
            e.printStackTrace();
        }


    }
}
