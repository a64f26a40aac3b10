/*
 * Shows a friend's profile card inside a view pager: last login and register times, a frequent
 * place, an honour count, up to three car groups and activities, and driving tags. The friend
 * comes from the "ChatRoom" argument read in onAttach. The first time the page becomes visible
 * with nothing cached, setUserVisibleHint shows a loading dialog and loadFriendInfo requests the
 * data. A non-null response is stored in friendInfo and passed to bindFriendInfo, which fills the
 * rows through showFriendInfo and then adjusts the divider lines; onCreateView rebinds from that
 * cache when the view is rebuilt. Taps are ignored until friendInfo has a user id, and the
 * FinalBitmap image loader follows the fragment's pause, resume and destroy.
 */
package com.renvenix.golo3.self.fragment.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.appraise.activity.AppraiseAcitvity;
import com.renvenix.golo3.cargroup.activity.CarGroupListAty;
import com.renvenix.golo3.event.ActivityDetail;
import com.renvenix.golo3.event.ActivityMain;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.self.activities.HonorActivity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * The fragment is itself the click listener for every tappable view wired in onCreateView, and
 * onClick dispatches on the view id.
 */
public class FriendCardFragment extends ViewPagerFragment implements View.OnClickListener {
    private TextView offenAppearText, loginTimeText, registerTimeText,honourText,helpText;
    private TextView lineCarGroupText,lineEmergencyText,lineActivityText,lineHonorText,lineHelpText;
    /**
     * Last FriendInfo received from the server. It stays null until a non-null response arrives,
     * and while it is null setUserVisibleHint keeps requesting and onClick ignores taps.
     */
    FriendInfo friendInfo;
    /**
     * Host activity stored in onAttach. onCreateView, loadFriendInfo and every intent use it, so
     * it must be set before they run.
     */
    Activity context;
    private RelativeLayout offenAppearLayout,honourLayout,emergencyLayout,carGroupItem, activityItem;
    private LinearLayout groupLayout, activityLayout;
    /**
     * Four image slots each for car groups and activities. showFriendInfo treats index i as the
     * position in the server list and stores that entry's id as the view tag, which onClick reads
     * back with getTag().toString().
     */
    private ArrayList<ImageView> groupImages, activityImages;
    private ImageView groupImage, activityImage;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig displayConfig;
    /**
     * Name labels parallel to the image lists, so that index i of a name and index i of an image
     * belong to the same entry.
     */
    private ArrayList<TextView> groupNames, activityNames;
    private FriendInformationInterface friendInterface;
    /**
     * Chat room passed in the fragment arguments; its id is the user id sent to getFriendInfo.
     */
    private ChatRoom chatRoom;
    private View honorView, driveTagView;
    private RelativeLayout driveTimeLengthLayout,// 平均行驶时间
            driveTimeLayout,//行驶时间
            driveLengthLayout, // 行驶里程
            driveSpeedLayout,// 平均车速
            driveRangeLayout,// 平均航程
            driveWearLayout,// 使用油量
            driveActLayout,// 让行驶更安全
            driveTagLayout;


