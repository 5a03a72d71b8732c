/**
 * Node holding rectangle bounds, a layer and a flag, plus a script operation that reports a
 * component's flag.
 */
public class ComponentClip extends LinkedNode2 {
   int maxX;
   int minY;
   int maxY;
   int minX;
   boolean flag;
   int layer;

   ComponentClip(int var1, int var2, int var3, int var4, int var5, boolean var6) {
      this.minX = -810422285 * var1;
      this.minY = -226316343 * var2;
      this.maxX = var3 * -1264672865;
      this.maxY = var4 * 281969051;
      this.layer = var5 * -453426377;
      this.flag = var6;
   }

   /**
    * Pops a component id from the script int stack and pushes 1 if that component's flag is set,
    * otherwise 0.
    */
   static final void pushComponentFlag(ScriptState var0, int var1) {
      int var2 = var0.intStack[(var0.intStackSize -= 1577301031) * 2028895127];
      Widget var3 = ArcSteeringResolver.getLoadedComponent(var2, -750322681);
      var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = var3.flag?1:0;
   }

}
