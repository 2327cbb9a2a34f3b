/*
 * Draws a movable focus control made of a small dot, a solid inner circle and a dashed outer
 * circle. Each time it draws, it renders into a separate ImageView a copy of a bitmap with a
 * soft-edged transparent hole cut where the outer circle lies. setBitmap must supply the bitmap
 * and the ImageView first, because onDraw renders with both. A press grabs the center, the inner
 * ring or the outer ring, moving then shifts the center or resizes that ring, and release fades
 * the paints out over two seconds. When the fade reaches zero, the radii and center are reset. The
 * gap between the two radii sets the width of the hole's feathered edge.
 */
package judi.com.kottlinbase.ui.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import judi.com.kottlinbase.ui.test.DensityUtils;

public class DrawerCircleView extends View
{
    /**
     * At most one of these flags is true: ACTION_DOWN sets one and clears the other two, and
     * release or cancel clears all three.
     */
    private boolean draggingCenter = false;
    private boolean draggingOuterRing = false;
    private boolean draggingInnerRing = false;
    float centerY = 0.0f;
    float centerX = 0.0f;
    /**
     * Radii are in pixels. Dragging keeps innerRadius more than 30 pixels inside outerRadius.
     */
    private int outerRadius = 100; // The radius of the outer ring
    int innerRadius = 50; // Start with the default innerRadius
    /**
     * Upper bound used when dragging the outer ring. It is the larger half-dimension of the view
     * minus 10 dp.
     */
    int maxRadius;
    /**
     * Last touch position. A value of 0 means no touch yet, and both onDraw and onTouchEvent test
     * for that.
     */
    float touchX = 0.0f;
    float touchY = 0.0f;
    Path path = new Path();
    public Paint fillPaint = new Paint();
    public Paint strokePaint;
    public Paint dashPaint;
    private TouchListener touchListener;
    float blurRadius;
    ImageView imageView;
    /**
     * Kept so that the next press can cancel a fade still in progress.
     */
    ValueAnimator fadeAnimator;
    Bitmap bitmap=null;


