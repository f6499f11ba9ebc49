package unnamed;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

/**
 * One row type of a delegation list adapter (the adapterdelegates3 AdapterDelegate); each subclass
 * says which items it draws and creates and binds their holders.
 */
public abstract class ItemViewDelegate<T> extends AdapterDelegate<T> {
}
