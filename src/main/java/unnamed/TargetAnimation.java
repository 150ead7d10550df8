package unnamed;

/**
 * How a loaded picture of type T is brought into its view (none: it is just set).
 */
public interface TargetAnimation<T> {
}
