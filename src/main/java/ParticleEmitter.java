/**
 * Runs a particle emitter attached to one triangle of a model part, and draws the particles it
 * holds. Each emit call decides whether spawning is allowed this frame, then advances every listed
 * particle by the elapsed ticks. It then spawns new particles at random points on the triangle,
 * heading along the face normal or inside a random cone around it. Finally it swaps the current
 * and previous TileKey snapshots if the triangle moved. The refresh methods reload the vertices
 * from the model and mark the emitter stationary when the triangle collapses to one point. New
 * particles come from EffectManager's shared ring pool when a slot is free, otherwise they are
 * constructed.
 */
public class ParticleEmitter {
	/**
	 * Spawn budget in sixty-fourths of a particle: each emit call adds to it, whole multiples of
	 * 64 become particles and the low six bits carry over to the next call.
	 */
	int spawnAccumulator = 0;
	EntityDefinition definition;
	EmitterContext context;
	int normalX;
	ParticleList particles;
	/**
	 * Emitter creation time, subtracted from the frame time to place the emitter inside its
	 * repeating spawn window.
	 */
	long startTime;
	/**
	 * Centre and spread of the random pitch; like swayPhase and swayRange, it is set only when the
	 * definition enables the cone.
	 */
	int spinPhase;
	boolean stopped = false;
	/**
	 * Holds this frame's triangle vertices and, in tileX, tileY and level, the centroid the normal
	 * was last computed for; previous holds the last frame's vertices.
	 */
	TileKey current = new TileKey();
	TileKey previous = new TileKey();
	int spinRange;
	int normalY;
	int normalZ;
	int swayPhase;
	int swayRange;
	ModelPart model;
	int spawnedCount;
	/**
	 * Set when all three vertices coincide, which blocks spawning while existing particles keep
	 * advancing.
	 */
	boolean stationary = false;
	/**
	 * False until the normal and cone angles have been computed once, so the first spawning frame
	 * computes them even if the centroid check would match.
	 */
	boolean normalComputed = false;
	public static int sharedCounter;
	public static LocationDefinition bodyLayout;
	static Font2 font;

