/**
 * A value was set on a shader parameter of another type.
 */
public class ShaderIllegalArgumentException extends IllegalArgumentException {
	ShaderParameter parameter;

	ShaderIllegalArgumentException(ShaderParameter parameter, String message) {
		super(message);
		this.parameter = parameter;
	}
}
