/**
 * Data holder for a primitive's source position, vertex and index starts, three values narrowed to
 * short, a flag and a sort key; two constructor arguments are not stored.
 */
public class PrimitiveSpec {
	int indexStart;
	int vertexStart;
	short shortB;
	int sourceX;
	short shortA;
	int sourceY;
	short shortC;
	boolean flagA;
	int sortKey;

	PrimitiveSpec(int sourceX, int sourceY, int offsetA, int offsetB, int param1, int param2, int param3, int param4, int unusedValue, boolean unusedFlag, boolean flag, int sortKey) {
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		vertexStart = offsetA;
		indexStart = offsetB;
		shortA = (short) param1;
		shortB = (short) param2;
		shortC = (short) param3;
		flagA = flag;
		this.sortKey = sortKey;
	}
}
