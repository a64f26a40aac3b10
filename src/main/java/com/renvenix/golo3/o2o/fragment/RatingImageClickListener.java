package com.renvenix.golo3.o2o.fragment;

import android.view.View;

import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.List;

import message.model.MessageObj;

/**
 * Tap on a picture of a rating: previews all the rating's pictures from the tapped one (the
 * thumbnail carries the list as its tag and its index as its id).
 */
class RatingImageClickListener implements View.OnClickListener {

	private final SellerOrderServiceRecordFragment fragment;

	RatingImageClickListener(SellerOrderServiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null || !(v.getTag() instanceof List)) {
			return;
		}
		ArrayList<MessageObj> list = new ArrayList<MessageObj>();
		for (Object o : (List<?>) v.getTag()) {
			if (o instanceof ImgThumbBean) {
				MessageObj obj = new MessageObj();
				obj.setUrl(((ImgThumbBean) o).getImg());
				obj.setThumbUrl(((ImgThumbBean) o).getImgthumb());
				list.add(obj);
			}
		}
		if (!list.isEmpty()) {
			ImagePicker.previewImages(fragment.getActivity(), list, Math.max(0, Math.min(v.getId(), list.size() - 1)));
		}
	}
}
