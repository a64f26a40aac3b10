/*
 * Indexes the cities once in the constructor. For each pinyin initial it stores the row of the
 * first city with that initial, shifted by the two header rows. Cities therefore sit under their
 * letter only when the list comes sorted by pinyin, as DBManager's queries give it. getView picks
 * one of three row builders by view type. The locate row reads the state set by updateLocateState.
 * Every row sends taps to the single OnCityClickListener, which is read at click time.
 */
package com.zenmeno.instago.view.citypicker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.citypicker.model.City;
import com.zenmeno.instago.view.citypicker.model.LocateState;
import com.zenmeno.instago.view.citypicker.utils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The whole city list: row 0 the located city (or the locating state; a tap retries when locating
 * failed), row 1 the recent cities (HotCityGridAdapter), then every city under the letter of its
 * pinyin. getLetterPosition gives the row of a letter of the side bar ("定位", "历史", "A"...).
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * The header view types equal their row numbers, 0 and 1, which getItemViewType relies on.
     */
    private static final int VIEW_TYPE_LOCATE = 0;
    private static final int VIEW_TYPE_HISTORY = 1;
    private static final int VIEW_TYPE_CITY = 2;
    /** Rows before the cities. */
    private static final int HEADER_COUNT = 2;

    private Context mContext;
    private List<City> mCities;
    /**
     * Built only in the constructor. The list itself is kept by reference, so changing it later
     * leaves this map stale.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    private OnCityClickListener onCityClickListener;
    /**
     * Starts as LOCATING, so row 0 shows the locating text until updateLocateState is called.
     */
    private int locateState = LocateState.LOCATING;
    private String locatedCity;

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    public CityListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
        // The two header labels map to their fixed rows, so the side bar can jump to them as it
        // does to letters.
        letterIndexes.put("定位", 0);
        letterIndexes.put("历史", 1);
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                String letter = PinyinUtils.getFirstLetter(cities.get(i).getPinyin());
                // Only the first city of each letter is stored. Three cities with initials a, b,
                // b, for example, give rows 2 and 3 for those letters.
                if (!letterIndexes.containsKey(letter)) {
                    letterIndexes.put(letter, i + HEADER_COUNT);
                }
            }
        }
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    /** state: a LocateState value; city: the located city (with SUCCESS). */
    public void updateLocateState(int state, String city) {
        this.locateState = state;
        this.locatedCity = city;
        // Redraws the list so row 0 shows the new state and its tap acts on it.
        notifyDataSetChanged();
    }

    /** The row of the letter's group, or -1 when no city has that letter. */
    public int getLetterPosition(String letter) {
        Integer index = letterIndexes.get(letter);
        return index == null ? -1 : index;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 use their own position as the view type, and every later row is a city row.
        return position < HEADER_COUNT ? position : VIEW_TYPE_CITY;
    }

    @Override
    public int getCount() {
        // A null city list still gives the two header rows.
        return (mCities == null ? 0 : mCities.size()) + HEADER_COUNT;
    }

    @Override
    public City getItem(int position) {
        // Header rows have no City, so positions 0 and 1 give null.
        return position < HEADER_COUNT || mCities == null ? null : mCities.get(position - HEADER_COUNT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_LOCATE:
                return locateView(convertView);
            case VIEW_TYPE_HISTORY:
                return historyView();
            default:
                return cityView(position, convertView, parent);
        }
    }

    private View locateView(View convertView) {
        // Reuses the recycled view only if it is a TextView. Because view types are separate, a
        // locate row never gets a city row's view.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        switch (locateState) {
            case LocateState.SUCCESS:
                tv.setText("当前定位：" + locatedCity);
                break;
            case LocateState.FAILED:
                tv.setText("定位失败，点击重试");
                break;
            default:
                tv.setText("正在定位...");
                break;
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener == null) {
                    return;
                }
                // A tap does nothing while locating, and nothing after success if the name is
                // empty. Only the failed state asks for a retry.
                if (locateState == LocateState.SUCCESS && !TextUtils.isEmpty(locatedCity)) {
                    onCityClickListener.onCityClick(locatedCity);
                } else if (locateState == LocateState.FAILED) {
                    onCityClickListener.onLocateClick();
                }
            }
        });
        return tv;
    }

    private View historyView() {
        // A new grid and adapter are made each time this row is bound, since convertView is not
        // reused here.
        GridView grid = new GridView(mContext);
        grid.setNumColumns(3);
        final HotCityGridAdapter adapter = new HotCityGridAdapter(mContext);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onCityClickListener != null) {
                    // The adapter's item goes straight to onCityClick, which takes the city name
                    // as a String.
                    onCityClickListener.onCityClick(adapter.getItem(position));
                }
            }
        });
        return grid;
    }

    private View cityView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_listview, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
        // Not null here: city rows exist only when the list is non-null, and they start at row 2.
        final City city = getItem(position);
        String letter = PinyinUtils.getFirstLetter(city.getPinyin());
        // The letter shows above the first city of its group only.
        if (getLetterPosition(letter) == position) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(letter);
        } else {
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(city.getName());
        // The listener sits on the name view, not the whole row, so tapping the letter header does
        // nothing.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.getName());
                }
            }
        });
        return convertView;
    }
}
