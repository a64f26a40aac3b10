package com.renvenix.golo3.interfaces.car.report.logic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.car.report.model.ReportProblemDetailResult;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.support.v4.util.ArrayMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies and accepted advice of a reported problem. Results reach the listeners as events:
 * 10 a page of replies (list, "suc"/"fail"), 11 the report detail (ReportProblemDetailResult,
 * "suc"/"fail"), 12 accepting replies ("suc"/"fail"), 14 the accepted replies (list,
 * "suc"/"fail") and 20 sending a reply ("suc"/"fail").
 */
public class ReportLogic extends BaseLogic {

    public static final String GET_REPLY_LIST = "report.get_reply_list";
    public static final String GET_COMMENT_LIST = "report.get_comment_list";
    public static final String GET_REPORT_DETAIL = "report.get_report_detail";
    public static final String ACCEPT_COMMENTS = "report.accept_comments";
    public static final String GET_ACCEPT_LIST = "report.get_accept_list";
    public static final String REPLY_REPORT = "report.reply_report";

    /** Replies per page. */
    private static final int PAGE_SIZE = 10;

    private static ReportLogic instance;

    private GoloInterface goloInterface;

    private ReportLogic(Context context) {
        goloInterface = new GoloInterface(context);
    }

    /**
     * The shared instance; the first caller's context is kept.
     */
    public static synchronized ReportLogic getInstance(Context context) {
        if (instance == null) {
            instance = new ReportLogic(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * A page of replies of a problem report (its remark id); event 10.
     */
    public void getReplyList(String reMark, int pageNumber) {
        loadCommentPage(GET_REPLY_LIST, reMark, pageNumber, 10);
    }

    /**
     * A page of the comments of a post; event 10.
     */
    public void getCommentList(String postId, int pageIndex) {
        loadCommentPage(GET_COMMENT_LIST, postId, pageIndex, 10);
    }

    /**
     * A page of the replies of a post; event 10.
     */
    public void loadReplyPage(String postId, int pageIndex) {
        loadCommentPage(GET_REPLY_LIST, postId, pageIndex, 10);
    }

    /**
     * The accepted replies of a post; event 14.
     */
    public void loadAcceptList(String postId) {
        loadCommentPage(GET_ACCEPT_LIST, postId, 1, 14);
    }

    /**
     * Demo mode has no server: the accepted list is empty; event 14.
     */
    public void loadDemoAcceptList() {
        fireEvent(14, new ArrayList<EventCommentInfo>(), "suc");
    }

    /**
     * Demo mode has no server: the report has no replies yet; event 11.
     */
    public void loadDemoReplyList() {
        ReportProblemDetailResult result = new ReportProblemDetailResult();
        result.setCommentInfos(new ArrayList<EventCommentInfo>());
        fireEvent(11, result, "suc");
    }

    /**
     * The report detail with all its replies and what was accepted; event 11.
     */
    public void loadReplies(String postId) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("post_id", postId);
        goloInterface.getServer(GET_REPORT_DETAIL, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0 && data != null) {
                    fireEvent(11, JSON.parseObject(data.toString(), ReportProblemDetailResult.class), "suc");
                } else {
                    fireEvent(11, null, "fail");
                }
            }
        });
    }

    /**
     * Accepts the replies with these ids (comma separated) for a post; event 12.
     */
    public void acceptComments(String postId, String ids) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("post_id", postId);
        params.put("ids", ids);
        goloInterface.postServer(ACCEPT_COMMENTS, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                fireEvent(12, code == 0 ? "suc" : "fail", msg);
            }
        });
    }

    /**
     * Sends a reply to a comment with its text and pictures; event 20.
     */
    public void replyReport(String commentId, String content, List<ImgThumbBean> images) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("comment_id", commentId);
        params.put("content", content);
        if (images != null && !images.isEmpty()) {
            JSONArray img = new JSONArray();
            for (ImgThumbBean bean : images) {
                JSONArray pair = new JSONArray();
                pair.put(bean.getImgthumb());
                pair.put(bean.getImg());
                img.put(pair);
            }
            params.put("img", img.toString());
        }
        goloInterface.postServer(REPLY_REPORT, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                fireEvent(20, code == 0 ? "suc" : "fail", msg);
            }
        });
    }

    /**
     * Cancels the requests in flight.
     */
    public void release() {
        goloInterface.cancelRequest();
    }

    /**
     * Cancels the requests in flight and drops the listeners.
     */
    public void destroy() {
        release();
        clearListeners();
    }

    private void loadCommentPage(String action, String id, int page, final int event) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("id", id);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        goloInterface.getServer(action, params, new HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String msg, JSONArray data) {
                if (code == 0) {
                    List<EventCommentInfo> list = data == null ? new ArrayList<EventCommentInfo>()
                            : JSON.parseArray(data.toString(), EventCommentInfo.class);
                    fireEvent(event, list, "suc");
                } else {
                    fireEvent(event, null, "fail");
                }
            }
        });
    }
}
