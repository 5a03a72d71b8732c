/**
 * The load progress of one part of the cache, as a percentage and a stage.
 */
public interface ProgressRequirement {

	int getCompletionPercent();

	int getPercentComplete(byte unused);

	int getMembershipPercent();

	int getRequirementPercent();

	ProgressState getLinkType(int unused);

	ProgressState getSourceType();

	ProgressState getTargetType();

	ProgressState getPrimaryType();

	ProgressState getSecondaryType();
}
