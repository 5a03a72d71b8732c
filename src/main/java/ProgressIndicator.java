/**
 * Progress of one loading step: a percentage and a stage, each under the names its callers use.
 */
public interface ProgressIndicator {

	int getValue();

	int getValueWithFlag(byte dummy);

	int getCurrentValue();

	int getMaxValue();

	ProgressState getType();

	ProgressState getKind();

	ProgressState getKindFor(int dummy);

	ProgressState getCategory();

	ProgressState getPhase();
}
