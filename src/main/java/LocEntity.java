public interface LocEntity {
	int getLocId(int dummy);

	int getOrientation(int dummy);

	int getCategory(int dummy);
}
