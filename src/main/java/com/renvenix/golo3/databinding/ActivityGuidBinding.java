/*
 * Data-binding class for the activity_guid layout that exposes its two views, a pager and an
 * "enter" text view, as final fields. The layout declares no variables, so binding only tracks a
 * dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * changing any view. The static inflate methods hand the layout id to DataBindingUtil, which calls
 * the constructor.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

public class ActivityGuidBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView enter;
    public final com.renvenix.golo3.view.ViewPagerFixed guidePages;

    public ActivityGuidBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        // Collects two binding slots from the root views; both static tables are null, so there
        // are no includes or id lookups.
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
        this.enter = (android.widget.TextView) bindings[1];
        // Clears the tag used to find this view once it has been bound.
        this.enter.setTag(null);
        this.guidePages = (com.renvenix.golo3.view.ViewPagerFixed) bindings[0];
        this.guidePages.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for "rebind everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the same lock that invalidateAll uses, so an
            // invalidation is not lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static ActivityGuidBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGuidBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityGuidBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_guid, root, attachToRoot, bindingComponent);
    }
}
