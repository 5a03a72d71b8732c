/**
 * Where a voice sits: DIRECT plays unpositioned, the others are placed in the scene and get the
 * matching steering from the audio host.
 */
public class ColorTable {

	/**
	 * The menu's action 58: the selected interface is used on widget, then the selection closes.
	 */
	static void openWidget(Widget widget, byte unused) {
		// Written from its caller: a widget picked while an interface is selected (action 25) gets the selection.
		if (client.interfaceSelected) {
			OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.WIDGET_ON_WIDGET, client.packetQueue.cipher, 2042697197);
			packet.buffer.writeInt(BitConstants.cachedCount * 1718420645, (byte) 0);
			packet.buffer.writeShort(client.selectX * -1994492555, 0);
			packet.buffer.writeInt(widget.definitionId * -1206620715, (byte) 0);
			client.packetQueue.queueOutgoingB(packet, 1915120390);
		}
		OwnedAnimationController.closeOpenInterface(630834189);
	}

	static ColorTable DIRECT = new ColorTable();
	static ColorTable SPOT = new ColorTable();
	static ColorTable POSITIONED = new ColorTable();
	static ColorTable LINEAR = new ColorTable();
	static ColorTable RADIAL = new ColorTable();
	/**
	 * Unpositioned, as script sounds play.
	 */
	static ColorTable DEFAULT = DIRECT;
	/**
	 * Placed in the scene with the positioned steering, as area emitters play.
	 */
	static ColorTable defaultColorTable = POSITIONED;

	/**
	 * The var access a script reads the bound source data through: the data is the game context
	 * that owns the var table (GameContextVarAccess is the only access keyed on such an owner).
	 */
	static VarAccess create(Object source, int dummy) {
		return new GameContextVarAccess((GameContext) source);
	}
}
