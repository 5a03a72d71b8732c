final class SoftwareRenderer extends Canvas2 {
}
