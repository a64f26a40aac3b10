/*
 * Shows a grid of professions plus a free-text field, and hands the chosen profession back to the
 * caller. onCreate builds the title bar with one confirm icon, then initViews binds the grid and
 * the field and asks PersonalInformationInterface to load the list in Chinese ("zh") through a
 * callback. The confirm button returns the trimmed field text as the "profession" extra with
 * RESULT_OK. The inner adapter draws each name and marks only the cell at selectedPosition as
 * selected.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.tools.AppManager;

import java.util.ArrayList;

/**
 * 选择职业界面
 *
 */
public class ProfessionAty extends BaseActivity {
	GridView gridView;

	EditText professionInput;
	/**
	 * 存放行业数据
	 */
	ArrayList<String> professionList;
	ProfessionAdapter adapter;
	private String selectedProfession;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(getString(R.string.personal_infomation_profession), R.layout.profession_gridview, new int[] {R.drawable.titlebar_sure_icon});
		if (professionList == null) {
			professionList = new ArrayList<String>();
		}
		initViews();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gvProfession);
		professionInput = (EditText) findViewById(R.id.etxtProfession);
		PersonalInformationInterface personalInformationInterface = new PersonalInformationInterface(this);
		personalInformationInterface.loadProfessions("zh", new ProfessionLoadCallback(this));
	}

	/**
	 * Index 0 is the single icon passed to initView in onCreate. Whitespace-only input counts as
	 * empty: "  " trims to "", so only the toast shows and the activity stays open.
	 */
	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		switch (id) {
			case 0:
				selectedProfession = professionInput.getText().toString();
				if (!selectedProfession.trim().equals("")) {
					Intent intent = new Intent();
					intent.putExtra("profession", selectedProfession.trim());
					ProfessionAty.this.setResult(Activity.RESULT_OK, intent);
					AppManager.getInstance().finishActivity();
				} else {
					Toast.makeText(ProfessionAty.this, "未选择职业！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 行业列表 gridview适配器
	 *
	 */
	class ProfessionAdapter extends BaseAdapter {
		/**
		 * Starts at -2 so that no position, all of which are 0 or more, is drawn as selected until
		 * the value is changed.
		 */
		int selectedPosition = -2;
		private Context context;
		private ArrayList<String> professions = null;
		private LayoutInflater inflater = null;

		public ProfessionAdapter(Context context, ArrayList<String> professions) {
			this.professions = professions;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return professions.size();
		}

		/**
		 * Returns the position itself, not the profession string.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through the ViewHolder kept as the view's tag, so a recycled view must
		 * have its text, click listener and background reset here. That is why both selection
		 * branches set the selected state and the background explicitly.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.profession_gridview_item, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.txtProfessionName);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (professions != null && professions.size() > 0) {
				viewHolder.nameView.setText(professions.get(position));
				viewHolder.nameView.setOnClickListener(new ProfessionItemClickListener(this, viewHolder, position));
				if (selectedPosition != position) {
					viewHolder.nameView.setSelected(false);
					viewHolder.nameView.setBackgroundResource(R.drawable.textview_gray_border_normal);
				} else {
					viewHolder.nameView.setSelected(true);
					viewHolder.nameView.setBackgroundResource(R.drawable.textview_gray_border_pressed);
				}
			}
			return convertView;
		}

		protected class ViewHolder {
			TextView nameView;
		}
	}
}
