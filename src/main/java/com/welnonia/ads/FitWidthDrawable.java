/*
 * Draws a bitmap scaled to fill its ImageView's content width and a target height, cropping the
 * overflow, and sets the view's layout height to match. The constructor switches the view to
 * MATRIX scale type and sizes it once. Each draw then gets a cached scale-and-translate matrix
 * from getDrawMatrix, draws with it, and retries the height update until it has succeeded once.
 * widthRatio is the target height per unit of width, or the bitmap's own aspect when it is
 * Float.MAX_VALUE.
 */
package com.welnonia.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class FitWidthDrawable extends BitmapDrawable {

	/**
	 * Weak, so the drawable does not keep the view alive; draw falls back to plain bitmap drawing
	 * once it is cleared.
	 */
	public WeakReference<ImageView> viewRef;

	public float widthRatio;

	public float heightRatio;

	/**
	 * Cached matrix, rebuilt only when the bitmap width differs from matrixWidth; a change in view
	 * width alone reuses it.
	 */
	public Matrix drawMatrix;

	public int matrixWidth;

	public boolean layoutApplied;

	public FitWidthDrawable(Resources resources, Bitmap bitmap, ImageView view, float widthRatio, float heightRatio) {
		super(resources, bitmap);
		this.viewRef = new WeakReference<>(view);
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageMatrix(new Matrix());
		// Passes false because the view may not be measured yet, so layoutApplied stays unset and
		// draw tries again.
		this.updateLayoutHeight(view, bitmap, false);
	}

	// fraction of the spare height used as the vertical offset
	private float computeScale(int width, int height) {
		float factor;
		// A set heightRatio maps directly, e.g. 0.5 gives (1 - 0.5) / 2 = 0.25; with
		// Float.MAX_VALUE the aspect is clamped to 1..1.5, so a 400x480 bitmap (aspect 1.2) gives
		// 0.15 + 0.25 = 0.4, and a square one gives 0.5, which centres it.
		if (this.heightRatio != Float.MAX_VALUE) {
			factor = (1.0F - this.heightRatio) / 2.0F;
		} else {
			factor = (1.5F - Math.max(1.0F, Math.min(1.5F, (float) height / width))) / 2.0F + 0.25F;
		}

		return factor;
	}

	private int scaledHeight(int width, int height, int viewWidth) {
		float ratio;
		if (this.widthRatio == Float.MAX_VALUE) {
			ratio = (float) height / width;
		} else {
			ratio = this.widthRatio;
		}

		// Truncates toward zero: viewWidth 1000 and a 400x300 bitmap with no fixed ratio give 750.
		return (int) ((float) viewWidth * ratio);
	}

	private int getViewWidth(ImageView view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		int width;
		if (layoutParams != null) {
			width = layoutParams.width;
		} else {
			width = 0;
		}

		// Layout widths of zero or less, such as MATCH_PARENT and WRAP_CONTENT, fall back to the
		// measured width, which is 0 before layout.
		if (width <= 0) {
			width = view.getWidth();
		}

		int contentWidth;
		if (width > 0) {
			contentWidth = width - view.getPaddingLeft() - view.getPaddingRight();
		} else {
			contentWidth = width;
		}

		return contentWidth;
	}

	private Matrix getDrawMatrix(ImageView view, Bitmap bitmap) {
		int width = bitmap.getWidth();
		Matrix matrix = this.drawMatrix;
		if (matrix != null && width == this.matrixWidth) {
			return this.drawMatrix;
		} else {
			int height = bitmap.getHeight();
			int viewWidth = this.getViewWidth(view);
			int targetHeight = this.scaledHeight(width, height, viewWidth);
			if (width > 0 && height > 0 && viewWidth > 0 && targetHeight > 0) {
				if (this.drawMatrix == null || width != this.matrixWidth) {
					this.drawMatrix = new Matrix();
					float dx = 0.0F;
					float scale;
					float dy;
					// Compares aspects without division: true when the bitmap is relatively wider
					// than the target box, so it is fitted to the target height and centred,
					// cropping left and right.
					if (width * targetHeight >= viewWidth * height) {
						scale = (float) targetHeight / (float) height;
						dy = 0.0F;
						dx = (viewWidth - width * scale) * 0.5F;
					} else {
						scale = (float) viewWidth / (float) width;
						// Taller bitmap: fit to the view width and shift up. Example: 400x300,
						// viewWidth 1000, widthRatio 0.5 give targetHeight 500 and scale 2.5, and
						// with heightRatio 0.5, dy = (500 - 750) * 0.25 = -62.5.
						dy = (targetHeight - height * scale) * computeScale(width, height);
					}

					this.drawMatrix.setScale(scale, scale);
					this.drawMatrix.postTranslate(dx, dy);
					this.matrixWidth = width;
				}

				return this.drawMatrix;
			} else {
				// Null while any size is zero, e.g. before layout; drawScaled then draws nothing.
				return null;
			}
		}
	}

	private void drawScaled(Canvas canvas, ImageView iv, Bitmap bitmap) {
		Matrix matrix = this.getDrawMatrix(iv, bitmap);
		if (matrix != null) {
			int verticalPadding = iv.getPaddingTop() + iv.getPaddingBottom();
			int horizontalPadding = iv.getPaddingLeft() + iv.getPaddingRight();
			if (verticalPadding > 0 || horizontalPadding > 0) {
				int viewWidth = iv.getWidth();
				int viewHeight = iv.getHeight();
				canvas.clipRect(0, 0, viewWidth - horizontalPadding, viewHeight - verticalPadding);
			}

			Paint paint = this.getPaint();
			canvas.drawBitmap(bitmap, matrix, paint);
		}

		// Retried on each draw, because updateLayoutHeight sets the flag only once a width and
		// layout params exist.
		if (!this.layoutApplied) {
			this.updateLayoutHeight(iv, bitmap, true);
		}

	}

	private void updateLayoutHeight(ImageView iv, Bitmap bm, boolean markApplied) {
		int viewWidth = this.getViewWidth(iv);
		if (viewWidth > 0) {
			int height = this.scaledHeight(bm.getWidth(), bm.getHeight(), viewWidth) + iv.getPaddingTop() + iv.getPaddingBottom();
			ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
			if (layoutParams != null) {
				// Updating only on change avoids requesting a new layout on every draw.
				if (height != layoutParams.height) {
					layoutParams.height = height;
					iv.setLayoutParams(layoutParams);
				}

				if (markApplied) {
					this.layoutApplied = true;
				}
			}

		}
	}

	@Override
	public void draw(Canvas canvas) {
		WeakReference<ImageView> ref = this.viewRef;
		ImageView view;
		if (ref != null) {
			view = ref.get();
		} else {
			view = null;
		}

		// A widthRatio of 0 turns off the fitted drawing.
		if (this.widthRatio != 0.0F && view != null) {
			Bitmap bitmap = this.getBitmap();
			this.drawScaled(canvas, view, bitmap);
		} else {
			super.draw(canvas);
		}

	}

}
