/*
 * Deletes a comment row: removes it from the list first, then asks the server to delete it, with
 * no rollback tied to the reply.
 */
package com.pridatec.list;

import android.view.View;

import com.example.uploadimage.R;
import com.evvemex.meter.image.ServerConfig;
import com.evvemex.meter.image.TextLoader;

final class DeleteClickListener implements View.OnClickListener {
  final MyCommentAdapter adapter;
  
  DeleteClickListener(MyCommentAdapter adapter){
    this.adapter = adapter;
  }

  public final void onClick(View v) {		
    // The click view carries two tags, the server id as its plain tag and the list position under
    // R.id.wode_shanchu.
    int currentReplyId = (Integer)v.getTag();
    int positon = (Integer)v.getTag(R.id.wode_shanchu);
    // positon is an unboxed int, so ArrayList.remove(int) removes by index rather than by matching
    // an Integer object.
    adapter.items.remove(positon);
    adapter.notifyDataSetChanged();
    TextLoader loader = new TextLoader(ServerConfig.selectBaseUrl
        + "delete/comment.do?id=" + currentReplyId, new DeleteCallback(this), 2);
    loader.start();
    
  }
}
