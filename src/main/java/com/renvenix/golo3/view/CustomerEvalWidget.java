/*
 * Shows a business's customer evaluations: a header with per-category counts and an overall star
 * rating, then a pull-to-refresh list of single evaluations with their images, ratings, level
 * labels and replies. createView must run first, because it fixes the evaluation type, builds the
 * views and adapter, and subscribes to the shared AppraiseLogic for messages 34 and 39. Loads go
 * out through AppraiseLogic and come back asynchronously to that listener, which feeds
 * showEvaluation. pageIndex and canLoad are shared between the request side (onRefresh,
 * onLoadMore, loadData) and the response side. Tapping an image opens a viewer over all images of
 * that item.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.appraise.model.EvaluateContent;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.tools.BaseMessage;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import message.model.MessageObj;
import message.provider.EmojiParser;

public class CustomerEvalWidget implements OnRefreshListener{
	private RatingBar ratingBar;
	private TextView totalCountView;
	private TextView attitudeGoodText;
	private TextView attitudeCommonText;
	private TextView attitudeBadText;
	private TextView efficiencyGoodText;
	private TextView efficiencyCommonText;
	private TextView efficiencyBadText;
	private TextView costGoodText;
	private TextView costCommonText;
	private TextView costBadText;
	KJListView listView;
	NewBusinessEvaluateInfo evaluateInfo = null;
	private String defaultText = "0";
	private LinearLayout contentLayout = null;
	private Drawable defaultImage;
	/**
	 * evalType stays null when createView gets an empty service type, and serviceType then stays
	 * -1, which selects the default row layout.
	 */
	private String evalType = null, targetId = null;
	private int serviceType = -1;
	Context context;
	EvalAdapter adapter = null;
	AppraiseLogic appraiseLogic;
	/**
	 * loadData sends a request only while this is true; the response handler sets it to true after
	 * each evaluation result.
	 */
	boolean canLoad = true;
	/**
	 * 评价列表的当前页
	 */
	int pageIndex = 1;
	/**
	 * 评价列表的每页数量
	 */
	int pageSize = 20;

	private FinalBitmap bitmapLoader;

	public CustomerEvalWidget(Context context) {
		this.context = context;
	}
	
	/**
	 * 创建评价View
	 */
	public View createView(String targetId,String serviceType,ViewGroup viewGroup){
		this.targetId = targetId;
		View contentView = LayoutInflater.from(context).inflate(R.layout.o2o_eval_list,null);
		// An empty serviceType leaves evalType null, and a non-numeric one makes parseInt throw.
		// The mapping is 1 to "6", 2 to "4", 7 to "8" and 3 to "2"; any other number keeps the
		// preset "6". For example, "7" gives serviceType 7 and evalType "8".
		if (!StringUtils.isEmpty(serviceType)) {
			this.serviceType = Integer.parseInt(serviceType);

			evalType = "6";

			switch (this.serviceType) {
				case 1:
					evalType = "6";
					break;

				case 2:
					evalType = "4";
					break;
				case 7:
					evalType = "8";
					break;
				case 3:
					evalType = "2";
					break;
				default:
					break;
			}
		}
		bitmapLoader = new FinalBitmap(context);
		// initViews must come before showEvaluation below, which writes into the header views that
		// initViews looks up.
		initViews(contentView);
		// AppraiseLogic is shared through ServiceLocator, and a new one is created and registered
		// only when none exists.
		appraiseLogic = ServiceLocator.get(AppraiseLogic.class);
		if (appraiseLogic == null) {
			appraiseLogic = new AppraiseLogic(context);
			ServiceLocator.register(appraiseLogic);
		}
		// Subscribes to message ids 34 (evaluation results, passed to showEvaluation) and 39
		// (submit results, shown as toasts).
		appraiseLogic.addListener(listener,new int[] { 34, 39 });
		// evaluateInfo is still null here, so the header starts with zero counts and an empty
		// rating until the first response arrives.
		showEvaluation(evaluateInfo);
		return contentView;
	}
	
	
	public void reload(){
		loadData();
	}

	/**
	 * Without a network it only shows a warning toast. With one, it requests evaluations without
	 * page arguments, as long as canLoad allows it.
	 */
	private void loadData() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (canLoad) {
				appraiseLogic.loadEvaluates(targetId, evalType, false, false,null, null);
			}
		} else {
			Toast.makeText(context, context.getString(R.string.chat_warning),Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews(View view) {
		contentLayout = (LinearLayout) view.findViewById(R.id.ser_pack_evaluate_content_lyt);
		listView = (KJListView) view.findViewById(R.id.evaluateListview);

		// Load-more starts off; showEvaluation turns it on once a response holds at least 10
		// evaluations.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnRefreshListener(this);
		listView.setItemsCanFocus(false);


		// The summary widgets live in a list header, not in the row layout, so they scroll with
		// the list and are never recycled as rows.
		View headerView = LayoutInflater.from(context).inflate(R.layout.o2o_eval_item,null);
		ratingBar = (RatingBar) headerView.findViewById(R.id.level_start_rab);
		totalCountView = (TextView) headerView.findViewById(R.id.tv_totalEvaluateCount);
		attitudeGoodText = (TextView) headerView.findViewById(R.id.txt_attitude_good);
		attitudeCommonText = (TextView) headerView.findViewById(R.id.txt_attitude_common);
		attitudeBadText = (TextView) headerView.findViewById(R.id.txt_attitude_bad);
		efficiencyGoodText = (TextView) headerView.findViewById(R.id.txt_efficiency_good);
		efficiencyCommonText = (TextView) headerView.findViewById(R.id.txt_efficiency_common);
		efficiencyBadText = (TextView) headerView.findViewById(R.id.txt_efficiency_bad);
		costGoodText = (TextView) headerView.findViewById(R.id.txt_cost_good);
		costCommonText = (TextView) headerView.findViewById(R.id.txt_cost_common);
		costBadText = (TextView) headerView.findViewById(R.id.txt_cost_bad);
		defaultImage = context.getResources().getDrawable(R.drawable.golo_other_default_image);
		listView.addHeaderView(headerView);
		// The adapter is created once and kept, so later showEvaluation calls update the same
		// instance through setData.
		if (adapter == null) {
			adapter = new EvalAdapter();
		}
		listView.setAdapter(adapter);
	}
	

	/**
	 * Fills the header from infos, or with "0" everywhere and a zero rating when infos is null.
	 * Each category map uses the keys "3", "2" and "1" for the good, common and bad counts. Serve
	 * feeds the efficiency texts and Skill feeds the cost texts; a category whose map is null
	 * keeps its earlier text.
	 */
	private void showEvaluation(NewBusinessEvaluateInfo infos) {
		if (infos != null) {
			if (infos.getAttitude() != null) {
				attitudeGoodText.setText(String.format(
						context.getString(R.string.evaluate_attitude_good),
						infos.getAttitude().get("3")));
				attitudeCommonText.setText(String.format(
						context.getString(R.string.evaluate_attitude_common),
						infos.getAttitude().get("2")));
				attitudeBadText.setText(String.format(
						context.getString(R.string.evaluate_attitude_bad),
						infos.getAttitude().get("1")));
			}

			if (infos.getServe() != null) {
				efficiencyGoodText.setText(String.format(
						context.getString(R.string.evaluate_efficiency_good),
						infos.getServe().get("3")));
				efficiencyCommonText.setText(String.format(
						context.getString(R.string.evaluate_efficiency_common),
						infos.getServe().get("2")));
				efficiencyBadText.setText(String.format(
						context.getString(R.string.evaluate_efficiency_bad),
						infos.getServe().get("1")));
			}

			if (infos.getSkill() != null) {
				costGoodText.setText(String.format(
						context.getString(R.string.evaluate_cost_good),
						infos.getSkill().get("3")));
				costCommonText.setText(String.format(
						context.getString(R.string.evaluate_cost_common),
						infos.getSkill().get("2")));
				costBadText.setText(String.format(
						context.getString(R.string.evaluate_cost_bad),
						infos.getSkill().get("1")));
			}

			// 添加星星
			if (infos.getTotal() != null) {
				// getTotal must parse as a float, so "4.5" shows four and a half stars; any other
				// string makes parseFloat throw.
				ratingBar.setRating(Float.parseFloat(infos.getTotal()));
				totalCountView.setText(String.format(
						context.getString(R.string.business_evaluate_count),
						infos.getCount()));
			}

			// A null or empty content list leaves the adapter's rows as they are. Otherwise
			// setData replaces the rows with this response's list.
			List<EvaluateContent> evaluations = infos.getContent();
			if (evaluations != null) {
				int evaSize = evaluations.size();
				if (evaSize > 0) {
					// Pull-load is only ever switched on here: a page of 12 enables it, while a
					// page of 5 leaves it as it was.
					if (evaSize >= 10) {
						listView.setPullLoadEnable(true);
					}
					adapter.setData(evaluations);
				}
			}
		} else {
			attitudeGoodText.setText(String.format(
					context.getString(R.string.evaluate_attitude_good),
					defaultText));
			attitudeCommonText.setText(String.format(
					context.getString(R.string.evaluate_attitude_common),
					defaultText));
			attitudeBadText.setText(String.format(
					context.getString(R.string.evaluate_attitude_bad),
					defaultText));

			efficiencyGoodText.setText(String.format(
					context.getString(R.string.evaluate_efficiency_good),
					defaultText));
			efficiencyCommonText.setText(String.format(
					context.getString(R.string.evaluate_efficiency_common),
					defaultText));
			efficiencyBadText.setText(String.format(
					context.getString(R.string.evaluate_efficiency_bad),
					defaultText));

			costGoodText.setText(String.format(
					context.getString(R.string.evaluate_cost_good), defaultText));
			costCommonText.setText(String.format(
					context.getString(R.string.evaluate_cost_common),
					defaultText));
			costBadText.setText(String.format(
					context.getString(R.string.evaluate_cost_bad), defaultText));

			ratingBar.setRating(0.0f);
			totalCountView
					.setText(String
							.format(context
									.getString(R.string.business_evaluate_count),
									defaultText));
		}

	}

	/**
	 * Binds one EvaluateContent per row. evaluations is null until the first setData, and getCount
	 * then reports zero rows.
	 */
	class EvalAdapter extends BaseAdapter {
		public List<EvaluateContent> evaluations;

		// 态度
		int attitudeLabels[] = { R.string.order_evalu_att_c_str,
				R.string.order_evalu_att_b_str, R.string.order_evalu_att_a_str };
		// 效率
		int efficiencyLabels[] = { R.string.order_evalu_eff_c_str,
				R.string.order_evalu_eff_b_str, R.string.order_evalu_eff_a_str };
		// 费用
		int costLabels[] = { R.string.order_evalu_cost_c_str,
				R.string.order_evalu_cost_b_str, R.string.order_evalu_cost_a_str };

		private EvalAdapter() {
		}

		public void setData(List<EvaluateContent> evaluations) {
			this.evaluations = evaluations;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return evaluations == null ? 0 : evaluations.size();
		}

		@Override
		public Object getItem(int position) {
			return evaluations.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EvalItemHolder holder = null;

			// The row layout depends on serviceType, which is fixed once createView has run, so
			// recycled views always match the layout chosen here.
			if (convertView == null) {
				switch (serviceType) {
					// This layout is inflated with parent and false, so its root layout params are
					// kept; the other layout is inflated without a parent.
					case 1:
						convertView = LayoutInflater.from(context).inflate(
								R.layout.eval_ind_goods_item, parent, false);
						break;

					case 2:
					case 3:
					default:
						convertView = LayoutInflater.from(context).inflate(
								R.layout.services_packages_evaluate_item, null);
						break;
				}
				holder = new EvalItemHolder();

				// Some ids exist in only one of the two row layouts, so several holder fields can
				// be null. The bind code checks publicNameText, attitudeText, efficiencyText,
				// costText and plateText before using them.
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.user_head_image);
				holder.userName = (TextView) convertView
						.findViewById(R.id.user_name_text);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_time_text);
				holder.publicNameText = (TextView) convertView
						.findViewById(R.id.tv_public_name);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.tv_reply_content);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.eval_rating_rbr);
				holder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.img_layout);
				holder.dividerLine = convertView
						.findViewById(R.id.dividerLine);

				holder.attitudeText = (TextView) convertView
						.findViewById(R.id.order_service_attitude);
				holder.efficiencyText = (TextView) convertView
						.findViewById(R.id.order_service_efficiency);
				holder.costText = (TextView) convertView
						.findViewById(R.id.order_service_cost);
				holder.plateText = (TextView) convertView
						.findViewById(R.id.eval_che_pai_id);
				holder.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.reply_layout);

				convertView.setTag(holder);
			} else {
				holder = (EvalItemHolder) convertView.getTag();
			}
			EvaluateContent item = evaluations.get(position);

			if (item != null) {

				// The avatar URL is built from the face path, the user id and the face version; a
				// null or empty face path shows the default head.
				if (item.getFaceUrl() != null
						&& !"".equals(item.getFaceUrl())) {
					bitmapLoader.display(
							holder.avatar,
							FaceUrlUtils.buildFaceUrl(item.getFaceUrl(),
									item.getUserId(),
									item.getFaceVersion()));
				} else {
					holder.avatar
							.setImageResource(R.drawable.square_default_head);
				}

				// createTime is in seconds and formatDate takes milliseconds, so it is multiplied
				// by 1000; for example, 60 becomes 60000.
				holder.timeText.setText(DateUtils.formatDate(
						item.getCreateTime() * 1000L,
						"yyyy-MM-dd HH:mm"));
				holder.userName.setText(item.getNickName());

				Redundancy f = item.getRedundancy();
				// The public name shows only when the redundancy block exists and its name is
				// non-empty. Otherwise the view is hidden, so a recycled row does not keep an
				// older name.
				if (holder.publicNameText != null) {

					if (f != null) {
						if (!StringUtils.isEmpty(f.getPublic_name())) {

							holder.publicNameText.setVisibility(View.VISIBLE);
							holder.publicNameText.setText(f.getPublic_name());
						} else {
							holder.publicNameText.setVisibility(View.GONE);
						}
					} else {
						holder.publicNameText.setVisibility(View.GONE);
					}
				}

				if (!StringUtils.isEmpty(item.getEvalContent())) {
					holder.contentText.setVisibility(View.VISIBLE);
					holder.contentText.setText(item.getEvalContent());
				} else {
					holder.contentText.setVisibility(View.GONE);
				}

				// If reading the score throws, the row falls back to zero stars.
				int userTotal = 0;

				try {
					userTotal = item.getScore();
				} catch (Exception e) {
					userTotal = 0;
				}

				holder.ratingBar.setRating(userTotal);
				// The divider is hidden under the last row and shown on all others, because a
				// recycled row may carry either state.
				if (position == evaluations.size() - 1) {
					holder.dividerLine.setVisibility(View.GONE);
				} else {
					holder.dividerLine.setVisibility(View.VISIBLE);
				}

				// Visibility is set in both branches here and below, so a recycled row never shows
				// the images, plate or replies of its earlier item.
				if (item.getImages() != null && item.getImages().size() > 0) {
					holder.imageLayout.setVisibility(View.VISIBLE);
					showImages(item.getImages(), holder.imageLayout);
				} else {
					holder.imageLayout.setVisibility(View.GONE);
				}
				if (holder.attitudeText != null) {
					bindLevel(holder.attitudeText, attitudeLabels, item.getAttitudeLevel());
				}
				if (holder.efficiencyText != null) {
					bindLevel(holder.efficiencyText, efficiencyLabels,
							item.getEfficiencyLevel());
				}
				if (holder.costText != null) {
					bindLevel(holder.costText, costLabels, item.getCostLevel());
				}
				if (holder.plateText != null) {
					if (StringUtils.isEmpty(item.getPlateNumber())) {
						holder.plateText.setVisibility(View.GONE);
					} else {
						holder.plateText.setVisibility(View.VISIBLE);
						holder.plateText.setText(item.getPlateNumber());
					}
				}

				// 评论回复
				if (item.getReplies() != null && !item.getReplies().isEmpty()) {
					holder.replyLayout.setVisibility(View.VISIBLE);
					showComments(item.getReplies(), holder.replyLayout);
				} else {
					holder.replyLayout.setVisibility(View.GONE);
				}

			}

			return convertView;
		}

		/**
		 * 显示评论回复
		 */
		private void showComments(List<EventCommentInfo> commentReplies,
								  LinearLayout replyLayout) {
			// Clears the reply container, then inflates one comment_reply_layout per reply in list
			// order. Each row is added before it is bound, so a null reply leaves a row with the
			// layout defaults. A reply avatar falls back to the default head when the face or its
			// thumb URL is null, and the nickname is set only when it is non-empty.
			if (replyLayout != null) {

				if (replyLayout.getChildCount() > 0) {
					replyLayout.removeAllViews();
				}
				int count = commentReplies.size();
				for (int i = 0; i < count; i++) {
					View commentView = LayoutInflater.from(context).inflate(
							R.layout.comment_reply_layout, null);

					ImageView userHeadImage = (ImageView) commentView
							.findViewById(R.id.reply_head_image);
					TextView nameText = (TextView) commentView
							.findViewById(R.id.reply_name_text);
					TextView timeText = (TextView) commentView
							.findViewById(R.id.reply_time_text);
					TextView contentText = (TextView) commentView
							.findViewById(R.id.reply_comment_content);
					LinearLayout imageLayout = (LinearLayout) commentView
							.findViewById(R.id.reply_img_layout);

					replyLayout.addView(commentView);

					final EventCommentInfo commentInfo = commentReplies.get(i);
					if (commentInfo != null) {
						final UserInfo user = commentInfo.getUserInfo();
						if (user != null) {
							if (user.getUserFace() != null) {
								if (user.getUserFace().getThumb_url() != null) {
									bitmapLoader.displayWithDefault(
											userHeadImage,
											user.getUserFace().getThumb_url(),
											context.getResources()
													.getDrawable(
															R.drawable.square_default_head));
								} else {
									userHeadImage
											.setImageResource(R.drawable.square_default_head);
								}
							} else {
								userHeadImage
										.setImageResource(R.drawable.square_default_head);
							}
							if (!TextUtils.isEmpty(user.getNick_name())) {
								nameText.setText(user.getNick_name());
							}
						}

						// Reply times are in seconds, like the evaluation time, and are converted
						// to milliseconds the same way.
						if (commentInfo.getCreated() != null) {
							timeText.setText(DateUtils
									.formatDate(commentInfo.getCreated() * 1000l,
											"yyyy-MM-dd HH:mm"));
						}

						if (!TextUtils.isEmpty(commentInfo.getContent())) {
							// EmojiParser gets the view's current text size so that inserted emoji
							// match the surrounding text.
							contentText.setText(EmojiParser.parse(context,
									commentInfo.getContent(),
									contentText.getTextSize()));
						} else {
							contentText.setText("");
						}

						if (commentInfo.getImage() != null
								&& commentInfo.getImage().size() > 0) {
							imageLayout.setVisibility(View.VISIBLE);
							showImages(commentInfo.getImage(), imageLayout);
						} else {
							imageLayout.setVisibility(View.GONE);
						}

						userHeadImage.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});

					}

				}
			}

		}

		/**
		 * Turns a level string into a label and a style. A value that NetworkUtils.isNumeric
		 * rejects counts as 2, and 0 leaves the view untouched. Level 1 gives the first label in
		 * grey, and any higher level inside the array gives a highlighted label. For example, "3"
		 * gives cons[2] highlighted, while "5" with three entries fails i - 1 < cons.length and
		 * changes nothing.
		 */
		private void bindLevel(TextView textView, int[] cons, String level) {
			int i;
			i = 2;
			if (NetworkUtils.isNumeric(level))
				i = Integer.parseInt(level);
			if (i == 0) {
				// 未使用
			} else if (i - 1 < cons.length) {
				if (i == 1) {
					setLevelStyle(textView, false);
				} else {
					setLevelStyle(textView, true);
				}
				i -= 1;
				textView.setText(cons[i]);
			}
		}

		/**
		 * 设置高亮或不高亮样式
		 */
		private void setLevelStyle(TextView textView, boolean highlight) {
			// The cast requires the text view to sit in a LinearLayout. The method sets 5dp
			// margins on every side, centred 14sp text, and a green or grey background and text
			// colour.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			int m = ScreenUtils.dpToPx(5.0F);
			lp.setMargins(m, m, m, m);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setLayoutParams(lp);
			if (highlight) {
				textView.setBackgroundResource(R.drawable.textview_evaluate_gree);
				textView.setTextColor(context.getResources().getColor(
						R.color.order_evaluate_green));
			} else {
				textView.setBackgroundResource(R.drawable.textview_evaluate_grey);
				textView.setTextColor(context.getResources().getColor(
						R.color.order_evaluate_gray_text));
			}
		}

		/**
		 * Each inner list holds the full image at index 0 and the thumbnail at index 1, and only
		 * the thumbnail is loaded here, into an 80dp square with a 10dp right gap. The view tag
		 * holds the list index, so the click handler knows which image was tapped.
		 */
		private void showImages(final List<List<String>> imageUris,
								LinearLayout imageLayout) {

			int imageSize = (int) context.getResources().getDimension(
					R.dimen.dp_80);

			// The container is cleared first because row containers are reused across items.
			imageLayout.removeAllViews();

			for (int i = 0; i < imageUris.size(); i++) {
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						imageSize, imageSize);

				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);

				image.setTag(i);

				imageParams.setMargins(0, 0, (int) context.getResources()
						.getDimension(R.dimen.dp_10), 0);

				imageLayout.addView(image, imageParams);
				bitmapLoader.displayWithDefaults(
						image,
						imageUris.get(i).get(1),
						defaultImage, defaultImage);

				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						openImageDetail(imageUris, (Integer) v.getTag());
					}
				});

			}
		}

		private void openImageDetail(List<List<String>> bigImages,
									int position) {

			// Builds one MessageObj per image, pairing the full URL (index 0) with the thumbnail
			// (index 1). The whole list and the tapped position are passed, so the viewer opens at
			// that image.
			ArrayList<MessageObj> list = new ArrayList<MessageObj>();
			MessageObj mo = null;
			for (int i = 0, size = bigImages.size(); i < size; i++) {
				mo = new MessageObj();
				mo.setImageUrl(bigImages.get(i).get(0));
				mo.setThumbUrl(bigImages.get(i).get(1));
				list.add(mo);
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("BUNDLE", list);
			intent.putExtra("IMAGEPOSITION", position);
			// The intent's target is set with the application context, while the activity is
			// started from the widget's own context.
			intent.setClass(AppConfig.appContext,
					ShowImageDetailActivity.class);
			context.startActivity(intent);

		}
	}

	/**
	 * Caches a row's child views in the row's tag, so getView looks them up only when a row is
	 * inflated.
	 */
	class EvalItemHolder {
		public ImageView avatar;
		public TextView userName;
		public TextView timeText;
		public TextView publicNameText;
		public TextView contentText;
		public TextView attitudeText;
		public TextView efficiencyText;
		public TextView costText;
		public TextView plateText;
		public RatingBar ratingBar;
		/** 图片的容器 **/
		private LinearLayout imageLayout;
		private LinearLayout replyLayout;
		private View dividerLine;
	}

	/**
	 * Handles AppraiseLogic responses; a status of 0 means success for both handled ids.
	 */
	private MessageListener listener = new MessageListener() {

		@Override
		public void onMessageResponse(BaseMessage message) {
			if (message == null) {
				return;
			}
			switch (message.getMessageId()) {
				// On success, a null result hides the content layout only on the first page. On
				// failure, the first page hides the content when the adapter has no rows. A later
				// page's failure steps pageIndex back, so a failed page 3 leaves 2 and the next
				// load-more asks for page 3 again.
				case 34:
					if (message.getStatus() == 0) {
						NewBusinessEvaluateInfo evalInfo = appraiseLogic
								.getEvaluateInfo(message);
						if (evalInfo != null) {
							showEvaluation(evalInfo);
						} else {
							if (pageIndex == 1) {
								contentLayout.setVisibility(View.GONE);
							}
						}
					} else {
						if (pageIndex == 1) {
							if (adapter.getCount() <= 0) {
								contentLayout.setVisibility(View.GONE);
							}
						} else {
							if (pageIndex > 1) {
								pageIndex--;
							}
						}
					}
					// Both outcomes re-enable loading and end the list's refresh state.
					canLoad = true;
					listView.stopRefresh();

					break;
				// For submit results, status 0 shows the returned text and -1 a fixed failure
				// text. Any other status shows the returned text, or a fixed fallback when it is
				// null.
				case 39:
					if (message.getStatus() == 0) {
						Toast.makeText(context, (String)message.getObject(), Toast.LENGTH_LONG).show();
					} else {
						if (message.getStatus() == -1) {
							Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, message.getObject() == null ? "未知的异常" :
									(String) message.getObject(), Toast.LENGTH_LONG).show();
						}
					}
					break;
			}
		}
	};

	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the request, so from 1 it sends page "2" with page size
		// "20".
		pageIndex++;
		requestData(String.valueOf(pageIndex), String.valueOf(pageSize));
	}

	// 请求数据
	private void requestData(Object... datas) {
		// Reads an optional page index and page size from the varargs and leaves each null when
		// absent. onRefresh passes only the index, so its request carries a null size.
		String pindex = null;
		String psize = null;
		if (datas.length >= 1) {
			if (datas[0] != null) {
				pindex = (String) datas[0];
			}
		}
		if (datas.length >= 2) {
			psize = (String) datas[1];
		}
		appraiseLogic.loadEvaluates(targetId, evalType, false, false,
				null, pindex, psize, false);
	}

	@Override
	public void onRefresh() {
		// Refresh resets pageIndex to 1, so later load-more calls continue from page 2.
		pageIndex = 1;
		requestData("1");
	}

}
