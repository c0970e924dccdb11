/*
 * Runs a full-screen camera preview for taking one of two photos, chosen by the "pic_xuanze"
 * extra, or lets the user pick a photo from the gallery instead. The surface callbacks drive the
 * camera: surfaceCreated opens it, surfaceChanged sets sizes, focus and a 90-degree orientation
 * and starts the preview, and surfaceDestroyed releases it. decodePhoto turns JPEG bytes into a
 * rotated, downscaled faceBitmap, which detectFaces must then read, map to a screen rectangle for
 * cameraFaceView and recycle. onResult and onValue handle text replies: they store scores or
 * measurements in AppStore and signal mHandler with message numbers.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.FaceDetector;
import android.media.FaceDetector.Face;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belmetro.system.AppStore;
import com.belmetro.system.FaceMeasure;
import com.belmetro.system.ResultCallback;
import com.belmetro.system.SubmitTask;
import com.belmetro.system.ValueCallback;
import com.belmetro.system.myImageViewfq;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

public class new_paizhao_fuqi extends Activity implements SurfaceHolder.Callback,
		OnClickListener, ResultCallback,ValueCallback{

	int screenHeight;
	int screenWidth;
	int frameCount = 0;
	/**
	 * Index passed to Camera.open. initViews sets it to the last front-facing camera when there is
	 * more than one camera, and the switch button toggles it between 0 and 1.
	 */
	int camera_id = 0;
	SoundPool shutterSound;
	int shutterSoundId;
	SoundPool clickSound;
	int clickSoundId;
	int cameraCount;
	String imei;    //设备号

	/**
	 * Passed with the screen height and pic_type to FaceMeasure.extractFaceDistances in onValue.
	 */
	int _imageWidth, _imageHeight;
	//相机参数的状态和分类
	Camera camera;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Size previewSize;
	Size pictureSize;
	/**
	 * Filled by openCamera from the open camera's parameters, then narrowed by findBestSize in
	 * configureCamera.
	 */
	List previewSizes;
	List pictureSizes;
	
	myImageViewfq cameraFaceView;
	float score = 0f;
	/**
	 * 0 means the first photo, and its score goes to AppStore.firstScore. Any other value sends
	 * the score to AppStore.secondScore.
	 */
	int pic_type = 0;

	/**
	 * Its bytes are what onResult hands to SubmitTask together with imei.
	 */
	ByteArrayOutputStream imageData = new ByteArrayOutputStream();
	
	Dialog progressDialog;

	/**
	 * Receives message 0 for a reply not starting with "ok", 2 after onValue, and 3 after a
	 * gallery photo is saved. It also runs the redraw posted by detectFaces.
	 */
	Handler mHandler = new FuqiPhotoHandler(this);
	
	//相机的预览数据回调
	PreviewCallback cameraPreviewCallback = new FuqiPreviewCallback(this);

	//相机拍照后图片的回调，
	PictureCallback cameraPictureCallback = new FuqiPictureCallback(this);

	/**
	 * Makes two passes. The first keeps only sizes whose width/height ratio is within 0.1 of
	 * width/height and picks the height closest to the target. Example: target 720x480 (ratio 1.5)
	 * rejects 1280x720 (1.78) and 640x480 (1.33) and picks 720x480. If no size passes the ratio
	 * test, the second pass picks the closest height among all sizes. Strict "<" keeps the
	 * earliest size on ties. A null list gives null.
	 */
	private static Size findBestSize(List sizeList, int width, int height) {
		double minDiff = Double.MAX_VALUE;

		double targetRatio = (double) width / height;

		Size size = null;
		if (sizeList == null) {
			return null;
		}

		double minDiffHeight = Double.MAX_VALUE;

		for (Object temp : sizeList) {
			Size s = (Size) temp;
			if (Math.abs((double) s.width / s.height - targetRatio) > 0.1) {
				continue;
			}
			if (Math.abs(s.height - height) < minDiffHeight) {
				size = s;
				minDiffHeight = Math.abs(s.height - height);
			}
		}

		if (size == null) {
			for (Object temp : sizeList) {
				Size s = (Size) temp;
				if (Math.abs(s.height - height) < minDiff) {
					size = s;
					minDiff = Math.abs(s.height - height);
				}
			}
		}

		return size;
	}

	/**
	 * Registers this activity for surface callbacks so the camera follows the surface life cycle.
	 * Sizes the face guide against a 720x1280 design: on a 1080x1920 screen it becomes 600x690
	 * with a top margin of 360. It also chooses the starting camera.
	 */
	private void initViews() {
		// SurfaceView实例化
		surfaceView = (SurfaceView) findViewById(R.id.new_paizhao_fq_sv);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
		cameraFaceView = (myImageViewfq) findViewById(R.id.new_paizhao_fq_myimg);

		ImageView rm = (ImageView) findViewById(R.id.new_paizhao_fq_renlian);
		RelativeLayout.LayoutParams rmlp = new RelativeLayout.LayoutParams(
				(screenWidth * 400 / 720), (screenHeight * 460 / 1280));
		rmlp.setMargins(0, screenHeight * 240 / 1280, 0, 0);
		rmlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rm.setLayoutParams(rmlp);

		ImageButton qiehuancamera = (ImageButton) findViewById(R.id.new_paizhao_fq_btn_qh);
		ImageButton zhaopian = (ImageButton) findViewById(R.id.new_paizhao_fq_btn_camera);

		ImageButton fanhui = (ImageButton) findViewById(R.id.new_paizhao_fq_btn_fh);

		qiehuancamera.setOnClickListener(this);
		zhaopian.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		cameraCount = Camera.getNumberOfCameras();
		CameraInfo info = new CameraInfo();
		// With a single camera, camera_id stays 0. Otherwise the loop leaves it at the
		// highest-numbered front-facing camera.
		if (cameraCount > 1) {
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
					camera_id = i;
				}
			}
		}
	}

	/**
	 * Opens only when no camera is held, so repeated surface creation does not open a second one.
	 * On any failure camera stays null, which makes configureCamera finish the activity.
	 */
	private void openCamera() {
		Log.e("zoudaocreatele", "create");
		try {
			if (camera == null) {
				camera = Camera.open(camera_id);
				pictureSizes = camera.getParameters()
						.getSupportedPictureSizes();
				previewSizes = camera.getParameters()
						.getSupportedPreviewSizes();
				camera.setPreviewDisplay(surfaceHolder);
			}
		} catch (Exception e) {
			camera = null;
			Toast.makeText(this, "对不起相机故障，无法打开相机服务",
					Toast.LENGTH_LONG).show();
		}
	}

	// 配置相机参数
	private void configureCamera() {
		// The preview is matched against the screen's width and height, and the output picture
		// against 720x480.
		previewSize = findBestSize(previewSizes,   //预览图像大小选择
				screenWidth, screenHeight);
		pictureSize = findBestSize(pictureSizes, 720, 480);  //输出图片大小选择
	

		if (camera != null) {
			Parameters params = camera.getParameters();
			params.setPreviewSize(previewSize.width, previewSize.height);
			params.setPictureSize(pictureSize.width, pictureSize.height);
			List<String> focusModes = params.getSupportedFocusModes();
			// Continuous focus is requested only when the camera lists it, since setParameters can
			// reject unsupported modes.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {//连续对焦模式
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			Camera _camera = camera;
			// setDisplayOrientation is looked up by reflection so it is called only where it
			// exists. On older versions params.setRotation(90) is used instead.
			boolean cx = Integer.parseInt(Build.VERSION.SDK) >= 8;
			if (cx) {// 2.2及以上版本  预览90度旋转
				Method _method = null;
				try {
					_method = _camera.getClass().getMethod("setDisplayOrientation",
							int.class);
					if (_method != null) {
						_method.invoke(_camera, 90);
					}
				} catch (Exception e) {
					Log.e("Came_e", "图像出错");
				}
			} else {// 2.2以下版本预览90度旋转
				params.setRotation(90);
			}
			// Parameters must be applied before startPreview. The preview callback is installed
			// here so FuqiPreviewCallback receives frames from the new preview.
			camera.setParameters(params);
			camera.setPreviewCallback(cameraPreviewCallback);
			camera.startPreview();
		} else {
			finish();
		}
	}

	// 停止预览并释放相机
	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	Bitmap faceBitmap = null;

	// 人脸检测
	public final void detectFaces() {
		FaceDetector.Face[] findFaces = new FaceDetector.Face[1]; // 最大检测数
		FaceDetector faceDetector = new FaceDetector(faceBitmap.getWidth(),
				faceBitmap.getHeight(), 1); // 人脸检测参数
		int facesFound = faceDetector.findFaces(faceBitmap, findFaces);
		Rect[] picrects = new Rect[2];
		if (facesFound > 0) {
			System.out.println("发现人脸" + facesFound);
			for (Face face : findFaces) {
				Rect r = new Rect();
				float eyesDistance = face.eyesDistance(); // 获取人脸两眼的间距
				PointF midPoint = new PointF();
				face.getMidPoint(midPoint); // 获取人脸两眼的中点
				face.pose(Face.EULER_X);
				
				// Maps bitmap coordinates to screen pixels. Example: a 450x600 bitmap on a
				// 1080x1920 screen moves the midpoint (225,300) to (540,960) and scales an eye
				// distance of 60 to 144.
				float screenMidX = (screenWidth * midPoint.x / faceBitmap.getWidth());
				float screenMidY = (screenHeight * midPoint.y / faceBitmap.getHeight());
				float screenEyesDistance = (screenWidth * eyesDistance / faceBitmap.getWidth());
				// Float division: 1080/720 gives 1.5, and 480/720 gives 0.67.
				cameraFaceView.scaleY = (float) screenWidth / 720;
				midPoint.x=screenMidX;
				midPoint.y=screenMidY;eyesDistance=screenEyesDistance;
				cameraFaceView.cellWidth=screenWidth;
				cameraFaceView.cellHeight=screenHeight;
				// The box reaches one eye distance left, right and up, and two eye distances down.
				// With mid (540,960) and distance 144 it is left 396, top 816, right 684, bottom
				// 1248.
				r.left = (int) (midPoint.x - eyesDistance);
				r.top = (int) (midPoint.y - eyesDistance);
				r.right = (int) (midPoint.x + eyesDistance);
				r.bottom = (int) (midPoint.y + eyesDistance * 2); // 将两眼间距用于半个脸框的延展
				picrects[0] = r;
			}
			cameraFaceView.cellRects = picrects;
		} else {
			cameraFaceView.cellRects = null;
		}
		// The bitmap is recycled here, so each detectFaces call needs a fresh faceBitmap from
		// decodePhoto.
		faceBitmap.recycle();
		mHandler.post(new FuqiInvalidateRunnable(this));
	}
	
	String photoPath = "";

	@Override
	public final void onResult(String s) {
		if (s.startsWith("ok")){
			score=Float.valueOf(s.split(":")[1]);
			if(pic_type==0){
				AppStore.firstScore=score;
			}else{
				AppStore.secondScore=score;
			}
			SubmitTask task=new SubmitTask(this,imageData.toByteArray(),imei);
			task.start();
		}else{
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Decodes as RGB_565 for FaceDetector. It rotates 90 degrees, or for the front camera on API
	 * 10+ with several cameras (except when Build.MODEL is "M040") flips vertically and rotates
	 * -90 to undo the mirror. Bitmaps taller than 600 are scaled to height 600 with an even width.
	 * Example: 487x720 gives 487*600/720 = 405, evened to 404, so 404x600. Exceptions are printed
	 * and leave faceBitmap as it was.
	 */
	public final void decodePhoto(byte[] imageData) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap answer = BitmapFactory.decodeByteArray(imageData, 0,
				imageData.length, options);
		
		try {
			int w0=answer.getWidth();
			int h0=answer.getHeight();
			android.graphics.Matrix matrix=new android.graphics.Matrix();
			if(Integer.parseInt(Build.VERSION.SDK) >= 10 && cameraCount > 1) {
				CameraInfo info = new CameraInfo();
				Camera.getCameraInfo(camera_id, info);
				
				if(info.facing == CameraInfo.CAMERA_FACING_FRONT && !Build.MODEL.equals("M040")) {
					matrix.setScale(1.0f, -1.0f);
					matrix.postRotate(-90);
					}else {
						matrix.postRotate(90);
					}
			}else {
				matrix.postRotate(90);
			}
			faceBitmap=Bitmap.createBitmap(answer, 0, 0, w0, h0, matrix, true);
			int height=faceBitmap.getHeight();
			if(height>600){
				int scal=faceBitmap.getWidth()*600/faceBitmap.getHeight();
				if(scal%2!=0){scal=scal-1;}
				faceBitmap=Bitmap.createScaledBitmap(faceBitmap, scal, 600, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The source is recycled only after createBitmap has made the transformed copy.
		answer.recycle();
	}
	
	@Override
	public final void onValue(String s) {
		// Replies longer than 20 characters are treated as measurements. Shorter ones clear
		// AppStore.measurement. Both paths send message 2.
		if(s.length()>20){
			FaceMeasure.extractFaceDistances(s,_imageWidth, _imageHeight,screenHeight,pic_type);
			mHandler.sendEmptyMessage(2);
		}else{
			AppStore.measurement=null;
			mHandler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Copies the picked gallery image to "mianxiang/xiangce.jpg" on external storage as a
		// quality-100 JPEG, replacing any earlier file, and records its path in photoPath. Any
		// exception returns before message 3 is sent, so only a successful save signals mHandler.
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			try {
				bitmap = MediaStore.Images.Media.getBitmap(cr, uri);

				// 保存图片
				String PhotoDirPath = Environment.getExternalStorageDirectory()
						+ "/mianxiang/";
				try {
					File PhotoDirFile = new File(PhotoDirPath);
					if (!PhotoDirFile.isDirectory()) {
						PhotoDirFile.mkdirs();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				File photoFile = new File(PhotoDirPath, "xiangce.jpg");
				if (photoFile.exists()) {
					photoFile.delete();
				}

				BufferedOutputStream outs = new BufferedOutputStream(
						new FileOutputStream(photoFile.getPath()));
				try {
					// 压缩
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outs);
					outs.flush();
				} finally {
					outs.close();
				}
				bitmap.recycle();
				bitmap = null;
				photoPath = photoFile.getPath();
				System.out.println("图片路径"+photoPath);
			} catch (Exception e) {
				return;
			}
			mHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// 切换摄像头
		if (v.getId() == R.id.new_paizhao_fq_btn_qh) {
			
			clickSound.play(clickSoundId, 1, 1, 0, 0, 1);
			if (cameraCount > 1) {
				camera_id = Math.abs(camera_id - 1);
				if (camera != null) {
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				openCamera();
				configureCamera();
			} else {
				Toast.makeText(this, "亲，您的手机只有一个摄像头。",
						Toast.LENGTH_LONG).show();
			}
		}
		// 拍摄
		if (v.getId() == R.id.new_paizhao_fq_btn_camera) {
			
			shutterSound.play(shutterSoundId, 1, 1, 0, 0, 1);
			// The JPEG is delivered to cameraPictureCallback; the raw and shutter callbacks are
			// not used.
			camera.takePicture(null, null, cameraPictureCallback);
		}
		// 从相册选择图片
		if (v.getId() == R.id.new_paizhao_fq_btn_fh) {
			
			clickSound.play(clickSoundId, 1, 1, 0, 0, 1);
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1; the result arrives in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		shutterSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		clickSound = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		shutterSoundId = shutterSound.load(this, R.raw.r010, 1);
		clickSoundId = clickSound.load(this, R.raw.btn_expert, 1);
		// 获取当前拍摄的是第一张还是第二张照片
		pic_type = getIntent().getIntExtra("pic_xuanze", 0);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is later sent with each SubmitTask upload.
		imei = tm.getDeviceId();
		// When no external storage is mounted, a dialog offers to exit or continue. Exceptions
		// from this check are ignored.
		try {
			if (!(Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED))) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("在您手机上未发现sd卡，可能会影响使用！是否退出？");
				builder.setPositiveButton("退出", new FuqiExitClickListener(this));
				builder.setNegativeButton("继续", new FuqiNoopClickListener(this));
				builder.show();
			}
		} catch (Exception e) {

		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取手机屏幕的分辨率
		// The screen size must be known before initViews, which sizes the face guide, and before
		// the surface callbacks, which pick the preview size.
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		setContentView(R.layout.new_paizhao_fq);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (faceBitmap != null) {
			faceBitmap.recycle();
			faceBitmap = null;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		releaseCamera();
		shutterSound.release();
		clickSound.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Runs on every surface change and relies on surfaceCreated having opened the camera
		// first.
		configureCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}
}
