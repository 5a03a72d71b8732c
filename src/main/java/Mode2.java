public class Mode2 {

  /**
   * Each code is given explicitly; the order of declaration has no effect on it.
   */
  static public Mode2 MODE_5 = new Mode2(5);
  static Mode2 MODE_4 = new Mode2(4);
  static public Mode2 MODE_2 = new Mode2(2);
  static Mode2 MODE_3 = new Mode2(3);
  static Mode2 MODE_0 = new Mode2(0);
  static Mode2 MODE_1 = new Mode2(1);
  /**
   * The texture-coordinate transform: 0 off, 1 to 4 the number of coordinates transformed, 5
   * projected; two-coordinate texturing transforms with 2.
   */
  static Mode2 ENABLED = MODE_2;
  public int code;

  Mode2(int p_code) {
    code = p_code;
  }
}
