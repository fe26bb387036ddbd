package unnamed;

/**
 * The view side of a presenter: the screens implement it, and each screen's own view interface
 * extends it.
 */
public interface BaseView {
}
