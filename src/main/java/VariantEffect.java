/**
 * Moves the entity of a started map effect slot to a tile. With timed set the record carries a
 * duration after the tile and the move is timed; with stop set the entity's remaining path is
 * dropped, so it stands on the new tile.
 */
public class VariantEffect extends ClientEffect {

	int slotIndex;
	int level;
	int x;
	int y;
	int duration;
	boolean timed;
	boolean stop;

	VariantEffect(PacketBuffer buffer, int timed, int stop) {
		super(buffer);
		this.timed = timed == 1;
		this.stop = stop == 1;
		slotIndex = buffer.readUnsignedShort((byte) -25);
		int packed = buffer.readIntLeB(1097722201);
		x = packed >>> 16;
		y = packed & 0xffff;
		level = buffer.readUnsignedByte(-1130636365);
		if (this.timed) {
			duration = buffer.readUnsignedShort((byte) -25);
		}
	}

	void move() {
		MapEffectSlot slot = ClientCaches.mapEffectSlots[slotIndex];
		if (timed) {
			slot.setPositionTimed(level, x, y, duration);
		} else {
			slot.setPosition(level, x, y);
		}
		if (stop) {
			slot.getEffect(0).pathLength = 0;
		}
	}

	@Override
	public void applyAt(int tick) {
		move();
	}

	@Override
	public void apply() {
		move();
	}
}
