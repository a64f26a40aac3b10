/*
 * Shows one shop's details. The shop ID from the Intent goes to ShopPresenter, which calls
 * refreshShopInfo back with a BusinessInfo. That method fills ten pre-built BaseView rows, the
 * header image and up to three shop photos. iniUI creates the rows in a fixed order and
 * refreshShopInfo addresses them by index, so the two must change together. Taps on the navigation
 * row, the phone row, the send-message button and the end-band button go to the presenter or to
 * GoloIntentManager, and the title-bar right button opens NearByShopActivity.
 */
package com.velneria.activity.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityGolosixShopinfoBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.presenter.shop.ShopContract;
import com.velneria.presenter.shop.ShopPresenter;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

public class ShopInformationActivity extends BaseActivity implements
		ShopContract.View {

	ShopContract.Presenter presenter;
	ActivityGolosixShopinfoBinding binding;
	List<BaseView> baseViews;
	BusinessInfo businessInfo;

	private String shopID;
	/**
	 * Read from the Intent with a default of 0. The value 1 builds the title bar without the
	 * near_by button.
	 */
	private int eventType;

	/**
	 * Only the two clickable rows get an id, so the shared click callback can tell them apart;
	 * taps on the other rows match no case and do nothing.
	 */
	private static final int ID1 = 100;
	private static final int ID3 = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shopID = getIntent().getStringExtra("shopID");
		eventType = getIntent().getIntExtra("eventType", 0);

		// Inflated without a parent, and its root is handed to initView as the page content.
		binding = DataBindingUtil.inflate(inflater,
				R.layout.activity_golosix_shopinfo, null, false);
		if (eventType == 1) {
			initView(cn.udesk.R.drawable.six_back, R.string.shop_info, binding.getRoot(),
					new int[] {});
		} else {
			initView(cn.udesk.R.drawable.six_back, R.string.shop_info, binding.getRoot(),
					new int[] { R.string.near_by });
		}
		presenter = new ShopPresenter(this);

		iniUI();
		presenter.getShopInformation(shopID);
	}

	private void iniUI() {
		binding.endBand.setOnClickListener(this);
		if (eventType == 0) {
			binding.endBand.setVisibility(View.GONE);
		} else {
			binding.endBand.setVisibility(View.GONE);
		}
		binding.sendMessage.setOnClickListener(this);

		// The add order fixes the indexes refreshShopInfo uses: 0 navigation, 1 signature, 2
		// phone, 3 level, 4 business models, 5 service area, 6 business time, 7 technicians, 8
		// introduction, 9 photos.
		baseViews = new ArrayList<>();
		baseViews.add(new BaseView(this).id(ID1).content(R.string.to_here)
				.contentColor(cn.udesk.R.color.six_green_normal));
		baseViews.add(new BaseView(this).title(R.string.personal_infomation_sign)
				.goneGuide().intervalHeight(intervalHeight)
				.intervalColor(intervalColor));
		baseViews.add(new BaseView(this).id(ID3)
				.title(R.string.lianxi_phone).goneGuide());
		baseViews.add(new BaseView(this).title(R.string.shop_level).goneGuide());
		baseViews.add(new BaseView(this).title(R.string.business_models)
				.goneGuide());
		baseViews.add(new BaseView(this).title(R.string.service_area)
				.goneGuide());
		baseViews.add(new BaseView(this).title(R.string.business_time)
				.goneGuide());
		baseViews.add(new BaseView(this).title(R.string.maintenance_technician)
				.goneGuide());
		baseViews.add(new BaseView(this).title(R.string.shops_introduction)
				.goneGuide().intervalHeight(intervalHeight)
				.intervalColor(intervalColor));
		baseViews.add(new BaseView(this).title(R.string.shop_show).goneGuide()
				.intervalHeight(intervalHeight).intervalColor(intervalColor));
		BaseViewUtils.addItems(this, baseViews, binding.items,
				new BaseViewUtils.onItemClick() {
					@Override
					public void click(BaseView baseView) {
						switch (baseView.getId()) {
						case ID1:
							presenter.navto();
							break;
						case ID3:
							// The phone row does nothing until shop info has arrived and has a
							// non-empty contact phone.
							if (null != businessInfo) {
								String phonenumber = businessInfo
										.getContact_phone();
								if (!StringUtils.isEmpty(phonenumber)) {
									GoloIntentManager.startPhone(
											ShopInformationActivity.this,
											phonenumber);
								}
							}
							break;
						}
					}
				});
	}

	@Override
	public void refreshShopInfo(BusinessInfo response) {
		businessInfo = response;
		// The same default drawable is passed for both the loading and the failure image.
		ImageLoader.getInstance().loadImg(response.getCompany_face(),
				binding.ivShopThumb, R.drawable.shop_default_bg,
				R.drawable.shop_default_bg, context);
		// Row 0 keeps the to_here content set in iniUI and gets the shop name as its title.
		baseViews.get(0).title(response.getPub_name());
		baseViews.get(1).content(setContent(response.getSignature()));
		String contact_phone = response.getContact_phone();
		if (StringUtils.isEmpty(contact_phone)) {
			// A missing phone shows the placeholder string; otherwise a TextView inflated from
			// with_phone_layout becomes the row content.
			baseViews.get(2).content("-暂无-");
		} else {
			TextView text = (TextView) inflater.inflate(
					R.layout.with_phone_layout, null, false);
			text.setText(contact_phone);
			baseViews.get(2).content(text);
		}
		String credit_level = response.getCredit_level();
		if (!StringUtils.isEmpty(credit_level)) {
			// A non-empty credit level gets a unit suffix appended, and an empty one becomes the
			// placeholder.
			credit_level += "级";
		} else {
			credit_level = "-暂无-";
		}
		baseViews.get(3).content(credit_level);
		baseViews.get(4).content(setContent(response.getIntensive_cars()));
		baseViews.get(5).content(setContent(response.getService_area()));
		baseViews.get(6).content(setContent(response.getBusiness_time()));
		// The technician count is always concatenated with a suffix, with no placeholder for a
		// missing value.
		baseViews.get(7).content(response.getTech_num() + "人");
		baseViews.get(8).content(setContent(response.getCompany_intro()));
		List<String> company_imgs = response.getCompany_imgs();
		// The photo row stays empty when the list is null or has no images.
		if (null != company_imgs && !company_imgs.isEmpty()) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			baseViews.get(9).content(linearLayout);
			int imgCount = company_imgs.size();
			// Caps the photos at three; for example, 5 images give imgCount 3.
			imgCount = imgCount > 3 ? 3 : imgCount;
			int margin = (int) resources.getDimension(cn.udesk.R.dimen.dp_8);
			int imageSize = (int) resources.getDimension(cn.udesk.R.dimen.dp_64);
			for (int j = 0; j < imgCount; j++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				ImageView imageView = new ImageView(this);
				ImageLoader.getInstance().loadImg(company_imgs.get(j),
						imageView, R.drawable.shop_default_head,
						R.drawable.shop_default_head, this);
				// Spacing goes only between images: with 3 images, the second and third get a left
				// margin of dp_8 and the first gets none.
				if (j != 0) {
					params.leftMargin = margin;
				}
				params.gravity = Gravity.CENTER_VERTICAL;
				linearLayout.addView(imageView, params);
			}
		}
	}

	/**
	 * Turns an empty or missing value, as judged by StringUtils.isEmpty, into the placeholder
	 * string.
	 */
	String setContent(String content) {
		return StringUtils.isEmpty(content) ? "-暂无-" : content;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.sendMessage:
			// Chat opens only after shop info has loaded. The shop id is turned into a String for
			// a single-type ChatRoom, and 2 is passed through to startChat.
			if (null != businessInfo) {
				GoloIntentManager.startChat(
						ShopInformationActivity.this,
						new ChatRoom("" + businessInfo.getId(), businessInfo
								.getPub_name(), MessageParameters.Type.single), 2);
			}
			break;
		case R.id.endBand:
			presenter.unBindShop();
			break;

		}
	}

	@Override
	protected void rightClick(int id, View v) {
		super.rightClick(id, v);
		// The id is not checked, so any right-button click opens the nearby-shop list.
		showActivity(NearByShopActivity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Notifies the presenter after the base teardown so it can release its work tied to this
		// view.
		presenter.onDestory();
	}

}
