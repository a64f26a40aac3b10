/*
 * Reacts to remote-control push messages by showing dialogs and toasts over whatever activity
 * GoloApplication reports as top. An invitation (type 1, result 0) builds a dialog with the
 * technician's profile, and its buttons send accept or refuse through requestRemoteControl. The
 * static builder and the shown dialog are shared state: while the builder is set, further
 * invitations show nothing. A reply (type 2) closes the progress and invitation dialogs, then
 * opens RemoteControlActivity on acceptance or shows a toast on refusal, timeout or any other
 * result. requestRemoteControl sends a type "40" request with the serial number and choice behind
 * a progress dialog.
 */
package com.velneria.activity.remote.control;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Html;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRemoteControlUserBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.GoloApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程推送处理
 */
public class RemoteHanlder {

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private RemoteHanlder(){}

    /**
     * Set from the moment an invitation dialog is built until a reply, a timeout or the progress
     * dialog's Runnable clears it. It serves as the pending-invitation marker.
     */
    private static MaterialDialog.Builder materialDialog;

    /** The invitation dialog currently shown from the builder above. */
    private static MaterialDialog shownDialog;

    /**
     * type 1: 邀请诊断
     * type 2: 回复邀请
     */
    public static void hanlderRemoteMsg(int type,Object... objects){
        // Dialogs, toasts and new screens attach to the current top activity, not a fixed context.
        final BaseActivity activity=GoloApplication.topActivity();
        // objects[0] is always the result code as text. For type 1, objects[1] is the
        // RemoteControl and objects[2] the message for result 1000. For type 2, objects[1] is the
        // error text, objects[2] the status and objects[3] the RemoteControl.
        final int result=Integer.parseInt(objects[0].toString());
        if(type==1){
            final RemoteControl remoteControl=(RemoteControl)objects[1];
            if(result==0){//成功
                // The dialog is built only when no invitation is pending. Otherwise the new
                // invitation shows nothing.
                if(materialDialog==null){
                    L.d(RemoteHanlder.class.getSimpleName(),"hanlderRemoteMsg","materialDialog==null");
                    SixRemoteControlUserBinding binding=DataBindingUtil.inflate(activity.inflater,R.layout.six_remote_control_user,null,false);
                    materialDialog=new MaterialDialog.Builder(activity).customView(binding.getRoot(),false);

                    RemoteControl.ControlUser info=remoteControl.info;
                    ImageLoader.getInstance().loadImg(info.getFaceUrl(), binding.head, R.drawable.square_default_head_1,R.drawable.square_default_head_1,activity);
                    // Each string resource is a format with one placeholder. It is filled with the
                    // technician's field and then rendered as HTML.
                    binding.nickName.setText(Html.fromHtml(String.format(activity.getString(R.string.jishi_nicheng),info.name)));
                    binding.userId.setText(Html.fromHtml(String.format(activity.getString(R.string.jishi_id),info.id)));
                    binding.phone.setText(Html.fromHtml(String.format(activity.getString(R.string.jishi_phone),info.mobile)));
                    binding.tishi.setText(Html.fromHtml(String.format(activity.getString(R.string.jishi_send_remote),info.name)));

                    // The dialog cannot be cancelled by Back or by touching outside, so it closes
                    // only through refuse (content 0), accept (content 1) or the type 2 and cancel
                    // paths that dismiss shownDialog.
                    shownDialog=materialDialog.title(R.string.remote_control).negativeText(R.string.diagnose_refuse)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    requestRemoteControl(0,remoteControl.serial_no);
                                }
                            }).positiveText(R.string.grab_accept).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            requestRemoteControl(1,remoteControl.serial_no);
                        }
                    }).canceledOnTouchOutside(false).cancelable(false).show();
                }
            }else if(result==1000){//已完成诊断
                // Result 1000 means the diagnosis is already finished. objects[2] holds the
                // message, and the positive button opens the remote report.
                final String msg=objects[2].toString();
                new MaterialDialog.Builder(activity).title(R.string.titleName).content(msg).negativeText(R.string.Cancel).positiveText(R.string.to_see_report).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The car series name is found by serial number. When no car record
                        // matches, an empty string is passed instead.
                        CarCord carCord=Singlton.getInstance(VehicleLogic.class).getCarCord4SerialNo(remoteControl.serial_no);
                        ReportItem reportItem = new ReportItem();
                        reportItem.setTitle(activity.getString(R.string.diag_report_remote));
                        reportItem.setReport_url(remoteControl.report_url);
                        reportItem.setType(ReportItem.Type.R.getType());
                        GoloIntentManager.startReportWebView(activity, reportItem, carCord==null ? "" :carCord.getCar_series_name(),false);
                    }
                }).show();
            }
        }else if(type==2){
            if(result==0){
                final int status=Integer.parseInt(objects[2].toString());
                // Statuses 0 and 1 close the progress dialog. Any other status leaves it open.
                if (status == 1 || status == 0){
                    GoloProgressDialog.dismissProgressDialog();
                }
                // Dismissing the dialog and clearing the builder lets the next invitation build a
                // fresh dialog.
                if(materialDialog!=null){
                    if(shownDialog!=null) shownDialog.dismiss();
                    materialDialog=null;
                }
                if (status == 1) { //已接收
                    RemoteControl remoteControl = (RemoteControl) objects[3];
                    Intent intent=new Intent(activity, RemoteControlActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("obj",remoteControl);
                    activity.showActivity(intent);
                }else if(status==0){//拒绝
                    activity.showToast(R.string.no_receive_remote_control);
                }
            }else if(result==1000) {
                // Result 1000 on a reply means the time to answer ran out. The progress and
                // invitation dialogs are closed before the toast.
                GoloProgressDialog.dismissProgressDialog();
                if(materialDialog!=null){
                    if(shownDialog!=null) shownDialog.dismiss();
                    materialDialog=null;
                }
                activity.showToast(R.string.recieve_remote_control_timeout);
            }else
                activity.showToast(objects[1].toString());
        }
    }
    /**
     * content 0拒绝  1接受
     */
    public static void requestRemoteControl(int content,String serialNo){
        final BaseActivity activity=GoloApplication.topActivity();
        final RemoteControlLogic remoteControlLogic=RemoteControlLogic.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        // The request body is the session serial number, the fixed type "40" and content 0 to
        // refuse or 1 to accept.
        params.put("serial_no",serialNo);
        params.put("type","40");
        params.put("content",String.valueOf(content));
        // The Runnable given with the progress dialog closes it, cancels the pending request
        // through cannelRequest and clears the invitation state, as the reply paths do.
        GoloProgressDialog.showProgressDialog(activity, cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                GoloProgressDialog.dismissProgressDialog();
                remoteControlLogic.cannelRequest();
                if(materialDialog!=null){
                    if(shownDialog!=null) shownDialog.dismiss();
                    materialDialog=null;
                }
            }
        });
        // The request is sent only after the progress dialog is up, so the dialog covers the whole
        // wait.
        remoteControlLogic.requestControl(params);
    }
}
