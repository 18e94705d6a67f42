package uploadevents;

/**
 * Publishing a local circle post failed.
 */
public class UploadPaiFailedEvent {
}
