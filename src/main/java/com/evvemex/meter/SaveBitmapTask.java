/*
 * Background task that turns a camera JPEG into the saved, filtered photo for new_paizhao_ping.
 * doInBackground hands its byte-array params to saveBitmap. saveBitmap picks a folder, decodes the
 * picture, gives it a quarter turn, caps its height at 600 px, applies ImageUtil.applyFilter, and
 * writes it to a timestamped JPEG file and to owner.baos. On success it records path and size on
 * the owner, starts a PhotoProcessThread on the file and sends message 1 to owner.handler. On an
 * IOException or OutOfMemoryError it only logs, and no message is sent.
 */
package com.evvemex.meter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.belmetro.system.PhotoProcessThread;
import com.belmetro.system.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveBitmapTask extends AsyncTask {
	final new_paizhao_ping owner;

	SaveBitmapTask( new_paizhao_ping owner ) {
		this.owner = owner;
	}

	/**
	 * Only data[0] is read. When no external storage is mounted, the app's own files directory is
	 * used instead.
	 */
	private String saveBitmap( byte[][] data ) {
		if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
			owner.saveDir = android.os.Environment.getExternalStorageDirectory() + "/mianxiang/";
		else
			owner.saveDir = owner.getFilesDir() + "/mianxiang/";
		try {
			File f = new File( owner.saveDir );
			// Creates the folder and any missing parents. If that fails, the later file write
			// throws IOException, which is only logged.
			if ( !f.isDirectory() )
				f.mkdirs();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		android.graphics.BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeByteArray( data[0], 0, data[0].length, opt );
		try {
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			Matrix m = new Matrix();
			// Build.VERSION.SDK is the API level as a string. From level 10, with more than one
			// camera, the facing of camera CameraIndex picks the transform.
			Integer sysVerInt = Integer.valueOf( Integer.parseInt( android.os.Build.VERSION.SDK ) );
			if ( ( sysVerInt.intValue() >= 10 ) && ( owner.NumberOfCameras > 1 ) ) {
				android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
				android.hardware.Camera.getCameraInfo( owner.CameraIndex, cameraInfo );
				// front camera pictures are mirrored back before rotating
				if ( ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) && ( !android.os.Build.MODEL.equals( "M040" ) ) ) {
					// Flipping y and then turning −90° maps (x, y) to (−y, −x): the same quarter
					// turn as the other branches, followed by a vertical flip.
					m.setScale( 1F, -1F );
					m.postRotate( -90F );
				} else {
					m.postRotate( 90F );
				}
			} else {
				m.postRotate( 90F );
			}
			// The matrix is applied with filtering; the decoded source is recycled at once, so
			// only rotated is used after this.
			Bitmap rotated = Bitmap.createBitmap( bitmap, 0, 0, w, h, m, true );
			bitmap.recycle();
			// limit the height to 600 px, keeping an even width
			if ( rotated.getHeight() > 600 ) {
				h = 600;
				// E.g. a 1000×1600 image gives 1000·600/1600 = 375, made even as 374, so the
				// result is 374×600.
				w = rotated.getWidth() * h / rotated.getHeight();
				if ( w % 2 != 0 )
					w--;
				rotated = Bitmap.createScaledBitmap( rotated, w, h, false );
			}
			bitmap = ImageUtil.applyFilter( rotated );
			SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHHmmss" );
			// Names have one-second resolution, so a second photo in the same second deletes and
			// replaces the first file.
			String filename = format.format( new Date( System.currentTimeMillis() ) );
			File photo = new File( owner.saveDir, filename + ".jpg" );
			if ( photo.exists() )
				photo.delete();
			try {
				Log.v( "photolj=", photo.getPath() );
				owner.imagePath = photo.getPath();
				owner.imageWidth = bitmap.getWidth();
				owner.imageHeight = bitmap.getHeight();
				BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( photo.getPath() ) );
				bitmap.compress( Bitmap.CompressFormat.JPEG, 100, bos );
				// A second JPEG copy is kept in memory in baos alongside the file.
				owner.baos = new ByteArrayOutputStream();
				bitmap.compress( Bitmap.CompressFormat.JPEG, 100, owner.baos );
				bos.flush();
				bos.close();
				bitmap.recycle();
				new PhotoProcessThread( owner, owner.imagePath, owner.width_min ).start();
				// Message 1 is sent only after the file is closed, while PhotoProcessThread may
				// already be reading the same path.
				owner.handler.sendEmptyMessage( 1 );
			} catch ( IOException e ) {
				e.printStackTrace();
			}
		} catch ( OutOfMemoryError e ) {
			e.printStackTrace();
			Log.v( "zhuanhuanmemory", "\u8f6c\u6362\u7684\u65f6\u5019\u5185\u5b58\u6ea2\u51fa\u4e86" );
		}
		// The task returns no value; its outcome reaches the owner through fields and the handler.
		return null;
	}

	@Override
	protected final Object doInBackground( Object[] params ) {
		// The caller must pass a byte[][] as the whole argument array, as in execute(new byte[][]{
		// jpeg }). A lone byte[] vararg would arrive in an Object[], and this cast would throw.
		return saveBitmap( (byte[][]) params );
	}
}
