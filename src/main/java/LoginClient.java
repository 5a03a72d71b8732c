/*
 * Carries out an HTTP account login. fetchServerTime posts a plain request and reads one long from
 * the reply. loginAccount builds a packet of two RSA-encrypted blocks and an XTEA-processed
 * account name, posts it as text, and maps the reply to a status code. Both exchanges read the
 * whole body into one fixed buffer and return a fallback value if that buffer fills. On success
 * the deciphered reply must be a URL, which is handed to SystemInfo to open. The other static
 * helpers serve a script interpreter, popping operands from ScriptState.intStack and sometimes
 * pushing one result back.
 */
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Network login client that performs an RSA-encrypted login handshake
 * with the account services over HTTP.
 */
public class LoginClient {

    /**
     * Upper bound, in bytes, on any HTTP reply body; a reply that reaches this size is treated as
     * a failure rather than read further.
     */
    static final int bufferSize = 1000;

    /**
     * Key material passed to rsaEncrypt for both login blocks.
     */
    static BigInteger rsaModulus = new BigInteger(
        "80782894952180643741752986186714059433953886149239752893425047584684715842049");
    static BigInteger rsaExponent = new BigInteger(
        "7237300117305667488707183861728052766358166655052137727439795191253340127955075499635575104901523446809299097934591732635674173519120047404024393881551683");

    /**
     * Host name part given to buildHostUrl, followed by the service path appended to the returned
     * URL, and the page sent as the dest form field.
     */
    static final String servicesPath = "services";
    static final String loginPath = "m=accountappeal/login.ws";
    static final String destPage = "passwordchoice.ws";

    // Response codes
    static final int reloadCode = 3;
    static final int offlineCode = 4;
    public static final int errorCode = 5;
    static final int notSocialAccountCode = 6;
    static final int wrongPasswordCode = 7;
    static final int successCode = 2;

    // Protocol
    static final int protocolVersion = 2;

    static int loginAttempts = 0;

