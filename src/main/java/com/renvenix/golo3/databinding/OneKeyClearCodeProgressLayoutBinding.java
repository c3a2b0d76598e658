/*
 * Holds typed references to the views of the clear-code progress layout: an animation image, a
 * progress text, a progress bar and a tip text. The static id table tells mapBindings which array
 * slot each view lands in, and the constructor casts every slot into its field once. The layout
 * has no variables, so the dirty flag that invalidateAll sets only records that a pass is pending,
 * and executeBindings clears it without touching any view. The inflate overloads and bind all end
 * in the constructor; bind first checks the root's tag.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout one_key_clear_code_progress_layout.
 */
public class OneKeyClearCodeProgressLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 belongs to the
     * root, so these ids take slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.basic_detection_animation, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.progress, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.pb_dialog_download_progress, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_inspection_process_tip, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView basicDetectionAnimation;
    public final android.widget.TextView progress;
    public final android.widget.ProgressBar pbDialogDownloadProgress;
    public final android.widget.TextView carInspectionProcessTip;

    public OneKeyClearCodeProgressLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers slot 0 for the root plus slots 1 to 4 from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag, which bind has already checked, once the views are found.
        this.mboundView0.setTag(null);
        this.basicDetectionAnimation = (android.widget.ImageView) bindings[1];
        this.progress = (android.widget.TextView) bindings[2];
        this.pbDialogDownloadProgress = (android.widget.ProgressBar) bindings[3];
        this.carInspectionProcessTip = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Schedules the first binding pass for the new instance.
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
            // Any nonzero bit means a pass is still owed; the read shares the lock that the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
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
            // Flags are read and zeroed in one locked step; with nothing to bind, the pass only
            // leaves hasPendingBindings returning false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static OneKeyClearCodeProgressLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OneKeyClearCodeProgressLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns this binding type for it.
        return android.databinding.DataBindingUtil.<OneKeyClearCodeProgressLayoutBinding>inflate(inflater, com.renvenix.golo3.R.layout.one_key_clear_code_progress_layout, root, attachToRoot, bindingComponent);
    }
    public static OneKeyClearCodeProgressLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OneKeyClearCodeProgressLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against a
        // container, then goes through bind.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.one_key_clear_code_progress_layout, null, false), bindingComponent);
    }
    public static OneKeyClearCodeProgressLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OneKeyClearCodeProgressLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or the tag of another layout, fails this equals test, so the view passed in
        // must be this layout's root.
        if (!"layout/one_key_clear_code_progress_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OneKeyClearCodeProgressLayoutBinding(bindingComponent, view);
    }
}
