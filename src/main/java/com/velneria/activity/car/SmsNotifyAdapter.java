/*
 * Binds each SMS notification entry to a list row with a name, a switch and, when the entry
 * carries a contact list, a contact section. Toggling the switch and tapping the row both hand the
 * entry to the presenter. The contact section is rebuilt on every bind from item_id. For item 1 it
 * shows the first contact, and a tap opens the contact editor with that contact's index. For item
 * 100 it shows an emergency-contact row with no content, and a tap opens ViolentCollisionActivity.
 * Both screens get the whole entry under the extra "data".
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.presenter.vehicle.SmsNotifyContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsNotifyAdapter extends MyRecyclerViewAdapter<SmsNotifyEntitiy, BaseViewHolder> {
    SmsNotifyContract.Presenter presenter;
    BaseActivity baseActivity;
    public SmsNotifyAdapter(BaseActivity baseActivity, SmsNotifyContract.Presenter presenter, List<SmsNotifyEntitiy> data) {
        super(R.layout.six_vehicle_notify_item1, data);
        this.presenter = presenter;
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SmsNotifyEntitiy item) {
        super.convert(helper, item);
        if (item != null) {
            helper.setText(R.id.item_name, item.remark);
            helper.setTextColor(R.id.item_name, ContextCompat.getColor(baseActivity, cn.udesk.R.color.six_black));
            // The old listener is cleared before setChecked because a recycled holder still holds
            // the listener of the row it showed before, and setting the state would otherwise call
            // the presenter with that earlier item.
            helper.setOnCheckedChangeListener(R.id.check, null);
            // Only show == 1 turns the switch on; 0 or any other value leaves it off.
            helper.setChecked(R.id.check, item.show == 1);
            helper.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new checked state is not passed on; the presenter receives only the
                    // entry.
                    presenter.setSmsData(item);
                }
            });

            helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setSmsData(item);
                }
            });
            // A null list hides the section, but an empty list still shows it, and item 1 then
            // displays the empty string that getContact returns.
            if (item.emergency_contact == null) {
                helper.setVisible(R.id.contacts, false);
            } else {
                helper.setVisible(R.id.contacts, true);
                LinearLayout itemsLayout = helper.getView(R.id.items);
                // Holders are reused, so views added in an earlier bind are removed here; without
                // this, rows would pile up on each rebind.
                itemsLayout.removeAllViews();
                final List<BaseView> baseViews = new ArrayList<>();
                if (item.item_id == 1) {
                    helper.setText(R.id.tishi, R.string.impact_tishi);
                    baseViews.add(new BaseView(baseActivity).title(R.string.sms_contact).content(item.getContact(0)));
                } else if (item.item_id == 100) {
                    helper.setText(R.id.tishi, R.string.tire_tishi);
                    baseViews.add(new BaseView(baseActivity)
                            .title(R.string.emergency_contact));
                }
                BaseViewUtils.addItems(baseActivity,baseViews, itemsLayout, new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(BaseView baseView) {
                        if (item.item_id == 100) {
                            Intent intent = new Intent(baseActivity, ViolentCollisionActivity.class);
                            intent.putExtra("data", item);
                            baseActivity.startActivity(intent);
                        } else {
                            // Item 1 adds a single view, so the index is 0 and matches
                            // getContact(0) above; an item_id other than 1 or 100 adds no view,
                            // leaving nothing to click.
                            int contactIndex = baseViews.indexOf(baseView);
                            Intent intent = new Intent(baseActivity, UpdateEmergencyContactActivity.class);
                            intent.putExtra("data", item);
                            intent.putExtra("position_contact", contactIndex);
                            baseActivity.startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
