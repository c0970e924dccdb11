/*
 * Shows a daily fortune screen. It stamps today's date into the "mianxiang" preferences, then
 * takes the photo path and a colon-separated "mryc" fortune string from AppStore.values. It lays
 * out the photo, a rating picture and four random percentages. The first part of the fortune
 * string picks both the picture and the range the percentages are drawn from, so setText must run
 * before the four TextViews are filled. Layout sizes are scaled from a 720×1280 reference to the
 * real screen, and the bitmap and SoundPool made in onCreate are freed in onDestroy.
 */
package com.evvemex.meter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetro.system.AppStore;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class new_fenxi_meiri extends Activity {

	//屏幕宽度，高度
	int screenWidth, screenHeight;
	
	//音效
	SoundPool soundPool;
	
	//音效的id
	int expertSoundId;
	
	//人脸，运势图片
	ImageView faceImage,yunImage;
	//ListVIew布局，运势图片布局
	LinearLayout txtLayout,yunLayout;
	//中部布局
	RelativeLayout midLayout;
	//主布局
	RelativeLayout mainLayout;
	
	//ListView
	ListView txtList;
	
	//ScrollView 中的TextView
	TextView fenShiyeText,fenCaiyunText,fenAiqingText,fenJiankangText,listContentText,listTypeText;
	
	//按钮
	Button button;
	
	//运势信息的各部分
	String[] parts;
	//图片位图
	Bitmap bitmap;
	
	//百分比字符串
	String[] fenxiNum={"事业","财运","爱情","健康"};
	
	//小标题对应的图片
	int[] drawableIds={R.drawable.new_meiriyunshi_daji,R.drawable.new_meiriyunshi_shangji,
			R.drawable.new_meiriyunshi_zhongji,R.drawable.new_meiriyunshi_zhongping,R.drawable.new_meiriyunshi_xiaxia};
	
	//运势说明内容
	String RESULT="上吉:天时地利人和俱备，春末夏初即有大转机。:财源滚滚，来自四面八方。:遇上乐天而和善的人，可定终身。:心情舒畅，百病难侵。";

	//保存基础数值，X,Y
	int x=98,y=9;
	
	//百分比字符串存储
	String SY="",HG="",GL="",SG="";
	
	//获取百分比，XY拼接
	private void setText(int num,int baseNumber){
		// Each of the four passes draws a whole part x in [baseNumber, baseNumber+num-1] and one
		// decimal digit y in 0..9, then writes "label:x.y%" into SY, HG, GL or SG, following the
		// order of fenxiNum. For example, setText(5, 95) yields values from 95.0% to 99.9%, such
		// as "事业:97.3%".
		Random random=new Random();
		for(int i=0;i<fenxiNum.length;i++){
			// x and y are fields, so their starting values 98 and 9 are overwritten by the first
			// call, and afterwards they keep the last pass's values.
			x=random.nextInt(num)+baseNumber;
			y=random.nextInt(10);
			if(i==0){
				SY=fenxiNum[0]+":"+x+"."+y+"%";
			}
			if(i==1){
				HG=fenxiNum[1]+":"+x+"."+y+"%";
			}
			if(i==2){
				GL=fenxiNum[2]+":"+x+"."+y+"%";
			}
			if(i==3){
				SG=fenxiNum[3]+":"+x+"."+y+"%";
			}
		}	
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_fenxi_meiri);
		
		// The screen size read here drives every margin and size set below.
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//获取屏幕宽和高
		 screenHeight= metrics.heightPixels;
		 screenWidth=metrics.widthPixels;
		 
		 //按钮音效
		 soundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		 // load returns at once with an id while the sound loads in the background; the pool is
		 // released in onDestroy.
		 expertSoundId=soundPool.load(new_fenxi_meiri.this, R.raw.btn_expert, 1);
		 
		 //记录当天的日期
			SharedPreferences sharedPreferences=getSharedPreferences("mianxiang", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sharedPreferences.edit();
			
			Calendar calendar;
			calendar=Calendar.getInstance();
			int year2=calendar.get(Calendar.YEAR);
			int month2=calendar.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based and the three numbers are joined with no separator, so
			// the stored value is the year, the zero-based month and the day run together.
			int day2=calendar.get(Calendar.DAY_OF_MONTH);
			
			editor.putString("meiriyixiang", year2+""+month2+""+day2+"");
			// commit writes synchronously and returns only after the value is stored.
			editor.commit();
	
		
		//初始化布局元素
		faceImage=(ImageView) findViewById(R.id.new_fenxi_meiri_renlian);
		yunImage=(ImageView) findViewById(R.id.new_fenxi_meiri_yun_img);
		txtLayout=(LinearLayout) findViewById(R.id.new_fenxi_meiri_txt_ll);
		yunLayout=(LinearLayout) findViewById(R.id.new_fenxi_meiri_yun_ll);
		midLayout=(RelativeLayout) findViewById(R.id.new_fenxi_meiri_mid_rl);
		mainLayout=(RelativeLayout) findViewById(R.id.new_fenxi_meiri_main_rl);
		txtList=(ListView) findViewById(R.id.new_fenxi_meiri_txt_list);
		fenShiyeText=(TextView) findViewById(R.id.new_fenxi_meiri_fen_shiye);
		fenCaiyunText=(TextView) findViewById(R.id.new_fenxi_meiri_fen_caiyun);
		fenAiqingText=(TextView) findViewById(R.id.new_fenxi_meiri_fen_aiqing);
		fenJiankangText=(TextView) findViewById(R.id.new_fenxi_meiri_fen_jiankang);
		listContentText=(TextView) findViewById(R.id.new_fenxi_meiri_list_neirong);
		listTypeText=(TextView) findViewById(R.id.new_fenxi_meiri_list_lei);
		button=(Button) findViewById(R.id.new_fenxi_meiri_btn);
		
		
		//设置人脸顶部边距
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Sizes and margins are proportional to a 720×1280 reference, with integer division after
		// the multiply. On a 1080×1920 screen this top margin is 1920*60/1280 = 90px, and the text
		// block below becomes 975×600 with a 1200px top margin.
		relativeLayoutParams.setMargins(0, screenHeight*60/1280, 0, 0);
		faceImage.setLayoutParams(relativeLayoutParams);
		//设置文字布局的宽，高和到顶部的边距,并和父布局居中
		relativeLayoutParams=new RelativeLayout.LayoutParams(screenWidth*650/720, screenHeight*400/1280);
		relativeLayoutParams.setMargins(0, screenHeight*800/1280, 0, 0);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		txtLayout.setLayoutParams(relativeLayoutParams);
		
		//设置中部布局到顶部的边距
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(0, screenHeight*680/1280, 0, 0);
		midLayout.setLayoutParams(relativeLayoutParams);
		
		
		//设置运势图片布局与父布局顶部的边距以及父布局居中
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(0, screenHeight*580/1280, 0, 0);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		yunLayout.setLayoutParams(relativeLayoutParams);
		
		//设置按钮宽、高，和顶部边距，并和父布局居中
		relativeLayoutParams=new RelativeLayout.LayoutParams(screenWidth*400/720, screenHeight*110/1280);
		// On a 1080×1920 screen the button is 600×165 px with a 1725px top margin.
		relativeLayoutParams.setMargins(0, screenHeight*1150/1280, 0, 0);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		button.setLayoutParams(relativeLayoutParams);
		
		
		//获取图片路径,以及图片对应的运势信息
		HashMap resultMap=AppStore.values;
		String picPath=(String) resultMap.get("picpath");
		// split(":") must give exactly five parts, a rating word followed by four texts. Any other
		// count falls back to RESULT, whose first part is 上吉.
		parts=((String) resultMap.get("mryc")).split(":");
		//如果运势信息不完整，则采用默认值
		if(parts.length != 5){
			parts=RESULT.split(":");
		}
		
		//自定义适配器，ListView
		FortuneItemAdapter adapter=new FortuneItemAdapter(new_fenxi_meiri.this);
		// The adapter is built only after parts holds either the parsed or the default fortune.
		txtList.setAdapter(adapter);
		
		//设置人脸图片
		bitmap=BitmapFactory.decodeFile(picPath);
		// Scales the photo to the screen width, keeping its aspect ratio, without filtering: a
		// 600×800 photo on a 720-wide screen becomes 720×960.
		bitmap=Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth*bitmap.getHeight()/bitmap.getWidth(), false);
		faceImage.setImageBitmap(bitmap);
		
		
		int imageId;
		// The rating word in parts[0] selects the picture and the percentage range: 大吉 95–99.9, 上吉
		// 85–94.9, 中吉 75–84.9, 中平 65–74.9, and any other word 55–64.9.
		if(parts[0].equals("大吉")){//通过匹配标题设置图片
			imageId=drawableIds[0];
			setText(5, 95);
		}else if(parts[0].equals("上吉")){
			imageId=drawableIds[1];
			setText(10, 85);
		}else if(parts[0].equals("中吉")){
			imageId=drawableIds[2];
			setText(10, 75);
		}else if(parts[0].equals("中平")){
			setText(10, 65);
			imageId=drawableIds[3];
		}else{
			setText(10, 55);
			imageId=drawableIds[4];
		}
		
		//设置文本内容
		fenShiyeText.setText(SY);
		fenCaiyunText.setText(HG);
		fenAiqingText.setText(GL);
		fenJiankangText.setText(SG);
		
		//设置上边图片
		yunImage.setImageResource(imageId);
		
		//点击分享按钮
		button.setOnClickListener(new ShareClickListener(this));
	}
	@Override
	protected void onDestroy() {
		//回收Bitmap
		bitmap.recycle();
		// Releases the pool created in onCreate; the bitmap field recycled just above holds the
		// scaled image shown in faceImage.
		soundPool.release();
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
	
	
}
