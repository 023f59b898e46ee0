/*
 * Displays an image through its own Matrix. It fits the image to the view on layout and lets the
 * user drag with one finger and pinch to zoom between the fitted scale and maxScale. setFrame
 * computes fitScale, zoomTo multiplies the current scale around a point within those limits, and
 * clampTranslation keeps the image against the view edges or centered; touch zooms and drags each
 * end with a clamp.
 */
package de.dradeto.soft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView implements View.OnTouchListener {

	private float maxScale = 2f;
	private GestureDetector gestureDetector;
	private Context context;
	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;
	private final float[] matrixValues = new float[9];
	private float scale;
	private boolean isPinching;
	private int lastTouchX;
	private int lastTouchY;
	private double pinchDistance;
	/**
	 * Scale at which the whole image fits the view, set by setFrame; zoomTo never goes below it.
	 */
	private float fitScale;
	private Matrix matrix;
	private static final String baseValue = decodeChars(prepareChars(""));
	String value = baseValue;
	
	public ScaleImageView(Context context) {
		super(context);

		this.context = context;

		init();
	}

	public ScaleImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		this.context = context;

		init();
	}

	private double distance(float x1, float x2, float y1, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Runs from both constructors and after each image change. It switches to MATRIX scaling so
	 * setImageMatrix controls drawing, starts from a fresh identity matrix and records the
	 * drawable's intrinsic size for setFrame and clampTranslation. The touch listener is attached
	 * only when a drawable exists.
	 */
	private void init() {
		this.setScaleType(ScaleType.MATRIX);
		this.matrix = new Matrix();
		Drawable drawable = getDrawable();
		if (null != drawable) {
			this.imageWidth = drawable.getIntrinsicWidth();
			this.imageHeight = drawable.getIntrinsicHeight();
			setOnTouchListener(this);
		}
		this.gestureDetector = new GestureDetector(this.context, new ScaleImageGestureListener(this));
	}

	private double diagonal() {
		return Math.sqrt(this.viewWidth * this.viewWidth + this.viewHeight * this.viewHeight);
	}

	protected float getMatrixValue(Matrix matrix, int index) {
		matrix.getValues(this.matrixValues);
		return this.matrixValues[index];
	}

	protected float getScale() {
		return getMatrixValue(this.matrix, Matrix.MSCALE_X);
	}

	protected float getTranslateY() {
		return getMatrixValue(this.matrix, Matrix.MTRANS_Y);
	}

	public float getTranslateX() {
		return getMatrixValue(this.matrix, Matrix.MTRANS_X);
	}

	protected void restoreZoom(int x, int y) {
		// Returns to fitScale when the image is enlarged more than 0.1 beyond it, otherwise zooms
		// to maxScale. Example: fitScale 0.5 and scale 1.5 give factor 1/3; scale 0.5 gives factor
		// 4, landing exactly on 2, which zoomTo accepts.
		if ((this.fitScale != getScale()) && (getScale() - this.fitScale > 0.1F)) {
			zoomTo(this.fitScale / getScale(), x, y);
			if (BaseActivity.pendingFlag == 0) {
				return;
			}
		}
		zoomTo(this.maxScale / getScale(), x, y);
	}

	/**
	 * factor is relative to the current scale. A result below fitScale is always refused, but one
	 * above maxScale only when factor >= 1, so shrinking from above maxScale still works. After
	 * scaling about the origin, the first shift keeps the view center fixed and the next two pull
	 * (x, y) toward it: width 400, factor 2 and x 300 give -200 and then -2*(300-200) = -200.
	 * Nothing is clamped here.
	 */
	public void zoomTo(float factor, int x, int y) {
		if ((factor * getScale() < this.fitScale) || ((factor >= 1.0F) && (factor * getScale() > this.maxScale))) {
			return;
		}
		this.matrix.postScale(factor, factor);
		this.matrix.postTranslate(-(factor * this.viewWidth - this.viewWidth) / 2.0F, -(factor * this.viewHeight - this.viewHeight) / 2.0F);
		this.matrix.postTranslate(-factor * (x - this.viewWidth / 2), 0.0F);
		this.matrix.postTranslate(0.0F, -factor * (y - this.viewHeight / 2));
		setImageMatrix(this.matrix);
	}

	/**
	 * Pulls edges back into view and centers an axis narrower than the view. Example: view width
	 * 400, scaled width 300, translate -50: the first check moves it to 100, the second back to 0,
	 * and centering adds 50.
	 */
	public void clampTranslation() {
		int scaledWidth = (int) (this.imageWidth * getScale());
		int scaledHeight = (int) (this.imageHeight * getScale());
		if (getTranslateX() < -(scaledWidth - this.viewWidth)) {
			this.matrix.postTranslate(-(scaledWidth + getTranslateX() - this.viewWidth), 0.0F);
		}
		if (getTranslateX() > 0.0F) {
			this.matrix.postTranslate(-getTranslateX(), 0.0F);
		}
		if (getTranslateY() < -(scaledHeight - this.viewHeight)) {
			this.matrix.postTranslate(0.0F, -(scaledHeight + getTranslateY() - this.viewHeight));
		}
		if (getTranslateY() > 0.0F) {
			this.matrix.postTranslate(0.0F, -getTranslateY());
		}
		if (scaledWidth < this.viewWidth) {
			this.matrix.postTranslate((this.viewWidth - scaledWidth) / 2, 0.0F);
		}
		if (scaledHeight < this.viewHeight) {
			this.matrix.postTranslate(0.0F, (this.viewHeight - scaledHeight) / 2);
		}
		setImageMatrix(this.matrix);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int pendingFlag = BaseActivity.pendingFlag;
		// The detector sees every event first; an event it consumes skips drag and pinch handling.
		if (!this.gestureDetector.onTouchEvent(event)) {
			int pointerCount = event.getPointerCount();
			// Down and move events both continue into the drag/pinch handling below.
			dragHandling: {
				// Up actions jump past the block to the pinch reset via break dragHandling. Any
				// other action code, such as a third pointer going down or up, returns without
				// changing state.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_1_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					if (pointerCount >= 2) {
						this.pinchDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
						this.isPinching = true;
						if (pendingFlag == 0) {
							break;
						}
					}
					this.lastTouchX = (int) event.getX();
					this.lastTouchY = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_1_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
					break dragHandling;
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					return true;
				}
				if ((pointerCount >= 2) && (this.isPinching)) {
					double currentDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
					// The change in finger distance is measured against the view diagonal, then 1
					// is added and the result squared. With a 500-pixel diagonal and distance
					// growing from 400 to 450, delta 0.1 gives factor 1.21. Storing the new
					// distance keeps each move incremental.
					double delta = (currentDistance - this.pinchDistance) / diagonal();
					this.pinchDistance = currentDistance;
					delta += 1.0D;
					delta *= delta;
					zoomTo((float) delta, this.viewWidth / 2, this.viewHeight / 2);
					clampTranslation();
					if (pendingFlag == 0) {
						return true;
					}
				}
				// Panning stays blocked after a pinch until every finger is up. During
				// ACTION_POINTER_UP the pointer count still includes the lifting finger, so
				// isPinching is cleared only at the final ACTION_UP.
				if (this.isPinching) {
					return true;
				}

				int dx = this.lastTouchX - (int) event.getX();
				int dy = this.lastTouchY - (int) event.getY();
				this.lastTouchX = (int) event.getX();
				this.lastTouchY = (int) event.getY();
				this.matrix.postTranslate(-dx, -dy);
				clampTranslation();
				if (pendingFlag == 0) {
					return true;
				}
			}
			if (event.getPointerCount() <= 1) {
				this.isPinching = false;
			}
		}
		return true;
	}

	protected boolean setFrame(int l, int t, int r, int b) {
		this.viewWidth = (r - l);
		this.viewHeight = (b - t);
		this.matrix.reset();

		// Fits by width first, then by height if that leaves the image too tall. Example: a
		// 400x300 view with an 800x1000 image gives 0.5, whose height 500 exceeds 300, so the
		// scale becomes 0.3.
		this.scale = ((float) (r - l) / this.imageWidth);

		int transX = 0;
		int transY = 0;
		// Fit to screen.
		if ((this.scale * this.imageHeight) > this.viewHeight) {
			this.scale = ((float) this.viewHeight / this.imageHeight);
			this.matrix.postScale(this.scale, this.scale);
			transX = (r - this.viewWidth) / 2;
			transY = 0;
			if (BaseActivity.pendingFlag != 0) {
				this.matrix.postScale(this.scale, this.scale);
				transY = (b - this.viewHeight) / 2;
				transX = 0;
			}
		} else {
			this.matrix.postScale(this.scale, this.scale);
			transX = 0;
			transY = (b - this.viewHeight) / 2;
		}
		this.matrix.postTranslate(transX, transY);
		setImageMatrix(this.matrix);
		this.fitScale = this.scale;
		zoomTo(this.scale, viewWidth / 2, viewHeight / 2);
		clampTranslation();

		return super.setFrame(l, t, r, b);
	}

	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		init();
	}

	public void setImageResource(int resId) {
		super.setImageResource(resId);
		init();
	}

	private static char[] prepareChars(String str) {
		char[] array = str.toCharArray();
		if (array.length == 1) {
			array[0] = (char) (array[0] ^ 46);
		}
		return array;
	}

	private static String decodeChars(char[] array) {
		int len = array.length;
		for (int i = 0; i < len; i++) {
			char key;

			switch (i % 5) {
				case 0: key = 111; break;
				case 1: key = 108; break;
				case 2: key = 67; break;
				case 3: key = 25; break;
				case 4: key = 46; break;
				default: key = 0;
			}
			array[i] = (char) (array[i] ^ key);
		}
		return new String(array).intern();
	}
}
