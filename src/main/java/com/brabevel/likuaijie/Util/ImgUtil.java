/*
 * Converts bitmaps to files, to rotated copies and to base64 PNG text, and back, and chooses which
 * view shows an action's icon. File saves share save, which compresses at quality 100 and returns
 * false instead of throwing. Base64 text is written without line breaks and read back by
 * stringToBitMap.
 */
package com.brabevel.likuaijie.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.likuaijie.AcitonSDK.ActionEnum;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：保存、旋转、base64 互转、显示动作图标
 */
public class ImgUtil {

    public static boolean saveBitmpToFile(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels. At 90 or 270 degrees the width and height
        // swap, so a 200x100 bitmap becomes 100x200.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saved as JPEG in the app's picture folder; returns the file's path.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // An existing file with the same name is overwritten.
        File file = new File(appFolder(), name + ".jpg");
        save(bitmap, file, Bitmap.CompressFormat.JPEG);
        return file.getAbsolutePath();
    }

    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        File file = new File(appFolder(), name + ".png");
        save(bitmap, file, Bitmap.CompressFormat.PNG);
        return file.getAbsolutePath();
    }

    private static File appFolder() {
        File dir = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdirs does nothing when the folder already exists, so each save can call it.
        dir.mkdirs();
        return dir;
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value, and for JPEG 100 means the least compression. The try
            // block closes the stream.
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null where the string is not base64 of an image.
     */
    public static Bitmap stringToBitMap(String string) {
        try {
            // A null string or bad base64 throws inside the try and yields null. Valid base64 of
            // bytes that are not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the text on one line, and Base64.DEFAULT decoding above still reads it.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void setIconString(ImageView imageView, String string) {
        Bitmap bitmap = stringToBitMap(string);
        // When the text can't be decoded, the view keeps whatever image it already had.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A custom icon shows in the rounded view; without one the action type's own image shows.
     */
    public static void setAutoIcon(ImageView img, RoundedImageView roundedImg, ActionBean actionBean) {
        Bitmap bitmap = stringToBitMap(actionBean.getActionIcon());
        if (bitmap != null) {
            img.setVisibility(View.GONE);
            roundedImg.setVisibility(View.VISIBLE);
            roundedImg.setImageBitmap(bitmap);
        } else {
            roundedImg.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            // valueOf throws for a type name that is not an ActionEnum constant.
            img.setImageResource(ActionEnum.valueOf(actionBean.getActionType()).getActionImg());
        }
    }
}
