package unnamed;

/**
 * Puts pages on the display and tells which one is there.
 */
public interface DisplayAdapter {
    /**
     * ScrollListThread polls current() to learn when a page set here is actually shown.
     */
    void setPage(Page page);

    /**
     * The page now on display, or null when the display shows something else.
     */
    Page current();
}