	/**
	 * Advances all particles by ticks, then may spawn new ones; dirty is the caller's wish to
	 * spawn, and the checks below can only turn it off.
	 */
	void emitParticles(Canvas2 canvas, long time, int ticks, boolean dirty) {
		// Spawning is refused, in this order, when the emitter is stopped, when EffectManager's
		// mode is below the definition's threshold, when the last tick count exceeds the threshold
		// table entry for that mode, or when the triangle is stationary.
		if (stopped) {
			dirty = false;
		} else if (EffectManager.mode * -1406308259 < -693273593
				* definition.shadowOpacity) {
			dirty = false;
		} else if (818229719 * EffectManager.lastTickCount > BitmaskTables.thresholds[-1406308259
				* EffectManager.mode]) {
			dirty = false;
		} else if (stationary)
			dirty = false;
		else if (-1 != 1740672327 * definition.lightStrength) {
			// Example: period 100, window edge 30, elapsed 250; with lightShadowed set it wraps to
			// 50, and since 50 is at least 30 a non-inverted emitter keeps spawning.
			int elapsed = (int) (time - startTime * 7030824077996974019L);
			// Without lightShadowed the window runs once: past the first period spawning stops for
			// good, and within it elapsed is left unchanged or wraps to 0 at exactly the period.
			if (definition.lightShadowed
					|| !(elapsed > 1740672327 * definition.lightStrength))
				elapsed %= 1740672327 * definition.lightStrength;
			else
				dirty = false;
			// A non-inverted emitter spawns only from the window edge to the end of the period.
			if (!definition.inverted
					&& elapsed < -772899773 * definition.lightRadius)
				dirty = false;
			// An inverted emitter spawns only before the window edge, the opposite half.
			if (definition.inverted
					&& elapsed >= -772899773 * definition.lightRadius)
				dirty = false;
		}
		// Reset here, changed once for every particle advanced or spawned, and added into
		// EffectManager.tickCounter before returning.
		spawnedCount = 0;
		Particle particle = (Particle) particles.first(2033021737);
		for (;;) {
			// Reaching the end of the list is the only exit, so spawning and the snapshot swap run
			// once, after every listed particle has been advanced.
			if (particle == null) {
				if (dirty) {
					// Integer centroid of the triangle: x values 0, 10 and 20 give 10; the
					// division truncates toward zero.
					int centerX = (current.x3 * -1053255589
							+ (current.x2 * 433668827 + current.x1
									* 975967919)) / 3;
					int centerY = (current.y2 * -1884414933 + 899513855
							* current.y1 + current.y3 * 2034801715) / 3;
					int centerZ = (-33235139 * current.z2 + -1837881719
							* current.z1 + -1753600427 * current.z3) / 3;
					// The normal and cone angles are recomputed only when the centroid moved since
					// they were last computed or have never been computed, so a still triangle
					// skips the square root and atan2 calls.
					if (current.tileX * -1222469039 != centerX
							|| -1784393829 * current.tileY != centerY
							|| centerZ != current.level * 4615823
							|| !normalComputed) {
						current.tileX = centerX * 417132209;
						current.tileY = centerY * -1645707629;
						current.level = centerZ * 1899032687;
						// Both edges start at vertex 1; their cross product below gives a normal
						// whose sign depends on vertex order.
						int edge1X = 433668827 * current.x2
								- current.x1 * 975967919;
						int edge1Y = -1884414933 * current.y2
								- 899513855 * current.y1;
						int edge1Z = (current.z2 * -33235139
								- current.z1 * -1837881719);
						int edge2X = (current.x3 * -1053255589
								- 975967919 * current.x1);
						int edge2Y = (current.y3 * 2034801715
								- 899513855 * current.y1);
						int edge2Z = (current.z3 * -1753600427
								- -1837881719 * current.z1);
						// face normal of the triangle, halved until it fits in 16 bits
						normalX = -1016576205 * (edge2Z * edge1Y - edge2Y * edge1Z);
						normalY = -701573715 * (edge2X * edge1Z - edge2Z * edge1X);
						normalZ = 967756251 * (edge1X * edge2Y - edge1Y * edge2X);
						// Example: (70000, 0, -40000) halves to (35000, 0, -20000) and then to
						// (17500, 0, -10000); every component shifts together, so the direction is
						// kept and the squares below stay within int.
						while (normalX * -1082061829 > 32767
								|| normalY * 496981541 > 32767
								|| -2131359149 * normalZ > 32767
								|| -1082061829 * normalX < -32767
								|| 496981541 * normalY < -32767
								|| -2131359149 * normalZ < -32767) {
							normalX = -1016576205 * (-1082061829 * normalX >> 1);
							normalY = -701573715 * (496981541 * normalY >> 1);
							normalZ = 967756251 * (-2131359149 * normalZ >> 1);
						}
						// With vertices (0,0,0), (10,0,0) and (0,10,0) the edges are (10,0,0) and
						// (0,10,0), the normal is (0,0,100) and the length is 100.
						int length = (int) Math.sqrt((normalX * -1082061829
								* (normalX * -1082061829)
								+ 496981541 * normalY * (normalY * 496981541)
								+ -2131359149 * normalZ * (normalZ * -2131359149)));
						// A degenerate triangle gives a zero normal and length 0; clamping to 1
						// avoids division by zero and leaves the normal zero.
						if (length <= 0)
							length = 1;
						// Each component is divided by the length, so the stored normal has a
						// fixed magnitude whatever the triangle's size.
						normalX = -1016576205 * (normalX * -964922363 / length);
						normalY = -701573715 * (normalY * -1921832485 / length);
						normalZ = 967756251 * (normalZ * -2077002323 / length);
						// The cone angles matter only when a sway limit is positive; otherwise
						// particles go straight along the normal.
						if (definition.swayMaxX > 0 || definition.swayMaxY > 0) {
							// Yaw is the heading of the normal in the horizontal x-z plane, scaled
							// from radians into the integer angle units used to index the sine and
							// cosine tables.
							int yaw = (int) ((Math.atan2(-2131359149 * normalZ,
									-1082061829 * normalX)) * 2607.5945876176133);
							// Pitch is measured against the normal's horizontal length, so a
							// normal straight up or down gives a quarter turn and a flat one gives
							// zero.
							int pitch = (int) ((Math
									.atan2(
											496981541 * normalY,
											Math
													.sqrt((-1082061829
															* normalX
															* (normalX * -1082061829)
															+ -2131359149
															* normalZ
															* (normalZ * -2131359149)))) * 2607.5945876176133));
							swayRange = 892409419 * (definition.swayMaxX
									- definition.swayBase);
							// The spread is centred on the normal: with swayBase 0, yaw 1000 and
							// range 200 the phase is 900, and spawned angles fall in 900 to 1099.
							swayPhase = 911707069 * (definition.swayBase
									+ yaw - ((swayRange * -1655405725) >> 1));
							// The pitch spread is centred the same way, with pitchBase as offset
							// and swayMaxY minus pitchBase as range.
							spinRange = ((definition.swayMaxY - definition.pitchBase) * -182838549);
							spinPhase = -124574061 * (definition.pitchBase
									+ pitch - ((spinRange * 1245363651) >> 1));
						}
						normalComputed = true;
					}
					// Each call adds ticks times a rate drawn at random between the definition's
					// two rate bounds; the cast truncates before the result is stored.
					spawnAccumulator += ((int) (ticks * (definition.offsetZ
							* 406371915 + Math.random()
							* (-188994995 * definition.offsetW - definition.offsetZ * 406371915)))) * 1748058843;
					// Example: a budget of 150 spawns 150 >> 6 = 2 particles and keeps 150 & 63 =
					// 22 for the next call.
					if (-1293227693 * spawnAccumulator > 63) {
						int spawnCount = -1293227693 * spawnAccumulator >> 6;
						spawnAccumulator = ((-1293227693 * spawnAccumulator & 0x3f) * 1748058843);
						// Step is ticks per particle in 1/256 fractions: 3 ticks over 2 particles
						// gives step 384, so the first particle is not advanced and the second, at
						// progress 384, is advanced one tick.
						int step = (ticks << 8) / spawnCount;
						int progress = 0;
						for (; spawnCount > 0; spawnCount--) {
							int dirX;
							int dirY;
							int dirZ;
							// With both sway limits at or below zero every particle copies the
							// normal; otherwise each gets its own random yaw and pitch.
							if (definition.swayMaxX <= 0
									&& definition.swayMaxY <= 0) {
								dirX = -1082061829 * normalX;
								dirY = 496981541 * normalY;
								dirZ = normalZ * -2131359149;
							} else {
								int angle = (swayPhase * 1979156373 + ((int) ((-1655405725 * swayRange) * Math
										.random())));
								// The mask wraps the yaw to 0..16383, so phases that go negative
								// or past a full turn still index the tables.
								angle &= 0x3fff;
								int yawSin = TrigTables.sinTable[angle];
								int yawCos = TrigTables.cosTable[angle];
								angle = (spinPhase * 1797515163 + (int) (spinRange
										* 1245363651 * Math.random()));
								// Pitch wraps with a smaller mask, to 0..8191, before indexing the
								// same tables.
								angle &= 0x1fff;
								int pitchSin = TrigTables.sinTable[angle];
								int pitchCos = TrigTables.cosTable[angle];
								int shift = 13;
								// Horizontal parts scale the yaw cosine and sine by the pitch
								// sine, dropping 13 fraction bits from the product; the vertical
								// part is the pitch cosine doubled and negated.
								dirX = pitchSin * yawCos >> shift;
								dirY = -1 * (pitchCos << 1);
								dirZ = yawSin * pitchSin >> shift;
							}
							// random point inside the triangle
							float f = (float) Math.random();
							float g = (float) Math.random();
							// Two uniform values with a sum above 1 fall outside the triangle;
							// reflecting both maps the point back in, e.g. 0.7 and 0.6 become 0.3
							// and 0.4.
							if (g + f > 1.0F) {
								f = 1.0F - f;
								g = 1.0F - g;
							}
							// The remaining weight goes to vertex 3, so the three weights sum to 1
							// and the point stays on the triangle.
							float h = 1.0F - (f + g);
							int posX = ((int) (h * (current.x3 * -1053255589)
									+ (g * (current.x2 * 433668827) + 975967919
											* current.x1 * f)));
							int posY = ((int) (current.y2 * -1884414933
									* g
									+ f * (899513855 * current.y1) + h * (current.y3 * 2034801715)));
							int posZ = ((int) (g * (current.z2 * -33235139)
									+ f * (-1837881719 * current.z1) + h * (-1753600427 * current.z3)));
							// Range and offset are each drawn as a lower bound plus a random share
							// of the definition's spread; the cast truncates the random share.
							int range = (-1163267635
									* definition.rangeMin + (int) ((-1283499877 * definition.rangeMax
									+ 1163267635 * definition.rangeMin) * Math
									.random()));
							int offset = (-1268442319
									* definition.offsetX + (int) ((492844257 * definition.offsetY + (1268442319 * definition.offsetX)) * Math
									.random()));
							// Size is uniform between anchorSize and baseSize and never reaches
							// baseSize exactly.
							int size = (2006332933
									* definition.anchorSize + (int) ((288817535 * definition.baseSize - definition.anchorSize * 2006332933) * Math
									.random()));
							int ambient = 480129279 * definition.ambientStart;
							// With startTick 0 the extra is a whole number from 0 to spawnDelta;
							// otherwise it is one of startTick + 1 evenly spaced steps, e.g.
							// spawnDelta 10 and startTick 3 give 0, 3, 6 or 9.
							if (2044835093 * definition.spawnDelta != 0) {
								if (definition.startTick * -940478489 == 0)
									ambient += (int) (((1 + definition.spawnDelta * 2044835093)) * Math
											.random());
								else
									ambient += ((int) (((-940478489
											* definition.startTick + 1) * Math
											.random())))
											* (definition.spawnDelta * 2044835093 / (-940478489 * definition.startTick));
							}
							// Origin gets a random whole number from 0 to tintDelta added, and
							// stays at originX when tintDelta is 0.
							int origin = -830874559 * definition.originX;
							if (290868173 * definition.tintDelta != 0)
								origin += (int) (((1 + definition.tintDelta * 290868173)) * Math
										.random());
							int colour;
							// Packs alpha, red, green and blue into bits 24, 16, 8 and 0; with
							// randomColour one shared draw moves red, green and blue together
							// along their gaps, while alpha always draws separately.
							if (definition.randomColour) {
								double d = Math.random();
								colour = ((((int) (1675803393
										* definition.redShade + d * (definition.redGap * 925497259))) << 16)
										| (((int) (1903287641
												* definition.greenShift + (-924275407
												* definition.greenGap * d))) << 8)
										| (((int) (1061757039
												* definition.blueLight + d * (-1020563145 * definition.colourDelta))))
										| (((int) (-405081267
												* definition.alphaShade + Math
												.random() * (1615645885 * definition.alphaGap))) << 24));
							} else
								colour = ((((int) (1675803393
										* definition.redShade + Math.random() * (925497259 * definition.redGap))) << 16)
										| (((int) (1903287641
												* definition.greenShift + Math
												.random() * (-924275407 * definition.greenGap))) << 8)
										| (((int) (1061757039
												* definition.blueLight + Math
												.random() * (-1020563145 * definition.colourDelta))))
										| (((int) ((-405081267
												* definition.alphaShade) + Math
												.random() * (1615645885 * definition.alphaGap))) << 24));
							// The hit value is replaced by -1 when the canvas is not in low detail
							// and the definition's keepWhenLowDetail flag is false.
							int hit = definition.hitOffset * -1591131979;
							if (!canvas.isLowDetail()
									&& !definition.keepWhenLowDetail)
								hit = -1;
							// reuse a pooled particle when one is free
							if (-279096793 * EffectManager.pendingCount != 1156677881 * EffectManager.removedCount) {
								particle = (EffectManager.pool[-279096793
										* EffectManager.pendingCount]);
								// The read index moves one slot and wraps through the mask, so
								// after slot 1023 the next read is slot 0.
								EffectManager.pendingCount = ((EffectManager.pendingCount
										* -279096793 + 1) & 0x3ff) * 178060695;
								particle.setup(this, posX, posY, posZ, dirX,
										dirY, dirZ, range, offset, colour,
										size, ambient, origin, hit,
										definition.alignToCamera,
										definition.fadeOut);
							} else
								particle = new Particle(this, posX, posY,
										posZ, dirX, dirY, dirZ, range,
										offset, colour, size, ambient, origin,
										hit, definition.alignToCamera,
										definition.fadeOut);
							// Each later particle is advanced by its share of the elapsed ticks
							// (0, 2 and 4 ticks in the example above). Progress of exactly 256 is
							// advanced one tick, because the test includes 256.
							if (progress >= 256)
								particle.advance(time, progress >> 8);
							// Counted once for each spawned particle, in the same way as for each
							// advanced one.
							spawnedCount -= 322791835;
							progress += step;
						}
					}
				}
				// When the triangle moved, the two snapshot objects are swapped instead of copied,
				// so last frame's vertices become previous without any allocation.
				if (!current.sameKeyAs(previous, -1386531974)) {
					TileKey tilekey = previous;
					previous = current;
					current = tilekey;
					// The freed snapshot is reloaded from the model so the next frame sees the
					// latest vertices.
					current.x1 = 650853345 * model.x1;
					current.y1 = model.y1 * 733809157;
					current.z1 = 227098955 * model.z1;
					current.x2 = -431582609 * model.x2;
					current.y2 = model.y2 * -332017341;
					current.z2 = model.z2 * 603615729;
					current.x3 = 1415452341 * model.x3;
					current.y3 = 604197557 * model.y3;
					current.z3 = model.z3 * -1786273909;
					// The centroid is carried over from the old snapshot, so the next frame
					// compares the new vertices against the last centroid and recomputes the
					// normal if they moved.
					current.tileX = 1 * previous.tileX;
					current.tileY = 1 * previous.tileY;
					current.level = previous.level * 1;
				}
				// Adds this call's particle count into the shared EffectManager total, which the
				// gate above reads as lastTickCount on later calls.
				EffectManager.tickCounter += 717374735 * spawnedCount;
				break;
			}
			// Each listed particle is advanced by the full ticks before any spawning takes place.
			particle.advance(time, ticks);
			spawnedCount -= 322791835;
			particle = (Particle) particles.next(1860327414);
		}
	}

