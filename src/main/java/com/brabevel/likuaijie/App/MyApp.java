/*
 * Application subclass that holds process-wide state and sets up the app's helper SDKs. onCreate
 * stores the singleton and the application context and registers with EventBus. A later call to
 * init sets up the UI, permission, notification and lock-screen SDKs one time only. It then sets
 * up the databases, screen size and HTTP SDK again on each call. Static helpers and instance
 * methods read the stored context, so they work only after onCreate has run. The class also runs
 * the floating ball, an image preview dialog with share, crop, rotate and save actions, and an
 * exit routine that finishes each registered activity.
 */
package com.brabevel.likuaijie.App;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.brabevel.likuaijie.AD.ADSDK;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.AppBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.Bean.SQL.KKBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.brabevel.likuaijie.Util.DataUtil;
import com.brabevel.likuaijie.Util.ImgUtil;
import com.brabevel.likuaijie.Util.LayoutDialogUtil;
import com.brabevel.likuaijie.Util.LoopUtils;
import com.brabevel.likuaijie.Util.PhoneUtil;
import com.brabevel.lockviewsdk.Core.LockDialogViewSDK;
import com.brabevel.lockviewsdk.Core.LockEvenEnum;
import com.brabevel.lockviewsdk.YYYLockViewSDK;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyhttplibrary.Core.YYHttpSDK;
import com.brabevel.yynoticlibrary.YYNoticSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyscreencutlibrary.ShowMainActivity;
import com.brabevel.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * Screen size in pixels, filled by setWidthAndHeight during init; both stay 0 until init has
     * run.
     */
    public static int mWidth, mHeight;
    /**
     * Set in onCreate; getInstance returns null if asked before the application object is created.
     */
    private static MyApp instance;
    private static Context mContext;
    /**
     * exit finishes every activity still held here, so each activity that calls addActivity should
     * also call removeActivity when it goes away.
     */
    private List<Activity> activityList = new LinkedList<>();
    /**
     * Guards the one-time SDK setup in init; mHasInit only records that init ran at least once.
     */
    private boolean mHasSet;
    public boolean mHasInit;

    private static final String mOpenCvLibrary = "opencv_java3";

    static {
        // Loads the native OpenCV library when the class is first initialized, before onCreate
        // runs; if the library cannot be found, an UnsatisfiedLinkError stops the application from
        // starting.
        System.loadLibrary(mOpenCvLibrary);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the two @Subscribe methods below receive events on the main
        // thread.
        EventBus.getDefault().register(this);
        instance = this;
        // Stored statically so static helpers such as noticSystem can reach resources and services
        // without a context from the caller.
        mContext = getApplicationContext();
    }

    /**
     * Must run after onCreate, because the database helpers, screen size and HTTP SDK all use the
     * context stored there.
     */
    public void init() {
        // The SDK setup runs once even if init is called repeatedly; the steps after this block
        // run again on every call.
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
            YYNoticSDK.getInstance().init(this);
            YYYLockViewSDK.getInstance().init(getContext(), new YYYLockViewSDK.OnLockEventListener() {
                @Override
                public void result(LockEvenEnum lockEvenEnum) {
                    Log.d(TAG, "lockEvenEnum=" + lockEvenEnum.getName());
                    switch (lockEvenEnum) {
                        case SCREEN_ON:
                            LockDialogViewSDK.getInstance().hide();
                            break;
                        case SCREEN_OFF:
                            LockDialogViewSDK.getInstance().hide();
                            break;
                        case SCREEN_UnLock:
                            LockDialogViewSDK.getInstance().hide();
                            break;
                        case Key_Home:
                            LockDialogViewSDK.getInstance().hide();
                            break;
                        case Key_Recent:
                            LockDialogViewSDK.getInstance().hide();
                            break;
                    }
                }
            });
        }
        mHasInit = true;
        ActionBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        KKBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        reslovePorvideFile();
        setWidthAndHeight();
        reslovePorvideFile();
        // The HTTP SDK receives the version value from ADSDK and the device IMEI read through
        // PhoneUtil.
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
    }

    public void initAD() {
        // Any exception from the ad SDK setup is printed and dropped, so the app keeps running
        // without ads.
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Reads the default display once; the static fields are not refreshed later, so a rotation
        // after init leaves the old values.
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出app
     **/
    public void exit() {
        // A failure at any step skips the rest, including System.exit.
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            YYYLockViewSDK.getInstance().destory();
            YYNoticSDK.getInstance().destroy();
            // Terminates the process after the activities and SDKs are released, so nothing after
            // this line runs.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Forwards app lists posted on EventBus to the listener held by LoopUtils; when no listener is
     * set, the list is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(List<AppBean> appList) {
        if (LoopUtils.mOnAppListListener != null) {
            LoopUtils.mOnAppListListener.result(appList);
        }
    }

    public void showFloatView() {
        try {
            // Removes any existing ball with the same tag first, so repeated calls leave a single
            // ball; the finally block rebuilds it even when removal throws.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            int x = DataUtil.getlocation(getContext(), "X");
            int y = DataUtil.getlocation(getContext(), "Y");
            int size = DataUtil.getSize(getContext());
            int alpha = DataUtil.getAlpha(getContext());
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.fflogo);
            imageView.setAlpha(alpha);
            YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;
            // Stored ball types 0, 1 and 2 choose Move, Stop and Slid; any other value keeps the
            // Move default set above.
            switch (DataUtil.getBallType(getContext())) {
                case 0:
                    floatType = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    floatType = YYFloatView.FloatType.Stop;
                    break;
                case 2:
                    floatType = YYFloatView.FloatType.Slid;
                    break;
            }
            // When this stored flag is true, the ball is forced to Stop whatever type was saved.
            if (DataUtil.getFisrtData(getContext())) {
                floatType = YYFloatView.FloatType.Stop;
            }
            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag("locationMove")
                    .setStartX(x)
                    .setStartY(y)
                    .setWidth(size)
                    .setHeight(size)
                    .setFloatType(floatType)
                    .setView(imageView)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Saving each position means the next showFloatView starts the ball
                            // where the user last left it.
                            DataUtil.setlocation(getContext(), x, "X");
                            DataUtil.setlocation(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {
                            LayoutDialogUtil.showDefineFloat(MyApp.getContext(), false);
                        }
                    })
                    .build();
        }
    }

    public void showImgDialog(Context context, String imgPath) {
        // The buttons act on the file at imgPath. Edit and rotate reopen a fresh dialog on the
        // same path, so the preview reloads the changed image from disk.
        final Dialog dialog = LayoutDialogUtil.createBottomDailogMatchParent(context, R.layout.dialog_show_img);
        PhotoView photoView = dialog.findViewById(R.id.id_yy_photoview);
        ImageView close = dialog.findViewById(R.id.id_close);
        ImageView share = dialog.findViewById(R.id.id_share);
        ImageView edit = dialog.findViewById(R.id.id_edit);
        ImageView rotate = dialog.findViewById(R.id.id_rotate);
        ImageView save = dialog.findViewById(R.id.id_save);
        dialog.findViewById(R.id.id_main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        photoView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                share(imgPath);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                YYCutSDK.getInstance(MyApp.getContext()).cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isSuccess, String cutImgUrl, Bitmap cutBitmap) {
                        if (isSuccess) {
                            // The cropped bitmap overwrites the original file, so the reopened
                            // dialog shows the crop; a failed crop leaves the file untouched and
                            // reopens nothing.
                            ImgUtil.saveBitmpToFile(cutBitmap, new File(imgPath));
                            MyApp.this.showImgDialog(MyApp.getContext(), imgPath);
                        }
                    }
                });
            }
        });
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                // Each tap turns the image 90 degrees and writes it back, so four taps return it
                // to its starting orientation.
                Bitmap newBitmap = ImgUtil.rotateBitMap(bitmap, 90);
                ImgUtil.saveBitmpToFile(newBitmap, new File(imgPath));
                MyApp.this.showImgDialog(MyApp.getContext(), imgPath);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApp.noticSystem(imgPath);
            }
        });
    }

    /**
     * Static, but it still depends on the context saved in onCreate.
     */
    public static void noticSystem(String imgPath) {
        try {
            File file = new File(imgPath);
            // A failed gallery insert is shown as a failure, and nothing is sent to the scanner.
            try {
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("保存失败！");
                return;
            }
            // Before Android N a plain file URI is used; from N on, the URI comes from
            // FileProvider with the authority package name plus ".fileprovider", which must match
            // a provider declared for the app or getUriForFile throws.
            Uri uri = Uri.fromFile(new File(imgPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }
            // If the FileProvider lookup or this broadcast throws, the outer catch swallows it and
            // no success toast appears, even though the gallery insert already succeeded.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtil.success("已保存到系统相册！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share(String imgPath) {
        // A null or empty path shows the error toast and starts nothing.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(imgPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(imgPath));
            }
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);  // 设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);  // 传输图片或者文件 采用流的方式
            share_intent.setType("image/*");  // 分享文件类型
            // The start comes from the application context, which has no task of its own, so both
            // the share intent and the chooser carry FLAG_ACTIVITY_NEW_TASK.
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(share_intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 必须加，否则报错
            getContext().startActivity(chooser);
        }
    }

    /**
     * Any ShowMainActivity event opens MainActivity in a new task; a failed start is printed and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity showMainActivity) {
        try {
            Intent intent = new Intent(MyApp.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
