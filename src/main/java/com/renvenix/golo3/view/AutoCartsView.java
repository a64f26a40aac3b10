/*
 * Turns a JSON array of objects into a row of up to five name tags, with an optional tips line
 * above them. setAutoCartData keeps the raw JSON and asks parserAutoCar for the name fields, which
 * are capped at six. createAutoCartTag then rebuilds the tag row from that list. The see-more
 * label appears only when all six were collected, and the dividers are hidden whenever there are
 * five names or fewer. If parsing yields no names, the whole view is hidden instead.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoCartsView extends LinearLayout {
    private Context context;
    private LinearLayout autoCartLyt;
    private TextView autoCartLoadMore, divierView, divier2View, tipsTvw;
    private String dataJson;

    public AutoCartsView(Context context) {
        this(context, null);
    }

    public AutoCartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutLinear.inflate(context, R.layout.auto_carts_layout, null);
        autoCartLoadMore = (TextView) rootView.findViewById(R.id.adaptable_cart_seeMore);
        autoCartLyt = (LinearLayout) rootView.findViewById(R.id.auto_cart_lyt);
        divierView = (TextView) rootView.findViewById(R.id.auto_cart_divider_id);
        divier2View = (TextView) rootView.findViewById(R.id.auto_cart_divider_2_id);
        tipsTvw = (TextView) rootView.findViewById(R.id.txt_adaptable_mode);
        autoCartLoadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void setTipsTxt(String txt) {
        // Empty text hides the tips line; this method never makes the line visible again.
        if (StringUtils.isEmpty(txt)) {
            tipsTvw.setVisibility(View.GONE);
        } else {
            tipsTvw.setText(txt);
        }
    }

    public void setAutoCartData(String datas) {
        this.dataJson = datas;
        // A null or empty list hides this entire view. requestLayout re-measures the view in
        // either case.
        ArrayList<String> list = parserAutoCar(datas);
        if (list != null && list.size() > 0) {
            createAutoCartTag(list);
        } else {
            this.setVisibility(View.GONE);
        }
        this.requestLayout();
    }

    private void createAutoCartTag(ArrayList<String> list) {
        if (autoCartLyt != null) {
            // Existing tags are cleared, so calling this again replaces the row instead of
            // appending to it.
            autoCartLyt.removeAllViewsInLayout();
        }
        // By default each tag is 40dp tall with weight 1, so the tags share the row space evenly.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, WindowUtils.dip2px(40), 1);
        ArrayList<String> showList = new ArrayList<String>();
        // The parser caps the list at six, so this branch means exactly six names: five become
        // tags and the sixth is left behind see-more.
        if (list.size() > 5) {
            for (int i = 0; i < 5; i++) {
                showList.add(list.get(i));
            }
            autoCartLoadMore.setVisibility(View.VISIBLE);
        } else if (list.size() == 1) {
            showList.addAll(list);
            lp = new LayoutParams(WindowUtils.dip2px(80), WindowUtils.dip2px(30));
            autoCartLoadMore.setVisibility(View.GONE);
            divierView.setVisibility(View.GONE);
            divier2View.setVisibility(View.GONE);
        } else {
            showList.addAll(list);
            autoCartLoadMore.setVisibility(View.GONE);
            divierView.setVisibility(View.GONE);
            divier2View.setVisibility(View.GONE);
        }
        for (int i = 0; i < showList.size(); i++) {
            TextView txtView = new TextView(context);
            txtView.setBackgroundResource(R.drawable.six_check_text_def);
            // Reading from list instead of showList gives the same names, because showList is a
            // prefix of list.
            txtView.setText(list.get(i));
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtView.setTextColor(getResources().getColor(R.color.six_black));
            txtView.setGravity(Gravity.CENTER);
            txtView.setSingleLine(true);
            txtView.setPadding(5, 0, 5, 0);
            // Each tag gets its own params, so only the last tag can drop the 5-pixel right
            // margin.
            LayoutParams tagLp = new LayoutParams(lp.width, lp.height, lp.weight);
            if (i != showList.size() - 1) {
                tagLp.rightMargin = 5;
            }
            autoCartLyt.addView(txtView, tagLp);
        }
    }


    private ArrayList<String> parserAutoCar(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(json);
            int len = array.length();
            if (len <= 0) {
                return null;
            }
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                String autoCartName = obj.getString("name");
                // The cap is checked after reading the name. With ten objects, the seventh is
                // still read before the loop returns six names.
                if (list.size() >= 6) {
                    return list;
                }
                list.add(autoCartName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
