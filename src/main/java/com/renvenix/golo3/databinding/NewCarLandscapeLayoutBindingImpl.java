/*
 * Concrete binding that locates every id-bearing view in the landscape car layout and passes them
 * to the abstract parent's fields. A static table gives each view id a slot in the array that
 * mapBindings fills from the root view. The private constructor then casts each slot to its
 * declared type and hands the views to the parent in its parameter order. The layout declares no
 * variables or observed fields, so the rebind cycle tracks only one dirty flag. The constructor
 * sets it through invalidateAll, and executeBindings clears it without touching any view.
 */
package com.renvenix.golo3.databinding;

import android.view.View;

import com.renvenix.golo3.R;

public class NewCarLandscapeLayoutBindingImpl extends NewCarLandscapeLayoutBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots run from 1 to 61 because slot 0
     * is reserved for the root RelativeLayout. For example, R.id.direction goes to slot 3, and the
     * constructor reads bindings[3] as its third view argument, direction.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.the_travel_time, 1);
        sViewsWithIds.put(R.id.the_travel_mileage, 2);
        sViewsWithIds.put(R.id.direction, 3);
        sViewsWithIds.put(R.id.speed_image, 4);
        sViewsWithIds.put(R.id.urgent_to_accelerate_image, 5);
        sViewsWithIds.put(R.id.sharp_slowdown_image, 6);
        sViewsWithIds.put(R.id.sharp_turn_image, 7);
        sViewsWithIds.put(R.id.exit_btn, 8);
        sViewsWithIds.put(R.id.linear_dash_board, 9);
        sViewsWithIds.put(R.id.hud, 10);
        sViewsWithIds.put(R.id.huds, 11);
        sViewsWithIds.put(R.id.my_progress1, 12);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed, 13);
        sViewsWithIds.put(R.id.water_temperature_tv, 14);
        sViewsWithIds.put(R.id.water_tenperature, 15);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed, 16);
        sViewsWithIds.put(R.id.my_progress2, 17);
        sViewsWithIds.put(R.id.voltage_tv, 18);
        sViewsWithIds.put(R.id.new_car_main_battery, 19);
        sViewsWithIds.put(R.id.new_car_main_leftdoor_front, 20);
        sViewsWithIds.put(R.id.new_car_main_leftdoor_back, 21);
        sViewsWithIds.put(R.id.new_car_main_carend, 22);
        sViewsWithIds.put(R.id.new_car_main_skylight, 23);
        sViewsWithIds.put(R.id.new_car_main_left_window, 24);
        sViewsWithIds.put(R.id.new_car_main_right_window, 25);
        sViewsWithIds.put(R.id.new_car_main_rightdoor_front, 26);
        sViewsWithIds.put(R.id.new_car_main_rightdoor_back, 27);
        sViewsWithIds.put(R.id.new_car_main_tvtotalmileage, 28);
        sViewsWithIds.put(R.id.new_car_main_P, 29);
        sViewsWithIds.put(R.id.new_car_main_R, 30);
        sViewsWithIds.put(R.id.new_car_main_N, 31);
        sViewsWithIds.put(R.id.new_car_main_D, 32);
        sViewsWithIds.put(R.id.moncarremainoilvalue, 33);
        sViewsWithIds.put(R.id.moncarremainoilvalue1, 34);
        sViewsWithIds.put(R.id.linearLayout, 35);
        sViewsWithIds.put(R.id.new_car_main_leftlight, 36);
        sViewsWithIds.put(R.id.new_car_main_rightlight, 37);
        sViewsWithIds.put(R.id.new_car_main_nearlight, 38);
        sViewsWithIds.put(R.id.new_car_main_farlight, 39);
        sViewsWithIds.put(R.id.new_car_main_wulight, 40);
        sViewsWithIds.put(R.id.new_car_main_littlelight, 41);
        sViewsWithIds.put(R.id.new_car_main_stoplight, 42);
        sViewsWithIds.put(R.id.new_car_main_dangerlight, 43);
        sViewsWithIds.put(R.id.new_car_main_oil, 44);
        sViewsWithIds.put(R.id.new_car_main_wiper, 45);
        sViewsWithIds.put(R.id.new_car_main_remaining, 46);
        sViewsWithIds.put(R.id.new_car_main_ecm, 47);
        sViewsWithIds.put(R.id.new_car_main_srs, 48);
        sViewsWithIds.put(R.id.new_car_main_abs, 49);
        sViewsWithIds.put(R.id.new_car_main_aircondition, 50);
        sViewsWithIds.put(R.id.new_car_main_stopcar, 51);
        sViewsWithIds.put(R.id.new_car_main_parking, 52);
        sViewsWithIds.put(R.id.new_car_main_safe, 53);
        sViewsWithIds.put(R.id.new_car_main_key, 54);
        sViewsWithIds.put(R.id.idle_speed_radio_tv, 55);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv, 56);
        sViewsWithIds.put(R.id.air_inflow_temp, 57);
        sViewsWithIds.put(R.id.driving_manifold_pressure, 58);
        sViewsWithIds.put(R.id.amount_of_oil, 59);
        sViewsWithIds.put(R.id.landscape_dexcription, 60);
        sViewsWithIds.put(R.id.landscape_dexcription_exit, 61);
    }
    /**
     * All bits set at construction marks everything dirty; invalidateAll in the constructor
     * narrows it to bit 0x1, the only flag this binding uses. Reads and writes happen under this
     * object's monitor.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public NewCarLandscapeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 62 is the array size: the root in slot 0 plus the 61 slots from sViewsWithIds.
        // mapBindings walks the view tree under root and stores each view it finds at its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private NewCarLandscapeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed. The casts follow the parent's
        // parameter order, not slot order, so bindings[57] goes first as airInflowTemp and
        // bindings[59] second as amountOfOil.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (com.renvenix.golo3.view.MyProgressView) bindings[12]
            , (com.renvenix.golo3.view.MyProgressView) bindings[17]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            );
        // Slot 0 holds the root RelativeLayout; its tag is cleared so the tag the layout gave it
        // is not left behind.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which ends in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single flag under the lock before requesting a rebind, so hasPendingBindings
        // reports true until the rebind runs.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending; once executeBindings has run, the
            // flag is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables to store, so any id is reported as set and the argument is
        // ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false: with zero local fields, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole binding step. No view values are set here, so the views
        // keep whatever the layout or other code gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
