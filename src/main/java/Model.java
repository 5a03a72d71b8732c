/**
 * A model built by a toolkit from model data, ready to be placed and drawn. Angles index the
 * trigonometry tables and scales keep an axis as it is at 128.
 */
public abstract class Model {

	public abstract Model copy(byte dummy, int flags, boolean shareFaces);

	public abstract Model copyWithFlags(byte dummy, int flags, boolean shareFaces);

	public abstract int getFlags();

	public abstract void setFlags(int flags);

	public abstract int getRenderFlags();

	public abstract void setKey(int key);

	public abstract void translate(int x, int y, int z);

	public abstract void scale(int x, int y, int z);

	public abstract void rotateX(int angle);

	public abstract void rotateY(int angle);

	public abstract void rotateZ(int angle);

	/**
	 * Turns about the vertical axis in steps of a quarter turn.
	 */
	public abstract void rotate90(int angle);

	public abstract void recolor(short from, short to);

	public final void recolour(short from, short to) {
		this.recolor(from, to);
	}

	public final void applyVertexOffset(short from, short to) {
		this.recolor(from, to);
	}

	public abstract void retexture(short from, short to);

	/**
	 * Moves every face colour toward the given hue, saturation and lightness, weight out of 255.
	 */
	public abstract void tint(int hue, int saturation, int lightness, int weight);

	public final void applyTint(int hue, int saturation, int lightness, int weight) {
		this.tint(hue, saturation, lightness, weight);
	}

	public final void setShadow(int hue, int saturation, int lightness, int weight) {
		this.tint(hue, saturation, lightness, weight);
	}

	public abstract void applyTransform(Matrix3x4 matrix);

	public abstract void setTransform(Matrix3x4 matrix);

	/**
	 * Transforms the vertices of the parts whose bit is set in mask.
	 */
	public abstract void applyMatrix(Matrix3x4 matrix, int mask, boolean normals);

	public abstract int getMinX();

	public abstract int getMaxX();

	public abstract int getMinZ();

	public abstract int getMaxZ();

	public abstract int getHeight();

	public abstract int getBoundsHeight();

	public abstract int getBoundsSize();

	public abstract void prepare();

	public abstract void finishBuild();

	public abstract void flush();

	public abstract void release();

	public abstract boolean isLoaded();

	public abstract boolean isPending();

	public abstract boolean isDisposed();

	public abstract boolean isAnimated();

	/**
	 * The ground shadow of the model as it stands now; previous is the one built before, still
	 * laid on the ground until it is taken off.
	 */
	public abstract ShadowSprite createHandle(ShadowSprite previous);

	/**
	 * True when some face of the model is drawn see-through.
	 */
	public abstract boolean hasTransparency();

	public final boolean isTransparent() {
		return this.hasTransparency();
	}

	public abstract void setAnimationSpeed(int speed);

	/**
	 * Poses the model by a frame of frameSet; with a next frame given, the pose lies tick/duration
	 * of the way from frame to nextFrame. mask selects the parts as in applyMatrix; groups, when
	 * given, limits the frame to the vertex groups whose entry is true; alpha also applies the
	 * frame's alpha transforms. Mode 0 is the one pose mode the models have.
	 */
	public abstract void animate(CacheNode2 frameSet, int frame, CacheNode2 nextSet, int nextFrame, int tick, int duration, int mode, int mask, boolean alpha, boolean[] groups);

	public final void animatePartial(CacheNode2 frameSet, int frame, CacheNode2 nextSet, int nextFrame, int tick, int duration, int mode, boolean alpha) {
		this.animate(frameSet, frame, nextSet, nextFrame, tick, duration, mode, 1, alpha, null);
	}

	public final void applyFrame(CacheNode2 frameSet, int frame) {
		this.animate(frameSet, frame, null, -1, 0, 0, 0, 1, true, null);
	}

	/**
	 * Poses the vertex groups whose entry in groups is true by the first frame pair and the others
	 * by the second; without groups both poses apply to the whole model, the second after the first.
	 */
	public final void blend(CacheNode2 frameSet, int frame, CacheNode2 nextSet, int nextFrame, int tick, int duration, CacheNode2 frameSet2, int frame2, CacheNode2 nextSet2, int nextFrame2, int tick2, int duration2, boolean[] groups, boolean alpha) {
		boolean[] others = null;
		if (groups != null) {
			others = new boolean[groups.length];
			for (int g = 0; g < groups.length; g++) {
				others[g] = !groups[g];
			}
		}
		this.animate(frameSet, frame, nextSet, nextFrame, tick, duration, 0, 1, alpha, groups);
		this.animate(frameSet2, frame2, nextSet2, nextFrame2, tick2, duration2, 0, 1, alpha, others);
	}

	public abstract int getFrame();

	public abstract void setFrame(byte frame, byte[] data);

	public abstract byte[] getData();

	public abstract ModelPart[] getParts();

	public abstract ModelFace[] getFaces();

	/**
	 * Draws the model placed by matrix; parts, when given, records whether anything was drawn.
	 */
	public abstract void computeTransform(Matrix3x4 matrix, SegmentHitTester parts, int dummy);

	public final void draw(Matrix3x4 matrix, SegmentHitTester parts, int dummy) {
		this.computeTransform(matrix, parts, dummy);
	}

	public final void renderShadow(Matrix3x4 matrix, SegmentHitTester parts, int dummy) {
		this.computeTransform(matrix, parts, dummy);
	}

	/**
	 * Draws the model at a position.
	 */
	public abstract void render(Vector3 position, SegmentHitTester parts, int dummy);

	/**
	 * True when the screen point x, y falls on the model placed by matrix.
	 */
	public abstract boolean hitTestPoint(int x, int y, Matrix3x4 matrix, boolean exact, int dummy);

	public final boolean intersects(int x, int y, Matrix3x4 matrix, boolean exact, int dummy) {
		return this.hitTestPoint(x, y, matrix, exact, dummy);
	}

	public final boolean hitTest(int x, int y, Matrix3x4 matrix, boolean exact, int dummy) {
		return this.hitTestPoint(x, y, matrix, exact, dummy);
	}

	/**
	 * Evens out lighting where this model meets other, which stands offset by x, y, z.
	 */
	public abstract void mergeWith(Model other, int x, int y, int z, boolean both);

	public final void attachTo(Model other, int x, int y, int z, boolean both) {
		this.mergeWith(other, x, y, z, both);
	}
}
