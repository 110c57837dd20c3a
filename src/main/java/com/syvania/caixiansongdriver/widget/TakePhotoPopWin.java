/*
 * Pop-up from pop_take_photo with camera, gallery and cancel buttons. The caller's listener gets
 * the camera and gallery clicks and must tell them apart by view id; cancel only dismisses. It
 * spans the screen width, wraps its height, takes focus and closes on an outside touch.
 */
package com.syvania.caixiansongdriver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.syvania.caixiansongdriver.R;

/**
 * 选择图片来源的弹窗：拍照 / 从相册选择 / 取消
 * 拍照和相册按钮交给调用者的监听处理，取消关闭弹窗
 */
public class TakePhotoPopWin extends PopupWindow {

    @SuppressLint("InflateParams")
    public TakePhotoPopWin(Context mContext, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_take_photo, null);

        Button btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        Button btnPickPhoto = (Button) view.findViewById(R.id.btn_pick_photo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // These two clicks do not dismiss the window here; that is left to the listener.
        btnTakePhoto.setOnClickListener(itemsOnClick);
        btnPickPhoto.setOnClickListener(itemsOnClick);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
