/*
 * Shows one category of helper notices (alarm, fence, trip, subscription or report), chosen by the
 * fragment's "type" argument. It reads stored chat messages from the local DAO in pages of 18 and
 * turns each one into a CarGroupShareEntity row for the shared list adapter. Two parallel lists,
 * data holding the raw ChatMessage and carGroupShareEntities holding the adapter rows, stay
 * index-aligned because every add, insert, remove and clear touches both. onCreateView registers
 * the live-message handler and property listeners that onDestroy removes, loads the first page
 * through initChat, and wires row taps to open reports, map history or web pages. Live messages
 * are filtered by item id for the current page and inserted at the top, and a long press opens a
 * copy/delete menu whose delete also rewrites the conversation's history preview.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.widget.ChatListViewMessage;
import com.renvenix.golo3.carplant.adapter.CarGroupShareWithStatisticsAdapter;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.MalfunctionWebViewActivity;
import com.velneria.activity.map.MapHistoryAcitivty;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.task.SendTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LittleHelpFragment extends BaseFragment implements View.OnClickListener{
	/** message handler 相关 **/
	public static final int ON_LIST_ITEM_LONG_CLICK = 35;
	public static final int ON_LIST_ITEM_CLICK = 10006;
	public static final int LOAD_MORE_MESSAGE_END = 10007;
	public static final int ON_MENU_ITEM_CLICK = 40;
	/**
	 * onActivityResult acts only on results returned for this request code.
	 */
	public static final int REQUEST_CODE_FORWARD = 41;
	private Context context; 
	
	/** 消息监听 相关 **/
	private static final String target = MessageParameters.LITTLE_HELP_MSG;
	
	/** UI 相关 */
	private ChatListViewMessage chatListView;

	/** 数据相关 */
	private ChatHandler handler;
	public static final String TAG = "LittleHelperActivity";
	private ClipboardManager clip;
	/**
	 * Read from the "type" argument; it picks the DAO query, the item-id filter in onMessageAdd,
	 * the adapter type and the unread category cleared in onPause.
	 */
	private int little_help_type;// 1 围栏 2 行程 3顾问 0警报 4报告
	/**
	 * Each flag is set after the first load of its category, so initChat runs that query at most
	 * once per fragment instance; the paging path in ChatHandler does not check these flags.
	 */
	private boolean alarm = false;
	private boolean fence = false;
	private boolean trip = false;
	private boolean sub = false;
	private boolean report = false;

	private CarGroupShareWithStatisticsAdapter adapter;
	private ShareOperateDialogs shareoperatedialog;
	/**
	 * Raw messages; index i here always matches row i in carGroupShareEntities, so both lists must
	 * be changed together.
	 */
	private ArrayList<ChatMessage> data = new ArrayList<ChatMessage>();
	private List<CarGroupShareEntity> carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
	private List<String> items;// 菜单 选项
	/**
	 * Message under the most recent long press; copy, dismissMenu and forwarding all read it.
	 */
	private ChatMessage lastMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// A missing "type" key yields 0, which selects the alarm page.
		little_help_type = getArguments().getInt("type");
		View view = LayoutInflater.from(context).inflate(R.layout.activity_little_helper, container, false);
		MessageListenerProvider.addMessageHandlers(messageDealHandler);
		Singlton.getInstance(LittleHelp.class).addListener(updateListListener, 1);
		// Event 131078 scrolls the list to the top only when its first parameter names this
		// fragment class.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(updateListListener, new int[]{131078});
		initView(view);
		// The adapter wraps carGroupShareEntities itself, so later list mutations appear after
		// notifyDataSetChanged.
		adapter = new CarGroupShareWithStatisticsAdapter(this.getActivity(),
				this.carGroupShareEntities);
		adapter.setIsLittleHelp("isHellp");
		// Report pages use adapter type 3, and every other page uses type 4.
		if(little_help_type == 4){
			adapter.setType(3);
		} else {
			adapter.setType(4); 
		}
		
		chatListView.setSelector(new ColorDrawable(0));
		chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position is passed unadjusted; showItemLongClick subtracts the header
				// offset.
				mHandler.obtainMessage(ON_LIST_ITEM_LONG_CLICK,arg2).sendToTarget();
				return true;
			}
		});
		
		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// List position 0 is a header row, so tapping position 1 reads entity 0; the
				// header itself and out-of-range taps are ignored.
				arg2 = arg2 - 1;
				if (carGroupShareEntities.size() <= arg2 || arg2 < 0) {
					return;
				}
				CarGroupShareEntity carGroupShareEntity = carGroupShareEntities.get(arg2);
				if (carGroupShareEntity == null) {
					return;
				}
				String item_id = carGroupShareEntity.getLittleHelpJsonValue("item_id");
				if (StringUtils.isEmpty(item_id)) {
					return;
				}
				// Integer.parseInt throws NumberFormatException if item_id is not numeric.
				int itemId = Integer.parseInt(item_id);
				switch (itemId) {
				// Report items: type C does nothing, A gets the AIT title, R the remote title, and
				// any other type the basic title. The create time is divided by 1000, so
				// 1500000000000 becomes 1500000000.
				case 120:
					String report_type = carGroupShareEntity.getReport_type();
					if (StringUtils.isEmpty(report_type)) {
						return;
					}
					if (report_type.equalsIgnoreCase(ReportItem.Type.C.getType())) {
						return;
					}
					String reportTitle;
					if (report_type.equalsIgnoreCase(ReportItem.Type.A.getType())) {
						reportTitle = LittleHelpFragment.this.context.getString(R.string.diag_report_ait);
					} else {
						if (report_type.equalsIgnoreCase(ReportItem.Type.R.getType())) {
							reportTitle = LittleHelpFragment.this.context.getString(R.string.diag_report_remote);
						} else {
							reportTitle = LittleHelpFragment.this.context.getString(R.string.diag_report_basic);
						}
					}
					ReportItem item = new ReportItem();
					item.setTitle(reportTitle);
					item.setType(carGroupShareEntity.getReport_type());
					item.setReport_url(carGroupShareEntity.getLittleHelpJsonValue("report_url"));
					item.setTime(carGroupShareEntity.getCreate_time() / 1000L);
					GoloIntentManager.startReportWebView(context, item, null, true);
					break;
				case 33:
				case 34:
				case 107:
					// only trip items (33) open the map history
					if (itemId == 33) {
						MapHistoryAcitivty.skipMapHistory(LittleHelpFragment.this.context, carGroupShareEntity.getLittleHelpJsonValue("serial_no"),carGroupShareEntity.getLittleHelpJsonValue("mileage_id"));
					}
					break;
				// Opens the malfunction web view only when a url is present, passing it through
				// Utils.staticsSkipUrl and using remark as the title.
				case 1:
					String url = carGroupShareEntity.getLittleHelpJsonValue("url");
					if (!StringUtils.isEmpty(url)) {
						Intent intent = new Intent(context, MalfunctionWebViewActivity.class);
						WebViewEntity entity = new WebViewEntity();
						entity.setTitle(carGroupShareEntity.getLittleHelpJsonValue("remark"));
						entity.setUrl(Utils.staticsSkipUrl(url));
						intent.putExtra("entity", entity);
						context.startActivity(intent);
					}
					break;
				// Items 201 and 202 open the generic web view with the url and remark taken from
				// the row.
				case 202:
				case 201:
					WebViewEntity entity = new WebViewEntity();
					entity.setTitle(carGroupShareEntity.getLittleHelpJsonValue("remark"));
					entity.setUrl(Utils.staticsSkipUrl(carGroupShareEntity.getLittleHelpJsonValue("url")));
					GoloIntentManager.startWebView(context, entity);
					break;
				}
			}
		});

		// ChatHandler's 100006 case loads the next page, and its LOAD_MORE_MESSAGE_END case
		// finishes the list's loading state.
		chatListView.setHandler(handler);
		chatListView.setAdapter(adapter);

		// Runs after the adapter is attached, so its notifyDataSetChanged reaches the adapter.
		initChat();
		return view;
	}
	
	/**
	 * Both branches hand their UI work to the UI thread, either by posting to the list view or
	 * through runOnUiThread.
	 */
	private PropertyListener updateListListener = new PropertyListener() {
		@Override
		public void onMessageReceive(Object caller, int code, Object... parameters) {
			if (caller instanceof MessageEventCodeManager) {
				switch (code) {
				case 131078:
					// parameters[0] must be a String; any other type throws ClassCastException.
					if(parameters != null && ((String)parameters[0]).equals(LittleHelpFragment.class.getName())){
						chatListView.post(new Runnable(){
							@Override
							public void run() {
								chatListView.smoothScrollToPosition(0);
							}
						});
					}
					break;
				default:
					break;
				}
			}else if (caller instanceof LittleHelp) {
				switch (code) {
				case 1:
					// LittleHelp code 1 carries a page type as a string, so "2" clears only the
					// trip page.
					if (little_help_type == Integer.parseInt((String) parameters[0])) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								clearListView();
							}
						});
					}
					break;
				default:
					break;
				}
			}
		}
	};
	/***
	 * 清除这个页面上所有的消息
	 */
	public void clearListView() {
		if (data != null) {		
			data.clear();
			carGroupShareEntities.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * pos is the raw list position: pos 1 selects data[0], while pos 0 (the header) or any pos
	 * past the end does nothing. The dialog is as wide as the screen.
	 */
	protected void showItemLongClick(int pos) {
		if(pos - 1 >= 0 && data.size() > pos - 1) {
			lastMessage = data.get(pos - 1);
			this.shareoperatedialog = new ShareOperateDialogs(this.getActivity(),
					new MyListeners(pos), items.toArray(new String[items.size()]),
					WindowUtils.getScreenWidthAndHeight()[0]);
			shareoperatedialog.show();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Fetched from the activity on first use and then cached.
	 */
	public ClipboardManager getClipboard() {
		if (clip == null)
			clip = (ClipboardManager) getActivity().getSystemService(
					Context.CLIPBOARD_SERVICE);
		return clip;
    }
	/** 初始化View */
	private void initView(View view) {
		chatListView = (ChatListViewMessage) view.findViewById(R.id.listview);
		handler = new ChatHandler();
		// Menu order is copy, then delete; MyListeners tells the actions apart by comparing these
		// same strings.
		items = new ArrayList<String>();
		items.add(context.getString(R.string.copy_string));
		items.add(context.getString(R.string.deleteF));
	}

	/** 消息处理 相关 **/
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ON_LIST_ITEM_LONG_CLICK:
				showItemLongClick((Integer) msg.obj);
				break;
			case ON_LIST_ITEM_CLICK:
				onItemClick((Integer) msg.obj);
				break;
			case 10:
				showProgressDialog();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Returns without loading when DaoMaster is missing or the category was already loaded.
	 * Otherwise it queries the first 18 messages with cursor 0 and appends them to both lists.
	 */
	protected void initChat() {
		ArrayList<ChatMessage> tempData = null;
		if(DaoMaster.getInstance() == null) {//此处去掉抛npe风险
			return;
		}
		switch (little_help_type) {
		case 0:// 警报
			if(alarm)
				return;
			tempData = (ArrayList<ChatMessage>) DaoMaster
					.getInstance().getSession().getLittleHelpDao()
					.getAlarmRemind(18,0L);
			alarm = true;
			break;
		case 1:// 围栏
			if(fence)
				return;
			tempData = (ArrayList<ChatMessage>) DaoMaster
					.getInstance().getSession().getLittleHelpDao()
					.getElectronicfence(18,0L);
			fence = true;
			// When no fence notices are stored and a current car with a serial number exists, the
			// car's fence list is requested from the server; the callback only goes to the UI
			// thread when that list is empty and the fragment is still attached.
			if(tempData != null && tempData.size() == 0) {
				VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
				CarCord car = null;
				if (vehicleLogic != null) {
					car = vehicleLogic.getCurrentCarCord();
				}
				if(car != null && !StringUtils.isEmpty(car.getSerial_no())) {
					EfenceInterface efenceInterface = new EfenceInterface(context);
					efenceInterface.geEFenceListFromServer(car.getSerial_no(), null, new BaseInterface.HttpResponseEntityCallBack<List<EFence>>() {
						@Override
						public void onResponse(int rtnCode, String errorMessage, List<EFence> obj) {
							if((obj == null || obj.size() == 0) && getActivity() != null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
									}
								});
							}
						}
					});
				}
			}
			break;
		case 2:// 行程
			if (trip)
				return;
			tempData = (ArrayList<ChatMessage>) DaoMaster
					.getInstance().getSession().getLittleHelpDao()
					.getTripReport(18,0L);
			trip = true;
			break;
		case 3:// 订阅
			if (sub)
				return;
			tempData = (ArrayList<ChatMessage>) DaoMaster
				.getInstance().getSession().getLittleHelpDao()
				.getMySubscriptions(18,0L);
			sub = true;
			break;
		case 4:// 报告
			if (report)
				return;
			tempData = (ArrayList<ChatMessage>) DaoMaster
					.getInstance().getSession().getLittleHelpDao()
					.getReportMessage(18,0L);
			report = true;
			break;
		default:
			break;
		}
		// Each fetched message goes to data as is and to carGroupShareEntities after conversion,
		// appended in DAO order so both lists stay aligned.
		ArrayList<ChatMessage> dataClone = (ArrayList<ChatMessage>) tempData
				.clone();
		for (int i = 0; i < tempData.size(); i++) {
			data.add(tempData.get(i));
			carGroupShareEntities.add(transMessageToCarGroup(dataClone.get(i)));
		}
		// The adapter can be null if this runs before onCreateView creates it.
		if(adapter != null) {//此处去掉抛npe风险
			adapter.notifyDataSetChanged();
		}
	}

	public void showProgressDialog() {
	}

	/**
	 * Pages older messages into the list and reports the end of each load back to the list view.
	 */
	public class ChatHandler extends GoloHandler {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_MORE_MESSAGE_END:
				if (msg.arg1 == 1) {
					Toast.makeText(getActivity(), R.string.upload_hint, Toast.LENGTH_SHORT)
							.show();
				} else {
					adapter.notifyDataSetChanged();
				}
				chatListView.updateComplete();
				break;
			case 100006:
				// The id of the oldest shown message is the paging cursor; an empty list gives 0,
				// the same cursor as the first load.
				long lastId = 0L;
				if (data.size() != 0) {
					lastId = data.get(data.size() - 1).getId();// 最后一个ChatMessage的Id
				}

				ArrayList<ChatMessage> tempData = null;
				little_help_type = getArguments().getInt("type");
				if(DaoMaster.getInstance() == null) {//此处去掉抛npe风险
					return;
				}
				switch (little_help_type) {
				case 0:// 警报
					tempData = (ArrayList<ChatMessage>) DaoMaster
							.getInstance().getSession().getLittleHelpDao()
							.getAlarmRemind(18,lastId);
					break;
				case 1:// 围栏
					tempData = (ArrayList<ChatMessage>) DaoMaster
							.getInstance().getSession().getLittleHelpDao()
							.getElectronicfence(18,lastId);
					break;
				case 2:// 行程
					tempData = (ArrayList<ChatMessage>) DaoMaster
							.getInstance().getSession().getLittleHelpDao()
							.getTripReport(18,lastId);
					break;
				case 3:// 订阅
					tempData = (ArrayList<ChatMessage>) DaoMaster
							.getInstance().getSession().getLittleHelpDao()
							.getMySubscriptions(18,lastId);
					break;
				case 4:// 报告
					tempData = (ArrayList<ChatMessage>) DaoMaster
							.getInstance().getSession().getLittleHelpDao()
							.getReportMessage(18,lastId);
					break;
				default:
					break;
				}
				// An empty page sends arg1=1, which shows the "no more" toast; otherwise arg1=0
				// and arg2 carries the page size, which refreshes the adapter.
				if (tempData.size() == 0) {// 没有数据了
					handler.obtainMessage(LOAD_MORE_MESSAGE_END, 1, 0).sendToTarget();
				} else {
					List<ChatMessage> dataClone = new ArrayList<ChatMessage>();
					dataClone = (ArrayList<ChatMessage>) tempData.clone();
					for (int i = 0; i < tempData.size(); i++) {
						data.add(tempData.get(i));
						carGroupShareEntities.add(transMessageToCarGroup(dataClone.get(i)));
					}

					handler.obtainMessage(LOAD_MORE_MESSAGE_END, 0, tempData.size()).sendToTarget();
				}
			}
			// GoloHandler's own handling runs after the cases above.
			super.handleMessage(msg);
		}
	}

	/**
	 * Handles the long-press menu; msg_position is the raw list position, so the message sits at
	 * msg_position - 1.
	 */
	class MyListeners implements AdapterView.OnItemClickListener {
		int msg_position;

		public MyListeners(int position) {
			msg_position = position;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped entry is matched by its displayed text against the copy and delete
			// strings.
			if (parent.getItemAtPosition(position).equals(
					getActivity().getString(R.string.copy_string))) {
				getClipboard().setText(lastMessage.getText());
				shareoperatedialog.dismiss();
			} else if (parent.getItemAtPosition(position).equals(
					getActivity().getString(R.string.deleteF))) {
				// Deletes the row from the database and from both lists, then reads the newest
				// remaining message to rebuild the history preview. Type 1 keeps its text, and
				// other listed types get a bracketed label, so type 4 gives "[" + position + "]".
				// Unlisted types skip saving history.
				if (data.size() > msg_position - 1) {
					DaoMaster
							.getInstance()
							.getSession()
							.getLittleHelpDao()
							.delDB(data.get(msg_position - 1));
					data.remove(msg_position - 1);
					carGroupShareEntities.remove(msg_position - 1);
					ChatMessage tempMessage = DaoMaster.getInstance()
							.getSession().getLittleHelpDao()
							.getLastMessage();
					if (tempMessage != null) {
						HistoryEntity history = new HistoryEntity(target,MessageParameters.Type.single.name());
						history.setUpdateTime(tempMessage.getTime());
						switch (tempMessage.getType()) {
						case 1:
							history.setText(tempMessage.getText());
							break;
						case 2:
							history.setText("[" + getActivity().getString(R.string.share_void_read) + "]");
							break;
						case 4:
							history.setText("[" + getActivity().getString(R.string.position) + "]");
							break;
						case 5:
							history.setText("[" + getActivity().getString(R.string.card) + "]");
							break;
						case 6:
							history.setText("[" + getActivity().getString(R.string.file) + "]");
							break;
						case 3:
							history.setText("["
									+ getActivity().getString(R.string.favor_picture) + "]");
							break;
						case 8:
							history.setText(getActivity().getString(R.string.notification));
							break;
						case 12: // 资讯
							history.setText("["
									+ getActivity().getString(R.string.news) + "]");
							break;
						case 7:
							history.setText("["
									+ getActivity().getString(R.string.chat_select_vedio) + "]");
							break;
						default:
							adapter.notifyDataSetChanged();
							shareoperatedialog.dismiss();
							return;
						}
						DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(history);
					} else { // 最后一条消息已被删除
						DaoMaster.getInstance().getSession().getHistoryDao().deleteHistory(target, MessageParameters.Type.single);
					}
				}
				adapter.notifyDataSetChanged();
				shareoperatedialog.dismiss();
			}
		}
	}
	
	/**
	 * A plain row click only closes an open message menu.
	 */
	protected void onItemClick(int pos) {
		if (dismissMenu()) {
			return;
		}
	}
	
	/**
	 * Returns true only when it actually closed a menu, so callers can stop further handling.
	 */
	protected boolean dismissMenu() {
		if (lastMessage != null && lastMessage.getShowMenu()) {
			lastMessage.setShowMenu(false);

			adapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	/**
	 * Shows a toast for forward success or failure on the UI thread, and does nothing once the
	 * fragment is detached.
	 */
	private SendTask.Callback forwardCallback = new SendTask.Callback() {
		@Override
		public void sendSuccessfully() {
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(R.string.share_transmit_suc);
				}
			});
		}
		
		@Override
		public void sendFailed() {
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(R.string.share_transmit_fail);
				}
			});
		}	
	};

	/**
	 * Bound to the looper of the thread that creates the fragment, so callbacks arrive on that
	 * thread.
	 */
	private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom (Looper.myLooper()){
		
		@Override
		public void onMessageAdd(ChatMessage msg, int operation) {
			if(msg == null){
				return;
			}
			// Only messages for the helper room are considered.
			if (!msg.getRoomId().equals(target)) {
				return;
			}
			if (msg != null && msg.getItemId() != null && msg.getRoomId().equals(target)) {
				// Item-id filter per page: fence accepts 31/32, trip 33/34, advisor 199, report
				// 120–122. The alarm page accepts everything except those ids and 201/202, so item
				// 33 appears on the trip page only.
				int littleHelpType = Integer.parseInt(msg.getItemId());
				switch (little_help_type) {
				case 1:// 围栏
					if (littleHelpType != 31 
							&& littleHelpType != 32)
						return;
					break;
				case 2:// 行程
					if (littleHelpType != 33 && littleHelpType != 34)
						return;
					break;
				case 3:// 顾问
					if (littleHelpType != 199)
						return;
					break;
				case 4:// 报告
					if (littleHelpType != 120
							&& littleHelpType != 121
							&& littleHelpType != 122)
						return;
					break;
				case 0:// 警报
					if (littleHelpType == 33 || littleHelpType == 34 //行程
							|| littleHelpType == 31 || littleHelpType == 32 //围栏
							|| littleHelpType == 199 //顾问
							|| littleHelpType == 121 || littleHelpType == 122 || littleHelpType == 120 //报告
							|| littleHelpType == 202
							|| littleHelpType == 201) {
						return;
					}
					break;
				default:
					break;
				}
				refreshAdapter(msg);
			}
		}
		@Override
		public void onMessageHistoryUpdate(HistoryEntity history,int operation) {
		}
		@Override
		public void onMessageUpdate(ChatMessage msg) {
		}
		@Override
		public void onHistoryListRefresh(int event_code) {
		}	
	};

	/**
	 * Stamps the message with local time plus the server time deviation, inserts it at index 0 in
	 * both lists and scrolls to the top.
	 */
	public void refreshAdapter(ChatMessage msg) {
		msg.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		data.add(0, msg);
		carGroupShareEntities.add(0, transMessageToCarGroup(msg));
		adapter.notifyDataSetChanged();
		if (data.size() > 0) {
			chatListView.setSelection(0);
		}
	}
	/**
	 * Builds the row's JSON content from the message text and from selected keys of its content
	 * JSON.
	 */
	public CarGroupShareEntity transMessageToCarGroup(ChatMessage msg) {
		JSONObject json = new JSONObject();
		try {
			if (Integer.parseInt(msg.getItemId()) == 33
					|| Integer.parseInt(msg.getItemId()) == 34
					) {
				// Trip items split their text at line breaks: "A\nB\nC" gives alarm_msg "A" and
				// hongbao_text "B", and later lines are dropped.
				String hongbao = msg.getText().replaceAll("\\n", "\n");
				String[] strs = hongbao.split("\n");
				if (strs.length > 1) {
					json.put("alarm_msg", strs[0]);
					json.put("hongbao_text", strs[1]);
				} else {
					json.put("alarm_msg", msg.getText());
				}	
			} else {
				json.put("alarm_msg", msg.getText());
			}

			JSONObject contentJson = msg.getContentJsonObject();
			// car_no prefers plate_num and falls back to city; the content's "time" is stored as
			// start_time.
			if (contentJson.has("plate_num")) {
				json.put("car_no", contentJson.getString("plate_num"));
			} else if (contentJson.has("city")) {
				json.put("car_no", contentJson.getString("city"));
			} 
			if (contentJson.has("item_remark")) {
				json.put("remark", contentJson.getString("item_remark"));
			} 
			if (contentJson.has("nick_name")) {
				json.put("nick_name", contentJson.getString("nick_name"));
			}
			if (contentJson.has("amount")) {
				json.put("amount", contentJson.getString("amount"));
			}
			if (contentJson.has("s_time")) {
				json.put("s_time", contentJson.getString("s_time"));
			}
			if (contentJson.has("mileage_id")) {
				json.put("mileage_id", msg.getMileageID());
			}
			if (contentJson.has("hongbao_text")) {
				json.put("hongbao_text", contentJson.getString("hongbao_text"));
			}
			if (contentJson.has("hongbao_id")) {
				json.put("hongbao_id", contentJson.getString("hongbao_id"));
			}
			if (contentJson.has("mobile")) {
				json.put("mobile", contentJson.getString("mobile"));
			}
			if (contentJson.has("report_id")) {
				json.put("report_id", contentJson.getString("report_id"));
			}
			if (contentJson.has("serial_no_flow")) {
				json.put("serial_no_flow", contentJson.getString("serial_no_flow"));
			}
			if (contentJson.has("report_url")) {
				json.put("report_url", contentJson.getString("report_url"));
			}
			if (contentJson.has("post_id")) {
				json.put("post_id", contentJson.getString("post_id"));
			}
			if (contentJson.has("oil_percent")) {
				json.put("oil_percent", contentJson.getString("oil_percent"));
			}
			if (contentJson.has("time")) {
				json.put("start_time", contentJson.getString("time"));
			}
			if (contentJson.has("address")) {
				json.put("address", contentJson.getString("address"));
			}
			if (contentJson.has("rectify_lat")) {
				json.put("rectify_lat", contentJson.getString("rectify_lat"));
			}
			if (contentJson.has("rectify_lon")) {
				json.put("rectify_lon", contentJson.getString("rectify_lon"));
			}
			if (contentJson.has("item_type")) {
				json.put("item_type", contentJson.getString("item_type"));
			}
			if (contentJson.has("report_type")) {
				json.put("report_type", contentJson.getString("report_type"));
			}
			if (contentJson.has("report_title")) {
				json.put("report_title", contentJson.getString("report_title"));
			}
			
			if (contentJson.has("payee")) {
				json.put("payee", contentJson.getString("payee"));
			}
			if (contentJson.has("pay_maount")) {
				json.put("pay_maount", contentJson.getString("pay_maount"));
			}
			if (contentJson.has("pay_time")) {
				json.put("pay_time", contentJson.getString("pay_time"));
			}
			if (contentJson.has("goods_name")) {
				json.put("goods_name", contentJson.getString("goods_name"));
			}
			if (contentJson.has("url")) {
				json.put("url", contentJson.getString("url"));
			}
			// These fixed fields are written after the optional copies, so they win; mileage_id
			// always ends up as getMileageID.
			json.put("item_id", msg.getItemId());
			json.put("mileage_id", msg.getMileageID());
			json.put("serial_no", msg.getSerialNo());
			json.put("time", msg.getCarNoTime());
			json.put("type", msg.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CarGroupShareEntity carGroupShareEntity = new CarGroupShareEntity();
		// The create time comes from the message time, which report taps later divide by 1000.
		carGroupShareEntity.setCreate_time(msg.getTime());
		carGroupShareEntity.setContent(json.toString());
		return carGroupShareEntity;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		String type = "";
		// Page 3, page 4 and any unknown type are mapped here; 3 and unknown values clear the
		// alarm unread category.
		switch (little_help_type) {
		case 0:
			type = MessageParameters.TYPE_ALARM_UNREAD_MSG;
			break;
		case 1:
			type = MessageParameters.TYPE_FENCE_UNREAD_MSG;
			break;
		case 2:
			type = MessageParameters.TYPE_TRIP_UNREAD_MSG;
			break;
		case 3:// 订阅
			type = MessageParameters.TYPE_ALARM_UNREAD_MSG;
			break;
		case 4:// 报告
			type = MessageParameters.TYPE_REPORT_UNREAD_MSG;
			break;
		default:
			type = MessageParameters.TYPE_ALARM_UNREAD_MSG;
			break;
		}
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, type);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the three registrations made in onCreateView.
		MessageListenerProvider.removeMessageHandlers(messageDealHandler);
		Singlton.getInstance(LittleHelp.class).removeListener(updateListListener);
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(updateListListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ids and names arrive comma-separated. One id opens a chat with that user, prefilled with
		// lastMessage's text. Several ids forward a new text message directly: the room is built
		// from the first id and name, and the full ids string (for example "a,b") goes to
		// forwardMessage.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_FORWARD) {
			String ids = data.getStringExtra("ids");
			String names = data.getStringExtra("names");
			String[] tempIds = ids.split(",");
			String name = names.split(",")[0];
			if (tempIds.length == 1) {
				ChatRoom chatRoom = new ChatRoom(tempIds[0], name
						, MessageParameters.Type.single);
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				intent.putExtra("send_text", lastMessage.getText());
				intent.putExtra("ChatRoom", chatRoom);
				startActivity(intent);
			} else if (tempIds.length > 1) {
				ChatRoom chatRoom = new ChatRoom(tempIds[0], name
						, MessageParameters.Type.single);
				ChatMessage msg = chatRoom.createMessage(1
						, UserInfoManager.getInstance().getUserId());
				msg.setText(lastMessage.getText());
				Singlton.getInstance(SendMessageTask.class).forwardMessage(ids, msg, forwardCallback, true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The title's left area closes the current activity.
		if (v.getId() == R.id.title_left_layout) {
			ActivityStackUtils.finishActivity();
		}
	}
}
