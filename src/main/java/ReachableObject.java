/**
 * An abstract scene entity covering an inclusive rectangle of tiles, minX..maxX by minY..maxYTemp,
 * on one plane. The reachability checks pass that rectangle, renderPlane and an overlay model for
 * the actor to the render context's collision map. The collect methods gather up to four distinct
 * scaleNode references from the chats packed into the rectangle's tiles. They cache these in
 * targets until dirty is set again, and when mode is nonzero they keep only targets also found on
 * two neighbouring tiles. The tile checks report whether any covered tile, shifted into tileFlags
 * coordinates, is flagged.
 */
public abstract class ReachableObject extends SceneEntity {
	/**
	 * Kept in scaled form: every read multiplies it by -629898391 to get the number of filled
	 * targets slots.
	 */
	int count = 0;
	public short maxX;
	public short minY;
	/**
	 * Cache of distinct scaleNode references, filled from index 0, with slots past the live count
	 * nulled; four slots cap how many targets a scan can keep.
	 */
	PointLight[] targets = new PointLight[4];
	public boolean reachable;
	/**
	 * Inclusive upper y bound of the rectangle, used by every loop and check here.
	 */
	public short maxYTemp;
	public short minX;
	/**
	 * 0 keeps every collected target; 1 and any other nonzero value choose different pairs of
	 * neighbouring tiles for filtering.
	 */
	byte mode;

	void onTick(int i)  {
	}

	@Override
	boolean canReachTarget(Canvas2 actor, short dummy)  {
		// canAttack and canInteract make this same call, so all three answers always agree for a
		// given actor.
		return renderContext.collisionMap.canReachRegion(this.renderPlane, this.minX, this.maxX, this.minY, this.maxYTemp,
				this.getOverlayModel(actor, (byte) 9));
	}

	@Override
	int collectTargetsWithFlag(PointLight[] array, byte dummy)  {
		// The scan runs only while dirty is set; otherwise the cached targets are copied out
		// unchanged.
		if (this.dirty) {
			this.count = 0;
			outer: for (int i = this.minX; i <= this.maxX; i++) {
				for (int j = this.minY; j <= this.maxYTemp; j++) {
					// each tile packs up to four 16-bit, 1-based chat indices (0 = none)
					long l = this.renderContext.packedChats[this.plane][i][j];
					// Reads the four 16-bit slots from low to high and ends the tile at the first
					// zero slot. For example, l = 0x0000000000070003 yields ids 3 then 7, which
					// read chats[2] and chats[6].
					for (long k = 0L; k <= 48L; k += 16L) {
						int id = (int) (l >>> (int) k & 0xffffL);

						if (id <= 0) {
							break;
						}

						Chat chat = this.renderContext.chats[id - 1];
						boolean found = false;

						// Compares scaleNode by reference, so two chats sharing one node fill only
						// one slot.
						for (int i1 = 0; i1 < -629898391
								* this.count; i1++) {
							if (this.targets[i1] != chat.scaleNode) {
								continue;
							}

							found = true;
							break;
						}

						if (!found) {
							// Grows count and writes the new last slot; at four targets the whole
							// rectangle scan stops, because targets has no more room.
							this.targets[(this.count +=
									-2098184999) * -629898391 - 1] = chat.scaleNode;

							if (4 == this.count * -629898391) {
								break outer;
							}
						}
					}
				}
			}

			// Nulls slots left over from an earlier scan that found more targets.
			for (int j1 = this.count * -629898391; j1 < 4; j1++) {
				this.targets[j1] = null;
			}

			if (this.mode != 0) {
				// Offsets of the min corner from the context base; they decide which side's
				// neighbours are tested. Mode 1 with dx=2, dy=5 gives dy>dx, so the tiles are
				// (minX, minY-1) and (minX+1, minY). Mode 2 with dx=-3, dy=1 fails dy>3, so the
				// tiles are (minX, minY+1) and (minX+1, minY).
				int dx = this.minX - this.renderContext.baseX * 504635007;
				int dy = this.minY - 1059775513 * this.renderContext.baseY;
				short firstX;
				int firstY;
				int secondX;
				short secondY;

				if (1 == this.mode) {
					if (dy > dx) {
						firstX = this.minX;
						firstY = this.minY - 1;
						secondX = 1 + this.minX;
						secondY = this.minY;
					} else {
						firstX = this.minX;
						firstY = this.minY + 1;
						secondX = this.minX - 1;
						secondY = this.minY;
					}
				} else if (dy > -dx) {
					firstX = this.minX;
					firstY = this.minY - 1;
					secondX = this.minX - 1;
					secondY = this.minY;
				} else {
					firstX = this.minX;
					firstY = 1 + this.minY;
					secondX = this.minX + 1;
					secondY = this.minY;
				}

				// drop targets that are on neither of the two neighbouring tiles
				int i2 = 0;
				// A target stays if its node occurs among the first tile's chats, or failing that
				// the second tile's. Otherwise the later entries shift down over it and count
				// shrinks, and the i2-- cancels the i2++ below so the same index is tested again.
				while (i2 < -629898391 * this.count) {
					long l2 =
							this.renderContext.packedChats[this.plane][firstX][firstY];

					while (true) {
						// The first tile is exhausted without a match, so the second tile's packed
						// ids are searched.
						if (l2 == 0L) {
							l2 = this.renderContext
									.packedChats[this.plane][secondX][secondY];
							Chat chat1;

							do {
								if (l2 == 0L) {
									for (int j2 = i2; j2 < -629898391 * this.count - 1; j2++) {
										this.targets[j2] = this.targets[j2 + 1];
									}

									this.count -= -2098184999;
									i2--;
									break;
								}

								chat1 = this.renderContext.chats[(int) ((l2 &
										0xffffL) -
										1L)];
								l2 >>>= 16;
							} while (this.targets[i2] != chat1.scaleNode);
						} else {
							// Takes the low 16-bit id, shifts it off, and keeps looping until a
							// node matches or l2 runs out.
							Chat chat2 = this.renderContext.chats[(int) ((l2 &
									0xffffL) - 1L)];
							l2 >>>= 16;

							if (this.targets[i2] != chat2.scaleNode) {
								continue;
							}
						}

						i2++;
						break;
					}
				}
			}

			// Marks the cache valid; nothing in this class sets dirty back to true.
			this.dirty = false;
		}

		// The caller's array must hold at least the returned number of entries.
		for (int k = 0; k < -629898391 * this.count; k++) {
			array[k] = this.targets[k];
		}

		return this.count * -629898391;
	}