	/**
	 * Copies the model's three vertices into the current snapshot, then updates the stationary
	 * flag from them; the argument is not read.
	 */
	void refreshState(int i) {
		current.x1 = 650853345 * model.x1;
		current.y1 = 733809157 * model.y1;
		current.z1 = model.z1 * 227098955;
		current.x2 = model.x2 * -431582609;
		current.y2 = model.y2 * -332017341;
		current.z2 = 603615729 * model.z2;
		current.x3 = 1415452341 * model.x3;
		current.y3 = model.y3 * 604197557;
		current.z3 = -1786273909 * model.z3;
		// All three vertices share x, y and z, so the triangle is one point with no usable normal
		// or area to spawn on.
		if (975967919 * current.x1 == 433668827 * current.x2
				&& -1053255589 * current.x3 == current.x2 * 433668827
				&& current.y1 * 899513855 == current.y2 * -1884414933
				&& current.y2 * -1884414933 == 2034801715 * current.y3
				&& current.z1 * -1837881719 == -33235139 * current.z2
				&& current.z3 * -1753600427 == current.z2 * -33235139)
			stationary = true;
		else if (stationary) {
			// Leaving the stationary state copies current into previous, so the next emit call
			// does not treat the whole jump from the collapsed point as movement.
			stationary = false;
			previous.x1 = 1 * current.x1;
			previous.y1 = 1 * current.y1;
			previous.z1 = 1 * current.z1;
			previous.x2 = 1 * current.x2;
			previous.y2 = 1 * current.y2;
			previous.z2 = 1 * current.z2;
			previous.x3 = 1 * current.x3;
			previous.y3 = 1 * current.y3;
			previous.z3 = 1 * current.z3;
		}
	}

