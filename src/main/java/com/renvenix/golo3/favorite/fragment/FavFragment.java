/*
 * Shows the user's saved favorites in a pull-to-refresh list and reacts to taps and long-press
 * menus on them. Creating the view builds an empty list and adapter, reads the screen metrics and
 * asks the report interface for the first batch, handing the results to a separate callback
 * object. A tap branches on the item's type string to play a video, download a file, or open a
 * map, chat, order, product, report page or trip record. The menu builders pair a
 * ShareOperateDialogs with a listener that reads the favorites list at position minus one and
 * sends a delete request. The view must exist before any menu or download dialog is shown, since
 * they use the activity and metrics captured there.
 */
package com.renvenix.golo3.favorite.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.favorite.adapter.FavoriteAdapter;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavCard;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavLocation;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavPath;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavVideo;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.activity.RecordMapActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.message.view.ShareOperateDialogs;
import com.renvenix.golo3.message.view.ShowVideoActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailActivity;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.MyProgressBar;
import com.renvenix.golo3.widget.KJListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;

public class FavFragment extends ViewPagerFragment implements OnItemClickListener, ViewPagerFragment.OnPageReloadListener {
    KJListView listView;
    /**
     * Backing list handed to the adapter in initData; the menu listeners index it as position
     * minus one.
     */
    ArrayList<FavorParent> favorites;
    FavoriteAdapter adapter;
    boolean refreshing = false;
    /**
     * Paging counter, reset to 1 by onRefresh.
     */
    int page = 1;
    boolean loading;
    /**
     * Built lazily by showDownloadDialog and then reused; cancelled in onDestroy.
     */
    Dialog downloadDialog;
    MyProgressBar downloadProgress;
    TextView downloadText;
    private MyFavoriteReportInterface favoriteReport;
    // Long-press menus: copy/forward/delete, delete only, forward/delete
    private ShareOperateDialogs menuDialog, deleteDialog, shareDialog;
    /**
     * Filled once in onCreateView; its widthPixels sizes every long-press menu, so menus cannot be
     * shown before the view exists.
     */
    protected DisplayMetrics displayMetrics;
    private WindowManager windowManager;

