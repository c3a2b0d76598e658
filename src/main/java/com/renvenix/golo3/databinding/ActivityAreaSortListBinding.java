/*
 * Binding for an area list layout with a root LinearLayout and four id views: a search field, a
 * region ListView, a city text view and a SideBar. It has no variables or observed fields, so
 * executing bindings only resets the dirty flags. The static inflate overloads either go through
 * DataBindingUtil or inflate and then call bind, which checks the root tag before building the
 * object.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout activity_area_sort_list.
 */
public class ActivityAreaSortListBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slots in the mapBindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.search_bar, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.region_list, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.select_city_dialog, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.sidebar, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.EditText searchBar;
    public final android.widget.ListView regionList;
    public final android.widget.TextView selectCityDialog;
    public final com.renvenix.golo3.view.SideBar sidebar;

    public ActivityAreaSortListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above, so each cast below reads the index listed
        // there.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag below then links root and binding.
        this.mboundView0.setTag(null);
        this.searchBar = (android.widget.EditText) bindings[1];
        this.regionList = (android.widget.ListView) bindings[2];
        this.selectCityDialog = (android.widget.TextView) bindings[3];
        // A custom SideBar view, cast like the platform widgets.
        this.sidebar = (com.renvenix.golo3.view.SideBar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for all bindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset under the lock; no view is updated since nothing is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component.
     */
    public static ActivityAreaSortListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAreaSortListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityAreaSortListBinding>inflate(inflater, com.renvenix.golo3.R.layout.activity_area_sort_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityAreaSortListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflated without a parent or attachment, then bound.
     */
    public static ActivityAreaSortListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.activity_area_sort_list, null, false), bindingComponent);
    }
    public static ActivityAreaSortListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAreaSortListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or untagged, throws with its actual tag.
        if (!"layout/activity_area_sort_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAreaSortListBinding(bindingComponent, view);
    }
}
