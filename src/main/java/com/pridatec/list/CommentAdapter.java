/*
 * Feeds a list with one product row followed by its comment rows, and handles clicks on the
 * product row. getView fills row 0 from the ProductInfo, starts an asynchronous image load, and
 * stores on each clickable view an integer action tag plus the objects its click needs. onClick
 * reads those tags back to like, unlike, open the picture page or offer a download. Like and
 * unlike records are kept per product id in the "zan" and "cai" preference files, and running
 * totals per user in the user preferences, so a vote outlives the adapter.
 */
package com.pridatec.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.MyWeb;
import com.example.uploadimage.R;
import com.model.Comment;
import com.product.model.ProductInfo;
import com.evvemex.meter.image.RatingSubmitter;

import java.util.ArrayList;
import java.util.Map;

public final class CommentAdapter extends BaseAdapter implements View.OnClickListener
{
  SharedPreferences commentCountPrefs;
  /**
   * Like records keyed by the product id as a string; a present key means the product was already
   * liked and blocks another like.
   */
  SharedPreferences likePrefs;
  SharedPreferences.Editor likeEditor;
  /**
   * Target directory for downloads, read by DownloadClickListener and DownloadProgressListener; it
   * already ends with a slash.
   */
  String cacheDir;
  String squareTempDir;
  Activity activity;
  /**
   * Unlike records, keyed the same way as likePrefs; a present key blocks another unlike.
   */
  SharedPreferences unlikePrefs;
  SharedPreferences.Editor unlikeEditor;
  SharedPreferences userPrefs;
  SharedPreferences.Editor userEditor;
  private ImageLoader imageLoader;
  private final String unlikePrefsName = "cai";
  private final String likePrefsName = "zan";
  /**
   * The product shown in row 0; its like and unlike totals are read from and written to its
   * commentCount and shareCount fields.
   */
  ProductInfo item;
  /**
   * Id of item as a string, refreshed each time row 0 binds, and used as the key into the like and
   * unlike files.
   */
  String commentId;
  /**
   * Backing list; index 0 is not shown as a comment because row 0 shows the product, so comment
   * rows are indices 1 to size-1.
   */
  ArrayList comments = new ArrayList();
  
/**
 * Takes the comment list from the product, and keeps the name of what is playing now so onClick
 * can compare it with the product's source before offering a download.
 */
public CommentAdapter(ProductInfo productInfo, Activity hostActivity, String playingId)
  {
    this.cacheDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/jtemp/");
    this.squareTempDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/square/temp/");
    this.comments = productInfo.getComments();
    this.item = productInfo;
    this.currentPlayingId = playingId;
    this.activity = hostActivity;
    this.commentCountPrefs = hostActivity.getSharedPreferences("comment_count", Activity.MODE_PRIVATE);
    this.likePrefs = hostActivity.getSharedPreferences("zan", Activity.MODE_PRIVATE);
    this.unlikePrefs = hostActivity.getSharedPreferences("cai", Activity.MODE_PRIVATE);
    this.likeEditor = hostActivity.getSharedPreferences("zan", Activity.MODE_PRIVATE).edit();
    this.unlikeEditor = hostActivity.getSharedPreferences("cai", Activity.MODE_PRIVATE).edit();
    this.userPrefs = hostActivity.getSharedPreferences(GcListAdapter.userPrefsName, Activity.MODE_PRIVATE);
    this.userEditor = hostActivity.getSharedPreferences(GcListAdapter.userPrefsName, Activity.MODE_PRIVATE).edit();
    this.imageLoader = new ImageLoader();
  }
  
  /**
   * One row per list entry, counting the product row at index 0; an empty list gives no rows, not
   * even the product.
   */
  public final int getCount()
  {
    return this.comments.size();
  }
  
