/**
 * Replaces each fill method with one that shifts the fill image sideways. The shift comes from the
 * region's variant value multiplied by a shared priority value, which animates the pattern as that
 * value changes. Everything else is inherited.
 */
public class VariantScrollableArrayFactory extends ScrollableArrayFactory {

    // shifts the fill texture horizontally over time so it appears to scroll
    @Override
    void drawFill(int x, int y, int width, int height, byte unused) {
        // The shift is variant × priority / 10, wrapped by the image width. With a value of 30 and
        // a width of 64, drawing starts 34 pixels left of x and is 34 wider, so it still ends at x
        // + width; the caller's clip hides the overhang. Java's % keeps the sign, so a negative
        // product moves the start further left.
        int textureWidth = this.thumbRasterizer.getWidth();
        int offset = ((VariantRenderable)this.mapRegionData).variant * 120978907 * StateControllerSub5.getSharedPriority(-256513393) / 10 % textureWidth;
        this.thumbRasterizer.drawFillRectDefault(offset + x - textureWidth, y, width + textureWidth - offset, height);
    }

    @Override
    void drawFillScaled(int x, int y, int width, int height) {
        int textureWidth = this.thumbRasterizer.getWidth();
        int offset = ((VariantRenderable)this.mapRegionData).variant * 120978907 * StateControllerSub5.getSharedPriority(1604704165) / 10 % textureWidth;
        this.thumbRasterizer.drawFillRectDefault(offset + x - textureWidth, y, width + textureWidth - offset, height);
    }

    @Override
    void drawFillRaw(int x, int y, int width, int height) {
        int textureWidth = this.thumbRasterizer.getWidth();
        int offset = ((VariantRenderable)this.mapRegionData).variant * 120978907 * StateControllerSub5.getSharedPriority(1996190377) / 10 % textureWidth;
        this.thumbRasterizer.drawFillRectDefault(offset + x - textureWidth, y, width + textureWidth - offset, height);
    }

    /**
     * The casts to VariantRenderable in the fill methods rely on this parameter type.
     */
    VariantScrollableArrayFactory(Archive archive, Archive secondaryArchive, VariantRenderable data) {
        super(archive, secondaryArchive, data);
    }

    @Override
    void drawFillClipped(int x, int y, int width, int height) {
        int textureWidth = this.thumbRasterizer.getWidth();
        int offset = ((VariantRenderable)this.mapRegionData).variant * 120978907 * StateControllerSub5.getSharedPriority(1726774961) / 10 % textureWidth;
        this.thumbRasterizer.drawFillRectDefault(offset + x - textureWidth, y, width + textureWidth - offset, height);
    }

    /**
     * Pops a component id from the int stack. The id's upper 16 bits select the widget array, and
     * the component together with that array is passed on, with the script state, to set a flag.
     */
    static final void executeScriptOp(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget component = ArcSteeringResolver.getLoadedComponent(componentId, 1109797025);
        WidgetArray formDefinition = Widget.widgetArrays[componentId >> 16];
        WrapperFactory.setFlagFromStack(component, formDefinition, state, -1046964439);

    }
}
