/*
 * Shows the reply comments of one report and lets the user post a text reply with up to three
 * pictures. onCreateView reads a WebViewEntity from the arguments and registers for ActivityLogic
 * and ReportLogic messages. It then requests the first reply page by the entity's remark and the
 * report detail by its report id. Results come back through onMessageReceive, which fills the
 * shared comments list and the adapter. picturePaths holds the chosen pictures plus an "add"
 * placeholder; addSelectedImages and onImageRemoved keep that shape, and sendReply strips the
 * placeholder before submitting. A successful reply clears the input and pictures and reloads page
 * 1, and onDestroy unregisters the listeners.
 */
package com.renvenix.golo3.problemcar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.count.MessageCountManager2;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.car.report.logic.ReportLogic;
import com.renvenix.golo3.interfaces.car.report.model.ReportProblemDetailResult;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.problemcar.TechnicianReportAndReplyActivity;
import com.renvenix.golo3.problemcar.adapter.ReplyCommentAdapter;
import com.renvenix.golo3.problemcar.adapter.ReplyImageAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.CommentDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.MyShareGridView;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechnicianReplyFragment extends BaseFragment implements View.OnClickListener, TechnicianReportAndReplyActivity.ImageSelectionListener, ReplyImageAdapter.ImageActionListener, ReplyCommentAdapter.CommentClickListener, MessageListener, OnRefreshListener {
    /**
     * Supplies the remark used for reply lists and submissions, the report id for the detail
     * request, and the optional hongbao price.
     */
    private WebViewEntity reportEntity;
    private FinalBitmap bitmapLoader;
    private FinalBitmap thumbLoader;
    private Activity activity;
    private OrderLogic orderLogic;
    private KJListView listView;
    TextView hongbaoPriceView;
    /**
     * Passed to CommentDialog. It is not assigned in this class.
     */
    String replyTag;
    /**
     * The comment last clicked in the list. acceptComment takes its author as the reply target.
     */
    private EventCommentInfo selectedComment;
    private Drawable defaultHead;
    /**
     * True after onLoadMore and false after onPullRefresh. Message code 10 uses it to decide
     * whether to append the page or replace the list.
     */
    private boolean loadingMore = false;
    private int pageNumber = 1;
    /**
     * Reply comments accumulated across pages. It is cleared only when a non-empty first page or a
     * non-empty report-detail comment list arrives.
     */
    private List<EventCommentInfo> comments = new ArrayList<EventCommentInfo>();
    private ReplyCommentAdapter commentAdapter;
    private ImageView avatarView;
    private UserInfo targetUser;
    private ActivityLogic activityLogic;
    private EditText commentInput;
    private ImageButton addPictureButton;
    private MyShareGridView pictureGrid;
    List<String> pendingPaths = new ArrayList<String>();
    /**
     * Chosen picture paths, plus the "add" placeholder while there is room. The adapter is given
     * this list again after every change.
     */
    private List<String> picturePaths;
    private ReplyImageAdapter pictureAdapter;
    /**
     * Set only by message code 9.
     */
    private EventInfo eventInfo;
    private ReportLogic reportLogic;

    private ReportInterface reportInterface;
    /**
     * Stays null unless the entity has a non-empty price. It is formatted into the price view
     * once, in setupViews.
     */
    private String hongbaoPrice;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Created at attach time so it exists before onCreateView requests the report detail.
        reportInterface = new ReportInterface(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View allListView = LayoutInflater.from(activity).inflate(
                R.layout.problemreport_reply_activity, null);
        Bundle bundle = getArguments();
        // The entity is stored in the arguments under the WebViewEntity class name as its key.
        reportEntity = (WebViewEntity) bundle.getSerializable(WebViewEntity.class
                .getName());
        if (activityLogic == null) {
            activityLogic = ActivityLogic.getInstance(activity);
        }
        // Both logics are registered before the requests are made so their results reach
        // onMessageReceive. ActivityLogic is registered for code 20, and ReportLogic for codes 10,
        // 11, 20 and 19.
        activityLogic.addListener(this, new int[]{20});
        reportLogic = ReportLogic.getInstance(activity);
        reportLogic.addListener(this, new int[]{10, 11, 20, 19});
        if (reportEntity != null && !StringUtils.isEmpty(reportEntity.getReMark())) {
            // Fetches page 1 of the replies. It is skipped when the entity has no remark.
            reportLogic.getReplyList(reportEntity.getReMark(), pageNumber);
        }
        if (reportEntity != null && !StringUtils.isEmpty(reportEntity.getHongbao_price())) {
            hongbaoPrice = reportEntity.getHongbao_price();
        }
        // setupViews must follow the price lookup, since it writes hongbaoPrice into the price
        // view.
        setupViews(allListView);

        Map<String, String> map = new HashMap<String, String>();
        map.put("report_id", reportEntity.getReport_id());

        // The detail result arrives through ReportDetailCallback, separately from the ReportLogic
        // messages.
        reportInterface.getReportDetail(map, new ReportDetailCallback(this));
        return allListView;
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from each logic it could be registered with. The null checks cover
        // a fragment destroyed before onCreateView ran.
        super.onDestroy();
        if (orderLogic != null) {
            orderLogic.removeListener(this);
        }
        if (reportLogic != null) {
            reportLogic.removeListener(this);
        }
        if (activityLogic != null) {
            activityLogic.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViews(View view) {
        ((TechnicianReportAndReplyActivity) getActivity()).setImageListener(this);
        // Shared loader from the application, given the same placeholder image for both loading
        // and failure.
        thumbLoader = GoloApplication.getFinalBitmap();
        thumbLoader.configLoadfailImage(R.drawable.share_none_image);
        thumbLoader.configLoadingImage(R.drawable.share_none_image);
        // Fallback avatar used by code 11 when loading the accepted author's thumbnail.
        defaultHead = getResources().getDrawable(R.drawable.square_default_head);
        hongbaoPriceView = (TextView) view.findViewById(R.id.tv_hongbao_price);
        listView = (KJListView) view.findViewById(R.id.report_reply_kj_listview);
        listView.setOnRefreshListener(this);
        listView.setPullRefreshEnable(true);
        // Pull-to-load starts disabled; only pull refresh is enabled.
        listView.setPullLoadEnable(false);
        bitmapLoader = new FinalBitmap(activity);
        commentAdapter = new ReplyCommentAdapter(activity, this, bitmapLoader);
        listView.setAdapter(commentAdapter);
        bitmapLoader = new FinalBitmap(activity);
        picturePaths = new ArrayList<String>();
        // "add" is the placeholder entry that shows the add-picture cell
        picturePaths.add("add");
        commentInput = (EditText) view.findViewById(R.id.comment_content);
        addPictureButton = (ImageButton) view
                .findViewById(R.id.add_picture);
        pictureGrid = (MyShareGridView) view.findViewById(R.id.create_gridview);
        pictureAdapter = new ReplyImageAdapter(activity, this, new FinalBitmap(activity));
        pictureGrid.setAdapter(pictureAdapter);
        // The adapter starts with just the placeholder, so the grid shows the add cell alone.
        pictureAdapter.setImages(picturePaths);
        addPictureButton.setOnClickListener(this);
        // hongbaoPrice is null here when the entity had no price.
        hongbaoPriceView.setText(StringUtils.formatPrice(hongbaoPrice));
    }

    @Override
    public void onPullRefresh() {
        // Resets to page 1 and to replace mode. Dismissing the loading dialog here also closes the
        // sending dialog when a posted reply triggers this refresh.
        loadingMore = false;
        pageNumber = 1;
        LoadingDialog.dismissLoading(activity);
        if (reportEntity != null && !StringUtils.isEmpty(reportEntity.getReMark())) {
            reportLogic.getReplyList(reportEntity.getReMark(), pageNumber);
        }
        // Both refresh handlers leave pull-to-load disabled, matching setupViews.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode, so the next code-10 result is added after the current comments.
        // For example, if page 1 held 10 comments, this asks for page 2 and appends it to those
        // 10.
        loadingMore = true;
        pageNumber++;
        LoadingDialog.dismissLoading(activity);
        if (reportEntity != null && !StringUtils.isEmpty(reportEntity.getReMark())) {
            reportLogic.getReplyList(reportEntity.getReMark(), pageNumber);
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onMessageReceive(Object logicSender, int msgWhat,
                                 Object... params) {
        // ActivityLogic messages here concern reply submission. ReportLogic messages carry list,
        // detail, delete and edit results, told apart by message code.
        String message;
        if (logicSender instanceof ActivityLogic) {
            message = (String) params[0];
            // Code 20 from ActivityLogic is treated as a finished reply: a toast is shown, the
            // input is cleared, the picture list goes back to the placeholder alone, and page 1 is
            // reloaded.
            if (msgWhat == 20) {
                Toast.makeText(getActivity(), "回复成功！",
                        Toast.LENGTH_SHORT).show();
                commentInput.setText("");
                if (picturePaths != null) {
                    picturePaths.clear();
                    picturePaths.add("add");
                    pictureAdapter.setImages(picturePaths);
                }
                onPullRefresh();
            }
        } else if (logicSender instanceof ReportLogic) {
            switch (msgWhat) {
                // Code 9 carries an EventInfo and a status. On "suc", its comments go straight to
                // the adapter and the comments field is not updated.
                case 9:
                    if (params.length > 1) {
                        if (((String) params[1]).equals("suc")) {
                            LoadingDialog.dismissLoading(activity);
                            eventInfo = (EventInfo) params[0];
                            commentAdapter.setComments(eventInfo.getComments());
                        } else {
                            LoadingDialog.dismissLoading(activity);
                            Toast.makeText(activity, R.string.maintenance_reply_fail,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 10:
                    // Code 10 is a reply-list page: params[0] is the list and params[1] is "suc"
                    // or "fail".
                    if (activity != null && !activity.isFinishing()) {
                        LoadingDialog.dismissLoading(activity);
                    }
                    if (params.length > 1) {
                        if (params[1].equals("suc")) {
                            // A loaded page marks this report's remark as read, then passes 1 and
                            // the new unread total to the activity's setMessageCount.
                            ServiceLocator.get(MessageCountManager2.class)
                                    .markRead(reportEntity.getReMark());
                            ((TechnicianReportAndReplyActivity) getActivity())
                                    .setMessageCount(1,  ServiceLocator.get(
                                            MessageCountManager2.class).getUnreadCount());
                            // In append mode a non-empty page is added to the list, and an empty
                            // page shows the no-more toast.
                            if (loadingMore) {
                                if (params[0] != null
                                        && ((List<EventCommentInfo>) params[0])
                                        .size() > 0) {
                                    comments.addAll((List<EventCommentInfo>) params[0]);
                                } else {
                                    if (getActivity() != null
                                            && !getActivity().isFinishing()) {
                                        Toast.makeText(getActivity(),
                                                R.string.emergency_no_mine_nomore,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // In replace mode only a non-empty page replaces the list, so an
                                // empty first page keeps what was shown.
                                if (params[0] != null
                                        && ((List<EventCommentInfo>) params[0])
                                        .size() > 0) {
                                    comments.clear();
                                    comments.addAll((List<EventCommentInfo>) params[0]);
                                }
                            }
                            commentAdapter.setComments(comments);
                            // Ends the list's refresh state in both modes.
                            listView.stopRefreshData();
                        } else if (params[1].equals("fail")) {
                            if (activity != null && !activity.isFinishing()) {
                                Toast.makeText(activity, R.string.get_data_failure,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 11:

                    // Code 11 is the report detail. Its comments replace the list when non-empty.
                    // Then the comment whose id equals the report's accept id has its author's
                    // thumbnail loaded into avatarView.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        LoadingDialog.dismissLoading(getActivity());
                    }
                    if (params.length > 1) {
                        if (params[1].equals("suc")) {
                            if (params[0] != null) {
                                ReportProblemDetailResult reportResult = (ReportProblemDetailResult) params[0];
                                List<EventCommentInfo> commentInfos = reportResult
                                        .getCommentInfos();
                                if (commentInfos != null && commentInfos.size() > 0) {
                                    comments.clear();
                                    comments.addAll(commentInfos);
                                }
                                commentAdapter.setComments(comments);
                                listView.stopRefreshData();
                                if (reportResult.getAcceptAdviceResult() != null
                                        && reportResult.getAcceptAdviceResult()
                                        .getReportInfo() != null) {
                                    String uId = reportResult.getAcceptAdviceResult()
                                            .getReportInfo().getAccept_id();
                                    if (comments != null && comments.size() > 0) {
                                        // Linear search by comment id. index stays -1 when no
                                        // comment matches, and then no image is loaded.
                                        int index = -1;
                                        for (int i = 0; i < comments.size(); i++) {
                                            if (comments.get(i).getId().equals(uId)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index != -1) {
                                            if (comments
                                                    .get(index)
                                                    .getUserInfo()
                                                    .getUserFace()
                                                    .getThumb_url() != null) {
                                                bitmapLoader
                                                        .displayWithDefault(avatarView,
                                                                comments.get(index)
                                                                        .getUserInfo()
                                                                        .getUserFace()
                                                                        .getThumb_url(),
                                                                defaultHead);
                                            } else {
                                                bitmapLoader
                                                        .displayWithDefault(avatarView,
                                                                comments.get(index)
                                                                        .getUserInfo()
                                                                        .getUserFace()
                                                                        .getThumb_url(),
                                                                defaultHead);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (params[1].equals("fail")) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Toast.makeText(getActivity(), R.string.get_data_failure,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 19:
                    // For delete (19) and edit (20) the status is in params[0], not params[1] as
                    // in codes 10 and 11.
                    LoadingDialog.dismissLoading(getActivity());
                    if (params[0].equals("suc")) {
                        // params[1] is the deleted comment's id. That comment is removed from the
                        // adapter.
                        String id = params[1].toString();
                        commentAdapter.removeComment(id);
                        commentAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), R.string.deletesuccess,
                                Toast.LENGTH_SHORT).show();

                    } else if (params[0].equals("fail")) {
                        Toast.makeText(getActivity(), R.string.deleteFailed,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 20:
                    if (params[0].equals("suc")) {
                        // params[1] is the id, params[2] the new text and params[3] an optional
                        // image list. A null list is replaced by an empty one, so the edited
                        // comment does not keep its previous images.
                        String id = (String) params[1];
                        String content = (String) params[2];
                        EventCommentInfo commentInfo = commentAdapter.getCommentById(id);
                        commentInfo.setContent(content);
                        if (params[3] != null) {
                            commentInfo.setImage((List<String>) params[3]);
                        } else {
                            commentInfo.setImage(new ArrayList<String>());
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 8, the code passed to ImagePicker.pickImages here, is
        // handled. The "paths" extra holds the chosen ImgThumbBean list.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 8:
                        addSelectedImages((List<ImgThumbBean>) data
                                .getSerializableExtra("paths"));
                        break;
                }
                break;
        }
    }

    public void sendReply() {
        // Empty or missing text only shows a toast and leaves the picture list untouched.
        if (commentInput != null && commentInput.getText() != null
                && !StringUtils.isEmpty(commentInput.getText().toString())) {
            // The placeholder is dropped so it is not sent as an image. It is put back when code
            // 20 resets the list.
            picturePaths.remove("add");
            // The reply goes under the report's remark with no target user. The final argument is
            // 1 here and 0 in acceptComment.
            activityLogic.submitComment(reportEntity.getReMark(), commentInput
                    .getText().toString(), activityLogic
                    .buildImageParam(picturePaths), null, 1);
            hideKeyboard(activity, commentInput);
            // The sending dialog stays open until onPullRefresh, run after the code-20 message,
            // dismisses it.
            LoadingDialog.showLoading(activity,
                    getString(R.string.string_sending));
        } else {
            Toast.makeText(activity, "回复内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    // At most 3 pictures; picturePaths also holds the "add" placeholder
    public void addSelectedImages(List<ImgThumbBean> paths) {
        // The limit of 3 counts pictures only, not the placeholder. With the placeholder alone,
        // adding 3 gives 3 and is accepted. With one picture, adding 3 gives 4 and is rejected.
        if (picturePaths.size() - (picturePaths.contains("add") ? 1 : 0) + paths.size() > 3) {
            Toast.makeText(
                    activity,
                    String.format(
                            activity.getString(R.string.selector_img_Max_select_6_str),
                            3), Toast.LENGTH_SHORT).show();
        } else {
            // The placeholder is removed before appending, so new pictures come first and it can
            // be re-added last. For example, one picture plus one new gives two pictures, so the
            // placeholder returns as a third entry. Reaching three pictures leaves it out, which
            // hides the add cell.
            picturePaths.remove("add");
            for (int i = 0; i < paths.size(); i++) {
                picturePaths.add(paths.get(i).getImg());
            }
            if (picturePaths.size() < 3) {
                picturePaths.add("add");
            }
            pictureAdapter.setImages(picturePaths);
        }
    }

    @Override
    public void onImageRemoved(int position) {
        // position counts entries as the adapter shows them, placeholder included.
        picturePaths.remove(position);
        // Removing from a full list of three pictures leaves room again, so the placeholder is
        // appended at the end.
        if (!picturePaths.contains("add")) {
            picturePaths.add("add");
        }
        pictureAdapter.setImages(picturePaths);
    }

    @Override
    public void onAddPicture() {
        // Allows 3 minus the current pictures, counting the placeholder as one entry. For example,
        // placeholder plus one picture gives size 2 and allows 3 - 1 = 2. Request code 8 comes
        // back through onActivityResult.
        ImagePicker.pickImages(activity, 8, 2,
                3
                        - (picturePaths.size() - 1));
    }

    @Override
    public void onClick(View v) {
        // Passes the click to NBSEventTrace, then opens the same picker as onAddPicture.
        NBSEventTrace.onClickEvent(v);
        ImagePicker.pickImages(activity, 8, 2,
                3
                        - (picturePaths.size() - 1));
    }

    @Override
    public void onImagesSelected(List<ImgThumbBean> imgs) {
        // Images chosen through the host activity pass the same limit check as those from
        // onActivityResult.
        addSelectedImages(imgs);
    }

    @Override
    public void onCommentClick(View v, int position) {
        // Kept for acceptComment, which reads this comment's author as the reply target.
        selectedComment = (EventCommentInfo) commentAdapter.getItem(position);
        CommentDialogCallback cb = new CommentDialogCallback(this);
        // The dialog reports back through a CommentDialogCallback that holds this fragment.
        new CommentDialog(getActivity(), cb, replyTag, new Object[]{new byte[0]});
    }

    void acceptComment(String id) {
        // With no selection, targetUser keeps its earlier value, which is null if none was ever
        // set.
        if (selectedComment != null) {
            targetUser = selectedComment.getUserInfo();
        }
        // id goes where sendReply passes the reply text, with no images, the selected author as
        // target, and final argument 0.
        activityLogic.submitComment(reportEntity.getReMark(), id,
                null, targetUser, 0);
    }

}
