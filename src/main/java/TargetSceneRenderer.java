/**
 * Keeps a view anchored on a SceneTarget through a local offset (position) and orientation
 * (rotation), plus a smoothed display orientation that eases toward the computed one on each
 * render pass. setState or any of the packet readers loads the target, offset, rotation, heading
 * flag and sightRange. Each render pass then runs faceTarget, which can tilt rotation about its
 * local x axis by bisection against bilinear ground heights. The pass then builds the heading
 * quaternion, slerps displayRotation toward it, refreshes renderOffset from the target tile and
 * hands everything to movementController.renderAlt. Display getters rotate position by
 * displayRotation and combine it with lastPosition, which starts as NaN, so isVisible and
 * hasUpdates report false until it holds numbers. Many members repeat identical bodies, and the
 * static helpers at the end act on script state and the client scene rather than on instance
 * fields.
 */
public class TargetSceneRenderer extends SceneRenderer {
	/**
	 * When true, buildHeadingMatrix adds a yaw about the vertical axis toward the target; the
	 * packet readers set it only from a flag byte of exactly 1.
	 */
	boolean	useHeading;
	/**
	 * setState fills this instance through copyFrom instead of replacing the reference, so
	 * references already returned by the position getters stay attached to the field.
	 */
	Vector3	position	 = new Vector3();
	/**
	 * faceTarget multiplies its tilt corrections into this quaternion in place, so corrections
	 * build up from pass to pass until setState or a packet reader loads a new rotation.
	 */
	Quaternion rotation	 = new Quaternion();
	/**
	 * Handed to renderAlt on every render pass; no method here reads it directly.
	 */
	Vector3	scratchVector;
	/**
	 * Null until setState or a packet reader assigns it; the render passes do no work while it is
	 * null.
	 */
	SceneTarget target;
	/**
	 * Set from the target tile's plane; its scaled value is the base level for ground sampling and
	 * the level stored in the FineCoord results.
	 */
	int	sizeTiles;
	Vector3	lastPosition;
	/**
	 * Refreshed from the target tile's offset at the end of each render pass, after faceTarget has
	 * already sampled with the previous value; starts as all NaN.
	 */
	Vector3	renderOffset;
	/**
	 * Kept in scaled form; buildHeadingMatrix compares against it only after multiplying by a
	 * second constant.
	 */
	int	sightRange	= 1765743976;
	/**
	 * Smoothed orientation read by every display getter; each render pass eases it toward
	 * buildHeadingMatrix's result with slerp.
	 */
	Quaternion displayRotation;

	/**
	 * Returns a signed gap between a rotated anchor point and the terrain. transformPosition
	 * places the point with the heading quaternion, the point's x and z pick a 512-unit tile
	 * relative to originX and originZ, and the four corner heights are blended bilinearly. The
	 * result is NaN when the tile or its +1 neighbours fall outside tileHeights' x or z extent.
	 * With followHeightMap set, collisionMap can move the lookup one level up for that tile.
	 */
	float sampleHeight(int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int baseLevel, boolean followHeightMap, int dummy) {
		// The point is placed with the same quaternion the render pass slerps toward, and matrix
		// is recycled as soon as the point exists.
		Quaternion matrix = buildHeadingMatrix(-527186408);
		Vector3 curParticlePos = this.transformPosition(matrix, (byte) 97);
		matrix.recycle();
		// The cast binds to x alone, so this is ((int) x - originX) >> 9. The arithmetic shift
		// floors, so a point just below originX gives -1 and fails the check below. Java casts NaN
		// to 0, so a NaN renderOffset still yields an index here.
		int gridX = (int) curParticlePos.x - originX >> 9;
		int gridZ = (int) curParticlePos.z - originZ >> 9;
		// The bounds check uses the x and z sizes of level 0 and requires the +1 neighbour to
		// exist, because the blend reads gridX + 1 and gridZ + 1.
		if (gridX >= 0 && gridZ >= 0 && gridX + 1 < tileHeights[0].length && gridZ + 1 < tileHeights[0][0].length) {
			int level = baseLevel;
			if (followHeightMap && collisionMap.hasUpperLevel(gridX, gridZ, -1961673553)) {
				level = baseLevel + 1;
			}

			// The in-tile offset is taken from the absolute coordinate, not from the
			// origin-relative one used for the index.
			int subGridX = (int) curParticlePos.x % 512;
			int subGridZ = (int) curParticlePos.z % 512;
			// Each corner is weighted by the product of distances to the opposite tile edges, and
			// the four weights sum to 512 * 512 = 262144. Example: subGridX 128, subGridZ 0,
			// height 0 at gridX and 512 at gridX + 1 gives 512 * 128 * 512 = 33554432, which
			// divides down to 128.
			float totalInfluence = (float) ((512 - subGridZ) * ((512 - subGridX) * tileHeights[level][gridX][gridZ]));
			totalInfluence += (float) ((512 - subGridZ) * (subGridX * tileHeights[level][gridX + 1][gridZ]));
			totalInfluence += (float) ((512 - subGridX) * (subGridZ * tileHeights[level][gridX][gridZ + 1]));
			totalInfluence += (float) (subGridZ * (subGridX * tileHeights[level][gridX + 1][gridZ + 1]));
			totalInfluence /= 262144.0F;
			// After this shift the example height of 128 becomes -896.
			totalInfluence -= 1024.0F;
			// The gap is the negated shifted height minus the point's y, so the example gives 896
			// - y. faceTarget answers a positive gap with a negative rotation step.
			float newParticlePosZ = -totalInfluence - curParticlePos.y;
			curParticlePos.recycle();
			return newParticlePosZ;
		} else {
			curParticlePos.recycle();
			return Float.NaN;
		}
	}

