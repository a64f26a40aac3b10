/*
 * About screen that lists four clickable rows, shows a legal line with two tappable links, and
 * shows whether an app update is available. onCreate inflates the layout and builds the rows, then
 * registers with the AppUpdate singleton for code 1 and starts a check. A code-1 message closes
 * the loading dialog and rewrites the first row: a small badge image when updateInfo is set, a
 * no-new-version text otherwise. The listener is removed in onDestroy.
 */
package com.renvenix.golo3.setting.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ImAboutNewBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.utils.AppUpdate;
import com.velneria.utils.GoloUrlUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

// 关于页面
public class AboutActivity extends BaseActivity {

	/**
	 * Row ids that the click switch matches on, so each must stay distinct.
	 */
	static final int ID1 = 0x64;
	static final int ID2 = 0x66;
	static final int ID3 = 0x67;
	static final int ID4 = 0x68;

	/**
	 * Singleton reference set in onCreate and used by the click handler and onDestroy.
	 */
	AppUpdate appUpdate;

	/**
	 * Row order matters: refreshVersion takes index 0 as the update row.
	 */
	private List<BaseView> baseViews;

	ImAboutNewBinding binding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent and passed to the base initView as the page body.
		binding = DataBindingUtil.inflate(inflater, R.layout.im_about_new, null, false);
		initView(R.drawable.six_back, R.string.aboutsoftware, binding.getRoot());
		init();
		appUpdate = AppUpdate.getInstance();
		// Registers before the check starts so the code-1 result reaches onMessageReceive.
		appUpdate.addListener(this, 1);
		appUpdate.checkUpdate(this);
	}

	@Override
	public void onMessageReceive(Object who, int what, Object... objects) {
		super.onMessageReceive(who, what, objects);
		// Only AppUpdate messages are handled, and of those only code 1.
		if (!(who instanceof AppUpdate))
			return;
		switch (what) {
		case 1:
			// Closes the loading dialog that the update row may have opened.
			dismissProgressDialog();
			refreshVersion();
			break;
		}
	}

	private void init() {
		baseViews = new ArrayList<BaseView>();
		BaseView version_update = new BaseView(this).id(ID1).title(R.string.version_update);
		baseViews.add(version_update);
		BaseView version_imformation = new BaseView(this).id(ID2).title(R.string.version_imformation);
		baseViews.add(version_imformation);
		BaseView help_feedbacks = new BaseView(this).id(ID3).title(R.string.help_feedbacks);
		baseViews.add(help_feedbacks);
		// The last row hides its guide arrow, shows fixed content text and takes a 16dp interval
		// in the six_bg colour.
		BaseView account_number = new BaseView(this).id(ID4).title(R.string.account_number).goneGuide().content("400-000-0000")
				.intervalHeight((int) resources.getDimension(R.dimen.dp_16)).intervalColor(R.color.six_bg);
		baseViews.add(account_number);
		
		BaseViewUtils.addItems(this, baseViews, binding.itemLayout, new BaseViewUtils.onItemClick() {
			@Override
			public void click(BaseView baseView) {
				switch (baseView.getId()) {
				case ID1:// 检测更新
					// Shows a spinner only when no update info is stored yet; the check runs
					// either way.
					if (appUpdate.updateInfo == null) {
						showProgressDialog(R.string.loading, null);
					}
					appUpdate.checkUpdate(AboutActivity.this, true);
					break;
				case ID2:// 版本信息
					// Opens a web view titled with the row's text, at the URL GoloUrlUtils returns
					// for 1.
					String url = GoloUrlUtils.getUrl(1);
					GoloIntentManager.startWebView(context, getString(R.string.version_imformation), url);
					break;
				case ID3:// 帮助与反馈
					showActivity(FeedBackActivity.class);
					break;
				case ID4:// 电话
					// Dials the number held in the golo_group_call string resource.
					Utils.actionDial(context,getString(R.string.golo_group_call));
					break;

				default:
					break;
				}
			}
		});

		// The inc string is parsed as HTML so its markup shows as formatting.
		binding.inc.setText(Html.fromHtml(String.format(getString(R.string.inc))));

		final String terms_of_service = getString(R.string.terms_of_service);
		final String privacy_protection = getString(R.string.privacy_protection);
		// Joins the two titles with 和; each title is then coloured and turned into its own click
		// span.
		String text = String.format("%1$s和%2$s", terms_of_service, privacy_protection);

		// Each click span opens a web view titled with its own text: the terms at URL index 14 and
		// the privacy page at 15.
		SpannableStringBuilder cs = new SpannableText(text).getColorSpannable(ContextCompat.getColor(this, R.color.six_msg_bg), terms_of_service,
				privacy_protection).getClickSpannable(new ClickAble(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoloIntentManager.startWebView(AboutActivity.this, terms_of_service, GoloUrlUtils.getUrl(14));
			}
		}, false), terms_of_service).getClickSpannable(new ClickAble(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoloIntentManager.startWebView(AboutActivity.this, privacy_protection,
						GoloUrlUtils.getUrl(15));
			}
		}, false), privacy_protection).builder();
		binding.terms.setText(cs);
		// Without LinkMovementMethod the click spans would not receive taps.
		binding.terms.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appUpdate != null) {
			// Detaches from the singleton so that it no longer calls this activity after
			// destruction.
			appUpdate.removeListener(this);
		}
	}

	void refreshVersion() {
		BaseView version_update = baseViews.get(0);
		// Reads the singleton directly, the same object held in appUpdate.
		if (AppUpdate.getInstance().updateInfo != null) {
			ImageView iv = new ImageView(AboutActivity.this);
			iv.setImageResource(R.drawable.unreadnumbtn1);
			int px = (int) resources.getDimension(R.dimen.dp_8);
			// Sets a square badge, 8dp on each side, as the row's content.
			version_update.contentSize(new int[] { px, px }).content(iv);
		} else {
			// Drops the badge size and shows the no-new-version text instead.
			version_update.contentSize(null).content(R.string.no_new_version);
		}
	}

}
