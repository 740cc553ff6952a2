/** Stand-in for the maker's yyviewsdklibrary (not available): replaces its LoadingDialog (a small centred dialog with text).
 * In the kit the loading dialog and the result message are one indicator: ToastUtil's result messages close it through dismiss(). */
package com.brabevel.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static Dialog dialog;

    public static void show(final Context context, DialogType type, final boolean cancelable, final String text) {
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showNow(context, cancelable, text);
            }
        });
    }

    /** Closes the dialog that is showing, if any. Called on the main thread. */
    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }

    private static void showNow(Context context, boolean cancelable, String text) {
        dismiss();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(text == null ? "" : text);
        tv.setGravity(Gravity.CENTER);
        box.addView(tv);

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        Window w = d.getWindow();
        if (w != null) {
            w.setGravity(Gravity.CENTER);
            if (!(context instanceof Activity)) {
                w.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
        }
        dialog = d;
        try {
            d.show();
        } catch (Exception e) {
            dialog = null;
        }
    }
}
