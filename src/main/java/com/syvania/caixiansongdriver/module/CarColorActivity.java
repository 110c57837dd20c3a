/*
 * Shows a fixed list of eleven car body colors and returns the name of the tapped one to the
 * calling activity. initViews fills the colors list and hands that same list to ColorAdapter,
 * which recycles row views through a ViewHolder bound by Butter Knife. Tapping a row puts that
 * entry's name under "carColor" with RESULT_OK and finishes. The back arrow finishes without
 * setting a result, so the caller sees RESULT_CANCELED.
 */
package com.syvania.caixiansongdriver.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.ColorObject;

import java.util.ArrayList;
import java.util.List;

public class CarColorActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.lv_colors)
    ListView mLvColors;

    /**
     * The activity and its adapter hold this same list instance, so a position from the ListView
     * indexes both alike.
     */
    private List<ColorObject> colors = new ArrayList<>();

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_car_color;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This uses the @BindView fields, so the views must already be bound when initViews runs.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("选择车体的颜色");
        initColors();
    }

    /**
     * Entries are appended and never cleared, so each call adds another eleven. The drawable
     * supplies the swatch, and the string is both the row label and the value returned to the
     * caller.
     */
    private void initColors() {
        colors.add(new ColorObject(R.drawable.shape_color_bg_black, "黑色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_gray, "银色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_white, "白色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_red, "红色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_gold, "金色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_blue, "蓝色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_brown, "棕色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_purple, "紫色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_green, "绿色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_pink, "粉色"));
        colors.add(new ColorObject(R.drawable.shape_color_bg_yellow, "黄色"));

        ColorAdapter mColorAdapter = new ColorAdapter(this, colors);
        mLvColors.setAdapter(mColorAdapter);

        mLvColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i maps straight into the list because the adapter shows the entries in
                // list order; for example, tapping the fourth row returns the name stored at index
                // 3.
                intent.putExtra("carColor", colors.get(i).getValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    class ColorAdapter extends BaseAdapter {

        private Context mContext;
        private List<ColorObject> colors;

        public ColorAdapter(Context context, List<ColorObject> colors) {
            this.mContext = context;
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int i) {
            return colors.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null convertView means there is no recycled row, so one is inflated and its holder
            // is stored as the tag; otherwise the stored holder is reused, which skips the view
            // lookups. Both branches then overwrite the swatch and the label, because a recycled
            // row still shows its previous entry.
            if (convertView == null) {
                // Inflating with a null parent drops the layout parameters on the item layout's
                // root, which the lint suppression above acknowledges.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_color_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mViewColor.setBackgroundResource(colors.get(i).getColor());
            holder.mTvColorValue.setText(colors.get(i).getValue());

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.view_color)
            View mViewColor;
            @BindView(R.id.tv_color_value)
            TextView mTvColorValue;

            ViewHolder(View view) {
                // Fills mViewColor and mTvColorValue from this row view.
                ButterKnife.bind(this, view);
            }
        }
    }
}
