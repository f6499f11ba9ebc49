package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.R;

/**
 * Fills an empty-list tip (a container holding iv_empty and tv_empty): the icon from a theme
 * attribute and the text; a colour other than -1 tints the text, a size other than -1 sets it in sp.
 */
public class EmptyViewUtil {

    public static void setEmptyView(Context context, View container, int attrRes, String text, int textColor, int textSize) {
        ImageView icon = (ImageView) container.findViewById(R.id.iv_empty);
        TextView tip = (TextView) container.findViewById(R.id.tv_empty);
        // Resolves attrRes against the context's theme; when it is unset the id is 0 and the icon
        // is left alone.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrRes});
        int iconRes = typedArray.getResourceId(0, 0);
        // Recycled as soon as the id is read, since the array is not used after.
        typedArray.recycle();
        if (icon != null && iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        if (tip != null) {
            tip.setText(text);
            // -1 keeps the layout's value. The size is in sp, so 14 gives 14 sp.
            if (textColor != -1) {
                tip.setTextColor(textColor);
            }
            if (textSize != -1) {
                tip.setTextSize(textSize);
            }
        }
    }
}
