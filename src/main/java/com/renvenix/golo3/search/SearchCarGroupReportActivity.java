/*
 * Lets the user pick one member or one shared car of a car group, by typing a name or by choosing
 * conditions, and then opens the report result screen for that pick. initViews loads the group's
 * members and cars from the local group DAO. The text watcher filters them into searchResults,
 * which the adapter shows as suggestions, and a tap copies a suggestion's name into the box. The
 * "type" extra decides the condition source: 3 and 4 request conditions and build a
 * CommonSearchView, while 5 hides the condition area. The select button or the condition label
 * then starts SearchCarGroupReportResultActivity, carrying either the picked result or the chosen
 * conditions as JSON.
 */
package com.renvenix.golo3.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.search.CarGroupAlarmConditionLogic;
import com.renvenix.golo3.business.search.CarGroupReportConditionLogic;
import com.renvenix.golo3.business.search.SearchConditionLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.interfaces.search.model.CarPlantSearchResult;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.InputUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.view.CommonSearchView.ChoiceConditionListener;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索车组报告
 */
public class SearchCarGroupReportActivity extends BaseActivity implements MessageListener {

	/**
	 * Members of the group named by groupId, read once in initViews; filterResults matches their
	 * names and tags each hit with type "1".
	 */
	private ArrayList<ChatMember> groupMembers;
	/**
	 * Cars of the group whose is_share is "1", built by parseSharedCars; stays null when the group
	 * has no cars, and filterResults checks for that.
	 */
	private ArrayList<CarPlantSearchResult> sharedCars = null;
	
	KJListView listView;
	EditText searchInput;
	ImageButton clearButton;

	/**
	 * Result sent to the result screen: set by a suggestion tap, by a single remaining match, or
	 * built from selectedId when a condition key was chosen.
	 */
	private CarPlantSearchResult selectedResult;
	/**
	 * Key picked through the type 4 condition view; while non-empty, the select button builds the
	 * result from it and selectedType instead of from the suggestions. Every user edit of the box
	 * clears it.
	 */
	String selectedId = "";
	String selectedType = "";
	CommonSearchView searchView;
	private ScrollView scrollView;
	private TextView conditionText;
	/**
	 * Screen mode from the "type" extra; only 3, 4 and 5 get condition handling, and -1 means the
	 * extra was absent.
	 */
	private int searchType = -1;
	private String groupId = "";

	/**
	 * Current suggestions, shared by the adapter, the item click listener and the select button;
	 * rebuilt on each text change.
	 */
	ArrayList<CarPlantSearchResult> searchResults = null;
	SearchResultAdapter adapter;

	SearchConditionLogic dataManager;
	/**
	 * One-shot flag set just before code calls setText, so the next onTextChanged returns early,
	 * keeps selectedId and does not rebuild the suggestions.
	 */
	boolean isSearching = false;

	private GroupDao groupDao;

