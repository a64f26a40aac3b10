/*
 * Binds each comment of a vehicle consultation into a recycler list row: the commenter's avatar
 * and nickname, a badge when the role is 1, an optional reply line naming the receiver, the
 * content with face emoticons rendered, and the time. Tapping the avatar or a name opens that
 * user's profile through the hosting activity, or shows a toast when the user object is absent.
 */
package com.velneria.activity.car;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.view.GrayImageView;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

import message.provider.FaceProvider;

public class VehicleConsultationCommentAdapter extends MyRecyclerViewAdapter<VehicleConsultation.Comment, BaseViewHolder> {

    /**
     * Hosting activity, used for toasts, for starting the profile screen and as the context for
     * building emoticon spans.
     */
    BaseActivity baseActivity;
    VehicleConsultation vehicleConsultation;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public VehicleConsultationCommentAdapter(BaseActivity baseActivity, List<VehicleConsultation.Comment> users, VehicleConsultation vehicleConsultation) {
        super(R.layout.six_vehicle_consultation_comment_item, users);
        this.baseActivity = baseActivity;
        this.vehicleConsultation = vehicleConsultation;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleConsultation.Comment comment) {
        super.convert(helper, comment);
        GrayImageView userImageView = helper.getView(R.id.user_head);
        userImageView.setUrl(comment.getfaceUrl(), R.drawable.square_default_head_1);

        // Both branches set visibility so a reused row never keeps a badge from an earlier
        // comment.
        if (comment.getRole() == 1) {
            helper.setVisible(R.id.authentication, true);
        } else {
            helper.setVisible(R.id.authentication, false);
        }

        helper.setOnClickListener(R.id.user_head,new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A null replyUser ends the tap with a toast and starts no navigation.
                if(comment.replyUser ==null) {
                    baseActivity.showToast("抱歉,该用户已经不存在，不能查看该用户信息或者回复");
                    return;
                }
                GoloIntentManager.startUserInfo4Consultation(comment.replyUser,baseActivity);
            }
        });

        helper.setText(R.id.nick_name, comment.showReplyName());
        helper.setOnClickListener(R.id.nick_name,new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(comment.replyUser ==null) {
                    baseActivity.showToast("抱歉,该用户已经不存在，不能查看该用户信息或者回复");
                    return;
                }
                GoloIntentManager.startUserInfo4Consultation(comment.replyUser,baseActivity);
            }
        });
        // The reply line shows only when to_uid is neither "0" nor the commenter's own uid, so a
        // comment addressed to its own author shows no receiver.
        if(!comment.to_uid.equals("0") && !comment.to_uid.equals(comment.uid)){
            helper.setVisible(R.id.replay_layout,true);
            helper.setText(R.id.nick_name2,comment.showReceiveName());
            helper.setOnClickListener(R.id.nick_name2,new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(comment.reciveUser ==null) {
                        baseActivity.showToast("抱歉,该用户已经不存在，不能查看该用户信息或者回复");
                        return;
                    }
                    GoloIntentManager.startUserInfo4Consultation(comment.reciveUser,baseActivity);
                }
            });
        }else{
            // Hidden explicitly so a reused row does not keep the previous comment's reply line.
            helper.setVisible(R.id.replay_layout,false);
        }

        TextView tvComment = (TextView) helper.getView(cn.udesk.R.id.content);
        // Emoticons are drawn at three quarters of the text size, e.g. 40px text gives 30px faces;
        // content is trimmed first.
        tvComment.setText(FaceProvider.toSpannableString(baseActivity, comment.content.trim(),tvComment.getTextSize()/4*3));

        helper.setText(cn.udesk.R.id.time,comment.getShowTime());
    }

}
