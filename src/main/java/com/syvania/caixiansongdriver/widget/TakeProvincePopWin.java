/*
 * Pop-up grid of province abbreviations from pop_take_province. Tapping a cell writes that
 * abbreviation into the given TextView and dismisses the window. Like the other pop-ups, it spans
 * the screen width, wraps its height, takes focus and closes on an outside touch.
 */
package com.syvania.caixiansongdriver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvania.caixiansongdriver.R;

/**
 * 车牌省份简称选择弹窗：点选的简称写入传入的TextView后关闭
 */
public class TakeProvincePopWin extends PopupWindow {

    /**
     * Shown one per cell in array order, so grid position 0 is the first entry.
     */
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};

    @SuppressLint("InflateParams")
    public TakeProvincePopWin(Context mContext, final TextView tvProvince) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_take_province, null);

        GridView gvProvince = (GridView) view.findViewById(R.id.gv_province);
        gvProvince.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_province, R.id.tv_province, PROVINCES));
        gvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // Position i indexes PROVINCES directly. This holds because the adapter was built
                // from this same array; reordering one without the other would write the wrong
                // abbreviation.
                tvProvince.setText(PROVINCES[i]);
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
