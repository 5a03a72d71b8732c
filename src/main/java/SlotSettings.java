/**
 * Keeps one static int counter, zero until something changes it.
 */
public class SlotSettings {

	static int counter;
}
