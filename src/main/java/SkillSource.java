/**
 * Declares one method returning an int level for an int skill index and a second int.
 */
public interface SkillSource {
	int getSkillLevel(int skill, int dummy);
}
