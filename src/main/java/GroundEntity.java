/**
 * A scene entity that is neither an actor nor an animated loc but plays sounds for an owner: the
 * owner index is read like Actor.getNegativeLevel (positive for NPCs, negative for players, 0 for
 * none). No present entity class implements it.
 */
public interface GroundEntity {

	int getOwnerIndex(byte dummy);
}
