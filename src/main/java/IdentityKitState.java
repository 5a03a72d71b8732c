public class IdentityKitState {
	public static IdentityKitDefinitions identityKits;
}