	@Override
	boolean canAttack(Canvas2 actor)  {
		return this.renderContext.collisionMap.canReachRegion(this.renderPlane, this.minX, this.maxX, this.minY, this.maxYTemp,
				this.getOverlayModel(actor, (byte) 9));
	}

	@Override
	boolean isTileAccessible(byte dummy)  {
		for (int i = this.minX; i <= this.maxX; i++) {
			for (int j = this.minY; j <= this.maxYTemp; j++) {
				int i1 = i - 504635007
						* this.renderContext.baseX + 1282331815 *
						this.renderContext.padding;

				if (i1 < 0 || i1 >= this.renderContext.tileFlags.length) {
					continue;
				}

				int j1 = j - 1059775513 *
						this.renderContext.baseY + 1282331815 *
						this.renderContext.padding;

				if (j1 < 0 || j1 >= this.renderContext.tileFlags.length) {
					continue;
				}

				if (this.renderContext.tileFlags[i1][j1]) {
					return true;
				}
			}
		}

		return false;
	}

	void onClear()  {
	}

	/**
	 * footprint becomes renderPlane, which the reachability checks use, while plane indexes
	 * packedChats. All values are narrowed to byte or short with no range checks.
	 */
	ReachableObject(RenderContext2 context, int plane,
					int footprint, int eX, int eY, int eZ,
					int minX, int maxX, int minY, int maxY, boolean reachable,
					byte mode)  {
		super(context);
		this.plane = (byte) plane;
		this.renderPlane = (byte) footprint;
		setPosition(new Vector3(eX, eY, eZ));
		this.minX = (short) minX;
		this.maxX = (short) maxX;
		this.minY = (short) minY;
		this.maxYTemp = (short) maxY;
		this.reachable = reachable;
		this.mode = mode;

		// Starts with no cached targets; count keeps its initial 0.
		for (int k = 0; k < 4; k++) {
			this.targets[k] = null;
		}
	}

