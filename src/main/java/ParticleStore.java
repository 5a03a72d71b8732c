/**
 * Holds one shared Archive in a static field, null until assigned.
 */
public class ParticleStore {
	static Archive particlesArchive;
}
