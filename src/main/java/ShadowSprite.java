/**
 * The shadow a model casts on the ground, as a toolkit builds it.
 */
public abstract class ShadowSprite {
}
