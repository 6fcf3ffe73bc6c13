/*
 * Draws two sine waves along the bottom of the view, each scrolling by its own step, and animates
 * them by redrawing continuously. onSizeChanged samples one sine period across the width into
 * mYPositions. Each onDraw rotates that table by each wave's offset into its own buffer, fills one
 * vertical line per pixel column from the curve to the bottom edge, advances both offsets and
 * requests the next frame.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melvabex.batterysaver.saver.utils.Sp2Px;

/**
 * 页面加载动态波进度UI
 */

public class DynamicWaveView extends View {

	
	/**波纹正弦波的第一个x坐标偏移量*/
	private int mXOneOffset;
	/**波纹正弦波的第二个x坐标偏移量*/
	private int mXTwoOffset;
	
	/**原始正弦波Y坐标集合*/
	private float []mYPositions;
	/**第一条线的重置正弦波Y坐标集合*/
	private float []mResetOneYPositions;
	/**第二条线的重置正弦波Y坐标集合*/
	private float []mResetTwoYPositions;

	
	/**波纹的颜色*/
	private int waveColor = 0x880000aa ;
	
	private int firstWaveColor= 0x880000aa;
	
	private int secondWaveColor=0x880000aa;
	/**波纹画笔*/
	private Paint mWavePaint;
	private Paint wavePaint1;
	private Paint wavePaint2;
	
	/**抗锯齿画笔*/
	private DrawFilter mDrawFilter;
	private int waveHeight=60;
	/**正弦波拉伸因子*/
	private static final float STRETCH_FACTOR_A = 20;
	/**Y坐标偏移量*/
	private static final int OFFSET_Y = 0;
	/**每次重绘移动的距离(sp)*/
	private int firstWaveSpeed=7; 
	private int secondWaveSpeed=5; 
	private int mXOffsetSpeedOne;
	private int mXOffsetSpeedTwo;
	/**控件宽度*/
	private int mTotalWidth;
	/**控件高度*/
	private int mTotalHeight;
	/**周期因子*/
	private float mCycleFactorW;
	
	
	
	
	public DynamicWaveView(Context context,AttributeSet attrs) {
		super(context,attrs);
		// Speeds are kept in sp and converted here with Sp2Px.sp2px; the speed setters redo the
		// conversion.
		mXOffsetSpeedOne=Sp2Px.sp2px(context, firstWaveSpeed);
	    mXOffsetSpeedTwo=Sp2Px.sp2px(context, secondWaveSpeed);
		mWavePaint=new Paint();
		wavePaint1=new Paint();
		wavePaint2=new Paint();
		mWavePaint.setAntiAlias(true);
		wavePaint1.setAntiAlias(true);
		wavePaint2.setAntiAlias(true);
		mWavePaint.setStyle(Paint.Style.STROKE);
		wavePaint1.setStyle(Paint.Style.STROKE);
		wavePaint2.setStyle(Paint.Style.STROKE);
		mWavePaint.setColor(waveColor);
		wavePaint1.setColor(firstWaveColor);
		wavePaint2.setColor(secondWaveColor);
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);



	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(mDrawFilter);
		resetPositonY();
		// Example: with height 500, waveHeight 60 and a sample of 20, that column's line runs from
		// y 420 down to 500; samples span -20 to 20, so wave tops stay between height-80 and
		// height-40.
		for (int i=0;i<mTotalWidth;i++){
			canvas.drawLine(i,mTotalHeight-mResetOneYPositions[i]-waveHeight,i,mTotalHeight,wavePaint1);
            Log.i("postion",""+mResetOneYPositions[i]);
			canvas.drawLine(i,mTotalHeight-mResetTwoYPositions[i]-waveHeight,i,mTotalHeight,wavePaint2);
			
		}

