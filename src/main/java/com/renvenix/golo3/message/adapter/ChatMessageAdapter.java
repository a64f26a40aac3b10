/*
 * Renders a chat conversation's messages as list rows. getItemViewType sorts each ChatMessage into
 * one of 21 row layouts. The choice depends on the message's numeric type, on whether the
 * logged-in user is the speaker, and on which keys its JSON content has. getView inflates or
 * recycles the matching layout, keeps a holder in the view's tag, and then calls the bind method
 * for that layout. bindChatView fills the shared header, caching group members in member_list and
 * avatar URLs in head_list. Most row taps and long presses are posted as numbered Messages to the
 * GoloHandler, while avatar, news and posts taps start activities directly.
 */
package com.renvenix.golo3.message.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.widget.CornerImage;
import com.renvenix.golo3.business.im.message.widget.DiversifyImageView;
import com.renvenix.golo3.business.im.message.widget.GoloProgress;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.view.GoloNewsActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.message.FriendDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.FaceProvider;
import message.provider.SpannableStringBuilderSe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter backed by the caller's ArrayList of ChatMessage, stored by reference. getCount and
 * getItem read that list directly, so the owner must call notifyDataSetChanged after changing it.
 */
public class ChatMessageAdapter extends BaseAdapter {

/**
 * Row view types 0 to 20. getViewTypeCount returns 21, and ListView requires every type to be
 * below that count, so a new type must take the next number and the count must grow with it. The
 * notify, news, dividing-line and TYPE__AIT_REPORT rows have no IN/OUT pair.
 */
public final int TYPE_IN_TEXT = 0, TYPE_IN_VOICE = 1, TYPE_IN_MEDIA = 2, TYPE_IN_CARD = 3,
	TYPE_IN_MAP = 4, TYPE_OUT_TEXT = 5, TYPE_OUT_VOICE = 6, TYPE_OUT_MEDIA = 7, TYPE_OUT_CARD = 8,
	TYPE_OUT_MAP = 9, TYPE__NOTIFY = 10, TYPE__NEWS_SINGLE = 11, TYPE__NEWS_MULTI = 12,
	TYPE__IN_MILESTONE = 13, TYPE__OUT_MILESTONE = 14, TYPE__IN_FACE = 15, TYPE__OUT_FACE = 16,
	TYPE__IN_ACTIVITY = 17, TYPE__OUT_ACTIVITY = 18, TYPE__DIVIDING_LINE_HISTORY = 19, TYPE__AIT_REPORT = 20;
private Context context;
private ArrayList<ChatMessage> list;
private LayoutInflater inflater;
private int text_size;
/**
 * Current holder for each row layout. getView's first switch assigns the holder matching the row
 * type, and its second switch reads it back in the same call. Each field therefore only describes
 * the row most recently bound with that type.
 */
private TextViewHolder holder = null;
private VoiceViewHolder voice_holder = null;
private MediaViewHolder media_holder = null;
private CardViewHolder card_holder = null;
private MapViewHolder map_holder = null;
private MileViewHolder mile_holder = null; 
private FaceViewHolder face_holder = null;
private NotiViewHolder noti_holder = null;
private ActivityViewHolder activity_holder = null;
private TextViewHolderOut holder_out = null;
private VoiceViewHolderOut voice_holder_out = null;
private MediaViewHolderOut media_holder_out = null;
private CardViewHolderOut card_holder_out = null;
private MapViewHolderOut map_holder_out = null;
private MileViewHolderOut mile_holder_out = null;
private FaceViewHolderOut face_holder_out = null;
private ActivityViewHolderOut activity_holder_out = null;
/**
 * Receives the numbered Messages for row taps (10001), content long presses (10002), avatar long
 * presses (10017) and the news menu item (11000).
 */
private GoloHandler handler;
private MutiViewHolder muti_holder = null;
private SingleViewHolder single_holder = null;
private HistoryViewHolder history_holder = null;
private AitViewHolder aitViewHolder = null;

/**
 * Group members by speaker id. It is filled by setMember and lazily by bindChatView from
 * chatInterface; release empties it.
 */
private Map<String, NewMemberEntity> member_list;
/**
 * Avatar URL of the current user, read once in the constructor. It stays null if the user info or
 * its face_url is null, and the user's own group rows then show the default head.
 */
private String selfHead;
private ChatInterface chatInterface;
private FinalBitmap finalBitmap;
private BitmapDisplayConfig bitmapDisplayConfig;
/**
 * Last news menu dialog shown; showNewsMenuDialog replaces it on each long press.
 */
private Dialog newsMenuDialog;

/**
 * The handler given here is the target of every Message the adapter posts. text_size is read once
 * here, so a font-size change only shows in a newly built adapter.
 */
public ChatMessageAdapter(Context context, ArrayList<ChatMessage> list, GoloHandler handler, FinalBitmap finalBitmap) {
	this.inflater = LayoutInflater.from(context);
	this.list = list;
	this.handler = handler;
	this.context = context;
	this.text_size = getUserTextSize();
	this.member_list = new HashMap<String, NewMemberEntity>();
	this.head_list = new HashMap<String, String>();
	// getUserInfo is called up to three times. selfHead is only set when both the info and its
	// face_url are non-null.
	if(getUserInfo() != null && getUserInfo().face_url != null){
		selfHead = getUserInfo().face_url;
	}
	chatInterface = new ChatInterface(context);
	
	this.finalBitmap = finalBitmap;
	this.bitmapDisplayConfig = new BitmapDisplayConfig();
	// Loading and failure placeholders for the media images drawn by finalBitmap in bindMediaView.
	bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.share_none_image_mini));
	bitmapDisplayConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.share_none_image_mini));

}

/**
 * Empties only the member cache. head_list and the message list are untouched, so cached avatar
 * URLs stay in place.
 */
public void release() {
	this.member_list.clear();
}

@Override
public int getCount() {
	return list.size();
}

@Override
public ChatMessage getItem(int position) {
	return list.get(position);
}

@Override
public long getItemId(int position) {
	// Ids are positions, so they shift when messages are inserted above a row.
	return position;
}

public Map<String, NewMemberEntity> getMember(){
	return member_list;
}

/**
 * Adds or replaces a member under its id. bindChatView then uses this entry instead of querying
 * chatInterface.
 */
public void setMember(NewMemberEntity newMemberEntity){
	this.member_list.put(newMemberEntity.getId(), newMemberEntity);
	
}

@Override
public int getViewTypeCount() {
	// Must equal the number of TYPE_ constants (0 to 20) so every value from getItemViewType fits
	// the list's type range.
	return 21;
}

/**
 * Chooses the row layout from the speaker and message.getType(); for type 1 the keys in the JSON
 * content decide. Each news case parses the 'news' string as a JSON array. More than one element
 * gives TYPE__NEWS_MULTI, while one element or a parse failure gives TYPE__NEWS_SINGLE. Unknown
 * types fall back to TYPE_IN_TEXT on both sides.
 */
