public class ScopeKind {

	static Object filterA;
}
