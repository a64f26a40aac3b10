/*
 * Shows one service or package item on two swipeable pages, detail and customer evaluations, and
 * lets the user praise it, save it as a favorite or share it. initData loads the item from a JSON
 * "share_busi" extra or a serialized "busi_bean" extra. It writes the goods id and type back into
 * the launching intent and hands the bean to the pager adapter in a Bundle. One BusiLogic shared
 * through ServiceLocator carries the item's events to eventListener, and onDestroy detaches it.
 * setupShareMenu builds the share entries, and onClick sends each entry to a chat forward, a group
 * picker (result code 5), a third-party platform or a contact picker (result code 200);
 * onActivityResult finishes the last two.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavUser;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.o2o.adapter.ServicesAndPackagesDetailFragmentAdpater;
import com.renvenix.golo3.o2o.fragment.CustomerEvaluateInfoFragment;
import com.renvenix.golo3.o2o.fragment.SellerCustomerEvaluateInfoFragment;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ShareMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.chat.ChatSender;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务与套餐详情
 */
public class ServicesAndPackagesDetailActivity extends SlidingAroundableActivity implements PageChangeListener, ShareMenu.ShareMenuListener {

    /**
     * 服务与套餐详情页的fragment适配器
     */
    private ServicesAndPackagesDetailFragmentAdpater pagerAdapter;
    
    /**
     * 服务与套餐的商品bean {@link BusinessBean}
     */
    private BusinessBean busiBean;
    
    /**
     * 收藏的http回调
     */
    private HttpResponseEntityCallBack<FavorParent> favorCallback;
    
    /**
     * 当前的fragment
     */
    private BaseFragment currentFragment;
    
    /**
     * 消息回调
     */
    private MessageListener eventListener;
    
    /**
     * 标题
     */
    private String title = "";
    
    /**
     * 收藏夹的接口
     */
    private MyFavoriteReportInterface reportInterface;
    
    /**
     * 用户的业务处理类
     */
    private UserLogic userLogic;
    
    /**
     * 服务与套餐的业务处理类
     */
    private BusiLogic busiLogic = null;
    
    /**
     * 分享菜单{@link ShareMenu}
     */
    private ShareMenu shareMenu = null;
    
    /**
     * 分享菜单列表
     */
    private ArrayList<HashMap<String, Object>> shareMenuItems = null;

    public boolean isFavorite = false;
    
    /**
     * 客户评价页面
     */
    private CustomerEvaluateInfoFragment customerEvaluateFragment;
    /**
     * 门店客户评价页面
     */
    private SellerCustomerEvaluateInfoFragment sellerEvaluateFragment;
    