@Override
public int getItemViewType(int position) {
	ChatMessage message = getItem(position);
	JSONObject jsonobj_content = message.getContentJsonObject();
	if (message != null) {
		String speakerId = message.getSpeakerId();
		// A message counts as sent by the user only when its speaker id equals the logged-in user
		// id; a null speaker id is treated as incoming.
		boolean self = (speakerId != null)
				&& speakerId.equals(UserInfoManager.getInstance().getUserId());
		
		if(self){
			switch (message.getType()) {
			case 1:// 文本
				// Keys are tested in a fixed order, so content with both 'milestone' and 'face'
				// keys becomes a milestone row. Reordering the branches changes which layout such
				// content gets.
				if(jsonobj_content.has("milestone") || jsonobj_content.has("lanetrack") || jsonobj_content.has("itinerary")){
					return TYPE__OUT_MILESTONE;
				}else if(message.getContentJsonObject().has("face")){
					return TYPE__OUT_FACE;
				}else if(jsonobj_content.has("activity") || jsonobj_content.has("check_report") || jsonobj_content.has("trip_report")|| jsonobj_content.has("tracks_statistics")|| jsonobj_content.has("remind_share") || jsonobj_content.has("posts")){
					return TYPE__OUT_ACTIVITY;
				}else if(jsonobj_content.has("news")){
					JSONArray jArr;
					try {
						// Example: a news array of three items returns TYPE__NEWS_MULTI. An array
						// of one item, or a 'news' value that is not an array, reaches the
						// single-news return below.
						jArr = new JSONArray(jsonobj_content.getString("news"));
						if(jArr.length() > 1){
							return TYPE__NEWS_MULTI;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return TYPE__NEWS_SINGLE;
				}else if(jsonobj_content.has("ait_report")){
					return TYPE__AIT_REPORT;
				}else{
					return TYPE_OUT_TEXT;
				}
			case 2:// 音频
				return TYPE_OUT_VOICE;
			// Types 3, 6 and 7 share the media layout. bindMediaView later draws type 6 as a file
			// entry and the others as an image.
			case 6:
			case 7:
			case 3:// 图片翻译为多媒体
				return TYPE_OUT_MEDIA;
			case 4:// 地图
				return TYPE_OUT_MAP;
			case 5:// 名片
				return TYPE_OUT_CARD;	
			case 8:
				return TYPE__NOTIFY;
			case 10:
			// Types 10 and 13 use the plain outgoing text row. On the incoming side they fall to
			// default, which is also a text row.
			case 13:
				return TYPE_OUT_TEXT;
			// Type 12 is treated as news whatever its other keys. A missing 'news' key throws
			// JSONException, which is caught, so the message becomes a single-news row.
			case 12:
				JSONArray jArr;
				try {
					jArr = new JSONArray(jsonobj_content.getString("news"));
					if(jArr.length() > 1){
						return TYPE__NEWS_MULTI;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return TYPE__NEWS_SINGLE;
			default:
				return TYPE_IN_TEXT;
			}
		}else{
			// The incoming branch mirrors the outgoing one, with two differences. itinerary is its
			// own test but gives the same result, and type 9999 maps to the history dividing line.
			switch (message.getType()) {
			case 1:// 文本
				if(jsonobj_content.has("milestone") || jsonobj_content.has("lanetrack")){
					return TYPE__IN_MILESTONE;
				}else if(jsonobj_content.has("itinerary")){
					return TYPE__IN_MILESTONE;
				}else if(jsonobj_content.has("face")){
					return TYPE__IN_FACE;
				}else if(jsonobj_content.has("activity") || jsonobj_content.has("check_report")||jsonobj_content.has("trip_report")|| jsonobj_content.has("tracks_statistics") || jsonobj_content.has("remind_share") || jsonobj_content.has("posts")){
					return TYPE__IN_ACTIVITY;
				}else if(jsonobj_content.has("news")) {
					JSONArray jArr;
					try {
						jArr = new JSONArray(jsonobj_content.getString("news"));
						if(jArr.length() > 1){
							return TYPE__NEWS_MULTI;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return TYPE__NEWS_SINGLE;
				}else if(jsonobj_content.has("ait_report")){
					return TYPE__AIT_REPORT;
				}else{
					return TYPE_IN_TEXT;
				}
			case 2:// 音频
				return TYPE_IN_VOICE;
			case 6:
			case 7:
			case 3:// 图片翻译为多媒体
				return TYPE_IN_MEDIA;
			case 4:// 地图
				return TYPE_IN_MAP;
			case 5:// 名片
				return TYPE_IN_CARD;
			case 8: // 通知
				return TYPE__NOTIFY;
			case 12:
				JSONArray jArr;
				try {
					jArr = new JSONArray(jsonobj_content.getString("news"));
					if(jArr.length() > 1){
						return TYPE__NEWS_MULTI;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return TYPE__NEWS_SINGLE;
			// Type 9999 is only recognised for incoming messages. An outgoing 9999 falls to
			// default and renders as TYPE_IN_TEXT.
			case 9999:
				return TYPE__DIVIDING_LINE_HISTORY;
			default:
				return TYPE_IN_TEXT;
			}
		}
		
	}
	// Reached only when getItem returns null.
	return TYPE_IN_TEXT;
}

/**
 * Works in two passes. The first switch gets a view whose tag holds the holder class for the type,
 * inflating a new layout when convertView is null or carries another holder class. The second
 * switch binds the message into that holder. An exception while binding is printed and the partly
 * bound view is still returned, so one bad message does not stop the list from drawing.
 */
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	int type = getItemViewType(position);
	final ChatMessage message = getItem(position);
	View view = null;
	// New view: inflate the layout for the type, look up its child views once and keep them in the
	// tag, so later recycles skip findViewById.
	if (convertView == null) {
		
		switch (type) {
		case TYPE_IN_TEXT:
			// 接收的文本消息
			view = inflater.inflate(R.layout.aamsg_chat_item_text_in, null);
			holder = new TextViewHolder();
			holder.text = (TextView) view.findViewById(R.id.chat_item_text_text);
			// bindChatHolder fills the shared header fields. Ids missing from a layout leave those
			// fields null, since findViewById returns null for them.
			bindChatHolder(holder, view);
			view.setTag(holder);
			break;
		case TYPE_IN_VOICE:
			// 接收的声音消息
			view = inflater.inflate(R.layout.aamsg_chat_item_voice_in, null);
			voice_holder = new VoiceViewHolder();
			voice_holder.text = (TextView)view.findViewById(R.id.chat_item_voice_text);
			voice_holder.flag = (ImageView)view.findViewById(R.id.chat_item_voice_logo);
			voice_holder.image = (ImageView)view.findViewById(R.id.chat_item_voice_image);
			bindChatHolder(voice_holder, view);
			view.setTag(voice_holder);
			break;
		case TYPE_IN_MEDIA:
			view = inflater.inflate(R.layout.aamsg_chat_item_media_in, null);
			// 接收的多媒体消息
			media_holder = new MediaViewHolder();
			media_holder.file_name = (TextView)view.findViewById(R.id.chat_item_other_image_name);
			media_holder.image = (ImageView)view.findViewById(R.id.chat_item_other_image);
			media_holder.mediaLayout = view.findViewById(R.id.chat_item_media);
			bindChatHolder(media_holder, view);
			view.setTag(media_holder);
			break;
		case TYPE_IN_CARD:
			// 接收的名片消息
			view = inflater.inflate(R.layout.aamsg_chat_item_card_in, null);
			card_holder = new CardViewHolder();
			card_holder.cardImage = (DiversifyImageView)view.findViewById(R.id.chat_item_card_image);
			card_holder.text = (TextView)view.findViewById(R.id.chat_item_card_text);
			bindChatHolder(card_holder, view);
			view.setTag(card_holder);
			break;
		case TYPE_IN_MAP:
			// 接收的地图消息
			view = inflater.inflate(R.layout.aamsg_chat_item_map_in, null);
			map_holder = new MapViewHolder();
			map_holder.text = (TextView)view.findViewById(R.id.chat_item_map_text);
			bindChatHolder(map_holder, view);
			view.setTag(map_holder);
			break;
		case TYPE__IN_MILESTONE:
			// 接收的map里程
			view = inflater.inflate(R.layout.aamsg_chat_item_milestone_in, null);
			mile_holder = new MileViewHolder();
			mile_holder.text = (TextView)view.findViewById(R.id.chat_item_milestone_text);
			mile_holder.btnDetail = (Button)view.findViewById(R.id.chat_item_milestone_button);
			bindChatHolder(mile_holder, view);
			view.setTag(mile_holder);
			break;
		case TYPE__IN_FACE:
			// 接收的face表情
			view = inflater.inflate(R.layout.aamsg_chat_item_face_in, null);
			face_holder = new FaceViewHolder();
			face_holder.image = (ImageView)view.findViewById(R.id.chat_item_face_image);
			bindChatHolder(face_holder, view);
			view.setTag(face_holder);
			break;
		
			// 发送的文本消息
		case TYPE_OUT_TEXT:
			view = inflater.inflate(R.layout.aamsg_chat_item_text_out, null);
		
			holder_out = new TextViewHolderOut();
			holder_out.text = (TextView) view.findViewById(R.id.chat_item_text_text);
			bindChatHolder(holder_out, view);
			view.setTag(holder_out);
			break;
			// 发送的语音消息
		case TYPE_OUT_VOICE:
			view = inflater.inflate(R.layout.aamsg_chat_item_voice_out, null);
			voice_holder_out = new VoiceViewHolderOut();
			voice_holder_out.text = (TextView)view.findViewById(R.id.chat_item_voice_text);
			voice_holder_out.flag = (ImageView)view.findViewById(R.id.chat_item_voice_logo);
			voice_holder_out.image = (ImageView)view.findViewById(R.id.chat_item_voice_image);
			bindChatHolder(voice_holder_out, view);
			view.setTag(voice_holder_out);
			break;
			// 发送的多媒体消息
		case TYPE_OUT_MEDIA:
			view = inflater.inflate(R.layout.aamsg_chat_item_media_out, null);
			media_holder_out = new MediaViewHolderOut();
			media_holder_out.file_name = (TextView)view.findViewById(R.id.chat_item_other_image_name);
			media_holder_out.image = (ImageView)view.findViewById(R.id.chat_item_other_image);
			media_holder_out.mediaLayout = view.findViewById(R.id.chat_item_media);
			
			bindChatHolder(media_holder_out, view);
			view.setTag(media_holder_out);
			break;
		case TYPE_OUT_CARD:
			view = inflater.inflate(R.layout.aamsg_chat_item_card_out, null);			
			card_holder_out = new CardViewHolderOut();
			card_holder_out.cardImage = (DiversifyImageView)view.findViewById(R.id.chat_item_card_image);
			card_holder_out.text = (TextView)view.findViewById(R.id.chat_item_card_text);
			bindChatHolder(card_holder_out, view);
			view.setTag(card_holder_out);
			break;
			// 地图消息
		case TYPE_OUT_MAP:
			view = inflater.inflate(R.layout.aamsg_chat_item_map_out, null);
			map_holder_out = new MapViewHolderOut();
			map_holder_out.text = (TextView)view.findViewById(R.id.chat_item_map_text);
			bindChatHolder(map_holder_out, view);
			view.setTag(map_holder_out);
			break;
		case TYPE__OUT_MILESTONE:
			view = inflater.inflate(R.layout.aamsg_chat_item_milestone_out, null);
			mile_holder_out = new MileViewHolderOut();
			mile_holder_out.text = (TextView)view.findViewById(R.id.chat_item_milestone_text);
			mile_holder_out.btnDetail = (Button)view.findViewById(R.id.chat_item_milestone_button);
			bindChatHolder(mile_holder_out, view);
			view.setTag(mile_holder_out);
			break;
		case TYPE__OUT_FACE:
			view = inflater.inflate(R.layout.aamsg_chat_item_face_out, null);
			face_holder_out = new FaceViewHolderOut();
			face_holder_out.image = (ImageView)view.findViewById(R.id.chat_item_face_image);
			bindChatHolder(face_holder_out, view);
			view.setTag(face_holder_out);
			break;
		
		case TYPE__NOTIFY:
			// Notify, news, history and TYPE__AIT_REPORT rows skip bindChatHolder because they are
			// never passed to bindChatView.
			view = inflater.inflate(R.layout.aamsg_list_view_item_notify, null);
			noti_holder = new NotiViewHolder();
			noti_holder.text = (TextView)view.findViewById(R.id.chat_notify_text);
			view.setTag(noti_holder);
			break;
		case TYPE__NEWS_SINGLE:
			view = inflater.inflate(R.layout.aamsg_list_item_public_single_news, null);
			single_holder = new SingleViewHolder();
			single_holder.chat_item_time = (TextView)view.findViewById(R.id.chat_item_time);
			single_holder.single_news_title = (TextView)view.findViewById(R.id.single_news_title);
			single_holder.single_news_date = (TextView)view.findViewById(R.id.single_news_date);
			single_holder.single_news_note = (TextView)view.findViewById(R.id.single_news_note);
			single_holder.single_news_image = (ImageView)view.findViewById(R.id.single_news_image);
			single_holder.single_news_content = view.findViewById(R.id.single_news_content);
			view.setTag(single_holder);
			break;
		case TYPE__NEWS_MULTI:
			view = inflater.inflate(R.layout.aamsg_list_item_public_multi_news, null);
			muti_holder = new MutiViewHolder();
			muti_holder.chat_item_time = (TextView)view.findViewById(R.id.chat_item_time);
			muti_holder.news_item_0 = view.findViewById(R.id.news_item_0);
			muti_holder.news_item_1 = view.findViewById(R.id.news_item_1);
			muti_holder.news_item_2 = view.findViewById(R.id.news_item_2);
			muti_holder.news_item_3 = view.findViewById(R.id.news_item_3);
			muti_holder.news_item_4 = view.findViewById(R.id.news_item_4);
			view.setTag(muti_holder);
			break;
		case TYPE__IN_ACTIVITY:
			view = inflater.inflate(R.layout.aamsg_chat_item_match_in, null);
			activity_holder = new ActivityViewHolder();
			activity_holder.text = (TextView)view.findViewById(R.id.chat_item_match_text);
			activity_holder.btnDetail = (TextView)view.findViewById(R.id.chat_item_match_button);
			activity_holder.pay = (Button)view.findViewById(R.id.chat_pay_button);
			bindChatHolder(activity_holder, view);
			view.setTag(activity_holder);
			break;
		case TYPE__OUT_ACTIVITY:
			view = inflater.inflate(R.layout.aamsg_chat_item_match_out, null);
			activity_holder_out = new ActivityViewHolderOut();
			activity_holder_out.text = (TextView)view.findViewById(R.id.chat_item_match_text);
			activity_holder_out.btnDetail = (TextView)view.findViewById(R.id.chat_item_match_button);
			activity_holder_out.pay = (Button)view.findViewById(R.id.chat_pay_button);
			bindChatHolder(activity_holder_out, view);
			view.setTag(activity_holder_out);
			break;
		case TYPE__DIVIDING_LINE_HISTORY:
			
			view = inflater.inflate(R.layout.aamsg_dividing_line_history, null);
			history_holder = new HistoryViewHolder();
			// The history divider has no child views to bind; the empty holder only marks the
			// tag's type.
			view.setTag(history_holder);
			
			break;
        case TYPE__AIT_REPORT:
			
			view = inflater.inflate(R.layout.aamsg_ait_report, null);
			aitViewHolder = new AitViewHolder();
			aitViewHolder.ait_date = (TextView)view.findViewById(R.id.ait_date);
			aitViewHolder.ait_text = (TextView)view.findViewById(R.id.ait_text);
			aitViewHolder.ait_content = view.findViewById(R.id.ait_content);
			view.setTag(aitViewHolder);
			
			break;
		}
		
	} else {
		view = convertView;
		switch (type) {
// 接收的文本消息
		case TYPE_IN_TEXT:
			if (view.getTag() instanceof TextViewHolder)
				holder = (TextViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_text_in, null);
				holder = new TextViewHolder();
				holder.text = (TextView) view.findViewById(R.id.chat_item_text_text);
				bindChatHolder(holder, view);
				view.setTag(holder);
			}
			break;
			// 接收的声音消息
		case TYPE_IN_VOICE:
			if (view.getTag() instanceof VoiceViewHolder)
				voice_holder = (VoiceViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_voice_in, null);
				voice_holder = new VoiceViewHolder();
				voice_holder.text = (TextView)view.findViewById(R.id.chat_item_voice_text);
				voice_holder.flag = (ImageView)view.findViewById(R.id.chat_item_voice_logo);
				voice_holder.image = (ImageView)view.findViewById(R.id.chat_item_voice_image);
				bindChatHolder(voice_holder, view);
				view.setTag(voice_holder);
			}
			break;
			// 接收的多媒体消息
		case TYPE_IN_MEDIA:
			if (view.getTag() instanceof MediaViewHolder)
				media_holder = (MediaViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_media_in, null);
				media_holder = new MediaViewHolder();
				media_holder.file_name = (TextView)view.findViewById(R.id.chat_item_other_image_name);
				media_holder.image = (ImageView)view.findViewById(R.id.chat_item_other_image);
				media_holder.mediaLayout = view.findViewById(R.id.chat_item_media);
				bindChatHolder(media_holder, view);
				view.setTag(media_holder);
			}
			break;
		case TYPE_IN_CARD:
			if (view.getTag() instanceof CardViewHolder)
				card_holder = (CardViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_card_in, null);				
				card_holder = new CardViewHolder();
				card_holder.cardImage = (DiversifyImageView)view.findViewById(R.id.chat_item_card_image);
				card_holder.text = (TextView)view.findViewById(R.id.chat_item_card_text);
				bindChatHolder(card_holder, view);
				view.setTag(card_holder);
			}
			break;
			// 接收的地图消息
		case TYPE_IN_MAP:
			if (view.getTag() instanceof MapViewHolder)
				map_holder = (MapViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_map_in, null);
				map_holder = new MapViewHolder();
				map_holder.text = (TextView)view.findViewById(R.id.chat_item_map_text);
				bindChatHolder(map_holder, view);
				view.setTag(map_holder);
			}
			break;
		case TYPE__IN_MILESTONE:
			if (view.getTag() instanceof MileViewHolder)
				mile_holder = (MileViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_milestone_in, null);
				mile_holder = new MileViewHolder();
				mile_holder.text = (TextView)view.findViewById(R.id.chat_item_milestone_text);
				mile_holder.btnDetail = (Button)view.findViewById(R.id.chat_item_milestone_button);
				bindChatHolder(mile_holder, view);
				view.setTag(mile_holder);
			}
			// Lanetrack milestones hide the detail button. The binding switch below sets the same
			// visibility again.
			if(message.getContentJsonObject().has("lanetrack")){
				mile_holder.btnDetail.setVisibility(View.GONE);
			}else{
				mile_holder.btnDetail.setVisibility(View.VISIBLE);
			}
			break;
		case TYPE__IN_FACE:
			if (view.getTag() instanceof FaceViewHolder)
				face_holder = (FaceViewHolder)view.getTag();
			else{
				view = inflater.inflate(R.layout.aamsg_chat_item_face_in, null);
				
				face_holder = new FaceViewHolder();
				face_holder.image = (ImageView)view.findViewById(R.id.chat_item_face_image);
				bindChatHolder(face_holder, view);
				view.setTag(face_holder);
			}
			
			break;
		
			// 发送的文本消息
		case TYPE_OUT_TEXT:
			if (view.getTag() instanceof TextViewHolderOut)
				holder_out = (TextViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_text_out, null);
			
				holder_out = new TextViewHolderOut();
				holder_out.text = (TextView) view.findViewById(R.id.chat_item_text_text);
				bindChatHolder(holder_out, view);
				view.setTag(holder_out);
			}
			break;
			// 发送的语音消息
		case TYPE_OUT_VOICE:
			if (view.getTag() instanceof VoiceViewHolderOut)
				voice_holder_out = (VoiceViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_voice_out, null);
				voice_holder_out = new VoiceViewHolderOut();
				voice_holder_out.text = (TextView)view.findViewById(R.id.chat_item_voice_text);
				voice_holder_out.flag = (ImageView)view.findViewById(R.id.chat_item_voice_logo);
				voice_holder_out.image = (ImageView)view.findViewById(R.id.chat_item_voice_image);
				bindChatHolder(voice_holder_out, view);
				view.setTag(voice_holder_out);
			}
			break;
			// 发送的多媒体消息
		case TYPE_OUT_MEDIA:
			if (view.getTag() instanceof MediaViewHolderOut)
				media_holder_out = (MediaViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_media_out, null);
				media_holder_out = new MediaViewHolderOut();
				media_holder_out.file_name = (TextView)view.findViewById(R.id.chat_item_other_image_name);
				media_holder_out.image = (ImageView)view.findViewById(R.id.chat_item_other_image);
				media_holder_out.mediaLayout = view.findViewById(R.id.chat_item_media);
				
				bindChatHolder(media_holder_out, view);
				view.setTag(media_holder_out);
			}
			break;
		case TYPE_OUT_CARD:
			if (view.getTag() instanceof CardViewHolderOut)
				card_holder_out = (CardViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_card_out, null);			
				card_holder_out = new CardViewHolderOut();
				card_holder_out.cardImage = (DiversifyImageView)view.findViewById(R.id.chat_item_card_image);
				card_holder_out.text = (TextView)view.findViewById(R.id.chat_item_card_text);
				bindChatHolder(card_holder_out, view);
				view.setTag(card_holder_out);
			}
			break;
			// 地图消息
		case TYPE_OUT_MAP:
			if (view.getTag() instanceof MapViewHolderOut)
				map_holder_out = (MapViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_map_out, null);
				map_holder_out = new MapViewHolderOut();
				map_holder_out.text = (TextView)view.findViewById(R.id.chat_item_map_text);
				bindChatHolder(map_holder_out, view);
				view.setTag(map_holder_out);
			}
			break;
		case TYPE__OUT_MILESTONE:
			if (view.getTag() instanceof MileViewHolderOut)
				mile_holder_out = (MileViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_milestone_out, null);
				mile_holder_out = new MileViewHolderOut();
				mile_holder_out.text = (TextView)view.findViewById(R.id.chat_item_milestone_text);
				mile_holder_out.btnDetail = (Button)view.findViewById(R.id.chat_item_milestone_button);
				bindChatHolder(mile_holder_out, view);
				view.setTag(mile_holder_out);
			}
			if(message.getContentJsonObject().has("lanetrack")){
				mile_holder_out.btnDetail.setVisibility(View.GONE);
			}else{
				mile_holder_out.btnDetail.setVisibility(View.VISIBLE);
			}
			break;
		case TYPE__OUT_FACE:
			if (view.getTag() instanceof FaceViewHolderOut)
				face_holder_out = (FaceViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_face_out, null);
				
				face_holder_out = new FaceViewHolderOut();
				face_holder_out.image = (ImageView)view.findViewById(R.id.chat_item_face_image);
				bindChatHolder(face_holder_out, view);
				view.setTag(face_holder_out);
			}
			break;
		
		case TYPE__NOTIFY:
			if (view.getTag() instanceof NotiViewHolder)
				noti_holder = (NotiViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_list_view_item_notify, null);
				noti_holder = new NotiViewHolder();
				noti_holder.text = (TextView)view.findViewById(R.id.chat_notify_text);
				view.setTag(noti_holder);
			}
			break;
			
		case TYPE__NEWS_SINGLE:
            if (view.getTag() instanceof SingleViewHolder)
				single_holder = (SingleViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_list_item_public_single_news, null);
				single_holder = new SingleViewHolder();
				single_holder.chat_item_time = (TextView)view.findViewById(R.id.chat_item_time);
				single_holder.single_news_title = (TextView)view.findViewById(R.id.single_news_title);
				single_holder.single_news_date = (TextView)view.findViewById(R.id.single_news_date);
				single_holder.single_news_note = (TextView)view.findViewById(R.id.single_news_note);
				single_holder.single_news_image = (ImageView)view.findViewById(R.id.single_news_image);
				single_holder.single_news_content = view.findViewById(R.id.single_news_content);
				view.setTag(single_holder);
			}
			break;
		case TYPE__NEWS_MULTI:
			if (view.getTag() instanceof MutiViewHolder)
				muti_holder = (MutiViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_list_item_public_multi_news, null);
				muti_holder = new MutiViewHolder();
				muti_holder.chat_item_time = (TextView)view.findViewById(R.id.chat_item_time);
				muti_holder.news_item_0 = view.findViewById(R.id.news_item_0);
				muti_holder.news_item_1 = view.findViewById(R.id.news_item_1);
				muti_holder.news_item_2 = view.findViewById(R.id.news_item_2);
				muti_holder.news_item_3 = view.findViewById(R.id.news_item_3);
				muti_holder.news_item_4 = view.findViewById(R.id.news_item_4);
				view.setTag(muti_holder);
			}
			break;
		case TYPE__IN_ACTIVITY:
			if (view.getTag() instanceof ActivityViewHolder)
				activity_holder = (ActivityViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_match_in, null);
				activity_holder = new ActivityViewHolder();
				activity_holder.text = (TextView)view.findViewById(R.id.chat_item_match_text);
				activity_holder.btnDetail = (TextView)view.findViewById(R.id.chat_item_match_button);
				activity_holder.pay = (Button)view.findViewById(R.id.chat_pay_button);
				bindChatHolder(activity_holder, view);
				view.setTag(activity_holder);
			}
			break;
		case TYPE__OUT_ACTIVITY:
			
			if (view.getTag() instanceof ActivityViewHolderOut)
				activity_holder_out = (ActivityViewHolderOut)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_chat_item_match_out, null);
				activity_holder_out = new ActivityViewHolderOut();
				activity_holder_out.text = (TextView)view.findViewById(R.id.chat_item_match_text);
				activity_holder_out.btnDetail = (TextView)view.findViewById(R.id.chat_item_match_button);
				activity_holder_out.pay = (Button)view.findViewById(R.id.chat_pay_button);
				bindChatHolder(activity_holder_out, view);
				view.setTag(activity_holder_out);
			}
			break;
		case TYPE__DIVIDING_LINE_HISTORY:
			if (view.getTag() instanceof HistoryViewHolder)
				history_holder = (HistoryViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_dividing_line_history, null);
				history_holder = new HistoryViewHolder();
				view.setTag(history_holder);
			}
			
			break;
            case TYPE__AIT_REPORT:
			if (view.getTag() instanceof AitViewHolder)
				aitViewHolder = (AitViewHolder)view.getTag();
			else {
				view = inflater.inflate(R.layout.aamsg_ait_report, null);
				
				aitViewHolder = new AitViewHolder();
				aitViewHolder.ait_date = (TextView)view.findViewById(R.id.ait_date);
				aitViewHolder.ait_text = (TextView)view.findViewById(R.id.ait_text);
				aitViewHolder.ait_content = view.findViewById(R.id.ait_content);
				view.setTag(aitViewHolder);
			}
			
			break;
		}
	}
	// Binding pass. Most chat rows call bindChatView for the header, then a type-specific binder
	// for the content, using the holder assigned above.
	try {
		switch (type) {
		case TYPE_IN_TEXT:
			bindChatView(holder, message, position);
			bindTextView(holder.text, message, position);
			break;
		case TYPE_IN_VOICE:
			bindChatView(voice_holder, message, position);
			bindVoiceView(voice_holder.text, voice_holder.image, voice_holder.flag, message, position);
			break;
		case TYPE_IN_MEDIA:
			bindChatView(media_holder, message, position);
			// The last argument tells bindMediaView whether the row is incoming (false) or
			// outgoing (true). That flag picks the image source and the bubble background.
			bindMediaView(media_holder.mediaLayout, media_holder.image, media_holder.file_name, message, position, false);
			break;
		case TYPE_IN_CARD:
			bindChatView(card_holder, message, position);
			bindCardView(card_holder.cardImage, card_holder.text, message, position);
			break;
		case TYPE_IN_MAP:
			bindChatView(map_holder, message, position);
			bindMapView(map_holder.text, message, position);
			break;
		case TYPE__IN_MILESTONE:
			if(message.getContentJsonObject().has("lanetrack")){
				mile_holder.btnDetail.setVisibility(View.GONE);
			}else{
				mile_holder.btnDetail.setVisibility(View.VISIBLE);
			}
			bindChatView(mile_holder, message, position);
			bindMilestoneView(mile_holder.text, mile_holder.btnDetail, message, position);
			break;
		case TYPE__IN_FACE:
			bindChatView(face_holder, message, position);
			bindFaceView(face_holder.image, message, position);
			break;
		case TYPE__IN_ACTIVITY:
			bindChatView(activity_holder, message, position);
			bindActivityView(activity_holder.text, activity_holder.btnDetail, activity_holder.pay, message, position);
		
			break;
		case TYPE_OUT_TEXT:
			bindChatView(holder_out, message, position);
			bindTextView(holder_out.text, message, position);
			break;
		case TYPE_OUT_VOICE:
			bindChatView(voice_holder_out, message, position);
			bindVoiceView(voice_holder_out.text, voice_holder_out.image, voice_holder_out.flag, message, position);
			break;
		case TYPE_OUT_MEDIA:
			bindChatView(media_holder_out, message, position);
			bindMediaView(media_holder_out.mediaLayout, media_holder_out.image, media_holder_out.file_name, message, position, true);
			break;
		case TYPE_OUT_CARD:
			bindChatView(card_holder_out, message, position);
			bindCardView(card_holder_out.cardImage, card_holder_out.text, message, position);
			break;
		case TYPE_OUT_MAP:
			bindChatView(map_holder_out, message, position);
			bindMapView(map_holder_out.text, message, position);
			break;
		case TYPE__OUT_MILESTONE:
			if(message.getContentJsonObject().has("lanetrack")){
				mile_holder_out.btnDetail.setVisibility(View.GONE);
			}else{
				mile_holder_out.btnDetail.setVisibility(View.VISIBLE);
			}
			bindChatView(mile_holder_out, message, position);
			bindMilestoneView(mile_holder_out.text, mile_holder_out.btnDetail, message, position);
			break;
		case TYPE__OUT_FACE:
			bindChatView(face_holder_out, message, position);
			bindFaceView(face_holder_out.image, message, position);
			break;
		case TYPE__OUT_ACTIVITY:
			
			bindChatView(activity_holder_out, message, position);
			bindActivityView(activity_holder_out.text, activity_holder_out.btnDetail, activity_holder_out.pay, message, position);
			break;
		case TYPE__NOTIFY:
			
			// Notify rows show only the message text; no time, avatar or listeners are set.
			noti_holder.text.setText(message.getText());
			
			break;
			
		case TYPE__NEWS_SINGLE:

			
			// Single news: only the first element of the 'news' array is shown. The picture URL
			// comes from the message path, which is itself a JSON array string.
			try {
				JSONArray picUrls;
				JSONArray news = new JSONArray(message.getContentJsonObject().getString("news"));
				String title = news.getJSONObject(0).getString("title");
				String note = "";
				if(news.getJSONObject(0).has("note")){
					note = news.getJSONObject(0).getString("note");
				}
				
				// When getPath is null, pic_url keeps this literal default; otherwise the first
				// URL in the path array is used.
				String pic_url = "path";
				if(message.getPath() != null){
					 picUrls = new JSONArray(message.getPath());
					 pic_url = picUrls.getString(0);
				}
				
				
				
				String date;
				// 'created' is in seconds, and 0 is replaced by the current time. A missing key
				// throws, which skips the rest of this row's binding.
				long create_time = news.getJSONObject(0).getLong("created");
				if(create_time == 0){
					create_time = System.currentTimeMillis()/1000;
				}
									
				// 设置时间
				TextView tvTime = single_holder.chat_item_time;
				// The time label shows for the first row or when the previous message is more than
				// 300000 ms (five minutes) away in either direction. Example: 10:00:00 then
				// 10:05:01 shows it, and 10:04:59 hides it.
				if (position == 0 || Math.abs(message.getTime() - list.get(position - 1).getTime()) > 60 * 5 * 1000) {
					tvTime.setVisibility(View.VISIBLE);
				} else {
					tvTime.setVisibility(View.GONE);
				}
				tvTime.setText(DateUtil.formatTime(message.getTime()));
				
				TextView single_news_title = single_holder.single_news_title;
				TextView single_news_date = single_holder.single_news_date;
				ImageView single_news_image = single_holder.single_news_image;
				TextView single_news_note =single_holder.single_news_note;
				single_news_title.setText(title);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Seconds are scaled to milliseconds; e.g. 1500000000 becomes 1500000000000 before
				// formatting as yyyy-MM-dd in the device's time zone.
				date = sdf.format(new Date(create_time*1000));
				single_news_date.setText(date);
				
				ImageLoader.getInstance().loadImg(pic_url, single_news_image, R.drawable.share_none_image_mini, R.drawable.share_none_image_mini, context);
				
				single_news_note.setText(note);
				
				View single_news_content = single_holder.single_news_content;
				// Index -1 marks the single-news case in the menu message's arg1.
				single_news_content.setOnLongClickListener(new OnLongClickListener(){
					@Override
					public boolean onLongClick(View v) {
						showNewsMenuDialog(context, position, -1);
						return true;
					}});
				// A tap passes the whole raw 'news' string to GoloNewsActivity.
				single_news_content.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						try {
						      		Intent intent = new Intent(context, GoloNewsActivity.class);
						      		intent.putExtra("news", message.getContentJsonObject().getString("news"));
						      		context.startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
						
					}
				});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;
		
			
		case TYPE__NEWS_MULTI:
			
			
			try {
				
				
				// 设置时间
				TextView tvTime = muti_holder.chat_item_time;
				// The same five-minute rule as the chat rows, applied to the multi-news time
				// label.
				if (position == 0 || Math.abs(message.getTime() - list.get(position - 1).getTime()) > 60 * 5 * 1000) {
					tvTime.setVisibility(View.VISIBLE);
				} else {
					tvTime.setVisibility(View.GONE);
				}
				tvTime.setText(DateUtil.formatTime(message.getTime()));
				
				// Titles come from the 'news' array and pictures from the path array, matched by
				// index. A null path yields an empty array, which hides all five slots.
				JSONArray news = new JSONArray(message.getContentJsonObject().getString("news"));
				JSONArray picUrls = message.getPath() != null ? new JSONArray(message.getPath()) : new JSONArray();
				// For the rest of this block, this local list of the five slot views hides the
				// field that holds the messages.
				ArrayList<View> list = new ArrayList<View>();
				list.add(muti_holder.news_item_0);
				list.add(muti_holder.news_item_1);
				list.add(muti_holder.news_item_2);
				list.add(muti_holder.news_item_3);
				list.add(muti_holder.news_item_4);
				
				// A slot is filled only when both arrays have index i. Example: four news items
				// with three picture URLs show slots 0 to 2 and hide 3 and 4. Items after the
				// fifth are never shown.
				for (int i = 0; i < list.size(); i++){
					if (i < news.length() && i < picUrls.length()){
						JSONObject jsonObject = news.getJSONObject(i);
						ImageView news_content_image = (ImageView)list.get(i).findViewById(R.id.news_content_image);
						TextView news_content_title = (TextView)list.get(i).findViewById(R.id.news_content_title);
						
						String title = jsonObject.getString("title");
						
						String url = picUrls.getString(i);
						ImageLoader.getInstance().loadImg(url, news_content_image, R.drawable.share_none_image_mini, R.drawable.share_none_image_mini, context);
						
						news_content_title.setText(title);
						list.get(i).setVisibility(View.VISIBLE);
						
						final int index = i;
						// A tap rebuilds a one-element news array for this item, with empty
						// news_id and news_group_id and a public_id that falls back to the room
						// id. If any key read here is missing, the JSONException is printed and no
						// activity starts.
						list.get(i).setOnClickListener(new android.view.View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent(context, GoloNewsActivity.class);
									JSONArray newsobj = new JSONArray();
									JSONObject jobj = new JSONObject();
									jobj.put("news_id", "");
									jobj.put("title", jsonObject.getString("title"));
									jobj.put("note", jsonObject.getString("note"));
									jobj.put("content_url", jsonObject.getString("content_url"));
									jobj.put("pic_url", jsonObject.getString("pic_url"));
									jobj.put("article_url", jsonObject.getString("article_url"));
									jobj.put("created", jsonObject.getLong("created"));
									jobj.put("news_group_id", "");
									if(jsonObject.has("public_id")){
										jobj.put("public_id", jsonObject.getString("public_id"));
									}else{
										jobj.put("public_id", message.getRoomId());
									}
									
									newsobj.put(jobj);
						      		intent.putExtra("news", newsobj.toString());
						      		context.startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						});
						
						// A long press passes the slot index, so the menu message's arg1 tells
						// which item was chosen.
						list.get(i).setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								showNewsMenuDialog(context, position, index);
								return true;
							}
						});
					}else{
						list.get(i).setVisibility(View.GONE);
					}
				
				}
				
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			break;
		// Ait rows show a time label under the five-minute rule and the message text.
		case TYPE__AIT_REPORT:
			
			try {
				
				
				// 设置时间
				TextView tvTime = aitViewHolder.ait_date;
				if (position == 0 || Math.abs(message.getTime() - list.get(position - 1).getTime()) > 60 * 5 * 1000) {
					tvTime.setVisibility(View.VISIBLE);
				} else {
					tvTime.setVisibility(View.GONE);
				}
				tvTime.setText(DateUtil.formatTime(message.getTime()));
				
				aitViewHolder.ait_text.setText(message.getText());

				aitViewHolder.ait_content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});


				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			break;

			
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	return view;
}

