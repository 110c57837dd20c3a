/*
 * Pop-up from pop_share whose friends and circle areas both report to the caller's listener, which
 * tells them apart by view id. Nothing here dismisses it on those clicks; an outside touch closes
 * it.
 */
package com.syvania.caixiansongdriver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvania.caixiansongdriver.R;

/**
 * 分享弹窗：微信好友 / 朋友圈，点击交给调用者的监听处理
 */
public class TakeSharePopWin extends PopupWindow {

    @SuppressLint("InflateParams")
    public TakeSharePopWin(Context mContext, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);

        view.findViewById(R.id.layout_share_friends).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.layout_share_circle).setOnClickListener(itemsOnClick);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
