package events;

/**
 * Asks web pages to load again.
 */
public class WebviewReloadEvent {
}
