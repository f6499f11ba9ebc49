package unnamed;

import android.content.Context;

/**
 * dp to px for the current display density.
 */
public class DimenConverter {

    public static int convert(Context context, int dp) {
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
