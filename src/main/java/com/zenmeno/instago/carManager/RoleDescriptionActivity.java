/*
 * Shows a title and an HTML-formatted description, both read from the launching intent's extras
 * under "title" and "description". The back row hands its clicks to the activity itself, which
 * acts as its click listener.
 */
package com.zenmeno.instago.carManager;

import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class RoleDescriptionActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    private String description;
    private String title;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_role_description);
        ButterKnife.bind(this);
        llImageBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");

        // A missing or empty title extra falls back to a fixed default title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else

        {
            tvTitle.setText("比例描述");
        }
        // The description is parsed as HTML, so tags in the extra are rendered as formatting
        // rather than shown as text.
        tvDescription.setText(Html.fromHtml(description));
    }
}
