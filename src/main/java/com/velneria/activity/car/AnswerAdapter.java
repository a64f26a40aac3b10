/*
 * Binds consultation items to answer rows, showing the latest reply by the given uid, its text
 * with emoticons, and the item's total comment count. Format strings are loaded once in the
 * constructor and filled in per row in convert.
 */
package com.velneria.activity.car;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

import message.provider.FaceProvider;

public class AnswerAdapter extends MyRecyclerViewAdapter<VehicleConsultation, BaseViewHolder> {
    String have_reply_count;
    String on_time_reply;
    String uid;
    BaseActivity baseActivity;

    public AnswerAdapter(BaseActivity baseActivity, List<VehicleConsultation> data, String uid) {
        super(R.layout.six_vehicle_consultation_answer_item, data);
        // Fetched once: have_reply_count is formatted with an int count, and on_time_reply with a
        // time and the item content, then rendered as HTML.
        have_reply_count = baseActivity.getString(R.string.have_count_reply);
        on_time_reply = baseActivity.getString(R.string.on_time_reply);
        this.uid = uid;
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleConsultation item) {
        super.convert(helper, item);
        if (null != item) {
            // If this uid has no reply, the row keeps only what super.convert set.
            VehicleConsultation.Comment comment = item.getReplyNew(uid);
            if (null != comment) {
                TextView answer_theme = helper.getView(R.id.answer_theme);
                answer_theme.setText(Html.fromHtml(String.format(on_time_reply, comment.getShowTime(), item.content)));
                TextView tv_comment_content = helper.getView(R.id.comment);
                // Emoticons are sized to three quarters of the text size, so 40px text gives 30px
                // images.
                tv_comment_content.setText(FaceProvider.toSpannableString(baseActivity, comment.content.trim(), tv_comment_content.getTextSize() / 4f * 3f));
                // Counts every comment on the item, not only those by uid.
                int commentCount = item.getComments().size();
                helper.setText(R.id.comment_count, String.format(have_reply_count, commentCount));
            }
        }
    }
}
