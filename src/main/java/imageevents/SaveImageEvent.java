package imageevents;

/**
 * The page asks to save the image at url.
 */
public class SaveImageEvent {

    public String tag;
    public String url;
}
