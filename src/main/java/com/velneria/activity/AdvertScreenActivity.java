/*
 * Full-screen advert splash that closes itself after about three seconds. With no advert extra, it
 * reports RESULT_OK and finishes at once. Otherwise it loads the advert image and starts a
 * one-second timer that counts down on the skip button. The timer's end, a back press, a skip tap
 * or an advert tap each stop the timer, set RESULT_OK and finish; an advert tap first opens the
 * advert's link in a web view.
 */
package com.velneria.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixWelcomeBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.io.Serializable;

public class AdvertScreenActivity extends BaseActivity {
    SixWelcomeBinding binding;
    AdvertEntity advertEntity;
    /**
     * Ticks already run, from 0 up to 3.
     */
    int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable object = getIntent().getSerializableExtra("advert");
        if (object == null) {
            setResult(RESULT_OK);
            finishActivity();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            advertEntity = (AdvertEntity) object;
            binding = DataBindingUtil.inflate(inflater, R.layout.six_welcome, null, false);
            initView(binding.getRoot());
            ImageLoader.getInstance().loadImg(advertEntity.image_url, binding.advert, this);
            binding.advert.setOnClickListener(this);
            binding.skip.setOnClickListener(this);
            // The timer is keyed by the class's simple name, and every exit path stops it by that
            // same key.
            TimerTaskUtils.startTimer(AdvertScreenActivity.class.getSimpleName(), 1000L, new Runnable() {
                @Override
                public void run() {
                    // Trace: ticks show 3, 2 and 1 while count rises; on the fourth tick count is
                    // 3, so the text reads 0 and the screen finishes on that same tick.
                    binding.skip.setText((3 - count) + "秒 跳过");
                    if (count == 3) {
                        TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
                        setResult(RESULT_OK);
                        finishActivity();
                    } else {
                        count++;
                    }
                }
            }, ApplicationConfig.handler);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
            setResult(RESULT_OK);
            finishActivity();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.skip:
                TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
                setResult(RESULT_OK);
                finishActivity();
                break;
            case R.id.advert:
                // The web page is launched before this screen finishes, so the caller still gets
                // RESULT_OK after an advert tap.
                GoloIntentManager.startWebView(this, advertEntity.title, advertEntity.adv_url);
                TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
                setResult(RESULT_OK);
                finishActivity();
                break;
        }
    }
}
