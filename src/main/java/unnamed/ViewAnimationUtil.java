package unnamed;

import android.view.View;

/**
 * Shows and hides list views, fading out where the hide is animated.
 */
public class ViewAnimationUtil {

    private static final long DURATION = 200;

    private ViewAnimationUtil() {
    }

    public static void show(View view) {
        // Cancels a running fade first. Otherwise its end action could make the view invisible
        // again after this shows it.
        view.animate().cancel();
        // A fade that was cut short can leave alpha below 1.
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.animate().cancel();
        view.setVisibility(View.GONE);
    }

    /**
     * Fades the view out and leaves it invisible, so the row keeps its place.
     */
    public static void hideWithAnimation(final View view) {
        // Views that are already invisible or gone are left as they are, so no fade restarts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        // The end action runs only if the fade completes. A cancel by show, hide or reset skips
        // it.
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                // Alpha goes back to 1, so a later plain visibility change shows the view fully.
                view.setAlpha(1f);
            }
        }).start();
    }

    /**
     * Back to the start state: no animation, full alpha, not shown.
     */
    public static void reset(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.INVISIBLE);
    }

    public static void showCompleteView(View view) {
        show(view);
    }
}
