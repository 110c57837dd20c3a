/*
 * Displays a map with two markers, green for the sender's address and red for the receiver's, and
 * frames the camera so both are visible. The four coordinates arrive in the start bundle and are
 * read in initParams, so they must be set before initViews builds the markers. The MapView needs
 * the activity's lifecycle calls forwarded, so resume, pause, state saving and destroy are each
 * passed on to it.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;

/**
 * 订单地图：标出起点和终点
 */
public class OrderMapActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.map_order)
    MapView mMapView;

    private double sender_addr_latitude, sender_addr_longitude, receiver_addr_latitude, receiver_addr_longitude;

    @Override
    public void initParams(Bundle params) {
        // Missing keys read as 0.0, which places that point at latitude 0, longitude 0 instead of
        // failing.
        sender_addr_latitude = params.getDouble("sender_addr_latitude");
        sender_addr_longitude = params.getDouble("sender_addr_longitude");
        receiver_addr_latitude = params.getDouble("receiver_addr_latitude");
        receiver_addr_longitude = params.getDouble("receiver_addr_longitude");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_map;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("订单地图");
        // The map has to be created with the saved state before getMap is used, so it can restore
        // itself after recreation.
        mMapView.onCreate(savedInstanceState);

        AMap aMap = mMapView.getMap();
        LatLng sender = new LatLng(sender_addr_latitude, sender_addr_longitude);
        LatLng receiver = new LatLng(receiver_addr_latitude, receiver_addr_longitude);
        aMap.addMarker(new MarkerOptions().position(sender).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        aMap.addMarker(new MarkerOptions().position(receiver).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // The bounds are the smallest box holding both points. With identical coordinates, the box
        // collapses to a single point.
        LatLngBounds bounds = LatLngBounds.builder().include(sender).include(receiver).build();
        // 100 is the padding in pixels kept between the bounds and the map edges. moveCamera jumps
        // to the framed view without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the superclass call, while the activity is still intact.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
