/**
 * Marker interface extending CodedType, adding no members of its own.
 */
public interface ErrorSource extends CodedType {
}
