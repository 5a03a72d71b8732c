/*
 * Builds a one-triangle model record by hand, decodes it with ModelData2 and checks the decoded
 * arrays. It then turns the data into a software model and draws it lit from the front and from
 * behind. drawLit sets up an orthographic transform and a light in a fresh toolkit, draws the
 * model, and samples one pixel that must stay 0 and one that carries the lit colour. The second
 * test covers a record without vertex groups, an old version being upgraded, parts joined into one
 * model, and a model's scale and quarter turns.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class SoftwareModelTest {

	/**
	 * Writes big-endian: a version byte, vertex count 3, face count 1, each vertex as x, y, z
	 * shorts, and the face's three vertex indices, then the remaining face fields. One group byte
	 * per vertex follows only when groups is true.
	 */
	static byte[] triangleRecord(int version, boolean groups) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(version);
		out.writeShort(3);
		out.writeShort(1);
		int[][] vertices = { { -8, -8, 10 }, { 8, -8, 10 }, { 0, 8, 10 } };
		for (int[] v : vertices) {
			out.writeShort(v[0]);
			out.writeShort(v[1]);
			out.writeShort(v[2]);
		}
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(2);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(64);
		out.writeByte(0);
		out.writeShort(-1);
		if (groups) {
			// Groups 0, 1, 2 put each vertex in its own group, which the vertexGroup assertions
			// expect.
			out.write(new byte[] { 0, 1, 2 });
		}
		return bytes.toByteArray();
	}

	/**
	 * Sum of the three 8-bit channels, 0 to 765, so two lit colours can be compared by one number.
	 */
	static int brightness(int rgb) {
		return (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff);
	}

	static int drawLit(ModelData2 data, float lightZ, SegmentHitTester parts) {
		SoftwareRenderer toolkit = SoftwareToolkitTest.toolkit();
		Matrix4 projection = toolkit.getTransform();
		projection.setOrthographic(1.0F, 100.0F, 32);
		toolkit.setTransform(projection);
		// The tests pass lightZ of +1 or -1, turning the light towards the triangle or away from
		// it.
		toolkit.setLight(0xffffff, 0.5F, 0.5F, 0.0F, 0.0F, lightZ);
		Model model = toolkit.createModel(data, 2048, 64, 64, 768);
		toolkit.setState(3, 0);
		model.draw(new Matrix3x4(), parts, 0);
		// Pixel (18,4) must stay 0 after drawing; (18,14) is returned as the lit colour the tests
		// compare.
		assertEquals(0, SoftwareToolkitTest.pixel(toolkit, 18, 4));
		return SoftwareToolkitTest.pixel(toolkit, 18, 14);
	}

	// Job: decode a model record, build it in the software toolkit and draw it lit: facing the light is brighter.
	@Test
	void modelRecordDecodesAndDrawsLitByTheLight() throws IOException {
		ModelData2 data = ModelData2.decode(triangleRecord(13, true));
		assertEquals(3, data.vertexCount);
		assertEquals(1, data.faceCount);
		assertArrayEquals(new int[] { -8, 8, 0 }, java.util.Arrays.copyOf(data.vertexX, 3));
		assertArrayEquals(new int[] { 0, 1, 2 }, data.vertexGroup);
		assertEquals(-1, data.faceTexture[0]);
		SegmentHitTester parts = new SegmentHitTester();
		int facing = drawLit(data, 1.0F, parts);
		assertTrue(parts.visible);
		int away = drawLit(data, -1.0F, null);
		assertTrue(facing != 0 && away != 0);
		assertTrue(brightness(facing) > brightness(away), Integer.toHexString(facing) + " vs " + Integer.toHexString(away));
	}

	// Rules: no trailer, no vertex groups; old records scale up; joined parts keep their own vertices; a loc's resize and quarter turns.
	@Test
	void recordWithoutGroupsOldVersionsAndJoinedParts() throws IOException {
		ModelData2 old = ModelData2.decode(triangleRecord(12, false));
		assertNull(old.vertexGroup);
		assertEquals(12, old.version);
		// Upgrading version 12 to 13 multiplies the coordinates by 4 here: x of -8 becomes -32 and
		// z of 10 becomes 40.
		old.upgrade(2);
		assertEquals(13, old.version);
		assertEquals(-32, old.vertexX[0]);
		assertEquals(40, old.vertexZ[2]);
		ModelData2 other = ModelData2.decode(triangleRecord(13, true));
		// The null middle part is skipped, so two triangles give 6 vertices and 2 faces. The
		// second face's indices are shifted by the first part's 3 vertices to 3, 4, 5, and each
		// part keeps its own groups.
		ModelData2 joined = new ModelData2(new ModelData2[] { other, null, other }, 3);
		assertEquals(6, joined.vertexCount);
		assertEquals(2, joined.faceCount);
		assertArrayEquals(new int[] { 3, 4, 5 }, new int[] { joined.faceA[1], joined.faceB[1], joined.faceC[1] });
		assertArrayEquals(new int[] { 0, 1, 2, 0, 1, 2 }, java.util.Arrays.copyOf(joined.vertexGroup, 6));
		Model model = SoftwareToolkitTest.toolkit().createModel(other, 0, 64, 64, 768);
		// The asserted bounds show x and z doubled: x spans -16..16 and z is 20. After
		// rotate90(4096) the old z is the new x (20) and the old x is the new z; after
		// rotate90(8192), x is -20.
		model.scale(256, 128, 256);
		model.rotate90(4096);
		assertArrayEquals(new int[] { 20, 20, -16, 16 }, new int[] { model.getMinX(), model.getMaxX(), model.getMinZ(), model.getMaxZ() });
		model.rotate90(8192);
		assertArrayEquals(new int[] { -20, -20, -16, 16 }, new int[] { model.getMinX(), model.getMaxX(), model.getMinZ(), model.getMaxZ() });
	}
}
