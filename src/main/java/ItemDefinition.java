public class ItemDefinition {
}
