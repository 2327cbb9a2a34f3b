/*
 * Draws a rotatable focus band over the view and renders a copy of a source bitmap into a supplied
 * ImageView, with a feathered transparent gap where the outer band lies. Touch-down picks one
 * mode: the centre handle, an edge of the inner or outer band, or the outer band itself.
 * Touch-move then moves the centre, rotates the band, or resizes a half-height, and touch-up
 * clears the mode and starts a two-second fade of the overlay paints. Drawing, hit tests and
 * rendering share one geometry: horizontal strips around centerY, extended past the view by the
 * diagonal and rotated by minus angle about the centre. setImage must run before a bitmap can be
 * rendered, and onSizeChanged supplies the centre, diagonal and maxLength that everything else
 * reads.
 */
package judi.com.kottlinbase.ui.normal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import judi.com.kottlinbase.ui.test.DensityUtils;

/**
 * The mode flags draggingCenter, rotating and the four resizing flags are set on touch-down, read
 * on every move and cleared on release. onDraw also reads them to decide whether to rebuild the
 * focus bitmap.
 */
public class DrawerRectView extends View {
    /**
     * Length of the view's diagonal in pixels, set in onSizeChanged. Band rectangles run from
     * -(diagonal - width) to diagonal + (diagonal - width), so they extend past both sides of the
     * view.
     */
    double diagonal;
    Paint strokePaint;
    /**
     * Tilt in degrees. The canvas and hit strips rotate by -angle, so with screen Y pointing down
     * a positive angle turns the band counterclockwise. It is truncated to int wherever it is
     * applied and is not wrapped into any range.
     */
    double angle = 0;
    /**
     * Half-height of the dashed outer band, measured from centerY before rotation. Outer-edge
     * drags accept values from smallHalfSize + 30 up to maxLength.
     */
    int bigHalfSize = 100;
    /**
     * Half-height of the solid inner band. Inner-edge drags accept values from 15 up to just below
     * bigHalfSize - 30.
     */
    int smallHalfSize = 50;
    /**
     * Radius of the blur mask, recomputed in renderFocusBitmap from the gap between the two bands.
     */
    float blurRadius = bigHalfSize - smallHalfSize;
    boolean rotating = false;
    double angleOffset = 0;
    /**
     * Set by setImage so that the next onDraw rebuilds the focus bitmap once.
     */
    boolean bitmapDirty = true;
    boolean draggingCenter = false;
    boolean centerMoved = false;

    float centerX = 0;
    float centerY = 0;
    boolean touchMoved = false;
    /**
     * True while rotating, so that every onDraw rebuilds the bitmap at the new angle.
     */
    boolean needsBlurUpdate = false;
    double touchDownAngle = 0;
    boolean resizingOuterBottom = false;
    boolean resizingOuterUp = false;
    boolean resizingInnerBottom = false;
    boolean resizingInnerUp = false;
    double previousAngle = 0;
    Path path;
    Paint fillPaint;
    Paint dashPaint;
    Bitmap sourceBitmap;

    float touchX = 0;
    float touchY = 0;
    /**
     * Radius of the centre handle and half-height of each edge hit strip. The constructor replaces
     * it with 10 dp.
     */
    private int handleRadius = 50;
    ImageView imageView;
    float focusScale;
    private DrawerTouchListener touchListener;
    Context context;
    /**
     * Upper limit for bigHalfSize: the larger half-dimension minus handleRadius. For example, a
     * 1080x1920 view with handleRadius 30 gives 960 - 30 = 930.
     */
    int maxLength;

