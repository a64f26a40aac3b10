/*
 * Gives the car HUD layout a concrete binding that finds its views but evaluates no binding
 * expressions. The public constructor has mapBindings walk the inflated tree into a 48-slot array
 * indexed by sViewsWithIds. The private constructor then casts those slots and hands them to the
 * superclass. The only other state is mDirtyFlags: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports whether it is non-zero, and executeBindings clears it without
 * touching any view.
 */
package com.renvenix.golo3.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.R;

public class CarHudLayoutBindingImpl extends CarHudLayoutBinding  {

    /**
     * Passed to mapBindings as the included-layout table; being null, no nested bindings are
     * created.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and ids use 1 to 47,
     * so mapBindings is asked for 48 slots. A new id needs a fresh index and a larger count, or it
     * has no slot to land in.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Most entries come in pairs, a view and its _img twin on the next index, such as
        // direction at 1 and direction_img at 2. Only hud_power (9), left (10) and right (29) have
        // no twin.
        sViewsWithIds.put(R.id.direction, 1);
        sViewsWithIds.put(R.id.direction_img, 2);
        sViewsWithIds.put(R.id.speed_unit, 3);
        sViewsWithIds.put(R.id.speed_unit_img, 4);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed, 5);
        sViewsWithIds.put(R.id.new_car_main_tvcarspeed_img, 6);
        sViewsWithIds.put(R.id.speed_text, 7);
        sViewsWithIds.put(R.id.speed_text_img, 8);
        sViewsWithIds.put(R.id.hud_power, 9);
        sViewsWithIds.put(R.id.left, 10);
        sViewsWithIds.put(R.id.time_text, 11);
        sViewsWithIds.put(R.id.time_text_img, 12);
        sViewsWithIds.put(R.id.time, 13);
        sViewsWithIds.put(R.id.time_img, 14);
        sViewsWithIds.put(R.id.monaddtimeminunit, 15);
        sViewsWithIds.put(R.id.monaddtimeminunit_img, 16);
        sViewsWithIds.put(R.id.the_travel_mileage_text, 17);
        sViewsWithIds.put(R.id.the_travel_mileage_text_img, 18);
        sViewsWithIds.put(R.id.the_travel_mileage, 19);
        sViewsWithIds.put(R.id.the_travel_mileage_img, 20);
        sViewsWithIds.put(R.id.the_travel_mileage_unit, 21);
        sViewsWithIds.put(R.id.the_travel_mileage_unit_img, 22);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_text, 23);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_text_img, 24);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed, 25);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_img, 26);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_unit, 27);
        sViewsWithIds.put(R.id.new_car_main_tvmonenginespeed_unit_img, 28);
        sViewsWithIds.put(R.id.right, 29);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv_text, 30);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv_text_img, 31);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv, 32);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_tv_img, 33);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_unit, 34);
        sViewsWithIds.put(R.id.instantaneous_fuel_cosumpatiom_unit_img, 35);
        sViewsWithIds.put(R.id.voltage_tv_text, 36);
        sViewsWithIds.put(R.id.voltage_tv_text_img, 37);
        sViewsWithIds.put(R.id.voltage_tv, 38);
        sViewsWithIds.put(R.id.voltage_tv_img, 39);
        sViewsWithIds.put(R.id.voltage_tv_unit, 40);
        sViewsWithIds.put(R.id.voltage_tv_unit_img, 41);
        sViewsWithIds.put(R.id.water_temperature_tv_text, 42);
        sViewsWithIds.put(R.id.water_temperature_tv_text_img, 43);
        sViewsWithIds.put(R.id.water_temperature_tv, 44);
        sViewsWithIds.put(R.id.water_temperature_tv_img, 45);
        sViewsWithIds.put(R.id.water_temperature_tv_unit, 46);
        sViewsWithIds.put(R.id.water_temperature_tv_unit_img, 47);
    }
    /**
     * Holds the root RelativeLayout from slot 0. It is kept privately because slot 0 is not among
     * the views passed to the superclass.
     */
    private final android.widget.RelativeLayout mboundView0;

    public CarHudLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Forwards the slots in the superclass's parameter order, not index order: bindings[9]
     * (hud_power, an ImageView) goes third and bindings[32] fourth. A slot cast to the wrong type
     * throws ClassCastException here. The 0 means no observable fields are tracked.
     */
    private CarHudLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[47]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root so a
        // later bind on that view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one pass. With no expressions, that pass only
        // resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the lock is released, so the monitor is not held while the
        // rebind is scheduled.
        requestRebind();
    }

    /**
     * The check is made under the same lock that invalidateAll and executeBindings use to write
     * the flags. After executeBindings it stays false until the next invalidateAll.
     */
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
     * Accepts any id and returns true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones initializer runs after the superclass constructor returns and before this
     * constructor's body, whose invalidateAll then replaces it with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
