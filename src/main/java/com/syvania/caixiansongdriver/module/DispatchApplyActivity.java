/*
 * Runs the screen where a user applies to become a delivery worker of one of two kinds chosen on
 * screen: kind "1" needs vehicle details and vehicle document photos, kind "2" only personal
 * details, the work photo and ID photos. On start it fetches sample photos from the server and
 * shows one beside each upload slot. Tapping a slot opens a camera/gallery popup, and the returned
 * image is shown, passed through Utils.save2SDCard and uploaded; the server path in the upload
 * reply is stored in that slot's field. Submitting checks the text fields, the stored upload paths
 * and the agreement box in a fixed order, then posts everything in one form request and opens the
 * status screen on success. Network calls go through the request queue held by the application
 * object, and the header option logs the user out after a confirmation dialog.
 */
package com.syvania.caixiansongdriver.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.module.common.LoginActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.network.MultipartRequest;
import com.syvania.caixiansongdriver.utils.common.KeyBoardUtil;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;
import com.syvania.caixiansongdriver.widget.TakePhotoPopWin;
import com.syvania.caixiansongdriver.widget.TakeProvincePopWin;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchApplyActivity extends RxAppCompatBaseActivity {

    /**
     * Header title and right-hand option; initViews sets the option to the exit label, and tapping
     * it opens the logout dialog in onExitClick.
     */
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    /**
     * Icons of the two applicant kinds; onCommonClick swaps their green and gray drawables to mark
     * which kind is selected.
     */
    @BindView(R.id.iv_feisong)
    ImageView mIvFeiSong;
    @BindView(R.id.iv_peisong)
    ImageView mIvPeiSong;
    /**
     * Read into name on submit; name is used for both the full-name and the work-name request
     * parameters.
     */
    @BindView(R.id.et_name)
    EditText mEtName;
    /**
     * Read into work_name on submit; it is checked for emptiness and then only used as the second
     * half of the full-name parameter.
     */
    @BindView(R.id.et_work_name)
    EditText mEtWorkName;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    /**
     * Each upload slot has two views: the plain one shows the user's chosen image and opens the
     * photo popup when tapped, while the _ex one shows the server's sample image loaded in
     * setValue.
     */
    @BindView(R.id.iv_work_avatar)
    ImageView mIvWorkAvatar;
    @BindView(R.id.iv_work_avatar_ex)
    ImageView mIvWorkAvatarEx;
    @BindView(R.id.iv_card_hand)
    ImageView mIvCardHand;
    @BindView(R.id.iv_card_hand_ex)
    ImageView mIvCardHandEx;
    @BindView(R.id.iv_card_front)
    ImageView mIvCardFront;
    @BindView(R.id.iv_card_front_ex)
    ImageView mIvCardFrontEx;
    @BindView(R.id.iv_card_back)
    ImageView mIvCardBack;
    @BindView(R.id.iv_card_back_ex)
    ImageView mIvCardBackEx;
    /**
     * Plate number without its province prefix; applyDispatch puts the text of
     * mTvProvinceAbbreviation in front of it.
     */
    @BindView(R.id.et_car_number)
    EditText mEtCarNumber;
    /**
     * Filled from CarListActivity's result under request code 1; tapping the field opens that
     * screen through onCommonClick.
     */
    @BindView(R.id.et_car_type)
    EditText mEtCarType;
    @BindView(R.id.iv_drive_card)
    ImageView mIvDriveCard;
    @BindView(R.id.iv_drive_card_ex)
    ImageView mIvDriveCardEx;
    @BindView(R.id.iv_run_card)
    ImageView mIvRunCard;
    @BindView(R.id.iv_run_card_ex)
    ImageView mIvRunCardEx;
    @BindView(R.id.iv_man_car_photo)
    ImageView mIvManCarPhoto;
    @BindView(R.id.iv_man_car_photo_ex)
    ImageView mIvManCarPhotoEx;
    @BindView(R.id.iv_insurance_policy)
    ImageView mIvInsurancePolicy;
    @BindView(R.id.iv_insurance_policy_ex)
    ImageView mIvInsurancePolicyEx;
    @BindView(R.id.iv_business_insurance_policy)
    ImageView mIvBusinessInsurancePolicy;
    @BindView(R.id.iv_business_insurance_policy_ex)
    ImageView mIvBusinessInsurancePolicyEx;
    /**
     * Submit button, handled by onApplyClick.
     */
    @BindView(R.id.tv_applay_dispatch)
    TextView mTvApplyDispatch;
    /**
     * Root layout, used as the parent when the photo popup and the province popup are shown
     * centred.
     */
    @BindView(R.id.layout_apply)
    LinearLayout mLayoutApply;
    /**
     * Vehicle input and vehicle image sections; onCommonClick shows them for kind "1" and hides
     * them for kind "2".
     */
    @BindView(R.id.layout_input_feisong)
    LinearLayout mLayoutInputFeisong;
    @BindView(R.id.layout_img_feisong)
    LinearLayout mLayoutImgFeisong;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    /**
     * Filled from CarColorActivity's result under request code 2.
     */
    @BindView(R.id.et_car_color)
    EditText mEtCarColor;
    /**
     * Province prefix of the plate; the view itself is handed to TakeProvincePopWin, and its text
     * is read at submit time.
     */
    @BindView(R.id.tv_province_abbreviation)
    TextView mTvProvinceAbbreviation;
    /**
     * Agreement checkbox; its state is mirrored in the checked field, and a tap also opens the
     * agreement page.
     */
    @BindView(R.id.ck_has_read)
    CheckBox mCkHasRead;
    @BindView(R.id.tv_feisong)
    TextView mTvFeiSong;
    @BindView(R.id.tv_peisong)
    TextView mTvPeiSong;
    /**
     * Tappable areas of the two kinds; these layouts, not the icons or texts, carry the click
     * binding in onCommonClick.
     */
    @BindView(R.id.layout_feisong)
    LinearLayout mLayoutFeiSong;
    @BindView(R.id.layout_peisong)
    LinearLayout mLayoutPeisong;

    /**
     * Upload kinds passed to uploadFile, where each one selects which URL field receives the
     * returned server path. They are separate from the request codes handled in onActivityResult,
     * e.g. code 1002 leads to kind TYPE_CARD_HAND.
     */
    private static final int TYPE_CARD_HAND = 101;
    private static final int TYPE_CARD_FACE = 102;
    private static final int TYPE_CARD_BACK = 103;
    private static final int TYPE_CARD_DRIVER = 104;  // 驾驶证
    private static final int TYPE_CARD_RUN = 105;     // 行驶证
    private static final int TYPE_CARD_MAN = 106;     // 人车合照
    private static final int TYPE_CARD_INSURANCE = 107; // 交强险
    private static final int TYPE_WORK_AVATAR = 108;    // 工作证照
    private static final int TYPE_CARD_INSURANCE_BUSINESS = 109;
    /**
     * Applicant kind sent to the server: "1", set as default in initViews, requires the vehicle
     * checks, and "2" skips them. Inside uploadFile this field is hidden by the int parameter of
     * the same name.
     */
    private String type;
    /**
     * Read from the launch bundle; decides whether the header back arrow is visible.
     */
    private boolean is_back;
    private Context mContext;
    /**
     * Most recently shown photo popup; each slot tap replaces it, and uploadFile and the crop
     * result dismiss it.
     */
    private TakePhotoPopWin takePhotoPopWin;
    /**
     * Mirror of the agreement checkbox, kept by its change listener and read by onApplyClick.
     */
    private boolean checked = false;

    /**
     * One camera output file shared by every slot, named once when the activity instance is built;
     * camera results are decoded from this file, so each capture overwrites the previous one.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), Utils.getPhotoFileName());
    private String work_name = "";    // 名
    private String name;            // 姓
    /**
     * Server paths returned by uploadFile for each slot; an empty or null value means no
     * successful upload, which onApplyClick treats as a missing photo. The personal ones start
     * null and the vehicle ones start empty, so kind "2" sends empty strings for vehicle photos
     * unless one was uploaded.
     */
    private String work_avatar, id_card_hand, id_card_face, id_card_back, drive_card = "", run_card = "", man_car_photo = "", insurance_policy = "", business_insurance_policy = "";
    /**
     * Null until the first submit, when it is read from the colour field.
     */
    private String car_color;
    private String car_number = "";     // 车牌号
    private String car_type = ""; // 车类型
    private String citizen_id_number;   // 身份证号
    /**
     * Relative paths of sample images from getEx; setValue appends each to the server base
     * address.
     */
    private String drive_card_ex, run_card_ex, man_car_photo_ex, insurance_policy_ex, work_avatar_ex, id_card_hand_ex, id_card_face_ex, id_card_back_ex, business_insurance_policy_ex;

    /**
     * Stores the context used by toasts and dialogs and reads is_back; a null bundle leaves
     * is_back false.
     */
    @Override
    public void initParams(Bundle params) {
        mContext = this;
        if (params != null) {
            is_back = params.getBoolean("is_back", false);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch_apply;
    }

    /**
     * Sets up the header, selects kind "1" and wires the agreement checkbox.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The back arrow is hidden unless the launcher asked for it, so without is_back only the
        // exit option leaves the screen.
        if(is_back) {
            mIvHeaderBack.setVisibility(View.VISIBLE);
        } else {
            mIvHeaderBack.setVisibility(View.GONE);
        }
        mTvHeaderTitle.setText("申请成为飞送员");
        mTvHeaderOption.setText("退出");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        // Kind "1" is the default, so the vehicle checks apply until the user taps layout_peisong.
        type = "1";
        // Keeps checked in step with the box, since onApplyClick reads the field rather than the
        // view.
        mCkHasRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checked = isChecked;
            }
        });
        // A tap both toggles the box and opens the agreement page with protocol_type 3, so the
        // page opens whether the box is being ticked or unticked.
        mCkHasRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("protocol_type", 3);
                startActivity(ProtocolActivity.class, mBundle);
            }
        });
    }

    /**
     * Loads only the sample images; the form itself needs no data from the server.
     */
    @Override
    public void doBusiness(Context mContext) {
        getEx();
    }

    /**
     * GETs the sample image list; on code 0 it copies each named path from content.list into the
     * *_ex fields and displays them, on any other code it shows the server msg, and a parse error
     * is only printed.
     */
    private void getEx() {
        String url = "http://app-server.example/client-api/deliveryman-apply-img";

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject list = jsonObject.optJSONObject("content").optJSONObject("list");
                        // optString returns an empty string for a missing key, so that slot's
                        // Glide URL becomes just the server base address.
                        work_avatar_ex = list.optString("work_avatar");
                        id_card_hand_ex = list.optString("id_card_hand");
                        id_card_face_ex = list.optString("id_card_face");
                        id_card_back_ex = list.optString("id_card_back");
                        drive_card_ex = list.optString("drive_card");
                        run_card_ex = list.optString("run_card");
                        man_car_photo_ex = list.optString("man_car_photo");
                        insurance_policy_ex = list.optString("insurance_policy");
                        business_insurance_policy_ex = list.optString("business_insurance_policy");
                        setValue();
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
                // The Volley message may be null, in which case string concatenation shows the
                // text "null" after the label.
                ToastUtil.showShort(mContext, "网络错误" + volleyError.getMessage());
            }
        });

        // The request is queued on the queue held by CaiXianSongApp; this activity keeps no
        // reference to it.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        RequestQueue queue = application.getRequestQueue();
        queue.add(request);

    }

    /**
     * Loads each sample into its _ex view with thumbnail(0.2f), so Glide first shows a copy at one
     * fifth of the target size while the full image loads. It must run after getEx has filled the
     * _ex fields, otherwise each URL is the base address plus "null".
     */
    private void setValue() {
        Glide.with(this).load("http://app-server.example/" + work_avatar_ex).thumbnail(0.2f).into(mIvWorkAvatarEx);
        Glide.with(this).load("http://app-server.example/" + id_card_hand_ex).thumbnail(0.2f).into(mIvCardHandEx);
        Glide.with(this).load("http://app-server.example/" + id_card_face_ex).thumbnail(0.2f).into(mIvCardFrontEx);
        Glide.with(this).load("http://app-server.example/" + id_card_back_ex).thumbnail(0.2f).into(mIvCardBackEx);
        Glide.with(this).load("http://app-server.example/" + drive_card_ex).thumbnail(0.2f).into(mIvDriveCardEx);
        Glide.with(this).load("http://app-server.example/" + run_card_ex).thumbnail(0.2f).into(mIvRunCardEx);
        Glide.with(this).load("http://app-server.example/" + man_car_photo_ex).thumbnail(0.2f).into(mIvManCarPhotoEx);
        Glide.with(this).load("http://app-server.example/" + insurance_policy_ex).thumbnail(0.2f).into(mIvInsurancePolicyEx);
        Glide.with(this).load("http://app-server.example/" + business_insurance_policy_ex).thumbnail(0.2f).into(mIvBusinessInsurancePolicyEx);
    }

    /**
     * Handles kind selection, the car type and colour pickers and the province popup.
     */
    @OnClick({R.id.layout_feisong, R.id.layout_peisong, R.id.et_car_type, R.id.tv_province_abbreviation, R.id.et_car_color})
    void onCommonClick(View view) {
        switch (view.getId()) {
            case R.id.layout_feisong:
                // Kind "1" shows the vehicle sections, and the vehicle checks in onApplyClick run
                // only for this kind.
                type = "1";
                mIvFeiSong.setImageResource(R.drawable.ic_feisong_green);
                mIvPeiSong.setImageResource(R.drawable.ic_peisong_gray);
                mLayoutInputFeisong.setVisibility(View.VISIBLE);
                mLayoutImgFeisong.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_peisong:
                // Kind "2" hides the vehicle sections; text typed there stays in the fields and is
                // still read and sent by applyDispatch.
                type = "2";
                mIvFeiSong.setImageResource(R.drawable.ic_feisong_gray);
                mIvPeiSong.setImageResource(R.drawable.ic_peisong_green);
                mLayoutInputFeisong.setVisibility(View.GONE);
                mLayoutImgFeisong.setVisibility(View.GONE);
                break;
            case R.id.et_car_type:
                // 新窗口 页面
                Intent intent = new Intent(this, CarListActivity.class);
                // Request code 1; onActivityResult writes the returned carType extra into the
                // field.
                startActivityForResult(intent, 1);
                break;
            case R.id.et_car_color:
                // 新界面
                Intent intent1 = new Intent(this, CarColorActivity.class);
                // Request code 2; the returned carColor extra fills the colour field.
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_province_abbreviation:
                // 弹出省份缩略
                KeyBoardUtil.closeKeyboard(mEtCarNumber, mContext);
                // Closes the keyboard opened for the plate field, then shows the province popup
                // centred on the root layout.
                TakeProvincePopWin takeProvincePopWin = new TakeProvincePopWin(mContext, mTvProvinceAbbreviation);
                takeProvincePopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Reads all text fields into the matching String fields, then runs checks in order and stops
     * at the first failure with a toast: surname, given name, ID number, the four personal photos,
     * the agreement box, and for kind "1" the plate, car type and five vehicle photos. Only when
     * all pass is applyDispatch called, which reads these same fields.
     */
    @OnClick(R.id.tv_applay_dispatch)
    void onApplyClick() {
        // Values are captured before any check, so even a failed submit updates name, car_number
        // and the other fields.
        name = mEtName.getText().toString();
        citizen_id_number = mEtIdCard.getText().toString();
        car_number = mEtCarNumber.getText().toString();
        car_type = mEtCarType.getText().toString();
        work_name = mEtWorkName.getText().toString();
        car_color = mEtCarColor.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(mContext, "您的姓不能为空");
            return;
        }
        if (TextUtils.isEmpty(work_name)) {
            ToastUtil.showShort(mContext, "您的名不能为空");
            return;
        }
        if (TextUtils.isEmpty(citizen_id_number)) {
            ToastUtil.showShort(mContext, "身份证不能为空");
            return;
        }

        // Photo checks test the uploaded server path, not the image shown in the slot: a slot
        // whose upload failed or has not answered yet still counts as missing.
        if (TextUtils.isEmpty(work_avatar)) {
            ToastUtil.showShort(mContext, "请上传工作证照");
            return;
        }

        if (TextUtils.isEmpty(id_card_hand)) {
            ToastUtil.showShort(mContext, "请上传手持身份证照");
            return;
        }

        if (TextUtils.isEmpty(id_card_face)) {
            ToastUtil.showShort(mContext, "请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(id_card_back)) {
            ToastUtil.showShort(mContext, "请上传身份证背面照");
            return;
        }

        // The agreement check comes after the personal checks, so an unticked box is reported only
        // once those pass.
        if (!checked) {
            ToastUtil.showShort(this, "请先阅读协议");
            return;
        }

        // 飞送的时候
        if (type.equals("1")) {
            // Text checks run before photo checks, so an empty plate is reported before any
            // missing vehicle photo.
            if (TextUtils.isEmpty(car_number)) {
                ToastUtil.showShort(this, "车牌号不能为空");
                return;
            }
            if (TextUtils.isEmpty(car_type)) {
                ToastUtil.showShort(this, "车型不能为空");
                return;
            }
            if (TextUtils.isEmpty(drive_card)) {
                ToastUtil.showShort(mContext, "请上传驾驶证照");
                return;
            }
            if (TextUtils.isEmpty(run_card)) {
                ToastUtil.showShort(mContext, "请上传行驶证照");
                return;
            }
            if (TextUtils.isEmpty(man_car_photo)) {
                ToastUtil.showShort(mContext, "请上传人车合照");
                return;
            }
            if (TextUtils.isEmpty(insurance_policy)) {
                ToastUtil.showShort(mContext, "请上传交强险单照");
                return;
            }
            if (TextUtils.isEmpty(business_insurance_policy)) {
                ToastUtil.showShort(mContext, "请上传商业险单照");
                return;
            }
        }


        applyDispatch();
    }

    /**
     * Posts the application as form parameters through CustomRequest. On code 0 it opens
     * DispatchStatusActivity with status 0 and finishes this screen, so back does not return to
     * the form; other codes show the server msg, and a parse error is only printed.
     */
    private void applyDispatch() {
        // User id from shared preferences; an empty string is sent when none is stored.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://app-server.example/client-api/deliveryman-apply";

        CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        ToastUtil.showShort(mContext, "申请成功");
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 0);
                        startActivity(DispatchStatusActivity.class, bundle);
                        finish();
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
        request.setParam("user_id", user_id);
        // Full name is surname followed by given name, e.g. surname "X" and given name "Y" give
        // "XY".
        request.setParam("name", name + work_name);
        request.setParam("type", type);
        request.setParam("citizen_id_number", citizen_id_number);
        // This parameter is the surname plus a fixed title suffix; the given-name field is not
        // part of it.
        request.setParam("work_name", name + "师傅");
        request.setParam("work_avatar", work_avatar);
        request.setParam("id_card_hand", id_card_hand);
        request.setParam("id_card_face", id_card_face);
        request.setParam("id_card_back", id_card_back);
        // Vehicle parameters are sent for both kinds; for kind "2" they carry whatever the fields
        // hold, empty by default.
        request.setParam("drive_card", drive_card);
        request.setParam("run_card", run_card);
        request.setParam("man_car_photo", man_car_photo);
        request.setParam("insurance_policy", insurance_policy);
        request.setParam("business_insurance_policy", business_insurance_policy);
        // Plate is the province prefix text followed by the typed number, e.g. prefix "A" and
        // number "12345" give "A12345".
        request.setParam("car_number", mTvProvinceAbbreviation.getText().toString() + car_number);
        request.setParam("car_type", car_type);
        request.setParam("car_color", car_color);

        // Queued like the other requests; the button stays active, so tapping it again queues
        // another request.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        RequestQueue queue = application.getRequestQueue();
        queue.add(request);
    }

    // 从相册取图片
    private void pickPhoto(int requestCode) {
        // Opens a chooser over ACTION_GET_CONTENT apps for any image type; the chosen item comes
        // back as data.getData() under requestCode. Only the hand-held ID slot uses this route,
        // while the other gallery buttons use ACTION_PICK on the media store.
        try {
            Intent intent1 = new Intent();
            intent1.setType("image/*");
            intent1.setAction(Intent.ACTION_GET_CONTENT);
            Intent intent2 = Intent.createChooser(intent1, "选择图片");
            startActivityForResult(intent2, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // A launch failure is only printed and tagged in the crash reporter with the same
            // scene tag the other gallery buttons use.
            CrashReport.setUserSceneTag(mContext, 35407);
        }
    }

    /**
     * Each slot tap builds a new photo popup whose buttons start the camera or gallery with that
     * slot's codes: N002 for camera and N001 for gallery, with N from 1 to 7 and 9. The work photo
     * uses 8002 and 8001 because its image is cropped first. This code dismisses the popup only in
     * uploadFile and the crop result.
     */
    @OnClick({R.id.iv_work_avatar, R.id.iv_card_hand, R.id.iv_card_front,
            R.id.iv_card_back, R.id.iv_drive_card, R.id.iv_run_card,
            R.id.iv_man_car_photo, R.id.iv_insurance_policy, R.id.iv_business_insurance_policy
    })
    public void onImgClick(View view) {
        switch (view.getId()) {
            case R.id.iv_work_avatar:
                // 弹出图片选择
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    // EXTRA_OUTPUT makes the camera write the full image to
                                    // tempFile, so the handler decodes tempFile instead of reading
                                    // an image from the result intent.
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 8002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Camera launch failures are printed and tagged with the
                                    // camera scene tag used by every slot.
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }

                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    // ACTION_PICK on the external images collection returns the
                                    // chosen image's content Uri in data.
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 8001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }

                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_card_hand:
                // 手持身份证照
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    // Request 1002 routes the camera result to the hand-held ID
                                    // branch of onActivityResult.
                                    startActivityForResult(intent2, 1002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                pickPhoto(1001);
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_card_front:
                // 身份证正面照
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 2002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 2001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_card_back:
                // 身份证背面照
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 3002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 3001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_drive_card:
                // 驾驶证照
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 4002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 4001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_run_card:
                // 行驶证照
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 5002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 5001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_man_car_photo:
                // 人车合照
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 6002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 6001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_insurance_policy:
                // 交强险单
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 7002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 7001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_business_insurance_policy: // 商业险单
                // Codes 9002 and 9001; the 8xxx codes belong to the cropped work photo, so this
                // slot uses 9xxx.
                takePhotoPopWin = new TakePhotoPopWin(mContext, new View.OnClickListener() {
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_take_photo:
                                // 拍照
                                try {
                                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                    startActivityForResult(intent2, 9002);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35408);
                                }
                                break;
                            case R.id.btn_pick_photo:
                                // 从相册中选择
                                try {
                                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent1, 9001);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CrashReport.setUserSceneTag(mContext, 35407);
                                }
                                break;
                        }
                    }
                });
                takePhotoPopWin.showAtLocation(mLayoutApply, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Dispatches by request code. Codes 1 and 2 copy a string extra into their field. For the
     * photo slots, N001 is a gallery result read from data.getData() and N002 a camera result read
     * from tempFile; both show the image through Utils.save2SDCard and then call uploadFile with
     * the slot's kind. Gallery branches test only that data is non-null, camera branches only that
     * the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // With no data the field keeps its old text; a missing carType extra sets it to an
                // empty string.
                if (data != null) {
                    String carType = data.getExtras().getString("carType", "");
                    mEtCarType.setText(carType);
                }
                break;
            case 2:
                if (data != null) {
                    String carColor = data.getExtras().getString("carColor", "");
                    mEtCarColor.setText(carColor);
                }

                break;
            case 1001:
                // 手持身份证相册选择返回
                if (data != null) {
                    Uri uri = data.getData();

                    // decodeUriAsBitmap returns null when the stream cannot be opened or decoded,
                    // and the null check below keeps recycle from running on it.
                    Bitmap bitmap = decodeUriAsBitmap(uri);

                    // Utils.save2SDCard runs before uploadFile, which then reads the file at
                    // Utils.PATH plus head.jpg, so this order has to be kept.
                    mIvCardHand.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        // Frees the decoded bitmap's pixels after the view has been given
                        // save2SDCard's result.
                        bitmap.recycle();
                    }

                    // Stored as id_card_hand once the server answers; until then the submit check
                    // still reports this photo as missing.
                    uploadFile(TYPE_CARD_HAND);

                }
                break;
            case 1002:
                // 手持身份证拍照
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvCardHand.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // 上传手持身份证
                    uploadFile(TYPE_CARD_HAND);
                }
                break;
            case 2001:
                // 身份证正面照 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvCardFront.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // Stored as id_card_face when the upload succeeds.
                    uploadFile(TYPE_CARD_FACE);

                }

                break;
            case 2002:
                // 身份证正面照 拍照获取
                if (resultCode == RESULT_OK) {

                    // Decodes the shared tempFile, which holds the most recent capture from any
                    // slot.
                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvCardFront.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_FACE);
                }
                break;
            case 3001:
                // 身份证背面照 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvCardBack.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Stored as id_card_back when the upload succeeds.
                    uploadFile(TYPE_CARD_BACK);

                }

                break;
            case 3002:
                // 身份证背面照 拍照获取
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvCardBack.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_BACK);
                }
                break;
            case 4001:
                // 驾驶证照 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvDriveCard.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Stored as drive_card, one of the photos checked only for kind "1".
                    uploadFile(TYPE_CARD_DRIVER);

                }

                break;
            case 4002:
                // 驾驶证照 拍照获取
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvDriveCard.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_DRIVER);
                }
                break;
            case 5001:
                // 行驶证照 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvRunCard.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Stored as run_card, checked only for kind "1".
                    uploadFile(TYPE_CARD_RUN);

                }

                break;
            case 5002:
                // 行驶证照 拍照获取
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvRunCard.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_RUN);
                }
                break;
            case 6001:
                // 人车合照 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvManCarPhoto.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Stored as man_car_photo, checked only for kind "1".
                    uploadFile(TYPE_CARD_MAN);

                }

                break;
            case 6002:
                // 人车合照 拍照获取
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvManCarPhoto.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_MAN);
                }
                break;
            case 7001:
                // 交强险 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvInsurancePolicy.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Stored as insurance_policy, checked only for kind "1".
                    uploadFile(TYPE_CARD_INSURANCE);

                }

                break;
            case 7002:
                // 交强险 拍照获取
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvInsurancePolicy.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_INSURANCE);
                }
                break;
            case 8001:
                // 从相册获取
                if (data != null) {
                    // The work photo picked from the gallery goes to the cropper; the cropped
                    // result returns as 8003.
                    cropPhoto(data.getData());//裁剪图片
                }
                break;
            case 8002:
                // 拍照
                if (resultCode == RESULT_OK) {
                    // The work photo taken by the camera is cropped from tempFile.
                    cropPhoto(Uri.fromFile(tempFile));
                }
                break;
            case 8003:
                // 裁剪完成
                if (data != null) {
                    // The cropper returns the cropped bitmap in the "data" extra because
                    // return-data was set; the popup is dismissed here even if no bitmap comes
                    // back.
                    Bundle extras = data.getExtras();
                    if (takePhotoPopWin != null) {
                        takePhotoPopWin.dismiss();
                    }
                    if (extras != null) {
                        Bitmap head = extras.getParcelable("data");
                        if (head != null) {
                            // setPicToView then saves, shows and uploads it as the work photo.
                            setPicToView(head);//保存在SD卡中
                        }
                    }
                }
                break;
            case 9001:
                // 商业险 相册获取
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bitmap = decodeUriAsBitmap(uri);
                    mIvBusinessInsurancePolicy.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Stored as business_insurance_policy, checked only for kind "1".
                    uploadFile(TYPE_CARD_INSURANCE_BUSINESS);

                }

                break;
            case 9002:
                // 商业险 拍照获取
                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(tempFile));

                    mIvBusinessInsurancePolicy.setImageBitmap(Utils.save2SDCard(bitmap));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    uploadFile(TYPE_CARD_INSURANCE_BUSINESS);
                }
                break;
        }
    }

    /**
     * Starts the system crop action for a square 300 by 300 result returned inline as a bitmap. On
     * Android N and later it hands off to cropPhoto7, which adds URI grant flags; below N the same
     * extras are sent without them.
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Example: a device on API 23 takes this branch, while API 24 or higher goes to
        // cropPhoto7.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");    //启动裁剪
            // A 1:1 aspect fixes the crop box to a square, and outputX/outputY scale the result to
            // 300 by 300 pixels.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            // return-data asks the cropper to put the bitmap in the result's "data" extra, which
            // case 8003 reads.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 8003);
        } else {
            cropPhoto7(mContext, uri);
        }
    }

    /**
     * Builds the same 1:1, 300 by 300, inline-data crop request as cropPhoto, adds grant flags,
     * and its result also returns under 8003.
     */
    private void cropPhoto7(Context context, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 7.0起裁剪程序须经授权才能读写该图片
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");    //启动裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 8003);
    }

    //将进行剪裁后的图片显示到UI界面上
    private void setPicToView(Bitmap mBitmap) {

        // Only used for the work photo: the cropped bitmap goes through Utils.save2SDCard, the
        // result is shown in the work photo view, and uploadFile then sends the file at Utils.PATH
        // plus head.jpg as TYPE_WORK_AVATAR.
        Bitmap bitmap = Utils.save2SDCard(mBitmap);
        // 设置图片
        mIvWorkAvatar.setImageBitmap(bitmap);

        // 上传图片
        uploadFile(TYPE_WORK_AVATAR);

    }

    /**
     * Uploads the file at Utils.PATH plus head.jpg as multipart part "files" and, when the reply
     * has a files array, stores the first entry's url in the field chosen by the kind. Every slot
     * uploads from this one path. The int parameter type hides the String field of the same name
     * within this method.
     */
    private void uploadFile(final int type) {
        // Closes the popup first, so it is gone even when the file check below ends the upload.
        if (takePhotoPopWin != null && takePhotoPopWin.isShowing()) {
            takePhotoPopWin.dismiss();
        }
        String url = "http://app-server.example/upload/";

        String path = Utils.PATH + "head.jpg";

        File file = new File(path);
        // A missing file ends the upload with a toast, and the slot's URL field keeps its earlier
        // value.
        if (!file.exists()) {
            ToastUtil.showShort(mContext, "图片不存在");
            return;
        }

        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext, "上传失败");
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);

                    if (json.has("files")) {
                        JSONArray list = json.optJSONArray("files");
                        // Only the first entry is used; an empty array makes getJSONObject(0)
                        // throw JSONException, which is reported as an upload failure.
                        String imgURL = list.getJSONObject(0).getString("url");
                        // Size in bytes, logged only, in the readable form given by
                        // Formatter.formatFileSize.
                        long size = list.getJSONObject(0).getLong("size");

                        LUtil.d("URL：http://app-server.example/" + imgURL);
                        LUtil.d("size：" + Formatter.formatFileSize(mContext, size));

                        // The kind selects the field; a kind not listed here still shows the
                        // success toast but stores nothing.
                        if (type == TYPE_CARD_HAND) {
                            id_card_hand = imgURL;
                        } else if (type == TYPE_CARD_FACE) {
                            id_card_face = imgURL;
                        } else if (type == TYPE_CARD_BACK) {
                            id_card_back = imgURL;
                        } else if (type == TYPE_CARD_DRIVER) {
                            drive_card = imgURL;
                        } else if (type == TYPE_CARD_RUN) {
                            run_card = imgURL;
                        } else if (type == TYPE_CARD_MAN) {
                            man_car_photo = imgURL;
                        } else if (type == TYPE_CARD_INSURANCE) {
                            insurance_policy = imgURL;
                        } else if (type == TYPE_WORK_AVATAR) {
                            work_avatar = imgURL;
                        } else if (type == TYPE_CARD_INSURANCE_BUSINESS) {
                            business_insurance_policy = imgURL;
                        }
                        ToastUtil.showShort(mContext, "上传成功");
                    } else {
                        // A reply without a files key counts as failure, and no field changes.
                        ToastUtil.showShort(mContext, "上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "上传失败");
                }
            }
        }, "files", file, null);
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        RequestQueue queue = application.getRequestQueue();
        queue.add(multipartRequest);
    }

    /**
     * 通过uri转bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        // Opens the Uri through the content resolver, which handles both the content Uris from the
        // gallery and the file Uri of tempFile. decodeStream gives null for data it cannot decode,
        // and an IOException such as a missing file also yields null after tagging the crash
        // reporter.
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            CrashReport.setUserSceneTag(mContext, 35415);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Closes the screen without submitting; the arrow is visible only when is_back was true.
     */
    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    /**
     * Sends a logout request with the stored user id and device token, but only when a device
     * token is stored. Both reply and error are ignored, so the caller continues without waiting.
     */
    private void quitUser() {
        // 推出当前用户
        String device_token = (String) SPUtil.get(getApplicationContext(), "sp_device_token", "");
        String user_id = (String) SPUtil.get(getApplicationContext(), "sp_user_id", "");
        if (!TextUtils.isEmpty(device_token)) {
            String url = "http://app-server.example/client-api/user-logout";

            CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            request.setParam("user_id", user_id);
            request.setParam("device_token", device_token);

            // Uses CaiXianSongApp.getInstance instead of getApplication, so queuing does not go
            // through this activity, which finishes right after the call.
            CaiXianSongApp application = CaiXianSongApp.getInstance();
            RequestQueue queue = application.getRequestQueue();
            queue.add(request);
        }
    }

    /**
     * Shows a custom confirm dialog; confirming queues the logout request, opens the login screen,
     * finishes this one and clears the logged-in flag in preferences.
     */
    @OnClick(R.id.tv_header_option)
    void onExitClick() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // show() comes before setContentView so the dialog has built its own layout, which the
        // custom one then replaces.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Dialog width is two thirds of the window width, e.g. 1080 px gives 720 px.
            int width = Utils.getWindowWidth(this) * 2 / 3;
            // Transparent window background, so only what the custom layout draws is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            window.setContentView(R.layout.dialog_double_choose);

            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

            tv_content.setText("确认退出吗？");

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logout request is queued but not awaited before the screen changes.
                    quitUser();
                    alertDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    // Runs after finish(), which only schedules closing, so the flag is still
                    // written.
                    SPUtil.put(getApplicationContext(), "sp_user_is_login", false);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; no state changes.
                    alertDialog.dismiss();
                }
            });
        }
    }
}
