/*
 * A view that starts invisible and draws a circle centred within its shorter side, using the
 * ripple background's paint and gap.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ralrodex.shingo.RippleBackground;

public final class RippleView extends View {
	public final RippleBackground background;

	public RippleView(RippleBackground rippleBackground, Context con) {
		super(con);

		background = rippleBackground;
		setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Example: a 200 by 160 view gives 80, so the circle is centred at (80, 80) with radius 80
		// minus rippleGap.
		int rippleSize = Math.min(getWidth(), getHeight());
		rippleSize /= 2;

		canvas.drawCircle(rippleSize, rippleSize, rippleSize - background.rippleGap, background.paint);
		canvas.drawCircle(rippleSize, rippleSize, rippleSize - background.rippleGap, background.paint);
	}
}
