/*
 * Shows one technician's profile. The record from the launching intent supplies the id for a
 * detail request through TechnicianLogic, and the record in the reply replaces it and fills the
 * views. Two titled rows, signature and repaired cars, are built once in onCreate and filled later
 * by index. The send-message button opens a chat with the technician as a stranger contact. A
 * failed request shows an error view whose button sends the request again.
 */
package com.velneria.activity.technician;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixTechnicianDetailLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.technician.Technician;
import com.renvenix.golo3.six.logic.technician.TechnicianLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;

public class TechnicianDetailActivity extends BaseActivity {

    public static final String OBJ = "obj";
    SixTechnicianDetailLayoutBinding binding;
    TechnicianLogic technicianLogic;
    Technician technician;
    List<BaseView> baseViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because requestData and the chat button read
        // technician.user_id without a null check.
        technician = (Technician) getIntent().getSerializableExtra(OBJ);
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_technician_detail_layout, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.friend_detail, binding.getRoot());
        // Order matters: index 0 is the signature row and index 1 the cars row, and setData fills
        // them by those positions.
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).title(com.renvenix.golo3.R.string.personal_infomation_sign).goneGuide());
        baseViews.add(new BaseView(this).title(com.renvenix.golo3.R.string.repair_cars).goneGuide());
        BaseViewUtils.addItems(this, baseViews, binding.itemLayout, null);
        binding.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoloIntentManager.startChat(TechnicianDetailActivity.this, technician.user_id, technician.getShowName(),
                        MessageParameters.ROSTER_STRANGER);
            }
        });
        technicianLogic = new TechnicianLogic(this);
        // The listener is registered before requestData, so the GET_DETAIL reply reaches
        // onMessageReceive.
        technicianLogic.addListener(this, TechnicianLogic.GET_DETAIL);
        requestData();
    }

    void requestData() {
        showLoadView(R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("tech_id", technician.user_id);
        // The current record is passed along with the params. The reply handler takes the
        // refreshed record from args[2], not from this field.
        technicianLogic.getDetail(params, this.technician);
    }

    void setData() {
        dismissLoadView();
        ImageLoader.getInstance().loadImgCicle(technician.getFaceUrl(), com.renvenix.golo3.R.drawable.square_technician_default_head, com.renvenix.golo3.R.drawable.square_technician_default_head,
                binding.head, this, (int) resources.getDimension(R.dimen.dp_4));
        binding.nickName.setText(technician.getShowName());
        binding.city.setText(technician.city);
        // There is no else branch, so an unauthenticated technician leaves the auth view with
        // whatever text it already had.
        if (technician.isAuthentication()) {
            binding.auth.setText(com.renvenix.golo3.R.string.auth_technician);
        }
        baseViews.get(0).content(StringUtils.isEmpty(technician.signature) ? getString(com.renvenix.golo3.R.string.signature_default) : technician.signature);
        // An empty car name is replaced by a fixed placeholder string instead of leaving the row
        // blank.
        baseViews.get(1).content(StringUtils.isEmpty(technician.car_name) ? "无" : technician.car_name);
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        super.onMessageReceive(sender, what, args);
        switch (what) {
            case TechnicianLogic.GET_DETAIL:
                // args[0] is parsed from its string form as the status. 0 means success, with
                // args[2] holding the Technician. Any other value shows args[1] as the error text.
                int status = Integer.parseInt(args[0].toString());
                if (status == 0) {
                    technician = (Technician) args[2];
                    setData();
                } else {
                    loadFail(new NodataView.Builder(this).errorMsg(args[1].toString()).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    }).build());
                }
                break;
        }
    }
}
