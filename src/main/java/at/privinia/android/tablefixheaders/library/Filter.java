package at.privinia.android.tablefixheaders.library;

/**
 * An implementation is called once per item with the clue already lower-cased by the adapter; an
 * empty clue never reaches this method.
 */
public abstract class Filter<T> {
    /**
     * filter method needs to be implemented
     * @param model The value to check against
     * @param clue The criteria used for filtering
     * @return true if value passes filter and should be displayed
     */
    public abstract boolean accept(final T model, final CharSequence clue);
}
