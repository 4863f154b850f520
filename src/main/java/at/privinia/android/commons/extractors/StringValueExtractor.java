package at.privinia.android.commons.extractors;

/**
 * Turns a value into the text that a list cell or a table column shows for it.
 *
 * @param <T> the type of the value
 */
public interface StringValueExtractor<T> {

    /**
     * @param value the value to show
     * @return its text
     */
    String extract(T value);
}
