/*
 * Shows the cities offered by the offline map service in an expandable list and starts their
 * downloads. onAttach takes the MKOfflineMap from the host OfflineMapActivity. onCreateView reads
 * the offline city list once, and ExpandAdapter renders records with child cities as groups with
 * children and other records as plain rows. Each downloadable row shows its size and a status
 * label from getUpdateInfo, and tapping the label starts the download. notifyAdaptyer redraws the
 * rows so labels follow progress reported by the service.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;

import java.util.List;

public class OfflineCityFragment extends BaseFragment {
    private ExpandableListView listView;
    private MKOfflineMap offlineMap;
    /**
     * This is read once in onCreateView. Later refreshes re-query only each row's update info, not
     * the city list itself.
     */
    private List<MKOLSearchRecord> searchRecords;
    private ExpandAdapter adapter;
    private OfflineMapActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach( context );
        // The host must be an OfflineMapActivity, or this cast throws ClassCastException.
        activity = (OfflineMapActivity) context;
        offlineMap = activity.getOffLineMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate( R.layout.six_offline_map_city, null, false );
        listView = (ExpandableListView) inflate.findViewById( R.id.expanded_list );
        searchRecords = offlineMap.getOfflineCityList();
        adapter = new ExpandAdapter();
        listView.setAdapter( adapter );
        return inflate;
    }

    public void notifyAdaptyer() {
        // Refresh requests arriving while the fragment is detached or not flagged visible are
        // dropped. Rows pick up the current state the next time they are bound.
        if (isAdded() && getUserVisibleHint()) {
            adapter.notifyDataSetChanged();
        }
    }

    class ExpandAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return searchRecords.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A record with null childCities is a leaf and counts as having zero children.
            return searchRecords.get( groupPosition ).childCities == null ? 0 : searchRecords.get( groupPosition ).childCities.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return searchRecords.get( groupPosition );
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return searchRecords.get( groupPosition ).childCities.get( childPosition );
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false to match.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Row views are recycled, so the text, visibility and click listener are all set again
            // on every bind.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate( R.layout.six_offline_map_group_item, null );
            }
            MKOLSearchRecord searchRecord = searchRecords.get( groupPosition );
            // A null result means the service has no download entry for this city, which gives the
            // plain download label.
            MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo( searchRecord.cityID );
            TextView text = (TextView) convertView.findViewById( cn.udesk.R.id.text );
            TextView size = (TextView) convertView.findViewById( R.id.size );
            TextView down = (TextView) convertView.findViewById( R.id.down );
            // Only leaf groups show a size and status. Groups with children hide the size and make
            // the label INVISIBLE, which keeps its space in the row.
            if (searchRecords.get( groupPosition ).childCities == null) {
                size.setVisibility( View.VISIBLE );
                size.setText( formatDataSize( searchRecord.size ) );
                down.setVisibility( View.VISIBLE );
                if (updateInfo != null) {
                    // A downloading city at ratio 100 already reads as downloaded. Status 10 and
                    // FINISHED also read as downloaded, and WAITING and SUSPENDED get their own
                    // labels. Any other status leaves the label text as it was.
                    if (updateInfo.status == MKOLUpdateElement.DOWNLOADING) {
                        down.setText( "正在下载" );
                        if (updateInfo.ratio == 100) {
                            down.setText( "已经下载" );
                        }

                    } else if (updateInfo.status == 10) {
                        down.setText( "已经下载" );
                    } else if (updateInfo.status == MKOLUpdateElement.FINISHED) {
                        down.setText( "已经下载" );
                    } else if (updateInfo.status == MKOLUpdateElement.WAITING) {
                        down.setText( "等待下载" );
                    } else if (updateInfo.status == MKOLUpdateElement.SUSPENDED) {
                        down.setText( "暂停下载" );
                    }
                } else {
                    down.setText( "下载" );
                }
            } else {
                size.setVisibility( View.GONE );
                down.setVisibility( View.INVISIBLE );
            }
            text.setText( searchRecord.cityName );

            down.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For groups with children, tapping does nothing. Only leaf rows start a
                    // download.
                    if (searchRecords.get( groupPosition ).childCities == null)
                        offlineMap.start( searchRecord.cityID );
                }
            } );
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate( R.layout.six_offline_map_child_item, null );
            }
            MKOLSearchRecord searchRecord = searchRecords.get( groupPosition ).childCities.get( childPosition );
            MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo( searchRecord.cityID );
            TextView text = (TextView) convertView.findViewById( cn.udesk.R.id.text );
            TextView size = (TextView) convertView.findViewById( R.id.size );
            Button down = (Button) convertView.findViewById( R.id.down );
            // Child rows map status to the label the same way group rows do, but always show the
            // size and the button.
            if (updateInfo != null) {
                if (updateInfo.status == MKOLUpdateElement.DOWNLOADING) {
                    down.setText( "正在下载" );
                    if (updateInfo.ratio == 100) {
                        down.setText( "已经下载" );
                    }
                    Log.v( "xlc", "正在下载 =" + updateInfo.ratio + "%" + "id = " + searchRecord.cityID );
                } else if (updateInfo.status == 10) {
                    down.setText( "已经下载" );
                } else if (updateInfo.status == MKOLUpdateElement.FINISHED) {
                    down.setText( "已经下载" );
                } else if (updateInfo.status == MKOLUpdateElement.WAITING) {
                    down.setText( "等待下载" );
                } else if (updateInfo.status == MKOLUpdateElement.SUSPENDED) {
                    down.setText( "暂停下载" );
                }
                Log.v( "xlc", "已经下载 =" + updateInfo.ratio + "%" + "id = " + searchRecord.cityID + "stat =" + updateInfo.status );
            } else {
                down.setText( "下载" );
            }

            text.setText( searchRecord.cityName );
            size.setVisibility( View.VISIBLE );
            size.setText( formatDataSize( searchRecord.size ) );
            down.setVisibility( View.VISIBLE );
            down.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping calls start no matter what the label shows.
                    offlineMap.start( searchRecord.cityID );
                    Log.v( "xlc", "开始下载 =" + "id = " + searchRecord.cityID );
                }
            } );
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable. Interaction happens only through the row's button.
            return false;
        }
    }

    /**
     * Sizes under 1 MiB show as whole KiB, rounded down, so 524288 gives "512K" and 1000 gives
     * "0K". Larger sizes show MiB to one decimal, so 1500000 gives "1.4M". String.format uses the
     * default locale, which can change the decimal separator.
     */
    public String formatDataSize(int size) {
        String ret = "";
        if (size < (1024 * 1024)) {
            ret = String.format( "%dK", size / 1024 );
        } else {
            ret = String.format( "%.1fM", size / (1024 * 1024.0) );
        }
        return ret;
    }

}
