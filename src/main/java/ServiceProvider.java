/**
 * A service the embedding page installs once through ProviderHolder.
 */
public interface ServiceProvider {
}
