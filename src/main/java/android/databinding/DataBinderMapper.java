package android.databinding;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Maps each data-binding layout of the app to its binding class (DataBindingUtil asks it).
 */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.six_activity_base:
                return com.renvenix.golo3.lib.databinding.SixActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.six_no_data_layout:
                return com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_guid:
                return new com.renvenix.golo3.databinding.ActivityGuidBinding(bindingComponent, views);
        }
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/six_activity_base_0":
                return R.layout.six_activity_base;
            case "layout/six_no_data_layout_0":
                return R.layout.six_no_data_layout;
            case "layout/activity_guid_0":
                return R.layout.activity_guid;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
