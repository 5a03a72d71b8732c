/**
 * One of the two refresh counters (CounterHolder), with the name the developer log gives it.
 */
public class DebugCounter {

	String name;
	boolean first;

	DebugCounter(String name, boolean first) {
		this.name = name;
		this.first = first;
	}

	int getValue(int dummy) {
		return first ? CounterHolder.firstCounter * 1649358883 : CounterHolder.secondCounter * -670841661;
	}

	String getName(byte dummy) {
		return name;
	}
}
