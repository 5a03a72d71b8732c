/**
 * An effect has no technique the device can run.
 */
public class MissingTechniqueException extends ShaderException {

	MissingTechniqueException(String message) {
		super(message);
	}
}
