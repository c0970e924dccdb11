package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.uploadimage.R;
import com.pridatec.list.GcListAdapter;
import com.evvemex.meter.image.BitmapCallback;
import com.evvemex.meter.image.BitmapLoader;

import java.util.ArrayList;

/**
 * A post's picture, opened from its comment page. Its source app is offered for download
 * through the square's row adapter, as the list does.
 */
public class MyWeb extends Activity implements BitmapCallback {
	ImageView picture;
	TextView sourceText;
	GcListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent intent = getIntent();
		String productSrc = intent.getStringExtra("productSrc");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		sourceText = new TextView(this);
		sourceText.setText("来源APP:" + productSrc);
		picture = new ImageView(this);
		layout.addView(sourceText);
		layout.addView(picture);
		setContentView(layout);

		// tag 4 is the adapter's source-app branch: "您要下载…", then the download
		listAdapter = new GcListAdapter(this, new ArrayList(), null);
		sourceText.setTag(4);
		sourceText.setTag(R.id.c_product_url, intent.getStringExtra("downLoadUrl"));
		sourceText.setTag(R.id.c_product_name, productSrc);
		sourceText.setOnClickListener(listAdapter);

		new BitmapLoader(intent.getStringExtra("imageUrl"), this).start();
	}

	// BitmapLoader answers on its own thread
	@Override
	public void onBitmapLoaded(final Bitmap bmp, int next) {
		runOnUiThread(new Runnable() {
			public void run() {
				picture.setImageBitmap(bmp);
			}
		});
	}
}