	void onInit()  {
	}

	@Override
	int collectTargetsCopy(PointLight[] array)  {
		if (this.dirty) {
			this.count = 0;
			outer: for (int i = this.minX; i <= this.maxX; i++) {
				for (int j = this.minY; j <= this.maxYTemp; j++) {
					long l =
							this.renderContext.packedChats[this.plane][i][j];
					for (long k = 0L; k <= 48L; k += 16L) {
						int id = (int) (l >>> (int) k & 0xffffL);

						if (id <= 0) {
							break;
						}

						Chat chat = this.renderContext.chats[id - 1];
						boolean found = false;

						for (int i1 = 0; i1 < -629898391
								* this.count; i1++) {
							if (this.targets[i1] != chat.scaleNode) {
								continue;
							}

							found = true;
							break;
						}

						if (!found) {
							this.targets[(this.count +=
									-2098184999) * -629898391 - 1] = chat.scaleNode;

							if (4 == this.count * -629898391) {
								break outer;
							}
						}
					}
				}
			}

			for (int j1 = this.count * -629898391; j1 < 4; j1++) {
				this.targets[j1] = null;
			}

			if (this.mode != 0) {
				int dx = this.minX - this.renderContext.baseX * 504635007;
				int dy = this.minY - 1059775513 * this.renderContext.baseY;
				short firstX;
				int firstY;
				int secondX;
				short secondY;

				if (1 == this.mode) {
					if (dy > dx) {
						firstX = this.minX;
						firstY = this.minY - 1;
						secondX = 1 + this.minX;
						secondY = this.minY;
					} else {
						firstX = this.minX;
						firstY = this.minY + 1;
						secondX = this.minX - 1;
						secondY = this.minY;
					}
				} else if (dy > -dx) {
					firstX = this.minX;
					firstY = this.minY - 1;
					secondX = this.minX - 1;
					secondY = this.minY;
				} else {
					firstX = this.minX;
					firstY = 1 + this.minY;
					secondX = this.minX + 1;
					secondY = this.minY;
				}

				int i2 = 0;
				while (i2 < -629898391 * this.count) {
					long l2 =
							this.renderContext.packedChats[this.plane][firstX][firstY];

					while (true) {
						if (l2 == 0L) {
							l2 = this.renderContext
									.packedChats[this.plane][secondX][secondY];
							Chat chat1;

							do {
								if (l2 == 0L) {
									for (int j2 = i2; j2 < -629898391 * this.count - 1; j2++) {
										this.targets[j2] = this.targets[j2 + 1];
									}

									this.count -= -2098184999;
									i2--;
									break;
								}

								chat1 = this.renderContext.chats[(int) ((l2 &
										0xffffL) -
										1L)];
								l2 >>>= 16;
							} while (this.targets[i2] != chat1.scaleNode);
						} else {
							Chat chat2 = this.renderContext.chats[(int) ((l2 &
									0xffffL) - 1L)];
							l2 >>>= 16;

							if (this.targets[i2] != chat2.scaleNode) {
								continue;
							}
						}

						i2++;
						break;
					}
				}
			}

			this.dirty = false;
		}

		for (int k = 0; k < -629898391 * this.count; k++) {
			array[k] = this.targets[k];
		}

		return this.count * -629898391;
	}

