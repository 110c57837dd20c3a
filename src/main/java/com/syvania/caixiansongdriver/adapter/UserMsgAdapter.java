/*
 * Adapter for the message list. It reuses ButterKnife-bound row holders from the view tag. Each
 * row shows the title, a brief line and the time. The brief line uses the message's brief and
 * falls back to its text.
 */
package com.syvania.caixiansongdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.entity.UserMsg;

import java.util.List;

/**
 * 消息列表
 */
public class UserMsgAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserMsg> mUserMsgs;

    public UserMsgAdapter(Context context, List<UserMsg> userMsgs) {
        this.mContext = context;
        this.mUserMsgs = userMsgs;
    }

    @Override
    public int getCount() {
        return mUserMsgs.size();
    }

    @Override
    public Object getItem(int i) {
        return mUserMsgs.get(i);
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
            // A new row is inflated and bound only when ListView supplies no recycled view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty treats both null and "" as missing. For example, brief "" with text
        // "hello" shows "hello", while brief "note" always wins over the text.
        UserMsg userMsg = mUserMsgs.get(i);
        holder.mTvMsgTitle.setText(userMsg.getTitle());
        // 文章显示摘要，推送消息显示正文摘要
        holder.mTvMsgBrief.setText(TextUtils.isEmpty(userMsg.getBrief()) ? userMsg.getText() : userMsg.getBrief());
        holder.mTvMsgTime.setText(userMsg.getAdded_time());
        return convertView;
    }

    /**
     * Its three fields are set by ButterKnife.bind from the row view passed to the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_msg_title)
        TextView mTvMsgTitle;
        @BindView(R.id.tv_msg_brief)
        TextView mTvMsgBrief;
        @BindView(R.id.tv_msg_time)
        TextView mTvMsgTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