	/**
	 * searchResults is created before initViews because the adapter and the watcher read it;
	 * setupDataSource runs after initViews because it touches scrollView and conditionText, which
	 * initViews looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		groupDao = DaoMaster.getInstance().getSession().getGroupDao();

		searchResults = new ArrayList<CarPlantSearchResult>();

		initViews();

		setupDataSource();
	}

	private void initViews() {
		initView(R.string.search, R.layout.common_search_layout);

		searchType = getIntent().getIntExtra("type",searchType);
		groupId = getIntent().getStringExtra("group_id");

		searchInput = (EditText) findViewById(R.id.txt_search_input);
		conditionText = (TextView) findViewById(R.id.search_for_condition_text);
		conditionText.setOnClickListener(this);

		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new SearchResultAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int pos, long arg3) {
				// Positions count KJListView header rows, so they are subtracted to index
				// searchResults; with one header row, position 1 maps to index 0.
				pos -= listView.getHeaderViewsCount();
				selectedResult = searchResults.get(pos);
				// When the box already holds this exact name, only the list is closed; skipping
				// setText keeps the watcher from running and refilling the suggestions.
				if(searchInput.getText().toString().equals(selectedResult.name)){
					searchResults.clear();
					listView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					return;
				}
				// setText fires the watcher, which refills searchResults and shows the list again;
				// the clear and GONE that follow undo this, so the list closes with the tapped
				// name left in the box.
				searchInput.setText(searchResults.get(pos).name);
				searchInput.setSelection(searchInput.getText().toString()
						.length());
				searchResults.clear();
				listView.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				InputUtils.hideSoftInput(SearchCarGroupReportActivity.this,
						searchInput);
			}
		});

		groupMembers = groupDao.getGroupMembers(groupId);

		parseSharedCars(groupDao.getGroupCars(groupId));

		searchInput.setHint(R.string.car_group_search_report_hint);
		// 搜索框文字变化监听
		searchInput.addTextChangedListener(
			new TextWatcher() {
			
				@Override
				public void onTextChanged(CharSequence sequence, int start, int before,int count) {
					// The text was set by a condition choice, so the flag is consumed and
					// selectedId is kept.
					if (isSearching) {
						isSearching = false;
						return;
					}
					// Any edit by the user drops a key that came from the condition view, so the
					// select button goes back to matching the typed text.
					selectedId = "";
					if (sequence == null || sequence.length() < 1) {
						searchResults.clear();
						listView.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();

					} else if (!selectedId.equals("")) {
						isSearching = true;
						searchInput.setText(selectedId);
						searchInput.setSelection(selectedId.length());
						selectedId = "";
					} else {
						// Example: typing "ab" lists every member and shared car whose name
						// contains "ab" in any case, with members first.
						listView.setVisibility(View.VISIBLE);
						filterResults(sequence.toString());

						adapter.notifyDataSetChanged();
					}

					// With the condition label hidden and no conditions held, the scroll area that
					// holds the condition view is hidden as well. scrollView is looked up at the
					// end of initViews, and this watcher reads it only when the text changes.
					if (conditionText.getVisibility() == View.GONE && (dataManager==null || dataManager.getConditions()==null || dataManager.getConditions().isEmpty())) {
						scrollView.setVisibility(View.GONE);
					}
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}
			});
		clearButton = (ImageButton) findViewById(R.id.search_select_clear_btn);
		clearButton.setOnClickListener(this);
		findViewById(R.id.txt_search_select).setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollview);
	}

	/**
	 * Picks the condition logic by searchType; other values leave dataManager null and build no
	 * condition view. For 3 and 4 it registers for message 1, requests conditions, and builds the
	 * view from whatever is cached at that moment; refreshView redraws it when message 1 arrives.
	 */
	private void setupDataSource() {
		if (searchType == 3) {
			dataManager = ServiceLocator.getService(CarGroupReportConditionLogic.class);
		}else if(searchType == 4){
			dataManager = ServiceLocator.getService(CarGroupAlarmConditionLogic.class);
		}else if(searchType == 5){
			scrollView.setVisibility(View.GONE);
			conditionText.setVisibility(View.GONE);
			dataManager=ServiceLocator.getService(SearchConditionLogic.class);
		}
		if(searchType ==3 || searchType ==4){
			dataManager.addListener(this,1);

			Map<String,String> conditionsParams=new HashMap<String, String>();
			conditionsParams.put("version", "" + dataManager.getVersion());
			conditionsParams.put("lan", "zh");
			dataManager.requestConditions(conditionsParams);

			if(searchType ==3){
				searchView = new CommonSearchView(this, scrollView,dataManager.getConditions());
			}else if(searchType ==4){
				// Type 4 shows only the first condition group, taken through getConditionsAt(0).
				searchView = new CommonSearchView(this, scrollView,((CarGroupAlarmConditionLogic)dataManager).getConditionsAt(0));
				searchView.setChoiceConditionListener(new ChoiceConditionListener() {
					
					@Override
					public void onChoice(Map<String, String> choiceConditions) {
						// The first chosen entry whose value is "1", "2" or "3" becomes the pick.
						// Example: {"X":"2"} sets selectedId "X" and selectedType "2", and writes
						// "X" into the box with isSearching set, so the watcher keeps the key.
						for(Entry<String,String> entry:choiceConditions.entrySet()){
							if(entry.getValue().equals("1") || entry.getValue().equals("2") || entry.getValue().equals("3")){
								selectedId = entry.getKey();
								selectedType = entry.getValue();
								isSearching = true;
								searchInput.setText(selectedId);
								searchInput.setSelection(selectedId.length());
								break;
							}
						}
					}
				});
			}
			searchView.showConditions();
			// The label that submits conditions is shown only when some conditions are held.
			if(dataManager.getConditions() !=null && !dataManager.getConditions().isEmpty()){
				conditionText.setVisibility(View.VISIBLE);
			}else{
				conditionText.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Builds sharedCars from the group's car JSON, keeping entries whose is_share is "1", with
	 * car_id as id, car_plate as name and type "2". A JSONException on one entry is printed and
	 * only that entry is skipped; null or empty input leaves sharedCars null.
	 */
	private void parseSharedCars(List<JSONObject> cars) {
		if (cars == null || cars.isEmpty()) {
			return;
		}
		sharedCars = new ArrayList<CarPlantSearchResult>();
		for (int i = 0; i < cars.size(); i++) {
			JSONObject json = cars.get(i);
			try {
				if (json.has("is_share") && json.get("is_share").toString().equals("1")) {
					String name = json.get("car_plate").toString();

					CarPlantSearchResult d = new CarPlantSearchResult();
					d.id = json.get("car_id").toString();
					d.name = name;
					d.type = "2";
					sharedCars.add(d);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("DefaultLocale")
	private void filterResults(String sequence) {
		searchResults.clear();
		if (groupMembers != null&&groupMembers.size() > 0) {
			for (int i = 0; i < groupMembers.size(); i++) {
				ChatMember member = groupMembers.get(i);

				if (member.getName().toLowerCase().contains(sequence.toLowerCase())) {
					CarPlantSearchResult mC = new CarPlantSearchResult();
					mC.id = member.getId();
					mC.name = member.getName();
					mC.type = "1";
					searchResults.add(mC);
				}
			}
		}

		if (sharedCars != null && !sharedCars.isEmpty()) {
			for (int i = 0; i < sharedCars.size(); i++) {
				CarPlantSearchResult car = sharedCars.get(i);
				if (car.name.toLowerCase().contains(sequence.toLowerCase())) {
					CarPlantSearchResult sM = new CarPlantSearchResult();
					sM.id = car.id;
					sM.name = car.name;
					sM.type = car.type;
					searchResults.add(sM);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		Intent intent = null;
		// Clearing the box makes the watcher empty and hide the suggestion list.
		switch (v.getId()) {
		case R.id.search_select_clear_btn:
			searchInput.setText("");
			break;
		case R.id.txt_search_select:
			InputUtils.hideSoftInput(this, searchInput);
			String searchStr = searchInput.getText().toString().trim();
			if (StringUtils.isEmpty(searchStr)) {
				Toast.makeText(this, R.string.please_input_search_info, Toast.LENGTH_SHORT).show();
				return;
			}
			// With no picked key, the typed text must match exactly one suggestion or be the
			// tapped one. Zero matches or more than one both show the "not exist" message.
			if (TextUtils.isEmpty(selectedId) && (searchResults == null || searchResults.isEmpty())
					&& (selectedResult == null || !searchStr.equals(selectedResult.name))) {
				Toast.makeText(this, R.string.car_group_search_not_exist, Toast.LENGTH_SHORT).show();
				return;
			}
			// With no condition key and exactly one suggestion left, that suggestion is taken,
			// replacing any earlier tap.
			if (TextUtils.isEmpty(selectedId) && (searchResults != null && searchResults.size() == 1)) {
				selectedResult = searchResults.get(0);
			} else if (TextUtils.isEmpty(selectedId) && (searchResults != null && searchResults.size() > 1)) {
				Toast.makeText(this, R.string.car_group_search_not_exist, Toast.LENGTH_SHORT).show();
				return;
			}else if (!TextUtils.isEmpty(selectedId)) {
				CarPlantSearchResult carPlantSearchResult = new CarPlantSearchResult();
				carPlantSearchResult.id = selectedId;
				carPlantSearchResult.name = searchStr;
				carPlantSearchResult.type = selectedType;
				selectedResult = carPlantSearchResult;
			}
			// When no key is held and no suggestions remain, the earlier tapped selectedResult is
			// sent unchanged; the check above let this case through only when its name equals the
			// text.
			intent = new Intent(this, SearchCarGroupReportResultActivity.class);
			intent.putExtra("cargroup_nickname_carplate", selectedResult);
			intent.putExtra("type", searchType);
			intent.putExtra("group_id", groupId);
			startActivity(intent);
			listView.setVisibility(View.GONE);
			break;
		case R.id.search_for_condition_text:
			// Chosen conditions go as a JSON string together with readable filter text built from
			// the current conditions; with none chosen, a toast asks for at least one.
			Map<String, String> choiceMap=searchView.getChoiceConditions();
			if(choiceMap !=null && !choiceMap.isEmpty()){
				intent = new Intent(this, SearchCarGroupReportResultActivity.class);
				intent.putExtra("cargroup_lable", new JSONObject(choiceMap).toString());
				intent.putExtra("search_filter", searchView.getFilterText(dataManager.getConditions()));
				intent.putExtra("type", searchType);
				intent.putExtra("group_id", groupId);
				startActivity(intent);
			}else{
				Toast.makeText(this, String.format(getString(R.string.select_condition_min_count), 1), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(Object source, int messageId, Object... params) {
		// Only message 1 from a condition logic redraws the condition view; every other message is
		// ignored.
		if(source instanceof SearchConditionLogic){
			switch (messageId) {
			case 1:
				refreshView();
				break;
			}
		}
		
	}

	/**
	 * Repeats the condition view setup from setupDataSource using the conditions now held,
	 * attaching the type 4 choice listener again on the same view.
	 */
	private void refreshView() {
		if (searchType == 3 || searchType == 4) {
			if(searchType ==3){
				searchView.setConditions(dataManager.getConditions());
			}else if(searchType ==4){
				searchView.setConditions(((CarGroupAlarmConditionLogic)dataManager).getConditionsAt(0));
				searchView.setChoiceConditionListener(new ChoiceConditionListener() {
					
					@Override
					public void onChoice(Map<String, String> choiceConditions) {
						for(Entry<String,String> entry:choiceConditions.entrySet()){
							if(entry.getValue().equals("1") || entry.getValue().equals("2") || entry.getValue().equals("3")){
								selectedId = entry.getKey();
								selectedType = entry.getValue();
								isSearching = true;
								searchInput.setText(selectedId);
								searchInput.setSelection(selectedId.length());
								break;
							}
						}
					}
				});
			}
			searchView.showConditions();
			if(dataManager.getConditions() !=null && !dataManager.getConditions().isEmpty()){
				conditionText.setVisibility(View.VISIBLE);
			}else{
				conditionText.setVisibility(View.GONE);
			}
		}else if(searchType ==5){
			scrollView.setVisibility(View.GONE);
			conditionText.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener is removed before the logic is destroyed, and the field is nulled so nothing
	 * reaches the destroyed logic afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataManager != null) {
			dataManager.removeListener(this);
			dataManager.destroy();
			dataManager = null;
		}
	}

	/**
	 * Shows the name of each searchResults entry; the row's TextView is stored as the view tag so
	 * recycled rows skip findViewById, and the item id is simply the position.
	 */
	class SearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return searchResults == null ? 0 : searchResults.size();
		}

		@Override
		public Object getItem(int position) {
			return searchResults.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sing_city_or_carbrand, null);
				nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(nameView);
			} else {
				nameView = (TextView) convertView.getTag();
			}
			nameView.setText(searchResults.get(position).name);

			return convertView;
		}
	}
}
