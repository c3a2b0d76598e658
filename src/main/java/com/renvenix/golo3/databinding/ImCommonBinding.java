/*
 * Wraps an inflated im_common view tree: a LinearLayout root plus eleven public final view fields,
 * namely five RelativeLayouts, four CheckBoxes, one TextView and one Button. The factories either
 * inflate through DataBindingUtil or inflate and then check the root's layout tag in bind before
 * handing the view to the constructor. The constructor fills the fields from the slot array that
 * mapBindings builds. No variables are bound, so checked states, listeners and text are left for
 * the caller to set on these fields, and the dirty flag only records whether a rebind pass is
 * pending.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout im_common.
 */
public class ImCommonBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the put order from 1 to 11; slot 0 is the root, giving the array size of 12
        // passed to mapBindings.
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_noti_rl, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.get_noti_cb, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_line_tv, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_sound_rl, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.sound_check, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_shock_rl, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.shock_check, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.software_commomsetting_earpiece_rl, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.listener_by_receiver_cb, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.donot_disturb_time_lr, 10);
        sViewsWithIds.put(com.renvenix.golo3.R.id.clean_mss_bt, 11);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout softwareCommomsettingNotiRl;
    public final android.widget.CheckBox getNotiCb;
    public final android.widget.TextView softwareCommomsettingLineTv;
    public final android.widget.RelativeLayout softwareCommomsettingSoundRl;
    public final android.widget.CheckBox soundCheck;
    public final android.widget.RelativeLayout softwareCommomsettingShockRl;
    public final android.widget.CheckBox shockCheck;
    public final android.widget.RelativeLayout softwareCommomsettingEarpieceRl;
    public final android.widget.CheckBox listenerByReceiverCb;
    public final android.widget.RelativeLayout donotDisturbTimeLr;
    public final android.widget.Button cleanMssBt;

    public ImCommonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, matching
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.softwareCommomsettingNotiRl = (android.widget.RelativeLayout) bindings[1];
        // Each cast must match the view type the layout has at that slot; a mismatch throws
        // ClassCastException here.
        this.getNotiCb = (android.widget.CheckBox) bindings[2];
        this.softwareCommomsettingLineTv = (android.widget.TextView) bindings[3];
        this.softwareCommomsettingSoundRl = (android.widget.RelativeLayout) bindings[4];
        this.soundCheck = (android.widget.CheckBox) bindings[5];
        this.softwareCommomsettingShockRl = (android.widget.RelativeLayout) bindings[6];
        this.shockCheck = (android.widget.CheckBox) bindings[7];
        this.softwareCommomsettingEarpieceRl = (android.widget.RelativeLayout) bindings[8];
        this.listenerByReceiverCb = (android.widget.CheckBox) bindings[9];
        this.donotDisturbTimeLr = (android.widget.RelativeLayout) bindings[10];
        this.cleanMssBt = (android.widget.Button) bindings[11];
        // Stores this binding on the root view, so the same instance can later be found from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction because the constructor calls invalidateAll, and false
            // again once executeBindings has zeroed the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change report never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flag is the whole effect of a pass here; no view is updated.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ImCommonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImCommonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding itself; with a parent
        // supplied, LayoutInflater can build the root's LayoutParams from its layout attributes
        // even when attachToRoot is false.
        return android.databinding.DataBindingUtil.<ImCommonBinding>inflate(inflater, com.renvenix.golo3.R.layout.im_common, root, attachToRoot, bindingComponent);
    }
    public static ImCommonBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImCommonBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.im_common, null, false), bindingComponent);
    }
    public static ImCommonBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ImCommonBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from another layout before any cast in the
        // constructor can fail.
        if (!"layout/im_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImCommonBinding(bindingComponent, view);
    }
}
