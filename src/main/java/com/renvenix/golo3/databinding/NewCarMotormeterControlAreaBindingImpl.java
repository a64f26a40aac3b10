/*
 * Supplies the concrete binding for new_car_motormeter_control_area by turning a view tree into
 * the typed fields of NewCarMotormeterControlAreaBinding. mapBindings walks the root and fills a
 * 45-slot array: slot 0 holds the root LinearLayout and slots 1 to 44 hold the views listed in
 * sViewsWithIds. The private constructor then casts each slot and passes it to the superclass in
 * that constructor's parameter order. The layout declares no variables or observed fields, so the
 * dirty flag is the only state: invalidateAll sets it and asks for a rebind, and executeBindings
 * only clears it.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class NewCarMotormeterControlAreaBindingImpl extends NewCarMotormeterControlAreaBinding  {

    /**
     * No layouts are pulled in through include, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Adding a view with an id means adding
     * an entry here, raising the slot count passed to mapBindings, and passing the new slot to the
     * superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_dash_board, 1);
        sViewsWithIds.put(R.id.my_progress1, 2);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed, 3);
        sViewsWithIds.put(R.id.moncartemperaturevalue, 4);
        sViewsWithIds.put(R.id.water_tenperature, 5);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed, 6);
        sViewsWithIds.put(R.id.my_progress2, 7);
        sViewsWithIds.put(R.id.moncarvoltagevalues, 8);
        sViewsWithIds.put(R.id.new_car_main_battery, 9);
        sViewsWithIds.put(R.id.new_car_main_leftdoor_front, 10);
        sViewsWithIds.put(R.id.new_car_main_leftdoor_back, 11);
        sViewsWithIds.put(R.id.new_car_main_middle, 12);
        sViewsWithIds.put(R.id.new_car_main_carend, 13);
        sViewsWithIds.put(R.id.new_car_main_skylight, 14);
        sViewsWithIds.put(R.id.new_car_main_left_window, 15);
        sViewsWithIds.put(R.id.new_car_main_right_window, 16);
        sViewsWithIds.put(R.id.new_car_main_rightdoor_front, 17);
        sViewsWithIds.put(R.id.new_car_main_rightdoor_back, 18);
        sViewsWithIds.put(R.id.new_car_main_tvtotalmileage, 19);
        sViewsWithIds.put(R.id.new_car_main_P, 20);
        sViewsWithIds.put(R.id.new_car_main_R, 21);
        sViewsWithIds.put(R.id.new_car_main_N, 22);
        sViewsWithIds.put(R.id.new_car_main_D, 23);
        sViewsWithIds.put(R.id.moncarremainoilvalue, 24);
        sViewsWithIds.put(R.id.moncarremainoilvalue1, 25);
        sViewsWithIds.put(R.id.new_car_main_leftlight, 26);
        sViewsWithIds.put(R.id.new_car_main_rightlight, 27);
        sViewsWithIds.put(R.id.new_car_main_nearlight, 28);
        sViewsWithIds.put(R.id.new_car_main_farlight, 29);
        sViewsWithIds.put(R.id.new_car_main_wulight, 30);
        sViewsWithIds.put(R.id.new_car_main_littlelight, 31);
        sViewsWithIds.put(R.id.new_car_main_stoplight, 32);
        sViewsWithIds.put(R.id.new_car_main_dangerlight, 33);
        sViewsWithIds.put(R.id.new_car_main_oil, 34);
        sViewsWithIds.put(R.id.new_car_main_wiper, 35);
        sViewsWithIds.put(R.id.new_car_main_remaining, 36);
        sViewsWithIds.put(R.id.new_car_main_ecm, 37);
        sViewsWithIds.put(R.id.new_car_main_srs, 38);
        sViewsWithIds.put(R.id.new_car_main_abs, 39);
        sViewsWithIds.put(R.id.new_car_main_aircondition, 40);
        sViewsWithIds.put(R.id.new_car_main_stopcar, 41);
        sViewsWithIds.put(R.id.new_car_main_parking, 42);
        sViewsWithIds.put(R.id.new_car_main_safe, 43);
        sViewsWithIds.put(R.id.new_car_main_key, 44);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs. Reads and writes happen under this object's monitor.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;

    public NewCarMotormeterControlAreaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 45 is the root slot plus the 44 ids registered above. It must stay above the
        // highest slot index, which is 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private NewCarMotormeterControlAreaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // moncarremainoilvalue is the second view parameter and R.id.moncarremainoilvalue was
        // registered at slot 24, so it receives bindings[24]. Each cast throws ClassCastException
        // if the view at that id has another type.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.renvenix.golo3.view.MyProgressView) bindings[2]
            , (com.renvenix.golo3.view.MyProgressView) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[5]
            );
        // Slot 0 is the layout's root, which this layout makes a LinearLayout. It has no id-based
        // field in the superclass, so it is kept here privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so bind(View) can later return this binding
        // instead of building a second one.
        setRootTag(root);
        // Marks the whole layout dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout because there are no variables to track
                // separately. hasPendingBindings treats any non-zero value as pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; requestRebind schedules executeBindings instead of running it
        // while the monitor is held.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so any id is accepted and nothing is stored or marked
        // dirty.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no field change can
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass: with no variables, there is no value to write
            // to the views. Afterwards, hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
