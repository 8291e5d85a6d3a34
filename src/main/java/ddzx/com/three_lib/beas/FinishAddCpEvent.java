package ddzx.com.three_lib.beas;

/**
 * Posted on the EventBus when a subject-selection assessment is done, with its result (the
 * recommended subject combination).
 */
public class FinishAddCpEvent {
    /**
     * Final and set once, so subscribers can only read it.
     */
    private final String cpResult;

    public FinishAddCpEvent(String cpResult) {
        this.cpResult = cpResult;
    }

    public String getCpResult() {
        return cpResult;
    }
}
