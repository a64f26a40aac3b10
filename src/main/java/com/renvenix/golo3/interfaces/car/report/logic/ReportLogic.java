package com.renvenix.golo3.interfaces.car.report.logic;

import java.io.Serializable;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * TODO
 */
public class ReportLogic implements Serializable {

    public static final String ACCEPT_COMMENTS = "report.accept_comments";
    public static final String GET_COMMENT_LIST = "report.get_comment_list";
    public static final String GET_REPLY_LIST = "report.get_reply_list";
    public static final String LOAD_ACCEPT_LIST = "report.load_accept_list";
    public static final String LOAD_REPLIES = "report.load_replies";
    public static final String LOAD_REPLY_PAGE = "report.load_reply_page";
    public static final String REMOVE_LISTENER = "report.remove_listener";
    public static final String REPLY_REPORT = "report.reply_report";

    private static final long serialVersionUID = 1L;

    /**
     * acceptComments: sends the caller's values to the ACCEPT_COMMENTS action and hands the reply to the callback.
     */
    public void acceptComments(final String postId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(ACCEPT_COMMENTS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (postId != null) {
                    params.put("post_id", postId);
                }
                postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getCommentList: sends the caller's values to the GET_COMMENT_LIST action and hands the reply to the callback.
     */
    public void getCommentList(final String postId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_COMMENT_LIST, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (postId != null) {
                    params.put("post_id", postId);
                }
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getReplyList: sends the caller's values to the GET_REPLY_LIST action and hands the reply to the callback.
     */
    public void getReplyList(final String reMark, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_REPLY_LIST, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (reMark != null) {
                    params.put("re_mark", reMark);
                }
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * loadAcceptList: sends the caller's values to the LOAD_ACCEPT_LIST action and hands the reply to the callback.
     */
    public void loadAcceptList(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(LOAD_ACCEPT_LIST, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * loadReplies: sends the caller's values to the LOAD_REPLIES action and hands the reply to the callback.
     */
    public void loadReplies(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(LOAD_REPLIES, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * loadReplyPage: sends the caller's values to the LOAD_REPLY_PAGE action and hands the reply to the callback.
     */
    public void loadReplyPage(final String postId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(LOAD_REPLY_PAGE, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (postId != null) {
                    params.put("post_id", postId);
                }
                getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * removeListener: sends the caller's values to the REMOVE_LISTENER action and hands the reply to the callback.
     */
    public void removeListener(final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(REMOVE_LISTENER, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                
                postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * replyReport: sends the caller's values to the REPLY_REPORT action and hands the reply to the callback.
     */
    public void replyReport(final String arg0, final String content, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(REPLY_REPORT, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                if (arg0 != null) {
                    params.put("arg0", arg0);
                }
                if (content != null) {
                    params.put("content", content);
                }
                postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }
}
