/*
 * Shows a form for creating a new geofence or editing an existing one: a name of at most 12
 * characters, a required range row and two checkboxes for leaving and entering the area. The
 * launching intent's FLAG extra picks the mode. Add mode needs the device sn, and modify mode
 * takes the fence from the "data" extra. The range row opens EfenceMapActivity, whose result fills
 * the fence bounds in onActivityResult. The title-bar confirm sends an add or modify request
 * through EfenceLogic, and the replies come back in onMessageReceive under message ids 2 and 5.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAddEfenceBinding;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.EfenceLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AddEfenceListActivity extends BaseActivity {

    /**
     * Intent extra key for the mode; callers put ADD_EFENCE or MODIFY_EFENCE under it.
     */
    public static String FLAG = "f";
    public static int ADD_EFENCE = 1, MODIFY_EFENCE = 2;
    protected EfenceLogic logic;
    List<BaseView> baseViewList;
    /**
     * Ids of the three rows built in initView (range, drive-out checkbox, drive-in checkbox); the
     * row click handler switches on them.
     */
    static final int ID1 = 1;
    static final int ID2 = 2;
    static final int ID3 = 3;
    private int type;
    private String sn;
    private EFence eFence;
    SixAddEfenceBinding binding;
    /**
     * Alarm setting sent with the fence, kept as in_value + out_value: drive-in adds 1 and
     * drive-out adds 2, so it ranges from 0 to 3. The default 3 starts both checkboxes checked in
     * add mode.
     */
    private int if_on = 3;
    private int in_value = 1;
    private int out_value = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist before either initView call, because both read it.
        binding = DataBindingUtil.inflate(inflater, R.layout.six_add_efence, null, false);
        initView(R.string.Cancel, "电子围栏信息", binding.getRoot(), new int[]{R.string.personal_infomation_sure});
        // Builds baseViewList, which setCheck() reads at the end of onCreate, so this call must
        // come first.
        initView();
        logic = new EfenceLogic(this);
        // Subscribes to the add (2) and modify (5) replies handled in onMessageReceive; onDestroy
        // removes the listener.
        logic.addListener(this, 2, 5);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches neither mode, so rightClick then sends nothing.
        type = intent.getIntExtra(FLAG, 0);
        if (type == ADD_EFENCE) {
            sn = intent.getStringExtra("sn");
        } else if (type == MODIFY_EFENCE) {
            // 如果是修改过来就要获取数据，并且设置到界面上
            eFence = (EFence) intent.getSerializableExtra("data");
            if_on = eFence.getIf_on();
        }
        // Setting the name fires the watcher added in initView, which moves the counter from 0/12
        // to the real length.
        if (eFence != null) {
            binding.name.setText(eFence.getName());
        }
        setCheck();
    }

    private void initView() {
        binding.textNum.setText(binding.name.getText().length() + "/12");
        binding.name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // start + count is where the changed text ends, and past 12 the text is cut to its
                // first 12 characters. Example: pasting 5 characters at position 10 gives 15, so
                // only the first 12 remain. setText re-enters this method with start 0 and count
                // 12, which is not over the limit, so it does not loop.
                if (start + count > 12) {
                    binding.name.setText(s.subSequence(0, 12));
                }

                binding.textNum.setText(binding.name.getText().length() + "/12");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping anywhere on the input area opens the soft keyboard for the name field.
        binding.inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showSoftKeyboard(AddEfenceListActivity.this, binding.name);
            }
        });
        baseViewList = new ArrayList<>();
        baseViewList.add(new BaseView(this).id(ID1).icon(R.drawable.required_mark)
                .title("设定范围"));
        baseViewList.add(new BaseView(this).id(ID2).title("驶出限定区域").content(new CheckBox(this)).goneGuide());
        baseViewList.add(new BaseView(this).id(ID3).title("驶入限定区域").content(new CheckBox(this)).goneGuide());
        BaseViewUtils.addItems(this, baseViewList, binding.itemsLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView baseView) {
                switch (baseView.getId()) {
                    // Opens the map in capture mode with the current fence, which stays null in
                    // add mode until a range has been chosen. The result returns to
                    // onActivityResult under request code 100.
                    case ID1:
                        Intent intent = new Intent(AddEfenceListActivity.this, EfenceMapActivity.class);
                        intent.putExtra(EfenceMapActivity.FLAG, EfenceMapActivity.MODIFY_EFENCE);
                        intent.putExtra("data", eFence);
                        startActivityForResult(intent, 100);
                        break;
                    case ID2:
                        // A row tap flips the checkbox by hand; index 1 is this row because the
                        // rows were added in ID order. Checked contributes 2, unchecked 0.
                        // Example: with drive-in checked, unchecking drive-out gives if_on = 1 + 0
                        // = 1.
                        CheckBox checkBox = (CheckBox) baseViewList.get(1).getContentView();
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }
                        if (checkBox.isChecked()) {
                            out_value = 2;
                        } else {
                            out_value = 0;
                        }
                        if_on = in_value + out_value;
                        break;
                    case ID3:
                        // Same toggle for drive-in, which contributes 1.
                        CheckBox checkBox2 = (CheckBox) baseViewList.get(2).getContentView();
                        if (checkBox2.isChecked()) {
                            checkBox2.setChecked(false);
                        } else {
                            checkBox2.setChecked(true);
                        }
                        if (checkBox2.isChecked()) {
                            in_value = 1;
                        } else {
                            in_value = 0;
                        }
                        if_on = in_value + out_value;
                        break;
                }
            }
        });
    }

    /**
     * Maps if_on back onto both checkboxes and the in/out parts, the inverse of the row clicks: 1
     * checks only drive-in and 2 only drive-out. A value outside 0 to 3 matches no case and leaves
     * the checkboxes and parts as they were.
     */
    public void setCheck() {
        CheckBox checkBox = (CheckBox) baseViewList.get(1).getContentView();
        CheckBox checkBox1 = (CheckBox) baseViewList.get(2).getContentView();
        switch (if_on) {
            case 0:
                in_value = 0;
                out_value = 0;
                checkBox.setChecked(false);
                checkBox1.setChecked(false);
                break;
            case 1:
                in_value = 1;
                out_value = 0;
                checkBox.setChecked(false);
                checkBox1.setChecked(true);
                break;
            case 2:
                in_value = 0;
                out_value = 2;
                checkBox.setChecked(true);
                checkBox1.setChecked(false);
                break;
            case 3:
                in_value = 1;
                out_value = 2;
                checkBox.setChecked(true);
                checkBox1.setChecked(true);
                break;
        }

    }

    /**
     * Add mode needs a non-blank name and bounds from the map screen. Modify mode checks only the
     * name, because the fence already carries its bounds. The callback given with each loading
     * dialog cancels the pending request.
     */
    @Override
    protected void rightClick(int id, View view) {
        super.rightClick(id, view);
        if (type == ADD_EFENCE) {
            if (StringUtils.isEmpty(binding.name.getEditableText().toString().trim())) {
                showToast("请输入围栏名称");
                return;
            }
            if (eFence == null) {
                showToast("请设定范围");
                return;
            }
            showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                @Override
                public void run() {
                    logic.cannelRequest();
                }
            });
            // if_on goes out as a decimal string (3 becomes "3"), together with the trimmed name.
            logic.addEfence("" + if_on, binding.name.getEditableText().toString().trim(), sn, eFence.getMin_latitude(), eFence.getMin_longitude(), eFence.getMax_latitude(), eFence.getMax_longitude());
        } else if (type == MODIFY_EFENCE) {
            if (StringUtils.isEmpty(binding.name.getEditableText().toString().trim())) {
                showToast("请输入围栏名称");
                return;
            }
            showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                @Override
                public void run() {
                    logic.cannelRequest();
                }
            });
            // The name stored here is the untrimmed text, while the check above used the trimmed
            // form.
            eFence.setName(binding.name.getEditableText().toString());
            eFence.setIf_on(if_on);
            logic.setEfenceLat(eFence, eFence.getMin_latitude(), eFence.getMin_longitude(), eFence.getMax_latitude(), eFence.getMax_longitude());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the result code EfenceMapActivity sets on confirm, with the bounds under min/max
        // latitude and longitude keys. In add mode the fence object is first created here, which
        // is what lets rightClick pass its null check.
        if (requestCode == 100 && resultCode == 1000) {
            if (eFence == null) {
                eFence = new EFence();
            }
            Bundle bundle = data.getExtras();
            eFence.setMin_latitude(bundle.getDouble("min_latitude"));
            eFence.setMin_longitude(bundle.getDouble("min_longitude"));
            eFence.setMax_latitude(bundle.getDouble("max_latitude"));
            eFence.setMax_longitude(bundle.getDouble("max_longitude"));
        }
    }

    @Override
    public void onMessageReceive(Object sender, int onWhat, Object... valuesOfMessage) {
        super.onMessageReceive(sender, onWhat, valuesOfMessage);
        // The dialog closes on any message, before the sender is checked.
        dismissProgressDialog();
        if (sender instanceof EfenceLogic) {
            if (onWhat == 2) {
                String status = (String) valuesOfMessage[0];
                // The status arrives as a numeric string: 0 is success and 140010 a duplicate
                // fence name. A successful add returns 1000 to the caller and finishes, while a
                // successful modify only shows a toast and keeps the screen open.
                int statusvalue = Integer.valueOf(status);
                if (statusvalue == 0) {
                    showToast("添加成功");
                    setResult(1000);
                    finishActivity();
                } else if (statusvalue == 140010) {
                    showToast("围栏名重复");
                    return;
                } else {
                    showToast("添加失败");
                    return;
                }
            } else if (onWhat == 5) {
                String status = (String) valuesOfMessage[0];
                int statusvalue = Integer.parseInt(status);
                if (statusvalue == 0) {
                    showToast("修改成功");
                } else if (statusvalue == 140010) {
                    showToast("围栏名重复");
                    return;
                } else {
                    showToast("修改失败");
                    return;
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EfenceLogic stops delivering replies to this screen.
        if (logic != null) {
            logic.removeListener(this);
        }
    }

}
