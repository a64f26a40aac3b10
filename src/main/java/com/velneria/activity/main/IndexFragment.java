/*
 * Builds the home screen: an outer list whose header view holds an advert banner pager, a shortcut
 * grid and buttons, an auto-scrolling message strip and a grid of nearby cars. An IndexPresenter
 * is created in onAttach, and firstUserLoad, which runs on every onResume, asks it for messages,
 * adverts and cars. The presenter answers through the refresh methods, which rebuild the shared
 * lists, notify their adapters and restart the scrolling. The volatile isLoop flag gates both the
 * banner loop on a pool thread and the message Timer. It is set in onResume and cleared on pause,
 * on drag and on teardown, while loopGeneration lets only the newest banner loop keep running.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.IndexLayoutBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.zenmeno.instago.activity.BookVehicleActivity;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.net.result.CarForNearBean;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.FixedSpeedScroller;
import com.zenmeno.instago.utils.ThreadManager;
import com.zenmeno.instago.view.CustomRecyclerView;
import com.zenmeno.instago.view.CustomSGLayoutManager;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.activity.carnetworking.CarNetworkingAdapter;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.presenter.index.IndexContract;
import com.velneria.presenter.index.IndexPresenter;
import com.velneria.utils.MyRecycleItemDecoration;
import com.velneria.utils.ScrollSpeedLinearLayoutManger;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.MyRecyclerViewAdapter;
import com.vondear.rxtool.RxSPTool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import message.model.ChatMessage;

import org.greenrobot.eventbus.EventBus;

public class IndexFragment extends RecyclerViewFragment implements IndexContract.View {
    /**
     * Number of message rows per scroll step. refreshMsgListView pads the message list using this
     * value, and the message timer advances by it on each tick.
     */
    private static int SCROLL_COUNT = 3;
    /*轮播图*/
    @BindView(R.id.ci_splash)
    CircleIndicator ciSplash;
    @BindView(R.id.car_monitor)
    TextView carMonitor;
    @BindView(R.id.car_mark)
    TextView carMark;
    @BindView(R.id.car_renting)
    TextView carRenting;
    @BindView(R.id.gv_home)
    GridView gvHome;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.message_recycle_view)
    CustomRecyclerView messageRecycleView;
    @BindView(R.id.selected_car)
    RecyclerView selectedCar;
    @BindView(R.id.ll_top_item)
    LinearLayout llTopItem;
    @BindView(R.id.rl_near_car)
    RelativeLayout rlNearCar;
    /*当前页*/
    private int previousSelectedItem;
    /**
     * Adapter for the shortcut grid, built from mTitle and mTitleIcon, which are parallel arrays
     * and must keep the same length and order.
     */
    private CarNetworkingAdapter adapter;
    /**
     * setListener switches on these exact literals, so changing an entry here also requires
     * changing the matching case label there.
     */
    private String[] mTitle = {"车辆监控", "行程轨迹", "出租赚钱", "我要租车"};
    private int[] mTitleIcon = {R.mipmap.car_location_icon, R.mipmap.car_mark_icon, R.mipmap.renting_money, R.mipmap.icon_share_car};
    private UserInfo mUserInfo;
    /**
     * Shared by the grid's rental entry and both rental buttons in onViewClicked, so a tap on any
     * one of them blocks the others for 1000 ms.
     */
    private long currentTime;//上次打开租车列表的时间，用于防止重复点击
    /*数据视图，包含轮播图,使用ChatMessage装载数据*/
    MessageAdapter messageAdapter;
    /**
     * Drives the inner message strip. It is handed chatMessages, which refreshMsgListView rebuilds
     * in place before notifying.
     */
    private IndexMessageAdapter indexMessageAdapter;
    /**
     * Created in onAttach, so it exists before onCreateView and before any load call.
     */
    IndexContract.Presenter indexContract;
    /**
     * Written on the UI thread and read on the pool and Timer threads, so it is volatile to make
     * changes visible across threads.
     */
    private volatile boolean isLoop = false;
    /**
     * Bumped by onResume before each new banner loop is submitted. A loop holding an older value
     * sees the mismatch and exits.
     */
    private volatile int loopGeneration;
    private List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Relative path matched as a substring of advert URLs. Matching adverts open through the
     * router page instead of WebViewActivity.
     */
    private String coupon_url = "api/app/freePage/couponIntro.do";
    /**
     * Banner auto-advance loop. It runs on a pool thread and moves the pager one page every 3000
     * ms, wrapping from the last page to page 0. It ends once isLoop is false or a newer loop has
     * been started, and even then only after the current sleep finishes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Snapshot of the generation this run was started under. It is compared on every pass
            // so that a loop superseded by a later onResume stops.
            int generation = loopGeneration;
            while (isLoop && generation == loopGeneration) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The flags are checked again after the sleep because a pause, a drag or a newer
                // onResume may have happened during those 3000 ms.
                if (!isLoop || generation != loopGeneration)
                    break;
                // getActivity() is null once the fragment is detached. The page change is skipped
                // then, because the pager may only be touched on the UI thread.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Wraps to page 0 after the last page. For example, with 3 pages the
                            // pager goes 0, 1, 2, 0.
                            if (binding.viewPager.getCurrentItem() + 1 == pageViews.size()) {
                                binding.viewPager.setCurrentItem(0, true);
                            } else {
                                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);
                            }
                        }
                    });
            }
        }
    };
    /**
     * Backs the nearby-car grid. refreshNearCars refills it in place with at most 4 entries.
     */
    private List<CarInfoData> carInfoDataList = new ArrayList<>();
    /*轮播图*/
    private List<ImageView> pageViews = new ArrayList<>();
    IndexLayoutBinding binding;
    private ViewPager AdViewpager;
    private Timer timer;
    private IndexCarsAdapter indexCarsAdapter;
    private FixedSpeedScroller mScroller;
    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    private CustomSGLayoutManager skyLayoutManager;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Unbinder unbinder;
    /**
     * Length of the padded message list from the last refreshMsgListView. The message timer reads
     * it to decide when to jump back to the top.
     */
    private int messagesCount = 0;
    /**
     * Index of the message row the strip last scrolled to. It is moved only by
     * resetMessageScrollTimer and its Timer task.
     */
    private int startP = 0;
    /**
     * Set on the first onResume. Until then refreshMsgListView does not start the message timer,
     * and onResume starts it itself.
     */
    private boolean onResunme = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is given this view so that it can call the refresh methods back.
        indexContract = new IndexPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loadView comes from the base fragment and returns the outer view. The index_layout
        // binding below becomes a header inside it.
        View view = loadView(0);
        // Outer list adapter. It starts empty, and its header carries every widget on this screen.
        messageAdapter = new MessageAdapter(new ArrayList<>());

        messageAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // Marks the tapped row before dispatching. Only rows with isSkip() open anything.
                messageAdapter.checkPosition(position);
                ChatMessage chatMessage = messageAdapter.getData().get(position);
                if (chatMessage.isSkip()) {
                    // The item id is stored as text. Integer.parseInt throws NumberFormatException
                    // if it is not a whole number, and ids without a case do nothing.
                    int item_id = Integer.parseInt(chatMessage.getItemId());
                    switch (item_id) {
                        case 1:
                            // Cases 1 and 201/202 open web views with the same Remark1 and URL
                            // arguments but through different GoloIntentManager entry points.
                            GoloIntentManager.startMalfunctionWebView(baseActivity, chatMessage.getRemark1(), Utils.staticsSkipUrl(chatMessage.getURL()));
                            break;
                        case 33:
                            MapHistoryAcitivty.skipMapHistory(baseActivity, chatMessage.getSerialNo(), chatMessage.getMileageID());
                            break;
                        case 120:
                        case 121:
                            // Report messages (120 and 121) are copied field by field into a
                            // ReportItem before the report web view is opened.
                            ReportItem reportItem = new ReportItem();
                            reportItem.setTitle(chatMessage.getRemark());
                            reportItem.setType(chatMessage.getReportType());
                            reportItem.setReport_url(chatMessage.getReportUrl());
                            reportItem.setTime(chatMessage.getTime());
                            GoloIntentManager.startReportWebView(baseActivity, reportItem, null, true);
                            break;
                        case 124:
                            GoloIntentManager.startViolationDetail(baseActivity, chatMessage.getViolationSole(), chatMessage.getShareCarUserRoleType(), chatMessage.getShareCarUserId(), chatMessage.getShareCarToken());
                            break;
                        case 125:
                            GoloIntentManager.startShareCarDetail(baseActivity, chatMessage);
                            break;
                        case 201:
                        case 202:
                            GoloIntentManager.startWebView(baseActivity, chatMessage.getRemark1(), Utils.staticsSkipUrl(chatMessage.getURL()));
                            break;
                    }
                }
            }
        });
        messageAdapter.itemLongClick(new MyRecyclerViewAdapter.LongClickListener() {
            @Override
            public boolean itemLongClick(View view, int position) {
                // Returning false leaves the long press unconsumed after the row is marked.
                messageAdapter.checkPosition(position);
                return false;
            }
        });
        // The header layout is inflated without a parent, because addHeaderView attaches it to the
        // outer list.
        binding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.index_layout, null, false);
        ButterKnife.bind(this, binding.getRoot());
        // The header must be in place before setAdapter, so the outer list shows it as soon as it
        // is bound.
        messageAdapter.addHeaderView(binding.getRoot());
        setAdapter(messageAdapter);
        // Only this second binding's Unbinder is kept, and onDestroyView releases it.
        unbinder = ButterKnife.bind(this, binding.getRoot());
        // Both init methods use the bound views, so they must run after ButterKnife.bind.
        initMessageView();
        initCarRecycleview();
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        adapter = new CarNetworkingAdapter(mTitle, mTitleIcon, getContext());
        gvHome.setAdapter(adapter);
        // Turns off the overscroll glow on the grid, which sits inside the scrolling outer list.
        gvHome.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.notifyDataSetChanged();
        setListener();
        return view;
    }

    private void setListener() {
        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The action is chosen by the title at the tapped position, not by the position
                // itself, so reordering mTitle together with mTitleIcon keeps each action attached
                // to its label.
                String type = mTitle[position];
                switch (type) {
                    case "车辆监控":
                        // Records a stats event before the login and serial checks, so it is
                        // counted even if navigation does not happen.
                        StatService.onEvent(getContext(), "200003", "车联网-位置", 200003);
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(RealTrackActivity.class);
                            }
                        });
                        break;
                    case "行程轨迹":
                        StatService.onEvent(getContext(), "200004", "车联网-行程", 200004);
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(TripActivity.class);
                            }
                        });
                        break;
                    case "我要租车":
                        /*这里加判断，避免1s内多次点击打开多个页面*/
                        Bundle bundle1 = new Bundle();
                        // Debounces taps: for example, a tap 400 ms after the previous accepted
                        // one is ignored because 400 < 1000, and currentTime is reset only when a
                        // page actually opens.
                        if ((System.currentTimeMillis() - currentTime) >= 1000) {
                            currentTime = System.currentTimeMillis();
                            bundle1.putBoolean("friendcarlist", false);
                            Intent intent1 = new Intent(getContext(), UseCarListActivity.class);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        }
                        break;
                    case "出租赚钱":
                        // Posts to the default EventBus, leaving the switch to whichever
                        // subscriber handles SwitchToCarEvent.
                        EventBus.getDefault().post(new SwitchToCarEvent(true));
                        break;
                }
            }
        });
    }

    private void initMessageView() {
        // Halves fling speed on the message strip so that a swipe does not skip far through the
        // long padded list.
        messageRecycleView.setflingScale(0.5);
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the nested strip size itself to its content inside the header.
        linearLayoutManager.setAutoMeasureEnabled(true);
        messageRecycleView.setLayoutManager(linearLayoutManager);
        indexMessageAdapter = new IndexMessageAdapter(chatMessages, getActivity());
        messageRecycleView.setAdapter(indexMessageAdapter);
        indexMessageAdapter.setOnItemClickListener(new IndexMessageAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Reads from the adapter's data, so the position maps into the padded list, which
                // has repeats and defaults. The dispatch matches the outer list's item handler.
                ChatMessage chatMessage = indexMessageAdapter.getData().get(position);
                if (chatMessage.isSkip()) {
                    int item_id = Integer.parseInt(chatMessage.getItemId());
                    switch (item_id) {
                        case 1:
                            GoloIntentManager.startMalfunctionWebView(baseActivity, chatMessage.getRemark1(), Utils.staticsSkipUrl(chatMessage.getURL()));
                            break;
                        case 33:
                            MapHistoryAcitivty.skipMapHistory(baseActivity, chatMessage.getSerialNo(), chatMessage.getMileageID());
                            break;
                        case 120:
                        case 121:
                            ReportItem reportItem = new ReportItem();
                            reportItem.setTitle(chatMessage.getRemark());
                            reportItem.setType(chatMessage.getReportType());
                            reportItem.setReport_url(chatMessage.getReportUrl());
                            reportItem.setTime(chatMessage.getTime());
                            GoloIntentManager.startReportWebView(baseActivity, reportItem, null, true);
                            break;
                        case 124:
                            GoloIntentManager.startViolationDetail(baseActivity, chatMessage.getViolationSole(), chatMessage.getShareCarUserRoleType(), chatMessage.getShareCarUserId(), chatMessage.getShareCarToken());
                            break;
                        case 125:
                            GoloIntentManager.startShareCarDetail(baseActivity, chatMessage);
                            break;
                        case 201:
                        case 202:
                            GoloIntentManager.startWebView(baseActivity, chatMessage.getRemark1(), Utils.staticsSkipUrl(chatMessage.getURL()));
                            break;
                    }
                }
            }
        });
        messageRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initCarRecycleview() {
        // The grid is nested in the outer list, so its own scrolling is disabled and the outer
        // list scrolls it.
        selectedCar.setHasFixedSize(true);
        selectedCar.setNestedScrollingEnabled(false);
        // Two columns; with at most 4 cars from refreshNearCars this gives up to two rows.
        selectedCar.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Item spacing and span count for the grid. The span count matches the 2 columns of the
        // layout manager.
        selectedCar.addItemDecoration(new MyRecycleItemDecoration(20, 2));
        indexCarsAdapter = new IndexCarsAdapter(carInfoDataList, getActivity());
        selectedCar.setAdapter(indexCarsAdapter);
        indexCarsAdapter.setOnItemClickListener(new IndexCarsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BookVehicleActivity.class);
                // The booking page receives both ids joined by a comma, for example "12,34" for
                // vehId 12 and goloVehId 34.
                intent.putExtra("vehId", carInfoDataList.get(position).getVehId() + "," + carInfoDataList.get(position).getGoloVehId());
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void firstUserLoad() {
        super.firstUserLoad();
        /*访问网络数据 更新页面*/
        loadMsgList();
        loadAdvert();
        loadCarList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads everything on every resume, not only the first time.
        firstUserLoad();
        binding.viewPager.setPagingEnabled(true);
        // isLoop must be true before the runnable is submitted, or the loop would exit at once.
        isLoop = true;
        Log.d("IndexFragment", "onResume  isLoop == " + isLoop);
        // The increment retires any loop still sleeping from a previous resume, so only this
        // submission keeps advancing pages.
        loopGeneration++;
        ThreadManager.getThreadPool().execute(runnable);
        onResunme = true;
        // On the first resume messagesCount is still 0, so no timer starts here;
        // refreshMsgListView starts it once messages arrive.
        resetMessageScrollTimer(messagesCount);
    }

    private void loadCarList() {
        // The coordinates are read as strings from shared preferences under map_lng and map_lat
        // and passed on unparsed.
        String longitude = RxSPTool.getString(getActivity(), "map_lng");
        String latitude = RxSPTool.getString(getActivity(), "map_lat");
        indexContract.loadCarList(String.valueOf(longitude), String.valueOf(latitude));
    }

    void loadAdvert() {
        indexContract.loadAdvert();
    }

    void loadMsgList() {
        indexContract.loadMsgList();
    }

    @Override
    public void refreshAdvertView(List<AdvertEntity> advertEntities) {
        // Ends the outer list's loading state first, so the refresh indicator clears even when
        // there are no adverts.
        loadFinish();
        // Old banner views are dropped so that each refresh builds pages only from the new advert
        // list.
        pageViews.clear();
        if (messageAdapter.isEmpty()) {
            binding.noMsg.setVisibility(View.VISIBLE);
        } else {
            binding.noMsg.setVisibility(View.GONE);
        }

        // The header is added again if it has gone missing, because every bound widget lives
        // inside it.
        if (messageAdapter.getHeaderLayout() == null)
            messageAdapter.addHeaderView(binding.getRoot());
        // A null or empty advert list hides the pager and shows a fixed default image instead.
        if (advertEntities == null || advertEntities.isEmpty()) {
            binding.viewPager.setVisibility(View.GONE);
            binding.defaultAdvert.setVisibility(View.VISIBLE);
            binding.defaultAdvert.setImageResource(R.mipmap.default_advert);
        } else {
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.defaultAdvert.setVisibility(View.GONE);
            int length = advertEntities.size();
            for (int i = 0; i < length; i++) {
                AdvertEntity advertEntity = advertEntities.get(i);
                ImageView imageView = new ImageView(baseActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only adverts marked as links respond to taps. Coupon URLs get the app
                        // version appended as a query parameter and go through the router page.
                        if (advertEntity.isLink()) {
                            if (advertEntity.adv_url.contains(coupon_url)) {
                                String url = advertEntity.adv_url + "?clientVersion=" + ApplicationConfig.app_version;
                                showSencondHandActivity(url);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), WebViewActivity.class);
                                intent.putExtra("url", advertEntity.adv_url);
                                intent.putExtra("question_mask", false);
                                intent.putExtra("showBut", false);
                                intent.putExtra("title", advertEntity.title);
                                startActivity(intent);
                            }
                        }
                    }
                });
                pageViews.add(imageView);
            }
            AdvertAdapter advertAdapter = new AdvertAdapter(pageViews, advertEntities);
            binding.viewPager.setAdapter(advertAdapter);
            // A single advert turns off paging. Two or more turn it on and attach the dot
            // indicator to the pager.
            if (length == 1) {
                binding.viewPager.setPagingEnabled(false);
                stopPagercirculation();
            } else {
                binding.viewPager.setPagingEnabled(true);
                ciSplash.setViewPager(binding.viewPager);
                pagercirculation();
            }
        }
        /*初始化滑动监听器*/
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected index within the page count, for example position 4 with 3
                // pages gives 1.
                int newPosition = position % pageViews.size();
                previousSelectedItem = newPosition;
                if (position == pageViews.size()) {
                    binding.viewPager.setCurrentItem(0);
                    ThreadManager.getThreadPool().execute(runnable);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // ViewPager states: 0 is idle, 1 is dragging, 2 is settling. Dragging clears
                    // isLoop so that the banner loop and the message timer hold still under the
                    // user's finger.
                    case 0://什么都没做
                        // Setting the flag back lets a loop that is still sleeping continue. A
                        // loop that woke while the flag was clear has already exited and does not
                        // return until the next onResume.
                        isLoop = true;
                        break;
                    case 1://正在滑动
                        isLoop = false;
                        break;
                    case 2://松手后自动滑向目标页
                        isLoop = true;
                        break;
                }
            }
        });
    }

    private void initViewPager() {
        // Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller using an
        // accelerating interpolator. A missing or inaccessible field is only logged, and the pager
        // keeps its own scroller.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(binding.viewPager.getContext(), new AccelerateInterpolator());
            mField.set(binding.viewPager, mScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the fragment is attached and shown. Paging is turned off when the pager
        // holds a single child view.
        if (isAdded() && isVisibleToUser) {
            if (binding.viewPager.getChildCount() == 1) {
                binding.viewPager.setPagingEnabled(false);
                stopPagercirculation();
            } else {
                binding.viewPager.setPagingEnabled(true);
                pagercirculation();
            }
        } else {
            stopPagercirculation();
        }
    }

    void pagercirculation() {
    }

    void stopPagercirculation() {
    }

    @Override
    public void refreshMsgListView(List<ChatMessage> messages) {
        // Each outcome fills chatMessages so that the strip always has rows. Example with
        // SCROLL_COUNT 3: 0 messages gives the 3 defaults with no scrolling; 1 message gives 4
        // rows repeated 3 times, 12 rows; 2 messages give 15 rows; 3 messages stay as 3 with no
        // scrolling; 4 messages get the first two appended, 6 rows; 5 messages get the first
        // appended, 6 rows.
        loadFinish();
        chatMessages.clear();
        boolean canScroll = false;
        ChatMessage defaultChatMessage = ChatMessage.defaultChatMessage();
        ChatMessage defaultChatMessage2 = ChatMessage.defaultChatMessage2();
        ChatMessage defaultChatMessage3 = ChatMessage.defaultChatMessage3();
        // Both conditions together mean the list is empty, because a quotient of 0 means fewer
        // than 3 messages.
        if ((messages.size() / SCROLL_COUNT) == 0 && (messages.size() % SCROLL_COUNT) == 0) {
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
        } else if ((messages.size() / SCROLL_COUNT) == 0 && (messages.size() % SCROLL_COUNT) == 1) {
            chatMessages.addAll(messages);
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
            chatMessages.addAll(messages);
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
            chatMessages.addAll(messages);
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
            canScroll = true;
        } else if ((messages.size() / SCROLL_COUNT) == 0 && (messages.size() % SCROLL_COUNT) == 2) {
            chatMessages.add(messages.get(0));
            chatMessages.add(messages.get(1));
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
            chatMessages.add(messages.get(0));
            chatMessages.add(messages.get(1));
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
            chatMessages.add(messages.get(0));
            chatMessages.add(messages.get(1));
            chatMessages.add(defaultChatMessage);
            chatMessages.add(defaultChatMessage2);
            chatMessages.add(defaultChatMessage3);
            canScroll = true;
        } else {
            chatMessages.addAll(messages);
            if ((messages.size() % SCROLL_COUNT) == 1) {
                chatMessages.add(messages.get(0));
                chatMessages.add(messages.get(1));
                canScroll = true;
            } else if ((messages.size() % SCROLL_COUNT) == 2) {
                chatMessages.add(messages.get(0));
                canScroll = true;
            }
        }
        if (canScroll) {
            for (int i = 0; i < 10; i++) {
                // ArrayList copies the argument to an array before appending, so each pass doubles
                // the list. Ten passes multiply it by 1024: for example 6 rows become 6144.
                chatMessages.addAll(chatMessages);
            }
        }
        // The padded length is stored for the message timer, which uses it to wrap back to the
        // top.
        messagesCount = chatMessages.size();
        indexMessageAdapter.notifyDataSetChanged();
        // Before the first onResume the timer is not started here; onResume starts it with this
        // count.
        if (onResunme) {
            resetMessageScrollTimer(messagesCount);
        }
    }

    @Override
    public void refreshMsgNull() {
        loadFinish();
        // Defaults are added only when the list is still empty, so a failed reload keeps the
        // messages already shown.
        if (chatMessages == null || chatMessages.isEmpty()) {
            ChatMessage chatMessage = ChatMessage.defaultChatMessage();
            ChatMessage chatMessage2 = ChatMessage.defaultChatMessage2();
            ChatMessage chatMessage3 = ChatMessage.defaultChatMessage3();
            List<ChatMessage> messages = new ArrayList<>();
            messages.add(chatMessage);
            messages.add(chatMessage2);
            messages.add(chatMessage3);
            chatMessages.addAll(messages);
            indexMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshNearCars(CarForNearBean carForNearBean) {
        /*附近车辆数据*/
        carInfoDataList.clear();
        // Any answer replaces the logo placeholder with the car grid, even an empty one.
        imgLogo.setVisibility(View.GONE);
        selectedCar.setVisibility(View.VISIBLE);
        // At most the first 4 cars are shown: for example 7 results give the cars at indexes 0 to
        // 3.
        if (carForNearBean.getData().size() > 4) {
            List<CarInfoData> newData = new ArrayList<CarInfoData>();
            List<CarInfoData> data = carForNearBean.getData();
            for (int i = 0; i < 4; i++) {
                newData.add(data.get(i));
            }
            carInfoDataList.addAll(newData);
            indexCarsAdapter.notifyDataSetChanged();
        } else {
            carInfoDataList.addAll(carForNearBean.getData());
            indexCarsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.car_monitor, R.id.car_mark, R.id.car_renting, R.id.rl_near_car})
    public void onViewClicked(View view) {
        Bundle bundle;
        Intent intent;
        // The header buttons mirror the grid shortcuts: monitor and track open after the login and
        // serial checks in startCar, and both renting buttons open the same debounced car list.
        switch (view.getId()) {
            case R.id.car_monitor:
                StatService.onEvent(getContext(), "200003", "车联网-位置", 200003);
                startCar(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showActivity(RealTrackActivity.class);
                    }
                });
                break;
            case R.id.car_mark:
                StatService.onEvent(getContext(), "200004", "车联网-行程", 200004);
                startCar(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showActivity(TripActivity.class);
                    }
                });
                break;
            case R.id.car_renting:
                /*这里加判断，避免1s内多次点击打开多个页面*/
                bundle = new Bundle();
                if ((System.currentTimeMillis() - currentTime) >= 1000) {
                    currentTime = System.currentTimeMillis();
                    bundle.putBoolean("friendcarlist", false);
                    intent = new Intent(getContext(), UseCarListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_near_car:
                bundle = new Bundle();
                /*这里加判断，避免1s内多次点击打开多个页面*/
                if ((System.currentTimeMillis() - currentTime) >= 1000) {
                    currentTime = System.currentTimeMillis();
                    bundle.putBoolean("friendcarlist", false);
                    intent = new Intent(getContext(), UseCarListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadAdvert();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load more asks for the whole message list again, and refreshMsgListView replaces it
        // rather than appending.
        loadMsgList();
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before the views are released, so a loop that wakes later exits
        // instead of touching the pager.
        isLoop = false;
        ThreadManager.getThreadPool().cancel(runnable);
        super.onDestroyView();
        // Releases the ButterKnife bindings for the header views.
        unbinder.unbind();
        Log.d("IndexFragment", "onDestroyView   isLoop == " + isLoop);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoop = false;
        ThreadManager.getThreadPool().cancel(runnable);
        // The message Timer is only stopped here, not in onPause. While paused its ticks still
        // fire but do nothing, because isLoop is false.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Log.d("IndexFragment", "onDestroy   isLoop == " + isLoop);
    }

    void startCar(Runnable callBack) {
        // callBack is passed to VehicleUtils.hasSerial only when startLoginActivity returns false;
        // otherwise nothing else happens here.
        if (!GoloIntentManager.startLoginActivity(baseActivity))
            VehicleUtils.hasSerial(baseActivity, callBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner loop after its current sleep. onResume starts a new generation.
        isLoop = false;
        ThreadManager.getThreadPool().cancel(runnable);
        Log.d("IndexFragment", "onPause   isLoop == " + isLoop);
    }

    private void resetMessageScrollTimer(int mesgCount) {
        // A count of 0 or a missing strip leaves any existing timer running unchanged.
        if (mesgCount != 0 && messageRecycleView != null) {
            // Every reset jumps back to the first row before the new schedule starts.
            startP = 0;
            messageRecycleView.scrollToPosition(startP);
            // The old timer is cancelled first so that only one schedule moves the strip.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the scroll is posted to the UI
                    // thread, and only while an activity is attached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoop && linearLayoutManager != null) {
                                    // Wraps to the top at the start and near the end. For example,
                                    // with 6144 rows, startP 6138 meets 6138 + 6 >= 6143, so it
                                    // resets to 0 and then steps to 3.
                                    if (startP == 0 || startP + SCROLL_COUNT * 2 >= messagesCount - 1) {
                                        startP = 0;
                                        messageRecycleView.scrollToPosition(startP);
                                    }
                                    // Each tick moves one group of SCROLL_COUNT rows, with an
                                    // animated scroll.
                                    startP = startP + SCROLL_COUNT;
                                    messageRecycleView.smoothScrollToPosition(startP);
                                }
                            }
                        });
                    }
                }
            }, 3000, 3000);
        }
    }

    /**
     * Shows the prebuilt ImageViews as banner pages, with the adverts giving each page's image URL
     * at the same index.
     */
    public class AdvertAdapter extends PagerAdapter {
        List<ImageView> pageViews;
        List<AdvertEntity> advertEntities;

        public AdvertAdapter(List<ImageView> pageViews, List<AdvertEntity> advertEntities) {
            this.pageViews = pageViews;
            this.advertEntities = advertEntities;
        }

        public void setNewData(List<AdvertEntity> advertEntities) {
            this.advertEntities = advertEntities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count is the number of views, so pageViews and advertEntities must be the
            // same length.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity is enough to
            // match them.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object arg2) {
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // The modulo keeps the index within range for any position, for example position 5
            // with 3 views gives 2.
            int index = position % pageViews.size();
            ImageView imageView = pageViews.get(index);
            // A View can have only one parent, and addView throws if it already has one, so a
            // reused ImageView is detached first.
            ViewGroup parent = (ViewGroup) imageView.getParent();
            if (parent != null) {
                parent.removeView(imageView);
            }
            // The image is reloaded every time the page is created, into the same reused view.
            ImageLoader.getInstance().loadImg(advertEntities.get(index).image_url, imageView, baseActivity);
            viewGroup.addView(imageView);

            return imageView;
        }
    }

    /**
     * Row adapter for the outer list, bound to index_chat_msg_item. Its header carries the whole
     * home layout.
     */
    public class MessageAdapter extends MyRecyclerViewAdapter<ChatMessage, BaseViewHolder> {
        public MessageAdapter(List<ChatMessage> chatMessages) {
            super(R.layout.index_chat_msg_item, chatMessages);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChatMessage item) {
            super.convert(helper, item);
            // These text view ids come from the cn.udesk R class, while the guide view id comes
            // from the app's own R class.
            helper.setText(cn.udesk.R.id.day, item.getDay());
            helper.setText(cn.udesk.R.id.year, item.showYearAndMonth());
            helper.setText(cn.udesk.R.id.title, item.getRemark());
            helper.setText(cn.udesk.R.id.content, item.getText());
            helper.setText(cn.udesk.R.id.time, item.showTime());
            // The guide marker shows only on messages with isSkip(), the same rows the click
            // handler navigates for.
            if (item.isSkip()) {
                helper.getView(R.id.guide).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.guide).setVisibility(View.GONE);
            }
        }
    }

    private void showSencondHandActivity(String url) {
        // Opens the router page at /com/SecondHandWebActivity with the coupon URL and two flags
        // set to true. The arrival callback takes no action.
        ARouter.getInstance().build("/com/SecondHandWebActivity").withString("url", url).withBoolean("question_mask", true).withBoolean("coupon", true).navigation(getContext(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }
        });
    }
}
