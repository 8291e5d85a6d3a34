package ddzx.com.three_lib.beas;

/**
 * Posted on the EventBus when the server says the login has expired.
 */
public class TokenTimeOutEvent {
    /**
     * The text to show to the user, as passed by whoever posts the event.
     */
    public String tips;

    public TokenTimeOutEvent(String tips) {
        this.tips = tips;
    }
}
