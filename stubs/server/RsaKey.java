/*
 * Stand-in server for the game's server: its RSA key pair. The client holds the public half
 * (exponent and modulus) in its start setting; the server signs the master index and opens the
 * login block with the private exponent.
 */
package server;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RsaKey {

	final BigInteger modulus;
	final BigInteger publicExponent;
	final BigInteger privateExponent;

	public RsaKey(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent) {
		this.modulus = modulus;
		this.publicExponent = publicExponent;
		this.privateExponent = privateExponent;
	}

	public static RsaKey generate(int bits) {
		SecureRandom random = new SecureRandom();
		BigInteger e = BigInteger.valueOf(65537);
		while (true) {
			BigInteger p = BigInteger.probablePrime(bits / 2, random);
			BigInteger q = BigInteger.probablePrime(bits - bits / 2, random);
			BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
			if (!phi.gcd(e).equals(BigInteger.ONE)) {
				continue;
			}
			return new RsaKey(p.multiply(q), e, e.modInverse(phi));
		}
	}

	/**
	 * The block as the client's check reads it: the plain bytes raised to the private exponent,
	 * written as a positive big-endian number.
	 */
	public byte[] sign(byte[] plain) {
		return new BigInteger(1, plain).modPow(privateExponent, modulus).toByteArray();
	}

	/**
	 * Opens a block the client wrote with rsaEncrypt (its bytes read as a signed number).
	 */
	public byte[] decrypt(byte[] cipher) {
		return new BigInteger(cipher).modPow(privateExponent, modulus).toByteArray();
	}
}
