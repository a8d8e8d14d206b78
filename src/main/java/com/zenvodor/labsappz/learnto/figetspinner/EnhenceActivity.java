/*
 * Lets the user tune the photo held in BitmapCache.tempBitmap one adjustment at a time, and pan,
 * zoom or rotate it by touch. A mode button picks which of seven sliders is shown. Moving that
 * slider rebuilds previewBitmap from baseBitmap through ImageAdjuster. Apply copies the preview
 * into baseBitmap and returns the sliders to their defaults, and Next publishes baseBitmap through
 * EditResult. The caller learns the outcome from the static resultCode, not setResult: 200 after
 * Next, 100 after Back. Touch gestures only change the ImageView's drawing matrix and never alter
 * the bitmaps.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import unnamed.BitmapCache;
import unnamed.EditResult;
import unnamed.GrayscaleFilter;
import unnamed.ImageAdjuster;
import unnamed.LutProcessor;

public class EnhenceActivity extends Activity implements OnTouchListener, OnSeekBarChangeListener {

	SeekBar brightnessSeek, contrastSeek, highlightSeek, ambienceSeek,
			saturationSeek, shadowSeek, warmthSeek;

	RelativeLayout headerLayout, centerContainer;
	RelativeLayout seekLayout, brightnessLayout, contrastLayout,
			highlightLayout, ambienceLayout, saturationLayout, shadowLayout,
			warmthLayout;
	ImageView originalImage;
	LinearLayout backParent, nextParent, applyParent;

	HorizontalScrollView footerScroll;
	LinearLayout brightnessParent, contrastParent, highlightParent,
			ambienceParent, shadowParent, warmthParent, saturationParent;

	boolean applied = false;

	/**
	 * baseBitmap holds every applied adjustment so far, and previewBitmap is baseBitmap with the
	 * current slider's adjustment on top. savedBitmap is the copy taken when Next is pressed, and
	 * lutBitmap is the lookup image passed to the ambience adjustment.
	 */
	Bitmap baseBitmap, previewBitmap, savedBitmap, lutBitmap;
	/**
	 * Static, so FilterActivity reads it after this screen finishes, and it keeps its last value
	 * across instances. It starts at 10, becomes 100 on Back and 200 on Next.
	 */
	static int resultCode = 10;

	LutProcessor lutProcessor;
	GrayscaleFilter grayscaleFilter;

	/**
	 * The Constant modeBrightness.
	 */
	final int modeBrightness = 1;
	/**
	 * The Constant modeContrast.
	 */
	final int modeContrast = 2;
	/**
	 * The Constant modeHighlight.
	 */
	final int modeHighlight = 3;
	/**
	 * The Constant modeAmbience.
	 */
	final int modeAmbience = 4;
	/**
	 * The Constant modeSaturation.
	 */
	final int modeSaturation = 5;
	/**
	 * The Constant modeShadow.
	 */
	final int modeShadow = 6;
	/**
	 * The Constant modeWarmth.
	 */
	final int modeWarmth = 7;

	/**
	 * The mode.
	 */
	int mode = modeBrightness;

	/**
	 * Window enter and exit transitions exist only from API 21, which is why onCreate is marked
	 * for that level.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setEnterTransition(new Explode());

		getWindow().setExitTransition(new Explode());
		setContentView(R.layout.activity_enhence);

		grayscaleFilter = new GrayscaleFilter();
		lutProcessor = new LutProcessor(this);

		// BitmapCache.tempBitmap must be set before this screen starts. Each field gets its own
		// mutable ARGB_8888 copy, so editing one never touches the others or the cached source.
		baseBitmap = BitmapCache.tempBitmap.copy(Config.ARGB_8888, true);

		previewBitmap = BitmapCache.tempBitmap.copy(Config.ARGB_8888, true);

		savedBitmap = BitmapCache.tempBitmap.copy(Config.ARGB_8888, true);

		lutBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.cre_lut_kdynamic);

		bindViews();

		bindSeekListeners();

		originalImage.setOnTouchListener(this);

		// The unedited base is shown first; nothing is previewed until a slider moves.
		originalImage.setImageBitmap(baseBitmap);

	}

	/**
	 * register seekbar change listeners.
	 */
	private void bindSeekListeners() {
		brightnessSeek.setOnSeekBarChangeListener(this);
		contrastSeek.setOnSeekBarChangeListener(this);
		highlightSeek.setOnSeekBarChangeListener(this);
		ambienceSeek.setOnSeekBarChangeListener(this);
		saturationSeek.setOnSeekBarChangeListener(this);
		shadowSeek.setOnSeekBarChangeListener(this);
		warmthSeek.setOnSeekBarChangeListener(this);
	}

	/**
	 * Bind all views to variables.
	 */
	private void bindViews() {

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		backParent = (LinearLayout) findViewById(R.id.back_parent);
		nextParent = (LinearLayout) findViewById(R.id.next_parent);

		applyParent = (LinearLayout) findViewById(R.id.apply_parent);

		centerContainer = (RelativeLayout) findViewById(R.id.centerContainer);
		originalImage = (ImageView) findViewById(R.id.original_image);

		seekLayout = (RelativeLayout) findViewById(R.id.seekLayout);
		brightnessLayout = (RelativeLayout) findViewById(R.id.seek_brightnes_Layout);
		contrastLayout = (RelativeLayout) findViewById(R.id.seek_contrast_Layout);

		highlightLayout = (RelativeLayout) findViewById(R.id.seek_highlight_Layout);
		ambienceLayout = (RelativeLayout) findViewById(R.id.seek_ambience_Layout);
		saturationLayout = (RelativeLayout) findViewById(R.id.seek_saturation_Layout);
		shadowLayout = (RelativeLayout) findViewById(R.id.seek_shadow_Layout);
		warmthLayout = (RelativeLayout) findViewById(R.id.seek_warmth_Layout);

		brightnessSeek = (SeekBar) findViewById(R.id.seek_bright);
		contrastSeek = (SeekBar) findViewById(R.id.seek_contra);

		highlightSeek = (SeekBar) findViewById(R.id.seek_high);
		ambienceSeek = (SeekBar) findViewById(R.id.seek_ambie);
		saturationSeek = (SeekBar) findViewById(R.id.seek_satu);
		shadowSeek = (SeekBar) findViewById(R.id.seek_shadow);
		warmthSeek = (SeekBar) findViewById(R.id.seek_warm);

		footerScroll = (HorizontalScrollView) findViewById(R.id.footer);
		brightnessParent = (LinearLayout) findViewById(R.id.brightness_parent);
		contrastParent = (LinearLayout) findViewById(R.id.contrast_parent);

		highlightParent = (LinearLayout) findViewById(R.id.highlight_parent);
		ambienceParent = (LinearLayout) findViewById(R.id.ambience_parent);
		saturationParent = (LinearLayout) findViewById(R.id.saturation_parent);
		shadowParent = (LinearLayout) findViewById(R.id.shadow_parent);
		warmthParent = (LinearLayout) findViewById(R.id.warmth_parent);

	}

	/**
	 * Back Button click to go to previous activity
	 * 
	 * @param view
	 */
	public void clickBack(View view) {
		// Read by FilterActivity.onActivityResult; any value other than 200 makes it ignore this
		// screen's work.
		resultCode = 100;
		finish();
	}

	/**
	 * Next button click: hands the edited bitmap back and closes this screen
	 * 
	 * @param view
	 */
	public void clickNext(View view) {

		// baseBitmap is used, not previewBitmap, so a slider move that was never applied is left
		// out of the result.
		savedBitmap = baseBitmap.copy(Config.ARGB_8888, true);
		// A further copy goes to EditResult, so the handed-out bitmap does not share memory with
		// savedBitmap.
		EditResult.setBitmap(savedBitmap.copy(Config.ARGB_8888, true));
		resultCode = 200;
		finish();

	}

	/**
	 * Apply changes button click listener
	 * 
	 * @param view
	 */
	public void clickApply(View view) {
		applied = true;

		// The preview becomes the new base, so later adjustments stack on top of this one instead
		// of replacing it.
		baseBitmap = previewBitmap.copy(Config.ARGB_8888, true);

		// With true, every slider panel and the Apply button are hidden and Next is shown; the
		// brightness panel argument is not used in that branch.
		updateLayoutVisibility(brightnessLayout, true);

		// Each setProgress that changes a value fires onProgressChanged. Only the current mode's
		// bar rebuilds the preview, from the new baseBitmap.
		resetSeekBarDefaults();

	}

	/**
	 * Reset default values of all seekbar.
	 */
	private void resetSeekBarDefaults() {
		// Neutral positions: brightness 200 maps to an offset of 0, contrast and saturation 100
		// map to a factor of 1.0, highlight 0 maps to 0, ambience and shadow 0 map to 255, and
		// warmth is passed as 125. clickReset uses the same values.
		brightnessSeek.setProgress(200);
		contrastSeek.setProgress(100);
		highlightSeek.setProgress(0);
		ambienceSeek.setProgress(0);
		saturationSeek.setProgress(100);
		shadowSeek.setProgress(0);
		warmthSeek.setProgress(125);
	}

	/**
	 * change to brightness mode.
	 * 
	 * @param view
	 */
	public void clickBrightness(View view) {
		// Shows baseBitmap so a preview that was never applied leaves the screen when the mode
		// changes. The other six mode buttons follow the same steps.
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		// Only the bar matching mode rebuilds the preview in onProgressChanged, so this line
		// decides which slider has any effect.
		mode = modeBrightness;
		updateLayoutVisibility(brightnessLayout, false);

	}

	/**
	 * change to contrast mode.
	 * 
	 * @param view
	 */
	public void clickContrast(View view) {
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		mode = modeContrast;
		updateLayoutVisibility(contrastLayout, false);

	}

	/**
	 * change to highlight mode.
	 * 
	 * @param view
	 */
	public void clickHighLight(View view) {
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		mode = modeHighlight;
		updateLayoutVisibility(highlightLayout, false);

	}

	/**
	 * change to ambience mode.
	 * 
	 * @param view
	 */
	public void clickAmbience(View view) {
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		mode = modeAmbience;
		updateLayoutVisibility(ambienceLayout, false);

	}

	/**
	 * change to saturation mode.
	 * 
	 * @param view
	 */
	public void clickSaturation(View view) {
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		mode = modeSaturation;
		updateLayoutVisibility(saturationLayout, false);

	}

	/**
	 * change to shadow mode.
	 * 
	 * @param view
	 */
	public void clickShadow(View view) {
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		mode = modeShadow;
		updateLayoutVisibility(shadowLayout, false);

	}

	/**
	 * change to warmth mode.
	 * 
	 * @param view
	 */
	public void clickWarmth(View view) {
		applied = false;
		originalImage.setImageBitmap(baseBitmap);
		mode = modeWarmth;
		updateLayoutVisibility(warmthLayout, false);

	}

	/**
	 * reset seekbar default values individually.
	 * 
	 * @param view
	 */
	public void clickReset(View view) {
		// The reset button's view id picks the bar, and an unknown id does nothing. The new value
		// causes a rebuild only if it differs from the current one and the bar belongs to the
		// current mode.
		int viewId = view.getId();
		if (viewId == R.id.resetBright) {
			brightnessSeek.setProgress(200);
		} else if (viewId == R.id.resetContra) {
			contrastSeek.setProgress(100);
		} else if (viewId == R.id.resetHigh) {
			highlightSeek.setProgress(0);
		} else if (viewId == R.id.resetambie) {
			ambienceSeek.setProgress(0);
		} else if (viewId == R.id.resetSatu) {
			saturationSeek.setProgress(100);
		} else if (viewId == R.id.resetShadow) {
			shadowSeek.setProgress(0);
		} else if (viewId == R.id.resetWarm) {
			warmthSeek.setProgress(125);
		}
	}

	/**
	 * Update layout as hide/show according to visibility.
	 * 
	 * @param viewToShow
	 * @param appliedAdjust
	 */
	private void updateLayoutVisibility(View viewToShow, boolean appliedAdjust) {
		// All seven panels are hidden first, so at most one is visible when this returns.
		brightnessLayout.setVisibility(View.INVISIBLE);
		contrastLayout.setVisibility(View.INVISIBLE);
		highlightLayout.setVisibility(View.INVISIBLE);
		ambienceLayout.setVisibility(View.INVISIBLE);
		saturationLayout.setVisibility(View.INVISIBLE);
		shadowLayout.setVisibility(View.INVISIBLE);
		warmthLayout.setVisibility(View.INVISIBLE);

		// true means an adjustment was just applied: the slider area closes and Next is offered.
		// false opens the chosen panel together with Apply.
		if (appliedAdjust) {
			seekLayout.setVisibility(View.INVISIBLE);
			applyParent.setVisibility(View.INVISIBLE);
			nextParent.setVisibility(View.VISIBLE);
		} else {
			applyParent.setVisibility(View.VISIBLE);
			nextParent.setVisibility(View.INVISIBLE);
			seekLayout.setVisibility(View.VISIBLE);
			viewToShow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Only the current mode's bar rebuilds the preview, so resetting another mode's bar
		// changes nothing. Copying from baseBitmap on every change keeps moves from piling up.
		if (mode == modeBrightness && seekBar == brightnessSeek) {
			// Each branch checks both the mode and the bar. When clickApply resets every bar, only
			// the current mode's bar can redraw.
			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustBrightness(previewBitmap, (progress - 200));
			originalImage.setImageBitmap(previewBitmap);

		} else if (mode == modeContrast && seekBar == contrastSeek) {

			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustContrast(previewBitmap,
							progress / 100f);
			originalImage.setImageBitmap(previewBitmap);

		} else if (mode == modeHighlight && seekBar == highlightSeek) {

			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustHighlight(previewBitmap,
							progress * 0.005f);
			originalImage.setImageBitmap(previewBitmap);

		} else if (mode == modeAmbience && seekBar == ambienceSeek) {

			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustAmbience(previewBitmap,
							255 - progress, lutProcessor, lutBitmap);
			originalImage.setImageBitmap(previewBitmap);

		} else if (mode == modeSaturation && seekBar == saturationSeek) {

			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustSaturation(previewBitmap,
							progress / 100f);
			originalImage.setImageBitmap(previewBitmap);

		} else if (mode == modeShadow && seekBar == shadowSeek) {

			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustShadow(previewBitmap,
							255 - progress, grayscaleFilter);
			originalImage.setImageBitmap(previewBitmap);

		} else if (mode == modeWarmth && seekBar == warmthSeek) {

			previewBitmap = baseBitmap.copy(Config.ARGB_8888, true);
			previewBitmap = ImageAdjuster
					.adjustWarmth(previewBitmap, progress);
			originalImage.setImageBitmap(previewBitmap);

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * matrix is the transform currently drawn. savedMatrix is a snapshot taken when a gesture
	 * starts, and each move is applied to that snapshot afresh.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private PointF start = new PointF();

	private PointF mid = new PointF();
	/**
	 * onTouch sets this to 0 when no gesture is running, 1 for a one-finger drag, and 2 for a
	 * two-finger zoom.
	 */
	private int touchMode = 0;
	private float newRotation = 0f;
	/**
	 * Filled when a second finger lands; onTouch only checks it against null before rotating.
	 */
	private float[] lastEvent = null;
	/**
	 * Finger spacing at the start of a zoom, used as the divisor of the scale factor.
	 */
	private float oldDist = 1f;
	private float startRotation = 0f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;

		// Image matrices take effect only with the MATRIX scale type, so the first touch switches
		// the view away from its layout scale type.
		view.setScaleType(ScaleType.MATRIX);

		// Masking strips the pointer index from the action, so a second finger arrives as
		// ACTION_POINTER_DOWN, not as an unknown code.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.savedMatrix.set(this.matrix);

			this.start.set(event.getX(), event.getY());

			this.touchMode = 1;
			this.lastEvent = null;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			this.oldDist = spacing(event);
			// Fingers closer than 10 pixels do not start a zoom, which keeps the scale division
			// away from a near-zero distance.
			if (this.oldDist > 10.0f) {
				this.savedMatrix.set(this.matrix);

				midPoint(this.mid, event);
				this.touchMode = 2;
			}
			this.lastEvent = new float[4];

			this.lastEvent[0] = event.getX(0);
			this.lastEvent[1] = event.getX(1);
			this.lastEvent[2] = event.getY(0);
			this.lastEvent[3] = event.getY(1);

			// The angle between the first two fingers is the baseline that later rotation deltas
			// are measured from.
			this.startRotation = rotation(event);
			break;
		// Falls through: lifting the last finger and lifting one of several both end the current
		// gesture.
		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_POINTER_UP:
			this.touchMode = 0;
			this.lastEvent = null;

			break;

		case MotionEvent.ACTION_MOVE:
			if (this.touchMode == 2) {
				float newDist = spacing(event);
				if (newDist > 10.0f) {
					this.matrix.set(this.savedMatrix);
					// Scale is measured against the distance at the start of the gesture and
					// applied to savedMatrix. Spacing going from 100 to 150 gives 1.5 about the
					// midpoint, not a compounding 1.5 on every move.
					float scaleFactor = newDist / this.oldDist;
					this.matrix.postScale(scaleFactor, scaleFactor,
							this.mid.x, this.mid.y);
				}

				// The rotation step runs only while exactly three pointers are down.
				if ((this.lastEvent != null) && (event.getPointerCount() == 3)) {
					this.newRotation = rotation(event);

					float rotationDelta = this.newRotation - this.startRotation;

					// get value of matrix
					float[] values = new float[9];
					this.matrix.getValues(values);
					float translateX = values[Matrix.MTRANS_X];
					float translateY = values[Matrix.MTRANS_Y];

					// get value of current scaling
					float scale = values[Matrix.MSCALE_X];

					// calculate center of image to rotate image around center.
					this.matrix.postRotate(
							rotationDelta,
							translateX + scale * (v.getWidth() / 2),
							translateY + scale * (v.getHeight() / 2));
				}
				// This break skips the drag code below, which would reset the matrix and drop
				// the scale and the rotation.
				break;
			}

			// Any mode other than 2 reaches this point, including 0 after a finger lifts. The move
			// then translates savedMatrix by the offset from the ACTION_DOWN point.
			this.matrix.set(this.savedMatrix);

			this.matrix.postTranslate(event.getX() - this.start.x, event.getY()
					- this.start.y);
			break;

		}

		// The matrix is pushed for every action, so ACTION_DOWN and ACTION_UP redraw with the
		// current transform too.
		view.setImageMatrix(this.matrix);

		// Returning true consumes ACTION_DOWN, which is what makes the view send the later move
		// and up events here.
		return true;
	}

	/**
	 * Straight-line distance between pointers 0 and 1, so the event must carry at least two
	 * pointers. Points (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent paramMotionEvent) {
		float dx = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
		float dy = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Writes into the given point so the mid field is reused. Points (0,0) and (100,40) give
	 * (50,20).
	 */
	private void midPoint(PointF paramPointF, MotionEvent paramMotionEvent) {
		paramPointF.set((paramMotionEvent.getX(0) + paramMotionEvent.getX(1))
				/ 2.0F, (paramMotionEvent.getY(0) + paramMotionEvent.getY(1))
				/ 2.0F);
	}

	/**
	 * Angle in degrees, from −180 to 180, of the line from pointer 1 to pointer 0. dx = 10 and dy
	 * = 10 give 45.
	 */
	private float rotation(MotionEvent paramMotionEvent) {
		return (float) Math.toDegrees(Math.atan2(
				paramMotionEvent.getY(0) - paramMotionEvent.getY(1),
				paramMotionEvent.getX(0) - paramMotionEvent.getX(1)));
	}

}
