/**
 * One static int, lastResult, which starts at zero until assigned.
 */
public class ResultState {
	static int lastResult;
}
