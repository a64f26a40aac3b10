/*
 * Edits one invoice field, chosen by the "tag" extra, and returns the trimmed text to the caller.
 * initData uses the tag ("1" to "4") to preload the edit box from the matching extra and to set
 * its hint and input type. onClick uses the same tag to pick the result key when the view with id
 * tv_right is tapped. Tag "4" holds a phone number and is returned only if
 * StringUtils.isMobilePhoneNumber accepts it.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;

public class EditInvoiceNameActivity extends BaseActivity {
    @BindView(R.id.et_invoice_name)
    EditText etInvoiceName;

    private String tag = "";//表明是点击修改开票信息哪一项
    /**
     * Prefilled values; only the one matching the tag is read from the extras, and it defaults to
     * empty when absent.
     */
    private String name = "";
    private String title = "";
    private String address = "";
    private String phone = "";


    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_invoice_name);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_ask_for_invoice));
        setToolbarBackground(getResources().getColor(R.color.white));
        setToolbarRightTv(getString(R.string.str_save));

    }


    @Override
    protected void initData() {
        tag = getIntent().getStringExtra("tag");
        // A tag other than "1" to "4" leaves the box empty, with the layout's own hint and input
        // type.
        switch (tag) {
            case "1":
                name = getIntent().getExtras().getString("name", "");
                etInvoiceName.setText(name);
                etInvoiceName.setHint(R.string.remainder_invoice_name);
                //设置可编辑
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "2":
                title = getIntent().getExtras().getString("title", "");
                etInvoiceName.setText(title);
                etInvoiceName.setHint(R.string.remainder_invoice_title);
                //设置可编辑
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "3":
                address = getIntent().getExtras().getString("address", "");
                etInvoiceName.setText(address);
                etInvoiceName.setHint(R.string.remainder_invoice_address);
                //设置可编辑
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "4":
                phone = getIntent().getExtras().getString("phone", "");
                etInvoiceName.setText(phone);
                etInvoiceName.setHint(R.string.remainder_invoice_phone);
                //设置可编辑
                etInvoiceName.setInputType(InputType.TYPE_CLASS_PHONE);

                break;
        }


    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first, then the save action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The result key matches the tag's extra name, so the caller reads back "name",
                // "title", "address" or "phone"; input such as "  abc  " comes back as "abc", and
                // an unknown tag does nothing and leaves the screen open.
                switch (tag) {
                    case "1":
                        Intent intent = new Intent();
                        intent.putExtra("name", etInvoiceName.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case "2":
                        Intent intent2 = new Intent();
                        intent2.putExtra("title", etInvoiceName.getText().toString().trim());
                        setResult(RESULT_OK, intent2);
                        finish();
                        break;
                    case "3":
                        Intent intent3 = new Intent();
                        intent3.putExtra("address", etInvoiceName.getText().toString().trim());
                        setResult(RESULT_OK, intent3);
                        finish();
                        break;
                    case "4":
                        // An invalid phone number keeps the screen open with an error toast and
                        // sets no result.
                        if (StringUtils.isMobilePhoneNumber(etInvoiceName.getText().toString().trim())) {
                            Intent intent4 = new Intent();
                            intent4.putExtra("phone", etInvoiceName.getText().toString().trim());
                            setResult(RESULT_OK, intent4);
                            finish();
                        } else {
                            ToastUtils.showToast(this, getString(R.string.error_phonenumber));
                        }

                        break;
                }
                break;
        }
    }
}