  /**
   * No item objects are exposed; rows take their data straight from item and comments.
   */
  public final Object getItem(int position)
  {
    return null;
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  /**
   * Reuses the row's ViewHolder when convertView is recycled, so views are looked up only on
   * inflate. Both row kinds share one layout, so every bind must set which of commentLayout and
   * valueLayout is visible, because a recycled view may have been the other kind.
   */
  public final View getView(int position, View convertView, ViewGroup parent)
  {
	  ViewHolder localViewHolder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.comment_value, null);
      localViewHolder = new ViewHolder();
      localViewHolder.commentCountText = ((TextView)convertView.findViewById(R.id.new_gc_num_liuyan));
      localViewHolder.picture = ((ImageView)convertView.findViewById(R.id.value_image));
      localViewHolder.likeLayout = ((LinearLayout)convertView.findViewById(R.id.new_gc_rl_like));
      localViewHolder.unlikeLayout = ((LinearLayout)convertView.findViewById(R.id.new_gc_rl_unlike));
      localViewHolder.likeCountText = ((TextView)convertView.findViewById(R.id.new_gc_num_like));
      localViewHolder.loadingBar = ((ProgressBar)convertView.findViewById(R.id.jiazaitupian));
      localViewHolder.unlikeCountText = ((TextView)convertView.findViewById(R.id.new_gc_num_unlike));
      localViewHolder.sourceText = ((TextView)convertView.findViewById(R.id.productSrc));
      localViewHolder.userNameText = ((TextView)convertView.findViewById(R.id.userName));
      localViewHolder.shareButton = ((ImageView)convertView.findViewById(R.id.new_gc_btn_dazhaohu));
      localViewHolder.shareText = ((TextView)convertView.findViewById(R.id.shareValue));
      // replyUserText and userNameText point at the same view, so the product's user name and a
      // comment's author line share one TextView.
      localViewHolder.replyUserText = ((TextView)convertView.findViewById(R.id.userName));
      localViewHolder.floorText = ((TextView)convertView.findViewById(R.id.louceng));
      localViewHolder.replyText = ((TextView)convertView.findViewById(R.id.pl_value));
      localViewHolder.commentLayout = ((LinearLayout)convertView.findViewById(R.id.comment_layout));
      localViewHolder.valueLayout = ((LinearLayout)convertView.findViewById(R.id.value_layout));
      convertView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)convertView.getTag();
    }
    // the first row shows the product itself, the following rows its comments
    if (position == 0)
    {
      localViewHolder.commentLayout.setVisibility(View.GONE);
      localViewHolder.valueLayout.setVisibility(View.VISIBLE);
      // Fields are used under their getter names: getName gives the image URL, getAuthor the
      // download URL, getTime the source app name and getPicture the user name.
      String imageUrl = this.item.getName();
      String productTitle = this.item.getTitle();
      String downLoadUrl = this.item.getAuthor();
      String productSrc = this.item.getTime();
      String userName = this.item.getPicture();
      this.commentId = (this.item.getId()+"");
      // Example: a list of 5 entries gives rows 0 to 4, of which rows 1 to 4 are comments, so 4 is
      // shown and written back through setZanCount.
      int commentCount = this.comments.size() - 1;
      localViewHolder.commentCountText.setText(commentCount + "");
      this.item.setZanCount(commentCount);
      // A stored like record sets the like flag to false, which onClick reads as already liked; no
      // record allows liking. The unlike flag below works the same way on the cai file.
      Object likeRecord = this.likePrefs.getAll().get(this.commentId);
      if (likeRecord != null)
        localViewHolder.likeLayout.setTag(R.id.c_islike, Boolean.valueOf(false));
      else
        localViewHolder.likeLayout.setTag(R.id.c_islike, Boolean.valueOf(true));
      if (this.unlikePrefs.getAll().get(this.commentId) != null)
        localViewHolder.unlikeLayout.setTag(R.id.c_isunlike, Boolean.valueOf(false));
      else
        localViewHolder.unlikeLayout.setTag(R.id.c_isunlike, Boolean.valueOf(true));
      // Both vote views carry the product, so onClick can read its id and write the new totals
      // back to it.
      localViewHolder.likeLayout.setTag(R.id.c_list, this.item);
      localViewHolder.unlikeLayout.setTag(R.id.c_list, this.item);
      // Returns a cached bitmap at once, or returns null after starting a background download;
      // ImageCallback later puts that result into this holder and hides the progress bar.
      Bitmap bitmap = this.imageLoader.loadBitmap(this.activity, position, localViewHolder, imageUrl, new ImageCallback(this));
      if (bitmap != null)
      {
        localViewHolder.picture.setImageBitmap(bitmap);
        localViewHolder.loadingBar.setVisibility(View.GONE);
      }
      localViewHolder.shareButton.setTag(Integer.valueOf(7));
      localViewHolder.shareButton.setOnClickListener(this);
      localViewHolder.shareText.setText(productTitle);
      localViewHolder.replyUserText.setText(userName);
      localViewHolder.likeCountText.setText(this.item.getCommentCount() + "");
      localViewHolder.unlikeCountText.setText(this.item.getShareCount() + "");
      localViewHolder.sourceText.setText("来源app:" + productSrc);
      localViewHolder.sourceText.setOnClickListener(this);
      // Action 4 carries the download URL and the source name as extra tags; onClick uses the
      // source name both in the prompt and in the comparison with currentPlayingId.
      localViewHolder.sourceText.setTag(Integer.valueOf(4));
      localViewHolder.sourceText.setTag(R.id.imageUrl, downLoadUrl);
      localViewHolder.sourceText.setTag(R.id.id, productSrc);
      localViewHolder.picture.setOnClickListener(this);
      localViewHolder.picture.setTag(Integer.valueOf(3));
      localViewHolder.picture.setTag(R.id.c_list, this.item);
      localViewHolder.likeLayout.setOnClickListener(this);
      // Action 1: the like view also holds the like count text and the unlike view, so a click can
      // check the opposite vote flag without a holder. Action 2 below mirrors this with the roles
      // swapped.
      localViewHolder.likeLayout.setTag(Integer.valueOf(1));
      localViewHolder.likeLayout.setTag(R.id.c_likecount, localViewHolder.likeCountText);
      localViewHolder.likeLayout.setTag(R.id.c_like_ll, localViewHolder.unlikeLayout);
      localViewHolder.likeLayout.setTag(R.id.c_unlikecount, localViewHolder.unlikeCountText);
      localViewHolder.unlikeLayout.setTag(Integer.valueOf(2));
      localViewHolder.unlikeLayout.setOnClickListener(this);
      localViewHolder.unlikeLayout.setTag(R.id.c_likecount, localViewHolder.likeCountText);
      localViewHolder.unlikeLayout.setTag(R.id.c_unlikecount, localViewHolder.unlikeCountText);
      localViewHolder.unlikeLayout.setTag(R.id.c_unlike_ll, localViewHolder.likeLayout);
    }
    else
    {
      localViewHolder.commentLayout.setVisibility(View.VISIBLE);
      localViewHolder.valueLayout.setVisibility(View.GONE);
      // Comment rows read the entry at the row position itself, so row 3 shows comments.get(3)
      // with floor number 3.
      localViewHolder.replyUserText.setText("网友" + ((Comment)this.comments.get(position)).author + "留言：");
      localViewHolder.replyText.setText(((Comment)this.comments.get(position)).content);
      localViewHolder.floorText.setText(position + "");
    }
    return convertView;
  }
  
  /**
   * No row reacts as a list item; all interaction goes through child views that have this adapter
   * as their click listener.
   */
  public final boolean isEnabled(int position)
  {
    return false;
  }
  
  /**
   * Source name of what is playing now; a product with the same source gets a toast instead of a
   * download prompt.
   */
  String currentPlayingId;
  
  /**
   * Dispatches on the Integer tag that getView set on the clicked view: 1 like, 2 unlike, 3 open
   * picture page, 4 download prompt. Any view routed here must carry an Integer tag, or the cast
   * or unboxing throws.
   */
  public final void onClick(View clickedView)
  {
	 
	  ProductInfo clickedItem;
	  Intent localIntent ;
    // The user preferences are read once before the switch; the running totals below come from
    // this map.
    Map userPrefsMap = this.userPrefs.getAll();
    // Scratch holder, used only to name the views pulled from tags during this one click.
    GcViewHolder localGcViewHolder = new GcViewHolder();
    switch (((Integer)clickedView.getTag()).intValue())
    {
    case 1:
      ProductInfo localProductInfo = (ProductInfo)clickedView.getTag(R.id.c_list);
      int likedId = localProductInfo.getId();
      localGcViewHolder.likeCount = ((TextView)clickedView.getTag(R.id.c_likecount));
      // Liking needs two true flags: no like yet on this view, and no unlike on the paired unlike
      // view.
      boolean likeAllowed = ((Boolean)clickedView.getTag(R.id.c_islike)).booleanValue();
      localGcViewHolder.unlikeLayout = ((LinearLayout)clickedView.getTag(R.id.c_like_ll));
      if (likeAllowed)
      {
        boolean likeNotBlocked = ((Boolean)localGcViewHolder.unlikeLayout.getTag(R.id.c_isunlike)).booleanValue();
        if (likeNotBlocked)
        {
          // The rating is submitted on its own thread while the displayed count updates at once.
          new RatingSubmitter("square", likedId, "zan").start();
          clickedView.setTag(R.id.c_islike, Boolean.valueOf(false));
          // The count comes from the displayed text: 12 becomes 13, which goes to the text, to the
          // product's commentCount and to the zan record. Non-numeric text would throw
          // NumberFormatException.
          int newLikeCount = 1 + Integer.parseInt(localGcViewHolder.likeCount.getText() + "");
          localGcViewHolder.likeCount.setText(newLikeCount + "");
          localProductInfo.setCommentCount(newLikeCount);
          notifyDataSetChanged();
          Toast.makeText(this.activity, "成功顶了!", 1).show();
          int likeTotal = 0;
          // user_ljdl counts likes across all products; a missing key starts at 0, so the first
          // like stores 1.
          if (userPrefsMap.get("user_ljdl") != null)
            likeTotal = ((Integer)userPrefsMap.get("user_ljdl")).intValue();
          this.userEditor.putInt("user_ljdl", 1 + likeTotal);
          this.userEditor.commit();
          this.likeEditor.putString(likedId + "", localGcViewHolder.likeCount.getText() + "");
          this.likeEditor.commit();
          // Drops any unlike record for the same id, so the two files do not hold both votes for
          // one product.
          this.unlikeEditor.remove(likedId + "");
          this.unlikeEditor.commit();
        }
        else
        {
          Toast.makeText(this.activity, "亲,已经踩过了,不能顶了哦!", 1).show();
        }
      }
      else{
        Toast.makeText(activity, "亲,已经顶过了,不能顶了", 1).show();
      }
      break;
    case 2:
      localProductInfo = (ProductInfo)clickedView.getTag(R.id.c_list);
      int unlikedId = localProductInfo.getId();
      localGcViewHolder.unlikeCount = ((TextView)clickedView.getTag(R.id.c_unlikecount));
      boolean unlikeAllowed = ((Boolean)clickedView.getTag(R.id.c_isunlike)).booleanValue();
      localGcViewHolder.likeLayout = ((LinearLayout)clickedView.getTag(R.id.c_unlike_ll));
      if (unlikeAllowed)
      {
        // Unliking is refused when the paired like view already shows a like.
        boolean unlikeNotBlocked = ((Boolean)localGcViewHolder.likeLayout.getTag(R.id.c_islike)).booleanValue();
        if (unlikeNotBlocked)
        {
          // Same derivation as for likes: a displayed 4 becomes 5 and goes to the text, to
          // shareCount and to the cai record.
          int newUnlikeCount = 1 + Integer.parseInt(localGcViewHolder.unlikeCount.getText() + "");
          localGcViewHolder.unlikeCount.setText(newUnlikeCount + "");
          Toast.makeText(this.activity, "成功踩了!", 1).show();
          new RatingSubmitter("square", unlikedId, "cai").start();
          localProductInfo.setShareCount(newUnlikeCount);
          notifyDataSetChanged();
          clickedView.setTag(R.id.c_isunlike, Boolean.valueOf(false));
          int unlikeTotal = 0;
          if (userPrefsMap.get("user_ljcl") != null)
            unlikeTotal = ((Integer)userPrefsMap.get("user_ljcl")).intValue();
          this.userEditor.putInt("user_ljcl", 1 + unlikeTotal);
          this.userEditor.commit();
          this.unlikeEditor.putString(unlikedId + "", localGcViewHolder.unlikeCount.getText() + "");
          this.unlikeEditor.commit();
          this.likeEditor.remove(unlikedId + "");
          this.likeEditor.commit();
        }
        else
        {
          Toast.makeText(this.activity, "已经顶过了,不能踩了哦!", 1).show();
        }
      }
      else
      {
        localGcViewHolder.likeLayout.setTag(R.id.c_isunlike, Boolean.valueOf(true));
        Toast.makeText(this.activity, "亲,已经踩过了不能在踩哦!", 1).show();
      }
      break;
    case 3:
    	 // Opens MyWeb with the product's image URL, download URL and source name as extras, all
    	 // taken from the product stored on the tag.
    	 clickedItem = (ProductInfo)clickedView.getTag(R.id.c_list);
      String imageUrl = clickedItem.getName();
       localIntent = new Intent(this.activity, MyWeb.class);
      String downLoadUrl = clickedItem.getAuthor();
      String productSrc =  clickedItem.getTime();
      localIntent.putExtra("imageUrl", imageUrl);
      localIntent.putExtra("downLoadUrl", downLoadUrl);
      localIntent.putExtra("productSrc", productSrc);
      this.activity.startActivity(localIntent);
      break;
    case 4:
      String productUrl = (String)clickedView.getTag(R.id.imageUrl);
      String downloadPlayingId = (String)clickedView.getTag(R.id.id);
      // A source different from what is playing gets a confirm dialog whose download button
      // fetches productUrl into cacheDir; an equal source only gets a toast.
      if (!downloadPlayingId.equals(this.currentPlayingId))
        new AlertDialog.Builder(this.activity).setTitle("提 示").setMessage("您要下载" + downloadPlayingId).setPositiveButton("下载", new DownloadClickListener(this, productUrl)).setNegativeButton("取消", new CancelClickListener(this)).create().show();
      else
        Toast.makeText(this.activity, "您现在玩的就是" + downloadPlayingId + "哦", 1).show();
      break;
    }
  
  
  }


}
