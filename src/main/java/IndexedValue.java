public interface IndexedValue {

	int getIndex();

	int getIndexAlt();

	int getIndexForArg(int unused);
}
