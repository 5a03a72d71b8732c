/**
 * A model that flies from a start point to a target point between two cycles. initMovement sets
 * the velocities toward the target; update moves it by the cycles passed.
 */
public class AnimatedModel {

	RenderContext2 context;
	int modelId;
	int plane;
	int renderPlane;
	int startX;
	int startY;
	int startHeight;
	int startCycle;
	int endCycle;
	int slope;
	int distance;
	int sourceIndex;
	int targetIndex;
	int endHeight;
	boolean flagged;
	int sequenceId;
	int extra;

	boolean moving;
	double x;
	double y;
	double height;
	double speedX;
	double speedY;
	double speedZ;
	double speed;
	double accelerationZ;
	int yaw;
	int pitch;

	AnimatedModel(RenderContext2 context, int modelId, int plane, int renderPlane, int startX, int startY,
			int startHeight, int startCycle, int endCycle, int slope, int distance, int sourceIndex,
			int targetIndex, int endHeight, boolean flagged, int sequenceId, int extra) {
		this.context = context;
		this.modelId = modelId;
		this.plane = plane;
		this.renderPlane = renderPlane;
		this.startX = startX;
		this.startY = startY;
		this.startHeight = startHeight;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.distance = distance;
		this.sourceIndex = sourceIndex;
		this.targetIndex = targetIndex;
		this.endHeight = endHeight;
		this.flagged = flagged;
		this.sequenceId = sequenceId;
		this.extra = extra;
		x = startX;
		y = startY;
		height = startHeight;
	}

	/**
	 * Aims at (targetX, targetY, targetHeight) so the model arrives at endCycle. Before the first
	 * call the start point is moved distance units along the line to the target. A slope of -1
	 * gives a straight line; otherwise the model leaves at that angle (256 units per quarter turn)
	 * and a constant acceleration brings it down on the target.
	 */
	void initMovement(int targetX, int targetY, int targetHeight, int cycle, int unused) {
		if (!moving) {
			double dx = targetX - startX;
			double dy = targetY - startY;
			double length = Math.sqrt(dx * dx + dy * dy);
			if (length != 0.0) {
				x = startX + dx * distance / length;
				y = startY + dy * distance / length;
			}
			height = startHeight;
		}
		double cycles = endCycle + 1 - cycle;
		if (cycles <= 0.0) {
			cycles = 1.0;
		}
		speedX = (targetX - x) / cycles;
		speedY = (targetY - y) / cycles;
		speed = Math.sqrt(speedX * speedX + speedY * speedY);
		if (slope == -1) {
			speedZ = (targetHeight - height) / cycles;
			accelerationZ = 0.0;
		} else {
			if (!moving) {
				speedZ = -speed * Math.tan(slope * 0.02454369);
			}
			accelerationZ = 2.0 * (targetHeight - height - speedZ * cycles) / (cycles * cycles);
		}
		moving = true;
	}

	/**
	 * Moves the model on by the given number of cycles and turns it along its path.
	 */
	void update(int cycles) {
		moving = true;
		x += speedX * cycles;
		y += speedY * cycles;
		height += speedZ * cycles + 0.5 * accelerationZ * cycles * cycles;
		speedZ += accelerationZ * cycles;
		yaw = (int) (Math.atan2(speedX, speedY) * 2607.5945876176133) + 8192 & 0x3fff;
		pitch = (int) (Math.atan2(speedZ, speed) * 2607.5945876176133) & 0x3fff;
	}
}
