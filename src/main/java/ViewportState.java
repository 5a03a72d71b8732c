/**
 * Holds a viewport record of id, x/y offset, width, height and flags, defaulting to 128 by 128
 * when built with only an id. copyFrom and assignFrom overwrite all six fields from another
 * instance, while copy returns a new instance with the same values.
 */
public class ViewportState {
	int id;
	int offsetX, offsetY, width = 128, height = 128, flags;

	void copyFrom(ViewportState other) {
		this.width = other.width;
		this.height = other.height;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.id = other.id;
		this.flags = other.flags;
	}

	ViewportState(int id) {
		this.id = id;
	}

	ViewportState copy() {
		return new ViewportState(this.id, this.width, this.height, this.offsetX,
				this.offsetY, this.flags);
	}

	void assignFrom(ViewportState other) {
		this.width = other.width;
		this.height = other.height;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.id = other.id;
		this.flags = other.flags;
	}

	ViewportState(int id, int width, int height, int offsetX, int offsetY, int flags) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.flags = flags;
	}

}
