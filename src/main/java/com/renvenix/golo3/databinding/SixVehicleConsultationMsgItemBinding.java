/*
 * Gives typed access to the views of one message row: a left container, avatar, badge image,
 * nickname, content, time and a post-content text. The inflate overloads either delegate to
 * DataBindingUtil or inflate detached and pass the view to bind. bind accepts only a root tagged
 * for this layout and then builds the binding. The constructor maps eight slots by id and assigns
 * each field its slot. With no variables, setVariable, onFieldChange and executeBindings have no
 * effect on the views, and the only state is a pending flag.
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
import com.velneria.view.GrayImageView;

public class SixVehicleConsultationMsgItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots. Slot 0 is taken by the root, so left starts at 1 and
     * post_content ends at 7.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView authentication;
    public final TextView content;
    /**
     * Container at slot 1, named left by its layout id.
     */
    public final RelativeLayout left;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView nickName;
    public final TextView postContent;
    public final TextView time;
    public final GrayImageView userHead;

    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixVehicleConsultationMsgItemBinding) DataBindingUtil.inflate(inflater, R.layout.six_vehicle_consultation_msg_item, root, attachToRoot, bindingComponent);
    }

    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing null as the parent with attachToRoot false returns the inflated root itself,
        // which bind then checks.
        return bind(inflater.inflate(R.layout.six_vehicle_consultation_msg_item, null, false), bindingComponent);
    }

    public static SixVehicleConsultationMsgItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationMsgItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag mismatch, or a null tag, means the view was not inflated from this layout, so bind
        // throws rather than casting unrelated views.
        if ("layout/six_vehicle_consultation_msg_item_0".equals(view.getTag())) {
            return new SixVehicleConsultationMsgItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left, 1);
        sViewsWithIds.put(R.id.user_head, 2);
        sViewsWithIds.put(R.id.authentication, 3);
        sViewsWithIds.put(R.id.nick_name, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.post_content, 7);
    }

    public SixVehicleConsultationMsgItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root plus the seven ids above. The casts that follow depend on those
        // exact slot numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.authentication = (ImageView) bindings[3];
        this.content = (TextView) bindings[5];
        this.left = (RelativeLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once it has been mapped.
        this.mboundView0.setTag(null);
        this.nickName = (TextView) bindings[4];
        this.postContent = (TextView) bindings[7];
        this.time = (TextView) bindings[6];
        this.userHead = (GrayImageView) bindings[2];
        // Stores this binding on the root so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the constructor's -1 with bit 1 and asks for a rebind, so
            // hasPendingBindings reports true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No layout variables, so any id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The read and the reset share one lock with invalidateAll. Nothing else runs, because
            // no expression writes to these views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
