package unnamed;

/**
 * What the display shows.
 */
public interface Page {
}
