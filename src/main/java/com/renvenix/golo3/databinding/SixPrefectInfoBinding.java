/*
 * Binds the six_prefect_info form and wires clicks on its head ImageView to a PrefectInfoHanlder.
 * The form holds EditTexts nickname, pwd and pswConfirm and a complete Button, all under a
 * LinearLayout root. setPrefectInfoHanlder stores the handler, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bits 0x1 and 0x2. On the next executeBindings either bit makes head
 * get a new listener that forwards to the handler's headClick. The other views are only exposed as
 * public fields for callers to use directly.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout six_prefect_info.
 */
public class SixPrefectInfoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nickname, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.pwd, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.psw_confirm, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.complete, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView head;
    public final android.widget.EditText nickname;
    public final android.widget.EditText pwd;
    public final android.widget.EditText pswConfirm;
    public final android.widget.Button complete;
    private com.velneria.activity.login.PrefectInfoHanlder mPrefectInfoHanlder;

    public SixPrefectInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: slot 0 is the root and slots 1 to 5 follow the indexes in sViewsWithIds,
        // which the casts below rely on.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag bind() checked, so this view cannot be bound a second time through
        // bind().
        this.mboundView0.setTag(null);
        this.head = (android.widget.ImageView) bindings[1];
        this.nickname = (android.widget.EditText) bindings[2];
        this.pwd = (android.widget.EditText) bindings[3];
        this.pswConfirm = (android.widget.EditText) bindings[4];
        this.complete = (android.widget.Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both bits, so the first pass always runs the head listener step, even
                // if no handler has been set.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id. The handler reaches this binding only through
     * setPrefectInfoHanlder.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setPrefectInfoHanlder(com.velneria.activity.login.PrefectInfoHanlder prefectInfoHanlder) {
        this.mPrefectInfoHanlder = prefectInfoHanlder;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so a pending 0x2 from invalidateAll is kept
            // until the pass consumes it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public com.velneria.activity.login.PrefectInfoHanlder getPrefectInfoHanlder() {
        return mPrefectInfoHanlder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a setter call
            // during the pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener captures this final local copy. Replacing the handler later leaves an
        // installed listener untouched until the next pass builds a new one.
        final com.velneria.activity.login.PrefectInfoHanlder prefectInfoHanlder = mPrefectInfoHanlder;
        // Example: after setPrefectInfoHanlder(h) the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // a listener for h is installed. With flags 0 the listener stays as it was.
        if ((dirtyFlags & (0x1L | 0x2L)) != 0) {
            // A null handler removes head's listener instead of keeping the previous one.
            this.head.setOnClickListener(prefectInfoHanlder == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    prefectInfoHanlder.headClick(v);
                }
            });
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SixPrefectInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixPrefectInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SixPrefectInfoBinding>inflate(inflater, com.renvenix.golo3.R.layout.six_prefect_info, root, attachToRoot, bindingComponent);
    }
    public static SixPrefectInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixPrefectInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, checking the root tag on the way.
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.six_prefect_info, null, false), bindingComponent);
    }
    public static SixPrefectInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SixPrefectInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag. A view from another layout, or
        // one already bound, is rejected.
        if (!"layout/six_prefect_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SixPrefectInfoBinding(bindingComponent, view);
    }
}
