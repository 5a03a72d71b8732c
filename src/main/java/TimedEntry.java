/**
 * Holds a start time, value, extra value and duration as a linked-list node, and reads the start
 * time and value back through a second multiplication. The constructor and both setters do the
 * same four assignments, so an entry can be refilled in place. A static lookup maps an id to one
 * of seven ClientMode instances.
 */
public class TimedEntry extends LinkedNode {
    public int duration;
    public int startTime;
    public int extra;
    public int value;
    static int sharedValue;

    // Field values are stored multiplied by fixed constants.
    void update(int startTime, int value, int extra, int duration, byte dummy) {
        this.startTime = startTime * -1661319933;
        this.value = value * 1740083507;
        this.extra = extra * -1356444891;
        this.duration = duration * 1015956083;
    }

    TimedEntry(int startTime, int value, int extra, int duration) {
        this.startTime = startTime * -1661319933;
        this.value = value * 1740083507;
        this.extra = extra * -1356444891;
        this.duration = duration * 1015956083;
    }

    /**
     * Does the same assignments as update, minus its trailing byte parameter.
     */
    void assign(int startTime, int value, int extra, int duration) {
        this.startTime = startTime * -1661319933;
        this.value = value * 1740083507;
        this.extra = extra * -1356444891;
        this.duration = duration * 1015956083;
    }

    /**
     * The product wraps in 32-bit int arithmetic before it is widened, so the result always fits
     * in the int range.
     */
    long getTimestamp(int dummy) {
        return (long) (this.startTime * -1073328725);
    }

    int getValue(byte dummy) {
        return this.value * -593571333;
    }

    /**
     * The seven modes are checked in order, and an id that matches none of them returns null.
     */
    public static ClientMode fromId(int id, int dummy) {
        // If two modes give equal scaled codes, the one checked first wins.
        if (ClientMode.mode0.code * 1196535477 == id)
            return ClientMode.mode0;
        if (id == ClientMode.mode1.code * 1196535477)
            return ClientMode.mode1;
        if (id == (ClientMode.mode2.code) * 1196535477)
            return ClientMode.mode2;
        if (id == ClientMode.mode3.code * 1196535477)
            return ClientMode.mode3;
        if ((ClientMode.mode4.code) * 1196535477 == id)
            return ClientMode.mode4;
        if ((ClientMode.mode5.code) * 1196535477 == id)
            return ClientMode.mode5;
        if (id == (ClientMode.mode6.code) * 1196535477)
            return ClientMode.mode6;
        return null;
    }
}
