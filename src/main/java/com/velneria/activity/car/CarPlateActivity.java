/*
 * Lets the user pick a plate prefix from a list grouped by region and returns it to the calling
 * screen. initUI builds the layout, registers for VehicleLogic's GET_CAR_PLATE event and wires the
 * letter bar and child taps; initData then requests the plate list. onMessageReceive installs the
 * adapter once with the returned groups, or shows a retry view on failure. The letter bar jumps to
 * the first group with that sort key, and a child tap returns its string under the "data" extra
 * with RESULT_OK and finishes. The listener added in initUI is removed in onDestroy.
 */
package com.velneria.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixCarBrandLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarPlate;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.NodataView;
import com.renvenix.golo3.view.SideBar;

import java.util.List;

/**
 * 选择车牌省份
 */
public class CarPlateActivity extends BaseActivity {
    SixCarBrandLayoutBinding binding;
    private VehicleLogic vehicleLogic;
    /**
     * Latest groups delivered by the logic; the adapter keeps its own reference taken from the
     * first successful response.
     */
    List<CarPlate> carPlates;
    private CarPlateAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    void initUI() {
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_car_brand_layout, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.car_plate_region, binding.getRoot());
        // The side bar shows the currently touched letter in the dialog view from the same layout.
        binding.sidrbar.setTextView(binding.dialog);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Registration happens before initData sends the request, so the GET_CAR_PLATE response
        // reaches onMessageReceive.
        vehicleLogic.addListener(this, VehicleLogic.GET_CAR_PLATE);
        // 设置字母导航触摸监听
        binding.sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letter touches before the first successful response are ignored because there is
                // no adapter yet.
                if (myAdapter == null) {
                    return;
                }
                // Only the first character of the touched letter is looked up; -1 means no group
                // has that sort key, and the list is left where it is.
                int position = myAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    binding.expandlistview.setSelection(position);
                }
            }
        });
        binding.expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent i = new Intent();
                // The tapped child's plate string is returned to the caller under the "data"
                // extra.
                i.putExtra("data", (String) myAdapter.getChild(groupPosition, childPosition));
                setResult(Activity.RESULT_OK, i);
                finishActivity();
                return false;
            }
        });
    }

    void initData() {
        // Also used as the retry action of the failure view, so a retry shows the loading view
        // again.
        showLoadView(R.string.loading);
        vehicleLogic.getCarPlate(context);
    }

    @Override
    public void onMessageReceive(Object source, int what, Object... arg) {
        super.onMessageReceive(source, what, arg);
        if (source instanceof VehicleLogic) {
            if (what == VehicleLogic.GET_CAR_PLATE) {
                // arg[0] is the code as a string; 0 means success, and then arg[1] holds the group
                // list.
                if (Integer.parseInt(arg[0].toString()) == 0) {
                    carPlates = (List<CarPlate>) arg[1];

                    // The adapter is created only on the first success; a later success replaces
                    // carPlates but not the adapter's own list.
                    if (null == myAdapter) {
                        myAdapter = new CarPlateAdapter(carPlates);
                        binding.expandlistview.setAdapter(myAdapter);
                    }
                    dismissLoadView();
                } else {
                    // A non-zero code replaces the content with a no-data view whose button calls
                    // initData to request again.
                    loadFail(new NodataView.Builder(this).errorMsg(com.chad.library.R.string.load_failed).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    }).build());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in initUI.
        vehicleLogic.removeListener(this);
    }


    /**
     * 按省份分组的车牌列表adapter
     */
    public class CarPlateAdapter extends BaseExpandableListAdapter {
        /**
         * Each CarPlate is one group: area is the header text, sortKey the index letter and plates
         * the child strings.
         */
        private List<CarPlate> carPlates;


        public CarPlateAdapter(List<CarPlate> carPlates) {
            this.carPlates = carPlates;
        }

        public Object getChild(int groupPosition, int childPosition) {
            // Returns null for any group that has no plates, including positions out of range,
            // because getChildrenCount reports 0 for them.
            if (getChildrenCount(groupPosition) == 0) {
                return null;
            }
            CarPlate group = (CarPlate) getGroup(groupPosition);
            return group.plates.get(childPosition);
        }

        /**
         * Ids are plain positions, as in getGroupId; they only stay valid while the list does not
         * change.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewChildHolder holder;
            // Rows are inflated once and their text view is cached in the tag, so recycled rows
            // only get new text.
            if (convertView == null) {
                holder = new ViewChildHolder();
                convertView = inflater.inflate(com.renvenix.golo3.R.layout.vehicle_brand_item, null);
                holder.childName = (TextView) convertView.findViewById(com.renvenix.golo3.R.id.childName);
                convertView.setTag(holder);
            } else {
                holder = (ViewChildHolder) convertView.getTag();
            }
            String value = (String) getChild(groupPosition, childPosition);
            holder.childName.setText(value);
            return convertView;
        }

        /**
         * Zero for a missing group or a null or empty plates list; getChild and getGroupView rely
         * on this instead of checking plates themselves.
         */
        public int getChildrenCount(int groupPosition) {
            Object group = getGroup(groupPosition);
            if (group == null) {
                return 0;
            } else {
                CarPlate carPlate = (CarPlate) group;
                if (carPlate.plates != null && !carPlate.plates.isEmpty()) {
                    return carPlate.plates.size();
                } else {
                    return 0;
                }
            }
        }

        public Object getGroup(int groupPosition) {
            // Out-of-range or negative positions return null instead of throwing.
            if (carPlates == null || carPlates.isEmpty() || groupPosition < 0 || groupPosition >= getGroupCount()) {
                return null;
            }
            return carPlates.get(groupPosition);
        }

        public int getGroupCount() {
            return carPlates == null ? 0 : carPlates.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The group is read before the recycling branch so the same object feeds the header,
            // the icon and the name below.
            CarPlate carBrand = (CarPlate) getGroup(groupPosition);
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(com.renvenix.golo3.R.layout.vehicle_select_brand_new_item, null);
                holder.sort_key = (TextView) convertView.findViewById(com.renvenix.golo3.R.id.sort_key);
                holder.groupName = (TextView) convertView.findViewById(com.renvenix.golo3.R.id.groupName);
                holder.groupview = (ImageView) convertView.findViewById(com.renvenix.golo3.R.id.groupview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //判断是否第一个，并且sortKey是否变化
            if (groupPosition > 0) {
                CarPlate models1 = carPlates.get(groupPosition - 1);
                // The letter header shows only on the first group of each run with the same
                // sortKey; with keys A, A, B it shows on groups 0 and 2 but not 1.
                if (carBrand.sortKey == models1.sortKey) {
                    holder.sort_key.setVisibility(View.GONE);
                } else {
                    holder.sort_key.setVisibility(View.VISIBLE);
                }
            } else {
                holder.sort_key.setVisibility(View.VISIBLE);
            }
            holder.sort_key.setText(carBrand.sortKey + "");
            // The expand icon appears only for groups that have plates to expand.
            if (getChildrenCount(groupPosition) > 0) {
                holder.groupview.setVisibility(View.VISIBLE);
            } else {
                holder.groupview.setVisibility(View.GONE);
            }

            // The open image shows while the group is collapsed and the close image while it is
            // expanded.
            if (!isExpanded) {
                holder.groupview.setBackgroundResource(com.renvenix.golo3.R.drawable.open);
            } else {
                holder.groupview.setBackgroundResource(com.renvenix.golo3.R.drawable.close);
            }
            holder.groupName.setText(carBrand.area);
            return convertView;
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * 返回首字母为section的第一个分组位置，没有则返回-1
         */
        public int getPositionForSection(int section) {
            // Linear scan from the top, so the first group whose sortKey equals the touched
            // character wins; with keys A, A, B, a touch on B gives 2.
            for (int i = 0; i < getGroupCount(); i++) {
                if (carPlates.get(i).sortKey == section) {
                    return i;
                }
            }

            return -1;
        }

    }


    /**
     * ViewHolder类
     */
    static class ViewHolder {
        TextView groupName;
        TextView sort_key;
        ImageView groupview;
    }

    /**
     * ViewHolder类
     */
    static class ViewChildHolder {
        TextView childName;
    }
}
