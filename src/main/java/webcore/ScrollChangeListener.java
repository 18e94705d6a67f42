package webcore;

/**
 * Hears the web view scroll.
 */
public interface ScrollChangeListener {

    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
