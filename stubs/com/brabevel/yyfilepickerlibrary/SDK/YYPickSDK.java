/**
 * Stand-in for the maker's yyfilepickerlibrary (not available). Lists the files with the given
 * extension, or the folders, under shared storage in a plain dialog and answers with the real
 * paths picked. Closing the dialog without a pick answers false "已取消".
 */
package com.brabevel.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYPickSDK {
    private final Context context;

    private YYPickSDK(Context context) {
        this.context = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public interface OnPickListener {
        void result(boolean isSuccess, String message, List<String> pathList);
    }

    public interface OnFolderListener {
        void result(boolean success, String msg, String directoryPath);
    }

    public void choseFile(String ext, int max, boolean showAll, OnPickListener listener) {
        List<String> paths = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), "." + ext.toLowerCase(), paths);
        String[] names = names(paths);
        boolean[] picked = new boolean[paths.size()];
        boolean[] answered = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("选择文件");
        if (max <= 1) {
            builder.setItems(names, (d, which) -> {
                answered[0] = true;
                List<String> one = new ArrayList<>();
                one.add(paths.get(which));
                listener.result(true, "", one);
            });
        } else {
            builder.setMultiChoiceItems(names, picked, (d, which, checked) -> picked[which] = checked)
                    .setPositiveButton("确定", (d, w) -> {
                        List<String> chosen = new ArrayList<>();
                        for (int i = 0; i < picked.length && chosen.size() < max; i++) {
                            if (picked[i]) chosen.add(paths.get(i));
                        }
                        if (chosen.isEmpty()) return;
                        answered[0] = true;
                        listener.result(true, "", chosen);
                    });
        }
        show(builder, answered, () -> listener.result(false, "已取消", null));
    }

    public void choseFolder(OnFolderListener listener) {
        List<String> paths = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), null, paths);
        boolean[] answered = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("选择文件夹")
                .setItems(names(paths), (d, which) -> {
                    answered[0] = true;
                    listener.result(true, "", paths.get(which));
                });
        show(builder, answered, () -> listener.result(false, "已取消", null));
    }

    /** With suffix null, collects dir and every folder below it; else the files ending with suffix. */
    private static void collect(File dir, String suffix, List<String> out) {
        if (suffix == null) out.add(dir.getAbsolutePath());
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, suffix, out);
            } else if (suffix != null && child.getName().toLowerCase().endsWith(suffix)) {
                out.add(child.getAbsolutePath());
            }
        }
    }

    private static String[] names(List<String> paths) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            String rest = paths.get(i).substring(root.length());
            names[i] = rest.isEmpty() ? "/" : rest;
        }
        return names;
    }

    private void show(AlertDialog.Builder builder, boolean[] answered, Runnable onCancel) {
        AlertDialog dialog = builder.setNegativeButton("取消", null).create();
        dialog.setOnDismissListener(d -> {
            if (!answered[0]) onCancel.run();
        });
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }
}