	/**
	 * Does the same work as emitParticles, with the same gating, normal caching, spawning and
	 * snapshot swap; padding is not read.
	 */
	void emitParticlesPadded(Canvas2 canvas, long time, int ticks,
			boolean dirty, int padding) {
		// Stopped, mode, load and stationary checks run before the time window, so any of them
		// blocks spawning regardless of elapsed time.
		if (stopped) {
			dirty = false;
		} else if (EffectManager.mode * -1406308259 < -693273593
				* definition.shadowOpacity) {
			dirty = false;
		} else if (818229719 * EffectManager.lastTickCount > BitmaskTables.thresholds[-1406308259
				* EffectManager.mode]) {
			dirty = false;
		} else if (stationary)
			dirty = false;
		else if (-1 != 1740672327 * definition.lightStrength) {
			// Elapsed time since creation, limited below by the spawn window in the same way as in
			// emitParticles.
			int elapsed = (int) (time - startTime * 7030824077996974019L);
			if (definition.lightShadowed
					|| !(elapsed > 1740672327 * definition.lightStrength))
				elapsed %= 1740672327 * definition.lightStrength;
			else
				dirty = false;
			if (!definition.inverted
					&& elapsed < -772899773 * definition.lightRadius)
				dirty = false;
			if (definition.inverted
					&& elapsed >= -772899773 * definition.lightRadius)
				dirty = false;
		}
		spawnedCount = 0;
		Particle particle = (Particle) particles.first(799728500);
		for (;;) {
			if (particle == null) {
				// Spawning runs only after every listed particle has advanced, using the triangle
				// loaded by the previous swap or refresh.
				if (dirty) {
					int centerX = (current.x3 * -1053255589
							+ (current.x2 * 433668827 + current.x1
									* 975967919)) / 3;
					int centerY = (current.y2 * -1884414933 + 899513855
							* current.y1 + current.y3 * 2034801715) / 3;
					int centerZ = (-33235139 * current.z2 + -1837881719
							* current.z1 + -1753600427 * current.z3) / 3;
					// The cached normal and cone angles are reused while the centroid matches the
					// snapshot's stored one.
					if (current.tileX * -1222469039 != centerX
							|| -1784393829 * current.tileY != centerY
							|| centerZ != current.level * 4615823
							|| !normalComputed) {
						current.tileX = centerX * 417132209;
						current.tileY = centerY * -1645707629;
						current.level = centerZ * 1899032687;
						int edge1X = 433668827 * current.x2
								- current.x1 * 975967919;
						int edge1Y = -1884414933 * current.y2
								- 899513855 * current.y1;
						int edge1Z = (current.z2 * -33235139
								- current.z1 * -1837881719);
						int edge2X = (current.x3 * -1053255589
								- 975967919 * current.x1);
						int edge2Y = (current.y3 * 2034801715
								- 899513855 * current.y1);
						int edge2Z = (current.z3 * -1753600427
								- -1837881719 * current.z1);
						// face normal of the triangle, halved until it fits in 16 bits
						normalX = -1016576205 * (edge2Z * edge1Y - edge2Y * edge1Z);
						normalY = -701573715 * (edge2X * edge1Z - edge2Z * edge1X);
						normalZ = 967756251 * (edge1X * edge2Y - edge1Y * edge2X);
						// Halving stops once all three components lie within ±32767.
						while (normalX * -1082061829 > 32767
								|| normalY * 496981541 > 32767
								|| -2131359149 * normalZ > 32767
								|| -1082061829 * normalX < -32767
								|| 496981541 * normalY < -32767
								|| -2131359149 * normalZ < -32767) {
							normalX = -1016576205 * (-1082061829 * normalX >> 1);
							normalY = -701573715 * (496981541 * normalY >> 1);
							normalZ = 967756251 * (-2131359149 * normalZ >> 1);
						}
						int length = (int) Math.sqrt((normalX * -1082061829
								* (normalX * -1082061829)
								+ 496981541 * normalY * (normalY * 496981541)
								+ -2131359149 * normalZ * (normalZ * -2131359149)));
						if (length <= 0)
							length = 1;
						normalX = -1016576205 * (normalX * -964922363 / length);
						normalY = -701573715 * (normalY * -1921832485 / length);
						normalZ = 967756251 * (normalZ * -2077002323 / length);
						if (definition.swayMaxX > 0 || definition.swayMaxY > 0) {
							int yaw = (int) ((Math.atan2(-2131359149 * normalZ,
									-1082061829 * normalX)) * 2607.5945876176133);
							int pitch = (int) ((Math
									.atan2(
											496981541 * normalY,
											Math
													.sqrt((-1082061829
															* normalX
															* (normalX * -1082061829)
															+ -2131359149
															* normalZ
															* (normalZ * -2131359149)))) * 2607.5945876176133));
							swayRange = 892409419 * (definition.swayMaxX
									- definition.swayBase);
							swayPhase = 911707069 * (definition.swayBase
									+ yaw - ((swayRange * -1655405725) >> 1));
							spinRange = ((definition.swayMaxY - definition.pitchBase) * -182838549);
							spinPhase = -124574061 * (definition.pitchBase
									+ pitch - ((spinRange * 1245363651) >> 1));
						}
						normalComputed = true;
					}
					spawnAccumulator += ((int) (ticks * (definition.offsetZ
							* 406371915 + Math.random()
							* (-188994995 * definition.offsetW - definition.offsetZ * 406371915)))) * 1748058843;
					// Whole sixty-fourths become particles, the remainder stays in the budget.
					if (-1293227693 * spawnAccumulator > 63) {
						int spawnCount = -1293227693 * spawnAccumulator >> 6;
						spawnAccumulator = ((-1293227693 * spawnAccumulator & 0x3f) * 1748058843);
						// Ticks in 1/256 fractions per spawned particle, used to spread the spawn
						// times across the frame.
						int step = (ticks << 8) / spawnCount;
						int progress = 0;
						for (; spawnCount > 0; spawnCount--) {
							int dirX;
							int dirY;
							int dirZ;
							if (definition.swayMaxX <= 0
									&& definition.swayMaxY <= 0) {
								dirX = -1082061829 * normalX;
								dirY = 496981541 * normalY;
								dirZ = normalZ * -2131359149;
							} else {
								int angle = (swayPhase * 1979156373 + ((int) ((-1655405725 * swayRange) * Math
										.random())));
								angle &= 0x3fff;
								int yawSin = TrigTables.sinTable[angle];
								int yawCos = TrigTables.cosTable[angle];
								angle = (spinPhase * 1797515163 + (int) (spinRange
										* 1245363651 * Math.random()));
								angle &= 0x1fff;
								int pitchSin = TrigTables.sinTable[angle];
								int pitchCos = TrigTables.cosTable[angle];
								int shift = 13;
								// Direction built from the random yaw and pitch read from the
								// shared tables.
								dirX = pitchSin * yawCos >> shift;
								dirY = -1 * (pitchCos << 1);
								dirZ = yawSin * pitchSin >> shift;
							}
							// random point inside the triangle
							float f = (float) Math.random();
							float g = (float) Math.random();
							// Reflection keeps the random point inside the triangle.
							if (g + f > 1.0F) {
								f = 1.0F - f;
								g = 1.0F - g;
							}
							float h = 1.0F - (f + g);
							int posX = ((int) (h * (current.x3 * -1053255589)
									+ (g * (current.x2 * 433668827) + 975967919
											* current.x1 * f)));
							int posY = ((int) (current.y2 * -1884414933
									* g
									+ f * (899513855 * current.y1) + h * (current.y3 * 2034801715)));
							int posZ = ((int) (g * (current.z2 * -33235139)
									+ f * (-1837881719 * current.z1) + h * (-1753600427 * current.z3)));
							int range = (-1163267635
									* definition.rangeMin + (int) ((-1283499877 * definition.rangeMax
									+ 1163267635 * definition.rangeMin) * Math
									.random()));
							int offset = (-1268442319
									* definition.offsetX + (int) ((492844257 * definition.offsetY + (1268442319 * definition.offsetX)) * Math
									.random()));
							int size = (2006332933
									* definition.anchorSize + (int) ((288817535 * definition.baseSize - definition.anchorSize * 2006332933) * Math
									.random()));
							int ambient = 480129279 * definition.ambientStart;
							if (2044835093 * definition.spawnDelta != 0) {
								if (definition.startTick * -940478489 == 0)
									ambient += (int) (((1 + definition.spawnDelta * 2044835093)) * Math
											.random());
								else
									ambient += ((int) (((-940478489
											* definition.startTick + 1) * Math
											.random())))
											* (definition.spawnDelta * 2044835093 / (-940478489 * definition.startTick));
							}
							int origin = -830874559 * definition.originX;
							if (290868173 * definition.tintDelta != 0)
								origin += (int) (((1 + definition.tintDelta * 290868173)) * Math
										.random());
							int colour;
							if (definition.randomColour) {
								double d = Math.random();
								colour = ((((int) (1675803393
										* definition.redShade + d * (definition.redGap * 925497259))) << 16)
										| (((int) (1903287641
												* definition.greenShift + (-924275407
												* definition.greenGap * d))) << 8)
										| (((int) (1061757039
												* definition.blueLight + d * (-1020563145 * definition.colourDelta))))
										| (((int) (-405081267
												* definition.alphaShade + Math
												.random() * (1615645885 * definition.alphaGap))) << 24));
							} else
								colour = ((((int) (1675803393
										* definition.redShade + Math.random() * (925497259 * definition.redGap))) << 16)
										| (((int) (1903287641
												* definition.greenShift + Math
												.random() * (-924275407 * definition.greenGap))) << 8)
										| (((int) (1061757039
												* definition.blueLight + Math
												.random() * (-1020563145 * definition.colourDelta))))
										| (((int) ((-405081267
												* definition.alphaShade) + Math
												.random() * (1615645885 * definition.alphaGap))) << 24));
							int hit = definition.hitOffset * -1591131979;
							if (!canvas.isLowDetail()
									&& !definition.keepWhenLowDetail)
								hit = -1;
							// reuse a pooled particle when one is free
							if (-279096793 * EffectManager.pendingCount != 1156677881 * EffectManager.removedCount) {
								particle = (EffectManager.pool[-279096793
										* EffectManager.pendingCount]);
								EffectManager.pendingCount = ((EffectManager.pendingCount
										* -279096793 + 1) & 0x3ff) * 178060695;
								particle.setup(this, posX, posY, posZ, dirX,
										dirY, dirZ, range, offset, colour,
										size, ambient, origin, hit,
										definition.alignToCamera,
										definition.fadeOut);
							} else
								particle = new Particle(this, posX, posY,
										posZ, dirX, dirY, dirZ, range,
										offset, colour, size, ambient, origin,
										hit, definition.alignToCamera,
										definition.fadeOut);
							// The first spawned particle has progress 0 and is not advanced; later
							// ones catch up by their share of the frame.
							if (progress >= 256)
								particle.advance(time, progress >> 8);
							spawnedCount -= 322791835;
							progress += step;
						}
					}
				}
				// Swaps the snapshots and reloads current from the model, carrying the centroid
				// over.
				if (!current.sameKeyAs(previous, 1620835434)) {
					TileKey tilekey = previous;
					previous = current;
					current = tilekey;
					current.x1 = 650853345 * model.x1;
					current.y1 = model.y1 * 733809157;
					current.z1 = 227098955 * model.z1;
					current.x2 = -431582609 * model.x2;
					current.y2 = model.y2 * -332017341;
					current.z2 = model.z2 * 603615729;
					current.x3 = 1415452341 * model.x3;
					current.y3 = 604197557 * model.y3;
					current.z3 = model.z3 * -1786273909;
					current.tileX = 1 * previous.tileX;
					current.tileY = 1 * previous.tileY;
					current.level = previous.level * 1;
				}
				EffectManager.tickCounter += 717374735 * spawnedCount;
				break;
			}
			particle.advance(time, ticks);
			spawnedCount -= 322791835;
			particle = (Particle) particles.next(2089444151);
		}
	}

