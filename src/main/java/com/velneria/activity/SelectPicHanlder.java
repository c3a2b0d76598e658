/*
 * Runs the picture-source choices for a host activity: camera, pick one image, pick several
 * images, or cancel. Each click first stores the clicked view's tag. It then asks the host for
 * storage and camera permission, and only when every permission is granted does it run the
 * matching action. That action makes sure the image directory exists and starts an activity for
 * result with one of the request codes below, so the host must handle those codes in its own
 * result method.
 */
package com.velneria.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.tools.CompatibilityUtils;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

import java.io.File;

public class SelectPicHanlder {
    /**
     * The host's result handling must compare against these codes: camera 11, single pick 12,
     * multi pick 14.
     */
    public static final int CAMERA_REQUESTCODE = 11;
    public static final int LOCAL_ONE_REQUESTCODE = 12;
    public static final int LOCAL_MORE_REQUESTCODE = 14;
    private BaseActivity superActivity;

    public SelectPicHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }
    public void cannelClick(View view) {
        superActivity.finishActivity();
    }

    public void cameraClick(View view) {
        // The tag is saved before the permission request because the callback may run later and
        // camera() reads it then. A view with no tag throws a NullPointerException here.
        camerTag = view.getTag().toString();
        superActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                camera();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // When the permission dialogs cannot be shown, the host is asked to display its
                // rationale for the storage and camera permissions.
                superActivity.requestPermissionRationales("SDCard访问权限","拍照权限");
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
    private String camerTag;
    void camera() {
        // The camera is not opened without mounted external storage; a toast is shown and the
        // method returns instead.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            superActivity.showToast(R.string.notSdCard);
            return;
        }
        File out = new File(FileConstant.SELECT_IMG_PATH);
        if (!out.exists()) {
            out.mkdirs();
        }
        // camerTag, the tag of the clicked view, is passed to openCamera with request code 11.
        CompatibilityUtils.openCamera(superActivity, camerTag, CAMERA_REQUESTCODE);

    }

    public void localPicClick(View view) {
        selectPicTag = view.getTag().toString();
        // Request code 2000 keeps this permission request apart from the camera's 1000; it asks
        // for the same two permissions.
        superActivity.isNeedPermission(2000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                localPic();
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                superActivity.requestPermissionRationales("SDCard访问权限","拍照权限");
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {

            }

            @Override
            public void cannelSetting() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
    private String selectPicTag;
    /**
     * Runs only after the permission grant, so selectPicTag has already been set by localPicClick.
     */
    void localPic() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        File out = new File(FileConstant.SELECT_IMG_PATH);
        if (!out.exists()) {
            out.mkdirs();
        }
        // A tag of "2" opens the multi-image picker; any other number uses the system content
        // chooser limited to images. A tag that is not a number throws NumberFormatException.
        if (Integer.parseInt(selectPicTag) ==2){
            // The host's own launching intent, with its extras, is retargeted to
            // SelectMoreImagesActivity, so the GET_CONTENT intent built above is only used in the
            // else branch.
            intent = superActivity.getIntent();
            intent.setClass(superActivity,SelectMoreImagesActivity.class);
            superActivity.startActivityForResult(intent, LOCAL_MORE_REQUESTCODE);
        }else{
            superActivity.startActivityForResult(intent, LOCAL_ONE_REQUESTCODE);
        }

    }

}
