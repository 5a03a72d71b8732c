/**
 * Holds one shared int in a static field, zero until assigned.
 */
public class OverviewX {

	static int activeX;
}