/**
 * Header views shared by chat rows, filled by bindChatHolder. Subclasses add the views for each
 * content type.
 */
static class ViewHolder {
	
	DiversifyImageView head;
	TextView time;
	TextView nickname;
	ImageView leader;
	ImageView carLogo;
	GoloProgress progress;
	ImageView error;
	View content;
	TextView chat_item_carlogo_text;// 车标
}

/**
 * SingleViewHolder and MutiViewHolder fill their own chat_item_time field; bindChatHolder is never
 * run for them, so the inherited header fields stay null.
 */
class SingleViewHolder extends ViewHolder{
	TextView chat_item_time;
	View single_news_content;
	TextView single_news_title;
	TextView single_news_date;
	TextView single_news_note;
	ImageView single_news_image;
}
class MutiViewHolder extends ViewHolder{
	TextView chat_item_time;
	View news_item_0;
	View news_item_1;
	View news_item_2;
	View news_item_3;
	View news_item_4;
}
class TextViewHolder extends ViewHolder {
	TextView text; 
}
class NotiViewHolder extends ViewHolder {
	TextView text; 
}

class VoiceViewHolder extends ViewHolder {
	TextView text;
	ImageView image;
	ImageView flag;
}
class MediaViewHolder extends ViewHolder {
	ImageView image;
	TextView file_name;
	View mediaLayout;
	
}
class CardViewHolder extends ViewHolder {
	DiversifyImageView cardImage;
	TextView text;
	
}
class MapViewHolder extends ViewHolder {
	TextView text; 
}
class MileViewHolder extends ViewHolder {
	TextView text;
	Button btnDetail; 
}
class FaceViewHolder extends ViewHolder {
	ImageView image; 
}
class ActivityViewHolder extends ViewHolder {
	TextView text;
	TextView btnDetail;
	Button pay; 
}
/**
 * Has no fields; the class only identifies the divider layout in a recycled view's tag.
 */
