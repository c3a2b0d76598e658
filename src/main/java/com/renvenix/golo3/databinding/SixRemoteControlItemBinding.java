/*
 * Gives typed access to the single TextView that forms the whole six_remote_control_item layout.
 * Nothing is bound to it, so setVariable accepts no id and executeBindings only clears the dirty
 * flag. Instances are created through the static inflate or bind methods, and bind checks the
 * view's tag before building the binding.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class SixRemoteControlItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * It is null because the only view is the root itself, which mapBindings places at slot 0
     * without any id lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final TextView content;

    /**
     * -1 sets every bit, so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public SixRemoteControlItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for one slot, which holds the root TextView.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[0];
        // Here content is both the root and the exposed view, so this clears the root's layout tag
        // before setRootTag stores the binding.
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Invalidating sets the single dirty bit and schedules a rebind that has no view
                // to update.
                mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id falls to default, so this always returns false and the binding stays as it is.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass just clears the flags under the lock, so later hasPendingBindings calls return
        // false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixRemoteControlItemBinding)DataBindingUtil.<SixRemoteControlItemBinding>inflate(inflater, R.layout.six_remote_control_item, root, attachToRoot, bindingComponent);
    }
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then requires the layout tag through bind.
        return bind(inflater.inflate(R.layout.six_remote_control_item, null, false), bindingComponent);
    }
    public static SixRemoteControlItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's tag throws a RuntimeException rather than being wrapped.
        if (!"layout/six_remote_control_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixRemoteControlItemBinding(bindingComponent, view);
    }
}
