/*
 * Binds consultation posts to rows of a recycler list that uses one item layout. convert fills
 * each row in three steps: author, car and text; then extras (pictures in one of three layouts, a
 * linked report, location, time and comment count); then the comment list, capped at twenty lines
 * with an expand/collapse toggle. Tapping a row opens the detail screen with the post id and the
 * type given at construction. Strings, colours and pixel sizes are read once in the constructor
 * and reused on every bind. Rows are recycled, so most branches set visibility both ways and a
 * reused row does not keep the previous post's state.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.consultation.VehicleConsultation;
import com.renvenix.golo3.six.logic.consultation.VehicleUserInfo;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.utils.ReportUtils;
import com.velneria.view.GrayImageView;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

import message.provider.FaceProvider;

public class VehicleConsultationAdapter extends MyRecyclerViewAdapter<VehicleConsultation, BaseViewHolder> {

    /**
     * Number of comments shown before the more/put-away toggle appears.
     */
    private static final int SHOW_COMMENT_SIZE = 20;

    /**
     * Pixel sizes: dp_14 is the comment text size, dp_80 is the minimum side of a single picture,
     * and dp_120 by dp_200 is its default size.
     */
    private int dp_80, dp_120, dp_200, dp_14;

    private String more_reply, put_away;
    /**
     * Format patterns for a comment line: reply takes the replier and the content, reply1 takes
     * the replier, the receiver and the content.
     */
    private String reply, reply1;
    private int link_color, black_color;

    protected BaseActivity baseActivity;

    public VehicleConsultationAdapter(BaseActivity baseActivity, List<VehicleConsultation> consultations, int type) {
        super(R.layout.six_vehicle_consultation_head_info_include, consultations);
        this.baseActivity = baseActivity;
        Resources resources = baseActivity.resources;
        // Both calls truncate to whole pixels; getDimensionPixelOffset does it itself and
        // getDimension is cast.
        dp_14 = resources.getDimensionPixelOffset(cn.udesk.R.dimen.dp_14);
        dp_80 = (int) resources.getDimension(cn.udesk.R.dimen.dp_80);
        dp_120 = (int) resources.getDimension(cn.udesk.R.dimen.dp_120);
        dp_200 = (int) resources.getDimension(cn.udesk.R.dimen.dp_200);

        reply = resources.getString(com.renvenix.golo3.R.string.reply_content);
        reply1 = resources.getString(com.renvenix.golo3.R.string.reply_content1);
        more_reply = resources.getString(com.renvenix.golo3.R.string.more_reply);
        put_away = resources.getString(com.renvenix.golo3.R.string.put_away);
        link_color = ContextCompat.getColor(baseActivity, cn.udesk.R.color.six_link);
        black_color = ContextCompat.getColor(baseActivity, cn.udesk.R.color.six_black);
        itemClick(new ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                checkPosition(position);
                // The detail screen receives the tapped post's id and the type passed to this
                // constructor.
                Intent intent = new Intent(baseActivity, VehicleConsultationDetail.class);
                intent.putExtra("post_id", datas.get(position).id);
                intent.putExtra("type", type);
                baseActivity.showActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VehicleConsultation consultation) {
        super.convert(baseViewHolder, consultation);
        // The three steps fill independent parts of the same row.
        setBaseInfo(baseViewHolder, consultation);
        setExtendsInfo(baseViewHolder, consultation);
        setCommentInfo(baseViewHolder, consultation);
    }

    protected void setBaseInfo(BaseViewHolder baseViewHolder, VehicleConsultation consultation) {
        final VehicleUserInfo userInfo = consultation.releaseUser;
        ((GrayImageView) baseViewHolder.getView(R.id.user_head)).setUrl(userInfo.face_url,
                R.drawable.square_default_head_1);
        // The avatar and the nickname both open the same author profile.
        baseViewHolder.setOnClickListener(R.id.user_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoloIntentManager.startUserInfo4Consultation(userInfo, baseActivity);
            }
        });
        baseViewHolder.setText(R.id.nick_name, userInfo.showName());
        baseViewHolder.setOnClickListener(R.id.nick_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoloIntentManager.startUserInfo4Consultation(userInfo, baseActivity);
            }
        });
        // The car chip is hidden when there are no extends, no car_info or an empty brand.
        final VehicleConsultation.CarInfo carInfo = consultation.anExtends == null ? null : consultation.anExtends.car_info;
        if (carInfo == null || StringUtils.isEmpty(carInfo.brand)) {
            baseViewHolder.setVisible(R.id.car_type, false);
        } else {
            baseViewHolder.setVisible(R.id.car_type, true);
            baseViewHolder.setText(R.id.car_type, carInfo.showCarInfo());
        }
        baseViewHolder.setText(cn.udesk.R.id.content, consultation.content);
    }

    protected void setExtendsInfo(BaseViewHolder baseViewHolder, VehicleConsultation consultation) {
        VehicleConsultation.Extends anExtends = consultation.anExtends;
        if (anExtends != null) {
            final List<List<String>> img = anExtends.img;
            // Each picture entry is a list of strings; the second string is the one loaded into
            // the image view.
            if (img == null || img.isEmpty()) {
                baseViewHolder.setVisible(R.id.all_imgs, false);
            } else {
                baseViewHolder.setVisible(R.id.all_imgs, true);
                int count = img.size();
                // Three layouts: one picture uses a single view sized from the post, exactly four
                // use the images_4 grid with ids image_0 to image_3, and any other count uses the
                // images grid with ids image0 to image8.
                if (count == 1) {
                    baseViewHolder.setVisible(R.id.images, false);
                    baseViewHolder.setVisible(R.id.images_4, false);
                    baseViewHolder.setVisible(R.id.single_image, true);
                    int[] size = anExtends.getSingelmgSize();
                    // With no size given, the picture is dp_120 by dp_200; otherwise each side is
                    // raised to at least dp_80, so {40px, 300px} becomes {dp_80, 300px}.
                    if (size == null) {
                        size = new int[]{dp_120, dp_200};
                    } else {
                        if (size[0] < dp_80) {
                            size[0] = dp_80;
                        }
                        if (size[1] < dp_80) {
                            size[1] = dp_80;
                        }
                    }
                    GrayImageView imageView = baseViewHolder.getView(R.id.single_image);
                    // Fresh layout params are set on every bind, so a recycled row takes this
                    // post's size.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size[0], size[1]);
                    imageView.setLayoutParams(params);
                    imageView.setUrl(img.get(0).get(1), cn.udesk.R.color.six_bg);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GoloIntentManager.showImage4Consultation(baseActivity, img, 0);
                        }
                    });
                } else {
                    String idName;
                    if (count == 4) {
                        baseViewHolder.setVisible(R.id.images, false);
                        baseViewHolder.setVisible(R.id.images_4, true);
                        baseViewHolder.setVisible(R.id.single_image, false);
                        idName = "image_";
                    } else {
                        baseViewHolder.setVisible(R.id.images, true);
                        baseViewHolder.setVisible(R.id.images_4, false);
                        baseViewHolder.setVisible(R.id.single_image, false);
                        // 如有必要，去掉未用控件
                        for (int i = count; i < 9; i++) {
                            // Ids are resolved by name at run time; with three pictures, image3 to
                            // image8 are hidden.
                            baseViewHolder.setVisible(WindowUtils.getIDResId("image" + i), false);
                        }
                        idName = "image";
                    }
                    for (int i = 0; i < count; i++) {
                        int id = WindowUtils.getIDResId(idName + i);
                        GrayImageView renvenixImageView = baseViewHolder.getView(id);
                        if (baseViewHolder == null || renvenixImageView == null) {
                            continue;
                        }
                        baseViewHolder.setVisible(id, true);
                        renvenixImageView.setUrl(img.get(i).get(1), cn.udesk.R.color.six_bg);
                        // The index is stored on the view and read back at click time, so the
                        // viewer opens at the tapped picture.
                        renvenixImageView.setTag(R.id.look_pic_index, i);
                        renvenixImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GoloIntentManager.showImage4Consultation(baseActivity, img,
                                        (int) view.getTag(R.id.look_pic_index));
                            }
                        });
                    }
                }
            }
            // The report block shows only when there is a report URL. The icon is loaded from
            // logo_url with a fallback drawable for both placeholder and error, or is chosen by
            // report type when there is no logo URL.
            if (StringUtils.isEmpty(anExtends.report_url)) {
                baseViewHolder.setVisible(R.id.report_layout, false);
            } else {
                baseViewHolder.setVisible(R.id.report_layout, true);
                ((TextView) baseViewHolder.getView(R.id.report)).setText(anExtends.report);
                if (StringUtils.isEmpty(anExtends.logo_url)) {
                    ReportUtils.setReportLogo(baseViewHolder.getView(R.id.report_icon), anExtends.report_type);
                } else {
                    ImageLoader.getInstance().loadImg(anExtends.logo_url,
                            (ImageView) baseViewHolder.getView(R.id.report_icon),
                            R.drawable.six_golo_report_logo, R.drawable.six_golo_report_logo, baseActivity);
                }
                baseViewHolder.setOnClickListener(R.id.report_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The report item is built at click time from the post's extends, and the
                        // brand is passed only when car info exists.
                        ReportItem reportItem = new ReportItem();
                        reportItem.setTitle(anExtends.report);
                        reportItem.setReport_url(anExtends.report_url);
                        reportItem.setType(anExtends.report_type);
                        reportItem.setLogo_url(anExtends.logo_url);
                        GoloIntentManager.startReportWebView(baseActivity, reportItem,
                                anExtends.car_info == null ? null : anExtends.car_info.brand, false);
                    }
                });
            }
            // Location, time and comment count are set only when the post has extends.
            setLocation(baseViewHolder, consultation.anExtends);
            baseViewHolder.setText(cn.udesk.R.id.time, consultation.getShowTime());
            // Counts every comment, not only those shown, so 35 comments read 35 even though 20
            // are listed.
            int gossip = 0;
            if (consultation.getComments() != null) {
                gossip = consultation.getComments().size();
            }
            baseViewHolder.setVisible(R.id.gossip, true);
            baseViewHolder.setText(R.id.gossip, String.valueOf(gossip));
        }
    }


    protected void setCommentInfo(final BaseViewHolder baseViewHolder, VehicleConsultation consultation) {
        final List<VehicleConsultation.Comment> comments = consultation.getComments();
        if (comments == null || comments.isEmpty()) {
            baseViewHolder.setVisible(R.id.reply, false);
        } else {
            baseViewHolder.setVisible(R.id.reply, true);
            // The reply_list container keeps its TextViews across binds, and moreCommentHanlder
            // reuses them.
            final LinearLayout linearLayout = baseViewHolder.getView(R.id.reply_list);
            final int commentCount = comments.size();
            // The tag on the toggle is the state: non-null means collapsed (the next tap expands)
            // and null means expanded. With 35 comments the list shows 20, a tap shows all 35 with
            // the put-away label, and another tap goes back to 20.
            if (commentCount > SHOW_COMMENT_SIZE) {
                baseViewHolder.setVisible(R.id.more_reply, true);
                // An empty byte array is just a non-null marker.
                baseViewHolder.setTag(R.id.more_reply, new byte[0]);
                baseViewHolder.setText(R.id.more_reply, more_reply);
                baseViewHolder.setOnClickListener(R.id.more_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            baseViewHolder.setText(R.id.more_reply, put_away);
                            moreCommentHanlder(commentCount, linearLayout, comments);
                            view.setTag(null);
                        } else {
                            baseViewHolder.setText(R.id.more_reply, more_reply);
                            moreCommentHanlder(SHOW_COMMENT_SIZE, linearLayout, comments);
                            view.setTag(new byte[0]);
                        }
                    }
                });
                moreCommentHanlder(SHOW_COMMENT_SIZE, linearLayout, comments);
            } else {
                baseViewHolder.setVisible(R.id.more_reply, false);
                // Clears the marker left by a recycled row that had the toggle.
                baseViewHolder.setTag(R.id.more_reply, null);
                moreCommentHanlder(commentCount, linearLayout, comments);
            }
        }
    }

    /**
     * 默认显示20条评论
     * comments是数组全集
     */
    private void moreCommentHanlder(int length, LinearLayout linearLayout, List<VehicleConsultation.Comment> comments) {
        // Makes every existing line visible, then either adds TextViews up to length or hides the
        // lines past it, then fills the first length lines. Lines are never removed, so the
        // container grows to the largest count it has shown and is reused after that.
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (length > childCount) {
            for (int i = childCount; i < length; i++) {
                TextView textView = new TextView(baseActivity);
                // Web addresses, emails, phone numbers and map addresses in comments become
                // tappable.
                textView.setAutoLinkMask(Linkify.ALL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The pixel unit is used because dp_14 is already in pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp_14);
                textView.setTextColor(black_color);
                linearLayout.addView(textView, params);
            }
        } else if (length <= childCount) {
            for (int i = length; i < childCount; i++) {
                linearLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < length; i++) {
            TextView textView = (TextView) linearLayout.getChildAt(i);
            VehicleConsultation.Comment comment = comments.get(i);
            String replyName = comment.showReplyName();
            String content;
            String receiveName = null;
            // A to_uid of "0", or one equal to the author's own uid, uses the two-name-free reply
            // pattern; any other value uses reply1, which names the receiver.
            if (comment.to_uid.equals("0") || comment.to_uid.equals(comment.uid)) {
                content = String.format(reply, replyName, comment.content.trim());
            } else {
                receiveName = comment.showReceiveName();
                content = String.format(reply1, replyName, receiveName, comment.content.trim());
            }
            // The size passed is three quarters of the text size, so 42px text gives 31.5.
            SpannableStringBuilder cont = FaceProvider.toSpannableString(baseActivity, content.trim(), textView.getTextSize() / 4 * 3);
            // Colours the first replyName.length() characters, which line up with the name when
            // the pattern places it first.
            cont.setSpan(new ForegroundColorSpan(link_color), 0, replyName.length(),
                    Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!StringUtils.isEmpty(receiveName)) {
                // The receiver's span starts two characters after the replier's name; for a
                // three-letter name such as Ann it starts at 5.
                int start = replyName.length() + 2;
                cont.setSpan(new ForegroundColorSpan(link_color), start, start + receiveName.length(),
                        Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(cont);
        }
    }

    private void setLocation(BaseViewHolder holder, final VehicleConsultation.Extends anExtends) {
        // An empty place hides the location; otherwise tapping it opens the post's stored
        // location.
        if (StringUtils.isEmpty(anExtends.place)) {
            holder.setVisible(R.id.location, false);
        } else {
            holder.setVisible(R.id.location, true);
            holder.setText(R.id.location, anExtends.place);
            holder.setOnClickListener(R.id.location, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoloIntentManager.startLocation4Consultation(baseActivity, anExtends.location);
                }
            });
        }
    }

}
