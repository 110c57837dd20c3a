/*
 * Connects DispatchExpressDetailActivity's view fields to views in a given layout and sends clicks
 * on three of those views to the activity. The constructor looks up each required view by id,
 * casts it to the field's type and stores it. It keeps the back, phone and cancel views so their
 * listeners can be removed later. unbind nulls every field, detaches those three listeners and
 * clears target, and a second call throws.
 */
package com.syvania.caixiansongdriver.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syvania.caixiansongdriver.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**订单详情页视图绑定
 */
public class DispatchExpressDetailActivity_ViewBinding<T extends DispatchExpressDetailActivity> implements Unbinder {
	/**
	 * The activity that receives the views. It becomes null after unbind, which is how a repeated
	 * unbind is detected.
	 */
	protected T target;

	/**
	 * Held only so unbind can detach this view's click listener.
	 */
	private View headerBackView;
	private View userPhoneView;
	private View cancelOrderView;

	@UiThread
	public DispatchExpressDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string names both the field and the click method, so the failure message
		// points at the binding that expects this id.
		view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onBackClick'");
		target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
		headerBackView = view;
		// DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers onBackClick
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBackClick();
			}
		});
		target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
		target.mIvUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'mIvUserLogo'", CircleImageView.class);
		target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_user_phone, "field 'mTvUserPhone' and method 'onClick'");
		target.mTvUserPhone = Utils.castView(view, R.id.iv_user_phone, "field 'mTvUserPhone'", ImageView.class);
		userPhoneView = view;
		// The phone icon and the cancel view share target.onClick, which receives the tapped view
		// so it can tell the two apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.mTvGoStart = Utils.findRequiredViewAsType(source, R.id.tv_go_start, "field 'mTvGoStart'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder' and method 'onClick'");
		target.mTvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
		cancelOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.mTvStartOrder = Utils.findRequiredViewAsType(source, R.id.tv_start_order, "field 'mTvStartOrder'", TextView.class);
		target.mTvFinishOrder = Utils.findRequiredViewAsType(source, R.id.tv_finish_order, "field 'mTvFinishOrder'", TextView.class);
		target.mLayoutDispatchInfo = Utils.findRequiredViewAsType(source, R.id.layout_dispatch_info, "field 'mLayoutDispatchInfo'", RelativeLayout.class);
		target.mTvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'mTvStartLocation'", TextView.class);
		target.mTvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'mTvEndLocation'", TextView.class);
		target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Throws on a second call instead of quietly dereferencing fields that are already
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvHeaderBack = null;
		target.mTvHeaderTitle = null;
		target.mMapView = null;
		target.mIvUserLogo = null;
		target.mTvUserName = null;
		target.mTvUserPhone = null;
		target.mTvGoStart = null;
		target.mTvCancelOrder = null;
		target.mTvStartOrder = null;
		target.mTvFinishOrder = null;
		target.mLayoutDispatchInfo = null;
		target.mTvStartLocation = null;
		target.mTvEndLocation = null;
		target.mTvPrice = null;

		// Removing the anonymous listeners stops these views from holding the activity through
		// their captured target.
		headerBackView.setOnClickListener(null);
		headerBackView = null;
		userPhoneView.setOnClickListener(null);
		userPhoneView = null;
		cancelOrderView.setOnClickListener(null);
		cancelOrderView = null;

		// Cleared last, after every field and listener, so that a later unbind hits the guard
		// above.
		this.target = null;
	}
}
