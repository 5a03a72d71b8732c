/**
 * An interface for objects that report integer weights, including a weight for a given index.
 */
public interface SortKeyed {

	int getWeight();

	int getWeightFor(int i);

	int getWeightAlt();
}
