/**
 * The particles of one emitter, in spawn order. It links them through their own list fields, so a
 * particle stays in this list while a render ring holds it through its LinkedNode links.
 */
public class ParticleList {
	Particle sentinel = new Particle();
	Particle cursor;

	ParticleList() {
		sentinel.listNext = sentinel;
		sentinel.listPrevious = sentinel;
	}

	void addLast(Particle particle) {
		if (particle.listPrevious != null)
			particle.unlinkFromList();
		particle.listPrevious = sentinel.listPrevious;
		particle.listNext = sentinel;
		particle.listPrevious.listNext = particle;
		particle.listNext.listPrevious = particle;
	}

	/**
	 * Starts a walk. The cursor is moved past the returned particle first, so that particle may
	 * leave the list before next is called.
	 */
	Particle first(int dummy) {
		cursor = sentinel.listNext;
		return next(dummy);
	}

	Particle next(int dummy) {
		Particle particle = cursor;
		if (particle == null || particle == sentinel) {
			cursor = null;
			return null;
		}
		cursor = particle.listNext;
		return particle;
	}
}