    /**
     * Last text passed to showItemMenu or showForwardMenu; each listener also keeps its own copy
     * taken at construction.
     */
    private String copyText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = loadView(R.layout.fav_ai_layout, container, getActivity());
        // Registers this fragment as the page's reload listener.
        setReloadListener(this);
        favoriteReport = new MyFavoriteReportInterface(getActivity());
        listView = (KJListView) view.findViewById(R.id.services_lvi);
        // The default display's metrics are read once here and not refreshed later, for example
        // after a rotation.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // initData uses listView, so it must run after the findViewById above.
        initData();
        initListeners();
        return view;
    }

    private void initData() {
        favorites = new ArrayList<FavorParent>();
        adapter = new FavoriteAdapter(getActivity(), favorites);
        listView.setAdapter(adapter);
        refreshing = false;
        loading = false;
        // The list starts hidden while the first request is in flight.
        listView.setVisibility(View.GONE);
        // First batch: start id "1" and count "10"; the flag is false.
        loadFavorites("1", "10", false);
    }

    @Override
    public void onRefresh() {
        // Resets paging and both flags, then asks for the first batch again; the favorites list
        // itself is not cleared here.
        page = 1;
        refreshing = false;
        loading = false;
        loadFavorites("1", "10", false);
    }

    private void initListeners() {

        // Each helper listener receives this fragment so it can call back into it.
        listView.setOnRefreshListener(new FavRefreshListener(this));

        listView.setOnCreateContextMenuListener(new FavContextMenuListener(this));

        listView.setOnItemLongClickListener(new FavItemLongClickListener(this));

        listView.setOnItemClickListener(this);

    }

    public void loadFavorites(String startId, String count, boolean next) {
        try {

            // A loading overlay with the loading string is shown before the request goes out.
            setLoadingVisible(true, new String[]{getResources().getString(R.string.string_loading)});


            // A fixed comma-separated list of type codes is sent with every request; the response
            // is handled by FavListCallback.
            favoriteReport.getFavorites(startId, count, "1,2,3,4,5,6,9,10,11,12,16", new FavListCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
            // If building the request throws, the list's refresh state is ended so the indicator
            // does not stay active.
            listView.stopRefresh();
        }
    }

    /**
     * Returns a new list keeping, in their original order, only items whose type is one of nine
     * strings; for example [text, order, video] gives [text, video], and an empty input gives an
     * empty list.
     */
    public List<FavorParent> filterTypes(List<FavorParent> favlist) {
        List<FavorParent> favorParents = new ArrayList<FavorParent>();
        for (FavorParent f : favlist) {
            if (f.getType().equals("text")) {
                favorParents.add(f);
            } else if (f.getType().equals("picture")) {
                favorParents.add(f);
            } else if (f.getType().equals("voice")) {
                favorParents.add(f);
            } else if (f.getType().equals("file")) {
                favorParents.add(f);
            } else if (f.getType().equals("location")) {
                favorParents.add(f);
            } else if (f.getType().equals("card")) {
                favorParents.add(f);
            } else if (f.getType().equals("link")) {
                favorParents.add(f);
            } else if (f.getType().equals("news")) {
                favorParents.add(f);
            } else if (f.getType().equals("video")) {
                favorParents.add(f);
            }
        }
        return favorParents;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The item comes from the adapter rather than from favorites, so the position the list
        // view passes is used as is.
        FavorParent item = (FavorParent) parent.getAdapter().getItem(position);
        String type = item.getType();
        if ("file".equals(type)) {
            String fName = "";
            if (item.getFavFile().get(0) != null) {
                // The local file name is the item's text, falling back to its remark when the text
                // is empty.
                if (FavoriteLogic.getInstance(getActivity()).isNotEmpty(item.getText())) {
                    fName = item.getText();
                } else {
                    fName = item.getRemark();
                }

                // Files are saved under a per-user folder on external storage, keyed by the
                // current user id.
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/renvenix/golo3/" + AppConfig.getUserId() + "/file";
                // The download starts only when the combined path resolves to somewhere inside
                // that folder; otherwise the tap does nothing.
                if (isInsideFolder(new File(filePath), new File(filePath, fName))) {
                    downloadFile(item.getFavFile().get(0).getFilePath(), filePath + "/" + fName);
                }

            }

        } else if ("video".equals(type)) {

            // A video item without video data is ignored.
            if (item != null && null != item.getFavVideo()) {
                FavVideo media = item.getFavVideo();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                MessageObj message = new MessageObj();
                message.setUri(media.getVideoPath());
                // The sender id is set only when the favorite has a user whose id passes the
                // validity check.
                if (item.getFavUser() != null) {
                    if (FavoriteLogic.getInstance(getActivity())
                            .isValidUserId(item.getFavUser().getUser_id())) {
                        message.setSenderId(item.getFavUser().getUser_id());
                    }
                }
                message.setPath(media.getVideoPath());
                message.setThumbPath(media.getImgThumb());
                message.setImagePath(media.getImgPath());
                // The duration is parsed only when the length string is present and is not the
                // literal text "null".
                if (null != media.getTimeLenth() && !media.getTimeLenth().equals("null")) {
                    message.setDuration(Integer.parseInt(media.getTimeLenth()));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("MEDIA", message);
                // The bundle is passed under the key "BUNDLE" with the message under "MEDIA".
                bundle.putBoolean("ispublic", true);
                intent.putExtra("BUNDLE", bundle);
                intent.setClass(getActivity(), ShowVideoActivity.class);
                getActivity().startActivity(intent);
            }

        } else if ("product".equals(type)) {
            BusinessBean bean = (BusinessBean) item.getBusinessBean();
            if (bean != null) {
                Intent intent = new Intent(getActivity(), ServicesAndPackagesDetailActivity.class);
                intent.putExtra("busi_bean", bean);
                startActivity(intent);
            }
        } else if ("order".equals(type)) {
            OrderDetailBean bean = (OrderDetailBean) item.getOrderDetailBean();
            if (bean != null) {
                // An order is opened only when its order id is non-empty; intentType 5 and the id
                // go to the detail screen.
                if (FavoriteLogic.getInstance(getActivity()).isNotEmpty(bean.getOrder_id())) {

                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("intentType", 5);
                    intent.putExtra("orderId", bean.getOrder_id());
                    startActivity(intent);
                }

            }
        } else if ("location".equals(type)) {
            List<FavLocation> favLocationList = item.getFavLocations();
            // Only the first location is used, and only when both its latitude and longitude
            // strings are non-empty.
            if (!favLocationList.isEmpty()) {
                String latStr = favLocationList.get(0).getLat();
                String lonStr = favLocationList.get(0).getLon();
                if (FavoriteLogic.getInstance(getActivity()).isNotEmpty(lonStr) && FavoriteLogic.getInstance(getActivity()).isNotEmpty(latStr)) {
                    Intent intent = new Intent(getActivity(), LocationSearchActivity.class);
                    intent.putExtra("point", new LcLatlng(latStr, lonStr));
                    intent.putExtra("type", "1");
                    getActivity().startActivity(intent);
                }
            }

        } else if ("report".equals(type)) {
            ReportItem report = item.getReportItem();
            if (report != null) {
                Intent intent = new Intent(getActivity(), WebViewBaseActivity.class);
                String titleStr = "";
                // Report types 1, 2 and 3 each get their own title string; any other type leaves
                // the title empty.
                switch (report.getType()) {
                    case 1:
                        titleStr = getActivity().getResources().getString(
                                R.string.report_self_inspection);
                        break;
                    case 2:
                        titleStr = getActivity().getResources().getString(
                                R.string.report_the_expert_diagnostic);
                        break;
                    case 3:
                        titleStr = getActivity().getResources().getString(
                                R.string.report_a_key_code_clearly);
                        break;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebViewEntity entity = new WebViewEntity();
                entity.setUrl(report.getUrl());
                entity.setTitle(titleStr);
                // The web page opens through ImagePicker.startWebView with the report URL and
                // chosen title.
                ImagePicker.startWebView(getActivity(), entity);


            }
        } else if ("card".equals(type)) {

            FavCard card = item.getFavCard();
            if (card != null) {
                // A card from another user opens a single chat with that user; the current user's
                // own card opens the information screen instead.
                if (!card.getUserId().equals(AppConfig.getUserId())) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    intent.putExtra("Roles", card.getRoles());
                    intent.putExtra("ChatRoom", new ChatRoom(card.getUserId(), card.getCardNickName(), MessageParameters.Type.single));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), InformationAty.class);
                    intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
                    startActivity(intent);
                }

            }
        } else if ("travel".equals(type)) {
            FavPath path = item.getFavPath();
            if (path != null) {
                // The trip is identified to the map screen by its record id and serial number.
                Intent it = new Intent(getActivity(), RecordMapActivity.class);
                it.putExtra("flag", "flag");
                it.putExtra("tripId", path.getOTripRecordUID());
                it.putExtra("serialNo", path.getSerial());
                startActivity(it);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking stops here and starts again in onResume, both keyed by this class's name,
        // so the two calls stay paired.
        StatService.onPageEnd(getActivity(),
                FavFragment.class.getName());
        if (adapter != null) {
            // The adapter is paused and resumed together with the fragment.
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),
                FavFragment.class.getName());
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending work is torn down on destroy: the adapter is released, an open download dialog
        // is cancelled, and the report interface's request is cancelled.
        adapter.release();
        if (downloadDialog != null) {
            downloadDialog.cancel();
        }
        if (favoriteReport != null) {
            favoriteReport.cancelRequest();
        }
    }


    /**
     * Compares canonical paths, which resolve "." and ".." segments, against the folder path plus
     * a trailing separator. With folder /x/file, name "a.txt" gives /x/file/a.txt and passes,
     * "../a.txt" gives /x/a.txt and fails, and a sibling /x/file2/a.txt fails because of the
     * separator. An empty name resolves to the folder itself and fails; an IOException also yields
     * false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads a file and saves it locally.
     *
     * @param url download address
     * @param lc  local save path
     */
    public void downloadFile(String url, String lc) {
        // The local path is handed to the callback as well as the downloader so the callback knows
        // where the file was saved.
        HttpHelper httpHelper = HttpHelper.getInstance(AppConfig.context);
        httpHelper.getDownloader().download(url, lc, true, new FavDownloadCallback(this, lc));
    }


    /**
     * Opens a local file with a viewer matching the MIME type of the given name.
     */
    public void openFile(String lc, String fName) {
        File file = new File(lc);
        // The file is shared as a file URI, with the MIME type looked up from the given name.
        Uri uri = Uri.fromFile(file);
        Intent intentCall = new Intent(Intent.ACTION_VIEW);
        // The viewer is started in a new task.
        intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentCall.setDataAndType(uri,
                FavoriteLogic.getInstance(getActivity()).getMimeType(fName));
        // If no app can take the intent, or starting it fails in any other way, a "cannot open"
        // toast is shown instead of letting the exception escape.
        try {
            startActivity(intentCall);
        } catch (Exception e) {
            Toast.makeText(getActivity(),
                    R.string.can_not_open,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the file download progress dialog.
     */
    public void showDownloadDialog() {
        // The dialog is built once and then reused by later downloads along with its progress bar
        // and text view.
        if (downloadDialog == null) {
            downloadDialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fav_download_dai, null);
            downloadDialog.setContentView(view);
            downloadProgress = (MyProgressBar) view.findViewById(R.id.my_pb_dowload);
            downloadText = (TextView) view.findViewById(R.id.tv_dowload);
            Window dialogWindow = downloadDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            downloadDialog.setTitle(getActivity().getResources()
                    .getString(R.string.download));

            // Touching outside the dialog does not close it.
            downloadDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Sized relative to the display: on a 1080x1920 screen this gives 864 wide and 576
            // high.
            lp.height = (int) (display.getHeight() * 0.3);
            lp.width = (int) (display.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);
        }
        // Calling this again while the dialog is already visible does nothing.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }


    /**
     * Shows a menu with only the delete option.
     */
    public void showDeleteDialog(int position) {
        Context context = getActivity();
        // One option only, so the listener handles index 0.
        String[] mMenu = new String[]{context.getString(R.string.deleteF)};
        // The dialog is stored in deleteDialog because DeleteListener dismisses it through that
        // field.
        deleteDialog = new ShareOperateDialogs((Activity) context, new DeleteListener(position), mMenu,
                displayMetrics.widthPixels);
        deleteDialog.show();
    }


    /**
     * Shows the copy / forward / delete menu.
     *
     * @param position
     * @param text
     */
    public void showItemMenu(int position, String text) {
        this.copyText = text;
        Context context = getActivity();
        // The option order here fixes the indexes OperateListener handles: 0 copy, 1 forward, 2
        // delete.
        String[] mMenu = new String[]{context.getString(R.string.copy_string),
                context.getString(R.string.share_transmit), context.getString(R.string.deleteF)};
        // menuDialog must hold this instance, since OperateListener dismisses it through that
        // field.
        menuDialog = new ShareOperateDialogs((Activity) context, new OperateListener(position, this.copyText), mMenu, displayMetrics.widthPixels);
        menuDialog.show();

    }


    /**
     * Shows the forward / delete menu.
     *
     * @param position
     * @param title
     * @param text
     */
    public void showForwardMenu(int position, String title, String text) {
        this.copyText = text;
        Context context = getActivity();
        // The option order fixes the indexes ForwardListener handles: 0 forward, 1 delete.
        String[] mMenu = new String[]{context.getString(R.string.share_transmit),
                context.getString(R.string.deleteF)};
        shareDialog = new ShareOperateDialogs((Activity) context, new ForwardListener(position, title, this.copyText), mMenu, displayMetrics.widthPixels);
        shareDialog.show();

    }


    /**
     * Handles the forward / delete menu.
     */
    class ForwardListener implements OnItemClickListener {
        String text, title;
        int position;

        public ForwardListener(int position, String title, String text) {
            this.text = text;
            this.title = title;
            this.position = position;
        }

        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int childPosition,
                                long id) {
            // childPosition is the index into the menu array built in showForwardMenu.
            switch (childPosition) {
                case 0:
                    // Forwards the stored title and text through MessageTool with type 3 and the
                    // other arguments null.
                    MessageTool.ForwardMsg(3, null, null, null, null, title, text, null, null, null);
                    shareDialog.dismiss();
                    break;
                case 1:

                    // The menu is dismissed before the network check, so it closes even when the
                    // delete cannot be sent.
                    shareDialog.dismiss();

                    if (NetworkUtils
                            .isNetworkAvailable(getActivity())) {
                        try {

                            // The stored position is one past the favorites index, so position 1
                            // reads favorites.get(0); a bad index is caught below and only logged.
                            FavorParent item = favorites.get(position - 1);


                            setLoadingVisible(true, new String[]{"\u5220\u9664\u4e2d"});
                            // The delete request carries the item's id and the flag false; its
                            // outcome is handled by ForwardDeleteCallback.
                            favoriteReport.deleteFavorite(item.getId(), false, new ForwardDeleteCallback(FavFragment.this));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                R.string.pleasechecknet,
                                Toast.LENGTH_LONG).show();
                    }

                    break;
            }
        }

    }


    /**
     * Handles the copy / forward / delete menu.
     */
    class OperateListener implements OnItemClickListener {
        String text;
        int position;

        public OperateListener(int position, String text) {
            this.text = text;
            this.position = position;
        }

        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int childPosition,
                                long id) {
            switch (childPosition) {
                case 0:// copy
                    // Copies the stored text to the clipboard through the older text
                    // ClipboardManager service.
                    ClipboardManager cmb = (ClipboardManager) (getActivity()).getSystemService(Activity.CLIPBOARD_SERVICE);
                    cmb.setText(text.toString());
                    menuDialog.dismiss();
                    break;
                case 1:// forward
                    menuDialog.dismiss();
                    final ChatMessage msg = new ChatMessage();
                    msg.setRoomType(MessageParameters.Type.single.name());
                    msg.setSender(AppConfig.getUserId());
                    // The forwarded message is a single-chat text message (type 1) from the
                    // current user, marked init and read.
                    msg.setStatus(ChatMessage.STATUS.init.name());
                    msg.setFlag(ChatMessage.FLAG.read.name());
                    msg.setType(1);
                    msg.setText(text.toString());
                    // The timestamp is the current time shifted by the shared MessageParameters
                    // offset.
                    msg.setTime(System.currentTimeMillis() + MessageParameters.timeOffset);
                    // The chat list is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set below; Android requires that flag when
                    // starting an activity from a non-activity context.
                    Intent iforward = new Intent(GoloApplication.context, RecentlyChatActivity.class);
                    iforward.putExtra("forward", msg);
                    iforward.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GoloApplication.context.startActivity(iforward);
                    break;
                case 2:// delete
                    menuDialog.dismiss();
                    if (NetworkUtils
                            .isNetworkAvailable(getActivity())) {
                        try {
                            // Same position minus one mapping as the other menus; failures are
                            // only logged.
                            FavorParent item = (FavorParent) favorites.get(position - 1);
                            setLoadingVisible(true, new String[]{"\u5220\u9664\u4e2d"});
                            // MenuDeleteCallback receives the result of this delete.
                            favoriteReport.deleteFavorite(item.getId(), false, new MenuDeleteCallback(FavFragment.this));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                R.string.pleasechecknet,
                                Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }

    }

    /**
     * Handles the delete-only menu.
     */
    class DeleteListener implements OnItemClickListener {
        int position;

        public DeleteListener(int position) {
            this.position = position;
        }

        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int childPosition,
                                long id) {
            switch (childPosition) {
                case 0:// delete
                    // The dialog is dismissed before the network check; without a network a toast
                    // is shown and no request is sent.
                    deleteDialog.dismiss();
                    if (NetworkUtils
                            .isNetworkAvailable(getActivity())) {
                        try {
                            // Position minus one gives the favorites index, as in the other menus.
                            FavorParent item = favorites.get(position - 1);
                            setLoadingVisible(true, new String[]{"\u5220\u9664\u4e2d"});
                            // The result of this delete is handled by DeleteDialogCallback.
                            favoriteReport.deleteFavorite(item.getId(), false, new DeleteDialogCallback(FavFragment.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                R.string.pleasechecknet,
                                Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }

    }

}
