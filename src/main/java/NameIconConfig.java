/**
 * A static holder for the nameIconsId value, zero until assigned.
 */
public class NameIconConfig {
	static int nameIconsId;
}
