/**
 * Keeps one shared ParticleDefinitions, null until something assigns it.
 */
public class ParticleState {

	static ParticleDefinitions particles;
}
