/*
 * An editing view for cutting the background out of a picture: it draws baseBitmap through
 * imageMatrix and, depending on static flags read from ImageSelectionActivity, a touch either pans
 * and zooms, records an erase stroke or, in auto erase, clears every pixel whose color lies near
 * the tapped one. Each touch is first mapped from screen to image coordinates, and the brush
 * cursor is placed offsetDistance above the finger so the finger does not hide it. imageMatrix,
 * currentScale and transX/transY are kept in step by re-reading the matrix after each change, and
 * two Handler runnables animate scale and position. Manual strokes keep in-memory undo/redo lists,
 * while each auto erase step is written as a numbered PNG in a Temp folder that undo and redo read
 * back by stepIndex.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.ImageSelectionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers itself as its own OnTouchListener, but onTouch returns false, so each event goes on to
 * onTouchEvent, which holds all the gesture and erase handling.
 */
public class ScaleImageView extends View implements View.OnTouchListener {

    /**
     * Bounds of the auto erase color window, set on ACTION_UP as the tapped channel value minus
     * and plus threshold; blue 120 with threshold 20 gives 100..140. They are not clamped to
     * 0..255, so a window that runs past an end simply matches its in-range part.
     */
    public int blueMin;
    public int blueMax;
    public int redMin;
    public int redMax;
    /**
     * Highest step index written by repleceIntervalColor; reDrawRedo moves forward only while
     * stepIndex is below it.
     */
    public int savedStepCount = 0; // 저장된 스텝 개수

    /**
     * Set only in the bitmap constructor, where it centers the first finger point on the image.
     */
    public int baseWidth; // original bitmap image width;
    public int baseHeight; // original bitmap image Height;

    public int viewHeight;
    public int viewWidth;
    /**
     * Upper bound for pinch zoom and the double-tap target; minScale is replaced by the fit scale
     * whenever setImageBitmap or onSizeChanged fits an image.
     */
    public float maxScale = 8.0f; // 확대 값
    public float minScale = 0.4f;
    /**
     * Mirrors MSCALE_X of imageMatrix and is re-read from the matrix after most changes, so the
     * animations compute their ratios against the real scale; it stays 0 until an image is fitted,
     * which onTouchEvent guards against.
     */
    public float currentScale;

    /**
     * Pivot of the animated scale; set by a double tap and reused by ResizeBitmap.
     */
    public float mPivotX;
    public float mPivotY;

    /**
     * Runs both animation runnables on the thread that built the view; each post is preceded by
     * removeCallbacks so at most one copy of a runnable is pending.
     */
    public Handler mHandler= new Handler();
    /**
     * Per-frame multiplier applied by mUpdateImageScale; a value of 1 makes the runnable snap to
     * its target and stop.
     */
    public float mScaleStep;
    public float targetScale;
    /**
     * Translation that mUpdateImagePositionTask moves toward, chosen by checkImageConstraints.
     */
    public float targetX;
    public float targetY;
    /**
     * True while either runnable is moving the image; zoom-mode touches return early while it is
     * set so a gesture does not fight the animation.
     */
    public boolean animating = false;
    public float transX;
    public float transY;
    /**
     * Set once a zoom-mode touch gets past the gesture detector and any running animation;
     * getBitmap2 uses it to choose how to render the output.
     */
    public boolean zoomTouched=false;

    /**
     * Erase stroke width in image units; each touch recomputes it as savedBrushSize divided by
     * zoomFactor, so at scale 2 a chosen size of 30 becomes 15 and the stroke still looks about 30
     * pixels wide on screen.
     */
    public int brushSize=30;


    /**
     * Number in the cut_out_temp_N.png name; it starts at 1, the untouched image is saved as step
     * 1 before the first auto erase, and each erase then increments it and saves the result.
     */
    public int stepIndex = 1;              // 이미지 파일명 인덱스


    /**
     * Touch modes for zoom handling: a one-finger drag pans, a two-finger pinch scales.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;


    /**
     * Gap in image units between the finger point and the brush cursor above it;
     * ResizeDustanceOffset divides it by zoomFactor.
     */
    public int offsetDistance =100;
    /**
     * Finger position in image coordinates, recomputed on every touch; the red point circle is
     * drawn here.
     */
    public float circleX =100;
    public float circleY =250;
    /**
     * Brush cursor, where strokes and the auto erase color sample are actually taken.
     */
    public float cursorX;
    public float cursorY;


    /**
     * Half-width of the per-channel color window used by auto erase.
     */
    public int threshold=20;


    /**
     * Off-screen canvas whose backing bitmap depends on which path created it: a display-sized
     * bitmap in the bitmap constructor, sourceImage in onSizeChanged, or baseBitmap in onDraw when
     * it is still null.
     */
    public Canvas drawCanvas;
    public Path currentPath;
    /**
     * drawPaint erases with a CLEAR transfer mode, pointPaint marks the finger, offsetPaint draws
     * the brush circle and crossPaint the auto erase crosshair.
     */
    public Paint drawPaint,bitmapPaint,pointPaint,offsetPaint, crossPaint;

    /**
     * Picture drawn in onDraw and sampled by auto erase; it is replaced by each auto erase result
     * and by each step loaded through undo or redo.
     */
    public Bitmap baseBitmap;
    /**
     * Set by setImageBitmap; it drives the fit scale and the edge limits, and
     * checkImageConstraints does nothing while it is null.
     */
    public Bitmap sourceImage = null;
    public Matrix imageMatrix = new Matrix();
    public final GestureDetector gestureDetector;
    public PointF scalePivot = new PointF();
    public int touchMode=NONE;
    public PointF downPoint = new PointF();
    /**
     * Scratch array reused by onTouchEvent to read imageMatrix without allocating on every event.
     */
    public float[] matrixValues = new float[9];
    public float circleRadius = 10.0f;
    /**
     * currentScale, or 1 while currentScale is 0, so the resize methods never divide by zero.
     */
    public float zoomFactor=1;
    /**
     * Scale that ResizeBitmap animates back to.
     */
    public float baseScale=1;   // 이미지의 초기 스케일 값을 저장하기 위한 변수
    /**
     * Snapshot of imageMatrix at the start of a drag or pinch; each move re-applies the whole
     * delta to this snapshot instead of adding per-event steps, so rounding does not build up.
     */
    public Matrix savedMatrix = new Matrix();
    public float pinchDistance;
    /**
     * Finger spacing when the second finger landed; pinchDistance / startDistance is the pinch
     * factor, and the start value of 1 keeps the ratio finite before any pinch.
     */
    public float startDistance = 1.0f;
    /**
     * Last bitmap rendered by getBitmap2.
     */
    public Bitmap outputBitmap;

