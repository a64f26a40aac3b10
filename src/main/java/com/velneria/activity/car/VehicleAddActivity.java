/*
 * Collects the details of a new vehicle and sends them off to be created. The plate region and the
 * brand are picked on separate screens. The model list is fetched through the shared VehicleLogic.
 * Engine type, year, gearbox and displacement unit are picked in single-choice dialogs, and the
 * rest is typed in. Each pick is stored in one of five BaseView rows (0 brand, 1 model, 2 engine,
 * 3 year, 4 gearbox) or in a field. submit checks everything in a fixed order, builds a parameter
 * map, asks for confirmation and starts the request, whose result comes back through
 * onMessageReceive. The model must be loaded after the brand is chosen, and the engine is picked
 * after the model.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.velneria.utils.InputKey;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VehicleAddActivity extends BaseActivity {

    private static final int REQUEST_BRAND = 100;
    private static final int REQUEST_PLATE = 101;
    /**
     * The row ids only need to differ from each other, because they are compared only in the row
     * click switch. Reusing 100 for the brand row therefore does not clash with the request codes.
     */
    private static final int BRAND_ID = REQUEST_BRAND;
    private static final int MODEL_ID = 200;
    private static final int ENGINE_ID = 300;
    private static final int YEAR_ID = 400;
    private static final int GEAR_BOX_ID = 500;

    SixVehicleAddLayoutBinding vehicleAddLayoutBinding;

    /**
     * Every lookup in this class uses a fixed position, so the order of the add calls in initViews
     * matters: 0 brand, 1 model, 2 engine, 3 year, 4 gearbox. Reordering them would break each
     * get(n).
     */
    List<BaseView> baseViews = new ArrayList<>();
    private VehicleLogic vehicleLogic;
    /**
     * Set from the brand screen's result and null until a brand has been chosen. The model request
     * is blocked while it is null, and submit reads its ids and codes.
     */
    private CarSeries selectCarSeries;
    /**
     * The parent of the chosen series. Submit uses it only when the chosen series has a parentId.
     */
    private CarSeries parentCarSeries;
    /**
     * The gearbox choice as its list position in text form ("0" or "1"). It stays empty until a
     * gearbox is picked, and submit requires it.
     */
    private String car_gearbox_type;
    /**
     * The displacement unit, "L" or "T", once picked. While it is empty, touching the displacement
     * field shows a hint dialog, and submit refuses to continue.
     */
    private String displacemen_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Inflates the layout, builds the five rows with their click routing, sets input rules on the
     * text fields and subscribes to VehicleLogic's create and model events.
     */
    private void initViews(){
        vehicleAddLayoutBinding =
                (SixVehicleAddLayoutBinding) DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_vehicle_add_layout, null,false);
        initView(R.drawable.six_back,com.renvenix.golo3.R.string.add_car_info_title,vehicleAddLayoutBinding.getRoot());
        vehicleAddLayoutBinding.txtCarPlate.setOnClickListener(this);
        baseViews.add(new BaseView(this).id(BRAND_ID).icon(com.renvenix.golo3.R.drawable.required_mark).title(com.renvenix.golo3.R.string.car_vehicle_brand));
        baseViews.add(new BaseView(this).id(MODEL_ID).icon(com.renvenix.golo3.R.drawable.required_mark).title(com.renvenix.golo3.R.string.car_model));
        baseViews.add(new BaseView(this).id(ENGINE_ID).icon(com.renvenix.golo3.R.drawable.required_mark).title(com.renvenix.golo3.R.string.power_type));
        baseViews.add(new BaseView(this).id(YEAR_ID).icon(com.renvenix.golo3.R.drawable.required_mark).title(com.renvenix.golo3.R.string.seller_car_year).intervalHeight(intervalHeight).intervalColor(intervalColor));
        baseViews.add(new BaseView(this).id(GEAR_BOX_ID).icon(com.renvenix.golo3.R.drawable.required_mark).title(com.renvenix.golo3.R.string.car_gear_box));

        BaseViewUtils.addItems(this, baseViews, vehicleAddLayoutBinding.layoutItems, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView item) {
                // Each row click is routed by the id it was given when it was built.
                switch (item.getId()) {
                    case BRAND_ID:
                        showActivityForResult(CarBrandActivity.class, REQUEST_BRAND);
                        break;
                    case MODEL_ID:
                        if (selectCarSeries == null) {
                            showToast("请先选择车辆品牌");
                        } else {
                            // The request is keyed by a language value and the chosen series'
                            // detailId. The reply arrives later in onMessageReceive as GET_MODEL.
                            Map<String, String> map = new ArrayMap<>();
                            map.put("lan_id_or_name", "CN");
                            map.put("detailId", selectCarSeries.detailId);
                            vehicleLogic.getCarModel(map);
                            // The progress dialog's cancel action aborts the pending request, so
                            // backing out does not leave a reply to arrive later.
                            showProgressDialog(R.string.loading, new Runnable() {
                                @Override
                                public void run() {
                                    vehicleLogic.cannelRequest();
                                }
                            });
                        }
                        break;
                    case ENGINE_ID:
                        // An engine can only be chosen once the model row has text. The -9996
                        // reply fills that row with the brand name, which unlocks this step even
                        // though carModel stays null.
                        if(StringUtils.isEmpty(baseViews.get(1).getContent())){
                            showToast("请先选择型号");
                            return;
                        }
                        showSelectEngineTypeDialog();
                        break;
                    case YEAR_ID:
                        showSelectYearDialog();
                        break;
                    case GEAR_BOX_ID:
                        showSelectGearBoxDialog();
                        break;
                }
            }
        });
        vehicleAddLayoutBinding.btnAddCar.setOnClickListener(this);
        // On the first finger-down, if no unit has been chosen yet, a hint dialog is shown.
        // Returning false lets the field still take focus and open the keyboard as usual.
        vehicleAddLayoutBinding.txtCarDisplacemen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(StringUtils.isEmpty(displacemen_enter)){
                        showInputDisplaceMenTishiDialog();
                    }
                }
                return false;
            }
        });
        vehicleAddLayoutBinding.carDisplacemenEnter.setOnClickListener(this);

        // The transformation only changes how the text is displayed, which is why submit still
        // calls toUpperCase on the plate and VIN text it reads.
        vehicleAddLayoutBinding.etCarPalte.setTransformationMethod(new AllCapTransformationMethod());
        vehicleAddLayoutBinding.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));

        vehicleAddLayoutBinding.etVin.setTransformationMethod(new AllCapTransformationMethod());
        vehicleAddLayoutBinding.etVin.setKeyListener(new InputKey(InputKey.validChars));

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to CREATE_CAR and GET_MODEL only. The listener is removed in onDestroy.
        vehicleLogic.addListener(this,VehicleLogic.CREATE_CAR,VehicleLogic.GET_MODEL);
    }

    @Override
    public void onMessageReceive(Object from, int logic, Object... response) {
        super.onMessageReceive(from, logic, response);
        // Every message from VehicleLogic first closes the progress dialog. response[0] holds the
        // result code as a numeric string, and on a successful model load response[1] holds the
        // model list.
        if (from instanceof VehicleLogic){
            dismissProgressDialog();
            int result = Integer.parseInt((String) response[0]);
            switch (logic) {
                case VehicleLogic.CREATE_CAR:
                    // 0 means the car was created, and the screen moves on to the activation
                    // screen. -1 gets its own message about a duplicate plate, and any other code
                    // gets the generic failure text.
                    if (result == 0) {
                        showToast(com.renvenix.golo3.R.string.car_create_suc);
                        skipActivity(ConnectorActivateActivity.class);
                    }else if (result == -1) {
                        String message = "该车牌号码已经存在,请修改车牌号码重新添加";
                        showToast(message);
                    }else {
                        showToast(com.renvenix.golo3.R.string.car_create_fail);
                    }
                    break;
                case VehicleLogic.GET_MODEL:
                    if(result==0){
                        List<CarModel> carModels = (List<CarModel>)response[1];
                        showSelectCarModelDialog(carModels);
                    }else if(result==-9996){
                        // no models for this brand: the brand name stands in for the model
                        baseViews.get(1).content(baseViews.get(0).getContent());
                        // The engine row falls back to the petrol type, and carModel stays null.
                        // The engine dialog then offers only that one choice, and submit skips its
                        // engine match check.
                        baseViews.get(2).content(vehicleLogic.getPetrolPower().getName());
                    }else {
                        showToast("车型加载失败，请重试");
                    }
                    break;
            }
        }
    }

   @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches clicks by view id. The brand, model, year and gearbox area ids repeat the
        // same actions as the row clicks in initViews.
        switch (v.getId()){
        case com.renvenix.golo3.R.id.txt_car_plate:
            showActivityForResult(CarPlateActivity.class, REQUEST_PLATE);
            break;
        case com.renvenix.golo3.R.id.brand_area:
            showActivityForResult(CarBrandActivity.class, REQUEST_BRAND);
            break;

        case com.renvenix.golo3.R.id.model_area:
            if (selectCarSeries == null) {
                showToast("请先选择车辆品牌");
            } else {
                Map<String, String> map = new ArrayMap<>();
                map.put("lan_id_or_name", "CN");
                map.put("detailId", selectCarSeries.detailId);
                vehicleLogic.getCarModel(map);
                showProgressDialog(R.string.loading, new Runnable() {
                    @Override
                    public void run() {
                        vehicleLogic.cannelRequest();
                    }
                });
            }
            break;
        case com.renvenix.golo3.R.id.seller_year_area:
            showSelectYearDialog();
            break;
        case com.renvenix.golo3.R.id.gear_box_area:
            showSelectGearBoxDialog();
            break;
        case com.renvenix.golo3.R.id.btn_add_car:
            submit();
            break;
        case com.renvenix.golo3.R.id.car_displacemen_enter:
            showSelectDisplacementUnitDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Kept as a field because the selection callback indexes into it after this method has
     * returned.
     */
    String[] engineNames;
    MaterialDialog engineTypeDialog;
    /**
     * The choices are the petrol type alone when no model was picked from the list, or every
     * engine type name otherwise. The preselected item is the current engine row's position among
     * those names; if the row is empty, it is the chosen model's engine type, or none (-1).
     */
    void showSelectEngineTypeDialog(){
        if(engineTypeDialog!=null&&engineTypeDialog.isShowing()){
            engineTypeDialog.dismiss();
        }
        final int ID_DEFAULT = -1;
        if (carModel == null) {
            engineNames = new String[]{vehicleLogic.getPetrolPower().getName()};
        } else {
            engineNames = vehicleLogic.getEngineTypeNames();
        }

        int index = -1;
        String name = baseViews.get(2).getContent();
        if(StringUtils.isEmpty(name)){
            index =  carModel != null?vehicleLogic.getEngineTypeIndex(carModel.engineType):ID_DEFAULT;
        }else {
            index = selectItem(name, engineNames);
        }
        engineTypeDialog = new MaterialDialog.Builder(this)
                .title(com.renvenix.golo3.R.string.power_type)
                .items(engineNames)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        baseViews.get(2).content(engineNames[which]);
                        return false;
                    }
                }).build();
        // No dialog is shown once the activity is finishing, since its window is going away.
        if(!isFinishing()){
            engineTypeDialog.show();
        }
    }

    MaterialDialog displaceMenDialog;
    /**
     * An information dialog with a single acknowledge button. It is shown when the user touches
     * the displacement field before choosing a unit.
     */
    void showInputDisplaceMenTishiDialog(){
        if (displaceMenDialog != null && displaceMenDialog.isShowing()) {
            displaceMenDialog.dismiss();
        }
        displaceMenDialog = new MaterialDialog.Builder(this)
                .title(com.renvenix.golo3.R.string.diag_alert_title_info)
                .content(com.renvenix.golo3.R.string.select_displacemen_tishi)
                .positiveText(com.renvenix.golo3.R.string.know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        if (!isFinishing()) {
            displaceMenDialog.show();
        }
    }

    MaterialDialog displaceMenUnitDialog;
    /**
     * Offers the two units "L" and "T". The unit view's current text is preselected through
     * selectItem, and picking one both stores it in displacemen_enter and shows it in the view.
     */
    private void showSelectDisplacementUnitDialog() {
        if (displaceMenUnitDialog != null && displaceMenUnitDialog.isShowing()) {
            displaceMenUnitDialog.dismiss();
        }

        int displacementUnitId = -1;
        String[] items = {
                "L",
                "T",
        };
        String unitStr = vehicleAddLayoutBinding.carDisplacemenEnter.getText().toString();
        displacementUnitId = selectItem(unitStr, items);
        displaceMenUnitDialog = new MaterialDialog.Builder(this)
                .title(com.renvenix.golo3.R.string.car_displacemen)
                .items(items)
                .itemsCallbackSingleChoice(displacementUnitId,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which,
                                                       CharSequence text) {
                                displacemen_enter = text.toString();
                                vehicleAddLayoutBinding.carDisplacemenEnter.setText(text);
                                return false;
                            }
                        })
        .build();
        if (!isFinishing()) {
            displaceMenUnitDialog.show();
        }
    }

    MaterialDialog yearDialog;
    private void showSelectYearDialog() {
        Date date = new Date();
        // The list runs from next year down to 2008, newest first. For example, when next year is
        // 2010, size is 2010 - 2008 + 1 = 3, giving "2010", "2009", "2008".
        int currentYear = Integer.parseInt(DateUtil.getDateTime("yyyy", date)) + 1;
        int selectTime = 2008;
        int size = currentYear - selectTime + 1;
        final String[] years = new String[size];
        for (int i = 0; i < size; i++) {
            int time = currentYear - i;
            String value = String.valueOf(time);
            years[i] = value;
        }
        if (yearDialog != null && yearDialog.isShowing()) {
            yearDialog.dismiss();
        }
        yearDialog = new MaterialDialog.Builder(this)
                .title(com.renvenix.golo3.R.string.car_years)
                .items(years)
                .itemsCallbackSingleChoice(selectItem(baseViews.get(3).getContent(), years),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                baseViews.get(3).content(years[which]);
                                return false;
                            }
                        }).build();
        if (!isFinishing()) {
            yearDialog.show();
        }
    }

    MaterialDialog modelDiag;
    /**
     * Lists the model names that VehicleLogic derives from the fetched list and preselects the
     * current model row.
     */
    private void showSelectCarModelDialog(final List<CarModel> carModels) {
        if (modelDiag != null && modelDiag.isShowing()) {
            modelDiag.dismiss();
        }

        modelDiag = new MaterialDialog.Builder(this)
                .title(com.renvenix.golo3.R.string.car_model)
                .items(vehicleLogic.getCarModelNames(carModels))
                .itemsCallbackSingleChoice(selectItem(baseViews.get(1).getContent(), vehicleLogic.getCarModelNames(carModels)),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Picking a model also overwrites the engine row with that model's
                                // engine type, replacing any earlier manual engine choice.
                                carModel = carModels.get(which);
                                baseViews.get(1).content(carModel.carType);
                                CarCord.EngineType engineType = vehicleLogic.getEngineType4Id(carModel.engineType);
                                baseViews.get(2).content(engineType.getName());
                                return false;
                            }
                        }).build();
        if (!isFinishing()) {
            modelDiag.show();
        }
    }

    /**
     * The model picked from the fetched list. It is null until then and is reset whenever the
     * brand changes. The engine dialog and submit's engine match check both depend on it.
     */
    private CarModel carModel;

    MaterialDialog gearBoxDialog;
    private void showSelectGearBoxDialog() {
        if (gearBoxDialog != null && gearBoxDialog.isShowing()) {
            gearBoxDialog.dismiss();
        }

        final String[] items = {
                getResources().getString(com.renvenix.golo3.R.string.gear_box_manual),
                getResources().getString(com.renvenix.golo3.R.string.gear_box_automatic),
        };

        gearBoxDialog = new MaterialDialog.Builder(this)
                .title(com.renvenix.golo3.R.string.car_gear_box)
                .items(items)
                .itemsCallbackSingleChoice(selectItem(baseViews.get(4).getContent(), items),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Stores the position ("0" manual, "1" automatic) as the value
                                // later sent for car_gearbox_type. The row shows the readable
                                // label.
                                car_gearbox_type = "" + which;
                                baseViews.get(4).content(items[which]);
                                return false;
                            }
                        })
                .build();
        if (!isFinishing()) {
            gearBoxDialog.show();
        }
    }

    /**
     * Checks the form in order and stops at the first problem with a toast. The order is: plate
     * region, plate text, duplicate plate, brand, model, engine, engine/model match, year,
     * gearbox, unit, displacement, mileage, VIN, duplicate VIN. Only then is the request built and
     * a confirmation shown.
     */
    private void submit(){
        String carCode1 = vehicleAddLayoutBinding.txtCarPlate.getText().toString();
        if (StringUtils.isEmpty(carCode1)) {
            showToast(com.renvenix.golo3.R.string.please_select_car_region);
            return;
        }
        String carCode2 = vehicleAddLayoutBinding.etCarPalte.getText().toString().toUpperCase();
        if (StringUtils.isEmpty(carCode2)) {
            showToast(com.renvenix.golo3.R.string.car_pl_plate);
            return;
        }
        // The full plate is the region prefix plus the typed part. It is checked against the
        // user's existing plates through hasCurPlateNum.
        final String carnumber = carCode1 + carCode2;
        boolean sameMineCarPlateNum = vehicleLogic.hasCurPlateNum(carnumber);
        if (sameMineCarPlateNum) {
            showToast(com.renvenix.golo3.R.string.car_the_same);
            return;
        }
        final String brandName = baseViews.get(0).getContent();
        if (StringUtils.isEmpty(brandName)) {
            showToast(com.renvenix.golo3.R.string.car_pl_brand);
            return;
        }
        String CarModel_s = baseViews.get(1).getContent();
        if (StringUtils.isEmpty(CarModel_s)) {
            showToast(com.renvenix.golo3.R.string.car_pl_model);
            return;
        }

        String engine_type = baseViews.get(2).getContent();
        if (StringUtils.isEmpty(engine_type)) {
            showToast(com.renvenix.golo3.R.string.car_pl_enginetype);
            return;
        }
        // When the model came from the list, the engine row must equal that model's engine type
        // name, and the toast names the expected type.
        if (carModel != null) {
            CarCord.EngineType engineType4Id = vehicleLogic.getEngineType4Id(carModel.engineType);
            if (!engineType4Id.getName().equals(engine_type)) {
                showToast(String.format(getString(com.renvenix.golo3.R.string.car_pl_enginetype_not_match), engineType4Id.getName()));
                return;
            }
        }
        final String car_years = baseViews.get(3).getContent();
        if (StringUtils.isEmpty(car_years)) {
            showToast(com.renvenix.golo3.R.string.car_pl_sell_year);
            return;
        }
        // The gearbox is checked through the field set by the dialog, not through row 4's text.
        if (StringUtils.isEmpty(car_gearbox_type)) {
            showToast(com.renvenix.golo3.R.string.car_pl_gear_box);
            return;
        }
        if(StringUtils.isEmpty(displacemen_enter)){
            showToast(com.renvenix.golo3.R.string.please_ok_select_displacement);
            return;
        }
        // 排量验证
        String car_displacemen;
        String car_displacemen_txt = vehicleAddLayoutBinding.txtCarDisplacemen.getText().toString();
        if (StringUtils.isEmpty(car_displacemen_txt)) {
            showToast(com.renvenix.golo3.R.string.car_pl_disp);
            return;
        }
        try {
            float displaceV = Float.parseFloat(car_displacemen_txt);

            // The negated comparisons also reject "NaN", which parses without error but fails
            // every comparison. The valid range is greater than 0 up to 10.
            if (!(displaceV > 0.0f) || !(displaceV <= 10f)) {
                showToast(com.renvenix.golo3.R.string.car_pl_disp_how);
                return;
            }

        } catch (Exception e) {
            showToast("排量格式输入不正确");
            return;
        }
        // 不允许以“.”开头
        if (".".equals(car_displacemen_txt.subSequence(0, 1))) {
            showToast(com.renvenix.golo3.R.string.pl_specification);
            return;
        } else {
            // 以下排量处理全部需要规范
            if (car_displacemen_txt.startsWith(".") || car_displacemen_txt.endsWith(".")) {
                showToast(com.renvenix.golo3.R.string.pl_specification);
                return;
            } else if (!car_displacemen_txt.contains(".")) {//判断是否有“.”
                car_displacemen_txt += ".0";
            }
            car_displacemen = String.format("%s%s", car_displacemen_txt, displacemen_enter);
        }

        String current_mileage = vehicleAddLayoutBinding.etDashboardMiles.getText().toString();
        if (StringUtils.isEmpty(current_mileage)) {
            showToast("请输入当前仪表盘里程数");
            return;
        }
        // A leading zero is allowed only for the value "0" itself, so "0" passes and "012" is
        // rejected.
        if (current_mileage.startsWith("0") && current_mileage.length() > 1) {
            showToast("当前仪表盘里程数据格式不正确, 只能输入0或者大于0的数据");
            return;
        }

        String vin = vehicleAddLayoutBinding.etVin.getText().toString().toUpperCase();
        if (StringUtils.isEmpty(vin)) {
            showToast("请填写VIN码");
            return;
        }

        // The VIN must have at least 13 characters after uppercasing and must not match a VIN the
        // user already has, as checked through hasSameVin.
        if (vin.length()<13) {
            showToast("VIN码不能少于13位");
            return;
        }

        boolean hasVin = vehicleLogic.hasSameVin(vin);
        if (hasVin) {
            showToast("你已经有相同VIN码的车了,一个VIN码只能绑定一辆车");
            return;
        }

        final CarSeries brand = selectCarSeries;
        final String  engineTypeName = engine_type;
        final String brandVin = vin;
        final String mileage = current_mileage;
        final String disp = car_displacemen;

        final Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_plate_num", carnumber.toUpperCase());
        // If the chosen series has a parent, the parent becomes the series and the chosen one the
        // sub type, with the parent's name taken from parentCarSeries. Otherwise the chosen series
        // is sent as the series itself.
        String parentId = brand.parentId;
        if (!StringUtils.isEmpty(parentId)) {
            params.put("car_series_id", parentId);
            params.put("car_sub_type_id", brand.carSeriesId);
            params.put("car_sub_type_name", brand.carSeriesName);
            params.put("car_series_name", parentCarSeries.carSeriesName);
        } else {
            params.put("car_series_id", brand.carSeriesId);
            params.put("car_series_name", brand.carSeriesName);
        }
        params.put("auto_code", brand.autoCode);
        // This sends the model row's text, which is either the model's carType or, after the -9996
        // reply, the brand name.
        params.put("car_type_id", CarModel_s);
        params.put("car_brand_vin", brandVin);
        params.put("car_producing_year", car_years);
        params.put("car_displacement", disp);
        params.put("car_gearbox_type", car_gearbox_type);
        params.put("current_mileage", mileage);
        // Converts the displayed engine name back to its id for the request.
        params.put("engine_type", "" + vehicleLogic.getEngineType4Name(engineTypeName).getId());

        // Nothing is sent until the user confirms. The result then arrives in onMessageReceive as
        // CREATE_CAR, and the progress dialog's cancel action aborts the request.
        new MaterialDialog.Builder(this)
                .content(com.renvenix.golo3.R.string.add_car_tishi)
                .negativeText(com.renvenix.golo3.R.string.Cancel)
                .positiveText(com.renvenix.golo3.R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        vehicleLogic.createCar(params);
                        showProgressDialog(R.string.loading, new Runnable() {
                            @Override
                            public void run() {
                                vehicleLogic.cannelRequest();
                            }
                        });
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Returns the position of the first exact text match, or -1 for an empty name or no match. The
     * dialogs read -1 as no preselection, so selectItem("T", "L", "T") gives 1 and selectItem("",
     * ...) gives -1.
     */
    private int selectItem(String name, CharSequence... charSequences) {
        if (StringUtils.isEmpty(name)) {
            return -1;
        }
        if (charSequences != null && charSequences.length > 0) {
            for (int i = 0; i < charSequences.length; i++) {
                if (charSequences[i].toString().equals(name))
                    return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A missing intent means nothing was returned, so the result is ignored. The resultCode is
        // not checked.
        if (intent == null) return;

        switch (requestCode) {
            case REQUEST_BRAND:
                selectCarSeries = (CarSeries) intent.getSerializableExtra("data");
                parentCarSeries = (CarSeries) intent.getSerializableExtra("data_parent");
                // The series fields are always replaced. The model and engine rows and carModel
                // are cleared only when the brand name actually changes, so re-picking the same
                // brand keeps the earlier model.
                if(!selectCarSeries.carSeriesName.equals(baseViews.get(0).getContent())){
                    baseViews.get(0).content(selectCarSeries.carSeriesName);
                    baseViews.get(1).content("");
                    baseViews.get(2).content("");
                    carModel = null;
                }
                break;
            case REQUEST_PLATE:
                if (intent.hasExtra("data")) {
                    String str = intent.getStringExtra("data");
                    // this plate region uses a different set of allowed characters
                    if (str.equals("粤Z")) {
                        vehicleAddLayoutBinding.etCarPalte.setKeyListener(new InputKey(InputKey.validChars2));
                    } else {
                        vehicleAddLayoutBinding.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));
                    }
                    // The chosen region prefix is shown in the plate region view, and submit later
                    // prepends it to the typed plate.
                    vehicleAddLayoutBinding.txtCarPlate.setText(str);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from the shared VehicleLogic so it stops sending messages to this destroyed
        // screen.
        vehicleLogic.removeListener(this);
    }
}
