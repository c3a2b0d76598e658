/*
 * Gives typed access to the views of the six_remote_control_user layout: a RelativeLayout root
 * plus five child views found by id. No data is bound, so setVariable rejects every id and
 * executeBindings only clears the dirty flag. Callers write to the views through the public
 * fields. Instances are built by the static inflate or bind methods, and bind checks the root's
 * tag first.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class SixRemoteControlUserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the five child ids to slots 1 to 5, with slot 0 reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.nick_name, 2);
        sViewsWithIds.put(R.id.user_id, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.tishi, 5);
    }

    // views
    public final ImageView head;
    private final RelativeLayout mboundView0;
    public final TextView nickName;
    public final TextView phone;
    public final TextView tishi;
    public final TextView userId;

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public SixRemoteControlUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 6 slots: the root plus five mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.head = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.nickName = (TextView) bindings[2];
        this.phone = (TextView) bindings[4];
        this.tishi = (TextView) bindings[5];
        this.userId = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules a rebind pass.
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
     * Every id reaches default and returns false, so this binding accepts no variables.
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
        // Returns false for any field change, so no rebind is triggered this way.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the flags under the lock, so hasPendingBindings returns false
        // afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixRemoteControlUserBinding)DataBindingUtil.<SixRemoteControlUserBinding>inflate(inflater, R.layout.six_remote_control_user, root, attachToRoot, bindingComponent);
    }
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then applies bind's tag check.
        return bind(inflater.inflate(R.layout.six_remote_control_user, null, false), bindingComponent);
    }
    public static SixRemoteControlUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view's tag is not this layout's tag, before any view
        // lookup.
        if (!"layout/six_remote_control_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixRemoteControlUserBinding(bindingComponent, view);
    }
}
