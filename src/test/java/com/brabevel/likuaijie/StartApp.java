/*
 * Robolectric test plus shared helpers: start() seeds two actions into the ActionBeanSqlUtil
 * store, launches MainActivity, lets queued main-looper work run, then prints each grid cell and
 * the floating ball's window size and position. StoreTest imports action, ball and idle from here,
 * so changes to them reach those tests too.
 */
package com.brabevel.likuaijie;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.likuaijie.AcitonSDK.ActionEnum;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.example.yyfloatviewlibrary.YYFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Starts the app as a phone would (MyApp, then the launcher MainActivity) and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Builds an ActionBean that is not yet stored; the type is kept as the enum's toString text.
     */
    static ActionBean action(String id, ActionEnum type, String name, int sortNum) {
        ActionBean bean = new ActionBean();
        bean.setActionID(id);
        bean.setActionType(type.toString());
        bean.setActionName(name);
        bean.setSortNum(sortNum);
        return bean;
    }

    static YYFloatView ball() {
        // Scans every window view the process has added and returns the first attached
        // YYFloatView, or null when there is none; detached views are skipped so a removed ball is
        // not returned.
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v instanceof YYFloatView && v.isAttachedToWindow()) return (YYFloatView) v;
        }
        return null;
    }

    static void idle() {
        // Runs the main-looper tasks that are due now, so posted UI work and toasts take effect
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Idles first so that a toast posted but not yet run is counted; gives null when no toast
        // has appeared.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A PNG of equal upright stripes, one per colour, from the left. */
    static File png(File f, int w, int h, int... colors) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stripe index is x * colors.length / w with integer division: w = 4 and two colours give
        // index 0 for x = 0 and 1, and index 1 for x = 2 and 3. An empty colours array throws
        // here.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, colors[x * colors.length / w]);
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    @Test
    public void start() {
        ActionBeanSqlUtil.getInstance().initDbHelp(RuntimeEnvironment.getApplication());
        ActionBeanSqlUtil.getInstance().add(action("a1", ActionEnum.TOOL_LIGHT, "手电筒", 0));
        ActionBeanSqlUtil.getInstance().add(action("a2", ActionEnum.SYSTEM_WIFI, "WIFI", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.id_gridview);
        System.out.println("Main screen: " + grid.getChildCount() + " cells");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // A cell whose add layout is visible is the add cell and has no name to print.
            boolean add = cell.findViewById(R.id.id_add_layout).getVisibility() == View.VISIBLE;
            System.out.println("  cell " + i + ": " + (add ? "+ (add cell)" : ((TextView) cell.findViewById(R.id.id_name)).getText()));
        }
        YYFloatView ball = ball();
        // ball() gives null if MainActivity added no floating ball, and this line would then
        // throw, so the test needs the ball shown after start-up.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        System.out.println("Floating ball: " + lp.width + "x" + lp.height + " at (" + lp.x + ", " + lp.y + ")");
    }
}
