/*
 * Builds a dialog whose two buttons share one click handler, which dismisses the dialog before
 * passing the clicked view on.
 */
package com.showhp.screenrecorder.iab;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.showhp.screenrecorder.R;

/**
 * The dialog that offers the two ways to unlock a Pro feature: join Pro or watch an ad. A tap
 * closes it and goes to the listener, which tells the two apart by view id.
 */
public class ProUnlockHelper {

    public static void showUnlockDialog(Activity activity, byte feature, String message, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_pro_unlock);
        View.OnClickListener onClick = v -> {
            // Dismissed first, so the listener can open the Pro page or an ad without the dialog
            // left over it; it checks v.getId() for join_in_pro_tv or watch_ad_ll.
            dialog.dismiss();
            listener.onClick(v);
        };
        dialog.findViewById(R.id.join_in_pro_tv).setOnClickListener(onClick);
        dialog.findViewById(R.id.watch_ad_ll).setOnClickListener(onClick);
        dialog.show();
    }
}