	/**
	 * Draws each listed particle in list order with the given context, canvas and time, and spawns
	 * or advances nothing.
	 */
	void updateParticles(RenderContext2 rendercontext, Canvas2 canvas,
			long time) {
		Particle particle = (Particle) particles.first(1161159413);
		while (particle != null) {
			particle.draw(rendercontext, canvas, time);
			particle = (Particle) particles.next(2083276062);
		}
	}

	/**
	 * Same walk and draw as updateParticles: each listed particle is drawn once in list order.
	 */
	void renderParticles(RenderContext2 rendercontext, Canvas2 canvas,
			long time) {
		Particle particle = (Particle) particles.first(1383296058);
		while (particle != null) {
			particle.draw(rendercontext, canvas, time);
			particle = (Particle) particles.next(2071921591);
		}
	}

	/**
	 * Same emit cycle as emitParticles, with the frame time passed as i, used for the spawn window
	 * and for advancing particles.
	 */
	void emitParticlesTimed(Canvas2 canvas, long i, int ticks, boolean dirty) {
		if (stopped) {
			dirty = false;
		} else if (EffectManager.mode * -1406308259 < -693273593
				* definition.shadowOpacity) {
			dirty = false;
		} else if (818229719 * EffectManager.lastTickCount > BitmaskTables.thresholds[-1406308259
				* EffectManager.mode]) {
			dirty = false;
		} else if (stationary)
			dirty = false;
		else if (-1 != 1740672327 * definition.lightStrength) {
			// Time since creation for the window check; with a period of -1 this branch is
			// skipped.
			int elapsed = (int) (i - startTime * 7030824077996974019L);
			if (definition.lightShadowed
					|| !(elapsed > 1740672327 * definition.lightStrength))
				elapsed %= 1740672327 * definition.lightStrength;
			else
				dirty = false;
			if (!definition.inverted
					&& elapsed < -772899773 * definition.lightRadius)
				dirty = false;
			if (definition.inverted
					&& elapsed >= -772899773 * definition.lightRadius)
				dirty = false;
		}
		spawnedCount = 0;
		Particle particle = (Particle) particles.first(1126075291);
		for (;;) {
			if (particle == null) {
				// The spawning block runs only when no check has turned dirty off.
				if (dirty) {
					int centerX = (current.x3 * -1053255589
							+ (current.x2 * 433668827 + current.x1
									* 975967919)) / 3;
					int centerY = (current.y2 * -1884414933 + 899513855
							* current.y1 + current.y3 * 2034801715) / 3;
					int centerZ = (-33235139 * current.z2 + -1837881719
							* current.z1 + -1753600427 * current.z3) / 3;
					// Normal and cone angles are cached until the centroid moves.
					if (current.tileX * -1222469039 != centerX
							|| -1784393829 * current.tileY != centerY
							|| centerZ != current.level * 4615823
							|| !normalComputed) {
						current.tileX = centerX * 417132209;
						current.tileY = centerY * -1645707629;
						current.level = centerZ * 1899032687;
						int edge1X = 433668827 * current.x2
								- current.x1 * 975967919;
						int edge1Y = -1884414933 * current.y2
								- 899513855 * current.y1;
						int edge1Z = (current.z2 * -33235139
								- current.z1 * -1837881719);
						int edge2X = (current.x3 * -1053255589
								- 975967919 * current.x1);
						int edge2Y = (current.y3 * 2034801715
								- 899513855 * current.y1);
						int edge2Z = (current.z3 * -1753600427
								- -1837881719 * current.z1);
						// face normal of the triangle, halved until it fits in 16 bits
						normalX = -1016576205 * (edge2Z * edge1Y - edge2Y * edge1Z);
						normalY = -701573715 * (edge2X * edge1Z - edge2Z * edge1X);
						normalZ = 967756251 * (edge1X * edge2Y - edge1Y * edge2X);
						while (normalX * -1082061829 > 32767
								|| normalY * 496981541 > 32767
								|| -2131359149 * normalZ > 32767
								|| -1082061829 * normalX < -32767
								|| 496981541 * normalY < -32767
								|| -2131359149 * normalZ < -32767) {
							normalX = -1016576205 * (-1082061829 * normalX >> 1);
							normalY = -701573715 * (496981541 * normalY >> 1);
							normalZ = 967756251 * (-2131359149 * normalZ >> 1);
						}
						int length = (int) Math.sqrt((normalX * -1082061829
								* (normalX * -1082061829)
								+ 496981541 * normalY * (normalY * 496981541)
								+ -2131359149 * normalZ * (normalZ * -2131359149)));
						if (length <= 0)
							length = 1;
						normalX = -1016576205 * (normalX * -964922363 / length);
						normalY = -701573715 * (normalY * -1921832485 / length);
						normalZ = 967756251 * (normalZ * -2077002323 / length);
						if (definition.swayMaxX > 0 || definition.swayMaxY > 0) {
							int yaw = (int) ((Math.atan2(-2131359149 * normalZ,
									-1082061829 * normalX)) * 2607.5945876176133);
							int pitch = (int) ((Math
									.atan2(
											496981541 * normalY,
											Math
													.sqrt((-1082061829
															* normalX
															* (normalX * -1082061829)
															+ -2131359149
															* normalZ
															* (normalZ * -2131359149)))) * 2607.5945876176133));
							swayRange = 892409419 * (definition.swayMaxX
									- definition.swayBase);
							swayPhase = 911707069 * (definition.swayBase
									+ yaw - ((swayRange * -1655405725) >> 1));
							spinRange = ((definition.swayMaxY - definition.pitchBase) * -182838549);
							spinPhase = -124574061 * (definition.pitchBase
									+ pitch - ((spinRange * 1245363651) >> 1));
						}
						normalComputed = true;
					}
					spawnAccumulator += ((int) (ticks * (definition.offsetZ
							* 406371915 + Math.random()
							* (-188994995 * definition.offsetW - definition.offsetZ * 406371915)))) * 1748058843;
					// At least one whole particle's worth of budget is needed before any spawn
					// happens.
					if (-1293227693 * spawnAccumulator > 63) {
						int spawnCount = -1293227693 * spawnAccumulator >> 6;
						spawnAccumulator = ((-1293227693 * spawnAccumulator & 0x3f) * 1748058843);
						// The step spreads spawn times across the frame, e.g. 4 ticks over 2
						// particles gives 512, so the second is advanced two ticks.
						int step = (ticks << 8) / spawnCount;
						int progress = 0;
						for (; spawnCount > 0; spawnCount--) {
							int dirX;
							int dirY;
							int dirZ;
							if (definition.swayMaxX <= 0
									&& definition.swayMaxY <= 0) {
								dirX = -1082061829 * normalX;
								dirY = 496981541 * normalY;
								dirZ = normalZ * -2131359149;
							} else {
								int angle = (swayPhase * 1979156373 + ((int) ((-1655405725 * swayRange) * Math
										.random())));
								angle &= 0x3fff;
								int yawSin = TrigTables.sinTable[angle];
								int yawCos = TrigTables.cosTable[angle];
								angle = (spinPhase * 1797515163 + (int) (spinRange
										* 1245363651 * Math.random()));
								angle &= 0x1fff;
								int pitchSin = TrigTables.sinTable[angle];
								int pitchCos = TrigTables.cosTable[angle];
								int shift = 13;
								dirX = pitchSin * yawCos >> shift;
								dirY = -1 * (pitchCos << 1);
								dirZ = yawSin * pitchSin >> shift;
							}
							// random point inside the triangle
							float f = (float) Math.random();
							float g = (float) Math.random();
							// Reflection keeps the sampled point on the triangle.
							if (g + f > 1.0F) {
								f = 1.0F - f;
								g = 1.0F - g;
							}
							float h = 1.0F - (f + g);
							int posX = ((int) (h * (current.x3 * -1053255589)
									+ (g * (current.x2 * 433668827) + 975967919
											* current.x1 * f)));
							int posY = ((int) (current.y2 * -1884414933
									* g
									+ f * (899513855 * current.y1) + h * (current.y3 * 2034801715)));
							int posZ = ((int) (g * (current.z2 * -33235139)
									+ f * (-1837881719 * current.z1) + h * (-1753600427 * current.z3)));
							int range = (-1163267635
									* definition.rangeMin + (int) ((-1283499877 * definition.rangeMax
									+ 1163267635 * definition.rangeMin) * Math
									.random()));
							int offset = (-1268442319
									* definition.offsetX + (int) ((492844257 * definition.offsetY + (1268442319 * definition.offsetX)) * Math
									.random()));
							int size = (2006332933
									* definition.anchorSize + (int) ((288817535 * definition.baseSize - definition.anchorSize * 2006332933) * Math
									.random()));
							int ambient = 480129279 * definition.ambientStart;
							if (2044835093 * definition.spawnDelta != 0) {
								if (definition.startTick * -940478489 == 0)
									ambient += (int) (((1 + definition.spawnDelta * 2044835093)) * Math
											.random());
								else
									ambient += ((int) (((-940478489
											* definition.startTick + 1) * Math
											.random())))
											* (definition.spawnDelta * 2044835093 / (-940478489 * definition.startTick));
							}
							int origin = -830874559 * definition.originX;
							if (290868173 * definition.tintDelta != 0)
								origin += (int) (((1 + definition.tintDelta * 290868173)) * Math
										.random());
							int colour;
							if (definition.randomColour) {
								double d = Math.random();
								colour = ((((int) (1675803393
										* definition.redShade + d * (definition.redGap * 925497259))) << 16)
										| (((int) (1903287641
												* definition.greenShift + (-924275407
												* definition.greenGap * d))) << 8)
										| (((int) (1061757039
												* definition.blueLight + d * (-1020563145 * definition.colourDelta))))
										| (((int) (-405081267
												* definition.alphaShade + Math
												.random() * (1615645885 * definition.alphaGap))) << 24));
							} else
								colour = ((((int) (1675803393
										* definition.redShade + Math.random() * (925497259 * definition.redGap))) << 16)
										| (((int) (1903287641
												* definition.greenShift + Math
												.random() * (-924275407 * definition.greenGap))) << 8)
										| (((int) (1061757039
												* definition.blueLight + Math
												.random() * (-1020563145 * definition.colourDelta))))
										| (((int) ((-405081267
												* definition.alphaShade) + Math
												.random() * (1615645885 * definition.alphaGap))) << 24));
							int hit = definition.hitOffset * -1591131979;
							if (!canvas.isLowDetail()
									&& !definition.keepWhenLowDetail)
								hit = -1;
							// reuse a pooled particle when one is free
							if (-279096793 * EffectManager.pendingCount != 1156677881 * EffectManager.removedCount) {
								particle = (EffectManager.pool[-279096793
										* EffectManager.pendingCount]);
								EffectManager.pendingCount = ((EffectManager.pendingCount
										* -279096793 + 1) & 0x3ff) * 178060695;
								particle.setup(this, posX, posY, posZ,
										dirX, dirY, dirZ, range, offset,
										colour, size, ambient, origin, hit,
										definition.alignToCamera,
										definition.fadeOut);
							} else
								particle = new Particle(this, posX, posY,
										posZ, dirX, dirY, dirZ, range,
										offset, colour, size, ambient, origin,
										hit, definition.alignToCamera,
										definition.fadeOut);
							// Catch-up advance for the later particles spawned this frame.
							if (progress >= 256)
								particle.advance(i, progress >> 8);
							spawnedCount -= 322791835;
							progress += step;
						}
					}
				}
				// Swap snapshots and reload vertices when the triangle moved since the last frame.
				if (!current.sameKeyAs(previous, -1093212073)) {
					TileKey tilekey = previous;
					previous = current;
					current = tilekey;
					current.x1 = 650853345 * model.x1;
					current.y1 = model.y1 * 733809157;
					current.z1 = 227098955 * model.z1;
					current.x2 = -431582609 * model.x2;
					current.y2 = model.y2 * -332017341;
					current.z2 = model.z2 * 603615729;
					current.x3 = 1415452341 * model.x3;
					current.y3 = 604197557 * model.y3;
					current.z3 = model.z3 * -1786273909;
					current.tileX = 1 * previous.tileX;
					current.tileY = 1 * previous.tileY;
					current.level = previous.level * 1;
				}
				EffectManager.tickCounter += 717374735 * spawnedCount;
				break;
			}
			particle.advance(i, ticks);
			spawnedCount -= 322791835;
			particle = (Particle) particles.next(1950770027);
		}
	}

