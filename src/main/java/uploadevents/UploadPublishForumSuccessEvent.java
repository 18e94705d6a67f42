/*
 * Read-only result of publishing a thread: tid, fid and title, filled only by reflection because
 * there are no setters.
 */
package uploadevents;

/**
 * A thread was published.
 */
public class UploadPublishForumSuccessEvent {

    private int tid;
    private int fid;
    private String title;

    public int getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }
}
