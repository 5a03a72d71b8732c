/**
 * What a RequirementCheck is tested in.
 */
public interface RequirementContext {
}
