/**
 * The parser state an InvalidArgumentException is raised from; the exception keeps nothing of it.
 */
public class ParseContext_PopState {
}
