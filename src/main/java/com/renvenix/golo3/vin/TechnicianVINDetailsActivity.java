/*
 * Shows the VIN from the "vin" extra and the fields of the VINInfo from the "vinInfo" extra as
 * rows of a list. onCreate builds vinInfos, which holds that one object or stays empty when the
 * extra is missing. initUI then looks up the views, and setVinInfos sets the VIN text and attaches
 * the adapter, in that order. The inner adapter reads vinInfos from the enclosing activity. It
 * copies each VINInfo getter value into the TextView of the same name in an item_vin row.
 */
package com.renvenix.golo3.vin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Title: TechnicianVINDetailsActivity.java 
 * @Package com.renvenix.golo3.vin 
 * @Description:  (技师端)vin码详细页面
 */
public class TechnicianVINDetailsActivity extends BaseActivity implements
View.OnClickListener{

	ListView listView;
	TextView txtVin;
	String vin;
	/**
	 * Holds at most one entry in this screen: the object passed in the intent, or none.
	 */
	List<VINInfo> vinInfos;
	
	/* (non-Javadoc)
	 * @see com.renvenix.golo3.control.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_vin, R.layout.activity_technician_vin_details, new int[0]);
		
		vin = getIntent().getStringExtra("vin");
		// A missing extra leaves vinInfos empty, so the list shows no rows instead of failing.
		VINInfo i = (VINInfo) getIntent().getSerializableExtra("vinInfo");
		vinInfos = new ArrayList<VINInfo>();
		if(i!=null){
			vinInfos.add(i);
		}
		// initUI has to run before setVinInfos, which writes into the views it looks up.
		initUI();
		setVinInfos();
	}

	void initUI(){
		txtVin = (TextView) findViewById(R.id.tvVin);
		listView = (ListView) findViewById(R.id.listview);
	}
	
	void setVinInfos(){
		txtVin.setText(vin);
		// onCreate always creates vinInfos before this call, so the adapter is attached here. The
		// notify right after attaching only asks for a redraw.
		if (vinInfos != null) {
			VinMaintenanceAdapter adapter = new VinMaintenanceAdapter(this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	public class VinMaintenanceAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // 动态布局映射
		private Context mContext;

		public VinMaintenanceAdapter(Context context) {
			mInflater = LayoutInflater.from(context); // 创建视图容器并设置上下文
			mContext = context;
		}

		@Override
		public int getCount() {
			// Row count equals the list size, so in this screen it is 0 or 1.
			return vinInfos == null ? 0 : vinInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return vinInfos == null ? null : vinInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows use their position as their id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v = convertView;
			// On first use, item_vin is inflated and each field's TextView is cached in a
			// ViewHolder on the row's tag. Recycled rows skip these lookups and only get new text.
			if (v == null) {
				v = mInflater.inflate(R.layout.item_vin, null);
				holder = new ViewHolder();
				holder.CJ = (TextView) v.findViewById(R.id.vin_cj);
				holder.CX = (TextView) v.findViewById(R.id.vin_cx);
				holder.XSMC = (TextView) v.findViewById(R.id.vin_xsmc);
				holder.NK = (TextView) v.findViewById(R.id.vin_nk);
				holder.PFBZ = (TextView) v.findViewById(R.id.vin_pfbz);
				holder.JB = (TextView) v.findViewById(R.id.vin_jb);
				holder.ZDJG = (TextView) v.findViewById(R.id.vin_zdjg);
				holder.SSNF = (TextView) v.findViewById(R.id.vin_ssnf);
				holder.SSYF = (TextView) v.findViewById(R.id.vin_ssyf);
				holder.SCNF = (TextView) v.findViewById(R.id.vin_scnf);
				holder.TCNF = (TextView) v.findViewById(R.id.vin_tcnf);
				holder.GB = (TextView) v.findViewById(R.id.vin_gb);
				// The holder name QGRJ pairs with the layout id vin_qgrl, and QYXRJ with
				// vin_qyxrl, so the names differ from the ids for these two.
				holder.QGRJ = (TextView) v.findViewById(R.id.vin_qgrl);
				holder.PL = (TextView) v.findViewById(R.id.vin_pl);
				holder.JQXS = (TextView) v.findViewById(R.id.vin_jqxs);
				holder.RYLX = (TextView) v.findViewById(R.id.vin_rylx);
				holder.RYBH = (TextView) v.findViewById(R.id.vin_rybh);
				holder.GL = (TextView) v.findViewById(R.id.vin_gl);
				holder.NJ = (TextView) v.findViewById(R.id.vin_nj);
				holder.NJZS = (TextView) v.findViewById(R.id.vin_njzs);
				holder.YSB = (TextView) v.findViewById(R.id.vin_ysb);
				holder.GYFS = (TextView) v.findViewById(R.id.vin_gyfs);
				holder.ZHGKYH = (TextView) v.findViewById(R.id.vin_zhgkyh);
				holder.ZGSS = (TextView) v.findViewById(R.id.vin_zgss);
				holder.BSQLX = (TextView) v.findViewById(R.id.vin_bsqlx);
				holder.DWS = (TextView) v.findViewById(R.id.vin_dws);
				holder.ZJ = (TextView) v.findViewById(R.id.vin_zj);
				holder.ZBZL = (TextView) v.findViewById(R.id.vin_zbzl);
				holder.QYXRJ = (TextView) v.findViewById(R.id.vin_qyxrl);
				holder.QLTGG = (TextView) v.findViewById(R.id.vin_qltgg);
				holder.HLTGG = (TextView) v.findViewById(R.id.vin_hltgg);
				holder.QLGGG = (TextView) v.findViewById(R.id.vin_qlggg);
				holder.BTGG = (TextView) v.findViewById(R.id.vin_btgg);
				holder.HLGGG = (TextView) v.findViewById(R.id.vin_hlggg);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// Each getter value goes into the holder TextView with the same name. The order here
			// differs from the lookups above, which does not affect the result.
			VINInfo vinInfo = vinInfos.get(position);
			holder.CJ.setText(vinInfo.getCJ());
			holder.CX.setText(vinInfo.getCX());
			holder.XSMC.setText(vinInfo.getXSMC());
			holder.NK.setText(vinInfo.getNK());
			holder.PFBZ.setText(vinInfo.getPFBZ());
			holder.JB.setText(vinInfo.getJB());
			holder.ZDJG.setText(vinInfo.getZDJG());
			holder.SSNF.setText(vinInfo.getSSNF());
			holder.SSYF.setText(vinInfo.getSSYF());
			holder.SCNF.setText(vinInfo.getSCNF());
			holder.TCNF.setText(vinInfo.getTCNF());
			holder.GB.setText(vinInfo.getGB());
			holder.QGRJ.setText(vinInfo.getQGRJ());
			holder.PL.setText(vinInfo.getPL());
			holder.JQXS.setText(vinInfo.getJQXS());
			holder.RYLX.setText(vinInfo.getRYLX());
			holder.RYBH.setText(vinInfo.getRYBH());
			holder.GL.setText(vinInfo.getGL());
			holder.NJ.setText(vinInfo.getNJ());
			holder.NJZS.setText(vinInfo.getNJZS());
			holder.YSB.setText(vinInfo.getYSB());
			holder.GYFS.setText(vinInfo.getGYFS());
			holder.ZHGKYH.setText(vinInfo.getZHGKYH());
			holder.ZGSS.setText(vinInfo.getZGSS());
			holder.BSQLX.setText(vinInfo.getBSQLX());
			holder.DWS.setText(vinInfo.getDWS());
			holder.ZJ.setText(vinInfo.getZJ());
			holder.ZBZL.setText(vinInfo.getZBZL());
			holder.QYXRJ.setText(vinInfo.getQYXRJ());
			holder.QLTGG.setText(vinInfo.getQLTGG());
			holder.HLTGG.setText(vinInfo.getHLTGG());
			holder.QLGGG.setText(vinInfo.getQLGGG());
			holder.HLGGG.setText(vinInfo.getHLGGG());
			holder.BTGG.setText(vinInfo.getBTGG());

			return v;
		}

		/**
		 * One TextView per VINInfo value shown. Filled once per row on inflation and rebound on
		 * each getView call.
		 */
		class ViewHolder {
			private TextView CJ;
			private TextView CX;
			private TextView XSMC;
			private TextView NK;
			private TextView PFBZ;
			private TextView JB;
			private TextView ZDJG;
			private TextView SSNF;
			private TextView SSYF;
			private TextView SCNF;
			private TextView TCNF;
			private TextView GB;
			private TextView QGRJ;
			private TextView PL;
			private TextView JQXS;
			private TextView RYLX;
			private TextView RYBH;
			private TextView GL;
			private TextView NJ;
			private TextView NJZS;
			private TextView YSB;
			private TextView GYFS;
			private TextView ZHGKYH;
			private TextView ZGSS;
			private TextView BSQLX;
			private TextView DWS;
			private TextView ZJ;
			private TextView ZBZL;
			private TextView QYXRJ;
			private TextView QLTGG;
			private TextView HLTGG;
			private TextView QLGGG;
			private TextView BTGG;
			private TextView HLGGG;
		}
	}
}
