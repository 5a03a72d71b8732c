/**
 * Moves a point along a list of spline segments over time, where each segment has a delay that
 * must run out before travel on it begins. The list is either read from a packet by the
 * readSegments family or built one segment at a time by the addSegment family, and both keep three
 * parallel arrays of curves, delays and tags. The update family spends the elapsed time first on
 * delays and then on small acceleration steps, and every position, point, value and parameter
 * getter samples the current segment at the distance held in elapsed. Subclasses supply the speed
 * rule, extra packet data and a segment-end hook. Static helpers that use client state rather than
 * an instance pop and push script stack values, draw blinking hint arrows, and move the camera
 * along cubic paths.
 */
public abstract class SegmentedMovement extends Movement {

	/**
	 * The int casts truncate each axis toward zero, so 12.7 becomes 12 and -3.2 becomes -3, and
	 * the first FineCoord argument is always 0 here.
	 */
	@Override
	public FineCoord getCoordinate(byte dummy) {
		Vector3 vector3 = getPosition(-531938667);
		return new FineCoord
			   (0, (int) vector3.x,
			    (int) vector3.y,
			    (int) vector3.z);
	}

	/* Waits out the current segment's delay, then steps along the segments. */
	@Override
	public void update(float delta, int[][][] heightMap,
			   CollisionMap collisionmap, int baseX, int baseZ) {
		// Picks the current segment. In every method segmentIndex is multiplied by the same
		// constant before it is used as an index, so the stored int is never used raw.
		SplineCurve segment = segments[segmentIndex * -1328506249];
		// A positive delay on the current segment is used up first. With delay 5 and delta 3, the
		// delay drops to 2 and nothing moves this call. With delay 2 and delta 3, the delay is
		// zeroed and 1 unit of delta is left for travel.
		if (segmentDelays[segmentIndex * -1328506249] > 0.0F) {
			if (segmentDelays[segmentIndex * -1328506249] >= delta) {
				segmentDelays[-1328506249 * segmentIndex] -= delta;
				return;
			}
			delta -= (segmentDelays[-1328506249 * segmentIndex]);
			segmentDelays[-1328506249 * segmentIndex] = 0.0F;
		}
		// The time slice for each acceleration step, which is the reciprocal of the value from
		// ByteReader.getMillisPerCycle.
		float step = 1.0F / ByteReader.getMillisPerCycle(506410277);
		while (delta > 0.0F) {
			float length = segment.getTotalLength();
			// Moving on to a new segment happens only once elapsed has reached the segment's
			// length. advanceClamped caps elapsed, so it can equal that length but never exceed
			// it.
			if (elapsed >= length) {
				// On the final segment the point stays at its end and any leftover delta is
				// dropped.
				if (segments.length
				    == 1 + -1328506249 * segmentIndex)
					break;
				// If the following segment's delay is at least the time left, only that delay is
				// reduced and the point waits at the end of the current segment. The switch
				// happens on a later call, once the delay is smaller than delta.
				if (segmentDelays[(1 + -1328506249
						   * segmentIndex)]
				    >= delta) {
					segmentDelays[(1 + (-1328506249
						   * segmentIndex))]
						-= delta;
					break;
				}
				// Moves segmentIndex on. The delay and segment read after this line are the ones
				// selected through the new value.
				segmentIndex += 1535467335;
				// The rest of the new segment's delay is charged against delta and then zeroed, so
				// it is never waited on twice. Delta stays positive because the check above found
				// this delay smaller than it.
				delta -= (segmentDelays
				      [-1328506249 * segmentIndex]);
				(segmentDelays
				 [segmentIndex * -1328506249]) = 0.0F;
				// onSegmentEnd runs after segmentIndex has changed but before elapsed and velocity
				// are reset. A subclass therefore sees the new index together with the finished
				// segment's distance and speed.
				onSegmentEnd((byte) -24);
				elapsed = 0.0F;
				velocity = 0.0F;
				segment = (segments
					    [-1328506249 * segmentIndex]);
				length = segment.getTotalLength();
			}
			// Each pass asks accelerate for a new velocity, using at most one step of time, and
			// adds that velocity straight to elapsed. Delta drops by a full step even when less
			// time was left, so it can end negative, which also ends the outer loop. With step
			// 0.02 and delta 0.05, three passes run with slices 0.02, 0.02 and 0.01.
			while (delta > 0.0F && elapsed < length) {
				velocity
					= accelerate(length, velocity,
						     Math.min(delta, step),
						     (byte) 87);
				delta -= step;
				advanceClamped(velocity, length,
					       -1161789369);
			}
		}
	}

	/**
	 * Selects the current segment through the scaled index expression. Every read method resets it
	 * to 0.
	 */
	int segmentIndex = 0;
	/**
	 * The curves, travelled in order. This stays null until a read or add method runs, and null is
	 * what isActive tests.
	 */
	SplineCurve[] segments;
	/**
	 * One tag per segment, kept the same length as segments. The read methods allocate these as
	 * zeros before readExtra runs, and the add methods store the tag the caller passes.
	 */
	int[] segmentTags;
	/**
	 * The distance added to elapsed on each acceleration step, as returned by accelerate. It is
	 * reset to 0 whenever travel starts on a new segment or a list is read.
	 */
	float velocity;
	/**
	 * The remaining wait before each segment starts. Update consumes these values in place, so a
	 * delay only ever falls toward 0 and is not restored afterwards.
	 */
	float[] segmentDelays;
	/**
	 * The distance already travelled along the current segment, held between 0 and that segment's
	 * total length by advanceClamped.
	 */
	float elapsed;

