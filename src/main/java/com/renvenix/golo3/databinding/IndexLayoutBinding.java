/*
 * Binds the index_layout tree, a NestedScrollView holding a custom pager, a circle indicator, a
 * grid, two recycler views and several text, image and container views, to typed public fields. A
 * static table gives seventeen ids slots 1 to 17. The constructor has mapBindings fill an 18-slot
 * array, with the scroll view at slot 0, and casts it field by field. The factories inflate or
 * verify the view's tag and then construct. There are no variables or observed fields, so the
 * single dirty flag is the only state.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.CustomRecyclerView;
import com.velneria.view.GGViewPager;

import me.relex.circleindicator.CircleIndicator;

public class IndexLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * For example, R.id.selected_car maps to 15, so bindings[15] is cast to RecyclerView for
     * selectedCar. The message list at slot 12 is cast to CustomRecyclerView instead, so the view
     * in the layout must be of that type.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.advert, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.ci_splash, 3);
        sViewsWithIds.put(R.id.default_advert, 4);
        sViewsWithIds.put(R.id.viewGroup, 5);
        sViewsWithIds.put(R.id.ll_top_item, 6);
        sViewsWithIds.put(R.id.gv_home, 7);
        sViewsWithIds.put(R.id.car_monitor, 8);
        sViewsWithIds.put(R.id.car_mark, 9);
        sViewsWithIds.put(R.id.car_renting, 10);
        sViewsWithIds.put(R.id.message_icon, 11);
        sViewsWithIds.put(R.id.message_recycle_view, 12);
        sViewsWithIds.put(R.id.rl_near_car, 13);
        sViewsWithIds.put(R.id.image_right, 14);
        sViewsWithIds.put(R.id.selected_car, 15);
        sViewsWithIds.put(R.id.img_logo, 16);
        sViewsWithIds.put(R.id.no_msg, 17);
    }
    /**
     * All bits are set at first. Nonzero means a rebind is still pending.
     */
    private long mDirtyFlags = -1L;
    // views
    public final RelativeLayout advert;
    public final TextView carMark;
    public final TextView carMonitor;
    public final TextView carRenting;
    public final CircleIndicator ciSplash;
    public final ImageView defaultAdvert;
    public final GridView gvHome;
    public final ImageView imageRight;
    public final ImageView imgLogo;
    public final LinearLayout llTopItem;
    /**
     * The outer scroll view has no id and is held only privately.
     */
    private final NestedScrollView mboundView0;
    public final ImageView messageIcon;
    public final CustomRecyclerView messageRecycleView;
    public final LinearLayout noMsg;
    public final RelativeLayout rlNearCar;
    public final RecyclerView selectedCar;
    public final LinearLayout viewGroup;
    public final GGViewPager viewPager;

    public IndexLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 is the highest slot, 17, plus one, so no read below goes out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.advert = (RelativeLayout) bindings[1];
        this.carMark = (TextView) bindings[9];
        this.carMonitor = (TextView) bindings[8];
        this.carRenting = (TextView) bindings[10];
        this.ciSplash = (CircleIndicator) bindings[3];
        this.defaultAdvert = (ImageView) bindings[4];
        this.gvHome = (GridView) bindings[7];
        this.imageRight = (ImageView) bindings[14];
        this.imgLogo = (ImageView) bindings[16];
        this.llTopItem = (LinearLayout) bindings[6];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Removes the layout marker tag after mapping.
        this.mboundView0.setTag(null);
        this.messageIcon = (ImageView) bindings[11];
        this.messageRecycleView = (CustomRecyclerView) bindings[12];
        this.noMsg = (LinearLayout) bindings[17];
        this.rlNearCar = (RelativeLayout) bindings[13];
        this.selectedCar = (RecyclerView) bindings[15];
        this.viewGroup = (LinearLayout) bindings[5];
        this.viewPager = (GGViewPager) bindings[2];
        setRootTag(root);
        // Marks a rebind pending so that the first executeBindings runs.
        invalidateAll();
    }

    /**
     * Overwrites any earlier flags with one bit under the lock, then requests the rebind.
     */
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
     * No variables exist, so any id is refused with false.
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
     * Takes and clears the flags under the lock. Nothing else happens, so no view is changed here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static IndexLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the index_layout resource through DataBindingUtil, attaching the view to root only
     * when attachToRoot is true.
     */
    public static IndexLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (IndexLayoutBinding)DataBindingUtil.<IndexLayoutBinding>inflate(inflater, R.layout.index_layout, root, attachToRoot, bindingComponent);
    }
    public static IndexLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, then checks the tag through bind.
     */
    public static IndexLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.index_layout, null, false), bindingComponent);
    }
    public static IndexLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException for any view whose tag is not exactly the index_layout marker,
     * including a view with no tag.
     */
    public static IndexLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/index_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexLayoutBinding(bindingComponent, view);
    }
}
