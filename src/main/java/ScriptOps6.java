/*
 * Static helpers that pass chat messages to ChatManager and queue entries through ClipboardMode.
 * They keep message lists per id and run three script opcodes that move values between a
 * ScriptState's int and object stacks. addEntry files each new entry twice: once in the per-id
 * list held in entries, and once in nodeTable under its scaled key. It then marks a pending update
 * on the client, and clear empties both stores and resets counter. Stack sizes are kept scaled, so
 * each push or pop changes the size by one constant and reads it back through another before
 * indexing.
 */
import java.util.HashMap;
import java.util.Map;

public class ScriptOps6
{
    /**
     * Maps a boxed int id to the CacheEntry2 list of that id's entries; created in the static
     * block below.
     */
    static Map entries;
    /**
     * Holds every entry added through addEntry or addEntryAlt, across all ids, for lookup by key
     * alone.
     */
    static NodeHashTable nodeTable = new NodeHashTable(1024);
    /**
     * Shared by all four claimIndex methods and reset to 0 by clear.
     */
    static int counter = 0;
    public static Archive archive1;
    public static Archive archive2;

    /**
     * The remaining ChatManager arguments are fixed to zero and empty strings; only type and msg
     * vary.
     */
    public static void sendMessage(int type, String msg)
    {
        ChatManager.addMessage(type, 0, "", "", "", msg, 1245068715);
    }

    public static int getCount(int id)
    {
        CacheEntry2 messages = (CacheEntry2)entries.get(id);

        // An id with no list yet counts as zero rather than throwing.
        if (messages == null)
            return 0;

        return messages.getLength(1864788993);
    }

    /**
     * Passes null and -1 for the two trailing queueEntry values; the queueAction variants differ
     * only in the final byte.
     */
    public static void queueAction(int index, int localPlayer, String param, String op, String action, String extra)
    {
        ClipboardMode.queueEntry(index, localPlayer, param, op, action, extra, null, -1, (byte) -100);
    }

    static
    {
        entries = new HashMap();
    }

    // counter is kept in scaled form; the multiplier decodes it after the step down
    static int claimIndex()
    {
        // Each call, through any of the four claimIndex methods, steps the shared counter down
        // once before the value is read back.
        return (counter -= 953723339) * -1617572835 - 1;
    }

    static int claimIndexAlt()
    {
        return (counter -= 953723339) * -1617572835 - 1;
    }

    public static void sendDefaultMessage(String msg)
    {
        ChatManager.addMessage(0, 0, "", "", "", msg, 366877109);
    }

    public static void sendPlainMessage(String msg)
    {
        ChatManager.addMessage(0, 0, "", "", "", msg, 549623209);
    }

    public static void sendTypedMessage(int type, String msg)
    {
        ChatManager.addMessage(type, 0, "", "", "", msg, 1463049211);
    }

    public static void sendIdMessage(int id, String msg)
    {
        ChatManager.addMessage(id, 0, "", "", "", msg, -529040101);
    }

    static int claimIndexB()
    {
        return (counter -= 953723339) * -1617572835 - 1;
    }

    static int claimIndexC()
    {
        return (counter -= 953723339) * -1617572835 - 1;
    }

    public static void queueActionAlt(int index, int localPlayer, String param, String op, String action, String extra)
    {
        ClipboardMode.queueEntry(index, localPlayer, param, op, action, extra, null, -1, (byte) -1);
    }

    ScriptOps6() throws Throwable
    {
        // Construction always throws, so the class is reached only through its static members.
        throw new Error();
    }

    public static void clear()
    {
        // All three shared statics are reset together.
        entries.clear();
        nodeTable.clearNodes(1158484039);
        counter = 0;
    }

