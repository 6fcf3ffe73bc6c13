/*
 * Draws a horizontally scrollable line chart of IStatistcalInfo values. It places the points a
 * fixed distance apart, joins them with cubic Bezier segments or straight lines, can fill the area
 * down to the bottom, and marks a selected point with a vertical line, a time label and a text
 * bubble. initData and addData supply the raw list; computeData turns each item into a PointInfo
 * in content coordinates, and buildHeadLastPoint derives the scroll range from them. On each draw,
 * buildDrawList copies the visible window into reusable drawList entries shifted by scrollx, and
 * the path, rings and selection are drawn from those entries. Touch input and a Scroller move
 * scrollx through changeScrollerX, which in fixed-selection mode re-picks the point nearest the
 * fixed line; a delayed runnable trims old data once the view rests near its right end. Points are
 * computed only after onSizeChanged has supplied width, height and point spacing, so data passed
 * earlier waits until then.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线统计图 有无点击消费
 */
public class LinearStatisticalView extends View {

    /**
     * computePointInfo divides the usable width by this count minus one, so 5 points give 4 gaps;
     * for example (1080 - 45 - 45) / 4 = 247 px between points.
     */
    private final static int DEFAULT_SCREEN_MAX_POINTS = 5;//默认一屏显示点的个数
    private final static int DEFAUL_REMAIN_WITH = 15;//默认左右空隙 dp
    /**
     * The cleanup runnable keeps only the newest this many items once the view rests near its
     * right end, and addDataInner trims to the same size before the data is laid out.
     */
    private final static int DEFAULT_MAX_RECENT_LIST_SIZE = 25;//需要清理掉左边不能显示的点的最大的阈值
    private final static int DEFAULT_AUTO_SCROLLER_WITH = 15;//默认自动滚动判断距离 dp
    private final static int DEFAULT_POINT_CLICK_RADIO = 20;  //默认点可点击的范围 dp
    private final static boolean DEFAULT_USE_BEZIERCURVE = true; //默认采用Bezier 曲线
    private final static int DEFAULT_LINE_HEIGT = 1; //默认画散点的线的宽度 像素 px
    /**
     * Before each ring is stroked, a circle of this radius is cleared with the CLEAR paint, so the
     * curve does not show through the ring; zero skips the clearing.
     */
    private final static int DEFAULT_TRANS_RADIO = 6; //默认透明打点 环绕半径
    private final static int DEFAULT_RING_WITH = 2;//默认环宽度
    private final static int DEFAUL_RING_RADIO = 4;//默认点圆环半径 dp
    /**
     * Smoothing factor for Bezier control points: each control point is placed this fraction of
     * the way from the data point toward the shifted midpoint of its neighbours, so 0.6 keeps the
     * handles at 60% of that length.
     */
    private static float scale = 0.6f;//平滑系数
    /**
     * Read by init to pick FILL or STROKE for the paints, and by the path builders to decide
     * whether the curve is closed down to the view bottom.
     */
    private boolean drawRect = false;//默认不画填充矩形
    private final static boolean DEFAULT_DRAW_RECT = false;//默认不画填充矩形

    //需要手动或这xml 设置的属性  默认值 ，根据xml 属性设置获取
    private int screenMaxPoint = DEFAULT_SCREEN_MAX_POINTS;//屏幕中线显示点个数
    private int leftRemainWith = 0;//左边预留出来的空间
    private int rightRemainWith = 0;//右边预留空间
    private int fillRectColor;//填充区域颜色
    private int ringColor;//点圆环颜色
    private int ringRadio;//点圆环半径
    /**
     * Set in init to ringRadio minus half the stroke width, so the outer edge of the stroked ring
     * lands at ringRadio.
     */
    private int drawRingRadio;//实际绘制的圆环半径
    private int recentListSize;//最小原始数据尺寸
    /**
     * When scrollx is within this distance of maxScrollX the view counts as resting at the right
     * end: new data then scrolls into view, and old data may be trimmed.
     */
    private int autoScrollerWith = 0;//自动刷新一个数据，view 移动的偏移量
    private int pointClickRadio = 0;//点可以被点击的范围
    private boolean useBezierCurve = DEFAULT_USE_BEZIERCURVE;//是否bezier 曲线进行连接
    private int lineHeight;//画面积区域坐标线的宽度
    private int tranRadio;//点透明的半径
    private int ringWith;//圆环宽度
    private boolean showLastPoint = false;//创建数据的时候 自动画最后的数据的点
    /**
     * Value that maps to the top of the point area in getPointY; -1 passed to initData switches to
     * a maximum computed from the data, as 120% of the largest value.
     */
    private long heightMaxValue = 0;//当前传递数据最高值 控制view 的最高点
    private long remainBezierValue = 0;//为bezier 拐弯预留的数值
    /**
     * Set by buildDrawList to pointDistance times the number of missing points when fewer than
     * screenMaxPoint are visible, otherwise -1; onInnerPointClick subtracts it so
     * selectedSimulationX stays in content coordinates.
     */
    private int inScreeenoffsetX = -1;//点数不足一屏时的偏移量

    private int pointDistance = 0;//点之间间距

    private Paint rectPaint;//画面积点线 ，背景渐变 画笔
    private Paint cleanPaint;//擦除画笔
    private Paint pointRingPaint;//画最外圈点的画笔

    private Paint bgDiverPaint;//画背景间隔线 画笔
    private Paint timeTextPaint;//画时间 画笔
    private Paint selectTextPaint;//画填充 text 画笔

    private Scroller scroller;//模拟fleg 动画

    private IPointClick pointClickListener;//点击数据点回调

    private List<IStatistcalInfo> origeDataList;//原始数据

    private List<PointInfo> points;//所有点位置信息 对应 originalDataList ,所有的点都已经计算出来了，只是需要画的才放进drawList 里面
    private List<PointInfo> drawList;//当前需要画的点的 位置信息

    private List<WaveAnimationPointInfo> waveDrawList;//波浪动画中绘制的点

    private AnimationInfo waveAnimationInfo;//波浪动画实体
    private AnimationInfo horizontalAnimationInfo;//水平进入动画实体

    /**
     * computeData returns at once while this is true; a size change or new data clears it so the
     * points are rebuilt on the next computeData call.
     */
    private boolean isDataInit = false;//所有点位置信息是否初始化

    private IPointScrollerListener pointScrollerListener;//view滚动listen

    /**
     * Horizontal content offset: points keep content x, and the visible copies in drawList are
     * shifted left by this amount.
     */
    private int scrollx = 0;//控制view水平移动的scrollx

    /**
     * Recomputed by buildHeadLastPoint as endPoint.x - viewWith and never below 0; touch, fling
     * and snap all clamp scrollx to the range 0 to this value.
     */
    private int maxScrollX = 0;//scrollx 能够滑动的最大值

    private int viewHeight = 0;//view本身的的高度
    private int viewWith = 0;//view本身的的宽度

    /**
     * Cache for getPointY: a value of zero or below makes it recompute the usable height and the
     * top and bottom margins reserved for Bezier overshoot.
     */
    private int realPointViewHeight = -1;//去掉 bezier 控制点的高度
    private int remainBezierViewHeight = 0;//为bezier 预留的上下高度

    /**
     * Built by buildHeadLastPoint: headPoint sits at x 0 just above the first point, and endPoint
     * sits rightRemainWith past the last point; the path builders extend the curve to them at the
     * data ends.
     */
    private Point headPoint;//view第一个点的 预留坐标方便画积
    private Point endPoint;//view最后一个点的 预留坐标方便画积，方便画

    private boolean initAutoSelectLast = true;//记录fix 情况下点滚动到屏幕里面的情况

	/**
	 * Content x of the selected point, set from the drawn x plus scrollx; autoSelectPoint
	 * subtracts scrollx again to tell whether the selection has scrolled off either side.
	 */
	private int selectedSimulationX = -1;//模拟rawX 到虚拟的坐标

	private boolean autoComputeMaxHeightValue = false;//自动计算最大值，也就是外面设置-1，这样点最顶上就是顶在屏幕顶部

    /**
     * Compared by reference with PointInfo tags everywhere, so equal but distinct data objects
     * never count as the same selection.
     */
    private IStatistcalInfo selected;

    private int diverTopBottomPadding = 16;//时间虚线上面 下面的padding

    private int diverColor = Color.parseColor("#34000000");//分隔空间颜色
    private int timeTextColor = Color.parseColor("#45000000");//时间字体颜色
    private int diverVerticalColor = Color.parseColor("#66ffffff");//分隔空间颜色
    private int selectedTextInfoWith;//显示的填充text 宽度


    private int drawDiverLineHeight[];  // 4条水平分隔线的y坐标

    private int selectTextRectHeigtt = 0;//当前选择text 背景高度
    private int selectOverCicleRadio = 0;//选择text 背景和 点圆圈重叠的 半径

    private int selectextTextLeftRightPadding = 0;//选择text 左右的padding

    private int selectextTextLeftRightPaddingTotal = 0;//选择text 真实文字区域 和背景之间的 左右的padding总共

    private int selectedTextBgCicle = 0;//选择text 背景的圆角
    private int centerlinetobaseline = 0;//选择text 居中绘制到基线的高度的负数
    private int selectedTextColor = Color.parseColor("#007794");//选择text 区域文字颜色
	private int timeTextDrawY;//画时间text 的Y

    private boolean showlog = false;

    private Handler uiHanlder;

    /**
     * In fixed mode this is set to viewWith - rightRemainWith; scrolling then moves the data under
     * this vertical line instead of moving the selection marker.
     */
    private int fixHorizontalLineX = 0;//固定候选点的 x
    private boolean autoScrollerSelect = false;//根据数据刷新或者手动移动情况，自动选择候选点
    private boolean drawSelectTipsLeft = true;//选择点的 提示text 向左画 ，有时候可能空间不够画 提示不清楚，需要变换位置
    /**
     * When true, the selection follows the point nearest the fixed line while scrolling, and
     * flings and releases snap to a point; when false, points are chosen by tapping.
     */
    private boolean useFixedSelectedPostion = true;//固定候选点

    /**
     * Holds the previous finger x between moves, and briefly the delta within ACTION_MOVE before
     * it is reset to the current x.
     */
    private float lastMovex = 0;//上次手指x
    private int needScollerX = 0;//默认scroller到的地方

	private IPointLinkageScrollerListener mIPointLinkageScrollerListener;

	/**
	 * Target point chosen by a fling or snap; computeScroll selects it once the scroller stops and
	 * then clears it.
	 */
	private PointInfo fixScrollerEndInfo;//默认固定候选点滑动结束接应点

    private IInfoUtilUserClick mIInfoUtilUserClick;

    public LinearStatisticalView(Context context) {
        super(context);
        init(null);
    }

