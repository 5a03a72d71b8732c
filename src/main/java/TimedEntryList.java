/**
 * Keeps a time-ordered list of TimedEntry records for one ObjectModelSet. The four insert methods
 * run the same scan: an entry with the same start time is updated in place. Otherwise a new entry
 * is placed next to the last entry starting at or before the time, subject to a size cap read from
 * ColorSource.scenicDefinition. findEntryAt trims entries that a later start has superseded, and
 * it expires the current entry once its end time passes. Two static helpers are also here: one
 * draws a boxed multi-line text block, and one compares two strings for a script.
 */
public class TimedEntryList extends LinkedNode {
    /**
     * Its rotation value is added to an entry's start and duration to get the expiry time in
     * findEntryAt.
     */
    public ObjectModelSet modelSet;

    // Updates the entry starting at the given time, or inserts a new one,
    // dropping the first entry once the list has reached its limit.
    public void insertEntry(int time, int value, int extra, int duration) {
        // The scan runs to the end unless a match returns early, so count ends as the list length
        // and anchor as the last entry starting at or before time. For starts 10, 20, 30 and time
        // 25, anchor is the 20 entry and count is 3.
        TimedEntry anchor = null;
        int count = 0;
        for (TimedEntry entry = ((TimedEntry)
                                 this.entries.first
                                 (430935811));
             entry != null;
             entry = ((TimedEntry)
                      this.entries.next(1837948121))) {
            count++;
            if (time == -1073328725 * entry.startTime) {
                entry.update(time, value, extra, duration, (byte) 5);
                return;
            }
            if (-1073328725 * entry.startTime <= time)
                anchor = entry;
        }
        // Reached when no entry starts at or before time, or the list is empty. The new entry is
        // appended only while count is below the cap; otherwise it is dropped.
        if (anchor == null) {
            if (count < 88249161 * (ColorSource.scenicDefinition.animationId))
                this.entries.addLast((new TimedEntry
                                      (time, value, extra, duration)),
                                     1954717693);
        } else {
            // The new entry is linked relative to anchor. When the list was already at or above
            // the cap, the first entry is removed afterwards, so this insert does not make the
            // list longer.
            ChatBackgroundColor.linkBefore((new TimedEntry
                                  (time, value, extra, duration)),
                                 anchor, -2106107938);
            if (count >= 88249161 * (ColorSource.scenicDefinition.animationId))
                this.entries.first(183503891).unlinkNode(-1919510390);
        }
    }

    public boolean hasEntries() {
        return this.entries.hasNodes(-1112784085);
    }

    // Drops entries that have been superseded at the given time and returns
    // the current one while it is still within its duration.
    public TimedEntry findEntryAt(int time, int dummy) {
        // Returns null without changing the list when it is empty or its first entry has not
        // started yet.
        TimedEntry current
            = (TimedEntry) this.entries.first(229526546);
        if (current == null
            || -1073328725 * current.startTime > time)
            return null;
        // next is called on the list rather than on a node, continuing from the position that
        // first set. Each following entry that has already started makes current obsolete, so
        // current is unlinked and replaced. For starts 10, 20, 30 at time 25, the 10 entry goes
        // and current stops at 20.
        for (TimedEntry following
                 = ((TimedEntry)
                    this.entries.next(1908595389));
             following != null;
             following = ((TimedEntry)
                          this.entries.next(1865694835))) {
            if (-1073328725 * following.startTime <= time)
                current.unlinkNode(-1913335741);
            else
                break;
            current = following;
        }
        // End time is start plus duration plus the model set's rotation. For example, start 20,
        // duration 3 and rotation 2 give 25: at time 25 the entry is unlinked and null returned,
        // while at 24 it is returned.
        if ((current.startTime * -1073328725
             + current.duration * -1296485701
             + (this.modelSet.rotation) * 673981877)
            > time)
            return current;
        current.unlinkNode(-1968391833);
        return null;
    }

    /**
     * time is ignored; this returns the same as hasEntries, as do hasPendingEntries,
     * hasQueuedEntries and hasActiveEntries.
     */
    public boolean hasEntriesAt(int time) {
        return this.entries.hasNodes(2145670881);
    }

    /**
     * Behaves exactly like insertEntry and insertEntryAltTwo, so a change to one must be copied to
     * the others and to insertEntryChecked.
     */
    public void insertEntryAlt(int time, int value, int extra, int duration) {
        TimedEntry anchor = null;
        int count = 0;
        for (TimedEntry entry = ((TimedEntry)
                                 this.entries.first
                                 (-276462758));
             entry != null;
             entry = ((TimedEntry)
                      this.entries.next(2144370033))) {
            count++;
            if (time == -1073328725 * entry.startTime) {
                entry.update(time, value, extra, duration, (byte) 5);
                return;
            }
            if (-1073328725 * entry.startTime <= time)
                anchor = entry;
        }
        if (anchor == null) {
            if (count < 88249161 * (ColorSource.scenicDefinition.animationId))
                this.entries.addLast((new TimedEntry
                                      (time, value, extra, duration)),
                                     692097432);
        } else {
            ChatBackgroundColor.linkBefore((new TimedEntry
                                  (time, value, extra, duration)),
                                 anchor, -883799708);
            if (count >= 88249161 * (ColorSource.scenicDefinition.animationId))
                this.entries.first(1844327565).unlinkNode(-1882501607);
        }
    }

