/*
 * Gives typed access to the six_wifi_setting layout: a container named items and two text views
 * under a private LinearLayout root. Static inflate overloads build the tree and bind checks its
 * tag; both hand the root to the constructor, which looks the views up once and keeps them. No
 * variables exist, so each binding pass only clears the dirty flags set by invalidateAll.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_wifi_setting.
 */
public class SixWifiSettingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the bindings indexes read in the constructor: items at 1,
        // setting_wifi_name_and_password at 2, reset_wifi_name_and_password at 3.
        sViewsWithIds.put(com.renvenix.golo3.R.id.items, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.setting_wifi_name_and_password, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.reset_wifi_name_and_password, 3);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout items;
    public final android.widget.TextView settingWifiNameAndPassword;
    public final android.widget.TextView resetWifiNameAndPassword;

    public SixWifiSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 4 is the root plus three ids; each cast below throws ClassCastException if the
        // layout holds a different view type at that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag string from the root after lookup.
        this.mboundView0.setTag(null);
        this.items = (android.widget.LinearLayout) bindings[1];
        this.settingWifiNameAndPassword = (android.widget.TextView) bindings[2];
        this.resetWifiNameAndPassword = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the flags to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write is locked because executeBindings may read and clear the same field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Any variable id gives false, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot true, the root is added to that parent; with false, only
        // its layout params come from it.
        return android.databinding.DataBindingUtil.<SixWifiSettingBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_wifi_setting, root, attachToRoot, bindingComponent);
    }
    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixWifiSettingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_wifi_setting, null, false), bindingComponent);
    }
    public static SixWifiSettingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixWifiSettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check runs before construction, so a mismatched view never reaches the casts.
        if (!"layout/six_wifi_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixWifiSettingBinding(bindingComponent, view);
    }
}
