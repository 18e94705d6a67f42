package sharecallback;

/**
 * The share dialog's refresh item was picked.
 */
public interface OnShareRefreshListener {

    void onRefresh();
}
