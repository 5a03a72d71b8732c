import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class ClientScriptTest {

	/** A compiled script: name, then each instruction as a 16-bit opcode and a one-byte operand, then the trailer. */
	static byte[] compile(int... opcodes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('t');
		out.write(0);
		for (int opcode : opcodes) {
			out.write(opcode >> 8);
			out.write(opcode);
			out.write(0);
		}
		out.writeBytes(new byte[] { 0, 0, 0, (byte) opcodes.length });
		out.writeBytes(new byte[12]);
		out.write(0);
		out.writeBytes(new byte[] { 0, 1 });
		return out.toByteArray();
	}

	/** Runs a script event as the program does: the script comes from the script cache, the frame from the pool. */
	static ScriptState run(byte[] compiled, int maxCycles) {
		ClientScript script = Archive.decodeScript(compiled, (byte) 0);
		ModelLoader.scriptCache.put(script, 7001L);
		ScriptEvent event = new ScriptEvent();
		event.arguments = new Object[] { 7001 };
		int frame = ObjTypeList.poolIndex * 523168403;
		ModeType3.runScriptEvent(event, maxCycles, 0);
		assertEquals(frame, ObjTypeList.poolIndex * 523168403);
		return ObjTypeList.pool.get(frame);
	}

	/** Guards the script job: a decoded script's int ops run in order through the switch, on one stack. */
	@Test
	void decodedScriptRunsItsIntStackOps() {
		ClientLoop.clientByte = 48;
		// push 48, push 48, set bit (48 & 31) of 48, push 48, is '0' alphanumeric
		ScriptState state = run(compile(366, 366, 644, 366, 55), 1000);
		assertEquals(2, state.intStackSize * 2028895127);
		assertEquals(48 | 1 << 16, state.intStack[0]);
		assertEquals(1, state.intStack[1]);
	}

	/** Guards the error paths: bad opcode index on decode, no case on run, and the cycle limit end the script there. */
	@Test
	void unknownOpcodesAndTheCycleLimitStopTheScript() {
		assertThrows(RuntimeException.class, () -> Archive.decodeScript(compile(366, 1122), (byte) 0));
		assertThrows(RuntimeException.class, () -> FloatValueComparator.executeScriptOperation(OpcodeType.TYPE_3887, new ScriptState(), (short) 0));
		assertThrows(RuntimeException.class, () -> FloatValueComparator.executeScriptOperation(OpcodeType.HALT, new ScriptState(), (short) 0));

		ClientLoop.clientByte = 9;
		ScriptState state = run(compile(366, 0, 366), 1000);
		assertEquals(1, state.intStackSize * 2028895127);
		state = run(compile(366, 366, 366, 366), 2);
		assertEquals(2, state.intStackSize * 2028895127);
	}

	/** Guards the core instructions: a string push, a long branch over a failing op, and HALT end the script normally. */
	@Test
	void decodedScriptWithStringPushAndBranchRunsToHalt() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { 't', 0 });
		out.writeShort(65); out.write(2); out.write(new byte[] { 'x', 0 });
		out.writeShort(65); out.write(1); out.writeLong(2);
		out.writeShort(65); out.write(1); out.writeLong(1);
		out.writeShort(370); out.writeInt(1);
		out.writeShort(0); out.write(0);
		out.writeShort(84); out.write(0);
		out.writeInt(6);
		out.write(new byte[13]);
		out.writeShort(1);
		ScriptState state = run(bytes.toByteArray(), 1000);
		assertEquals(5, state.pc * -800229703);
		assertEquals(1, state.objectStackSize * -443336217);
		assertSame("x", state.objectStack[0]);
	}

	/** Guards the array ops: case 596 pops a table id and an index and pushes that element of the served int table. */
	@Test
	void arrayElementOpPushesTheElementTheStoreHolds() throws Exception {
		ConfigCache.configStore = ServedInterfacesTest.archive(server.CacheBuilder.build(server.ServerSettings.load(new String[] { "0" })), 2);
		ArrayHolder.arrayTable.records.cache = new NodeCache(64);
		ScriptState state = new ScriptState();
		state.intStack[0] = 0;
		state.intStack[1] = 2;
		state.intStackSize = 2 * 1577301031;
		FloatValueComparator.executeScriptOperation(SettingValueProvider.getAllDefinitions(0)[596], state, (short) 0);
		assertEquals(1, state.intStackSize * 2028895127);
		assertEquals(30, state.intStack[0]);
	}

	/** Guards the camera position op: case 893 pops x, y and z (three ints) and gives them to the camera. */
	@Test
	void cameraPositionOpPopsItsThreeArguments() throws Exception {
		MovementControllerSub1 camera = CameraState.camera;
		CameraState.camera = new MovementControllerSub1(new EntityTargetSource());
		try {
			ScriptState state = new ScriptState();
			int[] args = { 7, 1, 2, 3 };
			System.arraycopy(args, 0, state.intStack, 0, args.length);
			state.intStackSize = args.length * 1577301031;
			FloatValueComparator.executeScriptOperation(SettingValueProvider.getAllDefinitions(0)[893], state, (short) 0);
			assertEquals(1, state.intStackSize * 2028895127);
			assertEquals(7, state.intStack[0]);
			Vector3 position = CameraState.camera.getPositionA(0);
			assertEquals(1.0F, position.x);
			assertEquals(2.0F, position.y);
			assertEquals(3.0F, position.z);
		} finally {
			CameraState.camera = camera;
		}
	}
}
