/*
 * Gives typed access to the views of one comment row: avatar, badge image, two name fields, reply
 * layout, content text and time. Every inflate and bind overload ends in the constructor. The
 * constructor asks the base class to walk the view tree into an array indexed by sViewsWithIds,
 * and each public field takes its slot from that array. The layout declares no variables, so the
 * dirty-flag methods only record whether a rebind is pending, and executeBindings has nothing to
 * write to the views.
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
import com.velneria.view.GrayImageView;

public class SixVehicleConsultationCommentItemBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no sub-layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * ids start at 1; for example, R.id.time fills slot 7, which the constructor casts into the
     * time field.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView authentication;
    public final TextView content;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView nickName;
    public final TextView nickName2;
    public final LinearLayout replayLayout;
    public final TextView time;
    public final GrayImageView userHead;

    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, and the result is cast to
        // this type.
        return (SixVehicleConsultationCommentItemBinding) DataBindingUtil.inflate(inflater, R.layout.six_vehicle_consultation_comment_item, root, attachToRoot, bindingComponent);
    }

    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the new root to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.six_vehicle_consultation_comment_item, null, false), bindingComponent);
    }

    public static SixVehicleConsultationCommentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationCommentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The inflated root carries this layout's tag with the _0 suffix. Any other tag, including
        // null, means the view belongs to a different layout, and the method throws instead of
        // binding it.
        if ("layout/six_vehicle_consultation_comment_item_0".equals(view.getTag())) {
            return new SixVehicleConsultationCommentItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_head, 1);
        sViewsWithIds.put(R.id.authentication, 2);
        sViewsWithIds.put(R.id.nick_name, 3);
        sViewsWithIds.put(R.id.replay_layout, 4);
        sViewsWithIds.put(R.id.nick_name2, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.time, 7);
    }

    public SixVehicleConsultationCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 8 is the root plus the seven mapped ids. The slot numbers read below must match
        // sViewsWithIds, or the casts fail.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.authentication = (ImageView) bindings[2];
        this.content = (TextView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickName = (TextView) bindings[3];
        this.nickName2 = (TextView) bindings[5];
        this.replayLayout = (LinearLayout) bindings[4];
        this.time = (TextView) bindings[7];
        this.userHead = (GrayImageView) bindings[1];
        // Attaches this binding to the root view so the data-binding library can look it up from
        // the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses. It replaces the -1 set at the top of the
            // constructor.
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

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // The flags are read and reset under the same lock that invalidateAll uses, so an
        // invalidation cannot slip in between. No view is updated because nothing is bound.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
