/*
 * Shows a single advert. onCreate reads an AdvertEntity from the "advert" intent extra and loads
 * its image_url into the image view, fitted to center. Both the close view and the image send
 * their clicks to onClick. Either one finishes the screen, and tapping the image also opens the
 * advert's adv_url in a web view titled with its title.
 */
package com.velneria.activity.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAlertLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.utils.GoloIntentManager;

public class AdvertActivity extends BaseActivity {
    
    SixAlertLayoutBinding binding;
    
    AdvertEntity advertEntity;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  DataBindingUtil.inflate(inflater, R.layout.six_alert_layout, null, false);
        initView(binding.getRoot());
        
        binding.close.setOnClickListener(this);
        binding.alertImage.setOnClickListener(this);
        
        // The entity must be in the intent before this screen starts, because image_url is read
        // here and onClick reads title and adv_url later.
        advertEntity = (AdvertEntity) getIntent().getSerializableExtra("advert");
        ImageLoader.getInstance().loadImgFitCenter(advertEntity.image_url, binding.alertImage, this);
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.close:
                finishActivity();
                break;
            case R.id.alert_image:
                finishActivity();
                GoloIntentManager.startWebView(this, advertEntity.title, advertEntity.adv_url);
                break;
            default:
                break;
        }
    }

}
