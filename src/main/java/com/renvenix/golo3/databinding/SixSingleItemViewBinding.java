/*
 * Wraps an inflated six_single_item_view layout and exposes its icon, title, content and guide
 * views as typed fields, so callers need no view lookups. The static inflate overloads and bind
 * are the entry points: they either inflate the layout or take an already inflated root, check the
 * root's layout tag, and then construct the binding. The constructor fills each field from the
 * array that mapBindings returns and marks the binding dirty. setVariable accepts nothing, so
 * executeBindings only clears that dirty state.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_single_item_view.
 */
public class SixSingleItemViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids start
     * at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.icon, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.title, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.content, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.guide, 4);
    }
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.LinearLayout content;
    public final android.widget.ImageView guide;

    public SixSingleItemViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four views with ids. Each cast below relies on the slot
        // numbers in sViewsWithIds, so adding a view means changing the table, this count and the
        // casts together.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // bind has already matched this root's tag against the layout marker, so the tag is
        // cleared once the root is mapped.
        this.mboundView0.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[3];
        this.guide = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. Writing it replaces the all-ones
                // start value, and requestRebind then schedules executeBindings.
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

    /**
     * No layout variables exist, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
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
            // Reading and zeroing the flags under one lock means a concurrent invalidateAll either
            // lands before this snapshot or sets a fresh flag for the next pass. With no
            // variables, nothing else is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixSingleItemViewBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_single_item_view, root, attachToRoot, bindingComponent);
    }
    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSingleItemViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach gives a detached root, which then goes
        // through the same tag check in bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_single_item_view, null, false), bindingComponent);
    }
    public static SixSingleItemViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixSingleItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes. A view from another layout, or one with a
        // null tag, fails with a RuntimeException that names the tag found.
        if (!"layout/six_single_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixSingleItemViewBinding(bindingComponent, view);
    }
}
