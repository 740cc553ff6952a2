/*
 * Builds and shows dialogs: layout dialogs placed at the bottom or in the center, the floating
 * ball's action panel, a two-button confirm box, a bottom list menu and a text input box. Every
 * dialog passes through show before it appears. Results reach the caller through the small
 * listener interfaces declared here.
 */
package com.brabevel.likuaijie.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brabevel.likuaijie.Adapter.BallAdapter;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;

import java.util.List;

/**
 * 对话框工具。应用上下文（悬浮球）上的对话框使用 TYPE_APPLICATION_OVERLAY 窗口
 */
public class LayoutDialogUtil {
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * One menu row: a drawable id, a name, and an optional remark shown after the name.
     */
    public static class MenuBean {
        private int icon;
        private String name;
        private String remark;

        public MenuBean(int icon, String name, String remark) {
            this.icon = icon;
            this.name = name;
            this.remark = remark;
        }
    }

    public interface OnMenuClickListener {
        void click(int position);
    }

    public interface EditMethod {
        void edit(String editValue);
    }

    public interface OnResultClickListener {
        void result(boolean isOk);
    }

    /**
     * A Dialog outside an Activity has no window token, so it needs the overlay window type, which
     * depends on the draw-over-other-apps permission.
     */
    private static <T extends Dialog> T show(Context context, T dialog) {
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
        return dialog;
    }

    private static Dialog layoutDialog(Context context, int layout, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        show(context, dialog);
        dialog.getWindow().setGravity(gravity);
        // The width is MATCH_PARENT or WRAP_CONTENT, chosen by the two callers below, and the
        // height always wraps the content.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static Dialog createBottomDailogMatchParent(Context context, int layout) {
        return layoutDialog(context, layout, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static Dialog createDailog(Context context, int layout) {
        return layoutDialog(context, layout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 悬浮球面板：所有动作加一个添加项；atBottom 时贴底全宽，否则居中
     */
    public static void showDefineFloat(Context context, boolean atBottom) {
        Dialog dialog = atBottom ? createBottomDailogMatchParent(context, R.layout.dialog_ball) : createDailog(context, R.layout.dialog_ball);
        GridView gridView = dialog.findViewById(R.id.id_gridview);
        // The dialog is handed to BallAdapter together with every saved action in sortNum order.
        gridView.setAdapter(new BallAdapter(context, ActionBeanSqlUtil.getInstance().searchAll(), dialog));
    }

    /**
     * 确认框：左按钮回答 false，右按钮回答 true；rightWarn 时右按钮为红色
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean autoDismiss, boolean rightWarn,
                                      String left, String right, OnResultClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(left, null)
                .setPositiveButton(right, null)
                .create();
        // getButton returns null until the dialog is shown, so the buttons are changed only after
        // show.
        show(context, dialog);
        if (rightWarn) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
        }
        // Setting the button listeners directly replaces the dialog's own handler, so the dialog
        // stays open unless autoDismiss is true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> answer(dialog, autoDismiss, listener, false));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> answer(dialog, autoDismiss, listener, true));
    }

    private static void answer(Dialog dialog, boolean autoDismiss, OnResultClickListener listener, boolean isOk) {
        // Dismissing before the listener runs lets the listener open another dialog without this
        // one still on screen.
        if (autoDismiss) {
            dialog.dismiss();
        }
        listener.result(isOk);
    }

    /**
     * 底部菜单：每个 MenuBean 一行，点击回答其位置；showCancel 时末尾加“取消”
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, OnMenuClickListener listener, boolean showCancel) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MenuBean bean = list.get(position);
                TextView row = new TextView(context);
                // Each row gets a new TextView, and convertView is not reused.
                row.setPadding(40, 30, 40, 30);
                row.setTextColor(Color.DKGRAY);
                row.setCompoundDrawablePadding(30);
                row.setCompoundDrawablesWithIntrinsicBounds(bean.icon, 0, 0, 0);
                // A present remark follows the name after two spaces: name "A" with remark "B"
                // reads "A  B", and with a null or empty remark just "A".
                row.setText(bean.remark == null || bean.remark.isEmpty() ? bean.name : bean.name + "  " + bean.remark);
                return row;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setAdapter(adapter, (d, which) -> listener.click(which));
        if (showCancel) {
            // Cancel has no listener, so it only closes the dialog.
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = show(context, builder.create());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 输入框：预填 value，确定时回答输入的文字
     */
    public void edit(Context context, int inputType, String title, String hint, String value, EditMethod method) {
        EditText editText = new EditText(context);
        // inputType takes InputType flags, for example to bring up a number keyboard.
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        // The answer is trimmed, so typing "  abc " answers "abc"; cancel answers nothing.
        show(context, new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> method.edit(editText.getText().toString().trim()))
                .create());
    }
}
