import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlayerOptionTest {

	// Job: the player option kind (67) sets the row the other players' menus take in its slot, and "null" takes the row
	// away.
	@Test
	void thePlayerOptionKindSetsTheRow() {
		PacketWriter connection = LoginState.connection = new PacketWriter();
		byte[] body = { 2, 0, 'F', 'o', 'l', 'l', 'o', 'w', 0 };
		System.arraycopy(body, 0, connection.inputBuffer.data, 0, body.length);
		connection.inputBuffer.position = 0;
		PacketReader.dispatch(ScriptOpcode.OP_67);
		assertEquals("Follow", client.menuOptions[1]);
		assertEquals(-1, client.menuIds[1]);
		byte[] clear = { 2, 0, 'n', 'u', 'l', 'l', 0 };
		System.arraycopy(clear, 0, connection.inputBuffer.data, 0, clear.length);
		connection.inputBuffer.position = 0;
		PacketReader.dispatch(ScriptOpcode.OP_67);
		assertEquals(null, client.menuOptions[1]);
	}
}
