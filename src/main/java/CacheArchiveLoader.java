public class CacheArchiveLoader {
}
