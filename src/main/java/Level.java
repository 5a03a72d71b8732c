public class Level {
  static public Level LEVEL_0;
  static public Level LEVEL_1;
  static public Level LEVEL_2;
  static public Level LEVEL_3;

  static {
    // Ordinals come from the constructor argument, not from creation order.
    LEVEL_3 = new Level(3);
    LEVEL_1 = new Level(1);
    LEVEL_2 = new Level(2);
    LEVEL_0 = new Level(0);
  }
  public int ordinal;

  Level(int ordinal) {
    this.ordinal = ordinal;
  }
}