	@Override
	int collectTargets(PointLight[] array)  {
		if (this.dirty) {
			this.count = 0;
			outer: for (int i = this.minX; i <= this.maxX; i++) {
				for (int j = this.minY; j <= this.maxYTemp; j++) {
					long l =
							this.renderContext.packedChats[this.plane][i][j];
					for (long k = 0L; k <= 48L; k += 16L) {
						int id = (int) (l >>> (int) k & 0xffffL);

						if (id <= 0) {
							break;
						}

						Chat chat = this.renderContext.chats[id - 1];
						boolean found = false;

						for (int i1 = 0; i1 < -629898391
								* this.count; i1++) {
							if (this.targets[i1] != chat.scaleNode) {
								continue;
							}

							found = true;
							break;
						}

						if (!found) {
							this.targets[(this.count +=
									-2098184999) * -629898391 - 1] = chat.scaleNode;

							if (4 == this.count * -629898391) {
								break outer;
							}
						}
					}
				}
			}

			for (int j1 = this.count * -629898391; j1 < 4; j1++) {
				this.targets[j1] = null;
			}

			if (this.mode != 0) {
				int dx = this.minX - this.renderContext.baseX * 504635007;
				int dy = this.minY - 1059775513 * this.renderContext.baseY;
				short firstX;
				int firstY;
				int secondX;
				short secondY;

				if (1 == this.mode) {
					if (dy > dx) {
						firstX = this.minX;
						firstY = this.minY - 1;
						secondX = 1 + this.minX;
						secondY = this.minY;
					} else {
						firstX = this.minX;
						firstY = this.minY + 1;
						secondX = this.minX - 1;
						secondY = this.minY;
					}
				} else if (dy > -dx) {
					firstX = this.minX;
					firstY = this.minY - 1;
					secondX = this.minX - 1;
					secondY = this.minY;
				} else {
					firstX = this.minX;
					firstY = 1 + this.minY;
					secondX = this.minX + 1;
					secondY = this.minY;
				}

				int i2 = 0;
				while (i2 < -629898391 * this.count) {
					long l2 =
							this.renderContext.packedChats[this.plane][firstX][firstY];

					while (true) {
						if (l2 == 0L) {
							l2 = this.renderContext
									.packedChats[this.plane][secondX][secondY];
							Chat chat1;

							do {
								if (l2 == 0L) {
									for (int j2 = i2; j2 < -629898391 * this.count - 1; j2++) {
										this.targets[j2] = this.targets[j2 + 1];
									}

									this.count -= -2098184999;
									i2--;
									break;
								}

								chat1 = this.renderContext.chats[(int) ((l2 &
										0xffffL) -
										1L)];
								l2 >>>= 16;
							} while (this.targets[i2] != chat1.scaleNode);
						} else {
							Chat chat2 = this.renderContext.chats[(int) ((l2 &
									0xffffL) - 1L)];
							l2 >>>= 16;

							if (this.targets[i2] != chat2.scaleNode) {
								continue;
							}
						}

						i2++;
						break;
					}
				}
			}

			this.dirty = false;
		}

		for (int k = 0; k < -629898391 * this.count; k++) {
			array[k] = this.targets[k];
		}

		return this.count * -629898391;
	}

	@Override
	boolean canInteract(Canvas2 actor)  {
		// Gives the same answer as canReachTarget and canAttack for a given actor.
		return this.renderContext.collisionMap.canReachRegion(this.renderPlane, this.minX, this.maxX, this.minY, this.maxYTemp,
				this.getOverlayModel(actor, (byte) 9));
	}

	void onReset()  {
	}

	@Override
	boolean isTileFree()  {
		for (int i = this.minX; i <= this.maxX; i++) {
			for (int j = this.minY; j <= this.maxYTemp; j++) {
				int i1 = i - 504635007
						* this.renderContext.baseX + 1282331815 *
						this.renderContext.padding;

				if (i1 < 0 || i1 >= this.renderContext.tileFlags.length) {
					continue;
				}

				int j1 = j - 1059775513 *
						this.renderContext.baseY + 1282331815 *
						this.renderContext.padding;

				if (j1 < 0 || j1 >= this.renderContext.tileFlags.length) {
					continue;
				}

				if (this.renderContext.tileFlags[i1][j1]) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	boolean isAdjacentFree()  {
		for (int i = this.minX; i <= this.maxX; i++) {
			for (int j = this.minY; j <= this.maxYTemp; j++) {
				int i1 = i - 504635007
						* this.renderContext.baseX + 1282331815 *
						this.renderContext.padding;

				if (i1 < 0 || i1 >= this.renderContext.tileFlags.length) {
					continue;
				}

				int j1 = j - 1059775513 *
						this.renderContext.baseY + 1282331815 *
						this.renderContext.padding;

				if (j1 < 0 || j1 >= this.renderContext.tileFlags.length) {
					continue;
				}

				if (this.renderContext.tileFlags[i1][j1]) {
					return true;
				}
			}
		}

		return false;
	}
}
