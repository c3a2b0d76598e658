/*
 * Gives typed handles to the title, tishi, diag and checkLastReport views inside the root
 * LinearLayout of layout basic_detection. The public inflate overloads fill in the default
 * DataBindingComponent when none is given and end in either DataBindingUtil.inflate or bind; both
 * paths reach the constructor. The constructor resolves views by id through mapBindings, hooks
 * this binding onto the root view and schedules a pass. Since no variables or observed fields
 * exist, that pass only clears the dirty word.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout basic_detection.
 */
public class BasicDetectionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 decide which array index each field is cast from in the constructor;
        // changing one needs the matching cast changed too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.title, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.tishi, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.diag, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.check_last_report, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView title;
    public final android.widget.TextView tishi;
    public final android.widget.Button diag;
    public final android.widget.TextView checkLastReport;

    public BasicDetectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree from root, putting root itself in slot 0 and each view
        // whose id appears in sViewsWithIds in its mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.tishi = (android.widget.TextView) bindings[2];
        // diag is cast to Button, so the view with that id in the layout must be a Button or this
        // cast throws ClassCastException.
        this.diag = (android.widget.Button) bindings[3];
        this.checkLastReport = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Together with the field initializer this leaves the word at 0x1, so hasPendingBindings
        // returns true until the first pass.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses every id with false, since the layout has no variables to set.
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
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Shortcut that supplies the default component from DataBindingUtil.
     */
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BasicDetectionBinding>inflate(inflater, com.renvenix.golo3.R.layout.basic_detection, root, attachToRoot, bindingComponent);
    }
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BasicDetectionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.basic_detection, null, false), bindingComponent);
    }
    public static BasicDetectionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BasicDetectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/basic_detection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BasicDetectionBinding(bindingComponent, view);
    }
}
