/**
 * The depth texture of a frame, handed to a post effect's pass beside the colour textures.
 */
public interface DepthTexture {
}
