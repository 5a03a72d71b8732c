import java.awt.Rectangle;

public class ClientCleanup implements IcmpListener {

	/**
	 * What the ping service last told: whether the host answers, and the figures of the last round.
	 */
	boolean reachable;
	int[] lastRound = new int[3];

	@Override
	public void onState(boolean reachable, byte dummy) {
		this.reachable = reachable;
	}

	@Override
	public void onPing(int first, int second, int third, int dummy) {
		this.lastRound[0] = first;
		this.lastRound[1] = second;
		this.lastRound[2] = third;
	}

	/**
	 * Draws the components of the array whose parent is parentId, in array order, each clipped to
	 * its own bounds inside left, top, right, bottom and placed from originX, originY. A container
	 * then draws the components under it, its created children and the interface opened in it,
	 * inside its bounds and moved back by its scroll. With newSlots every component drawn takes the
	 * next redraw rectangle; otherwise they all belong to slot.
	 */
	static void drawComponents(Widget[] widgets, int parentId, int left, int top, int right, int bottom, int originX,
			int originY, int slot, boolean newSlots, int dummy) {
		Canvas2 toolkit = ScriptUtils.toolkit;
		for (int index = 0; index < widgets.length; index++) {
			Widget widget = widgets[index];
			if (widget == null || widget.scaleHeight * 601844989 != parentId || client.isComponentHidden(widget)) {
				continue;
			}
			int x = originX + widget.cachedRecordC * -2022008471;
			int y = originY + widget.modelRotation * -713587729;
			int width = widget.cachedRecordG * 566760625;
			int height = widget.mapIconId * 334998921;
			int widgetSlot = slot;
			if (newSlots && client.rectangleCount * -1882337233 < client.rectangles.length) {
				widgetSlot = client.rectangleCount * -1882337233;
				client.rectangles[widgetSlot] = new Rectangle(x, y, width, height);
				client.rectangleCount = (widgetSlot + 1) * 277968591;
			}
			if (widgetSlot >= 0) {
				widget.cachedRecordI = widgetSlot * 1146387993;
			}
			int clipLeft = Math.max(left, x);
			int clipTop = Math.max(top, y);
			int clipRight = Math.min(right, x + width);
			int clipBottom = Math.min(bottom, y + height);
			if (clipLeft >= clipRight || clipTop >= clipBottom) {
				continue;
			}
			toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
			// The game view component (content type 1337, the one the layout takes as focusedWidget) shows the scene.
			if (widget.priority * -709808205 == Widget.screenHeight * -3136823) {
				ResourceLoader.renderScene(x, y, width, height, false, 0);
			}
			if (widget.priority * -709808205 == MinimapRenderer.CONTENT_TYPE) {
				MinimapRenderer.drawMinimap(toolkit, widget, x, y);
				// As over the game view, the menu takes the row of what lies under the pointer, above the view's.
				MinimapRenderer.addWalkRow(widget, x, y, RequestQueue.handler.getX(0), RequestQueue.handler.getY(0));
			}
			if (widget.priority * -709808205 == WorldMapView.CONTENT_TYPE) {
				// While a component shows the world map, the tick hands it the pointer (EffectManager.updateCameraAndViewport).
				WorldMapView.openWidget = widget;
				SkillLevels.drawLoadingBar(toolkit, EventQueueUtil.clientLoop, x, y, width, height, 0);
			}
			int type = widget.type * 636438009;
			// Transparency runs from 0, opaque, to 255; the colours take its inverse as alpha.
			int alpha = 255 - widget.ambientSoundIndex * -1546322539 << 24;
			int colour = alpha | widget.animSpeed * 1804199759 & 0xffffff;
			if (type == 0) {
				int id = widget.definitionId * -1206620715;
				int childX = x - widget.minimapStyle * -485888473;
				int childY = y - widget.animSeqB * 659768513;
				drawComponents(widgets, id, clipLeft, clipTop, clipRight, clipBottom, childX, childY, widgetSlot, false, dummy);
				if (widget.children != null) {
					drawComponents(widget.children, id, clipLeft, clipTop, clipRight, clipBottom, childX, childY, widgetSlot, false,
							dummy);
				}
				ActionTarget node = (ActionTarget) client.entryTable.findNode(id);
				if (node != null) {
					ThreadUtils.drawWidgetComponent(node.originX * 7549287, clipLeft, clipTop, clipRight, clipBottom, childX,
							childY, widgetSlot, dummy);
				}
			} else if (type == 3) {
				if (widget.loopAnim) {
					toolkit.fillRect(x, y, width, height, colour, 0);
				} else {
					toolkit.drawRect(x, y, width, height, colour, 0);
				}
			} else if (type == 4) {
				TaggedTextRenderer renderer = widget.getTextureModel(WindowState.windowHolder, toolkit);
				if (renderer == null) {
					renderer = SpriteCache.textRenderer;
				}
				if (renderer != null) {
					renderer.drawWrapped(widget.text, x, y, width, height, colour, widget.clipEnabled ? alpha : -1,
							widget.clipType * -876361755, widget.clipDistance * -314815295,
							widget.ambientSoundRange * -1644016869, widget.ambientSoundVolume * 271895689,
							ParamTextResolver.entries, CounterState.heights, null, 0, 0, (byte) 0);
				}
			} else if (type == 5) {
				AbstractRasterizer sprite = widget.getCachedModelA(toolkit);
				if (sprite != null) {
					if (widget.spinning) {
						sprite.fillRectFlipped(x, y, width, height, 0, alpha | 0xffffff, 1);
					} else {
						sprite.drawFilledBlock(x, y, width, height, 0, alpha | 0xffffff, 1);
					}
				}
			} else if (type == 9) {
				if (widget.fadeOut) {
					toolkit.drawLine(x, y + height, x + width, y, colour, 0);
				} else {
					toolkit.drawLine(x, y, x + width, y + height, colour, 0);
				}
			}
		}
		toolkit.setClip(left, top, right, bottom);
	}

	/**
	 * The parent is the component whose id the child holds as its layer; a top-level component,
	 * with layer -1, has none here.
	 */
	static Widget getParent(Widget widget, int unused) {
		int parentId = widget.scaleHeight * 601844989;
		if (parentId == -1) {
			return null;
		}
		return ArcSteeringResolver.getLoadedComponent(parentId, 741212417);
	}

	/**
	 * Ages every cache, so entries not used lately are dropped; taken when the heap is small.
	 */
	static void trimMemory(int dummy) {
		CacheManager2.clearAllCaches((byte) 0);
	}

	/**
	 * Lets go of the spare 102400-byte buffers, as the model build does once they are not needed,
	 * and ages every cache.
	 */
	static void cleanup(int dummy) {
		SpotSceneHelper.byteBuffers = new byte[50][];
		client.byteBufferCount = 0;
		trimMemory(dummy);
	}
}
