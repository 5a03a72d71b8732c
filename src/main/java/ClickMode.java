/*
 * Describes a small set of click modes, each with an id, width and height units and flags, and
 * looks them up by id. It also holds static helpers for the client. One drains the shared mouse
 * event queue into the request handler, clipped to the canvas. Others percent-encode text for
 * URLs, set redraw flags, and push a preference toggle onto a script's int stack. The last draws
 * one minimap marker per nearby player, choosing the sprite by relationship. The helpers share no
 * state except the client-wide statics they read.
 */
import java.awt.Point;

public class ClickMode {

	public static ClickMode MODE_0 = new ClickMode(0, 2, 2, 1);
	public static ClickMode MODE_1 = new ClickMode(1, 2, 2, 0);
	static ClickMode MODE_2 = new ClickMode(2, 4, 4, 0);
	static ClickMode MODE_4 = new ClickMode(4, 1, 1, 1);
	public static ClickMode MODE_6 = new ClickMode(6, 0, 4, 2);
	public static ClickMode MODE_7 = new ClickMode(7, 0, 1, 1);
	static ClickMode MODE_8 = new ClickMode(8, 0, 4, 1);
	static ClickMode MODE_9 = new ClickMode(9, 0, 4, 1);
	public static ClickMode MODE_10 = new ClickMode(10, 2, 2, 0);
	public static ClickMode MODE_11 = new ClickMode(11, 0, 1, 2);
	static ClickMode MODE_12 = new ClickMode(12, 0, 1, 0);
	static ClickMode MODE_13 = new ClickMode(13, 0, 1, 0);
	static ClickMode MODE_14 = new ClickMode(14, 0, 4, 1);
	static ClickMode MODE_15 = new ClickMode(15, 0, 1, 0);
	public static Archive archive;
	/**
	 * All four fields are kept multiplied by a per-field constant in the constructor, so a reader
	 * must multiply by the matching constant to get the plain value, as fromId does for id.
	 */
	public int id;
	public int widthUnits;
	public int heightUnits;
	public int flags;

	// Looks up a mode by its decoded id; null when none matches.
	public static ClickMode fromId(int id) {
		// Scans the array returned for argument 30 in order, so the first mode whose converted id
		// equals the argument wins.
		ClickMode[] modes = MapRegionData.getClickModes((byte) 30);
		for (int i = 0; i < modes.length; i++) {
			if (id == -69613775 * modes[i].id) {
				return modes[i];
			}
		}
		return null;
	}

	/**
	 * The id is stored as id * -665570863; fromId multiplies it by -69613775 before comparing with
	 * a plain id.
	 */
	ClickMode(int id, int widthUnits, int heightUnits, int flags) {
		this.id = id * -665570863;
		this.widthUnits = widthUnits * -1982413733;
		this.heightUnits = heightUnits * 370104999;
		this.flags = flags * 532001929;
	}

	/**
	 * The lock on the queue is held for the whole drain, and the canvas screen position is read
	 * once before polling. Events are polled until the queue returns null, so the queue is empty
	 * when this returns.
	 */
	static void drainEventQueue(byte mode) {
		synchronized (MouseInput.eventQueue) {
			Point point;
			if (ScoredItemComparator.canvas.isShowing()) {
				point = ScoredItemComparator.canvas.getLocationOnScreen();
			} else {
				point = null;
			}
			for (;;) {
				MouseInputEvent event = ((MouseInputEvent) MouseInput.eventQueue.poll());
				if (event == null) {
					break;
				}
				// Visibility and focus are rechecked per event; an event arriving while the canvas
				// is hidden or unfocused is recycled rather than kept for later.
				if (point == null || !ScoredItemComparator.canvas.isShowing() || !ModeType3.focusFlag) {
					event.recycle((byte) 61);
				} else {
					// The event is shifted by the canvas screen position before the bounds test,
					// so the test uses canvas-relative coordinates: x in [0, converted
					// pendingCount) and y in [0, converted maxSize).
					event.offset(point, 1646323049);
					if (!event.isConsumed((byte) -71)
							&& (event.getX(-201881681)
									< -334452787 * ScriptHelpers.pendingCount)
							&& (event.getY(447334803)
									< Direction.maxSize * -322515687)
							&& (event.getX(-865695524) >= 0)
							&& event.getY(693382656) >= 0) {
						// A button of -1 marks a movement event. A button index goes to addClick
						// only if isHandledButton accepts it; other buttons reach neither handler.
						int code = event.getButton(856162760);
						if (event.getButton(856162760) == -1) {
							RequestQueue.handler.addMovement(event, 25876912);
						} else if (DefaultStreamProvider.isHandledButton(code, 1590826038)) {
							RequestQueue.handler.addClick(event, (byte) -125);
						}
					}
				}
			}
		}
	}

