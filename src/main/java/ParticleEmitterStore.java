/**
 * Holds one shared Archive in a static field, null until assigned.
 */
public class ParticleEmitterStore {
	static Archive particleEmittersArchive;
}