class HistoryViewHolder extends ViewHolder {
}
class AitViewHolder extends ViewHolder {
	View server_info_area;
	
	TextView ait_title;
	TextView ait_text;
	TextView ait_beneficiary;
	TextView ait_beneficiary_name;
	TextView ait_payment_amount;
	TextView ait_payment_amount_value;
	TextView ait_check;
	TextView ait_date;
	View ait_content;
}

class TextViewHolderOut extends ViewHolder {
	TextView text; 

}
class VoiceViewHolderOut extends ViewHolder {
	TextView text;
	ImageView image;
	ImageView flag;
}
class MediaViewHolderOut extends ViewHolder {
	ImageView image;
	TextView file_name;
	View mediaLayout;
	
}
class CardViewHolderOut extends ViewHolder {
	DiversifyImageView cardImage;
	TextView text;
	
}
class MapViewHolderOut extends ViewHolder {
	TextView text; 
}
class MileViewHolderOut extends ViewHolder {
	Button btnDetail;
	TextView text; 
}
class FaceViewHolderOut extends ViewHolder {
	ImageView image; 
}
class ActivityViewHolderOut extends ViewHolder {
	TextView text; 
	TextView btnDetail;
	Button pay; 
}
/**
 * Looks up the header views by fixed ids, and an id missing from a layout leaves its field null.
 * bindChatView null-checks nickname, and setVisibility ignores a null time, progress or error
 * view.
 */
