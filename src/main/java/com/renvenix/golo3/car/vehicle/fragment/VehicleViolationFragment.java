/*
 * Shows a car's traffic-violation records as a list whose header holds a line chart of fine
 * amounts. onCreate reads the car id, plate, VIN and engine number from the fragment arguments.
 * onCreateView builds the list with the chart header, and each onResume calls requestData, which
 * queries records through CarArchivesInterface and hands the results to a ViolationsCallback bound
 * to this fragment. The shared records list feeds both RecordAdapter, in received order, and
 * drawChart, which first copies it into sortedRecords ordered newest-first. The top-button and
 * item-action handlers open the add-violation, expense-report or login screens, passing the same
 * car extras.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleAddViolationActivity;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 违章查询
 */
public class VehicleViolationFragment extends ViewPagerFragment implements DataChangeCallback, RefreshListView.OnRefreshListener {
    String carId;
    /**
     * Shared by the adapter and the chart; when this is null or empty, getCount reports no rows.
     */
    List<IlleageRecord> records;
    private LinearLayout chartContainer;
    private TextView priceTitle;
    private TextView chartTitle;
    CarArchivesInterface archivesInterface;
    private TextView recordTitle;
    RecordAdapter adapter;
    RefreshListView listView;
    /**
     * These three default to empty strings so that requestData's substring and the outgoing intent
     * extras work when the arguments lack them.
     */
    String plateNum = "";
    String vin = "";
    String engineNum = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the first requestData call, which happens in onResume.
        archivesInterface = new CarArchivesInterface(getActivity());
        // getArguments must be non-null here. The car id is read as is, but plate, VIN and engine
        // number replace the empty defaults only when StringUtils2 reports them non-empty.
        Bundle args = getArguments();
        carId = args.getString("mine_car_id");
        if (!StringUtils2.isEmpty(args.getString("mine_car_plate_num"))) {
            plateNum = args.getString("mine_car_plate_num");
        }
        if (!StringUtils2.isEmpty(args.getString("car_brand_vin"))) {
            vin = args.getString("car_brand_vin");
        }
        if (!StringUtils2.isEmpty(args.getString("car_engine_num"))) {
            engineNum = args.getString("car_engine_num");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateLoadView(R.layout.maintenance_record_refreshlistview, container, getActivity());
        initView(inflater, root);
        return root;
    }

