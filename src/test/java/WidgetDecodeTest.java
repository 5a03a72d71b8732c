import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class WidgetDecodeTest {

	/** A record: each Integer is one byte, each String is zero-terminated, each int[] is a run of bytes. */
	static byte[] record(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof String) {
				out.writeBytes(((String) part).getBytes(StandardCharsets.ISO_8859_1));
				out.write(0);
			} else if (part instanceof int[]) {
				for (int b : (int[]) part) {
					out.write(b);
				}
			} else {
				out.write((Integer) part);
			}
		}
		return out.toByteArray();
	}

	/** A current-format text component whose first listener list (the load listener) is script 42 with the argument "p". */
	static byte[] textRecord() {
		return record(1, 0x84, "Tip", new int[] { 0, 9, 0xff, 0xfb, 0, 12, 0, 1, 0, 2, 0, 0, 0, 0, 0, 2 }, 3,
				new int[] { 0, 5 }, "Hello", 1, 2, 3, 1, new int[] { 0, 0, 0, 40 }, 4, 5,
				new int[] { 0, 0, 0 }, 0, "Box", 2, "Open", "Use", "", 6, 7, 8, "", new int[] { 0xff, 0xff },
				1, new int[] { 0, 0, 7, 0, 0, 1, 0 }, 1, new int[] { 0, 0, 8 }, 0, "val",
				2, 0, new int[] { 0, 0, 0, 42 }, 1, "p", new int[20], 1, new int[] { 0, 0, 0, 9 }, new int[4]);
	}

	/** Decodes component file 3 of group 164 as Widget.loadGroup does. */
	static Widget decode(byte[] data) {
		Widget widget = new Widget();
		widget.definitionId = -1495702659 * ((164 << 16) + 3);
		PacketBuffer buffer = new PacketBuffer(data);
		widget.decodeDefinitionC(buffer, (byte) 32);
		assertEquals(data.length, buffer.position * -1961774223);
		return widget;
	}

	/** Guards interface decoding: a current-format text component reads every field in order, to the record's end. */
	@Test
	void textComponentDecodesFromItsRecord() {
		byte[] data = textRecord();
		Widget widget = decode(data);
		assertEquals(4, widget.type * 636438009);
		assertEquals("Tip", widget.tooltip);
		assertEquals(-5, widget.offsetX * -511399061);
		assertEquals(12, widget.offsetY * 1419896751);
		assertEquals((164 << 16) + 2, widget.scaleHeight * 601844989);
		assertEquals("Hello", widget.text);
		assertEquals("Box", widget.name);
		assertArrayEquals(new String[] { "Open", "Use" }, widget.options);
		assertNull(widget.altText);
		assertEquals(-1, widget.mapIconFrame * -300666923);
		assertEquals(256, ((IntNode) widget.extraNodes.findNode(7)).value * -1022666323);
		assertEquals("val", ((ObjectNode) widget.extraNodes.findNode(8)).value);
		assertArrayEquals(new Object[] { 42, "p" }, widget.scriptArguments);
		assertArrayEquals(new int[] { 9 }, widget.intParamsA);
	}

	/** Guards the load listener: the decoded first listener list runs its script with its argument as the interface opens. */
	@Test
	void loadListenerRunsItsScriptWhenTheInterfaceOpens() {
		// push string local 0, halt, then the trailer: two instructions, one string local
		ModelLoader.scriptCache.put(Archive.decodeScript(record("t", new int[] { 1, 0x82, 0, 0, 84, 0, 0, 0, 0, 2, 0, 0, 0, 1 }, new int[10], 1), (byte) 0), 42L);
		int frame = ObjTypeList.poolIndex * 523168403;
		SessionState.queueObjectUpdates(new Widget[] { decode(textRecord()) }, (byte) 0);
		assertEquals("p", ObjTypeList.pool.get(frame).objectStack[0]);
	}

	/** Guards the old layout (version byte 255) and the no-parent value: fewer fields, the sticky flag as a byte. */
	@Test
	void oldFormatRecordReadsItsShorterLayout() {
		byte[] data = record(255, 0, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xff, 0xff }, 1,
				new int[] { 0, 10, 0, 20 }, 1, new int[] { 0, 0, 0 }, 0, "", 0, "", 0, 0, 0, "", new int[25]);
		Widget widget = decode(data);
		assertEquals(0, widget.type * 636438009);
		assertEquals(-1, widget.scaleHeight * 601844989);
		assertEquals(true, widget.sticky);
		assertNull(widget.extraNodes);
	}
}
