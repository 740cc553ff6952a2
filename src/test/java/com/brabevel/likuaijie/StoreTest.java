/*
 * Robolectric tests of stored data and the settings screen. Each test seeds two actions with
 * seed() and opens BindSettingActivity through MainActivity's settings button with settings().
 * Results are checked through DataUtil, the ActionBeanSqlUtil singleton, the live floating ball
 * and toasts. Backup and restore go through picker dialogs: pick() answers a dialog by its label,
 * and restore() waits for the resulting toast.
 */
package com.brabevel.likuaijie;

import static org.junit.Assert.*;
import static com.brabevel.likuaijie.StartApp.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.brabevel.likuaijie.AcitonSDK.ActionEnum;
import com.brabevel.likuaijie.AcitonSDK.DetailBean;
import com.brabevel.likuaijie.BaseUI.BindSettingActivity;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.Util.DataUtil;
import com.brabevel.likuaijie.Util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Stored actions, ball settings, backup and restore. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActionBeanSqlUtil db = ActionBeanSqlUtil.getInstance();

    /**
     * Clicks the settings button and builds BindSettingActivity from the intent that click
     * started, so each call gives a fresh settings screen.
     */
    private BindSettingActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.id_setting).performClick();
        BindSettingActivity s = Robolectric.buildActivity(BindSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return s;
    }

    private void seed() {
        db.initDbHelp(app);
        db.add(StartApp.action("a1", ActionEnum.TOOL_LIGHT, "灯", 0));
        // a2 carries a DetailBean with a web address so the backup round trip can check that
        // nested detail comes back.
        ActionBean web = StartApp.action("a2", ActionEnum.SYSTEM_WIFI, "网", 1);
        DetailBean d = new DetailBean();
        d.setWeb("http://x.cn");
        web.setDetailBean(d);
        db.add(web);
    }

    private static void pick(String name) {
        ShadowAlertDialog d = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        // Clicks the item whose label equals name; the picker labels folders and files by their
        // path under shared storage, such as "/bk".
        d.clickOnItem(Arrays.asList(d.getItems()).indexOf(name));
        idle();
    }

    private void restore(BindSettingActivity s, String file) throws Exception {
        // Clearing toasts first makes the loop wait for this restore's toast and not an older one.
        // It polls up to 500 times at 10 ms, about 5 s, idling each round so that a result posted
        // later is delivered; if none comes, the caller sees null.
        ShadowToast.reset();
        s.findViewById(R.id.id_backfile_layout).performClick();
        pick(file);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static File dir(String name) {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        // The folder must exist before the picker opens, because the picker lists only folders
        // already on disk.
        f.mkdirs();
        return f;
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void ballSettingsStoredShownAndRedrawn() {
        seed();
        int[][] ids = {{R.id.id_bt_move, R.id.id_bt_stop, R.id.id_bt_slide}, {R.id.id_bt_toast, R.id.id_bt_share, R.id.id_bt_edit}};
        // Descending order means every round after the first stores a value different from the
        // round before, so a leftover value cannot pass. Button i in each row is expected to store
        // i.
        for (int i : new int[]{2, 1, 0}) {
            BindSettingActivity s = settings();
            s.findViewById(ids[0][i]).performClick();
            s.findViewById(ids[1][i]).performClick();
            assertEquals(i, DataUtil.getBallType(app));
            assertEquals(i, DataUtil.getResultType(app));
            BindSettingActivity again = settings();
            assertTrue(((RadioButton) again.findViewById(ids[0][i])).isChecked());
            assertTrue(((RadioButton) again.findViewById(ids[1][i])).isChecked());
        }
        BindSettingActivity s = settings();
        ((SeekBar) s.findViewById(R.id.id_ball_seekbar_width)).setProgress(12);
        ((SeekBar) s.findViewById(R.id.id_ball_seekbar_alpha)).setProgress(9);
        idle();
        // Progress is stored times ten: width 12 gives size 120 and alpha 9 gives 90. The ball's
        // own width and image alpha show that the live ball was redrawn, not only saved.
        assertEquals(120, DataUtil.getSize(app));
        assertEquals(90, DataUtil.getAlpha(app));
        assertEquals(120, StartApp.ball().getLayoutParams().width);
        assertEquals(90, ((ImageView) StartApp.ball().getChildAt(0)).getImageAlpha());
        assertEquals(12, ((SeekBar) settings().findViewById(R.id.id_ball_seekbar_width)).getProgress());
    }

    @Test
    public void backupThenRestoreAddsActionsBack() throws Exception {
        seed();
        grant();
        File bk = dir("bk");
        BindSettingActivity s = settings();
        s.findViewById(R.id.id_savefile_layout).performClick();
        // Backup writes exactly one .kjds file into the picked folder, and its text begins with
        // "[{", a JSON array of objects.
        pick("/bk");
        File[] files = bk.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".kjds"));
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").startsWith("[{"));
        db.delByID("a1");
        db.delByID("a2");
        restore(s, "/bk/" + files[0].getName());
        assertEquals("数据恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.searchAll().size());
        assertEquals("灯", db.searchByID("a1").getActionName());
        assertEquals("http://x.cn", db.searchByID("a2").getDetailBean().getWeb());
    }

    @Test
    public void backupAndRestoreRefuseBadInput() throws Exception {
        seed();
        BindSettingActivity s = settings();
        // Without storage permission, the save click opens no picker dialog.
        s.findViewById(R.id.id_savefile_layout).performClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        grant();
        File bad = dir("bad");
        // The three inputs are not JSON, a JSON object instead of an array, and an array of
        // numbers. Each must fail and leave the two seeded rows as they were.
        String[] texts = {"not json", "{\"actionID\":\"z\"}", "[1,2]"};
        for (int i = 0; i < texts.length; i++) {
            Files.write(new File(bad, i + ".kjds").toPath(), texts[i].getBytes("UTF-8"));
            restore(s, "/bad/" + i + ".kjds");
            assertEquals("数据恢复失败", ShadowToast.getTextOfLatestToast());
            assertEquals(2, db.searchAll().size());
        }
        Field last = TimeUtils.class.getDeclaredField("sLastID");
        last.setAccessible(true);
        // Sets the ID counter so that the backup file name can be known ahead; the symlink below
        // assumes the next name ends in 4000000000001.
        last.setLong(null, 4000000000000L);
        // /dev/full fails every write for lack of space, so the backup write through this link
        // fails; this needs a Linux host.
        Files.createSymbolicLink(new File(dir("full"), "快捷大师备份文件4000000000001.kjds").toPath(), Paths.get("/dev/full"));
        s.findViewById(R.id.id_savefile_layout).performClick();
        pick("/full");
        assertEquals("备份失败！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        s.findViewById(R.id.id_backfile_layout).performClick();
        // Closing the picker without a pick must give the cancel toast.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeUpsertsDeletesAndMisses() {
        seed();
        // Adding an ID that already exists replaces its row: there are still two rows, and the row
        // has the new name.
        db.add(StartApp.action("a1", ActionEnum.TOOL_LIGHT, "改名", 5));
        assertEquals(2, db.searchAll().size());
        assertEquals("改名", db.searchByID("a1").getActionName());
        // a1 now has sortNum 5 and comes after a2 at 1, so searchAll is ordered by sortNum.
        assertEquals("a1", db.searchAll().get(1).getActionID());
        db.delByID("a2");
        assertNull(db.searchByID("a2"));
        assertEquals(1, db.searchAll().size());
        // A lookup with quotes and OR finds nothing, so the ID is matched as a value and not
        // inserted into the SQL text.
        assertNull(db.searchByID("x' OR '1'='1"));
    }
}
