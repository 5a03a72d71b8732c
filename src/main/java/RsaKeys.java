import java.math.BigInteger;

/**
 * Public key of the login exchange. The block the client enciphers with it is read back by a
 * server holding the matching private exponent.
 */
public class RsaKeys {

	public static final BigInteger keyModulus = new BigInteger(
			"129371047563438622729899452161531171860237071111273993324502846711482100156690778708628721926735625135390602388750899412919787962861091488935538682415891798652312329596098557406061632535181980111566949843894711361621801774667624764633751706414921712765099956351106601181525777217690645504453080826687973708783");
	public static final BigInteger keyExponent = new BigInteger("65537");

	RsaKeys() throws Throwable {
		throw new Error();
	}
}
