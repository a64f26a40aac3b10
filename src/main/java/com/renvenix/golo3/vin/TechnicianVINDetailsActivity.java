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
	 * Holds at most one entry, the "vinInfo" extra. It is empty when that extra is absent.
	 */
	List<VINInfo> vinInfos;
	
	/* (non-Javadoc)
	 * @see com.renvenix.golo3.control.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_vin, R.layout.activity_technician_vin_details, new int[0]);
		
		// Both extras are put by TechnicianVINActivity.showVinInfo for type 1.
		vin = getIntent().getStringExtra("vin");
		VINInfo i = (VINInfo) getIntent().getSerializableExtra("vinInfo");
		vinInfos = new ArrayList<VINInfo>();
		// A missing or non-VINInfo extra leaves the list empty, so only the VIN text shows.
		if(i!=null){
			vinInfos.add(i);
		}
		initUI();
		setVinInfos();
	}

	void initUI(){
		txtVin = (TextView) findViewById(R.id.tvVin);
		listView = (ListView) findViewById(R.id.listview);
	}
	
	void setVinInfos(){
		txtVin.setText(vin);
		// vinInfos is always non-null here, because onCreate assigns it before calling this
		// method.
		if (vinInfos != null) {
			VinMaintenanceAdapter adapter = new VinMaintenanceAdapter(this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the activity's vinInfos directly rather than a copy. Changes to that list appear on
	 * the next notifyDataSetChanged.
	 */
	public class VinMaintenanceAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // 动态布局映射
		private Context mContext;

		public VinMaintenanceAdapter(Context context) {
			mInflater = LayoutInflater.from(context); // 创建视图容器并设置上下文
			mContext = context;
		}

		@Override
		public int getCount() {
			return vinInfos == null ? 0 : vinInfos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return vinInfos == null ? null : vinInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Row id is the position, because VINInfo has no id in use here.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			View v = arg1;
			// Views are looked up once per inflated row and cached in the tag, so recycled rows
			// skip findViewById.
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
			// Every row rebinds all fields, because a recycled view still holds the previous row's
			// text.
			VINInfo obj = vinInfos.get(arg0);
			holder.CJ.setText(obj.getCJ());
			holder.CX.setText(obj.getCX());
			holder.XSMC.setText(obj.getXSMC());
			holder.NK.setText(obj.getNK());
			holder.PFBZ.setText(obj.getPFBZ());
			holder.JB.setText(obj.getJB());
			holder.ZDJG.setText(obj.getZDJG());
			holder.SSNF.setText(obj.getSSNF());
			holder.SSYF.setText(obj.getSSYF());
			holder.SCNF.setText(obj.getSCNF());
			holder.TCNF.setText(obj.getTCNF());
			holder.GB.setText(obj.getGB());
			holder.QGRJ.setText(obj.getQGRJ());
			holder.PL.setText(obj.getPL());
			holder.JQXS.setText(obj.getJQXS());
			holder.RYLX.setText(obj.getRYLX());
			holder.RYBH.setText(obj.getRYBH());
			holder.GL.setText(obj.getGL());
			holder.NJ.setText(obj.getNJ());
			holder.NJZS.setText(obj.getNJZS());
			holder.YSB.setText(obj.getYSB());
			holder.GYFS.setText(obj.getGYFS());
			holder.ZHGKYH.setText(obj.getZHGKYH());
			holder.ZGSS.setText(obj.getZGSS());
			holder.BSQLX.setText(obj.getBSQLX());
			holder.DWS.setText(obj.getDWS());
			holder.ZJ.setText(obj.getZJ());
			holder.ZBZL.setText(obj.getZBZL());
			holder.QYXRJ.setText(obj.getQYXRJ());
			holder.QLTGG.setText(obj.getQLTGG());
			holder.HLTGG.setText(obj.getHLTGG());
			holder.QLGGG.setText(obj.getQLGGG());
			holder.HLGGG.setText(obj.getHLGGG());
			holder.BTGG.setText(obj.getBTGG());

			return v;
		}

		/**
		 * Caches the 34 TextViews of item_vin for one row.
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
