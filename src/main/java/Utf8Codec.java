/**
 * Converts between UTF-8 bytes and Java strings: four identical decoders turn a byte range into a
 * String, substituting U+FFFD (65533) for each byte or sequence they reject, and three identical
 * counters give the encoded size of a char sequence. The class also hosts static script operations
 * that pass popped stack values on to widget, scene, network, viewport and camera code, plus a
 * quaternion-to-angle helper. The constructor throws, so only the static members are usable.
 */
public final class Utf8Codec {
	/**
	 * Decodes bytes from offset up to offset + length; chars is sized to length because each
	 * output char consumes at least one byte, and only the first pos chars become the String.
	 * length 0 gives an empty string, and a range past the array end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String decodeUtf8Bytes(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int pos = 0;
		int i = offset;
		int end = length + offset;

		while (i < end) {
			int b = bytes[i++] & 255;
			int ch;
			if (b < 128) {
				if (b == 0) {
					// A zero byte is replaced, so decoded text never contains char 0.
					ch = 65533;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				// A continuation byte (128 to 191) with no lead byte before it becomes one
				// replacement char.
				ch = 65533;
			} else if (b < 224) {
				// Needs one continuation byte before end, otherwise only the lead byte is
				// consumed; C3 A9 gives (3 << 6) | 41 = 233.
				if (i < end && 128 == (bytes[i] & 192)) {
					ch = (b & 31) << 6 | bytes[i++] & 63;
					// Two-byte forms below 128 are overlong, e.g. C0 80 gives 0, and are replaced.
					if (ch < 128) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 240) {
				// Needs two continuation bytes: E2 82 AC gives (2 << 12) | (2 << 6) | 44 = 8364. A
				// truncated E2 82 at the end emits one replacement for E2, then another for the
				// lone 82.
				if (1 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)) {
					ch = (b & 15) << 12 | (bytes[i++] & 63) << 6
							| bytes[i++] & 63;
					// Values below 2048 fit in two bytes, so these overlong forms are replaced.
					if (ch < 2048) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 248) {
				// Needs three continuation bytes; when they are present, all four bytes are
				// consumed and a single char is emitted.
				if (2 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)
						&& 128 == (bytes[2 + i] & 192)) {
					ch = (b & 7) << 18 | (bytes[i++] & 63) << 12
							| (bytes[i++] & 63) << 6 | bytes[i++] & 63;
					if (ch >= 65536 && ch <= 1114111) {
						ch = 65533;
					} else {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else {
				// Lead bytes 248 to 255 are never valid in UTF-8 and become one replacement char.
				ch = 65533;
			}

			chars[pos++] = (char) ch;
		}

		return new String(chars, 0, pos);
	}

	/**
	 * Counts 1 byte for chars up to 127, 2 up to 2047 and 3 above; each char is measured alone, so
	 * a surrogate pair counts 3 + 3 = 6. "aé€" gives 1 + 2 + 3 = 6. utf8ByteCount and utf8Size
	 * compute the same count.
	 */
	public static int utf8Length(CharSequence text) {
		int length = text.length();
		int encodedLength = 0;

		for (int i = 0; i < length; ++i) {
			char ch = text.charAt(i);
			if (ch <= 127) {
				++encodedLength;
			} else if (ch <= 2047) {
				encodedLength += 2;
			} else {
				encodedLength += 3;
			}
		}

		return encodedLength;
	}

	public static int utf8ByteCount(CharSequence text) {
		int length = text.length();
		int encodedLength = 0;

		for (int i = 0; i < length; ++i) {
			char ch = text.charAt(i);
			if (ch <= 127) {
				++encodedLength;
			} else if (ch <= 2047) {
				encodedLength += 2;
			} else {
				encodedLength += 3;
			}
		}

		return encodedLength;
	}

	public static int utf8Size(CharSequence text) {
		int length = text.length();
		int encodedLength = 0;

		for (int i = 0; i < length; ++i) {
			char ch = text.charAt(i);
			if (ch <= 127) {
				++encodedLength;
			} else if (ch <= 2047) {
				encodedLength += 2;
			} else {
				encodedLength += 3;
			}
		}

		return encodedLength;
	}

	/**
	 * Throws on any construction attempt.
	 */
	Utf8Codec() throws Throwable {
		throw new Error();
	}

