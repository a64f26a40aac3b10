package com.renvenix.golo3.cargroup.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.golo3.business.im.discover.cargroup.GroupRankRequest;
import com.renvenix.golo3.cargroup.activity.GroupRrankActivity;
import com.renvenix.golo3.interfaces.im.group.model.GroupRankEntity;
import com.renvenix.golo3.tools.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The two pages of the group ranking: the ranking of a day and of a month, each titled with its
 * date. Each page lists the ranked groups (place, group, likes) of the activity's ranking type and
 * level for its date (first asked for the day page; the pickers of the activity ask again).
 */
public class GroupRankFragmentAdapter extends FragmentStatePagerAdapter {

	private final GroupRrankActivity activity;
	private final String[] dates;

	public GroupRankFragmentAdapter(FragmentManager fm, GroupRrankActivity activity, String[] dates) {
		super(fm);
		this.activity = activity;
		this.dates = dates;
	}

	@Override
	public Fragment getItem(int position) {
		RankPage page = new RankPage();
		Bundle args = new Bundle();
		args.putInt("page", position);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return dates == null ? 0 : dates.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return dates[position];
	}

	/** One ranking page: its rows follow the ranking request's list. */
	public static class RankPage extends Fragment implements MessageListener {

		private final List<String> rows = new ArrayList<String>();
		private ArrayAdapter<String> rowAdapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ListView list = new ListView(getActivity());
			rowAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
			list.setAdapter(rowAdapter);
			GroupRankRequest.getInstance(getActivity()).addListener(this, 6);
			if (getActivity() instanceof GroupRrankActivity && getArguments().getInt("page") == 0) {
				GroupRrankActivity activity = (GroupRrankActivity) getActivity();
				Map<String, String> params = new HashMap<String, String>();
				params.put("date", activity.dayDate);
				GroupRankRequest.getInstance(activity).loadRankList(activity.rankType, params);
			}
			return list;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			GroupRankRequest.getInstance(getActivity()).removeListener(this);
		}

		@Override
		public void onMessageReceive(Object sender, int msgId, Object... args) {
			if (rowAdapter == null || !isAdded()) {
				return;
			}
			rows.clear();
			for (GroupRankEntity rank : GroupRankRequest.getInstance(getActivity()).groupRanks) {
				rows.add(rank.getNo() + "  " + rank.getGid() + "  ♥" + rank.getSupport_count());
			}
			rowAdapter.notifyDataSetChanged();
		}
	}
}
