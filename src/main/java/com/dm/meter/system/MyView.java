/*
 * Draws a rotary dial of ten 36-degree sectors and turns finger drags around its center into a
 * selected sector. Move events feed computeMigrationAngle, whose per-move angle change
 * MoveDegreeShan adds to startAngle and maps to selectFlag; releasing snaps the dial to that
 * sector, and a press near the center opens paizhao with the selection. A help image covers the
 * dial until the first touch, a state kept in the cesuan preferences under csdiyi.
 */
package com.dm.meter.system;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dm.face.meter.R;
import com.dm.face.meter.cesuan;
import com.dm.face.meter.paizhao;

public class MyView extends  View implements View.OnTouchListener {

    Context cc;
    Matrix matrix;
    Bitmap midbj, xuanzhuan, mid;
    /**
     * Angle change of the latest move, in degrees.
     */
    int degree;
    int startAngle ;
    int selectFlag =0;
    boolean isup=false;
    int mPointX, mPointY;
    int mRadius = 0;
    /**
     * Absolute finger angle at the previous move; 0 stands for no previous sample.
     */
    int tempDegree = 0;
    /**
     * Center passed to the constructor, also used as half the help image's size.
     */
    int px, py;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    int diyici = 0;
    private Point[] AllPoints;
	int midalpha = 255, alphaflag = 0;


    /**
     * Loads no bitmaps or preferences, which onDraw and touch handling use; only the four-argument
     * constructor does.
     */
    public MyView(Context context) {
        super(context);

    }

