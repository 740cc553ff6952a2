/*
 * Carries out one stored action record by turning its type string into an ActionEnum and switching
 * on it. Some cases first ask for a permission through YYPerUtils and do the work inside its
 * callback. Others start an activity, toggle a radio or the flashlight, or write audio and display
 * settings. The single shared instance keeps the light, Wi-Fi and Bluetooth flags between calls,
 * so each toggle flips against the last call made through this object, not against a state read
 * from the device. Most helpers add FLAG_ACTIVITY_NEW_TASK because they may be started from a
 * non-activity context such as the application context.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Util.ImgUtil;
import com.brabevel.likuaijie.Util.TimeUtils;
import com.brabevel.lockviewsdk.YYYLockViewSDK;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypdflibrary.YYPdfSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;

import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

public class DoActionUtils {
    /**
     * Created when the class loads, so getInstance needs no locking, and every caller shares the
     * same toggle flags and flash helper.
     */
    private static final DoActionUtils ourInstance = new DoActionUtils();

    public static DoActionUtils getInstance() {
        return ourInstance;
    }

    private DoActionUtils() {
    }

    /**
     * Reused by each launcher helper; it holds only the Intent of the latest launch and carries
     * nothing that a later call reads.
     */
    private Intent mIntent;
    /**
     * All three start false, so the first Wi-Fi or Bluetooth toggle turns the radio on and the
     * first light toggle opens the flash.
     */
    private boolean mIsLight, mBlue, mWifi;
    /**
     * Built lazily, on the first light call, with the context passed then, and kept for all later
     * calls.
     */
    private FlashUtils mFlashUtils;

    /**
     * ActionEnum.valueOf throws if the stored type string matches no constant name exactly, and
     * throws NullPointerException on a null type. When imageView is not null, it is set to alpha
     * 1.0 or 0.2 to mirror the new state of a toggle; the other cases ignore it. For
     * permission-gated cases this method returns before the work is done, and the work runs later
     * in the callback.
     */
    public void doActionBean(Context context, ActionBean actionBean, ImageView imageView) {
        ActionEnum aEnum = ActionEnum.valueOf(actionBean.getActionType());
        switch (aEnum) {
            case TOOL_Scan:
                // The scan starts only if camera permission is granted; a refused permission or a
                // failed scan ends with no message.
                YYPerUtils.camera(context, "使用此功能需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            YYScanSDK.getInstance().cameraScan(context, new YYScanSDK.OnBitmapListResultListener() {
                                @Override
                                public void result(boolean success, List<Bitmap> bitmaps) {
                                    if (success) {
                                        // One page is filtered and saved; several pages are saved
                                        // as they are, off the main thread.
                                        resloveBitmapList(bitmaps);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case TOOL_PDF:
                YYPerUtils.sd(context, "此功能需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            // A single pdf file is requested, so when picking succeeds list.get(0)
                            // is the chosen path.
                            YYPickSDK.getInstance(MyApp.getContext()).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                                @Override
                                public void result(boolean isSuccess, String message, List<String> list) {
                                    if (isSuccess) {
                                        String path = list.get(0);
                                        YYPdfSDK.getInstance().pdfToPng(path, new YYPdfSDK.OnBitMapListener() {
                                            @Override
                                            public void result(boolean success, List<Bitmap> resultBitmaps) {
                                                // A null or empty page list counts as failure.
                                                // Otherwise each page is saved under a fresh ID, and
                                                // its path is passed to MyApp.noticSystem.
                                                if (success && resultBitmaps != null && resultBitmaps.size() > 0) {
                                                    //保存到相册
                                                    for (Bitmap bitmap : resultBitmaps) {
                                                        String imagePath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                        MyApp.noticSystem(imagePath);
                                                    }
                                                    ToastUtil.success("已保存到系统相册");
                                                } else {
                                                    ToastUtil.err("转换失败！");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case TOOL_Lock:
                // Locking is handed entirely to the lock view SDK, with no permission check or
                // context.
                YYYLockViewSDK.getInstance().lock();
                break;
            case APP_OPEN:
                // The package name comes from the record's detail; openAPP reports any failure
                // with a toast.
                openAPP(context, actionBean.getDetailBean().getPackName(), true);
                break;
            case TOOL_CAMERA:
                // This uses a fixed package name. Where it is absent, openAPP shows that opening
                // failed.
                openAPP(context, "com.android.camera", true);
                break;
            case TOOL_PHOTO:
                // Starts from the application context rather than the passed one.
                openPhoto();
                break;
            case TOOL_LIGHT:
                // contronLight flips mIsLight first, so the branch below reads the new state.
                // After the light turns on, mIsLight is true and the icon goes to full alpha.
                contronLight(context);
                if (mIsLight) {
                    if (imageView != null) {
                        imageView.setAlpha(1f);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setAlpha(0.2f);
                    }
                }
                break;
            case TOOL_CALL:
                // ACTION_CALL needs the call permission, so it is requested first. Once it is
                // granted, the number is read from the record at callback time and dialled through
                // the application context.
                YYPerUtils.call(new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        if (isSuccess) {
                            DetailBean detailBean = actionBean.getDetailBean();
                            DoActionUtils.this.call(MyApp.getContext(), detailBean.getCallNum());
                        }
                    }
                });
                break;
            case TOOL_WX_SAO:
                toolWxZxing(context);
                break;
            case TOOL_ZFB_SAO:
                openZfbZxing(context);
                break;
            case TOOL_CUT_FULL:
                cutFull();
                break;
            case TOOL_CUT_RECT:
                cutRect();
                break;
            case TOOL_ZFB_SHOU:
                openZfbShou(context);
                break;
            case TOOL_ZFB_FU:
                toolZfbCode(context);
                break;
            case TOOL_WEB:
                openWeb(context, actionBean.getDetailBean().getWeb());
                break;
            case TOOL_URL_SCHEME:
                openUrlScheme(context, actionBean.getDetailBean().getUrlScheme());
                break;
            case SYSTEM_WIFI:
                // The flag and icon change whatever setWifiEnabled returns, so they follow this
                // object's request rather than the radio's actual state.
                if (mWifi) {
                    mWifi = false;
                    controlWifi(context, mWifi);
                    if (imageView != null) {
                        imageView.setAlpha(0.2f);
                    }
                } else {
                    mWifi = true;
                    controlWifi(context, mWifi);
                    if (imageView != null) {
                        imageView.setAlpha(1.0f);
                    }
                }
                break;
            case SYSTEM_BLUE:
                // Same flip-then-apply pattern as Wi-Fi; the icon follows the flag.
                if (mBlue) {
                    mBlue = false;
                    controlBlueTooth(context, mBlue);
                    if (imageView != null) {
                        imageView.setAlpha(0.2f);
                    }
                } else {
                    mBlue = true;
                    controlBlueTooth(context, mBlue);
                    if (imageView != null) {
                        imageView.setAlpha(1.0f);
                    }
                }
                break;
            case SYSTEM_VOLUME_NUM:
                // The stored progress is a percentage; controlVolume clamps it and scales it to
                // the music stream's range.
                controlVolume(context, actionBean.getDetailBean().getProgress());
                break;
            case SYSTEM_SCREEN_NUM:
                // Writing brightness needs the write-settings permission. The percentage is scaled
                // to 0..255 with integer math: 50 gives 50*255/100 = 12750/100 = 127. Without the
                // permission, the user is sent to the settings screen and nothing is written.
                if (YYPerUtils.hasSystemSetting()) {
                    saveBrightness(context, actionBean.getDetailBean().getProgress() * 255 / 100);
                } else {
                    ToastUtil.warning("请先打开系统设置！");
                    gotoSystemPermissionSetting(MyApp.getContext());
                }
                break;
            case SYSTEM_MODEL_QUEIT:
                // checkModelPer returns true when do-not-disturb policy access is missing, and by
                // then it has already opened that settings page. The method therefore returns
                // without touching the ringer mode.
                if (checkModelPer()) return;
                noRingAndVibrateModel(MyApp.getContext());
                break;
            case SYSTEM_MODEL_VIBRARY:
                // Same guard as the silent case.
                if (checkModelPer()) return;
                vibrateModel(MyApp.getContext());
                break;
            case SYSTEM_MODEL_STANDER:
                // Same guard as the silent case.
                if (checkModelPer()) return;
                ringAndVibrateModel(MyApp.getContext());
                break;
        }
    }


    /**
     * A successful capture is saved as a PNG under a fresh ID and shown in the app's image dialog;
     * a failed capture does nothing.
     */
    private void cutRect() {
        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                if (isSuccess) {
                    //保存图片
                    String imgePath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                    //显示图片
                    MyApp.getInstance().showImgDialog(MyApp.getContext(), imgePath);
                }
            }
        });
    }

    /**
     * Same save-and-show flow as cutRect, but for the full screen.
     */
    private void cutFull() {
        YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuccess, Bitmap bitmap) {
                if (isSuccess) {
                    //保存图片
                    String imgePath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                    //显示图片
                    MyApp.getInstance().showImgDialog(MyApp.getContext(), imgePath);
                }
            }
        });
    }


    // 判断免打扰权限
    private boolean checkModelPer() {
        // Returns true when the caller must stop. Below API level N the && short-circuits, so the
        // access check is skipped and false is returned.
        NotificationManager notificationManager = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 检查是否未授予权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            //跳转开启页面
            mIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // NEW_TASK is required because the application context is not an activity; without it
            // startActivity throws.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(mIntent);
            ToastUtil.warning("请先打开免打扰权限！");
            return true;
        }

        return false;
    }

    /**
     * 跳转到修改系统设置权限界面
     */
    public void gotoSystemPermissionSetting(Context context) {
        try {
            // The package: URI targets this app's own entry on the write-settings screen. A
            // failure to start is only logged.
            mIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开关Wi-Fi
     */
    public void controlWifi(Context context, boolean open) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The boolean result of setWifiEnabled is ignored.
        wm.setWifiEnabled(open);
    }

    //设置音量
    public void controlVolume(Context context, int volume) {
        // Clamps input to 0..100 so that the scaling below stays within the stream's range.
        if (volume < 0) volume = 0;
        if (volume > 100) volume = 100;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume_max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量

        // Integer scaling truncates: with a stream maximum of 15 and 50 percent, 15*50/100 = 7.
        // The checks below keep number within 0..volume_max, and FLAG_SHOW_UI shows the system
        // volume panel.
        int number = (volume_max * volume) / 100;

        if (number >= volume_max) {
            number = volume_max;
        }
        if (number <= 0) {
            number = 0;
        }
        //设置系统音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, number, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 设置系统屏幕亮度
     *
     * @param context    上下文
     * @param brightness 屏幕亮度 0到255
     */
    public static void saveBrightness(Context context, int brightness) {
        // Switches to manual mode before writing the level. notifyChange on the setting's URI
        // tells observers of that setting that it changed. Both writes need the write-settings
        // permission, which doActionBean checks first.
        stopAutoBrightness(context);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(contentResolver, "screen_brightness", brightness);
        contentResolver.notifyChange(uri, null);
    }

    /**
     * 关闭亮度自动调节模式
     *
     * @param context 上下文
     */
    public static void stopAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 开启亮度自动调节模式
     *
     * @param context 上下文
     */
    public static void startAutoBrightness(Context context) {
        // Sets the mode back to automatic, the reverse of stopAutoBrightness.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 进入响铃加震动模式
     */
    public void ringAndVibrateModel(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Normal ringer mode. The two vibrate settings turn vibration on for ringer and
        // notification types.
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }

    /**
     * 进入震动模式
     */
    public void vibrateModel(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Same two vibrate settings as the normal mode, but with the ringer set to vibrate.
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }

    /**
     * 进入静音模式
     */
    public void noRingAndVibrateModel(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent mode; below, vibration is turned off for both types as well.
        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        //震动调整为静音
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
    }

    /**
     * 开关蓝牙
     */
    public void controlBlueTooth(Context context, boolean open) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on devices without Bluetooth, and then nothing happens.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            if (open) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * 打开网页
     */
    public void openWeb(Context context, String web) {
        try {
            // If no installed app handles the URI, startActivity throws and the catch shows an
            // error toast. A null address throws in Uri.parse and lands in the same catch.
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse(web));
            context.startActivity(mIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.err("网页打开失败！");
        }
    }

    /**
     * 打开URL Scheme
     */
    public void openUrlScheme(Context context, String webUrl) {
        try {
            // Same as openWeb except that the URI goes into the constructor, and the toast text
            // differs.
            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("打开失败！");
        }
    }

    /**
     * 打电话
     */
    private void call(Context context, String callNum) {
        try {
            // ACTION_CALL dials at once instead of opening the dialer, which is why TOOL_CALL
            // requests the call permission first.
            mIntent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + callNum);
            mIntent.setData(data);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.err("呼叫失败！");
        }
    }

    /**
     * 控制灯光
     */
    public void contronLight(Context context) {

        // Picks the opposite of the remembered state; each branch then records the new state.
        if (!mIsLight) {
            openLight(context);
        } else {
            closeLight(context);
        }
    }

    public void openLight(Context context) {
        // Both open and close create the helper if needed, so either can be the first light call.
        if (mFlashUtils == null) {
            mFlashUtils = new FlashUtils(context);
        }
        mFlashUtils.open();
        mIsLight = true;
    }

    public void closeLight(Context context) {
        if (mFlashUtils == null) {
            mFlashUtils = new FlashUtils(context);
        }
        mFlashUtils.close();
        mIsLight = false;
    }

    /**
     * 打开相册
     */
    private void openPhoto() {
        // ACTION_MAIN with CATEGORY_APP_GALLERY starts the gallery app's main screen. With no
        // try/catch here, a failure to start goes straight to the caller.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    /**
     * 打开APP
     */
    public void openAPP(Context context, String packName, boolean newTask) {
        try {
            // This returns null when the package is not installed or has no launcher activity. The
            // next call then throws, and the catch tells the user it failed.
            mIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
            // When newTask is false, no flags are added, so the passed context must be able to
            // start activities by itself.
            if (newTask)
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception ex) {
            ToastUtil.err("打开失败！");
        }
    }


    /**
     * 微信扫一扫
     */
    public void toolWxZxing(Context context) {
        try {
            // The launch intent for this fixed package is null when it is missing. putExtra then
            // throws, and the catch reports it as not installed. The extra is passed through to
            // the launched app.
            mIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            mIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装微信！");
        }
    }

    /**
     * 支付宝付款码
     */
    public void toolZfbCode(Context context) {
        try {
            // The fixed scheme URI is passed as it is; the saId value is opaque here. If no app
            // handles the scheme, startActivity throws and the toast asks the user to install the
            // app.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }

    /**
     * 支付宝收钱码
     */
    public void openZfbShou(Context context) {
        try {
            // Same pattern as toolZfbCode, with a different saId.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }

    /**
     * 支付宝扫一扫
     */
    public void openZfbZxing(Context context) {
        try {
            // Same pattern as toolZfbCode, with a different saId.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }

    /**
     * 百度一下
     */
    public void toolBaidu(Context context) {
        try {
            // Opens a fixed web address. Failure is only logged, with no toast, unlike openWeb.
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse("http://baidu.com"));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度翻译
     */
    public void toolBaiduLanguage(Context context) {
        try {
            // Same as toolBaidu but with a different fixed address.
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(Uri.parse("http://fanyi.baidu.com/?aldtype=16047#auto/zh"));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For one bitmap, it saves it, filters it with the scan SDK, and saves the first filtered
     * result under a fresh ID. Any other count saves every bitmap unfiltered on a background
     * thread.
     */
    private void resloveBitmapList(List<Bitmap> bitmaps) {
        if (bitmaps.size() == 1) {
            // The same name "temp" is passed on every single-page scan; the saved path is fed to
            // filterImage.
            String imgPath = ImgUtil.saveBitmpToAPPFile(bitmaps.get(0), "temp");
            YYScanSDK.getInstance().filterImage(MyApp.getContext(), imgPath, new YYScanSDK.OnBitmapListResultListener() {
                @Override
                public void result(boolean isSuccess, List<Bitmap> list) {
                    if (isSuccess) {
                        String filterImgPath = ImgUtil.saveBitmpToAPPFile(list.get(0), TimeUtils.createID());
                        MyApp.noticSystem(filterImgPath);
                        ToastUtil.success("已保存到相册");
                    }
                }
            });
        } else {
            // A loading dialog is shown before the background save starts.
            LoadingDialog.show(MyApp.getContext(), LoadingDialog.DialogType.CENTER, false, "保存中……");
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Each name is a fresh ID plus the page index, for example "<id>_0" and
                    // "<id>_1". Each saved path is passed to MyApp.noticSystem.
                    for (int index = 0; index < bitmaps.size(); index++) {
                        String filterImgPath = ImgUtil.saveBitmpToAPPFile(bitmaps.get(index), TimeUtils.createID() + "_" + index);
                        MyApp.noticSystem(filterImgPath);
                    }
                    ToastUtil.success("已保存到相册");
                }
            });
        }
    }
}
