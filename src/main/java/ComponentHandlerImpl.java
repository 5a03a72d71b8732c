import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Listens to the mouse on one component and queues what it sees, in screen coordinates, on
 * MouseInput; the game loop drains the queue into addMovement and addClick.
 */
public final class ComponentHandlerImpl extends ComponentHandler implements MouseListener, MouseMotionListener {
	Component component;
	volatile int x = -1;
	volatile int y = -1;
	int clickX;
	int clickY;
	int clickButton;
	volatile boolean held;

	ComponentHandlerImpl(Component component, boolean resize) {
		this.component = component;
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
	}

	@Override
	int getX(int unused) {
		return x;
	}

	@Override
	int getY(int unused) {
		return y;
	}

	@Override
	void addMovement(MouseInputEvent event, int unused) {
		x = event.getX(0);
		y = event.getY(0);
		event.recycle((byte) 0);
	}

	@Override
	void addClick(MouseInputEvent event, byte unused) {
		x = clickX = event.getX(0);
		y = clickY = event.getY(0);
		clickButton = event.getButton(0);
		event.recycle((byte) 0);
		// The click for ClickHandler: a right click opens the menu at the pointer; a left click runs
		// the menu's top entry, or the open menu's row under the pointer and closes the menu.
		if (clickButton == MouseEvent.BUTTON3) {
			ClientFlags.clickState = 2 * 916285119;
		} else if (ClientFlags.active) {
			InputState.pendingMenuEntry = rowAt(clickX, clickY);
			ClientFlags.clickState = InputState.pendingMenuEntry != null ? 916285119 : 0;
			ParameterTable.clearCachedState((byte) 0);
		} else {
			InputState.pendingMenuEntry = EnumLookup.topMenuEntry;
			ClientFlags.clickState = 916285119;
		}
	}

	/**
	 * The open menu's row at (x, y), laid out as PlayerFlagType.drawContextMenu draws the rows and
	 * hit as InteractionMode.getHoveredItemId tests them, or null.
	 */
	static MenuEntry rowAt(int x, int y) {
		Font3 font = FontMetricsHolder.menuFontMetrics;
		if (x <= StatusType.frameCounter * 2105024575 || x >= StatusType.frameCounter * 2105024575 + WidgetVarpAccessor.sharedCounter * -1907370511) {
			return null;
		}
		int index = 0;
		for (MenuEntry entry = (MenuEntry) ClientFlags.entryList.firstFromNext(0); entry != null; entry = (MenuEntry) ClientFlags.entryList.stepCursorNext(0)) {
			int rowY = (ClientFlags.menuEntryCount * -938768445 - 1 - index++) * (ClientFlags.rowSpacing * 1071275241) + CacheMode.counter * -6863045 + 31;
			if (y > rowY - font.offsetY * 1059138647 - 1 && y < rowY + font.offsetX * 676311353) {
				return entry;
			}
		}
		return null;
	}

	@Override
	void detach(int unused) {
		if (component != null) {
			component.removeMouseListener(this);
			component.removeMouseMotionListener(this);
			component = null;
		}
		x = -1;
		y = -1;
		held = false;
	}

	@Override
	boolean isIdle(int unused) {
		return held;
	}

	@Override
	boolean isDragging(int unused) {
		return held;
	}

	void queue(MouseEvent event, int button) {
		MouseInput.post(MouseInputEvent.obtain(event.getXOnScreen(), event.getYOnScreen(), button, event.isConsumed()));
	}

	@Override
	public void mousePressed(MouseEvent event) {
		held = true;
		queue(event, event.getButton());
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		held = false;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		queue(event, -1);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		queue(event, -1);
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		queue(event, -1);
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		queue(event, -1);
	}
}
