/*
 * Shows the maintenance items for one VIN, grouped under headings. onAttach finds or creates the
 * shared VINLogic, subscribes to events 4 and 7 and reads the VIN from the intent. onCreateView
 * binds the container and VIN label and fills the heading-to-codes map. When VINLogic sends event
 * 4 with a list of VINPTInfo, setMaintenanceData rebuilds the container: it sorts each item under
 * every heading whose code list contains the item's project code, and some items get a prefix
 * through addPrefix. The listener is removed in onDestroy.
 */
package com.renvenix.golo3.vin;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.vin.VINLogic;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VinMaintenanceFragment extends ViewPagerFragment implements PropertyListener {
    private TextView tvVin;
    LinearLayout maintenance_layout;
    private String vin;
    protected Resources resources;
    private Activity activity;
    /**
     * Maps a heading string resource to a comma-separated list of project codes. It is built in
     * initData, so it stays null until onCreateView has run.
     */
    private Map<Integer, String> titles;
    VINLogic vinLogic;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Same lookup as the detail page, so both pages listen to one shared VINLogic instance.
        vinLogic = Singlton.getInstance(VINLogic.class);
        if (vinLogic == null) {
            vinLogic = new VINLogic(this.activity);
            Singlton.setInstance(vinLogic);
        }
        // Of these two events, onMessageReceive acts on event 4 only.
        vinLogic.addListener(this, new int[]{4, 7});
        if (getActivity().getIntent().hasExtra("vin")){
            vin = getActivity().getIntent().getStringExtra("vin");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared VINLogic outlives this page, so its listener is removed with it.
        vinLogic.removeListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vContainer = loadView(R.layout.vin_maintenance_layout, container, activity);
        initUI(vContainer);
        // initData must follow initUI because it writes the VIN into tvVin.
        initData();
        return vContainer;
    }

    void initUI(View view) {
        maintenance_layout = (LinearLayout) view.findViewById(R.id.maintenance_layout);
        tvVin = (TextView) view.findViewById(R.id.tvVin);
    }
    void initData(){
        titles = new HashMap<Integer, String>();
        titles.put(R.string.seller_vin_maintenance_dl, "001,002,003,004,005,010,014");
        titles.put(R.string.seller_vin_maintenance_zd,"007,015,016,017,018");
        titles.put(R.string.seller_vin_maintenance_qd,"008,009");
        titles.put(R.string.seller_vin_maintenance_kt,"011,012,013");
        titles.put(R.string.seller_vin_maintenance_zx,"006");
        titles.put(R.string.seller_vin_maintenance_zs,"019");
        titles.put(R.string.seller_vin_maintenance_dq,"020");
        titles.put(R.string.seller_vin_maintenance_xj,"021");
        tvVin.setText(vin);
    }
    void setMaintenanceData(List<VINPTInfo> infos) {
        // Clearing first makes each event 4 replace the earlier rows instead of adding to them.
        maintenance_layout.removeAllViews();
        // Headings come out in the HashMap's iteration order, not in the order of the put calls in
        // initData.
        Iterator<Map.Entry<Integer, String>> it = titles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            Integer key = entry.getKey();
            String val = entry.getValue();
            int padding = (int)getActivity().getResources().getDimension(R.dimen.dp_10);
            List<VINPTInfo> types = new ArrayList<>();
            for (VINPTInfo info : infos){
                //处理是否显示分类标题
                if (info.getByxmdm() != null && key != null && val.contains(info.getByxmdm())){
                    types.add(info);
                }
            }
            // A heading with no matching item produces no title and no rows.
            if (types.size() > 0) {
                addPrefix(types);
                //处理标题
                TextView title = new TextView(activity);
                title.setText(getString(key));
                title.setTextSize(13);
                title.setPadding(padding, padding, padding, padding);
                title.setBackgroundResource(R.color.gray_bg_helper);
                maintenance_layout.addView(title);
                //分割线
                View view = new View(activity);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundResource(R.color.divider);

                // Each item becomes a full-width text row showing its remake text, followed by a
                // one-pixel divider line.
                for (int i = 0; i < types.size(); i++) {
                    VINPTInfo info = types.get(i);
                    //处理内容
                    TextView content = new TextView(activity);
                    content.setTextSize(13);
                    content.setPadding(padding, padding, padding, padding);
                    content.setBackgroundResource(R.color.six_white);
                    content.setText(info.getRemake());
                    maintenance_layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    //分割线
                    View split = new View(activity);
                    split.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    split.setBackgroundResource(R.color.divider);
                    maintenance_layout.addView(split);
                }
            }
        }
    }

    //按项目代码 015~018 给内容加上对应前缀
    void addPrefix(List<VINPTInfo> types) {
        // This changes the items themselves, so the prefix stays on the objects; passing the same
        // list through again adds the prefix a second time.
        for (int i = 0; i < types.size(); i++) {
            VINPTInfo item = types.get(i);
            // Any code outside 015 to 018 falls through the switch and keeps its text unchanged.
            switch (item.getByxmdm()) {
                case "015":
                    item.setRemake(getString(R.string.tech_vin_maintenance_qsc1) + item.getRemake());
                    break;
                case "016":
                    item.setRemake(getString(R.string.tech_vin_maintenance_qsc2) + item.getRemake());
                    break;
                case "017":
                    item.setRemake(getString(R.string.tech_vin_maintenance_hsc1) + item.getRemake());
                    break;
                case "018":
                    item.setRemake(getString(R.string.tech_vin_maintenance_hsc2) + item.getRemake());
                    break;
            }
        }

    }
    @Override
    public void onMessageReceive(Object sender, int event, Object... params) {
        if (sender instanceof VINLogic) {
            switch (event) {
                case 4:
                    // params[0] is cast unchecked to List<VINPTInfo>, so the sender of event 4
                    // must put that list first. titles must already be filled by initData.
                    List<VINPTInfo> infos = ((List<VINPTInfo>) params[0]);
                    setMaintenanceData(infos);
                    break;
            }
        }
    }
}
