package uploadevents;

/**
 * A local circle post was published.
 */
public class UploadPaiSuccessEvent {

    private int sid;

    public int getSid() {
        return sid;
    }
}
