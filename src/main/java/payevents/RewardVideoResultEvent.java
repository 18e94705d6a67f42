package payevents;

/**
 * The result of a reward video that a page asked for: state and the JSON data to hand back.
 */
public class RewardVideoResultEvent {

    public String tag;
    public int state;
    public String data;
}
