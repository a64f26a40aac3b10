/*
 * Uploads a batch of image files as one multipart request and reports the result to its view.
 * uploadImages packs the signed-in user's id, picture type, order number and vehicle id into a
 * request object. NetManager then sends it with the files under the "files" form field. The JSON
 * callback parses a BaseResult and forwards success or error to mvpView.
 */
package com.zenmeno.instago.tenant;

import android.content.Context;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.MultupleFileUploadRequest;
import com.zenmeno.instago.net.result.BaseResult;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenantTakeCarPresenter extends BasePresenter<TenantTakeCarContract.View> implements TenantTakeCarContract.Presenter {
    private NetManager manager;
    private Context context;
    public TenantTakeCarPresenter(TenantTakeCarContract.View mvpView, NetManager manager, Context context) {
        super(mvpView);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void uploadImages(String goloVehId, List<File> imageFiles, String picType, String orderNo) {
        // The user id is read at upload time, not in the constructor, so it reflects whoever is
        // signed in when the call is made.
        String userId = UserInfoManager.getInstance().getUserId();
        MultupleFileUploadRequest request = new MultupleFileUploadRequest(userId,picType,orderNo,goloVehId);
        manager.uploadDRIVING(ServerApi.Api.MULTIPLEFILEUPLOAD,"files", request, imageFiles, new JsonCallback<BaseResult>(BaseResult.class) {
            @Override
            public void onSuccess(BaseResult s, Call call, Response response) {
                // Any response that reaches onSuccess counts as success; the BaseResult body is
                // not inspected here.
                mvpView.uploadSuccess();
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base handling runs first, then the raw code and message go to the view
                // unchanged.
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }
}
