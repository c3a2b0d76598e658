/*
 * Shows a data-bound menu whose SelectPicHanlder starts the camera or the picker, and receives
 * their results in onActivityResult. The camera file name and the single-or-multiple mode reach
 * the handler as tags on the two buttons. A photo or a single pick goes through compress before
 * back returns it, while a multiple pick returns its first ImgThumbBean as it came, without
 * compression.
 */
package com.velneria.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixPicMenuBinding;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.CompressImgManager;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片: a menu to take a picture or pick one from the phone. The picture is made ready to send
 * (CompressImgManager) and handed back as the "imgPath" ImgThumbBean. Extras: "maxNum" (more than
 * 1 picks several; the first one is handed back).
 */
public class SelectPicActivity extends BaseActivity {

    private SixPicMenuBinding binding;
    /** 拍照的文件名 */
    private String cameraFileName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_pic_menu, null, false);
        initView(binding.getRoot());
        binding.setSelectPicHanlder(new SelectPicHanlder(this));
        // The name is kept across recreation so that a camera result arriving in a new instance
        // still reads the file named when the camera started; otherwise a new name such as
        // camera_1234.jpg is built from the current milliseconds.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFileName") != null) {
            cameraFileName = savedInstanceState.getString("cameraFileName");
        } else {
            cameraFileName = "camera_" + System.currentTimeMillis() + ".jpg";
        }
        binding.photographBtn2.setTag(cameraFileName);
        // maxNum defaults to 1; any value above 1, e.g. 9, tags the local button "2", and any
        // other value tags it "1".
        binding.localPhotosBtn2.setTag(getIntent().getIntExtra("maxNum", 1) > 1 ? "2" : "1");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFileName", cameraFileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns here without finishing, leaving the menu shown.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SelectPicHanlder.CAMERA_REQUESTCODE:
                // The photo is looked for in SELECT_IMG_PATH under the stored cameraFileName.
                compress(new File(FileConstant.SELECT_IMG_PATH, cameraFileName).getAbsolutePath());
                break;
            case SelectPicHanlder.LOCAL_ONE_REQUESTCODE:
                if (data != null && data.getData() != null) {
                    String path = copyToFile(data.getData());
                    if (path != null) {
                        compress(path);
                    }
                }
                break;
            case SelectPicHanlder.LOCAL_MORE_REQUESTCODE:
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<ImgThumbBean> paths = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
                    // Only the first picked bean is handed back; an empty or missing list leaves
                    // the menu shown.
                    if (paths != null && !paths.isEmpty()) {
                        back(paths.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 读出所选的图片: a picture from the phone's picker is copied next to the camera pictures
     */
    private String copyToFile(Uri uri) {
        // file URIs already carry a path and are used as is; other URIs, such as content ones, are
        // copied so that compress gets a plain path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File folder = new File(FileConstant.SELECT_IMG_PATH);
        folder.mkdirs();
        File out = new File(folder, "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            // Closing here flushes the copy before its path is returned; the finally block closes
            // again, which has no effect on streams that are already closed, and also covers the
            // exception path.
            os.close();
            in.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(os);
            closeQuietly(in);
        }
    }

    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void compress(String path) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        new CompressImgManager(this).getCompressImgList(paths, new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                @SuppressWarnings("unchecked")
                ArrayList<ImgThumbBean> result = (ArrayList<ImgThumbBean>) event.getResult();
                // A null or empty result ends the screen without setResult, so no picture is
                // handed back.
                if (result != null && !result.isEmpty()) {
                    back(result.get(0));
                } else {
                    finishActivity();
                }
            }
        });
    }

    private void back(ImgThumbBean imgThumbBean) {
        Intent intent = new Intent();
        intent.putExtra("imgPath", imgThumbBean);
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
