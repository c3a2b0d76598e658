/*
 * Gives typed access to the header block of a consultation post: author, car type, text, a single
 * image, report row, location, time, action labels and reply list. It also holds two nested
 * image-grid bindings, included under the allImgs container. The constructor maps twenty slots and
 * wraps the two included layouts as child bindings. The count of 2 passed to the base class lines
 * up with the two local field indexes that onFieldChange handles. Dirty state is a bit set: 1 for
 * the nine-image child, 2 for the four-image child and 4 for a full invalidation. invalidateAll,
 * hasPendingBindings and executeBindings each also act on both children, so the header and its
 * grids stay in step.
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

public class SixVehicleConsultationHeadInfoIncludeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout allImgs;
    public final TextView attention;
    public final TextView carType;
    public final TextView content;
    public final TextView delete;
    public final TextView gossip;
    /**
     * Child binding for the nine-image grid, taken from slot 2 rather than from a plain view.
     */
    public final SixVehicleConsultationItemImagesBinding images;
    /**
     * Child binding for the four-image grid, taken from slot 3.
     */
    public final SixVehicleConsultationItemFourImagesBinding images4;
    public final TextView location;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView moreReply;
    public final TextView nickName;
    public final RelativeLayout reply;
    public final LinearLayout replyList;
    public final TextView report;
    public final ImageView reportIcon;
    public final LinearLayout reportLayout;
    public final GrayImageView singleImage;
    public final TextView time;
    public final GrayImageView userHead;

    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixVehicleConsultationHeadInfoIncludeBinding) DataBindingUtil.inflate(inflater, R.layout.six_vehicle_consultation_head_info_include, root, attachToRoot, bindingComponent);
    }

    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.six_vehicle_consultation_head_info_include, null, false), bindingComponent);
    }

    public static SixVehicleConsultationHeadInfoIncludeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationHeadInfoIncludeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/six_vehicle_consultation_head_info_include_0".equals(view.getTag())) {
            return new SixVehicleConsultationHeadInfoIncludeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Twenty slots: the root is 0, the allImgs container is 1, the two includes are 2 and 3,
        // and sixteen id-mapped views fill 4 to 19.
        sIncludes = new IncludedLayouts(20);
        // Inside the view at slot 1, the nine-image layout fills slot 2 and the four-image layout
        // fills slot 3. mapBindings places their bindings, not bare views, in those slots.
        sIncludes.setIncludes(1, new String[]{"six_vehicle_consultation_item_images", "six_vehicle_consultation_item_four_images"}, new int[]{2, 3}, new int[]{R.layout.six_vehicle_consultation_item_images, R.layout.six_vehicle_consultation_item_four_images});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_head, 4);
        sViewsWithIds.put(R.id.nick_name, 5);
        sViewsWithIds.put(R.id.car_type, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.single_image, 8);
        sViewsWithIds.put(R.id.report_layout, 9);
        sViewsWithIds.put(R.id.report_icon, 10);
        sViewsWithIds.put(R.id.report, 11);
        sViewsWithIds.put(R.id.location, 12);
        sViewsWithIds.put(R.id.time, 13);
        sViewsWithIds.put(R.id.gossip, 14);
        sViewsWithIds.put(R.id.delete, 15);
        sViewsWithIds.put(R.id.attention, 16);
        sViewsWithIds.put(R.id.reply, 17);
        sViewsWithIds.put(R.id.reply_list, 18);
        sViewsWithIds.put(R.id.more_reply, 19);
    }

    public SixVehicleConsultationHeadInfoIncludeBinding(DataBindingComponent bindingComponent, View root) {
        // Two local observable fields, matching the localFieldId values 0 and 1 that onFieldChange
        // dispatches.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.allImgs = (LinearLayout) bindings[1];
        // allImgs has no entry in sViewsWithIds; it is found as the include container, and its
        // binding tag is cleared once it is mapped.
        this.allImgs.setTag(null);
        this.attention = (TextView) bindings[16];
        this.carType = (TextView) bindings[6];
        this.content = (TextView) bindings[7];
        this.delete = (TextView) bindings[15];
        this.gossip = (TextView) bindings[14];
        this.images = (SixVehicleConsultationItemImagesBinding) bindings[2];
        // Makes this binding the container of the child, so a rebind the child requests goes
        // through this header.
        setContainedBinding(this.images);
        this.images4 = (SixVehicleConsultationItemFourImagesBinding) bindings[3];
        setContainedBinding(this.images4);
        this.location = (TextView) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreReply = (TextView) bindings[19];
        this.nickName = (TextView) bindings[5];
        this.reply = (RelativeLayout) bindings[17];
        this.replyList = (LinearLayout) bindings[18];
        this.report = (TextView) bindings[11];
        this.reportIcon = (ImageView) bindings[10];
        this.reportLayout = (LinearLayout) bindings[9];
        this.singleImage = (GrayImageView) bindings[8];
        this.time = (TextView) bindings[13];
        this.userHead = (GrayImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full invalidation. Both children are then invalidated too, so a later
            // pass finds all three bindings dirty.
            this.mDirtyFlags = 4;
        }
        this.images.invalidateAll();
        this.images4.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's own flags are checked under the lock first. The children are asked outside
        // it, and a pending child alone makes the header report true.
        if (this.images.hasPendingBindings() || this.images4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is routed to the nine-image child and index 1 to the four-image child. Any other
        // index reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeImages((SixVehicleConsultationItemImagesBinding) object, fieldId);
            case 1:
                return onChangeImages4((SixVehicleConsultationItemFourImagesBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeImages(SixVehicleConsultationItemImagesBinding Images, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the header dirty. For example, flags of 0 become 1, or 4 become
            // 5 if a full invalidation is already pending. Any other fieldId returns false, so no
            // rebind follows.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeImages4(SixVehicleConsultationItemFourImagesBinding Images4, int fieldId) {
        switch (fieldId) {
            // Same rule with bit 2. If bit 1 is already set, flags of 1 become 3, recording that
            // both children changed.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The header has no expressions of its own. Its pass resets the flags under the lock and then
     * runs each child's binding pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The nine-image child runs first and the four-image child second. Each child's own flags
        // decide whether it has work to do.
        executeBindingsOn(this.images);
        executeBindingsOn(this.images4);
    }
}
