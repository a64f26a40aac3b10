/*
 * Keeps client-side state for car repair posts and turns server JSON into the models the screens
 * show. loadRepairs and loadPosts copy the caller's parameters, then either queue a task on the
 * LocationManager or call requestRepairs or requestPosts directly; those add paging and user-type
 * keys and pass the map to RepairInterface with a callback. parseRepairList and parseMessageInfo
 * build models from responses, and mergeRepairInfos folds a parsed page into a cached list. Cached
 * lists sit in repairListInfos, one per operation slot 0 to 4, and in repairList; the add and set
 * helpers patch one post by id inside them. Results are reported through fireEvent with numeric
 * event codes.
 */
package com.renvenix.golo3.business.car.vehicle.logic;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.ReplyInterfaces;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.RepairInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShared;
import com.renvenix.golo3.interfaces.car.maintenance.model.MessageInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import message.log.DebugLog;
import message.provider.EmojiParser;
import message.provider.SpannableStringBuilderSe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆管逻辑实现层
 */
public class RepairLogic extends BaseLogic {
   
    /**
     * The map most recently submitted by requestRepairs. It is the same object as the last
     * paramHistory entry, not a copy, so the index, size and user_type keys written into it also
     * stay in that history entry.
     */
    Map<String, String> currentParams;
    public String placeholder = "";
    /**
     * Zero-length array used only as the monitor for requestRepairs. Holding it stops two calls
     * from interleaving while one reads the last history entry and writes paging keys into it.
     */
    private byte[] lock = new byte[0];
    private RepairInterface repairInterface = null;
    private ReplyInterfaces replyInterface;
    private CarArchivesInterface carArchivesInterface;
    /**
     * Task queue for background loads. loadRepairs and loadPosts add a task and then call start
     * with AppConfig.appContext each time, so start is called again even when tasks are already
     * queued.
     */
    com.renvenix.golo3.map.manager.LocationManager mapManager = null;
    /**
     * Users gathered from every page passed through mergeRepairInfos. putAll means a later page
     * replaces an earlier entry that has the same user id.
     */
    public Map<String, UserInfo> usersMap;// 用户
    /**
     * A cached list kept apart from the per-slot ones. clearRepairs empties it, and
     * addQuotationToRepairs and the refund callback patch it along with the slots.
     */
    public RepairListInfo repairList;// 数据集合
    public List<CarSeries> carSeries;// 车系
    /**
     * Page number that requestPosts sends as "index" when the caller's map has none; clearRepairs
     * sets it back to 1.
     */
    int pageNo = 1;
    /**
     * Each loadRepairs call appends one parameter copy here. requestRepairs reads only the last
     * entry, so the order of appends decides which request is sent.
     */
    public ArrayList<Map<String, String>> paramHistory;

    /**
     * Cached list for each operation slot, keyed by the same operation number that indexes
     * pageIndexes and pageSizes. getRepairList reads it and resetPage removes entries.
     */
    public SparseArray<RepairListInfo> repairListInfos = new SparseArray<RepairListInfo>();

    /**
     * Each interface is given the application context instead of the passed context, so none of
     * them is tied to the caller's context.
     */
    public RepairLogic(Context context) {
        this.repairInterface = new RepairInterface(context.getApplicationContext());
        this.replyInterface = new ReplyInterfaces(context.getApplicationContext());
        this.carArchivesInterface = new CarArchivesInterface(context.getApplicationContext());
        this.mapManager = new LocationManager();
        usersMap = new HashMap<String, UserInfo>();
        carSeries = new ArrayList<CarSeries>();
        paramHistory = new ArrayList<Map<String, String>>();
        // 分页标志数组
        pageIndexes = new int[] { 1, 1, 1, 1, 1 };
        // Every slot starts at 10 items per page. requestRepairs always sends this as "size",
        // overwriting any size the caller supplied.
        pageSizes = new int[] { 10, 10, 10, 10, 10 };
    }
    
    /**
     * The slots cleared depend on AppConfig.userType: userTypeOne clears 1 to 4, userTypeTwo
     * clears 0 to 2, and any other type clears 1 and 2. Slots not named keep their cached list and
     * their current page index.
     */
    public void resetPages() {
        if (AppConfig.userType.equals(AppConfig.userTypeOne)) {
            resetPage(1);
            resetPage(2);
            resetPage(3);
            resetPage(4);
        } else if (AppConfig.userType.equals(AppConfig.userTypeTwo)){
            resetPage(0);
            resetPage(1);
            resetPage(2);
        } else {
            resetPage(1);
            resetPage(2);
        }
       
    }
    
   /**
    * Read by requestRepairs to fill "index" when the caller gave none. resetPage sets an entry
    * back to 1 or rebuilds the whole array.
    */
   int[] pageIndexes;
   private int[] pageSizes;
    
    /**
     * No bounds check, so the index must be 0 to 4.
     */
    public int getPageIndex(int index) {
        return pageIndexes[index];
    }
    
    /**
     * Returns null when the slot has no list, when its post map is null, or when that map is
     * empty. Callers can therefore treat null as nothing to show, and a non-null result always has
     * at least one post.
     */
    public RepairListInfo getRepairList(int operation) {
        RepairListInfo retList = null;
        if (repairListInfos.get(operation) != null) {
            RepairListInfo list = repairListInfos.get(operation);
            if (list != null && list.getRepairInfos() != null
                    && !list.getRepairInfos().isEmpty()) {
                retList = list;
            }
        }
        return retList;
    }
    
    /**
     * Drops the cached list for the slot and puts its page back to 1 with size 10. If the arrays
     * are null, all five slots are rebuilt at 1 and 10 rather than just this one.
     */
    public void resetPage(int index) {
        if (repairListInfos != null) {
            if (repairListInfos.get(index) != null) {
                repairListInfos.remove(index);
            }
        }
        if (pageIndexes != null) {
            pageIndexes[index] = 1;
            pageSizes[index] = 10;
        } else {
            pageIndexes =  new int[] { 1, 1, 1, 1, 1 };
            pageSizes = new int[] { 10, 10, 10, 10, 10 };
        }
    }
    
    /**
     * Clears repairList's post map in place, so anyone holding that same map also sees it empty.
     * pageNo goes back to 1; the per-slot lists and page indexes are not touched.
     */
    public void clearRepairs(){
        pageNo = 1;
        if(repairList != null && repairList.getRepairInfos() != null){
            repairList.getRepairInfos().clear();
        }
    }
    
    
    /**
     * p[0] must be a Map<String, String>. The cast is unchecked, and calling with no extra
     * argument throws ArrayIndexOutOfBoundsException. The map is copied so the paging keys added
     * later never reach the caller's map.
     */
    public void loadRepairs(boolean isTask, int operation, Object... p) {
        Map<String, String> params = (Map<String, String>) p[0];
        Map<String, String> param = new HashMap<String, String>();
        param.putAll(params);
        // Tags the copy with its slot. The server receives it as "operation", e.g. "2" for slot 2.
        param.put("operation", "" + operation);
        // Appended before dispatch because requestRepairs takes no parameters and sends whatever
        // entry is last at the moment it runs, which also holds when it runs later from a queued
        // task.
        paramHistory.add(param);
        // With isTask the request is queued as a LoadRepairTask and sent later; otherwise it is
        // sent on the calling thread at once.
        if (isTask) {
            mapManager.addTask(new LoadRepairTask(this, param, operation));
            mapManager.start(AppConfig.appContext);
        } else {
            requestRepairs(operation);
        }
    }
    

    void requestRepairs(int operation) {
        // The whole read-fill-submit sequence runs under lock, so concurrent callers each send a
        // complete parameter set.
        synchronized (lock) {
            DebugLog.log("111111111111111111-------------------", "1111111111111");
            // With no history there is nothing to send, and event 1 is fired with "nothing" in
            // place of a request.
            if (paramHistory == null || paramHistory.size() == 0) {
                fireEvent(1, "nothing");
            } else {
                DebugLog.log("22222222222222-------------------", "22222222222222222");
                currentParams = paramHistory.get(paramHistory.size() - 1);
                
                // An index supplied by the caller wins; otherwise the slot's page index is used.
                // Example: slot 2 with pageIndexes[2] at 3 and no "index" key sends "index"="3".
                if(!currentParams.containsKey("index")){
                    currentParams.put("index", "" + pageIndexes[operation]);
                }
                currentParams.put("size", "" + pageSizes[operation]);
                
                // user_type is added only for a logged-in user: type "141" sends "1", userTypeTwo
                // sends "2", and any other type adds no key. A key already in the reused history
                // map stays as it was.
                if (ServiceLocator.getService(UserLogic.class).isLogin()) {
                    if (AppConfig.userType.equals("141")) {
                        currentParams.put("user_type", "1");
                    } else if (AppConfig.userType.equals(AppConfig.userTypeTwo)) {
                        currentParams.put("user_type", "2");
                    }
                }
                
                // The operation goes with the callback so the response can be tied to the slot it
                // was requested for.
                repairInterface.submitRepairByOperation(currentParams,
                        new RepairListCallback(this, operation));
            }
        }
    }
    
