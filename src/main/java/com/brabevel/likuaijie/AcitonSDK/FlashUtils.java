/*
 * open and close share one loop over the camera ids that switches torch mode on the first camera
 * with a flash. Failures are only printed and leave the torch as it was.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * 手电筒：通过 CameraManager 的 torch 模式开关第一个带闪光灯的摄像头
 */
public class FlashUtils {
    private final CameraManager mCameraManager;

    public FlashUtils(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void open() {
        setTorch(true);
    }

    public void close() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        try {
            for (String id : mCameraManager.getCameraIdList()) {
                // A null characteristic counts as no flash, because Boolean.TRUE.equals returns
                // false for null.
                Boolean flash = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    mCameraManager.setTorchMode(id, on);
                    // The loop stops after the first flash camera, so other flash units are never
                    // switched.
                    return;
                }
            }
        } catch (Exception e) {
            // Camera access errors end here, so callers get no sign that switching failed.
            e.printStackTrace();
        }
    }
}