	/**
	 * Letters, digits and . - * _ are kept, a space becomes '+', and anything else becomes '%'
	 * plus two upper-case hex digits of CharacterEncoding.charToByte. Only the low 8 bits of that code are
	 * written, so a code of 0x2F gives "%2F".
	 */
	public static String urlEncode(CharSequence charsequence, int i) {
		int length = charsequence.length();
		StringBuilder stringbuilder = new StringBuilder(length);
		for (int index = 0; index < length; index++) {
			char c = charsequence.charAt(index);
			if (((c >= 'a' && c <= 'z')) || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| '.' == c || '-' == c || '*' == c || c == '_') {
				stringbuilder.append(c);
			} else if (' ' == c) {
				stringbuilder.append('+');
			} else {
				int code = CharacterEncoding.charToByte(c, 638319132);
				stringbuilder.append('%');
				// upper-case hex digits: 55 + 10 == 'A', 48 == '0'
				int digit = code >> 4 & 0xf;
				if (digit >= 10) {
					stringbuilder.append((char) (digit + 55));
				} else {
					stringbuilder.append((char) (digit + 48));
				}
				digit = code & 0xf;
				if (digit >= 10) {
					stringbuilder.append((char) (digit + 55));
				} else {
					stringbuilder.append((char) (48 + digit));
				}
			}
		}
		return stringbuilder.toString();
	}

	static void placeholder(int i) {
	}

	public static void resetFlags(byte i) {
		// With i of 12 or more the loop breaks before its first write, so no flag changes;
		// otherwise redrawFlags[0] through [113] are all set to true.
		for (int index = 0; index < 114; index++) {
			if (i >= 12) {
				break;
			}
			client.redrawFlags[index] = true;
		}
	}

	static final void pushPlayerState(ScriptState state, int i) {
		// Grows the stored stack size by one step, then writes at the new top minus one: 1 when
		// the toggle option's value is exactly 1, else 0.
		state.intStack[((state.intStackSize += 1577301031) * 2028895127) - 1] = (PreferencesHolder.preferences
				.toggleOption.getValue((byte) 13)) == 1 ? 1 : 0;
	}

	static void drawPlayerMarkers(int originX, int originY, Widget widget,
			SessionState session, int clipX, int clipY, int i) {
		// Only players in the active index list are visited. Null, undefined and hidden players
		// are skipped, as are the local player and players on another plane.
		int count = ActiveSlots.activeCount * -448750597;
		int[] indices = ActiveSlots.activeIndices;
		for (int idx = 0; idx < count; idx++) {
			Player player = client.players[indices[idx]];
			if ((player != null) && player.hasDefinition(16711935)
					&& !player.hidden
					&& (LocalPlayerHolder.localPlayer != player)
					&& (player.plane == LocalPlayerHolder.localPlayer.plane)) {
				Vector3 pos = player.getTransform().position;
				// Each coordinate is divided by 128 before subtracting, so sub-tile parts drop out
				// separately; for example pos.x 1408 and originX 1300 give 11 - 10 = 1.
				int dx = ((int) pos.x / 128) - (originX / 128);
				int dy = ((int) pos.z / 128) - (originY / 128);
				boolean inChat = false;
				for (int k = 0; k < client.friendCount * 1592642939; k++) {
					ChatOption entry = client.chatOptions[k];
					if ((player.name.equals(entry.name))
							&& (-1103253493 * entry.state != 0)) {
						inChat = true;
						break;
					}
				}
				boolean inFriends = false;
				for (int m = 0; m < -1463267015 * AnimationController.sharedCounter; m++) {
					if (player.name
							.equals(NameListEntries.entries[m].name)) {
						inFriends = true;
						break;
					}
				}
				boolean sameTeam = false;
				// Requires both converted pendingFrame values to be non-zero and equal, so two
				// players with 0 never count as the same team.
				if ((((LocalPlayerHolder.localPlayer.pendingFrame)
						* -837096395) != 0) && (((-837096395) * player.pendingFrame) != 0)
						&& (-837096395
								* LocalPlayerHolder.localPlayer.pendingFrame == ((player.pendingFrame)
										* -837096395))) {
					sameTeam = true;
				}
				// The first true test picks the sprite: highlighted 6, same team 4, isFriend 7,
				// chat option 3, name list 5, otherwise 2. Each player therefore gets exactly one
				// marker.
				if (player.highlighted) {
					IconDefinition.drawMapElement(widget, session, clipX, clipY, dx, dy,
							MapMarkerSprites.markerSprites[6], 2144488411);
				} else if (sameTeam) {
					IconDefinition.drawMapElement(widget, session, clipX, clipY, dx, dy,
							MapMarkerSprites.markerSprites[4], 1859510371);
				} else if (player.isFriend) {
					IconDefinition.drawMapElement(widget, session, clipX, clipY, dx, dy,
							MapMarkerSprites.markerSprites[7], -319524952);
				} else if (inChat) {
					IconDefinition.drawMapElement(widget, session, clipX, clipY, dx, dy,
							MapMarkerSprites.markerSprites[3], 147470455);
				} else if (inFriends) {
					IconDefinition.drawMapElement(widget, session, clipX, clipY, dx, dy,
							MapMarkerSprites.markerSprites[5], -1987724524);
				} else {
					IconDefinition.drawMapElement(widget, session, clipX, clipY, dx, dy,
							MapMarkerSprites.markerSprites[2], 55503665);
				}
			}
		}
	}
}
