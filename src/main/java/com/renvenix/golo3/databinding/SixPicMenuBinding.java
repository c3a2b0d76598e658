/*
 * Wires the six_pic_menu layout to a SelectPicHanlder so that three text buttons send their clicks
 * to its cameraClick, localPicClick and cannelClick methods. The constructor looks up the views by
 * slot index and marks every binding as dirty. Setting the handler sets dirty bit 0x1 and asks for
 * a rebind. executeBindings then takes the dirty bits and clears them under the object lock, and
 * when bit 0x1 or 0x2 is set it points one cached listener per button at the current handler and
 * attaches it. Callers create instances through the static inflate and bind methods, and bind
 * rejects a root view whose tag does not match this layout.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.activity.SelectPicHanlder;

public class SixPicMenuBinding extends ViewDataBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array; only R.id.layout is found by id, at slot
     * 4, while slots 0 to 3 are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 4);
    }

    // views
    public final TextView cancelBtn2;
    /**
     * No click or value is bound to this container; it is only exposed to callers.
     */
    public final LinearLayout layout;
    public final TextView localPhotosBtn2;
    private final RelativeLayout mboundView0;
    public final TextView photographBtn2;
    // variables
    private SelectPicHanlder mSelectPicHanlder;
    /**
     * The listener objects are created once and kept across rebinds, and setValue repoints them at
     * whichever handler is current.
     */
    private OnClickListenerImpl1 mSelectPicHanlderCameraClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mSelectPicHanlderCannelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full invalidate. Starting at -1 sets
     * every bit, so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public SixPicMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 5 slots: the root at index 0 plus the four views placed at indexes 1 to 4
        // below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelBtn2 = (TextView) bindings[3];
        // Clears the binding tag that mapBindings used to find this view.
        this.cancelBtn2.setTag(null);
        this.layout = (LinearLayout) bindings[4];
        this.localPhotosBtn2 = (TextView) bindings[2];
        this.localPhotosBtn2.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photographBtn2 = (TextView) bindings[1];
        this.photographBtn2.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in. Because executeBindings tests the mask 0x3,
                // this still reattaches all three listeners, even when no handler has been set.
                mDirtyFlags = 2;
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
     * Only variable id 9 (the handler) is accepted. Any other id leaves the bindings untouched and
     * returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 9 :
                setSelectPicHanlder((SelectPicHanlder) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The handler is stored before the dirty bit is set, so the rebind that requestRebind
     * schedules reads the new value.
     */
    public void setSelectPicHanlder(SelectPicHanlder SelectPicHanlder) {
        this.mSelectPicHanlder = SelectPicHanlder;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public SelectPicHanlder getSelectPicHanlder() {
        return mSelectPicHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits inside one lock means a setter that runs after this point
        // marks its bit for the next pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        android.view.View.OnClickListener androidViewViewOnClickListener1 = null;
        // The handler is read once, so all three listeners in this pass refer to the same object
        // even if the field changes meanwhile.
        com.velneria.activity.SelectPicHanlder selectPicHanlder = mSelectPicHanlder;
        android.view.View.OnClickListener androidViewViewOnClickListener2 = null;

        if ((dirtyFlags & 0x3) != 0) {



                // With a null handler all three listener locals stay null, and the block below
                // removes the buttons' click listeners.
                if (selectPicHanlder != null) {
                    // read selectPicHanlder::localPicClick
                    if (mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener == null) {
                        mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for a non-null handler, so the local
                    // becomes the cached object.
                    androidViewViewOnClickListener = mSelectPicHanlderLocalPicClickAndroidViewViewOnClickListener.setValue(selectPicHanlder);
                    // read selectPicHanlder::cameraClick
                    if (mSelectPicHanlderCameraClickAndroidViewViewOnClickListener == null) {
                        mSelectPicHanlderCameraClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    androidViewViewOnClickListener1 = mSelectPicHanlderCameraClickAndroidViewViewOnClickListener.setValue(selectPicHanlder);
                    // read selectPicHanlder::cannelClick
                    if (mSelectPicHanlderCannelClickAndroidViewViewOnClickListener == null) {
                        mSelectPicHanlderCannelClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    androidViewViewOnClickListener2 = mSelectPicHanlderCannelClickAndroidViewViewOnClickListener.setValue(selectPicHanlder);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

            // Example: after setSelectPicHanlder(h) the bits are 0x1, 0x1 & 0x3 is nonzero, and
            // each button gets a listener forwarding to h; after setSelectPicHanlder(null) each
            // button's listener is set to null.
            this.cancelBtn2.setOnClickListener(androidViewViewOnClickListener2);
            this.localPhotosBtn2.setOnClickListener(androidViewViewOnClickListener);
            this.photographBtn2.setOnClickListener(androidViewViewOnClickListener1);
        }
    }
    /**
     * Uses the default DataBindingComponent and passes the parent and attach choice through.
     */
    public static SixPicMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SixPicMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SixPicMenuBinding)DataBindingUtil.<SixPicMenuBinding>inflate(inflater, R.layout.six_pic_menu, root, attachToRoot, bindingComponent);
    }
    public static SixPicMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SixPicMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.six_pic_menu, null, false), bindingComponent);
    }
    public static SixPicMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SixPicMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, throws a
        // RuntimeException.
        if (!"layout/six_pic_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixPicMenuBinding(bindingComponent, view);
    }

    /**
     * Forwards a click to cannelClick on the stored handler. setValue returns null for a null
     * handler, so executeBindings never attaches a listener that holds null.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.velneria.activity.SelectPicHanlder value;
        public OnClickListenerImpl2 setValue(com.velneria.activity.SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        public void onClick(android.view.View arg0) {
            this.value.cannelClick(arg0);
        }
    }

    /**
     * Forwards a click to cameraClick on the stored handler; it is attached to photographBtn2.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.velneria.activity.SelectPicHanlder value;
        public OnClickListenerImpl1 setValue(com.velneria.activity.SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        public void onClick(android.view.View arg0) {
            this.value.cameraClick(arg0);
        }
    }

    /**
     * Forwards a click to localPicClick on the stored handler; it is attached to localPhotosBtn2.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.velneria.activity.SelectPicHanlder value;
        public OnClickListenerImpl setValue(com.velneria.activity.SelectPicHanlder value) {
            this.value = value;
            return value == null ? null : this;
        }
        public void onClick(android.view.View arg0) {
            this.value.localPicClick(arg0);
        }
    }

}