		 mXOneOffset += mXOffsetSpeedOne;
		 mXTwoOffset += mXOffsetSpeedTwo;
		 // 如果已经移动到结尾处，则重头记录
			if (mXOneOffset >= mTotalWidth) {
				mXOneOffset = 0;
			}
			if (mXTwoOffset > mTotalWidth) {
				mXTwoOffset = 0;
			}
			// Requesting another draw from inside onDraw keeps the animation running frame after
			// frame without a timer.
			postInvalidate();

	}

	/**
	 * 重置y轴坐标
	 */
	private void resetPositonY() {
		// mXOneOffset代表的是原始正弦曲线第一个y坐标，因此用原始正弦曲线的总长度减去这个点的下标，正好能取到后面的曲线点，并且把前面的曲线点补到后面，达到循环移动的效果
		int yOneInterval = mYPositions.length - mXOneOffset;
		// 使用System.arraycopy方式重新填充第一条波纹的数据
		System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
		// Example: width 100 and offset 30 give an interval of 70, so samples 30..99 fill slots
		// 0..69 and samples 0..29 fill slots 70..99.
		System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);

		int yTwoInterval =mYPositions.length -mXTwoOffset;
		System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0, yTwoInterval);
		System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);
		
	 
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTotalWidth=w;
		mTotalHeight=h;
		// 偏移量不能超出新的宽度
		mXOneOffset=0;
		mXTwoOffset=0;
		// The three arrays are sized to the width because onDraw reads them once per pixel column.
		mYPositions=new float [mTotalWidth];
		mResetOneYPositions=new float [mTotalWidth];
		mResetTwoYPositions=new float [mTotalWidth];
		// 周期因子 f=2π/T
		 mCycleFactorW = (float) (2*Math.PI/mTotalWidth);
		 //得到原始正弦曲线的Y坐标集合
		 for(int i=0;i<mTotalWidth;i++){
			 // One full period fits the width, and STRETCH_FACTOR_A sets the amplitude to 20
			 // pixels.
			 mYPositions[i]=(float) (OFFSET_Y+STRETCH_FACTOR_A * Math.sin(mCycleFactorW *i ));
		 }

	}
	

	/**
	 * Goes through setFirstWaveColor and setSecondWaveColor so both drawing paints change, not
	 * just the stored field.
	 */
	public void setWaveColor(int waveColor) {
		this.waveColor = waveColor;
		// 两条波纹都用这个颜色
		setFirstWaveColor(waveColor);
		setSecondWaveColor(waveColor);
		invalidate();
	}
	public int getWaveColor() {
		return waveColor;
	}
	public int getWaveHeight() {
		return waveHeight;
	}

	/**
	 * Raises or lowers both waves together, since every column's top subtracts this value from the
	 * height.
	 */
	public void setWaveHeight(int waveHeight) {
		this.waveHeight = waveHeight;
		invalidate();
	}
	public int getFirstWaveSpeed() {
		return firstWaveSpeed;
	}

	public void setFirstWaveSpeed(int firstWaveSpeed) {
		this.firstWaveSpeed = firstWaveSpeed;
		mXOffsetSpeedOne =Sp2Px.sp2px(getContext(),firstWaveSpeed);
		invalidate();
	}

	public int getSecondWaveSpeed() {
		return secondWaveSpeed;
	}

	public void setSecondWaveSpeed(int secondWaveSpeed) {
		this.secondWaveSpeed = secondWaveSpeed;
		mXOffsetSpeedTwo=Sp2Px.sp2px(getContext(),secondWaveSpeed);
		invalidate();
	}

	public int getSecondWaveColor() {
		return secondWaveColor;
	}

	public void setSecondWaveColor(int secondWaveColor) {
		this.secondWaveColor = secondWaveColor;
		wavePaint2.setColor(secondWaveColor);
		invalidate();
	}

	public int getFirstWaveColor() {
		return firstWaveColor;
	}

	public void setFirstWaveColor(int firstWaveColor) {
		this.firstWaveColor = firstWaveColor;
		wavePaint1.setColor(firstWaveColor);
		invalidate();
	}
}
