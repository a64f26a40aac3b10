/*
 * Lets the user pick maintenance items, grouped by category, for the current vehicle and returns
 * the picks to the caller. Ids passed in the "data" extra are pre-ticked. The category list is
 * fetched through CarmaintenanceLogic, and the response, handled in onMessageReceive, adds
 * matching entries to selectItem and installs an adapter. The adapter shows one row per category,
 * each with a grid of checkboxes. Checkbox clicks keep selectItem (the entries) and items (their
 * ids) in step. The confirm button returns selectItem under "seleteItem".
 */
package com.velneria.activity.maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.MyAmountGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceProjectActivity extends BaseActivity {

    private Context mContext;
    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private ListView listview;
    /**
     * Categories from the last load; the outer adapter reads it directly for its counts and rows.
     */
    private List<MaintenanceCyle> date;
    /**
     * Chosen entries returned on confirm; contains checks keep each entry in it only once.
     */
    private List<MaintenanceCyle.SublistBean> selectItem = new ArrayList<MaintenanceCyle.SublistBean>();
    /**
     * Ids of chosen entries. It starts empty, is replaced by the caller's list when provided, and
     * is edited by checkbox clicks.
     */
    private List<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        mCarmaintenanceLogic.addListener(this, CarmaintenanceLogic.GET_MAINTEN_CYLE);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.maintenance_project,
                com.renvenix.golo3.R.layout.maintenance_project, new int[]{com.renvenix.golo3.R.string.sure});


        // When present, the caller's id list becomes items, and its ids decide which checkboxes
        // start ticked.
        if (getIntent().hasExtra("data")) {
            items = (List) getIntent().getSerializableExtra("data");

        }

        initview();
    }

    private void initview() {
        listview = (ListView) findViewById(com.renvenix.golo3.R.id.maintenance_listview);
        // Cancelling the loading dialog cancels the pending request, so no adapter is installed.
        showProgressDialog(R.string.string_loading, new Runnable() {
            @Override
            public void run() {
                mCarmaintenanceLogic.cannelRequest();
            }
        });
        mCarmaintenanceLogic.getMaintenCycle(carCord.getMine_car_id(), Utils.getRequestLanguage());
    }

    @Override
    public void onMessageReceive(Object o, int i, Object... objects) {
        super.onMessageReceive(o, i, objects);
        if (o instanceof CarmaintenanceLogic) {
            switch (i) {
                // maintenance cycle list loaded
                case CarmaintenanceLogic.GET_MAINTEN_CYLE:
                    // The result code in objects[0] is not checked. A null or empty list in
                    // objects[1] (none comes with -9996) leaves the ListView without an adapter.
                    dismissProgressDialog();
                    // Treats a message with no list payload the same as an empty list.
                    date = objects.length > 1 ? (List<MaintenanceCyle>) objects[1] : null;
                    if (date != null && date.size() > 0) {
                        // For example, with items = ["7"], every entry in any category whose id is
                        // "7" is added to selectItem once; categories with a null sublist are
                        // skipped.
                        if (items != null && items.size() > 0) {
                            for (MaintenanceCyle cyle : date) {
                                List<MaintenanceCyle.SublistBean> sublist = cyle.getSublist();
                                if (sublist == null) {
                                    continue;
                                }
                                for (MaintenanceCyle.SublistBean bean : sublist) {
                                    if (items.contains(bean.getId()) && !selectItem.contains(bean)) {
                                        selectItem.add(bean);
                                    }
                                }
                            }
                        }
                        // A fresh adapter is created for each successful load and reads date
                        // through the enclosing activity.
                        dapter = new MaintenanceProjectAdapter();
                        listview.setAdapter(dapter);
                    }
                    break;
            }
        }
    }

    /**
     * One row per category: the category name plus a grid whose adapter is built anew on every
     * bind.
     */
    class MaintenanceProjectAdapter extends BaseAdapter {

        /**
         * Shared by all rows and reassigned on each getView, so it is only meaningful during a
         * single call.
         */
        MaintenanceProjectAdapter.ViewHolder holder = null;

        @Override
        public int getCount() {
            if (date != null && date.size() > 0) {
                return date.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                holder = new MaintenanceProjectAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(com.renvenix.golo3.R.layout.maintenance_project_item, null);
                holder.category = (TextView) convertView.findViewById(com.renvenix.golo3.R.id.category);
                holder.item = (MyAmountGridView) convertView.findViewById(com.renvenix.golo3.R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (MaintenanceProjectAdapter.ViewHolder) convertView.getTag();
            }
            holder.category.setText(date.get(position).getType_name());
            final List<MaintenanceCyle.SublistBean> list = date.get(position).getSublist();
            if (list != null && list.size() > 0) {
                // The inner adapter captures this category's sublist, so each grid cell maps
                // position1 directly to an entry in that list.
                BaseAdapter BaseAdapter = new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public Object getItem(int position1) {
                        return list.get(position1);
                    }

                    @Override
                    public long getItemId(int position1) {
                        return position1;
                    }

                    @Override
                    public View getView(final int position1, View convertView1, ViewGroup parent1) {
                        if (convertView1 == null) {
                            convertView1 = LayoutInflater.from(mContext).inflate(com.renvenix.golo3.R.layout.maintenance_project_child_item,
                                    null);
                        }
                        final MaintenanceCyle.SublistBean sublistBean = list.get(position1);
                        TextView child_name = (TextView) convertView1.findViewById(com.renvenix.golo3.R.id.child_name);
                        final CheckBox checkbox = (CheckBox) convertView1.findViewById(R.id.checkbox);
                        // A pre-ticked entry joins selectItem when the list loads, so entries in
                        // categories never drawn are still returned on confirm.
                        if (items != null && items.size() > 0) {
                            if (items.contains(sublistBean.getId())) {
                                if (!selectItem.contains(sublistBean)) {
                                    selectItem.add(sublistBean);
                                }
                                checkbox.setChecked(true);
                            } else {
                                checkbox.setChecked(false);
                            }
                        }
                        child_name.setText(sublistBean.getItem_name());
                        TextView liner = (TextView) convertView1.findViewById(com.renvenix.golo3.R.id.liner);

                        // hide the divider on the last row of the two-column grid
                        if (list.size() % 2 == 0) {
                            if (position1 == list.size() - 1 || position1 == list.size() - 2) {
                                liner.setVisibility(View.GONE);
                            } else {
                                liner.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (position1 == list.size() - 1) {
                                liner.setVisibility(View.GONE);
                            } else {
                                liner.setVisibility(View.VISIBLE);
                            }

                        }

                        // A new listener is set on every bind, so a reused cell always acts on the
                        // entry it currently shows.
                        checkbox.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The checkbox has already toggled when onClick runs, so isChecked
                                // gives the new state; ticking adds the entry and its id, and
                                // unticking removes both.
                                if (((CheckBox) v).isChecked()) {
                                    if (!selectItem.contains(sublistBean)) {
                                        selectItem.add(sublistBean);
                                        items.add(sublistBean.getId());


                                    }
                                } else {
                                    selectItem.remove(sublistBean);
                                    items.remove(sublistBean.getId());
                                }
                            }
                        });

                        return convertView1;
                    }
                };
                holder.item.setAdapter(BaseAdapter);
            }
            return convertView;
        }

        class ViewHolder {
            TextView category;
            MyAmountGridView item;
        }

    }

    MaintenanceProjectAdapter dapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    protected void rightClick(int id, View v) {
        super.rightClick(id, v);
        Intent intent = new Intent();
        // selectItem is an ArrayList, which makes the Serializable cast hold; the caller reads the
        // result under this key.
        intent.putExtra("seleteItem", (Serializable) selectItem);
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