	/**
	 * Samples the current segment at distance elapsed and narrows each of the three double
	 * coordinates to float in a new Vector3.
	 */
	@Override
	public Vector3 getPositionAlpha() {
		Vector3 vector3 = Vector3.create();
		double[] point
			= segments[(this.segmentIndex
				    * -1328506249)].pointAtLength(elapsed);
		vector3.x = (float) point[0];
		vector3.y = (float) point[1];
		vector3.z = (float) point[2];
		return vector3;
	}

	/**
	 * Called at the end of each read method with the segment count, after all curves and delays
	 * have been consumed, so a subclass can read trailing data for the same list.
	 */
	abstract void readExtra(PacketBuffer bytestream, int count, int dummy);

	/**
	 * Passes elapsed, a distance along the current segment, to that segment's distanceToParameter.
	 * It needs segments to have been set by a read or add method first.
	 */
	public float getParameter(byte dummy) {
		return segments[(-1328506249
				 * segmentIndex)].distanceToParameter(elapsed);
	}

	/* Reads a count-prefixed list of segments, each followed by its start delay. */
	@Override
	public void readSegmentsWithArg(PacketBuffer bytestream, int dummy) {
		// Position state is reset before the new list replaces the old arrays, so travel always
		// restarts at the start of the first segment with no carried speed.
		elapsed = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0;
		// The count is one unsigned byte, so a list holds 0 to 255 segments. Each curve is read by
		// the SplineCurve constructor straight from the buffer, and its delay float follows it
		// immediately.
		int count = bytestream.readUnsignedByte(-1130636365);
		segments = new SplineCurve[count];
		segmentDelays = new float[count];
		// Tags start as zeros, since no tag value is read in this loop.
		segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			segments[index] = new SplineCurve(bytestream);
			segmentDelays[index]
			 = bytestream.readFloatB(-2094556961);
		}
		readExtra(bytestream, count, 736908298);
	}

	/**
	 * Returns the current segment's double point directly, without building a Vector3.
	 */
	@Override
	public double[] getPoint(byte dummy) {
		return segments[(-1328506249
				 * this.segmentIndex)].pointAtLength(elapsed);
	}

	/**
	 * Adds amount to elapsed and caps the result at limit, so elapsed 9, amount 3 and limit 10
	 * give 10. A negative amount is not floored at 0.
	 */
	void advanceClamped(float amount, float limit, int dummy) {
		elapsed += amount;
		if (elapsed > limit)
			elapsed = limit;
	}

	/**
	 * The hook the update family runs each time travel switches to another segment. It is not run
	 * when the final segment is finished.
	 */
	abstract void onSegmentEnd(byte dummy);

	abstract void readExtraAlpha(PacketBuffer bytestream, int count);

	/**
	 * True once segments has been set by a read or add method. A list read with a zero count still
	 * counts as active.
	 */
	@Override
	public boolean isActive(int dummy) {
		if (this.segments != null)
			return true;
		return false;
	}

	/**
	 * Leaves segments null, so isActive is false until a list is read or added.
	 */
	SegmentedMovement(MovementController movementcontroller) {
		super(movementcontroller);
		elapsed = 0.0F;
		velocity = 0.0F;
	}

	/**
	 * Reads the current segment's getValueAtLength at elapsed, the same distance the position
	 * getters use.
	 */
	@Override
	public float getValue(int dummy) {
		return this.segments[(this.segmentIndex
				      * -1328506249)].getValueAtLength(elapsed);
	}

	/**
	 * The position source that the getCoordinate and writePosition variants share. It returns a
	 * fresh Vector3 from Vector3.create on each call.
	 */
	@Override
	public Vector3 getPosition(int dummy) {
		Vector3 vector3 = Vector3.create();
		double[] point
			= (this.segments[(this.segmentIndex
					  * -1328506249)].pointAtLength(elapsed));
		vector3.x = (float) point[0];
		vector3.y = (float) point[1];
		vector3.z = (float) point[2];
		return vector3;
	}

	/**
	 * Uses the same wire layout and reset as readSegmentsWithArg: a count byte, then a curve and a
	 * delay float per segment, then readExtra.
	 */
	@Override
	public void readSegments(PacketBuffer bytestream) {
		elapsed = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		segments = new SplineCurve[count];
		segmentDelays = new float[count];
		segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			segments[index] = new SplineCurve(bytestream);
			segmentDelays[index]
			 = bytestream.readFloatB(-1925963269);
		}
		readExtra(bytestream, count, -532554429);
	}

	/**
	 * x and z are made relative to baseX and baseZ and y is negated, each after truncation to int,
	 * before being scaled into the three fileblock fields, which are overwritten. For example, x
	 * 3205.9 with baseX 3200 gives 5 before scaling.
	 */
	@Override
	public void writePosition(FileBlock fileblock, int baseX, int baseZ, int dummy) {
		Vector3 vector3 = getPosition(769893403);
		fileblock.entryCount
		 = -946869739 * ((int) vector3.x - baseX);
		fileblock.blockOffset
		 = (-2052250193 * (int) (-vector3.y));
		fileblock.blockLength
		 = 447017531 * ((int) vector3.z - baseZ);
	}

	/**
	 * Applies the same clamp as advanceClamped: elapsed grows by amount but never past limit.
	 */
	void advanceClampedAlpha(float amount, float limit) {
		elapsed += amount;
		if (elapsed > limit)
			elapsed = limit;
	}

	/**
	 * Uses the same layout and reset as readSegments. Each call replaces the earlier list,
	 * including any delays not yet consumed.
	 */
	@Override
	public void readSegmentsAlpha(PacketBuffer bytestream) {
		this.elapsed = 0.0F;
		this.velocity = 0.0F;
		this.segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		this.segments = new SplineCurve[count];
		this.segmentDelays = new float[count];
		this.segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new SplineCurve(bytestream);
			this.segmentDelays[index]
			 = (bytestream.readFloatB(-1219476760));
		}
		readExtra(bytestream, count, 1145534989);
	}

	/**
	 * Does the same time accounting as update: the current delay first, then steps of at most one
	 * slice, moving to a new segment when the length is reached and the following delay is shorter
	 * than the time left.
	 */
	@Override
	public void updateAlpha(float delta, int[][][] heightMap,
				CollisionMap collisionmap, int baseX,
				int baseZ) {
		SplineCurve segment = segments[segmentIndex * -1328506249];
		if (segmentDelays[segmentIndex * -1328506249] > 0.0F) {
			if (segmentDelays[segmentIndex * -1328506249] >= delta) {
				segmentDelays[-1328506249 * segmentIndex] -= delta;
				return;
			}
			delta -= (segmentDelays[-1328506249 * segmentIndex]);
			segmentDelays[-1328506249 * segmentIndex] = 0.0F;
		}
		float step = 1.0F / ByteReader.getMillisPerCycle(506410277);
		while (delta > 0.0F) {
			float length = segment.getTotalLength();
			if (elapsed >= length) {
				if (segments.length
				    == 1 + -1328506249 * segmentIndex)
					break;
				// With 0.3 time left at the end of a segment and a following delay of 0.5, the
				// delay becomes 0.2 and the point waits. With a following delay of 0.1, the switch
				// happens and 0.2 is left to travel on the new segment.
				if (segmentDelays[(1 + -1328506249
						   * segmentIndex)]
				    >= delta) {
					segmentDelays[(1 + (-1328506249
						   * segmentIndex))]
						-= delta;
					break;
				}
				segmentIndex += 1535467335;
				delta -= (segmentDelays
				      [-1328506249 * segmentIndex]);
				(segmentDelays
				 [segmentIndex * -1328506249]) = 0.0F;
				onSegmentEnd((byte) -58);
				elapsed = 0.0F;
				velocity = 0.0F;
				segment = (segments
					    [-1328506249 * segmentIndex]);
				length = segment.getTotalLength();
			}
			while (delta > 0.0F && elapsed < length) {
				velocity
					= accelerate(length, velocity,
						     Math.min(delta, step),
						     (byte) -5);
				delta -= step;
				advanceClamped(velocity, length,
					       -2018035311);
			}
		}
	}

	/**
	 * Reads the same layout and resets the same state as readSegments.
	 */
	@Override
	public void readSegmentsBeta(PacketBuffer bytestream) {
		elapsed = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		segments = new SplineCurve[count];
		segmentDelays = new float[count];
		segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			segments[index] = new SplineCurve(bytestream);
			segmentDelays[index]
			 = bytestream.readFloatB(-1536073191);
		}
		readExtra(bytestream, count, 192798472);
	}

	/* Appends a segment, growing the segment, delay and tag arrays by one. */
	public void addSegment(SplineCurve segment, int tag, float delay, int dummy) {
		// A null list becomes one-element arrays, which also makes isActive true. The index,
		// elapsed and velocity are left unchanged.
		if (segments == null) {
			segments = new SplineCurve[] { segment };
			segmentDelays = new float[] { delay };
			segmentTags = new int[] { tag };
		} else {
			// Each append allocates three arrays one longer and copies the old contents, so
			// building n segments this way copies n(n-1)/2 entries per array. All three copies use
			// segments.length, which relies on the arrays staying the same length.
			SplineCurve[] grownSegments
				= new SplineCurve[1 + segments.length];
			float[] grownDelays = new float[1 + segments.length];
			int[] grownTags = new int[1 + segments.length];
			System.arraycopy(segments, 0, grownSegments, 0,
					 segments.length);
			System.arraycopy(segmentDelays, 0, grownDelays, 0,
					 segments.length);
			System.arraycopy(segmentTags, 0, grownTags, 0,
					 segments.length);
			segments = grownSegments;
			segmentDelays = grownDelays;
			segmentTags = grownTags;
			// The new segment, delay and tag take the last slot, so the travel order matches the
			// append order.
			segments[segments.length - 1] = segment;
			segmentDelays[segmentDelays.length - 1] = delay;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}

	/**
	 * Follows the same steps as update, written with explicit this references.
	 */
	@Override
	public void updateBeta(float delta, int[][][] heightMap,
			       CollisionMap collisionmap, int baseX, int baseZ) {
		SplineCurve segment = this.segments[(this.segmentIndex
						   * -1328506249)];
		if (this.segmentDelays[(this.segmentIndex * -1328506249)] > 0.0F) {
			if (this.segmentDelays[(this.segmentIndex * -1328506249)]
			    >= delta) {
				this.segmentDelays[-1328506249
						   * this.segmentIndex] -= delta;
				return;
			}
			delta -= (this.segmentDelays[-1328506249
						 * this.segmentIndex]);
			this.segmentDelays[-1328506249 * this.segmentIndex]
				= 0.0F;
		}
		float step
			= 1.0F / ByteReader.getMillisPerCycle(506410277);
		while (delta > 0.0F) {
			float length = segment.getTotalLength();
			if (this.elapsed >= length) {
				if (this.segments.length
				    == 1 + (this.segmentIndex
					    * -1328506249))
					break;
				if (this.segmentDelays[(1 + ((this
							       .segmentIndex)
							      * -1328506249))]
				    >= delta) {
					this.segmentDelays[(1 + (((this
								    .segmentIndex)
								   * -1328506249)))]
						-= delta;
					break;
				}
				this.segmentIndex += 1535467335;
				delta -= (this.segmentDelays[this.segmentIndex
							 * -1328506249]);
				(this.segmentDelays
				 [this.segmentIndex * -1328506249]) = 0.0F;
				onSegmentEnd((byte) -21);
				this.elapsed = 0.0F;
				this.velocity = 0.0F;
				segment = (this.segments
					    [(-1328506249
					      * this.segmentIndex)]);
				length = segment.getTotalLength();
			}
			while (delta > 0.0F && this.elapsed < length) {
				this.velocity
					= accelerate(length, this.velocity,
						     Math.min(delta, step),
						     (byte) -28);
				delta -= step;
				advanceClamped(this.velocity, length,
					       -1328239346);
			}
		}
	}

	/**
	 * Appends the same way as addSegment: a null list becomes one-element arrays, and otherwise
	 * all three arrays grow by one with the new entry last.
	 */
	public void addSegmentAlpha(SplineCurve segment, int tag, float delay) {
		if (segments == null) {
			segments = new SplineCurve[] { segment };
			segmentDelays = new float[] { delay };
			segmentTags = new int[] { tag };
		} else {
			SplineCurve[] grownSegments
				= new SplineCurve[1 + segments.length];
			float[] grownDelays = new float[1 + segments.length];
			int[] grownTags = new int[1 + segments.length];
			System.arraycopy(segments, 0, grownSegments, 0,
					 segments.length);
			System.arraycopy(segmentDelays, 0, grownDelays, 0,
					 segments.length);
			System.arraycopy(segmentTags, 0, grownTags, 0,
					 segments.length);
			segments = grownSegments;
			segmentDelays = grownDelays;
			segmentTags = grownTags;
			segments[segments.length - 1] = segment;
			segmentDelays[segmentDelays.length - 1] = delay;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}

	/**
	 * Appends the same way as addSegment, keeping the three arrays the same length.
	 */
	public void addSegmentBeta(SplineCurve segment, int tag, float delay) {
		if (segments == null) {
			segments = new SplineCurve[] { segment };
			segmentDelays = new float[] { delay };
			segmentTags = new int[] { tag };
		} else {
			SplineCurve[] grownSegments
				= new SplineCurve[1 + segments.length];
			float[] grownDelays = new float[1 + segments.length];
			int[] grownTags = new int[1 + segments.length];
			System.arraycopy(segments, 0, grownSegments, 0,
					 segments.length);
			System.arraycopy(segmentDelays, 0, grownDelays, 0,
					 segments.length);
			System.arraycopy(segmentTags, 0, grownTags, 0,
					 segments.length);
			segments = grownSegments;
			segmentDelays = grownDelays;
			segmentTags = grownTags;
			segments[segments.length - 1] = segment;
			segmentDelays[segmentDelays.length - 1] = delay;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}

	/**
	 * Converts the position the same way as writePosition: relative x and z and a negated y, each
	 * truncated and then scaled into fileblock.
	 */
	@Override
	public void writePositionAlpha(FileBlock fileblock, int baseX, int baseZ) {
		Vector3 vector3 = getPosition(-408658031);
		fileblock.entryCount
		 = -946869739 * ((int) vector3.x - baseX);
		fileblock.blockOffset
		 = (-2052250193 * (int) (-vector3.y));
		fileblock.blockLength
		 = 447017531 * ((int) vector3.z - baseZ);
	}

	/**
	 * Reads the same layout and resets the same state as readSegments.
	 */
	@Override
	public void readSegmentsZeta(PacketBuffer bytestream) {
		this.elapsed = 0.0F;
		this.velocity = 0.0F;
		this.segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		this.segments = new SplineCurve[count];
		this.segmentDelays = new float[count];
		this.segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new SplineCurve(bytestream);
			this.segmentDelays[index]
			 = bytestream.readFloatB(-934045454);
		}
		readExtra(bytestream, count, 1650298464);
	}

	/**
	 * Builds the same Vector3 sample of the current segment at elapsed as getPosition.
	 */
	@Override
	public Vector3 getPositionBeta() {
		Vector3 vector3 = Vector3.create();
		double[] point
			= (this.segments[(this.segmentIndex
					  * -1328506249)].pointAtLength(elapsed));
		vector3.x = (float) point[0];
		vector3.y = (float) point[1];
		vector3.z = (float) point[2];
		return vector3;
	}

	/**
	 * Reads the same layout and resets the same state as readSegments.
	 */
	@Override
	public void readSegmentsGamma(PacketBuffer bytestream) {
		this.elapsed = 0.0F;
		this.velocity = 0.0F;
		this.segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		this.segments = new SplineCurve[count];
		this.segmentDelays = new float[count];
		this.segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new SplineCurve(bytestream);
			this.segmentDelays[index]
			 = bytestream.readFloatB(-2123029738);
		}
		this.readExtra(bytestream, count, 1024726587);
	}

	/**
	 * Reads the same layout and resets the same state as readSegments.
	 */
	@Override
	public void readSegmentsDelta(PacketBuffer bytestream) {
		elapsed = 0.0F;
		velocity = 0.0F;
		segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		segments = new SplineCurve[count];
		segmentDelays = new float[count];
		segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			segments[index] = new SplineCurve(bytestream);
			segmentDelays[index]
			 = bytestream.readFloatB(-862476941);
		}
		readExtra(bytestream, count, 1474932817);
	}

	abstract void onStart();

	abstract void onStartAlpha();

	abstract float accelerateAlpha(float length, float current, float step);

	/**
	 * Returns the same raw point as getPoint.
	 */
	@Override
	public double[] getPointAlpha() {
		return segments[(-1328506249
				 * this.segmentIndex)].pointAtLength(elapsed);
	}

	/**
	 * Returns the same value as getValue, sampled at elapsed.
	 */
	@Override
	public float getValueAlpha() {
		return this.segments[(this.segmentIndex
				      * -1328506249)].getValueAtLength(elapsed);
	}

	/**
	 * Returns the same conversion of elapsed as getParameter.
	 */
	public float getParameterAlpha() {
		return segments[(-1328506249
				 * segmentIndex)].distanceToParameter(elapsed);
	}

	/**
	 * Returns the same conversion of elapsed as getParameter.
	 */
	public float getParameterBeta() {
		return segments[(-1328506249
				 * segmentIndex)].distanceToParameter(elapsed);
	}

	/**
	 * Returns the speed for the next step, given the segment length, the current velocity and a
	 * time slice of at most one step. Update adds the result straight to elapsed, so it acts as a
	 * distance per step.
	 */
	abstract float accelerate(float length, float current, float step,
				  byte dummy);

	/**
	 * Follows the same delay, stepping and segment-switching logic as update.
	 */
	@Override
	public void updateGamma(float delta, int[][][] heightMap,
				CollisionMap collisionmap, int baseX,
				int baseZ) {
		SplineCurve segment = segments[segmentIndex * -1328506249];
		if (segmentDelays[segmentIndex * -1328506249] > 0.0F) {
			if (segmentDelays[segmentIndex * -1328506249] >= delta) {
				segmentDelays[-1328506249 * segmentIndex] -= delta;
				return;
			}
			delta -= (segmentDelays[-1328506249 * segmentIndex]);
			segmentDelays[-1328506249 * segmentIndex] = 0.0F;
		}
		float step = 1.0F / ByteReader.getMillisPerCycle(506410277);
		while (delta > 0.0F) {
			float length = segment.getTotalLength();
			if (elapsed >= length) {
				if (segments.length
				    == 1 + -1328506249 * segmentIndex)
					break;
				if (segmentDelays[(1 + -1328506249
						   * segmentIndex)]
				    >= delta) {
					segmentDelays[(1 + (-1328506249
						   * segmentIndex))]
						-= delta;
					break;
				}
				segmentIndex += 1535467335;
				delta -= (segmentDelays
				      [-1328506249 * segmentIndex]);
				(segmentDelays
				 [segmentIndex * -1328506249]) = 0.0F;
				onSegmentEnd((byte) 29);
				elapsed = 0.0F;
				velocity = 0.0F;
				segment = (segments
					    [-1328506249 * segmentIndex]);
				length = segment.getTotalLength();
			}
			while (delta > 0.0F && elapsed < length) {
				velocity
					= accelerate(length, velocity,
						     Math.min(delta, step),
						     (byte) 117);
				delta -= step;
				advanceClamped(velocity, length,
					       -1156570830);
			}
		}
	}

	/**
	 * Follows the same delay, stepping and segment-switching logic as update.
	 */
	@Override
	public void updateDelta(float delta, int[][][] heightMap,
				CollisionMap collisionmap, int baseX,
				int baseZ, int dummy) {
		SplineCurve segment = segments[segmentIndex * -1328506249];
		if (segmentDelays[segmentIndex * -1328506249] > 0.0F) {
			if (segmentDelays[segmentIndex * -1328506249] >= delta) {
				segmentDelays[-1328506249 * segmentIndex] -= delta;
				return;
			}
			delta -= (segmentDelays[-1328506249 * segmentIndex]);
			segmentDelays[-1328506249 * segmentIndex] = 0.0F;
		}
		float step = 1.0F / ByteReader.getMillisPerCycle(506410277);
		while (delta > 0.0F) {
			float length = segment.getTotalLength();
			if (elapsed >= length) {
				if (segments.length
				    == 1 + -1328506249 * segmentIndex)
					break;
				if (segmentDelays[(1 + -1328506249
						   * segmentIndex)]
				    >= delta) {
					segmentDelays[(1 + (-1328506249
						   * segmentIndex))]
						-= delta;
					break;
				}
				segmentIndex += 1535467335;
				delta -= (segmentDelays
				      [-1328506249 * segmentIndex]);
				(segmentDelays
				 [segmentIndex * -1328506249]) = 0.0F;
				onSegmentEnd((byte) 9);
				elapsed = 0.0F;
				velocity = 0.0F;
				segment = (segments
					    [-1328506249 * segmentIndex]);
				length = segment.getTotalLength();
			}
			while (delta > 0.0F && elapsed < length) {
				velocity
					= accelerate(length, velocity,
						     Math.min(delta, step),
						     (byte) -5);
				delta -= step;
				advanceClamped(velocity, length,
					       -1979891864);
			}
		}
	}

	/**
	 * Applies the same truncation of getPosition's axes as getCoordinate.
	 */
	@Override
	public FineCoord getCoordinateAlpha() {
		Vector3 vector3 = getPosition(506700010);
		return new FineCoord
			   (0, (int) vector3.x,
			    (int) vector3.y,
			    (int) vector3.z);
	}

	/**
	 * Applies the same truncation of getPosition's axes as getCoordinate.
	 */
	@Override
	public FineCoord getCoordinateBeta() {
		Vector3 vector3 = getPosition(-1070278277);
		return new FineCoord
			   (0, (int) vector3.x,
			    (int) vector3.y,
			    (int) vector3.z);
	}

	/**
	 * Applies the same test as isActive: true once segments is set.
	 */
	@Override
	public boolean isActiveAlpha() {
		if (segments != null)
			return true;
		return false;
	}

	/**
	 * Applies the same clamp as advanceClamped.
	 */
	void advanceClampedBeta(float amount, float limit) {
		elapsed += amount;
		if (elapsed > limit)
			elapsed = limit;
	}

	/**
	 * Appends the same way as addSegment.
	 */
	public void addSegmentGamma(SplineCurve segment, int tag, float delay) {
		if (segments == null) {
			segments = new SplineCurve[] { segment };
			segmentDelays = new float[] { delay };
			segmentTags = new int[] { tag };
		} else {
			SplineCurve[] grownSegments
				= new SplineCurve[1 + segments.length];
			float[] grownDelays = new float[1 + segments.length];
			int[] grownTags = new int[1 + segments.length];
			System.arraycopy(segments, 0, grownSegments, 0,
					 segments.length);
			System.arraycopy(segmentDelays, 0, grownDelays, 0,
					 segments.length);
			System.arraycopy(segmentTags, 0, grownTags, 0,
					 segments.length);
			segments = grownSegments;
			segmentDelays = grownDelays;
			segmentTags = grownTags;
			segments[segments.length - 1] = segment;
			segmentDelays[segmentDelays.length - 1] = delay;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}

	/**
	 * Appends the same way as addSegment.
	 */
	public void addSegmentDelta(SplineCurve segment, int tag, float delay) {
		if (segments == null) {
			segments = new SplineCurve[] { segment };
			segmentDelays = new float[] { delay };
			segmentTags = new int[] { tag };
		} else {
			SplineCurve[] grownSegments
				= new SplineCurve[1 + segments.length];
			float[] grownDelays = new float[1 + segments.length];
			int[] grownTags = new int[1 + segments.length];
			System.arraycopy(segments, 0, grownSegments, 0,
					 segments.length);
			System.arraycopy(segmentDelays, 0, grownDelays, 0,
					 segments.length);
			System.arraycopy(segmentTags, 0, grownTags, 0,
					 segments.length);
			segments = grownSegments;
			segmentDelays = grownDelays;
			segmentTags = grownTags;
			segments[segments.length - 1] = segment;
			segmentDelays[segmentDelays.length - 1] = delay;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}

	/**
	 * Appends the same way as addSegment.
	 */
	public void addSegmentEpsilon(SplineCurve segment, int tag, float delay) {
		if (segments == null) {
			segments = new SplineCurve[] { segment };
			segmentDelays = new float[] { delay };
			segmentTags = new int[] { tag };
		} else {
			SplineCurve[] grownSegments
				= new SplineCurve[1 + segments.length];
			float[] grownDelays = new float[1 + segments.length];
			int[] grownTags = new int[1 + segments.length];
			System.arraycopy(segments, 0, grownSegments, 0,
					 segments.length);
			System.arraycopy(segmentDelays, 0, grownDelays, 0,
					 segments.length);
			System.arraycopy(segmentTags, 0, grownTags, 0,
					 segments.length);
			segments = grownSegments;
			segmentDelays = grownDelays;
			segmentTags = grownTags;
			segments[segments.length - 1] = segment;
			segmentDelays[segmentDelays.length - 1] = delay;
			segmentTags[segmentTags.length - 1] = tag;
		}
	}

	/**
	 * Builds the same Vector3 sample of the current segment at elapsed as getPosition.
	 */
	@Override
	public Vector3 getPositionGamma() {
		Vector3 vector3 = Vector3.create();
		double[] point
			= (this.segments[(this.segmentIndex
					  * -1328506249)].pointAtLength(elapsed));
		vector3.x = (float) point[0];
		vector3.y = (float) point[1];
		vector3.z = (float) point[2];
		return vector3;
	}

	/**
	 * Reads the same layout and resets the same state as readSegments.
	 */
	@Override
	public void readSegmentsEpsilon(PacketBuffer bytestream) {
		this.elapsed = 0.0F;
		this.velocity = 0.0F;
		this.segmentIndex = 0;
		int count = bytestream.readUnsignedByte(-1130636365);
		this.segments = new SplineCurve[count];
		this.segmentDelays = new float[count];
		this.segmentTags = new int[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new SplineCurve(bytestream);
			this.segmentDelays[index]
			 = bytestream.readFloatB(-2111121155);
		}
		readExtra(bytestream, count, -510955378);
	}

	/* Pops a string from the script stack and passes it to the external call, if enabled. */
	static final void invokeExternalCall(ScriptState state, short dummy) {
		// The string is popped before the enabled check, so the object stack shrinks by one slot
		// whether or not the call is made. The cast throws ClassCastException if the top object is
		// not a String.
		String value = (String) state.objectStack[(state.objectStackSize
							   -= 1803340247) * -443336217];
		if (client.externalCallsEnabled) {
			try {
				// The popped value is passed as a one-element argument array.
				ExternalCall.instance.invokeWithArgs(new Object[] { value },
							     (short) -11502);
			} catch (Throwable e) {
				/* failures of the external call are ignored */
			}
		}
	}

	/* Pushes the next queued short value, or -1 when none is available. */
	static final void pushNextShortValue(ScriptState state, int dummy) {
		// A value is taken only when matchIndices exists and the scaled cursor is below the scaled
		// shared count, and exactly one int is pushed in either branch. The mask keeps the low 16
		// bits as unsigned, so a stored -1 pushes 65535, while the fallback branch pushes -1
		// itself.
		if (Orientation2.matchIndices != null
		    && -1288012531 * ShortQueueCursor.position
		       < -969563119 * StateController.sharedCount)
			state.intStack[(state.intStackSize += 1577301031)
				       * 2028895127 - 1]
				= Orientation2.matchIndices[(ShortQueueCursor.position
						      -= 435840571)
						     * -1288012531 - 1] & 0xffff;
		else
			state.intStack[(state.intStackSize += 1577301031)
				       * 2028895127 - 1] = -1;
	}

	/* Projects each type 2 hint arrow and draws its sprite, blinking every 10 cycles. */
	static final void drawHintArrows(int offsetX, int offsetY, int width,
					 int height, int clipX, int clipY,
					 int dummy) {
		// Walks every hint slot, skipping null ones.
		FriendListUtil[] arrows = client.friendListUtils;
		for (int index = 0; index < arrows.length; index++) {
			FriendListUtil arrow = arrows[index];
			// Only entries whose scaled rowCount equals 2 are handled.
			if (arrow != null && 2 == -441301535 * arrow.rowCount) {
				// Runs for each qualifying entry before the screenPosition test, whether or not
				// the sprite ends up drawn.
				ActiveOpExecutor.execute(arrow.targetX * 988649991,
							    -968452405 * arrow.pageIndex,
							    -1809126059 * arrow.pageCount, 0,
							    arrow.height * 2019972810,
							    false, false, 550058798);
				// The sprite is drawn only when screenPosition[0] is above -1 and the scaled tick
				// modulo 20 is below 10. It therefore shows on ticks 0 to 9 of each 20 and is
				// hidden on ticks 10 to 19.
				if (client.screenPosition[0] > -1.0F
				    && client.currentTick * -2063394069 % 20 < 10) {
					AbstractRasterizer sprite
						= ActionType.rasterizers[arrow.pageOffset
									   * -2059073759];
					// The sprite is placed 12 left of and 28 above the projected point, shifted by
					// offsetX and offsetY.
					int drawX = (int) (offsetX
							   + client.screenPosition[0]
							   - 12.0F);
					int drawY = (int) (client.screenPosition[1]
							   + offsetY - 28.0F);
					sprite.drawDot(drawX, drawY);
				}
			}
		}
	}

	/* Moves the camera along its position and look-at curves and derives pitch and yaw. */
	public static final void updateCameraSpline(int dummy) {
		// Runs only when neither the position path index nor the look-at path index is -1;
		// otherwise nothing changes.
		if (-1 != client.pathPlane * -789917807
		    && 1646419899 * client.pathEndPlane != -1) {
			// The increment is the scaled cameraSpeed plus the gap between the scaled pathStepY
			// and that speed, weighted by progress and shifted right 16. At progress 0 it equals
			// the speed term, and as progress nears 65536 it approaches the pathStepY term.
			int increment
				= ((-2133186997 * client.cameraProgress
				    * (client.pathStepY * -216333877
				       - 48841273 * client.cameraSpeed))
				   >> 16) + client.cameraSpeed * 48841273;
			client.cameraProgress += increment * 94303075;
			// Reaching 65535 resets progress and marks the path ended. cameraPathJustEnded is true
			// only on the first call that reaches the end, because cameraPathEnded is still false
			// then, and false on later calls.
			if (client.cameraProgress * -2133186997 >= 65535) {
				client.cameraProgress = -305918819;
				if (!client.cameraPathEnded)
					client.cameraPathJustEnded = true;
				else
					client.cameraPathJustEnded = false;
				client.cameraPathEnded = true;
			} else {
				// Below the end both flags are cleared, so a restarted path can report its end
				// again.
				client.cameraPathJustEnded = false;
				client.cameraPathEnded = false;
			}
			// Progress as a fraction from 0 to 1; for example, 32767 gives about 0.5.
			float progress = -2133186997 * client.cameraProgress / 65535.0F;
			float[] position = new float[3];
			// Each position curve uses four consecutive path entries p0 to p3, starting at
			// positionOffset, whose columns 0 to 2 are the axes.
			int positionOffset = 1362420738 * client.cameraPositionSegment;
			// Per axis, start3 is 3*p0 and next3 is 3*p1, and control3 = 3*(p2 - (p3 - p2)), which
			// works out to 3*(2*p2 - p3).
			for (int axis = 0; axis < 3; axis++) {
				int start3 = 3 * client.cameraPaths[client.pathPlane
								    * -789917807][positionOffset][axis];
				int next3 = 3 * client.cameraPaths[client.pathPlane
								   * -789917807][1 + positionOffset][axis];
				int control3
					= 3 * (client.cameraPaths[-789917807
								  * client.pathPlane][positionOffset
											       + 2][axis]
					       - (client.cameraPaths[-789917807
								     * client.pathPlane][positionOffset
												  + 3][axis]
						  - client.cameraPaths[-789917807
								       * client.pathPlane][2
												    + positionOffset][axis]));
				int start = client.cameraPaths[client.pathPlane
							       * -789917807][positionOffset][axis];
				// At progress 0 the axis equals p0. At progress 1 it equals p0 + linear +
				// quadratic + cubic, which reduces to p2, because the 3*p0, 3*p1 and control3
				// terms cancel.
				int linear = next3 - start3;
				int quadratic = start3 - next3 * 2 + control3;
				int cubic = client.cameraPaths[client.pathPlane
							       * -789917807][positionOffset
									     + 2][axis]
					    - start + next3 - control3;
				// Horner form of start + linear*t + quadratic*t^2 + cubic*t^3, which needs three
				// multiplications per axis.
				position[axis] = (linear + progress * (quadratic
								       + progress * cubic))
						 * progress + start;
			}
			// The world base turns the path coordinates into the scaled camera fields. The first
			// and third axes are offset by the base's scaled localX and localY, while the second
			// axis is stored without an offset in SpriteTransform.cacheLoadState.
			WorldPosition base = client.worldView.getBase((byte) -81);
			CameraState.currentX = ((int) position[0]
					    - -1268981248 * base.localX) * 1382689505;
			SpriteTransform.cacheLoadState = (int) position[1] * 542685085;
			CameraState.currentY = ((int) position[2]
					    - -1275818496 * base.localY) * 266608239;
			float[] lookAt = new float[3];
			// The look-at point is evaluated the same way, from four pathEndPlane entries starting
			// at lookOffset, so it also runs from the first entry at progress 0 to the third at
			// progress 1.
			int lookOffset = client.cameraLookSegment * 1558347990;
			for (int axis = 0; axis < 3; axis++) {
				int start3 = 3 * client.cameraPaths[client.pathEndPlane
								    * 1646419899][lookOffset][axis];
				int next3 = client.cameraPaths[client.pathEndPlane
							       * 1646419899][lookOffset + 1][axis]
					    * 3;
				int control3
					= 3 * (client.cameraPaths[1646419899
								  * client.pathEndPlane][2
											   + lookOffset][axis]
					       - (client.cameraPaths[1646419899
								     * client.pathEndPlane][3
											      + lookOffset][axis]
						  - client.cameraPaths[client.pathEndPlane
								       * 1646419899][2
										     + lookOffset][axis]));
				int start = client.cameraPaths[client.pathEndPlane
							       * 1646419899][lookOffset][axis];
				int linear = next3 - start3;
				int quadratic = control3 + (start3 - 2 * next3);
				int cubic = next3
					    + (client.cameraPaths[1646419899
								  * client.pathEndPlane][lookOffset
											   + 2][axis]
					       - start)
					    - control3;
				lookAt[axis] = start + progress * (progress
								   * (quadratic
								      + cubic * progress)
								   + linear);
			}
			// The direction runs from the camera to the look-at point, with the second axis
			// negated.
			float dx = lookAt[0] - position[0];
			float dy = -1.0F * (lookAt[1] - position[1]);
			float dz = lookAt[2] - position[2];
			double horizontal = Math.sqrt(dx * dx + dz * dz);
			// Pitch is the atan2 of the vertical difference over the horizontal distance, scaled
			// and masked to 14 bits (0 to 16383) so that negative angles wrap to the top of the
			// range. Yaw uses the negated atan2 of dx over dz with the same scaling and mask.
			CameraState.pitch = ((int) (Math.atan2(dy, horizontal)
						    * 2607.5945876176133)
					     & 0x3fff) * -2000712423;
			CollisionHelper.instanceCounter = ((int) (-Math.atan2(dx, dz)
						  * 2607.5945876176133)
					   & 0x3fff) * -1537205343;
			// Column 3 of the first and third position entries is blended linearly by progress,
			// shifted right 16. At progress 0 the result is the first entry's value, and near
			// 65535 it approaches the third entry's value.
			PendingRequestPump.pendingCount
				= -590265975 * (client.cameraPaths[-789917807
								   * client.pathPlane][positionOffset][3]
						+ ((client.cameraProgress * -2133186997
						    * (client.cameraPaths[client.pathPlane
									  * -789917807][positionOffset
											+ 2][3]
						       - client.cameraPaths[-789917807
									    * client.pathPlane][positionOffset][3]))
						   >> 16));
			return;
		}
	}
}
