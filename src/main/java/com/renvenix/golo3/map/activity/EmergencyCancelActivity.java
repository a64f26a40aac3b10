/*
 * Shows a dialog-style notice that a helper has cancelled a response, filled from the "help"
 * object inside the chat message passed as the "message" extra. It sets the helper's avatar, name
 * and cancel reason, sets the confirm button's text by app variant, and gives the complaint,
 * confirm and close buttons their listeners. If reading the JSON fails, a stack trace is printed
 * and none of the listeners after the failing read are attached.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;

import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消响应提示
 * 
 */

public class EmergencyCancelActivity extends BaseActivity {

	private TextView nameView;

	private ImageView headView;
	private TextView tipsView;
	private Button cancelConfirmButton;
	private Button complaintButton;
	private Button closeButton;
	private ChatMessage chatMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cancel_emergency);
		chatMessage = (ChatMessage) getIntent().getParcelableExtra("message");
		cancelConfirmButton = (Button) findViewById(R.id.confirm_cancel);
		complaintButton = (Button) findViewById(com.renvenix.golo3.map.R.id.confirm_ok);

		nameView = (TextView) findViewById(R.id.name);
		headView = (ImageView) findViewById(R.id.head);
		tipsView = (TextView) findViewById(R.id.tips_text);
		closeButton = (Button) findViewById(R.id.close);
		// This text is set before the JSON is read, so the button keeps it when parsing fails
		// before the variant check.
		cancelConfirmButton.setText(context.getString(R.string.complacints));

		try {
			// getJSONObject and getString throw JSONException when a key is missing, which jumps
			// to the catch block.
			JSONObject jsonObject = chatMessage.getJsonContent().getJSONObject("help");
			GoloApplication.getImageLoader().display(headView,
					jsonObject.getJSONObject("face").getString("thumb"));
			nameView.setText(jsonObject.getString("name"));
			// The cancel reason is shown after a ": " prefix.
			tipsView.setText(":" + " " + jsonObject.getString("cancel_reason"));
			if (AppConfig.appVariant.equals(AppConfig.primaryVariant)
					|| AppConfig.appVariant.equals(AppConfig.secondaryVariant)) {
				cancelConfirmButton.setText(AppConfig.appContext
						.getString(R.string.i_know));
			} else {
				cancelConfirmButton.setText(AppConfig.appContext
						.getString(R.string.emergency_tryagain));
			}

			complaintButton.setText(context.getString(R.string.complaints));
			// The complaint listener receives the whole help object.
			complaintButton.setOnClickListener(new ComplaintClickListener(this, jsonObject));

			cancelConfirmButton.setOnClickListener(new ConfirmCancelClickListener(this));

			closeButton.setOnClickListener(new CloseClickListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
