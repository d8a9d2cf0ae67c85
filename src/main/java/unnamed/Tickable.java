package unnamed;

/**
 * Work that UpdateThread runs once a frame.
 */
public interface Tickable {
    /**
     * Called with the frame's time and the UpdateState that gathers the areas to repaint.
     */
    void tick(long time, UpdateState state);
}
