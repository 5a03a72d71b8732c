/**
 * Three int dimensions; one constructor copies another's three fields.
 */
public class IntTriple {

	int dimY;
	int dimX;
	int dimZ;

	IntTriple(IntTriple other) {
		this.dimX = other.dimX;
		this.dimY = other.dimY;
		this.dimZ = other.dimZ;
	}

	IntTriple() {
	}

}