protected void bindChatHolder(ViewHolder holder, View view) {
	holder.head = (DiversifyImageView)view.findViewById(R.id.chat_item_head);
	holder.leader = (ImageView)view.findViewById(R.id.chat_item_head_leader);
	holder.time = (TextView)view.findViewById(R.id.chat_item_time);
	holder.nickname = (TextView)view.findViewById(R.id.chat_item_nickname);
	holder.carLogo = (ImageView)view.findViewById(R.id.chat_item_carlogo);
	holder.chat_item_carlogo_text = (TextView)view.findViewById(R.id.chat_item_carlogo_text);
	holder.progress = (GoloProgress)view.findViewById(R.id.chat_item_progress);
	holder.error = (ImageView)view.findViewById(R.id.chat_item_error);
	holder.content = view.findViewById(R.id.chat_content);
}
/**
 * Avatar URL per speaker id for non-group rooms, filled from MessageContent rosters. An empty
 * string records a roster without a face URL, so that roster is not looked up again.
 */
private Map<String, String> head_list;
/**
 * Fills the shared header of a chat row: time label, send progress, error mark, avatar, badge,
 * nickname and car logo. It then sets the avatar tap, content tap and content long-press
 * listeners. Group rooms take avatar and name from member_list, single rooms from head_list and
 * the roster. Recycled views keep their earlier state, so each branch resets the views it uses.
 */
