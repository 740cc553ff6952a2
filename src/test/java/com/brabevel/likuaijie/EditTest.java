/*
 * Robolectric tests for adding and replacing actions through FloatEditActivity, opened either from
 * the grid's add cell or from the floating ball's dialog. start seeds the database and keeps the
 * MainActivity controller, so grid can pause and resume it to reload the names after an edit. Each
 * editor is built from the intent most recently started on the application, so a click that
 * launches it must come before editor. The dialog for each action type is read through
 * ShadowDialog and filled in by sure. A closed editor is detected by its activity finishing.
 */
package com.brabevel.likuaijie;

import static org.junit.Assert.*;
import static com.brabevel.likuaijie.StartApp.idle;
import static com.brabevel.likuaijie.StartApp.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.text.*;
import android.text.style.*;
import android.view.*;
import android.widget.*;
import com.brabevel.likuaijie.AcitonSDK.*;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.SQL.*;
import com.brabevel.likuaijie.Util.*;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Adding and replacing an action through FloatEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /**
     * A controller is kept rather than the activity, so that grid can pause and resume it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Singleton database helper; start opens it on the application before any row is added.
     */
    private final ActionBeanSqlUtil db = ActionBeanSqlUtil.getInstance();

    private void start(ActionBean... seed) {
        db.initDbHelp(app());
        for (ActionBean b : seed) db.add(b);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private ListView fromGrid() {
        RecyclerView g = main.get().findViewById(R.id.id_gridview);
        // The last laid-out child is the add cell; clicking it starts FloatEditActivity, which
        // editor then builds from that intent.
        g.getChildAt(g.getChildCount() - 1).findViewById(R.id.id_add_layout).performClick();
        return editor().findViewById(R.id.id_listview);
    }

    private static FloatEditActivity editor() {
        // Takes the most recent started intent, so it must follow the click that launched the
        // editor; extras such as a replace id reach the built activity.
        Intent i = shadowOf(app()).getNextStartedActivity();
        FloatEditActivity a = Robolectric.buildActivity(FloatEditActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static GridView ball() {
        View b = StartApp.ball();
        // A down and up at the same point with no move, which the ball takes as a tap that opens
        // its dialog; both event times are zero.
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // The newest dialog is the ball's, which holds its GridView of actions.
        return dlg().findViewById(R.id.id_gridview);
    }

    private static View cell(AdapterView<?> v, int i) {
        // Creates a new view from the adapter on each call instead of reading a laid-out child, so
        // items that are not on screen can still be used.
        return v.getAdapter().getView(i, null, v);
    }

    private static ListView tab(FloatEditActivity a, int id) {
        // Switching tabs changes the list's contents, and idle lets the change settle before the
        // list is read.
        a.findViewById(id).performClick();
        idle();
        return a.findViewById(R.id.id_listview);
    }

    private static void tap(ListView lv, String name) {
        // Builds each item until one's name matches exactly, then clicks a newly built view at
        // that index; if nothing matches, the test fails with the name.
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (name(cell(lv, i)).equals(name)) {
                cell(lv, i).performClick();
                return;
            }
        fail(name);
    }

    private static String name(View v) {
        return ((TextView) v.findViewById(R.id.id_name)).getText().toString();
    }

    private static Dialog dlg() {
        return ShadowDialog.getLatestDialog();
    }

    private static void sure(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.editText)).setText(text);
        d.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    private List<String> grid() {
        // Pausing and resuming makes MainActivity reload the grid from the database; the last
        // child, the add cell, is left out of the list.
        main.pause().resume();
        idle();
        RecyclerView g = main.get().findViewById(R.id.id_gridview);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < g.getChildCount() - 1; i++) l.add(name(g.getChildAt(i)));
        return l;
    }

    private static boolean closed(ListView lv) {
        // An editor that accepted a choice finishes itself, so its list's context reports
        // finishing.
        return ((Activity) lv.getContext()).isFinishing();
    }

    @Test
    public void addCallFromGrid() {
        start();
        ListView lv = fromGrid();
        // A blank number is refused with a toast, nothing is stored and the editor stays open. The
        // padded number is then saved trimmed as 10086 and shown in the grid as 呼叫：10086.
        tap(lv, "打电话");
        sure(dlg(), "  ");
        assertEquals("手机号码不能为空！", toast());
        assertTrue(db.searchAll().isEmpty() && !closed(lv));
        sure(dlg(), " 10086 ");
        assertTrue(closed(lv));
        assertEquals("10086", db.searchAll().get(0).getDetailBean().getCallNum());
        assertEquals(List.of("呼叫：10086"), grid());
    }

    @Test
    public void addWebSchemeAndPlainTool() {
        start();
        tap(fromGrid(), "打开网页");
        // An empty web address and an empty scheme each get their own refusal toast before a valid
        // entry is accepted.
        sure(dlg(), "");
        assertEquals("网址不能为空！", toast());
        sure(dlg(), "https://a.cn");
        tap(fromGrid(), "打开URL Scheme");
        sure(dlg(), "");
        assertEquals("输入不能为空！", toast());
        sure(dlg(), "weixin://");
        ListView lv = fromGrid();
        // Camera needs no input, so tapping it closes the editor at once.
        tap(lv, "相机");
        assertTrue(closed(lv));
        // Items appear in the order they were added, so the scheme row is the second stored.
        assertEquals(List.of("打开：https://a.cn", "打开：weixin://", "相机"), grid());
        assertEquals("weixin://", db.searchAll().get(1).getDetailBean().getUrlScheme());
    }

    @Test
    public void addVolumeAndBrightnessFromBall() {
        start();
        // Each string is a four-character item name followed by a percentage: 音量大小40 gives the
        // name 音量大小 and the progress 40.
        for (String c : new String[]{"音量大小40", "屏幕亮度70"}) {
            GridView g = ball();
            // The last item of the ball's grid is the add cell, and its add view opens the editor.
            cell(g, g.getAdapter().getCount() - 1).findViewById(R.id.id_add).performClick();
            ListView lv = tab(editor(), R.id.id_tab_system);
            tap(lv, c.substring(0, 4));
            ((SeekBar) dlg().findViewById(R.id.id_seekbar)).setProgress(Integer.parseInt(c.substring(4)));
            // The dialog's label echoes the seek bar's progress with a percent sign, so 40 shows
            // as 40%.
            assertEquals(c.substring(4) + "%", ((TextView) dlg().findViewById(R.id.tv_progress)).getText().toString());
            dlg().findViewById(R.id.tv_sure).performClick();
            assertTrue(closed(lv));
        }
        assertEquals(List.of("音量：40", "亮度：70"), grid());
        // The second stored row is the brightness action, with progress 70.
        assertEquals(70, db.searchAll().get(1).getDetailBean().getProgress());
    }

    @Test
    public void addAppFromSearch() throws Exception {
        // Registers a launcher activity labelled 微信 for package com.tencent.mm, so the app tab has
        // an entry to find.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.packageName = ri.activityInfo.applicationInfo.packageName = "com.tencent.mm";
        ri.activityInfo.name = "M";
        ri.nonLocalizedLabel = "微信";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        start();
        fromGrid();
        ListView lv = tab(editor(), R.id.id_tab_app);
        // The app list loads on threads whose class name begins with LoopUtils' name; joining them
        // waits for loading to end before idle delivers the result.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith(LoopUtils.class.getName())) t.join();
        idle();
        // all is the full count before filtering; n is the count after typing a search character.
        int all = lv.getAdapter().getCount(), n;
        EditText ed = ((View) lv.getParent()).findViewById(R.id.id_search_edit);
        ed.setText("信");
        // Searching 信 leaves some apps but not all of them, and every one left is named 微信.
        assertTrue((n = lv.getAdapter().getCount()) > 0 && n < all);
        for (int i = 0; i < n; i++) assertEquals("微信", name(cell(lv, i)));
        Spanned s = (Spanned) ((TextView) cell(lv, 0).findViewById(R.id.id_name)).getText();
        // The match is coloured red and starts at index 1, where 信 sits in 微信.
        ForegroundColorSpan sp = s.getSpans(0, 2, ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, sp.getForegroundColor());
        assertEquals(1, s.getSpanStart(sp));
        ((View) lv.getParent()).findViewById(R.id.id_clear).performClick();
        assertEquals(all, lv.getAdapter().getCount());
        ed.setText("微");
        cell(lv, 0).performClick();
        assertTrue(closed(lv));
        ActionBean b = db.searchAll().get(0);
        assertEquals("APP_OPEN", b.getActionType());
        assertEquals("com.tencent.mm", b.getDetailBean().getPackName());
        // The stored icon string decodes back to a bitmap.
        assertNotNull(ImgUtil.stringToBitMap(b.getActionIcon()));
        assertEquals(List.of("微信"), grid());
    }

    @Test
    public void replaceFromBallMenu() {
        // Seeds a1 and a2 with sort numbers 0 and 1.
        start(StartApp.action("a1", ActionEnum.TOOL_LIGHT, "手电筒", 0), StartApp.action("a2", ActionEnum.SYSTEM_WIFI, "WIFI", 1));
        cell(ball(), 0).performLongClick();
        // Menu item 1 is replace, which starts the editor for that action; the row count stays two
        // while a2's type changes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(editor().findViewById(R.id.id_listview), "相机");
        assertEquals(2, db.searchAll().size());
        assertEquals("TOOL_CAMERA", db.searchByID("a2").getActionType());
        assertTrue(grid().contains("相机"));
    }

    @Test
    public void iconPickCancelledOrCropped() throws Exception {
        start();
        // Writes a 300 by 100 green PNG to external storage for the icon picker to use.
        StartApp.png(new File(Environment.getExternalStorageDirectory(), "p.png"), 300, 100, Color.GREEN);
        for (int k = 0; k < 2; k++) {
            tap(fromGrid(), "打电话");
            Dialog d = dlg();
            d.findViewById(R.id.id_img).performClick();
            // The first pass dismisses the image source menu, keeping the default icon; the second
            // pass picks the menu's first item, which produces a cropped image.
            if (k == 0) ShadowAlertDialog.getLatestAlertDialog().dismiss();
            else shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            idle();
            sure(d, "1");
        }
        List<ActionBean> l = db.searchAll();
        Bitmap bg = BitmapFactory.decodeResource(app().getResources(), R.drawable.callbg);
        // The cancelled pick stores the callbg drawable, encoded the same way as
        // ImgUtil.bitmapToString.
        assertEquals(ImgUtil.bitmapToString(bg), l.get(0).getActionIcon());
        Bitmap cut = ImgUtil.stringToBitMap(l.get(1).getActionIcon());
        // The crop is 200 by 200, and its centre pixel is green because the source picture is all
        // green.
        assertEquals("200x200", cut.getWidth() + "x" + cut.getHeight());
        assertEquals(Color.GREEN, cut.getPixel(100, 100));
    }
}
