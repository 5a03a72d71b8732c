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

    void assign(int startTime, int value, int extra, int duration) {
        this.startTime = startTime * -1661319933;
        this.value = value * 1740083507;
        this.extra = extra * -1356444891;
        this.duration = duration * 1015956083;
    }

    /**
     * The seven modes are checked in order, and an id that matches none of them returns null.
     */
    public static ClientMode fromId(int id, int dummy) {
        if (ClientMode.FIRST.code * 1196535477 == id)
            return ClientMode.FIRST;
        if (id == ClientMode.SECOND.code * 1196535477)
            return ClientMode.SECOND;
        if (id == (ClientMode.THIRD.code) * 1196535477)
            return ClientMode.THIRD;
        if (id == ClientMode.FOURTH.code * 1196535477)
            return ClientMode.FOURTH;
        if ((ClientMode.FIFTH.code) * 1196535477 == id)
            return ClientMode.FIFTH;
        if ((ClientMode.SIXTH.code) * 1196535477 == id)
            return ClientMode.SIXTH;
        if (id == (ClientMode.SEVENTH.code) * 1196535477)
            return ClientMode.SEVENTH;
        return null;
    }
}
