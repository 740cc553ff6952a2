/*
 * Robolectric tests that run each stored action by tapping its grid cell and picking item 0 of its
 * menu. They then check the effect on shadowed system services, started intents, toasts, overlay
 * windows and saved pictures. start numbers the seeded actions r0, r1, ... with matching sort
 * numbers, so cell i runs the i-th argument. Permissions, app ops, notification-policy access and
 * installed activities are set up before run, so both the granted and the refused branches can be
 * reached. Pictures are read back from the app's external pictures folder and counted through
 * media-scan broadcasts.
 */
package com.brabevel.likuaijie;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static com.brabevel.likuaijie.StartApp.idle;
import static com.brabevel.likuaijie.StartApp.toast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.bluetooth.BluetoothManager;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.*;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.*;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.brabevel.likuaijie.AcitonSDK.*;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.SQL.*;

import org.apache.pdfbox.pdmodel.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;

/** Runs stored actions through the grid's 测试动作 (DoActionUtils). */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private final AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private MainActivity main;

    @Before
    public void freshFileProviderRoots() throws Exception {
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /**
     * Builds an action named after its type, with sort 0 and a detail holding the package, number
     * and progress; start later overwrites the id and sort.
     */
    private static ActionBean a(ActionEnum t, String pack, String call, int progress) {
        ActionBean b = StartApp.action(null, t, t.name(), 0);
        DetailBean d = new DetailBean();
        d.setPackName(pack);
        d.setCallNum(call);
        d.setProgress(progress);
        b.setDetailBean(d);
        return b;
    }

    private void start(Object... acts) {
        ActionBeanSqlUtil.getInstance().initDbHelp(app);
        for (int i = 0; i < acts.length; i++) {
            // A bare ActionEnum argument is wrapped by a, with an empty package, no number and
            // progress 0.
            ActionBean b = acts[i] instanceof ActionBean ? (ActionBean) acts[i] : a((ActionEnum) acts[i], null, null, 0);
            // Ids r0, r1, ... and sort numbers 0, 1, ... follow argument order.
            b.setActionID("r" + i);
            b.setSortNum(i);
            ActionBeanSqlUtil.getInstance().add(b);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private View cell(int i) { return ((RecyclerView) main.findViewById(R.id.id_gridview)).getChildAt(i); }

    private void run(int i) {
        cell(i).performClick();
        idle();
        // Item 0 of the cell's menu runs the action, and each idle lets posted results and toasts
        // land.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    private Intent next() { return shadowOf(app).getNextStartedActivity(); }

    private File[] pics(String end) {
        // Lists files in the pictures folder that end with the suffix, sorted by name so that
        // index i is stable.
        File[] f = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.endsWith(end));
        Arrays.sort(f);
        return f;
    }

    private int scans() {
        int n = 0;
        // Counts broadcasts that ask the media scanner to scan a file.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) n++;
        return n;
    }

    private static void pick(String... names) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Adapter ad = d.getListView().getAdapter();
        for (String n : names)
            for (int i = 0; i < ad.getCount(); i++) if (ad.getItem(i).toString().endsWith(n)) shadowOf(d).clickOnItem(i);
        Button ok = d.getButton(AlertDialog.BUTTON_POSITIVE);
        if (ok.getVisibility() == View.VISIBLE) ok.performClick();
        idle();
    }

    private static File shared(String name) { return new File(Environment.getExternalStorageDirectory(), name); }

    private void grant(String... p) { shadowOf(app).grantPermissions(p); }

    @Test
    public void opensInstalledAppAndWeChatMissingToasts() {
        ComponentName c = new ComponentName("com.demo", "com.demo.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
        // r0 opens com.demo's launcher activity; r1 needs a package that is not registered, so it
        // starts nothing and shows a toast.
        start(a(ActionEnum.APP_OPEN, "com.demo", null, 0), ActionEnum.TOOL_WX_SAO);
        run(0);
        assertEquals(c, next().getComponent());
        run(1);
        assertNull(next());
        assertEquals("请先安装微信！", toast());
    }

    @Test
    public void missingCameraOrAlipayToasts() {
        // With checkActivities on, the camera intent cannot resolve, so running the action shows a
        // failure toast.
        shadowOf(app).checkActivities(true);
        start(ActionEnum.TOOL_CAMERA, ActionEnum.TOOL_ZFB_FU);
        run(0);
        assertEquals("打开失败！", toast());
        run(1);
        assertEquals("请先安装支付宝！", toast());
    }

    @Test
    public void callsOnlyWithPermission() {
        // Without CALL_PHONE the call starts nothing; once the permission is granted it starts
        // ACTION_CALL to tel:10086.
        start(a(ActionEnum.TOOL_CALL, null, "10086", 0));
        run(0);
        assertNull(next());
        grant(Manifest.permission.CALL_PHONE);
        run(0);
        Intent i = next();
        assertEquals(Intent.ACTION_CALL, i.getAction());
        assertEquals("tel:10086", i.getDataString());
    }

    /**
     * Runs the toggle twice and reads the state after each run. The icon's alpha is 1 when on and
     * 0.2 when off, and the two states must differ.
     */
    private void toggle(int c, BooleanSupplier on) {
        boolean[] s = new boolean[2];
        for (int k = 0; k < 2; k++) {
            run(c);
            s[k] = on.getAsBoolean();
            assertEquals(s[k] ? 1f : 0.2f, cell(c).findViewById(R.id.id_img).getAlpha(), 0f);
        }
        assertNotEquals(s[0], s[1]);
    }

    @Test
    public void togglesTorchWifiBluetooth() {
        // A camera 0 that reports a flash lets the torch toggle reach CameraManager.
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cm).addCamera("0", cc);
        start(ActionEnum.TOOL_LIGHT, ActionEnum.SYSTEM_WIFI, ActionEnum.SYSTEM_BLUE);
        toggle(0, () -> shadowOf(cm).getTorchMode("0"));
        toggle(1, () -> ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        toggle(2, () -> ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled());
    }

    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app op for this uid and package, which decides whether
        // brightness can be written.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Reads an integer system setting, returning -1 when it is absent.
     */
    private int bright(String key) { return Settings.System.getInt(cr, key, -1); }

    @Test
    public void setsVolumeAndBrightness() {
        start(a(ActionEnum.SYSTEM_VOLUME_NUM, null, null, 50), a(ActionEnum.SYSTEM_SCREEN_NUM, null, null, 100),
                a(ActionEnum.SYSTEM_SCREEN_NUM, null, null, 40));
        run(0);
        // Progress 50 sets the music stream to half its maximum with integer division, so a
        // maximum of 15 gives 7.
        assertEquals(am.getStreamMaxVolume(STREAM_MUSIC) * 50 / 100, am.getStreamVolume(STREAM_MUSIC));
        writeSettings(AppOpsManager.MODE_ALLOWED);
        run(1);
        // Progress maps onto 0..255: 100 gives 255, and 40 gives 40 × 255 / 100 = 102; the
        // brightness mode is also set to manual.
        assertEquals(255, bright(Settings.System.SCREEN_BRIGHTNESS));
        run(2);
        assertEquals(102, bright(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, bright(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertNull(next());
        // With the op refused, brightness stays at 9, a toast asks for the settings permission,
        // and the write-settings screen opens.
        writeSettings(AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 9);
        run(1);
        assertEquals(9, bright(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("请先打开系统设置！", toast());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next().getAction());
    }

    @Test
    public void volumeClampsToStreamRange() {
        // Progress 150 clamps to the stream's maximum, and -5 clamps to 0.
        start(a(ActionEnum.SYSTEM_VOLUME_NUM, null, null, 150), a(ActionEnum.SYSTEM_VOLUME_NUM, null, null, -5));
        run(0);
        assertEquals(am.getStreamMaxVolume(STREAM_MUSIC), am.getStreamVolume(STREAM_MUSIC));
        run(1);
        assertEquals(0, am.getStreamVolume(STREAM_MUSIC));
    }

    @Test
    public void setsRingerModesWithDndAccess() {
        start(ActionEnum.SYSTEM_MODEL_QUEIT, ActionEnum.SYSTEM_MODEL_VIBRARY, ActionEnum.SYSTEM_MODEL_STANDER);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Without notification-policy access, silent mode is refused: the ringer stays normal, the
        // policy access screen opens and a toast explains why.
        nm.setNotificationPolicyAccessGranted(false);
        am.setRingerMode(RINGER_MODE_NORMAL);
        run(0);
        assertEquals(RINGER_MODE_NORMAL, am.getRingerMode());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, next().getAction());
        assertEquals("请先打开免打扰权限！", toast());
        nm.setNotificationPolicyAccessGranted(true);
        // With access granted, r0, r1 and r2 set silent, vibrate and normal in turn.
        int[] want = {RINGER_MODE_SILENT, RINGER_MODE_VIBRATE, RINGER_MODE_NORMAL};
        for (int i = 0; i < 3; i++) {
            run(i);
            assertEquals(want[i], am.getRingerMode());
        }
        assertNull(next());
    }

    private static boolean locked() {
        // Searches every window view for an attached group whose first child is a TextView reading
        // 已锁屏.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews())
            if (v.isAttachedToWindow() && v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof TextView
                    && "已锁屏".contentEquals(((TextView) ((ViewGroup) v).getChildAt(0)).getText())) return true;
        return false;
    }

    @Test
    public void lockHidesOnEachLockEvent() {
        start(ActionEnum.TOOL_Lock);
        for (String e : new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT, "homekey", "recentapps"}) {
            run(0);
            assertTrue(locked());
            // Names containing a dot are sent as their own actions; homekey and recentapps are
            // sent as ACTION_CLOSE_SYSTEM_DIALOGS with that reason extra. Each of the five events
            // must remove the window.
            app.sendBroadcast(e.contains(".") ? new Intent(e) : new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", e));
            idle();
            assertFalse(e, locked());
        }
    }

    @Test
    public void screenshotsSavedAsPngAndShown() throws Exception {
        start(ActionEnum.TOOL_CUT_FULL, ActionEnum.TOOL_CUT_RECT);
        // The decor view is drawn into a bitmap and compared with what the dialog shows.
        View top = main.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            run(i);
            Dialog d = ShadowDialog.getLatestDialog();
            Bitmap shown = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.id_yy_photoview)).getDrawable()).getBitmap();
            int w = top.getWidth(), h = top.getHeight();
            Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(screen));
            // The picture is the main screen (the grid menu has closed), whole or its centred half.
            assertTrue(shown.sameAs(i == 0 ? screen : Bitmap.createBitmap(screen, w / 4, h / 4, w / 2, h / 2)));
            // Index i of the sorted PNGs is the i-th capture; a first byte of 0x89 starts the PNG
            // signature.
            File f = pics(".png")[i];
            assertTrue(shown.sameAs(BitmapFactory.decodeFile(f.getPath())));
            try (InputStream in = new FileInputStream(f)) { assertEquals(0x89, in.read()); }
            d.dismiss();
        }
        assertEquals(2, pics(".png").length);
    }

    /**
     * Writes an 8 by 8 single-colour PNG to shared external storage.
     */
    private static void png(String name, int color) throws Exception { StartApp.png(shared(name), 8, 8, color); }

    @Test
    public void scansOneFilteredPageAndSeveralPages() throws Exception {
        png("a.png", Color.RED);
        png("b.png", Color.BLUE);
        start(ActionEnum.TOOL_Scan);
        // Camera permission is granted before the scan runs, so it goes on to offer files to pick.
        grant(Manifest.permission.CAMERA);
        run(0);
        pick("a.png");
        File[] one = pics(".jpg");
        // One picked page leaves two JPGs in the folder but only one media scan.
        assertEquals(2, one.length);
        // The first output's pixel at (4, 4) has red of 45 give or take 3, and blue within 2 of
        // red, so the pure red input comes out changed.
        int px = BitmapFactory.decodeFile(one[0].getPath()).getPixel(4, 4);
        assertEquals(45, Color.red(px), 3);
        assertEquals(Color.red(px), Color.blue(px), 2);
        assertEquals(1, scans());
        // n records the toast count so the loop below can wait for three more.
        int n = ShadowToast.shownToastCount();
        run(0);
        pick("a.png", "b.png");
        // Polls up to 100 times, 50 ms apart with an idle each time, about five seconds in all,
        // while background work saves the pages.
        for (int t = 0; t < 100 && ShadowToast.shownToastCount() < n + 3; t++) { Thread.sleep(50); idle(); }
        // Two picked pages give one file ending in _0.jpg and one ending in _1.jpg, the scan count
        // rises to three, and every dialog is closed.
        assertEquals(1, pics("_0.jpg").length);
        assertEquals(1, pics("_1.jpg").length);
        assertEquals(3, scans());
        assertEquals("已保存到相册", toast());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void pdfBecomesOneImagePerPage() throws Exception {
        // Writes a blank two-page PDF to external storage; PDFBox's default page size is letter,
        // 612 points wide.
        try (PDDocument d = new PDDocument()) {
            d.addPage(new PDPage());
            d.addPage(new PDPage());
            d.save(shared("two.pdf"));
        }
        start(ActionEnum.TOOL_PDF);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run(0);
        pick("two.pdf");
        File[] out = pics(".jpg");
        assertEquals(2, out.length);
        // Each page becomes one JPG 612 pixels wide, with one scan per page.
        for (File f : out) assertEquals(612, BitmapFactory.decodeFile(f.getPath()).getWidth());
        assertEquals(2, scans());
        assertEquals("已保存到系统相册", toast());
    }

    @Test
    public void deniedOrFailedPicksSaveNothing() throws Exception {
        // A text file with a .pdf name, so that loading it fails.
        try (Writer w = new FileWriter(shared("bad.pdf"))) { w.write("no pdf"); }
        start(ActionEnum.TOOL_Scan, ActionEnum.TOOL_PDF);
        run(0);
        // Without permissions, the scan asks for CAMERA and the PDF action asks first for
        // READ_EXTERNAL_STORAGE, and no picker is left showing.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        run(1);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run(0);
        // With permissions granted, dismissing the scan picker and picking the bad PDF both leave
        // no JPG and send no scan.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        run(1);
        pick("bad.pdf");
        assertEquals(0, pics(".jpg").length);
        assertEquals(0, scans());
    }
}