    public DrawerCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.YELLOW);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.YELLOW);
        strokePaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setDither(true);
        dashPaint.setColor(Color.YELLOW);
        dashPaint.setPathEffect(new DashPathEffect(new float[] {
            10.0f, 5.0f
        }, 1.0f));
        dashPaint.setStyle(Paint.Style.STROKE);

        float thickness = DensityUtils.dpToPx(context, 3);
        strokePaint.setStrokeWidth(thickness);
        dashPaint.setStrokeWidth(thickness);

        // The view has not been measured during construction, so these evaluate to 0;
        // onSizeChanged later sets the real center and maxRadius.
        centerX = getWidth()/2;
        centerY = getHeight()/2;

        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;

        if(halfWidth>halfHeight) {
            maxRadius = halfWidth- DensityUtils.dpToPx(context,10);
        }else {
            maxRadius= halfHeight- DensityUtils.dpToPx(context,10);
        }

    }

    public void setBitmap(Bitmap bitmap, ImageView imageView){
        // Example: a 600x400 bitmap gives outerRadius 190 and innerRadius 90; below 200 pixels
        // tall the inner radius stays at its floor of 50, and always 30 pixels inside the outer
        // ring, so the blur radius between them stays positive.
        outerRadius= Math.min(bitmap.getWidth()/2-10,bitmap.getHeight()/2-10);
        innerRadius =Math.min(Math.max(outerRadius-100, 50), outerRadius-30);
        // applyBlurMask reads both of these, so until this call each render fails inside its catch
        // block.
        this.bitmap=bitmap;
        this.imageView=imageView;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // During a center drag the rings follow the raw touch point. The hole is still cut at the
        // stored center, which onTouchEvent copies from the previous touch, so it lags one event
        // behind.
        if (draggingCenter && !draggingInnerRing && !draggingOuterRing && touchX != 0 && touchY != 0)
        {


            canvas.drawCircle(touchX, touchY, DensityUtils.dpToPx(getContext(), 10), fillPaint);
            canvas.drawCircle(touchX, touchY, innerRadius, strokePaint);
            canvas.drawCircle(touchX, touchY, outerRadius, dashPaint);
            // Every redraw, including each fade frame, allocates a new result bitmap and sets it
            // on the ImageView.
            applyBlurMask(centerX,centerY);
        }
        else
        {
            canvas.drawCircle(centerX, centerY, DensityUtils.dpToPx(getContext(), 10), fillPaint);
            canvas.drawCircle(centerX, centerY, innerRadius, strokePaint);
            canvas.drawCircle(centerX, centerY, outerRadius, dashPaint);
            applyBlurMask(centerX,centerY);
        }
    }



    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // Recenters the control and recomputes maxRadius; the ring radii are left unchanged.
        centerX = getWidth()/2;
        centerY = getHeight()/2;

        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;

        // Example: a 1080x1920 view where 10 dp is 30 px gives halves of 540 and 960, so maxRadius
        // is 960 - 30 = 930.
        if(halfWidth>halfHeight) {
            maxRadius = halfWidth- DensityUtils.dpToPx(getContext(),10);
        }else {
            maxRadius= halfHeight- DensityUtils.dpToPx(getContext(),10);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Moves the center to the previous touch point while a center drag is active, before the
        // new point overwrites touchX and touchY.
        if (touchX != 0 && touchY != 0&&draggingCenter) {
            centerX = touchX;
            centerY = touchY;
        }

        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:



                // The listener is notified on every press, before any hit test.
                if (touchListener != null) {
                    touchListener.onTouchDown();

                }
                // Cancelling stops the animator from lowering the alpha further and also skips the
                // reset at alpha 0, so the rings stay where the user left them.
                if (fadeAnimator != null){
                    fadeAnimator.cancel();
                }

                strokePaint.setAlpha(255);
                dashPaint.setAlpha(255);
                fillPaint.setAlpha(255);
                float deltaX = touchX - centerX;
                float deltaY = touchY - centerY;
                double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                // The center is grabbed in a band of 25 px ± 10 dp from it, not in a filled disk.
                // If 10 dp is 20 px, only distances between 5 and 45 px count. The center is
                // tested first, so where it overlaps a ring band the center wins.
                if (distance > ((25 - DensityUtils.dpToPx(getContext(), 10))) && distance < (25 + DensityUtils.dpToPx(getContext(), 10))){
                    centerX = touchX;
                    centerY = touchY;
                    draggingCenter = true;
                    draggingInnerRing = false;
                    draggingOuterRing = false;
                }else if (distance > ((innerRadius - DensityUtils.dpToPx(getContext(), 10))) && distance < (innerRadius + DensityUtils.dpToPx(getContext(), 10))){
                    draggingCenter = false;
                    draggingInnerRing = true;
                    draggingOuterRing = false;
                }else if (distance > (outerRadius - DensityUtils.dpToPx(getContext(), 10))&&
                        distance < (outerRadius + DensityUtils.dpToPx(getContext(), 10))){
                    draggingCenter = false;
                    draggingOuterRing = true;
                    draggingInnerRing = false;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                strokePaint.setAlpha(255);
                dashPaint.setAlpha(255);
                fillPaint.setAlpha(255);

                // Distance is measured from the current center, which stays fixed during a ring
                // drag.
                deltaX = touchX - centerX;
                deltaY = touchY - centerY;
                distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);


                if (draggingCenter){

                    applyBlurMask(centerX,centerY);

                    invalidate();
                }else if (draggingInnerRing){
                    // The inner ring may shrink toward 0 but must stay more than 30 px inside the
                    // outer ring. Example: with outerRadius 190, a distance of 170 is ignored,
                    // while 150 sets innerRadius to 150 and leaves a 40 px blur radius.
                    if (outerRadius - 30 > (int)distance) {
                        innerRadius = (int) distance;

                        applyBlurMask(centerX,centerY);

                        invalidate();
                    }
                }else if (draggingOuterRing){
                    // The outer ring must stay below maxRadius and more than 30 px outside the
                    // inner ring. Together with the inner-ring rule, this keeps the blur radius
                    // above 30 after any drag.
                    if (maxRadius > (int)distance && (int)distance > innerRadius + 30) {
                        outerRadius = (int) distance;

                        applyBlurMask(centerX,centerY);

                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // UP and CANCEL both end any drag.
                if (draggingCenter){
                    draggingCenter = false;
                }
                if (draggingInnerRing){
                    draggingInnerRing = false;
                }
                if (draggingOuterRing){
                    draggingOuterRing = false;
                }


                // Runs on every release or cancel, even when no ring was grabbed.
                fadeOut();
                break;
        }

        // Consuming every event, including a press that grabs nothing, keeps this view receiving
        // the rest of the gesture.
        return true;
    }



    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Callback invoked on each ACTION_DOWN.
     */
    public interface TouchListener {
        void onTouchDown();
    }



    /**
     * Replaces only the source bitmap. The radii, center and ImageView are kept, and the next draw
     * renders from the new bitmap.
     */
    public void setValuesOnCanvas(Bitmap bitmap){
        this.bitmap=bitmap;
        invalidate();
    }

    /**
     * Returns the source bitmap, not the composed result; the result reaches the caller only
     * through imageView.
     */
    private Bitmap applyBlurMask(float x, float y){
        try {
            // Example: radii 190 and 90 give a feathered edge about 100 px wide.
            blurRadius=outerRadius-innerRadius;


            // Create a paint object with blur mask filter
            Paint blurPaint = new Paint();
            blurPaint.setStyle(Paint.Style.FILL);
            blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            blurPaint.setAntiAlias(true);

            // Create a new bitmap to hold the result
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            // Create a canvas to draw on the result bitmap
            Canvas canvas = new Canvas(resultBitmap);

            // Create the path for the element and draw it with the blur mask filter
            Path elementPath = new Path();
            elementPath.addCircle(x, y, outerRadius, Path.Direction.CW);
            // Paints an opaque disk onto the empty transparent bitmap, with its alpha fading over
            // blurRadius around the circle's edge.
            canvas.drawPath(elementPath, blurPaint);

            // Draw the bitmap outside the blurred circle
            blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            blurPaint.setMaskFilter(null);

            canvas.drawBitmap(bitmap, 0, 0, blurPaint);

            // Display the result bitmap in the ImageView
            imageView.setImageBitmap(resultBitmap);
        } catch (Error|Exception err){
            // Catching Error also covers a failed bitmap allocation as well as an unset bitmap or
            // ImageView; in each case the ImageView keeps its previous image.
            err.printStackTrace();
        }
        return bitmap;
    }


    private void fadeOut() {
        startFadeAnimation(2000);
    }

    public void startFadeAnimation(long duration) {
        // Create a ValueAnimator to animate the fading effect
        fadeAnimator = ValueAnimator.ofInt(255, 0);
        fadeAnimator.setDuration(duration);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Get the updated alpha value
                int alpha = (int) animation.getAnimatedValue();

                // Apply the updated alpha value to the paints
                strokePaint.setAlpha(alpha);
                dashPaint.setAlpha(alpha);
                fillPaint.setAlpha(alpha);

                // Request to redraw the view
                invalidate();

                // On the final frame, restores the default radii from the bitmap size and
                // recenters the control. invalidate above only schedules a draw, so that draw
                // already sees these reset values.
                if(alpha==0){
                    outerRadius =Math.min(bitmap.getWidth()/2-10,bitmap.getHeight()/2-10);
                    innerRadius =Math.min(Math.max(outerRadius-100, 50), outerRadius-30);
                    centerY = getHeight()/2;
                    centerX = getWidth()/2;
                }
            }
        });
        fadeAnimator.start();

        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }
}
