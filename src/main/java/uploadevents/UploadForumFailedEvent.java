package uploadevents;

/**
 * Publishing a thread failed.
 */
public class UploadForumFailedEvent {
}
