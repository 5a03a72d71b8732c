/**
 * One particle of a ParticleEmitter. Position is in world units with 12 fractional bits, the
 * direction a vector of length 32768 and the colour ARGB. The particle stays in its emitter's list
 * until its life runs out and then goes back to EffectManager.pool; draw puts it in the render ring
 * of its emitter's context.
 */
public class Particle extends LinkedNode {
	ParticleEmitter emitter;
	Particle listPrevious;
	Particle listNext;
	int x;
	int y;
	int z;
	int directionX;
	int directionY;
	int directionZ;
	int speed;
	int life;
	int age;
	// Colour channels with 8 fractional bits, so the definition's tint steps add up exactly.
	int red;
	int green;
	int blue;
	int alpha;
	int colour;
	int size;
	int rotation;
	int rotationSpeed;
	int textureId;
	boolean smoothing;
	boolean alignToCamera;
	boolean fadeOut;

	Particle() {
	}

	Particle(ParticleEmitter emitter, int x, int y, int z, int directionX, int directionY,
			int directionZ, int speed, int life, int colour, int size, int rotation,
			int rotationSpeed, int textureId, boolean alignToCamera, boolean fadeOut) {
		setup(emitter, x, y, z, directionX, directionY, directionZ, speed, life, colour, size,
				rotation, rotationSpeed, textureId, alignToCamera, fadeOut);
	}

	void setup(ParticleEmitter emitter, int x, int y, int z, int directionX, int directionY,
			int directionZ, int speed, int life, int colour, int size, int rotation,
			int rotationSpeed, int textureId, boolean alignToCamera, boolean fadeOut) {
		this.emitter = emitter;
		this.x = x << 12;
		this.y = y << 12;
		this.z = z << 12;
		this.directionX = directionX;
		this.directionY = directionY;
		this.directionZ = directionZ;
		this.speed = speed;
		this.life = life;
		age = 0;
		this.colour = colour;
		red = (colour >> 16 & 0xff) << 8;
		green = (colour >> 8 & 0xff) << 8;
		blue = (colour & 0xff) << 8;
		alpha = (colour >>> 24) << 8;
		this.size = size;
		this.rotation = rotation & 0x3fff;
		this.rotationSpeed = rotationSpeed;
		this.textureId = textureId;
		this.alignToCamera = alignToCamera;
		this.fadeOut = fadeOut;
		emitter.particles.addLast(this);
	}

	/**
	 * Moves the particle on by ticks. Speed, colour and size move toward the definition's targets
	 * by the per-tick steps the definition derives, each only during its share of the life.
	 */
	void advance(long time, int ticks) {
		EntityDefinition definition = emitter.definition;
		for (int tick = 0; tick < ticks; tick++) {
			if (++age > life) {
				remove();
				return;
			}
			if (-1 != definition.healthCap * 1811422845 && age <= 650606193 * definition.speedDivisor)
				speed += definition.speedStep * -193621605;
			if (definition.overlayColour * 1217661219 != 0) {
				if (age <= 1150267409 * definition.stepDivisor) {
					red += definition.tintStepR * -1849915491;
					green += definition.tintStepG * -102783333;
					blue += definition.tintStepB * 1103256479;
				}
				if (age <= -489483947 * definition.scaleDivisor)
					alpha += definition.tintStepA * -445148033;
			}
			if (-1 != definition.fadeLevel * 1651443451 && age <= -1027348903 * definition.tailDivisor)
				size += definition.fadeDelta * -409523513;
			rotation = rotation + rotationSpeed & 0x3fff;
			x += (int) ((long) directionX * speed >> 15);
			y += (int) ((long) directionY * speed >> 15);
			z += (int) ((long) directionZ * speed >> 15);
		}
		colour = clampChannel(alpha) << 24 | clampChannel(red) << 16 | clampChannel(green) << 8
				| clampChannel(blue);
	}

	static int clampChannel(int value) {
		value >>= 8;
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}

	/**
	 * Hands the particle to the render ring of its context, which the toolkit draws with the
	 * context's model.
	 */
	void draw(RenderContext2 renderContext, Canvas2 canvas, long time) {
		emitter.context.getColour().linkedRing.insertNodeAfterSentinel(this, (byte) 0);
	}

	void unlinkFromList() {
		if (listPrevious != null) {
			listPrevious.listNext = listNext;
			listNext.listPrevious = listPrevious;
			listPrevious = null;
			listNext = null;
		}
	}

	/**
	 * Takes the particle out of its lists and keeps it in the pool for reuse while the pool has
	 * room. The pool is a ring of 1024 slots that is empty when both indices are equal.
	 */
	void remove() {
		unlinkFromList();
		unlinkNode(0);
		int next = EffectManager.removedCount * 1156677881 + 1 & 0x3ff;
		if (next != EffectManager.pendingCount * -279096793) {
			EffectManager.pool[EffectManager.removedCount * 1156677881] = this;
			EffectManager.removedCount = next * -1405402807;
		}
	}
}
