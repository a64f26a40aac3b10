/*
 * Lists the offline map downloads the service knows about and lets the user pause, delete, update
 * or resume each one. onAttach takes the MKOfflineMap from the host OfflineMapActivity. The
 * no-argument setAdapter reloads getAllUpdateInfo into Downadapyter and shows a no-data view with
 * offline_tips when the service returns null. Each row's status text decides what its button does,
 * and every action reloads the list.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownFragment extends RecyclerViewFragment {
    private Downadapyter adapter;
    MKOfflineMap offlineMap;
    List<MKOLUpdateElement> searchRecords;
    OfflineMapActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach( context );
        activity = (OfflineMapActivity) context;
        offlineMap = activity.getOffLineMap();
        // The first snapshot may be null. It only seeds the adapter, because setAdapter replaces
        // it with a fresh query.
        searchRecords = offlineMap.getAllUpdateInfo();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadView( 0 );
        adapter = new Downadapyter( searchRecords );
        setAdapter(adapter);
        // The no-argument overload then loads fresh data and sets the load or no-data state.
        setAdapter();
        setEnabled( false );
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        // The list is reloaded each time the page becomes visible while attached.
        if (isVisibleToUser && isAdded()) {
            setAdapter();
        }
    }

    public void notifyAdaptyer() {
        if (isAdded()&&isAdded()) {
            // Unlike setAdapter, this swaps in the data without touching the load or no-data
            // views. A null result becomes an empty list.
            if (offlineMap.getAllUpdateInfo() == null) {
                adapter.setNewData( new ArrayList<MKOLUpdateElement>(  ) );
            } else {
                adapter.setNewData( offlineMap.getAllUpdateInfo() );
            }
        }
    }

    public void setAdapter() {
        if (offlineMap.getAllUpdateInfo() == null) {
            adapter.setNewData( new ArrayList<MKOLUpdateElement>(  ) );
            // The load state is reset before either the failure view or the dismissal, in both
            // branches.
            resetLoadState();
            loadFail( new NodataView.Builder(baseActivity).errorMsg(R.string.offline_tips).build());
        } else {
            adapter.setNewData( offlineMap.getAllUpdateInfo() );
            resetLoadState();
            dismissLoadView();
        }
    }

    class Downadapyter extends MyRecyclerViewAdapter<MKOLUpdateElement, BaseViewHolder> {
        public Downadapyter(List<MKOLUpdateElement> list) {
            super( R.layout.six_offline_map_group_item, list );
        }

        @Override
        protected void convert(BaseViewHolder holder, final MKOLUpdateElement mkolUpdateElement) {
            // A null element leaves the row as it was.
            if (mkolUpdateElement == null)
                return;
            holder.setText( cn.udesk.R.id.text, mkolUpdateElement.cityName );
            holder.setVisible( R.id.size, false );
            // Every row starts with the pause label and a downloaded tip. The branches below
            // override these for each status.
            holder.setText( R.id.down, "暂停下载" );
            String s = "已经下载";
            // Downloading shows its percentage, for example 37%, unless it has reached 100. Status
            // 10 and FINISHED keep the downloaded tip with a delete button. WAITING and SUSPENDED
            // get a download button. Any other status clears the tip.
            if (mkolUpdateElement.status == MKOLUpdateElement.DOWNLOADING) {
                s = "正在下载" + " " + mkolUpdateElement.ratio + "%";
                if (mkolUpdateElement.ratio == 100) {
                    s = "已经下载";
                }

            } else if (mkolUpdateElement.status == 10) {
                holder.setText( R.id.down, "删除" );
            } else if (mkolUpdateElement.status == MKOLUpdateElement.FINISHED) {

                holder.setText( R.id.down, "删除" );
            } else if (mkolUpdateElement.status == MKOLUpdateElement.WAITING) {
                s = "等待下载";
                holder.setText( R.id.down, "下载" );
            } else if (mkolUpdateElement.status == MKOLUpdateElement.SUSPENDED) {

                s = "已暂停" + mkolUpdateElement.ratio + "%";
                holder.setText( R.id.down, "下载" );
            } else {
                s = "";
            }

            // A pending update overrides both the button and the tip.
            if (mkolUpdateElement.update) {
                holder.setText( R.id.down, "更新" );
                s = "更新";
            }
            holder.setText( R.id.tips, s );
            final String finalS0 = s;
            holder.setOnClickListener( R.id.down, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen from the tip text, not from the status. Downloading or
                    // waiting pauses, downloaded removes, update updates, and paused or empty tips
                    // start. Each action reloads the list through setAdapter.
                    if (finalS0.contains( "正在下载" ) || finalS0.contains( "等待下载" )) {
                        offlineMap.pause( mkolUpdateElement.cityID );
                        setAdapter();
                    } else if (finalS0.contains( "已经下载" )) {
                        offlineMap.remove( mkolUpdateElement.cityID );
                        setAdapter();
                    } else if (finalS0.contains( "更新" )) {
                        offlineMap.update( mkolUpdateElement.cityID );
                        setAdapter();
                    } else {
                        offlineMap.start( mkolUpdateElement.cityID );
                        setAdapter();
                    }
                }
            } );
        }
    }


}
