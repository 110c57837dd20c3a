/*
 * Connects the views of a DispatchApplyActivity layout to the activity's fields and routes their
 * clicks to its handler methods, in the form ButterKnife generates. The constructor looks up each
 * view by id under the given root and casts it to the field's widget type. For each clickable view
 * it wraps the handler call in a DebouncingOnClickListener. Views that get a listener are also
 * kept in private fields, so unbind can later detach those listeners, clear every bound field on
 * the activity and drop the activity reference. A binding can be released by unbind only once.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.caixiansongdriver.R;

/**
 * T is limited to DispatchApplyActivity or a subclass, so every field assignment and handler call
 * below resolves against that type.
 */
public class DispatchApplyActivity_ViewBinding<T extends DispatchApplyActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in by the constructor; unbind sets it to null, and that null
   * value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps one view that received a click listener, 17 in all, so
   * unbind can remove the listener; views bound without a listener are stored only on the target.
   */
  private View headerBackView;

  private View feisongLayoutView;

  private View peisongLayoutView;

  private View cardHandView;

  private View cardFrontView;

  private View applyDispatchView;

  private View carTypeView;

  private View cardBackView;

  private View driveCardView;

  private View runCardView;

  private View manCarPhotoView;

  private View insurancePolicyView;

  private View provinceAbbreviationView;

  private View carColorView;

  private View workAvatarView;

  private View businessInsurancePolicyView;

  private View headerOptionView;

  /**
   * Runs on the UI thread. source must already contain every id used below: findRequiredView
   * throws with the given description, naming the field and method, when an id is missing.
   * castView throws when the view is not of the expected class. Binding therefore stops at the
   * first mismatch, with the fields bound before it still set.
   */
  @UiThread
  public DispatchApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast View so the same object can be stored in
    // a private field and given a listener after the typed copy is put on the target.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    headerBackView = view;
    // The anonymous listener calls the constructor parameter target, which must be final to be
    // captured here. The listener keeps that reference even after this.target is cleared, which is
    // why unbind detaches it. DebouncingOnClickListener filters rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views found with findRequiredViewAsType get no listener, so only the target field refers to
    // them.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mIvFeiSong = Utils.findRequiredViewAsType(source, R.id.iv_feisong, "field 'mIvFeiSong'", ImageView.class);
    target.mTvFeiSong = Utils.findRequiredViewAsType(source, R.id.tv_feisong, "field 'mTvFeiSong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_feisong, "field 'mLayoutFeiSong' and method 'onCommonClick'");
    target.mLayoutFeiSong = Utils.castView(view, R.id.layout_feisong, "field 'mLayoutFeiSong'", LinearLayout.class);
    feisongLayoutView = view;
    // The feisong layout, peisong layout, car type, province abbreviation and car color views all
    // share onCommonClick and pass the clicked view p0, so the activity has to tell them apart by
    // that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    target.mIvPeiSong = Utils.findRequiredViewAsType(source, R.id.iv_peisong, "field 'mIvPeiSong'", ImageView.class);
    target.mTvPeiSong = Utils.findRequiredViewAsType(source, R.id.tv_peisong, "field 'mTvPeiSong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_peisong, "field 'mLayoutPeisong' and method 'onCommonClick'");
    target.mLayoutPeisong = Utils.castView(view, R.id.layout_peisong, "field 'mLayoutPeisong'", LinearLayout.class);
    peisongLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    // The nine image views bound to onImgClick, from this one through the business insurance
    // policy image, all forward the clicked view. A tap here hands the handler the same view
    // stored in mIvCardHand.
    view = Utils.findRequiredView(source, R.id.iv_card_hand, "field 'mIvCardHand' and method 'onImgClick'");
    target.mIvCardHand = Utils.castView(view, R.id.iv_card_hand, "field 'mIvCardHand'", ImageView.class);
    cardHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'mIvCardFront' and method 'onImgClick'");
    target.mIvCardFront = Utils.castView(view, R.id.iv_card_front, "field 'mIvCardFront'", ImageView.class);
    cardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    // The id spelling tv_applay_dispatch has to match the layout resource as written. onApplyClick
    // takes no argument, like onBackClick and onExitClick.
    view = Utils.findRequiredView(source, R.id.tv_applay_dispatch, "field 'mTvApplyDispatch' and method 'onApplyClick'");
    target.mTvApplyDispatch = Utils.castView(view, R.id.tv_applay_dispatch, "field 'mTvApplyDispatch'", TextView.class);
    applyDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    target.mLayoutApply = Utils.findRequiredViewAsType(source, R.id.layout_apply, "field 'mLayoutApply'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.mCkHasRead = Utils.findRequiredViewAsType(source, R.id.ck_has_read, "field 'mCkHasRead'", CheckBox.class);
    // mEtCarType is an EditText that is also bound to onCommonClick, so a tap on it reaches the
    // shared handler as well as focusing the field.
    view = Utils.findRequiredView(source, R.id.et_car_type, "field 'mEtCarType' and method 'onCommonClick'");
    target.mEtCarType = Utils.castView(view, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    target.mEtCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'mEtCarNumber'", EditText.class);
    target.mLayoutInputFeisong = Utils.findRequiredViewAsType(source, R.id.layout_input_feisong, "field 'mLayoutInputFeisong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'mIvCardBack' and method 'onImgClick'");
    target.mIvCardBack = Utils.castView(view, R.id.iv_card_back, "field 'mIvCardBack'", ImageView.class);
    cardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drive_card, "field 'mIvDriveCard' and method 'onImgClick'");
    target.mIvDriveCard = Utils.castView(view, R.id.iv_drive_card, "field 'mIvDriveCard'", ImageView.class);
    driveCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_card, "field 'mIvRunCard' and method 'onImgClick'");
    target.mIvRunCard = Utils.castView(view, R.id.iv_run_card, "field 'mIvRunCard'", ImageView.class);
    runCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_man_car_photo, "field 'mIvManCarPhoto' and method 'onImgClick'");
    target.mIvManCarPhoto = Utils.castView(view, R.id.iv_man_car_photo, "field 'mIvManCarPhoto'", ImageView.class);
    manCarPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insurance_policy, "field 'mIvInsurancePolicy' and method 'onImgClick'");
    target.mIvInsurancePolicy = Utils.castView(view, R.id.iv_insurance_policy, "field 'mIvInsurancePolicy'", ImageView.class);
    insurancePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    target.mLayoutImgFeisong = Utils.findRequiredViewAsType(source, R.id.layout_img_feisong, "field 'mLayoutImgFeisong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_province_abbreviation, "field 'mTvProvinceAbbreviation' and method 'onCommonClick'");
    target.mTvProvinceAbbreviation = Utils.castView(view, R.id.tv_province_abbreviation, "field 'mTvProvinceAbbreviation'", TextView.class);
    provinceAbbreviationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_car_color, "field 'mEtCarColor' and method 'onCommonClick'");
    target.mEtCarColor = Utils.castView(view, R.id.et_car_color, "field 'mEtCarColor'", EditText.class);
    carColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonClick(p0);
      }
    });
    target.mEtWorkName = Utils.findRequiredViewAsType(source, R.id.et_work_name, "field 'mEtWorkName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_work_avatar, "field 'mIvWorkAvatar' and method 'onImgClick'");
    target.mIvWorkAvatar = Utils.castView(view, R.id.iv_work_avatar, "field 'mIvWorkAvatar'", ImageView.class);
    workAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_business_insurance_policy, "field 'mIvBusinessInsurancePolicy' and method 'onImgClick'");
    target.mIvBusinessInsurancePolicy = Utils.castView(view, R.id.iv_business_insurance_policy, "field 'mIvBusinessInsurancePolicy'", ImageView.class);
    businessInsurancePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick(p0);
      }
    });
    // The Ex image views are looked up without listeners. Each shares its name stem with one of
    // the clickable image views above.
    target.mIvWorkAvatarEx = Utils.findRequiredViewAsType(source, R.id.iv_work_avatar_ex, "field 'mIvWorkAvatarEx'", ImageView.class);
    target.mIvCardHandEx = Utils.findRequiredViewAsType(source, R.id.iv_card_hand_ex, "field 'mIvCardHandEx'", ImageView.class);
    target.mIvCardFrontEx = Utils.findRequiredViewAsType(source, R.id.iv_card_front_ex, "field 'mIvCardFrontEx'", ImageView.class);
    target.mIvCardBackEx = Utils.findRequiredViewAsType(source, R.id.iv_card_back_ex, "field 'mIvCardBackEx'", ImageView.class);
    target.mIvDriveCardEx = Utils.findRequiredViewAsType(source, R.id.iv_drive_card_ex, "field 'mIvDriveCardEx'", ImageView.class);
    target.mIvRunCardEx = Utils.findRequiredViewAsType(source, R.id.iv_run_card_ex, "field 'mIvRunCardEx'", ImageView.class);
    target.mIvManCarPhotoEx = Utils.findRequiredViewAsType(source, R.id.iv_man_car_photo_ex, "field 'mIvManCarPhotoEx'", ImageView.class);
    target.mIvInsurancePolicyEx = Utils.findRequiredViewAsType(source, R.id.iv_insurance_policy_ex, "field 'mIvInsurancePolicyEx'", ImageView.class);
    target.mIvBusinessInsurancePolicyEx = Utils.findRequiredViewAsType(source, R.id.iv_business_insurance_policy_ex, "field 'mIvBusinessInsurancePolicyEx'", ImageView.class);
    // The header option view is bound last. If only tv_header_option is missing, findRequiredView
    // throws after all earlier fields and listeners are already in place.
    view = Utils.findRequiredView(source, R.id.tv_header_option, "field 'mTvHeaderOption' and method 'onExitClick'");
    target.mTvHeaderOption = Utils.castView(view, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
    headerOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all 39 bound fields, so the activity no longer refers to these views after unbind.
    target.mIvHeaderBack = null;
    target.mTvHeaderTitle = null;
    target.mIvFeiSong = null;
    target.mTvFeiSong = null;
    target.mLayoutFeiSong = null;
    target.mIvPeiSong = null;
    target.mTvPeiSong = null;
    target.mLayoutPeisong = null;
    target.mIvCardHand = null;
    target.mIvCardFront = null;
    target.mTvApplyDispatch = null;
    target.mLayoutApply = null;
    target.mEtName = null;
    target.mEtIdCard = null;
    target.mCkHasRead = null;
    target.mEtCarType = null;
    target.mEtCarNumber = null;
    target.mLayoutInputFeisong = null;
    target.mIvCardBack = null;
    target.mIvDriveCard = null;
    target.mIvRunCard = null;
    target.mIvManCarPhoto = null;
    target.mIvInsurancePolicy = null;
    target.mLayoutImgFeisong = null;
    target.mTvProvinceAbbreviation = null;
    target.mEtCarColor = null;
    target.mEtWorkName = null;
    target.mIvWorkAvatar = null;
    target.mIvBusinessInsurancePolicy = null;
    target.mIvWorkAvatarEx = null;
    target.mIvCardHandEx = null;
    target.mIvCardFrontEx = null;
    target.mIvCardBackEx = null;
    target.mIvDriveCardEx = null;
    target.mIvRunCardEx = null;
    target.mIvManCarPhotoEx = null;
    target.mIvInsurancePolicyEx = null;
    target.mIvBusinessInsurancePolicyEx = null;
    target.mTvHeaderOption = null;

    // Removing each listener drops the anonymous class that holds the activity, and the view can
    // then no longer call the handler. The private field is then nulled so this binding also stops
    // holding the view.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    feisongLayoutView.setOnClickListener(null);
    feisongLayoutView = null;
    peisongLayoutView.setOnClickListener(null);
    peisongLayoutView = null;
    cardHandView.setOnClickListener(null);
    cardHandView = null;
    cardFrontView.setOnClickListener(null);
    cardFrontView = null;
    applyDispatchView.setOnClickListener(null);
    applyDispatchView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    cardBackView.setOnClickListener(null);
    cardBackView = null;
    driveCardView.setOnClickListener(null);
    driveCardView = null;
    runCardView.setOnClickListener(null);
    runCardView = null;
    manCarPhotoView.setOnClickListener(null);
    manCarPhotoView = null;
    insurancePolicyView.setOnClickListener(null);
    insurancePolicyView = null;
    provinceAbbreviationView.setOnClickListener(null);
    provinceAbbreviationView = null;
    carColorView.setOnClickListener(null);
    carColorView = null;
    workAvatarView.setOnClickListener(null);
    workAvatarView = null;
    businessInsurancePolicyView.setOnClickListener(null);
    businessInsurancePolicyView = null;
    headerOptionView.setOnClickListener(null);
    headerOptionView = null;

    // Cleared last, after the fields above. A later unbind call then hits the check at the top and
    // throws.
    this.target = null;
  }
}
