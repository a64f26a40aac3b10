/*
 * Lets the user pick group tags in a grid. The tags come from ImMessageManager.getTags and are
 * shown through a GroupTagAdapter. The title's confirm button, right index 0, takes the adapter's
 * selected tags, saves them back through ImMessageManager and finishes with RESULT_OK.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.manager.ImMessageManager;
import com.renvenix.golo3.cargroup.adapter.GroupTagAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.List;

/**
 * 
 * 车群标签
 * 
 * 
 */
public class GroupTagAty extends BaseActivity {

	private List<ImMessageManager.Tag> tagList;
	private GridView gridView;
	private GroupTagAdapter tagAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.cargroup_infomation_tag, R.layout.group_tag, new int[] { R.drawable.titlebar_sure_icon });

		loadTags();
	}

	/**
	 * 
	 * 获取标签
	 * 
	 * 
	 */
	private void loadTags() {
		gridView = (GridView) findViewById(R.id.gridview);
		tagList = ServiceLocator.get(ImMessageManager.class).getTags();
		tagAdapter = new GroupTagAdapter(this, tagList);
		gridView.setAdapter(tagAdapter);
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		switch (position) {
		case 0:
			List<ImMessageManager.Tag> selectTagList = tagAdapter.getSelectedTags();
			// At least one tag is required. With none selected, a toast whose text is formatted
			// with 1 appears and the screen stays open.
			if (selectTagList.size() < 1) {
				Toast.makeText(this, String.format(getString(R.string.select_min_more_label), 1), Toast.LENGTH_LONG).show();
				return;
			}

			// 保存选中的标签
			ServiceLocator.get(ImMessageManager.class).saveTags(selectTagList);
			// The result carries no Intent; the chosen tags leave this screen only through the
			// saveTags call above.
			setResult(RESULT_OK, null);
			AppManager.getInstance().finishCurrentActivity();
			break;

		default:
			break;
		}
	}

}
