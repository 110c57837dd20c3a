/*
 * Binds a DispatchActivity's views from an inflated layout tree into that activity's fields, and
 * routes clicks on selected views to the activity's handler methods. The constructor does all
 * lookups and listener wiring in one pass, and throws if any required id is missing or has the
 * wrong view type. It keeps the activity and every view that got a listener, so that unbind can
 * undo the work. unbind clears the activity's fields, detaches each listener and drops the
 * activity. It may be called only once per binding instance.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects one activity instance to one view tree. The type parameter lets a subclass of
 * DispatchActivity reuse these bindings, since every field and handler used here is reached
 * through T.
 */
public class DispatchActivity_ViewBinding<T extends DispatchActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared as the last step of unbind. A null value is what unbind
     * checks to reject a second call.
     */
    protected T target;

    /**
     * Each field of this kind holds the raw View that received a click listener, so unbind can
     * remove that listener. Plain View is enough because only setOnClickListener is called on
     * these later.
     */
    private View mLayoutExpressWaitView;
    private View mLayoutExpressDeliveredView;
    private View mLayoutExpressFinishView;
    private View mLayoutTurnoverView;
    private View mLayoutRewardView;
    private View mTvOpenStatusView;
    private View mIvQrCodeView;
    private View mLayoutDispatchLearnView;
    private View mLayoutRewardRuleView;
    private View mLayoutDispatchMessageView;
    private View mLayoutCustomTelView;
    private View mTvExitView;
    private View mLayoutExpressBookView;
    private View mLayoutOnlineView;
    /**
     * Unlike the others, this view has no matching field on the activity, so this is the only
     * reference kept to it.
     */
    private View mLayoutSuperiorView;

    @UiThread
    public DispatchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call. A view of a different
        // class fails here rather than later in the activity.
        target.mIvMerchantLogo = Utils.findRequiredViewAsType(source, R.id.iv_merchant_logo, "field 'mIvMerchantLogo'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'mTvMonthMoney'", TextView.class);
        target.mBusinessIncome = Utils.findRequiredViewAsType(source, R.id.business_income, "field 'mBusinessIncome'", TextView.class);
        target.mOrderNumMonth = Utils.findRequiredViewAsType(source, R.id.order_num_month, "field 'mOrderNumMonth'", TextView.class);
        target.mOrderNumAll = Utils.findRequiredViewAsType(source, R.id.order_num_all, "field 'mOrderNumAll'", TextView.class);
        target.mTvMyOrderText = Utils.findRequiredViewAsType(source, R.id.tv_my_order_text, "field 'mTvMyOrderText'", TextView.class);
        target.mLayoutOrderWait = Utils.findRequiredViewAsType(source, R.id.layout_order_wait, "field 'mLayoutOrderWait'", RelativeLayout.class);
        target.mLayoutOrderDelivered = Utils.findRequiredViewAsType(source, R.id.layout_order_delivered, "field 'mLayoutOrderDelivered'", RelativeLayout.class);
        target.mLayoutOrderFinish = Utils.findRequiredViewAsType(source, R.id.layout_order_finish, "field 'mLayoutOrderFinish'", RelativeLayout.class);
        target.mTvMyExpressText = Utils.findRequiredViewAsType(source, R.id.tv_my_express_text, "field 'mTvMyExpressText'", TextView.class);
        // Reused for each clickable view. Each one follows the same four steps: find the raw view,
        // cast it for the activity's field, keep the raw reference for unbind, and attach a
        // listener.
        View view;
        // The description names both the field and the handler, so a missing id reports both uses
        // of this view.
        view = Utils.findRequiredView(source, R.id.layout_express_wait, "field 'mLayoutExpressWait' and method 'onExpressClick'");
        target.mLayoutExpressWait = Utils.castView(view, R.id.layout_express_wait, "field 'mLayoutExpressWait'", RelativeLayout.class);
        mLayoutExpressWaitView = view;
        // In ButterKnife this listener ignores further clicks, on any view using it, until the
        // main thread runs a posted re-enable step. A quick double tap therefore reaches the
        // handler once. A near-simultaneous tap on another bound view can also be dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so one handler can serve the wait, delivered,
                // finish and book layouts. onExpressClick has to tell them apart by the view it
                // receives.
                target.onExpressClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_express_delivered, "field 'mLayoutExpressDelivered' and method 'onExpressClick'");
        target.mLayoutExpressDelivered = Utils.castView(view, R.id.layout_express_delivered, "field 'mLayoutExpressDelivered'", RelativeLayout.class);
        mLayoutExpressDeliveredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExpressClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_express_finish, "field 'mLayoutExpressFinish' and method 'onExpressClick'");
        target.mLayoutExpressFinish = Utils.castView(view, R.id.layout_express_finish, "field 'mLayoutExpressFinish'", RelativeLayout.class);
        mLayoutExpressFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExpressClick(clickedView);
            }
        });
        // onLearningClick is shared by eight views: turnover, reward, QR code, dispatch learn,
        // reward rule, dispatch message, online and superior. It receives the clicked view for the
        // same reason as onExpressClick.
        view = Utils.findRequiredView(source, R.id.layout_turnover, "field 'mLayoutTurnover' and method 'onLearningClick'");
        target.mLayoutTurnover = Utils.castView(view, R.id.layout_turnover, "field 'mLayoutTurnover'", RelativeLayout.class);
        mLayoutTurnoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_reward, "field 'mLayoutReward' and method 'onLearningClick'");
        target.mLayoutReward = Utils.castView(view, R.id.layout_reward, "field 'mLayoutReward'", RelativeLayout.class);
        mLayoutRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        // The toggle is bound only as a field, with no listener here. Taps on the status text
        // below go to onOpenClick instead.
        target.mTbOpenStatus = Utils.findRequiredViewAsType(source, R.id.tb_open_status, "field 'mTbOpenStatus'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.tv_open_status, "field 'mTvOpenStatus' and method 'onOpenClick'");
        target.mTvOpenStatus = Utils.castView(view, R.id.tv_open_status, "field 'mTvOpenStatus'", TextView.class);
        mTvOpenStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onOpenClick takes no arguments, so the clicked view is not passed on.
                target.onOpenClick();
            }
        });
        target.mLayoutOpenStatus = Utils.findRequiredViewAsType(source, R.id.layout_open_status, "field 'mLayoutOpenStatus'", RelativeLayout.class);
        target.mLayoutMyFeisong = Utils.findRequiredViewAsType(source, R.id.layout_my_feisong, "field 'mLayoutMyFeisong'", LinearLayout.class);
        target.mLayoutMyPeisong = Utils.findRequiredViewAsType(source, R.id.layout_my_peisong, "field 'mLayoutMyPeisong'", LinearLayout.class);
        target.mLayoutStars = Utils.findRequiredViewAsType(source, R.id.layout_stars, "field 'mLayoutStars'", LinearLayout.class);
        target.mTvFeisongDaijiedanCount = Utils.findRequiredViewAsType(source, R.id.tv_feisong_daijiedan_count, "field 'mTvFeisongDaijiedanCount'", TextView.class);
        target.mTvFeisongPeisongzhongCount = Utils.findRequiredViewAsType(source, R.id.tv_feisong_peisongzhong_count, "field 'mTvFeisongPeisongzhongCount'", TextView.class);
        target.mTvPeisongDaijiedanCount = Utils.findRequiredViewAsType(source, R.id.tv_peisong_daijiedan_count, "field 'mTvPeisongDaijiedanCount'", TextView.class);
        target.mTvPeisongPeisongzhongCount = Utils.findRequiredViewAsType(source, R.id.tv_peisong_peisongzhong_count, "field 'mTvPeisongPeisongzhongCount'", TextView.class);
        target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
        target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onLearningClick'");
        target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        mIvQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_dispatch_learn, "field 'mLayoutDispatchLearn' and method 'onLearningClick'");
        target.mLayoutDispatchLearn = Utils.castView(view, R.id.layout_dispatch_learn, "field 'mLayoutDispatchLearn'", LinearLayout.class);
        mLayoutDispatchLearnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_reward_rule, "field 'mLayoutRewardRule' and method 'onLearningClick'");
        target.mLayoutRewardRule = Utils.castView(view, R.id.layout_reward_rule, "field 'mLayoutRewardRule'", RelativeLayout.class);
        mLayoutRewardRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_dispatch_message, "field 'mLayoutDispatchMessage' and method 'onLearningClick'");
        target.mLayoutDispatchMessage = Utils.castView(view, R.id.layout_dispatch_message, "field 'mLayoutDispatchMessage'", RelativeLayout.class);
        mLayoutDispatchMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        target.mTvContractPhone = Utils.findRequiredViewAsType(source, R.id.tv_contract_phone, "field 'mTvContractPhone'", TextView.class);
        // The description pairs this layout with onCallClick, which takes no arguments.
        view = Utils.findRequiredView(source, R.id.layout_custom_tel, "field 'mLayoutCustomTel' and method 'onCallClick'");
        target.mLayoutCustomTel = Utils.castView(view, R.id.layout_custom_tel, "field 'mLayoutCustomTel'", RelativeLayout.class);
        mLayoutCustomTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Called without the view, since this handler is tied to this single layout.
                target.onCallClick();
            }
        });
        target.mTvDayMoney = Utils.findRequiredViewAsType(source, R.id.tv_day_money, "field 'mTvDayMoney'", TextView.class);
        target.mOrderNumDay = Utils.findRequiredViewAsType(source, R.id.order_num_day, "field 'mOrderNumDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onExitClick'");
        target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
        mTvExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Called without the view, since only the exit text uses this handler.
                target.onExitClick();
            }
        });
        target.mTvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'mTvOnlineTime'", TextView.class);
        // A fourth entry for onExpressClick, bound after the others but handled the same way.
        view = Utils.findRequiredView(source, R.id.layout_express_book, "field 'mLayoutExpressBook' and method 'onExpressClick'");
        target.mLayoutExpressBook = Utils.castView(view, R.id.layout_express_book, "field 'mLayoutExpressBook'", RelativeLayout.class);
        mLayoutExpressBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExpressClick(clickedView);
            }
        });
        target.mTvFeiSongBookCount = Utils.findRequiredViewAsType(source, R.id.tv_feisong_book_count, "field 'mTvFeiSongBookCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_online, "field 'mLayoutOnline' and method 'onLearningClick'");
        target.mLayoutOnline = Utils.castView(view, R.id.layout_online, "field 'mLayoutOnline'", RelativeLayout.class);
        mLayoutOnlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
        // The description names only a method, because the activity has no field for this view.
        // For that reason no castView call follows.
        view = Utils.findRequiredView(source, R.id.layout_superior, "method 'onLearningClick'");
        mLayoutSuperiorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLearningClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and the field clearing below all use the same
        // instance. A second call finds null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the activity from holding views after unbind. Any activity code
        // that reads these fields afterwards sees null and must allow for it.
        target.mIvMerchantLogo = null;
        target.mTvUserName = null;
        target.mTvMonthMoney = null;
        target.mBusinessIncome = null;
        target.mOrderNumMonth = null;
        target.mOrderNumAll = null;
        target.mTvMyOrderText = null;
        target.mLayoutOrderWait = null;
        target.mLayoutOrderDelivered = null;
        target.mLayoutOrderFinish = null;
        target.mTvMyExpressText = null;
        target.mLayoutExpressWait = null;
        target.mLayoutExpressDelivered = null;
        target.mLayoutExpressFinish = null;
        target.mLayoutTurnover = null;
        target.mLayoutReward = null;
        target.mTbOpenStatus = null;
        target.mTvOpenStatus = null;
        target.mLayoutOpenStatus = null;
        target.mLayoutMyFeisong = null;
        target.mLayoutMyPeisong = null;
        target.mLayoutStars = null;
        target.mTvFeisongDaijiedanCount = null;
        target.mTvFeisongPeisongzhongCount = null;
        target.mTvPeisongDaijiedanCount = null;
        target.mTvPeisongPeisongzhongCount = null;
        target.mTvCarType = null;
        target.mTvCarNumber = null;
        target.mIvQrCode = null;
        target.mLayoutDispatchLearn = null;
        target.mLayoutRewardRule = null;
        target.mLayoutDispatchMessage = null;
        target.mTvContractPhone = null;
        target.mLayoutCustomTel = null;
        target.mTvDayMoney = null;
        target.mOrderNumDay = null;
        target.mTvExit = null;
        target.mTvOnlineTime = null;
        target.mLayoutExpressBook = null;
        target.mTvFeiSongBookCount = null;
        target.mLayoutOnline = null;

        // The anonymous listeners capture target, so a view that outlives the activity would
        // otherwise keep it reachable. These calls cannot hit a null field, because the
        // constructor sets all fifteen listener views before it returns. A constructor that threw
        // never produced an instance to unbind.
        mLayoutExpressWaitView.setOnClickListener(null);
        mLayoutExpressWaitView = null;
        mLayoutExpressDeliveredView.setOnClickListener(null);
        mLayoutExpressDeliveredView = null;
        mLayoutExpressFinishView.setOnClickListener(null);
        mLayoutExpressFinishView = null;
        mLayoutTurnoverView.setOnClickListener(null);
        mLayoutTurnoverView = null;
        mLayoutRewardView.setOnClickListener(null);
        mLayoutRewardView = null;
        mTvOpenStatusView.setOnClickListener(null);
        mTvOpenStatusView = null;
        mIvQrCodeView.setOnClickListener(null);
        mIvQrCodeView = null;
        mLayoutDispatchLearnView.setOnClickListener(null);
        mLayoutDispatchLearnView = null;
        mLayoutRewardRuleView.setOnClickListener(null);
        mLayoutRewardRuleView = null;
        mLayoutDispatchMessageView.setOnClickListener(null);
        mLayoutDispatchMessageView = null;
        mLayoutCustomTelView.setOnClickListener(null);
        mLayoutCustomTelView = null;
        mTvExitView.setOnClickListener(null);
        mTvExitView = null;
        mLayoutExpressBookView.setOnClickListener(null);
        mLayoutExpressBookView = null;
        mLayoutOnlineView.setOnClickListener(null);
        mLayoutOnlineView = null;
        // Removing this listener matters most, because the view kept here is referenced nowhere
        // else in the activity.
        mLayoutSuperiorView.setOnClickListener(null);
        mLayoutSuperiorView = null;

        // Cleared last so the listener and field clearing above still runs on the first call. Any
        // repeated call is then rejected by the check on the field read at the start of unbind.
        this.target = null;
    }
}
