/**
 * A pass of a shader as the device knows it.
 */
public interface ShaderHandle {
}
