/*
 * Hides the soft keyboard for the window that holds the given EditText.
 */
package com.syvania.caixiansongdriver.utils.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flags value 0 hides the keyboard no matter how it was opened.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
