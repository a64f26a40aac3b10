/*
 * Shows the current car's maintenance records as a paged list that loads more when pulled from the
 * bottom, under a header with the total mileage and a table of maintenance items. onCreateView
 * wires the adapter and header, subscribes to four CarmaintenanceLogic events and calls loadDate.
 * Each reply arrives in onMessageReceive, keyed by event code. A successful mileage reply or
 * delete then calls loadRecorItem to rebuild the item table. The fields page and isLoadMore are
 * shared by onLoadMore, onActivityResult and the list reply, and decide whether a page replaces or
 * extends the list.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenanceItem;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MaintenFragment
 * @PackAge com.velneria.activity.maintenance
 * @Description: 保养记录列表
 */
public class MaintenFragment extends RecyclerViewFragment {

    /**
     * Decides whether an arriving page is appended or replaces the list. onLoadMore sets it to
     * true, and only onActivityResult after an add or edit sets it back to false.
     */
    private boolean isLoadMore;
    /**
     * Current car, read once in onCreateView. Its serial number keys the mileage and item
     * requests, and its car id keys the list and delete requests.
     */
    private CarCord carCord;


    /**
     * Next page to request, starting at 1. It advances only after a non-empty page, so an empty
     * reply makes the next load-more ask for the same page again.
     */
    private int page = 1;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private DataBindingUseAdapter dataBindingUseAdapter;

