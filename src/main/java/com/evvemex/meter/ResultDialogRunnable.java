/*
 * Builds and fills the full-screen translucent result dialog of new_saomiao_pingxc. It positions
 * four parts of the layout with margins scaled from a 720×1280 design, shows the score as digit
 * images, and fills two text views from ResultBuilder's colon-separated result. The dialog is
 * stored in owner.dialog but not shown here. The certificate button gets a
 * DialogZhengshuClickListener holding this runnable and the result, which later opens
 * new_zhengshu.
 */
package com.evvemex.meter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ResultDialogRunnable implements Runnable {
	final new_saomiao_pingxc owner;

	ResultDialogRunnable( new_saomiao_pingxc owner ) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.dialog = new Dialog( owner, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen );
		owner.dialog.setContentView( R.layout.new_saomiao_ping_dg );
		owner.layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		// Design pixels are scaled by integer arithmetic: on a 1080×1920 screen the top margin is
		// 1920·350/1280 = 525 px.
		owner.layoutParams.setMargins( 0, owner.screenHeight * 350 / 1280, 0, 0 );
		owner.layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
		( (LinearLayout) owner.dialog.findViewById( R.id.new_saomiao_ping_dg_ll ) ).setLayoutParams( owner.layoutParams );
		// layoutParams is replaced rather than changed, because each view keeps the object it was
		// given; changing the old one would move the previous view too.
		owner.layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		owner.layoutParams.setMargins( owner.screenWidth * 160 / 720, owner.screenHeight * 560 / 1280, owner.screenWidth * 160 / 720, 0 );
		TextView textView = (TextView) owner.dialog.findViewById( R.id.new_saomiao_ping_dg_txtnr );
		textView.setLayoutParams( owner.layoutParams );
		owner.layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		owner.layoutParams.setMargins( 0, owner.screenHeight * 860 / 1280, 0, 0 );
		owner.layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
		TextView textView2 = (TextView) owner.dialog.findViewById( R.id.new_saomiao_ping_dg_zs );
		textView2.setLayoutParams( owner.layoutParams );
		owner.layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		owner.layoutParams.setMargins( 0, owner.screenHeight * 970 / 1280, 0, 0 );
		owner.layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
		( (LinearLayout) owner.dialog.findViewById( R.id.new_saomiao_ping_dg_bt_ll ) ).setLayoutParams( owner.layoutParams );
		ImageView imageView = (ImageView) owner.dialog.findViewById( R.id.new_saomiao_ping_img_l );
		ImageView imageView2 = (ImageView) owner.dialog.findViewById( R.id.new_saomiao_ping_img_r );
		ImageView imageView3 = (ImageView) owner.dialog.findViewById( R.id.new_saomiao_ping_img_m );
		// A score of 10 has two digits before the point, which the one-digit substrings below
		// can't show, so it gets fixed l1 and 0 images and the middle image is hidden.
		if ( owner.score == 10.0F ) {
			imageView.setImageResource( R.drawable.result_shape_l1 );
			imageView3.setVisibility( View.GONE );
			imageView2.setImageResource( R.drawable.result_shape_0 );
		} else {
			// digit before and after the decimal point of the formatted score
			String shape1 = owner.oneDecimalFormat.format( owner.score ).substring( 0, 1 );
			String shape2 = owner.oneDecimalFormat.format( owner.score ).substring( 2, 3 );
			// Drawables are looked up by name, e.g. score 7.4 gives result_shape_l7 and
			// result_shape_4. getIdentifier returns 0 when no drawable has that name. This relies
			// on exactly one digit before the point.
			int resID = owner.getResources().getIdentifier( "result_shape_l" + shape1, "drawable", owner.getPackageName() );
			imageView.setImageResource( resID );
			resID = owner.getResources().getIdentifier( "result_shape_" + shape2, "drawable", owner.getPackageName() );
			imageView2.setImageResource( resID );
		}
		// Field 0 goes to textView, field 2 to textView2 and field 1 to the certificate listener,
		// so result needs at least three ':' fields.
		String result = ResultBuilder.build( owner, owner.sex, owner.score, owner.mode );
		textView.setText( result.split( ":" )[ 0 ] );
		textView2.setText( result.split( ":" )[ 2 ] );
		ImageButton imageButton = (ImageButton) owner.dialog.findViewById( R.id.new_saomiao_ping_dg_bt_lz );
		imageButton.setOnClickListener( new DialogZhengshuClickListener( this, result ) );
	}
}