protected void bindChatView(ViewHolder holder, ChatMessage message, int position) {
	
	// 设置时间
	TextView tvTime = holder.time;
	// Progress shows for status 'init' and the error mark for 'failed'; any other status hides
	// both.
	if (position == 0 || Math.abs(message.getTime() - list.get(position - 1).getTime()) > 60 * 5 * 1000) {
		setVisibility(tvTime, true);
	} else {
		setVisibility(tvTime, false);
	}
	// 设置聊天进度
	setVisibility(holder.progress, message.getStatus().equals(ChatMessage.STATUS.init.name()));
	// 如果是出错，则显示错误标识
	setVisibility(holder.error, message.getStatus().equals(ChatMessage.STATUS.failed.name()));
	String headId = message.getSpeakerId();
	// Clears a long-press left by setHeadLongClick on a recycled view; only named group members
	// get it back.
	holder.head.getHead().setOnLongClickListener(null);
	// Speaker ids equal to GOLO_GROUP or GOLO_NEWS get a fixed background image instead of an
	// avatar and skip all name, badge and logo handling.
	if(MessageParameters.GOLO_GROUP.equals(headId)){
		holder.head.getHead().setImageDrawable(null);
		holder.head.getHead().setBackgroundResource(R.drawable.golo_group);
	}else if(MessageParameters.GOLO_NEWS.equals(headId)){
		holder.head.getHead().setImageDrawable(null);
		holder.head.getHead().setBackgroundResource(R.drawable.golo_news);
	}else{
	// The default head is set first, so a row whose lookup finds nothing does not keep a recycled
	// avatar.
	if (null != holder.head)
	holder.head.getHead().setImageResource(R.drawable.square_default_head);
	// 如果是群列表
	if (message.getRoomType().equals(MessageParameters.Type.group.name())) {
		// Member lookup uses the cache first, then chatInterface for this room and speaker. A null
		// result is stored too, but get returns null for it, so the query repeats on the next
		// bind.
		NewMemberEntity entity = member_list.get(message.getSpeakerId());
		if(entity == null){
			entity = chatInterface.queryMemberWithDelete(message.getRoomId(), message.getSpeakerId());
			member_list.put(message.getSpeakerId(), entity);
		}
		
		if (entity != null) {
			if(entity.getRole() != null){
				try {
					// Role is a decimal bit field. Bit 1 wins first, then all of bits 2, 4 and 16
					// together, then bit 2 alone. Example: role 23 shows im_tech_sign, 22
					// expert_artificer_logo, 6 shop_sign, and 4 hides the badge. A non-numeric
					// role also hides it, while a null role leaves the badge as it was.
					if((Integer.parseInt(entity.getRole())&1) == 1){
						holder.head.setStatusImageResource(R.drawable.im_tech_sign);
					}else if((Integer.parseInt(entity.getRole())&(16+4+2))==(16+4+2)){
						holder.head.setStatusImageResource(R.drawable.expert_artificer_logo);
					}else if((Integer.parseInt(entity.getRole())&2)==2){
						holder.head.setStatusImageResource(R.drawable.shop_sign);
					}else{
						if (holder.head != null) {
							holder.head.setStatusGone();
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					if (holder.head != null) {
						holder.head.setStatusGone();
					}
				}
					 
			}
			
			

			// A name that is null, empty, a single space or the text 'null' hides the nickname and
			// gets no @-mention long press.
			if (entity.getName() != null && !"".equals(entity.getName()) && !" ".equals(entity.getName()) && !"null".equals(entity.getName())) {
				//设置名字
				if(holder.nickname != null)
					holder.nickname.setVisibility(View.VISIBLE);
					// Group type other than 2: the user's own rows show their nick_name, and the
					// leader mark is hidden. In type 2 groups the member name is shown, and the
					// leader mark appears only on the leader's rows. With no group in
					// MessageContent, the nickname text is left unchanged.
					if(MessageContent.getGroup(message.getRoomId())!= null && MessageContent.getGroup(message.getRoomId()).getType() != 2){
						// 隐藏标记
						if (message.getSpeakerId().equals(UserInfoManager.getInstance().getUserId())) {
							if(holder.nickname != null)
								holder.nickname.setText(UserInfoManager.getInstance().getUserInfo().nick_name);
						} else {
							if(holder.nickname != null)
								holder.nickname.setText(entity.getName());
						}
						holder.leader.setVisibility(View.GONE);
					}else if(MessageContent.getGroup(message.getRoomId())!= null && MessageContent.getGroup(message.getRoomId()).getType() == 2){
						if (message.getSpeakerId().equals(MessageContent.getGroup(message.getRoomId()).getLeader())) {
							holder.leader.setVisibility(View.VISIBLE);
						} else {
							holder.leader.setVisibility(View.GONE);
						}
						if(holder.nickname != null)
							holder.nickname.setText(entity.getName());
					}
					
					// Long-pressing a named member's avatar posts an '@name ' string to the
					// handler.
					setHeadLongClick(holder.head.getHead(), entity.getName());
			} else {
				if(holder.nickname != null)
					holder.nickname.setVisibility(View.GONE);
			}
			
			//设置标识
			if(entity.getCar_url() != null && !"".equals(entity.getCar_url()) && !" ".equals(entity.getCar_url()) && !"null".equals(entity.getCar_url())){
				holder.carLogo.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().loadImg(entity.getCar_url(), holder.carLogo, R.drawable.default_car_logo, R.drawable.default_car_logo, context);
			}else{
				holder.carLogo.setVisibility(View.GONE);
				holder.chat_item_carlogo_text.setVisibility(View.GONE);
			}
			
			// The user's own avatar comes from selfHead rather than the member entry. Other
			// members' face is used unless it is null or a single space.
			if(headId.equals(UserInfoManager.getInstance().getUserId())){
				holder.head.getHead().setImageDrawable(null);
					if(selfHead == null ){
					holder.head.getHead().setImageResource(R.drawable.square_default_head);
				}else{
					ImageLoader.getInstance().loadImg(selfHead, holder.head.getHead(), R.drawable.square_default_head, R.drawable.square_default_head, context);
				}
			}else{
				
				if (entity.getFace() != null && !" ".equals(entity.getFace())) {
					ImageLoader.getInstance().loadImg(entity.getFace(), holder.head.getHead(), R.drawable.square_default_head, R.drawable.square_default_head, context);
				} else {
					holder.head.getHead().setImageResource(R.drawable.square_default_head);
				}
			}
			
		} else {
			if(holder.nickname != null)
				holder.nickname.setVisibility(View.GONE);
			holder.head.getHead().setImageResource(R.drawable.square_default_head);
		}
	} else {
		if(holder.nickname != null)
			holder.nickname.setVisibility(View.GONE);
		holder.carLogo.setVisibility(View.GONE);
		holder.chat_item_carlogo_text.setVisibility(View.GONE);
		

		if(headId.equals(UserInfoManager.getInstance().getUserId())){
			String face_url = UserInfoManager.getInstance().getUserInfo().face_url;
			if(face_url != null && !"".equals(face_url) && !"null".equals(face_url)){
				ImageLoader.getInstance().loadImgCicle(face_url, R.drawable.square_default_head, R.drawable.square_default_head, holder.head.getHead(),context,12);
			}else{
				holder.head.getHead().setImageResource(R.drawable.square_default_head);
			}
		}else{
			// head_list miss: query the roster and cache its face URL, or an empty string when it
			// has none. With no roster entry nothing is cached, and the default head set above
			// stays.
			if(head_list.get(headId) == null){
				RosterEntity entity = MessageContent.getRoster(headId);
				if(entity != null){
					if(entity.getFace_url() != null && !"".equals(entity.getFace_url())){
						head_list.put(headId, entity.getFace_url());
						ImageLoader.getInstance().loadImgCicle(head_list.get(headId), R.drawable.square_default_head, R.drawable.square_default_head,  holder.head.getHead(),context,12);
					}else{
						holder.head.getHead().setImageResource(R.drawable.square_default_head);
						head_list.put(headId, "");
					}
				}
			}else{
				// Cached hits still filter out empty and 'null' strings, so placeholder entries
				// draw the default head.
				if(head_list.get(headId) != null && !"".equals(head_list.get(headId)) && !"null".equals(head_list.get(headId)))
					ImageLoader.getInstance().loadImgCicle(head_list.get(headId), R.drawable.square_default_head, R.drawable.square_default_head,  holder.head.getHead(),context,12);
				else{
					holder.head.getHead().setImageResource(R.drawable.square_default_head);
				}	
			}
			
		}
	}
	}
	// 设置头像
	holder.head.getHead().setOnClickListener(new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The speaker is read from list when tapped, not from the bound message. Taps on
			// GOLO_GROUP or on the user's own avatar do nothing. Other speakers open
			// FriendDetailActivity with a single-type ChatRoom built from their id and nickname.
			if(!list.get(position).getSpeakerId().equals(MessageParameters.GOLO_GROUP) && UserInfoManager.getInstance()!= null && !list.get(position).getSpeakerId().equals(UserInfoManager.getInstance().getUserId())){
		      		Intent intent = new Intent(context, FriendDetailActivity.class);
		      		intent.putExtra("ChatRoom", new ChatRoom(list.get(position).getSpeakerId(),list.get(position).getNickName(),MessageParameters.Type.single));
		      		context.startActivity(intent);
			}
		}
	});
	tvTime.setText(DateUtil.formatTime(message.getTime()));
	// Both listeners capture position, so whoever handles 10001 or 10002 must look the message up
	// in the same list and order.
	holder.content.setOnClickListener(new ClickListener(position));
	holder.content.setOnLongClickListener(new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			if (handler != null)
				handler.obtainMessage(10002,
						position, 0).sendToTarget();
			return true;
		}
	});
}

