/*
 * Binds the current user's own posts to list rows, reusing the feed's layout ids, "zan"/"cai"
 * preference files and image loading setup. Rows show counts and a delete label whose text depends
 * on the post's score; the delete views all share one listener that receives the post id and row
 * position through tags. Tapping a row opens the Comment screen with the serialized post.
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

import com.activity.Comment;
import com.example.uploadimage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.product.model.ProductInfo;

import java.util.ArrayList;

public final class MyGcAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	ArrayList items;
	Context context;
	String productName;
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
	
	/**
	 * One listener instance serves every row; it tells rows apart only through the tags set in
	 * getView.
	 */
	View.OnClickListener deleteClickListener = new MyGcDeleteClickListener(this);

	/**
	 * Same preference and image loader setup as the feed adapter, including the quarter-size
	 * decoding.
	 */
	public MyGcAdapter(Context context, ArrayList items, String productName) {
		this.items = items;
		this.context = context;
		this.productName = productName;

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
	 * Recycled rows must have all tags reset on each bind, or a reused row would keep another
	 * post's state.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		final MyGcViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gc_wode_gcvalue, null);
			holder = new MyGcViewHolder();
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.new_gc_num_liuyan);
			holder.userImage = (ImageView) convertView
					.findViewById(R.id.value_image);
			holder.replyButton = (ImageView) convertView
					.findViewById(R.id.new_gc_btn_dazhaohu);
			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.new_gc_rl_like);
			holder.unlikeLayout = (LinearLayout) convertView
					.findViewById(R.id.new_gc_rl_unlike);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.new_gc_num_like);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.jiazaitupian);
			holder.unlikeCount = (TextView) convertView
					.findViewById(R.id.new_gc_num_unlike);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.wode_shanchu);
			holder.shareText = (TextView) convertView
					.findViewById(R.id.shareValue);

			convertView.setTag(holder);
		} else {
			holder = (MyGcViewHolder) convertView.getTag();
		}
		currentItem = (ProductInfo) items.get(position);

		// Here getAuthor supplies the app name and getTime the user name, a different mapping from
		// the feed adapter's rows.
		String imageUrl = currentItem.getName();
		String appName = currentItem.getAuthor();
		String userName = currentItem.getTime();
		String content = currentItem.getPicture();
		String shareContent = currentItem.getTitle();
		currentId = currentItem.getId() + "";

		// c_islike and c_isunlike are true when the post has no entry in the "zan" or "cai" file
		// respectively.
		if (likePrefs.getAll().get(currentId) != null) {
			holder.likeLayout.setTag(R.id.c_islike, false);
		} else {
			holder.likeLayout.setTag(R.id.c_islike, true);
		}

		holder.commentCount.setText(currentItem.getZanCount() + "");

		if (unlikePrefs.getAll().get(currentId) != null) {
			holder.unlikeLayout.setTag(R.id.c_isunlike, false);
		} else {
			holder.unlikeLayout.setTag(R.id.c_isunlike, true);
		}

		holder.likeLayout.setTag(R.id.c_list, currentItem);
		holder.unlikeLayout.setTag(R.id.c_list, currentItem);

		imageLoader.displayImage(imageUrl, holder.userImage, displayOptions,
				new MyGcImageLoadListener(this, holder));

		if (!shareContent.equals("null")) {
			holder.shareText.setText(shareContent);
		} else {
			holder.shareText.setText("");
		}

		holder.likeCount.setText(currentItem.getCommentCount() + "");
		holder.unlikeCount.setText(currentItem.getShareCount() + "");	
		// A score of 0 selects the alternate delete label; any other score shows the plain one.
		if(currentItem.score==0){
			holder.deleteText.setText("删除(待审)");
		} else {
			holder.deleteText.setText("删除");
		}
		
		// The plain tag holds the post id and R.id.wode_shanchu holds the row position, the pair
		// the shared delete listener reads.
		holder.deleteText.setTag(currentItem.getId());
		holder.deleteText.setTag(R.id.wode_shanchu,position);
		holder.deleteText.setOnClickListener(deleteClickListener);
		return convertView;
	}

	/**
	 * Unlike the feed adapter, this opens Comment without changing the hot count or calling the
	 * server.
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {

		currentItem = (ProductInfo) items.get(position);

		Intent commentInt = new Intent(context, Comment.class);
		Bundle args2 = new Bundle();
		args2.putSerializable("value", currentItem);
		commentInt.putExtra("productName", productName);
		commentInt.putExtras(args2);
		context.startActivity(commentInt);
	}
}
