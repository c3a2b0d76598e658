/*
 * Binding for a friend-detail layout with a root LinearLayout and five id views: a head image,
 * nickname and signature texts, an items container and a send-message button. It declares no
 * variables or observed fields, so a binding pass only clears the dirty flags. The static inflate
 * overloads either go through DataBindingUtil or inflate the layout and then call bind, which
 * checks the root tag before constructing.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

/**
 * Binding for layout aamsg_friend_detail.
 */
public class AamsgFriendDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout includes no other layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nick_name, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.signature, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.items, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.friend_detail_send_message, 5);
    }
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView head;
    public final android.widget.TextView nickName;
    public final android.widget.TextView signature;
    public final android.widget.LinearLayout items;
    public final android.widget.Button friendDetailSendMessage;

    public AamsgFriendDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above, so each cast below reads the index listed
        // there.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag below then links root and binding.
        this.mboundView0.setTag(null);
        this.head = (android.widget.ImageView) bindings[1];
        this.nickName = (android.widget.TextView) bindings[2];
        this.signature = (android.widget.TextView) bindings[3];
        this.items = (android.widget.LinearLayout) bindings[4];
        this.friendDetailSendMessage = (android.widget.Button) bindings[5];
        setRootTag(root);
        // Marks everything dirty and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for all bindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock; with nothing bound, no view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component.
     */
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AamsgFriendDetailBinding>inflate(inflater, com.renvenix.golo3.R.layout.aamsg_friend_detail, root, attachToRoot, bindingComponent);
    }
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflated with no parent and not attached, then bound.
     */
    public static AamsgFriendDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renvenix.golo3.R.layout.aamsg_friend_detail, null, false), bindingComponent);
    }
    public static AamsgFriendDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AamsgFriendDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or one without a tag, throws with the tag it had.
        if (!"layout/aamsg_friend_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AamsgFriendDetailBinding(bindingComponent, view);
    }
}
