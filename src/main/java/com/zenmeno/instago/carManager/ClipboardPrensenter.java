/*
 * Looks up the vehicle tied to an extension code near a position. initCarInfo posts a
 * ClipBoardRequest through NetManager. It passes a parsed VehicleInfoBySpread, or the error code
 * and message, to the view.
 */
package com.zenmeno.instago.carManager;

import android.content.Context;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ClipBoardRequest;
import com.zenmeno.instago.net.result.VehicleInfoBySpread;

import okhttp3.Call;
import okhttp3.Response;

public class ClipboardPrensenter extends BasePresenter<ClipboardContract.View> implements ClipboardContract.Presenter {
    private NetManager mNetManager;
    private Context mContext;


    public ClipboardPrensenter(ClipboardContract.View mvpView, NetManager mNetManager, Context context) {
        super(mvpView);
        this.mNetManager = mNetManager;
        mContext = context;
    }
    @Override
    public void initCarInfo(String extensionCODE, String currentY, String currentX) {

        ClipBoardRequest request = new ClipBoardRequest(extensionCODE,currentY,currentX);

        mNetManager.getPostData(ServerApi.Api.GETVEHICLEINFOBYSPREAD, request,  new JsonCallback<VehicleInfoBySpread>(VehicleInfoBySpread.class) {

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onSuccess(VehicleInfoBySpread object, Call call, Response response) {
                // A success reply that parses to null calls neither view method, so the view keeps
                // whatever it already shows.
                if (object != null){
                    mvpView.initVehInfoSuccess(object);
                }

            }
            @Override
            public void onErrors(String erroCode, String erroMessage) {

                // The base JsonCallback error handling runs first, and only then does the view get
                // the code and message.
                super.onErrors(erroCode, erroMessage);
                mvpView.initError(erroCode, erroMessage);

            }

        });
    }
}
