// Stand-in for the promote SDK's (obfuscated) size helper: a(context, dp) gives pixels.
package com.cc.promote.utils;

import android.content.Context;

public class d {

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
