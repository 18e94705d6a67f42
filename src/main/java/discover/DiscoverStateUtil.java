/*
 * Reads and stores page view states by url through the DbManager singleton.
 */
package discover;

import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

import dbhelper.DbManager;

/**
 * Saves and finds the view state of pages by url (DbManager).
 */
public class DiscoverStateUtil {

    public static DiscoverViewStateEntity getState(String url) {
        return DbManager.getInstance().queryDiscoverViewState(url);
    }

    /**
     * Each save inserts a new row and never updates an old one, so getState returns the most
     * recently saved state for that url.
     */
    public static void saveState(String url, int scrollY, int type) {
        DiscoverViewStateEntity state = new DiscoverViewStateEntity();
        state.url = url;
        state.setScrollY(scrollY);
        state.type = type;
        DbManager.getInstance().insert(state);
    }
}