    private TextView txtlineDriveTimeLenth,// 平均行驶时间
            txtlineDriveTime,// 行驶时间
            txtlineDriveLenth, // 行驶里程
            txtlineDriveSpeed,// 平均车速
            txtlineDriveRange,// 平均航程
            txtlineDriveWear,// 使用油量
            txtlineDriveAct;// 让行驶更安全
    private TextView
            driveTimeLengthText,// 平均行驶时间
            driveTimeText,// 行驶时间
            driveLengthText, // 行驶里程
            driveSpeedText,// 平均车速
            driveRangeText,// 平均航程
            driveWearText,// 使用油量
            driveActText;// 让行驶更安全


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.friendinformation_card, container, false);
        offenAppearText = (TextView) rootView.findViewById(R.id.txtOffenAppear);
        loginTimeText = (TextView) rootView.findViewById(R.id.txtLoginTime);
        registerTimeText = (TextView) rootView.findViewById(R.id.txtRegisterTime);
        lineEmergencyText = (TextView) rootView.findViewById(R.id.txtlineEmergency);
        lineHelpText = (TextView) rootView.findViewById(R.id.txtlineHelp);
        offenAppearLayout = (RelativeLayout) rootView.findViewById(R.id.rlOffenAppear);
        lineCarGroupText = (TextView) rootView.findViewById(R.id.txtlineCarGroup);
        lineActivityText = (TextView) rootView.findViewById(R.id.txtlineActivity);
        lineHonorText=(TextView)rootView.findViewById(R.id.txtlineHonor);
        honourText = (TextView) rootView.findViewById(R.id.txtHonour);
        activityItem= (RelativeLayout)rootView.findViewById(R.id.rlsActivity);
        carGroupItem= (RelativeLayout)rootView.findViewById(R.id.rlsCarGroup);
        honourLayout= (RelativeLayout) rootView.findViewById(R.id.rlHonour);
        // 导入荣誉层
        honorView = rootView.findViewById(R.id.iclHonor);
        // 导入驾驶标签层
        driveTagView = rootView.findViewById(R.id.iclDriveTag);
        // The drive-tag rows, values and dividers are looked up inside the included drive-tag
        // view, not in the whole root view.
        driveTagLayout= (RelativeLayout) driveTagView.findViewById(R.id.rlDriveTag);
        driveTimeLengthLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveTimeLenth);
        driveTimeLayout = (RelativeLayout) driveTagView.findViewById(R.id.rlDriveTime);
        driveLengthLayout= (RelativeLayout) driveTagView.findViewById(R.id.rlDriveLenth);
        driveSpeedLayout= (RelativeLayout) driveTagView.findViewById(R.id.rlDriveSpeed);
        driveRangeLayout= (RelativeLayout) driveTagView.findViewById(R.id.rlDriveRange);
        driveWearLayout= (RelativeLayout) driveTagView.findViewById(R.id.rlDriveWear);
        driveActLayout= (RelativeLayout) driveTagView.findViewById(R.id.rlDriveAct);

        driveTimeLengthText = (TextView) driveTagView.findViewById(R.id.txtDriveTimeLenth);
        driveTimeText = (TextView) driveTagView.findViewById(R.id.txtDriveTime);
        driveLengthText= (TextView) driveTagView.findViewById(R.id.txtDriveLenth);
        driveSpeedText= (TextView) driveTagView.findViewById(R.id.txtDriveSpeed);
        driveRangeText= (TextView) driveTagView.findViewById(R.id.txtDriveRange);
        driveWearText= (TextView) driveTagView.findViewById(R.id.txtDriveWear);
        driveActText= (TextView) driveTagView.findViewById(R.id.txtDriveAct);

        txtlineDriveTimeLenth = (TextView) driveTagView.findViewById(R.id.txtlineDriveTimeLenth);
        txtlineDriveTime = (TextView) driveTagView.findViewById(R.id.txtlineDriveTime);
        txtlineDriveLenth= (TextView) driveTagView.findViewById(R.id.txtlineDriveLenth);
        txtlineDriveSpeed= (TextView) driveTagView.findViewById(R.id.txtlineDriveSpeed);
        txtlineDriveRange= (TextView) driveTagView.findViewById(R.id.txtlineDriveRange);
        txtlineDriveWear= (TextView) driveTagView.findViewById(R.id.txtlineDriveWear);
        txtlineDriveAct= (TextView) driveTagView.findViewById(R.id.txtlineDriveAct);

        // These lists are fields, so they outlive a rebuilt view and are created only once per
        // fragment instance.
        if (activityImages == null) {
            activityImages = new ArrayList<ImageView>();
        }
        if (groupImages == null) {
            groupImages = new ArrayList<ImageView>();
        }
        if (displayConfig == null) {
            displayConfig = new BitmapDisplayConfig();
            // Resources are read through context, which is set in onAttach; the fragment lifecycle
            // calls onAttach before onCreateView. The same default image is used while loading and
            // when loading fails.
            displayConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.golo_other_default_image));
            displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.golo_other_default_image));
        }
        // add(index, view) inserts rather than replaces. On a second onCreateView the new views
        // take indices 0 to 3 and the old ones shift to 4 to 7, so get(0) to get(3) return the
        // current layout's views.
        activityImages.add(0, (ImageView) rootView.findViewById(R.id.imgViewActivityOne));
        activityImages.add(1, (ImageView) rootView.findViewById(R.id.imgViewActivityTwo));
        activityImages.add(2, (ImageView) rootView.findViewById(R.id.imgViewActivityThree));
        activityImages.add(3, (ImageView) rootView.findViewById(R.id.imgViewActivityFour));

        groupImages.add(0, (ImageView) rootView.findViewById(R.id.imgViewGroupOne));
        groupImages.add(1, (ImageView) rootView.findViewById(R.id.imgViewGroupTwo));
        groupImages.add(2, (ImageView) rootView.findViewById(R.id.imgViewGroupThree));
        groupImages.add(3, (ImageView) rootView.findViewById(R.id.imgViewGroupFour));
        groupImage=(ImageView)rootView.findViewById(R.id.imgViewGroup);
        activityImage=(ImageView)rootView.findViewById(R.id.imgViewActivity);
        helpText=(TextView)rootView.findViewById(R.id.txtHelp);
        groupImage.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        // Listeners go on the first four slots only, which are the four views just inserted.
        for (int i = 0; i < 4; i++) {
            groupImages.get(i).setOnClickListener(this);
            activityImages.get(i).setOnClickListener(this);
        }
        emergencyLayout=(RelativeLayout)rootView.findViewById(R.id.rlEmergency);
        emergencyLayout.setOnClickListener(this);
        honourLayout.setOnClickListener(this);
        // A single FinalBitmap is kept across view rebuilds; onDestroy shuts it down and clears
        // the field.
        if (finalBitmap == null) {
            finalBitmap = new FinalBitmap(context);
        }
        if (groupNames == null) {
            groupNames = new ArrayList<TextView>();
        }
        groupNames.add(0, (TextView) rootView.findViewById(R.id.txtGroupOne));
        groupNames.add(1, (TextView) rootView.findViewById(R.id.txtGroupTwo));
        groupNames.add(2, (TextView) rootView.findViewById(R.id.txtGroupThree));
        groupNames.add(3, (TextView) rootView.findViewById(R.id.txtGroupFour));

        if (activityNames == null) {
            activityNames = new ArrayList<TextView>();
        }
        activityNames.add(0, (TextView) rootView.findViewById(R.id.txtActivityOne));
        activityNames.add(1, (TextView) rootView.findViewById(R.id.txtActivityTwo));
        activityNames.add(2, (TextView) rootView.findViewById(R.id.txtActivityThree));
        activityNames.add(3, (TextView) rootView.findViewById(R.id.txtActivityFour));
        groupLayout = (LinearLayout) rootView.findViewById(R.id.llGroup);
        activityLayout = (LinearLayout) rootView.findViewById(R.id.llActivity);
        groupLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        // When the view is rebuilt after data has already arrived, the cached info is bound at
        // once rather than waiting for another request.
        if (friendInfo != null) {
            bindFriendInfo(friendInfo);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // Created once per fragment instance and destroyed in onDestroy.
        if (friendInterface == null) {
            friendInterface = new FriendInformationInterface(activity);
        }
        // The fragment must be created with arguments holding a ChatRoom parcelable under
        // "ChatRoom". Its id later selects the friend to load.
        Bundle bundle = getArguments();
        chatRoom = bundle.getParcelable("ChatRoom");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The context check skips calls made before onAttach, and the friendInfo check stops a
        // reload once data is cached. The dialog opened here is closed in loadFriendInfo, either
        // at once when there is no network or when the response arrives.
        if (null != context && isVisibleToUser && friendInfo == null) {
            LoadingDialog.show(context, context.getResources().getString(R.string.string_loading));
            loadFriendInfo(chatRoom.getId());
        }
    }

    /**
     * With no network the loading dialog is closed, a toast is shown and no request is sent.
     */
    private void loadFriendInfo(String user_id) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LoadingDialog.dismiss(context);
            Toast.makeText(context,
                    context.getResources().getString(R.string.personal_infomation_check_net),
                    Toast.LENGTH_LONG).show();
        } else {
            // The request is asynchronous and only a response listener is passed, so this method
            // returns before any data arrives and binding happens later in onResponse.
            friendInterface.getFriendInfo(user_id, new Response.Listener<FriendInfo>() {
                @Override
                public void onResponse(FriendInfo info) {
                    LoadingDialog.dismiss(context);
                    // A null result leaves friendInfo null, so the next time the page becomes
                    // visible setUserVisibleHint sends the request again.
                    if (info != null) {
                        // Cached before binding so that onClick and any later onCreateView see the
                        // loaded data.
                        friendInfo = info;
                        bindFriendInfo(info);
                    }
                }

            });
        }
    }

    /**
     * Runs showFriendInfo first so that the checks below read the visibilities it left. Once info
     * is bound, the appraisal row and the help text with its divider are always shown. Example:
     * with honor "0" honourLayout is GONE, so lineEmergencyText is hidden; with honor "3" the row
     * is visible, so lineHonorText is shown.
     */
    private void bindFriendInfo(FriendInfo info) {
        showFriendInfo(info);
        lineHelpText.setVisibility(View.VISIBLE);
        emergencyLayout.setVisibility(View.VISIBLE);
        helpText.setVisibility(View.VISIBLE);
        if(honourLayout.getVisibility()==View.GONE){
            lineEmergencyText.setVisibility(View.GONE);
        }else{
            lineHonorText.setVisibility(View.VISIBLE);
        }
        // A section that stayed hidden, as when its list was null or empty, also loses its
        // divider; sections made visible by showFriendInfo keep theirs.
        if(carGroupItem.getVisibility()==View.GONE){
            lineCarGroupText.setVisibility(View.GONE);
        }
        if(activityItem.getVisibility()==View.GONE){
            lineActivityText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the event tracing agent before any handling.
        NBSEventTrace.onClickEvent(v);
        // 每个按钮按下之后的监听事件
        if (friendInfo != null && !StringUtils.isEmpty(friendInfo.getUser_id())) {
            // Reached only when friendInfo is loaded with a non-empty user id. Each branch uses
            // that id or a tag stored while binding, so taps made before loading do nothing.
            switch (v.getId()) {
                case R.id.rlEmergency: {
                    Intent intent = new Intent(context, AppraiseAcitvity.class);
                    // Opens the appraisal screen for this friend with action_type 3 and is_public
                    // false. Unlike the other branches, it starts the activity through the host
                    // activity rather than through the fragment.
                    intent.putExtra("action_type", 3);
                    intent.putExtra("holder_id", friendInfo.getUser_id());
                    intent.putExtra("is_public", false);
                    context.startActivity(intent);
                    break;
                }
                case R.id.imgViewGroupOne:
                    // The tag holds the car group id that showFriendInfo stored for this slot, and
                    // openChat opens that group's chat.
                    openChat(groupImages.get(0).getTag().toString());
                    break;
                case R.id.imgViewGroupTwo:
                    openChat(groupImages.get(1).getTag().toString());
                    break;
                case R.id.imgViewGroupThree:
                    openChat(groupImages.get(2).getTag().toString());
                    break;
                case R.id.imgViewGroupFour:
                    openChat(groupImages.get(3).getTag().toString());
                    break;
                // The header icon and the whole group strip both open the friend's full car-group
                // list.
                case R.id.imgViewGroup:
                case R.id.llGroup: {
                    Intent intent = new Intent(context, CarGroupListAty.class);
                    intent.putExtra("user_id", friendInfo.getUser_id());
                    startActivity(intent);
                    break;
                }
                case R.id.imgViewActivity:
                case R.id.llActivity: {
                    Intent intent = new Intent(context, ActivityMain.class);
                    // Opens ActivityMain in its personal type, keyed by the friend's user id.
                    intent.putExtra(ActivityMain.EXTRA_TYPE, ActivityMain.TYPE_PERSONAL);
                    intent.putExtra(ActivityMain.EXTRA_ID, friendInfo.getUser_id());
                    startActivity(intent);
                    break;
                }
                case R.id.imgViewActivityOne:
                    // The tag holds the activity id that showFriendInfo stored for this slot.
                    openActivityDetail(activityImages.get(0).getTag().toString());
                    break;
                case R.id.imgViewActivityTwo:
                    openActivityDetail(activityImages.get(1).getTag().toString());
                    break;
                case R.id.imgViewActivityThree:
                    openActivityDetail(activityImages.get(2).getTag().toString());
                    break;
                case R.id.imgViewActivityFour:
                    openActivityDetail(activityImages.get(3).getTag().toString());
                    break;
                case R.id.rlHonour: {
                    Intent intent = new Intent(context, HonorActivity.class);
                    intent.putExtra("id", friendInfo.getUser_id());
                    // The honour screen receives the friend's id and a type passed as the string
                    // "1".
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Fills each section only when its data is present. A missing or empty field leaves that view
     * as the layout, or an earlier bind, left it.
     */
    private void showFriendInfo(FriendInfo info) {
        // 显示friendinfo
        if (info != null) {
            if (!StringUtils.isEmpty(info.getDrive_lable())) {
            }
            if (!StringUtils.isEmpty(info.getOften_apper())) {
                offenAppearText.setText(info.getOften_apper());
                offenAppearLayout.setVisibility(View.VISIBLE);
            }
            // Times arrive as strings of seconds since the epoch and are multiplied by 1000
            // because Date takes milliseconds. SimpleDateFormat uses the device's default locale
            // and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!StringUtils.isEmpty(info.getLogintime())) {
                // A login time of "0" falls back to the register time. Example: logintime "0" with
                // register_time "1500" gives new Date(1500000). If register_time is also empty,
                // the else branch formats "0" itself, and a non-numeric string makes
                // Long.parseLong throw NumberFormatException.
                if (info.getLogintime().equals("0") && !StringUtils.isEmpty(info.getRegister_time())) {
                    String loginTime = format.format(new Date(Long.parseLong(info.getRegister_time()) * 1000));
                    loginTimeText.setText(loginTime);
                } else {
                    String loginTime = format.format(new Date(Long.parseLong(info.getLogintime()) * 1000));
                    loginTimeText.setText(loginTime);
                }

            } else {
                // With no login time at all, the register time is shown in the login-time field.
                if (!StringUtils.isEmpty(info.getRegister_time())) {
                    String loginTime = format.format(new Date(Long.parseLong(info.getRegister_time()) * 1000));
                    loginTimeText.setText(loginTime);
                }
            }
            if (!StringUtils.isEmpty(info.getRegister_time())) {
                String registerTime = format.format(new Date(Long.parseLong(info.getRegister_time()) * 1000));
                registerTimeText.setText(registerTime);
            }
            // 荣誉
            if (!StringUtils.isEmpty(info.getHonor())) {
                // Builds the text from a prefix resource, the count and a suffix resource, then
                // passes the yellow colour and the count as the keyword to highlightKeywords; its
                // result becomes the shown text. Example: honor "5" gives prefix + "5" + suffix
                // with "5" as the keyword.
                String honor = String.format("%s%s%s", context.getResources().getString(R.string.personal_infomation_total), info.getHonor(), context.getResources().getString(R.string.personal_infomation_once));
                SpannableStringBuilder builder = NetworkUtils.highlightKeywords(context.getResources().getColor(R.color.yellow_normal), honor, new String[]{info.getHonor()});
                honourText.setText(builder);
            }

            // An empty honor counts as "0", and zero or less hides the row and its divider. A
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            if (Integer.parseInt(StringUtils.isEmpty(info.getHonor()) ? "0" : info.getHonor()) <= 0) {
                honourLayout.setVisibility(View.GONE);
                lineHonorText.setVisibility(View.GONE);
                lineEmergencyText.setVisibility(View.GONE);
            } else {
                honourLayout.setVisibility(View.VISIBLE);
                lineHonorText.setVisibility(View.VISIBLE);
                lineEmergencyText.setVisibility(View.GONE);
            }

            if (info.getCargroup() != null) {
                // At most three of the four slots are filled, since the bound is min(size, 3). A
                // list of 5 fills slots 0 to 2, and a list of 2 fills slots 0 and 1.
                for (int i = 0; i < (info.getCargroup().size() > 3 ? 3 : info.getCargroup().size()); i++) {
                    groupImages.get(i).setVisibility(View.VISIBLE);
                    groupImages.get(i).setTag(info.getCargroup().get(i).getId());
                    if (finalBitmap != null && groupImages.get(i) != null && displayConfig != null &&info.getCargroup().get(i) != null) {
                        // Without an image URL the slot keeps whatever image it already had,
                        // unlike the activity loop, which falls back to a default image.
                        if(!StringUtils.isEmpty(info.getCargroup().get(i).getImageUrl())){
                            finalBitmap.display(groupImages.get(i), info.getCargroup().get(i).getImageUrl(), displayConfig);
                        }
                    }
                    if(info.getCargroup().get(i) != null){
                        if(!StringUtils.isEmpty(info.getCargroup().get(i).getName())){
                            groupNames.get(i).setText(info.getCargroup().get(i).getName());
                        }
                    }

                }
                // Only a non-empty list makes the section and its divider visible; an empty list
                // leaves them as they were.
                if (info.getCargroup().size() > 0) {
                    carGroupItem.setVisibility(View.VISIBLE);
                    lineCarGroupText.setVisibility(View.VISIBLE);
                    groupLayout.setVisibility(View.VISIBLE);
                }
            }
            if (info.getActivitygroup() != null) {
                // Same min(size, 3) bound as the car groups, so the fourth activity slot is never
                // filled.
                for (int i = 0; i < (info.getActivitygroup().size() > 3 ? 3 : info.getActivitygroup().size()); i++) {
                    activityImages.get(i).setVisibility(View.VISIBLE);
                    activityImages.get(i).setTag(info.getActivitygroup().get(i).getId());
                    if (finalBitmap != null && activityImages.get(i) != null && displayConfig != null && info.getActivitygroup().get(i)!=null
                            && !StringUtils.isEmpty(info.getActivitygroup().get(i).getImageUrl())) {
                        finalBitmap.display(activityImages.get(i), info.getActivitygroup().get(i).getImageUrl(), displayConfig);
                    }else{
                        // Used when the loader, config, entry or image URL is missing.
                        activityImages.get(i).setImageResource(R.drawable.event_default);
                    }
                    // The name is set without an empty check, unlike group names, which skip empty
                    // values.
                    activityNames.get(i).setText(info.getActivitygroup().get(i).getName());
                }
                if (info.getActivitygroup().size() > 0) {
                    activityItem.setVisibility(View.VISIBLE);
                    lineActivityText.setVisibility(View.VISIBLE);
                    activityLayout.setVisibility(View.VISIBLE);
                }
            }

            // Each known key shows its row and divider, with the map's value as the text. Absent
            // keys leave their rows untouched, and keys not checked here are ignored.
            if (info.getDrive_tag() != null && info.getDrive_tag().size() > 0) {
                driveTagView.setVisibility(View.VISIBLE);
                Map<String, String> driveTagMap = info.getDrive_tag();
                if (driveTagMap.containsKey("tag_time_avg")) {
                    driveTimeLengthText.setText(driveTagMap.get("tag_time_avg"));
                    driveTimeLengthLayout.setVisibility(View.VISIBLE);
                    txtlineDriveTimeLenth.setVisibility(View.VISIBLE);

                }
                if (driveTagMap.containsKey("time_tag")) {
                    driveTimeText.setText(driveTagMap.get("time_tag"));
                    driveTimeLayout.setVisibility(View.VISIBLE);
                    txtlineDriveTime.setVisibility(View.VISIBLE);
                }
                if (driveTagMap.containsKey("tag_mileage")) {
                    driveLengthText.setText(driveTagMap.get("tag_mileage"));
                    driveLengthLayout.setVisibility(View.VISIBLE);
                    txtlineDriveLenth.setVisibility(View.VISIBLE);
                }
                if (driveTagMap.containsKey("tag_speed")) {
                    driveSpeedText.setText(driveTagMap.get("tag_speed"));
                    driveSpeedLayout.setVisibility(View.VISIBLE);
                    txtlineDriveSpeed.setVisibility(View.VISIBLE);
                }
                if (driveTagMap.containsKey("tag_range")) {
                    driveRangeText.setText(driveTagMap.get("tag_range"));
                    driveRangeLayout.setVisibility(View.VISIBLE);
                    txtlineDriveRange.setVisibility(View.VISIBLE);
                }
                if (driveTagMap.containsKey("tag_oil")) {
                    driveWearText.setText(driveTagMap.get("tag_oil"));
                    driveWearLayout.setVisibility(View.VISIBLE);
                    txtlineDriveWear.setVisibility(View.VISIBLE);
                }
                if (driveTagMap.containsKey("tag_behavior")) {
                    driveActText.setText(driveTagMap.get("tag_behavior"));
                    driveActLayout.setVisibility(View.VISIBLE);
                    txtlineDriveAct.setVisibility(View.VISIBLE);
                }

            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts the image loader down and drops it, so later callbacks that check for null skip
        // it.
        if (finalBitmap != null) {
            finalBitmap.onDestroy();
            finalBitmap.exitTasksEarly(true);
            finalBitmap = null;
        }
        if (friendInterface != null) {
            // Releases the request interface created in onAttach.
            friendInterface.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics use this class name as the page key. onResume starts the page and
        // onPause ends it, so the two calls stay paired.
        StatService.onPageEnd(getActivity(), FriendCardFragment.class.getName());
        if (finalBitmap != null) {
            // Pauses FinalBitmap's work while the page is paused; onResume resumes it.
            finalBitmap.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), FriendCardFragment.class.getName());
        if (finalBitmap != null) {
            finalBitmap.onResume();
        }

    }


    /**
     * Opens the activity detail screen for an id read from a thumbnail tag.
     */
    private void openActivityDetail(String id) {
        Intent intent = new Intent(context, ActivityDetail.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Builds a group chat room from the id alone, with an empty name, and opens the message screen
     * on it.
     */
    private void openChat(String id) {
        Intent intent = new Intent(context,
                MessageActivity.class);
        intent.putExtra("ChatRoom", new ChatRoom(id, "", MessageParameters.Type.group));
        startActivity(intent);
    }

}
