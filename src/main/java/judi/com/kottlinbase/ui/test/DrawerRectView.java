/*
 * Shows a rotatable band over an image, lets the user move and resize it by touch, and pushes the
 * image, cut by a soft-edged band, into an ImageView. The shared state is centerX/centerY, angle
 * in degrees, smallRadius (inner half-height, solid outline) and bigRadius (outer half-height,
 * dashed outline). On ACTION_DOWN, hit tests choose one mode: drag the center, rotate the whole
 * band, or move one of four edges. ACTION_MOVE then changes the center, the angle or a radius, and
 * UP or CANCEL clears the modes and starts a fade animator. Each onDraw calls renderBlurBitmap and
 * draws the outlines on a canvas rotated by -angle around the center.
 */
package judi.com.kottlinbase.ui.test;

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

public class DrawerRectView extends View {

    Bitmap image;
    private TouchListener touchListener;
    ImageView imageView;
    ValueAnimator animator;
    /**
     * Set by renderBlurBitmap to bigRadius - smallRadius, the width of the soft edge, or to
     * blurScale / 10 when the two radii are equal.
     */
    float blurRadius;
    float blurScale;
    /**
     * Upper limit for bigRadius while the outer edge is dragged: half the longer side of the view
     * minus DensityUtils.dpToPx(context, 10); for a 1080x1920 view that is 960 minus that value.
     */
    int maxRadius;
    /**
     * Inner half-height of the band. Edge drags keep it at 15 or more and below bigRadius - 30,
     * but it starts at 0 until the first drag.
     */
    int smallRadius;
    /**
     * Band rotation in degrees, measured with y pointing up; drawing and hit testing rotate the
     * canvas by -angle, so a positive value turns the band counter-clockwise on screen.
     */
    double angle=0;
    boolean rotating = false;
    /**
     * Band angle minus finger angle at touch-down, added to each new finger angle so rotation
     * continues from the current angle.
     */
    double angleOffset=0;

    boolean firstDraw = true;
    boolean draggingCenter = false;
    boolean pendingReset = false;
    float centerX = 0;
    float centerY = 0;
    boolean rotatePending = false;
    Paint fillPaint;
    Paint strokePaint;
    Paint dashPaint;
    Bitmap canvasBitmap;
    boolean showCircle = true;
    Context context;

    boolean rotatingRect = false;

    double downAngle = 0;
    /**
     * View diagonal, set in onSizeChanged. Band rectangles run from -(diagonal - width) to
     * diagonal + (diagonal - width), so the band still crosses the whole view at any angle; for
     * 1080x1920 the diagonal truncates to 2202, giving -1122 to 3324.
     */
    double diagonal;

    /**
     * Edge-drag modes set on ACTION_DOWN and all cleared on UP or CANCEL; while one is set,
     * ACTION_MOVE resizes that edge's radius.
     */
    boolean bigBottomMode = false;
    boolean bigUpMode = false;
    boolean smallBottomMode = false;
    boolean smallUpMode = false;
    double prevAngle = 0;
    Path path;

    /**
     * Outer half-height of the band and the extent of the cut-out; edge drags keep it at least
     * smallRadius + 30 and at most maxRadius.
     */
    int bigRadius;

    float touchX=0;
    float touchY=0;


    public DrawerRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