    public MyView(Context context, int sx, int sy, int r) {
        super(context);
        cc = context;

        sp=cc.getSharedPreferences("cesuan", Context.MODE_PRIVATE);
        editor=sp.edit();
        diyici=sp.getInt("csdiyi", 0);

        px = sx;
        mPointX = px;
        py = sy;
        mPointY = py;
        mRadius = r;
        matrix = new Matrix();
        midbj = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cesuan_mid_bj);
        xuanzhuan = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cesuan_xuanzhuan);
        mid = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cesuan_btn_mid2);
      
    }

	private Bitmap convertToBitmapFromDrawable(Drawable drawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(80,80,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, 80, 80);
        drawable.draw(canvas);
        return bitmap;
    }

	@Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(midbj, mPointX - midbj.getWidth() / 2, mPointY
                 - midbj.getHeight() / 2, null);// 大圆背景
        canvas.restore();

        matrix.reset();
        // On release the dial snaps to the sector center: selectFlag 3 gives 108 degrees.
        if(isup == true){
         startAngle= selectFlag * 36;
        }
        matrix.setRotate(startAngle, mPointX, mPointY);
        canvas.save();
        canvas.setMatrix(matrix);
        // Positioned with the background's size, so the rotating layer lines up with it.
        canvas.drawBitmap(xuanzhuan, mPointX - midbj.getWidth() / 2, mPointY
                 - midbj.getHeight() / 2, null);

        canvas.restore();

        
        Paint p = new Paint();
    		p.setAlpha(midalpha);
        canvas.save();
        canvas.drawBitmap(mid, mPointX - midbj.getWidth() / 2, mPointY
                 - midbj.getHeight() / 2, p);
        canvas.restore();
    
        // 首次使用时显示提示图
        if(diyici==0){
        	Bitmap cshelp=BitmapFactory.decodeResource(this.getResources(), R.drawable.cesuan_tsbj);
                        		// Scaled to px*2 by py*2 to cover the view whenever its width
                        		// differs.
                        		if(cshelp.getWidth()!=px*2)cshelp=Bitmap.createScaledBitmap(cshelp, px*2, py*2, false);
                        	canvas.save();
                    		canvas.drawBitmap(cshelp, 0, 0, null);
                     		canvas.restore();
                     		// Decoded afresh on every draw and freed right after.
                     		cshelp.recycle();
        }
        
        // 中心按钮透明度在155和255之间往返变化
        if (alphaflag == 0) {
			midalpha -= 10;
		} else {
			midalpha += 10;
		}
		if (midalpha <= 155) {
			alphaflag = 1;
		}
		if (midalpha >= 255) {
			alphaflag = 0;
		}
		
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Returning true consumes every event, so this view receives the later move and up events of
     * each gesture.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	isup = false;
        		 float chax = event.getX() - mPointX;
                 float chay = event.getY() - mPointY;
                 // The first press only dismisses the help image and saves that state; nothing is
                 // selected.
                 if(diyici==0){
                	 diyici=1;
                	 editor.putInt("csdiyi", diyici);
                  	editor.commit();
                 	invalidate();
                 }else if (Math.abs(chax) < 80 && Math.abs(chay) < 80) {// 要开启的Activity
                        Intent intent = new Intent(cc, paizhao.class);  
                        intent.putExtra("select", selectFlag);
                        cc.startActivity(intent);
                        ((cesuan) cc).finish();
                    }else{    	
                    	invalidate();
                    }
            break;
        case MotionEvent.ACTION_UP:
        	isup = true;
        	// Cleared so the next drag's first move yields a zero change instead of a jump.
        	tempDegree = 0;
            System.out.println("selectflag="+selectFlag);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            resetPointAngle(event.getX(), event.getY());
            MoveDegreeShan();
            invalidate();
            break;
        }

        return true;

    }
    
    private void MoveDegreeShan() {

		startAngle += degree;

		// Java's % keeps the sign: 370 becomes 10 and -370 becomes -10.
		if (startAngle > 360 || startAngle < -360) {
		
			startAngle = startAngle % 360;
		}
	
		
		// Each sector spans 36 degrees centered on a multiple of 36; negative angles map as if 360
		// were added, so -100 acts as 260 and selects 7.
		if ((startAngle >= 18 && startAngle < 54)|| (startAngle >= -342 && startAngle < -306)) {
			selectFlag = 1;
		} else if ((startAngle >= 54 && startAngle < 90) || (startAngle >= -306 && startAngle < -270)) {
			selectFlag = 2;
		} else if ((startAngle >= 90 && startAngle < 126) || (startAngle >= -270 && startAngle < -234)) {
			selectFlag = 3;
		} else if ((startAngle >= 126 && startAngle < 162) || (startAngle >= -234 && startAngle < -198)) {
			selectFlag = 4;
		} else if ((startAngle >= 162 && startAngle < 198) || (startAngle >= -198 && startAngle < -162)) {
			selectFlag = 5;
		} else if ((startAngle >= 198 && startAngle < 234) || (startAngle >= -162 && startAngle < -126)) {
			selectFlag = 6;
		} else if ((startAngle >= 234 && startAngle < 270) || (startAngle >= -126 && startAngle < -90)) {
			selectFlag = 7;
		} else if ((startAngle >= 270 && startAngle < 306) || (startAngle >= -90 && startAngle < -54)) {
			selectFlag = 8;
		} else if ((startAngle >= 306 && startAngle < 342) || (startAngle >= -54 && startAngle < -18)) {
			selectFlag = 9;
		} else {
			selectFlag = 0;
		}
		
	}
    
    private void resetPointAngle(float x, float y) {
    	degree = this.computeMigrationAngle(x, y);
    	 System.out.println("degree="+degree);
	}

	private int computeMigrationAngle(float x, float y) // 计算手指从上一位置到现位置的角度
	{
		int result = 0;
		float  distance;
		// At the exact center distance is 0, acos gets NaN, and the int cast yields 0 degrees.
		distance = (float) Math.sqrt((x - mPointX) * (x - mPointX) + (y - mPointY) * (y - mPointY));
		
				// acos gives 0 to 180; points above the center, where screen y is smaller, are
				// negated, so angles run from -180 to 180.
				int degree = (int) (Math.acos((x - mPointX) / distance) * 180 / Math.PI);
				if(y<mPointY)degree=-degree;
	      
			
			// A real angle of 0 is also read as no previous sample.
			if (tempDegree != 0){
				result = degree - tempDegree;
			}else{
				result = 0;
			}
			tempDegree = degree;

		
		return result;
	}
    
	public class Point {
		float x, y;
		float x_c, y_c;
		int startDegree;
		int acrossDegree = 60;
		int angle;

	}
}
