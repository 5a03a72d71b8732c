/**
 * A table update that reads an optional long key and a nullable string from a packet buffer, then
 * adds them to a PropertyTable as an entry whose level is always zero. The three read methods
 * decode the same layout and the two apply methods make the same call, so a caller reads state
 * with any one of them before applying with either. A static helper draws a definition's overlay
 * block on a canvas, rotated and sized by a config entry.
 */
public class AddDefaultEntryUpdate extends TableUpdate {
	String text;
	ComponentSet componentSet;
	long key;

	@Override
	void readState(PacketBuffer stream) {
		// a leading 255 means no key; otherwise step back and read the full long
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			key = stream.readLongBig(-632719445) * 8406059955359109413L;
		}

		// The string is read whether or not a key was sent, so a leading 255 leaves key at its
		// constructor value.
		text = stream.readNullableString((byte) 23);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			key = stream.readLongBig(-632719445) * 8406059955359109413L;
		}

		text = stream.readNullableString((byte) 29);
	}

	AddDefaultEntryUpdate(ComponentSet set) {
		componentSet = set;
		// Preset key that stays in place when a read finds the 255 marker.
		key = -8406059955359109413L;
		text = null;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		// The level argument is fixed at 0 here, while AddEntryUpdate passes a level it has read.
		entry.addEntry(key * 4875873322916700845L, text, 0, 1060561589);
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			key = stream.readLongBig(-632719445) * 8406059955359109413L;
		}

		text = stream.readNullableString((byte) -6);
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.addEntry(key * 4875873322916700845L, text, 0, 1060561589);
	}

	/**
	 * Looks up the overlay definition for the config and draws nothing when the id check yields -1
	 * or when no rasterizer comes back.
	 */
	static void drawOverlayIcon(Canvas2 canvas, ConfigEntry2 config, int rotation, int x, int y, int dummy) {
		ConfigEntry3 def = PlatformSettings.definitionCache.getDefinitionWithFlags(-842166869 * config.overlayId, 313242691);

		if (-1196371513 * def.id != -1) {
			if (config.rotates) {
				rotation += config.rotation * 417382691;
				// Non-rotating configs draw at rotation 0, and rotating ones add the config's
				// value and keep the low two bits, so a sum of 5 wraps to 1.
				rotation &= 3;
			} else {
				rotation = 0;
			}

			AbstractRasterizer raster = def.getRasterizer(canvas, rotation, config.transparent, 1719170974);

			if (raster != null) {
				int writeW = 733001005 * config.sizeWidth;
				int writeH = 149993833 * config.sizeHeight;

				// odd rotations swap the footprint dimensions
				if ((rotation & 1) == 1) {
					writeW = config.sizeHeight * 149993833;
					writeH = 733001005 * config.sizeWidth;
				}

				int rasterW = raster.getWidth();
				int rasterH = raster.getHeight();

				// Flagged definitions ignore the raster's own size and use four pixels per
				// footprint unit, so a 2x3 footprint gives 8x12.
				if (def.flagged) {
					rasterW = writeW * 4;
					rasterH = writeH * 4;
				}

				// The y origin moves up by 4 for each footprint row after the first, so the block
				// grows upward from y. A nonzero value is drawn as a block with its top byte
				// forced on; otherwise a faded rect is drawn.
				if (def.value * -1083732127 != 0) {
					raster.drawFadedBlock(x, y - 4 * (writeH - 1), rasterW, rasterH, 0,
							-16777216 | def.value * -1083732127, 1);
				} else {
					raster.drawFadedRect(x, y - 4 * (writeH - 1), rasterW, rasterH);
				}
			}
		}
	}
}