	/**
	 * Binds the emitter to a model part and records the creation time that the spawn window
	 * measures from.
	 */
	ParticleEmitter(Canvas2 canvas, ModelPart modelpart,
			EmitterContext emittercontext, long i) {
		model = modelpart;
		context = emittercontext;
		startTime = i * 6184226291178572011L;
		definition = model.getDefinitionAt(-1916948577);
		// Outside low detail, a definition whose ambientLevel is not -1 is replaced by the
		// definition that value looks up.
		if (!canvas.isLowDetail() && definition.ambientLevel * -168913551 != -1)
			definition = PooledModelNode.getDefinition(definition.ambientLevel
					* -168913551, -1380322151);
		particles = new ParticleList();
		// The budget starts at a random 0 to 63 sixty-fourths, so emitters created together do not
		// all spawn on the same frame.
		spawnAccumulator = ((int) (-1293227693 * spawnAccumulator + 64.0
				* Math.random())) * 1748058843;
		// Loads the vertices and the stationary flag before previous is filled, so the copy below
		// starts from the model's current triangle.
		refreshState(1022873174);
		// previous starts equal to current, so the first emit call sees no movement and does not
		// swap.
		previous.x1 = 1 * current.x1;
		previous.y1 = 1 * current.y1;
		previous.z1 = 1 * current.z1;
		previous.x2 = 1 * current.x2;
		previous.y2 = 1 * current.y2;
		previous.z2 = 1 * current.z2;
		previous.x3 = 1 * current.x3;
		previous.y3 = 1 * current.y3;
		previous.z3 = 1 * current.z3;
	}

