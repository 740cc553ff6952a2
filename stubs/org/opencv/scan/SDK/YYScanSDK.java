/**
 * Stand-in for the maker's OpenCV document-scan library (not available). cameraScan: the camera is a device,
 * so the pages are picked as png files with YYPickSDK (up to 9) and decoded. filterImage: a real pixel filter —
 * grey (0.299R+0.587G+0.114B), then contrast stretch ((g-128)*1.6+128, clamped 0..255), alpha kept. Synchronous
 * apart from waiting for the picker.
 */
package org.opencv.scan.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.ArrayList;
import java.util.List;

public class YYScanSDK {

    public interface OnBitmapListResultListener {
        void result(boolean isSuccess, List<Bitmap> bitmaps);
    }

    private static final YYScanSDK INSTANCE = new YYScanSDK();

    private YYScanSDK() { }

    public static YYScanSDK getInstance() {
        return INSTANCE;
    }

    public void cameraScan(Context context, OnBitmapListResultListener l) {
        YYPickSDK.getInstance(context).choseFile("png", 9, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean ok, String msg, List<String> paths) {
                List<Bitmap> bitmaps = new ArrayList<>();
                if (ok && paths != null) {
                    for (String p : paths) {
                        Bitmap b = p == null ? null : BitmapFactory.decodeFile(p);
                        if (b != null) bitmaps.add(b);
                    }
                }
                if (l == null) return;
                if (bitmaps.isEmpty()) l.result(false, null);
                else l.result(true, bitmaps);
            }
        });
    }

    public void filterImage(Context context, String path, OnBitmapListResultListener l) {
        Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            if (l != null) l.result(false, null);
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            double grey = 0.299 * r + 0.587 * g + 0.114 * b;
            int v = (int) Math.round((grey - 128) * 1.6 + 128);
            v = Math.max(0, Math.min(255, v));
            px[i] = (c & 0xFF000000) | (v << 16) | (v << 8) | v;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        if (l != null) l.result(true, new ArrayList<>(List.of(out)));
    }
}