    public static void addEntry(int id, int priority, String event, String a, String b, String message, String options, int value)
    {
        CacheEntry2 messages = (CacheEntry2)entries.get(id);

        // The first entry for an id creates and registers that id's list.
        if (messages == null) {
            messages = new CacheEntry2();
            entries.put(id, messages);
        }

        MessageEntry entry = messages.addEntry(id, priority, event, a, b, message, options, value, 2085892590);
        // The entry is also indexed by its scaled key, so getCachedEntry and lookupEntry can find
        // it without an id.
        nodeTable.storeNode(entry, 2013261339 * entry.key);
        // Marks the client's current update counter as pending, only after the entry is stored.
        client.pendingUpdate = 1639498977 * client.updateCounter;
    }

    public static void addEntryAlt(int id, int priority, String event, String a, String b, String message, String options, int value)
    {
        CacheEntry2 messages = (CacheEntry2)entries.get(id);

        if (messages == null) {
            messages = new CacheEntry2();
            entries.put(id, messages);
        }

        MessageEntry entry = messages.addEntry(id, priority, event, a, b, message, options, value, 911735370);
        nodeTable.storeNode(entry, 2013261339 * entry.key);
        client.pendingUpdate = 1639498977 * client.updateCounter;
    }

    public static MessageEntry findEntry(int id, int key)
    {
        CacheEntry2 messages = (CacheEntry2)entries.get(id);
        // An id with no list throws NullPointerException here, unlike getCount, which returns 0.
        return messages.getEntry(key, (byte) -113);
    }

    public static MessageEntry getCachedEntry(int key)
    {
        // Searches the table that addEntry fills, across every id.
        return (MessageEntry)nodeTable.findNode(key);
    }

    public static MessageEntry lookupEntry(int key)
    {
        return (MessageEntry)nodeTable.findNode(key);
    }

    public static void queueActionB(int index, int localPlayer, String param, String op, String action, String extra)
    {
        ClipboardMode.queueEntry(index, localPlayer, param, op, action, extra, null, -1, (byte) -49);
    }

    public static void queueActionC(int index, int localPlayer, String param, String op, String action, String extra)
    {
        ClipboardMode.queueEntry(index, localPlayer, param, op, action, extra, null, -1, (byte) -90);
    }

    static final void getChildName(ScriptState s, byte dummy)
    {
        // Pop: the size is decremented first, then read back to index the slot just freed.
        int componentIndex = s.intStack[(s.intStackSize -= 1577301031) * 2028895127];
        Widget component = ArcSteeringResolver.getLoadedComponent(componentIndex, 109302919);

        // Push: the object stack size is incremented first, so the size minus one addresses the
        // new top.
        s.objectStack[(s.objectStackSize += 1803340247) * -443336217 - 1] = component.label;
    }

    /**
     * Pushes the same way as the object-stack writes: increment the scaled size, then write at the
     * read-back size minus one.
     */
    static final void pushPlayerIndex(ScriptState s, int dummy)
    {
        // Pushes the local player's path length onto the int stack.
        s.intStack[(s.intStackSize += 1577301031) * 2028895127 - 1] = LocalPlayerHolder.localPlayer.pathLength * -906131483;
    }

    static final void getGroupString(ScriptState s, byte dummy)
    {
        // pops two ints off the script stack
        s.intStackSize -= -1140365234;
        // -1140365234 equals twice 1577301031 in 32-bit arithmetic, so the step above drops two
        // slots at once; the group index sits in the lower slot and the string index above it.
        int groupIndex = s.intStack[s.intStackSize * 2028895127];
        int stringIndex = s.intStack[s.intStackSize * 2028895127 + 1];

        // A missing widget group pushes an empty string instead of failing; a stringIndex outside
        // the group's array still throws.
        if (Widget.widgetArrays[groupIndex] == null) {
            s.objectStack[(s.objectStackSize += 1803340247) * -443336217 - 1] = "";
        } else {
            Widget[] namedNodes = Widget.widgetArrays[groupIndex].widgets;
            String name = namedNodes[stringIndex].name;

            // A widget with no name also pushes an empty string, so a successful lookup always
            // pushes exactly one value.
            if (name == null) {
                s.objectStack[(s.objectStackSize += 1803340247) * -443336217 - 1] = "";
            } else {
                s.objectStack[(s.objectStackSize += 1803340247) * -443336217 - 1] = name;
            }
        }
    }
}