    /**
     * Parallel lists: paths.get(i) is drawn with colors.get(i), and undo and redo always move the
     * last item of both lists together so the pairs stay matched.
     */
    public ArrayList<Path> paths=new ArrayList<>();
    public ArrayList<Paint> colors=new ArrayList<>();
    public final ArrayList<Path> redoPaths=new ArrayList<>();
    public final ArrayList<Paint> redoColors =new ArrayList<>();
    /**
     * Brush size as the user chose it, before division by the zoom factor.
     */
    public int savedBrushSize=30;
    /**
     * Builds the view around a given bitmap: it centers the finger point on the bitmap, places the
     * cursor offsetDistance above it and gives drawCanvas a display-sized bitmap.
     */
    public ScaleImageView(Context context,  Bitmap baseBitmap) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        setBackgroundColor(Color.TRANSPARENT);


        this.baseBitmap = baseBitmap;
        baseWidth = this.baseBitmap.getWidth();
        baseHeight = this.baseBitmap.getHeight();
        // Integer division: a 801-pixel-wide bitmap puts circleX at 400.
        circleX = (baseWidth/2);
        circleY = (baseHeight/2);
        cursorX =circleX;
        cursorY =circleY- offsetDistance;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(Bitmap.createBitmap( width, height,Bitmap.Config.ARGB_4444));
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        // bitmapPaint is not created until further down; drawBitmap accepts a null paint and uses
        // default settings.
        drawCanvas.drawBitmap(this.baseBitmap, imageMatrix, bitmapPaint);


        currentPath = new Path();

