/*
 * Gives typed access to a grid of nine image views and its root container. Inflating, or binding
 * an existing view, goes through bind, which checks the root tag before constructing. The
 * constructor fills ten slots with mapBindings, assigning image0 to image8 from slots 1 to 9 and
 * the root from slot 0. With no variables or observed fields, only one pending flag is kept:
 * invalidateAll sets it and executeBindings clears it. The header binding includes this layout and
 * drives it through invalidateAll, hasPendingBindings and executeBindingsOn.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.velneria.view.GrayImageView;

public class SixVehicleConsultationItemImagesBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final GrayImageView image0;
    public final GrayImageView image1;
    public final GrayImageView image2;
    public final GrayImageView image3;
    public final GrayImageView image4;
    public final GrayImageView image5;
    public final GrayImageView image6;
    public final GrayImageView image7;
    public final GrayImageView image8;
    /**
     * Root container of the grid, taken from slot 0 rather than by id.
     */
    public final RelativeLayout imagesNine;
    private long mDirtyFlags;

    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixVehicleConsultationItemImagesBinding) DataBindingUtil.inflate(inflater, R.layout.six_vehicle_consultation_item_images, root, attachToRoot, bindingComponent);
    }

    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationItemImagesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then relies on bind to reject a root whose tag does
        // not name this layout.
        return bind(inflater.inflate(R.layout.six_vehicle_consultation_item_images, null, false), bindingComponent);
    }

    public static SixVehicleConsultationItemImagesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SixVehicleConsultationItemImagesBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag with the _0 suffix identifies this layout's root. A null or foreign tag makes
        // bind throw a RuntimeException that shows the tag it found.
        if ("layout/six_vehicle_consultation_item_images_0".equals(view.getTag())) {
            return new SixVehicleConsultationItemImagesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // The grid includes no nested layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot is one above the digit in the view name: image0 is at 1, image8 is at 9.
        sViewsWithIds.put(R.id.image0, 1);
        sViewsWithIds.put(R.id.image1, 2);
        sViewsWithIds.put(R.id.image2, 3);
        sViewsWithIds.put(R.id.image3, 4);
        sViewsWithIds.put(R.id.image4, 5);
        sViewsWithIds.put(R.id.image5, 6);
        sViewsWithIds.put(R.id.image6, 7);
        sViewsWithIds.put(R.id.image7, 8);
        sViewsWithIds.put(R.id.image8, 9);
    }

    public SixVehicleConsultationItemImagesBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so there is nothing to observe, and onFieldChange reports false for
        // any call.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Ten is the root plus nine images. A smaller count would not hold image8's slot 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.image0 = (GrayImageView) bindings[1];
        this.image1 = (GrayImageView) bindings[2];
        this.image2 = (GrayImageView) bindings[3];
        this.image3 = (GrayImageView) bindings[4];
        this.image4 = (GrayImageView) bindings[5];
        this.image5 = (GrayImageView) bindings[6];
        this.image6 = (GrayImageView) bindings[7];
        this.image7 = (GrayImageView) bindings[8];
        this.image8 = (GrayImageView) bindings[9];
        this.imagesNine = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared after mapping, and setRootTag below then attaches this
        // binding to the same view.
        this.imagesNine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. Setting it and requesting a rebind schedules
            // executeBindings, which clears it again.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The answer depends only on the flag, because this binding contains no child
            // bindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every variable id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The reset happens under the lock. After it, hasPendingBindings reports false until
            // the next invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
