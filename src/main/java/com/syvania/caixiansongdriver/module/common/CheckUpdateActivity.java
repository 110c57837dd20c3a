/*
 * Shows the new version's details from the start bundle, then on request downloads the package and
 * hands it to the system installer. The update button disables itself and starts a worker thread
 * that streams the file into the app's external files directory, posting progress to the bar on
 * the main thread. When the thread ends, the main thread either saves the file path to
 * preferences, launches installation and closes, or restores the button after a failure toast.
 * Touches outside the window do not close it.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.utils.common.Constant;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @desc 版本更新：显示新版本，下载安装包并交给安装程序
 */
public class CheckUpdateActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_apk_size)
    TextView mTvApkSize;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.pb_download)
    ProgressBar mPbDownload;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;

    private String apk_name;
    private String apk_url;
    private String version_name;
    private String apk_size;
    private String describe;

    @Override
    public void initParams(Bundle params) {
        // Each value falls back to an empty string when absent, so the labels still render.
        apk_name = params.getString("apk_name", "");
        apk_url = params.getString("apk_url", "");
        version_name = params.getString("version_name", "");
        apk_size = params.getString("apk_size", "");
        describe = params.getString("describe", "");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_check_update;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setFinishOnTouchOutside(false);
        mTvVersionName.setText("最新版本：" + version_name);
        mTvApkSize.setText("安装包大小：" + apk_size);
        mTvDescribe.setText(describe);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.tv_update)
    void onUpdateClick() {
        // Disabling the button first stops a second tap from starting another download into the
        // same file while one is running.
        mTvUpdate.setEnabled(false);
        mTvUpdate.setText("下载中...");
        mPbDownload.setVisibility(View.VISIBLE);
        final File apkFile = new File(getExternalFilesDir(null), apk_name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network I/O runs here, off the main thread, because Android forbids
                // network calls on the main thread.
                final boolean ok = download(apkFile);
                // Views may only be touched on the main thread, so the outcome is handled in a
                // posted Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // The path is saved under Constant.SP_APK_PATH before installing,
                            // which makes the downloaded file's location available through
                            // preferences.
                            SPUtil.put(getApplicationContext(), Constant.SP_APK_PATH, apkFile.getAbsolutePath());
                            install(apkFile);
                            finish();
                        } else {
                            ToastUtil.showShort(CheckUpdateActivity.this, "下载失败");
                            mPbDownload.setVisibility(View.GONE);
                            mTvUpdate.setText("立即更新");
                            mTvUpdate.setEnabled(true);
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        finish();
    }

    //下载安装包，边下边更新进度
    private boolean download(File apkFile) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apk_url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 counts as failure, and in that case no output file is
            // opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the server sends no length, and the progress bar
            // then stays at 0 throughout.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len;
            int done = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                done += len;
                // The multiplication uses a long so large files cannot overflow an int. For
                // example, 4,000,000 bytes done of 8,000,000 gives 400,000,000 / 8,000,000 = 50
                // percent.
                final int progress = total > 0 ? (int) (done * 100L / total) : 0;
                // One Runnable is posted per buffer read, and each carries its own final snapshot
                // of the percentage.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPbDownload.setProgress(progress);
                    }
                });
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    //交给系统安装程序
    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer run in its own task, which outlives this activity once
        // finish is called.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
