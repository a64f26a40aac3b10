/*
 * Binds the head-info layout. The constructor finds each view with an id, plus a LinearLayout that
 * holds two included image layouts, and passes them to the superclass as its fields. The layout
 * has no variables, so the only binding work is to forward each pass to the two included bindings,
 * images and images4. invalidateAll, hasPendingBindings and executeBindings each deal with the
 * local dirty flag first and then with those two child bindings, so a rebind here also rebinds the
 * includes.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Finds the views of the six_vehicle_consultation_head_info_include layout; it declares no variables, so nothing is rebound.
 */
public class SixVehicleConsultationHeadInfoIncludeBindingImpl extends SixVehicleConsultationHeadInfoIncludeBinding {

    /**
     * Records which slots hold included layouts: slot 7 is the parent container, and the two
     * includes fill slots 9 and 10 as child bindings, not as plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 20 is the length of the bindings array, one past the highest slot used (19).
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Names, slots and layout resources line up by position:
        // six_vehicle_consultation_item_images goes to slot 9 and the four-image layout goes to
        // slot 10.
        sIncludes.setIncludes(7,
            new String[] {"six_vehicle_consultation_item_images", "six_vehicle_consultation_item_four_images"},
            new int[] {9, 10},
            new int[] {com.renvenix.golo3.R.layout.six_vehicle_consultation_item_images, com.renvenix.golo3.R.layout.six_vehicle_consultation_item_four_images});
        // Maps each view id to its slot. Slot 0 (the root), slot 7 (the include container) and
        // slots 9 and 10 (the include bindings) are filled another way, so they never appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvenix.golo3.R.id.user_head, 1);
        sViewsWithIds.put(com.renvenix.golo3.R.id.nick_name, 2);
        sViewsWithIds.put(com.renvenix.golo3.R.id.time, 3);
        sViewsWithIds.put(com.renvenix.golo3.R.id.attention, 4);
        sViewsWithIds.put(com.renvenix.golo3.R.id.car_type, 5);
        sViewsWithIds.put(com.renvenix.golo3.R.id.content, 6);
        sViewsWithIds.put(com.renvenix.golo3.R.id.single_image, 8);
        sViewsWithIds.put(com.renvenix.golo3.R.id.location, 11);
        sViewsWithIds.put(com.renvenix.golo3.R.id.report_layout, 12);
        sViewsWithIds.put(com.renvenix.golo3.R.id.report_icon, 13);
        sViewsWithIds.put(com.renvenix.golo3.R.id.report, 14);
        sViewsWithIds.put(com.renvenix.golo3.R.id.delete, 15);
        sViewsWithIds.put(com.renvenix.golo3.R.id.gossip, 16);
        sViewsWithIds.put(com.renvenix.golo3.R.id.reply, 17);
        sViewsWithIds.put(com.renvenix.golo3.R.id.reply_list, 18);
        sViewsWithIds.put(com.renvenix.golo3.R.id.more_reply, 19);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public SixVehicleConsultationHeadInfoIncludeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills a 20-slot array. The private constructor then
        // casts each slot to its view type, so if the layout changes the type of a view, the cast
        // fails here with a ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private SixVehicleConsultationHeadInfoIncludeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class to watch no observable fields, which is why onFieldChange
        // never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.renvenix.golo3.databinding.SixVehicleConsultationItemImagesBinding) bindings[9]
            , (com.renvenix.golo3.databinding.SixVehicleConsultationItemFourImagesBinding) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.velneria.view.GrayImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.velneria.view.GrayImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag that let mapBindings find this view is no longer needed once the view sits in
        // its slot, so it is cleared.
        this.mboundView0.setTag(null);
        this.allImgs.setTag(null);
        // Stores this binding on the root view, so the library can find it later from that view.
        setRootTag(root);
        // This call must stay last, so that the pass it schedules starts only after every field
        // above has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears, while invalidateAll
        // may be called from another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The includes are invalidated too, so the next pass also redoes their bindings.
        this.images.invalidateAll();
        this.images4.invalidateAll();
        // This call only schedules a pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, because executeBindings forwards
        // each pass to them.
        if (this.images.hasPendingBindings()) {
            return true;
        }
        if (this.images4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a concurrent invalidateAll is
        // either seen by this pass or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout depends on a variable, so the pass only runs the included
        // bindings: images first, then images4.
        executeBindingsOn(this.images);
        executeBindingsOn(this.images4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
