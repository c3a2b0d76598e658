/*
 * Wraps an inflated activity_golosix_shopinfo layout, whose root is a ScrollView, and exposes
 * ivShopThumb, items, sendMessage and endBand as final fields. Callers reach it through inflate,
 * which either lets DataBindingUtil build it or inflates the view and passes it to bind. bind
 * checks the root tag before calling the constructor. With no variables or observed fields,
 * invalidateAll and executeBindings only set and clear a one-bit dirty word, and
 * hasPendingBindings reports whether that word is nonzero.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout activity_golosix_shopinfo.
 */
public class ActivityGolosixShopinfoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.iv_shop_thumb, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.items, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.sendMessage, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.endBand, 4);
    }
    private final android.widget.ScrollView mboundView0;
    public final android.widget.ImageView ivShopThumb;
    public final android.widget.LinearLayout items;
    public final android.widget.Button sendMessage;
    public final android.widget.Button endBand;

    public ActivityGolosixShopinfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns a 5-slot array: slot 0 holds the root and slots 1 to 4 hold the views whose ids
        // were registered in the static block; the casts below rely on those slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag now that the root is mapped; afterwards the view no longer carries
        // layout/activity_golosix_shopinfo_0, so calling bind on it again fails the tag check.
        this.mboundView0.setTag(null);
        this.ivShopThumb = (android.widget.ImageView) bindings[1];
        this.items = (android.widget.LinearLayout) bindings[2];
        this.sendMessage = (android.widget.Button) bindings[3];
        this.endBand = (android.widget.Button) bindings[4];
        // Attaches this binding to the root view, so the data binding library can later return it
        // for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this layout uses; the whole word is replaced rather than
                // ORed, since no other bit is ever set here.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the dirty word under the lock, so hasPendingBindings reports false once
        // this pass has run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityGolosixShopinfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGolosixShopinfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityGolosixShopinfoBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_golosix_shopinfo, root, attachToRoot, bindingComponent);
    }
    public static ActivityGolosixShopinfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGolosixShopinfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false returns the layout's own root view, which
        // bind then checks and wraps.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.activity_golosix_shopinfo, null, false), bindingComponent);
    }
    public static ActivityGolosixShopinfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGolosixShopinfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_golosix_shopinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGolosixShopinfoBinding(bindingComponent, view);
    }
}
