/*
 * Lets the user pick a car model from a list downloaded as JSON and returns the choice to the
 * caller. doBusiness queues a GET on the application's Volley request queue. getList splits the
 * response text into a String array, and only then builds CarAdapter, hooks the SideBar letter
 * index to scroll the list, and installs the row-click handler. Until a response arrives, mCars
 * and mCarAdapter stay null and the list has no adapter. A picked row is returned under "carType"
 * with RESULT_OK; the back arrow finishes with no result.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.adapter.CarAdapter;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.utils.common.CustomStringRequest;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.widget.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CarListActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.lv_cities)
    ListView mLvCities;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.side_bar)
    SideBar mSideBar;

    /**
     * getList fills this array, and rows index into it by position, so it must stay in step with
     * the adapter built from it.
     */
    private String[] mCars;
    private CarAdapter mCarAdapter;

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("选择车型");
    }

    @Override
    public void doBusiness(Context mContext) {
        // The list only appears once the response arrives. On a request error the screen stays
        // empty and says 网络错误.
        getCarList();
    }

    private void getCarList() {
        String url = "http://api.example/res/car.json";
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LUtil.d(s);
                        getList(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(CarListActivity.this, "网络错误");
            }
        });

        // The cast requires the running Application to be a CaiXianSongApp; any other class throws
        // ClassCastException here.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    private void getList(String car_json) {
        // The response is a flat JSON string array; strip spaces, quotes and brackets, then split
        String str = car_json.replace(" ", "");
        str = str.replace("\"", "");
        // Taking the input ["A x", "B"]: it first becomes ["Ax","B"], then [Ax,B], then Ax,B here,
        // and split yields {"Ax","B"}. Spaces inside names are lost too, and a response shorter
        // than two characters makes substring throw.
        str = str.substring(1, str.length() - 1);
        mCars = str.split(",");

        mSideBar.setTextView(mDialog);
        mCarAdapter = new CarAdapter(this, mCars);
        mLvCities.setAdapter(mCarAdapter);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter picks the section. A result of -1
                // means there is no entry under that letter, so the list stays where it is.
                int position = mCarAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLvCities.setSelection(position);
                }
            }
        });

        mLvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Drops the first character of the chosen entry, so "Ax" is returned as "x".
                intent.putExtra("carType", mCars[i].substring(1, mCars[i].length()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Reads a whole asset as text, joining lines with no separator, so "a\nb" comes back as "ab".
     * On an IOException it prints the stack trace and returns "".
     */
    public String getFromAssets(String fileName) {
        AssetManager assetManager = getAssets();
        try {
            InputStream is = assetManager.open(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String str;
            StringBuilder stringBuffer = new StringBuilder();
            while ((str = br.readLine()) != null) {
                stringBuffer.append(str);
            }
            br.close();
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
