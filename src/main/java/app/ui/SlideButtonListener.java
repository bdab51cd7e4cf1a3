package app.ui;

/**
 * Ties a SlideButton to the screen it unlocks; SlideButton reads target when the slide is
 * released far enough.
 */
public final class SlideButtonListener {
	public final Object target;
	public final int kind;

	public SlideButtonListener(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}
