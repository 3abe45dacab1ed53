package unnamed;

/**
 * What TouchHelper asks of the service that owns the floating icon.
 */
public interface TouchCallbacks {
    /**
     * The animation speed setting, 1 smooth to 3 quick, which also sets how fast a dropped icon
     * slides back to the screen edge.
     */
    int getMenuStyle();
}
