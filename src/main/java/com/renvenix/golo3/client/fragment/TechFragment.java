/*
 * Lists the technicians of the current public account ten per page and lets one be assigned to the
 * serial number passed in by the host activity. The action argument selects the mode: "more_check"
 * adds a select-all header, stores each shown list in the local roster on a background executor,
 * and passes it to SellerFandsActivity; the two "show_list_single" modes only set the adapter's
 * mode. requestPage drives paging, and attachTech submits the adapter's selected technician.
 * selectAllCheck is static, so it is shared by every instance of the fragment.
 */
package com.renvenix.golo3.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.client.SellerFandsActivity;
import com.renvenix.golo3.client.adapter.TechListAdapter;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.IBaseResponse;
import com.renvenix.golo3.interfaces.client.AssigntechInterface;
import com.renvenix.golo3.interfaces.client.model.TechEnty;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class TechFragment extends ViewPagerFragment {
    private String action;
    private String serialNo;
    public KJListView clientList;
    int page = 1;
    /**
     * Set true when a page holds fewer than 10 entries, which marks the last page. Pull-load is
     * enabled as its negation.
     */
    boolean has_more = false;
    private AssigntechInterface assignInterface;
    /**
     * Static and overwritten by each instance's initListView. onDestroy clears it only when it
     * still belongs to that instance's header.
     */
    public static CheckBox selectAllCheck;
    private HashMap<String, String> params = new HashMap<String, String>();
    TechListAdapter clientAdapter;
    private View rootView;
    ArrayList<TechEnty> techList = new ArrayList<TechEnty>();
    View headerView;
    String selectedId;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = loadView(R.layout.seller_list_view, container, getActivity());
        readArguments();
        initInterface();
        initListView(rootView);
        bindListeners();
        loadClients();
        return rootView;
    }

    private void readArguments() {
        context = getActivity();
        Bundle bdl = getArguments();
        if (bdl != null && bdl.containsKey("action")) {
            action = bdl.getString("action");
        }
        if (bdl != null && bdl.containsKey("serial_no")) {
            // The bundle key only decides whether to read the value; the serial number itself
            // comes from the hosting activity's intent.
            serialNo = getActivity().getIntent().getStringExtra("serial_no");
        }
    }

    public void initInterface() {
        if(assignInterface == null){
            assignInterface = new AssigntechInterface(context);
        }
    }

    private void initListView(View view) {
        if (clientAdapter == null) {
            // The adapter is created once with no data; showList or addData fill it later.
            clientAdapter = new TechListAdapter(context, null);
        }
        clientList = (KJListView) view.findViewById(R.id.kjlv_list);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.seller_all_client_layout, null);
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        selectAllCheck = (CheckBox) headerView.findViewById(R.id.seller_client_group_check);
        // The header is attached only in "more_check" mode, and even then stays hidden until
        // showSelectAll runs.
        if ("more_check".equals(action)) {
            clientList.addHeaderView(headerView);
        }
        clientList.setPullLoadEnable(false);
        clientList.setPullRefreshEnable(false);
        headerView.setVisibility(View.GONE);
        clientList.setVisibility(View.VISIBLE);
        clientList.setAdapter(clientAdapter);
    }

    private void loadClients() {
        // techList holds the last page received. In "more_check" mode a non-empty techList is
        // shown again without a request, and load-more is turned off.
        if (!"more_check".equals(action) || (techList == null || techList.isEmpty())) {
            page = 1;
            has_more = false;
            showProgress(true, getActivity().getResources().getString(R.string.string_loading));
            requestPage(page);
        } else {
            showList(techList);
            clientList.setPullLoadEnable(false);
        }
    }

    private void bindListeners() {
        clientList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestPage(page);
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                requestPage(page);
                clientList.stopRefresh();
            }
        });
        // The reload button retries the current page number, not page 1.
        setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage(page);
            }
        });
    }

    /**
     * A missing or empty selection only shows a toast. A NullPointerException raised while
     * submitting is caught and printed.
     */
    public void attachTech() {
        if (!StringUtils.isEmpty(getSelectedTechId())) {
            try {
                assignTech(getSelectedTechId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.seller_need_attach_one, Toast.LENGTH_LONG).show();
        }
    }

    public List<TechEnty> getSelectedClients() {

        // Returns null when the adapter has not been created yet.
        return clientAdapter != null ? clientAdapter.getSelectedTechs() : null;
    }

    /**
     * Returns null when nothing is selected or the selected technician has an empty tech_id.
     */
    public String getSelectedTechId() {
        if (clientAdapter != null) {
            TechEnty techEnty = clientAdapter.getSelectedTech();
            if (techEnty != null && !StringUtils.isEmpty(techEnty.getTech_id())) {
                return techEnty.getTech_id();
            }
        }
        return null;
    }

    /**
     * The params map is reused across calls, so a serial_no added once stays for later requests.
     * pub_id comes from the UserLogic instance registered with ServiceLocator.
     */
    public void requestPage(int page) {
        params.put("pub_id", ServiceLocator.get(UserLogic.class).getPubId());
        params.put("page", "" + page);
        if (!StringUtils.isEmpty(serialNo)) {
            params.put("serial_no", serialNo);
        }
        params.put("size", "10");
        assignInterface.assignTech(params, new IBaseResponse() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(int responseCode, String returnJson, Object obj) {
                switch (responseCode) {
                    case AssigntechInterface.Constants.ASSIGN_TECH_LIST:
                        // Progress is hidden for every list response before the result is parsed,
                        // so failures hide it too.
                        showProgress(false);
                        switch (AssigntechInterface.parseJson(returnJson)) {
                            case AssigntechInterface.Constants.SUCCESS:
                                try {
                                    if (obj != null && obj instanceof ArrayList<?>) {
                                        // The parameter page, which is the requested page, decides
                                        // between replacing and appending. techList is replaced by
                                        // this page, not accumulated.
                                        techList = (ArrayList<TechEnty>) obj;
                                        // 设置是否已到最底部
                                        has_more = techList.size() < 10;
                                        if (page == 1) {
                                            showList(techList);
                                        } else {
                                            clientAdapter.addData(techList);
                                        }
                                        clientList.setPullLoadEnable(!has_more);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case AssigntechInterface.Constants.FAILURE:
                                break;
                            case AssigntechInterface.Constants.TOKEN_ERROR:
                                break;

                        }
                        break;
                    default:
                        break;

                }
            }

        });
    }

    /**
     * Any action other than these three leaves the adapter unchanged.
     */
    final void showList(ArrayList<TechEnty> list) {
        if ("more_check".equals(action)) {
            clientAdapter.setData(list, "more_check");
            showSelectAll(list);
            saveTechs(list);
            notifyActivity(list);
        } else if ("show_list_single_click".equals(action)) {
            clientAdapter.setSelectedId(selectedId);
            clientAdapter.setData(list, "single_check");
        } else if ("show_list_single".equals(action)) {
            clientAdapter.setData(list, "single_click");
        }
    }

    /**
     * The listener captures this list, so select-all acts only on it, not on pages added later
     * through addData.
     */
    private void showSelectAll(final ArrayList<TechEnty> list) {
        headerView.setVisibility(View.VISIBLE);
        selectAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && !list.isEmpty()) {
                    clientAdapter.setAllChecked(list, "more_check", selectAllCheck.isChecked());
                }
            }
        });
    }

    /**
     * Sends the chosen tech_id with this fragment's serial number. Only success shows a toast, and
     * failure and token errors do nothing visible.
     */
    private void assignTech(String tech_id) throws NullPointerException {
        assignInterface.submitAssign(tech_id, serialNo, new IBaseResponse() {

            @Override
            public void onResponse(int responseCode, String returnJson, Object obj) {
                switch (responseCode) {
                    case AssigntechInterface.Constants.ASSIGN:
                        showProgress(false);
                        switch (AssigntechInterface.parseJson(returnJson)) {
                            case AssigntechInterface.Constants.SUCCESS:
                                Toast.makeText(context, "绑定成功", Toast.LENGTH_LONG).show();
                                break;
                            case AssigntechInterface.Constants.FAILURE:
                                break;
                            case AssigntechInterface.Constants.TOKEN_ERROR:
                                break;

                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * 通知activity获取到的技师列表数据
     */
    public void notifyActivity(ArrayList<TechEnty> list) {
        // If the host is not a SellerFandsActivity, the cast throws; the exception is printed and
        // the list still shows.
        try {
            ((SellerFandsActivity) getActivity()).onTechLoaded(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台线程把技师添加到本地花名册
     */
    public void saveTechs(final ArrayList<TechEnty> list) {
        // Null or empty lists submit nothing. The executor name is the same one onDestroy cancels,
        // so pending saves stop with the fragment.
        if (list != null && !list.isEmpty()) {
            TaskExecutor.getInstance("teach_thread").submit(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (TechEnty techEnty : list) {
                        addRosterFriend(techEnty);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 添加到本地花名册
     * @return 是否添加成功，仅当原来不存在，而现在成功添加到花名册时返回true
     */
    public boolean addRosterFriend(TechEnty techEnty) {
        boolean result = false;
        if (DaoMaster.getInstance().getSession().getRosterDao().queryRoster(techEnty.getUser_id(), RosterDao.Type.single) == null && techEnty != null) {
            RosterEntity roster = new RosterEntity(techEnty.getUser_id(), RosterDao.Type.single.name());
            roster.setUser_id(techEnty.getUser_id());
            // The nickname falls back to the user name when empty, and the entry is tagged with
            // the technician role.
            roster.setNick_name(StringUtils.isEmpty(techEnty.getNick_name()) ? techEnty.getUser_name() : techEnty.getNick_name());
            roster.setFace_url(techEnty.getFace_url());
            roster.setRoster_roles(RosterRoleConstants.TECHNICIAN);
            DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
            result = true;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (assignInterface != null) {
            assignInterface.cancelRequests();
            assignInterface = null;
        }
        // Cancels work still queued on the roster-saving executor.
        TaskExecutor taskExecutor = TaskExecutor.getInstance("teach_thread");
        if (taskExecutor != null) {
            taskExecutor.cancel("teach_thread", true);
        }
        if (clientAdapter != null) {
            clientAdapter.release();
        }
        // Clears the static checkbox only if it is this instance's own header checkbox, so another
        // instance's checkbox is left in place.
        if (headerView != null && selectAllCheck == headerView.findViewById(R.id.seller_client_group_check)) {
            selectAllCheck = null;
        }
    }
}
