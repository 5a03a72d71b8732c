/**
 * Declares a static NONE of its own type, which is null until something assigns it.
 */
public class ShadeMode {

	static ShadeMode NONE;
}
