public class SkyboxState {
	public static SkyboxDefinitions skyboxes;
}
