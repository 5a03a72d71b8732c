/**
 * The rate decoded video sound is resampled to before it is queued for output.
 */
public class DecoderConfig {
	public static int outputRate = 22050;
}
