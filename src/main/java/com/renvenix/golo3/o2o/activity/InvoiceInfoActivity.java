/*
 * Lets the user choose a plain ("1") or value-added ("2") invoice, fill in its fields, and return
 * them as an InvoiceBean in the "invoice" result extra with RESULT_OK. The chosen type and the
 * field values persist in the "invoice_share_file" preferences. Each form switch inflates a fresh
 * layout into invoiceContainer, and fillField pre-fills its empty fields from those preferences.
 * Confirming writes the non-empty values back through saveField. The form methods also rebind the
 * EditText fields, so each field points only at views of the form shown last.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.InvoiceBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class InvoiceInfoActivity extends BaseActivity {
	/** 上下文引用 **/
	private Context appContext;
	/** 增值发票 **/
	private RadioButton addedValueRadio;
	/** 普通发票 **/
	private RadioButton normalRadio;
	/** 动态加入界面 **/
	private LinearLayout invoiceContainer;
	/** 发票抬头 **/
	private EditText invoiceTitleEdit;
	/** 发票内容 **/
	private TextView invoiceContentView;
	/** 公司名称 **/
	private EditText companyNameEdit;
	/** 纳税人识别号 **/
	private EditText taxPayerIdEdit;
	/** 注册地址 **/
	private EditText registerAddrEdit;
	/** 注册电话 **/
	private EditText registerPhoneEdit;
	/** 银行账号 **/
	private EditText bankIdEdit;
	/** 开户银行 **/
	private EditText bankNameEdit;
	/** 收票人姓名 **/
	private EditText taxerNameEdit;
	/** 收票人手机 **/
	private EditText taxerPhoneEdit;
	/** 收票人地址 **/
	private EditText taxerAddrEdit;

	/** 发票类型 "1" 普通发票  "2" 增值发票 **/
	private String invoiceType = "1";
	/** 门店名称  **/
	private String shopName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// appContext is only used to get the LayoutInflater for both forms.
		appContext = context;
		Intent intent = getIntent();
		if (intent != null) {
			// shopName stays "" when the extra is absent, and showNormalForm then leaves the
			// content view's text as the layout sets it.
			if (intent.hasExtra("shopName")) {
				shopName = intent.getStringExtra("shopName");
			}
		}
		// setupViews must run after shopName is read, because it may call showNormalForm, which
		// uses shopName.
		setupViews();
	}

	private void setupViews() {
		// Sets the title, the content layout and one title-bar icon; rightClick below only acts on
		// index 0.
		initView(R.string.invoice_info_str, R.layout.invoice_info, new int[] { R.drawable.titlebar_sure_icon });
		normalRadio = (RadioButton) findViewById(R.id.invoice_normal_btn);
		addedValueRadio = (RadioButton) findViewById(R.id.invoice_added_value_btn);
		invoiceContainer = (LinearLayout) findViewById(R.id.invoice_layout);

		addedValueRadio.setOnClickListener(this);
		normalRadio.setOnClickListener(this);

		// Restores the last confirmed type. Only an exact stored "2" opens the value-added form;
		// anything else, including no stored value, opens the plain form. The chosen radio turns
		// green and the other gray, and invoiceType is set to match the form.
		if ("2".equals(PreferenceUtils.getString(context, "invoice_share_file", "type"))) {
			normalRadio.setTextColor(resources.getColor(R.color.gray_text_color));
			addedValueRadio.setTextColor(resources.getColor(R.color.green_text_color));
			addedValueRadio.setChecked(true);
			showAddedValueForm();
			invoiceType = "2";
		} else {
			normalRadio.setTextColor(resources.getColor(R.color.green_text_color));
			addedValueRadio.setTextColor(resources.getColor(R.color.gray_text_color));
			normalRadio.setChecked(true);
			showNormalForm();
			invoiceType = "1";
		}
	}

	@Override
	public void onClick(View view) {
		// The click is recorded by the NBS trace agent first, then passed to the base class, and
		// only then matched against the two radio ids.
		NBSEventTrace.onClickEvent(view);
		super.onClick(view);
		// Switching forms clears the container, so text typed in the old form is lost; only values
		// saved by an earlier confirm come back through fillField.
		switch (view.getId()) {
		case R.id.invoice_normal_btn:
			normalRadio.setTextColor(resources.getColor(R.color.green_text_color));
			addedValueRadio.setTextColor(resources.getColor(R.color.gray_text_color));
			showNormalForm();
			invoiceType = "1";
			break;
		case R.id.invoice_added_value_btn:
			normalRadio.setTextColor(resources.getColor(R.color.gray_text_color));
			addedValueRadio.setTextColor(resources.getColor(R.color.green_text_color));
			showAddedValueForm();
			invoiceType = "2";
			break;
		default:
			break;
		}
	}

	private void showAddedValueForm() {
		// The view is inflated with attachToRoot false so it takes the container's layout params.
		// It is added only after removeAllViews, so exactly one form is ever shown.
		View addedValueView = LayoutInflater.from(appContext).inflate(R.layout.invoice_info_add, invoiceContainer, false);
		invoiceContainer.removeAllViews();
		invoiceContainer.addView(addedValueView);

		companyNameEdit = (EditText) addedValueView.findViewById(R.id.company_name);
		// Each preference key here must match the key saveField uses for the same field in
		// rightClick, or the saved value is never read back. Some keys differ from the view ids,
		// e.g. "register_addres" for regist_addres.
		fillField(companyNameEdit, "company_name");
		taxPayerIdEdit = (EditText) addedValueView.findViewById(R.id.tax_id);
		fillField(taxPayerIdEdit, "tax_payer_id");
		registerAddrEdit = (EditText) addedValueView.findViewById(R.id.regist_addres);
		fillField(registerAddrEdit, "register_addres");
		registerPhoneEdit = (EditText) addedValueView.findViewById(R.id.regist_phone);
		fillField(registerPhoneEdit, "register_phone");
		bankIdEdit = (EditText) addedValueView.findViewById(R.id.bank_id);
		fillField(bankIdEdit, "bank_id");
		bankNameEdit = (EditText) addedValueView.findViewById(R.id.bank_name);
		fillField(bankNameEdit, "bank_name");
		taxerNameEdit = (EditText) addedValueView.findViewById(R.id.taxer_name);
		fillField(taxerNameEdit, "taxer_name");
		taxerAddrEdit = (EditText) addedValueView.findViewById(R.id.taxer_addres);
		fillField(taxerAddrEdit, "taxer_addres");
		taxerPhoneEdit = (EditText) addedValueView.findViewById(R.id.taxer_phone);
		fillField(taxerPhoneEdit, "taxer_phone");
	}

	private void showNormalForm() {
		View normalView = LayoutInflater.from(appContext).inflate(R.layout.invoice_info_normal, invoiceContainer, false);
		invoiceContainer.removeAllViews();
		invoiceContainer.addView(normalView);

		invoiceTitleEdit = (EditText) normalView.findViewById(R.id.invoice_title);
		invoiceContentView = (TextView) normalView.findViewById(R.id.invoice_content);
		// The content line shows the shop name only when one was passed in.
		if (!StringUtils.isEmpty(shopName)) {
			invoiceContentView.setText(shopName);
		}
		fillField(invoiceTitleEdit, "title");
	}

	/**
	 * 填充保存信息
	 */
	private void fillField(EditText field, String fieldKey) {
		// A null field is ignored, and text already in a field is never overwritten, so only empty
		// fields take the stored value.
		if (field != null) {
			if (StringUtils.isEmpty(field.getText().toString())) {
				field.setText(PreferenceUtils.getString(context, "invoice_share_file", fieldKey));
			}
		}
	}

	/**
	 * 保存输入信息
	 */
	private void saveField(String fieldKey,String value) {
		// Empty values are not written, so an earlier stored value for that key stays in place.
		if (!StringUtils.isEmpty(value)) {
			PreferenceUtils.putString(context, "invoice_share_file",  fieldKey, value);
		}
	}

	@Override
	protected void rightClick(int way) {
		super.rightClick(way);
		switch (way) {
		case 0:
			InvoiceBean invoiceBean = new InvoiceBean();
			// For a plain invoice only the title is required. If it is empty, a toast is shown and
			// the method returns without setting a result, so the screen stays open.
			if (invoiceType.equals("1")) {
				invoiceBean.setType(invoiceType);

				if (StringUtils.isEmpty(invoiceTitleEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.invoice_no_title), Toast.LENGTH_SHORT).show();
					return;
				}

				invoiceBean.setTitle(invoiceTitleEdit.getText().toString());
				saveField("title",invoiceBean.getTitle());
				// The type is saved only after validation passes, so the next launch opens the
				// form that was last confirmed.
				saveField("type",invoiceType);
			} else if (invoiceType.equals("2")) {
				invoiceBean.setType(invoiceType);

				// Checks run in a fixed order and stop at the first empty field. For example, with
				// both the tax id and the bank name empty, only the tax id toast appears.
				if (StringUtils.isEmpty(taxPayerIdEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_tax_payer_id), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(registerAddrEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_register_addres), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(registerPhoneEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_register_phone), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(bankIdEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_bank_id), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(bankNameEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_bank_name), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(taxerNameEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_taxer_name), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(taxerPhoneEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_taxer_phone), Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtils.isEmpty(taxerAddrEdit.getText().toString())) {
					Toast.makeText(context, getString(R.string.please_input_taxer_addres), Toast.LENGTH_SHORT).show();
					return;
				}

				// The company name is copied as typed. When it is empty, saveField below leaves
				// the previously stored company name unchanged.
				invoiceBean.setCompanyName(companyNameEdit.getText().toString());
				invoiceBean.setTaxpayer_id(taxPayerIdEdit.getText().toString());
				invoiceBean.setReg_addr(registerAddrEdit.getText().toString());
				invoiceBean.setReg_phone(registerPhoneEdit.getText().toString());
				invoiceBean.setBank_no(bankIdEdit.getText().toString());
				invoiceBean.setBank_name(bankNameEdit.getText().toString());

				invoiceBean.setName(taxerNameEdit.getText().toString());
				invoiceBean.setPhone(taxerPhoneEdit.getText().toString());
				invoiceBean.setAddr(taxerAddrEdit.getText().toString());

				saveField("tax_payer_id",invoiceBean.getTaxpayer_id());
				saveField("company_name",invoiceBean.getCompanyName());
				saveField("register_addres",invoiceBean.getReg_addr());
				saveField("register_phone",invoiceBean.getReg_phone());
				saveField("bank_id",invoiceBean.getBank_no());
				saveField("bank_name",invoiceBean.getBank_name());
				saveField("taxer_name",invoiceBean.getName());
				saveField("taxer_phone",invoiceBean.getPhone());
				saveField("taxer_addres",invoiceBean.getAddr());
				saveField("type",invoiceType);
			}
			Intent intent = new Intent();
			// putExtra with a bean relies on InvoiceBean being Serializable or Parcelable. The
			// caller reads it back from "invoice".
			intent.putExtra("invoice", invoiceBean);
			setResult(RESULT_OK, intent);
			// The screen is closed through AppManager so its activity stack stays in step.
			AppManager.getInstance().finishCurrentActivity();
			break;
		}
	}
}