    /**
     * Works like loadRepairs, but the copy is not stored in paramHistory and gets no "operation"
     * key. The copy itself is what is finally sent.
     */
    public void loadPosts(boolean isTask, int operation, Object... p) {
        Map<String, String> params = (Map<String, String>) p[0];
        Map<String, String> param = new HashMap<String, String>();
        param.putAll(params);
        if (isTask) {
            mapManager.addTask(new LoadMessagesTask(this, param));
            mapManager.start(AppConfig.appContext);
        } else {
            requestPosts(param);
        }
    }
    
    void requestPosts(Map<String, String> param) {
        // Fills "index" from pageNo only when the caller gave none. This writes into the map
        // passed in, which from loadPosts is already a private copy.
        if (!param.containsKey("index")) {
            param.put("index", "" + pageNo);
        }

        // Same user_type rule as requestRepairs: "141" gives "1", userTypeTwo gives "2", otherwise
        // no key.
        if (ServiceLocator.getService(UserLogic.class).isLogin()) {
            if (AppConfig.userType.equals("141")) {
                param.put("user_type", "1");
            } else if (AppConfig.userType.equals(AppConfig.userTypeTwo)) {
                param.put("user_type", "2");
            }
        }
        // PostsCallback gets the same map that was sent, so it can see the index that was actually
        // requested.
        repairInterface.getRepairRecords(param, new PostsCallback(this, param));
    }
    
    public void submitQuotation(final Quotation quotation, final RepairInfo info){
        // Renames quotation fields to the request keys: time fee to work_fee, parts fee to
        // acc_fee, mark to remark, and the quotation id to message_id. It is sent with the same
        // getRepairRecords call that requestPosts uses, but with QuotationCallback.
        Map<String, String> param = new HashMap<String, String>();
        param.put("message_id", quotation.getId());
        param.put("work_fee", quotation.getTime_fee());
        param.put("acc_fee", quotation.getParts_fee());
        param.put("other_fee", quotation.getOther_fee());
        param.put("remark", quotation.getMark());
        repairInterface.getRepairRecords(param, new QuotationCallback(this, quotation, info));
    }
    
    public void addQuotationToRepairs(Quotation quotation, RepairInfo info) {
        // Inserts the quotation into each of the five slot lists and into repairList by post id.
        // Lists that are missing, or that lack the post, are skipped inside addQuotation. Each
        // list that does hold the post also gets its applyCount raised.
        String id = info.getId();
        addQuotation(id, repairListInfos.get(0), quotation);
        addQuotation(id, repairListInfos.get(1), quotation);
        addQuotation(id, repairListInfos.get(2), quotation);
        addQuotation(id, repairListInfos.get(3), quotation);
        addQuotation(id, repairListInfos.get(4), quotation);
        addQuotation(id, repairList, quotation);
    }
    
