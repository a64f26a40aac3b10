/*
 * Builds a rounded white dialog showing a fee line above share and pay buttons, and forwards the
 * buttons to PayListener. The shown text and the numeric amount are kept apart: setMoneyText
 * changes only the label, and setMoney only stores the value returned by getMoney. Callers must
 * therefore set both to keep them in step. Each button dismisses the dialog before calling the
 * listener.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * After a diagnosis: the fee of an expert fault interpretation, with "pay" (get the interpretation) and "share"
 * (share the report with technicians nearby). The fee comes from the server and is kept for the share.
 */
public class PayDialog extends Dialog {

	/** The two buttons of the dialog. */
	public interface PayListener {
		void onPayClick();

		void onShareClick();
	}

	/**
	 * May be null; the buttons then only close the dialog.
	 */
	private final PayListener listener;
	private final TextView moneyView;
	/**
	 * Starts at 0.0 and is never null, because setMoney always boxes a primitive.
	 */
	private Double money = Double.valueOf(0);

	public PayDialog(Context context, PayListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		root.setBackgroundDrawable(background);
		root.setMinimumWidth((int) (280 * density));
		moneyView = new TextView(context);
		// Drawn at 18 sp, larger than the 16 sp titles of the other dialogs in this package.
		moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		moneyView.setTextColor(Color.BLACK);
		moneyView.setGravity(Gravity.CENTER);
		moneyView.setPadding(pad, pad, pad, pad);
		root.addView(moneyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Added first, so share takes the left half of the row and pay the right.
		Button shareButton = new Button(context);
		shareButton.setText(R.string.share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before notifying. cancel() is not overridden here, so a back-key close
				// reports nothing to the listener.
				dismiss();
				if (PayDialog.this.listener != null) {
					PayDialog.this.listener.onShareClick();
				}
			}
		});
		Button payButton = new Button(context);
		payButton.setText(R.string.pay);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (PayDialog.this.listener != null) {
					PayDialog.this.listener.onPayClick();
				}
			}
		});
		buttons.addView(shareButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(payButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/** The fee as shown, e.g. "¥2.00". */
	public void setMoneyText(String text) {
		moneyView.setText(text);
	}

	public void setMoney(double money) {
		this.money = Double.valueOf(money);
	}

	public Double getMoney() {
		return money;
	}
}
