/*
 * Shows a vehicle's maintenance and repair records as a paged, load-more list. Its header is
 * either a repair-cost line chart or, in the mileage app build, a mileage panel with an edit
 * dialog and a maintenance-reminder table. onCreate reads the car and seller identifiers from the
 * arguments, onCreateView builds the header and adapter, and onResume starts every load: it resets
 * pageIndex to 1 and calls loadRecords(2), and in the mileage build it also calls loadMileageData.
 * Record pages arrive in RecordsCallback, which appends them to repairQueryTwoList (the list the
 * adapter was built with), redraws the chart from the whole list and advances pageIndex. Mileage
 * requests share the params map and the clientInterface that loadMileageData creates, so that
 * method has to run before the other mileage calls.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.car.vehicle.activity.AddVehicleMaintenanceRecordActivity;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.activity.MaintenanceCycleActivity;
import com.renvenix.golo3.car.vehicle.adapter.MaintenanceRecordAdapter;
import com.renvenix.golo3.car.vehicle.adapter.VehicleInsuranceAdapter;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.MaintenanceInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepair;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryTwo;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.interfaces.client.model.MileageRecordListEntity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * [车辆维修保养记录]
 */
public class VehicleMaintenanceRecordFragment extends ViewPagerFragment implements
        MaintenanceRecordAdapter.ActionListener, DataChangeCallback,
        RefreshListView.OnRefreshListener
{
    /**
     * Static handle to the latest created fragment. onCreate sets it, and onDestroy clears it only
     * while it still points at this fragment, so destroying an older page does not wipe out a
     * newer one.
     */
    public static VehicleMaintenanceRecordFragment instance;
    private TextView costPriceText;
    TextView historyRecordText;
    RelativeLayout hasDataLayout;
    RelativeLayout noDataLayout;
    LinearLayout maintainLayout;
    TextView addText;
    LinearLayout partingLayout;
    private LinearLayout hasDataContainer;
    ClientInputDialog editDialog;
    /**
     * Created lazily in loadMileageData and then reused by every mileage request in this class.
     */
    ClientInterface clientInterface;
    /**
     * Last mileage reading received; set only in the success callback of requestMileage.
     */
    MileageEntity mileageEntity;
    // 装载列表项容器
    LinearLayout itemContainer;
    /**
     * Seller id, seller mileage and edit flag come from the arguments in onCreate. They are only
     * forwarded: into the intents for AddVehicleMaintenanceRecordActivity and, for sellerUserId,
     * to the adapter.
     */
    private String sellerUserId;
    private String sellerTotalMile;
    private String isEdit;
    Context context;
    /**
     * Car id sent with every record query and every screen this fragment opens; when it is empty,
     * a failed record query shows the add-record hint.
     */
    String mineCarId;
    /**
     * Sent as serial_no with every mileage request; the edit-mileage button does nothing while it
     * is empty.
     */
    String serialNo;
    RefreshListView recordListView;
    private MaintenanceInterface maintenanceInterface;
    /**
     * Newest-first copy of the repair groups, rebuilt by sortRepairsByDate on each chart draw and
     * read by showRepairChart.
     */
    private List<MaintenanceRepairQueryTwo> repairQueryList;
    String carTag;

    MaintenanceRecordAdapter recordAdapter;
    // 曲线图
    private LinearLayout diagramLayout;
    // 保养费用曲线
    private TextView curveText;
    // 保养信息数组
    List<MaintenanceRepair> maintenanceList = new ArrayList<MaintenanceRepair>();
    // 修车记录数组
    List<MaintenanceRepairQueryTwo> repairQueryTwoList = new ArrayList<MaintenanceRepairQueryTwo>();
    /**
     * Records asked for per page. pageIndex is the 1-based page requested next; it is reset to 1
     * before each refresh and incremented only after a non-null reply.
     */
    private int pageSize = 10;
    int pageIndex = 1;
    int loadCount = 0;
    /**
     * True when VehicleLogic's current car exists and has a non-empty pub id; computed once in
     * onCreate.
     */
    private boolean hasPubId = false;


    // 里程数据
    private TextView mileageText;
    // 编辑里程按钮
    private ImageView editImage;
    /** 里程录入时间 */
    private TextView mileageTimeText;

    /**
     * Parameters reused by every mileage call. Entries stay between calls until params.clear()
     * runs in loadMileageData or after a successful mileage update.
     */
    HashMap<String, String> params = new HashMap<String, String>();

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // getArguments() must be non-null here, or the first getString call throws. The same keys,
        // isEdiet included, are written back into the intents this fragment starts.
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        maintenanceInterface = new MaintenanceInterface(context);
        Bundle bundle = getArguments();
        instance = this;
        sellerUserId = bundle.getString("seller_user_id");
        mineCarId = bundle.getString("mine_car_id");
        serialNo = bundle.getString("serial_no");
        sellerTotalMile = bundle.getString("seller_total_mile");
        isEdit = bundle.getString("isEdiet");


        // The current car is looked up twice through ServiceLocator; hasPubId is true only when it
        // exists and its pub id is non-empty.
        if (ServiceLocator.getInstance(VehicleLogic.class).getCurrentCar() != null
                && !StringUtils.isEmpty(ServiceLocator.getInstance(VehicleLogic.class)
                        .getCurrentCar().getPub_id()))
        {
            hasPubId = true;
        }
        else
        {
            hasPubId = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Only builds the views. No data is requested here; onResume does that, so the list starts
        // empty.
        View rootView = loadView(R.layout.maintenance_record_refreshlistview,
                container, getActivity());
        initListView(inflater, rootView);
        return rootView;
    }

    private void initListView(LayoutInflater inflater, View rootView)
    {
        // Hides the soft keyboard if any view in the activity has focus, using that view's window
        // token.
        if (getActivity().getCurrentFocus() != null)
        {
            IBinder windowToken = getActivity().getCurrentFocus()
                    .getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        LinearLayout topView = null;
        // The mileage build gets the mileage panel header and never assigns diagramLayout, so
        // showRepairChart later builds a chart but attaches it nowhere.
        if (AppConfig.appId
                .equals(AppConfig.mileageAppId))
        {
            topView = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.mileage_record_layout, null, false);
            bindMileageViews(topView);
        }
        else
        {
            topView = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.vehicle_record_top_view, null, false);
            diagramLayout = (LinearLayout) topView
                    .findViewById(R.id.diagram_view);
            curveText = (TextView) topView.findViewById(R.id.curve_txt);
            costPriceText = (TextView) topView.findViewById(R.id.y_text);
            historyRecordText = (TextView) topView
                    .findViewById(R.id.his_gas_record);
            historyRecordText.setText(R.string.history_maintenance_record);

            curveText.setText(getString(R.string.his_maintenance_curve));
            costPriceText.setText(getString(R.string.cost_price_ac));

            // Chart height is ScreenUtils.getScreenSize()[1] / 3 with integer division; for
            // example, a value of 1920 gives 640.
            LinearLayout.LayoutParams diagramLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    ScreenUtils.getScreenSize()[1] / 3);
            diagramLayout.setLayoutParams(diagramLayoutParams);
            // The seller build retitles the header, replacing the history_maintenance_record text
            // set just above.
            if (AppConfig.sellerAppId
                    .equals(AppConfig.appId))
            {
                TextView titleText = (TextView) topView
                        .findViewById(R.id.his_gas_record);
                titleText
                        .setText(getResources().getString(R.string.maintenance_record));
            }
        }

        recordListView = (RefreshListView) rootView
                .findViewById(R.id.listview_record);



        // Guests get no footer and no load-more listener, so they only ever see the first page
        // that onResume loads.
        if (AppConfig.isGuest())
        {
            recordListView.setFooterVisible(false);
        }
        else
        {
            recordListView.setOnLoadMoreListener(VehicleMaintenanceRecordFragment.this);
        }
        recordListView.addHeaderView(topView);

        // The adapter is given repairQueryTwoList itself; RecordsCallback fills and clears that
        // same list before calling notifyDataSetChanged.
        recordAdapter = new MaintenanceRecordAdapter(context,
                repairQueryTwoList, mineCarId, this);

        // The seller user id reaches the adapter only in the seller build or when appId is "141".
        if (AppConfig.sellerAppId
                .equals(AppConfig.appId)
                || "141".equals(AppConfig.appId))
        {
            recordAdapter.setSellerUserId(sellerUserId);
        }

        recordListView.setAdapter(recordAdapter);
    }


    /**
     * 绑定里程视图
     */
    private void bindMileageViews(LinearLayout topView)
    {
        // Caches the mileage header views that loadMileageData, showMileage and showMileageRecords
        // write to later; onCreateView calls this only in the mileage build, before any of them
        // can run.
        itemContainer = (LinearLayout) topView.findViewById(R.id.list_item);
        mileageText = (TextView) topView.findViewById(R.id.tv_mileage_data);
        editImage = (ImageView) topView.findViewById(R.id.img_edit);
        mileageTimeText = (TextView) topView.findViewById(R.id.tv_mileage_time);
        hasDataLayout = (RelativeLayout) topView.findViewById(R.id.rl_has_data);
        noDataLayout = (RelativeLayout) topView.findViewById(R.id.rl_no_data);
        maintainLayout = (LinearLayout) topView.findViewById(R.id.ll_maintain);
        addText = (TextView) topView.findViewById(R.id.tv_add);
        partingLayout = (LinearLayout) topView.findViewById(R.id.ll_parting);

        hasDataContainer = (LinearLayout) topView.findViewById(R.id.ll_has_data);

        historyRecordText = (TextView) topView.findViewById(R.id.his_gas_record);
        historyRecordText.setVisibility(View.VISIBLE);
    }


    /**
     * 告诉服务器请求里程数据
     */
    private void loadMileageData()
    {
        // Rebinds the edit button on each resume. The dialog is reachable only through this
        // listener, so clientInterface always exists by the time an update is sent.
        editImage.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 参数错误,不执行任何操作
                if (StringUtils.isEmpty(serialNo))
                    return;
                showEditMileageDialog();
            }
        });

        if (null == clientInterface)
        {
            clientInterface = new ClientInterface(getActivity());
        }
        // Clearing here drops keys left by an earlier edit, such as editMileage and type, before
        // the read request reuses the map.
        params.clear();
        requestMileage(serialNo);
    }

    private void requestData(RequestCallback<MileageEntity> callback)
    {
        // Sends the same read as requestMileage but with a caller-supplied callback; anything else
        // already in params goes along too.
        params.put("serial_no", serialNo);
        clientInterface.getMileage(params, callback);
    }

    /**
     * 请求车辆里程数据
     */
    private void requestMileage(String serial_no)
    {
        // On success with a non-null entity, it stores the entity in mileageEntity and updates the
        // header; errors only reach the base callback handling.
        params.put("serial_no", serial_no);
        clientInterface.getMileage(params,
                new RequestCallback<MileageEntity>()
                {
                    public void onError(Throwable e, boolean isOnCallback)
                    {
                        super.onError(e, isOnCallback);
                    };

                    public void onSuccess(MileageEntity t)
                    {
                        if (null != t)
                        {
                            mileageEntity = t;
                            showMileage(t);
                        }
                    };
                });

    }

    /**
     * 显示车辆里程数据
     */
    public void showMileage(MileageEntity e)
    {
        // The mileage container is set to 68% of the display width, truncated to int; for example,
        // 1080 px wide gives 734 px.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // 设置里程数据容器宽度
        hasDataContainer.getLayoutParams().width = (int) (width * 0.68);

        // An empty total leaves the previous text and font untouched. Otherwise the value is shown
        // in the digital-7.ttf asset font, which has to exist in the app's assets.
        if (!StringUtils.isEmpty(e.getTotal_mileage()))
        {
            AssetManager mgr = getActivity().getAssets();// 得到AssetManager
            Typeface tf = Typeface.createFromAsset(mgr, "digital-7.ttf");
            mileageText.setTypeface(tf);// 设置字体
            mileageText.setText(e.getTotal_mileage());
        }


        // Without a time, the date label keeps its old text; otherwise the time is formatted as
        // yyyy-MM-dd by FavoriteLogic.formatTime.
        if (StringUtils.isEmpty(e.getTime()))
        {
            return;
        }
        String formatTimeString = FavoriteLogic.formatTime(e.getTime(), "yyyy-MM-dd");
        mileageTimeText.setText(formatTimeString);
    }

    /**
     * 告诉服务器请求保养提醒列表
     */
    final void loadMileageRecords()
    {
        // Adds serial_no to the shared params and asks for the reminder list. A null list is
        // ignored, so the table keeps its previous rows; this call relies on loadMileageData
        // having created clientInterface.
        params.put("serial_no", serialNo);
        clientInterface.getMileageRecords(params,
                new RequestCallback<List<MileageRecordListEntity>>()
                {
                    public void onError(Throwable e, boolean isOnCallback)
                    {
                        super.onError(e, isOnCallback);
                    };

                    public void onSuccess(List<MileageRecordListEntity> list)
                    {
                        if (null != list)
                        {
                            showMileageRecords(list);
                        }
                    };

                    public void onFinish()
                    {

                    };
                });
    }

    /**
     * 显示归属车辆的保养项目
     */
    private void showMileageRecords(List<MileageRecordListEntity> list)
    {
        // An empty list returns before the clear below, so old rows stay on screen instead of
        // being blanked.
        if (null == list || list.size() <= 0)
        {
            return;
        }

        // 清空之前加载的记录信息列表,重新加载
        if (null != itemContainer)
        {
            itemContainer.removeAllViews();
        }

        // Inflates one row per entry, showing the name, last mileage, interval and next mileage in
        // that order.
        for (int i = 0; i < list.size(); i++)
        {

            LinearLayout recordItemContainer = (LinearLayout) LayoutInflater
                    .from(getActivity()).inflate(
                            R.layout.seller_mileage_record_item, null, false);
            TextView item, last, maintain, next;
            item = (TextView) recordItemContainer
                    .findViewById(R.id.item_txt);
            last = (TextView) recordItemContainer
                    .findViewById(R.id.item_last);
            maintain = (TextView) recordItemContainer
                    .findViewById(R.id.item_maintain);
            next = (TextView) recordItemContainer
                    .findViewById(R.id.item_next);

            item.setText(list.get(i).getMaintain_name());
            last.setText(list.get(i).getLast_maintain_mileage());
            maintain.setText(list.get(i).getMaintain_interval());
            next.setText(list.get(i).getNext_maintain_mileage());

            /**
             * 颜色设置
             */
            String nextMileage = list.get((i)).getNext_maintain_mileage();
            // Colour follows the next-maintenance mileage with thousands separators removed.
            // "1,200" becomes 1200 and turns green; "300" is at or below 500 and turns orange. An
            // empty value keeps the layout's default colour.
            if (!StringUtils.isEmpty(nextMileage))
            {
                // 将next的value转换为Integer
                int nextIntegerValue = (Integer) NetworkUtils
                        .convert(nextMileage.replaceAll(",", ""), Integer.class);
                // 值小于等于500,文字显示为橙色,反之,显示为绿色
                if (nextIntegerValue <= 500)
                {
                    next.setTextColor(getResources().getColor(
                            R.color.orange_normal));
                }
                else
                {
                    next.setTextColor(getResources().getColor(
                            R.color.green_text_color));
                }
            }

            itemContainer.addView(recordItemContainer);
        }
    }

    /**
     * 请求保养提醒数据
     */
    final void requestMileageList()
    {
        // Sends a mileage read through requestData with this fragment's serial number; errors go
        // to the base callback handling.
        requestData(new RequestCallback<MileageEntity>()
        {
            public void onError(Throwable e, boolean isOnCallback)
            {
                super.onError(e, isOnCallback);
            };

            public void onSuccess(MileageEntity t)
            {};
        });
    }

    /**
     * 显示编辑里程数据对话框
     */
    public void showEditMileageDialog()
    {
        editDialog = new ClientInputDialog(getActivity(),
                new ClientInputDialog.DialogHandler()
                {

                    @Override
                    public void handlerDialog(int type)
                    {
                        // Only HANDLER_CONFIRM does anything; HANDLER_CANCEL just breaks out, and
                        // handlerDialog2 is empty.
                        switch (type)
                        {
                        case ClientInputDialog.HANDLER_CONFIRM:
                            final String data = editDialog.getInputText();
                            // Empty input shows a prompt and keeps the dialog open.
                            if (StringUtils.isEmpty(data))
                            {
                                Toast.makeText(context,
                                        getString(R.string.seller_input_mileage),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            double mileage = Double.parseDouble(data);
                            // Any input longer than one character that starts with 0 is rejected:
                            // "0.5" fails for being below 1, and "05" fails because its second
                            // character is not a dot. All other input must be between 1 and
                            // 1000000 km, so "0" and "1000001" fail and "1500" passes. Each
                            // rejection returns before dismiss, leaving the dialog open.
                            if (data.length() > 1 && data.startsWith("0"))
                            {
                                if (mileage < 1)
                                {
                                    Toast.makeText(context,
                                            getString(R.string.seller_mileage_invalid),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                else if (data.startsWith("0")
                                        && !data.substring(1, 2).startsWith(
                                                "."))
                                {
                                    Toast.makeText(context,
                                            getString(R.string.seller_mileage_invalid),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            else if (mileage < 1 || mileage > 1000000)
                            {
                                Toast.makeText(context,
                                        getString(R.string.seller_mileage_invalid),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 关闭编辑框
                            editDialog.dismiss();
                            // The busy overlay is hidden again by onFinish in the update callback
                            // below.
                            showBusyLayout(true,
                                    getString(R.string.seller_update_mileage));
                            // params is shared by every request in this class. These keys stay in
                            // it until the update succeeds or loadMileageData clears it again.
                            params.put("editMileage", data);
                            params.put("type", "0");
                            params.put("serial_no", serialNo);
                            clientInterface.updateMileage(params,
                                    new RequestCallback<String>()
                            {
                                public void onError(Throwable e,
                                        boolean isOnCallback)
                                {
                                    super.onError(e, isOnCallback);
                                };

                                public void onSuccess(String t)
                                {
                                    // A null reply shows no toast and triggers no reload.
                                    if (null != t)
                                    {
                                        Toast.makeText(context,
                                                getString(R.string.seller_update_mileage_successful),
                                                Toast.LENGTH_SHORT).show();
                                        // 重新加载里程和记录
                                        params.clear();
                                        requestMileage(serialNo);
                                        // Resetting pageIndex before loadRecords(2) makes the
                                        // refresh ask for page one and replace the list when the
                                        // reply arrives.
                                        pageIndex = 1;
                                        loadRecords(2);
                                    }
                                };

                                public void onFinish()
                                {
                                    showBusyLayout(false, "");
                                };
                            });

                            break;
                        case ClientInputDialog.HANDLER_CANCEL:
                            break;
                        }
                    }

                    @Override
                    public void handlerDialog2(int what)
                    {}
                });
        editDialog.show();
        editDialog.setTitleText(R.string.seller_edit_mileage);
        editDialog.setUnit("km", editDialog.getInputView());
        editDialog.setCancelButton(R.string.personal_infomation_cancel);
        editDialog.setConfirmButton(R.string.confirm, 0);
    }


    @Override
    public void onResume()
    {
        // Every return to the page reloads from scratch. In the mileage build it reloads the
        // mileage header; it then always requests page one in refresh mode 2, which clears the old
        // lists once the reply comes in.
        super.onResume();
        // Page start here pairs with onPageEnd in onPause for Baidu Mobile Stats page-time
        // tracking, using the class name as the page name.
        StatService.onPageStart(getActivity(), VehicleMaintenanceRecordFragment.class.getName());
        if (AppConfig.appId
                .equals(AppConfig.mileageAppId))
        {
            loadMileageData();
        }

        pageIndex = 1;
        loadRecords(2);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPageEnd(getActivity(), VehicleMaintenanceRecordFragment.class.getName());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (instance == this)
        {
            instance = null;
        }
    }


    @Override
    public void onActionSelected(int which)
    {
        // Action index from the adapter: 0 opens the expense report, 1 the maintenance cycle
        // screen and 2 the add-record screen. Indexes 1 and 2 send guests to login instead, and
        // any other value does nothing.
        if (which == 0)
        {
            Intent intent = new Intent(getActivity(),
                    ExpenseReportActivity.class);
            intent.putExtra("mine_car_id", mineCarId);
            startActivity(intent);
        }
        if (which == 1)
        {
            if (AppConfig.isGuest())
            {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            else
            {
                Intent intent = new Intent(getActivity(),
                        MaintenanceCycleActivity.class);
                intent.putExtra("mine_car_id", mineCarId);
                intent.putExtra("serial_no", serialNo);
                startActivity(intent);
            }
        }
        if (which == 2)
        {
            if (AppConfig.isGuest())
            {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            else
            {
                Intent intent = new Intent(getActivity(),
                        AddVehicleMaintenanceRecordActivity.class);
                intent.putExtra("mine_car_id", mineCarId);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onLoadMore()
    {
        // Load-more uses mode 1, which appends the page at pageIndex without clearing; the
        // previous successful reply already advanced pageIndex.
        loadRecords(1);
    }

    @Override
    protected void onAddButtonClick(TextView view)
    {
        // Acts only when the button text equals add_now, the label that showAddRecordHint puts on
        // the button.
        String textString = view.getText().toString();
        if (getString(R.string.add_now).equals(textString))
        {
            // In head-office mode, the seller build shows a fixed toast instead of opening the add
            // screen.
            if (AppConfig.sellerAppId
                    .equals(AppConfig.appId)
                    && ServiceLocator
                            .getInstance(ShopLogic.class).isHeadOffice())
            {
                Toast.makeText(context, "您目前处于总店状态,不能添加保养到期提醒",
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent intent = new Intent(getActivity(),
                        AddVehicleMaintenanceRecordActivity.class);

                // Seller id, seller mileage and isEdiet are added only for the seller build or
                // appId "141"; every path sends mine_car_id.
                if (AppConfig.sellerAppId
                        .equals(AppConfig.appId)
                        || "141".equals(AppConfig.appId))
                {
                    intent.putExtra("seller_user_id", sellerUserId);
                    intent.putExtra("seller_total_mile", sellerTotalMile);
                    intent.putExtra("isEdiet", isEdit);
                }

                intent.putExtra("mine_car_id", mineCarId);
                startActivity(intent);
            }
        }
    }


    // fag 为 1 时加载更多, 为 2 时刷新
    private void loadRecords(int fag)
    {
        // Only non-guests are checked for a network. When offline, they get the warning state and
        // no request is sent, so pageIndex stays unchanged.
        if (!AppConfig.isGuest() && !NetworkUtils.isNetworkAvailable(GoloApplication.context))
        {
            showLoadState(false, getString(R.string.chat_warning));
        }
        else
        {
            // The loading state appears only while maintenanceList is empty, which is before the
            // first successful page. Refreshing a filled list shows no loading state.
            if (maintenanceList.isEmpty() && !AppConfig.isGuest())
            {
                showLoadState(true,
                        getString(R.string.string_loading));
            }


            // The third argument is null, and page size and index are sent as strings, for example
            // "10" and "1". The reply goes to a RecordsCallback that carries this mode.
            maintenanceInterface.queryMaintenanceRecords(mineCarId,
                    NetworkUtils.getUserId(), null, pageSize + "", pageIndex + "",
                    new RecordsCallback(fag));

        }
    }

    /**
     * 
     * 方法名称: creatLineChart 方法功能描述: 绘制修车记录的曲线图
     * 
     */
    public void showRepairChart(List<MaintenanceRepairQueryTwo> repairQueryLists)
    {
        // Builds one chart point per sublist entry. The point is that entry's own formatted price,
        // or 0 when the price is empty, is ".", or starts with a dot.
        List<Double> scoreData = new ArrayList<Double>();
        List<String> scoreTitles = new ArrayList<String>();

        // Fills repairQueryList with a newest-first copy and leaves the caller's list in its
        // original order.
        sortRepairsByDate(repairQueryLists);

        // With more than 30 groups, only the newest 31 (indexes 30 down to 0) are drawn; otherwise
        // count is the last index. Because i walks downward, points are plotted from oldest to
        // newest.
        int count = 0;
        // 判断所需要显示得条目数量
        // 是否为空
        if (null != repairQueryList && !repairQueryList.isEmpty()
                && repairQueryList.size() > 30)
        {
            // 数量超出30的,从下标30开始
            count = 30;
        }
        else
        {
            // 总体得记录数目 = 总记录条数 - 1(从0 开始)
            count = repairQueryList.size() - 1;
        }

        double scoreMax = 0;
        // 处理得到最大值以及所有的点信息
        int totalCount = 0;
        // 想要修改的标题记录
        String temporaryTitle;
        if (null != repairQueryList && !repairQueryList.isEmpty()
                && repairQueryList.size() > 0)
        {
            // 计算所有的条目总共有多少条
            for (int i = 0; i < repairQueryList.size(); i++)
            {
                // totalCount counts entries in every group, including groups beyond the 31 drawn,
                // and it decides the label spacing below.
                totalCount += repairQueryList.get(i).getSublist().size();
            }

            // 用于决定标题间隔的计数,最多30
            int titleCount = totalCount > 30 ? 30 : totalCount;

            for (int i = count; i >= 0; i--)
            {
                // 记录模型数据数组
                List<MaintenanceRepairQueryInfo> sublist = repairQueryList
                        .get(i).getSublist();
                if (null != sublist && sublist.size() > 0)
                {
                    for (int j = 0; j < sublist.size(); j++)
                    {
                        // 总费用
                        double totalPrice = 0;
                        // 计算显示所有的零部件费用
                        // 零部件费用
                        if (!StringUtils2.isEmpty(sublist.get(j)
                                .getPrice())
                                && sublist.get(j).getPrice().length() > 0
                                && !(".").equals(sublist.get(j).getPrice())
                                && !(".").equals(sublist.get(j).getPrice()
                                        .toString().substring(0, 1)))
                        {
                            totalPrice += Double
                                    .parseDouble(VehicleInsuranceAdapter
                                            .formatPrice(sublist.get(j).getPrice()));
                        }

                        // Each entry adds exactly one price and one title, so scoreData and
                        // scoreTitles stay aligned index by index. scoreMax keeps the largest
                        // price for the margin choice below.
                        scoreData.add(totalPrice);
                        if (scoreMax < totalPrice)
                        {
                            scoreMax = totalPrice;
                        }

                        // 截取月份和天数作为显示的title
                        String subscribe = repairQueryList.get(i)
                                .getMaintenance_date();

                        // 如果条目大于5小于15,每2个条目显示1个Title
                        if (totalCount > 5 && totalCount <= 15)
                        {
                            // 判断是否显示标题
                            if (0 == titleCount % 2)
                            {
                                // The label keeps the date from its sixth character on, so a
                                // yyyy-MM-dd value shows as MM-dd.
                                temporaryTitle = subscribe.substring(5,
                                        subscribe.length());
                            }
                            else
                            {
                                // 不显示标题
                                temporaryTitle = "";
                            }
                            // 添加标题到列表中
                            scoreTitles.add(temporaryTitle);
                            // titleCount drops by one per point. With totalCount 10 it runs 10, 9,
                            // 8 and so on, so labels fall on every second point, starting with the
                            // first.
                            titleCount--;
                        }
                        else if (totalCount > 15)
                        {
                            // 判断是否显示标题
                            if (0 == titleCount % 5)
                            {

                                temporaryTitle = subscribe.substring(5,
                                        subscribe.length());
                            }
                            else
                            {
                                // 不显示标题
                                temporaryTitle = "";
                            }
                            // 添加标题到列表中
                            scoreTitles.add(temporaryTitle);
                            // With totalCount 20, titleCount runs 20, 19 and so on, putting labels
                            // at points 0, 5, 10 and 15. Above 30 entries it starts at 30 and can
                            // go negative, where Java's remainder still gives 0 for multiples of
                            // 5.
                            titleCount--;
                        }
                        else
                        {
                            // 条目小于5的场合,全部显示
                            temporaryTitle = subscribe.substring(5,
                                    subscribe.length());
                            scoreTitles.add(temporaryTitle);
                            // Five or fewer entries label every point.
                            titleCount--;
                        }
                    }
                }
            }

            // 设置显示标题的样式
            XYMultipleSeriesRenderer renderer = ChartHelper.buildRenderer(200);
            // Each title is added as an x-axis text label at the position equal to its index in
            // scoreTitles.
            for (int i = 0; i < scoreTitles.size(); i++)
            {
                renderer.addXTextLabel(i, scoreTitles.get(i));
            }
            // 设置边界
            renderer.setMargins(new int[] { 30, 100, 10, 25 });
            // 构建数据状态和显示标题
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();


            // achartengine margins are top, left, bottom and right. The left margin starts at 100
            // and is then set from scoreMax through ScreenUtils.dip2px so the widest price fits.
            // For example, scoreMax 2500 is in the 1000 to 9999 band and gets 35 dp, while a
            // scoreMax of 1000000 or more keeps 100.
            ChartHelper.addLineSeries(renderer, dataset, "", scoreData);
            // 根据最大值修正图表左边距
            if (scoreMax < 100)
            {
                int scoreInt = ScreenUtils.dip2px(20.0F);
                renderer.setMargins(new int[] { 30, scoreInt, 10, 25 });
            }
            else if (scoreMax >= 100 && scoreMax < 1000)
            {
                int scoreInt = ScreenUtils.dip2px(25.0F);
                renderer.setMargins(new int[] { 30, scoreInt, 10, 25 });
            }
            else if (scoreMax >= 1000 && scoreMax < 10000)
            {
                int scoreInt = ScreenUtils.dip2px(35.0F);
                renderer.setMargins(new int[] { 30, scoreInt, 10, 25 });
            }
            else if (scoreMax >= 10000 && scoreMax < 100000)
            {
                int scoreInt = ScreenUtils.dip2px(42.0F);
                renderer.setMargins(new int[] { 30, scoreInt, 10, 25 });
            }
            else if (scoreMax >= 100000 && scoreMax < 1000000)
            {
                int scoreInt = ScreenUtils.dip2px(47.0F);
                renderer.setMargins(new int[] { 30, scoreInt, 10, 25 });
            }

            GraphicalView mPlot = ChartFactory.getLineChartView(getActivity(),
                    dataset, renderer);


            // When diagramLayout exists, the new chart replaces any earlier one; in the mileage
            // build it is null and nothing is shown.
            if (diagramLayout != null)
            {
                diagramLayout.removeAllViews();
                diagramLayout.addView(mPlot);
                mPlot.repaint();
            }
        }
    }

    // 按照时间由近而远,将修车查询数据排序
    private void sortRepairsByDate(List<MaintenanceRepairQueryTwo> list)
    {
        // 初始化repairQueryList
        repairQueryList = new ArrayList<MaintenanceRepairQueryTwo>();
        // Copies the list element by element so the swaps below reorder only repairQueryList.
        for (MaintenanceRepairQueryTwo maintenanceRepairQueryTwo : list)
        {
            repairQueryList.add(maintenanceRepairQueryTwo);
        }
        // 遍历修车记录，按照日期排序
        for (int i = 0; i < repairQueryList.size(); i++)
        {
            // Exchange sort: each position i takes the latest remaining date, giving newest first,
            // and equal dates are not swapped. Dates are converted by NetworkUtils.dateToMillis on
            // every comparison, so n records cost about n²/2 pairs of conversions.
            for (int j = i + 1; j < repairQueryList.size(); j++)
            {
                long firstId = NetworkUtils.dateToMillis(
                        repairQueryList.get(i).getMaintenance_date());
                long secondId = NetworkUtils.dateToMillis(
                        repairQueryList.get(j).getMaintenance_date());
                // 比较两个日期，如果小就交换记录
                if (firstId < secondId)
                {
                    // 交换记录
                    MaintenanceRepairQueryTwo temporary = repairQueryList.get(i);
                    repairQueryList.set(i, repairQueryList.get(j));
                    repairQueryList.set(j, temporary);
                }
            }
        }
    }

    /**
     * 显示添加保养记录的提示
     */
    public void showAddRecordHint()
    {
        // Shows the load-state view with the hint text and an add_now button, whose label
        // onAddButtonClick checks.
        showLoadStateWithButton(false, getString(R.string.add_maintenance_record_hint),
                getString(R.string.add_now));
    }

    /**
     * Handles the reply to one record-page request. flag is the load mode, 1 for load-more and 2
     * for refresh, fixed when the request is sent.
     */
    class RecordsCallback extends RequestCallback<HashMap<String, Object>>
    {
        public int flag;

        public RecordsCallback(int flag)
        {
            this.flag = flag;
        }

        public void onError(Throwable e, boolean isOnCallback)
        {
            // The busy overlay and load-more spinner stop in either mode. The failure toast
            // appears only for load-more, and only when NetworkUtils.errorHandler returns -2.
            showBusyLayout(false, "");
            recordListView.stopLoadMore();
            if (this.flag == 1)
            {
                if (NetworkUtils.errorHandler(context, e, isOnCallback) == -2)
                {
                    Toast.makeText(context, getString(R.string.operation_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Without a car id, the add-record hint replaces the list state.
            if (StringUtils.isEmpty(mineCarId))
            {
                showAddRecordHint();
            }
        };

        public void onSuccess(HashMap<String, Object> result)
        {
            // A null result stops the spinner but leaves the footer, lists and pageIndex as they
            // were.
            recordListView.stopLoadMore();
            if (null == result)
            {
                return;
            }
            int flages = 0;
            // flages 0 means another page exists and shows the footer; any other value hides it. A
            // missing key counts as 0.
            if (result.containsKey("flages"))
            {
                flages = Integer.valueOf(result.get("flages").toString());
            }
            // 判断是否有下一页，如果有footer显示【查看更多】，没有显示footer隐藏
            if (flages == 0)
            {
                recordListView.setFooterVisible(true);
            }
            else
            {
                recordListView.setFooterVisible(false);
            }
            // 刷新时清空之前的数据
            if (this.flag == 2)
            {
                maintenanceList.clear();
                repairQueryTwoList.clear();
            }

            if (result.containsKey(MaintenanceInterface.FLAG_DATA)
                    && null != result.get(MaintenanceInterface.FLAG_DATA))
            {
                List<MaintenanceRepair> temporaryList = ((List<MaintenanceRepair>) result
                        .get(MaintenanceInterface.FLAG_DATA));
                // maintenanceList collects the FLAG_DATA entries; in this class it is read only by
                // the emptiness test in loadRecords.
                maintenanceList.addAll(temporaryList);
            }

            if (result.containsKey(MaintenanceInterface.FLAG_REPAIR)
                    && null != result.get(MaintenanceInterface.FLAG_REPAIR))
            {
                List<MaintenanceRepairQueryTwo> repairQueryList = (List<MaintenanceRepairQueryTwo>) result
                        .get(MaintenanceInterface.FLAG_REPAIR);
                repairQueryTwoList.addAll(repairQueryList);
                // The chart is redrawn from every page loaded so far, not just this one.
                showRepairChart(repairQueryTwoList);
            }
            recordAdapter.notifyDataSetChanged();
            // pageIndex advances on every non-null reply, even one that carries no records.
            pageIndex++;
        };

        public void onFinish()
        {
            showBusyLayout(false, "");
        };
    }


    @Override
    public void onEditRecord(int groupPosition, int childPosition)
    {
        // Guests are sent to login. Others open the add-record screen in update mode, with
        // isUpdata set to true.
        if (AppConfig.isGuest())
        {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else
        {

            // 将选中的记录传递到修改页面
            MaintenanceRepairQueryTwo modifyRepairQueryTwo = (MaintenanceRepairQueryTwo) recordAdapter
                    .getItem(groupPosition);


            // The group at groupPosition is taken from the adapter and sent as the
            // modifyRepairQueryTwo extra, together with childPosition and the car and seller
            // values.
            Intent intent = new Intent(getActivity(),
                    AddVehicleMaintenanceRecordActivity.class);
            intent.putExtra("mine_car_id", mineCarId);
            intent.putExtra("seller_user_id", sellerUserId);
            intent.putExtra("seller_total_mile", sellerTotalMile);
            intent.putExtra("isEdiet", isEdit);
            intent.putExtra("childPosition", childPosition);
            intent.putExtra("isUpdata", true);
            intent.putExtra("modifyRepairQueryTwo", modifyRepairQueryTwo);

            startActivity(intent);
        }

    }


}