    public void sendComment(final CommentInfo comment, final RepairInfo repairInfo, Object...objects) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("post_id", repairInfo.getId());
        param.put("content", comment.getContent());
        param.put("to_uid", comment.getTo_uid());
        // Only the presence of extra arguments matters, not their values: any extra argument sends
        // is_maintenance "2", none sends "1".
        if(objects.length > 0){
            param.put("is_maintenance", "2");
        }else{
            param.put("is_maintenance", "1");
        }
        replyInterface.submitReply(param, new CommentCallback(this, comment, repairInfo));
    }
    
    /**
     * Puts the comment at position 0 so the newest comment comes first. The comment list is
     * created when null even if the comment itself is null. A non-null list must have a non-null
     * post map, or the lookup throws NullPointerException.
     */
    void addComment(String postId, RepairListInfo repairListInfo,
            CommentInfo comment) {
        if (repairListInfo != null) {
            RepairInfo repairInfo = repairListInfo.getRepairInfos().get(postId);
            if (repairInfo != null) {
                if (repairInfo.getComments() == null) {
                    repairInfo.setComments(new ArrayList<CommentInfo>());
                }
                if (comment != null) {
                    repairInfo.getComments().add(0, comment);
                }
            }
        }
    }
    
    /**
     * Prepends the quotation and raises applyCount by parsing it as an int, e.g. "3" becomes "4".
     * When applyCount is null only the list is changed. A non-numeric count throws
     * NumberFormatException to the caller.
     */
    private void addQuotation(String postId, RepairListInfo repairListInfo, Quotation quotation) {
        if (repairListInfo != null) {
            RepairInfo repairInfo = repairListInfo.getRepairInfos().get(postId);
            if (repairInfo != null) {
                if (repairInfo.getQuotations() == null) {
                    repairInfo.setQuotations(new ArrayList<Quotation>());
                }
                if (quotation != null) {
                    if(repairInfo.getApplyCount() != null){
                        repairInfo.setApplyCount(String.valueOf(Integer.parseInt(repairInfo.getApplyCount()) + 1));
                    }
                    repairInfo.getQuotations().add(0, quotation);
                }
            }
        }
    }

    /**
     * Prepends a display span for a post, creating the list when null. The span at position 0 is
     * meant to line up with the range array that addIndexes puts at position 0.
     */
    private void addSpannable(String postId, RepairListInfo repairListInfo,
            SpannableStringBuilderSe sp) {
        if (repairListInfo != null) {
            RepairInfo repairInfo = repairListInfo.getRepairInfos().get(postId);
            if (repairInfo != null) {
                if (repairInfo.getSps() == null) {
                    repairInfo.setSps(new ArrayList<SpannableStringBuilderSe>());
                }
                if (sp != null) {
                    repairInfo.getSps().add(0, sp);
                }
            }
        }
    }
    
    /**
     * Prepends one comment's name ranges, each an {start, end} pair, creating the list when null;
     * a null array only creates the empty list.
     */
    private void addIndexes(String postId, RepairListInfo repairListInfo, int[][] indexes) {
        if (repairListInfo != null) {
            RepairInfo repairInfo = repairListInfo.getRepairInfos().get(postId);
            if (repairInfo != null) {
                if (repairInfo.getIndexs() == null) {
                    repairInfo.setIndexs(new ArrayList<int[][]>());
                }
                if (indexes != null) {
                    repairInfo.getIndexs().add(0, indexes);
                }
            }
        }
    }
    
    /**
     * description:判断是否更新数据 <br>
     * 0: 不更新；1：替换    其他 ： 插入
     * 
     * @param localRepairList
     * @param serverRepairList
     * @param updateMode
     * @return 数据是否有变化
     */
    boolean mergeRepairInfos(RepairListInfo localRepairList, RepairListInfo serverRepairList, int updateMode) {

        // Set by every branch that alters the local map or finds newer server data; the users
        // merge at the end never sets it.
        boolean data_changed = false;
        LinkedHashMap<String, RepairInfo> localRepairInfos = localRepairList.getRepairInfos();
        LinkedHashMap<String, RepairInfo> serverRepairInfos = serverRepairList.getRepairInfos();
        // An empty local list takes the server map object itself, not a copy, and counts as
        // changed even when the server map is empty or null.
        if (localRepairInfos == null || localRepairInfos.isEmpty()) {
            localRepairList.setRepairInfos(serverRepairInfos);
            data_changed = true;
        } else {
            // Only a positive mode changes anything: 1 replaces, 2 or more inserts, and 0 or a
            // negative mode leaves the local list as it is and returns false.
            if(updateMode > 0){//刷新 ， 判断帖子信息是否有更新
                if(updateMode == 1) {
                	// Replace mode starts a fresh map with the server posts in server order, then
                	// appends local posts the server did not send. Example: server [B, C] and
                	// local [A, B] give [B, C, A], marked changed because A was kept. A post that
                	// is only on the server, such as C, does not set the flag by itself.
                	LinkedHashMap<String, RepairInfo> micBlogInfosLsit = new LinkedHashMap<String, RepairInfo>();
                	micBlogInfosLsit.putAll(serverRepairInfos);
                	for(Map.Entry<String, RepairInfo> entry : localRepairInfos.entrySet()){
                		String key = entry.getKey();
                		if(!micBlogInfosLsit.containsKey(key)){
                			micBlogInfosLsit.put(key, entry.getValue());
                			data_changed = true;
                		}else{
                			RepairInfo maListInfo = entry.getValue();
                			List<CommentInfo> maListComments = maListInfo.getComments();
                			List<Quotation> maListQuotations = maListInfo.getQuotations();
                            List<CommentInfo> comments = micBlogInfosLsit.get(key).getComments();
                            List<Quotation> quotations =  micBlogInfosLsit.get(key).getQuotations();
                            // The server copy is compared with the local copy only when it has at
                            // least one comment or quotation. When it has neither, differences in
                            // is_solved and look are not checked.
                            if((comments != null && comments.size() != 0) ||
                            		(quotations != null && quotations.size() != 0)){
                                // Comments count as changed when the server has more than the
                                // local copy or the local copy has none. Local 2 and server 3 is a
                                // change; local 3 and server 2 is not, since the sizes are
                                // compared, not the contents.
                                if (comments != null
                                        && comments.size() > 0
                                        && ((maListComments != null && comments.size() > maListComments.size())
                                                || maListComments == null || maListComments
                                                    .size() == 0)) {
                                    data_changed = true;
                                }
                                // Same size rule for quotations: the server having more, or the
                                // local copy having none, marks a change.
                                if (quotations != null
                                		&& quotations.size() > 0
                                		&& ((maListQuotations != null && quotations.size() > maListQuotations.size())
                                                || maListQuotations == null || maListQuotations
                                                    .size() == 0)) {
                                    data_changed = true;
                                }
                                // getIs_solved() on the local copy may be null, so it is
                                // compared null-safely. parseRepairList sets it to at least "0"
                                // whenever a post has an "extends" object.
                                if (!TextUtils.equals(maListInfo.getIs_solved(), micBlogInfosLsit.get(key).getIs_solved())) {
                                    data_changed = true;
                                }
                                // look is an int, so this compares values directly. It catches a
                                // view count or case number that differs from the local one.
                                if (maListInfo.getLook() != micBlogInfosLsit.get(key).getLook()) {
                                    data_changed = true;
                                }
                            }
                        }
                    }
                    // For posts on both sides the server object replaces the local one, so
                    // anything set only on the local object is dropped from the list.
                    localRepairList.setRepairInfos(micBlogInfosLsit);
                } else {// 加载 ，插入数据
                	// Insert mode appends only server posts whose id is not already local, keeping
                	// server order after the existing ones. Posts already present keep their local
                	// object, even if the server has newer data for them.
                	for(Map.Entry<String, RepairInfo> entry : serverRepairInfos.entrySet()){
                		String key = entry.getKey();
                		if(!localRepairInfos.containsKey(key)){
                			localRepairInfos.put(key, entry.getValue());
                			data_changed = true;
                		}
                	}
                }
            }
        }
        

        // Users from the server page are merged into usersMap in every mode, including modes that
        // leave the posts alone.
        Map<String, UserInfo> uMap = serverRepairList.getUsersMap();

        if (uMap != null && !uMap.isEmpty()) {
            this.usersMap.putAll(uMap);
        }

        return data_changed;
    }
    
    /**
     * description:上传图片 语音请求发布报价的请求
     */
    public void requestRepairDetail(final RepairInfo repairInfo, String voiceUrl, String voiceLength) {
        // The city number comes from the RepairInfo itself, and the result is reported through
        // ReportCallback.
        repairInterface.saveRepairWithMedia(voiceUrl, repairInfo, null, null, "12", repairInfo.getCityNo(), new ReportCallback(this));
    }
    
    public void queryRepairs(final Map<String, String> params){
    	// The caller's map is sent as given, with no paging or user_type keys, and MapCallback
    	// gets the same map.
    	repairInterface.submitRepairForm(params, new MapCallback(this, params));
    }

    /**
     * Marks the post solved with "1" and records the adopted comment id. A null list or an unknown
     * post id is ignored.
     */
    void setAdoptedComment(String postId, RepairListInfo repairListInfo,
            String commentId) {
        if (repairListInfo != null) {
            RepairInfo repairInfo = repairListInfo.getRepairInfos().get(postId);
            if (repairInfo != null) {
                repairInfo.setIs_solved("1");
                repairInfo.setAdopt_comment_id(commentId);
            }
        }

    }
    
    public void requestRepairInfo(String repairId){
    	// The id is also handed to RepairInfoCallback so the response can be tied to the post that
    	// was asked for.
    	repairInterface.getRepairDetail(repairId, new RepairInfoCallback(this, repairId));
    }
    
    public void requestUserRepairs(final Map<String, String> param){
    	repairInterface.queryRepairStatus(param, new FollowCallback(this));
    }
    
	/**
	 * Overwrites the post's look value with the given number; it does not add to it. A null list
	 * or unknown id is ignored.
	 */
	void setLook(String repairId, RepairListInfo repairListInfo, int look) {
		if (repairListInfo != null) {
			RepairInfo repairInfo = repairListInfo.getRepairInfos().get(
					repairId);
			if (repairInfo != null) {
				repairInfo.setLook(look);
			}
		}
	}

    /**
     * description:释放数据
     */
    public void release() {
        /**
         * 关闭通信
         */
        if (carArchivesInterface != null) {
            // Each interface is checked for null before init is called on it.
            carArchivesInterface.init();
        }
        if (repairInterface != null) {
            repairInterface.init();
        }
    }

    /**
     * Builds a RepairListInfo from a page holding "users" and "posts"; it returns null only for a
     * null json. A NumberFormatException or JSONException stops parsing and returns what was built
     * so far: users are set only if their loop finished, and posts only if every post parsed.
     */
    public RepairListInfo parseRepairList(JSONObject json, Boolean showSP) {
        RepairListInfo repairListInfo = null;
        if (json == null) {
            return repairListInfo;
        }
        try {

            repairListInfo = new RepairListInfo();
            // user_id, nick_name and mobile are required. A missing one throws JSONException and
            // ends the whole parse, not just this user.
            if (json.has("users") && !json.isNull("users")) {
                JSONArray jsonUsers = json.getJSONArray("users");
                Map<String, UserInfo> usersMap = new HashMap<String, UserInfo>();
                int userCount = jsonUsers.length();
                for (int i = 0; i < userCount; i++) {
                    JSONObject obj = jsonUsers.getJSONObject(i);
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUser_id(obj.get("user_id").toString());
                    userInfo.setNick_name(obj.getString("nick_name"));
                    userInfo.setMobile(obj.getString("mobile"));
                    UserFace userFace = new UserFace();

                    if (obj.has("face_thumb")) {
                        userFace.setThumb_url(obj.getString("face_thumb"));
                    }
                    if (obj.has("face_url")) {
                        userFace.setFace_url(obj.getString("face_url"));
                    }
                    userInfo.setUserFace(userFace);
                    if (obj.has("sex") && !obj.isNull("sex")) {
                        userInfo.setSex(obj.get("sex").toString());
                    }
                    
                    if (obj.has("user_name") && !obj.isNull("user_name")) {
                        userInfo.setUser_name(obj.get("user_name").toString());
                    }
                    if (obj.has("roles") && !obj.isNull("roles")) {
                        userInfo.setRole(obj.get("roles").toString());
                    }
                    if (obj.has("is_tech") && !obj.isNull("is_tech")) {
                        userInfo.setIs_tech(obj.get("is_tech").toString());
                    }
                    if (obj.has("is_my_tech") && !obj.isNull("is_my_tech")) {
                        userInfo.setIs_my_tech(obj.get("is_my_tech").toString());;
                    }
                    // Keyed by user id, so a repeated id keeps the last entry.
                    usersMap.put(userInfo.getUser_id(), userInfo);
                }
                repairListInfo.setUsersMap(usersMap);
            }
            if (json.has("posts") && !json.isNull("posts")) {
                JSONArray jsonArray = json.getJSONArray("posts");
                // LinkedHashMap keeps the server's post order. A repeated id keeps its first
                // position but takes the later object.
                LinkedHashMap<String, RepairInfo> postsMaps = new LinkedHashMap<String, RepairInfo>();
                int postCount = jsonArray.length();
                for (int i = 0; i < postCount; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    RepairInfo postInfo = new RepairInfo();
                    // id, uid, type and created are required; a missing one aborts the whole
                    // parse.
                    postInfo.setId(obj.get("id").toString());
                    postInfo.setUid(obj.get("uid").toString());
                    postInfo.setType(obj.get("type").toString());
                     // Multiplies by 1000, turning seconds into milliseconds; e.g. "12" becomes
                     // 12000. The comment times below are stored without this step.
                     postInfo.setCreated(Long.parseLong(obj.getString("created"))*1000);
                    if (obj.has("dis") && !obj.isNull("dis")) {
                        postInfo.setDistance(obj.getString("dis"));
                    }
                    if (obj.has("content") && !obj.isNull("content")) {
                        postInfo.setContent(obj.getString("content").trim());
                    }

                    // Defaults look to 0 when pv is absent. The "case" value in extends can
                    // overwrite it later.
                    if (obj.has("pv") && !obj.isNull("pv")) {
                        postInfo.setLook(Integer.parseInt(obj.get("pv")
                                .toString()));
                    } else {
                        postInfo.setLook(0);
                    }
                    // Localized word placed between the author and the target in built reply
                    // lines; its length shifts the second name range.
                    String reply = AppConfig.appContext.getResources()
                            .getString(R.string.maintenance_reply);
                    if (obj.has("comments") && !obj.isNull("comments")) {
                        List<CommentInfo> comments = new ArrayList<CommentInfo>();
                        ArrayList<SpannableStringBuilderSe> sps =  new ArrayList<SpannableStringBuilderSe>();
                        ArrayList<int[][]> ints = new ArrayList<int[][]>();
                        JSONArray commentsArray = obj.getJSONArray("comments");
                        int commentCount = commentsArray.length();
                        for (int j = 0; j < commentCount; j++) {
                            JSONObject commentObj = commentsArray
                                    .getJSONObject(j);
                            CommentInfo comment = new CommentInfo();
                            comment.setData_id(commentObj.get("id").toString());
                            comment.setUid(commentObj.get("uid").toString());
                            if(commentObj.has("to_uid") && !commentObj.isNull("to_uid")){
                                comment.setTo_uid(commentObj.get("to_uid").toString());
                            }
                            // id, uid, content and created are required for each comment. created
                            // is stored as given, with no multiplication by 1000.
                            comment.setContent(commentObj.getString("content").trim());
                            comment.setCreated(Long.parseLong(commentObj.get("created").toString()));
                            comments.add(comment);
                            // With showSP on, each comment also gets display text and the {start,
                            // end} ranges of the names in it, stored in step with the comment
                            // list.
                            if(showSP){
                                //存储评论信息 谁回复了谁:xxxxxxxxx
                                String user_id = comment.getUid();
                                String to_uid = comment.getTo_uid();
                                String text = comment.getContent();
                                UserInfo userInfo = null;
                               
                                // Names are looked up only in this response's user map, not in the
                                // accumulated usersMap.
                                userInfo = repairListInfo.getUsersMap().get(user_id);
                               
                                StringBuffer sb = new StringBuffer();
                                if (userInfo != null) {
                                    //默认uid有值
                                    String userName = getUserDisplayName(userInfo);
                                    // An empty to_uid or "0" means the comment targets no one.
                                    // Example: author "Li" and text "ok" give "Li:ok" with one
                                    // range {0, 2}.
                                    if(TextUtils.isEmpty(to_uid) || to_uid.equals("0")){//to_uid 没有值
                                        sb.append(userName).append(":").append(text);
                                        ints.add(new int[][] {{0, userName.length()}});
                                    }else{
                                        UserInfo tuserInfo = repairListInfo.getUsersMap().get(to_uid);
                                        if(tuserInfo != null){
                                            String t_userName = getUserDisplayName(tuserInfo);
                                            // Reply form is author, reply word, target, colon,
                                            // text. With "Li", a two-character reply word and
                                            // "Wu", the ranges are {0, 2} and {4, 6}.
                                            sb.append(userName).append(reply).append(t_userName).append(":").append(text);
                                            ints.add(new int[][] {
                                                    {0, userName.length()}, {(userName+reply).length(), (userName+reply+t_userName).length()}});
                                        }else{
                                            // An unknown target shows its raw id in place of a
                                            // name, and the second range covers that id.
                                            sb.append(userName).append(reply).append(to_uid).append(":").append(text);
                                            ints.add(new int[][] {
                                                    {0, userName.length()}, {(userName+reply).length(), (userName+reply+to_uid).length()}});
                                        }
                                    }
                                } else {
                                    //默认uid没值 to_uid 有值
                                    if( !(TextUtils.isEmpty(to_uid) || to_uid.equals("0"))){
                                        UserInfo tuserInfo = repairListInfo.getUsersMap().get(to_uid);
                                        if(tuserInfo != null){//显示用户名
                                            String t_userName = getUserDisplayName(tuserInfo);
                                            sb.append(user_id).append(reply).append(t_userName).append(":").append(text);
                                            ints.add(new int[][] {
                                                    {0, user_id.length()}, {(user_id+reply).length(), (user_id+reply+t_userName).length()}});
                                        }else{
                                            sb.append(user_id).append(reply).append(to_uid).append(":").append(text);
                                            ints.add(new int[][] {
                                                    {0, user_id.length()}, {(user_id+reply).length(), (user_id+reply+to_uid).length()}});
                                        }
                                    }
                                    else{
                                        sb.append(user_id).append(":").append(text);
                                        ints.add(new int[][] {{0, user_id.length()}});
                                    }
                                }
                                
                                // Emoji are parsed at 16.0F, then one absolute size span from
                                // R.dimen.sp_12 covers the whole built text.
                                SpannableStringBuilderSe sp = EmojiParser.parse(
                                        AppConfig.appContext,
                                        sb.toString(), 16.0F);
                                
                                sp.setSpan(
                                        new AbsoluteSizeSpan((int) AppConfig.appContext.getResources()
                                                .getDimension(R.dimen.sp_12)), 0, sb.toString().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // sps and ints both grow by exactly one entry per comment on this
                                // path, so position i in each belongs to comment i.
                                sps.add(sp);
                            
                            }
                            
                        }
                        // Comments are stored whenever the key is present, but spans and ranges
                        // only when showSP is on.
                        if(showSP){
                            postInfo.setSps(sps);
                            postInfo.setIndexs(ints);
                        }
                        postInfo.setComments(comments);
                    }

                    if (obj.has("extends") && !obj.isNull("extends")) {
                        JSONObject extObj = obj.getJSONObject("extends");
                        if (extObj.has("img") && !extObj.isNull("img")
                                && !StringUtils.isEmpty(extObj.getString("img"))) {
                            List<List<String>> images = new ArrayList<List<String>>();
                            JSONArray imagesArray = extObj.getJSONArray("img");
                            int size =  imagesArray.length();
                            // A lone image may carry its size in the url. The width is the text
                            // between IMG_WIDTH_PREFIX and IMG_HEIGHT_PREFIX, and the height is
                            // what follows the height prefix, e.g. a url ending <width
                            // prefix>640<height prefix>480 gives 640 by 480.
                            if(size == 1){
                                String img = imagesArray.getJSONArray(0).getString(0);
                                if(img.contains(RepairInterface.SEGMENT_SEPARATOR)){
                                    String sWidth = img.substring(img.indexOf(RepairInterface.IMG_WIDTH_PREFIX) + RepairInterface.IMG_WIDTH_PREFIX.length(),img.indexOf(RepairInterface.IMG_HEIGHT_PREFIX));
                                    String sHeight = img.substring(img.indexOf(RepairInterface.IMG_HEIGHT_PREFIX) + RepairInterface.IMG_HEIGHT_PREFIX.length());
                                    postInfo.setImgWidth(Integer.parseInt(sWidth));
                                    postInfo.setImgHeight(Integer.parseInt(sHeight));
                                }
                            }
                            // Each image entry is an array, and only its first two strings are
                            // kept; an entry with fewer than two throws.
                            for (int j = 0; j < size; j++) {
                                JSONArray arr = imagesArray.getJSONArray(j);
                                List<String> im = new ArrayList<String>();
                                im.add(arr.getString(0));
                                im.add(arr.getString(1));
                                
                                images.add(im);
                            }
                            postInfo.setImage(images);
                        }
                        if (extObj.has("voice") && !extObj.isNull("voice")
                                && !StringUtils.isEmpty(extObj.getString("voice"))) {
                            List<String> vo = new ArrayList<String>();
                            JSONArray volume = extObj.getJSONArray("voice");
                            if (volume != null && volume.length() > 0) {
                                for (int j = 0; j < volume.length(); j++) {
                                    vo.add(volume.getString(j));
                                }
                            }
                            postInfo.setVoice(vo);
                            // The first voice string is split at SEGMENT_SEPARATOR: the part
                            // before is the url, the part after is the length, cut at the first
                            // double quote if one is present.
                            try {//用于获取语音
                                String voice = postInfo.getVoice().get(0);
                                if(voice != null && voice.contains(RepairInterface.SEGMENT_SEPARATOR)){
                                    postInfo.setVoiceUrl(voice.substring(0, voice.indexOf(RepairInterface.SEGMENT_SEPARATOR)));
                                    String vLens = voice.substring(voice.indexOf(RepairInterface.SEGMENT_SEPARATOR) + RepairInterface.SEGMENT_SEPARATOR.length()) ;
                                    if(vLens.contains("\"")){
                                        vLens = vLens.substring(0, vLens.indexOf("\""));
                                    }
                                    postInfo.setVoiceLong(vLens);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Each post with voice gets a new file named by a random UUID under
                            // the post's uid, and shareRepairInfo gets the first voice string,
                            // that path and the post. A FileNotFoundException is only logged, and
                            // the post is still kept.
                            try {
                                File bestPath = FileManager.getInstance().createFile(
                                        UUID.randomUUID().toString() + "",
                                        postInfo.getUid());
                                repairInterface.shareRepairInfo(
                                        postInfo.getVoice().get(0),
                                        bestPath.getAbsolutePath(),
                                        postInfo);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        
                        if (extObj.has("location") && !extObj.isNull("location")
                                && !StringUtils.isEmpty(extObj.getString("location"))) {
                            // location is read as [latitude, longitude] and both are stored as
                            // strings.
                            JSONArray array = extObj.getJSONArray("location");
                            postInfo.setLatitude(array.get(0).toString());
                            postInfo.setLongitude(array.get(1).toString());
                        }

                        if (extObj.has("place") && !extObj.isNull("place")
                                && !StringUtils.isEmpty(extObj.getString("place"))) {
                                postInfo.setPlace(extObj.getString("place"));
                        }
                        if (extObj.has("report") && !extObj.isNull("report")
                                && !StringUtils.isEmpty(extObj.getString("report"))) {
                            postInfo.setReport(  extObj.getString("report") );
                        }
                        if (extObj.has("report_url") && !extObj.isNull("report_url")
                                && !StringUtils.isEmpty(extObj.getString("report_url"))) {
                            postInfo.setReport_url(  extObj.getString("report_url") );
                        }
                        // Defaults to "0" when absent or empty, as is_checked and is_oversea
                        // default to 0 and "0" below. These defaults apply only to posts that have
                        // an extends object.
                        if (extObj.has("is_solved") && !extObj.isNull("is_solved")
                                && !StringUtils.isEmpty(extObj.getString("is_solved"))) {
                            postInfo.setIs_solved(extObj.getString("is_solved"));
                        } else {
                            postInfo.setIs_solved("0");
                        }
                        if (extObj.has("is_checked") && !extObj.isNull("is_checked")
                                && !StringUtils.isEmpty(extObj.getString("is_checked"))) {
                            postInfo.setIs_checked(Integer.parseInt(extObj.getString("is_checked")));
                        } else {
                            postInfo.setIs_checked(0);
                        }
                        if (extObj.has("is_oversea") && !extObj.isNull("is_oversea")
                                && !StringUtils.isEmpty(extObj.getString("is_oversea"))) {
                            postInfo.setIs_oversea(extObj.getString("is_oversea"));
                        } else {
                            postInfo.setIs_oversea("0");
                        }
                        if (extObj.has("service_type") && !extObj.isNull("service_type")
                                && !StringUtils.isEmpty(extObj.getString("service_type"))) {
                                List<String> types = new ArrayList<String>();
                                JSONArray typeArray = extObj.getJSONArray("service_type");
                                for (int j = 0; j < typeArray.length(); j++) {
                                    types.add(typeArray.get(j).toString());
                            }
                            postInfo.setService_type(types);
                        }
                        /**
                         * 接受维修方案的id/tech_info的id
                         */
                        if (extObj.has("accept_quotation_id") && !extObj.isNull("accept_quotation_id")
                                && !StringUtils.isEmpty(extObj.getString("accept_quotation_id"))) {
                            postInfo.setAccept_quotation_id(extObj.getString("accept_quotation_id"));
                        }
                        /**
                         * 筛选报价不报价的报价总数
                         */
                        int datas = 0;
                        if (extObj.has("quotations_total") && !extObj.isNull("quotations_total")
                                && !StringUtils.isEmpty(extObj.getString("quotations_total"))) {
                           extObj.getString("quotations_total");
                       datas +=Integer.parseInt(extObj.getString("quotations_total"));
                       }
                       if (extObj.has("tech_total") && !extObj.isNull("tech_total")
                               && !StringUtils.isEmpty(extObj.getString("tech_total"))) {
                     datas +=Integer.parseInt(extObj.getString("tech_total"));
                }
                     postInfo.setApplyCount(datas +"");
                     
                       // "case" replaces the look value taken from pv.
                       if (extObj.has("case") && !extObj.isNull("case")
                               && !StringUtils.isEmpty(extObj.getString("case"))) {
                        postInfo.setLook(extObj.getInt("case"));
                }
                        // Collects both "quotations" and "tech_quotes" into one list, with
                        // quotations first. The list is set on the post only when non-empty, so a
                        // post with neither keeps its initial quotations value.
                        List<Quotation> quotations = new ArrayList<Quotation>();
                        /**
                         * 筛选报价/报价 筛选选项
                         * */
                        if (extObj.has("quotations") && !extObj.isNull("quotations")
                                && !StringUtils.isEmpty(extObj.getString("quotations"))) {
                            JSONArray quotationsArray = extObj.getJSONArray("quotations");
                            int le = quotationsArray.length();
                            for (int j = 0; j < le; j++) {
                                JSONObject quotationObj = quotationsArray
                                        .getJSONObject(j);
                                Quotation quotation = new Quotation();
                                if (quotationObj.has("id") && !quotationObj.isNull("id")) {
                                    quotation.setId(quotationObj.getString("id"));
                                }
                                if (quotationObj.has("pub_id") && !quotationObj.isNull("pub_id")) {
                                    quotation.setPub_id(quotationObj.getString("pub_id"));
                                }
                                if (quotationObj.has("tech_id") && !quotationObj.isNull("tech_id")) {
                                    quotation.setTech_id(quotationObj.getString("tech_id"));
                                }
                                if (quotationObj.has("company_name") && !quotationObj.isNull("company_name")) {
                                    quotation.setName(quotationObj.getString("company_name"));
                                }
                                if (quotationObj.has("signature") && !quotationObj.isNull("signature")) {
                                    quotation.setSignature(quotationObj.getString("signature"));
                                }
                                if (quotationObj.has("company_face") && !quotationObj.isNull("company_face")) {
                                    quotation.setCompany_face(quotationObj.getString("company_face"));
                                }
                                if (quotationObj.has("time_fee") && !quotationObj.isNull("time_fee")) {
                                    quotation.setTime_fee(quotationObj.getString("time_fee"));
                                }
                                if (quotationObj.has("other_fee") && !quotationObj.isNull("other_fee")) {
                                    quotation.setOther_fee(quotationObj.getString("other_fee"));
                                }
                                if (quotationObj.has("parts_fee") && !quotationObj.isNull("parts_fee")) {
                                    quotation.setParts_fee(quotationObj.getString("parts_fee"));
                                }
                                if (quotationObj.has("created") && !quotationObj.isNull("created")) {
                                    quotation.setCreateTime(quotationObj.getString("created"));
                                }
                                // Missing total_fee becomes "0" so the total is always a string
                                // for parsed quotations.
                                if (quotationObj.has("total_fee") && !quotationObj.isNull("total_fee")) {
                                    quotation.setTotal_fee(quotationObj.getString("total_fee"));
                                }else{
                                    quotation.setTotal_fee("0");
                                }
                                if (quotationObj.has("mark") && !quotationObj.isNull("mark")) {
                                    quotation.setMark(quotationObj.getString("mark"));
                                }

                                quotations.add(quotation);
                            }

                        }
                        /**
    						 * 筛选不报价 筛选选项
    						 * */
    						if (extObj.has("tech_quotes")
    								&& !extObj.isNull("tech_quotes")
    								&& !StringUtils.isEmpty(extObj
    										.getString("tech_quotes"))) {
    							JSONArray techsArray = extObj.getJSONArray("tech_quotes");
    							int le = techsArray.length();
    							for (int j = 0; j < le; j++) {
    								JSONObject techsObj = techsArray
    										.getJSONObject(j);
    								Quotation quotation = new Quotation();
    								if (techsObj.has("id")
    										&& !techsObj.isNull("id")) {
    									quotation.setId(techsObj.getString("id"));
    								}
    								if (techsObj.has("pub_id")
    										&& !techsObj.isNull("pub_id")) {
    									quotation.setPub_id(techsObj
    											.getString("pub_id"));
    								}
    								if (techsObj.has("tech_id")
    										&& !techsObj.isNull("tech_id")) {
    									quotation.setTech_id(techsObj
    											.getString("tech_id"));
    								}
    								if (techsObj.has("company_name")
    										&& !techsObj
    												.isNull("company_name")) {
    									quotation.setName(techsObj
    											.getString("company_name"));
    								}
    								if (techsObj.has("signature")
    										&& !techsObj.isNull("signature")) {
    									quotation.setSignature(techsObj
    											.getString("signature"));
    								}
    								if (techsObj.has("company_face")
    										&& !techsObj
    												.isNull("company_face")) {
    									quotation.setCompany_face(techsObj
    											.getString("company_face"));
    								}
    								if (techsObj.has("time_fee")
    										&& !techsObj.isNull("time_fee")) {
    									quotation.setTime_fee(techsObj
    											.getString("time_fee"));
    								}
    								if (techsObj.has("other_fee")
    										&& !techsObj.isNull("other_fee")) {
    									quotation.setOther_fee(techsObj
    											.getString("other_fee"));
    								}
    								if (techsObj.has("parts_fee")
    										&& !techsObj.isNull("parts_fee")) {
    									quotation.setParts_fee(techsObj
    											.getString("parts_fee"));
    								}
    								if (techsObj.has("created")
    										&& !techsObj.isNull("created")) {
    									quotation.setCreateTime(techsObj
    											.getString("created"));
    								}
    								if (techsObj.has("total_fee")
    										&& !techsObj.isNull("total_fee")) {
    									quotation.setTotal_fee(techsObj
    											.getString("total_fee"));
    								} else {
    									quotation.setTotal_fee("0");
    								}
    								if (techsObj.has("mark")
    										&& !techsObj.isNull("mark")) {
    									quotation.setMark(techsObj
    											.getString("mark"));
    								}
    								quotations.add(quotation);
    							}
    						}
    						if (quotations.size() > 0) {
    							postInfo.setQuotations(quotations);
    						}
                        // 维修请求 对应的 门店 
                        if (extObj.has("type") && !extObj.isNull("type")
                                && extObj.get("type") instanceof JSONArray
                                && !StringUtils.isEmpty(extObj.getString("type"))) {
                            JSONArray ja = extObj.getJSONArray("type");
                            int le = ja.length();
                            MaintenanceShared maintenanceShared = new MaintenanceShared();
                            List<String> tps = new ArrayList<String>();
                            for (int j = 0; j < le; j++) {
                                tps.add(ja.getString(j));
                            }
                            maintenanceShared.setTypeName(tps);
                            postInfo.setMaintenanceShared(maintenanceShared);
                        }
                 
                        if (extObj.has("car_logo") && !extObj.isNull("car_logo")
                                && !StringUtils.isEmpty(extObj.getString("car_logo"))) {
                            postInfo.setCar_logo(extObj.getString("car_logo")); 
                        }
                        /**
                         * 车辆信息：品牌 brand、车型 model
                         * */

                        if (extObj.has("car_info") && !extObj.isNull("car_info")
                                && !StringUtils.isEmpty(extObj.getString("car_info"))) {
                            JSONObject carinfo = extObj.getJSONObject("car_info");
                            LinkedHashMap<String, String> infos = new LinkedHashMap<String, String>();
                            if (carinfo.has("brand") && !carinfo.isNull("brand")) {
                                String tempBrand = carinfo.getString("brand");
                                if (!TextUtils.isEmpty(tempBrand.trim()) && !tempBrand.equals("null")) {
                                    infos.put("brand", tempBrand);
                                }
                            }
                            if (carinfo.has("model") && !carinfo.isNull("model")
                                    && !StringUtils.isEmpty(carinfo.getString("model"))) {
                                String tempModel = carinfo.getString("model");
                                if (!TextUtils.isEmpty(tempModel.trim()) && !tempModel.equals("null")) {
                                    if (!carinfo.getString("brand").trim().equals(tempModel)) {
                                        infos.put("model", carinfo.getString("model"));
                                    }
                                }
                            }
                            postInfo.setCar_info(infos);
                        }
                        // Reads accept_quotation_id again, without the null check used earlier;
                        // the value read later replaces the earlier one.
                        if (extObj.has("accept_quotation_id")
                                && !StringUtils.isEmpty(extObj.getString("accept_quotation_id"))) {
                            String accept_quotation_id = extObj.get(
                                    "accept_quotation_id").toString();
                            postInfo.setAccept_quotation_id(accept_quotation_id);
                        }
                        // accept_tech_id is written to the same field, so when both keys are
                        // present the tech id is the one that stays.
                        if(extObj.has("accept_tech_id") && !StringUtils.isEmpty(extObj.getString("accept_tech_id"))){
                            String accept_tech_id = extObj.get("accept_tech_id").toString();
                            postInfo.setAccept_quotation_id(accept_tech_id);
                        }
                        // Finds the first quotation whose id equals the accepted id. accept_id
                        // takes its pub_id, then its tech_id if that is also set, so the tech id
                        // wins.
                        if(postInfo.getAccept_quotation_id() != null && postInfo.getQuotations() != null && postInfo.getQuotations().size() > 0){
                            for(Quotation q : postInfo.getQuotations()){
                                if(q.getId().equals(postInfo.getAccept_quotation_id())){
                                    if(q.getPub_id() != null){
                                        postInfo.setAccept_id(q.getPub_id());
                                    }
                                    if(q.getTech_id() != null){
                                        postInfo.setAccept_id(q.getTech_id());
                                    }
                                    break;
                                }
                            }
                        }
                        // A missing or empty consult_type is stored as "1".
                        if (extObj.has("consult_type") && !StringUtils.isEmpty(extObj.get("consult_type").toString())) {
                            String consult_type = extObj.get("consult_type").toString();
                            postInfo.setConsult_type(consult_type);
                        } else {
                            postInfo.setConsult_type("1");//默认是维修册请求
                        }

                        if (extObj.has("adopt_comment_id") && !StringUtils.isEmpty(extObj.get("adopt_comment_id").toString())) {
                            postInfo.setAdopt_comment_id(extObj.get("adopt_comment_id").toString());
                        }
                        /**
                         * 悬赏接口
                         */
                        if (extObj.has("reward") && !StringUtils.isEmpty(extObj.get("reward").toString())) {
                            double reward = NetworkUtils.convert(extObj.get("reward").toString(), Double.class).doubleValue();
                            if(reward > 0){
                                postInfo.setReward(extObj.get("reward").toString());
                            }
                            
                        }
                    }

                    /**
                     * 解析服务类型
                     */
                    if (obj.has("service_types") && !obj.isNull("service_types")) {
                        JSONArray serviceTypes = obj.getJSONArray("service_types");
                        if (serviceTypes != null && serviceTypes.length() > 0) {
                            List<Category> types = new ArrayList<Category>();
                            for (int j = 0; j < serviceTypes.length(); j++) {
                                JSONObject serviceTypeJson = serviceTypes
                                        .getJSONObject(j);
                                Category category = new Category();
                                category.setStrKey(serviceTypeJson.get("type")
                                        .toString());
                                category.setName(serviceTypeJson.get("name")
                                        .toString());
                                types.add(category);
                            }
                            postInfo.setService_types(types);
                        }
                    }
                    // Posts without extends are still added, with only their base fields set.
                    postsMaps.put(postInfo.getId(), postInfo);
                }
                repairListInfo.setRepairInfos(postsMaps);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return repairListInfo;
    }

    /**
     * Always returns a MessageInfo, empty for null json. Messages, users and posts are parsed in
     * separate try blocks, so a failure in one section does not stop the others.
     */
    MessageInfo parseMessageInfo(JSONObject json) {
        MessageInfo messageInfo = new MessageInfo();
        if (json == null) {
            return messageInfo;
        }
        //解析 messages
        try {
            // Compares the text form against "null" and "" so that a JSON null or empty value
            // skips the messages section.
            if (json.has("messages") && !json.getString("messages").equals("null")
                    && !json.getString("messages").equals("")) {
                JSONArray messageArray = null;
                try {
                    messageArray = json.getJSONArray("messages");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                List<RepairInfo> lists = new ArrayList<RepairInfo>();
                // Each message is parsed in its own try, so a JSONException drops just that
                // message. A NumberFormatException from created is caught outside the loop
                // instead, which stops the loop and leaves the messages unset.
                for (int i = 0; i < messageArray.length(); i++) {
                    RepairInfo postInfo = new RepairInfo();
                    try {
                        JSONObject obj = messageArray.getJSONObject(i);
                        if (obj.has("post_id")
                                && !obj.getString("post_id").equals("null")
                                && !obj.getString("post_id").equals("")) {
                            postInfo.setId(obj.getString("post_id"));
                        }
                        if (obj.has("content")
                                && !obj.getString("content").equals("null")
                                && !obj.getString("content").equals("")) {
                            postInfo.setContent(obj.getString("content"));
                        }
                        if (obj.has("type")
                                && !obj.getString("type").equals("null")
                                && !obj.getString("type").equals("")) {
                            postInfo.setType(obj.getString("type"));
                        }
                        if (obj.has("from_uid")
                                && !obj.getString("from_uid").equals("null")
                                && !obj.getString("from_uid").equals("")) {
                            // from_uid becomes the post's uid, and the message's uid becomes
                            // to_uid.
                            postInfo.setUid(obj.getString("from_uid"));
                        }
                        if (obj.has("uid") && !obj.getString("uid").equals("null") && !obj.getString("uid").equals("")) {
                            postInfo.setTo_uid(obj.getString("uid"));
                        }
                        if (obj.has("created")
                                && !obj.getString("created").equals("null")
                                && !obj.getString("created").equals("")) {
                            postInfo.setCreated(Long.parseLong(obj.getString("created")) * 1000);
                        }
                        if (obj.has("extends")
                                && !obj.getString("extends").equals("null")
                                && !obj.getString("extends").equals("")) {
                            JSONObject ext = obj.getJSONObject("extends");

                            // "quote" and "tech_quote" each add one Quotation to the same list.
                            // When both are present, the tech quote's id is the accepted id
                            // because it is set second.
                            List<Quotation> quotations = new ArrayList<Quotation>();
                            /**
                             * 维修管筛选报价信息
                             */
                            if (ext.has("quote") && !ext.getString("quote").equals("null") && !ext.getString("quote").equals("")) {
                                JSONObject quote = ext.getJSONObject("quote");
                                Quotation q =  new Quotation();
                                if(quote.has("pub_id") && !quote.isNull("pub_id")){
                                    q.setPub_id(quote.getString("pub_id"));
                                }
                                if(quote.has("tech_id") && !quote.isNull("tech_id")){
                                    q.setTech_id(quote.getString("tech_id"));
                                }
                                if(quote.has("pub_name") && !quote.isNull("pub_name")){
                                    q.setName(quote.getString("pub_name"));
                                }
                                if(quote.has("signature") && !quote.isNull("signature")){
                                    q.setSignature(quote.getString("signature"));
                                }
                                // Total is the int sum of work, other and accessories fees; e.g.
                                // 100, 20 and 30 give "150". A missing fee adds nothing, and a
                                // decimal such as "10.5" throws NumberFormatException.
                                int TotalFee = 0;
                                if(quote.has("work_fee") && !quote.isNull("work_fee")){
                                    q.setTime_fee(quote.getString("work_fee"));
                                    TotalFee +=Integer.parseInt(quote.getString("work_fee"));
                                }
                                if(quote.has("other_fee") && !quote.isNull("other_fee")){
                                    q.setOther_fee(quote.getString("other_fee"));
                                    TotalFee +=Integer.parseInt(quote.getString("other_fee"));
                                }
                                if(quote.has("accessories_fee") && !quote.isNull("accessories_fee")){
                                    q.setParts_fee(quote.getString("accessories_fee"));
                                    TotalFee +=Integer.parseInt(quote.getString("accessories_fee"));
                                }
                                q.setTotal_fee(TotalFee+"");
                                
                                
                                if(quote.has("remark") && !quote.isNull("remark")){
                                    q.setMark(quote.getString("remark"));
                                }
                                if(quote.has("face_thumb") && !quote.isNull("face_thumb")){
                                    q.setCompany_face(quote.getString("face_thumb"));
                                }
                                if(quote.has("quotes_id") && !quote.isNull("quotes_id")){
                                    q.setId(quote.getString("quotes_id"));
                                }
                                
                                quotations.add(q);
                                postInfo.setQuotations(quotations);
                                // The quote's quotes_id becomes the accepted quotation id, but
                                // only when that id was present.
                                if(q.getId() != null){//接受的报价对应的报价id
                                    postInfo.setAccept_quotation_id(q.getId());
                                }
                            }
                           
                            /**
                             * 存储技师信息 多个报价
                             */
                            if (ext.has("tech_quote") && !ext.getString("tech_quote").equals("null") && !ext.getString("tech_quote").equals("")) {
                                JSONObject techQuote = ext.getJSONObject("tech_quote");
                                Quotation q =  new Quotation();
                                if(techQuote.has("pub_id") && !techQuote.isNull("pub_id")){
                                    q.setPub_id(techQuote.getString("pub_id"));
                                }
                                if(techQuote.has("tech_id") && !techQuote.isNull("tech_id")){
                                    q.setTech_id(techQuote.getString("tech_id"));
                                }
                                if(techQuote.has("pub_name") && !techQuote.isNull("pub_name")){
                                    q.setName(techQuote.getString("pub_name"));
                                }
                                if(techQuote.has("signature") && !techQuote.isNull("signature")){
                                    q.setSignature(techQuote.getString("signature"));
                                }
                                int TotalFee = 0;
                                if(techQuote.has("work_fee") && !techQuote.isNull("work_fee")){
                                    q.setTime_fee(techQuote.getString("work_fee"));
                                    TotalFee +=Integer.parseInt(techQuote.getString("work_fee"));
                                }
                                if(techQuote.has("other_fee") && !techQuote.isNull("other_fee")){
                                    q.setOther_fee(techQuote.getString("other_fee"));
                                    TotalFee +=Integer.parseInt(techQuote.getString("other_fee"));
                                }
                                if(techQuote.has("accessories_fee") && !techQuote.isNull("accessories_fee")){
                                    q.setParts_fee(techQuote.getString("accessories_fee"));
                                    TotalFee +=Integer.parseInt(techQuote.getString("accessories_fee"));
                                }
                                q.setTotal_fee(TotalFee+"");
                                
                                if(techQuote.has("remark") && !techQuote.isNull("remark")){
                                    q.setMark(techQuote.getString("remark"));
                                }
                                if(techQuote.has("face_thumb") && !techQuote.isNull("face_thumb")){
                                    q.setCompany_face(techQuote.getString("face_thumb"));
                                }
                                if(techQuote.has("quotes_id") && !techQuote.isNull("quotes_id")){
                                    q.setId(techQuote.getString("quotes_id"));
                                }
                                
                                quotations.add(q);
                             
                                postInfo.setQuotations(quotations);
                                if(q.getId() != null){//接受的报价对应的报价id
                                    postInfo.setAccept_quotation_id(q.getId());
                                }
                            }
                        }
                        lists.add(postInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                messageInfo.setMessages(lists);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            //解析用户信息
            if (json.has("users")
                    && json.getJSONArray("users") != null) {
                // Users are returned as a list, not a map. user_id, nick_name, face_url and
                // face_thumb are required, and a missing one drops only that user.
                JSONArray array = json.getJSONArray("users");
                List<UserInfo> userInfos = new ArrayList<UserInfo>();
                for (int j = 0; j < array.length(); j++) {
                    try {
                        UserInfo userInfo = new UserInfo();
                        JSONObject uObj = array.getJSONObject(j);
                        userInfo.setUser_id(uObj.getString("user_id"));
                        userInfo.setNick_name(uObj.getString("nick_name"));
                        UserFace userFace = new UserFace();
                        userFace.setFace_url(uObj.getString("face_url"));
                        userFace.setThumb_url(uObj.getString("face_thumb"));
                        userInfo.setUserFace(userFace);
                        // roles is set only when NetworkUtils.isEmpty reports it as non-empty.
                        if (uObj.has("roles") && !NetworkUtils.isEmpty(uObj.getString("roles"))) {
                            userInfo.setRole(uObj.getString("roles"));
                        }
                        if (uObj.has("car_logo")
                                && !uObj.getString("car_logo").equals("null")
                                && !uObj.getString("car_logo").equals("")) {
                            userInfo.setCarLogo(uObj.getString("car_logo"));
                        }

                        userInfos.add(userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                messageInfo.setUsers(userInfos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**
         * 获取帖子列表
         */
        try {
            // "posts" is an object wrapping a second "posts" array. An empty array in text form is
            // skipped here, since it could not be read as that object.
            if (json.has("posts")
                    && !json.getString("posts").equals("null")
                    && !json.getString("posts")

                    .equals("") && !json.getString("posts").equals("[]")) {
                JSONObject postsObject = json.getJSONObject("posts");
                if (postsObject.has("posts")
                        && !postsObject.getString("posts").equals("null")
                        && !postsObject.getString("posts").equals("")) {

                    JSONArray postArray = postsObject.getJSONArray("posts");
                    List<RepairInfo> lists = new ArrayList<RepairInfo>();
                    for (int i = 0; i < postArray.length(); i++) {
                        RepairInfo postInfo = new RepairInfo();
                        // A JSONException drops just this post; posts parsed earlier stay in the
                        // list.
                        try {
                            JSONObject obj = postArray.getJSONObject(i);

                            if (obj.has("id")
                                    && !obj.getString("id").equals("null")
                                    && !obj.getString("id").equals("")) {
                                postInfo.setId(obj.getString("id"));
                            }
                            if (obj.has("uid")
                                    && !obj.getString("uid").equals("null")
                                    && !obj.getString("uid").equals("")) {
                                postInfo.setUid(obj.getString("uid"));
                            }
                            if (obj.has("type")
                                    && !obj.getString("type").equals("null")
                                    && !obj.getString("type").equals("")) {
                                postInfo.setType(obj.getString("type"));
                            }
                            if (obj.has("content")
                                    && !obj.getString("content").equals(
                                            "null")
                                    && !obj.getString("content").equals("")) {
                                postInfo.setContent(obj.getString("content"));
                            }
                            if (obj.has("created")
                                    && !obj.getString("created").equals(
                                            "null")
                                    && !obj.getString("created").equals("")) {
                                // Post times are multiplied by 1000 as in parseRepairList, while
                                // comment times below are stored as given.
                                postInfo.setCreated(Long.parseLong(obj.getString("created"))*1000);
                            }
                            if (obj.has("ring")
                                    && !obj.getString("ring").equals("null")
                                    && !obj.getString("ring").equals("")) {
                                postInfo.setRing(obj.getString("ring"));
                            }
                            if (obj.has("comments")
                                    && !obj.getString("comments").equals(
                                            "null")
                                    && !obj.getString("comments").equals("")) {
                                List<CommentInfo> comments = new ArrayList<CommentInfo>();
                                JSONArray commentsArray = obj.getJSONArray("comments");
                                int lens = commentsArray.length();
                                for(int j = 0; j < lens; j++){
                                    JSONObject commentObj = commentsArray.getJSONObject(j);
                                    CommentInfo comment = new CommentInfo();
                                    comment.setData_id(commentObj.get("id").toString());
                                    comment.setUid(commentObj.get("uid").toString());
                                    if(commentObj.has("to_uid") && !commentObj.isNull("to_uid")){
                                        comment.setTo_uid(commentObj.get("to_uid").toString());
                                    }
                                    comment.setContent(commentObj.getString("content").trim());
                                    comment.setCreated(Long.parseLong(commentObj.get("created").toString()));
                                    comments.add(comment);
                                }
                                postInfo.setComments(comments);
                            }
                            if (obj.has("extends")
                                    && !obj.getString("extends").equals(
                                            "null")
                                    && !obj.getString("extends").equals("")) {
                                JSONObject ext = obj.getJSONObject("extends");
                                if (ext.has("img")
                                        && !ext.getString("img").equals(
                                                "null")
                                        && !ext.getString("img").equals("")) {
                                    List<List<String>> img = new ArrayList<List<String>>();
                                    JSONArray arr = ext.getJSONArray("img");
                                    for (int j = 0; j < arr.length(); j++) {
                                        JSONArray jo = arr.getJSONArray(j);
                                        List<String> im = new ArrayList<String>();
                                        for (int l = 0; l < jo.length(); l++) {
                                            im.add(jo.getString(l));
                                        }
                                        img.add(im);
                                    }
                                    postInfo.setImage(img);
                                }
                                if (ext.has("location") && !ext.getString("location").equals("null") && !ext.getString("location").equals("") && !ext.getString("location").equals("[]")) {
                                    JSONArray arr = ext.getJSONArray("location");
                                    
                                    // Latitude and longitude are set only when location has
                                    // exactly two entries.
                                    if(arr.length() == 2){
                                        postInfo.setLatitude(arr.getString(0));
                                        postInfo.setLongitude(arr.getString(1));
                                    }
                                }
                                if (ext.has("place") && !ext.getString("place").equals("null")&& !ext.getString("place").equals("")) {
                                }
                                // The whole location array is also kept as a list of strings, of
                                // any length.
                                if (ext.has("location")
                                        && !ext.getString("location").equals(
                                                "null")
                                        && !ext.getString("location").equals(
                                                        "")) {
                                    List<String> im = new ArrayList<String>();
                                    JSONArray jo = ext
                                            .getJSONArray("location");
                                    for (int j = 0; j < jo.length(); j++) {
                                        im.add(jo.getString(j));
                                    }
                                    postInfo.setLocation(im);
                                }
                                if (ext.has("title")
                                        && !ext.getString("title").equals(
                                                "null")
                                        && !ext.getString("title").equals(
                                                "")) {
                                    postInfo.setTitle(ext
                                            .getString("title"));
                                }
                                if (ext.has("city")
                                        && !ext.getString("city").equals(
                                                "null")
                                        && !ext.getString("city").equals("")) {
                                    postInfo.setCity(ext.getString("city"));
                                }
                                
                                if (ext.has("remark")
                                        && !ext.getString("remark").equals("null")
                                        && !ext.getString("remark").equals("")) {
                                    postInfo.setRemark(ext.getString("remark"));
                                }
                                if (ext.has("report")
                                        && !ext.getString("report").equals(
                                                "null")
                                        && !ext.getString("report").equals(
                                                "")) {
                                    postInfo.setReport(ext.getString("report"));
                                }
                                if (ext.has("link")
                                        && !ext.getString("link").equals(
                                                "null")
                                        && !ext.getString("link").equals("")) {
                                    postInfo.setLink(ext.getString("link"));
                                }
                                if (ext.has("adopt_comment_id") && !StringUtils.isEmpty(ext.get("adopt_comment_id").toString())) {
                                    postInfo.setAdopt_comment_id(ext.get("adopt_comment_id").toString());
                                }

                                if (ext.has("reward") && !StringUtils.isEmpty(ext.get("reward").toString()) && Float.parseFloat(ext.get("reward").toString()) > 0) {
                                    postInfo.setReward(ext.get("reward").toString());
                                }
                                // is_solved defaults to "0" only for posts that have an extends
                                // object.
                                if(ext.has("is_solved") && !ext.isNull("is_solved")){
                                    postInfo.setIs_solved(ext.get("is_solved").toString());
                                }else{
                                    postInfo.setIs_solved("0");
                                }
                            }
                            lists.add(postInfo);
                            // The same list is set again after each post, so the posts parsed
                            // before a later failure are already stored.
                            messageInfo.setPosts(lists);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageInfo;
    }
    
    public void queryRepairPage(final Map<String, String> param) {
        // Same submit call that requestRepairs uses, but the map is sent as given, with no
        // history, paging or user_type keys.
        repairInterface.submitRepairByOperation(param, new MapResultCallback(this, param));
    }
    
    public void requestRepairCount(String msgId){
        // Same detail request as requestRepairInfo, but its result goes to ListCallback.
        repairInterface.getRepairDetail(msgId, new ListCallback(this, msgId));
    }
    
    /**
     * An empty reward clears the post's reward to null; otherwise the two values are added as
     * doubles. Example: stored "5.0" plus "2.5" gives "7.5", and with nothing stored, "3" becomes
     * "3.0".
     */
    void addReward(String repairId, String reward,
            RepairListInfo repairListInfo) {
        if (repairListInfo != null) {
            RepairInfo repairInfo = repairListInfo.getRepairInfos().get(
                    repairId);
            if (repairInfo != null) {
                if (StringUtils.isEmpty(reward)) {
                    repairInfo.setReward(null);
                } else {
                    String base = StringUtils.isEmpty(repairInfo.getReward()) ? String.valueOf(Double.parseDouble(reward))
                            : String.valueOf((Double.parseDouble(reward) + Double
                                    .parseDouble(repairInfo.getReward())));
                    repairInfo.setReward(base);
                }
            }
        }
    }
    
    /**
     * Uses nick_name, then user_name if the nickname is blank, then user_id if both are blank; a
     * null user gives "".
     */
    private String getUserDisplayName(UserInfo userInfo) {
        String userName = "";
        if (userInfo != null) {
            userName = userInfo.getNick_name();
            String user_name = userInfo.getUser_name();
            if (TextUtils.isEmpty(userName) || userName.trim().equals("")) {
                if (!TextUtils.isEmpty(user_name) && !user_name.trim().equals("")) {
                    userName = user_name;
                } else {
                    userName = userInfo.getUser_id();
                }
            }
        }
        return userName;
    }
    
    public void requestQuote(String repair_id, String carSeriseId){
        // Same request and callback as getExpertInquiryList, so its results arrive the same way
        // through PriceCallback.
        repairInterface.getExpertInquiries(repair_id, carSeriseId, new PriceCallback(this));
    }
    
    public void cancelRepair(String repair_id){
        // Uses getExpertInquiryList with CancelCallback, the same pair that getExpertDiagnoseList
        // uses.
        repairInterface.getExpertInquiryList(repair_id, new CancelCallback(this));
    }

    /** The post loaded by requestRepairInfo. */
    RepairInfo repairInfo;
    /** 1 after a reward refund, 2 after money was added (read on event 17). */
    int forward = 0;
    /** Id of the comment recommended with the last adoption (read on event 39). */
    String recommended_url;

    public RepairInfo getRepairInfo() {
        return repairInfo;
    }

    public int getForward() {
        return forward;
    }

    public String getRecommended_url() {
        return recommended_url;
    }

    /** The experts' quotes of an order (event 41). */
    public void getExpertInquiryList(String pubId, String orderId) {
        // Sends pubId and orderId where requestQuote sends a repair id and a car series id.
        repairInterface.getExpertInquiries(pubId, orderId, new PriceCallback(this));
    }

    /** The expert diagnosis list of a shop (event 48). */
    public void getExpertDiagnoseList(String pubId) {
        // Only the shop id is sent; the result is handled by CancelCallback.
        repairInterface.getExpertInquiryList(pubId, new CancelCallback(this));
    }

    /**
     * Takes the reward of a post back; on success the cached reward is cleared, forward becomes 1
     * and 17 is fired.
     */
    public void queryRepairRefund(final HashMap<String, String> params) {
        // Written into the caller's own map, which therefore keeps action_type after the call.
        params.put("action_type", "refund");
        repairInterface.requestRepairFeedbackByMap(params, new com.renvenix.golo3.message.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int action, int code, int status, String msg, JSONObject result) {
                // Only action 4 with status 0 is treated as success here.
                if (action == 4 && status == 0) {
                    String postId = params.get("post_id");
                    // Passing "" makes addReward set the reward to null in every slot present in
                    // repairListInfos and in repairList.
                    for (int i = 0; i < repairListInfos.size(); i++)
                        addReward(postId, "", repairListInfos.valueAt(i));
                    addReward(postId, "", repairList);
                    // The loaded detail post is cleared too, but only when its id matches.
                    if (repairInfo != null && TextUtils.equals(repairInfo.getId(), postId))
                        repairInfo.setReward(null);
                    // forward is set before the event is fired, so a listener that reads
                    // getForward on event 17 sees 1.
                    forward = 1;
                    fireEvent(17, "suc");
                } else {
                    fireEvent(17, "fal", msg);
                }
            }
        });
    }

    /**
     * Adopts a comment of a post and keeps the recommended comment id; fires 39.
     */
    public void adoptComment(final Map<String, String> params) {
        repairInterface.submitRepairForm(params, new com.renvenix.golo3.message.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int action, int code, int status, String msg, String result) {
                if (action == 4 && status == 0) {
                    // The result text is stored before event 39 is fired, so getRecommended_url
                    // already returns it during the event.
                    recommended_url = result;
                    fireEvent(39, "suc");
                } else {
                    fireEvent(39, "fal", msg);
                }
            }
        });
    }

    /**
     * Replies on a post, with an optional voice clip, to a user (or to the post when toUid is
     * null); a sent reply goes into every cached list as CommentCallback puts it (firing 2), then
     * 40 is fired.
     */
    public void commentComment(String content, String postId, byte[] voice, String toUid) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("post_id", postId);
        // A null content is sent as "", but the local comment built after success keeps the
        // original null.
        param.put("content", content == null ? "" : content);
        if (toUid != null)
            param.put("to_uid", toUid);
        // NO_WRAP keeps the Base64 text on one line inside the form value. Empty or null voice
        // data sends no voice key.
        if (voice != null && voice.length > 0)
            param.put("voice", android.util.Base64.encodeToString(voice, android.util.Base64.NO_WRAP));
        param.put("is_maintenance", "1");
        replyInterface.submitReply(param, new com.renvenix.golo3.message.HttpResponseCallBack() {
            @Override
            public void onResponse(int action, int requestCode, int status, String msg) {
                if (action == 4 && status == 0) {
                    CommentInfo comment = new CommentInfo();
                    comment.setContent(content);
                    comment.setTo_uid(toUid);
                    // A stub post with only the id is enough for CommentCallback to find the post
                    // by id in the cached lists.
                    RepairInfo post = new RepairInfo();
                    post.setId(postId);
                    new CommentCallback(RepairLogic.this, comment, post).onResponse(action, requestCode, status, msg);
                }
                // Event 40 fires for both outcomes; on success the CommentCallback work has
                // already run.
                fireEvent(40, action == 4 && status == 0 ? "suc" : "fal");
            }
        });
    }

    /**
     * Withdraws a reply; fires 2 with "suc" or "fal".
     */
    public void recallReply(String postId, String replyId) {
        Map<String, String> param = new HashMap<String, String>();
        // post_id is left out when empty, while reply_id is always put, even when null.
        if (!StringUtils.isEmpty(postId))
            param.put("post_id", postId);
        param.put("reply_id", replyId);
        param.put("action_type", "recall");
        replyInterface.submitReply(param, new com.renvenix.golo3.message.HttpResponseCallBack() {
            @Override
            public void onResponse(int action, int requestCode, int status, String msg) {
                // The outcome goes out as event 2 with "suc" or "fal", and no cached list is
                // changed here.
                fireEvent(2, action == 4 && status == 0 ? "suc" : "fal");
            }
        });
    }
}
