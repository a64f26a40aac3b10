package com.renvenix.golo3.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.utils.ShareManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares the offer of a finished order to WeChat ("bean": the share text of the order): the text
 * is shown, and one button sends it to a WeChat friend.
 */
public class ShareWechatActivity extends Activity implements View.OnClickListener {

	BaseActivity.ShareWechatInfoBean bean;
	String text = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (BaseActivity.ShareWechatInfoBean) getIntent().getSerializableExtra("bean");
		if (bean != null && bean.getTitle_text() != null) {
			text = bean.getTitle_text();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(this);
		textView.setText(text);
		root.addView(textView);
		Button share = new Button(this);
		share.setText(R.string.share);
		share.setOnClickListener(this);
		root.addView(share);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setText(text);
		sp.setTitle(text);
		sp.shareType = Platform.SHARE_TEXT;
		ShareManager.getInstance().share(this, Wechat.NAME, sp);
		finish();
	}
}
