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
  /**
   * Where a texture stage takes an argument from, in the Direct3D argument order: the vertex colour
   * 0, the previous stage 1, the stage's texture 2, the constant colour 3.
   */
  static Level VERTEX_COLOUR = LEVEL_0;
  static Level TEXTURE = LEVEL_2;
  static Level CONSTANT = LEVEL_3;
  public int ordinal;

  Level(int ordinal) {
    this.ordinal = ordinal;
  }
}
