/*
 * Adapter for the referral reward history. Each row reuses a ButterKnife ViewHolder from the view
 * tag. It shows the remark, the time, the amount with a leading plus sign, and a settled or
 * unsettled label taken from the integer status.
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

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.entity.DispatchRewardDetail;

import java.util.List;

/**
 * 推荐奖励明细列表
 */
public class DispatchRewardAdapter extends BaseAdapter {

    private Context mContext;
    private List<DispatchRewardDetail> mDetails;

    public DispatchRewardAdapter(Context context, List<DispatchRewardDetail> details) {
        this.mContext = context;
        this.mDetails = details;
    }

    @Override
    public int getCount() {
        return mDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return mDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and binding happen only for new rows. Recycled rows keep their holder in
            // the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dispatch_reward, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DispatchRewardDetail detail = mDetails.get(i);
        holder.mTvRewardRemark.setText(detail.getRemark());
        holder.mTvRewardTime.setText(detail.getAdded_time());
        // The amount string is shown as it is with "+" prepended, so "50.00" is displayed as
        // "+50.00", and a null amount becomes "+null".
        holder.mTvRewardMoney.setText("+" + detail.getMoney());
        // Only status 1 reads as settled. 0 and any other value fall to the unsettled label.
        holder.mTvRewardStatus.setText(detail.getStatus() == 1 ? "已结算" : "未结算");

        return convertView;
    }

    /**
     * Filled by ButterKnife.bind in the constructor. The fields must stay non-private for the
     * binding class to set them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_reward_remark)
        TextView mTvRewardRemark;
        @BindView(R.id.tv_reward_time)
        TextView mTvRewardTime;
        @BindView(R.id.tv_reward_money)
        TextView mTvRewardMoney;
        @BindView(R.id.tv_reward_status)
        TextView mTvRewardStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
