/*
 * Gives typed access to the six_main layout's ViewPager, container, and the bottomMenuLayout row,
 * with no bindable variables or listeners. The dirty-flag methods only track whether a rebind is
 * pending, and executeBindings clears the flags without updating any view.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_main.
 */
public class SixMainBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // container fills slot 1 and bottom_menu_layout fills slot 2; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(com.renvenix.golo3.R.id.container, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.bottom_menu_layout, 2);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v4.view.ViewPager container;
    public final android.widget.LinearLayout bottomMenuLayout;

    public SixMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots. The casts below rely on each slot holding the view type that the layout
        // declares for that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag after mapping; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.container = (android.support.v4.view.ViewPager) bindings[1];
        this.bottomMenuLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit exists because the layout has no variables, and any nonzero value
                // counts as pending.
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
        // No variable ids are accepted, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting the flags to 0 under the lock makes hasPendingBindings return false until
            // invalidateAll sets the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixMainBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_main, root, attachToRoot, bindingComponent);
    }
    public static SixMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_main, null, false), bindingComponent);
    }
    public static SixMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the root lacks this layout's tag, for example on a view inflated from
        // six_map_play.
        if (!"layout/six_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixMainBinding(bindingComponent, view);
    }
}
