package com.renvenix.golo3.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inflates the insurance-record screen's layout through DataBindingUtil, binds a record and reads
 * the bound values back from the views on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    @Test
    public void recordSetOnTheBindingIsShownOnTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SixAddInsuranceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.six_add_insurance, null, false);
        assertTrue(binding instanceof SixAddInsuranceBindingImpl);
        activity.setContentView(binding.getRoot());

        InsuranceRecord record = new InsuranceRecord();
        record.setInsurance_company("Pacific Mutual");
        record.setInsurance_date("2026-03-01");
        record.setInsurance_money("1280");
        binding.setRecord(record);
        binding.executePendingBindings();

        TextView company = (TextView) activity.findViewById(R.id.company_name);
        TextView date = (TextView) activity.findViewById(R.id.date);
        TextView price = (TextView) activity.findViewById(R.id.price);
        assertEquals("Pacific Mutual", company.getText().toString());
        assertEquals("2026-03-01", date.getText().toString());
        assertEquals("1280", price.getText().toString());
        assertEquals(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
