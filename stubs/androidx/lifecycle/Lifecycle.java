// Stand-in for androidx.lifecycle.Lifecycle: the current state of a fragment or activity.
package androidx.lifecycle;

public class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

    }

    State mState = State.INITIALIZED;

    public State getCurrentState() {
        return mState;
    }

    public void setCurrentState(State state) {
        mState = state;
    }
}
