/*
 * Base activity for search screens that combine a keyword box with server-supplied search
 * conditions. initSearch wires the shared views, registers for messages from the
 * SearchConditionLogic, requests conditions and builds a CommonSearchView over them; when the
 * logic reports type 1 the view is refreshed with the new list. Tapping the condition button turns
 * the chosen conditions plus the typed keyword into JSON and hands it to onSearchSubmit, which
 * subclasses override along with onInputChanged and onItemClick. Choosing the brand condition
 * opens a brand picker whose result feeds back into the search view.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.SearchConditionLogic;
import com.renvenix.golo3.car.vehicle.activity.VehicleCarBrandActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchItem;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索Activity基类
 */
public class SearchBaseActivityAdvance extends BaseActivity implements
		AdapterView.OnItemClickListener, MessageListener {
	protected EditText searchInput;
	protected ImageButton clearButton;
	protected KJListView listView;
	protected SearchConditionLogic searchLogic;
	protected CommonSearchView searchView;
	protected ScrollView scrollView;
	protected TextView conditionText;
	public RelativeLayout selectLayout;
	private TextView selectText;

	/**
	 * 初始化控件
	 */
	protected void initViews(int titleRes, int editRes) {
		initView(titleRes, R.layout.tech_common_search_layout, new int[0]);
		searchInput = (EditText) findViewById(R.id.txt_search_input);
		searchInput.setHint(editRes);
		searchInput.addTextChangedListener(new SearchTextWatcher());
		clearButton = (ImageButton) findViewById(R.id.search_select_clear_btn);
		clearButton.setOnClickListener(this);
		selectText = (TextView) findViewById(R.id.txt_search_select);
		selectText.setVisibility(View.INVISIBLE);
		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(this);
		selectLayout = (RelativeLayout) findViewById(R.id.search_select_layout);
	}

	/**
	 * Expects a non-null logic; with null only a toast is shown and searchView stays null, which
	 * the condition-button handler checks.
	 */
	protected void initSearch(int titleRes, int editRes,
			SearchConditionLogic searchConditionBaseLogic) {
		initViews(titleRes, editRes);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		scrollView.setVisibility(View.VISIBLE);
		conditionText = (TextView) findViewById(R.id.search_for_condition_text);
		conditionText.setVisibility(View.VISIBLE);
		conditionText.setOnClickListener(this);
		this.searchLogic = searchConditionBaseLogic;
		if (null != searchConditionBaseLogic) {

			// Registers for type 1 messages before the request is made, so the completion message
			// reaches onMessageReceive.
			this.searchLogic.addListener(this, 1);

			fetchConditions();
			// The view is built from the conditions the logic holds now and is refreshed again
			// when the request completes.
			this.searchView = new CommonSearchView(this, scrollView,
					searchConditionBaseLogic.getConditions());

			searchView.refreshView();
			searchView.setOnConditionClickListener(new ConditionClickListener(this));
			updateCountVisibility(searchConditionBaseLogic.getConditions());
		} else
			Toast.makeText(
					SearchBaseActivityAdvance.this,
					"this object searchConditionBaseLogic is not instanceof SearchConditionBaseLogic sub class",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * 查询条件
	 */
	protected void fetchConditions() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "" + this.searchLogic.getVersion());
		params.put("lan", "zh");
		this.searchLogic.requestConditions(params);
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_select_clear_btn:
			searchInput.setText("");
			break;
		case R.id.search_for_condition_text:
			if (null == searchView) {
				break;
			}
			// The typed keyword joins the selected conditions under advanceKey, so a keyword alone
			// is enough to submit; with neither, a toast asks for at least one condition. One
			// selected condition plus the text "abc" yields JSON with that condition and
			// "advanceKey":"abc".
			Map<String, String> param = searchView.getSelectedParams();
			String ques = searchInput.getText().toString().trim();
			if (!StringUtils.isEmpty(ques)) {
				param.put("advanceKey", ques);
			}
			if (null == param || param.isEmpty()) {
				Toast.makeText(
						this,
						String.format(
								getString(R.string.select_condition_min_count),
								1), Toast.LENGTH_SHORT).show();
				return;
			}

			JSONObject json = new JSONObject(param);

			// onSearchSubmit gets the readable text of the selection first and the JSON second.
			onSearchSubmit(searchView.getSelectedText(searchLogic.getConditions()), json.toString());
			break;
		default:
			break;
		}
	}

	class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence augStr, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence augStr, int i, int i1, int i2) {
			onInputChanged(augStr, i, i1, i2);
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			Editable editable = searchInput.getEditableText();
			// The clear button appears only when the trimmed text is non-empty, so spaces alone
			// keep it hidden.
			if (editable != null && editable.toString().trim().length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 输入框内容改变
	 */
	protected void onInputChanged(CharSequence augStr, int i, int i1, int i2) {
	}

	protected void onSearchSubmit(String filter, String json) {

	}

	protected void onConditionSelected(String selectId, int currentChoiceIndex,
			int currentChoiceMode) {

		// Only the condition id "brand_id" is handled: it opens the brand picker with request code
		// 17, read back in onActivityResult.
		if (!TextUtils.isEmpty(selectId) && selectId.equals("brand_id")) {
			Intent intent = new Intent(this, VehicleCarBrandActivity.class);
			startActivityForResult(intent, 17);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onMessageReceive(Object id, int type, Object... obj) {
		// Type 1 from the condition logic means the conditions arrived; other senders and types
		// are ignored.
		if (id instanceof SearchConditionLogic) {// 查询条件
			switch (type) {
			case 1:// 查询条件完成
				searchView.setConditions(this.searchLogic.getConditions());
				searchView.refreshView();
				updateCountVisibility(searchLogic.getConditions());
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so a cancelled picker leaves the search view unchanged. The
		// picker's "brand" name and "auto_id" id become the single brand condition.
		switch (resultCode) {
		case -1: {
			switch (requestCode) {
			case 17: {
				String brand = data.getStringExtra("brand");
				String brandId = data.getStringExtra("auto_id");
				SearchCondition search = new SearchCondition();
				search.id = brandId;
				search.name = brand;
				List<SearchCondition> list = new ArrayList<SearchCondition>();
				list.add(search);
				searchView.setBrandConditions(list);
				break;
			}
			default:
				break;
			}
		}
		}
	}

	/**
	 * The condition button is hidden while there are no conditions, null included.
	 */
	private void updateCountVisibility(List<?> searchConditions) {
		if (null == searchConditions || searchConditions.isEmpty()) {
			conditionText.setVisibility(View.GONE);
		} else {
			conditionText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from and releases the logic taken in initSearch.
		if (searchLogic != null) {
			this.searchLogic.removeListener(this);
			this.searchLogic.release();
		}
	}

}