protected void setHeadLongClick(ImageView head, final String nickName) {
	head.setOnLongClickListener(new OnLongClickListener() {
		@Override
		public boolean onLongClick(View arg0) {
			handler.obtainMessage(10017,
					"@" + nickName + " ").sendToTarget();
			return true;
		}
	});
}

/**
 * Sets the text at the user's size, with faces turned into spans. getItemViewType is computed
 * again here. Only TYPE_OUT_TEXT and TYPE_IN_TEXT rows get a text long-press, which posts 10002
 * like the content long-press.
 */
@SuppressWarnings("deprecation")
protected void bindTextView(TextView textView, final ChatMessage message, final int position) {
	try {
		if (getItemViewType(position) == TYPE_OUT_TEXT
				|| getItemViewType(position) == TYPE_IN_TEXT) {
			if (null != textView) {
				textView.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						if (handler != null)
							try {
								handler.obtainMessage(
										10002,
										position, 0).sendToTarget();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						return true;
					}
				});
			}
		}
		// Face spans are sized from the text view's current size, which is read before setTextSize
		// applies text_size in sp.
		SpannableStringBuilderSe se = FaceProvider.toSpannableString(
				ApplicationConfig.context,
				message.getText(), textView.getTextSize());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
		textView.setText(se);
		// Only messages whose groupFlag is not '1' get the tap listener that posts 10001.
		if(!message.groupFlag.equals("1"))
			textView.setOnClickListener(new ClickListener(position));
	} catch (NullPointerException e) {
		e.printStackTrace();
	}
}
/**
 * Shows the voice text, and shows the unplayed marker while getHasPlayed is false. The play
 * animation runs only while isPlaying; a stopped animation returns to frame 0, so a recycled row
 * shows the first frame.
 */
