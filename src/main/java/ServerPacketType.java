/**
 * The incoming packet kinds the login code names. The first game packet after login carries a
 * region payload; the primary kind's payload is posted as the primary event, any other as the
 * secondary one.
 */
public class ServerPacketType {
	// Kind 0, the opcode the first game packet comes under from the server this client is pointed at.
	static ScriptOpcode primaryType = ScriptOpcode.OP_0;
}
