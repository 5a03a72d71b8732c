/**
 * Gives a node a second pair of links so it can sit in another doubly linked list. It also holds
 * two script operations that read from a ScriptState's stacks. The five unlink methods share one
 * body: they splice the node out between its neighbours and clear both links.
 */
public class DualNode extends LinkedNode {
    public DualNode previous;
    public DualNode next;

    public void unlink() {
        // A null previous marks a detached node, so repeated unlinks do nothing. A linked node
        // must also have a non-null next, or the following line throws.
        if (this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    public void unlinkSafe(int dummy) {
        if (this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    public void unlinkChecked() {
        if (this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    public void unlinkAll() {
        if (this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    public void unlinkNode() {
        if (this.previous != null) {
            this.previous.next = this.next;
            this.next.previous = this.previous;
            this.next = null;
            this.previous = null;
        }
    }

    static final void runStringCommand(ScriptState state, int dummy) {
        // Pops one string from the object stack and hands it to StringCommands.execute.
        String string
            = ((String)
               (state.objectStack
                [(state.objectStackSize -= 1803340247) * -443336217]));
        StringCommands.execute(string, (short) 6827);
    }

    static final void pushStringIndexOf(ScriptState state, int dummy) {
        String string = ((String)
                         (state.objectStack
                          [((state.objectStackSize -= 1803340247)
                            * -443336217)]));
        // Two ints are popped, character then fromIndex. The pushed result is -1 when the
        // character does not occur at or after that index.
        state.intStackSize -= -1140365234;
        int character
            = (state.intStack[2028895127 * state.intStackSize]);
        int fromIndex = (state.intStack
                         [1 + state.intStackSize * 2028895127]);
        (state.intStack
         [(state.intStackSize += 1577301031) * 2028895127 - 1])
            = string.indexOf(character, fromIndex);
    }
}
