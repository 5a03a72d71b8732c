/**
 * Told by NodeCache about each value it evicts to make room.
 */
public interface RemovalListener {

	void removeObject(Object object, int dummy);

	void removeObjectSimple(Object object);

	void removeObjectDefault(Object object);
}
