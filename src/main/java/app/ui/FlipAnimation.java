/*
 * Turns one view into another by rotating about the Y axis through 180 degrees in 250 ms. At the
 * halfway point it hides the view that was visible and shows the other, so the second view appears
 * as the back face. The constructor chooses the front view by current visibility. initialize
 * creates the Camera that applyTransformation uses on every frame, so the animation must be
 * initialized before it draws.
 */
package app.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation { 

	
	
	 public FlipAnimation(View fromView, View toView, int centerX, int centerY) {

	      this.firstView = fromView;
	      this.secondView = toView;
	      this.mirrored = true;
	      this.pivotX = centerX;
	      this.pivotY = centerY;

	      if(fromView.getVisibility() == View.VISIBLE) {
	         this.frontView = fromView;
	         this.backView = toView;
	      } else {
	         this.backView = fromView;
	         this.frontView = toView;
	      }

	      this.setDuration(250L);
	      this.setFillAfter(true);
	      this.setInterpolator(new AccelerateDecelerateInterpolator());
	   }

	   @Override
	   public void applyTransformation(float interpolatedTime, Transformation t) {
	      double angle = interpolatedTime * Math.PI;
	      // interpolatedTime runs from 0 to 1 and maps to 0 to 180 degrees. For example, 0.75
	      // gives an angle of 0.75π and 135 degrees.
	      float degrees = (float)(180.0D * angle / Math.PI);
	      // swap the visible views halfway through the flip
	      if(interpolatedTime >= 0.5F) {
	         // After the midpoint the angle is shifted by -180, so the back view starts edge-on
	         // and turns toward the viewer: 135 becomes -45.
	         degrees -= 180.0F;
	         if(!this.swapped) {
	            this.frontView.setVisibility(View.GONE);
	            this.backView.setVisibility(View.VISIBLE);
	            this.swapped = true;
	         }
	      }

	      if(this.mirrored) {
	         degrees = -degrees;
	      }

	      Matrix matrix = t.getMatrix();
	      this.camera.save();
	      // Pushes the view away by up to 150 units. The push peaks at the midpoint, where
	      // sin(angle) is 1, and returns to 0 at both ends.
	      this.camera.translate(0.0F, 0.0F, (float)(Math.sin(angle) * 150.0D));
	      this.camera.rotateY(degrees);
	      this.camera.getMatrix(matrix);
	      this.camera.restore();
	      // The pre and post translations move the rotation pivot from the view origin to (pivotX,
	      // pivotY).
	      matrix.preTranslate(-this.pivotX, -this.pivotY);
	      matrix.postTranslate(this.pivotX, this.pivotY);
	   }

	   @Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
	      super.initialize(width, height, parentWidth, parentHeight);
	      this.camera = new Camera();
	   }

	   public final View firstView;
	   public final View secondView;
	   public final boolean mirrored;
	   public Camera camera;
	   public final View frontView;
	   public final View backView;
	   public final float pivotX;
	   public final float pivotY;
	   public boolean swapped;

}
