import java.util.ArrayList;

/**
 * The particle emitters of one model: one ParticleEmitter per emitter part, kept in step with the
 * model's parts, and the ring (getColour) in which their particles are collected for the toolkit
 * that draws the model. A registered context is advanced and drawn through EffectManager; an
 * unregistered one (a widget's) is advanced each time its model is updated.
 */
public class EmitterContext {
	ArrayList<ParticleEmitter> emitters = new ArrayList<ParticleEmitter>();
	ModelFace[] faces;
	ColourUtils colour = new ColourUtils();
	boolean registered;
	long lastTime;
	long lastFedTime;
	int plane;
	int minX;
	int maxX;
	int minY;
	int maxY;
	boolean removed;
	boolean needsRender;

	EmitterContext(int tick, boolean registered) {
		lastTime = tick;
		lastFedTime = tick;
		this.registered = registered;
	}

	static EmitterContext create(int tick, boolean registered) {
		EmitterContext context = new EmitterContext(tick, registered);
		if (registered)
			EffectManager.emitterList.add(context);
		return context;
	}

	static EmitterContext createFor(int tick, boolean registered) {
		return create(tick, registered);
	}

	ColourUtils getColour() {
		return colour;
	}

	ColourUtils getColourFilter() {
		return colour;
	}

	/**
	 * Matches the emitters to the model's parts. An emitter is kept, with its particles, while the
	 * part at its index has the same definition; otherwise a new one replaces it.
	 */
	void update(Canvas2 canvas, int tick, ModelPart[] parts, ModelFace[] faces, boolean dummy) {
		this.faces = faces;
		lastFedTime = tick;
		int count = parts == null ? 0 : parts.length;
		for (int i = 0; i < count; i++) {
			ModelPart part = parts[i];
			if (i < emitters.size()
					&& emitters.get(i).model.definitionId == part.definitionId) {
				ParticleEmitter emitter = emitters.get(i);
				emitter.model = part;
				emitter.refreshStationaryFlag();
			} else {
				ParticleEmitter emitter = new ParticleEmitter(canvas, part, this, tick);
				if (i < emitters.size()) {
					clearParticles(emitters.get(i));
					emitters.set(i, emitter);
				} else
					emitters.add(emitter);
			}
		}
		while (emitters.size() > count)
			clearParticles(emitters.remove(emitters.size() - 1));
		if (!registered) {
			update(canvas, (long) tick);
			render(null, canvas);
		}
	}

	void rebuild(Canvas2 canvas, int tick, ModelPart[] parts, ModelFace[] faces, boolean dummy) {
		update(canvas, tick, parts, faces, dummy);
	}

	/**
	 * Keeps the emitters as they are and only marks the model as present at tick.
	 */
	void reset(int tick) {
		lastFedTime = tick;
	}

	/**
	 * Drops every particle and emitter; the next update builds the emitters again.
	 */
	void reset() {
		for (ParticleEmitter emitter : emitters)
			clearParticles(emitter);
		emitters.clear();
	}

	static void clearParticles(ParticleEmitter emitter) {
		for (Particle particle = emitter.particles.first(0); particle != null; particle = emitter.particles.next(0))
			particle.remove();
	}

	void apply(int plane, int minX, int maxX, int minY, int maxY) {
		this.plane = plane;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		needsRender = true;
	}

	void setPosition(int plane, int minX, int maxX, int minY, int maxY) {
		apply(plane, minX, maxX, minY, maxY);
	}

	/**
	 * Advances every emitter to time. Emitters spawn only while the model was updated within the
	 * last tick. Returns false once the model has gone and no particle is left, and the context
	 * then counts as removed.
	 */
	boolean update(Canvas2 canvas, long time) {
		int ticks = (int) (time - lastTime);
		if (ticks < 0)
			ticks = 0;
		lastTime = time;
		boolean fed = time - lastFedTime <= 1;
		boolean alive = fed;
		for (ParticleEmitter emitter : emitters) {
			emitter.emitParticles(canvas, time, ticks, fed);
			if (emitter.particles.first(0) != null)
				alive = true;
		}
		if (!alive)
			removed = true;
		return alive;
	}

	/**
	 * Refills the render ring with the live particles of every emitter. The context is drawn
	 * again once apply places it anew.
	 */
	void render(RenderContext2 renderContext, Canvas2 canvas) {
		LinkedNode sentinel = colour.linkedRing.sentinel;
		while (sentinel.next != sentinel)
			sentinel.next.unlinkNode(0);
		for (ParticleEmitter emitter : emitters)
			emitter.updateParticles(renderContext, canvas, lastTime);
		needsRender = false;
	}
}
