/*
 * Lets the user pick one image and crop it to a rectangle, then scales the crop to a square of the
 * requested size and returns it to the listener as base64 PNG text. The picker's result feeds the
 * cropper, and each failure ends with a false result and a message.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.content.Context;
import android.graphics.Bitmap;

import com.brabevel.likuaijie.Util.ImgUtil;
import com.brabevel.likuaijie.inteface.OnBasicListener;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;

import java.util.List;

/**
 * 修改图标：选择图片，裁剪，缩放到 size x size，以 base64 返回
 */
public class EditImgUtils {
    private static final EditImgUtils ourInstance = new EditImgUtils();

    public static EditImgUtils getInstance() {
        return ourInstance;
    }

    private EditImgUtils() {
    }

    public void edit(Context context, String title, int size, OnBasicListener listener) {
        YYPickSDK.getInstance(context).choseFile("png", 1, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isSuccess, String message, List<String> paths) {
                if (!isSuccess) {
                    listener.result(false, message);
                    return;
                }
                // Only the first picked path is cropped.
                YYCutSDK.getInstance(context).cut(paths.get(0), false, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean isCut, String cutImgUrl, Bitmap cutBitmap) {
                        if (isCut) {
                            // Both sides become size pixels, so a crop that is not square gets
                            // stretched: with size 96, a 200x100 crop becomes 96x96.
                            listener.result(true, ImgUtil.bitmapToString(Bitmap.createScaledBitmap(cutBitmap, size, size, true)));
                        } else {
                            listener.result(false, "裁剪失败！");
                        }
                    }
                });
            }
        });
    }
}
