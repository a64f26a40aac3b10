/*
 * Builds each quotation row in code as a vertical LinearLayout, showing either every quotation or
 * only the adopted one. When a list of adopted ids is passed in, each row gets a radio button, and
 * a tap rewrites that caller-owned list to the tapped id. Without that list, rows show plain
 * names. A separate adoptedCommentId, set from outside, puts a check mark on the quotation that is
 * already adopted.
 */
package com.renvenix.golo3.car.maintenance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修报价列表：每条报价显示报价人、工时费、配件费、其他费用、总价和备注。
 * 采纳模式（给出已采纳列表时）每行可单选采纳；也可只显示已采纳的报价。
 */
public class QuotationAdapter extends BaseAdapter {
	private Context mcontext;
	private List<Quotation> all;
	private List<Quotation> shown = new ArrayList<Quotation>();
	/** 采纳模式：已采纳的报价 id（最多一个）；null 时不可采纳 */
	private List<String> adopted;
	private String adoptedCommentId;

	public QuotationAdapter(Context context, List<Quotation> quotations) {
		this(context, quotations, null);
	}

	/**
	 * A null quotation list becomes empty; a non-null one is kept by reference, so showAll copies
	 * whatever it holds when called.
	 */
	public QuotationAdapter(Context context, List<Quotation> quotations, List<String> adopted) {
		this.mcontext = context;
		this.all = quotations == null ? new ArrayList<Quotation>() : quotations;
		this.adopted = adopted;
		showAll();
	}

	/** 采纳模式下选中的报价 id，没有选中时为 null */
	public String getAdoptedCommentId() {
		// Reads the caller's list rather than adoptedCommentId, so it reports the radio choice.
		return adopted != null && !adopted.isEmpty() ? adopted.get(0) : null;
	}

	/** 帖子已采纳的报价 */
	public void setAdoptedCommentId(String commentId) {
		this.adoptedCommentId = commentId;
		notifyDataSetChanged();
	}

	public void showAll() {
		shown = new ArrayList<Quotation>(all);
		notifyDataSetChanged();
	}

	public void showAllQuotations() {
		showAll();
	}

	/** 只显示已采纳的报价 */
	public void showAdopted(String commentId) {
		adoptedCommentId = commentId;
		shown = new ArrayList<Quotation>();
		for (Quotation quotation : all) {
			// A quotation matches by either its id or its quotes_id; a null commentId shows
			// nothing.
			if (commentId != null && (commentId.equals(quotation.getId()) || commentId.equals(quotation.getQuotes_id()))) {
				shown.add(quotation);
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return shown.size();
	}

	public Object getItem(int position) {
		return shown.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private static String fee(String value) {
		return StringUtils2.isEmpty(value) ? "0" : value;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Quotation quotation = shown.get(position);
		// convertView is ignored, and a fresh layout is built on every call.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(WindowUtils.dip2px(15f), WindowUtils.dip2px(8f), WindowUtils.dip2px(15f), WindowUtils.dip2px(8f));
		String title = quotation.getName() == null ? "" : quotation.getName();
		if (quotation.getId() != null && quotation.getId().equals(adoptedCommentId)) {
			title = "\u2713 " + title;
		}
		if (adopted != null) {
			RadioButton radio = new RadioButton(mcontext);
			radio.setText(title);
			radio.setChecked(adopted.contains(quotation.getId()));
			radio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing first keeps at most one id, so the radio buttons act as a single
					// choice across rows.
					adopted.clear();
					adopted.add(quotation.getId());
					notifyDataSetChanged();
				}
			});
			layout.addView(radio);
		} else {
			TextView name = new TextView(mcontext);
			name.setText(title);
			layout.addView(name);
		}
		TextView fees = new TextView(mcontext);
		// The total is shown as sent, not summed, and empty fees show as 0; for example, 100, 50,
		// empty and 150 give ¥100 + ¥50 + ¥0 = ¥150.
		fees.setText("\u00a5" + fee(quotation.getTime_fee()) + " + \u00a5" + fee(quotation.getParts_fee()) + " + \u00a5"
				+ fee(quotation.getOther_fee()) + " = \u00a5" + fee(quotation.getTotal_fee()));
		layout.addView(fees);
		if (!StringUtils2.isEmpty(quotation.getMark())) {
			TextView mark = new TextView(mcontext);
			mark.setText(quotation.getMark());
			layout.addView(mark);
		}
		return layout;
	}
}
