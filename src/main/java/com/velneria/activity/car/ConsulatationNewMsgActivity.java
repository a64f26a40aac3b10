/*
 * Lists new messages on the user's vehicle consultations and opens a consultation's detail screen
 * when a row is tapped. onCreate clears the consultation push state held by a singleton,
 * subscribes to NEW_MESSAGE on the shared MyReleaseConsulationLogic and requests the messages. The
 * reply arrives in onMessageReceive, which either shows an empty or failure view or stores the
 * list in datas and passes it on to refreshAdapter. The adapter is built once and afterwards only
 * receives new data, and each row links its avatar and name to the sender's profile. onDestroy
 * unsubscribes from the logic.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.udesk.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.six.logic.consultation.MyReleaseConsulationLogic;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultationMsg;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.GrayImageView;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.provider.FaceProvider;

public class ConsulatationNewMsgActivity extends RecyclerViewActivity {

	MyReleaseConsulationLogic myReleaseConsulationLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Singlton.getInstance(ConsultPushFromRoleMsg.class).clear();
		myReleaseConsulationLogic = MyReleaseConsulationLogic.getInstance();
		myReleaseConsulationLogic.addListener(this, MyReleaseConsulationLogic.NEW_MESSAGE);
		initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.six_message_main, 0);
		setEnabled(false);
		loadData();
	}

	void loadData() {
		// Requests the list with flag set to 0; the loading view stays up until onMessageReceive
		// handles the NEW_MESSAGE reply.
		showLoadView(R.string.loading);
		Map<String, String> params = new HashMap<>();
		params.put("flag", "0");
		myReleaseConsulationLogic.getNewMsg(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object observed, int what, Object... arg) {
		super.onMessageReceive(observed, what, arg);
		if (observed instanceof MyReleaseConsulationLogic) {
			switch (what) {
			case MyReleaseConsulationLogic.NEW_MESSAGE:
				// The reply's status code is in arg[0]; on success the message list is in arg[2].
				int code = Integer.parseInt(arg[0].toString());
				switch (code) {
				// -9996 shows an empty-state view whose message depends on getLoadState: no more
				// data when it is true, no data otherwise.
				case -9996:
					int errorMsg = getLoadState() ? R.string.no_more_data
							: R.string.load_data_null;
					loadFail(new NodataView.Builder(this).errorMsg(errorMsg)
							.build());
					break;
				case 0:
					dismissLoadView();
					datas = (List<VehicleConsultationMsg>) arg[2];
					refreshAdapter();
					break;
				// Any other code shows a failure view whose button calls loadData again.
				default:
					// 加载失败
					loadFail(new NodataView.Builder(this)
							.errorMsg(com.renvenix.golo3.R.string.load_failure)
							.errorBtnMsg(R.string.again_try_click)
							.onCLick(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									loadData();
								}
							}).build());
					break;
				}

				break;
			default:
				break;
			}
		}
	}

	List<VehicleConsultationMsg> datas;
	MyAdapter myAdapter;

	/**
	 * The first call creates the adapter and attaches its click handler; later calls only swap in
	 * the new list, so the handler is attached once. The handler reads datas when the row is
	 * tapped, so a position indexes the list last stored there.
	 */
	void refreshAdapter() {
		if (myAdapter == null) {
			myAdapter = new MyAdapter(datas);
			setAdapter(myAdapter);
			myAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {

				@Override
				public void itemClick(View v, int position) {
					// checkPosition gets the tapped position before the detail screen opens with
					// that row's post_id.
					myAdapter.checkPosition(position);
					VehicleConsultationMsg vehicleConsultationMsg = datas
							.get(position);
					Intent intent = new Intent(ConsulatationNewMsgActivity.this,
							VehicleConsultationDetail.class);
					intent.putExtra("post_id", vehicleConsultationMsg.post_id);
					showActivity(intent);
				}
			});
		} else {
			myAdapter.setNewData(datas);
		}

	}

	public class MyAdapter extends
			MyRecyclerViewAdapter<VehicleConsultationMsg, BaseViewHolder> {
		ImageLoader imageLoader = ImageLoader.getInstance();

		private MyAdapter(List<VehicleConsultationMsg> datas) {
			super(com.renvenix.golo3.R.layout.six_vehicle_consultation_msg_item, datas);
		}

		/**
		 * Binds one message row. The avatar falls back to a default head image, the avatar and the
		 * name both open the sender's profile with the same id, name and face URL, and the
		 * authentication badge shows only when the role is 1.
		 */
		@Override
		protected void convert(BaseViewHolder helper,
				final VehicleConsultationMsg vehicleConsultationMsg) {
			super.convert(helper, vehicleConsultationMsg);
			GrayImageView user_head = helper.getView(com.renvenix.golo3.R.id.user_head);
			user_head.setUrl(vehicleConsultationMsg.getFaceUrl(),
					com.renvenix.golo3.R.drawable.square_default_head_1);
			helper.setOnClickListener(com.renvenix.golo3.R.id.user_head,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							GoloIntentManager
									.startUserInfo4Consultation(
											vehicleConsultationMsg.user_id,
											vehicleConsultationMsg.showName(),
											vehicleConsultationMsg.getFaceUrl(),
											ConsulatationNewMsgActivity.this);
						}
					});
			if (vehicleConsultationMsg.getRole() == 1) {
				helper.setVisible(com.renvenix.golo3.R.id.authentication, true);
			} else {
				helper.setVisible(com.renvenix.golo3.R.id.authentication, false);
			}
			helper.setText(com.renvenix.golo3.R.id.nick_name, vehicleConsultationMsg.showName());
			helper.setOnClickListener(com.renvenix.golo3.R.id.nick_name,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							GoloIntentManager
									.startUserInfo4Consultation(
											vehicleConsultationMsg.user_id,
											vehicleConsultationMsg.showName(),
											vehicleConsultationMsg.getFaceUrl(),
											ConsulatationNewMsgActivity.this);
						}
					});
			TextView content = helper.getView(R.id.content);
			// The trimmed message text becomes a spannable string from FaceProvider, sized to the
			// TextView's current text size.
			content.setText(FaceProvider.toSpannableString(
					ConsulatationNewMsgActivity.this.context,
					vehicleConsultationMsg.msg_content.trim(),
					content.getTextSize()));
			helper.setText(R.id.time, vehicleConsultationMsg.getShowTime());
			helper.setText(com.renvenix.golo3.R.id.post_content,
					vehicleConsultationMsg.post_content);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed only if the logic instance was obtained.
		if (myReleaseConsulationLogic != null) {
			myReleaseConsulationLogic.removeListener(this);
		}
	}

}
