package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view once per row view and keeps it in the row's tag for the next bind.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static View findView(View parent, int id) {
        // The row's tag must be free for this holder. Any other tag type throws ClassCastException
        // here.
        SparseArray<View> holder = (SparseArray<View>) parent.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            parent.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            // An id that is not found is cached as null, so it is searched for again on the next
            // call.
            holder.put(id, child);
        }
        return child;
    }
}
