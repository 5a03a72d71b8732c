/**
 * Three yes-or-no checks on a scene entity; matches also takes an extra byte.
 */
public interface EntityMatcher {
	boolean matches(SceneEntity entity, byte dummy);

	boolean test(SceneEntity entity);

	boolean accepts(SceneEntity entity);
}
