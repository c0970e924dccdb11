/*
 * Opens the wodeComment screen for a tapped comment, passing the integer reply id from the view's
 * plain tag as "id" and the adapter's product name as "productName".
 */
package com.pridatec.list;

import android.content.Intent;
import android.view.View;

import com.activity.wodeComment;

final class CommentClickListener implements View.OnClickListener {
  final MyCommentAdapter adapter;
  
  CommentClickListener(MyCommentAdapter adapter){
    this.adapter = adapter;
  }

  public final void onClick(View v) {		
    int currentReplyId = (Integer)v.getTag();
    Intent int3 = new Intent(adapter.context, wodeComment.class);
    int3.putExtra("id", currentReplyId);
    int3.putExtra("productName", adapter.productName);
    adapter.context.startActivity(int3);
    
  }
}