    public DrawerRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        path = new Path();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.YELLOW);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.MITER);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.YELLOW);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);
        dashPaint.setColor(Color.YELLOW);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeJoin(Paint.Join.MITER);
        dashPaint.setPathEffect(new DashPathEffect(new float []{5f, 5f}, 1));
        int width = DensityUtils.dpToPx(context,3);
        strokePaint.setStrokeWidth(width);
        fillPaint.setStrokeWidth( width);
        dashPaint.setStrokeWidth( width);
        dashPaint.setAlpha(255);

        // getWidth and getHeight are still 0 while the constructor runs, so the centre starts at
        // 0,0 and maxLength at -handleRadius. onSizeChanged replaces all of these once the view is
        // laid out.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        handleRadius = DensityUtils.dpToPx(context,10);
        if (halfWidth > halfHeight) {
            maxLength = halfWidth-handleRadius;
        } else {
            maxLength = halfHeight-handleRadius;
        }
    }
    /**
     * Tests whether the touch falls in a strip 2 * handleRadius tall, centred on the top edge of
     * the inner band, or on the bottom edge for any other side string. The strip is rotated by
     * -angle about the centre, as onDraw rotates the band, then turned into a Region clipped to
     * its own bounds so that contains can test the integer touch point. For a 1080x1920 view the
     * diagonal truncates to 2202 and the strip runs from x = -1122 to 3324.
     */
    private boolean hitSmallHandle(float touchX,
                                   float touchY, String side) {
        Path path = new Path();
        if (side.equals("CheckSmallUpRact")) {
            path.addRect(-((int)diagonal-getWidth()), centerY-smallHalfSize-handleRadius, (int)diagonal+((int)diagonal-getWidth()), centerY-smallHalfSize+handleRadius, Path.Direction.CW);

        } else {
            path.addRect(-((int)diagonal-getWidth()), centerY+smallHalfSize-handleRadius, (int)diagonal+((int)diagonal-getWidth()), centerY+smallHalfSize+handleRadius, Path.Direction.CW);

        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-(int) angle, centerX,centerY);
        path.transform(matrix);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int)rectF.left, (int) rectF.top, (int) rectF.right,(int) rectF.bottom));
        return region.contains((int)touchX, (int)touchY);
    }
    /**
     * Fixed-duration wrapper around startFade.
     */
    public void fadeOut(){
        startFade(2000);
    }

    @Override
    public void onDraw (Canvas canvas) {


        // The bitmap is rebuilt once after setImage, and on every frame while rotating or
        // resizing; centre drags rebuild it from onTouchEvent instead. Before setImage,
        // sourceBitmap is null, so the rebuild throws and renderFocusBitmap catches and logs the
        // exception.
        if (bitmapDirty) {
            bitmapDirty = false;
            renderFocusBitmap((int) angle);
        }
        if (needsBlurUpdate) {
            renderFocusBitmap((int) angle);
        }
        if(resizingInnerUp ||resizingInnerBottom ){
            renderFocusBitmap((int) angle);
        }
        if(resizingOuterUp ||resizingOuterBottom ){
            renderFocusBitmap((int) angle);
        }

        // Draw the change handle
        canvas.drawCircle(centerX, centerY,
                handleRadius, fillPaint);

        // Draw the inner and outer bands rotated by the tilt angle
        canvas.save();
        canvas.rotate(-(int) angle, centerX,centerY);
        // Uses the same extents as the hit strips, so the solid inner rectangle and the dashed
        // outer rectangle line up with the areas that hitSmallHandle and hitBigHandle test.
        canvas.drawRect(new Rect(-((int)diagonal-getWidth()), (int)(centerY-smallHalfSize), (int)diagonal+((int)diagonal-getWidth()), (int)(centerY+smallHalfSize)), strokePaint);
        canvas.drawRect(new Rect(-((int)diagonal-getWidth()), (int)(centerY-bigHalfSize), (int)diagonal+((int)diagonal-getWidth()), (int)(centerY+bigHalfSize)), dashPaint);

        canvas.restore();
    }

    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes every size-dependent value. The centre is reset to the middle of the view,
        // discarding any earlier drag.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
         diagonal =  Math.sqrt(Math.pow(getWidth(),2)+Math.pow(getHeight(),2));
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        if (halfWidth > halfHeight) {
            maxLength = halfWidth-handleRadius;
        } else {
            maxLength = halfHeight-handleRadius;
        }}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so that the view keeps receiving the whole gesture.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down first notifies the listener, stops any running fade and restores
                // full alpha, then picks the gesture mode.
                if(touchListener!=null){
                    touchListener.onDrawerTouch();
                }
                if(animator!=null){
                    animator.cancel();
                }
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);

                // The centre handle is hit when the distance lies within handleRadius of 25 px.
                // With handleRadius 30 that is any distance below 55, because the lower bound is
                // negative.
                float dx = touchX - centerX;
                float dy = touchY - centerY;
                double distance = Math.sqrt(dx*dx + dy*dy);
                if (distance > 25-handleRadius && distance < 25 + handleRadius) {
                    // Snaps the centre to the touch along the axis that moves the band across its
                    // width: Y when the band is within 25 degrees of horizontal, X when it is more
                    // upright. With angle 100 the first two tests fail and the last branch sets
                    // centerX.
                    if ((angle <= -155 || angle >= -25) && (angle <= 25 || angle >= 155)) {
                        centerY=touchY;
                    }else if ((angle >-155  && angle< -25)) {
                        centerX=touchX;
                    }else if ((angle >25  && angle< 155 )) {
                        centerX=touchX;
                    }
                    draggingCenter = true;
                    resizingInnerUp = false;
                    resizingInnerBottom = false;
                    resizingOuterUp = false;
                    resizingOuterBottom = false;

                } else if (hitBigHandle(touchX, touchY, "CheckBigRact")) {
                    draggingCenter = false;
                    rotating = true;
                    needsBlurUpdate = true;
                    resizingInnerUp = false;
                    invalidate();

                } if (!draggingCenter && hitSmallHandle(touchX, touchY, "CheckSmallUpRact")) {
                    draggingCenter = false;
                    rotating = false;
                    needsBlurUpdate = false;
                    resizingInnerUp = true;
                    resizingInnerBottom = false;
                    resizingOuterUp = false;
                    resizingOuterBottom = false;
                    invalidate();
                }
                if (!draggingCenter && hitSmallHandle(touchX, touchY, "CheckSmallBottomRact")) {
                    draggingCenter = false;
                    rotating = false;
                    needsBlurUpdate = false;
                    resizingInnerUp = false;
                    resizingInnerBottom = true;
                    resizingOuterUp = false;
                    resizingOuterBottom = false;
                    invalidate();
                }
                if (!draggingCenter && hitBigHandle(touchX, touchY, "CheckBigUpRact")) {
                    draggingCenter = false;
                    rotating = false;
                    needsBlurUpdate = false;
                    resizingInnerUp = false;
                    resizingInnerBottom = false;
                    resizingOuterUp = true;
                    resizingOuterBottom = false;
                    invalidate();
                }
                if (!draggingCenter && hitBigHandle(touchX, touchY, "CheckBigBottomRact")) {
                    draggingCenter = false;
                    rotating = false;
                    needsBlurUpdate = false;
                    resizingInnerUp = false;
                    resizingInnerBottom = false;
                    resizingOuterUp = false;
                    resizingOuterBottom = true;
                    invalidate();
                }
                // Storing the gap between the band angle and the touch angle lets each move turn
                // the band by as far as the finger turns, with no jump on touch-down. For angle 10
                // and a touch straight above the centre (90 degrees), the offset is -80; moving to
                // 120 degrees then gives angle 40.
                previousAngle = angle;
                // The angle is measured counterclockwise with screen Y flipped, from the view-local
                // touch point around the band centre.
                touchDownAngle = Math.atan2(centerY - touchY, touchX - centerX) * 180 / Math.PI;
                angleOffset = previousAngle - touchDownAngle;

                break;

            case MotionEvent.ACTION_MOVE:
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);
                // Centre moves are accepted only inside a margin of 25 px at the top, 20 px at the
                // bottom and right, and 5 px at the left; outside it the centre stays put. The
                // bitmap is rebuilt here because no onDraw flag is set while dragging.
                if (draggingCenter) {
                    if( touchY >25 && touchY< getHeight()-20) {
                        if(touchX >5 && touchX< (getWidth()-20)) {
                        centerX = touchX;
                        centerY = touchY;
                        renderFocusBitmap((int) angle);
                        invalidate();
                        }
                    }
                }
                // Recomputed from the current centre on each move. Adding the offset can carry the
                // value outside -180..180.
                if (rotating) {
                    angle = Math.atan2(centerY - touchY, touchX - centerX) * 180 / Math.PI;
                    Log.e("angle is", angle+" ,"+angleOffset);
                    angle = angle + angleOffset;
                    needsBlurUpdate = true;
                    invalidate();
                }
                if(resizingInnerUp){
                    float offsetX = touchX-centerX;
                    float offsetY = touchY-centerY;
                    // halfSize is the touch's distance from the centre along the band's upward
                    // normal: r * sin(-(theta + angle in radians)). With angle 0 and a touch 80 px
                    // straight above the centre, atan2(-80, 0) = -pi/2, so halfSize =
                    // 80 * sin(pi/2) = 80.
                    int halfSize = (int) (Math.sin(-((Math.atan2(touchY-centerY,touchX-centerX)+angle/(180/Math.PI))))*Math.sqrt(offsetX*offsetX+offsetY*offsetY));
                    // Values below 15 clamp to 15. Values at or above bigHalfSize - 30 are
                    // ignored, leaving the inner band unchanged. A touch past the centre gives a
                    // negative halfSize and also clamps to 15.
                    if(halfSize>=15 && halfSize<bigHalfSize-30) {
                        smallHalfSize = halfSize;
                        Log.e("radious nowA",""+smallHalfSize);
                        invalidate();
                    }
                    else
                        if(halfSize<15) {
                            Log.e("radious nowB",""+smallHalfSize);
                           smallHalfSize = 15;
                            invalidate();
                        }else{
                        Log.e("radious nowC",""+smallHalfSize);

                        }
                }
                // Mirrors the top-edge case, but sin without negation measures along the downward
                // normal. With angle 0 and a touch 60 px straight below the centre, atan2(60, 0) =
                // pi/2, giving halfSize 60.
                if(resizingInnerBottom){
                    float offsetX = touchX-centerX;
                    float offsetY = touchY-centerY;
                    int halfSize = (int) (Math.sin((Math.atan2(touchY-centerY,touchX-centerX)+angle/(180/Math.PI)))*Math.sqrt(offsetX*offsetX+offsetY*offsetY));
                    if(halfSize>=15 && halfSize<bigHalfSize-30) {
                        smallHalfSize = halfSize;
                        Log.e("radious nowA",""+smallHalfSize);
                        invalidate();
                    }
                    else
                    if(halfSize<15) {
                        Log.e("radious nowB",""+smallHalfSize);
                        smallHalfSize = 15;
                        invalidate();
                    }else{
                        Log.e("radious nowC",""+smallHalfSize);

                    }
                }

                // Uses the same projection as the inner top edge. Values from smallHalfSize + 30
                // to maxLength are taken, smaller ones clamp to smallHalfSize + 30, and larger
                // ones are ignored.
                if(resizingOuterUp){
                    float offsetX = touchX-centerX;
                    float offsetY = touchY-centerY;
                    int halfSize = (int) (Math.sin(-((Math.atan2(touchY-centerY,touchX-centerX)+angle/(180/Math.PI))))*Math.sqrt(offsetX*offsetX+offsetY*offsetY));
                    if(halfSize>=smallHalfSize+30 &&  halfSize<=(maxLength)) {
                        bigHalfSize = halfSize;
                        invalidate();
                    }
                    else
                    if(halfSize<smallHalfSize+30){

                        bigHalfSize = smallHalfSize+30;
                        invalidate();
                    }
                }
                // The bottom outer edge has the same limits as the top, projected on the downward
                // normal.
                if(resizingOuterBottom){
                    float offsetX = touchX-centerX;
                    float offsetY = touchY-centerY;
                    int halfSize = (int) (Math.sin((Math.atan2(touchY-centerY,touchX-centerX)+angle/(180/Math.PI)))*Math.sqrt(offsetX*offsetX+offsetY*offsetY));
                    if(halfSize>=smallHalfSize+30 &&  halfSize<=(maxLength)) {
                        bigHalfSize = halfSize;
                        invalidate();
                    }
                    else
                    if(halfSize<smallHalfSize+30){

                        bigHalfSize = smallHalfSize+30;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release sets the final centre only inside the same margin as moves; outside it
                // the last accepted position remains.
                if (draggingCenter) {
                    draggingCenter = false;
                    if(touchY >25 && touchY< getHeight()-20) {
                        if(touchX >5 && touchX< (getWidth()-20)) {
                    draggingCenter = false;
                            centerX = touchX;
                            centerY = touchY;
                }
                        }
                }
                // Clearing needsBlurUpdate stops onDraw from rebuilding the bitmap every frame.
                if (rotating == true) {
                    needsBlurUpdate = false;
                    rotating = false;
                    centerMoved = false;
                    touchMoved = false;


                }
                // Clearing the resize flags likewise stops the per-frame rebuilds in onDraw.
                if (resizingInnerUp == true) {
                    resizingInnerUp = false;
                }
                if (resizingInnerBottom == true) {
                    resizingInnerBottom = false;
                }
                if (resizingOuterUp == true) {
                    resizingOuterUp = false;
                }
                if (resizingOuterBottom == true) {
                    resizingOuterBottom = false;
                }
                // Every touch release or cancel starts a new 2-second fade of the overlay. The next
                // touch-down cancels it and restores full alpha.
                fadeOut();
                break;
        }
        return true;
    }

    /**
     * The most recent fade; touch-down cancels it before restoring alpha.
     */
    ValueAnimator animator;
    /**
     * Callback fired at the start of each touch-down, before the gesture mode is chosen.
     */
    public interface DrawerTouchListener{
        void onDrawerTouch();
    }

    public void setTouchListener(DrawerTouchListener touchListener) {
        this.touchListener = touchListener;
    }
    /**
     * Animates the alpha of all three paints from 255 to 0 over ms milliseconds, invalidating on
     * each step so that the handle and both band outlines fade together. Each call replaces the
     * animator field, which touch-down later cancels.
     */
    public void startFade(int ms){
        animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(ms);
        animator.addUpdateListener(animation -> {
            strokePaint.setAlpha((int)animation.getAnimatedValue());
            fillPaint.setAlpha((int)animation.getAnimatedValue());
            dashPaint.setAlpha((int)animation.getAnimatedValue());
            invalidate();
        });
        animator.start();
        animator.addListener(new FadeEndListener(this));
    }
    /**
     * Same strip-and-region test as hitSmallHandle, for the outer band. CheckBigRact covers the
     * whole band from centerY - bigHalfSize to centerY + bigHalfSize, CheckBigUpRact covers the
     * strip around its top edge, and any other string covers the strip around its bottom edge.
     */
    private boolean hitBigHandle(float touchX,
                                 float touchY, String side) {
        Path path = new Path();
        if (side.equals("CheckBigRact")) {
            path.addRect(-((int)diagonal-getWidth()), centerY-bigHalfSize, (int)diagonal+((int)diagonal-getWidth()), centerY+bigHalfSize, Path.Direction.CW);

        } else if (side.equals("CheckBigUpRact")) {
            path.addRect(-((int)diagonal-getWidth()), centerY-bigHalfSize-handleRadius, (int)diagonal+((int)diagonal-getWidth()), centerY-bigHalfSize+handleRadius, Path.Direction.CW);

        } else {
            path.addRect(-((int)diagonal-getWidth()), centerY+bigHalfSize-handleRadius, (int)diagonal+((int)diagonal-getWidth()), centerY+bigHalfSize+handleRadius, Path.Direction.CW);

        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-(int) angle, centerX,centerY);
        path.transform(matrix);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(path, new Region((int)rectF.left, (int) rectF.top, (int) rectF.right,(int) rectF.bottom));
        return region.contains((int)touchX, (int)touchY);
    }
    /**
     * Builds a copy of sourceBitmap with a transparent band and shows it in imageView. The outer
     * band is first painted with a blur mask. The source is then drawn with SRC_OUT, which scales
     * each source pixel by one minus the band layer's alpha, so the band becomes a hole with
     * softened edges. Band coordinates come from the view and are applied directly to bitmap
     * pixels. Any exception, including a null sourceBitmap or imageView, is logged.
     */
    private Bitmap renderFocusBitmap(int degrees) {


        try {

            // With the default sizes 100 and 50 the radius is 50. A zero gap falls back to
            // focusScale / 10.
            int differenceScale = (bigHalfSize - smallHalfSize);
            if (differenceScale != 0)
                blurRadius = differenceScale;
            else
                blurRadius = focusScale / 10.0f;


            Paint cleanPaint = new Paint();
            cleanPaint.setStyle(Paint.Style.FILL);
            cleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            cleanPaint.setMaskFilter(null);

            Paint blurPaint = new Paint();
            blurPaint.setStyle(Paint.Style.FILL);

            blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            blurPaint.setAntiAlias(true);

            final Bitmap softFocusBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas softFocusCanvas = new Canvas(softFocusBitmap);

            Path path = new Path();

            softFocusCanvas.save();
            // Rotating by -degrees about the centre matches onDraw, so the hole lines up with the
            // drawn outer band.
            if (degrees != 0) {
                softFocusCanvas.rotate(-degrees, centerX, centerY);
            }
            path.addRect(-((int)diagonal-getWidth()), centerY-bigHalfSize, (int)diagonal+((int)diagonal-getWidth()), centerY+bigHalfSize, Path.Direction.CW);
            softFocusCanvas.drawPath(path, blurPaint);
            softFocusCanvas.restore();

            // The same paint is reused for the second pass with the blur removed, so only the band
            // layer is feathered, not the source image.
            blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            blurPaint.setMaskFilter(null);

            softFocusCanvas.drawBitmap(sourceBitmap, 0, 0, blurPaint);
            imageView.setImageBitmap(softFocusBitmap);


        } catch (Exception e) {
            Log.d("DrawerRectView", "loadBitmapForFocusEffectForSeek: ", e);
        }

        return sourceBitmap;
    }
    /**
     * Band sizes come from the first bitmap only: a 1200x900 bitmap gives bigHalfSize = min(400,
     * 300) = 300 and smallHalfSize = max(150, 50) = 150. Later calls keep the current sizes and
     * only swap the bitmap, target view and focusScale. Marking the bitmap dirty makes the next
     * onDraw rebuild the focused image.
     */
    public void setImage(Bitmap bitmap, ImageView imageView,float focusScale) {
        if(sourceBitmap ==null){
            bigHalfSize = Math.min(bitmap.getWidth() / 3, bitmap.getHeight() / 3);
            smallHalfSize = Math.max(bigHalfSize/2,50);
        }
        this.sourceBitmap = bitmap;
        this.imageView = imageView;
        this.focusScale = focusScale;
        bitmapDirty = true;
        invalidate();
    }
}
