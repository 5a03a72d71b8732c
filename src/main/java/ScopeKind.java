/**
 * Holds one static VarAccess, filterA, which is null until assigned.
 */
public class ScopeKind {

	static VarAccess filterA;
}
