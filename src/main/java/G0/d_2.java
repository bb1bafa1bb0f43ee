package G0;

/**
 * MainActivity's companion.
 */
public final class d_2 {
}
