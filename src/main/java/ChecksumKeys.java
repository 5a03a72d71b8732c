import java.math.BigInteger;

/**
 * Public key that checks the master index signature (ResourceIndexCache, ConfigCounter). The
 * update server signs the index with the private half of the same pair as the login block, so
 * these are the RsaKeys values.
 */
public class ChecksumKeys {
	static final BigInteger checksumExponent = RsaKeys.keyExponent;
	static final BigInteger checksumModulus = RsaKeys.keyModulus;
}
