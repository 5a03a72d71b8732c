/**
 * Links a framebuffer to its HardwareRenderer. refresh and apply both activate the owner and
 * return true, while the four ...IfCurrent methods stop the owner only when this framebuffer is
 * the owner's current source.
 */
public abstract class HardwareFramebuffer extends Framebuffer {
	HardwareRenderer owner;

	void stopIfCurrent() {
		if (this == owner.getCurrentSource(-1290103671))
			owner.stop();
	}

	@Override
	boolean refresh() {
		owner.activate();
		return true;
	}

	void haltIfCurrent() {
		if (this == owner.getCurrentSource(-1993129626))
			owner.stop();
	}

	@Override
	boolean apply() {
		owner.activate();
		return true;
	}

	void endIfCurrent() {
		if (this == owner.getCurrentSource(1491898791))
			owner.stop();
	}

	HardwareFramebuffer(HardwareRenderer toolkit) {
		owner = toolkit;
	}

	void cancelIfCurrent() {
		if (this == owner.getCurrentSource(1457735787))
			owner.stop();
	}
}
