/*
 * Shows the detail page for one VIN. On attach it finds or creates the shared VINLogic, subscribes
 * to its event 5 and reads the VIN from the host activity's intent. onCreateView inflates the
 * layout, binds every field view in initUI and shows the VIN. When VINLogic later sends event 5
 * with a VINInfo, onMessageReceive passes it to setVinInfoData, which copies each getter's value
 * into its matching TextView, so the fields are filled only once both the layout exists and the
 * event has arrived.
 */
package com.renvenix.golo3.vin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.vin.VINLogic;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

public class VinDetailFragment extends ViewPagerFragment implements PropertyListener {

    /**
     * One TextView per VINInfo field; each is bound in initUI and written in setVinInfoData, and
     * each stays null until onCreateView has run.
     */
    private TextView tvVin, CJ, CX, XSMC, NK, PFBZ, JB, ZDJG, SSNF, SSYF, SCNF, TCNF, GB, QGRJ, PL, JQXS, RYLX,
            RYBH, GL, NJ, NJZS, YSB, GYFS, ZHGKYH, ZGSS, BSQLX, DWS, ZJ, ZBZL, QYXRJ, QLTGG, HLTGG, QLGGG, BTGG, HLGGG;

    /**
     * Defaults to the empty string, so the VIN line shows nothing when the intent carries no "vin"
     * extra.
     */
    private String vin = "";

    private Activity activity;
    private VINLogic vinLogic;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Reuses the VINLogic held by Singlton. Only when none is stored yet is a new one built
        // with this activity and stored, so the VIN pages share one instance and its listeners.
        vinLogic = Singlton.getInstance(VINLogic.class);
        if (vinLogic == null) {
            vinLogic = new VINLogic(this.activity);
            Singlton.setInstance(vinLogic);
        }
        // Registers for event 5 alone, which is the only event onMessageReceive turns into a
        // display.
        vinLogic.addListener(this, new int[]{5});
        if (getActivity().getIntent().hasExtra("vin")){
            vin = getActivity().getIntent().getStringExtra("vin");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vContainer = loadView(R.layout.vin_detail_layout, container, activity);
        initUI(vContainer);
        // The VIN is written here rather than in onAttach because tvVin is null until initUI has
        // bound it.
        tvVin.setText(vin);
        return vContainer;
    }

    void initUI(View view) {
        tvVin = (TextView) view.findViewById(R.id.tvVin);
        CJ = (TextView) view.findViewById(R.id.vin_cj);
        CX = (TextView) view.findViewById(R.id.vin_cx);
        XSMC = (TextView) view.findViewById(R.id.vin_xsmc);
        NK = (TextView) view.findViewById(R.id.vin_nk);
        PFBZ = (TextView) view.findViewById(R.id.vin_pfbz);
        JB = (TextView) view.findViewById(R.id.vin_jb);
        ZDJG = (TextView) view.findViewById(R.id.vin_zdjg);
        SSNF = (TextView) view.findViewById(R.id.vin_ssnf);
        SSYF = (TextView) view.findViewById(R.id.vin_ssyf);
        SCNF = (TextView) view.findViewById(R.id.vin_scnf);
        TCNF = (TextView) view.findViewById(R.id.vin_tcnf);
        GB = (TextView) view.findViewById(R.id.vin_gb);
        QGRJ = (TextView) view.findViewById(R.id.vin_qgrl);
        PL = (TextView) view.findViewById(R.id.vin_pl);
        JQXS = (TextView) view.findViewById(R.id.vin_jqxs);
        RYLX = (TextView) view.findViewById(R.id.vin_rylx);
        RYBH = (TextView) view.findViewById(R.id.vin_rybh);
        GL = (TextView) view.findViewById(R.id.vin_gl);
        NJ = (TextView) view.findViewById(R.id.vin_nj);
        NJZS = (TextView) view.findViewById(R.id.vin_njzs);
        YSB = (TextView) view.findViewById(R.id.vin_ysb);
        GYFS = (TextView) view.findViewById(R.id.vin_gyfs);
        ZHGKYH = (TextView) view.findViewById(R.id.vin_zhgkyh);
        ZGSS = (TextView) view.findViewById(R.id.vin_zgss);
        BSQLX = (TextView) view.findViewById(R.id.vin_bsqlx);
        DWS = (TextView) view.findViewById(R.id.vin_dws);
        ZJ = (TextView) view.findViewById(R.id.vin_zj);
        ZBZL = (TextView) view.findViewById(R.id.vin_zbzl);
        QYXRJ = (TextView) view.findViewById(R.id.vin_qyxrl);
        QLTGG = (TextView) view.findViewById(R.id.vin_qltgg);
        HLTGG = (TextView) view.findViewById(R.id.vin_hltgg);
        QLGGG = (TextView) view.findViewById(R.id.vin_qlggg);
        BTGG = (TextView) view.findViewById(R.id.vin_btgg);
        HLGGG = (TextView) view.findViewById(R.id.vin_hlggg);
    }
    /**
     * Needs initUI to have run first, since every target view is bound there. Each getter goes to
     * the view of the same name, so adding a VINInfo field takes a field, a findViewById in initUI
     * and a line here.
     */
    void setVinInfoData(VINInfo info) {
        CJ.setText(info.getCJ());
        CX.setText(info.getCX());
        XSMC.setText(info.getXSMC());
        NK.setText(info.getNK());
        PFBZ.setText(info.getPFBZ());
        JB.setText(info.getJB());
        ZDJG.setText(info.getZDJG());
        SSNF.setText(info.getSSNF());
        SSYF.setText(info.getSSYF());
        SCNF.setText(info.getSCNF());
        TCNF.setText(info.getTCNF());
        GB.setText(info.getGB());
        QGRJ.setText(info.getQGRJ());
        PL.setText(info.getPL());
        JQXS.setText(info.getJQXS());
        RYLX.setText(info.getRYLX());
        RYBH.setText(info.getRYBH());
        GL.setText(info.getGL());
        NJ.setText(info.getNJ());
        NJZS.setText(info.getNJZS());
        YSB.setText(info.getYSB());
        GYFS.setText(info.getGYFS());
        ZHGKYH.setText(info.getZHGKYH());
        ZGSS.setText(info.getZGSS());
        BSQLX.setText(info.getBSQLX());
        DWS.setText(info.getDWS());
        ZJ.setText(info.getZJ());
        ZBZL.setText(info.getZBZL());
        QYXRJ.setText(info.getQYXRJ());
        QLTGG.setText(info.getQLTGG());
        HLTGG.setText(info.getHLTGG());
        QLGGG.setText(info.getQLGGG());
        HLGGG.setText(info.getHLGGG());
        BTGG.setText(info.getBTGG());
    }
    @Override
    public void onMessageReceive(Object sender, int event, Object... params) {
        // Only messages from a VINLogic are handled. For event 5, params[0] is cast to VINInfo, so
        // the sender must pass that object first.
        if (sender instanceof VINLogic) {
            switch (event) {
                case 5:
                    VINInfo vinInfo = ((VINInfo) params[0]);
                    setVinInfoData(vinInfo);
                    break;
            }
        }
    }
}
