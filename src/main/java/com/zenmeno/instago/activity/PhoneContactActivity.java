/*
 * Reads the device's phone contacts once READ_CONTACTS is held, keeps entries whose space-stripped
 * number passes a mobile-number check, and posts them to the server to learn which belong to users
 * and whether each can be added. The returned users get a first-letter index from their pinyin,
 * are sorted, and are shown in a list the side bar can jump through and the search box can filter
 * by name or by number. sourceDataList holds the full sorted set and filterDateList the set being
 * searched; the search and cancel clicks switch between them. The chain runs initData,
 * checkPermission, readContacts, checkContactListData, then the network callback. Tapping the
 * state view of an addable entry opens AddNewFriendActivity with that user's id.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.PhoneContactAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.PhoneContactRequest;
import com.zenmeno.instago.net.request.ShareAppRequest;
import com.zenmeno.instago.net.result.FriendBean;
import com.zenmeno.instago.net.result.PhoneContactDean;
import com.zenmeno.instago.net.result.PhoneContactListBean;
import com.zenmeno.instago.net.result.ShareAppBean;
import com.zenmeno.instago.utils.FileUtils;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.view.contactsView.CharacterParser;
import com.zenmeno.instago.view.contactsView.PinyinComparator;
import com.zenmeno.instago.view.contactsView.SideBar;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通讯录
 */
public class PhoneContactActivity extends BaseActivity {