    /**
     * These header views are cached by inithead, which onCreateView runs before loadDate, so they
     * exist before any reply reaches onMessageReceive.
     */
    private TextView mileageData;
    private LinearLayout listItem;
    private ImageView edit;
    private RelativeLayout rl_has_data, ll_mileage;
    private LinearLayout ll_maintain;
    private VehicleLogic vehicleLogic;
    private LinearLayout header;



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadView(0);
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // Subscribes this fragment to exactly the four event codes handled in onMessageReceive.
        mCarmaintenanceLogic.addListener(this, CarmaintenanceLogic.GET_MAINTEN_RECORD_ITEM, CarmaintenanceLogic.GET_MAINTEN_RECORD_LIST, CarmaintenanceLogic.GET_TOTAL_MILEAGE, CarmaintenanceLogic.SET_MAINTEN_DELETE );
        dataBindingUseAdapter = new DataBindingUseAdapter(new ArrayList<CarMaintenance>());
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // records; inithead then looks up its child views.
        header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mileage_record_layout, null, false);
        dataBindingUseAdapter.addHeaderView(header);
        inithead(header);
        setAdapter(dataBindingUseAdapter);
        // Only the edit icon registered in convert fires this. The record goes in the extra
        // "data", which MaintenanceAddActivity reads to enter edit mode, and request code 1000
        // makes onActivityResult reload page 1 on return.
        dataBindingUseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //编辑保养记录
                CarMaintenance item = (CarMaintenance) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MaintenanceAddActivity.class);
                intent.putExtra("data", item);
                startActivityForResult(intent, 1000);
            }
        });

        // Returning true consumes the long press so it is not also treated as a click; deletion
        // itself waits for the confirm dialog.
        dataBindingUseAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CarMaintenance item = (CarMaintenance) adapter.getItem(position);
                deleteRecord(item, position);
                return true;
            }
        });
        // The first load runs only after the listener and header are ready.
        loadDate();
        return view;
    }


    /**
     * Shows the loading view and sends two independent requests: the total mileage and the current
     * list page with page size "10". Their replies arrive separately, as GET_TOTAL_MILEAGE and
     * GET_MAINTEN_RECORD_LIST.
     */
    public void loadDate() {
        showLoadView(R.string.loading);
        // Passes null as the mileage, whereas showInputDiag passes the typed value to the same
        // call.
        mCarmaintenanceLogic.getTotalMileage(carCord.getSerial_no(), null); //加载总里程
        mCarmaintenanceLogic.getCarMaintenRecordList(carCord.getMine_car_id(), Utils.getRequestLanguage(), "10", page + "");//加载保养记录列表
    }


    /**
     * 删除记录
     */
    public void deleteRecord(final CarMaintenance carMaintenance, final int position) {
        // The dialog is titled with the record's date. On confirm, the adapter position travels
        // with the delete request and comes back in the SET_MAINTEN_DELETE reply as obj[1], which
        // selects the row to remove.
        new MaterialDialog.Builder(getActivity()).title(carMaintenance.getDate())
                .content("是否删除当前记录")
                .negativeText(com.renvenix.golo3.R.string.Cancel)
                .positiveText(com.renvenix.golo3.R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // If the progress dialog is cancelled, its runnable cancels the pending
                        // request; the reply handler dismisses the dialog otherwise.
                        showProgressDialog(com.renvenix.golo3.R.string.string_sending, new Runnable() {
                            @Override
                            public void run() {
                                mCarmaintenanceLogic.cannelRequest();
                            }
                        });
                        mCarmaintenanceLogic.deleteMainen(carCord.getMine_car_id(), carMaintenance.getId(), position);
                    }
                })
                .autoDismiss(true)
                .show();

    }


    /**
     * obj[0] holds a status code that is parsed into flag, and 0 means success in each branch that
     * checks it. A non-numeric obj[0] would make parseInt throw before any branch runs.
     */
    @Override
    public void onMessageReceive(Object source, int what, Object... obj) {
        super.onMessageReceive(source, what, obj);
        if (source instanceof CarmaintenanceLogic) {
            int flag = Integer.parseInt(obj[0].toString());
            switch (what) {
                case CarmaintenanceLogic.GET_MAINTEN_RECORD_LIST:

                    if (flag == 0) {
                        List<CarMaintenance> list = (List<CarMaintenance>) obj[1];
                        // A load-more page is appended to the rows already shown; otherwise the
                        // page replaces them.
                        if (isLoadMore) {
                            dataBindingUseAdapter.addData(list);
                        } else {
                            dataBindingUseAdapter.setNewData(list);
                        }
                        // Example: page 1 returns 10 records, so page becomes 2; if page 2 returns
                        // none, page stays 2.
                        if (list.size() > 0) {
                            page++;
                        }
                        dismissLoadView();
                    } else {
                        // For the two codes -2 and -9996 the loading view is dismissed and a toast
                        // invites adding a record, instead of the error view below.
                        if (flag == -2 || flag == -9996) {
                            dismissLoadView();
                            showToast("暂无保养记录, 您可以添加记录");
                        } else {
                            // Any other failure shows a NodataView with the code's message, and
                            // its button re-runs loadDate.
                            loadFail(new NodataView.Builder(baseActivity)
                                    .errorMsg(Utils.getMsg(flag))
                                    .errorBtnMsg(R.string.again_try_click)
                                    .onCLick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            loadDate();
                                        }
                                    }).build());
                        }
                    }
                    break;

                case CarmaintenanceLogic.GET_MAINTEN_RECORD_ITEM:
                    // Old rows are cleared first so that repeated replies do not stack duplicate
                    // item rows in the header.
                    listItem.removeAllViews();
                    List<CarMaintenanceItem> carMaintenanceItems = (List<CarMaintenanceItem>) obj[1];
                    setDate(carMaintenanceItems);
                    break;

                case CarmaintenanceLogic.GET_TOTAL_MILEAGE: //总里程

                    // Also closes the progress dialog opened by showInputDiag. A successful reply
                    // chains into loadRecorItem.
                    dismissProgressDialog();
                    if (flag == 0) {
                        // On success the distance is in obj[2]; an empty string leaves the
                        // previously shown mileage. On failure obj[1] holds the message.
                        String distance = (String) obj[2];
                        if (!StringUtils.isEmpty(distance)) {
                            mileageData.setText(distance);
                        }
                        loadRecorItem();
                    } else {
                        String errorMsg = (String) obj[1];
                        showToast(errorMsg);
                    }

                    break;

                case CarmaintenanceLogic.SET_MAINTEN_DELETE:
                    dismissProgressDialog();
                    if (flag == 0) {
                        // obj[1] is the position that deleteRecord passed to deleteMainen.
                        dataBindingUseAdapter.remove((Integer) obj[1]);
                        // After the last record is removed, resetLoadState is called.
                        if (dataBindingUseAdapter.getData() == null || dataBindingUseAdapter.getData().isEmpty()) {//表里没有数据
                            resetLoadState();
                        }
                        baseActivity.showToast("删除成功");
                        // Reloads the item table after a successful delete.
                        loadRecorItem();
                    } else {
                        baseActivity.showToast("删除失败");
                    }
                    break;
            }
        }
    }


    /**
     * 查询保养项目
     */
    public void loadRecorItem() {
        // The serial number keys this request, and the reply is handled under
        // GET_MAINTEN_RECORD_ITEM.
        mCarmaintenanceLogic.getMaintenRecordListItem(carCord.getSerial_no());
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Makes the reply append rather than replace. The request otherwise matches loadDate's
        // list request at the current page.
        isLoadMore = true;
        mCarmaintenanceLogic.getCarMaintenRecordList(carCord.getMine_car_id(), Utils.getRequestLanguage(), "10", page + "");//加载保养记录列表
    }


    /**
     * 保养项目数据
     *
     * @param carMaintenanceItems
     */
    private void setDate(List<CarMaintenanceItem> carMaintenanceItems) {
        // For a null or empty list nothing is shown or hidden, so earlier visibility stays.
        // Otherwise one inflated row per item is appended to listItem.
        if (carMaintenanceItems != null && carMaintenanceItems.size() > 0) {

            rl_has_data.setVisibility(View.VISIBLE);
            ll_maintain.setVisibility(View.VISIBLE);
            listItem.setVisibility(View.VISIBLE);

            for (int i = 0; i < carMaintenanceItems.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.seller_mileage_record_item, null, false);
                TextView txtName = (TextView) linearLayout.findViewById(R.id.item_txt);
                TextView txtLast = (TextView) linearLayout.findViewById(R.id.item_last);
                TextView txtMaintain = (TextView) linearLayout.findViewById(R.id.item_maintain);
                TextView txtNext = (TextView) linearLayout.findViewById(R.id.item_next);
                txtName.setText(carMaintenanceItems.get(i).getMaintenanName());
                txtLast.setText(carMaintenanceItems.get(i).getLastMaintenanMileage());
                txtMaintain.setText(carMaintenanceItems.get(i).getMaintenanIntval());
                txtNext.setText(carMaintenanceItems.get(i).getNextMaintenanMileage());
                String next = carMaintenanceItems.get(i).getNextMaintenanMileage();
                if (!StringUtils.isEmpty(next)) {
                    // Commas are stripped before parsing the next-service mileage. For example,
                    // "12,300" becomes 12300 and is coloured green, while "480" is 500 or less and
                    // is coloured orange.
                    if (Utils.parserString2Number(next.replaceAll(",", ""), Integer.class).intValue() <= 500) {
                        txtNext.setTextColor(getResources().getColor(R.color.six_orange_normal));
                    } else {
                        txtNext.setTextColor(getResources().getColor(R.color.six_green_normal));
                    }
                }
                listItem.addView(linearLayout);
            }
        }
    }


    private TextView his_gas_record;

    /**
     * Caches header views that later handlers use, and routes taps on the edit icon to onClick.
     */
    private void inithead(LinearLayout head) {

        listItem = (LinearLayout) head.findViewById(R.id.list_item);
        mileageData = (TextView) head.findViewById(R.id.tv_mileage_data);
        AssetManager assets = getActivity().getAssets();
        // The mileage figure uses a font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(assets, "digital-7.ttf");
        mileageData.setTypeface(typeface);
        edit = (ImageView) head.findViewById(R.id.img_edit);
        rl_has_data = (RelativeLayout) head.findViewById(R.id.rl_has_data);
        ll_maintain = (LinearLayout) head.findViewById(R.id.ll_maintain);
        ll_mileage = (RelativeLayout) head.findViewById(R.id.ll_has_data);
        his_gas_record = (TextView) head.findViewById(R.id.his_gas_record);
        his_gas_record.setVisibility(View.VISIBLE);
        edit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header's edit icon opens the mileage input dialog; other clicks go to the
        // superclass alone.
        if (v.getId() == R.id.img_edit) {
            showInputDiag();
        }
    }

    /**
     * 添加保养记录
     */
    public void addMain() {
        // No "data" extra is sent, so MaintenanceAddActivity opens in add mode.
        Intent intent = new Intent(getActivity(), MaintenanceAddActivity.class);
        startActivityForResult(intent, 1000);
    }


    /**
     * 保养周期设置
     */
    public void recyleSeting() {
        // Request code 1001 on return only refreshes the item table.
        Intent intent = new Intent(getActivity(), MaintenanceCycleActivity.class);
        startActivityForResult(intent, 1001);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an add or edit, paging resets to page 1 with replace mode, the list is
        // re-requested and the item table reloaded. After cycle settings, only the items are
        // reloaded.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            isLoadMore = false;
            page = 1;
            mCarmaintenanceLogic.getCarMaintenRecordList(carCord.getMine_car_id(), Utils.getRequestLanguage(), "10", page + "");//加载保养记录列表
            loadRecorItem();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadRecorItem();
        }
    }


    /**
     * Builds record rows through data binding: getItemView stores each row's binding on its root
     * view, and convert fetches it again to bind a record.
     */
    public class DataBindingUseAdapter extends MyRecyclerViewAdapter<CarMaintenance, DataBindingUseAdapter.MovieViewHolder> {

        public DataBindingUseAdapter(List<CarMaintenance> data) {
            super(R.layout.maintenance_record_item_info, data);
        }

        @Override
        protected void convert(MovieViewHolder helper, CarMaintenance item) {
            ViewDataBinding binding = helper.getBinding();
            // Binds the record into the row's layout, and executePendingBindings applies it now
            // rather than on the next frame, so a recycled row shows its new record at once.
            binding.setVariable(4, item);
            binding.executePendingBindings();
            // Makes the edit icon deliver onItemChildClick, which opens the edit screen.
            helper.addOnClickListener(R.id.imgRecordEdit);
        }

        public class MovieViewHolder extends BaseViewHolder {

            public MovieViewHolder(View view) {
                super(view);
            }

            /**
             * Returns the binding that getItemView stored under this tag id.
             */
            public ViewDataBinding getBinding() {
                return (ViewDataBinding) getConvertView().getTag(R.id.BaseQuickAdapter_databinding_support);
            }
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            // Inflates through DataBindingUtil. When no binding comes back, it falls back to the
            // base adapter's plain inflation.
            ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
            if (binding == null) {
                return super.getItemView(layoutResId, parent);
            }
            View view = binding.getRoot();
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
            return view;
        }
    }


    /**
     * The input callback does nothing, and the value is read from the edit text when confirm is
     * pressed.
     */
    public void showInputDiag() {
        new MaterialDialog.Builder(getActivity())
                .title("请输入里程")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入里程", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                    }
                })
                .negativeText(com.renvenix.golo3.R.string.Cancel)
                .positiveText(com.renvenix.golo3.R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        String mileage = dialog.getInputEditText().getText().toString();

                        // The text must be digits with an optional decimal part, and the value
                        // must be above 0 and at most 500000. "12.5" passes; "0", ".5" and
                        // "600000" are rejected with a toast.
                        if (!mileage.matches("^\\d+(\\.\\d+)?$") || Utils.parserString2Number(mileage, Float.class).floatValue() <= 0
                                || Utils.parserString2Number(mileage, Float.class).floatValue() > 500000) {
                            Toast.makeText(getActivity(), "请输入正确的值", Toast.LENGTH_SHORT).show();
                        } else {
                            //修改总里程
                            mCarmaintenanceLogic.getTotalMileage(carCord.getSerial_no(), mileage);
                            showProgressDialog(com.renvenix.golo3.R.string.string_sending, new Runnable() {
                                @Override
                                public void run() {
                                    mCarmaintenanceLogic.cannelRequest();
                                }
                            });
                        }
                    }
                })
                .show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards the case where onCreateView never ran, so the logic object was
        // never created.
        if(mCarmaintenanceLogic!=null){
            mCarmaintenanceLogic.removeListener(this);
        }
    }



    @Override
    public void rightClick(int type, View view) {

        super.rightClick(type, view);

        if(type==0){
            recyleSeting();
        }else{
            addMain();
        }
    }
}