protected void bindVoiceView(TextView textView, ImageView playStatusImage, ImageView hasPlayedImage, ChatMessage message, int position) {
	try {
			textView.setText(message.getText());
			setVisibility(hasPlayedImage, !message.getHasPlayed());
			
			// The image's drawable must be an AnimationDrawable; any other drawable throws
			// ClassCastException, which the catch prints.
			AnimationDrawable image = (AnimationDrawable) playStatusImage.getDrawable();
			if(image != null){
				if (message.isPlaying()) {
					image.setOneShot(false);
					image.start();
				} else {
					image.stop();
					image.selectDrawable(0);
				}
			}
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Type 6 is drawn as a file entry with its name, a 68dp high layout and a bubble for its
 * direction. Other media types are drawn as a bare image. Each branch resets layout params,
 * background and visibility, since a recycled view may come from the other branch.
 */
protected void bindMediaView(View mediaLayout, ImageView mediaView, TextView typeView, ChatMessage message, int position, boolean out) {
	
	if(message.getType() !=6){
		try {//图片视频
			
			ImageView file = (ImageView) mediaLayout.findViewById(R.id.chat_item_other_file);
			file.setVisibility(View.GONE);
			typeView.setText("");
			mediaLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mediaLayout.setBackgroundResource(0);
			
			if (mediaView != null) {
				mediaView.setVisibility(View.VISIBLE);
				CornerImage cornerImage = (CornerImage) mediaView;
				// The cast needs the layout's image view to be a CornerImage; setLimitLength
				// receives 0.3 for both arguments.
				cornerImage.setLimitLength(0.3f, 0.3f);
				// Outgoing rows prefer the thumb and fall back to the path. Incoming rows load the
				// URL when the text is 'face' and the thumb otherwise.
				if (out) {
					if(message.getThumb() != null){
						finalBitmap.display(mediaView, message.getThumb(), bitmapDisplayConfig);
					}else{
						finalBitmap.display(mediaView, message.getPath(), bitmapDisplayConfig);
					}
				} else {
					if(message.getText() != null && "face".equals(message.getText())){
						finalBitmap.display(mediaView, message.getURL(), bitmapDisplayConfig);
					}else{
						finalBitmap.display(mediaView, message.getThumb(), bitmapDisplayConfig);
					}
				}

				mediaView.requestLayout();
		}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}else{
		mediaView.setVisibility(View.GONE);
		ImageView file = (ImageView) mediaLayout.findViewById(R.id.chat_item_other_file);
		file.setVisibility(View.VISIBLE);
		// File rows are 68dp tall, converted to pixels by WindowUtils.dip2px.
		mediaLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(68)));
		if (message.getName() != null && !"".equals(message.getName()) && !"null".equals(message.getName())) {
			typeView.setText(message.getName());
		} else {
			typeView.setText("");
		}
		if (out) {
			mediaLayout.setBackgroundResource(R.drawable.chat_activity_list_item_out);
		} else {
			mediaLayout.setBackgroundResource(R.drawable.chat_activity_list_item_in);
		}
	}
	
}

/**
 * Card rows take the avatar from getThumbPath, the name from getNickName, and a badge from the
 * roles bit field when the content has a 'roles' key. Only the tech (bit 1) and expert (bits 2, 4
 * and 16) badges exist here; e.g. roles 2 hides it. getRoles goes through Integer.parseInt, and a
 * thrown error ends up in getView's catch.
 */
protected void bindCardView(DiversifyImageView cardImage, TextView text, ChatMessage message, int position) {
	if (message.getThumbPath() != null && !"".equals(message.getThumbPath())) {
		ImageLoader.getInstance().loadImg(message.getThumbPath(), cardImage.getHead(), R.drawable.square_default_head, R.drawable.square_default_head, context);
	} else {
		cardImage.getHead().setImageResource(R.drawable.square_default_head);
	}
	
	text.setText(message.getNickName());
	if(message.getContentJsonObject().has("roles")){
		if((Integer.parseInt(message.getRoles())&1) == 1){
			cardImage.setStatusImageResource(R.drawable.im_tech_sign);
		}else if((Integer.parseInt(message.getRoles())&(16+4+2))==(16+4+2)){
			cardImage.setStatusImageResource(R.drawable.expert_artificer_logo);
		}else{
			cardImage.setStatusGone();
		}
	}else{
		cardImage.setStatusGone();
	}
	
}
protected void bindMapView(TextView text, ChatMessage message, int position) {
	// The text is cut with an ellipsis to 0.2969 × screen width × 1.9 pixels; on a 1080 px wide
	// screen that is about 609 px.
	if (message.getText() != null && !message.getText().equals(""))
		text.setText(TextUtils.ellipsize(message.getText(), text.getPaint(),
				0.2969f * context.getResources()
						.getDisplayMetrics().widthPixels * 1.9f,
				TextUtils.TruncateAt.END));
	else
		text.setText("");
}
/**
 * Sets the milestone text at the user's size. For itinerary content the detail button reads
 * check_footprints when its type is '2' and see_details otherwise. Without an itinerary key the
 * button label is left as is.
 */
protected void bindMilestoneView(TextView text, Button btnDetail, ChatMessage message, int position) {
	text.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
	text.setText(message.getText());
	if(message.getContentJsonObject().has("itinerary")){
		try {
			if(message.getContentJsonObject().getJSONObject("itinerary").getString("type").equals("2")){
				btnDetail.setText(context.getString(R.string.check_footprints));
			}else{
				btnDetail.setText(context.getString(R.string.see_details));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}

/**
 * Sets the text, then labels the detail button by the first matching content key, in the order
 * activity, check_report, trip_report, remind_share, posts, tracks_statistics.
 */
protected void bindActivityView(TextView textView, TextView btnDetail, Button pay, final ChatMessage message, int position) {
	textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
	textView.setText(message.getText());
		
	JSONObject jobj = message.getContentJsonObject();
	// Cleared first because only posts rows set a listener, and a recycled button would otherwise
	// keep a posts listener.
	btnDetail.setOnClickListener(null);
	
	if(jobj.has("activity")){
		btnDetail.setText(context.getString(R.string.check_activity));
	}else if(jobj.has("check_report")){
		btnDetail.setText(context.getString(R.string.look_diag_report));
	}else if(jobj.has("trip_report")){
		btnDetail.setText(context.getString(R.string.look_diag_report));
	}else if(jobj.has("remind_share")){
		btnDetail.setText(context.getString(R.string.look_diag_report));
	}else if(jobj.has("posts")){
		btnDetail.setText(context.getString(R.string.check_posts));
		// Opens the posts URL in a web view titled with the message text, with share and favorite
		// enabled, then sets MessageActivity.isJumpToSeeReport.
		btnDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject jsonobj = message.getContentJsonObject().getJSONObject("posts");
					WebViewEntity entity = new WebViewEntity();
					entity.setUrl(jsonobj.getString("url"));
					entity.setTitle(message.getText());
					entity.setShare(true);
					entity.setFavorite(true);
					GoloIntentManager.startWebView(context, entity);
					MessageActivity.isJumpToSeeReport = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}else if(jobj.has("tracks_statistics")){
		btnDetail.setText(context.getString(R.string.check_footprints));
	}
		
	
	
}
/**
 * Looks up the face picture id from the 'face' content value. On API 15 and above it loads the
 * high-density variant whatever the screen density. A missing key throws JSONException and leaves
 * the image as it was.
 */
protected void bindFaceView(ImageView imageView, ChatMessage message, int position) {
	try {
		String face = message.getContentJsonObject().getString("face");
		if(face != null){
			int picFaceId = FaceProvider.getPicFaceId(face);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				Drawable drawable = context.getResources().getDrawableForDensity(picFaceId, DisplayMetrics.DENSITY_HIGH);
				imageView.setImageDrawable(drawable);
			}else{
				imageView.setImageResource(picFaceId); 
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}


/**
 * Posts what 10001 with obj set to the boxed position captured at bind time. The switch on the
 * view id has only a default branch, so every view posts the same code.
 */
class ClickListener implements OnClickListener {
	private int position;

	ClickListener(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Message message = Message.obtain();
		switch (arg0.getId()) {
		default:
			message.what = 10001;
			break;
		}
		message.obj = position;
		handler.sendMessage(message);
	}
}

/**
 * Null views are ignored. Hidden means GONE, so a hidden view takes no space.
 */
protected void setVisibility(View view, boolean visible) {
	if(view != null){
	if (visible) {
		view.setVisibility(View.VISIBLE);
	} else {
		view.setVisibility(View.GONE);
	}
	}
}	

/**
 * Reads the font size from CommonInfoManager and parses it with Integer.parseInt as sp; null gives
 * 16.
 */
public int getUserTextSize() {
	CommonInfoManager manager = new CommonInfoManager();
	String textSizeValue = manager.getFontsize();
	if (null != textSizeValue) {
		return Integer.parseInt(textSizeValue);
	} else {
		return 16;
	}
}

/**
 * Reads from UserInfoManager on each call, so callers see the current login.
 */
public UserInfo getUserInfo(){
	return UserInfoManager.getInstance().getUserInfo();
}

/**
 * Menu with a single item, shown on a long press of a news row. Choosing the item dismisses the
 * dialog and posts a message to handler. It uses the adapter's inflater and handler, so it is an
 * inner class.
 */
class NewsMenuDialog extends Dialog {
    
    private ListView listView;
    private ShareDialogAdapter adapter;

    public NewsMenuDialog(Context context, final int position, final int index) {
	super(context, R.style.shareOperateDialog);
	String items[] = {context.getString(R.string.deleteF)};
	this.listView = (ListView) inflater.inflate(
		R.layout.aamsg_operate_dialogs_listview, null);
	this.adapter = new ShareDialogAdapter(getContext(), items);
	listView.setAdapter(adapter);
	setContentView(listView);
	setCanceledOnTouchOutside(true);
	setCancelable(true);
	getWindow().setBackgroundDrawableResource(R.color.six_black);
	WindowManager.LayoutParams lp = getWindow().getAttributes();
	// Width is 80% of the screen width; e.g. 1080 px gives 864 px.
	lp.width = WindowUtils.getScreenWidthAndHeight()[0] * 8 / 10;
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	getWindow().setAttributes(lp);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int ids, long id) {
		dismiss();
		Message message = Message.obtain();
		// Item 0 posts what 11000 with obj = row position, arg1 = news index (-1 for a single-news
		// row) and arg2 = 5.
		switch (ids) {
		case 0:
			message.obj = position;
			message.what = 11000;
			message.arg1 = index;
			message.arg2 = 5;
		    break;
		}
		handler.sendMessage(message);
	    }
	});
    }
}

/**
 * Builds a fresh dialog each time and keeps it in newsMenuDialog, replacing the reference to any
 * earlier one.
 */
private void showNewsMenuDialog(Context context, int position, int index) {
	newsMenuDialog = new NewsMenuDialog(context, position, index);
	newsMenuDialog.show();
}
}