    /**
     * 创建界面
     * @param savedInstanceState Bundle bundle
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        title = resources.getString(R.string.busi_car_single_servers);
        userLogic = ServiceLocator.get(UserLogic.class);
        // Get-or-create: reuse the registered BusiLogic, otherwise create one and register it so
        // later lookups find this same instance.
        busiLogic = ServiceLocator.get(BusiLogic.class);
        if (null == busiLogic) {
            busiLogic = new BusiLogic(context);
            ServiceLocator.register(busiLogic);
        }
        eventListener = new BusiEventListener(this);
        // Subscribes eventListener to event 4097; onDestroy removes the same listener, so the two
        // calls must stay paired.
        busiLogic.addListener(eventListener, 4097);
        Intent intent = getIntent();
        String shareData = intent.getStringExtra("share_busi");
        // A non-empty "share_busi" string wins over "busi_bean"; an empty string is handled the
        // same as a missing one.
        if (shareData != null && !"".equals(shareData)) {
            busiBean = new BusinessBean();
            // Only the id, type and golo flag come from the payload; every other bean field keeps
            // its default value.
            parseShareData(shareData, busiBean);
        } else {
            busiBean = (BusinessBean) intent
                    .getSerializableExtra("busi_bean");
        }
        // The launching intent must carry one of the two extras, because busiBean is dereferenced
        // here without a null check; the id is stored as a string by concatenation.
        intent.putExtra("goodsId", busiBean.goodsId + "");
        // The type becomes "3" only when both conditions hold. For example, isGoloGoods 1 with
        // goodType 3 gives "3", while isGoloGoods 0 with goodType 3 gives "2".
        if (busiBean.isGoloGoods == 1 && busiBean.goodType == 3) {
            //golo服务
            intent.putExtra("goodsType",  (3)+"");
        } else {
            //套餐
            intent.putExtra("goodsType",  (2)+"");
        }
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("businessBean", busiBean);
        
        // The order of the titles fixes the page indexes that onPageSelected switches on: 0 is the
        // detail page and 1 is the evaluation page.
        String[] titleArr = new String[]{resources.getString(R.string.event_detail), resources.getString(R.string.business_customer_evaluate)};
        pagerAdapter = new ServicesAndPackagesDetailFragmentAdpater(getSupportFragmentManager(),titleArr,bundle);
        
        // In the no-share edition the title bar gets no share icon; onPageSelected repeats this
        // check when page 0 is shown again.
        if (AppConfig.appEdition.equals(AppConfig.noShareEdition)) {
            initSlidableFragment(R.string.busi_car_single_servers,
                    pagerAdapter);
        } else {
            initSlidableFragment(R.string.busi_car_single_servers,
                    pagerAdapter,R.drawable.titlebar_share_icon);
        }
        reportInterface = new MyFavoriteReportInterface(context);
        setOnPageChangeListener(this);
    }
    
    /**
     * 套餐服务json
     * @return JSONObject{@link JSONObject}
     */
    private JSONObject buildPackageJson() {
        // Returns null when busiBean is null or when a put throws; the chat-forward branch passes
        // that result to putJson without checking it.
        JSONObject dataJson = null;
        if (busiBean != null) {
            JSONObject packageJson = new JSONObject();
            try {
                // Uses the same three keys that parseShareData reads, so a payload built here can
                // be parsed back into a bean. The type is fixed at "2" and the golo flag at 1,
                // whatever the bean holds; getInt on the reading side accepts the numeric string
                // "2".
                packageJson.put("type", "2");
                packageJson.put("id", busiBean.goodsId);
                packageJson.put("is_golo_goods",1);
                dataJson = packageJson;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataJson;
    }
    
    /**
     * 套餐服务分享
     * @param shareData 分享数据(String)
     * @param bean 分享商品{@link BusinessBean}
     */
    private void parseShareData(String shareData, BusinessBean bean) {
        if (null != shareData && !"".equals(shareData) && null != bean) {
            try {
                JSONObject packageJson = new JSONObject(shareData);
                // getString and getInt throw when a key is missing, and fields assigned before the
                // throw keep their new values. For example, a payload without is_golo_goods still
                // sets the id and the type.
                bean.goodsId = packageJson.getString("id");
                bean.goodType = packageJson.getInt("type");
                // The only caller passes busiBean as bean, so this assignment updates the same
                // object as the two lines above.
                busiBean.isGoloGoods =packageJson.getInt("is_golo_goods");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 分享回调
     */
    ChatSender.ChatSendCallback shareListener = new ChatSender.ChatSendCallback() {

        @Override
        public void onCreated(ChatMessage message) {
        }

        @Override
        public void onSended(ChatMessage message) {
        }

        @Override
        public void onFailed(ChatMessage message, int code, String codeStr) {
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Under RESULT_OK, only request code 5, the group picker started from the share menu, is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 5:
                // A list of picked group ids; when it is null or empty, nothing is sent.
                List<String> ids = (List<String>) data.getSerializableExtra("shareIds");
                if (ids != null && ids.size() > 0) {
                    //群发
                    MessageSender sender2 = new MessageSender();
                    try {
                        // Sends one group share message to every picked id. The type "2" and the
                        // golo flag match the fields of the package JSON, and any exception is
                        // only printed, so the user gets no error message.
                        sender2.sendShareMessage(ids, 
                                String.format(resources.getString(R.string.business_share_info),title), 
                                String.valueOf(busiBean.goodsId), 
                                "2", 
                                String.valueOf(busiBean.isGoloGoods), 
                                null, 
                                MessageParameters.Type.group, 
                                new ServiceShareSendCallback(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        // The contact-picker result is read whatever the resultCode, as long as data is present.
        // The message text is the share text followed by busiLogic.cityName.
        if (requestCode == 200 && data != null) {
            String info = String.format(resources.getString(R.string.business_share_info),title)+busiLogic.cityName;
            ImagePicker.sendSmsInvite(this, (List<String>) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT"),info);
        }
    }
    
    @Override
    protected void rightClick(int tag) {
        // When busiBean is null the click is dropped entirely, and the base class handler is not
        // called either.
        if(busiBean != null){
            super.rightClick(tag);
        switch (tag) {
        case 0:
            //点赞
            busiLogic.praiseBusiness(String.valueOf(busiBean.getGoodsId()));
            break;

        case 1:
            // 收藏
            if (userLogic.isLogin()) {
                FavorParent favor = new FavorParent();
                FavUser favUser = new FavUser();
                favUser.setUser_id(userLogic.getUserId());
                favor.setFavUser(favUser);
                favor.setType("product");
                favor.setBusinessBean(busiBean);
                try {
                    // favorCallback already exists here, because the instance initializer at the
                    // end of the class sets it during construction.
                    reportInterface.saveFavorite(favor,false,favorCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showActivity(context, LoginActivity.class);
            }
            break;
        default:
            break;
        }
        }
    }
    
    @Override
    public void onPageSelected(int position) {
        currentFragment = (BaseFragment) pagerAdapter.instantiateItem(null, position);
        // Page 0 restores the share icon (except in the no-share edition). Page 1 clears the right
        // menu and reloads whichever evaluation fragment type the adapter supplied.
        switch (position) {
        case 0:
            if (AppConfig.appEdition.equals(AppConfig.noShareEdition)) {
                resetTitleRightMenu();
            } else {
                resetTitleRightMenu(R.drawable.titlebar_share_icon);
            }
            break;
        case 1:
            resetTitleRightMenu();
            if(currentFragment instanceof  CustomerEvaluateInfoFragment){
                customerEvaluateFragment = (CustomerEvaluateInfoFragment) currentFragment;
                customerEvaluateFragment.onRetry();
            } 
            if(currentFragment instanceof  SellerCustomerEvaluateInfoFragment){
                sellerEvaluateFragment = (SellerCustomerEvaluateInfoFragment) currentFragment;
                sellerEvaluateFragment.refresh();
            }
        // Case 1 has no break and falls into default, which does nothing.
        default:
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown resets the favorite interface and releases the share manager. It then detaches
        // eventListener from both the share manager and busiLogic, and cancels busiLogic's pending
        // work.
        reportInterface.init();
        ShareManager.getInstance().release(context);
        ShareManager.getInstance().removeListener(eventListener);
        busiLogic.cancel();
        busiLogic.removeListener(eventListener);
    }
    
    /**
     * Registers eventListener with ShareManager for event 1 before the menu is shown; onDestroy
     * removes that registration.
     */
    final void setupShareMenu() {
        ShareManager.getInstance().init(context);
        ShareManager.getInstance().addListener(eventListener, 1);
        shareMenu = new ShareMenu(this);
        shareMenuItems = new ArrayList<HashMap<String, Object>>();
        String[] items = { resources
                .getString(R.string.bottom_menu_sub_golo_friend),
                resources.getString(R.string.find_group_golo_text),
                resources.getString(R.string.bottom_menu_sub_qq_friend),
                resources.getString(R.string.bottom_menu_sub_qq_zone),
                resources
                        .getString(R.string.bottom_menu_sub_wechar_friend),
                resources
                        .getString(R.string.bottom_menu_sub_wechar_friend_circle),
                resources.getString(R.string.bottom_menu_sub_qq_sin_weibo),
                resources
                        .getString(R.string.bottom_menu_sub_phonecontracts), };
        int[] itemImages = { R.drawable.bottom_menu_sub_golo_friend_b,
                R.drawable.bottom_menu_sub_golo_group,
                R.drawable.bottom_menu_sub_qq_b,
                R.drawable.bottom_menu_sub_zone_b,
                R.drawable.bottom_menu_sub_wechar_b,
                R.drawable.bottom_menu_sub_wechar_circle_b,
                R.drawable.bottom_menu_sub_sinweibo_b,
                R.drawable.bottom_menu_sub_contracts_friend_b, };
        // Each entry id is the base 0x7f000000 plus its index, and onClick matches on these ids,
        // so the text and image arrays must keep the same length and order as the switch there.
        // For example, index 2 gives 0x7f000002, the QQ branch.
        for (int i = 0; i < items.length; i++) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("id", 0x7f000000 + i);
            hashMap.put("text", items[i]);
            hashMap.put("img_id", itemImages[i]);
            shareMenuItems.add(hashMap);
        }
        shareMenu.setShareMenuListener(this);
        // The menu is anchored to the title bar's right layout.
        shareMenu.show(shareMenuItems, title_right_layout, 3);
    }

    @Override
    public void onClick(int id) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // busiLogic.cityName serves as the shared link for every branch.
        sp.url = busiLogic.cityName;
        shareMenu.dismiss();
        // A null link aborts every entry, including the chat, group and contact entries that do
        // not use it, and shows a failure toast instead.
        if (sp.url == null) {
            Toast.makeText(context,
                    resources.getString(R.string.share_failed_golo),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        switch (id) {
        // Builds a single-chat message from the current user. Its timestamp is the device time
        // plus MessageParameters.timeOffset, and the package JSON is attached. The message goes to
        // RecentlyChatActivity under the "forward" extra.
        case 0x7f000000:
            // 聊天好友
            if (userLogic.isLogin()) {
                ChatMessage message = new ChatMessage();
                message.setType(MessageParameters.Type.single.name());
                message.setSenderId(AppConfig.getCurrentUserId());
                message.setStatus(ChatMessage.STATUS.init.name());
                message.setFlag(ChatMessage.FLAG.read.name());
                message.setContentType(1);
                message.setTime(Long.valueOf(new Date().getTime()
                        + MessageParameters.timeOffset));
                message.setText(String.format(resources.getString(R.string.business_share_info),title));
                message.putJson("package_services", buildPackageJson());
                Intent intent = new Intent(context,RecentlyChatActivity.class);
                intent.putExtra("forward", message);
                startActivity(intent);
            } else {
                showActivity(context, LoginActivity.class);
            }
            break;
        case 0x7f000001:
            if (userLogic.isLogin()) {
                Intent intent = new Intent(context, MyCarGroupActivity.class);
                intent.putExtra("flag", 19);
                // Flag 19 starts the group picker, and request code 5 routes its result to the
                // group-send branch of onActivityResult.
                startActivityForResult(intent,5);
            } else {
                showActivity(context, LoginActivity.class);
            }
            break;
        case 0x7f000002:
            // The QQ and QZone branches use the link both as the page URL and as the title URL,
            // with the item title as the heading.
            QQ.ShareParams qp = new QQ.ShareParams();
            qp.setUrl(sp.url);
            qp.setText(String.format(resources.getString(R.string.business_share_info),title));
            qp.setTitle(title);
            qp.setTitleUrl(sp.url);
            qp.setImageUrl("http://file.api.carshare.example/face/def/g2x.jpg");
            ShareManager.getInstance().share(context, QQ.NAME, qp);
            break;
        case 0x7f000003:
            QZone.ShareParams zp = new QZone.ShareParams();
            zp.setUrl(sp.url);
            zp.setTitle(title);
            zp.setTitleUrl(sp.url);
            zp.setSite(title);
            zp.setSiteUrl(sp.url);
            zp.setText(String.format(resources.getString(R.string.business_share_info),title));
            zp.setImageUrl("http://file.api.carshare.example/face/def/g2x.jpg");
            zp.setShareType(Platform.SHARE_WEBPAGE);
            ShareManager.getInstance().share(context, QZone.NAME, zp);
            break;
        case 0x7f000004:
            // Reuses the WeChat params created above, whose url already holds the link, and adds
            // the text, image and webpage share type.
            sp.setUrl(sp.url);
            sp.setText(String.format(resources.getString(R.string.business_share_info),title));
            sp.setImageUrl("http://file.api.carshare.example/face/def/g2x.jpg");
            sp.shareType = Platform.SHARE_WEBPAGE;
            ShareManager.getInstance().share(context, Wechat.NAME, sp);
            break;
        case 0x7f000005:
            ShareManager.getInstance().shareToWechatMoments(
                    context,
                    String.format(resources.getString(R.string.business_share_info),title),
                    "http://file.api.carshare.example/face/def/g2x.jpg", sp.url, title);
            break;
        case 0x7f000006:
            ShareManager.getInstance().shareToSinaWeibo(
                    context,
                    String.format(resources.getString(R.string.business_share_info),title),
                    "http://file.api.carshare.example/face/def/g2x.jpg", sp.url, title);
            break;
        case 0x7f000007:
            // Request code 200 routes the selected mobile numbers to the SMS invite in
            // onActivityResult.
            showActivityForResult(context, MobileSelectActivity.class, 200);
            break;
        default:
            break;
        }
    }

    /**
     * 收藏回调
     */
    {
        // An instance initializer runs during construction, before onCreate, so favorCallback is
        // set before any click can use it.
        favorCallback = new FavorCallback(this);
    }
}
