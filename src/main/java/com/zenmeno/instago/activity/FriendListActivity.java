/*
 * Shows the signed-in user's friends in a ListView grouped by the first letter of each name, with
 * a side letter bar for jumping and a header row for friend requests and phone contacts. getData
 * fetches the list through mNetManager when the screen loads and again whenever a screen started
 * from here returns, then rebuilds, sorts and hands it to the adapter. Row taps record the chosen
 * friend's mobile and name in fields that the dialogs and requests read later. With the
 * "ifAddFriend" extra false the screen works as a picker: tapping a friend asks to bind them as a
 * guaranteed car friend, and success ends the screen with RESULT_OK.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.FriendListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.DeleteFriendRequest;
import com.zenmeno.instago.net.request.GetFriendListRequest;
import com.zenmeno.instago.net.request.GuaranteeBindCarFriendRequest;
import com.zenmeno.instago.net.result.FriendBean;
import com.zenmeno.instago.net.result.FriendListBean;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.view.contactsView.CharacterParser;
import com.zenmeno.instago.view.contactsView.PinyinComparator;
import com.zenmeno.instago.view.contactsView.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FriendListActivity extends BaseActivity {
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_no_friend)
    LinearLayout llNoFriend;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.fll_friend_list)
    FrameLayout fllFriendList;


    @BindView(R.id.listview)
    ListView lvFriendList;

    /**
     * 右侧的字母索引
     **/
    private SideBar mSidBar;
    /**
     * Handed to the side bar through setTextView so the bar has a view to show the touched letter
     * in.
     */
    public TextView dialog;

    /**
     * 上下文
     **/
    private Context mContext;
    /**
     * 自定义适配器
     **/
    private FriendListAdapter adapter;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * 填充数据源
     **/
    private List<FriendBean> sourceDataList = new ArrayList<>();
    private LayoutInflater infalter;


    private RelativeLayout newfriends;
    private TextView tv_new_friend;

    private RelativeLayout re_phone_list;
    private RelativeLayout re_phone_list_no_data;
    private UserInfo userInfo;
    /**
     * Set by the row click and long-click listeners and read later by the confirmation dialogs and
     * the delete and bind requests, so a dialog uses whichever friend was touched last.
     */
    private String friendPhonenum;
    private String friendName;
    /**
     * Despite the name, this is passed as the request code when the friend search screen is
     * started; onActivityResult ignores it and reloads for every return.
     */
    private int resultCode = 1001;
    /*是否是添加好友还是绑定车友*/
    private boolean ifAddFriend = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_friend_list);
        mContext = this;
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.my_friend));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.text_hint_color));
        mSidBar = (SideBar) findViewById(R.id.sidrbar);
        // The dialog view id comes from the utils library's R class, not the app's own R.
        dialog = (TextView) findViewById(com.garsanex.utils.R.id.dialog);
        mSidBar.setTextView(dialog);

        // 实例化汉字转拼音类
        pinyinComparator = PinyinComparator.getInstance();
        characterParser = CharacterParser.getInstance();
        infalter = LayoutInflater.from(mContext);
        View headView = infalter.inflate(R.layout.item_contact_list_header, null);
        newfriends = (RelativeLayout) headView.findViewById(R.id.re_newfriends);
        re_phone_list_no_data = (RelativeLayout) headView.findViewById(R.id.re_phone_list_no_data);
        re_phone_list = (RelativeLayout) headView.findViewById(R.id.re_phone_list);
        tv_new_friend = (TextView) headView.findViewById(R.id.tv_new_friend);
        newfriends.setOnClickListener(this);
        re_phone_list.setOnClickListener(this);


        adapter = new FriendListAdapter(sourceDataList, mContext);
        // The header is added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set. From here on, list positions are shifted by one
        // against the data list.
        lvFriendList.addHeaderView(headView);
        lvFriendList.setAdapter(adapter);

        // Assumes the starting intent carries extras; with no extras, getExtras() returns null and
        // this line throws.
        userInfo = getIntent().getExtras().getParcelable("userInfo");
        // Defaults to true (normal friend list with an add-friend button). Callers pass false to
        // hide that button and turn row taps into bind requests.
        ifAddFriend = getIntent().getBooleanExtra("ifAddFriend", true);
        if (ifAddFriend) {
            tvRight.setText(getString(R.string.add_friend));
        } else {
            tvRight.setVisibility(View.GONE);
        }
        initListener();
    }

    @Override
    protected void initData() {
        getData();
    }

    private void initListener() {
        tvRight.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
        lvFriendList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A header row reports a negative id through the wrapping adapter, so touches on
                // it are ignored here.
                if (id < 0) {
                    return false;
                }
                // The item id from the wrapping adapter is used as the index into sourceDataList
                // instead of the raw position, which would be off by one because of the header.
                friendPhonenum = sourceDataList.get((int) parent.getAdapter().getItemId(position)).getMobileAccount();
                friendName = sourceDataList.get((int) parent.getAdapter().getItemId(position)).getUserName();
                // Returning true consumes the long press, so no click event follows it; the long
                // press only records the friend.
                return true;
            }
        });
        lvFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id < 0) {
                    return;
                }
                friendPhonenum = sourceDataList.get((int) parent.getAdapter().getItemId(position)).getMobileAccount();
                friendName = sourceDataList.get((int) parent.getAdapter().getItemId(position)).getUserName();
                // In normal mode a tap only records the friend; only picker mode opens the
                // guarantee dialog, with the user's own mobile as guarantor.
                if (!ifAddFriend) {
                    dialogbindCarFriend(userInfo.getMobile_account(), friendPhonenum);
                }
            }
        });
        // 设置右侧触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means no friend falls under the touched letter, so the list is
                // left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvFriendList.setSelection(position);
                }
            }
        });
    }

    private void getData() {
        // The spinner is shown before the request and hidden in both onSuccess and onError; the
        // login-expired path hides it with loadingHide instead.
        showLoading();
        ServerApi.Api api = ServerApi.Api.GET_FRIEND_LIST;
        GetFriendListRequest request = new GetFriendListRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(api, request, new JsonCallback<FriendListBean>(FriendListBean.class) {
            @Override
            public void onSuccess(FriendListBean friendListBean, Call call, Response response) {
                hideLoading();
                List<FriendBean> mFriendList = new ArrayList<>();
                mFriendList.clear();
                // Both lists are emptied first so a reload never adds entries on top of the
                // previous result.
                sourceDataList.clear();
                if (friendListBean != null) {
                    // A non-zero count of pending friend requests shows as a badge on the header
                    // row, for example 3 shows "3"; zero hides the badge.
                    int newfriend = friendListBean.getFirendApplyNum();
                    if (newfriend != 0) {
                        tv_new_friend.setVisibility(View.VISIBLE);
                        tv_new_friend.setText(newfriend + "");
                    } else {
                        tv_new_friend.setVisibility(View.GONE);
                    }
                    if (friendListBean.getUserFirendList() != null) {
                        if (friendListBean.getUserFirendList().size() != 0) {
                            mFriendList.addAll(friendListBean.getUserFirendList());
                            fllFriendList.setVisibility(View.VISIBLE);
                            llNoFriend.setVisibility(View.GONE);
                            re_phone_list_no_data.setVisibility(View.GONE);
                            if (mFriendList != null && mFriendList.size() > 0) {
                                // filledData returns a new list containing only names and index
                                // letters, and the field is replaced, so the listeners and the
                                // adapter update below both work on this new object.
                                sourceDataList = filledData(mFriendList);
                            }

                            // This works because filledData returns one entry per input in the
                            // same order, so index i in both lists is the same friend; it copies
                            // the fields that filledData left empty.
                            for (int i = 0; i < mFriendList.size(); i++) {
                                sourceDataList.get(i).setUserName(mFriendList.get(i).getUserName());
                                sourceDataList.get(i).setAvatarFileId(mFriendList.get(i).getAvatarFileId());
                                sourceDataList.get(i).setMobileAccount(mFriendList.get(i).getMobileAccount());
                                sourceDataList.get(i).setNickName(mFriendList.get(i).getNickName());
                                sourceDataList.get(i).setUserId(mFriendList.get(i).getUserId());
                            }

//                        根据a-z进行排序源数据
                            Collections.sort(sourceDataList, pinyinComparator);

                            // The adapter gets the sorted replacement list, because the list it
                            // was built with was replaced above.
                            adapter.updateListView(sourceDataList);
                        } else {
                            // With an empty list the no-friend view and the header's no-data row
                            // are shown, and the list frame is hidden.
                            re_phone_list_no_data.setVisibility(View.VISIBLE);
                            fllFriendList.setVisibility(View.GONE);
                            llNoFriend.setVisibility(View.VISIBLE);
                        }
                    }
                    // This runs whether or not a friend list came back, so a reply without a list
                    // still refreshes the adapter.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void loginOutDate() {
                // Posted to the activity's handler; it clears the stored login, closes activities
                // of this class and opens the login screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback handles the error first; the toast and hiding the spinner come
                // after it.
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                hideLoading();
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.tv_right:
                // Search, friend requests and phone contacts are all started for a result, so
                // returning from any of them triggers onActivityResult and a reload.
                startActivityForResult(SearchFriendActivity.class, resultCode);//查找好友
                break;
//           添加好友提醒
            case R.id.re_newfriends:
                startActivityForResult(ApplyFirendActivity.class, 1000);
                break;
            case R.id.re_phone_list:
                startActivityForResult(PhoneContactActivity.class, 1000);
                break;
            default:
                break;
        }
    }

    /*    重新获取数据*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is fetched again for every returning screen, whatever the request or result
        // code, including a cancelled one.
        getData();
    }

    /**
     * 提示删除车友对话框
     */
    private void dialogDeleteFriend() {
        // Not cancelable, so only the two buttons close it; confirming deletes the friend recorded
        // by the last row touch.
        new AlertDialog.Builder(this).setCancelable(false).setMessage("是否删除 " + friendName).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteFriend();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * 删除好友
     */
    private void DeleteFriend() {
        ServerApi.Api api = ServerApi.Api.DELETE_NEW_FRIEND;
        showLoading();
        // The friend to delete is identified by the mobile number taken from the last touched row.
        DeleteFriendRequest request = new DeleteFriendRequest(ServerApi.USER_ID, ServerApi.TOKEN, friendPhonenum);
        mNetManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                ToastUtils.showToast(mContext, "删除好友成功");
                hideLoading();
                // After a successful delete the whole list is fetched again, not edited in place.
                getData();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "删除失败");
                hideLoading();
            }

        });
    }

    /**
     * 绑定车友
     */
    private void bindCarFriend(String gMobile, String wMobile) {
        showLoading();
        // gMobile is the current user's mobile as guarantor and wMobile is the guaranteed friend's
        // mobile, both passed with the stored user id and token.
        GuaranteeBindCarFriendRequest request = new GuaranteeBindCarFriendRequest(ServerApi.USER_ID, gMobile, ServerApi.TOKEN, wMobile);
        mNetManager.getData(ServerApi.Api.BINDCARFRIEND, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                LogUtils.e("担保人去绑定被担保人：" + getMessage());
                // The toast shows the message the callback took from the server's reply, not a
                // fixed text.
                ToastUtils.showToast(mContext, getMessage());
                // RESULT_OK followed by finish tells the screen that opened this picker that the
                // binding succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                ToastUtils.showToast(mContext, erroMessage);
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
            }
        });
    }

    /**
     * 提示要绑定车友对话框
     */
    private void dialogbindCarFriend(final String gMobile, final String wMobile) {
        // The prompt puts the friend's name directly before the mobile number. The parameters are
        // final so the button listener can pass them on.
        new AlertDialog.Builder(this).setCancelable(false).setMessage("是否担保 " + friendName + wMobile).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bindCarFriend(gMobile, wMobile);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * 为ListView填充数据
     *
     * @param lsit 好友列表数据
     */
    private List<FriendBean> filledData(List<FriendBean> lsit) {
        // Each new entry carries only the user name and the index letter; the caller copies the
        // other fields afterwards by index.
        List<FriendBean> mFriendList = new ArrayList<>();

        for (int i = 0; i < lsit.size(); i++) {
            FriendBean friendModel = new FriendBean();
            if (lsit.get(i).getUserName() != null) {

                friendModel.setUserName(lsit.get(i).getUserName());
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(lsit.get(i).getUserName());
                // Only the first character of the converted name decides the group, upper-cased: a
                // string starting with "z" gives "Z", one starting with "8" gives something
                // outside A–Z.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    // Letters A–Z become their own section; any other first character falls into
                    // the "#" group.
                    friendModel.setLetters(sortString.toUpperCase());
                } else {
                    friendModel.setLetters("#");
                }
            } else {
                // Friends without a user name are put in the "#" group, and their name stays unset
                // in this entry.
                friendModel.setLetters("#");
            }
            mFriendList.add(friendModel);
        }

        return mFriendList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {

        List<FriendBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses sourceDataList itself, so the sort below reorders the shared
            // list in place.
            filterDateList = sourceDataList;
        } else {
            filterDateList.clear();
            for (FriendBean friendModel : sourceDataList) {
                String name = friendModel.getUserName();
                // A friend matches if the filter appears anywhere in the name or if the name's
                // converted spelling starts with it; for example "li" matches a name whose
                // spelling is "lisi".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(friendModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    private void showLoading() {
        // Both loading helpers go through runOnUiThread because they are called from network
        // callbacks as well as from UI code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }
}
