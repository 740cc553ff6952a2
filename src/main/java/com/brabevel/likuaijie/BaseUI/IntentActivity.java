/*
 * The "flag" extra chooses between opening a screen in another app, closing at once, or looking up
 * a saved ActionBean by the "autoID" extra and running it through DoActionUtils. Each app-launch
 * helper catches any failure, shows a warning toast and finishes. With an empty or missing flag
 * nothing runs and the activity stays open on its layout.
 */
package com.brabevel.likuaijie.BaseUI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.brabevel.likuaijie.AcitonSDK.DoActionUtils;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.brabevel.likuaijie.Util.LogUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * 界面中间转
 *
 * Pass-through activity: reads the "flag" extra, runs the matching action and closes itself.
 */
public class IntentActivity extends BaseActivity {

    private Intent mIntent;
    private String mImgPath;
    private boolean mFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls have to stay
        // above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intent);

        //获取Intent
        String flag = getIntent().getStringExtra("flag");
        if (!TextUtils.isEmpty(flag)) {
            LogUtil.d("IntentActivity00",flag);
            switch (flag) {
                case "bt01":
                    openWxZxing();
                    break;
                case "bt02":
                    openZfbZxing();
                    break;
                case "bt03":
                    openZfbShou();
                    break;
                case "bt04":
                    openZfbCode();
                    break;
                    case "auto_stop":
                        finish();
                        break;
                    case "executeAuto":
                        String autoId = getIntent().getStringExtra("autoID");
                        LogUtil.d("IntentActivity00",autoId);
                        //保证MyApp初始化完成
                        if(!MyApp.getInstance().mHasInit){
                            MyApp.getInstance().init();
                        }
                        // When no row matches autoId, a warning toast is shown instead of running
                        // anything.
                        ActionBean actionBean = ActionBeanSqlUtil.getInstance().searchByID(autoId);
                        if(actionBean!=null){
                            DoActionUtils.getInstance().doActionBean(MyApp.getContext(),actionBean,null);
                        }else {
                            ToastUtil.warning("动作不存在！");
                        }
                        break;

            }
            //执行完成后直接返回
            finish();
        }

    }


    private void openWxZxing() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, so
            // putExtra then throws and the catch shows the warning.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // NEW_TASK starts the target in its own task, and CLEAR_TOP removes any activities
            // above it if it is already running there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_wx));
            finish();
        }
    }


    private void openZfbCode() {
        try {
            Uri uri = Uri
                    .parse("alipayqr://platformapi/startapp?saId=20000056");
            // If no installed app handles this URI, startActivity throws ActivityNotFoundException
            // and the catch shows the warning.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }

    /**
     * Same flow as openZfbCode; only the URI differs.
     */
    private void openZfbShou() {
        try {
            Uri uri = Uri
                    .parse("alipayqr://platformapi/startapp?saId=20000123");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }


    /**
     * Same flow as openZfbCode; only the URI differs.
     */
    private void openZfbZxing() {
        try {
            Uri uri = Uri
                    .parse("alipayqr://platformapi/startapp?saId=10000007");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }
}
