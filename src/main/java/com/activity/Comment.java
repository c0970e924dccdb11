/*
 * Shows one product's comments and posts new ones. onCreate reads the product from the intent
 * extras, gives it a one-element comment list, binds a CommentAdapter and starts a CommentLoader.
 * The loader reports through onCommentLoaded and each CommentPoster reports through onPosted. Both
 * callbacks first set a field (commentsJson or resultMessage), then send the result code to the
 * CommentHandler as a Message. The two buttons share one click listener and are told apart by
 * integer tags.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.pridatec.list.CommentAdapter;
import com.example.uploadimage.R;
import com.product.model.ProductInfo;
import com.evvemex.meter.image.CommentCallback;
import com.evvemex.meter.image.CommentLoader;
import com.evvemex.meter.image.CommentPoster;
import com.evvemex.meter.image.PostResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Comment extends Activity implements OnClickListener, CommentCallback, PostResultCallback{

	Button finishButton, submitButton;
	ListView commentList;
	EditText commentInput;
	com.product.model.ProductInfo product;
	JSONArray commentsJson;
	
	ArrayList<com.model.Comment> comments;

	CommentAdapter adapter;
	


	@SuppressLint("HandlerLeak") 
	Handler handler;
	TelephonyManager telephonyManager;
	String deviceId;
	int productId;
	String resultMessage,productName;
	
	/**
	 * Text of the last comment that was submitted, used to reject an immediate exact repeat; it
	 * starts as "" so the first non-empty comment always passes.
	 */
	String lastComment;
	
	/**
	 * The list, handler and lastComment exist before onCreate runs; the handler is built with this
	 * activity.
	 */
	public Comment(){
		super();
		comments = new ArrayList<com.model.Comment>();
		handler = new CommentHandler(this);
		lastComment = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.comment);

		telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// getDeviceId may return null; onClick then posts with "000000" instead.
		deviceId = telephonyManager.getDeviceId();
		Intent intent = getIntent();  
		// The extras must hold a ProductInfo under "value", or product.getId() below fails with a
		// NullPointerException.
		product = (ProductInfo)intent.getExtras().getSerializable("value"); 
		productName = intent.getExtras().getString("productName");
		productId = product.getId();
		// A blank com.model.Comment goes in first, and product gets this same list object, so later
		// changes to comments are seen through product.getComments().
		comments.add(new com.model.Comment());
		product.setComments(comments);
		finishButton = (Button) findViewById(R.id.finish);
		submitButton = (Button) findViewById(R.id.submit);
		commentList = (ListView) findViewById(R.id.comment_list);
		commentInput = (EditText) findViewById(R.id.comment_value);

		adapter = new CommentAdapter(product,this,productName);
		commentList.setAdapter(adapter);

		finishButton.setOnClickListener(this);
		// Tags 1 and 2 are the only cases onClick acts on.
		finishButton.setTag(1);
		submitButton.setOnClickListener(this);
		submitButton.setTag(2);


		CommentLoader loader = new CommentLoader(this, productId);
		loader.start();
	}

	@Override
	public void onPosted(int resultCode, String returnStr) {
		
		System.out.println(returnStr);
		// Any reply starting with "t" counts as success; a null reply would throw here.
		if(returnStr.startsWith("t")){
			resultMessage = "留言成功";
		} else {
			resultMessage = "留言失败";
		}
		Message msg = new Message();
		// The poster's resultCode is passed through unchanged as msg.what.
		msg.what = resultCode;
		handler.sendMessage(msg);

	}

	@Override
	public void onCommentLoaded(int resultCode, String str) {
		
		// A reply starting with "f:" marks failure and forces code 2. Otherwise it is parsed; on a
		// JSONException, commentsJson keeps its previous value (null at first) and the original
		// code is still sent.
		if(!str.startsWith("f:")){
			try {
				commentsJson = new JSONArray(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			resultCode = 2;
		}
		Message msg = new Message();
		msg.what = resultCode;
		handler.sendMessage(msg);

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();

		switch (tag) {
		case 1:
			onBackPressed();
			break;
		case 2:
			// Appending "" turns the Editable into a String.
			String commentStr = commentInput.getText()+"";
			
			if(commentStr.length()>0){
				// Only a repeat of the immediately previous submission is refused; older texts can
				// be sent again.
				if(commentStr.equals(lastComment)){
					Toast.makeText(this, "评论内容不能重复", Toast.LENGTH_LONG).show();
					return;
				}
				if(deviceId != null){
					CommentPoster poster = new CommentPoster(this, "comment", commentStr, deviceId, productId);
					poster.start();
				} else {
					CommentPoster poster = new CommentPoster(this, "comment", commentStr, "000000", productId);
					poster.start();
				}
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// lastComment is updated as soon as the post starts, whether or not the server
				// later accepts it.
				lastComment = commentStr;
			} else {
				Toast.makeText(this, "评论不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		default:
		}

	}
}
