/*
 * Gives typed access to the views of the six_remote_control_history layout: the root plus eight
 * child views found by id. The layout binds no variables or expressions, so setVariable accepts no
 * id and executeBindings does nothing except clear the dirty flag. Callers fill in the views
 * themselves through the public fields. Instances come from the static inflate or bind methods,
 * and bind checks the root's tag first.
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

public class SixRemoteControlHistoryBinding extends ViewDataBinding {

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root, so
     * the ids fill slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.nick_name, 2);
        sViewsWithIds.put(R.id.user_id, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.call_phone, 5);
        sViewsWithIds.put(R.id.status, 6);
        sViewsWithIds.put(R.id.service_time, 7);
        sViewsWithIds.put(R.id.times, 8);
    }

    // views
    public final ImageView callPhone;
    public final ImageView head;
    private final RelativeLayout mboundView0;
    public final TextView nickName;
    public final TextView phone;
    public final TextView serviceTime;
    public final TextView status;
    public final TextView times;
    public final TextView userId;

    /**
     * Starts with every bit set, so a binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public SixRemoteControlHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 9 slots: the root plus the eight ids in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.callPhone = (ImageView) bindings[5];
        this.head = (ImageView) bindings[1];
        // Only the root's tag is cleared here; the children were found by id and are left as they
        // are.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickName = (TextView) bindings[2];
        this.phone = (TextView) bindings[4];
        this.serviceTime = (TextView) bindings[7];
        this.status = (TextView) bindings[6];
        this.times = (TextView) bindings[8];
        this.userId = (TextView) bindings[3];
        // Stores this binding on the root so that DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // There is one dirty bit, so invalidating just restores it and schedules a rebind.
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
     * With no case labels, every variable id falls to default and returns false.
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
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the whole pass, and afterwards hasPendingBindings
        // returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.six_remote_control_history into the given parent and casts the result to
     * this binding type.
     */
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixRemoteControlHistoryBinding)DataBindingUtil.<SixRemoteControlHistoryBinding>inflate(inflater, R.layout.six_remote_control_history, root, attachToRoot, bindingComponent);
    }
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check below still runs.
        return bind(inflater.inflate(R.layout.six_remote_control_history, null, false), bindingComponent);
    }
    public static SixRemoteControlHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixRemoteControlHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag throws a RuntimeException before any view
        // lookup.
        if (!"layout/six_remote_control_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixRemoteControlHistoryBinding(bindingComponent, view);
    }
}
