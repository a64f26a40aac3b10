/*
 * Shows a form for adding or editing one annual inspection record of the current car, with current
 * and next inspection dates chosen through date pickers, an inspection unit, a cost and a remark.
 * onCreate reads the intent extras and sets default dates of today and one year ahead. It then
 * binds the views and, in edit mode, overwrites them with the passed record. A text watcher trims
 * the cost field toward a plain amount of up to eight whole digits and two decimals. The confirm
 * button validates the dates and cost, fills a VehicleAnnualInspection and sends it through
 * CarArchivesInterface; this activity receives the reply, closing on success or showing a failure
 * message.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.ArchivesResponse;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 *爱车档案－－－－添加年检记录
 * 
 */
public class AddVehicleInspectionRecordActivity extends BaseActivity implements HttpResponseEntityCallBack {

    private LinearLayout nextDateLayout;

    private LinearLayout currDateLayout;

    TextView nextDateView;

    TextView currDateView;

    EditText costEdit;

    private EditText unitEdit;

    private EditText remarkEdit;

    private boolean isFirstPage = false;

    private String today;

    private SimpleDateFormat dateFormat;

    private CarArchivesInterface archivesInterface;

    private CarCord carCord;

    private boolean isModify;

    private VehicleAnnualInspection inspection;

    /**
     * Default next inspection date as yyyy-MM-dd text; rightClick declares a local Date of the
     * same name that hides this field inside that method.
     */
    String nextDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("isFirstPage")) {
            isFirstPage = intent.getBooleanExtra("isFirstPage", false);
        }
        if (intent.hasExtra("modifyInspection")) {
            inspection = (VehicleAnnualInspection) intent.getSerializableExtra("modifyInspection");
        }
        if (intent.hasExtra("isModify")) {
            isModify = intent.getBooleanExtra("isModify", false);
        }
        // The modify title is used only when the isModify extra was true; the record itself is
        // read separately from modifyInspection.
        String title = getString(R.string.add_inspection_record);
        if (isModify)
            title = getString(R.string.modify_inspection_record);
        initView(title,
                R.layout.layout_vehicle_annual_inspection_record_header, new int[] { R.drawable.titlebar_sure_icon });
        // rightClick parses the date views with this same pattern, so the views must hold
        // yyyy-MM-dd text. today and nextDate are set before bindViews because it copies them into
        // the views.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = dateFormat.format(new Date());
        // The default next inspection is one year ahead; 29 February falls back to 28 February
        // when the next year is not a leap year.
        Calendar nextCal = Calendar.getInstance();
        nextCal.add(Calendar.YEAR, 1);
        nextDate = dateFormat.format(nextCal.getTime());
        bindViews();
        // carCord supplies mine_car_id at save time, and the archives interface reports back to
        // this activity as its HttpResponseEntityCallBack.
        carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
        archivesInterface = new CarArchivesInterface(this);
        // Runs after bindViews so that a record being edited overwrites the default dates.
        fillForm();
    }

    private void bindViews() {
        currDateView = (TextView) findViewById(R.id.txtCurrAnnualInspectionDate);
        nextDateView = (TextView) findViewById(R.id.txtNextAnnualInspectionDate);
        currDateLayout = (LinearLayout) findViewById(R.id.llCurrAnnualInspectionDate);
        nextDateLayout = (LinearLayout) findViewById(R.id.llNextAnnualInspectionDate);
        unitEdit = (EditText) findViewById(R.id.editAnnualInspectionUnit);
        costEdit = (EditText) findViewById(R.id.editAnnualInspectionCost);
        // Each correction calls setText on costEdit, which runs this watcher again on the new
        // text, so every branch that rewrites the field returns at once and the rewritten value is
        // checked in the next pass.
        costEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String decimalNo = "";
                String wholeNo = "";
                String tempString = s.toString();
                if (tempString.isEmpty()) {
                    return;
                } else {
                    // A leading dollar sign is dropped, and a lone or leading dot empties the
                    // field, so later steps can rely on the text starting with a digit.
                    if (getString(R.string.dollar_sign).equals(tempString.substring(0, 1))) {
                        costEdit.setText(tempString.substring(1, tempString.length()));
                        return;
                    }
                    if (".".equals(tempString)) {
                        costEdit.setText("");
                        return;
                    } else {
                        if (".".equals(tempString.substring(0, 1))) {
                            costEdit.setText("");
                            return;
                        }
                    }
                }
                if (!tempString.contains(".")) {
                    // Without a dot, a leading zero followed by more digits collapses to "0" ("07"
                    // becomes "0"), and more than eight digits are cut to the first eight
                    // ("123456789" becomes "12345678").
                    if ("0".equals(tempString.substring(0, 1))) {
                        if (tempString.length() > 1) {
                            costEdit.setText("0");
                            return;
                        }
                    }
                    if (tempString.length() > 8) {
                        costEdit.setText(tempString.substring(0, 8));
                        return;
                    }
                }
                // A trailing dot such as "12." splits into one part, leaving decimalNo empty so
                // the user can go on typing decimals.
                String[] parts = tempString.split("\\.");
                wholeNo = parts[0];
                if (tempString.contains(".")) {
                    if (tempString.split("\\.").length > 1)
                        decimalNo = parts[1];
                }
                // With a dot present, a whole part such as "01" in "01.5" also resets the field to
                // "0"; "0.5" passes because its second character is the dot.
                if ("0".equals(wholeNo.substring(0, 1))) {
                    if (tempString.length() > 1 && !".".equals(tempString.substring(1, 2))) {
                        if (wholeNo.length() > 1) {
                            costEdit.setText(wholeNo.substring(0, 1));
                            return;
                        }
                    }

                }

                // A whole part over eight digits keeps its first eight digits and loses the
                // decimals; otherwise more than two decimals are cut, e.g. "12.345" gives
                // substring(0, 2 + 3) = "12.34".
                if (wholeNo.length() > 8) {
                    costEdit.setText(wholeNo.substring(0, 8));
                } else if (decimalNo.length() > 2) {
                    costEdit.setText(tempString.substring(0, wholeNo.length() + 3));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        remarkEdit = (EditText) findViewById(R.id.car_remark);

        currDateLayout.setOnClickListener(this);
        nextDateLayout.setOnClickListener(this);
        currDateView.setText(today);
        nextDateView.setText(nextDate);
    }

    private void fillForm() {
        // Applies only in edit mode with a record passed in. The stored money loses a leading
        // dollar sign so it fits the cost field, and an empty remark clears the remark field.
        if (isModify && inspection != null) {
            currDateView.setText(inspection.getCurrent_check_date());
            nextDateView.setText(inspection.getNext_check_date());
            unitEdit.setText(inspection.getCheck_unit());
            String money = inspection.getCheck_money();
            if (!StringUtils2.isEmpty(money) && context.getString(R.string.dollar_sign).equals(money.substring(0, 1))) {
                String str = money.substring(1, money.length());
                money = str;
            }
            costEdit.setText(money);
            if (!StringUtils2.isEmpty(inspection.getRemark())) {
                remarkEdit.setText(inspection.getRemark());
            } else {
                remarkEdit.setText("");
            }
        }
    }

    @Override
    protected void rightClick(int id) {
        // A current date later than the next one stops the save, while equal dates pass. If either
        // text fails to parse, the trace is printed and the save goes on without the date check.
        String currDateStr = currDateView.getText().toString();
        String nextDateStr = nextDateView.getText().toString();
        Date currDate, nextDate;
        try {
            currDate = dateFormat.parse(currDateStr);
            nextDate = dateFormat.parse(nextDateStr);
            if (currDate.getTime() > nextDate.getTime()) {
                Toast.makeText(this, R.string.annual_inspection_date_remind, Toast.LENGTH_LONG).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String unitStr = unitEdit.getText().toString();
        String costStr = costEdit.getText().toString();
        // A leading dot is removed before the checks; if nothing is left, the price-zero message
        // is shown and nothing is sent.
        if (!StringUtils2.isEmpty(costStr) && ".".equals(costStr.substring(0, 1))) {
            costStr = costStr.substring(1, costStr.length());
            if (!StringUtils2.isEmpty(costStr) && costStr.length() > 0) {

            } else {
                Toast.makeText(this, getString(R.string.inspection_price_zero), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // An empty cost shows the hint and sends no request.
        if (costStr.equals("")) {
                Toast.makeText(this, R.string.annual_inspection_money_edit_hint, Toast.LENGTH_LONG).show();
        } else {
            // In edit mode the record from the intent is updated in place, so its fields that this
            // form does not set keep their values; otherwise a new record is made.
            if (!isModify)
                inspection = new VehicleAnnualInspection();

            inspection.setCurrent_check_date(currDateStr);
            inspection.setNext_check_date(nextDateStr);
            inspection.setCheck_unit(unitStr);
            inspection.setRemark(remarkEdit.getText().toString());
            double cost = 0;
            try {
                cost = Double.parseDouble(costStr);
                // "#0.0#" keeps the one or two decimals the field accepts: 12.34 is sent as
                // "12.34" and 5 as "5.0".
                DecimalFormat df = new DecimalFormat("#0.0#");
                costStr = df.format(cost);
                inspection.setCheck_money(costStr);
            } catch (Exception e) {
                // If the text does not parse as a number, the cost is sent as "0".
                inspection.setCheck_money("0");
            }
            inspection.setMine_car_id(carCord.getMine_car_id());
            inspection.setUser_id(AppConfig.getUserId());
            archivesInterface.saveInspection(inspection, this);
            // The loading dialog stays up until handleResponse dismisses it on a reply.
            LoadingDialog.show(this, R.string.string_sending);
        }
    }

    @Override
    public void onClick(View v) {
        // The event trace runs first. Each date row opens a DatePickerDialog whose callback is
        // built with this activity, and other views fall through to BaseActivity.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.llCurrAnnualInspectionDate:
                DatePickerDialog currDatePicker = new DatePickerDialog(this, new CurrDateCallback(this));
                currDatePicker.show();
                break;
            case R.id.llNextAnnualInspectionDate:
                DatePickerDialog nextDatePicker = new DatePickerDialog(this, new NextDateCallback(this));
                nextDatePicker.show();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onResponse(int id, int whatItem, int errorCode, String message, Object response) {
        // The response object is cast to ArchivesResponse before it is handed on.
        ArchivesResponse responseEntity = (ArchivesResponse) response;
        handleResponse(id, whatItem, errorCode, message, responseEntity);
    }

    public void handleResponse(int id, int whatItem, int errorCode, String message,
            ArchivesResponse responseEntity) {
        // The dialog is dismissed for every id. Only id 4 with errorCode 0 counts as success and
        // closes the screen. Id 4 with another code, and ids 3 and 8, show the add or modify
        // failure message, and any other id shows nothing.
        LoadingDialog.dismiss(this);
        if (id == 4) {
            if (errorCode == 0) {
                if (isModify) {
                    Toast.makeText(this, R.string.modify_record_success, Toast.LENGTH_LONG).show();
                    isModify = false;
                    AppManager.getInstance().finishCurrent();
                } else {
                    Toast.makeText(this, R.string.add_record_success, Toast.LENGTH_LONG).show();
                    AppManager.getInstance().finishCurrent();
                }
            } else {
                if (isModify) {
                    Toast.makeText(this, R.string.modify_record_failed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.add_record_failed, Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == 3) {
            if (isModify) {
                Toast.makeText(this, R.string.modify_record_failed, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.add_record_failed, Toast.LENGTH_LONG).show();
            }
        } else if (id == 8) {
            if (isModify) {
                Toast.makeText(this, R.string.modify_record_failed, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.add_record_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
