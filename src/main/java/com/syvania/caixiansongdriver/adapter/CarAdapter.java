/*
 * List adapter for car types where each string packs an index letter and a name. The first
 * character is the section letter and the remainder is the display name. A row shows its letter
 * header only when it is the first item of that letter, which getPositionForSection works out by a
 * linear scan. For example, with {"Avan","Atruck","Bbus"}, row 0 shows "A" above "van", row 1
 * hides the header and shows "truck", and row 2 shows "B" above "bus".
 */
package com.syvania.caixiansongdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvania.caixiansongdriver.R;

/**
 * 车型列表：每项首字符是索引字母，同一字母的第一项上方显示该字母
 */
public class CarAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mCars;

    public CarAdapter(Context context, String[] cars) {
        this.mContext = context;
        this.mCars = cars;
    }

    @Override
    public int getCount() {
        return mCars.length;
    }

    @Override
    public Object getItem(int i) {
        return mCars[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params come from the ListView
            // rather than the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_list, null);
        }
        TextView tvCatalog = (TextView) convertView.findViewById(R.id.tv_catalog);
        TextView tvCarName = (TextView) convertView.findViewById(R.id.tv_car_name);

        String car = mCars[i];
        // Upper-cased so that "avan" and "Avan" fall into the same section 'A', matching the
        // comparison in getPositionForSection.
        char section = Character.toUpperCase(car.charAt(0));
        // 该字母的第一项显示字母标题
        if (i == getPositionForSection(section)) {
            tvCatalog.setVisibility(View.VISIBLE);
            tvCatalog.setText(String.valueOf(section));
        } else {
            tvCatalog.setVisibility(View.GONE);
        }
        // substring(1) drops the index letter, so "Bbus" is displayed as "bus".
        tvCarName.setText(car.substring(1));
        return convertView;
    }

    /**
     * 首字母为section的第一项位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // Scans from the start on every call, so the result is the lowest matching index. Empty
        // strings are skipped so they can never match a section.
        for (int i = 0; i < mCars.length; i++) {
            if (mCars[i].length() > 0 && Character.toUpperCase(mCars[i].charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }
}
