/*
 * Shows a short toast with the given message.
 */
package com.syvania.caixiansongdriver.utils.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
