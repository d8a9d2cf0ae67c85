package unnamed;

import java.util.Vector;

/**
 * A growable list of objects.
 */
public class ObjectList extends Vector {
}
