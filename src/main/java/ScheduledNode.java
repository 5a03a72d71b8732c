/**
 * A DualNode whose age field holds a time: the top bit is a flag and the lower 63 bits a time in
 * milliseconds.
 */
public class ScheduledNode extends DualNode {
}
