/*
 * Shows the delivery driver's dashboard. On each resume it fetches the driver's center data by
 * user id, and setValue fills the header, earnings, order counts, star rating and avatar from the
 * parsed DispatchCenter. The fields contract_phone, online_service_url_delivery and receive_status
 * hold the last applied response and are read by the click handlers. The order-taking tile asks
 * for confirmation, posts to the server and then follows the status the server returns, starting
 * or stopping UploadPosService to match. Other tiles open detail screens, the back key needs two
 * presses within two seconds to finish, and logout clears the login flag after a best-effort
 * server logout.
 */
package com.syvania.caixiansongdriver.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.DispatchCenter;
import com.syvania.caixiansongdriver.module.common.LoginActivity;
import com.syvania.caixiansongdriver.module.common.WebViewActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.service.UploadPosService;
import com.syvania.caixiansongdriver.utils.common.CheckUpdateUtil;
import com.syvania.caixiansongdriver.utils.common.EncodingUtils;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调度
 */

public class DispatchActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_merchant_logo)
    CircleImageView mIvMerchantLogo;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_month_money)
    TextView mTvMonthMoney;
    @BindView(R.id.business_income)
    TextView mBusinessIncome;
    @BindView(R.id.tv_day_money)
    TextView mTvDayMoney;
    @BindView(R.id.tv_feisong_daijiedan_count)
    TextView mTvFeisongDaijiedanCount;
    @BindView(R.id.tv_feisong_peisongzhong_count)
    TextView mTvFeisongPeisongzhongCount;
    @BindView(R.id.tv_feisong_book_count)
    TextView mTvFeiSongBookCount;
    @BindView(R.id.tv_peisong_daijiedan_count)
    TextView mTvPeisongDaijiedanCount;
    @BindView(R.id.tv_peisong_peisongzhong_count)
    TextView mTvPeisongPeisongzhongCount;

    @BindView(R.id.order_num_all)
    TextView mOrderNumAll;
    @BindView(R.id.order_num_month)
    TextView mOrderNumMonth;
    @BindView(R.id.order_num_day)
    TextView mOrderNumDay;

    @BindView(R.id.tb_open_status)
    ToggleButton mTbOpenStatus;
    @BindView(R.id.layout_my_peisong)
    LinearLayout mLayoutMyPeisong;
    @BindView(R.id.layout_my_feisong)
    LinearLayout mLayoutMyFeisong;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.layout_express_book)
    RelativeLayout mLayoutExpressBook;
    @BindView(R.id.layout_express_wait)
    RelativeLayout mLayoutExpressWait;
    @BindView(R.id.layout_express_delivered)
    RelativeLayout mLayoutExpressDelivered;
    @BindView(R.id.layout_express_finish)
    RelativeLayout mLayoutExpressFinish;
    @BindView(R.id.tv_contract_phone)
    TextView mTvContractPhone;
    @BindView(R.id.layout_stars)
    LinearLayout mLayoutStars;
    @BindView(R.id.layout_online)
    RelativeLayout mLayoutOnline;
    @BindView(R.id.layout_reward)
    RelativeLayout mLayoutReward;
    @BindView(R.id.layout_order_wait)
    RelativeLayout mLayoutOrderWait;
    @BindView(R.id.layout_order_delivered)
    RelativeLayout mLayoutOrderDelivered;
    @BindView(R.id.layout_order_finish)
    RelativeLayout mLayoutOrderFinish;
    @BindView(R.id.tv_online_time)
    TextView mTvOnlineTime;
    @BindView(R.id.layout_turnover)
    RelativeLayout mLayoutTurnover;
    @BindView(R.id.layout_open_status)
    RelativeLayout mLayoutOpenStatus;
    @BindView(R.id.layout_reward_rule)
    RelativeLayout mLayoutRewardRule;
    @BindView(R.id.tv_my_express_text)
    TextView mTvMyExpressText;
    @BindView(R.id.tv_my_order_text)
    TextView mTvMyOrderText;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.layout_dispatch_message)
    RelativeLayout mLayoutDispatchMessage;
    @BindView(R.id.tv_open_status)
    TextView mTvOpenStatus;
    @BindView(R.id.layout_dispatch_learn)
    LinearLayout mLayoutDispatchLearn;

    @BindView(R.id.layout_custom_tel)
    RelativeLayout mLayoutCustomTel;

    /**
     * Starts empty so onOpenClick can tell that no center response has been applied yet; setValue
     * replaces it with the server's contact number, which onCallClick also puts in its prompt and
     * dials.
     */
    private String contract_phone = "";

    /**
     * True while the server reports order taking as active, meaning any receive_status other than
     * 1. Set by setValue and updateStatus, and read by onOpenClick to choose which confirmation
     * text to show.
     */
    private boolean receive_status;

    /**
     * Set to this activity in initViews; the Volley callbacks and the dialogs use it for toasts
     * and dialog builders.
     */
    private Context mContext;
    /**
     * Read from preferences in initViews and sent with every request in this class; it is the
     * empty string when nothing is stored.
     */
    private String user_id;

    /**
     * Null until the first successful load; the online service tile does nothing while it is
     * empty.
     */
    private String online_service_url_delivery;


    /**
     * Refreshes the dashboard each time the screen returns to the foreground, so counts and the
     * toggle pick up changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDispatch();
        // Written on every resume right after the refresh is queued, whether or not that request
        // later succeeds.
        SPUtil.put(getApplicationContext(),"sp_user_role",3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mContext = this;

        // getDispatch, queued from onResume, builds its query from this value.
        user_id = (String) SPUtil.get(this, "sp_user_id", "");

        // Encodes the registration address with this user id as its reference parameter into a 200
        // by 200 pixel bitmap; an empty id still produces a code, just with no reference value.
        Bitmap bitmap = EncodingUtils.generateQRCode("http://app.example/client/register?reference=" + user_id, 200, 200, null);
        mIvQrCode.setImageBitmap(bitmap);
    }

    @Override
    public void doBusiness(Context mContext) {

        // Only the update check is started here; the dashboard refresh lives in onResume.
        CheckUpdateUtil checkUpdateUtil = new CheckUpdateUtil(getApplicationContext());
        checkUpdateUtil.getApkFromServer();

    }

    //更新数据
    public void getDispatch() {
        // Asynchronous GET of the center data. Volley delivers the response on the main thread,
        // where it is parsed with Gson into DispatchCenter and handed to setValue only when code
        // is 0. Any other code toasts the server's msg, a body that is not JSON is only logged,
        // and a network failure shows a generic error toast; in all three cases the previous
        // values stay on screen.
        String url = "http://app.example/client-api/deliveryman-center?user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");

                        Gson gson = new Gson();
                        DispatchCenter dispatchCenter = gson.fromJson(content.toString(), DispatchCenter.class);

                        setValue(dispatchCenter);


                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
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
        // The request goes through the queue owned by the application object rather than one
        // created per activity.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * Applies one DispatchCenter to every dashboard view and syncs the order-taking state. It runs
     * on each successful refresh, so every step here must be repeatable without piling up views.
     */
    private void setValue(DispatchCenter dispatchCenter) {

        contract_phone = dispatchCenter.getContract_tel();
        mTvContractPhone.setText(contract_phone);
        online_service_url_delivery = dispatchCenter.getOnline_service_url_delivery();


        //配送
        if (dispatchCenter.getType().equals("1")) {
            // A type of exactly "1" shows the Feisong panel with three badges (confirmed,
            // delivered, bespeak). Any other value shows the Peisong panel, which has only
            // confirmed and delivered badges, so the bespeak count is ignored there.
            mLayoutMyPeisong.setVisibility(View.GONE);
            mLayoutMyFeisong.setVisibility(View.VISIBLE);

            // A badge is shown with its number only when the count is above zero. For example,
            // confirmed 3 shows "3", while confirmed 0 hides the badge instead of showing 0.
            if (dispatchCenter.getConfirmed_count() > 0) {
                mTvFeisongDaijiedanCount.setVisibility(View.VISIBLE);
                mTvFeisongDaijiedanCount.setText(String.valueOf(dispatchCenter.getConfirmed_count()));
            } else {
                mTvFeisongDaijiedanCount.setVisibility(View.GONE);
            }

            if (dispatchCenter.getDelivered_count() > 0) {
                mTvFeisongPeisongzhongCount.setVisibility(View.VISIBLE);
                mTvFeisongPeisongzhongCount.setText(String.valueOf(dispatchCenter.getDelivered_count()));
            } else {
                mTvFeisongPeisongzhongCount.setVisibility(View.GONE);
            }
            if (dispatchCenter.getBespeak_count() > 0) {
                mTvFeiSongBookCount.setVisibility(View.VISIBLE);
                mTvFeiSongBookCount.setText(String.valueOf(dispatchCenter.getBespeak_count()));
            } else {
                mTvFeiSongBookCount.setVisibility(View.GONE);
            }
        } else {
            mLayoutMyFeisong.setVisibility(View.GONE);
            mLayoutMyPeisong.setVisibility(View.VISIBLE);
            // Same visibility rule as the other branch, applied to the Peisong badges.
            if (dispatchCenter.getConfirmed_count() > 0) {
                mTvPeisongDaijiedanCount.setVisibility(View.VISIBLE);
                mTvPeisongDaijiedanCount.setText(String.valueOf(dispatchCenter.getConfirmed_count()));
            } else {
                mTvPeisongDaijiedanCount.setVisibility(View.GONE);
            }

            if (dispatchCenter.getDelivered_count() > 0) {
                mTvPeisongPeisongzhongCount.setVisibility(View.VISIBLE);
                mTvPeisongPeisongzhongCount.setText(String.valueOf(dispatchCenter.getDelivered_count()));
            } else {
                mTvPeisongPeisongzhongCount.setVisibility(View.GONE);
            }
        }


        //头像显示
        if (TextUtils.isEmpty(dispatchCenter.getAvatar())) {
            // An empty or missing avatar path falls back to the bundled head image without any
            // network load.
            mIvMerchantLogo.setImageResource(R.drawable.img_dispatch_head);
        } else {
            // The server's avatar path is appended to the host root. Glide shows the default head
            // if the load fails, and the SimpleTarget sets the drawable itself instead of letting
            // Glide bind directly to the view.
            String imgUrl = "http://app.example/" + dispatchCenter.getAvatar();
            Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .error(R.drawable.img_dispatch_head)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mIvMerchantLogo.setImageDrawable(resource);
                        }
                    });
        }

        //等级显示
        mLayoutStars.removeAllViews();
        // Stars are rebuilt on every refresh; the removeAllViews just above keeps repeated resumes
        // from appending a second row. Each star is 30 by 30 pixels and vertically centered, and
        // all of them share this one params object.
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(30, 30);
        starParams.gravity = Gravity.CENTER_VERTICAL;

        // Colored grade stars come first, then gray ones fill up to five. Grade 3 gives three
        // colored and two gray; grade 0 gives five gray. A grade above five yields only colored
        // stars, because 5 minus the grade is negative and the second loop does not run.
        for (int i = 0; i < dispatchCenter.getGrade(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_rating_star);
            imageView.setLayoutParams(starParams);
            mLayoutStars.addView(imageView);
        }

        for (int j = 0; j < 5 - dispatchCenter.getGrade(); j++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_rating_star_gray);
            imageView.setLayoutParams(starParams);
            mLayoutStars.addView(imageView);
        }

        //头部
        mTvCarType.setText(dispatchCenter.getCar_type());
        mTvCarNumber.setText(dispatchCenter.getCar_number());
        mTvUserName.setText(dispatchCenter.getName());

        // Every money field gets two fixed decimals after the currency sign, so 12.5 becomes
        // ¥12.50 and 0 becomes ¥0.00.
        DecimalFormat df = new DecimalFormat("0.00");
        mTvMonthMoney.setText("¥" + df.format(dispatchCenter.getMonth_money()));
        mBusinessIncome.setText("¥" + df.format(dispatchCenter.getAll_money()));
        mTvDayMoney.setText("¥" + df.format(dispatchCenter.getDay_money()));
        mOrderNumAll.setText(String.valueOf(dispatchCenter.getOrder_num_all()));
        mOrderNumMonth.setText(String.valueOf(dispatchCenter.getOrder_num_month()));
        mOrderNumDay.setText(String.valueOf(dispatchCenter.getOrder_num_day()));

        //1为停止接单，其余为接单中
        if (dispatchCenter.getReceive_status() == 1) {
            // The service is started or stopped to match the server state on every refresh, so a
            // status changed elsewhere is picked up here.
            receive_status = false;
            Intent intent = new Intent(this, UploadPosService.class);
            stopService(intent);
        } else {
            receive_status = true;
            Intent intent = new Intent(this, UploadPosService.class);
            startService(intent);
        }

        // The toggle only mirrors receive_status; in this class it is written here and in
        // updateStatus, never from a tap on it.
        mTbOpenStatus.setChecked(receive_status);
        mTvOnlineTime.setText(dispatchCenter.getOnline_time());

    }

    //兼职配送点击
    @OnClick({R.id.layout_express_book, R.id.layout_express_wait, R.id.layout_express_delivered, R.id.layout_express_finish})
    public void onExpressClick(View view) {

        // Each tile opens DispatchExpressActivity with an order status and order type passed in
        // the bundle. The pairs are: book 1 and 4, wait 1 and 3, delivered 3 and 3, finish 4 and
        // 3.
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_express_book:
                mBundle.putInt("intent_dispatch_order_status", 1);
                mBundle.putInt("intent_dispatch_order_type", 4);
                startActivity(DispatchExpressActivity.class, mBundle);
                break;
            case R.id.layout_express_wait:
                mBundle.putInt("intent_dispatch_order_status", 1);
                mBundle.putInt("intent_dispatch_order_type", 3);
                startActivity(DispatchExpressActivity.class, mBundle);
                break;
            case R.id.layout_express_delivered:
                mBundle.putInt("intent_dispatch_order_status", 3);
                mBundle.putInt("intent_dispatch_order_type", 3);
                startActivity(DispatchExpressActivity.class, mBundle);
                break;
            case R.id.layout_express_finish:
                mBundle.putInt("intent_dispatch_order_status", 4);
                mBundle.putInt("intent_dispatch_order_type", 3);
                startActivity(DispatchExpressActivity.class, mBundle);
                break;
        }
    }

    /**
     * Confirmation dialog for switching order taking. It returns without showing anything while
     * contract_phone is empty, which is the case until setValue has applied a response. The prompt
     * depends on receive_status, and confirming calls updateStatus. show() comes first so that the
     * custom layout set on the window afterwards replaces the dialog's default content rather than
     * being replaced by it.
     */
    @OnClick({R.id.layout_open_status})
    void onOpenClick() {
        if (TextUtils.isEmpty(contract_phone)) return;
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {

            // The dialog is two thirds of the window width using integer division, so 1080 gives
            // 720. The transparent background lets the custom layout's own shape show.
            int width = Utils.getWindowWidth(this) * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

            if (receive_status) {
                tv_content.setText("确认不接单吗？");
            } else {
                tv_content.setText("确认开始接单吗？");
            }

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStatus();
                    alertDialog.dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    //切换接单状态
    private void updateStatus() {
        // Posts only the user id; the new state comes back in content.receive_status. The toggle,
        // the receive_status field and the service follow that returned value, not the state shown
        // before the tap, so a non-zero code or a failure leaves everything as it was.
        String url = "http://app.example/client-api/deliveryman-receive-status-edit";

        CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        int status = content.optInt("receive_status");
                        if (status == 1) {
                            mTbOpenStatus.setChecked(false);
                            receive_status = false;
                            Intent intent = new Intent(DispatchActivity.this, UploadPosService.class);
                            stopService(intent);
                        } else {
                            mTbOpenStatus.setChecked(true);
                            receive_status = true;
                            Intent intent = new Intent(DispatchActivity.this, UploadPosService.class);
                            startService(intent);
                        }

                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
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

        // user_id is the only parameter this edit request carries.
        request.setParam("user_id", user_id);

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * Routes the remaining tiles by view id, and most of them open a screen with no extras. The QR
     * code passes isDispatch true to QrcodeActivity, and the reward rule passes protocol_type 5 to
     * ProtocolActivity. The online service tile opens WebViewActivity with a title and the URL
     * from the last refresh, and does nothing before that URL is known.
     */
    @OnClick({R.id.layout_dispatch_learn, R.id.iv_qr_code, R.id.layout_online, R.id.layout_turnover, R.id.layout_reward, R.id.layout_dispatch_message, R.id.layout_superior, R.id.layout_reward_rule})
    void onLearningClick(View v) {
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.layout_dispatch_learn:
                startActivity(MessageActivity.class);//消息查看
                break;
            case R.id.iv_qr_code:
                bundle.putBoolean("isDispatch", true);
                startActivity(QrcodeActivity.class, bundle);//我的二维码
                break;
            case R.id.layout_online:
                startActivity(OnlineActivity.class);//在线时长
                break;
            case R.id.layout_turnover:
                startActivity(DispatchMoneyActivity.class);//我的营业额
                break;
            case R.id.layout_reward:
                startActivity(DispatchRewardActivity.class);//我的奖励
                break;
            case R.id.layout_dispatch_message:
                if (!TextUtils.isEmpty(online_service_url_delivery)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", "在线客服");
                    mBundle.putString("url", online_service_url_delivery);
                    startActivity(WebViewActivity.class, mBundle);//在线客服
                }
                break;
            case R.id.layout_superior://我的下线
                startActivity(MyDevelopActivity.class);
                break;
            case R.id.layout_reward_rule://激励规则
                bundle.putInt("protocol_type", 5);
                startActivity(ProtocolActivity.class, bundle);
                break;

        }
    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always prompts.
     */
    private long exitTime;
    /**
     * Two back presses within 2000 ms finish the activity. A press at 10000 ms with exitTime 0
     * shows the hint and stores 10000; a press at 11500 is 1500 ms later and finishes, while one
     * at 12500 would prompt again. Returning true consumes the back key either way, and other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两次按返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirms before dialing the contact number from the last refresh. ACTION_DIAL opens the
     * dialer with the number filled in but does not place the call. This dialog uses the support
     * library AlertDialog, while the others use the framework one, but all share the same
     * two-button layout.
     */
    @OnClick({R.id.layout_custom_tel})
    void onCallClick() {
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {

            int width = Utils.getWindowWidth(this) * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            tv_content.setText("确认拨打：" + contract_phone + "吗？");

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + contract_phone);
                    intent.setData(data);
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    //退出登录
    @OnClick(R.id.layout_out_login)
    void onExitClick() {

        // Logout confirmation. Confirming queues the server logout, opens LoginActivity, finishes
        // this screen and clears the stored login flag; none of these steps waits for the logout
        // response.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {

            int width = Utils.getWindowWidth(this) * 2 / 3;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setContentView(R.layout.dialog_double_choose);
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

            tv_content.setText("确认退出吗？");

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitUser();
                    alertDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();

                    // finish() only schedules the end of the activity, so this write still runs
                    // after it.
                    SPUtil.put(getApplicationContext(), "sp_user_is_login", false);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }

    }

    /**
     * Best-effort server logout. It is skipped when no device token is stored, and both callbacks
     * are empty, so neither success nor failure changes anything in the app. The queue comes from
     * CaiXianSongApp.getInstance() instead of getApplication().
     */
    private void quitUser(){
        String device_token = (String) SPUtil.get(getApplicationContext(),"sp_device_token","");
        if (TextUtils.isEmpty(device_token)){
            return;
        }

        String url = "http://app.example/client-api/user-logout";
        CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Both values go as request parameters, and because of the check above the token is never
        // empty when the request is sent.
        request.setParam("user_id", user_id);
        request.setParam("device_token",device_token);

        CaiXianSongApp application = CaiXianSongApp.getInstance();
        application.getRequestQueue().add(request);
    }
}