        drawPaint = new Paint();
        drawPaint.setColor(Color.TRANSPARENT);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setAlpha(0);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);


        // CLEAR makes every stroke wipe pixels to transparent instead of painting color, which is
        // how manual erasing works.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setFocusable(true);
        setFocusableInTouchMode(true);



        float density = context.getResources().getDisplayMetrics().density;


        bitmapPaint = new Paint();



        // setUpDrawing replaces the paints built above with new ones of the same setup and adds
        // the software layer.
        setUpDrawing();
        // The detector is fed only in zoom mode, so a double tap zooms only there.
        gestureDetector=new GestureDetector(context,new ZoomGestureListener());

        setDrawingCacheEnabled(true);


    }

    /**
     * Layout constructor: baseBitmap and drawCanvas stay null, and onDraw draws nothing until a
     * bitmap is assigned to baseBitmap.
     */
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;


        bitmapPaint = new Paint();



        setUpDrawing();
        gestureDetector=new GestureDetector(context,new ZoomGestureListener());

        setUpDrawing();


        setDrawingCacheEnabled(true);


    }

    /**
     * Turns a double tap into an animated zoom about the tap point.
     */
    public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning false leaves an ordinary first touch unconsumed, so onTouchEvent goes on
            // to start a drag with it.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Ignored while an animation runs, so a quick third tap cannot restart it halfway.
            if(!animating) {
                mScaleStep = 1;
                animating = true;
                mPivotX = e.getX();
                mPivotY = e.getY();
                // Toggles between the two limits: at scale 1.0 the target is maxScale, while
                // within 0.1 of maxScale (say 7.95) it is minScale.
                if (Math.abs(currentScale - maxScale) > 0.1)
                    targetScale = maxScale;
                else
                    targetScale = minScale;

                float multiply = targetScale / currentScale;

                // Drops any pending frame before posting, so two frame chains never run at once.
                mHandler.removeCallbacks(mUpdateImageScale);
                mHandler.post(mUpdateImageScale);
            }

            return true;
        }

    }
    public int greenMin;
    public int greenMax;


    // 1 = zoom, 2 = erase, 3 = auto erase, 0 = none
    public int ButtonColorShow() {
        // Checked in this order, so when several flags are set zoom wins over erase and erase over
        // auto erase.
        if (ImageSelectionActivity.flag_zoom) {
            return 1;
        }
        if (ImageSelectionActivity.flag_erase) {
            return 2;
        }
        if (ImageSelectionActivity.Auto_Erase) {
            return 3;
        }
        return 0;
    }


    /**
     * Hides the brush circle and draws a red crosshair at the cursor onto drawCanvas.
     */
    public void setimageInvisible(){
        offsetPaint.setColor(Color.TRANSPARENT);
        crossPaint.setColor(Color.RED);

        pointPaint.setColor(Color.RED);
        pointPaint.setColor(Color.RED);

        // A fresh Paint is made here, so this crosshair is drawn without the anti-aliasing that
        // setUpDrawing gave crossPaint.
        crossPaint = new Paint();

        crossPaint.setColor(Color.RED);

        crossPaint.setStrokeWidth(3f);

        float x = cursorX, y = cursorY;

        // Each arm runs from brushSize/2 out to 2 pixels from the center, leaving a 4-pixel gap;
        // with brushSize 31 the integer half is 15.
        drawCanvas.drawLine(x - brushSize /2, y, x - 2, y, crossPaint);

        drawCanvas.drawLine(x + 2, y, x + brushSize /2, y, crossPaint);

        drawCanvas.drawLine(x, y - brushSize /2, x, y - 2, crossPaint);

        drawCanvas.drawLine(x, y + 2, x, y + brushSize /2, crossPaint);

    }

    /**
     * A false argument leaves both paints as they are.
     */
    public void setbooleanflag_zoom(boolean flag_zoom) {
        if (flag_zoom){
            pointPaint.setColor(Color.TRANSPARENT);
            offsetPaint.setColor(Color.TRANSPARENT);
        }

    }



    /**
     * A false argument leaves both paints as they are.
     */
    public void setbooleanflag_erase(boolean flag_eraser) {
        if (flag_eraser){
            pointPaint.setColor(Color.RED);
            offsetPaint.setColor(Color.BLUE);
        }

    }


    /**
     * Rebuilds the point, brush and cross paints and draws all three markers onto drawCanvas at
     * the current positions.
     */
    public void setXandYPoints() {

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        offsetPaint = new Paint();

        offsetPaint.setAntiAlias(true);
        offsetPaint.setColor(Color.BLUE);
        // An alpha of 1 out of 255 leaves the brush circle drawn here almost invisible.
        offsetPaint.setAlpha(1);
        pointPaint.setStyle(Paint.Style.FILL);
        offsetPaint.setStrokeJoin(Paint.Join.ROUND);
        offsetPaint.setStrokeCap(Paint.Cap.ROUND);

        crossPaint = new Paint();

        crossPaint.setColor(Color.RED);

        crossPaint.setStrokeWidth(3f);


        drawCanvas.drawCircle(circleX, circleY, circleRadius, pointPaint);
        drawCanvas.drawCircle(cursorX, cursorY, brushSize, offsetPaint);



        float x = cursorX, y = cursorY;

        drawCanvas.drawLine(x - brushSize / 2, y, x - 2, y, crossPaint);
        drawCanvas.drawLine(x + 2, y, x + brushSize / 2, y, crossPaint);
        drawCanvas.drawLine(x, y - brushSize / 2, x, y - 2, crossPaint);
        drawCanvas.drawLine(x, y + 2, x, y + brushSize / 2, crossPaint);
    }

    /**
     * Creates every paint the view uses; both constructors call it, and drawCanvas may still be
     * null when it runs.
     */
    public void setUpDrawing()
    {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        offsetPaint = new Paint();

        offsetPaint.setAntiAlias(true);
        offsetPaint.setColor(Color.BLUE);
        offsetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        offsetPaint.setStrokeJoin(Paint.Join.ROUND);
        offsetPaint.setStrokeCap(Paint.Cap.ROUND);

        crossPaint = new Paint();

        crossPaint.setAntiAlias(true);
        crossPaint.setColor(Color.RED);

        crossPaint.setStrokeWidth(3f);
        currentPath = new Path();

        drawPaint = new Paint();

        Paint paint=new Paint();

        drawPaint.setColor(Color.TRANSPARENT);

        // A view inflated from a layout has no canvas yet; onDraw makes one from its bitmap.
        if (drawCanvas != null) {
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        drawPaint.setAntiAlias(true);
        // Gives the view its own software layer, so the CLEAR strokes in onDraw clear pixels of
        // that layer and the transparent background shows through them.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        //Line (Erase) 화면 initial width stroke lenght
        drawPaint.setStrokeWidth(brushSize);


        /************************Set Draw Style*********************************/
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        /***********************************************************************/



    }

    /************************************/
    public boolean sendvalue(){
        // Reports whether a zoom-mode touch has been handled.
        return zoomTouched;
    }

    /************************************/


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Not consuming here lets the event reach onTouchEvent.
        return false;
    }

    /**
     * Clears drawCanvas and divides the point radius and brush width by zoomFactor so both keep
     * roughly the same size on screen; at zoomFactor 2.5 the radius is 4 and a saved brush of 30
     * becomes 12.
     */
    public void resizePontCircle_OffsetCircle()
    {

        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        circleRadius =(10/ zoomFactor);


        drawCanvas.drawCircle(circleX, circleY, circleRadius, pointPaint);

        // Starting again from savedBrushSize each time keeps the division from compounding over
        // repeated touches.
        brushSize= savedBrushSize;
        brushSize= (int) (brushSize/zoomFactor);
        drawPaint.setStrokeWidth(brushSize);
        drawCanvas.drawCircle(cursorX, cursorY, brushSize, offsetPaint);

    }


    /**
     * offsetDistance divided by the zoom factor, in image units.
     */
    public int scaledOffset;
    /**
     * Clears drawCanvas and places the cursor scaledOffset above the finger point, keeping the
     * on-screen gap near offsetDistance pixels.
     */
    public void ResizeDustanceOffset()
    {


        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        scaledOffset = (int) ( offsetDistance/zoomFactor);
        // This overrides the unscaled cursorY that onTouchEvent sets just before calling it; at
        // zoom 2 an offset of 100 puts the cursor 50 image units, about 100 screen pixels, above
        // the finger.
        cursorY =circleY- scaledOffset;
        drawCanvas.drawCircle(cursorX, cursorY, offsetDistance, offsetPaint);



    }

    /**
     * Starts the scale animation toward baseScale about the current mPivotX and mPivotY.
     */
    public void ResizeBitmap(){

        mScaleStep = 1;
        if(Math.abs(currentScale)>baseScale) {
            targetScale = baseScale;
        }
        else
        {
            targetScale = baseScale;
        }
        mHandler.removeCallbacks(mUpdateImageScale);
        mHandler.post(mUpdateImageScale);


    }

    /**
     * Animates the scale one frame every 15 ms. Growing, each frame multiplies by 1 +
     * 0.2·(target/current − 1): from 1 toward 8 the steps are 2.4, then about 1.467, giving 2.4
     * then 3.52. Shrinking, the factor is 1 − 0.5·(1 − target/current): from 8 toward 0.4 the
     * first step is 0.525, giving 4.2. Once the ratio is within 5% of 1 the scale snaps to the
     * target and checkImageConstraints takes over.
     */
    public Runnable mUpdateImageScale = new Runnable() {
        @Override
        public void run() {
            animating = true;
            float multiply = targetScale/currentScale;
            float difference = multiply-1;
            if(Math.abs(difference)>0.05){
                if(targetScale>currentScale){
                    mScaleStep = 1+(difference*0.2f);
                    currentScale *= mScaleStep;
                    // A step that would pass the target is undone, and the step of 1 sends this
                    // run into the snap branch below.
                    if(currentScale>targetScale){
                        currentScale /= mScaleStep;
                        mScaleStep = 1;
                    }
                }
                else{
                    mScaleStep = 1-((1-multiply)*0.5f);

                    currentScale *= mScaleStep;
                    if(currentScale<targetScale){
                        currentScale /= mScaleStep;
                        mScaleStep = 1;
                    }
                }
                if(mScaleStep != 1){
                    imageMatrix.postScale(mScaleStep, mScaleStep, mPivotX, mPivotY);
                    mHandler.postDelayed(this, 15);
                    invalidate();
                }
                else {
                    animating = false;
                    mScaleStep = 1;
                    // The final post-scale by the remaining ratio makes the matrix land exactly on
                    // targetScale instead of close to it.
                    imageMatrix.postScale(targetScale / currentScale, targetScale / currentScale, mPivotX, mPivotY);
                    currentScale = targetScale;
                    mHandler.removeCallbacks(mUpdateImageScale);


                    invalidate();
                    // After scaling, the image edges may sit inside the view, so the position
                    // animation is started to pull them back.
                    checkImageConstraints();
                }


            }
            else{
                animating = false;
                mScaleStep = 1;
                imageMatrix.postScale(targetScale/currentScale, targetScale/currentScale, mPivotX, mPivotY);
                currentScale=targetScale;
                mHandler.removeCallbacks(mUpdateImageScale);

                invalidate();
                checkImageConstraints();
            }
        }
    };

    /**
     * Keeps the image at or above minScale, then chooses a translation per axis. An image smaller
     * than the view is centered: 750 scaled pixels in a 1080 view give diffX 330 and targetX 165.
     * A larger one is pulled back only when a gap shows: with a scaled width of 2000, diffX is
     * −920, so transX 50 goes to 0 and transX −1000 goes to −920.
     */
    public void checkImageConstraints() {
        if (sourceImage != null) {
            float [] values = new float[9];
            imageMatrix.getValues(values);

            currentScale = values[Matrix.MSCALE_X];
            if(currentScale < minScale) {
                float deltaScale = minScale / currentScale;
                // Scales about the view center so the correction does not shift toward one corner.
                imageMatrix.postScale(deltaScale, deltaScale,viewWidth/2,viewHeight/2);
                invalidate();

            }

            imageMatrix.getValues(values);
            currentScale = values[Matrix.MSCALE_X];
            transX = values[Matrix.MTRANS_X];
            transY = values[Matrix.MTRANS_Y];

            int scaleWidth = (int)(sourceImage.getWidth()*currentScale);
            int scaleHeight = (int)(sourceImage.getHeight()*currentScale);
            int diffX = viewWidth-scaleWidth;
            int diffY = viewHeight-scaleHeight;

            boolean isAnimate = false;
            boolean isTranslateX = false;
            boolean isTranslateY = false;

            if(diffX >= 0) {

                targetX = diffX/2;
                isTranslateX = true;
                isAnimate = true;
            }

            else if(transX > 0) {
                targetX = 0;
                isTranslateX = true;
                isAnimate = true;
            }
            else if(transX < diffX) {
                targetX = diffX;
                isTranslateX = true;
                isAnimate = true;
            }
            if(diffY >= 0) {
                targetY = diffY/2;
                isTranslateY = true;
                isAnimate = true;
            }

            else if(transY > 0) {
                targetY = 0;
                isTranslateY = true;
                isAnimate = true;
            }
            else if(transY < diffY) {
                targetY = diffY;
                isTranslateY = true;
                isAnimate = true;
            }

            if(isAnimate){
                // An axis that needs no move keeps its current translation as its target, so the
                // animation moves only the other axis.
                if(!isTranslateX) targetX = transX;
                if(!isTranslateY) targetY = transY;

                animating = true;
                mHandler.removeCallbacks(mUpdateImagePositionTask);
                // The short delay lets a just-finished gesture settle before the image starts
                // sliding.
                mHandler.postDelayed(mUpdateImagePositionTask, 100);
            }
        }
    }

    /**
     * Slides the image 30% of the remaining distance every 25 ms and re-reads the matrix each
     * frame; a 100-pixel gap shrinks to 70, 49, 34.3 and so on, falling under 5 after nine frames.
     */
    public Runnable mUpdateImagePositionTask = new Runnable() {
        @Override
        public void run() {
            // When both axes are within 5 pixels, the last frame translates by the exact remainder
            // and no further frame is posted.
            if(Math.abs(targetX-transX)<5 && Math.abs(targetY-transY)<5 ){
                animating = false;
                mHandler.removeCallbacks(mUpdateImagePositionTask);

                float [] values = new float[9];
                imageMatrix.getValues(values);

                currentScale = values[Matrix.MSCALE_X];
                transX = values[Matrix.MTRANS_X];
                transY = values[Matrix.MTRANS_Y];

                imageMatrix.postTranslate(targetX-transX, targetY-transY);
            }
            else{
                animating = true;
                float [] values = new float[9];
                imageMatrix.getValues(values);

                currentScale = values[Matrix.MSCALE_X];
                transX = values[Matrix.MTRANS_X];
                transY = values[Matrix.MTRANS_Y];

                imageMatrix.postTranslate((targetX-transX)*0.3f, (targetY-transY)*0.3f);

                mHandler.postDelayed(this, 25);
            }
            invalidate();
        }
    };

    /**
     * Draws baseBitmap through imageMatrix, then applies the same matrix to the canvas so strokes
     * and markers given in image coordinates land on the matching pixels. The CLEAR strokes then
     * wipe the picture beneath them on the view's software layer.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if(baseBitmap != null) {
            // The layout constructor leaves drawCanvas null; here it is backed by baseBitmap
            // itself.
            if (drawCanvas == null) {
                drawCanvas = new Canvas(baseBitmap);
            }
            drawCanvas.drawColor(0XFFAAAAAA);
            canvas.getClipBounds();
            canvas.drawBitmap(baseBitmap, imageMatrix, bitmapPaint);
            canvas.concat(imageMatrix);

            // Looping over colors.size() relies on the two lists always having the same length.
            for(int i=0;i<colors.size();i++){
                canvas.drawPath(paths.get(i), colors.get(i));
            }

            // The stroke being drawn is shown live before it joins the paths list on ACTION_UP.
            canvas.drawPath(currentPath, drawPaint);

            // Drawing in auto erase mode switches the zoom and erase flags off, so from the next
            // touch on auto erase is the mode in effect.
            if(ImageSelectionActivity.Auto_Erase){
                ImageSelectionActivity.flag_erase=false;
                ImageSelectionActivity.flag_zoom=false;
                offsetPaint.setColor(Color.TRANSPARENT);

                // 작은 실선
                float x = cursorX, y = cursorY;
                canvas.drawLine(x - brushSize/2, y, x - 2, y, crossPaint);
                canvas.drawLine(x + 2, y, x + brushSize/2, y, crossPaint);
                canvas.drawLine(x, y - brushSize/2, x, y - 2, crossPaint);
                canvas.drawLine(x, y + 2, x, y + brushSize/2, crossPaint);
            }





            canvas.drawCircle(circleX, circleY, circleRadius, pointPaint);
            // Radius brushSize/2 makes the circle's diameter match the stroke width.
            canvas.drawCircle(cursorX, cursorY, brushSize /2, offsetPaint);

            drawCanvas.drawColor(Color.RED);


            // Requesting another frame from inside onDraw keeps the view redrawing, so changes to
            // paints and static flags appear without an explicit invalidate.
            invalidate();




        }

        canvas.restore();
        invalidate();
    }


    /**
     * Records the view size and, when sourceImage is set, fits it. A wider-than-view image is
     * scaled to the view width and centered vertically: 2160×1080 in 1080×1920 gives scale 0.5 and
     * dy (1920 − 540)/2 = 690. Otherwise it is scaled to the view height and centered
     * horizontally: 600×1200 gives scale 1.6 and dx (1080 − 960)/2 = 60.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        viewWidth = w;
        viewHeight = h;

        if(sourceImage != null){
            drawCanvas = new Canvas(sourceImage);
            int sourceImageHeight = sourceImage.getHeight();
            int sourceImageWidth = sourceImage.getWidth();


            float fScale = 0;
            int dx = 0, dy = 0;
            if(sourceImageWidth > viewWidth){
                fScale = (float)viewWidth/(float)sourceImageWidth;
                dy = (viewHeight - (int)(sourceImageHeight*fScale))/2;
            }
            else {
                fScale = (float)viewHeight/(float)sourceImageHeight;
                dx = (viewWidth - (int)(sourceImageWidth*fScale))/2;
            }


            imageMatrix.setScale(fScale, fScale);
            imageMatrix.postTranslate(dx, dy);

            transX = dx;
            transY = dy;
            currentScale = fScale;
            // The fit scale becomes the floor, so the image cannot be zoomed out below a full fit.
            minScale = fScale;


            invalidate();
        }
    }

    /**
     * Sets sourceImage and fits it with the same rule as onSizeChanged, using the current size of
     * the view; a null bitmap only triggers a redraw.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if(bitmap != null){
            sourceImage = bitmap;
            viewWidth = getWidth();
            // Before layout getWidth() is 0, so fScale comes out as 0; onSizeChanged redoes the
            // fit once the view has a size.
            viewHeight = getHeight();
            int sourceImageHeight = sourceImage.getHeight();
            int sourceImageWidth = sourceImage.getWidth();
            imageMatrix.reset();

            float fScale = 0;
            int dx = 0, dy = 0;
            if(sourceImageWidth > viewWidth){
                fScale = (float)viewWidth/(float)sourceImageWidth;
                dy = (viewHeight - (int)(sourceImageHeight*fScale))/2;
            }
            else {
                fScale = (float)viewHeight/(float)sourceImageHeight;
                dx = (viewWidth - (int)(sourceImageWidth*fScale))/2;
            }

            imageMatrix.setScale(fScale, fScale);
            imageMatrix.postTranslate(dx, dy);

            transX = dx;
            transY = dy;
            currentScale = fScale;
            minScale = fScale;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {


        imageMatrix.getValues(matrixValues);
        // Inverts the matrix's scale and translation: x_image = (x − transX) / scale, so a touch
        // at 500 with scale 2 and transX 100 maps to 200. MSCALE_Y serves both axes because every
        // scale in this class is applied equally to x and y.
        circleX = (1/matrixValues[Matrix.MSCALE_Y])*event.getX()-(matrixValues[Matrix.MTRANS_X]/matrixValues[Matrix.MSCALE_Y]);
        circleY = (1/matrixValues[Matrix.MSCALE_Y])*event.getY()-(matrixValues[Matrix.MTRANS_Y]/matrixValues[Matrix.MSCALE_Y]);



        if(currentScale ==0)
            zoomFactor =1;
        else
            zoomFactor =currentScale;


        cursorX =circleX;
        cursorY =circleY- offsetDistance;

        // Both run on every event and in this order; ResizeDustanceOffset overwrites the unscaled
        // cursorY set just above.
        resizePontCircle_OffsetCircle();
        ResizeDustanceOffset();

        if(ImageSelectionActivity.flag_zoom)
        {

            // The detector sees the event first, and a double tap it consumes ends handling here.
            if(gestureDetector.onTouchEvent(event))
                return true;


            if(animating)
                return true;
            else
                zoomTouched=true;

            float[] mMatrixValues = new float[9];

            switch (event.getAction() & MotionEvent.ACTION_MASK ) {

                case MotionEvent.ACTION_DOWN:
                    if(!animating) {
                        // The snapshot and the down point are what every later move is measured
                        // from.
                        savedMatrix.set(imageMatrix);
                        downPoint.set(event.getX(), event.getY());
                        touchMode = DRAG;

                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (touchMode == DRAG) {

                        if (!animating) {
                            imageMatrix.set(savedMatrix);


                            // Re-applying the full delta to the snapshot, not the delta since the
                            // last move, keeps the image pinned under the finger.
                            imageMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);

                            imageMatrix.getValues(mMatrixValues);
                            transX = mMatrixValues[Matrix.MTRANS_X];
                            transY = mMatrixValues[Matrix.MTRANS_Y];
                            currentScale = mMatrixValues[Matrix.MSCALE_X];


                            invalidate();
                        }


                        return true;
                    } else if (touchMode == ZOOM) {
                        if (!animating) {
                            pinchDistance = spacing(event);
                            // Spacings of 10 pixels or less are skipped so near-touching fingers
                            // do not give a jumpy ratio.
                            if (pinchDistance > 10f) {

                                imageMatrix.set(savedMatrix);


                                float targetScale = pinchDistance / startDistance;

                                imageMatrix.getValues(mMatrixValues);
                                currentScale = mMatrixValues[Matrix.MSCALE_X];
                                // currentScale is read from the restored snapshot, so the clamp
                                // checks the final scale: from 2 with fingers going from 200 to
                                // 800 pixels apart the factor 4 would give 8, so it posts 8/2 = 4
                                // and lands exactly on maxScale.
                                if(currentScale*targetScale<=minScale)
                                    imageMatrix.postScale(minScale / currentScale, minScale / currentScale, scalePivot.x, scalePivot.y);
                                else if(currentScale*targetScale>=maxScale)
                                    imageMatrix.postScale(maxScale/ currentScale, maxScale/ currentScale, scalePivot.x, scalePivot.y);
                                else
                                    imageMatrix.postScale(targetScale, targetScale, scalePivot.x, scalePivot.y);




                                imageMatrix.getValues(mMatrixValues);
                                transX = mMatrixValues[Matrix.MTRANS_X];
                                transY = mMatrixValues[Matrix.MTRANS_Y];
                                currentScale = mMatrixValues[Matrix.MSCALE_X];



                            }
                            invalidate();
                        }
                        return true;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:

                    // Lifting any finger ends the gesture, so a pinch does not turn into a drag
                    // with the remaining finger.
                    touchMode = NONE;




                    imageMatrix.getValues(mMatrixValues);
                    transX = mMatrixValues[Matrix.MTRANS_X];
                    transY = mMatrixValues[Matrix.MTRANS_Y];
                    currentScale = mMatrixValues[Matrix.MSCALE_X];

                    // Once the fingers are lifted, the image is pulled back inside its limits.
                    if(!animating)
                        checkImageConstraints();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    startDistance = spacing(event);

                    if (startDistance > 10f) {
                        savedMatrix.set(imageMatrix);
                        // The pivot is the midpoint of the first two fingers and stays fixed for
                        // the whole pinch.
                        scalePivot.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        touchMode = ZOOM;

                    }
                    invalidate();
                    return true;
            }
            invalidate();
            return true;
        }
        else


        {
            // Auto erase: a touch moves a crosshair, and lifting the finger clears the color range
            // under the cursor.
            if(ImageSelectionActivity.Auto_Erase)
            {
                float x = cursorX, y = cursorY;
                offsetPaint.setColor(Color.TRANSPARENT);
                pointPaint.setColor(Color.RED);
                drawCanvas.drawLine(x - brushSize/2, y, x - 2, y, crossPaint);
                drawCanvas.drawLine(x + 2, y, x + brushSize/2, y, crossPaint);
                drawCanvas.drawLine(x, y - brushSize/2, x, y - 2, crossPaint);
                drawCanvas.drawLine(x, y + 2, x, y + brushSize/2, crossPaint);

                // 작은 실선
                crossPaint.setColor(Color.RED);

                // getAction() is compared without masking, so only the primary pointer's down and
                // move redraw the crosshair.
                if(event.getAction() == MotionEvent.ACTION_DOWN||event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    pointPaint.setColor(Color.RED);
                    crossPaint = new Paint();

                    crossPaint.setColor(Color.RED);

                    crossPaint.setStrokeWidth(3f);

                    float  d = cursorX, t = cursorY;

                    drawCanvas.drawLine(d - brushSize/2, t, d - 2, t, crossPaint);
                    drawCanvas.drawLine(d + 2, t, d + brushSize/2, t, crossPaint);
                    drawCanvas.drawLine(d, t - brushSize/2, d, t - 2, crossPaint);
                    drawCanvas.drawLine(d, t + 2, d, t + brushSize/2, crossPaint);
                    invalidate();
                }

                else if(event.getAction()== MotionEvent.ACTION_UP)
                {
                    baseBitmap.getHeight();
                    try {
                        // baseBitmap is drawn through imageMatrix, so the cursor's image
                        // coordinates index its pixels directly; getPixel throws for a point
                        // outside the bitmap, and the catch below turns such a tap into no change.
                        int colorvalue=baseBitmap.getPixel((int) cursorX, (int) cursorY);


                        int clickedRed = Color.red(colorvalue);
                        int clickedGreen = Color.green(colorvalue);
                        int clickedBlue = Color.blue(colorvalue);

                        // With threshold 20, a tapped red of 200 matches reds from 180 to 220.
                        redMin = clickedRed - threshold;
                        redMax = clickedRed + threshold;

                        greenMin = clickedGreen - threshold;
                        greenMax = clickedGreen + threshold;

                        blueMin = clickedBlue - threshold;
                        blueMax = clickedBlue + threshold;



                        // pure black pixels are left untouched
                        if (clickedRed != 0 || clickedGreen != 0 || clickedBlue != 0) {
                            // Replacement 0 is fully transparent, so matching pixels become
                            // see-through in the result.
                            baseBitmap = repleceIntervalColor(baseBitmap, redMin, redMax, greenMin, greenMax, blueMin, blueMax, 0);
                        }

                        drawCanvas.drawBitmap(baseBitmap,0,0,drawPaint);
                        invalidate();
                    } catch (Exception e) {
                    }
                }

            }
            else if(ImageSelectionActivity.flag_erase)
            {
                // Manual erase: strokes follow the cursor, not the finger.
                pointPaint.setColor(Color.RED);
                offsetPaint.setColor(Color.BLUE);
                crossPaint.setColor(Color.TRANSPARENT);
                drawCanvas.drawCircle(circleX, circleY, circleRadius, pointPaint);
                drawCanvas.drawCircle(cursorX, cursorY, brushSize/2, offsetPaint);

                invalidate();


                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // A stroke begins at the cursor point, offsetDistance above the finger.
                        currentPath.moveTo(cursorX, cursorY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        currentPath.lineTo(cursorX, cursorY);
                        break;

                    case MotionEvent.ACTION_UP:
                        Paint paint = new Paint();
                        // Copying drawPaint fixes this stroke's width, so later brush changes do
                        // not alter strokes already made.
                        paint.set(drawPaint);
                        colors.add(paint);
                        paths.add(currentPath);
                        // A new stroke ends the strokes that undo took back.
                        redoPaths.clear();
                        redoColors.clear();
                        // A new Path object is needed because the finished one now belongs to the
                        // paths list.
                        currentPath=new Path();
                        int size=paths.size();
                        currentPath.reset();
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:

                        break;
                    default:
                        // Any other action returns false and skips the redraw at the end.
                        return false;
                }

            }


        }

        invalidate();
        return true;
    }



    /**
     * Distance between the first two pointers. It reads pointer index 1, so it is called only on
     * ACTION_POINTER_DOWN and in ZOOM mode, when a second finger is down.
     */
    public final float spacing(MotionEvent e) {
        float x =  e.getX(0) - e.getX(1);
        float y =  e.getY(0) - e.getY(1);
        return (float)Math.sqrt(x*x + y*y);
    }


    /**
     * Stores the new gap and re-places the cursor above the finger; ResizeDustanceOffset then
     * rescales the gap by zoomFactor and clears drawCanvas before the markers are redrawn.
     */
    public void setOffsetDistanceSize(int dustance_offset)
    {
        offsetDistance =dustance_offset;
        cursorX =circleX;
        cursorY = circleY - offsetDistance;
        ResizeDustanceOffset();


        float x = cursorX, y = cursorY;
        drawCanvas.drawLine(x - brushSize/2, y, x - 2, y, crossPaint);
        drawCanvas.drawLine(x + 2, y, x + brushSize/2, y, crossPaint);
        drawCanvas.drawLine(x, y - brushSize/2, x, y - 2, crossPaint);
        drawCanvas.drawLine(x, y + 2, x, y + brushSize/2, crossPaint);
        drawCanvas.drawCircle(cursorX, cursorY, offsetDistance, offsetPaint);

    }



    public void setBrushSize(int brush_size)
    {
        brushSize =brush_size;
        // savedBrushSize keeps the unscaled size, from which every touch and resize recomputes
        // brushSize.
        savedBrushSize=brushSize;

        resizePontCircle_OffsetCircle();
        drawPaint.setStrokeWidth(brushSize);


        float x = cursorX, y = cursorY;


        // These arms have a fixed span from 2 to 10 pixels, unlike the brushSize/2 arms drawn
        // elsewhere.
        drawCanvas.drawLine(x - 10, y, x - 2, y, crossPaint);

        drawCanvas.drawLine(x + 2, y, x + 10, y, crossPaint);

        drawCanvas.drawLine(x, y - 10, x, y - 2, crossPaint);

        drawCanvas.drawLine(x, y + 2, x, y + 10, crossPaint);
        drawCanvas.drawCircle(cursorX, cursorY, brushSize /2, offsetPaint);
    }

    /**
     * 원하는 Color Range 이미지 색상 변경
     */
    public Bitmap repleceIntervalColor(Bitmap bitmap, int redMin, int redMax,
                                       int greenMin, int greenMax, int blueMin, int blueMax, int replaceColor) {
        // A null bitmap returns null and saves no step.
        if (bitmap == null) {
            return null;
        }

        // getting image pixels
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();

        // getting pixel colors
        int[] pixels = new int[iWidth * iHeight];
        // Pixels are read row by row with a stride of iWidth, so a 4000×3000 image needs a
        // 12-million-int array, about 48 MB.
        bitmap.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);

        // Before the first erase, stepIndex 1 saves the untouched image as cut_out_temp_1.png; the
        // result below is then saved as step 2, so three erases leave files 1 to 4 with stepIndex
        // at 4.
        if (stepIndex == 1) {
            // save the untouched image as the first step
            Bitmap temp = Bitmap.createBitmap(pixels, iWidth, iHeight, Bitmap.Config.ARGB_8888);
            saveBitmapAuto_erase(temp);
        }

        // loop on pixels to find color range
        for (int index, col = 0; col < iHeight; col++) {
            for (int row = 0; row < iWidth; row++) {
                // Here col walks the y axis and row the x axis.
                index = col * iWidth + row;

                // All three ranges are inclusive and alpha is ignored, so a pixel already made
                // transparent can still match.
                if ((Color.red(pixels[index]) >= redMin && Color.red(pixels[index]) <= redMax) &&
                        (Color.green(pixels[index]) >= greenMin && Color.green(pixels[index]) <= greenMax) &&
                        (Color.blue(pixels[index]) >= blueMin && Color.blue(pixels[index]) <= blueMax)) {
                    pixels[index] = replaceColor;

                }
            }
        } // for end

        // update undo step
        stepIndex++;
        // save image index count
        savedStepCount = stepIndex;

        // creating a new bitmap with the new color range
        Bitmap result = Bitmap.createBitmap(pixels, iWidth, iHeight, Bitmap.Config.ARGB_8888);

        // 이미지 파일 저장
        saveBitmapAuto_erase(result);


        return result;
    }

    /**
     * Auto_erase 작업후 단계별 이미지 파일 저장
     */
    public void saveBitmapAuto_erase(Bitmap bitmap) {
        // A null or recycled bitmap is skipped, so no step file is written for it.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // From API 30 on the steps go to the app's own Pictures/Temp folder, before that to Temp
        // in external storage; getUndoImage and getRedoImage pick the folder by the same test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 잘린 이미지 임시 저장 for Undo
            File_Save_Fulction(bitmap, new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Temp"));
        } else {
            // 잘린 이미지 임시 저장 for Undo
            File_Save_Fulction(bitmap, new File(Environment.getExternalStorageDirectory() + "/Temp"));
        }


    }

    /**
     * Image File save
     */
    public void File_Save_Fulction(Bitmap result, File saveDir) {
        // The file name comes from stepIndex at call time, so callers set stepIndex before saving;
        // repleceIntervalColor increments it before saving the result.
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File stepFile = new File(saveDir, String.format("%s_%d.png", "cut_out_temp", stepIndex));
        try (FileOutputStream out = new FileOutputStream(stepFile)) {
            if (!result.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                // A false result from compress is turned into an exception so the same cleanup
                // path runs for it.
                throw new IOException("the step was not written");
            }
        } catch (Throwable e) {
            // No stale or partial file is left for undo and redo to load as this step.
            stepFile.delete();
        }
    }



    /**
     * Hides the markers by making their paints transparent, then renders the view to a bitmap and
     * also writes it as sign.png. After a zoom touch, the image is shifted to the origin and the
     * output is sized to the scaled bitmap, so a 500×400 bitmap at scale 2 gives 1000×800;
     * otherwise it renders at baseBitmap size with the current matrix.
     */
    public Bitmap getBitmap2() {


        pointPaint.setColor(Color.TRANSPARENT);
        offsetPaint.setColor(Color.TRANSPARENT);
        crossPaint.setColor(Color.TRANSPARENT);
        if (zoomTouched) {
            float[] mMatrixValues = new float[9];
            imageMatrix.getValues(mMatrixValues);
            float transX = mMatrixValues[Matrix.MTRANS_X];
            float transY = mMatrixValues[Matrix.MTRANS_Y];
            float scaleX = mMatrixValues[Matrix.MSCALE_X];
            float scaleY = mMatrixValues[Matrix.MSCALE_Y];


            float zoom= scaleX *baseBitmap.getWidth();
            float zoomY= scaleY *baseBitmap.getHeight();





            // Removing the translation puts the image's top-left corner at the output's origin
            // while draw() runs.
            imageMatrix.postTranslate(-transX, -transY);
            invalidate();
            outputBitmap = Bitmap.createBitmap((int) zoom, (int) zoomY, Bitmap.Config.ARGB_8888);
            draw(new Canvas(outputBitmap));
            // The translation is put back so the on-screen view is unchanged.
            imageMatrix.postTranslate(transX, transY);
            try {
                String path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 안드로이드 11 대응
                    path = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sign.png";
                } else {
                    path = Environment.getExternalStorageDirectory() + "/sign.png";
                }
                try (FileOutputStream out = new FileOutputStream(new File(path))) {
                    outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                // A failed write is only logged; the rendered bitmap is still returned.
                e.printStackTrace();
            }

        }
        else {
            Bitmap bitmap = outputBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));

            try {
                String path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 안드로이드 11 대응
                    path = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sign.png";
                } else {
                    path = Environment.getExternalStorageDirectory() + "/sign.png";
                }
                try (FileOutputStream out = new FileOutputStream(new File(path))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return outputBitmap;

    }

    /**
     * 저장된 파일에서 UNDO
     */
    public Bitmap getUndoImage() {

        // Steps stepIndex back by one and decodes that file, so after one erase (stepIndex 2) it
        // loads step 1, the untouched image. decodeFile returns null for a missing or unreadable
        // file, and stepIndex has already moved back by then.
        File file;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 안드로이드 11 대응
            file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Temp");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/Temp");
        }

        if (file.exists() && stepIndex > 0) {
            stepIndex -= 1;
            File temp = new File(file, String.format("%s_%d.png", "cut_out_temp", stepIndex));
            return BitmapFactory.decodeFile(temp.getAbsolutePath());
        } else {
            Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
        }


        return null;
    }

    public Bitmap getRedoImage() {

        // Steps stepIndex forward by one and decodes that file, with the same folder test and null
        // result as getUndoImage.
        File file;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 안드로이드 11 대응
            file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Temp");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/Temp");
        }

        if (file.exists() && stepIndex > 0) {
            stepIndex += 1;
            File temp = new File(file, String.format("%s_%d.png", "cut_out_temp", stepIndex));
            return BitmapFactory.decodeFile(temp.getAbsolutePath());
        } else {
            Toast.makeText(getContext(), "Its Original Image No need Undo", Toast.LENGTH_SHORT).show();
        }


        return null;
    }

    public void undoAutoErase(File[] files) {

        // listFiles gives null when the folder does not exist; that case only shows a toast and
        // still goes on, while an empty folder returns.
        if (files == null) {
            Toast.makeText(getContext(), "content nuu", Toast.LENGTH_SHORT).show();
        } else if (files.length == 0) {
            Toast.makeText(getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
            return;
        }
        // Undo stops at step 1, so the untouched first image stays as the floor.
        if (stepIndex > 1) {
            // A step that cannot be loaded leaves the picture as it is.
            Bitmap undoImage = getUndoImage();
            if (undoImage != null) {
                baseBitmap = undoImage;
                drawCanvas.drawBitmap(baseBitmap, 0, 0, drawPaint);
            }
        }

    }


    /**
     * In auto erase, undo loads the previous step file; otherwise it moves the last stroke and its
     * paint onto the redo lists.
     */
    public void reDrawUndo() {
        if (ImageSelectionActivity.Auto_Erase) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 안드로이드 11 대응
                File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Temp");
                undoAutoErase(file.listFiles());
            } else {
                File file = new File(Environment.getExternalStorageDirectory() + "/Temp");
                undoAutoErase(file.listFiles());
            }


        } else {
            if (paths.size() > 0)
            {
                redoPaths.add(paths.remove(paths.size() - 1));
                redoColors.add(colors.remove(colors.size() - 1));
                invalidate();
            }

        }


    }

    /**
     * Redo mirrors undo: in auto erase it loads the next step file, otherwise it moves the last
     * undone stroke back into the drawn lists.
     */
    public void reDrawRedo() {
        if (ImageSelectionActivity.Auto_Erase) {
            File[] files;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 안드로이드 11 대응
                files = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Temp").listFiles();
            } else {
                files = new File(Environment.getExternalStorageDirectory() + "/Temp").listFiles();
            }

            if (files == null) {
                Toast.makeText(getContext(), "content nuu ", Toast.LENGTH_SHORT).show();
            } else if (files.length == 0) {
                Toast.makeText(getContext(), "content length " + files.length, Toast.LENGTH_SHORT).show();
                return;
            }

            // After two erases savedStepCount is 3; undoing twice gives 1, and redo can then go to
            // 2 and 3 but no further. An erase made after an undo rewrites the following file and
            // resets savedStepCount, so no older step can be redone.
            if (stepIndex < savedStepCount) {
                Bitmap redoImage = getRedoImage();
                if (redoImage != null) {
                    baseBitmap = redoImage;
                    drawCanvas.drawBitmap(baseBitmap, 0, 0, drawPaint);
                }
            }


        } else {
            if (redoPaths.size() > 0)
            {
                paths.add(redoPaths.remove(redoPaths.size() - 1));
                colors.add(redoColors.remove(redoColors.size() - 1));
                invalidate();
            }

        }

    }


    /**
     * The new threshold applies from the next auto erase tap, since the color window is computed
     * on ACTION_UP.
     */
    public void sethresoldSize(int size)
    {
        threshold=size;

    }


}
