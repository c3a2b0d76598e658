/*
 * Exposes six_map_play's two TextViews, its SeekBar and its three Buttons (back, playPause, fast)
 * as public final fields. No variables or listeners are bound, so callers attach any behaviour
 * themselves. The dirty flags only record whether a rebind is outstanding, and executeBindings
 * just clears them.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_map_play.
 */
public class SixMapPlayBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // time, speed, seek, back, play_pause and fast take slots 1 to 6; slot 0 is the root
        // RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.time, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.speed, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.seek, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.back, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.play_pause, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.fast, 6);
    }
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView time;
    public final android.widget.TextView speed;
    public final android.widget.SeekBar seek;
    public final android.widget.Button back;
    public final android.widget.Button playPause;
    public final android.widget.Button fast;

    public SixMapPlayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root and the six ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that bind validated, before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.time = (android.widget.TextView) bindings[1];
        this.speed = (android.widget.TextView) bindings[2];
        // The cast expects the seek id to be a SeekBar in the layout; any other type throws
        // ClassCastException here.
        this.seek = (android.widget.SeekBar) bindings[3];
        this.back = (android.widget.Button) bindings[4];
        this.playPause = (android.widget.Button) bindings[5];
        this.fast = (android.widget.Button) bindings[6];
        setRootTag(root);
        // Leaves one bit pending, so hasPendingBindings is true until the first scheduled pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the latest invalidateAll has not yet been followed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a concurrent invalidateAll
            // is either seen now or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixMapPlayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMapPlayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixMapPlayBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_map_play, root, attachToRoot, bindingComponent);
    }
    public static SixMapPlayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMapPlayBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then validates the root tag through
        // bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_map_play, null, false), bindingComponent);
    }
    public static SixMapPlayBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMapPlayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names this layout and root slot 0. A view with any other tag throws.
        if (!"layout/six_map_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixMapPlayBinding(bindingComponent, view);
    }
}
