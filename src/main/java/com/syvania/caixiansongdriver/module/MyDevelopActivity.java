/*
 * Shows the users who registered with the current user as their referrer. initViews wires the
 * header and attaches an adapter to an empty list. doBusiness then sends one Volley GET whose
 * response listener refills that same list in place, toggles the empty-state text and notifies the
 * adapter. The adapter reads each raw JSON object to fill a recycled row. initViews has to run
 * before the request is sent, because the response listener writes into the list and adapter it
 * creates.
 */
package com.syvania.caixiansongdriver.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.network.RetrofitHelper;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
我的下线：以我为推荐人注册的用户
 */
public class MyDevelopActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.lv_develop)
    ListView mLvDevelop;

    private Context mContext;
    /**
     * The adapter holds this same list instance, so the response handler clears and refills it
     * rather than assigning a new list.
     */
    private List<JSONObject> mLowers;
    private DevelopAdapter mDevelopAdapter;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_develop;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的下线");

        mLowers = new ArrayList<>();
        mDevelopAdapter = new DevelopAdapter(mContext, mLowers);
        mLvDevelop.setAdapter(mDevelopAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        getLowerList();
    }

    private void getLowerList() {
        // The user id comes from shared preferences and falls back to an empty string when none is
        // stored.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String REQUEST_URL = RetrofitHelper.MY_LOWER_LIST + "?user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // Only code 0 counts as success. Any other code shows the server's msg text as
                    // a toast and leaves the current rows and empty-state view untouched.
                    if (code == 0) {
                        // The list is cleared before the array is read, so a successful reply with
                        // a missing or empty list also empties the rows shown.
                        mLowers.clear();
                        JSONArray list = jsonObject.optJSONObject("content").optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            mTvEmpty.setVisibility(View.GONE);
                            for (int i = 0; i < list.length(); i++) {
                                mLowers.add(list.optJSONObject(i));
                            }
                        } else {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                        // Runs in both the filled and the empty case, so the ListView always
                        // redraws from the refreshed list.
                        mDevelopAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, because the other reads use
                    // opt methods. Malformed JSON is therefore logged before anything changes: no
                    // toast is shown and the list stays as it was.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure, including timeouts and non-2xx responses, shows the same
                // generic network error toast.
                ToastUtil.showShort(mContext, "网络错误");
            }
        });

        // The cast requires the application object to be a CaiXianSongApp. Its Volley queue runs
        // the request off the main thread and delivers both callbacks back on it.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    /**
     * Adapter over the shared list of raw JSON objects, which uses the row position as the item
     * id.
     */
    class DevelopAdapter extends BaseAdapter {

        private Context mContext;
        private List<JSONObject> lowers;

        public DevelopAdapter(Context context, List<JSONObject> lowers) {
            this.mContext = context;
            this.lowers = lowers;
        }

        @Override
        public int getCount() {
            return lowers.size();
        }

        @Override
        public Object getItem(int i) {
            return lowers.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and bound only when ListView supplies no
            // convertView, and its holder is stored in the view's tag so later calls skip the
            // lookups.
            if (convertView == null) {
                // The row is inflated without a parent, so the layout params of the item layout's
                // root are ignored. The matching lint warning is suppressed on the method.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_develop, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject lower = lowers.get(i);
            holder.mTvDevelopName.setText(lower.optString("nickname"));
            holder.mTvDevelopPhone.setText(lower.optString("phone"));
            String status;
            // A missing or non-numeric deliveryman_status yields -1 and falls into the default
            // branch. For example, 1 shows the approved label, while 3 or -1 shows the not-applied
            // label.
            switch (lower.optInt("deliveryman_status", -1)) {
                case 0:
                    status = "审核中";
                    break;
                case 1:
                    status = "已通过";
                    break;
                case 2:
                    status = "已驳回";
                    break;
                default:
                    status = "未申请";
                    break;
            }
            holder.mTvDevelopStatus.setText(status);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_develop_name)
            TextView mTvDevelopName;
            @BindView(R.id.tv_develop_phone)
            TextView mTvDevelopPhone;
            @BindView(R.id.tv_develop_status)
            TextView mTvDevelopStatus;

            /**
             * ButterKnife fills the three fields from the row view through the generated
             * ViewHolder binding.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