    @BindView(R.id.ed_search_friend)
    EditText edSearchFriend;
    @BindView(R.id.lv_phone_contact_list)
    ListView lvPhoneContactList;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_search_contact)
    TextView tvSearchContact;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.lly_search_for)
    LinearLayout llySearchFor;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lly_search_for_friend)
    LinearLayout llySearchForFriend;
    @BindView(R.id.fll_friend_list)
    FrameLayout fllFriendList;
    @BindView(R.id.tv_no_phone_contact)
    TextView tvNoPhoneContact;

    /**
     * The activity itself, set in initView, used as the Context for the adapter, toasts, loading
     * and intents inside callbacks.
     */
    private Context mContext;
    private LayoutInflater inflater;

    private SideBar mSidBar;// 侧边栏
    public TextView dialog;// 侧边栏顶部显示的一个字母
    private PhoneContactAdapter adapter;// 适配器

    /**
     * Raw users from the server response; copied field by field into sourceDataList and then set
     * to null in onSuccess.
     */
    private List<FriendBean> mFriendList = new ArrayList<>();
    /**
     * Full letter-indexed, pinyin-sorted list; the filters search it and cancel copies it back
     * into filterDateList.
     */
    private List<FriendBean> sourceDataList = new ArrayList<>();
    /**
     * Entries matched by the current search; item clicks index into this list, so it has to stay
     * in the same order as the list on screen.
     */
    private List<FriendBean> filterDateList = new ArrayList<>();

    private PopupWindow popupWindow;
    private CharacterParser characterParser;//汉字转换成拼音的类
    private PinyinComparator pinyinComparator;//根据拼音来排列ListView里面的数据类

    /**
     * Device contacts with spaces removed from name and number; readContacts appends to it and
     * checkContactListData sends it as the request body.
     */
    private List<PhoneContactDean> phoneList = new ArrayList<>();

    //分享参数
    private String mShareUrl = "", mShareTitle = "", mShareDescription = "", mShareIco = "";

    /**
     * setContentView has to come before ButterKnife.bind and the findViewById calls, and the
     * adapter is built here because initData attaches listeners to it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_contact);
        ButterKnife.bind(this);
        mContext = this;

        //实例化
        mSidBar = findViewById(R.id.sidrbar);
        // The ID comes from the utils library's R class; findViewById still searches this
        // activity's layout for it, and the side bar shows the touched letter in it.
        dialog = findViewById(com.garsanex.utils.R.id.dialog);
        mSidBar.setTextView(dialog);

        //实例化汉字转拼音类
        pinyinComparator = PinyinComparator.getInstance();
        characterParser = CharacterParser.getInstance();

        llImageBack.setOnClickListener(this);
        tvSearchContact.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // 数据排列
        adapter = new PhoneContactAdapter(sourceDataList, mContext);
        lvPhoneContactList.setAdapter(adapter);
    }


    /**
     * checkPermission either reads the contacts at once or asks for READ_CONTACTS, in which case
     * onPermissionsGranted reads them later.
     */
    @Override
    protected void initData() {
        //申请权限和读取权限
        checkPermission();

        //设置右侧SideBar触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvPhoneContactList.setSelection(position);
                }

            }
        });

        //edittext输入监听
        edSearchFriend.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //纯数字按手机号过滤，否则按名称过滤
                String strEditStr = s.toString();

                // All-digit text filters by account, e.g. "138" goes to filterNumberData and "zh"
                // to filterData. Both filters clear the list and add nothing for empty text, so
                // clearing the box empties the results.
                if (StringUtil.isNumeric(strEditStr)) {
                    filterNumberData(strEditStr);
                } else {
                    filterData(strEditStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //item点击监听
        adapter.setOnItemClickListener(new PhoneContactAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                // The position indexes filterDateList, and the state is read before the view ID is
                // checked; only a click on R.id.state with state "1" does anything.
                String strState = filterDateList.get(position).getState();
                switch (viewID) {
                    case R.id.state:
                        switch (strState) {
                            case "1"://可添加
                                Intent intent = new Intent();
                                intent.setClass(mContext, AddNewFriendActivity.class);
                                // The user id is joined to "" so the extra is sent as a String
                                // under "friendUID".
                                intent.putExtra("friendUID", "" + filterDateList.get(position).getUserId());
                                mContext.startActivity(intent);
                                break;
                            case "0"://已存在或者邀请
                                break;
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The keyboard manager is fetched for every click, but only the search and cancel branches
        // use it.
        super.onClick(v);
        //获取输入法管理器
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Result code 1001 is set before finish so the calling activity receives it.
                setResult(1001);
                finish();
                break;
            // Entering search mode empties the shown list so nothing appears until text is typed,
            // then gives the box focus and opens the keyboard; setFocusableInTouchMode has to come
            // before requestFocus for the box to accept the focus.
            case R.id.tv_search_contact:
                edSearchFriend.setText("");
                llTitle.setVisibility(View.GONE);
                llySearchForFriend.setVisibility(View.VISIBLE);
                filterDateList.clear();
                adapter.updateListView(filterDateList);
                edSearchFriend.setFocusable(true);
                edSearchFriend.setFocusableInTouchMode(true);//设置获得焦点后是否可以编辑（即是否可以输入文字）
                edSearchFriend.requestFocus();
                imm.showSoftInput(edSearchFriend, 0);
                break;
            // Leaving search refills filterDateList from the full list, keeping click positions in
            // step with what is shown, and hides the keyboard through the box's window token.
            case R.id.tv_cancel:
                edSearchFriend.setText("");
                llTitle.setVisibility(View.VISIBLE);
                llySearchForFriend.setVisibility(View.GONE);
                filterDateList.clear();
                filterDateList.addAll(sourceDataList);
                adapter.updateListView(filterDateList);
                imm.hideSoftInputFromWindow(edSearchFriend.getWindowToken(), 0);
                break;
        }
    }


    /**
     * 通讯录好友状态校验
     */
    private void checkContactListData() {
        // Shows loading and posts phoneList with the stored user id and token to
        // ADDRESS_LIST_STATE; success and error hide loading directly, expiry through the posted
        // task.
        loadingShow(mContext);
        ServerApi.Api api = ServerApi.Api.ADDRESS_LIST_STATE;
        PhoneContactRequest request = new PhoneContactRequest(ServerApi.USER_ID, ServerApi.TOKEN, phoneList);
        mNetManager.getPostData(api, request, new JsonCallback<PhoneContactListBean>(PhoneContactListBean.class) {

            @Override
            public void onSuccess(PhoneContactListBean friendListBean, Call call, Response response) {
                loadingHide();
                //清除原有的数据
                mFriendList.clear();
                sourceDataList.clear();

                if (friendListBean != null) {
                    // An empty data list hides the list frame and shows the no-contact text
                    // instead.
                    if (friendListBean.getData().size() != 0) {
                        mFriendList.addAll(friendListBean.getData());

                        if (mFriendList != null && mFriendList.size() > 0) {
                            //为了给每个Item打上字母索引，需要数据集合的长度与原mFriendList相等，否则出错
                            sourceDataList = filledData(mFriendList);
                        }

                        //名称 头像 账号（手机号） 昵称 唯一用户id 添加状态
                        for (int i = 0; i < mFriendList.size(); i++) {
                            sourceDataList.get(i).setUserName(mFriendList.get(i).getUserName());
                            sourceDataList.get(i).setAvatarFileId(mFriendList.get(i).getAvatarFileId());
                            sourceDataList.get(i).setMobileAccount(mFriendList.get(i).getMobileAccount());
                            sourceDataList.get(i).setNickName(mFriendList.get(i).getNickName());
                            sourceDataList.get(i).setUserId(mFriendList.get(i).getUserId());
                            sourceDataList.get(i).setState(mFriendList.get(i).getState());
                        }

                        // The raw server list is dropped once copied; the sorted copy in
                        // sourceDataList is what the screen uses from here on.
                        mFriendList = null;// 释放资源
                        // 根据a-z进行排序
                        Collections.sort(sourceDataList, pinyinComparator);
                        adapter.updateListView(sourceDataList);
                        filterDateList.addAll(sourceDataList);
                    } else {
                        fllFriendList.setVisibility(View.GONE);
                        tvNoPhoneContact.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on every success path, including a null response body.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loginOutDate() {
                // Expired login is handled in a task posted through handler: it warns, clears the
                // stored login, closes activities of this class and opens LoginActivity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        //登录变化 跳转至登录界面
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base handling runs first, then the user sees a network-failure toast.
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                loadingHide();
            }
        });
    }

    /**
     * 读取联系人
     */
    private void readContacts() {
        // Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers yields
        // two rows and can add two entries.
        Cursor cursor = null;
        try {
            // 查询联系人数据
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);

            //将联系人的信息封装到PhoneContactDean中
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取联系人姓名
                    String displayName = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    //获取手机号
                    String number = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));

                    //封装联系人信息
                    PhoneContactDean contactDean = new PhoneContactDean();

                    //去除手机号和姓名中的空格
                    if (number == null || displayName == null) {
                        // Rows missing either a name or a number are skipped.
                        continue;
                    }
                    // Spaces are stripped before the mobile check, e.g. "138 0000 0000" becomes
                    // "13800000000"; only numbers that pass are kept.
                    String updatanumber = number.replace(" ", "");
                    String updataName = displayName.replace(" ", "");
                    if (StringUtils.isMobilePhoneNumber(updatanumber)) {
                        contactDean.setName(updataName);
                        contactDean.setPhoneNumber(updatanumber);
                        phoneList.add(contactDean);
                    }

                }
                //查询手机通讯录联系人的状态
                checkContactListData();

            }
        } catch (Exception e) {
            // Any failure is only printed, and the finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 权限申请
     */
    private void checkPermission() {

        // Request code 0 is used; a grant reaches onPermissionsGranted, which reads the contacts.
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            readContacts();
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.phone_contact_search_permission),
                    0, perms);
        }
    }

    // 申请权限成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        readContacts();

    }

    //  申请权限失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        deniedDialog(list, getString(R.string.permission_location));
    }

    /**
     * If some permission was denied with "don't ask again", a settings dialog is shown whose
     * cancel button closes this page; otherwise the page closes at once.
     */
    public void deniedDialog(List<String> denidedList, String des) {
        // 是否有权限被拒绝且勾选了不再提示
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, denidedList);
        //有勾选不再提示为true
        if (permanentlyDenied) {
            new AppSettingsDialog.Builder(this, des)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//点击取消后关闭页面
                            ActivityManagerUtils.getInstance().killActivity(PhoneContactActivity.this);
                        }
                    })
                    .build().show();
        } else {
            // 权限被拒绝但没有勾选不再询问
            ActivityManagerUtils.getInstance().killActivity(this);
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<FriendBean> filledData(List<FriendBean> lsit) {
        // Builds a list with one entry per input entry, in the same order, each holding the name
        // and a one-letter index. For example "李四" gives pinyin starting "l", so letters is "L"; a
        // name whose pinyin starts with a digit or is empty gets "#".
        List<FriendBean> mFriendList = new ArrayList<>();

        for (int i = 0; i < lsit.size(); i++) {
            FriendBean friendModel = new FriendBean();
            friendModel.setUserName(lsit.get(i).getUserName());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(lsit.get(i).getUserName());
            String sortString = "";
            if (pinyin != null && !pinyin.isEmpty()) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friendModel.setLetters(sortString.toUpperCase());
            } else {
                friendModel.setLetters("#");
            }
            mFriendList.add(friendModel);
        }

        return mFriendList;

    }


    /**
     * 根据输入框中的值来过滤数据并更新
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // A user matches when the typed text appears anywhere in the name or starts its pinyin,
        // e.g. "zh" matches names whose pinyin begins "zh"; matches are then sorted again.
        filterDateList.clear();

        if (TextUtils.isEmpty(filterStr)) {
        } else {
            for (FriendBean friendModel : sourceDataList) {
                String name = friendModel.getUserName();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(friendModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * 根据输入框中的手机号值来过滤数据并更新
     *
     * @param filterStr
     */
    private void filterNumberData(String filterStr) {
        // A user matches when the typed digits appear anywhere in the mobile account, e.g. "0000"
        // matches every account containing it; the account is also run through the pinyin check.
        filterDateList.clear();

        if (TextUtils.isEmpty(filterStr)) {
        } else {
            for (FriendBean friendModel : sourceDataList) {
                String name = friendModel.getMobileAccount();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(friendModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    /**
     * 分享邀请好友
     */
    private void showPopWindow() {
        //获取LayoutInflater实例
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //调用layout填充器
        View view = inflater.inflate(R.layout.share_popwindow, null);
        //实例化PopupWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //获得焦点
        popupWindow.setFocusable(true);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The window is focusable and gets a translucent black background, then is shown full
        // width at the bottom of the window holding lv_list.
        popupWindow.setBackgroundDrawable(dw);
        //设置弹出动画
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        //设置PopupWindow的显示和隐藏
        popupWindow.showAtLocation((View) findViewById(R.id.lv_list),
                Gravity.BOTTOM, 0, 0);
        //获取微信控件
        LinearLayout first = (LinearLayout) view.findViewById(R.id.ll_wechat);
        //获取微信朋友圈控件
        LinearLayout second = (LinearLayout) view.findViewById(R.id.ll_wechat_moments);
        //设置微信好友分享图片点击事件
        first.setOnClickListener(new View.OnClickListener() {
            // Each share option passes its platform's NAME constant to showShare and then shows a
            // toast.
            @Override
            public void onClick(View v) {
                //微信分享
                showShare(Wechat.NAME);
                Toast.makeText(getApplicationContext(), "微信好友分享", Toast.LENGTH_LONG).show();
            }
        });
        //设置微信朋友圈分享图片点击事件
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈
                showShare(WechatMoments.NAME);
                Toast.makeText(getApplicationContext(), "微信朋友圈分享", Toast.LENGTH_LONG).show();
            }
        });
        //设置popWindow的消失事件的打印
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Dismissal only prints a line.
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });

    }

    /**
     * 获取分享信息
     */
    private void ShareCar() {
        // Requests the share info under the fixed code "HY_00001" with the stored user id and
        // token, then opens a share dialog built from the reply.
        loadingShow(mContext);
        ShareAppRequest request = new ShareAppRequest("HY_00001", ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_APP_SHARE_INFO, request,
                new JsonCallback<ShareAppBean>(ShareAppBean.class) {

                    @Override
                    public void onSuccess(ShareAppBean data, Call call, Response response) {
                        loadingHide();
                        if (data != null) {

                            mShareUrl = data.getShareUrl();
                            mShareTitle = data.getShareTitle();
                            mShareDescription = data.getShareDesc();
                            // The icon is copied only when present, so mShareIco stays a non-null
                            // string for the isEmpty check below.
                            if (data.getShareIco() != null) {
                                mShareIco = data.getShareIco();
                            }
                            //加载分享对话框
                            String imageUrlStr = "";
                            // The logo is chosen only when a share URL exists: an empty icon
                            // selects the fixed logo URL, and a null URL leaves imageUrlStr as "".
                            if (mShareUrl != null) {
                                if (!mShareIco.isEmpty()) {
                                    imageUrlStr = mShareIco;
                                } else {
                                    imageUrlStr = "http://203.0.113.10:10000/PiscesAPI-Web/car/images/ic_logo.png";
                                }
                            }

                            ShareDiag.Builder builder = new ShareDiag.Builder(PhoneContactActivity.this)
                                    .url(mShareUrl)
                                    .title(mShareTitle)
                                    .content(mShareDescription)
                                    .logoUrl(imageUrlStr);

                            builder.build().show();
                        } else
                            ToastUtils.showToast(mContext, "获取分享信息失败");
                    }

                    @Override
                    public void loginOutDate() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, "登录过期，请重新登录");
                                loadingHide();
                                InstagoAppManager.getInstance(mContext).clearLogin();
                                //登录变化 跳转至登录界面
                                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                                startActivity(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        // Server-side errors show the same failure toast as a null reply.
                        ToastUtils.showToast(mContext, "获取分享信息失败");
                        loadingHide();
                    }
                });
        }

        public void showShare(String platform){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 is handled; it logs the URI path and the
        // file path FileUtils resolves from it.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri uri = data.getData();   //这是content类型的
            Log.d("dandan", " path == " + uri.getPath());
            Log.d("dandan", " uri == " + FileUtils.getRealPathFromUri(mContext, uri));
        }
    }


}