	/**
	 * Loads the whole state at once. target must be assigned first, because sizeTiles and
	 * faceTarget read its tile location. Unlike the packet readers, this runs faceTarget
	 * immediately, and that call does nothing while lastPosition is still NaN.
	 */
	public void setState(SceneTarget target, Vector3 position, Quaternion rotation, boolean useHeading, int sightRange, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int levelToRender) {
		this.target = target;
		this.position.copyFrom(position);
		this.rotation.copyFromQuat(rotation);
		this.useHeading = useHeading;
		this.sightRange = -656891211 * sightRange;
		this.sizeTiles = 1463019215 * this.target.getTileLocation(-1703751097).plane;
		this.faceTarget(tileHeights, collisionMap, originX, originZ, 2022879437);
	}

	/**
	 * Passes the base rotation, not displayRotation, to YawMath.computeYaw; getYawAngle,
	 * getYawDegrees and getYawRadians make the same call.
	 */
	public float getYaw(int dummy) {
		return YawMath.computeYaw(this.rotation, -1014553626);
	}

	@Override
	public void renderTiles(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int level) {
		if (this.target != null) {
			this.faceTarget(tileHeights, collisionMap, originX, originZ, 2047440953);
			Quaternion matrix = this.buildHeadingMatrix(-527186408);
			this.displayRotation.slerp(matrix, movementController.getSpeed(685586860));
			// A NaN w after slerp falls back to copying matrix outright, so the display
			// orientation does not keep a NaN from the blend.
			if (Float.isNaN(this.displayRotation.w)) {
				this.displayRotation.copyFromQuat(matrix);
			}
			// matrix is recycled only after both the slerp and the fallback copy have read it.
			matrix.recycle();

			// This runs after faceTarget, so the ground sampling in this pass used the offset from
			// the previous pass.
			this.renderOffset.copyFrom(this.target.getTileLocation(-1703751097).getOffset(312330008));
			movementController.renderAlt(true, interpolation, this.lastPosition, movementController.getMatrix((short) 1109), this.renderOffset, this.scratchVector, 131268280);
		}
	}