    /**
     * Requests a value from the login service; returns 0 on failure.
     */
    public static long fetchServerTime() {
        // Both streams start null so the finally block can close whichever of them was actually
        // opened.
        OutputStreamWriter writer = null;
        InputStream in = null;
        try {
            URL url = new URL(ScaledImageView.buildHostUrl(servicesPath,
                false, (byte) 78) + loginPath);
            URLConnection conn = url.openConnection();
            // Asks the server to close the connection after this single request and reply.
            conn.setRequestProperty("connection", "close");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);

            writer = new OutputStreamWriter(conn.getOutputStream());
            // Writing to the output stream makes this a POST whose form body is only the data1
            // request marker.
            writer.write("data1=req");
            writer.flush();

            in = conn.getInputStream();
            PacketBuffer packet = new PacketBuffer(new byte[bufferSize]);

            while (true) {
                // Each read fills the buffer from the current offset held in packet.position,
                // asking for at most the space left before bufferSize.
                int len = in.read(packet.data,
                    -1961774223 * packet.position, bufferSize - packet.position * -1961774223);
                // At end of stream the offset is reset so the long is read from the first bytes of
                // the reply, whatever its total length.
                if (len == -1) {
                    packet.position = 0;
                    return packet.readLongBig(-632719445);
                }
                // Advances the stored offset by the bytes just read; the loop continues while
                // space remains.
                packet.position += -384389743 * len;
                if (packet.position * -1961774223 < bufferSize)
                    continue;
                // A reply of bufferSize bytes or more is not parsed and yields 0, the same value
                // as a failure.
                return 0L;
            }
        } catch (Exception e) {
            // Any failure, including a timeout after the 5000 ms connect limit, is reported as 0,
            // so callers cannot tell it apart from a real zero reply.
            return 0L;
        } finally {
            // Closing here covers every return path, including the normal ones inside the loop.
            closeQuietly(writer);
            closeQuietly(in);
        }
    }

    /**
     * Sends the encrypted login request and returns one of the status codes above.
     */
    public static final int loginAccount(long sessionKey, String accountName) {
        // SecureRandom supplies the key words and the random padding in both blocks.
        Random random = new SecureRandom();

        // Block 1: RSA-encrypted block with session key and random values
        PacketBuffer block1 = new PacketBuffer(128);
        PacketBuffer block2 = new PacketBuffer(128);

        // Two random words plus the two halves of sessionKey form the XTEA key; for example
        // sessionKey 0x0000000100000002 gives xteaKey[2] = 1 and xteaKey[3] = 2.
        int[] xteaKey = new int[4];
        xteaKey[0] = random.nextInt();
        xteaKey[1] = random.nextInt();
        xteaKey[2] = (int) (sessionKey >> 32);
        xteaKey[3] = (int) sessionKey;

        // Block 1 starts with marker byte 10, then random ints, the two random key words, the
        // session key and a zero long, so the encrypted block carries all four key words the
        // server needs.
        block1.writeByteRaw(10, 1302373931);
        for (int i = 0; i < 4; i++) {
            block1.writeInt(random.nextInt(), (byte) 85);
        }
        block1.writeInt(xteaKey[0], (byte) 74);
        block1.writeInt(xteaKey[1], (byte) 85);
        block1.writeLong64(sessionKey);
        block1.writeLong64(0L);
        for (int i = 0; i < 4; i++) {
            block1.writeInt(random.nextInt(), (byte) 20);
        }
        // Must run after every write to block1, because the block length written into the packet
        // later is read from the position left by this call.
        block1.rsaEncrypt(rsaModulus, rsaExponent, (short) 8554);

        // Block 2: Additional encryption data
        block2.writeByteRaw(10, 1302373931);
        // Block 2 follows the same shape: marker byte, random filler, a signature block from
        // SceneStateManager, then more random data before encryption.
        for (int i = 0; i < 3; i++) {
            block2.writeInt(random.nextInt(), (byte) 28);
        }
        block2.writeLong64(random.nextLong());
        block2.writeLong48B(random.nextLong());
        SceneStateManager.writeSignatureBlock(block2, -947414581);
        block2.writeLong64(random.nextLong());
        block2.rsaEncrypt(rsaModulus, rsaExponent, (short) -9611);

        // Account name block (XTEA encrypted)
        int namePadded = ScriptOpcodes2.getStringPacketSize(accountName, (byte) -126);
        // Rounds the name size up to a multiple of 8 for the 8-byte XTEA blocks; a size of 13
        // gives 13 % 8 = 5, so 3 is added for 16.
        if (namePadded % 8 != 0) {
            namePadded += 8 - namePadded % 8;
        }
        PacketBuffer nameBlock = new PacketBuffer(namePadded);
        nameBlock.writeStringNulD(accountName, -1282205601);
        // Moves the position to the padded end so the cipher call covers the zero padding after
        // the string as well.
        nameBlock.position = namePadded * -384389743;
        // Uses the same xteaKey that was placed in block1, and the server reply is later
        // deciphered with that key.
        nameBlock.decipherXteaD(xteaKey, -1229383276);

        // Assemble full packet
        PacketBuffer packet = new PacketBuffer(
            5 + block1.position * -1961774223 + block2.position * -1961774223
                + nameBlock.position * -1961774223);
        // The packet size adds 5 header bytes: this version byte, one length byte for each RSA
        // block, and a two-byte length before the name block.
        packet.writeByteRaw(protocolVersion, 1302373931);
        // Each RSA block is preceded by its one-byte length, so each must stay under 256 bytes.
        packet.writeByteRaw(block1.position * -1961774223, 1302373931);
        packet.writeBytes(block1.data, 0, -1961774223 * block1.position, 1452312306);
        packet.writeByteRaw(-1961774223 * block2.position, 1302373931);
        packet.writeBytes(block2.data, 0, block2.position * -1961774223, 1568335230);
        // The name block length takes two bytes, since a long account name can pad past 255.
        packet.writeShort(nameBlock.position * -1961774223, 160785505);
        packet.writeBytes(nameBlock.data, 0, nameBlock.position * -1961774223, 1793265554);

        // The binary packet is turned into text so it can travel as a form field, and is then
        // URL-encoded below.
        String dataStr = FloatValueComparator.bytesToText(packet.data, -1640531527);

        OutputStreamWriter writer = null;
        InputStream in = null;
        try {
            URL url = new URL(ScaledImageView.buildHostUrl(servicesPath,
                false, (byte) 28) + loginPath);
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);

            writer = new OutputStreamWriter(conn.getOutputStream());
            // The form carries the encoded packet in data2 and the landing page in dest.
            writer.write("data2=" + ClickMode.urlEncode(dataStr, 632627067) + "&dest="
                + ClickMode.urlEncode(destPage, 632627067));
            writer.flush();

            // Read response
            in = conn.getInputStream();
            // The request packet is no longer needed, so the variable is reused as the reply
            // buffer.
            packet = new PacketBuffer(new byte[bufferSize]);

            while (true) {
                int len = in.read(packet.data,
                    packet.position * -1961774223, bufferSize - packet.position * -1961774223);
                // Only a complete reply is examined, meaning one that ended before the buffer
                // filled.
                if (-1 == len) {
                    writer.close();
                    in.close();
                    // This string covers the whole buffer including unused zero bytes, which is
                    // enough for the plain-text prefix checks below.
                    String response = new String(packet.data);

                    // Plain-text status replies are matched by prefix before any deciphering; only
                    // a reply with none of these prefixes is treated as enciphered.
                    if (response.startsWith("OFFLINE")) {
                        return offlineCode;
                    }
                    if (response.startsWith("WRONG")) {
                        return wrongPasswordCode;
                    }
                    if (response.startsWith("RELOAD")) {
                        return reloadCode;
                    }
                    if (response.startsWith("Not permitted for social network accounts.")) {
                        return notSocialAccountCode;
                    }

                    // The reply is deciphered with the key sent in block1, so a reply built with
                    // any other key will not form a valid URL.
                    packet.decipherXteaC(xteaKey, 426069009);

                    // Trim trailing zeros
                    while (packet.position * -1961774223 > 0
                        && packet.data[packet.position * -1961774223 - 1] == 0) {
                        packet.position -= -384389743;
                    }

                    // Builds the string only from bytes up to the trimmed position, leaving no
                    // trailing zero padding in the URL.
                    response = new String(packet.data, 0, packet.position * -1961774223);

                    // Success requires the deciphered text to parse as a URL; it is opened through
                    // SystemInfo, using JavaScript when client.jsEnabled allows it.
                    if (BundleLoader.isValidUrl(response, 1675066463)) {
                        SystemInfo.openUrlViaJsF(response, true, client.jsEnabled, (byte) -15);
                        return successCode;
                    }
                    return errorCode;
                }
                packet.position += -384389743 * len;
                // A reply that fills bufferSize bytes before end of stream is rejected with
                // errorCode.
                if (packet.position * -1961774223 < bufferSize) continue;
                return errorCode;
            }
        } catch (Throwable t) {
            // Unlike fetchServerTime, failures here are printed before errorCode is returned, and
            // Throwable is caught, not only Exception.
            t.printStackTrace();
            return errorCode;
        } finally {
            closeQuietly(writer);
            closeQuietly(in);
        }
    }

    /**
     * Counts how many of the listed ids are set in the given state.
     */
    public static int countEnabledFlags(Archive state, byte filler) {
        // Each id found set adds one, so the result ranges from 0 to 12.
        int count = 0;
        if (state.isSet(SpriteCache.headIconPkId * -336773991, (byte) 108)) count++;
        if (state.isSet(-117860973 * HeadIconConfig.headIconsPrayerId, (byte) 42)) count++;
        if (state.isSet(HintIconConfig.hintHeadIconsId * 65676813, (byte) 85)) count++;
        if (state.isSet(MapMarkerConfig.hintMapMarkersId * -223886147, (byte) 59)) count++;
        if (state.isSet(408080371 * SpriteCache.mapFlagId, (byte) 107)) count++;
        if (state.isSet(-1285557947 * SpriteCache.crossId, (byte) 11)) count++;
        if (state.isSet(-1777571891 * MapDotConfig.mapDotsId, (byte) 70)) count++;
        if (state.isSet(NameIconConfig.nameIconsId * 1443603699, (byte) 83)) count++;
        if (state.isSet(814795505 * FloorShadowConfig.floorShadowsId, (byte) 30)) count++;
        if (state.isSet(1390994005 * CompassConfig.compassId, (byte) 1)) count++;
        if (state.isSet(SpriteCache.otherLevelId * -2095372127, (byte) 4)) count++;
        if (state.isSet(-1930624091 * UpdateLoopTask.updateCounter, (byte) 78)) count++;
        return count;
    }

    /**
     * Pops two ints and pushes one result: the character index that font reports for point x, y in
     * widget.text.
     */
    static final void runScriptLookup(Widget widget, ScriptState scriptState, byte context) {
        Font3 font = widget.getDefaultModelB(WindowState.windowHolder,
            ScriptUtils.toolkit, (short) 1041);
        // y is on top of the stack, so it is popped first, then x.
        int y = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        int x = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        int result = font.getCharIndexAtOffsetAlt(widget.text,
            566760625 * widget.cachedRecordG, -1644016869 * widget.ambientSoundRange, x, y,
            ParamTextResolver.entries, 259633404);
        // The result takes the slot freed by x, leaving the stack one entry shorter than on entry.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = result;
    }

    static final void setScriptArrayElement(Widget widget, ScriptState scriptState, short context) {
        int value = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // The script gives a 1-based index, so 1 is subtracted; index 1 becomes slot 0.
        int index = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127] - 1;
        // Only widgets whose shapeType check gives 6 are accepted; any other throws with an empty
        // message.
        if (-1812766933 * widget.shapeType != 6)
            throw new RuntimeException("");
        NpcDefinition npc = ChannelStatus.listDefinitions
            .getDefinition(widget.textureId * -1496457985, -71513830);
        // meshData is created on first use and reused on later calls, so earlier writes stay in
        // place.
        if (widget.meshData == null) {
            widget.meshData = new MeshData(npc, true);
        }
        // A fresh key value is stored on every write, even when the index check below then fails.
        widget.meshData.keyValue = ReportAction.nextTrackingId(-1860178765) * -5388388126814432033L;
        // The valid range comes from npc.primaryColors.length, and a bad index is thrown as the
        // exception message.
        if (index < 0 || index >= npc.primaryColors.length)
            throw new RuntimeException("" + index);
        widget.meshData.intData[index] = value;
        FullScreenHelper.markEntityUpdated(widget, -1934935355);
    }

    static final void getStringCharIndex(ScriptState scriptState, byte context) {
        // Reads two adjacent slots at the new stack top: the lower holds charCode and the upper
        // holds strIndex.
        scriptState.intStackSize -= -1140365234;
        int charCode = scriptState.intStack[2028895127 * scriptState.intStackSize];
        int strIndex = scriptState.intStack[1
            + 2028895127 * scriptState.intStackSize];
        // An input of -1 is passed straight through as -1 without looking up a table.
        if (strIndex == -1) {
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        } else {
            // Otherwise pushes the position of the character strIndex within the table chosen by
            // charCode.
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ScriptCharTable.charTables
                .getTable(charCode, 644331312)
                .indexOf((char) strIndex, 904567118);
        }
    }

    static final void assertScriptCondition(ScriptState scriptState, int context) {
        scriptState.intStackSize -= -1140365234;
        int value = scriptState.intStack[2028895127 * scriptState.intStackSize];
        // Only the value 1 counts as true; any other value means false.
        boolean expected = scriptState.intStack[1
            + scriptState.intStackSize * 2028895127] == 1;
        // The script is aborted with an exception whenever setSettingFlag reports failure.
        if (!DefinitionLoader.setSettingFlag(value, expected, (byte) -5))
            throw new RuntimeException();
    }

    /**
     * Performs the same request and reply handling as fetchServerTime.
     */
    public static long fetchServerTimeRetry() {
        OutputStreamWriter writer = null;
        InputStream in = null;
        try {
            URL url = new URL(ScaledImageView.buildHostUrl(servicesPath,
                false, (byte) -12) + loginPath);
            URLConnection conn = url.openConnection();
            conn.setRequestProperty("connection", "close");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);

            writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write("data1=req");
            writer.flush();

            in = conn.getInputStream();
            PacketBuffer packet = new PacketBuffer(new byte[bufferSize]);

            while (true) {
                int len = in.read(packet.data,
                    -1961774223 * packet.position, bufferSize - packet.position * -1961774223);
                if (len == -1) {
                    packet.position = 0;
                    return packet.readLongBig(-632719445);
                }
                packet.position += -384389743 * len;
                if (packet.position * -1961774223 < bufferSize)
                    continue;
                return 0L;
            }
        } catch (Exception e) {
            return 0L;
        } finally {
            closeQuietly(writer);
            closeQuietly(in);
        }
    }

    /**
     * Builds and sends the same packet as loginAccount and maps the reply to the same status
     * codes.
     */
    public static final int loginAccountRetry(long sessionKey, String accountName) {
        Random random = new SecureRandom();

        PacketBuffer block1 = new PacketBuffer(128);
        PacketBuffer block2 = new PacketBuffer(128);

        int[] xteaKey = new int[4];
        xteaKey[0] = random.nextInt();
        xteaKey[1] = random.nextInt();
        xteaKey[2] = (int) (sessionKey >> 32);
        xteaKey[3] = (int) sessionKey;

        block1.writeByteRaw(10, 1302373931);
        for (int i = 0; i < 4; i++) {
            block1.writeInt(random.nextInt(), (byte) 54);
        }
        block1.writeInt(xteaKey[0], (byte) 25);
        block1.writeInt(xteaKey[1], (byte) 87);
        block1.writeLong64(sessionKey);
        block1.writeLong64(0L);
        for (int i = 0; i < 4; i++) {
            block1.writeInt(random.nextInt(), (byte) 84);
        }
        block1.rsaEncrypt(rsaModulus, rsaExponent, (short) -468);

        block2.writeByteRaw(10, 1302373931);
        for (int i = 0; i < 3; i++) {
            block2.writeInt(random.nextInt(), (byte) 3);
        }
        block2.writeLong64(random.nextLong());
        block2.writeLong48B(random.nextLong());
        SceneStateManager.writeSignatureBlock(block2, -947414581);
        block2.writeLong64(random.nextLong());
        block2.rsaEncrypt(rsaModulus, rsaExponent, (short) -22720);

        int namePadded = ScriptOpcodes2.getStringPacketSize(accountName, (byte) -99);
        if (namePadded % 8 != 0) {
            namePadded += 8 - namePadded % 8;
        }
        PacketBuffer passwordBlock = new PacketBuffer(namePadded);
        passwordBlock.writeStringNulD(accountName, -1640947473);
        passwordBlock.position = namePadded * -384389743;
        passwordBlock.decipherXteaD(xteaKey, -1761778754);

        PacketBuffer packet = new PacketBuffer(
            5 + block1.position * -1961774223 + block2.position * -1961774223
                + passwordBlock.position * -1961774223);
        // The literal 2 here equals protocolVersion.
        packet.writeByteRaw(2, 1302373931);
        packet.writeByteRaw(block1.position * -1961774223, 1302373931);
        packet.writeBytes(block1.data, 0, -1961774223 * block1.position, 535860113);
        packet.writeByteRaw(-1961774223 * block2.position, 1302373931);
        packet.writeBytes(block2.data, 0, block2.position * -1961774223,
            1837127460);
        packet.writeShort(passwordBlock.position * -1961774223, 1062243266);
        packet.writeBytes(passwordBlock.data, 0,
            passwordBlock.position * -1961774223, 814965018);

        String dataStr = FloatValueComparator.bytesToText(packet.data, -1640531527);

        OutputStreamWriter writer = null;
        InputStream in = null;
        try {
            URL url = new URL(ScaledImageView.buildHostUrl(servicesPath,
                false, (byte) 4) + loginPath);
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);

            writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write("data2=" + ClickMode.urlEncode(dataStr, 632627067) + "&dest="
                + ClickMode.urlEncode(destPage, 632627067));
            writer.flush();

            in = conn.getInputStream();
            packet = new PacketBuffer(new byte[bufferSize]);

            while (true) {
                int len = in.read(packet.data,
                    packet.position * -1961774223, bufferSize - packet.position * -1961774223);
                if (-1 == len) {
                    writer.close();
                    in.close();
                    String response = new String(packet.data);

                    if (response.startsWith("OFFLINE")) {
                        return offlineCode;
                    }
                    if (response.startsWith("WRONG")) {
                        return wrongPasswordCode;
                    }
                    if (response.startsWith("RELOAD")) {
                        return reloadCode;
                    }
                    if (response.startsWith("Not permitted for social network accounts.")) {
                        return notSocialAccountCode;
                    }

                    packet.decipherXteaC(xteaKey, -1995729566);
                    while (packet.position * -1961774223 > 0
                        && packet.data[packet.position * -1961774223 - 1] == 0) {
                        packet.position -= -384389743;
                    }

                    response = new String(packet.data, 0, packet.position * -1961774223);

                    if (BundleLoader.isValidUrl(response, 1393231180)) {
                        SystemInfo.openUrlViaJsF(response, true, client.jsEnabled, (byte) -1);
                        return successCode;
                    }
                    return errorCode;
                }
                packet.position += -384389743 * len;
                if (packet.position * -1961774223 < bufferSize) continue;
                return errorCode;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return errorCode;
        } finally {
            closeQuietly(writer);
            closeQuietly(in);
        }
    }

    /**
     * Returns true only when the string parses as a java.net.URL; null gives false.
     */
    static boolean isWellFormedUrl(String url) {
        if (url == null) return false;
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Same check as isWellFormedUrl: null or an unparseable string gives false.
     */
    static boolean isWellFormedUrlCheck(String url) {
        if (url == null) return false;
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Ignores a null argument and swallows IOException, so cleanup in a finally block cannot
     * replace the method's return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
        }
    }

    /**
     * Throwing here keeps the class from being instantiated; every member is static.
     */
    LoginClient() throws Throwable {
        throw new Error();
    }
}