	/**
	 * Same decoding as decodeUtf8Bytes.
	 */
	public static String decodeUtf8Slice(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int pos = 0;
		int i = offset;
		int end = length + offset;

		while (i < end) {
			int b = bytes[i++] & 255;
			int ch;
			if (b < 128) {
				if (b == 0) {
					ch = 65533;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				ch = 65533;
			} else if (b < 224) {
				if (i < end && 128 == (bytes[i] & 192)) {
					ch = (b & 31) << 6 | bytes[i++] & 63;
					if (ch < 128) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 240) {
				if (1 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)) {
					ch = (b & 15) << 12 | (bytes[i++] & 63) << 6
							| bytes[i++] & 63;
					if (ch < 2048) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 248) {
				if (2 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)
						&& 128 == (bytes[2 + i] & 192)) {
					ch = (b & 7) << 18 | (bytes[i++] & 63) << 12
							| (bytes[i++] & 63) << 6 | bytes[i++] & 63;
					if (ch >= 65536 && ch <= 1114111) {
						ch = 65533;
					} else {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else {
				ch = 65533;
			}

			chars[pos++] = (char) ch;
		}

		return new String(chars, 0, pos);
	}

	/**
	 * Same decoding as decodeUtf8Bytes.
	 */
	public static String decodeUtf8Range(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int pos = 0;
		int i = offset;
		int end = length + offset;

		while (i < end) {
			int b = bytes[i++] & 255;
			int ch;
			if (b < 128) {
				if (b == 0) {
					ch = 65533;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				ch = 65533;
			} else if (b < 224) {
				if (i < end && 128 == (bytes[i] & 192)) {
					ch = (b & 31) << 6 | bytes[i++] & 63;
					if (ch < 128) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 240) {
				if (1 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)) {
					ch = (b & 15) << 12 | (bytes[i++] & 63) << 6
							| bytes[i++] & 63;
					if (ch < 2048) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 248) {
				if (2 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)
						&& 128 == (bytes[2 + i] & 192)) {
					ch = (b & 7) << 18 | (bytes[i++] & 63) << 12
							| (bytes[i++] & 63) << 6 | bytes[i++] & 63;
					if (ch >= 65536 && ch <= 1114111) {
						ch = 65533;
					} else {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else {
				ch = 65533;
			}

			chars[pos++] = (char) ch;
		}

		return new String(chars, 0, pos);
	}

	/**
	 * Same decoding as decodeUtf8Bytes.
	 */
	public static String decodeUtf8Region(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int pos = 0;
		int i = offset;
		int end = length + offset;

		while (i < end) {
			int b = bytes[i++] & 255;
			int ch;
			if (b < 128) {
				if (b == 0) {
					ch = 65533;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				ch = 65533;
			} else if (b < 224) {
				if (i < end && 128 == (bytes[i] & 192)) {
					ch = (b & 31) << 6 | bytes[i++] & 63;
					if (ch < 128) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 240) {
				if (1 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)) {
					ch = (b & 15) << 12 | (bytes[i++] & 63) << 6
							| bytes[i++] & 63;
					if (ch < 2048) {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else if (b < 248) {
				if (2 + i < end
						&& 128 == (bytes[i] & 192)
						&& 128 == (bytes[1 + i] & 192)
						&& 128 == (bytes[2 + i] & 192)) {
					ch = (b & 7) << 18 | (bytes[i++] & 63) << 12
							| (bytes[i++] & 63) << 6 | bytes[i++] & 63;
					if (ch >= 65536 && ch <= 1114111) {
						ch = 65533;
					} else {
						ch = 65533;
					}
				} else {
					ch = 65533;
				}
			} else {
				ch = 65533;
			}

			chars[pos++] = (char) ch;
		}

		return new String(chars, 0, pos);
	}

	static final void executeShowInterface(ScriptState state, int dummy) {
		// A negative id stays negative after >> 16 and makes the widgetArrays index throw.
		int widgetId = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, -80143706);
		// The upper 16 bits of the id select the interface
		WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
		DirPrefixes.applyDirPrefix(widget, widgetArray, state, -869633595);
	}

	static final void executeRefreshMenu(ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		OutgoingPacket packet = PoolUtils.createBufferFor(
				StatKind.DEFAULT_KIND, client.host.cipher,
				2042697197);
		// The popped value is written into the packet before the packet is queued on client.host.
		packet.buffer.writeShort(value, 1679753820);
		client.host.queueOutgoingB(packet, 1901172908);
	}

	static final void executePushByteField(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127
				- 1] = state.properties.byte4;
	}

	static final void executeCloseInterface(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		// Pops one id and passes it on with fixed -1 and false arguments.
		ObjectDefinitionLoader.applySceneSettings(id, -1, -1, false, -1397325468);
	}

	static final void executeSetViewportSize(ScriptState state, int dummy) {
		// Pops width, then height; each is narrowed to short, and a result of zero or below is
		// replaced, width by 256 and height by 320. A width of 70000 narrows to 4464 and is kept,
		// while 40000 narrows to -25536 and becomes 256.
		state.intStackSize -= -1140365234;
		client.viewportWidth = (short) state.intStack[2028895127
				* state.intStackSize];
		if (client.viewportWidth <= 0)
			client.viewportWidth = (short) 256;
		client.viewportHeight = (short) state.intStack[state.intStackSize
				* 2028895127 + 1];
		if (client.viewportHeight <= 0)
			client.viewportHeight = (short) 320;
	}

	public static float computeAngleFromVector(Quaternion world, byte dummy) {
		Vector3 vector = Vector3.of(0.0F, 0.0F, 1.0F);
		vector.rotate(world);
		// Rotates the unit z vector by world and returns pi/2 minus its angle from the z axis in
		// radians; no rotation gives z = 1 and pi/2. A z slightly outside [-1, 1] makes acos
		// return NaN.
		double radians = 1.5707963267948966 - Math.acos(vector.z);
		// recycle comes only after vector.z has been read.
		vector.recycle();
		return (float) radians;
	}

	static final void executeCameraRotate(ScriptState state, int dummy)
			throws ScriptException {
		// Pops two angles, x from the lower position; 4096 units gives 2 * pi * 4096 / 16384 =
		// pi/2 radians.
		state.intStackSize -= -1140365234;
		int xAngle = state.intStack[state.intStackSize * 2028895127];
		int yAngle = state.intStack[1 + state.intStackSize * 2028895127];
		// Angles are given in units of 1/16384 of a full turn
		CameraState.camera.setAngleRange(
				(float) (2.0 * (xAngle * 3.141592653589793) / 16384.0),
				(float) (yAngle * 3.141592653589793 * 2.0 / 16384.0),
				-1680897159);
	}

	static final void executeSetWidgetAction(ScriptState state, short dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		// Same frame selection as executeWidgetOp, with the widget and array handed to
		// setStringOperand.
		WidgetScriptOps.setStringOperand(widget, widgetArray, state, -2066598647);
	}

}