	/**
	 * Same as refreshState: reloads the vertices and keeps the stationary flag and previous
	 * snapshot in step with them.
	 */
	void refreshStationaryFlag() {
		current.x1 = 650853345 * model.x1;
		current.y1 = 733809157 * model.y1;
		current.z1 = model.z1 * 227098955;
		current.x2 = model.x2 * -431582609;
		current.y2 = model.y2 * -332017341;
		current.z2 = 603615729 * model.z2;
		current.x3 = 1415452341 * model.x3;
		current.y3 = model.y3 * 604197557;
		current.z3 = -1786273909 * model.z3;
		// All three vertices coincide, which marks the emitter stationary and blocks spawning.
		if (975967919 * current.x1 == 433668827 * current.x2
				&& -1053255589 * current.x3 == current.x2 * 433668827
				&& current.y1 * 899513855 == current.y2 * -1884414933
				&& current.y2 * -1884414933 == 2034801715 * current.y3
				&& current.z1 * -1837881719 == -33235139 * current.z2
				&& current.z3 * -1753600427 == current.z2 * -33235139)
			stationary = true;
		else if (stationary) {
			// Re-syncing previous here keeps a collapsed-then-restored triangle from counting as
			// movement on the next emit call.
			stationary = false;
			previous.x1 = 1 * current.x1;
			previous.y1 = 1 * current.y1;
			previous.z1 = 1 * current.z1;
			previous.x2 = 1 * current.x2;
			previous.y2 = 1 * current.y2;
			previous.z2 = 1 * current.z2;
			previous.x3 = 1 * current.x3;
			previous.y3 = 1 * current.y3;
			previous.z3 = 1 * current.z3;
		}
	}
}
