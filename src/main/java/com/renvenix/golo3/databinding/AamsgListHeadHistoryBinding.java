/*
 * Binds the aamsg_list_head_history layout to typed view fields so callers can reach its seven
 * fixed rows without repeated view lookups. A static table pairs each view id with a slot. The
 * constructor fills a 43-slot array from the inflated tree, copies each slot into a public field,
 * and then marks the binding dirty. Each inflate and bind factory ends in the constructor, and
 * bind first checks the root's layout tag. The layout declares no variables or observed fields, so
 * the dirty flag is the only state and executeBindings just clears it.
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

public class AamsgListHeadHistoryBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the outer
     * LinearLayout, which needs no id. For example, R.id.item_alarm maps to 31, so the constructor
     * reads itemAlarm from bindings[31].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each row takes six consecutive slots in the same order: container, head image, number,
        // nick name, time and text. So ait spans slots 1 to 6 and violation spans 37 to 42.
        sViewsWithIds.put(R.id.item_ait, 1);
        sViewsWithIds.put(R.id.item_head_image_ait, 2);
        sViewsWithIds.put(R.id.item_number_ait, 3);
        sViewsWithIds.put(R.id.item_nick_name_ait, 4);
        sViewsWithIds.put(R.id.item_time_ait, 5);
        sViewsWithIds.put(R.id.item_text_ait, 6);
        sViewsWithIds.put(R.id.item_news, 7);
        sViewsWithIds.put(R.id.item_head_image_news, 8);
        sViewsWithIds.put(R.id.item_number_news, 9);
        sViewsWithIds.put(R.id.item_nick_name_news, 10);
        sViewsWithIds.put(R.id.item_time_news, 11);
        sViewsWithIds.put(R.id.item_text_news, 12);
        sViewsWithIds.put(R.id.item_share_car, 13);
        sViewsWithIds.put(R.id.item_head_image_share_car, 14);
        sViewsWithIds.put(R.id.item_number_share_car, 15);
        sViewsWithIds.put(R.id.item_nick_name_share_car, 16);
        sViewsWithIds.put(R.id.item_time_share_car, 17);
        sViewsWithIds.put(R.id.item_text_share_car, 18);
        sViewsWithIds.put(R.id.item_trip, 19);
        sViewsWithIds.put(R.id.item_head_image_trip, 20);
        sViewsWithIds.put(R.id.item_number_trip, 21);
        sViewsWithIds.put(R.id.item_nick_name_trip, 22);
        sViewsWithIds.put(R.id.item_time_trip, 23);
        sViewsWithIds.put(R.id.item_text_trip, 24);
        sViewsWithIds.put(R.id.item_efence, 25);
        sViewsWithIds.put(R.id.item_head_image_efence, 26);
        sViewsWithIds.put(R.id.item_number_efence, 27);
        sViewsWithIds.put(R.id.item_nick_name_efence, 28);
        sViewsWithIds.put(R.id.item_time_efence, 29);
        sViewsWithIds.put(R.id.item_text_efence, 30);
        sViewsWithIds.put(R.id.item_alarm, 31);
        sViewsWithIds.put(R.id.item_head_image_alarm, 32);
        sViewsWithIds.put(R.id.item_number_alarm, 33);
        sViewsWithIds.put(R.id.item_nick_name_alarm, 34);
        sViewsWithIds.put(R.id.item_time_alarm, 35);
        sViewsWithIds.put(R.id.item_text_alarm, 36);
        sViewsWithIds.put(R.id.item_violation, 37);
        sViewsWithIds.put(R.id.item_head_image_violation, 38);
        sViewsWithIds.put(R.id.item_number_violation, 39);
        sViewsWithIds.put(R.id.item_nick_name_violation, 40);
        sViewsWithIds.put(R.id.item_time_violation, 41);
        sViewsWithIds.put(R.id.item_text_violation, 42);
    }
    /**
     * Nonzero means a rebind is pending. It starts with all bits set and is read and written only
     * under this object's lock.
     */
    private long mDirtyFlags = -1L;
    // views
    public final RelativeLayout itemAit;
    public final RelativeLayout itemAlarm;
    public final RelativeLayout itemEfence;
    public final ImageView itemHeadImageAit;
    public final ImageView itemHeadImageAlarm;
    public final ImageView itemHeadImageEfence;
    public final ImageView itemHeadImageNews;
    public final ImageView itemHeadImageShareCar;
    public final ImageView itemHeadImageTrip;
    public final ImageView itemHeadImageViolation;
    public final RelativeLayout itemNews;
    public final TextView itemNickNameAit;
    public final TextView itemNickNameAlarm;
    public final TextView itemNickNameEfence;
    public final TextView itemNickNameNews;
    public final TextView itemNickNameShareCar;
    public final TextView itemNickNameTrip;
    public final TextView itemNickNameViolation;
    public final TextView itemNumberAit;
    public final TextView itemNumberAlarm;
    public final TextView itemNumberEfence;
    public final TextView itemNumberNews;
    public final TextView itemNumberShareCar;
    public final TextView itemNumberTrip;
    public final TextView itemNumberViolation;
    public final RelativeLayout itemShareCar;
    public final TextView itemTextAit;
    public final TextView itemTextAlarm;
    public final TextView itemTextEfence;
    public final TextView itemTextNews;
    public final TextView itemTextShareCar;
    public final TextView itemTextTrip;
    public final TextView itemTextViolation;
    public final TextView itemTimeAit;
    public final TextView itemTimeAlarm;
    public final TextView itemTimeEfence;
    public final TextView itemTimeNews;
    public final TextView itemTimeShareCar;
    public final TextView itemTimeTrip;
    public final TextView itemTimeViolation;
    public final RelativeLayout itemTrip;
    public final RelativeLayout itemViolation;
    /**
     * The outer container sits in slot 0 and is kept private because it has no id of its own.
     */
    private final LinearLayout mboundView0;

    /**
     * Resolves every view once. A view whose type differs from its field's cast fails here with
     * ClassCastException, before any field can be used.
     */
    public AamsgListHeadHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 43 is one more than the highest slot, 42, so every index read below is in
        // range.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);
        this.itemAit = (RelativeLayout) bindings[1];
        this.itemAlarm = (RelativeLayout) bindings[31];
        this.itemEfence = (RelativeLayout) bindings[25];
        this.itemHeadImageAit = (ImageView) bindings[2];
        this.itemHeadImageAlarm = (ImageView) bindings[32];
        this.itemHeadImageEfence = (ImageView) bindings[26];
        this.itemHeadImageNews = (ImageView) bindings[8];
        this.itemHeadImageShareCar = (ImageView) bindings[14];
        this.itemHeadImageTrip = (ImageView) bindings[20];
        this.itemHeadImageViolation = (ImageView) bindings[38];
        this.itemNews = (RelativeLayout) bindings[7];
        this.itemNickNameAit = (TextView) bindings[4];
        this.itemNickNameAlarm = (TextView) bindings[34];
        this.itemNickNameEfence = (TextView) bindings[28];
        this.itemNickNameNews = (TextView) bindings[10];
        this.itemNickNameShareCar = (TextView) bindings[16];
        this.itemNickNameTrip = (TextView) bindings[22];
        this.itemNickNameViolation = (TextView) bindings[40];
        this.itemNumberAit = (TextView) bindings[3];
        this.itemNumberAlarm = (TextView) bindings[33];
        this.itemNumberEfence = (TextView) bindings[27];
        this.itemNumberNews = (TextView) bindings[9];
        this.itemNumberShareCar = (TextView) bindings[15];
        this.itemNumberTrip = (TextView) bindings[21];
        this.itemNumberViolation = (TextView) bindings[39];
        this.itemShareCar = (RelativeLayout) bindings[13];
        this.itemTextAit = (TextView) bindings[6];
        this.itemTextAlarm = (TextView) bindings[36];
        this.itemTextEfence = (TextView) bindings[30];
        this.itemTextNews = (TextView) bindings[12];
        this.itemTextShareCar = (TextView) bindings[18];
        this.itemTextTrip = (TextView) bindings[24];
        this.itemTextViolation = (TextView) bindings[42];
        this.itemTimeAit = (TextView) bindings[5];
        this.itemTimeAlarm = (TextView) bindings[35];
        this.itemTimeEfence = (TextView) bindings[29];
        this.itemTimeNews = (TextView) bindings[11];
        this.itemTimeShareCar = (TextView) bindings[17];
        this.itemTimeTrip = (TextView) bindings[23];
        this.itemTimeViolation = (TextView) bindings[41];
        this.itemTrip = (RelativeLayout) bindings[19];
        this.itemViolation = (RelativeLayout) bindings[37];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the outer LinearLayout now that the lookup no longer
        // needs it.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Replaces any earlier flags with a single dirty bit under the lock, then asks the base class
     * to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any dirty bit is set. The lock keeps the read consistent with
     * invalidateAll and executeBindings.
     */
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
     * The layout has no variables, so every id is reported as not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so a field change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the dirty bits under the lock. Nothing is bound to data, so no view is
     * changed here.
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
     * Uses the default component. The four-argument form inflates through DataBindingUtil, which
     * attaches the view to root only when attachToRoot is true.
     */
    public static AamsgListHeadHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AamsgListHeadHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AamsgListHeadHistoryBinding)DataBindingUtil.<AamsgListHeadHistoryBinding>inflate(inflater, R.layout.aamsg_list_head_history, root, attachToRoot, bindingComponent);
    }
    public static AamsgListHeadHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so the view is detached and gets no parent layout params. It
     * then goes through the tag check in bind.
     */
    public static AamsgListHeadHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.aamsg_list_head_history, null, false), bindingComponent);
    }
    public static AamsgListHeadHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is exactly this layout's marker string. A null or different
     * tag throws RuntimeException naming the tag it found.
     */
    public static AamsgListHeadHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/aamsg_list_head_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AamsgListHeadHistoryBinding(bindingComponent, view);
    }
}
