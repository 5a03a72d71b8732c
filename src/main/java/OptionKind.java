/**
 * Holds two shared instances, leading and trailing; the class has no state of its own.
 */
public class OptionKind {
	static final OptionKind leading = new OptionKind();
	static final OptionKind trailing = new OptionKind();

	OptionKind() {
	}
}
