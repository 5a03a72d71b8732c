/*
 * A two-valued mode setting (0 or 1, default 1) that keeps its value encoded in state, plus a
 * helper that turns a throwable into a one-line summary. Every setter encodes with the same
 * multiplier and every getter decodes with its inverse, so the value reads back unchanged. The
 * adjust methods reset any decoded value other than 0 or 1 to the default.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

// state holds the value multiplied by -1451143947; multiplying by -477888675 (its inverse mod 2^32) recovers it
public class AdjustableModeSetting extends StateController {
	public boolean isActive() {
		return true;
	}

	public boolean isEnabled() {
		return true;
	}

	public AdjustableModeSetting(ClientSettings owner) {
		super(owner);
	}

	public boolean isEnabledWithArg(int unused) {
		return true;
	}

	@Override
	int getMaxState() {
		// Largest mode value; the adjust methods keep values within 0 to 1.
		return 1;
	}

	public static final int	MODE_OFF	= 0;

	public AdjustableModeSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	@Override
	int computeDefaultState(int unused) {
		// The value the adjust methods fall back to when the stored one is out of range.
		return 1;
	}

	public int getModeValue() {
		return this.state * -477888675;
	}

	@Override
	void setCurrent(int value) {
		// Setters store whatever they are given, unchecked; only the adjust methods bring it back
		// into range.
		this.state = -1451143947 * value;
	}

	public static final int	MODE_ON	= 1;

	public void adjustModeDefault() {
		// A decoded value such as 2 or -1 fails both tests and becomes 1.
		if (-477888675 * this.state != 1 && -477888675 * this.state != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setState(int value, byte unused) {
		this.state = value * -1451143947;
	}

	@Override
	int getMode() {
		return 1;
	}

	@Override
	void setIndex(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setOffset(int value) {
		this.state = value * -1451143947;
	}

	public void adjustMode(short unused) {
		// The same range check as adjustModeDefault.
		if (this.state * -477888675 != 1 && -477888675 * this.state != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setModeValue(int value) {
		this.state = value * -1451143947;
	}

	public int getModeValueWithArg(int unused) {
		return this.state * -477888675;
	}

	public int getModeValueAlt() {
		return this.state * -477888675;
	}

	@Override
	public int getStatusCode(int mode, byte unused) {
		return 1;
	}

	@Override
	void setLevel(int value) {
		this.state = value * -1451143947;
	}

	public boolean isReady() {
		return true;
	}

	@Override
	public int getAltStatus(int mode) {
		return 1;
	}

	// condenses a stack trace into one line: method names with their line numbers, then the first trace line
	static String describeThrowable(Throwable throwable, int unused) throws IOException {
		String summary = "";
		// A WrappedException contributes its context followed by " | ", and the trace printed
		// afterwards is that of its cause.
		if (throwable instanceof WrappedException) {
			WrappedException wrapped = (WrappedException) throwable;
			summary = wrapped.context + " | ";
			throwable = wrapped.cause;
		}

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		printWriter.close();
		String trace = stringWriter.toString();
		BufferedReader reader = new BufferedReader(new StringReader(trace));
		// The first line is held back and appended last; the loop consumes only the frame lines.
		String firstLine = reader.readLine();

		while (true) {
			String line = reader.readLine();
			if (line == null) {
				summary = summary + "| " + firstLine;
				return summary;
			}

			// 40 is '('; the method name comes before it and the source position follows it.
			int openIndex = line.indexOf(40);
			int closeIndex = line.indexOf(')', 1 + openIndex);
			String method;
			// Lines with no '(' such as "... 3 more" are kept whole and then cut to their last
			// word, "more".
			if (-1 != openIndex) {
				method = line.substring(0, openIndex);
			}
			else {
				method = line;
			}

			method = method.trim();
			// Drops the leading "at" and any tab, so "\tat pkg.Cls.run(Cls.java:12)" leaves
			// "pkg.Cls.run".
			method = method.substring(method.lastIndexOf(' ') + 1);
			method = method.substring(method.lastIndexOf('\t') + 1);
			summary = summary + method;
			if (-1 != openIndex && -1 != closeIndex) {
				int fileIndex = line.indexOf(".java:", openIndex);
				if (fileIndex >= 0) {
					// fileIndex + 5 is the colon, so ":12" is appended, giving "pkg.Cls.run:12".
					summary = summary + line.substring(fileIndex + 5, closeIndex);
				}
			}

			summary = summary + ' ';
		}
	}
}
