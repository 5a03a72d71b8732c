public abstract class Canvas2 {
}
