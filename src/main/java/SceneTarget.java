/**
 * What a camera solver follows: the kind and index it was made from, its position, rotation and
 * the tile it stands on.
 */
public interface SceneTarget {

	ModeType3 getTargetKind(int dummy);

	int getTargetIndex(byte dummy);

	Vector3 getTargetPosition(int dummy);

	Quaternion getTargetRotation(int dummy);

	FineCoord getTileLocation(int dummy);
}
