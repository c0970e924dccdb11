/*
 * Binds the shared feed of ProductInfo posts to list rows and handles every tap in those rows
 * through one onClick that dispatches on an integer stored as each view's plain tag. Each row's
 * like and unlike state lives in view tags keyed by resource ids and is rebuilt on every bind from
 * two SharedPreferences files, "zan" and "cai", keyed by post id, so the state survives restarts.
 * A click updates the visible count, the ProductInfo model, both preference files and a per-user
 * counter in "user_ljdl", and starts a RatingSubmitter. Tapping a row raises its hot count and
 * opens the Comment screen.
 */
package com.pridatec.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.Comment;
import com.example.uploadimage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.product.model.ProductInfo;
import com.evvemex.meter.image.RatingSubmitter;

import java.util.ArrayList;
import java.util.Map;

public final class GcListAdapter extends BaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Raw list whose elements are cast to ProductInfo on each bind and item click.
	 */
	ArrayList items;
	Context context;
	String productName;
	/**
	 * currentId and currentItem are overwritten on every bind and item click, so they hold the
	 * last row touched; the click handlers read their data from view tags instead.
	 */
	String currentId;
	SharedPreferences likePrefs;
	SharedPreferences unlikePrefs;
	private final String likePrefsName = "zan";
	private final String unlikePrefsName = "cai";
	SharedPreferences.Editor likeEditor;
	SharedPreferences.Editor unlikeEditor;

	String jtempDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/jtemp/";
	String tempDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/square/temp/";

	SharedPreferences.Editor userEditor;
	SharedPreferences userPrefs;
	public static String userPrefsName = "user_ljdl";

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	ProductInfo currentItem;

	public GcListAdapter(Context context, ArrayList items, String productName) {
		this.items = items;
		this.context = context;
		this.productName = productName;

		// Each Editor comes from its own edit() call on the same file, so a commit through it
		// writes only that editor's changes.
		likePrefs = this.context.getSharedPreferences(likePrefsName, 0);
		unlikePrefs = this.context.getSharedPreferences(unlikePrefsName, 0);
		likeEditor = this.context.getSharedPreferences(likePrefsName, 0).edit();
		unlikeEditor = this.context.getSharedPreferences(unlikePrefsName, 0)
				.edit();

		userPrefs = context.getSharedPreferences(userPrefsName, 0);
		userEditor = context.getSharedPreferences(userPrefsName, 0).edit();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		// A sample size of 4 decodes images at a quarter of their width and height, e.g. 800x600
		// becomes 200x150, cutting memory to about a sixteenth.
		options2.inSampleSize = 4;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_waiting)
				.showImageForEmptyUri(R.drawable.img_waiting)
				.showImageOnFail(R.drawable.img_waiting)

				.decodingOptions(options2).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are recycled, so every tag and listener below is set on each bind; skipping one would
	 * leave the previous post's data attached to the reused view.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		final GcViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gc_new_gcvalue, null);
			holder = new GcViewHolder();
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.new_gc_num_liuyan);
			holder.image = (ImageView) convertView
					.findViewById(R.id.value_image);
			holder.replyButton = (ImageView) convertView
					.findViewById(R.id.new_gc_btn_dazhaohu);
			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.new_gc_rl_like);
			holder.unlikeLayout = (LinearLayout) convertView
					.findViewById(R.id.new_gc_rl_unlike);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.new_gc_num_like);
			holder.loadingBar = (ProgressBar) convertView
					.findViewById(R.id.jiazaitupian);
			holder.unlikeCount = (TextView) convertView
					.findViewById(R.id.new_gc_num_unlike);
			holder.sourceText = (TextView) convertView
					.findViewById(R.id.productSrc);
			holder.userNameText = (TextView) convertView
					.findViewById(R.id.userName);
			holder.shareText = (TextView) convertView
					.findViewById(R.id.shareValue);
			convertView.setTag(holder);
		} else {
			holder = (GcViewHolder) convertView.getTag();
		}
		// The ProductInfo getters map to row fields as shown below: getName supplies the image
		// URL, getAuthor the download URL, getTime the app name, getPicture the user name and
		// getTitle the share text.
		currentItem = (ProductInfo) items.get(position);

		String imageUrl = currentItem.getName();
		String apkUrl = currentItem.getAuthor();
		String appName = currentItem.getTime();
		String userName = currentItem.getPicture();
		String shareContent = currentItem.getTitle();
		currentId = currentItem.getId() + "";

		// c_islike is true when the post has no entry in the "zan" file, meaning a like is still
		// allowed; the same inverted rule applies to c_isunlike.
		if (likePrefs.getAll().get(currentId) != null) {
			holder.likeLayout.setTag(R.id.c_islike, false);
		} else {
			holder.likeLayout.setTag(R.id.c_islike, true);
		}

		// The comment-count view shows getZanCount, while the like and unlike counts below show
		// getCommentCount and getShareCount.
		holder.commentCount.setText(currentItem.getZanCount() + "");

		if (unlikePrefs.getAll().get(currentId) != null) {
			holder.unlikeLayout.setTag(R.id.c_isunlike, false);
		} else {
			holder.unlikeLayout.setTag(R.id.c_isunlike, true);
		}

		// Both layouts carry the bound ProductInfo under c_list so a click can update the model
		// and read its id.
		holder.likeLayout.setTag(R.id.c_list, currentItem);
		holder.unlikeLayout.setTag(R.id.c_list, currentItem);

		imageLoader.displayImage(imageUrl, holder.image, displayOptions,
				new ImageLoadListener(this, holder));

		// Plain tags are the dispatch codes read in onClick: 6 reply, 4 source app, 1 like, 2
		// unlike.
		holder.replyButton.setTag(6);
		holder.replyButton.setTag(R.id.dengdai, currentItem);
		holder.replyButton.setOnClickListener(this);

		// A share text equal to the literal string "null" is shown as empty.
		if (!shareContent.equals("null")) {
			holder.shareText.setText(shareContent);
		} else {
			holder.shareText.setText("");
		}

		holder.userNameText.setText("网友" + userName + "分享:");

		holder.likeCount.setText(currentItem.getCommentCount() + "");
		holder.unlikeCount.setText(currentItem.getShareCount() + "");
		holder.sourceText.setText("来源APP:" + appName);

		holder.sourceText.setOnClickListener(this);
		holder.sourceText.setTag(4);
		holder.sourceText.setTag(R.id.c_product_url, apkUrl);
		holder.sourceText.setTag(R.id.c_product_name, appName);

		holder.likeLayout.setOnClickListener(this);
		holder.likeLayout.setTag(1);
		holder.likeLayout.setTag(R.id.c_likecount, holder.likeCount);
		// Each layout is tagged with the opposite layout so a click can check whether the other
		// action was already taken.
		holder.likeLayout.setTag(R.id.c_like_ll, holder.unlikeLayout);
		holder.likeLayout.setTag(R.id.c_unlikecount, holder.unlikeCount);
		holder.unlikeLayout.setTag(2);
		holder.unlikeLayout.setOnClickListener(this);
		holder.unlikeLayout.setTag(R.id.c_likecount, holder.likeCount);
		holder.unlikeLayout.setTag(R.id.c_unlikecount, holder.unlikeCount);

		holder.unlikeLayout.setTag(R.id.c_unlike_ll, holder.likeLayout);
		return convertView;
	}

	/**
	 * Reads the dispatch code as an Integer, so only views registered in getView with an integer
	 * plain tag may use this listener; holder is a scratch object for views pulled out of the
	 * clicked view's tags.
	 */
	public final void onClick(View v) {
		Bundle args;
		int type = (Integer) v.getTag();
		Map infoMap = userPrefs.getAll();
		GcViewHolder holder = new GcViewHolder();
		switch (type) {
		case 6:
			ProductInfo tempValue = (ProductInfo) v.getTag(R.id.dengdai);

			Intent commentInt = new Intent(context, Comment.class);
			args = new Bundle();
			args.putSerializable("value", tempValue);
			commentInt.putExtra("productName", productName);
			commentInt.putExtras(args);
			context.startActivity(commentInt);
			return;
		// A like succeeds only when this post is not yet liked and the unlike layout still reports
		// c_isunlike true, keeping like and unlike mutually exclusive.
		case 1:
			ProductInfo tempvalue = (ProductInfo) v.getTag(R.id.c_list);
			int id = tempvalue.getId();
			holder.likeCount = (TextView) v.getTag(R.id.c_likecount);
			boolean islike = (Boolean) v.getTag(R.id.c_islike);

			holder.unlikeLayout = (LinearLayout) v.getTag(R.id.c_like_ll);
			if (islike) {
				if ((Boolean) holder.unlikeLayout.getTag(R.id.c_isunlike)) {
					new RatingSubmitter("square", id, "zan").start();
					v.setTag(R.id.c_islike, false);
					// The new count comes from the displayed text, e.g. "12" becomes 13, and is
					// written back to the model so the rebind triggered below shows the same
					// value.
					int count = Integer.parseInt(holder.likeCount.getText()
							+ "") + 1;
					holder.likeCount.setText(count + "");

					tempvalue.setCommentCount(count);

					notifyDataSetChanged();
					Toast.makeText(context, "成功顶了!", 1).show();

					// The per-user like counter starts at 0 when absent, so the first like stores
					// 1.
					int zanli = 0;
					if (infoMap.get("user_ljdl") != null) {
						zanli = (Integer) infoMap.get("user_ljdl");
					}
					userEditor.putInt("user_ljdl", ++zanli);
					userEditor.commit();

					// The list rebinds after this handler returns, by which time this entry is
					// committed, so getView then marks the post as liked; the matching "cai" entry
					// is removed to keep the two files exclusive.
					likeEditor.putString(id + "", holder.likeCount.getText()
							+ "");
					likeEditor.commit();

					unlikeEditor.remove(id + "");
					unlikeEditor.commit();

					return;
				}
				Toast.makeText(context, "亲,已经踩过了,不能顶了哦!", 1).show();
				return;
			}

			Toast.makeText(context, "亲,已经顶过了,不能顶了", 1).show();
			return;
		case 2:
			ProductInfo tempvalue2 = (ProductInfo) v.getTag(R.id.c_list);
			int id2 = tempvalue2.getId();

			holder.unlikeCount = (TextView) v.getTag(R.id.c_unlikecount);
			boolean unlike = (Boolean) v.getTag(R.id.c_isunlike);
			holder.likeLayout = (LinearLayout) v.getTag(R.id.c_unlike_ll);
			// Mirrors the like case: counts from the unlike text view, persists into "cai",
			// removes the "zan" entry and bumps the "user_ljcl" counter.
			if (unlike) {
				if ((Boolean) holder.likeLayout.getTag(R.id.c_islike)) {
					int count2 = Integer.parseInt(holder.unlikeCount.getText()
							+ "") + 1;
					holder.unlikeCount.setText(count2 + "");
					Toast.makeText(context, "成功踩了!", 1).show();

					new RatingSubmitter("square", id2, "cai").start();

					tempvalue2.setShareCount(count2);

					notifyDataSetChanged();

					v.setTag(R.id.c_isunlike, false);
					int tempInt = 0;
					if (infoMap.get("user_ljcl") != null) {
						tempInt = (Integer) infoMap.get("user_ljcl");
					}
					userEditor.putInt("user_ljcl", ++tempInt);
					userEditor.commit();

					unlikeEditor.putString(id2 + "", holder.unlikeCount
							.getText() + "");
					unlikeEditor.commit();

					likeEditor.remove(id2 + "");
					likeEditor.commit();

					return;
				}
				Toast.makeText(context, "已经顶过了,不能踩了哦!", 1).show();
				return;
			}

			holder.likeLayout.setTag(R.id.c_isunlike, true);
			Toast.makeText(context, "亲,已经踩过了不能在踩哦!", 1).show();
			return;
		// The local productName shadows the field, so this.productName is the app currently
		// running; tapping its own name only shows a toast, any other name offers a download
		// dialog.
		case 4:
			String url = (String) v.getTag(R.id.c_product_url);
			String productName = (String) v.getTag(R.id.c_product_name);
			if (!productName.equals(this.productName)) {
				new android.app.AlertDialog.Builder(context).setTitle("提 示")
						.setMessage("您要下载" + productName)
						.setPositiveButton("下载", new GcDownloadClickListener(this, url))
						.setNegativeButton("取消", new GcCancelClickListener(this))
						.create().show();
			} else {
				Toast.makeText(context, "您现在玩的就是" + productName + "哦", 1).show();
				return;
			}
		}
	}

	/**
	 * Raises the hot count locally and on the server before opening Comment, so the serialized
	 * item already carries the new value.
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {

		currentItem = (ProductInfo) items.get(position);

		int id = currentItem.getId();
		int count2 = currentItem.getHotCount() + 1;
		new RatingSubmitter("square", id, "hot").start();
		currentItem.setHotCount(count2);
		notifyDataSetChanged();

		Intent commentInt = new Intent(context, Comment.class);
		Bundle args2 = new Bundle();
		args2.putSerializable("value", currentItem);
		commentInt.putExtra("productName", productName);
		commentInt.putExtras(args2);
		context.startActivity(commentInt);

	}

}
