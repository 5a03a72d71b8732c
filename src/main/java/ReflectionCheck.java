import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One reflection request from the server: per entry the operation, the field or method it names,
 * the value or arguments it carries, and an error code when the target could not be resolved.
 * Queued until the answer is written.
 */
public class ReflectionCheck extends LinkedNode2 {
	// Stored encoded; reads multiply it by -647842089.
	int entryCount;
	// Stored encoded; reads multiply it by 969311395.
	int requestId;
	int[] operations;
	int[] errorCodes;
	Field[] fields;
	int[] fieldValues;
	Method[] methods;
	byte[][][] methodArguments;
}
