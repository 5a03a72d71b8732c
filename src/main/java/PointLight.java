/**
 * A light at a point of the world, reaching radius units, whose strength a source may vary.
 */
public class PointLight {
	int x;
	int y;
	int z;
	int radius;
	int colour;
	float scale;

	PointLight(int x, int y, int z, int radius, int colour, float scale) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.colour = colour;
		this.scale = scale;
	}

	int getX(byte dummy) {
		return this.x;
	}

	int getY(int dummy) {
		return this.y;
	}

	int getZ(int dummy) {
		return this.z;
	}

	int getWidth(int dummy) {
		return this.radius;
	}

	int getHeight(int dummy) {
		return this.colour;
	}

	float getScale(int dummy) {
		return this.scale;
	}

	void setScale(float scale, int dummy) {
		this.scale = scale;
	}
}
