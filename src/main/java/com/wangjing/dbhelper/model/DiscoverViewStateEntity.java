package com.wangjing.dbhelper.model;

/**
 * The saved view state of a page: where it was scrolled to, by url.
 */
public class DiscoverViewStateEntity {

    public long id;
    public String url;
    public int type;
    private int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
