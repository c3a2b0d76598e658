/*
 * Binds the six_traffic_layout layout and exposes ten of its child views, TextViews plus three
 * LinearLayouts, as public fields. The constructor takes the view array from mapBindings, casts
 * each slot to its field and marks the binding dirty. Because no variables are declared, the pass
 * this schedules only clears the flags. The static inflate and bind methods are the entry points,
 * and bind refuses any root that lacks this layout's tag.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_traffic_layout.
 */
public class SixTrafficLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 10 in the order the ids are listed; slot 0 belongs to the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.traffic_name, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.traffic1_title, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.traffic1, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.type2, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.traffic2, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.end_date1, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.second_layout, 7);
        sViewsWithIds.put(com.renvenix.golo3.R.id.traffic3, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.end_date2, 9);
        sViewsWithIds.put(com.renvenix.golo3.R.id.items, 10);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView trafficName;
    public final android.widget.TextView traffic1Title;
    public final android.widget.TextView traffic1;
    public final android.widget.LinearLayout type2;
    public final android.widget.TextView traffic2;
    public final android.widget.TextView endDate1;
    public final android.widget.LinearLayout secondLayout;
    public final android.widget.TextView traffic3;
    public final android.widget.TextView endDate2;
    public final android.widget.LinearLayout items;

    public SixTrafficLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root plus the ten ids above. The count, the table and the casts below
        // must agree. A slot typed differently in the layout, such as items not being a
        // LinearLayout, fails its cast when the binding is built.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // bind has already verified this root's layout tag, so it is cleared here.
        this.mboundView0.setTag(null);
        this.trafficName = (android.widget.TextView) bindings[1];
        this.traffic1Title = (android.widget.TextView) bindings[2];
        this.traffic1 = (android.widget.TextView) bindings[3];
        this.type2 = (android.widget.LinearLayout) bindings[4];
        this.traffic2 = (android.widget.TextView) bindings[5];
        this.endDate1 = (android.widget.TextView) bindings[6];
        this.secondLayout = (android.widget.LinearLayout) bindings[7];
        this.traffic3 = (android.widget.TextView) bindings[8];
        this.endDate2 = (android.widget.TextView) bindings[9];
        this.items = (android.widget.LinearLayout) bindings[10];
        setRootTag(root);
        // Sets the single dirty bit and requests a pass, so a fresh binding reports pending
        // bindings until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value replaces the flags rather than adding to them, which drops the
                // all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one in executeBindings, so a reader sees the flags either
            // before or after a pass clears them, never a half-written long.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist here, so every id is rejected.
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
            dirtyFlags = mDirtyFlags;
            // After this the flags stay 0 until invalidateAll runs again.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixTrafficLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixTrafficLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixTrafficLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_traffic_layout, root, attachToRoot, bindingComponent);
    }
    public static SixTrafficLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixTrafficLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the tag check applies here too.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_traffic_layout, null, false), bindingComponent);
    }
    public static SixTrafficLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixTrafficLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a null tag fails the check instead of throwing
        // NullPointerException. The RuntimeException that follows reports what the tag was.
        if (!"layout/six_traffic_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixTrafficLayoutBinding(bindingComponent, view);
    }
}
