/*
 * Robolectric tests for the image dialog shown by MyApp, the menu opened by tapping a grid cell,
 * desktop shortcuts through IntentActivity, and the quick-launch flags that activity handles. web
 * builds TOOL_WEB actions whose address ends with their id, and main seeds them before building
 * MainActivity. menu taps a cell, picks an item from the newest alert dialog and idles; the items
 * used are 0 open, 1 rename, 2 icon, 3 shortcut and 4 delete. next pops started intents from the
 * application shadow, so each check consumes one intent, and null means nothing was started.
 */
package com.brabevel.likuaijie;

import static org.junit.Assert.*;
import static com.brabevel.likuaijie.StartApp.idle;
import static com.brabevel.likuaijie.StartApp.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brabevel.likuaijie.AcitonSDK.ActionEnum;
import com.brabevel.likuaijie.AcitonSDK.DetailBean;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.BaseUI.IntentActivity;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Image dialog, grid item menu, desktop shortcuts and quick flags. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ActionBeanSqlUtil db() {
        return ActionBeanSqlUtil.getInstance();
    }

    private ActionBean web(String id) {
        ActionBean b = StartApp.action(id, ActionEnum.TOOL_WEB, "网页" + id, 0);
        DetailBean d = new DetailBean();
        d.setWeb("https://x.cn/" + id);
        b.setDetailBean(d);
        return b;
    }

    private void seed(ActionBean... beans) {
        // Opens the database on the application first, then adds each bean in order.
        db().initDbHelp(app());
        for (ActionBean b : beans) db().add(b);
    }

    private MainActivity main(ActionBean... beans) {
        seed(beans);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return m;
    }

    private void tap(View v) {
        v.performClick();
        idle();
    }

    private AlertDialog dlg() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void menu(MainActivity m, int cell, int item) {
        // A plain tap on a cell, not a long press, opens the item menu.
        tap(((RecyclerView) m.findViewById(R.id.id_gridview)).getChildAt(cell));
        shadowOf(dlg()).clickOnItem(item);
        idle();
    }

    private void button(int which) {
        tap(dlg().getButton(which));
    }

    private void rename(MainActivity m, String name) {
        // Menu item 1 is rename, and its dialog's view is the EditText.
        menu(m, 0, 1);
        ((EditText) shadowOf(dlg()).getView()).setText(name);
        button(AlertDialog.BUTTON_POSITIVE);
    }

    private Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private Dialog img(String path, int button) {
        // Shows the dialog directly for a path, taps one of its buttons by id, and returns the
        // dialog so the caller can check whether it closed.
        MyApp.getInstance().showImgDialog(MyApp.getContext(), path);
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(button));
        return d;
    }

    private Bitmap bmp(File f) {
        return BitmapFactory.decodeFile(f.getPath());
    }

    private IntentActivity intent(String flag, String id) {
        // flag chooses what IntentActivity does; autoID names the stored action to run for
        // executeAuto.
        Intent i = new Intent(app(), IntentActivity.class).putExtra("flag", flag).putExtra("autoID", id);
        IntentActivity a = Robolectric.buildActivity(IntentActivity.class, i).setup().get();
        idle();
        return a;
    }

    @Test
    public void imageDialog() throws Exception {
        main();
        // A 40 wide by 20 high picture in the app's pictures folder, which the dialog's buttons
        // act on.
        File f = StartApp.png(new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "p.png"), 40, 20, Color.GREEN, Color.YELLOW);
        String p = f.getPath();
        // Close only dismisses the dialog.
        assertFalse(img(p, R.id.id_close).isShowing());
        Dialog d = img(p, R.id.id_share);
        Intent c = next(), s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("image/*", s.getType());
        Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.brabevel.likuaijie.fileprovider", u.getScheme() + "://" + u.getAuthority());
        assertFalse(d.isShowing());
        // Rotate rewrites the file as 20 wide and 40 high, then shows a new dialog for it.
        d = img(p, R.id.id_rotate);
        assertEquals(20, bmp(f).getWidth());
        assertEquals(40, bmp(f).getHeight());
        // Turned 90 degrees clockwise: the left (green) half is now on top, the right (yellow) below.
        assertEquals(List.of(Color.GREEN, Color.YELLOW), List.of(bmp(f).getPixel(10, 10), bmp(f).getPixel(10, 30)));
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Edit rewrites the rotated file so it is 20 high, green above yellow at x 10, and again
        // shows a new dialog.
        d = img(p, R.id.id_edit);
        assertEquals(20, bmp(f).getHeight());
        assertEquals(List.of(Color.GREEN, Color.YELLOW), List.of(bmp(f).getPixel(10, 5), bmp(f).getPixel(10, 15)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && d != ShadowDialog.getLatestDialog());
        // Save broadcasts a media scan for the file and shows a confirmation toast.
        img(p, R.id.id_save);
        List<Intent> b = shadowOf(app()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, b.get(b.size() - 1).getAction());
        assertEquals("已保存到系统相册！", toast());
    }

    @Test
    public void shareWithoutPath() {
        main();
        // An empty path makes share start nothing and show a failure toast.
        img("", R.id.id_share);
        assertNull(next());
        assertEquals("分享失败！", toast());
    }

    @Test
    public void gridMenu() throws Exception {
        MainActivity m = main(web("a"), web("b"));
        // Item 0 opens the web action's address.
        menu(m, 0, 0);
        assertEquals(Uri.parse("https://x.cn/a"), next().getData());
        rename(m, "新名");
        assertEquals("新名", db().searchByID("a").getActionName());
        // Writes a 50 by 30 picture to external storage for the icon picker.
        StartApp.png(new File(Environment.getExternalStorageDirectory(), "p.png"), 50, 30, 0);
        menu(m, 0, 2);
        // Picking the first source saves an icon that decodes from Base64 to a bitmap 200 wide.
        shadowOf(dlg()).clickOnItem(0);
        byte[] ic = Base64.decode(db().searchByID("a").getActionIcon(), 0);
        assertEquals(200, BitmapFactory.decodeByteArray(ic, 0, ic.length).getWidth());
        menu(m, 0, 3);
        // The positive button pins a shortcut that opens IntentActivity with flag executeAuto and
        // the action's id in autoID.
        button(AlertDialog.BUTTON_POSITIVE);
        List<ShortcutInfo> pins = app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        Intent s = pins.get(pins.size() - 1).getIntent();
        assertEquals(IntentActivity.class.getName(), s.getComponent().getClassName());
        assertEquals("executeAuto", s.getStringExtra("flag"));
        assertEquals("a", s.getStringExtra("autoID"));
        menu(m, 0, 3);
        // The negative button instead opens this app's details page in settings.
        button(AlertDialog.BUTTON_NEGATIVE);
        Intent set = next();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", set.getAction());
        assertEquals("package:com.brabevel.likuaijie", set.getDataString());
        // Cell 1 is b; item 4 with a positive confirm deletes it, leaving one row.
        menu(m, 1, 4);
        button(AlertDialog.BUTTON_POSITIVE);
        assertNull(db().searchByID("b"));
        assertEquals(1, db().searchAll().size());
    }

    @Test
    public void gridMenuRefusals() {
        MainActivity m = main(web("a"));
        // A blank name is ignored, so the action keeps the name 网页a.
        rename(m, "  ");
        assertEquals("网页a", db().searchByID("a").getActionName());
        menu(m, 0, 2);
        // Dismissing the icon source menu leaves the icon null.
        dlg().dismiss();
        idle();
        assertNull(db().searchByID("a").getActionIcon());
        menu(m, 0, 4);
        // The negative button cancels the delete.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(db().searchByID("a"));
    }

    @Test
    public void desktopShortcut() {
        seed(web("d"));
        // Running the shortcut with no MainActivity built initialises MyApp, opens the web address
        // and finishes.
        IntentActivity a = intent("executeAuto", "d");
        assertTrue(MyApp.getInstance().mHasInit);
        assertEquals(Uri.parse("https://x.cn/d"), next().getData());
        assertTrue(a.isFinishing());
        // An unknown id shows a toast and starts nothing.
        intent("executeAuto", "zz");
        assertEquals("动作不存在！", toast());
        assertNull(next());
    }

    @Test
    public void quickFlags() {
        main();
        // With checkActivities on, starting an intent that nothing resolves fails, so the target
        // activities are registered below.
        shadowOf(app()).checkActivities(true);
        // Registers two activities: one with a launcher filter, and one with a VIEW filter on the
        // alipayqr scheme.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ComponentName zfb = new ComponentName("com.eg.android.AlipayGphone", "A");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(zfb);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(wx, f);
        f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("alipayqr");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(zfb, f);
        // bt01 opens the launcher activity of com.tencent.mm with the
        // LauncherUI.From.Scaner.Shortcut extra set, then finishes.
        assertTrue(intent("bt01", null).isFinishing());
        Intent i = next();
        assertEquals("com.tencent.mm", i.getComponent().getPackageName());
        assertTrue(i.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        // bt02, bt03 and bt04 each open an alipayqr link whose saId is the matching entry here.
        String[] ids = {"10000007", "20000123", "20000056"};
        for (int k = 0; k < 3; k++) {
            assertTrue(intent("bt0" + (k + 2), null).isFinishing());
            assertEquals("alipayqr://platformapi/startapp?saId=" + ids[k], next().getDataString());
        }
        // auto_stop finishes without starting anything, while no flag at all leaves the activity
        // open.
        assertTrue(intent("auto_stop", null).isFinishing());
        assertNull(next());
        assertFalse(intent(null, null).isFinishing());
    }

    @Test
    public void quickFlagsWithoutApps() {
        main();
        shadowOf(app()).checkActivities(true);
        // With nothing registered and checkActivities on, each flag shows an install request toast
        // and still finishes.
        assertTrue(intent("bt01", null).isFinishing());
        assertEquals("请先安装微信！", toast());
        for (int k = 2; k < 5; k++) {
            // Resetting toasts each loop makes sure the toast checked belongs to this flag.
            ShadowToast.reset();
            assertTrue(intent("bt0" + k, null).isFinishing());
            assertEquals("请先安装支付宝！", toast());
        }
        assertNull(next());
    }
}
