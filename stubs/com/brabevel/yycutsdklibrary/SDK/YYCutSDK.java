/**
 * Stand-in for the maker's yycutsdklibrary (not available). No crop UI: the crop is the largest centred
 * square of the image. It is written as PNG to context.getCacheDir()/cut_<millis>.png (whatever "save" says)
 * and answered as result(true, thatPath, bitmap); undecodable image or write failure → result(false, null, null).
 * Synchronous.
 */
package com.brabevel.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYCutSDK {

    public enum CutShape { Rect }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String cutImgUrl, Bitmap cutBitmap);
    }

    private static YYCutSDK instance;
    private final Context context;

    private YYCutSDK(Context context) {
        this.context = context;
    }

    public static synchronized YYCutSDK getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new YYCutSDK(app);
        return instance;
    }

    public void cut(String path, boolean save, CutShape shape, OnYYCutListener l) {
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            if (l != null) l.result(false, null, null);
            return;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        File out = new File(context.getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            crop.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            if (l != null) l.result(false, null, null);
            return;
        }
        if (l != null) l.result(true, out.getAbsolutePath(), crop);
    }
}
