/*
 * Builds a game renderer sized to a canvas, and sends an account appeal request to a web service,
 * returning a status code. The request packs two RSA-encrypted blocks and an XTEA-processed text
 * payload into one buffer. That buffer is turned into text and posted as a form field. The reply
 * is matched against known error prefixes. Anything else is run back through XTEA with the same
 * keys and opened if it is a valid URL.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

public class AccountAppealClient {

    public static final int CHANNEL_TWO = 2;

    public static final int CHANNEL_NEG_THREE = -3;

    public static final int CHANNEL_NEG_FOUR = -4;

    public static final int CHANNEL_NEG_FIVE = -5;

    public static final int CHANNEL_ONE = 1;

    public static final int KEY_FIFTY_THREE = 53;

    public static final int KEY_TWENTY_ONE = 21;

    public static final int KEY_FORTY_FIVE = 45;

    public static final int KEY_SEVEN = 7;

    public static final int KEY_NINE = 9;

    public static final int KEY_FIFTEEN = 15;

    public static final int KEY_SIX = 6;

    public static final int KEY_TWENTY_THREE = 23;

    public static final int KEY_TWENTY_NINE = 29;

    public static final int KEY_FORTY_EIGHT = 48;

    public static final int KEY_FORTY_TWO = 42;

    public static final int KEY_THIRTY_FIVE = 35;

    public static final int KEY_THREE = 3;

    public static final int KEY_FORTY_NINE = 49;

    public static final int KEY_FIFTY_TWO = 52;

    public static final int CHANNEL_NEG_TWO = -2;

	/**
	 * Every construction throws, so the class is used only through its static members.
	 */
	AccountAppealClient() throws Throwable {
		throw new Error();
	}

	public static Canvas2 createGameRenderer(int rendererType, Canvas canvas, ClientLoop loop, TextureSource sink, Archive archive, int setting, int unused) {
		// With a null canvas, width and height stay 0 and Canvas2.create receives a zero size.
		int width = 0;
		int height = 0;
		if (null != canvas) {
			Dimension size = canvas.getSize();
			width = size.width;
			height = size.height;
		}

		return Canvas2.create(rendererType, canvas, loop, sink, archive, setting, width, height, (byte) -83);
	}

	/**
	 * Returns 4 for OFFLINE, 7 for WRONG, 3 for RELOAD, 6 for the social-network refusal, and 2
	 * when the decoded reply is a URL that was opened. Every other outcome, including any thrown
	 * error, returns 5.
	 */
	public static final int submitAccountAppeal(long userId, String payload, int unused) {
		Random random = new SecureRandom();
		PacketBuffer firstBlock = new PacketBuffer(128);
		PacketBuffer secondBlock = new PacketBuffer(128);
		// The first two keys are random and the last two are the high and low halves of userId.
		// For example, userId 0x0000000100000002 gives keys[2] = 1 and keys[3] = 2.
		int[] keys = new int[4];
		keys[0] = random.nextInt();
		keys[1] = random.nextInt();
		keys[2] = (int) (userId >> 32);
		keys[3] = (int) userId;
		firstBlock.writeByteRaw(10, 1302373931);

		int count;
		for (count = 0; count < 4; ++count) {
			firstBlock.writeInt(random.nextInt(), (byte) 50);
		}

		// The two random key words go into the RSA block, so keys[0] and keys[1] travel to the
		// server alongside userId.
		firstBlock.writeInt(keys[0], (byte) 35);
		firstBlock.writeInt(keys[1], (byte) 13);
		firstBlock.writeLong64(userId);
		firstBlock.writeLong64(0L);

		for (count = 0; count < 4; ++count) {
			firstBlock.writeInt(random.nextInt(), (byte) 33);
		}

		firstBlock.rsaEncrypt(LoginClient.rsaExponent, LoginClient.rsaModulus, (short) 20940);
		secondBlock.writeByteRaw(10, 1302373931);

		for (count = 0; count < 3; ++count) {
			secondBlock.writeInt(random.nextInt(), (byte) 103);
		}

		secondBlock.writeLong64(random.nextLong());
		secondBlock.writeLong48B(random.nextLong());
		SceneStateManager.writeSignatureBlock(secondBlock, -947414581);
		secondBlock.writeLong64(random.nextLong());
		secondBlock.rsaEncrypt(LoginClient.rsaExponent, LoginClient.rsaModulus, (short) 10039);
		// Example of the padding below: a packet size of 13 has remainder 5, so 3 is added and the
		// buffer is 16 bytes.
		count = ScriptOpcodes2.getStringPacketSize(payload, (byte) -74);
		// Pad to a whole number of 8-byte cipher blocks.
		if (count % 8 != 0) {
			count += 8 - count % 8;
		}

		PacketBuffer payloadBuffer = new PacketBuffer(count);
		payloadBuffer.writeStringNulD(payload, 1315097138);
		// Sets the position to the full padded count, so the XTEA pass and the later copy cover
		// the zero tail after the string as well.
		payloadBuffer.position = count * -384389743;
		payloadBuffer.decipherXteaD(keys, -618098541);
		// The extra 5 bytes are the leading marker byte, one length byte for each RSA block, and
		// the two-byte payload length.
		PacketBuffer buffer = new PacketBuffer(firstBlock.position * -1961774223 + 5 + secondBlock.position * -1961774223 + payloadBuffer.position * (-1961774223));
		buffer.writeByteRaw(2, 1302373931);
		buffer.writeByteRaw(-1961774223 * firstBlock.position, 1302373931);
		buffer.writeBytes(firstBlock.data, 0, firstBlock.position * -1961774223, 1109480169);
		buffer.writeByteRaw(secondBlock.position * -1961774223, 1302373931);
		buffer.writeBytes(secondBlock.data, 0, secondBlock.position * -1961774223, 1327125621);
		buffer.writeShort(-1961774223 * payloadBuffer.position, 1950611086);
		buffer.writeBytes(payloadBuffer.data, 0, payloadBuffer.position * -1961774223, 668364446);
		String encoded = FloatValueComparator.bytesToText(buffer.data, -1640531527);
		OutputStreamWriter writer = null;
		InputStream input = null;

		try {
			URL url = new URL(ScaledImageView.buildHostUrl("services", false, (byte) 94) + "m=accountappeal/login.ws");
			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			writer = new OutputStreamWriter(connection.getOutputStream());
			writer.write("data2=" + ClickMode.urlEncode(encoded, 632627067) + "&dest=" + ClickMode.urlEncode("passwordchoice.ws", 632627067));
			writer.flush();
			input = connection.getInputStream();
			buffer = new PacketBuffer(new byte[1000]);

			do {
				// Reads into a fixed 1000-byte buffer until end of stream. If the buffer fills
				// before end of stream, the loop exits and 5 is returned.
				int read = input.read(buffer.data, buffer.position * -1961774223, 1000 - buffer.position * -1961774223);
				if (-1 == read) {
					writer.close();
					input.close();
					// The text is built from the whole buffer, zero tail included, which only
					// matters here for the prefix checks.
					String response = new String(buffer.data);
					if (response.startsWith("OFFLINE")) {
						return 4;
					} else if (response.startsWith("WRONG")) {
						return 7;
					} else if (response.startsWith("RELOAD")) {
						return 3;
					} else if (response.startsWith("Not permitted for social network accounts.")) {
						return 6;
					}

					// Only a reply that matches none of the error prefixes is run through XTEA,
					// with the same four keys that were used for the payload.
					buffer.decipherXteaC(keys, -314012522);

					// Strip trailing zero padding.
					while (buffer.position * -1961774223 > 0 && 0 == buffer.data[buffer.position * -1961774223 - 1]) {
						buffer.position -= -384389743;
					}

					response = new String(buffer.data, 0, buffer.position * -1961774223);
					if (BundleLoader.isValidUrl(response, 958094341)) {
						SystemInfo.openUrlViaJsF(response, true, client.browserFlag, (byte) -60);
						return 2;
					}

					return 5;
				}

				buffer.position += read * -384389743;
			} while (buffer.position * -1961774223 < 1000);

			return 5;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return 5;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

}