        path = new Path();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.GREEN);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.MITER);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.GREEN);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);
        dashPaint.setColor(Color.GREEN);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeJoin(Paint.Join.MITER);
        // 5-pixel dashes with 5-pixel gaps, phase 1, used only for the outer band outline.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));


        final float strokeWidth = DensityUtils.dpToPx(context, 3);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStrokeWidth(strokeWidth);

        dashPaint.setAlpha(255);

        // getWidth and getHeight return 0 before layout, so these start at 0; onSizeChanged sets
        // them from the real size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        if (getWidth() / 2 > getHeight() / 2)
            maxRadius = getWidth() / 2 - DensityUtils.dpToPx(context, 10);
        else
            maxRadius = getHeight() / 2 - DensityUtils.dpToPx(context, 10);




    }

    /**
     * Animates an int from 255 to 0 over 2000 ms; the next ACTION_DOWN cancels it and sets all
     * three paints back to alpha 255.
     */
    private void startFadeAnimation() {
        animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(2000);
        animator.addUpdateListener(new AnimationUpdateListener(this));
        animator.start();
        animator.addListener(new AnimationEndListener(this));

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Every branch renders at the truncated current angle and calls invalidate, so another
        // frame is always requested; firstDraw is only cleared here.
        if (draggingCenter) {
            renderBlurBitmap((int) angle);
            invalidate();
        } else if (firstDraw) {
            renderBlurBitmap((int) angle);
            invalidate();
            firstDraw = false;
        } else {
            renderBlurBitmap((int) angle);
            invalidate();
        }

        // During rotation and inner-edge drags the inner outline is drawn again; outer-edge drags
        // redraw the outer band with the solid stroke instead of dashes.
        if (rotatingRect) {
            canvas.save();
            canvas.rotate(-(int) angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallRadius), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallRadius)), strokePaint);
            canvas.restore();
            renderBlurBitmap((int) angle);
        }
        if (smallUpMode || smallBottomMode) {
            canvas.save();
            canvas.rotate(-(int) angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallRadius), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallRadius)), strokePaint);
            canvas.restore();
            renderBlurBitmap((int) angle);
        }
        if (bigUpMode || bigBottomMode) {
            canvas.save();
            canvas.rotate(-(int) angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - bigRadius), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + bigRadius)), strokePaint);
            canvas.restore();
            renderBlurBitmap((int) angle);
        }

        // center handle plus the inner and outer band outlines
        if (showCircle) {
            canvas.drawCircle(centerX, centerY, DensityUtils.dpToPx(context, 10), fillPaint);
            canvas.save();
            canvas.rotate(-(int) angle, centerX, centerY);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - smallRadius), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY + smallRadius)), strokePaint);
            canvas.drawRect(new Rect(-((int) diagonal - getWidth()), (int) (centerY - bigRadius), (int) diagonal + ((int) diagonal - getWidth()), (int) (centerY +bigRadius)), dashPaint);
            canvas.restore();
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // canvasBitmap is created at the new view size; the center and diagonal are recomputed
        // from the same size, and every band rectangle depends on them.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        diagonal = Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2));
        if (getWidth() / 2 > getHeight() / 2)
            maxRadius = getWidth() / 2 - DensityUtils.dpToPx(context, 10);
        else
            maxRadius = getHeight() / 2 - DensityUtils.dpToPx(context, 10);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Stored in fields because the hit tests and the release handling read the last touch
        // position.
        touchX = event.getX();
        touchY = event.getY();

        // On ACTION_DOWN the hit tests run in order and each later match overwrites the mode
        // flags, so an edge grab wins over the whole-band rotate test but not over the center.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                if (touchListener != null) {
                    touchListener.onTouch();
                }
                if (animator != null) {
                    animator.cancel();
                }
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);

                float dx = touchX - centerX;
                float dy = touchY - centerY;

                double distance = Math.sqrt(dx * dx + dy * dy);

                // Center handle test: the finger must lie less than 25 plus
                // DensityUtils.dpToPx(context, 10) from the center; if that call returned 30, a
                // touch 50 px away still grabs the center.
                if (distance > 25 - DensityUtils.dpToPx(context, 10) && distance < DensityUtils.dpToPx(context, 10) + 25) {

                    // Only the coordinate across the band jumps to the finger: when angle is
                    // strictly between 25 and 155 degrees either way the band is nearer vertical
                    // and centerX moves; at angle 0 centerY moves instead. Angles beyond ±180 fall
                    // to the else branch.
                    if(angle >-155 && angle <-25){
                        centerX=touchX;
                    }else if(angle >25 && angle <155){
                        centerX=touchX;
                    }else{
                        centerY=touchY;
                    }

                    draggingCenter = true;
                    smallUpMode = false;
                    smallBottomMode = false;
                    bigUpMode = false;
                    bigBottomMode = false;
                }
                else if (hitBigRect(touchX,touchY,"CheckBigRact")){
                    draggingCenter = false;
                    rotating = true;
                    rotatingRect = true;
                    smallUpMode = false;
                    invalidate();
                }

                if (!draggingCenter && hitSmallRect(touchX,touchY,"CheckSmallUpRact")) {
                    draggingCenter = false;
                    rotating = false;
                    rotatingRect = false;
                    smallUpMode = true;
                    smallBottomMode = false;
                    bigUpMode = false;
                    bigBottomMode = false;
                    invalidate();

                }

                if (!draggingCenter && hitSmallRect(touchX,touchY,"CheckSmallBottomRact")) {

                    draggingCenter = false;
                    rotating = false;
                    rotatingRect = false;
                    smallUpMode = false;
                    smallBottomMode = true;
                    bigUpMode = false;
                    bigBottomMode = false;
                    invalidate();


                }
                if (!draggingCenter && hitBigRect(touchX,touchY,"CheckBigUpRact")){
                    draggingCenter = false;
                    rotating = false;
                    rotatingRect = false;
                    smallUpMode = false;
                    smallBottomMode = false;
                    bigUpMode = true;
                    bigBottomMode = false;
                    invalidate();

                }
                if (!draggingCenter && hitBigRect(touchX,touchY,"CheckBigBottomRact")){
                    draggingCenter = false;
                    rotating = false;
                    rotatingRect = false;
                    smallUpMode = false;
                    smallBottomMode = false;
                    bigUpMode = false;
                    bigBottomMode = true;
                    invalidate();
                }

                // Worked example: band at 30°, finger lands at 120°, so angleOffset is -90; moving
                // the finger to 150° later sets angle to 60°.
                prevAngle = angle;
                // The view-local touch point is measured against the center; the offset keeps the
                // band from jumping to the finger's angle when rotation starts.
                downAngle = Math.atan2(centerY - touchY, touchX - centerX) * 180 / Math.PI;

                angleOffset = prevAngle - downAngle;

                break;
            }
            case MotionEvent.ACTION_MOVE:
                strokePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                dashPaint.setAlpha(255);

                if (draggingCenter) {
                    // The center follows the finger only while y is within (25, height - 20) and x
                    // within (5, width - 20); outside that area it stays at its last position.
                    if (touchY > 25 && touchY < getHeight() - 20 && touchX > 5 && touchX < getWidth() - 20) {
                        centerX=touchX;
                        centerY=touchY;
                        renderBlurBitmap((int) angle);
                        invalidate();
                    }
                }

                if (rotating ) {
                    // The result is not wrapped: atan2 gives (-180, 180] degrees, and with the
                    // offset added angle can lie anywhere in (-540, 540).
                    angle = Math.atan2((centerY-touchY), touchX - centerX) * 180 / Math.PI;
                    Log.e("angle is", angle+" ,"+angleOffset);
                        angle+=angleOffset;
                    rotatingRect = true;
                    invalidate();
                }



                if (smallUpMode) {

                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    // The finger's distance times sin(-(finger angle + band angle in radians)) is
                    // its distance from the band's center line toward the upper side. At angle 0,
                    // a finger 100 px straight above the center gives atan2 = -π/2, sine 1, radius
                    // 100.
                    double angles = -(Math.atan2(touchY - centerY, touchX - centerX) + angle / (180 / Math.PI));
                    int radious = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(angles));

                    // Accepted range is 15 up to bigRadius - 30 exclusive; below 15 snaps to 15,
                    // and at or above the limit leaves smallRadius unchanged. With bigRadius 100,
                    // 15 to 69 is accepted.
                    if (radious >= 15 && radious < bigRadius - 30) {
                        smallRadius = radious;
                        Log.e("radious nowA", smallRadius + "");

                        invalidate();

                    } else if (radious < 15) {
                        Log.e("radious nowB", smallRadius + "");
                        smallRadius = 15;
                        invalidate();

                    } else {
                        Log.e("radious nowC", smallRadius + "");

                    }

                }

                if (smallBottomMode) {

                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    // Same distance with the sine's sign flipped, so moving below the center line
                    // grows the radius; at angle 0, a finger 100 px straight below gives 100.
                    int radious = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin((Math.atan2(touchY - centerY, touchX - centerX)) + angle / (180 / Math.PI)));

                    if (radious >= 15 && radious < bigRadius - 30) {
                        smallRadius = radious;
                        Log.e("radious nowA", smallRadius + "");

                        invalidate();

                    } else if (radious < 15) {
                        Log.e("radious nowB", smallRadius + "");
                        smallRadius = 15;
                        invalidate();

                    } else {
                        Log.e("radious nowC", smallRadius + "");

                    }

                }
                if (bigUpMode) {

                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    double angles = -(Math.atan2(touchY - centerY, touchX - centerX) + angle / (180 / Math.PI));
                    int radious = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(angles));

                    // Accepted range is smallRadius + 30 to maxRadius; below it snaps to
                    // smallRadius + 30 (70 when smallRadius is 40), and above maxRadius the radius
                    // is left as it was.
                    if (radious >= smallRadius + 30 && radious <= maxRadius) {
                        bigRadius = radious;
                        invalidate();
                    } else if (radious < smallRadius + 30) {
                        bigRadius = smallRadius + 30;
                        invalidate();
                    }

                }

                if (bigBottomMode) {

                    float dx = touchX - centerX;
                    float dy = touchY - centerY;

                    int radious = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin((Math.atan2(touchY - centerY, touchX - centerX)) + angle / (180 / Math.PI)));

                    if (radious >= smallRadius + 30 && radious <= maxRadius) {
                        bigRadius = radious;
                        invalidate();
                    } else if (radious < smallRadius + 30) {
                        bigRadius = smallRadius + 30;
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // On release the center takes the final touch only if it is inside the same area
                // as the move check; either way dragging ends.
                if (draggingCenter) {
                    draggingCenter = false;
                    if (touchY > 25 && touchY < getHeight() - 20 && touchX > 5 && touchX < getWidth() - 20) {
                        draggingCenter = false;
                        centerX=touchX;
                        centerY=touchY;
                    }
                }

                if (rotating) {
                    rotatingRect = false;
                    rotating = false;
                    pendingReset = false;
                    rotatePending = false;
                }

                if (smallUpMode) {
                    smallUpMode = false;
                }
                if (smallBottomMode) {
                    smallBottomMode = false;

                }
                if (bigUpMode) {
                    bigUpMode = false;
                }
                if (bigBottomMode) {
                    bigBottomMode = false;
                }

                // Any release or cancel starts the fade, even if nothing was grabbed.
                startFadeAnimation();

                break;
        }
        // Every event is consumed, so this view receives the whole gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Builds a strip 10 dp (through DensityUtils) either side of the inner upper edge, or of the
     * lower edge for any other hitChecker, spanning the extended band width. It rotates the strip
     * by -angle around the center just as onDraw does, turns it into a Region and tests the
     * truncated point.
     */
    private boolean hitSmallRect(float x, float y, String hitChecker) {
        Path path = new Path();
        if(hitChecker.equals("CheckSmallUpRact")) {
            path.addRect(-(((int)diagonal-getWidth())), centerY - (smallRadius) - DensityUtils.dpToPx(context, 10), ((int)diagonal + ((int)diagonal-getWidth())), centerY - (smallRadius) + DensityUtils.dpToPx(context, 10), Path.Direction.CW);
        }else{
            path.addRect(-(((int)diagonal-getWidth())), centerY + (smallRadius) - DensityUtils.dpToPx(context, 10), ((int)diagonal + ((int)diagonal-getWidth())), centerY + (smallRadius) + DensityUtils.dpToPx(context, 10), Path.Direction.CW);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-(int) angle, centerX, centerY);
        path.transform(matrix);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region r = new Region();
        // Region.setPath needs a clip region; the rotated path's own bounds keep the whole shape.
        r.setPath(path, new Region((int) bounds.left, (int) bounds.top,
                (int) bounds.right, (int) bounds.bottom));

        return r.contains((int) x, (int) y);

    }

    /**
     * CheckBigRact tests the whole outer band, CheckBigUpRact a strip 10 dp either side of its
     * upper edge, and any other string the strip around its lower edge.
     */
    private boolean hitBigRect(float x, float y, String hitChecker) {
        Path path = new Path();
        if(hitChecker.equals("CheckBigRact")) {
            path.addRect(-(((int)diagonal-getWidth())), centerY - (bigRadius), ((int)diagonal + ((int)diagonal-getWidth())), centerY + (bigRadius), Path.Direction.CW);
        }else if(hitChecker.equals("CheckBigUpRact")){
            path.addRect(-(((int)diagonal-getWidth())), centerY - (bigRadius)- DensityUtils.dpToPx(context, 10), ((int)diagonal + ((int)diagonal-getWidth())), centerY - (bigRadius) + DensityUtils.dpToPx(context, 10), Path.Direction.CW);
        }else{
            path.addRect(-(((int)diagonal-getWidth())), centerY + (bigRadius) - DensityUtils.dpToPx(context, 10), ((int)diagonal + ((int)diagonal-getWidth())), centerY + (bigRadius)+ DensityUtils.dpToPx(context, 10), Path.Direction.CW);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-(int) angle, centerX, centerY);
        path.transform(matrix);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region r = new Region();
        r.setPath(path, new Region((int) bounds.left, (int) bounds.top,
                (int) bounds.right, (int) bounds.bottom));

        return r.contains((int) x, (int) y);

    }

    /**
     * The angle parameter hides the field and is the truncated angle from callers. Returns the
     * input image, not the rendered bitmap.
     */
    private Bitmap renderBlurBitmap(int angle) {
        try {

            // Example: smallRadius 40 and bigRadius 100 give a 60-pixel soft edge.
            if(bigRadius-smallRadius!=0)
                blurRadius = bigRadius-smallRadius;
            else
                blurRadius = blurScale / 10f;

            Paint clearPaint = new Paint();
            clearPaint.setStyle(Paint.Style.FILL);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            clearPaint.setMaskFilter(null);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            paint.setAntiAlias(true);
            // A new bitmap the size of image is built on every call; the band is placed using view
            // coordinates (center, diagonal, width).
            Bitmap temp = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(temp);
            Path newpath = new Path();
            cv.save();  // to remember the original canvas
            if (angle != 0) {
                cv.rotate(-angle, centerX, centerY);
            }
            newpath.addRect(-((int)diagonal-getWidth()), centerY - (bigRadius),  ((int)diagonal + ((int)diagonal-getWidth())), centerY + (bigRadius), Path.Direction.CW);

            // The band is filled with the paint's default opaque color, blurred by the mask
            // filter, so its alpha fades out across the edges.
            cv.drawPath(newpath,paint);
            cv.restore();  // to undo the rotate
            // SRC_OUT keeps image pixels only where the band left no alpha, so the result is the
            // image with a transparent, feathered hole where the band lies.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            paint.setMaskFilter(null);
            cv.drawBitmap(image, 0, 0, paint);
            imageView.setImageBitmap(temp);

        } catch (Exception e) {
        }

        return image;
    }

    /**
     * Called at the start of every ACTION_DOWN, before any hit test or alpha reset.
     */
    public interface TouchListener {
        void onTouch();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Sets the source bitmap that renderBlurBitmap cuts; the invalidate makes the next draw render
     * it.
     */
    public void setValuesOnCanvas(Bitmap bitmap) {
        image = bitmap;
        invalidate();

    }

}