    private void initView(LayoutInflater inflater, View root) {
        // The focus check avoids calling getWindowToken on a null view; when a view has focus, the
        // soft keyboard is hidden.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The header is inflated without a parent so that it can be attached to the list as a
        // header view.
        LinearLayout top = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.vehicle_record_top_view,
                null, false);
        chartContainer = (LinearLayout) top.findViewById(R.id.diagram_view);
        chartTitle = (TextView) top.findViewById(R.id.curve_txt);
        priceTitle = (TextView) top.findViewById(R.id.y_text);
        recordTitle = (TextView) top.findViewById(R.id.his_gas_record);
        recordTitle.setText(R.string.old_violation_record);
        chartTitle.setText(getString(R.string.his_oil_violation));
        priceTitle.setText(getString(R.string.cost_price_ac));
        // The chart area is full width, and its height is the second value from
        // ScreenUtils.getScreenSize divided by three.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                (ScreenUtils.getScreenSize()[1] / 3));
        chartContainer.setLayoutParams(params);
        
        
        listView = (RefreshListView) root.findViewById(R.id.listview_record);
        // The header is added before setAdapter, which older ListView versions require for
        // headers.
        listView.addHeaderView(top);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        // The list starts hidden.
        listView.setVisibility(View.GONE);

        
        // The long-press listener gets this fragment so that it can act on it.
        listView.setOnItemLongClickListener(new ViolationLongClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause are paired under the same class name for
        // StatService.
        StatService.onPageStart(getActivity(), VehicleViolationFragment.class.getName());
        // Records are fetched again on every resume, so changes made on screens opened from here
        // show up on return.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), VehicleViolationFragment.class.getName());
    }
    /**
     * Non-visitors who are offline get a warning and no query. Visitors skip both the network
     * check and the loading state. The area prefix is the plate's first two characters, and
     * Math.min keeps substring in range: a one-character plate gives that character and an empty
     * plate gives "".
     */
    void requestData() {
        if (!NetworkUtils.isNetworkAvailable(GoloApplication.context) && !AppConfig.isVisitor()) {
            showLoadState(false, getString(R.string.chat_warning));
            return;
        }
        if (!AppConfig.isVisitor()) {
            showLoadState(true, getString(R.string.string_loading));
        }
        // 车牌前两位作为省份/城市前缀
        archivesInterface.queryViolationRecords(true, carId, null, null, plateNum.substring(0, Math.min(2, plateNum.length())), plateNum, vin, engineNum, new ViolationsCallback(this));
    }
    @Override
    protected void onTopButtonClick(TextView topButton) {
        // Only a button whose text equals the add_now string opens the add screen; any other label
        // does nothing.
        String title = topButton.getText().toString();
        if (getString(R.string.add_now).equals(title)) {
            Intent intent = new Intent(getActivity(), VehicleAddViolationActivity.class);
            intent.putExtra("mine_car_id", carId);
            intent.putExtra("mine_car_plate_num", plateNum);
            intent.putExtra("car_brand_vin", vin);
            intent.putExtra("car_engine_num", engineNum);
            startActivity(intent);
        }
    }
    /**
     * Rows come straight from records in the order received, not from the sorted copy the chart
     * uses.
     */
    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The null check keeps ListView from touching records before the first result arrives.
            return records == null || records.isEmpty() ? 0 : records.size();
        }

        @Override
        public Object getItem(int position) {
            // ListView asks only for positions below getCount, so records is non-null whenever
            // this runs.
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, and the ViewHolder stored in the tag saves repeated
            // findViewById lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.violation_record_items, null);
                holder.itemDate = (TextView) convertView.findViewById(R.id.item_date);
                holder.violationDate = (TextView) convertView.findViewById(R.id.violation_date);
                holder.violationPlace = (TextView) convertView.findViewById(R.id.violation_place);
                holder.violationReason = (TextView) convertView.findViewById(R.id.violation_whay);
                holder.oilPrice = (TextView) convertView.findViewById(R.id.oil_price);
                holder.violationScore = (TextView) convertView.findViewById(R.id.violation_scores);
                holder.itemLine = (TextView) convertView.findViewById(R.id.item_line);
                holder.editIcon = (ImageView) convertView.findViewById(R.id.imgRecordEdit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The separator line is hidden only when there is exactly one record.
            if (records.size() - 1 == 0) {
                holder.itemLine.setVisibility(View.GONE);
            } else {
                holder.itemLine.setVisibility(View.VISIBLE);
            }
            // The icon is reset to GONE first because a recycled row may still show it; only
            // records of type "0" get the edit icon.
            holder.editIcon.setVisibility(View.GONE);
            if ("0".equals(records.get(position).getType())) {
                holder.editIcon.setVisibility(View.VISIBLE);
            }
            // The date is split on a space, so a value like "yyyy-MM-dd HH:mm" shows just
            // "yyyy-MM-dd", and a value without a space is shown whole.
            String[] itemDate = nullToEmpty(records.get(position).getViolation_date()).split(" ");
            if (itemDate.length > 1) {
                holder.itemDate.setText(itemDate[0]);
            } else {
                holder.itemDate.setText(nullToEmpty(records.get(position).getViolation_date()));
            }
            itemDate = nullToEmpty(records.get(position).getViolation_date()).split(" ");
            // violationDate is set only when the part before the first space is non-empty.
            if (!StringUtils2.isEmpty(itemDate[0])) {
                holder.violationDate.setText(itemDate[0]);
            }
            holder.violationPlace.setText(nullToEmpty(records.get(position).getViolation_area()));
            holder.violationReason.setText(nullToEmpty(records.get(position).getViolation_action()));
            holder.oilPrice.setText(nullToEmpty(records.get(position).getViolation_money()));
            holder.violationScore.setText(nullToEmpty(records.get(position).getViolation_score()));
            // A new listener is made on each bind so that it carries the position of the row it
            // now shows.
            holder.editIcon.setOnClickListener(new ViolationEditClickListener(this, position));
            return convertView;
        }

        /**
         * Holds a row's child views so that rebinding needs no lookups.
         */
        class ViewHolder {
            TextView itemDate;
            TextView violationDate;
            TextView violationPlace;
            TextView violationReason;
            TextView 	oilPrice;
            TextView violationScore;
            ImageView 	editIcon;
            TextView itemLine;
        }
    }
    /**
     * Plots at most the 31 newest records, oldest to newest. sortedRecords is newest-first, so the
     * loop runs from index istart down to 0. With 40 records, istart is 30 and indices 30..0 are
     * drawn. With 10 records, istart is 9 and all 10 are drawn.
     */
    final void drawChart() {
        ArrayList<Double> prices = new ArrayList<Double>();
        List<String> dates = new ArrayList<String>();
        double currentMax = 0;
        sortRecords();
        int istart = 30;
        if (sortedRecords == null || sortedRecords.isEmpty() || sortedRecords.size() <= 30) {
            istart = sortedRecords.size() - 1;
        }
        if (sortedRecords != null && !sortedRecords.isEmpty() && sortedRecords.size() > 0) {
            for (int i = istart; i >= 0; i--) {
                // An empty amount, ".", or an amount starting with "." counts as 0; anything else
                // goes through Double.parseDouble, so "200" becomes 200.0.
                Double price = StringUtils2.isEmpty(sortedRecords.get(i).getViolation_money())
                        || ".".equals(sortedRecords.get(i).getViolation_money())
                        || ".".equals(sortedRecords.get(i).getViolation_money().toString().substring(0, 1)) ? 0
                                : Double.parseDouble(sortedRecords.get(i).getViolation_money());
                prices.add(price);

                // The largest amount decides the chart's left margin further down.
                currentMax = price > currentMax ? price : currentMax;
                String[] time = nullToEmpty(sortedRecords.get(i).getViolation_date()).split(" ");
                // Only the date part before a space is used for the label.
                String date = time.length > 1 ? time[0] : sortedRecords.get(i).getViolation_date();
                if (!StringUtils2.isEmpty(date)) {
                    // Labels are thinned by index. With 6 to 15 records, only even indices get a
                    // label; with more than 15, only multiples of 5 do. For example, with 20
                    // records the labels sit at i = 15, 10, 5 and 0. substring(5) turns
                    // "yyyy-MM-dd" into "MM-dd". Blank labels keep the dates aligned with the
                    // prices.
                    if (sortedRecords.size() > 5 && sortedRecords.size() <= 15) {
                        if (i % 2 == 0) {
                            dates.add(date.substring(5, date.length()));
                        } else {
                            dates.add("");
                        }
                    } else if (sortedRecords.size() > 15) {
                        if (i % 5 == 0) {
                            dates.add(date.substring(5, date.length()));
                        } else {
                            dates.add("");
                        }
                    } else {
                        dates.add(date.substring(5, date.length()));
                    }
                } else {
                    dates.add("");
                }
            }
            XYMultipleSeriesRenderer mRenderer = ChartHelper.buildRenderer(200);
            for (int i = 0; i < dates.size(); i++) {

                // The label at position i belongs to prices.get(i), since both lists were filled
                // in the same loop.
                mRenderer.addXTextLabel(i, dates.get(i));
            }
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            ChartHelper.addLineSeries(mRenderer, dataset, "", prices);

            // The left margin widens with the number of digits in the largest amount so the y-axis
            // labels fit; for 1,000,000 or more, no margins are set here.
            if(currentMax < 100){
		        mRenderer.setMargins(new int[] {30, ScreenUtils.dip2px(20), 10, 25});
            }else if(currentMax >= 100 && currentMax < 1000){
            	mRenderer.setMargins(new int[] {30, ScreenUtils.dip2px(25), 10, 25});
            }else if(currentMax >= 1000 && currentMax < 10000){
            	mRenderer.setMargins(new int[] {30, ScreenUtils.dip2px(35), 10, 25});
            }else if(currentMax >= 10000 && currentMax < 100000){
            	mRenderer.setMargins(new int[] {30, ScreenUtils.dip2px(42), 10, 25});
            }else if(currentMax >= 100000 && currentMax < 1000000){
            	mRenderer.setMargins(new int[] {30, ScreenUtils.dip2px(47), 10, 25});
            }
		
            GraphicalView mChart = ChartFactory.getLineChartView(getActivity(), dataset, mRenderer);
            if (chartContainer != null) {
                // Old chart views are removed so that a redraw replaces the chart instead of
                // stacking a second one.
                chartContainer.removeAllViews();
            }
            chartContainer.addView(mChart);
            mChart.repaint();
        }
    }
    /**
     * Rebuilt on every sortRecords call; records itself is never reordered.
     */
    private List<IlleageRecord> sortedRecords;

    /**
     * Copies records, which must be non-null for the loop, and then swaps any pair where the
     * earlier entry's NetworkUtils.toTimeMillis value is smaller. The result is newest-first order
     * using quadratic pairwise comparisons.
     */
    private void sortRecords() {
        sortedRecords = new ArrayList<IlleageRecord>();
        for (IlleageRecord record : records) {
            sortedRecords.add(record);
        }
        for (int i = 0; i < sortedRecords.size(); i++) {
            for (int j = i + 1; j < sortedRecords.size(); j++) {
                if (NetworkUtils.toTimeMillis(sortedRecords.get(i).getViolation_date()) < NetworkUtils.toTimeMillis(sortedRecords
                        .get(j).getViolation_date())) {
                    IlleageRecord temp = sortedRecords.get(i);
                    sortedRecords.set(i, sortedRecords.get(j));
                    sortedRecords.set(j, temp);
                }
            }
        }
    }
    /**
     * Returns "" whenever StringUtils2.isEmpty reports the input empty, so the TextViews and split
     * never receive null.
     */
    private String nullToEmpty(String input) {
        return StringUtils2.isEmpty(input) ? "" : input;
    }
    @Override
    public void onRefresh() {
    }

    /**
     * Position 0 opens the expense report for this car. Position 2 sends visitors to login; other
     * users go to the add-violation screen with all four car extras.
     */
    @Override
    public void onItemAction(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(getActivity(), ExpenseReportActivity.class);
                intent.putExtra("mine_car_id", carId);
                startActivity(intent);
                break;
            case 2:
                if (AppConfig.isVisitor()) {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(getActivity(), VehicleAddViolationActivity.class);
                    intent3.putExtra("mine_car_id", carId);
                    intent3.putExtra("mine_car_plate_num", plateNum);
                    intent3.putExtra("car_brand_vin", vin);
                    intent3.putExtra("car_engine_num", engineNum);
                    startActivity(intent3);
                }
            default:
                break;
        }
    }
}
