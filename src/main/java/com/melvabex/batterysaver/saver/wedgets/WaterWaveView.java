/*
 * Draws concentric rings that grow outward from sourceRadius, changing stroke width from
 * startWidth to endWidth and fading as they spread. Each onDraw draws the rings for the current
 * offset, advances offset by step and schedules the next frame, so the animation keeps itself
 * going once the view first draws. After the last ring passes the maximum distance, offset returns
 * to 0 and the next round starts after the pause set by setInterval.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 充电时从中心向外扩散、逐渐变淡的水波圆环
 */

public class WaterWaveView extends View {
	private static final int FRAME = 40;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**两个波之间的间距*/
	private float intervalSize = 40;
	/**每帧扩散的距离*/
	private float step = 1;
	/**波的起始和终止宽度*/
	private float startWidth = 20, endWidth = 20;
	/**波的起点半径*/
	private int sourceRadius;
	/**两轮水波之间的停顿(ms)*/
	private long interval;
	/**每轮的波数*/
	private int circles = 3;
	/**
	 * Distance the first ring has travelled in the current round; ring i trails it by i *
	 * intervalSize.
	 */
	private float offset;

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setWaveInfo(float intervalSize, float step, float startWidth, float endWidth, int color) {
		this.intervalSize = intervalSize;
		this.step = step;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
		paint.setColor(color);
	}

	public void setSourceRadus(int sourceRadius) {
		this.sourceRadius = sourceRadius;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCircles(int circles) {
		this.circles = circles;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = paint.getColor();
		// With 3 circles and intervalSize 40, max is 120: at offset 100 the rings sit 100, 60 and
		// 20 past sourceRadius, and a ring that has not started or has passed max is skipped.
		float max = circles * intervalSize;
		for (int i = 0; i < circles; i++) {
			float distance = offset - i * intervalSize;
			if (distance < 0 || distance > max) {
				continue;
			}
			float fraction = distance / max;
			paint.setStrokeWidth(startWidth + (endWidth - startWidth) * fraction);
			// A ring halfway out has fraction 0.5 and gets half the colour's alpha; setAlpha
			// changes the paint's colour, which is why the full colour is put back after the loop.
			paint.setAlpha((int) (Color.alpha(color) * (1 - fraction)));
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, sourceRadius + distance, paint);
		}
		paint.setColor(color);
		offset += step;
		// The round ends once the last ring is past max, for the values above when offset exceeds
		// 120 + 80 = 200.
		if (offset > max + (circles - 1) * intervalSize) {
			offset = 0;
			postInvalidateDelayed(interval);
		} else {
			postInvalidateDelayed(FRAME);
		}
	}
}