	/**
	 * Returns a copy of rotation, right-multiplied by a yaw about (0,1,0) when useHeading is set;
	 * every caller here recycles it. The yaw comes from the target's position vector. When that
	 * vector is shorter than the scaled sightRange, the yaw comes instead from (0,0,1) turned by
	 * the target's own rotation. buildFacingMatrix, buildTurnMatrix, buildLookMatrix and
	 * buildAimMatrix have the same body.
	 */
	Quaternion buildHeadingMatrix(int dummy) {
		Quaternion rotation = Quaternion.obtainCopy(this.rotation);
		if (this.useHeading) {
			Vector3 targetPosition = this.target.getTargetPosition(-1777862199);
			if (targetPosition.length() < 1868741533 * this.sightRange) {
				targetPosition = Vector3.of(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = this.target.getTargetRotation(-2039023287);
				targetPosition.rotate(targetRotation);
			}

			// Zeroing y makes the yaw depend only on the horizontal direction.
			targetPosition.y = 0.0F;
			// atan2(x, z) measures from +z toward +x: (0,0,1) gives 0, and (1,0,1) gives pi/4.
			float yaw = (float) Math.atan2(targetPosition.x, targetPosition.z);
			targetPosition.recycle();

			Quaternion headingRotation = new Quaternion();
			headingRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			rotation.multiply(headingRotation);
		}

		return rotation;
	}

	/**
	 * Acts only while isVisible holds and at least one of the controller's two enable checks
	 * passes. It refreshes sizeTiles and picks the level to sample. Then, when isEnabledB holds
	 * and tileHeights is non-null, it pitches rotation about its local x axis by bisection on the
	 * sampled gap. All changes go into rotation in place.
	 */
	void faceTarget(int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int dummy) {
		if (this.isVisible(-2097756130) && (movementController.isEnabledA(-2124364520) || movementController.isEnabledB((byte) 0))) {
			FineCoord tileLocation = this.target.getTileLocation(-1703751097);
			this.sizeTiles = 1463019215 * tileLocation.plane;
			int maxLevel = 1697297991 * this.sizeTiles;
			boolean useUpperLevel = collisionMap != null;
			// At derived level 3 the per-tile upper-level lookup is turned off. Otherwise, if
			// collisionMap reports an upper level at the target's own tile, every sample moves one
			// level up and the per-tile lookup is turned off. In the remaining case the lookup
			// stays on whenever collisionMap is non-null.
			if (3 == 1697297991 * this.sizeTiles) {
				useUpperLevel = false;
			} else if (collisionMap != null && collisionMap.hasUpperLevel(-1138958995 * tileLocation.fineX - originX >> 9, -1436299783 * tileLocation.fineY - originZ >> 9, -1953752103)) {
				maxLevel = 1 + this.sizeTiles * 1697297991;
				useUpperLevel = false;
			}

			if (movementController.isEnabledB((byte) 0) && tileHeights != null) {
				// Start of adjust-to-ground code
				float awayFromGround = this.sampleHeight(tileHeights, collisionMap, originX, originZ, maxLevel, useUpperLevel, -1500075061);
				// Bisection starts only when the first sample is defined and positive; a zero or
				// negative gap leaves rotation untouched.
				if (!Float.isNaN(awayFromGround) && awayFromGround > 0.0F) {
					// maxAngle starts at pi. minAngle starts at the dot product of the forward
					// vector with its flattened direction, which is the cosine of its tilt, for
					// example 1 when forward is level.
					float maxAngle = (float) Math.PI;
					Vector3 verticalVector = Vector3.of(0.0F, 0.0F, 1.0F);
					verticalVector.rotate(this.rotation);
					Vector3 horizontalVector = Vector3.of(verticalVector.x, 0.0F, verticalVector.z);
					horizontalVector.normalize();
					float minAngle = Vector3.dot(verticalVector, horizontalVector);

					// Bisect the pitch angle over a fixed number of steps
					for (int iterations = 0; iterations < 10; iterations++) {
						// This equals half of (maxAngle - minAngle), so the step halves each
						// iteration. Example from level: min 1 and max pi give a step of 1.0708;
						// if the resample is not positive, max becomes 2.0708 and the next step is
						// 0.5354.
						float angleStep = (maxAngle + minAngle) / 2.0F - minAngle;
						float rotateAngle = angleStep;
						// The sign follows the latest sample: a positive gap rotates by -step, and
						// any other value by +step. The rotations add up on rotation, and from
						// level the tenth step is (pi - 1) / 1024, about 0.0021.
						if (awayFromGround > 0.0F) {
							rotateAngle = -1.0F * angleStep;
						}

						// The axis is the current local x axis, recomputed every iteration because
						// rotation has just changed.
						Vector3 rotateVector = Vector3.of(1.0F, 0.0F, 0.0F);
						rotateVector.rotate(this.rotation);

						Quaternion rotateQuat = Quaternion.obtain();
						rotateQuat.setFromAxisAngle(rotateVector, rotateAngle);
						this.rotation.multiply(rotateQuat);
						rotateVector.recycle();
						rotateQuat.recycle();

						awayFromGround = this.sampleHeight(tileHeights, collisionMap, originX, originZ, maxLevel, useUpperLevel, -1500075061);
						// If the tilted point leaves the height grid, the method returns and the
						// partial tilt stays in rotation.
						if (Float.isNaN(awayFromGround)) {
							return;
						}

						// A positive gap means the last step did not cross zero, so the lower
						// bound advances; otherwise the upper bound shrinks.
						if (awayFromGround > 0.0F) {
							minAngle += angleStep;
						} else {
							maxAngle -= angleStep;
						}
					}
				}
				// End of adjust-to-ground code
			}
		}
	}

	/**
	 * Same computation as sampleHeight, including the NaN result outside the grid;
	 * sampleTerrainHeight is identical too, and only sampleHeight is called within this class.
	 */
	float sampleGroundHeight(int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int baseLevel, boolean followHeightMap) {
		Quaternion matrix = buildHeadingMatrix(-527186408);
		Vector3 curParticlePos = this.transformPosition(matrix, (byte) 102);
		matrix.recycle();
		int gridX = (int) curParticlePos.x - originX >> 9;
		int gridZ = (int) curParticlePos.z - originZ >> 9;
		if (gridX >= 0 && gridZ >= 0 && gridX + 1 < tileHeights[0].length && gridZ + 1 < tileHeights[0][0].length) {
			int level = baseLevel;
			if (followHeightMap && collisionMap.hasUpperLevel(gridX, gridZ, -2101017737)) {
				level = baseLevel + 1;
			}

			int subGridX = (int) curParticlePos.x % 512;
			int subGridZ = (int) curParticlePos.z % 512;
			float totalInfluence = (float) ((512 - subGridZ) * ((512 - subGridX) * tileHeights[level][gridX][gridZ]));
			totalInfluence += (float) ((512 - subGridZ) * (subGridX * tileHeights[level][gridX + 1][gridZ]));
			totalInfluence += (float) ((512 - subGridX) * (subGridZ * tileHeights[level][gridX][gridZ + 1]));
			totalInfluence += (float) (subGridZ * (subGridX * tileHeights[level][gridX + 1][gridZ + 1]));
			totalInfluence /= 262144.0F;
			totalInfluence -= 1024.0F;
			float newParticlePosZ = -totalInfluence - curParticlePos.y;
			curParticlePos.recycle();
			return newParticlePosZ;
		} else {
			curParticlePos.recycle();
			return Float.NaN;
		}
	}


	/**
	 * Rotates a temporary copy of position by the given quaternion and returns Vector3.subtract
	 * applied to renderOffset and that copy. The copy is recycled here, and the callers recycle
	 * the result.
	 */
	Vector3 transformPosition(Quaternion quaternion, byte dummy) {
		Vector3 copy = Vector3.obtainCopy(this.position);
		copy.rotate(quaternion);
		Vector3 result = Vector3.subtract(this.renderOffset, copy);
		copy.recycle();
		return result;
	}

	@Override
	public boolean isVisible(int dummy) {
		return !Float.isNaN(this.lastPosition.x);
	}

	/**
	 * A NaN lastPosition is what isVisible, hasUpdates and therefore faceTarget test; renderOffset
	 * stays NaN until the first render pass with a target.
	 */
	public TargetSceneRenderer(MovementController movementController) {
		super(movementController);
		this.lastPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		this.renderOffset = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		this.scratchVector = new Vector3();
		this.displayRotation = new Quaternion();
	}

	@Override
	public double[] getMatrix(byte dummy) {
		double[] positions = new double[3];
		Vector3 displayPos = this.getDisplayPosition(-754223939);
		positions[0] = displayPos.x;
		positions[1] = displayPos.y;
		positions[2] = displayPos.z;
		displayPos.recycle();
		return positions;
	}

	@Override
	public FineCoord getBounds(byte dummy) {
		Vector3 displayPos = this.getDisplayPosition(519448446);
		FineCoord tile = new FineCoord(this.sizeTiles * 1697297991, (int) displayPos.x, (int) displayPos.y, (int) displayPos.z);
		displayPos.recycle();
		return tile;
	}

	/**
	 * Returns the live field, as getLastPositionRef and getLastPositionAlt also do, so writes
	 * through it change what isVisible reports.
	 */
	public Vector3 getLastPosition(byte dummy) {
		return this.lastPosition;
	}

	/**
	 * Returns the live position field; getPositionRef, getPositionAlt and getPositionCopy return
	 * the same reference.
	 */
	public Vector3 getPosition(int dummy) {
		return this.position;
	}

	@Override
	public Vector3 getPositionTransform() {
		Vector3 copy = Vector3.obtainCopy(this.position);
		copy.rotate(this.displayRotation);
		Vector3 result = Vector3.subtract(this.lastPosition, copy);
		copy.recycle();
		return result;
	}

	public Vector3 getPositionRef() {
		return this.position;
	}

	@Override
	public float getDepth(int dummy) {
		return 0.0F;
	}

	@Override
	public void renderEntity(FileBlock point, int originX, int originZ, int dummy) {
		Vector3 displayPos = this.getDisplayPosition(549655338);
		point.entryCount = -946869739 * ((int) displayPos.x - originX);
		point.blockOffset = -2052250193 * (int) -displayPos.y;
		point.blockLength = 447017531 * ((int) displayPos.z - originZ);
		displayPos.recycle();
	}

	@Override
	public void applyParams(PacketBuffer buffer, int unused) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1930364105);
		int index = buffer.readUnsignedShort((byte) -82);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		// Only a value of exactly 1 turns heading on; 0 and every other byte turn it off.
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -49) * -656891211;
		this.target = movementController.getListenerAt(-284972121).createTarget(mode, index, 1373160473);
	}

	public float getPitch(int dummy) {
		// Passes the base rotation to Utf8Codec.computeAngleFromVector; getPitchAngle and getRoll
		// make the same call with only a different byte argument.
		return Utf8Codec.computeAngleFromVector(this.rotation, (byte) -26);
	}

	@Override
	public boolean hasUpdates() {
		return !Float.isNaN(this.lastPosition.x);
	}

	public Vector3 getLastPositionRef() {
		return this.lastPosition;
	}

	Quaternion buildFacingMatrix() {
		Quaternion rotation = Quaternion.obtainCopy(this.rotation);
		if (this.useHeading) {
			Vector3 targetPosition = this.target.getTargetPosition(-1780310431);
			if (targetPosition.length() < 1868741533 * this.sightRange) {
				targetPosition = Vector3.of(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = this.target.getTargetRotation(-2109520981);
				targetPosition.rotate(targetRotation);
			}

			targetPosition.y = 0.0F;
			float yaw = (float) Math.atan2(targetPosition.x, targetPosition.z);
			targetPosition.recycle();

			Quaternion headingRotation = new Quaternion();
			headingRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			rotation.multiply(headingRotation);
		}

		return rotation;
	}

	@Override
	public FineCoord getExtents() {
		Vector3 displayPos = this.getDisplayPosition(-1067369300);
		FineCoord tile = new FineCoord(this.sizeTiles * 1697297991, (int) displayPos.x, (int) displayPos.y, (int) displayPos.z);
		displayPos.recycle();
		return tile;
	}

	@Override
	public void applyState(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1370683938);
		int index = buffer.readUnsignedShort((byte) -119);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -49) * -656891211;
		this.target = movementController.getListenerAt(-1172809708).createTarget(mode, index, 1373160473);
	}

	@Override
	public Vector3 getRotationTransform() {
		Vector3 copy = Vector3.obtainCopy(this.position);
		copy.rotate(this.displayRotation);
		Vector3 result = Vector3.subtract(this.lastPosition, copy);
		copy.recycle();
		return result;
	}

	@Override
	public FineCoord getPickBounds() {
		Vector3 displayPos = this.getDisplayPosition(753852140);
		FineCoord tile = new FineCoord(this.sizeTiles * 1697297991, (int) displayPos.x, (int) displayPos.y, (int) displayPos.z);
		displayPos.recycle();
		return tile;
	}

	@Override
	public double[] getValues() {
		double[] positions = new double[3];
		Vector3 displayPos = this.getDisplayPosition(-1327588953);
		positions[0] = displayPos.x;
		positions[1] = displayPos.y;
		positions[2] = displayPos.z;
		displayPos.recycle();
		return positions;
	}

	@Override
	public void renderPassA(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		if (this.target != null) {
			this.faceTarget(tileHeights, collisionMap, originX, originZ, 2098984992);
			Quaternion matrix = this.buildHeadingMatrix(-527186408);
			this.displayRotation.slerp(matrix, movementController.getSpeed(1923037726));
			if (Float.isNaN(this.displayRotation.w)) {
				this.displayRotation.copyFromQuat(matrix);
			}
			matrix.recycle();

			this.renderOffset.copyFrom(this.target.getTileLocation(-1703751097).getOffset(312330008));
			movementController.renderAlt(true, interpolation, this.lastPosition, movementController.getMatrix((short) 1109), this.renderOffset, this.scratchVector, 131268280);
		}
	}

	@Override
	public void renderOverlay(FileBlock point, int originX, int originZ) {
		Vector3 displayPos = this.getDisplayPosition(392800042);
		point.entryCount = -946869739 * ((int) displayPos.x - originX);
		point.blockOffset = -2052250193 * (int) -displayPos.y;
		point.blockLength = 447017531 * ((int) displayPos.z - originZ);
		displayPos.recycle();
	}

	@Override
	public void updateLighting(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1689170790);
		int index = buffer.readUnsignedShort((byte) -107);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -81) * -656891211;
		this.target = movementController.getListenerAt(-2004504167).createTarget(mode, index, 1373160473);
	}

	@Override
	public void flushBuffers(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1465570151);
		int index = buffer.readUnsignedShort((byte) -99);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -46) * -656891211;
		this.target = movementController.getListenerAt(211931105).createTarget(mode, index, 1373160473);
	}

	@Override
	public void prepareFrame(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1216766677);
		int index = buffer.readUnsignedShort((byte) -125);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -68) * -656891211;
		this.target = movementController.getListenerAt(1247077989).createTarget(mode, index, 1373160473);
	}

	@Override
	public void applyCamera(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 2005429417);
		int index = buffer.readUnsignedShort((byte) -77);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -103) * -656891211;
		this.target = movementController.getListenerAt(-1990495896).createTarget(mode, index, 1373160473);
	}

	@Override
	public void applyViewport(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1339216558);
		int index = buffer.readUnsignedShort((byte) -51);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}

		this.sightRange = buffer.readUnsignedShort((byte) -66) * -656891211;
		this.target = movementController.getListenerAt(1375396054).createTarget(mode, index, 1373160473);
	}
	
	@Override
	public void releaseResources(PacketBuffer buffer) {
		ModeType3 mode = TooltipRenderer.findModeById(buffer.readUnsignedByte(-1130636365), 1346046534);
		int index = buffer.readUnsignedShort((byte) -37);
		this.position.readFromBuffer(buffer);
		this.rotation.readFromBuffer(buffer);
		if (buffer.readUnsignedByte(-1130636365) == 1) {
			this.useHeading = true;
		} else {
			this.useHeading = false;
		}
		this.sightRange = buffer.readUnsignedShort((byte) -7) * -656891211;
		this.target = movementController.getListenerAt(-1225852031).createTarget(mode, index, 1373160473);
	}

	/**
	 * Rebuilds the target from its own kind and index through whatever listener getListenerAt
	 * returns now; a null target stays null. reloadTargetNoArg is identical.
	 */
	public void reloadTarget(int dummy) {
		if (this.target != null) {
			this.target = movementController.getListenerAt(-1225267540).createTarget(this.target.getTargetKind(-978619684), this.target.getTargetIndex((byte) -84), 1373160473);
		}

	}

	public void reloadTargetNoArg() {
		if (this.target != null) {
			this.target = movementController.getListenerAt(-1565188549).createTarget(this.target.getTargetKind(-1298425899), this.target.getTargetIndex((byte) -8), 1373160473);
		}

	}

	public float getYawAngle() {
		return YawMath.computeYaw(this.rotation, -1014553626);
	}

	@Override
	public void renderPassB(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		if (this.target != null) {
			this.faceTarget(tileHeights, collisionMap, originX, originZ, 2086769484);
			Quaternion matrix = this.buildHeadingMatrix(-527186408);
			this.displayRotation.slerp(matrix, movementController.getSpeed(-1026583821));
			if (Float.isNaN(this.displayRotation.w)) {
				this.displayRotation.copyFromQuat(matrix);
			}
			matrix.recycle();

			this.renderOffset.copyFrom(this.target.getTileLocation(-1703751097).getOffset(312330008));
			movementController.renderAlt(true, interpolation, this.lastPosition, movementController.getMatrix((short) 1109), this.renderOffset, this.scratchVector, 131268280);
		}
	}

	@Override
	public void renderPassC(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		if (this.target != null) {
			this.faceTarget(tileHeights, collisionMap, originX, originZ, 2099250575);
			Quaternion matrix = this.buildHeadingMatrix(-527186408);
			this.displayRotation.slerp(matrix, movementController.getSpeed(2014332484));
			if (Float.isNaN(this.displayRotation.w)) {
				this.displayRotation.copyFromQuat(matrix);
			}
			matrix.recycle();

			this.renderOffset.copyFrom(this.target.getTileLocation(-1703751097).getOffset(312330008));
			movementController.renderAlt(true, interpolation, this.lastPosition, movementController.getMatrix((short) 1109), this.renderOffset, this.scratchVector, 131268280);
		}
	}

	Quaternion buildTurnMatrix() {
		Quaternion rotation = Quaternion.obtainCopy(this.rotation);
		if (this.useHeading) {
			Vector3 targetPosition = this.target.getTargetPosition(-2038044407);
			if (targetPosition.length() < 1868741533 * this.sightRange) {
				targetPosition = Vector3.of(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = this.target.getTargetRotation(-1871496779);
				targetPosition.rotate(targetRotation);
			}

			targetPosition.y = 0.0F;
			float yaw = (float) Math.atan2(targetPosition.x, targetPosition.z);
			targetPosition.recycle();

			Quaternion headingRotation = new Quaternion();
			headingRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			rotation.multiply(headingRotation);
		}

		return rotation;
	}

	Quaternion buildLookMatrix() {
		Quaternion rotation = Quaternion.obtainCopy(this.rotation);
		if (this.useHeading) {
			Vector3 targetPosition = this.target.getTargetPosition(-1882834540);
			if (targetPosition.length() < 1868741533 * this.sightRange) {
				targetPosition = Vector3.of(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = this.target.getTargetRotation(-1822141890);
				targetPosition.rotate(targetRotation);
			}

			targetPosition.y = 0.0F;
			float yaw = (float) Math.atan2(targetPosition.x, targetPosition.z);
			targetPosition.recycle();

			Quaternion headingRotation = new Quaternion();
			headingRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			rotation.multiply(headingRotation);
		}

		return rotation;
	}

	public float getYawDegrees() {
		return YawMath.computeYaw(this.rotation, -1014553626);
	}

	@Override
	public void renderPassD(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		if (this.target != null) {
			this.faceTarget(tileHeights, collisionMap, originX, originZ, 2132328475);
			Quaternion matrix = this.buildHeadingMatrix(-527186408);
			this.displayRotation.slerp(matrix, movementController.getSpeed(-510664132));
			if (Float.isNaN(this.displayRotation.w)) {
				this.displayRotation.copyFromQuat(matrix);
			}
			matrix.recycle();

			this.renderOffset.copyFrom(this.target.getTileLocation(-1703751097).getOffset(312330008));
			movementController.renderAlt(true, interpolation, this.lastPosition, movementController.getMatrix((short) 1109), this.renderOffset, this.scratchVector, 131268280);
		}
	}

	float sampleTerrainHeight(int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int baseLevel, boolean followHeightMap) {
		Quaternion matrix = buildHeadingMatrix(-527186408);
		Vector3 curParticlePos = this.transformPosition(matrix, (byte) 45);
		matrix.recycle();
		int gridX = (int) curParticlePos.x - originX >> 9;
		int gridZ = (int) curParticlePos.z - originZ >> 9;
		if (gridX >= 0 && gridZ >= 0 && gridX + 1 < tileHeights[0].length && gridZ + 1 < tileHeights[0][0].length) {
			int level = baseLevel;
			if (followHeightMap && collisionMap.hasUpperLevel(gridX, gridZ, -2001116981)) {
				level = baseLevel + 1;
			}

			int subGridX = (int) curParticlePos.x % 512;
			int subGridZ = (int) curParticlePos.z % 512;
			float totalInfluence = (float) ((512 - subGridZ) * ((512 - subGridX) * tileHeights[level][gridX][gridZ]));
			totalInfluence += (float) ((512 - subGridZ) * (subGridX * tileHeights[level][gridX + 1][gridZ]));
			totalInfluence += (float) ((512 - subGridX) * (subGridZ * tileHeights[level][gridX][gridZ + 1]));
			totalInfluence += (float) (subGridZ * (subGridX * tileHeights[level][gridX + 1][gridZ + 1]));
			totalInfluence /= 262144.0F;
			totalInfluence -= 1024.0F;
			float newParticlePosZ = -totalInfluence - curParticlePos.y;
			curParticlePos.recycle();
			return newParticlePosZ;
		} else {
			curParticlePos.recycle();
			return Float.NaN;
		}
	}

	public Vector3 getLastPositionAlt() {
		return this.lastPosition;
	}

	@Override
	public Vector3 getDisplayPosition(int dummy) {
		Vector3 copy = Vector3.obtainCopy(this.position);
		copy.rotate(this.displayRotation);
		Vector3 result = Vector3.subtract(this.lastPosition, copy);
		copy.recycle();
		return result;
	}

	public Vector3 getPositionAlt() {
		return this.position;
	}

	public Vector3 getPositionCopy() {
		return this.position;
	}

	@Override
	public Vector3 getScaleTransform() {
		Vector3 copy = Vector3.obtainCopy(this.position);
		copy.rotate(this.displayRotation);
		Vector3 result = Vector3.subtract(this.lastPosition, copy);
		copy.recycle();
		return result;
	}

	public float getPitchAngle() {
		return Utf8Codec.computeAngleFromVector(this.rotation, (byte) -121);
	}

	public float getRoll() {
		return Utf8Codec.computeAngleFromVector(this.rotation, (byte) -115);
	}

	Quaternion buildAimMatrix() {
		Quaternion rotation = Quaternion.obtainCopy(this.rotation);
		if (this.useHeading) {
			Vector3 targetPosition = this.target.getTargetPosition(-2041231750);
			if (targetPosition.length() < 1868741533 * this.sightRange) {
				targetPosition = Vector3.of(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = this.target.getTargetRotation(-2073699302);
				targetPosition.rotate(targetRotation);
			}

			targetPosition.y = 0.0F;
			float yaw = (float) Math.atan2(targetPosition.x, targetPosition.z);
			targetPosition.recycle();

			Quaternion headingRotation = new Quaternion();
			headingRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			rotation.multiply(headingRotation);
		}

		return rotation;
	}

	@Override
	public float getAlpha() {
		return 0.0F;
	}

	public float getYawRadians() {
		return YawMath.computeYaw(this.rotation, -1014553626);
	}

	/**
	 * Uses altFrame when useAltFrame is set, otherwise frame, and passes that frame's widget and
	 * widgetArray with the state to FileChooserDialog.setComponentFlag.
	 */
	static final void dispatchComponentAction(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		FileChooserDialog.setComponentFlag(widget, widgetArray, state, 2035675234);
	}

	static final void pushViewportValue(ScriptState state, int dummy) {
		// intStackSize grows first, inside the index expression. The scaled properties.size is
		// then written one below the new scaled size, which puts it on top of the int stack.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.properties.size * 1431177511;
	}

	/**
	 * When scriptInit is set, this releases the current scene slot and every entry in
	 * client.entryTable, replaces the table with a new one of 8 buckets and reinitialises the
	 * tables. It then loads the scene id from scenicDefinition and, if that id is not -1,
	 * refreshes the viewport, the flags and the component list. LoginState.ready is set true
	 * whether or not scriptInit is set.
	 */
	static void resetClientScene(boolean scriptInit, byte dummy) {
		if (scriptInit) {
			if (client.currentSceneId * -659987771 != -1) {
				SceneUtils.resetSlot(-659987771 * client.currentSceneId, -1432613285);
			}

			for (ActionTarget sceneNode = (ActionTarget) client.entryTable.startNodeScan(-1707047370); sceneNode != null; sceneNode = (ActionTarget) client.entryTable.nextNodeInBuckets(-991452213)) {
				// When the current node reports not linked, the scan restarts from the table's
				// first node and breaks if there is none; releaseEntry then runs on the restarted
				// node.
				if (!sceneNode.isLinkedChecked((byte) -1)) {
					sceneNode = (ActionTarget) client.entryTable.startNodeScan(-1952473942);
					if (sceneNode == null) {
						break;
					}
				}

				ActiveItemLookup.releaseEntry(sceneNode, true, false, (byte) -89);
			}

			// initTables runs while currentSceneId holds this constant, and the field is
			// overwritten right after that call.
			client.currentSceneId = -1224592397;
			client.entryTable = new NodeHashTable(8);
			ScriptOps3.initTables(-1222457671);
			client.currentSceneId = ColorSource.scenicDefinition.translateY * -1443461471;
			if (-1 != client.currentSceneId * -659987771) {
				Mode.refreshViewport(false, (byte) -57);
				ClickMode.resetFlags((byte) -44);
				ModelLoader2.refreshComponentList(client.currentSceneId * -659987771, null, (byte) -113);
			}
		}

		LoginState.ready = true;
	}
}
