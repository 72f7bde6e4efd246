/*
 * Keeps a wrapping integer counter with a reserved stop value. inc advances it and wraps, stop
 * parks it, and isStop and isMax test its state; set and initMin can move it out of the stopped
 * state.
 */
package vlad.games.vlibs.myui;

/**
 * A counter that runs from min to max and then starts again at min. Once stopped it holds
 * stopValue and no longer counts.
 */
public class CircularIndex {
    private final int min, max, stopValue;
    private int value;

    public CircularIndex(int min, int max, int stopValue) {
        this.min = min;
        this.max = max;
        this.stopValue = stopValue;
        value = min;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }

    public void initMin() {
        value = min;
    }

    public void inc() {
        if (isStop())
            return;
        // From max, or from any larger value given to set, the counter wraps to min: with min 0
        // and max 3 it runs 0,1,2,3,0. If stopValue lies inside min..max, counting onto it stops
        // the counter.
        value = value >= max ? min : value + 1;
    }

    public void stop() {
        value = stopValue;
    }

    public boolean isStop() {
        return value == stopValue;
    }

    public boolean isMax() {
        return value == max;
    }

    @Override
    public String toString() {
        return value + " [" + min + ".." + max + ", stop " + stopValue + "]";
    }
}
