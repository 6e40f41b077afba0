/*
 * Stand-in for com.payumoney.sdkui.ui.utils.ToastUtils (PayUmoney SDK UI), which is not
 * available to this build. Only showShort, as MapActivity calls it.
 */
package com.payumoney.sdkui.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
