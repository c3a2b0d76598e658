/*
 * Shows a navigation view and runs navigation in aimless mode, reporting cameras and special road
 * sections, with every navigation text spoken through a TTS. Aimless mode starts only after the
 * navigation engine reports a successful init. The activity forwards its lifecycle to the view and
 * undoes each setup step in onDestroy.
 */
package com.velneria.activity.amap;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.AimLessMode;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 电子狗：导航的巡航模式，播报前方的电子眼和特殊路段
 */
public class AmapNaviActivity extends BaseActivity implements AMapNaviListener, ICallBack {

    private AMapNaviView naviView;
    private AMapNavi aMapNavi;
    private TTS tts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, "电子狗", R.layout.amap_navi_activity);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        tts = new IflyTTS(this);
        tts.init();
        tts.setCallback(this);
        // getInstance returns a shared instance, so it is given the application context, and the
        // listener added here has to be removed in onDestroy.
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        aMapNavi.startAimlessMode(AimLessMode.CAMERA_AND_SPECIALROAD_DETECTED);
    }

    @Override
    public void onInitNaviFailure() {
        showToast("导航初始化失败");
    }

    @Override
    public void onGetNavigationText(String text) {
        tts.playText(text);
    }

    /**
     * Completion callback from the TTS; nothing happens when speech ends.
     */
    @Override
    public void onCompleted(int error) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aMapNavi.stopAimlessMode();
        aMapNavi.removeAMapNaviListener(this);
        naviView.onDestroy();
        // Speech is stopped before the synthesizer is released.
        tts.stopSpeak();
        tts.destroy();
    }
}