    public LinearStatisticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LinearStatisticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The four-argument View constructor exists only from API 21; the annotation silences lint for
     * older minimum SDK levels.
     */
    @SuppressLint("NewApi")
    public LinearStatisticalView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Sets up paints and metrics in a fixed order: dimensions first, because later values such as
     * timeTextDrawY and drawRingRadio are derived from them.
     */
    private void init(AttributeSet attrs) {
        //默认值直接写死，没有读取xml 属性
        screenMaxPoint = DEFAULT_SCREEN_MAX_POINTS;
        leftRemainWith = dip2px(DEFAUL_REMAIN_WITH);
        rightRemainWith = dip2px(DEFAUL_REMAIN_WITH);
        fillRectColor = Color.parseColor("#54E0B8");
        ringColor = Color.GREEN;
        ringRadio = dip2px(DEFAUL_RING_RADIO);
        recentListSize = DEFAULT_MAX_RECENT_LIST_SIZE;
        autoScrollerWith = dip2px(DEFAULT_AUTO_SCROLLER_WITH);
        pointClickRadio = dip2px(DEFAULT_POINT_CLICK_RADIO);
        useBezierCurve = DEFAULT_USE_BEZIERCURVE;
        lineHeight = DEFAULT_LINE_HEIGT;
        tranRadio = dip2px(DEFAULT_TRANS_RADIO);
        ringWith = dip2px(DEFAULT_RING_WITH);

        // Converts the padding from dp to px in place, so this line must run only once per
        // instance or the padding would be scaled twice.
        diverTopBottomPadding = dip2px(diverTopBottomPadding);

        scroller = new Scroller(getContext());

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        drawList = new ArrayList<PointInfo>();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(drawRect ? Paint.Style.FILL : Paint.Style.STROKE);
        rectPaint.setColor(fillRectColor);
        rectPaint.setStrokeWidth(lineHeight);

        pointRingPaint = new Paint();
        pointRingPaint.setAntiAlias(true);
        pointRingPaint.setStyle(drawRect ? Paint.Style.FILL : Paint.Style.STROKE);
        pointRingPaint.setColor(ringColor);
        pointRingPaint.setStrokeWidth(ringWith);

        // For example ringRadio 12 px and ring width 6 px give 9 px, so the 6 px stroke spans 6 to
        // 12 px from the centre.
        drawRingRadio = ringRadio - ringWith / 2;


        cleanPaint = new Paint();
        cleanPaint.setStyle(Paint.Style.FILL);
        cleanPaint.setColor(Color.WHITE);
        // CLEAR erases pixels instead of painting; the draw code draws inside a saveLayer, so the
        // erasing affects only that layer and not the divider lines drawn underneath.
        cleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


        bgDiverPaint = new Paint();
        bgDiverPaint.setAntiAlias(true);
        bgDiverPaint.setStyle(Paint.Style.FILL);
        bgDiverPaint.setStrokeWidth(1);
        bgDiverPaint.setColor(diverColor);

        timeTextPaint = new Paint();
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setStyle(Paint.Style.FILL);
        timeTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        timeTextPaint.setColor(timeTextColor);

        selectTextPaint = new Paint();
        selectTextPaint.setAntiAlias(true);
        selectTextPaint.setStyle(Paint.Style.FILL);
        selectTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        Paint.FontMetrics fontMetrics = selectTextPaint.getFontMetrics();
        // Offset from the vertical centre of a box to the text baseline. With ascent -28 and
        // descent 7, (35 / 2 - 28) = -10.5, negated and truncated to 10, so centre + 10 is the
        // baseline.
        centerlinetobaseline = (int) -((fontMetrics.descent - fontMetrics.ascent) / 2f + fontMetrics.ascent);

        selectOverCicleRadio = dip2px(8);
        selectextTextLeftRightPadding = dip2px(4);
        selectextTextLeftRightPaddingTotal = selectextTextLeftRightPadding * 2;

        // Bubble height is the text height plus 4 dp above and below the text.
        selectTextRectHeigtt = (int) (fontMetrics.descent - fontMetrics.ascent + dip2px(4) * 2);

        selectedTextBgCicle = dip2px(1.5f);

        // Places the time baseline so the text descent ends 1 dp above the top divider line, which
        // sits at diverTopBottomPadding.
        timeTextDrawY = diverTopBottomPadding - timeTextPaint.getFontMetricsInt().descent -
                dip2px(1);

        // A no-argument Handler binds to the Looper of the thread that builds the view, so the
        // cleanup runnable runs on that thread.
        uiHanlder = new Handler();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getMeasuredLength gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
        // the view needs a bounded parent to get any size.
        setMeasuredDimension(getMeasuredLength(widthMeasureSpec, true),
                getMeasuredLength(heightMeasureSpec, false));
    }

    public boolean isShowlog() {
        return showlog;
    }

    public void setShowlog(boolean showlog) {
        this.showlog = showlog;
    }

	private int mTouchSlop;// 判断滑动距离, 推荐使用这个,表示系统所能识别的最小滑动距离,也就是最小滑动值
	private int mMinimumVelocity;//系统能识别的最小速度,也就是发生惯性动作,手指需要的最小的初始抖动速度加速度
	private int mMaximumVelocity;//系统能识别的最大的速度,手指最大的初始速度抖动
	boolean isSlop;
	int downx;
	//scroller控制变化的数据
	private VelocityTracker mVelocityTracker;

