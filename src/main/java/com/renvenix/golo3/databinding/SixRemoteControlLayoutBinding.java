/*
 * Gives typed access to the views of the six_remote_control_layout layout: a LinearLayout root
 * plus ten child views found by id. No variables or expressions are bound, so setVariable rejects
 * every id and executeBindings only clears the dirty flag. Callers update the views directly
 * through the public fields. Instances come from the static inflate or bind methods, and bind
 * first checks that the root carries this layout's tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class SixRemoteControlLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each of the ten child ids to a slot from 1 to 10 in the bindings array, leaving slot 0
     * for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.nick_name, 2);
        sViewsWithIds.put(R.id.user_id, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.tishi, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.remote_tishi, 8);
        sViewsWithIds.put(R.id.control_layout, 9);
        sViewsWithIds.put(R.id.completion, 10);
    }

    // views
    public final TextView completion;
    /**
     * A container exposed so callers can reach it; nothing is bound to it.
     */
    public final LinearLayout controlLayout;
    public final ImageView head;
    public final ImageView icon;
    private final LinearLayout mboundView0;
    public final TextView nickName;
    public final TextView phone;
    public final TextView remoteTishi;
    public final TextView status;
    /**
     * Here tishi is a RelativeLayout, so callers must treat it as a container rather than as text.
     */
    public final RelativeLayout tishi;
    public final TextView userId;

    /**
     * Every bit starts set, so the binding stays pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public SixRemoteControlLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 11 slots: the root plus the ten mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.completion = (TextView) bindings[10];
        this.controlLayout = (LinearLayout) bindings[9];
        this.head = (ImageView) bindings[1];
        this.icon = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped children are left unchanged.
        this.mboundView0.setTag(null);
        this.nickName = (TextView) bindings[2];
        this.phone = (TextView) bindings[4];
        this.remoteTishi = (TextView) bindings[8];
        this.status = (TextView) bindings[5];
        this.tishi = (RelativeLayout) bindings[6];
        this.userId = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit covers the whole binding, and invalidating restores it.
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
     * Every variable id reaches default and returns false, because the layout declares none.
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
        // Returns false for any field change, so observed fields never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; since nothing is bound, no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixRemoteControlLayoutBinding)DataBindingUtil.<SixRemoteControlLayoutBinding>inflate(inflater, R.layout.six_remote_control_layout, root, attachToRoot, bindingComponent);
    }
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and sends the result through bind's tag check.
        return bind(inflater.inflate(R.layout.six_remote_control_layout, null, false), bindingComponent);
    }
    public static SixRemoteControlLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view whose tag is not this layout's tag.
        if (!"layout/six_remote_control_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixRemoteControlLayoutBinding(bindingComponent, view);
    }
}
