/*
 * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
 * which rounds the result. For example, 10 dp at density 2.75 gives 28 px.
 */
package com.wangjing.utilslibrary;

import android.content.Context;

/**
 * Turns density-independent pixels into pixels.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