    /**
     * Tracks one gesture: DOWN records the start, MOVE scrolls once the touch slop is passed, and
     * UP either flings, snaps or treats the gesture as a tap. Returning false on DOWN while a wave
     * animation or a fixed-mode scroll runs means the rest of that gesture is not delivered to the
     * view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (waveAnimationInfo != null && waveAnimationInfo.isAnimationStart()) {
            //波浪动画过程中不能点击
            return false;
        }
        if (useFixedSelectedPostion && !scroller.isFinished()) {
            //正在移动中，不能操作
            return false;
        }


        if (event != null) {
            // The tracker is obtained once per gesture and released on UP or CANCEL, so every
            // velocity measurement starts fresh.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops any running fling so the finger takes over from the current scrollx.
                    scroller.forceFinished(true);
                    downx = (int) event.getX();
                    isSlop = false;
                    lastMovex = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // No scrolling happens until the finger has moved more than the touch slop
                    // from the down x; the move that crosses the slop only sets the flag.
                    if (!isSlop) {
                        if (Math.abs(downx - event.getX()) > mTouchSlop) {
                            isSlop = true;
                        }
                    } else {
                        // Content moves opposite to the finger: with scrollx 300 and the finger
                        // moving 40 px right, needScollerX is 260, showing older points; the
                        // result is clamped to 0 through maxScrollX.
                        lastMovex = event.getX() - lastMovex;
                        needScollerX = (int) (scrollx - lastMovex);
                        if (needScollerX > maxScrollX) {
                            needScollerX = maxScrollX;
                        }
                        if (needScollerX < 0) {
                            needScollerX = 0;
                        }
                        if (scrollx != needScollerX) {
                            changeScrollerX(needScollerX, true);
                            // Dragging near the right end with more than recentListSize items
                            // schedules a trim of old data, delayed by postCleanOldData.
                            if ((scrollx >= maxScrollX - autoScrollerWith) &&
                                    origeDataList.size() > recentListSize) {
                                postCleanOldData();
                            }
                            invalidate();
                        }
                        lastMovex = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //抬起
                    if (mIInfoUtilUserClick != null) {
                        mIInfoUtilUserClick.onTouchUp();
                    }

                    // Velocity is measured in px per second and capped at the system maximum;
                    // speeds at or below the system minimum count as zero.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(initialVelocity) <= mMinimumVelocity) {
                        initialVelocity = 0;
                    }
                    if (isSlop) {
                        if (initialVelocity != 0) {
                            if (useFixedSelectedPostion) {
                                // The velocity is negated because content moves opposite to the
                                // finger; fixed mode redirects the fling so it ends with a point
                                // under the fixed line.
                                flingToBestPoint(-initialVelocity);
                            } else {
                                scroller.fling(scrollx, 0, -initialVelocity, 0, 0, maxScrollX, 0, 0);
                                invalidate();
                            }
                        } else {
                            if (useFixedSelectedPostion) {
                                //滑动的位移为0 ，扭一下，选择最合适点
                                scrollerToBestPoint();
                            }
                        }
                    }
                    // Only a gesture that never passed the slop counts as a tap, and taps select
                    // points only in free mode.
                    if (!isSlop && !useFixedSelectedPostion) {
                        processPointClick(event);
                    }
                    releaseVelocityTracker();
                    break;
                case MotionEvent.ACTION_CANCEL://取消
                    releaseVelocityTracker();
                    break;
            }
        }
        return true;
    }

    /**
     * Starts a normal fling to learn its natural end, then rewrites the final x so the chosen
     * point lands under the fixed line; computeScroll selects that point when the scroll stops.
     */
    private void flingToBestPoint(int velocityX) {
        if (points == null) {
            return;
        }
         scroller.fling(scrollx, 0, velocityX, 0, 0, maxScrollX, 0, 0);
                int finalSxcrollX = scroller.getFinalX() + viewWith;//实际view 中间点可能离我们需要吸附的点偏移最大
        // Defaults to the last point when no point lies past the end threshold; otherwise the
        // point just before the first one past it is chosen.
        int resultIndex = points.size() - 1;
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                if (points.get(i).getPoint().x > finalSxcrollX) {
                    resultIndex = i - 1;//找到第一个大于 finalSxcrollX的元素
                    break;
                }
            }
            if (resultIndex < 0 && points.size() > 0) {
                resultIndex = 0;
            }
            if (resultIndex >= 0) {
                //找到了
                fixScrollerEndInfo = points.get(resultIndex);
                // For example a chosen point at content x 2000 with the fixed line at 1035 gives a
                // final scrollx of 965, so that point stops exactly on the line.
                scroller.setFinalX(fixScrollerEndInfo.getPoint().x - fixHorizontalLineX);
                postInvalidate();
            }
        }
    }

    //滑动结束后，重新吸附到合适的点，可能放手指或者滑动后点没有在正确位置停下来，扭一下

    public void scrollerToBestPoint() {
        // Snaps after a release without fling velocity: the nearest point to the fixed line is
        // found and scrolled to with the Scroller's default duration.
        if (points != null) {
            int resultIndex = -1;
            int minOffsetX = -1;
            // Points are evenly spaced in rising x, so walking from the right the distance to the
            // line falls and then rises; the first rise ends the search early.
            for (int i = points.size() - 1; i >= 0; i--) {
                int currentOffSetX = Math.abs(points.get(i).getPoint().x - scrollx - fixHorizontalLineX);
                if (minOffsetX >= 0) {
                    //找最小，首次需要给赋值,一旦开始了 偏移量开始增大，也就找到了需要的点
                    if (currentOffSetX < minOffsetX) {
                        resultIndex = i;
                        minOffsetX = currentOffSetX;
                    } else if (currentOffSetX >= minOffsetX) {
                        break;
                    }
                } else {
                    resultIndex = i;
                    minOffsetX = currentOffSetX;
                }
            }
            if (resultIndex >= 0) {
                fixScrollerEndInfo = points.get(resultIndex);
                scroller.startScroll(scrollx, 0, fixScrollerEndInfo.getPoint().x - fixHorizontalLineX - scrollx, 0);
                postInvalidate();
            }
        }
    }


    /**
     * 释放速度检测器并抹去记录
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }


    public boolean isUseBezierCurve() {
        return useBezierCurve;
    }

    public void setUseBezierCurve(boolean useBezierCurve) {
        this.useBezierCurve = useBezierCurve;
    }


    /**
     * Called by the framework during drawing: while the scroller runs it moves scrollx and asks
     * for another frame; once it stops, a pending snap target becomes the selection.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            changeScrollerX(scroller.getCurrX(), true);
            invalidate();
        } else {
            if (useFixedSelectedPostion && fixScrollerEndInfo != null) {
                onInnerPointClick(fixScrollerEndInfo.getTag(), fixScrollerEndInfo.getPoint().x - scrollx, fixScrollerEndInfo.getPoint().y, true);
                fixScrollerEndInfo = null;
            }
            // This runs on every idle draw pass, but postCleanOldData removes the pending runnable
            // before posting again, so trimming happens only one second after the last such pass.
            postCleanOldData();

        }
    }

    /**
     * The two-argument form always allows listener notification; isInitiativeMove marks moves from
     * touch or the scroller, which may re-pick the selection.
     */
    private void changeScrollerX(int finalx, boolean isInitiativeMove) {
        changeScrollerX(finalx, true, isInitiativeMove);
    }

    private void changeScrollerX(int finalx, boolean postoutScrollerchange, boolean isInitiativeMove) {
        if (scrollx != finalx) {
            int oldx = scrollx;
            scrollx = finalx;
            boolean selectUnchanged = true;
            // In fixed mode a touch or scroller move re-picks the point nearest the fixed line;
            // other moves, such as jumping to the end after new data, leave the selection as it
            // is.
            if (useFixedSelectedPostion && isInitiativeMove && points != null) {
                //view 发生变化，选中点需要自动重新捕捉
                selectUnchanged = autoScrolleringSelectPoint();
            }
            // The scroll listener is told only when the selection did not change; when a new point
            // was picked, onInnerPointClick has already informed the click listener.
            if (postoutScrollerchange && selectUnchanged) {
                if (pointScrollerListener != null) {
                    //刷新通知，
                    pointScrollerListener.onPointScrollerChange(finalx, oldx, true);
                }
            }
        }
    }

    /**
     * 滚动时捕捉离固定位置最近的点作为选中点
     *
     * @return 选中点没有发生变化时返回 true
     */
    private boolean autoScrolleringSelectPoint() {
        // Returns true when the nearest point to the fixed line is already selected; otherwise it
        // selects that point without forcing and returns false. An empty points list also returns
        // false.
        int resultIndex = -1;
        int minOffsetX = -1;
        for (int i = points.size() - 1; i >= 0; i--) {
            int currentOffSetX = Math.abs(points.get(i).getPoint().x - scrollx - fixHorizontalLineX);
            if (minOffsetX >= 0) {
                if (currentOffSetX < minOffsetX) {
                    resultIndex = i;
                    minOffsetX = currentOffSetX;
                } else if (currentOffSetX >= minOffsetX) {
                    break;
                }
            } else {
                resultIndex = i;
                minOffsetX = currentOffSetX;
            }
        }
        if (resultIndex >= 0) {
            PointInfo resultPinfo = points.get(resultIndex);
            // Tags are compared by reference, so rebuilt data objects count as a change of
            // selection.
            if (resultPinfo.getTag() == selected) {
                return true;
            } else {
                onInnerPointClick(resultPinfo.getTag(), resultPinfo.getPoint().x - scrollx, resultPinfo.getPoint().y, false);
            }

        }
        return false;
    }

    /**
     * Compares the touch position with drawList, whose x values are already in view coordinates;
     * the first hit in left-to-right order wins, so overlapping ranges favour the left point.
     */
    private void processPointClick(MotionEvent event) {
        if (pointClickListener == null) {
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (drawList != null && drawList.size() > 0) {
            for (PointInfo pointInfo : drawList) {
                if (pointInfo.isInDraw() && isInRegion(pointInfo, x, y)) {
                    onInnerPointClick(pointInfo.getTag(), pointInfo.getPoint().x, pointInfo.getPoint().y, true);
                    break;
                }
            }
        }
    }

    /**
     * Central selection path used by taps, auto-selection, scrolling and external calls: it stores
     * the selection, resets the bubble to the left side, measures its text, notifies the listener
     * and redraws.
     */
    private void onInnerPointClick(IStatistcalInfo selectedPoint, int simpledrawPointInfoX, int simpledrawPointInfoY, boolean isforce) {
        selected = selectedPoint;
        drawSelectTipsLeft = true;
        // Turns the drawn x back into content x by adding scrollx; the in-screen offset is removed
        // below because free mode adds it to drawn positions of short data sets.
        selectedSimulationX = scrollx + simpledrawPointInfoX;
        if (inScreeenoffsetX != -1) {
            selectedSimulationX -= inScreeenoffsetX;//移除offset
        }
        //点击了 更新选中的时间text 信息,快速更新时间text ，防止text 乱跳
        updateSelectedTimeInfo();
        if (pointClickListener != null) {
            //显示选中的填充text背景，以及竖直虚线，同时通知点击点
            pointClickListener.onPointClick(selectedPoint, simpledrawPointInfoX, simpledrawPointInfoY, isforce);
        }

        postInvalidate();
    }

    public IStatistcalInfo getSelected() {
        return selected;
    }

    /**
     * Points outside 0 to viewWith cannot be hit even when they are still in drawList, such as the
     * neighbour just past the left edge.
     */
    private boolean isInRegion(PointInfo inDrawPointIndo, int x, int y) {
        if (inDrawPointIndo.getPoint().x < 0 || inDrawPointIndo.getPoint().x > viewWith) {
            //不在画的区域的点，不会被点击
            return false;
        }
        // Uses straight-line distance: dx 12 and dy 16 give 20, which is a hit when
        // pointClickRadio is 20 px or more.
        int dx = Math.abs(inDrawPointIndo.getPoint().x - x);
        int dy = Math.abs(inDrawPointIndo.getPoint().y - y);
        double totalDis = Math.sqrt(dx * dx + dy * dy);
        if (totalDis <= pointClickRadio) {
            return true;
        }

        return false;

    }


    //测量
    private int getMeasuredLength(int measureSpec, boolean isWidth) {
        // Only bounded modes report a size; the result is the spec size as given, with no wrapping
        // to content.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int dpSize = 0;

        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            dpSize = size;
        }
        return dpSize;
    }

    /**
     * Does work only when the size really changes: it resets the height caches, recomputes the
     * spacing, resizes the reusable drawList when the spacing changes, rebuilds the divider rows
     * and asks computeData to lay out the points again.
     */
    private void computePointInfo(int w, int h) {
        if (w != viewWith || viewHeight != h) {
            viewWith = w;
            viewHeight = h;
            //尺寸变化
            realPointViewHeight = -1;//变化高度
            remainBezierViewHeight = 0;//变化高度
            // With screenMaxPoint 5, width 1080 and margins of 45 px, (1080 - 90) / 4 = 247; the
            // remainder is dropped. A result of zero or below leaves the data unlaid, because
            // computeData needs a positive spacing.
            int newPointDistance = (viewWith - leftRemainWith - rightRemainWith) / (screenMaxPoint - 1);//粗略计算 点距离，可能有小数向下取整了
            if (newPointDistance != pointDistance && newPointDistance > 0) {
                //间距改变了，需要重新计算每个点位置
                drawList.clear();
                // For example 1080 / 247 = 4, plus 1 gives 5, plus the 2 spare entries gives 7
                // reusable PointInfo slots for the visible window.
                int newPointCount = w / newPointDistance + 1;//粗略计算，计算 可能出现的点的个数
                newPointCount += 2;//手动 拓展两个点，确保view 滑动的时候不会出现突然空虚点凭空影响美观或者突然有点跳出来
                for (int i = 0; i < newPointCount; i++) {
                    drawList.add(new PointInfo());
                }
            }

            pointDistance = newPointDistance;
            isDataInit = false;
            if (useFixedSelectedPostion) {
                // The first data point is also laid out at this x in fixed mode, so at scrollx 0
                // it sits on the fixed line.
                fixHorizontalLineX = viewWith - rightRemainWith;
            }

            buildDiverLineInfo();//创建分隔线信息
            computeData();
        }
    }

    /**
     * Rebuilt whenever the size changes; onDraw reads the array to draw the horizontal grid lines.
     */
    private void buildDiverLineInfo() {
        //区域分割成3块，需要4个分隔线
        drawDiverLineHeight = new int[4];
        // For example height 300 px and padding 48 px give (300 - 96) / 3 = 68, so the lines sit
        // at 48, 116, 184 and 252.
        int eachDivedHeight = (viewHeight - diverTopBottomPadding * 2) / (drawDiverLineHeight.length - 1);
        int startTop = diverTopBottomPadding;
        for (int i = 0; i < drawDiverLineHeight.length; i++) {
            drawDiverLineHeight[i] = startTop;
            startTop += eachDivedHeight;
        }
    }


    /**
     * Runs after each normal frame once the entry animation has ended, and only with a click
     * listener set. Fixed mode selects the rightmost drawn point once and then stops until
     * initAutoSelectLast is set again; with autoScrollerSelect, a selection that has scrolled off
     * screen is moved to the first on-screen point on that side.
     */
    private void autoSelectPoint() {
        //打开了选中监听，自动选择一个点
        if (pointClickListener != null) {
            if (useFixedSelectedPostion) {
                // initData, new data arriving at the right end and a cleanup that removes the
                // selection all set this flag again.
                if (initAutoSelectLast) {
                    for (int i = drawList.size() - 1; i >= 0; i--) {
                        PointInfo drawpoint = drawList.get(i);
                        if (drawpoint.isInDraw()) {
                            //首次选中是最末尾的绘制中的点，然后就不再初始化
                            onInnerPointClick(drawpoint.getTag(), drawpoint.getPoint().x, drawpoint.getPoint().y, true);
                            break;
                        }
                    }
                    initAutoSelectLast = false;
                    return;
                }

            }

            // With no selection, or with the selection past the right edge, the search runs from
            // the right; past the left edge it runs from the left, and an on-screen selection is
            // kept.
            if (autoScrollerSelect) {
                //打开了刷新，创建选中，当需要刷新选中点的时候，然后动态选中数据
                boolean deafultSelectedLeft = false;//默认左边点是选中点
                boolean deafultSelectedRight = false;//默认右边点是选中点
                if (selected != null) {
                    //对应在view 中的位置
                    int inDrawX = selectedSimulationX - scrollx;
                    if (inDrawX <= 0) {
                        deafultSelectedLeft = true;
                    } else if (inDrawX >= viewWith) {
                        deafultSelectedRight = true;
                    }

                } else {
                    deafultSelectedRight = true;
                }


                if (!deafultSelectedLeft && !deafultSelectedRight) {
                    return;
                }
                if (drawList != null && drawList.size() > 0) {
                    int from = 0;
                    int add = 1;
                    if (deafultSelectedRight) {
                        //从右边开始找选中点
                        from = drawList.size() - 1;
                        add = -1;
                    }

                    // Selects the first drawn point strictly inside the view; the redraw this
                    // triggers returns early here because the new selection is on screen.
                    for (int i = from; i >= 0 && i < drawList.size(); i += add) {
                        PointInfo drawpoint = drawList.get(i);
                        if (drawpoint.isInDraw() && drawpoint.getPoint().x > 0 && drawpoint.getPoint().x < viewWith) {
                            //选中第一个在屏幕内的绘制点
                            onInnerPointClick(drawpoint.getTag(), drawpoint.getPoint().x, drawpoint.getPoint().y, true);
                            break;
                        }
                    }


                }

            }


        }
    }

    /**
     * Caches the bubble width, rounded to the nearest pixel; zero means no bubble and makes
     * drawSelectedTextInfo skip drawing.
     */
    private void updateSelectedTimeInfo() {
        if (selected == null) {
            selectedTextInfoWith = 0;
        } else {
            if (TextUtils.isEmpty(selected.getSelectedText())) {
                selectedTextInfoWith = 0;
            } else {
                //防止超出界面或者空间不够，需要判断一下，
                selectedTextInfoWith = (int) (selectTextPaint.measureText(selected.getSelectedText()) + 0.5f);
            }
        }

    }

    /**
     * Only creates the state object; drawNormal starts the animator later, and until the first
     * animator update the percent stays -1, so nothing is masked and auto-selection waits until
     * the object is cleared.
     */
    public void showHorizontalAnimation() {
        if (horizontalAnimationInfo != null && horizontalAnimationInfo.isAnimationStart()) {
            return;
        }
        horizontalAnimationInfo = new AnimationInfo();
        invalidate();
    }


    /**
     * Clearing waveDrawList makes initWaveAnimation take a new snapshot of the visible points on
     * the next frame, and onDraw uses the wave drawing while this object exists.
     */
    public void showWaveAnimation() {
        if (!useBezierCurve) {
            //不支持waveAnimation 的情况。现在只有bezierCurve才支持波动动画
            return;
        }


        if (waveAnimationInfo != null && waveAnimationInfo.isAnimationStart()) {
            //还没有结束
            return;
        }
        waveDrawList = null;
        waveAnimationInfo = new AnimationInfo();
        invalidate();
    }

    /**
     * Snapshots the visible points plus the neighbour just beyond each edge, then animates them
     * from a flat line at their mean y to their real y. If no point can be taken, setup is retried
     * on the next frame because needInitAnimation stays true.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWaveAnimation() {
        if (waveAnimationInfo == null || !waveAnimationInfo.isNeedInitAnimation()) {
            return;
        }
        boolean isAniamtionOk = buildDrawList();
        if (isAniamtionOk) {
            //可能没有数据
            waveDrawList = new ArrayList<WaveAnimationPointInfo>();
            int sumY = 0;
            // The edge neighbours are set by buildDrawList only while a wave animation object
            // exists, which is why this runs after buildDrawList above.
            if (bezierHeadWaveAnimationPoint != null) {
                waveDrawList.add(bezierHeadWaveAnimationPoint);
                sumY += bezierHeadWaveAnimationPoint.getPoint().y;
            }
            for (PointInfo drawpoint : drawList) {
                if (drawpoint.isInDraw()) {
                    WaveAnimationPointInfo waveAnimationPointInfo = new WaveAnimationPointInfo();
                    waveAnimationPointInfo.copy(drawpoint);
                    sumY += waveAnimationPointInfo.getPoint().y;
                    waveDrawList.add(waveAnimationPointInfo);
                }
            }
            if (bezierEndWaveAnimationPoint != null) {
                waveDrawList.add(bezierEndWaveAnimationPoint);
                sumY += bezierEndWaveAnimationPoint.getPoint().y;
            }
            if (waveDrawList.size() > 0) {
                // Integer mean y and per-point offsets: y values 100, 200 and 150 give a centre of
                // 150 and diffY values of -50, 50 and 0.
                waveAnimationInfo.setWaveCenterY(sumY / waveDrawList.size());
                for (WaveAnimationPointInfo pointInfo : waveDrawList) {
                    //计算每个点偏移量
                    pointInfo.setDiffY(pointInfo.getPoint().y - waveAnimationInfo.getWaveCenterY());
                }
                waveAnimationInfo.setNeedInitAnimation(false);
                waveAnimationInfo.setAnimationPercent(0);
                waveAnimationInfo.setBuildViewHeight(viewHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    waveAnimationInfo.setIsAnimationStart(true);
                    // Counts 0 to 1500 over 1000 ms; each update divides by 1500 to get a 0 to 1
                    // percent, and the end or cancel clears the object so onDraw returns to normal
                    // drawing.
                    ValueAnimator yBack = ValueAnimator.ofInt(0, 1500);
                    yBack.setDuration(1000);
                    yBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            waveAnimationInfo.setAnimationPercent(((float) ((int) animation.getAnimatedValue())) / 1500);
                            invalidate();
                        }
                    });
                    yBack.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            waveAnimationInfo = null;
                            invalidate();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            waveAnimationInfo = null;
                            invalidate();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    yBack.start();
                }
            } else {
                waveDrawList = null;
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initHorizontalAnimation() {
        // Runs each normal frame but starts the animator only once per showHorizontalAnimation
        // call, because needInitAnimation is cleared before it starts.
        if (horizontalAnimationInfo == null || !horizontalAnimationInfo.isNeedInitAnimation()) {
            return;
        }


        horizontalAnimationInfo.setNeedInitAnimation(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            horizontalAnimationInfo.setIsAnimationStart(true);
            ValueAnimator yBack = ValueAnimator.ofInt(0, 1500);
            yBack.setDuration(1000);
            yBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    horizontalAnimationInfo.setAnimationPercent(((float) ((int) animation.getAnimatedValue())) / 1500);
                    invalidate();
                }
            });
            yBack.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    horizontalAnimationInfo = null;
                    invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    horizontalAnimationInfo = null;
                    invalidate();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            yBack.start();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePointInfo(w, h);
        rebuildWaveAnimationInfo(h);
    }

    /**
     * After a size change during a running wave, recomputes each diffY from the freshly laid out
     * points; it matches the wave list to the last entries of points only when the first tags are
     * the same object, and keeps the original centre y.
     */
    private void rebuildWaveAnimationInfo(int h) {
        if (waveAnimationInfo == null || !waveAnimationInfo.isAnimationStart()) {
            return;
        }
        if (waveAnimationInfo.getBuildViewHeight() == h) {
            return;
        }
        if (waveDrawList == null || waveDrawList.size() <= 0) {
            return;
        }
        waveAnimationInfo.setBuildViewHeight(h);

        //更新waveDrawList信息，主要是diffY (用这个计算offset)
        int startIndex = points.size() - waveDrawList.size();
        if (startIndex >= 0) {
            //数据没有改变，那么直接对照起始位置更新,这时候height 是新的，points 是新的
            if (points.get(startIndex).getTag() == waveDrawList.get(0).getTag()) {
                WaveAnimationPointInfo wpoint = null;
                for (int i = 0; i < waveDrawList.size(); i++) {
                    wpoint = waveDrawList.get(i);
                    wpoint.setDiffY(points.get(i + startIndex).getPoint().y - waveAnimationInfo.getWaveCenterY());
                }
            }
        }
    }

    /**
     * Dividers are drawn first in every frame; the wave drawing and the normal drawing never run
     * in the same frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgDiverLine(canvas);
        if (waveAnimationInfo != null) {
            //有波浪动画
            drawWaveAnimation(canvas);
        } else {
            //正常
            drawNormal(canvas);
        }
    }

    /**
     * Order matters: the snapshot must exist before its y values are interpolated, and the curve
     * and rings are drawn inside one layer so the cleared circles do not erase the grid lines.
     */
    private void drawWaveAnimation(Canvas canvas) {
        if (points == null || points.size() <= 0) {
            return;
        }
        initWaveAnimation();//初始化动画信息
        if (waveDrawList == null || waveDrawList.size() <= 0) {
            return;
        }
        if (!waveAnimationInfo.isAnimationStart()) {
            return;
        }
        updateWaveAnimationPointY();// 更新波浪动画的Y
        // The layer confines the CLEAR paint used for ring holes; restore then puts the layer onto
        // the view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), rectPaint,
                Canvas.ALL_SAVE_FLAG);//养成好习惯，避免优化effect 混乱等问题

        if (useBezierCurve) {
            //如果使用bezier，采用其画法
            drawBezierCurveWaveAnimationRectNew(canvas);
        }
        drawWaveAnimationPoint(canvas);
        canvas.restore();
    }

    /**
     * Draws every snapshot point, including the off-screen edge neighbours, with a cleared hole
     * and a ring at the interpolated y.
     */
    private void drawWaveAnimationPoint(Canvas canvas) {
        for (PointInfo waveDrawPoint : waveDrawList) {
            if (tranRadio > 0) {
                canvas.drawCircle(waveDrawPoint.getPoint().x, waveDrawPoint.getPoint().y, tranRadio, cleanPaint);
            }
            canvas.drawCircle(waveDrawPoint.getPoint().x, waveDrawPoint.getPoint().y,
                    drawRingRadio, pointRingPaint);
        }

    }

    /**
     * Builds the wave curve from the snapshot: it adds headPoint and endPoint when the data ends
     * are in the list, computes control points for interior points only and joins the points with
     * cubic, quadratic or straight segments depending on which handles exist.
     */
    private void drawBezierCurveWaveAnimationRectNew(Canvas canvas) {
        Path path = new Path();
        List<Point> dispLayPoints = new ArrayList<>();
        List<Point> preDispLayPointsCenter = new ArrayList<>();
        int temp = 0;
        for (PointInfo wave : waveDrawList) {
            if (temp == 0) {
                //头部
                temp = 1;
                // The first entry with index 0 is the first data point, so the curve starts from
                // headPoint at the view's left edge.
                if (wave.getIndex() == 0) {
                    //可能是headpoint 需要中转
                    addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, headPoint);
                }
                addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, wave.getPoint());
                if (wave.getIndex() == points.size() - 1) {
                    //最后一个需要位移
                    addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, endPoint);
                }
            } else {
                //这里的index 已经 是大于左边的某个最小点了，所以不用管headpoint 了
                addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, wave.getPoint());
                if (wave.getIndex() == points.size() - 1) {
                    //最后一个需要位移
                    Point endpre = new Point();
                    endpre.x = endPoint.x - scrollx;
                    endpre.y = endPoint.y;
                    addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, endpre);
                }
            }
        }

        //计算bezier 控制点
        List<ControlPoint> conrdPoints = new ArrayList<ControlPoint>();
        // The first and last entries get no handles, so their segments fall back to quadratic
        // curves.
        for (int i = 0; i < dispLayPoints.size(); i++) {
            Point currentPoint = dispLayPoints.get(i);
            ControlPoint conrdPoint = new ControlPoint();
            conrdPoint.current = currentPoint;
            conrdPoints.add(conrdPoint);
            if (i == 0 || i == dispLayPoints.size() - 1) {
                //头尾没有控制点
                continue;
            }
            Point preMid = preDispLayPointsCenter.get(i - 1);//i-1 x 小于i
            Point nextMid = preDispLayPointsCenter.get(i);//x比i 大

            // Example: neighbour midpoints (0,100) and (100,200) with current (50,120) give diff
            // (0,-30); raw handles (0,70) and (100,170) scaled by 0.6 from the current point
            // become (20,90) and (80,150), a tangent parallel to the line through the midpoints.
            int diffX = currentPoint.x - (preMid.x + nextMid.x) / 2;
            int diffY = currentPoint.y - (preMid.y + nextMid.y) / 2;
            Point conrol1 = new Point();
            conrol1.x = preMid.x + diffX;
            conrol1.y = preMid.y + diffY;
            int conrol1Deffx = (int) ((float) (conrol1.x - currentPoint.x) * scale);
            int conrol1Deffy = (int) ((float) (conrol1.y - currentPoint.y) * scale);
            conrol1.x = currentPoint.x + conrol1Deffx;
            conrol1.y = currentPoint.y + conrol1Deffy;

            Point conrol2 = new Point();
            conrol2.x = nextMid.x + diffX;
            conrol2.y = nextMid.y + diffY;
            int conrol2Deffx = (int) ((float) (conrol2.x - currentPoint.x) * scale);
            int conrol2Deffy = (int) ((float) (conrol2.y - currentPoint.y) * scale);
            conrol2.x = currentPoint.x + conrol2Deffx;
            conrol2.y = currentPoint.y + conrol2Deffy;

            conrdPoint.preControl = conrol1;
            conrdPoint.nextControl = conrol2;


        }
        Point firstBezierPoint = null;
        Point lastBezierPoint = null;
        // A segment uses a cubic when both the outgoing and incoming handles exist, a quadratic
        // with the one that exists, and a straight line when neither does.
        for (int i = 0; i < conrdPoints.size(); i++) {
            ControlPoint controlPoints = conrdPoints.get(i);
            if (i == 0) {
                //moveToNewPoint
                firstBezierPoint = controlPoints.current;
                path.moveTo(controlPoints.current.x, controlPoints.current.y);
            }
            lastBezierPoint = controlPoints.current;
            if (i != conrdPoints.size() - 1) {
                ControlPoint lastControlPoints = conrdPoints.get(i + 1);
                if (controlPoints.nextControl != null) {
                    if (lastControlPoints.preControl != null) {
                        path.cubicTo(controlPoints.nextControl.x, controlPoints.nextControl.y, lastControlPoints.preControl.x, lastControlPoints.preControl.y,
                                lastControlPoints.current.x, lastControlPoints.current.y);
                    } else {
                        path.quadTo(controlPoints.nextControl.x, controlPoints.nextControl.y, lastControlPoints.current.x, lastControlPoints.current.y);
                    }
                } else if (lastControlPoints.preControl != null) {
                    //beezier
                    path.quadTo(lastControlPoints.preControl.x, lastControlPoints.preControl.y,
                            lastControlPoints.current.x, lastControlPoints.current.y);
                } else {
                    path.lineTo(lastControlPoints.current.x, lastControlPoints.current.y);
                }
            }
        }
        // With drawRect false the path stays an open curve stroked by rectPaint; when true it is
        // closed down to the view bottom to form a filled area.
        if(drawRect){
            if (firstBezierPoint != null && lastBezierPoint != null) {
                //扫尾巴，闭合区域
                path.lineTo(lastBezierPoint.x, viewHeight);
                path.lineTo(firstBezierPoint.x, viewHeight);
                path.close();
            }
        }


        canvas.drawPath(path, rectPaint);

    }


    /**
     * y = centre + diffY * percent: centre 150, diffY -50 and percent 0.4 give 130, so points rise
     * from the centre line toward their real positions.
     */
    private void updateWaveAnimationPointY() {
        for (WaveAnimationPointInfo pointInfo : waveDrawList) {
            pointInfo.getPoint().y = (int) (waveAnimationInfo.getWaveCenterY() +
                    pointInfo.getDiffY() * waveAnimationInfo.getAnimationPercent());
        }
    }

    /**
     * Each frame the visible window is rebuilt, the selection line is drawn under the curve, the
     * curve and rings are drawn in a layer that the entry animation can mask, and auto-selection
     * and the bubble come after the layer so the bubble stays on top.
     */
    private void drawNormal(Canvas canvas) {
        if (points != null && points.size() > 0) {
            // buildDrawList fails when the data has not been laid out or no point is in range;
            // then only the grid lines are drawn.
            if (buildDrawList()) {
                //绘制
                //画点击选中的竖直线
                drawSelectedVerticalInfo(canvas);
            } else {
                return;
            }
            // Started after the draw list is ready so the first masked frame already has content
            // to reveal.
            initHorizontalAnimation();
            canvas.saveLayer(0, 0, getWidth(), getHeight(), rectPaint,
                    Canvas.ALL_SAVE_FLAG);//养成好习惯，避免优化effect 混乱等问题
            if(useBezierCurve) {
                drawBezierCurveRectNew(canvas);
            } else {
                //不采用bezier 曲线连接点
                drawRect(canvas);
            }
            drawPoint(canvas);
            if (horizontalAnimationInfo != null && horizontalAnimationInfo.isAnimationStart() &&
                    horizontalAnimationInfo.getAnimationPercent() >= 0) {
                //用cleanPaint 擦除百分比右边的部分，达到水平进入的动画效果
                canvas.drawRect(getWidth() * horizontalAnimationInfo.getAnimationPercent(), 0, getWidth(), getHeight(), cleanPaint);
            }
            canvas.restore();
            //元素画完再画scroller选择点动画，防止 出现点选择跳动到新点的时候气泡text被挡住的逻辑问题
            if (horizontalAnimationInfo == null) {
                autoSelectPoint();
            }
            drawSelectedTextInfo(canvas);//覆盖画弹框，因为点选中的气泡text 可能被上层覆盖，

        }
    }

    /**
     * Chooses the side of the bubble only with autoScrollerSelect and after the entry animation.
     * The needed width is the bubble box, or the time text plus 3 dp when there is no bubble text;
     * the side flips only when the current side no longer fits.
     */
    private void initDrawSelectTipPosition(int simpledrawPointInfoX) {
        if (horizontalAnimationInfo != null) {
            //视图入场动画没有完
            return;
        }
        if (autoScrollerSelect) {
            if (selected != null) {
                // For example 24 px overlap, 80 px text and 24 px padding give 128; a point at x
                // 60 then fails on the left (60 - 128 < 0) and the bubble moves to the right.
                float detanx = 0;
                if (selectedTextInfoWith != 0) {
                    detanx = selectOverCicleRadio + selectedTextInfoWith + selectextTextLeftRightPaddingTotal;
                } else {
                    //提示text 没有 值了，需要画时间的提示，考虑时间的长度，否在可能画不全
                    if (selected == null || TextUtils.isEmpty(selected.getTimeR())) {
                        detanx = 0;
                    } else {
                        detanx = timeTextPaint.measureText(selected.getTimeR()) + dip2px(3);
                    }

                }

                if (drawSelectTipsLeft) {
                    //当前在左边
                    if (simpledrawPointInfoX - detanx < 0) {
                        //超出左边界
                        drawSelectTipsLeft = false;
                    }
                } else {
                    //当前在右边边
                    if (simpledrawPointInfoX + detanx > viewWith) {
                        //超出右边界
                        drawSelectTipsLeft = true;
                    }
                }


            }
        }
    }

    /**
     * Draws the bubble only while the selected point is in drawList; it sits just below the
     * point's ring, to the left or right by drawSelectTipsLeft, and is pulled up when it would
     * pass the bottom.
     */
    private void drawSelectedTextInfo(Canvas canvas) {
        if (selected == null || TextUtils.isEmpty(selected.getSelectedText())) {
            return;
        }
        for (PointInfo drawpoint : drawList) {
            if (drawpoint.isInDraw() && drawpoint.getTag() == selected) {
                // The box top starts selectOverCicleRadio below the point centre, so the ring
                // stays clear; a box reaching the bottom is moved up to end 2 px above it.
                int selectOverTop = drawpoint.getPoint().y + selectOverCicleRadio;
                int selectOverBottom = selectOverTop + selectTextRectHeigtt;
                if (selectOverBottom >= viewHeight) {
                    //超出侧边了， 需要拖上来
                    selectOverBottom = viewHeight - 2;
                    selectOverTop = selectOverBottom - selectTextRectHeigtt;
                }

                //画填充区域
                int selectOverLeft = drawpoint.getPoint().x - selectOverCicleRadio - selectedTextInfoWith - selectextTextLeftRightPaddingTotal;
                int selectOverRight = drawpoint.getPoint().x - selectOverCicleRadio;
                // On the right side the box starts the overlap radius to the right of the point
                // and is as wide as the text plus both paddings.
                if (!drawSelectTipsLeft) {
                    //在右边画
                    selectOverLeft = drawpoint.getPoint().x + selectOverCicleRadio;
                    selectOverRight = selectOverLeft + selectedTextInfoWith + selectextTextLeftRightPaddingTotal;
                }


                // One paint draws the white box and then the text, so its colour is switched
                // between the two calls.
                selectTextPaint.setColor(Color.WHITE);

                RectF rectF = new RectF(selectOverLeft, selectOverTop, selectOverRight, selectOverBottom);
                canvas.drawRoundRect(rectF, selectedTextBgCicle, selectedTextBgCicle, selectTextPaint);
                selectTextPaint.setColor(selectedTextColor);
                canvas.drawText(selected.getSelectedText(), selectOverLeft + selectextTextLeftRightPadding,
                        (selectOverBottom + selectOverTop) / 2 + centerlinetobaseline, selectTextPaint);
                break;
            }

        }

    }

    /**
     * Colour and width are reset each time because drawSelectedVerticalInfo changes the same paint
     * to the wider vertical-line style.
     */
    private void drawBgDiverLine(Canvas canvas) {
        if (drawDiverLineHeight == null || drawDiverLineHeight.length <= 0) {
            return;
        }
        bgDiverPaint.setColor(diverColor);
        bgDiverPaint.setStrokeWidth(1);
        for (int top : drawDiverLineHeight) {
            canvas.drawLine(0, top, viewWith, top, bgDiverPaint);
        }

    }


    /**
     * Free mode draws the line through the selected drawn point and puts the time on the bubble
     * side; fixed mode draws it at the fixed line with the time on its left, whether or not the
     * selected point is currently drawn.
     */
    private void drawSelectedVerticalInfo(Canvas canvas) {
        if (selected == null) {
            return;
        }
        if (!useFixedSelectedPostion) {
            //选择纵隔线
            for (PointInfo drawpoint : drawList) {
                if (drawpoint.isInDraw() && drawpoint.getTag() == selected) {
                    bgDiverPaint.setStrokeWidth(2);
                    bgDiverPaint.setColor(diverVerticalColor);
                    initDrawSelectTipPosition(drawpoint.getPoint().x);
                    canvas.drawLine(drawpoint.getPoint().x, 0, drawpoint.getPoint().x, viewHeight, bgDiverPaint);//直接画到底部，这样不会被纵坐标覆盖

                    //并且画时间,离分隔线3
                    if (!TextUtils.isEmpty(selected.getTimeR())) {
                        if (drawSelectTipsLeft) {
                            //时间现实再点左边
                            float timeWidth = timeTextPaint.measureText(selected.getTimeR());
                            canvas.drawText(selected.getTimeR(), drawpoint.getPoint().x - timeWidth - dip2px(3), timeTextDrawY, timeTextPaint);
                        } else {
                            //时间现实在点右边
                            canvas.drawText(selected.getTimeR(), drawpoint.getPoint().x + dip2px(3), timeTextDrawY, timeTextPaint);
                        }
                    }
                    break;
                }
            }
        } else {
            // Fixed mode needs no point lookup: the selection always sits on this line, so the
            // line and time are drawn at fixHorizontalLineX.
            bgDiverPaint.setStrokeWidth(2);
            bgDiverPaint.setColor(diverVerticalColor);
            canvas.drawLine(fixHorizontalLineX, 0, fixHorizontalLineX, viewHeight, bgDiverPaint);//直接画到底部，这样不会被纵坐标覆盖

            //并且画时间,离分隔线3
            if (!TextUtils.isEmpty(selected.getTimeR())) {
                float timeWidth = timeTextPaint.measureText(selected.getTimeR());
                canvas.drawText(selected.getTimeR(), fixHorizontalLineX - timeWidth - dip2px(3), timeTextDrawY, timeTextPaint);
            }
        }

    }


    /**
     * Position record for one data item, used both for laid-out points and for reusable drawList
     * slots; index is the item's position in origeDataList and is rebased when old data is
     * trimmed.
     */
    class PointInfo {
        private Point point;//view绘制
        private int index;//在原始数据链表位置，方便管理
        private boolean inDraw = false;
        private IStatistcalInfo tag;

        /**
         * Creates its Point on first use so drawList slots can be allocated empty and filled later
         * by copy.
         */
        public Point getPoint() {
            if (point == null) {
                point = new Point();
            }
            return point;
        }

        public void setPoint(Point point) {
            this.point = point;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isInDraw() {
            return inDraw;
        }

        public void setInDraw(boolean inDraw) {
            this.inDraw = inDraw;
        }


        public IStatistcalInfo getTag() {
            return tag;
        }

        public void setTag(IStatistcalInfo tag) {
            this.tag = tag;
        }


        /**
         * Copies coordinates into this object's own Point instead of sharing it, so shifting a
         * drawList copy by scrollx leaves the laid-out point unchanged.
         */
        public void copy(PointInfo src) {
            this.index = src.index;
            this.getPoint().x = src.getPoint().x;
            this.getPoint().y = src.getPoint().y;
            this.inDraw = src.inDraw;
            this.tag = src.tag;
        }
    }

    /**
     * diffY is the point's offset from the wave centre; updateWaveAnimationPointY scales it by the
     * animation percent.
     */
    class WaveAnimationPointInfo extends PointInfo {
        private int diffY;

        public int getDiffY() {
            return diffY;
        }

        public void setDiffY(int diffY) {
            this.diffY = diffY;
        }

    }


    /**
     * The selected point is skipped, so it gets neither a hole nor a ring.
     */
    private void drawPoint(Canvas canvas) {
        for (PointInfo drawpoint : drawList) {
            if (drawpoint.isInDraw() && drawpoint.getTag() != selected) {
                if (tranRadio > 0) {
                    canvas.drawCircle(drawpoint.getPoint().x, drawpoint.getPoint().y, tranRadio, cleanPaint);
                }
                canvas.drawCircle(drawpoint.getPoint().x, drawpoint.getPoint().y,
                        drawRingRadio, pointRingPaint);
            }
        }

    }

    /**
     * preControl is the handle of the segment arriving at current and nextControl that of the
     * segment leaving it; either may be null at curve ends.
     */
    class ControlPoint {
        Point current;
        Point preControl;
        Point nextControl;
    }

    /**
     * Lifecycle: created with needInitAnimation true and percent -1, started by an init method
     * that clears the flag, updated by the animator, and dropped by setting the owning field to
     * null when the animator ends or is cancelled.
     */
    class AnimationInfo {
        private float animationPercent = -1.0f;//动画进度
        private int waveCenterY = 0;//波浪动画中心 y
        private int buildViewHeight = 0;//创建动画时的view 高度
        private boolean isAnimationStart = false;
        private boolean needInitAnimation = true;

        public AnimationInfo() {
            animationPercent = -1.0f;
        }

        public boolean isAnimationStart() {
            return isAnimationStart;
        }

        public void setIsAnimationStart(boolean isAnimationStart) {
            this.isAnimationStart = isAnimationStart;
        }

        public boolean isNeedInitAnimation() {
            return needInitAnimation;
        }

        public void setNeedInitAnimation(boolean needInitAnimation) {
            this.needInitAnimation = needInitAnimation;
        }

        public float getAnimationPercent() {
            return animationPercent;
        }

        public void setAnimationPercent(float animationPercent) {
            this.animationPercent = animationPercent;
        }

        public int getWaveCenterY() {
            return waveCenterY;
        }

        public void setWaveCenterY(int waveCenterY) {
            this.waveCenterY = waveCenterY;
        }

        public int getBuildViewHeight() {
            return buildViewHeight;
        }

        public void setBuildViewHeight(int buildViewHeight) {
            this.buildViewHeight = buildViewHeight;
        }
    }

    /**
     * Works like the wave version, but the end points also get handles when data continues off
     * screen: bezierHeadCenterPoint and bezierEndCenterPoint stand in for the missing neighbours.
     * The edge tangents then match those of the full curve, so the shape does not change as points
     * scroll in and out.
     */
    private void drawBezierCurveRectNew(Canvas canvas) {

        Path path = new Path();
        List<Point> dispLayPoints = new ArrayList<>();
        List<Point> preDispLayPointsCenter = new ArrayList<>();
        int temp = 0;
        for (PointInfo drawpoint : drawList) {
            if (drawpoint.isInDraw()) {
                if (temp == 0) {
                    //头部
                    temp = 1;
                    if (drawpoint.getIndex() == 0) {
                        //可能是headpoint 需要中转
                        addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, headPoint);
                    }
                    addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, drawpoint.getPoint());
                    if (drawpoint.getIndex() == points.size() - 1) {
                        //最后一个需要位移
                        addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, endPoint);
                    }
                } else {

                    //这里的index 已经 是大于左边的某个最小点了，所以不用管headpoint 了
                    addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, drawpoint.getPoint());
                    if (drawpoint.getIndex() == points.size() - 1) {
                        //最后一个需要位移
                        Point endpre = new Point();
                        endpre.x = endPoint.x - scrollx;
                        endpre.y = endPoint.y;
                        addPreDrawPoints(dispLayPoints, preDispLayPointsCenter, endpre);
                    }
                }
            }

        }

        //计算bezier 控制点
        List<ControlPoint> conrdPoints = new ArrayList<ControlPoint>();
        for (int i = 0; i < dispLayPoints.size(); i++) {
            Point currentPoint = dispLayPoints.get(i);
            ControlPoint conrdPoint = new ControlPoint();
            conrdPoint.current = currentPoint;
            conrdPoints.add(conrdPoint);
            Point startControlPoint = null;
            Point endControlPoint = null;
            // Without a neighbour beyond the edge the end point gets no handles and the segment
            // falls back to a quadratic or straight piece.
            if (i == 0) {
                //采用bezierCurve
                if (bezierHeadCenterPoint != null) {
                    startControlPoint = bezierHeadCenterPoint;
                    endControlPoint = preDispLayPointsCenter.get(i);
                } else {
                    //左边没有更多点
                    continue;
                }
            } else if (i == dispLayPoints.size() - 1) {

                if (bezierEndCenterPoint != null) {
                    startControlPoint = preDispLayPointsCenter.get(i - 1);
                    endControlPoint = bezierEndCenterPoint;
                } else {
                    //右边没有更多点
                    continue;
                }
            } else {
                startControlPoint = preDispLayPointsCenter.get(i - 1);//i-1 x 小于i
                endControlPoint = preDispLayPointsCenter.get(i);//x比i 大
            }


            // The same handle construction as the wave curve, with scale 0.6 setting the handle
            // length relative to the neighbour midpoints.
            int diffX = currentPoint.x - (startControlPoint.x + endControlPoint.x) / 2;
            int diffY = currentPoint.y - (startControlPoint.y + endControlPoint.y) / 2;
            Point conrol1 = new Point();
            conrol1.x = startControlPoint.x + diffX;
            conrol1.y = startControlPoint.y + diffY;
            int conrol1Deffx = (int) ((float) (conrol1.x - currentPoint.x) * scale);
            int conrol1Deffy = (int) ((float) (conrol1.y - currentPoint.y) * scale);
            conrol1.x = currentPoint.x + conrol1Deffx;
            conrol1.y = currentPoint.y + conrol1Deffy;

            Point conrol2 = new Point();
            conrol2.x = endControlPoint.x + diffX;
            conrol2.y = endControlPoint.y + diffY;
            int conrol2Deffx = (int) ((float) (conrol2.x - currentPoint.x) * scale);
            int conrol2Deffy = (int) ((float) (conrol2.y - currentPoint.y) * scale);
            conrol2.x = currentPoint.x + conrol2Deffx;
            conrol2.y = currentPoint.y + conrol2Deffy;

            conrdPoint.preControl = conrol1;
            conrdPoint.nextControl = conrol2;


        }
        Point firstBezierPoint = null;
        Point lastBezierPoint = null;
        for (int i = 0; i < conrdPoints.size(); i++) {
            ControlPoint controlPoints = conrdPoints.get(i);
            if (i == 0) {
                //moveToNewPoint
                firstBezierPoint = controlPoints.current;
                path.moveTo(controlPoints.current.x, controlPoints.current.y);
            }
            lastBezierPoint = controlPoints.current;
            if (i != conrdPoints.size() - 1) {
                ControlPoint lastControlPoints = conrdPoints.get(i + 1);
                if (controlPoints.nextControl != null) {
                    if (lastControlPoints.preControl != null) {
                        path.cubicTo(controlPoints.nextControl.x, controlPoints.nextControl.y, lastControlPoints.preControl.x, lastControlPoints.preControl.y,
                                lastControlPoints.current.x, lastControlPoints.current.y);
                    } else {
                        path.quadTo(controlPoints.nextControl.x, controlPoints.nextControl.y, lastControlPoints.current.x, lastControlPoints.current.y);
                    }
                } else if (lastControlPoints.preControl != null) {
                    //beezier
                    path.quadTo(lastControlPoints.preControl.x, lastControlPoints.preControl.y,
                            lastControlPoints.current.x, lastControlPoints.current.y);
                } else {
                    path.lineTo(lastControlPoints.current.x, lastControlPoints.current.y);
                }
            }
        }
        if(drawRect){
            if (firstBezierPoint != null && lastBezierPoint != null) {
                //扫尾巴，闭合区域
                path.lineTo(lastBezierPoint.x, viewHeight);
                path.lineTo(firstBezierPoint.x, viewHeight);
                path.close();
            }
        }


        canvas.drawPath(path, rectPaint);

    }

    /**
     * Set on each buildDrawList call in view coordinates and null when no data lies beyond that
     * edge or Bezier drawing is off.
     */
    private Point bezierHeadCenterPoint;//头部中点
    private Point bezierEndCenterPoint;//末尾中点
    private WaveAnimationPointInfo bezierHeadWaveAnimationPoint;//头部中点
    private WaveAnimationPointInfo bezierEndWaveAnimationPoint;//末尾中点

    /**
     * Keeps preDispLayPointsCenter one shorter than dispLayPoints: entry i is the integer midpoint
     * of display points i and i+1, for example (0,100) and (100,200) give (50,150).
     */
    private void addPreDrawPoints(List<Point> dispLayPoints, List<Point> preDispLayPointsCenter, Point addpoint) {
        if (dispLayPoints.size() > 0) {
            Point lastPoint = dispLayPoints.get(dispLayPoints.size() - 1);
            Point center = new Point();
            center.x = (lastPoint.x + addpoint.x) / 2;
            center.y = (lastPoint.y + addpoint.y) / 2;
            preDispLayPointsCenter.add(center);
        }
        dispLayPoints.add(addpoint);
    }

    /**
     * 用二阶bezier 依次连接需要画的点，并闭合到底部
     *
     * @param canvas
     */
    private void drawBezierCurveRect(Canvas canvas) {
        // Draws a quadratic-only area: each step uses the previous data point as the control and
        // ends at the midpoint toward the next point, so the curve passes through midpoints, and
        // the path is always closed to the bottom.
        Path path = new Path();
        Point firstBezierPoint = null;
        Point lastBezierPoint = null;
        boolean bezierUseAble = false;//是否已经处理了第一个点
        int lastX = 0;
        int lastY = 0;
        for (PointInfo drawpoint : drawList) {
            if (drawpoint.isInDraw()) {
                if (!bezierUseAble) {
                    bezierUseAble = true;
                    if (drawpoint.getIndex() == 0) {
                        path.moveTo(headPoint.x, headPoint.y);
                        quadTo(canvas, path, headPoint.x, headPoint.y, drawpoint.getPoint().x, drawpoint.getPoint().y);
                        lastX = drawpoint.getPoint().x;
                        lastY = drawpoint.getPoint().y;
                        firstBezierPoint = headPoint;
                    } else {
                        path.moveTo(drawpoint.getPoint().x, drawpoint.getPoint().y);
                        lastX = drawpoint.getPoint().x;
                        lastY = drawpoint.getPoint().y;
                        firstBezierPoint = drawpoint.getPoint();
                    }
                    if (drawpoint.getIndex() == points.size() - 1) {
                        //直接画到终点
                        quadTo(canvas, path, lastX, lastY, endPoint.x, endPoint.y);
                        lastX = endPoint.x;
                        lastY = endPoint.y;
                        lastBezierPoint = endPoint;
                        continue;
                    }

                } else {
                    quadTo(canvas, path, lastX, lastY, drawpoint.getPoint().x, drawpoint.getPoint().y);
                    lastX = drawpoint.getPoint().x;
                    lastY = drawpoint.getPoint().y;
                    if (drawpoint.getIndex() == points.size() - 1) {
                        //直接画到终点
                        Point endpre = new Point();
                        endpre.x = endPoint.x - scrollx;
                        endpre.y = endPoint.y;
                        quadTo(canvas, path, lastX, lastY, endpre.x, endpre.y);
                        lastX = endpre.x;
                        lastY = endpre.y;
                        lastBezierPoint = endpre;
                    } else {
                        lastBezierPoint = drawpoint.getPoint();//更新最后一个点
                    }
                }
            }

        }
        if (firstBezierPoint != null && lastBezierPoint != null) {
            //扫尾巴
            path.lineTo(lastBezierPoint.x, viewHeight);
            path.lineTo(firstBezierPoint.x, viewHeight);
            path.close();
        }


        canvas.drawPath(path, rectPaint);
    }

    /**
     * The Bezier control is the previous point and the end is the midpoint between it and the
     * next, e.g. (0,100) to (100,200) curves toward (0,100) and ends at (50,150); canvas is not
     * used.
     */
    private void quadTo(Canvas canvas, Path path, int lastX, int lastY, int nextX, int nextY) {
        int control1x = (nextX + lastX) / 2;
        int control1Y = (nextY + lastY) / 2;
        path.quadTo(lastX, lastY, control1x, control1Y);
    }

    /**
     * Straight-line variant using the same head and end rules as the Bezier drawing, with the area
     * closed only when drawRect is set.
     */
    private void drawRect(Canvas canvas) {
        Path path = new Path();
        Point firstBezierPoint = null;
        Point lastBezierPoint = null;
        boolean first = true;
        for (PointInfo drawpoint : drawList) {
            if (drawpoint.isInDraw()) {
                if (first) {
                    first = false;
                    if (drawpoint.getIndex() == 0) {
                        //采用rect
                        path.moveTo(headPoint.x, headPoint.y);
                        path.lineTo(drawpoint.getPoint().x, drawpoint.getPoint().y);
                        firstBezierPoint = headPoint;
                    } else {
                        path.moveTo(drawpoint.getPoint().x, drawpoint.getPoint().y);
                        firstBezierPoint = drawpoint.getPoint();
                    }
                    // When the first drawn point is also the last data point, the line goes
                    // straight to endPoint.
                    if (drawpoint.getIndex() == points.size() - 1) {
                        //直接画到终点
                        path.lineTo(endPoint.x, endPoint.y);
                        lastBezierPoint = endPoint;
                        continue;
                    }

                } else {
                    path.lineTo(drawpoint.getPoint().x, drawpoint.getPoint().y);
                    if (drawpoint.getIndex() == points.size() - 1) {
                        //直接画到终点
                        Point endpre = new Point();
                        endpre.x = endPoint.x - scrollx;
                        endpre.y = endPoint.y;
                        path.lineTo(endpre.x, endpre.y);
                        lastBezierPoint = endpre;
                    } else {
                        lastBezierPoint = drawpoint.getPoint();//更新最后一个点
                    }
                }
            }

        }
        if(drawRect){
            if (firstBezierPoint != null && lastBezierPoint != null) {
                //扫尾巴
                path.lineTo(lastBezierPoint.x, viewHeight);
                path.lineTo(firstBezierPoint.x, viewHeight);
                path.close();
            }
        }
        canvas.drawPath(path, rectPaint);
    }

    /**
     * Fills drawList with the points from the one just left of the screen through the first one
     * past the right edge, shifted by scrollx; it marks the unused slots, aligns short data sets
     * to the right in free mode and computes the edge midpoints for the Bezier curve. It returns
     * false when no range was found.
     */
    private boolean buildDrawList() {
        //更新需要画的start 和end
        int i = 0;
        int startinfoPosition = -1;
        int endinfoPosition = -1;
        //遍历所有点来选出这次需要画的点
        int tempstate = 0;
        for (; i < points.size(); i++) {
            if(tempstate == 0) {
                // Example: spacing 247, scrollx 300, viewWith 1080. Index 2 (x 494) is the first
                // at or past 300, so the start is index 1; copying stops at index 6 (x 1482 >
                // 1380), giving six drawn points with x from -53 to 1182.
                if (points.get(i).getPoint().x >= scrollx) {
                    //bezier 曲线从前一个点开始
                    i = i - 1;
                    if (i < 0) {
                        //左边删除很多的情况，可能刚开始循环就满足
                        i = 0;
                    }
                    startinfoPosition = i;
                    // Stepping back once more lets the loop's increment land on the start index
                    // again, now in copy state.
                    i = i - 1;
                    tempstate = 1;
                }
            } else if(tempstate == 1) {
                int drawIndex = i - startinfoPosition;
                if(drawIndex < 0){
                    drawIndex = 0;
                }
                PointInfo realdrawInfo = null;
                // Copying also stops when the reusable slots run out, so drawList size caps the
                // number of drawn points.
                if(drawIndex < drawList.size()) {
                    //防止万一超出
                    realdrawInfo = drawList.get(drawIndex);
                    realdrawInfo.copy(points.get(i));
                    realdrawInfo.getPoint().x -= scrollx;
                    realdrawInfo.setTag(origeDataList.get(i));
                } else {
                    break;
                }
                //bezier 曲线 到，包含第一个超出右边界的点
                endinfoPosition = i;
                if (points.get(i).getPoint().x > viewWith + scrollx) {
                    //判断完了，不需要再持续循环
                    break;
                }
            }
        }

        if (startinfoPosition >= 0 && endinfoPosition >= 0 && startinfoPosition <= endinfoPosition) {
            //正常可以画
        } else {
            //非正常情况，有可能刚开始调用的时候point 还没有初始化，这里直接返回
            return false;
        }

        // For example 2 drawn points with screenMaxPoint 5 leave 3 missing; free mode shifts them
        // right by 3 * 247 = 741 px so a short data set ends at the right.
        int needDrawpointsNum = endinfoPosition - startinfoPosition + 1;//获取需要画的点的个数
        int remainPointNum = screenMaxPoint - needDrawpointsNum;//计算剩余需要被插入的个数
        int inscreenMarginOffX = 0;
        if (remainPointNum > 0) {
            //剩余白的分布在这个位置
			inscreenMarginOffX = pointDistance * remainPointNum;
			inScreeenoffsetX = inscreenMarginOffX;
        }else {
        	inScreeenoffsetX = -1;
		}
        for (int j = 0; j < drawList.size(); j++) {
            if (j < needDrawpointsNum) {
				// Slots past the drawn count keep stale coordinates but are marked not in draw,
				// and every consumer checks that flag.
				if(!useFixedSelectedPostion) {
					drawList.get(j).getPoint().x += inscreenMarginOffX;
				}
                drawList.get(j).setInDraw(true);
            } else {
                drawList.get(j).setInDraw(false);
            }
        }

        if (useBezierCurve) {
            //如果是bezier，就需要构建 首尾中点
            bezierHeadCenterPoint = null;
            bezierEndCenterPoint = null;
            bezierHeadWaveAnimationPoint = null;
            bezierEndWaveAnimationPoint = null;
            // The head midpoint lies halfway between the first drawn point and its left neighbour,
            // converted to view coordinates.
            if (startinfoPosition > 0) {
                //前面还有点，需要构建头部中点，实现平滑滚动
                bezierHeadCenterPoint = new Point();
                Point temp1 = points.get(startinfoPosition - 1).getPoint();
                Point temp2 = points.get(startinfoPosition).getPoint();
                bezierHeadCenterPoint.x = (temp1.x + temp2.x) / 2 - scrollx;
                bezierHeadCenterPoint.y = (temp1.y + temp2.y) / 2;

                if (waveAnimationInfo != null) {
                    WaveAnimationPointInfo wavePoint = new WaveAnimationPointInfo();
                    wavePoint.copy(points.get(startinfoPosition - 1));
                    wavePoint.getPoint().x -= scrollx;
                    bezierHeadWaveAnimationPoint = wavePoint;
                }

            }
            // An end midpoint exists only when data continues past the last copied point; during a
            // wave the neighbour itself is also kept so it can be animated.
            if (endinfoPosition >= 0 && endinfoPosition < points.size() - 1) {
                bezierEndCenterPoint = new Point();
                Point temp1 = points.get(endinfoPosition + 1).getPoint();
                Point temp2 = points.get(endinfoPosition).getPoint();
                bezierEndCenterPoint.x = (temp1.x + temp2.x) / 2 - scrollx;
                bezierEndCenterPoint.y = (temp1.y + temp2.y) / 2;
                if (waveAnimationInfo != null) {
                    WaveAnimationPointInfo wavePoint = new WaveAnimationPointInfo();
                    wavePoint.copy(points.get(endinfoPosition + 1));
                    wavePoint.getPoint().x -= scrollx;
                    bezierEndWaveAnimationPoint = wavePoint;
                }
            }
        }
        return true;
    }

    /**
     * @param origeDataList 原始需要画的数据，ps 最好数据排列从旧到新
     * @param heightMaxValue    最大值，最小值都是0
     *                             如果为-1 表示根据数据 自动计算最大值
     *                            如果不为-1，那么用户传递的值就是最大值 ，用于控制顶框范围
     * @param remainBezierValue 默认 采用bezier曲线，可能需要预留空间给bezier的拐弯，那么就需要整体缩小，
     *                          为0 则不预留空间
     * @param showLastPoint     首次显示默认显示最后一个点,也就是滚动到用户最后一个点
     */
    public void initData(List<IStatistcalInfo> origeDataList, long heightMaxValue, long remainBezierValue, boolean showLastPoint) {
        // Selection and listener state are reset first; the given list is kept, not copied, so
        // later appends and trimming act on this list or its replacement.
        resetView();
        this.origeDataList = origeDataList;

        points = new ArrayList<PointInfo>();
        this.heightMaxValue = heightMaxValue;
        this.remainBezierValue = remainBezierValue;

        // Only -1 turns on automatic maximum; any other value, including 0, is used as the maximum
        // as given.
        autoComputeMaxHeightValue = heightMaxValue == -1;
        if (useFixedSelectedPostion) {
            initAutoSelectLast = true;//更新了选中信息
        }
        isDataInit = false;
        this.showLastPoint = showLastPoint;
        // Lays out points at once if the size is known; otherwise onSizeChanged triggers the
        // layout later, and showLastPoint is applied then.
        computeData();
        invalidate();
    }

    /**
     * Clears the selection and bubble state and tells the scroll listener to reset; the data
     * itself is kept.
     */
    public void resetView() {
        selected = null;
        selectedSimulationX = -1;//模拟rawX 到虚拟的坐标
        drawSelectTipsLeft = true;
        updateSelectedTimeInfo();
        if (pointScrollerListener != null) {
            pointScrollerListener.reset();
        }
    }

    //热插入数据
    public void addData(IStatistcalInfo src) {
        // The first item builds a new list through initData, reusing the maximum, margin and
        // showLastPoint values stored from the previous call, which are 0, 0 and false if initData
        // was never called.
        if (origeDataList == null) {
            List<IStatistcalInfo> origeDataList = new ArrayList<>();
            origeDataList.add(src);
            initData(origeDataList, heightMaxValue, remainBezierValue, showLastPoint);
        } else {
            addDataInner(src);
        }
    }

    /**
     * 滚动到最后一个点，也就是最新的数据
     */
    public void scrollerToLastPoint(boolean useAnimation) {
        // Ignored while a scroll runs or before layout; the animated form uses the Scroller's
        // default duration, and the instant form does not re-pick the selection.
        if (!scroller.isFinished()) {
            //正在滚动中，不能操作
            return;
        }


        if (!isDataInit) {
            return;
        }
        if (useAnimation) {
            scroller.startScroll(scrollx, 0, maxScrollX - scrollx, 0);
            invalidate();
        } else {
            changeScrollerX(maxScrollX, false);
            invalidate();
        }
    }


    /**
     * Trims items older than the newest recentListSize while the view rests near the right end. It
     * shifts the remaining points left by the removed width, rebases their indexes, recomputes the
     * scroll range, repairs or clears the selection and reports the removed items; while scrolling
     * it reposts itself.
     */
    Runnable cleanOldDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scroller.isFinished()) {
                //滚动中，下次再清理
                postCleanOldData();
                return;
            }
            // The size check skips trimming when points and data are out of step, for example
            // before layout, so indexes into both lists match.
            if ((scrollx >= maxScrollX - autoScrollerWith) && origeDataList != null &&
                    origeDataList.size() > recentListSize && points != null && points.size() == origeDataList.size()) {
                // Example: 30 items and a limit of 25 remove 5; the remaining points move left by
                // x[5] - x[0], which is 5 * pointDistance.
                int temp = origeDataList.size() - recentListSize;
                List<IStatistcalInfo> subList = origeDataList.subList(0, temp);
                origeDataList = new ArrayList<>(origeDataList.subList(temp, origeDataList.size()));
                //清理左边的点，所有剩余点向左平移
                int needOffsetX = points.get(temp).getPoint().x - points.get(0).getPoint().x;
                // New lists are built from the subList views, so the removed subList still reads
                // the old, unchanged list when it is checked and reported below.
                points = new ArrayList<>(points.subList(temp, points.size()));
                for (int i = 0; i < points.size(); i++) {
                    //点的尺寸发生了变化
                    PointInfo pointInfo = points.get(i);
                    pointInfo.setIndex(pointInfo.getIndex() - temp);//index 改变
                    pointInfo.getPoint().x -= needOffsetX;//坐标点改变
                }
                // Because maxScrollX shrinks by the removed width, buildHeadLastPoint moves
                // scrollx left by the same amount and the visible points stay where they were on
                // screen.
                buildHeadLastPoint();
                //如果清理的数据包含了 选中点,需要重置 选中点
                boolean resetSelected = false;
                // The selection is checked by reference in the removed items; a kept selection
                // only needs its content x shifted.
                if (subList.contains(selected)) {
                    resetSelected = true;
                }
                if (resetSelected) {
                    selected = null;
                    drawSelectTipsLeft = true;
                    selectedSimulationX = -1;//模拟rawX 到虚拟的坐标
                    updateSelectedTimeInfo();
                    if (useFixedSelectedPostion)
                        initAutoSelectLast = true;//更新了选中信息
                } else {
                    if (selected != null) {
                        selectedSimulationX -= needOffsetX;//选中点没有被清除，只发生了平移
                    }
                }

                invalidate();
				if (pointScrollerListener != null) {
					//数据被清理撇掉了
					pointScrollerListener.onViewRemoved(subList);
				}
            }
        }
    };


    /**
     * 向后热插入数据
     */
    private void addDataInner(IStatistcalInfo src) {
        // Before layout, items are only appended and trimmed to the newest recentListSize, with
        // initData rebuilding state when trimming happens. After layout the item becomes a point;
        // when the view rests at the right end it also jumps to the new end and re-arms
        // auto-selection of the last point.
        if (waveAnimationInfo != null && waveAnimationInfo.isAnimationStart()) {
            //波浪动画过程中，不能手动加数据，因为会恢复波浪初始信息错乱
            return;
        }
        if (!isDataInit) {
            //界面还没初始化，直接压入原始数据，大于最大支持数目时 清理掉老数据
            origeDataList.add(src);//直接添加源数据
            if (origeDataList.size() > recentListSize) {
                origeDataList = new ArrayList<>(origeDataList.subList(origeDataList.size() - recentListSize, origeDataList.size()));
                initData(origeDataList, heightMaxValue, remainBezierValue, showLastPoint);
            }
        } else {
            //说明已经有point
            if (scrollx >= (maxScrollX - autoScrollerWith)) {
                //在最右边，添加后滚动到最后，同时需要清理原始数据和points 过去一点的老数据点
                addNewDataInner(src);
                // Jumping as a non-initiative move leaves the selection alone; with
                // initAutoSelectLast set, the next frame selects the newest drawn point in fixed
                // mode.
                changeScrollerX(maxScrollX, false);
                if (useFixedSelectedPostion) {
                    initAutoSelectLast = true;//更新了选中信息
                }
                invalidate();
                boolean needOutsideScroller = false;
                // In free mode with 2 to screenMaxPoint items the listener gets pointDistance as
                // the new value and 0 as the old one, flagged as not started by the view's own
                // scrolling.
                if (!useFixedSelectedPostion) {
                    //如果还没满屏幕
                    if (origeDataList.size() > 1 && origeDataList.size() <= screenMaxPoint) {
                        if (pointScrollerListener != null) {
                            needOutsideScroller = true;
                        }
                    }
                    if (needOutsideScroller) {
                        pointScrollerListener.onPointScrollerChange(pointDistance, 0, false);
                    }
                }
                if (origeDataList.size() > recentListSize) {
                    //用户左滑查看老数据的情况不会进入
                    postCleanOldData();
                }
            } else {
                // Away from the right end the new point is appended without moving the view, so a
                // user looking at older data stays there.
                addNewDataInner(src);
            }
        }
    }


    public List<IStatistcalInfo> getOrigeDataList() {
        return origeDataList;
    }

    /**
     * Debounce: any pending run is removed before posting, so only the last request within one
     * second runs.
     */
    private void postCleanOldData() {
        uiHanlder.removeCallbacks(cleanOldDataRunnable);
        uiHanlder.postDelayed(cleanOldDataRunnable, 1000);
    }

    //在末尾添加一个新的点，同时更新首尾点数据
    private void addNewDataInner(IStatistcalInfo src) {
        // Nothing is appended, not even to origeDataList, when points is empty; callers reach this
        // only after layout.
        if (points.size() > 0) {
            //添加到源数据
            origeDataList.add(src);
            //找到上个点相应位置
            PointInfo lastpoint = points.get(points.size() - 1);
            PointInfo newPointinfo = new PointInfo();
            Point newPoint = new Point();
            newPointinfo.setIndex(origeDataList.size() - 1);
            newPointinfo.setPoint(newPoint);
            // New points continue the even spacing from the last point, so the content widens by
            // pointDistance per item.
            newPoint.x = lastpoint.getPoint().x + pointDistance;
			// With automatic maximum, a new value above the current maximum raises it to 120% of
			// that value with a 10% margin, for example 150 gives 180 and 18; every existing y is
			// then recomputed.
			if (autoComputeMaxHeightValue && src.getHeightValue() > heightMaxValue) {
				//超过最大值，需要重新计算所有点的高度
				heightMaxValue = (long) (((float)src.getHeightValue()) * 1.2f);
				//最大值取当前数据的120%，预留 bezier 空间为最大值的10%
				remainBezierValue = (long)(heightMaxValue * 0.1f);
				realPointViewHeight = -1;//变化高度 ,这种情况下，如果最后一个点是selected，那么selected 的定位位置需要跳动变化
				remainBezierViewHeight = -1;//变化高度 ,这种情况下，如果最后一个点是selected，那么selected 的定位位置需要跳动变化
				PointInfo  temp = null;
				int oldy = 0;
				for(int i = 0 ;i < points.size();i++){
					temp = points.get(i);
					oldy = temp.getPoint().y;
					temp.getPoint().y = getPointY(temp.getTag().getHeightValue());
					if(pointScrollerListener != null){
						if(selected == temp.getTag()) {
							//绑定层去修改气泡位置
							pointScrollerListener.onPointYChanged(temp.getPoint().y,oldy);
						}
					}
				}
			}
            // The new point's y is computed after any rescale so it uses the same scale as the
            // others.
            newPoint.y = getPointY(src.getHeightValue());
            newPointinfo.setTag(src);//chart 数据
            points.add(newPointinfo);
            buildHeadLastPoint();
        }
    }

    /**
     * Lays out every item once per data set and size: x rises by pointDistance from the left
     * margin, or from the fixed line in fixed mode, and y comes from getPointY. Without a positive
     * size and spacing or with no data it returns and is retried on the next size change.
     */
    private void computeData() {
        if (isDataInit) {
            return;
        }
        if (pointDistance <= 0 || viewHeight <= 0 || viewWith <= 0 || origeDataList == null || origeDataList.size() <= 0) {
            return;
        }

        points.clear();
        int nextPointX = leftRemainWith;
        if (useFixedSelectedPostion) {
            nextPointX = fixHorizontalLineX;
        }
        // Example: a largest value of 50 gives a maximum of 60 and a margin of 6, and the height
        // caches are cleared so getPointY recomputes them.
        if (autoComputeMaxHeightValue) {
            long tempHeightValue = 0;
            for (int i = 0; i < origeDataList.size(); i++) {
                if (tempHeightValue < origeDataList.get(i).getHeightValue()) {
                    tempHeightValue = origeDataList.get(i).getHeightValue();
                }
            }
            heightMaxValue = (long) (((float)tempHeightValue) * 1.2f);
            //最大值取当前数据最大值的120%
            remainBezierValue = (long)(heightMaxValue * 0.1f);
            realPointViewHeight = -1;//变化高度
            remainBezierViewHeight = -1;//变化高度
        }
        for (int i = 0; i < origeDataList.size(); i++) {
            PointInfo pointInfo = new PointInfo();
            Point point = new Point();
            pointInfo.setIndex(i);
            pointInfo.setPoint(point);
            point.x = nextPointX;
            point.y = getPointY(origeDataList.get(i).getHeightValue());
            nextPointX += pointDistance;
            IStatistcalInfo tag = origeDataList.get(i);
            pointInfo.setTag(tag);
            // When the selection is part of the new data, the listener gets its new y with -1 as
            // the old value, since no prior position is known.
            if (selected == tag) {
                if (pointScrollerListener != null) {
                    //更新一下选中点气泡的位置
                    pointScrollerListener.onPointYChanged(point.y, -1);
                }
            }
            points.add(pointInfo);
        }

        buildHeadLastPoint();
        isDataInit = true;
        // showLastPoint is used once: the first layout jumps to the right end and later layouts
        // keep the current scroll.
        if (showLastPoint) {
            showLastPoint = false;
            changeScrollerX(maxScrollX, false);
        }
        invalidate();
    }

    /**
     * Maps a value to a y where larger values sit higher; the usable height is shrunk so margins
     * of remainBezierValue above and below are left for curve overshoot, and the result is clamped
     * so a ring never crosses the area edge.
     */
    private int getPointY(long heightValue) {
		int recentPointViewHeight;
		int recentRemainBezierViewHeight;
		if(remainBezierValue <= 0) {
			recentPointViewHeight = viewHeight;
			recentRemainBezierViewHeight = 0 ;
		} else {
			if(realPointViewHeight <= 0) {
				// Example: height 300, maximum 60 and margin 6 give 300 * 60 / 72 = 250 px of
				// point area and (300 - 250) / 2 = 25 px above and below.
				realPointViewHeight = (int)(viewHeight * heightMaxValue * 1.0f / (remainBezierValue * 2 + heightMaxValue));
				remainBezierViewHeight =(viewHeight - realPointViewHeight) / 2;
			}
			recentPointViewHeight = realPointViewHeight;
			recentRemainBezierViewHeight = remainBezierViewHeight;
		}
        // Continuing the example, value 30 gives 250 * (1 - 0.5) = 125, inside the ring clamp,
        // plus 25 for the top margin, so y is 150.
        int result = (int) (recentPointViewHeight * (1 - (((float) heightValue) / ((float) heightMaxValue))));
		//控制最大值于最小值
		if (result < ringRadio) {
			result = ringRadio;
		} else if (result > recentPointViewHeight - ringRadio) {
			result = recentPointViewHeight - ringRadio;
		}
        result += recentRemainBezierViewHeight;
        return result;
    }

    //构建首尾辅助点，并更新滚动范围
    private void buildHeadLastPoint() {
        // Rebuilds headPoint and endPoint from the current first and last points and derives
        // maxScrollX from them, adjusting scrollx when the range shrinks; it does nothing for an
        // empty list.
        if (points.size() > 0) {
            headPoint = new Point();
            headPoint.x = 0;
            // Both helper points sit 10 px above their data point, clamped at the top of the view.
            headPoint.y = points.get(0).getPoint().y - 10;
            if (headPoint.y < 0) {
                headPoint.y = 0;
            }

            endPoint = new Point();
            endPoint.x = points.get(points.size() - 1).getPoint().x + rightRemainWith;
            endPoint.y = points.get(points.size() - 1).getPoint().y - 10;
            if (endPoint.y < 0) {
                endPoint.y = 0;
            }

            // Forcing endPoint to at least viewWith keeps maxScrollX at 0 or more when the content
            // is shorter than the view.
            if (endPoint.x < viewWith) {
                endPoint.x = viewWith;
            }

            //更新scroller 控制值
            int oldMax = maxScrollX;
            maxScrollX = endPoint.x - viewWith;
            if (maxScrollX < 0) {
                maxScrollX = 0;
            }
            // Keeps the view's distance from the right end when the range shrinks: old maximum
            // 1200, new 965 and scrollx 1100 give 865, without re-picking the selection or
            // notifying the listener.
            if (oldMax > maxScrollX) {
                //需要重新规划 scroller 当前滚动，防止当前scroller 越界
                changeScrollerX(scrollx - oldMax + maxScrollX, false, false);
            }
            if (scrollx > maxScrollX) {
                changeScrollerX(maxScrollX, false);
            }
        }
    }


    /**
     * Scrolls so the given point sits on the fixed line and selects it without forcing; only the
     * upper bound is checked, so callers must pass a non-negative index, and an already selected
     * point causes no change.
     */
    public void updateSelectIndex(int index) {
        if (points != null && index < points.size()) {
            PointInfo updatePoint = points.get(index);
            if (updatePoint.getTag() != selected) {
                //更新
                changeScrollerX(updatePoint.getPoint().x - fixHorizontalLineX, false);
                onInnerPointClick(updatePoint.getTag(), updatePoint.getPoint().x - scrollx, updatePoint.getPoint().y, false);
            }
        }

    }
	
	/**
	 * Reports which point is at or left of the fixed line and how far past it the line is, as a
	 * fraction of the spacing; with no point at or left of the line, the last index and 0 are
	 * sent.
	 */
	public void updatePointOffsetDetail() {
		if(mIPointLinkageScrollerListener == null) {
			return;
		}
		if(points != null && points.size() > 0) {
			int finalindex = points.size() - 1;//默认是最后一个点
			float offset = 0f;
			int fixoveraccessX = scrollx + fixHorizontalLineX;
			for(int i = points.size() - 1;i >= 0;i--) {
				if(points.get(i).getPoint().x <= fixoveraccessX) {
					finalindex = i ;//这时候就找到了
					// Example: the line at content x 1300 and a point at 1235 with spacing 247
					// give 65 / 247, about 0.26.
					offset = (fixoveraccessX - points.get(i).getPoint().x) / (float)pointDistance;//得到超出finalindex 的偏移比例
					break;
				}
			}
			mIPointLinkageScrollerListener.onPointScrollerInfo(finalindex,offset);
		}
	}
	
	/**
	 * 外部 联动滑动
	 * @param finalindex
	 * @param offset
	 */
	public void scrollerByOutSide(int finalindex,float offset) {
		if(points != null && points.size() > finalindex && finalindex >= 0) {
			// scrollx = x[index] - spacing * offset - fixed line x, truncated; for example 1235 -
			// 123.5 - 1035 = 76.5 becomes 76, and the move is treated as initiative, so the
			// selection is re-picked.
			int deterxX = (int)(points.get(finalindex).getPoint().x - pointDistance * offset - fixHorizontalLineX);
			changeScrollerX(deterxX, true);
			invalidate();
		}
	}


	//dip2px
	public int dip2px(float dpValue){
		// Rounds to the nearest pixel, e.g. 15 dp at density 3 gives 45.5, truncated to 45; the
		// local scale hides the static smoothing field of the same name.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Without this listener taps and auto-selection do nothing, though fixed-mode scrolling still
	 * changes the selection through onInnerPointClick.
	 */
	public void setPointClickListene(IPointClick pointClickListener) {
		this.pointClickListener = pointClickListener;
	}

    /**
     * The listener hears scroll changes, removed items, resets and y changes of the selected
     * point.
     */
    public void setPointScrollerListener(IPointScrollerListener pointScrollerListener) {
        this.pointScrollerListener = pointScrollerListener;
    }


	/**
	 * Items are matched by object identity throughout the view, so the same instances must be kept
	 * for selection to persist across updates.
	 */
	public static interface IStatistcalInfo {
		/**
		 * @return 需要显示的字段，比如当前 点的消费信息文本
		 */
		String getSelectedText();

		/**
		 * @return 选中竖直虚线旁显示的时间文本
		 * 例如 03:15
		 */
		String getTimeR();


		/**
		 * @return 实际的数据信息，用于绘图
		 */
		long getHeightValue();

		/**
		 * @return 点对应的时间戳
		 */
		long getTimestamp();

	}

	/**
	 * 视图滚动、点高度变化、数据被清理的回调
	 */
	public static interface IPointScrollerListener{
		/**
		 *
		 * @param newValue new scroller X value
		 * @param oldValue old scroller X value
		 * @param newbase 是否由view 自身滚动触发
		 */
		void onPointScrollerChange(int newValue,int oldValue,boolean newbase);

		/**
		 * Receives the items removed by the cleanup runnable, oldest first.
		 */
		void onViewRemoved(List<IStatistcalInfo> removeList);

		/**
		 * Called by resetView, which initData runs before each new data set.
		 */
		void reset();
		/**
		 * oldValue is -1 when the y comes from a full layout rather than a rescale.
		 */
		void onPointYChanged(int newValue,int oldValue);
	}
	
	/**
	 * Receives the index and fraction from updatePointOffsetDetail, which scrollerByOutSide takes
	 * as input on another view.
	 */
	public static interface IPointLinkageScrollerListener{
		/**
		 *外部联动控制 
		 */
		void onPointScrollerInfo(int index, float offset);
	}

    /**
     * 手指抬起时回调给用户
     */
    public static interface IInfoUtilUserClick {

        /**
         * 手指抬起
         */
        public void onTouchUp();

    }


	/**
	 * Called from onInnerPointClick after the selection and bubble width have been updated; the x
	 * is in view coordinates.
	 */
	public static interface IPointClick {
		/**
		 * 当点被选中的时候调用
		 * @param selectTag
		 * @param simpledrawPointInfoX
		 * @param simpledrawPointInfoY
		 * @param isforce 当前点击是不是强制，也就是说就算这个点已经是选中的了，
		 *                简单的理解就是当前显示的 竖直选中虚线消失然后再次马上出现
		 */
		public void onPointClick(IStatistcalInfo selectTag,int simpledrawPointInfoX,int simpledrawPointInfoY,boolean isforce);
	}

    /**
     * 设置外部联动滚动回调
     *
     * @param pointLinkageScrollerListener
     */
    public void setPointLinkageScrollerListener(IPointLinkageScrollerListener pointLinkageScrollerListener) {
        mIPointLinkageScrollerListener = pointLinkageScrollerListener;
    }

    /**
     * 设置手指抬起回调
     *
     * @param mIInfoUtilUserClick
     */
    public void setInfoUtilUserClick(IInfoUtilUserClick mIInfoUtilUserClick) {
        this.mIInfoUtilUserClick = mIInfoUtilUserClick;
    }
}
