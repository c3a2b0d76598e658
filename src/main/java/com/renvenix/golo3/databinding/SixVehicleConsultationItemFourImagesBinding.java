/*
 * Gives typed access to the views of the six_vehicle_consultation_item_four_images layout: a
 * RelativeLayout root and four GrayImageView children. The inflate overloads create the tree and
 * bind checks it, and both end in the constructor, which resolves the five views once and stores
 * them in public final fields. With no variables, the dirty flags only track whether a first,
 * empty binding pass is still pending.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_vehicle_consultation_item_four_images.
 */
public class SixVehicleConsultationItemFourImagesBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow image0 to image3 in order; slot 0 is kept for the root, which is why
        // no entry maps to 0.
        sViewsWithIds.put(com.renvenix.golo3.R.id.image0, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image1, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image2, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.image3, 4);
    }
    /**
     * The root is bindings[0] and is public here, so callers get the RelativeLayout itself as
     * imagesFour.
     */
    public final android.widget.RelativeLayout imagesFour;
    public final com.velneria.view.GrayImageView image0;
    public final com.velneria.view.GrayImageView image1;
    public final com.velneria.view.GrayImageView image2;
    public final com.velneria.view.GrayImageView image3;

    public SixVehicleConsultationItemFourImagesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Passes 5, the root plus four images, as the array length; each cast below depends on its
        // slot holding the view type the layout declares, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imagesFour = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag drops the layout marker that bind tested, now that the views are
        // resolved.
        this.imagesFour.setTag(null);
        this.image0 = (com.velneria.view.GrayImageView) bindings[1];
        this.image1 = (com.velneria.view.GrayImageView) bindings[2];
        this.image2 = (com.velneria.view.GrayImageView) bindings[3];
        this.image3 = (com.velneria.view.GrayImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is owed: the field starts as all ones and invalidateAll sets
            // 1; only executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, since the count passed to super is 0, so nothing
        // here triggers a rebind.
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

    public static SixVehicleConsultationItemFourImagesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixVehicleConsultationItemFourImagesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attached or not according to
        // attachToRoot, and returns its binding.
        return android.databinding.DataBindingUtil.<SixVehicleConsultationItemFourImagesBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_four_images, root, attachToRoot, bindingComponent);
    }
    public static SixVehicleConsultationItemFourImagesBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixVehicleConsultationItemFourImagesBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_vehicle_consultation_item_four_images, null, false), bindingComponent);
    }
    public static SixVehicleConsultationItemFourImagesBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixVehicleConsultationItemFourImagesBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this string is accepted; any other view throws a
        // RuntimeException naming the tag it carried.
        if (!"layout/six_vehicle_consultation_item_four_images_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixVehicleConsultationItemFourImagesBinding(bindingComponent, view);
    }
}
