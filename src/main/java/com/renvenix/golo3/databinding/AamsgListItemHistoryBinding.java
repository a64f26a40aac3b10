/*
 * Binds the aamsg_list_item_history layout's twelve views that have ids to public fields. The id
 * table assigns slots 1 to 12. The constructor fills a 13-slot array from the inflated tree, casts
 * each slot into its field and leaves a rebind pending, and every inflate or bind factory ends in
 * that constructor. There are no variables, so the dirty flag is the only state.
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

public class AamsgListItemHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order follows this table, not field order. For example, R.id.draft maps to 10, so the
     * TextView draft comes from bindings[10], while draftSomeone, declared just after it, comes
     * from bindings[9].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_head_image, 1);
        sViewsWithIds.put(R.id.iv_chat_status, 2);
        sViewsWithIds.put(R.id.item_number, 3);
        sViewsWithIds.put(R.id.item_nick_name, 4);
        sViewsWithIds.put(R.id.item_public_name, 5);
        sViewsWithIds.put(R.id.item_time, 6);
        sViewsWithIds.put(R.id.share_track_logo, 7);
        sViewsWithIds.put(R.id.share_diag_logo, 8);
        sViewsWithIds.put(R.id.draft_someone, 9);
        sViewsWithIds.put(R.id.draft, 10);
        sViewsWithIds.put(R.id.someone_noti_me, 11);
        sViewsWithIds.put(R.id.item_text, 12);
    }
    /**
     * Starts with all bits set. Only invalidateAll and executeBindings write it, each under the
     * lock.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView draft;
    public final RelativeLayout draftSomeone;
    public final ImageView itemHeadImage;
    public final TextView itemNickName;
    public final TextView itemNumber;
    public final TextView itemPublicName;
    public final TextView itemText;
    public final TextView itemTime;
    public final ImageView ivChatStatus;
    private final LinearLayout mboundView0;
    public final ImageView shareDiagLogo;
    public final ImageView shareTrackLogo;
    public final TextView someoneNotiMe;

    public AamsgListItemHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 13 slots cover the outer LinearLayout at 0 plus the twelve ids, so indexes 0 to 12
        // are all valid.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.draft = (TextView) bindings[10];
        this.draftSomeone = (RelativeLayout) bindings[9];
        this.itemHeadImage = (ImageView) bindings[1];
        this.itemNickName = (TextView) bindings[4];
        this.itemNumber = (TextView) bindings[3];
        this.itemPublicName = (TextView) bindings[5];
        this.itemText = (TextView) bindings[12];
        this.itemTime = (TextView) bindings[6];
        this.ivChatStatus = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag once the lookup no longer needs it.
        this.mboundView0.setTag(null);
        this.shareDiagLogo = (ImageView) bindings[8];
        this.shareTrackLogo = (ImageView) bindings[7];
        this.someoneNotiMe = (TextView) bindings[11];
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty bits under the lock; no view text or image is set here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Passes the default component and leaves the attach decision to DataBindingUtil.inflate.
     */
    public static AamsgListItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AamsgListItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AamsgListItemHistoryBinding)DataBindingUtil.<AamsgListItemHistoryBinding>inflate(inflater, R.layout.aamsg_list_item_history, root, attachToRoot, bindingComponent);
    }
    public static AamsgListItemHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, then relies on bind to verify the tag.
     */
    public static AamsgListItemHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aamsg_list_item_history, null, false), bindingComponent);
    }
    public static AamsgListItemHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not exactly this layout's marker, including a null tag, with a
     * RuntimeException.
     */
    public static AamsgListItemHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/aamsg_list_item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AamsgListItemHistoryBinding(bindingComponent, view);
    }
}