    public boolean hasPendingEntries() {
        return this.entries.hasNodes(875282052);
    }

    public void insertEntryAltTwo(int time, int value, int extra, int duration) {
        TimedEntry anchor = null;
        int count = 0;
        for (TimedEntry entry
                 = ((TimedEntry)
                    this.entries.first(698944927));
             entry != null;
             entry = ((TimedEntry)
                      this.entries.next(1973096937))) {
            count++;
            if (time == -1073328725 * entry.startTime) {
                entry.update(time, value, extra, duration, (byte) 5);
                return;
            }
            if (-1073328725 * entry.startTime <= time)
                anchor = entry;
        }
        if (anchor == null) {
            if (count < 88249161 * (ColorSource.scenicDefinition.animationId))
                this.entries.addLast((new TimedEntry
                                      (time, value, extra, duration)),
                                     1498344145);
        } else {
            ChatBackgroundColor.linkBefore((new TimedEntry
                                  (time, value, extra, duration)),
                                 anchor, -1152762098);
            if (count >= 88249161 * (ColorSource.scenicDefinition.animationId))
                this.entries.first(-56906187).unlinkNode(-2056819590);
        }
    }

    public TimedEntryList(ObjectModelSet modelSet) {
        this.entries = new GameClock();
        this.modelSet = modelSet;
    }

    public boolean hasQueuedEntries() {
        return this.entries.hasNodes(-1925308913);
    }

    public boolean hasActiveEntries() {
        return this.entries.hasNodes(-755009484);
    }

    /**
     * Same as insertEntry, except a negative guard blocks both the append and the trimming of the
     * first entry; the entry is still linked next to anchor.
     */
    public void insertEntryChecked(int time, int value, int extra, int duration,
                                   byte guard) {
        TimedEntry anchor = null;
        int count = 0;
        for (TimedEntry entry
                 = ((TimedEntry)
                    this.entries.first(-105318168));
             entry != null;
             entry = ((TimedEntry)
                      this.entries.next(2118920524))) {
            count++;
            if (time == -1073328725 * entry.startTime) {
                entry.update(time, value, extra, duration, (byte) 5);
                return;
            }
            if (-1073328725 * entry.startTime <= time)
                anchor = entry;
        }
        if (anchor == null) {
            if (guard > -1
                && (count < ((88249161
                              * ColorSource.scenicDefinition.animationId))
                    && guard > -1))
                this.entries.addLast((new TimedEntry
                                      (time, value, extra, duration)),
                                     424421596);
        } else {
            ChatBackgroundColor.linkBefore((new TimedEntry
                                  (time, value, extra, duration)),
                                 anchor, -750256457);
            if (count >= 88249161 * (ColorSource.scenicDefinition.animationId)
                && guard > -1)
                this.entries.first(63614489).unlinkNode(-1945490423);
        }
    }

    /**
     * Created in the constructor; the insert, find and has methods all act on this list.
     */
    GameClock entries;

    static void drawMenuEntries(Canvas2 canvas,
                                MapElement inputState, ObjectDefinition4 definition,
                                int lineCount, int centerX, int y, int width, Font2 font, byte dummy) {
        // The box reaches 5 pixels past the text on each side (width + 10 wide) and starts 2 below
        // y. Its height works out to lineCount * lineHeight - 1, so 3 lines of height 12 give 35.
        int left = centerX - width / 2 - 5;
        int top = y + 2;
        // The fill and the outline are each drawn only when their colour value is non-zero.
        if (definition.ambientSoundId * 1404105453 != 0)
            canvas.fillRect(left, top, width + 10,
                            (y + lineCount * (font.getLineHeight()) - top
                             + 1),
                            (definition.ambientSoundId
                             * 1404105453),
                            -1730388180);
        if (definition.soundDistance * 1130663401 != 0)
            canvas.drawRectOutline(left, top, width + 10,
                                   (y + lineCount * (font.getLineHeight()) - top
                                    + 1),
                                   (definition.soundDistance
                                    * 1130663401),
                                   1160489875);
        int colour = 980816623 * definition.sizeX;
        // Text colour comes from sizeX, replaced by the sizeY value when the input is highlighted
        // and that value is not -1.
        if (inputState.highlighted
            && definition.sizeY * 754758783 != -1)
            colour = definition.sizeY * 754758783;
        for (int line = 0; line < lineCount; line++) {
            String string = WorldMapView.lineBuffer[line];
            // Each line but the last loses its final 4 characters, so those strings must be at
            // least 4 long or substring throws. lineBuffer must also hold at least lineCount
            // strings.
            if (line < lineCount - 1)
                string = string.substring(0, string.length() - 4);
            font.drawStringCentered(canvas, string, centerX, y, colour, true);
            y += font.getLineHeight();
        }
    }

    static final void compareStringsOp(ScriptState state,
                                       int dummy) {
        // Pops two strings, first at the new top index and second in the slot above it, then
        // pushes the compare result onto the int stack.
        state.objectStackSize -= -688286802;
        String first
            = ((String)
               (state.objectStack
                [-443336217 * state.objectStackSize]));
        String second = ((String)
                         (state.objectStack
                          [(state.objectStackSize * -443336217
                            + 1)]));
        (state.intStack
         [(state.intStackSize += 1577301031) * 2028895127 - 1])
            = TextUtil.compare(first, second, 1847419202);
    }
}
