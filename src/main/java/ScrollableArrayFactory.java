/**
 * Draws a rectangular bar built from six archive images: an end image on the left and another on
 * the right, a strip along the top and another along the bottom, and an inner area split between a
 * fill image and a track image. The load methods fetch the six images into fields using indices
 * taken from the region data, and the readiness checks test those same six indices. Every draw
 * method dereferences these fields, so one of the load methods must have run first. Each draw
 * method saves the toolkit clip, narrows it for each piece, and restores it. A static helper also
 * queues an outgoing packet carrying a config entry's name.
 */
public class ScrollableArrayFactory extends ArrayFactory {

    AbstractRasterizer thumbRasterizer;

    AbstractRasterizer trackRasterizer;

    AbstractRasterizer leftRasterizer;

    AbstractRasterizer rightRasterizer;

    AbstractRasterizer topRasterizer;

    AbstractRasterizer bottomRasterizer;

    /**
     * Insets the region by the left and right image widths and the top and bottom image heights,
     * then splits that inner box at a point set by the scroll ratio. For example, with x 10,
     * region width 100 and end widths of 8, left is 18 and right is 102, so the inner width is 84.
     * A ratio of 5000 gives a fill width of 42: the fill shows from 18 to 60 and the track from 60
     * to 102. The flag and last argument are not read.
     */
    @Override
    void drawScrollBar(boolean flag, int x, int y, int unused) {
        int left = x + this.leftRasterizer.getWidth();
        // The right edge is the region's right edge minus the right image's width, so the inner
        // box stops where that image begins.
        int right = x + this.mapRegionData.width * -1625577375 - this.rightRasterizer.getWidth();
        int top = y + this.topRasterizer.getHeight();
        int bottom = this.mapRegionData.height * -827947683 + y - this.bottomRasterizer.getHeight();
        int innerWidth = right - left;
        int innerHeight = bottom - top;
        // the scroll ratio is given in ten-thousandths of the inner width
        int fillWidth = this.getScrollRatio((byte) 1) * innerWidth / 10000;
        int[] savedClip = new int[4];

        // The current clip is saved so it can be restored at the end; otherwise later drawing
        // would stay clipped to the last piece of the bar.
        ScriptUtils.toolkit.getClipBounds(savedClip);

        // setClip takes right and bottom coordinates, not a width and height. Both the fill and
        // the track are drawn over the full inner box, so only these clips decide which part of
        // each one shows.
        ScriptUtils.toolkit.setClip(left, top, fillWidth + left, bottom);
        this.drawFill(left, top, innerWidth, innerHeight, (byte) 123);
        // The track clip starts exactly where the fill clip ends, so the two never overlap and
        // leave no gap.
        ScriptUtils.toolkit.setClip(fillWidth + left, top, right, bottom);
        this.trackRasterizer.drawFillRectDefault(left, top, innerWidth, innerHeight);

        ScriptUtils.toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    @Override
    public void loadLayout(int dummy) {
        // The base layout is loaded first so the archive and region data are set before the six
        // images are fetched. The cast requires the region data to be a DecoratedRenderable, which the
        // constructor's parameter type guarantees.
        super.loadLayout(1338398828);
        DecoratedRenderable data = (DecoratedRenderable)this.mapRegionData;

        // Each field of the region data selects one image: offsetX the fill, offsetY the track,
        // angleX and angleY the left and right ends, scaleX and scaleY the top and bottom strips.
        this.thumbRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetX * -708703943, (short) 14069);
        this.trackRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetY * -1914247917, (short) -2907);

        this.leftRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleX * -2062337967, (short) 25715);
        this.rightRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleY * -321972857, (short) 18614);
        this.topRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleX * 2076464147, (short) -6127);
        this.bottomRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleY * 1894694105, (short) 3984);
    }

    /**
     * Does nothing when visible is false. Otherwise it draws the two end images centred
     * vertically, then the top and bottom strips between them, each under its own clip. The last
     * argument is not read.
     */
    @Override
    void drawFrame(boolean visible, int x, int y, int unused) {
        if (visible) {
            int[] savedClip = new int[4];

            ScriptUtils.toolkit.getClipBounds(savedClip);

            // The first clip is the whole region, so end images taller or wider than the region
            // are cut at its edges.
            ScriptUtils.toolkit.setClip(x, y, this.mapRegionData.width * -1625577375 + x, this.mapRegionData.height * -827947683 + y);
            int leftWidth = this.leftRasterizer.getWidth();
            int leftHeight = this.leftRasterizer.getHeight();
            int rightWidth = this.rightRasterizer.getWidth();
            int rightHeight = this.rightRasterizer.getHeight();
            // Centring: a region height of 30 and an image height of 20 place the image at y + 5.
            // If the image is taller than the region, the offset is negative and the clip trims
            // it.
            this.leftRasterizer.drawDot(x, (-827947683 * this.mapRegionData.height - leftHeight)/2 + y);
            this.rightRasterizer.drawDot(x + this.mapRegionData.width * -1625577375 - rightWidth, (-827947683 * this.mapRegionData.height - rightHeight)/2 + y);
            // The strip below is drawn with the full region height, so this clip alone limits it
            // to the top image's height.
            ScriptUtils.toolkit.setClip(x, y, x + this.mapRegionData.width * -1625577375, y + this.topRasterizer.getHeight());
            // The strip starts after the left image and is as wide as the region minus both end
            // widths, so it fills exactly the space between them.
            this.topRasterizer.drawFillRectDefault(leftWidth + x, y, this.mapRegionData.width * -1625577375 - leftWidth - rightWidth, this.mapRegionData.height * -827947683);
            int bottomHeight = this.bottomRasterizer.getHeight();
            // This clip keeps only the band that is the bottom image's height above the region's
            // bottom edge; the next call again passes the full region height.
            ScriptUtils.toolkit.setClip(x, y + this.mapRegionData.height * -827947683 - bottomHeight, x + this.mapRegionData.width * -1625577375, this.mapRegionData.height * -827947683 + y);
            this.bottomRasterizer.drawFillRectDefault(x + leftWidth, this.mapRegionData.height * -827947683 + y - bottomHeight, this.mapRegionData.width * -1625577375 - leftWidth - rightWidth, -827947683 * this.mapRegionData.height);

            ScriptUtils.toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);

        }
    }

    /**
     * Fills the given box with the fill image, with no offset. A subclass can override this to
     * shift the pattern.
     */
    void drawFill(int x, int y, int width, int height, byte unused) {
        this.thumbRasterizer.drawFillRectDefault(x, y, width, height);
    }

    /**
     * Does the same work as loadLayout: the base layout first, then the same six images from the
     * same fields.
     */
    @Override
    public void reloadLayout() {
        super.loadLayout(1790121951);
        DecoratedRenderable data = (DecoratedRenderable)this.mapRegionData;
        this.thumbRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetX * -708703943, (short) -5167);
        this.trackRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetY * -1914247917, (short) 14369);
        this.leftRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleX * -2062337967, (short) 4594);
        this.rightRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleY * -321972857, (short) 20291);
        this.topRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleX * 2076464147, (short) 14111);
        this.bottomRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleY * 1894694105, (short) 16836);
    }

    /**
     * Returns false as soon as the base layout or any one of the six image entries is not ready,
     * checking them in the order the load methods fetch them. It returns true only when all seven
     * checks pass.
     */
    @Override
    public boolean isLoaded(byte dummy) {
        if (!super.isLoaded((byte) -14)) {
            return false;
        } else {
            DecoratedRenderable data = (DecoratedRenderable)this.mapRegionData;
            if (!this.archive.isEntryReady(data.offsetX * -708703943, (byte) 52)) {
                return false;
            } else if (!this.archive.isEntryReady(data.offsetY * -1914247917, (byte) 29)) {
                return false;
            } else if (!this.archive.isEntryReady(data.angleX * -2062337967, (byte) 20)) {
                return false;
            } else if (!this.archive.isEntryReady(data.angleY * -321972857, (byte) 39)) {
                return false;
            } else if (!this.archive.isEntryReady(data.scaleX * 2076464147, (byte) 22)) {
                return false;
            } else if (!this.archive.isEntryReady(data.scaleY * 1894694105, (byte) 8)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The casts in this class rely on the region data being a DecoratedRenderable, which this
     * parameter type supplies.
     */
    ScrollableArrayFactory(Archive archive, Archive secondaryArchive, DecoratedRenderable data) {
        super(archive, secondaryArchive, data);
    }

    /**
     * Repeats the loadLayout sequence; only the short arguments differ.
     */
    @Override
    public void initLayout() {
        super.loadLayout(1340568714);
        DecoratedRenderable data = (DecoratedRenderable)this.mapRegionData;
        this.thumbRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetX * -708703943, (short) 4867);
        this.trackRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetY * -1914247917, (short) -1785);
        this.leftRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleX * -2062337967, (short) -6223);
        this.rightRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleY * -321972857, (short) 22996);
        this.topRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleX * 2076464147, (short) -9712);
        this.bottomRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleY * 1894694105, (short) 15192);
    }

    /**
     * Repeats the loadLayout sequence; only the short arguments differ.
     */
    @Override
    public void refreshLayout() {
        super.loadLayout(561905722);
        DecoratedRenderable data = (DecoratedRenderable) this.mapRegionData;
        this.thumbRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetX * -708703943, (short) 6240);
        this.trackRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.offsetY * -1914247917, (short) 3715);
        this.leftRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleX * -2062337967, (short) -9196);
        this.rightRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.angleY * -321972857, (short) -21568);
        this.topRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleX * 2076464147, (short) 10285);
        this.bottomRasterizer = ClientSessionOps.loadCachedDefinition(this.archive, data.scaleY * 1894694105, (short) -5788);
    }

    /**
     * Runs the same seven readiness checks as isLoaded.
     */
    @Override
    public boolean isReadyToDraw() {
        if (!super.isLoaded((byte) -33)) {
            return false;
        } else {
            DecoratedRenderable data = (DecoratedRenderable)this.mapRegionData;
            if (!this.archive.isEntryReady(data.offsetX * -708703943, (byte) 109)) {
                return false;
            } else if (!this.archive.isEntryReady(data.offsetY * -1914247917, (byte) 6)) {
                return false;
            } else if (!this.archive.isEntryReady(data.angleX * -2062337967, (byte) 98)) {
                return false;
            } else if (!this.archive.isEntryReady(data.angleY * -321972857, (byte) 59)) {
                return false;
            } else if (!this.archive.isEntryReady(data.scaleX * 2076464147, (byte) 12)) {
                return false;
            } else if (!this.archive.isEntryReady(data.scaleY * 1894694105, (byte) 15)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Runs the same seven readiness checks as isLoaded.
     */
    @Override
    public boolean isVisibleReady() {
        if (!super.isLoaded((byte) -37)) {
            return false;
        } else {
            DecoratedRenderable data = (DecoratedRenderable)this.mapRegionData;
            if (!this.archive.isEntryReady(data.offsetX * -708703943, (byte) 65)) {
                return false;
            } else if (!this.archive.isEntryReady(data.offsetY * -1914247917, (byte) 13)) {
                return false;
            } else if (!this.archive.isEntryReady(data.angleX * -2062337967, (byte) 87)) {
                return false;
            } else if (!this.archive.isEntryReady(data.angleY * -321972857, (byte) 84)) {
                return false;
            } else if (!this.archive.isEntryReady(data.scaleX * 2076464147, (byte) 13)) {
                return false;
            } else if (!this.archive.isEntryReady(data.scaleY * 1894694105, (byte) 18)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Computes the inner box and fill split the same way as drawScrollBar and draws the same two
     * clipped layers. The flag is not read.
     */
    @Override
    void drawThumb(boolean flag, int x, int y) {
        int left = x + this.leftRasterizer.getWidth();
        int right = x + this.mapRegionData.width * -1625577375 - this.rightRasterizer.getWidth();
        int top = y + this.topRasterizer.getHeight();
        int bottom = this.mapRegionData.height * -827947683 + y - this.bottomRasterizer.getHeight();
        int innerWidth = right - left;
        int innerHeight = bottom - top;
        int fillWidth = this.getScrollRatio((byte) 1) * innerWidth / 10000;
        int[] savedClip = new int[4];

        ScriptUtils.toolkit.getClipBounds(savedClip);

        ScriptUtils.toolkit.setClip(left, top, fillWidth + left, bottom);
        this.drawFill(left, top, innerWidth, innerHeight, (byte) 103);
        ScriptUtils.toolkit.setClip(fillWidth + left, top, right, bottom);
        this.trackRasterizer.drawFillRectDefault(left, top, innerWidth, innerHeight);

        ScriptUtils.toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Has the same body as drawThumb, so the fill and track split is identical.
     */
    @Override
    void drawTrack(boolean flag, int x, int y) {
        int left = x + this.leftRasterizer.getWidth();
        int right = x + this.mapRegionData.width * -1625577375 - this.rightRasterizer.getWidth();
        int top = y + this.topRasterizer.getHeight();
        int bottom = this.mapRegionData.height * -827947683 + y - this.bottomRasterizer.getHeight();
        int innerWidth = right - left;
        int innerHeight = bottom - top;
        int fillWidth = this.getScrollRatio((byte) 1) * innerWidth / 10000;
        int[] savedClip = new int[4];

        ScriptUtils.toolkit.getClipBounds(savedClip);

        ScriptUtils.toolkit.setClip(left, top, fillWidth + left, bottom);
        this.drawFill(left, top, innerWidth, innerHeight, (byte) 2);
        ScriptUtils.toolkit.setClip(fillWidth + left, top, right, bottom);
        this.trackRasterizer.drawFillRectDefault(left, top, innerWidth, innerHeight);

        ScriptUtils.toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    /**
     * Has the same body as drawFrame: nothing happens when visible is false.
     */
    @Override
    void drawBorder(boolean visible, int x, int y) {
        if (visible) {
            int[] savedClip = new int[4];

            ScriptUtils.toolkit.getClipBounds(savedClip);

            ScriptUtils.toolkit.setClip(x, y, this.mapRegionData.width * -1625577375 + x, this.mapRegionData.height * -827947683 + y);
            int leftWidth = this.leftRasterizer.getWidth();
            int leftHeight = this.leftRasterizer.getHeight();
            int rightWidth = this.rightRasterizer.getWidth();
            int rightHeight = this.rightRasterizer.getHeight();
            this.leftRasterizer.drawDot(x, (-827947683 * this.mapRegionData.height - leftHeight)/2 + y);
            this.rightRasterizer.drawDot(x + this.mapRegionData.width * -1625577375 - rightWidth, (-827947683 * this.mapRegionData.height - rightHeight)/2 + y);
            ScriptUtils.toolkit.setClip(x, y, x + this.mapRegionData.width * -1625577375, y + this.topRasterizer.getHeight());
            this.topRasterizer.drawFillRectDefault(leftWidth + x, y, this.mapRegionData.width * -1625577375 - leftWidth - rightWidth, this.mapRegionData.height * -827947683);
            int bottomHeight = this.bottomRasterizer.getHeight();
            ScriptUtils.toolkit.setClip(x, y + this.mapRegionData.height * -827947683 - bottomHeight, x + this.mapRegionData.width * -1625577375, this.mapRegionData.height * -827947683 + y);
            this.bottomRasterizer.drawFillRectDefault(x + leftWidth, this.mapRegionData.height * -827947683 + y - bottomHeight, this.mapRegionData.width * -1625577375 - leftWidth - rightWidth, -827947683 * this.mapRegionData.height);

            ScriptUtils.toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);

        }
    }

    /**
     * Also matches drawFrame and restores the saved clip only inside the visible branch.
     */
    @Override
    void drawEdges(boolean visible, int x, int y) {
        if (visible) {
            int[] savedClip = new int[4];

            ScriptUtils.toolkit.getClipBounds(savedClip);

            ScriptUtils.toolkit.setClip(x, y, this.mapRegionData.width * -1625577375 + x, this.mapRegionData.height * -827947683 + y);
            int leftWidth = this.leftRasterizer.getWidth();
            int leftHeight = this.leftRasterizer.getHeight();
            int rightWidth = this.rightRasterizer.getWidth();
            int rightHeight = this.rightRasterizer.getHeight();
            this.leftRasterizer.drawDot(x, (-827947683 * this.mapRegionData.height - leftHeight)/2 + y);
            this.rightRasterizer.drawDot(x + this.mapRegionData.width * -1625577375 - rightWidth, (-827947683 * this.mapRegionData.height - rightHeight)/2 + y);
            ScriptUtils.toolkit.setClip(x, y, x + this.mapRegionData.width * -1625577375, y + this.topRasterizer.getHeight());
            this.topRasterizer.drawFillRectDefault(leftWidth + x, y, this.mapRegionData.width * -1625577375 - leftWidth - rightWidth, this.mapRegionData.height * -827947683);
            int bottomHeight = this.bottomRasterizer.getHeight();
            ScriptUtils.toolkit.setClip(x, y + this.mapRegionData.height * -827947683 - bottomHeight, x + this.mapRegionData.width * -1625577375, this.mapRegionData.height * -827947683 + y);
            this.bottomRasterizer.drawFillRectDefault(x + leftWidth, this.mapRegionData.height * -827947683 + y - bottomHeight, this.mapRegionData.width * -1625577375 - leftWidth - rightWidth, -827947683 * this.mapRegionData.height);

            ScriptUtils.toolkit.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);

        }
    }

    /**
     * Fills with the fill image unshifted; a subclass can override it.
     */
    void drawFillRaw(int x, int y, int width, int height) {
        this.thumbRasterizer.drawFillRectDefault(x, y, width, height);
    }

    void drawFillScaled(int x, int y, int width, int height) {
        this.thumbRasterizer.drawFillRectDefault(x, y, width, height);
    }

    void drawFillClipped(int x, int y, int width, int height) {
        this.thumbRasterizer.drawFillRectDefault(x, y, width, height);
    }

    /**
     * Picks the shared or the local config list, then sends a packet only if the list exists, the
     * index is in range, and that entry's flag is -1. In every other case it returns without
     * sending anything.
     */
    public static final void sendOptionMessage(boolean shared, int baseVarCap, byte dummy) {
        ConfigEntryList configList = shared ? FriendListUtil.configEntries : Orientation2.localConfigList;
        // A null list, a negative index, or one at or past the list's count is ignored rather than
        // risking an exception on the array read.
        if (configList != null && baseVarCap >= 0 && baseVarCap < configList.count * -70160689) {
            ConfigEntry entry = configList.entries[baseVarCap];
            if (-1 == entry.flag) {
                String name = entry.name;
                PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
                // The packet buffer is created with the writer's cipher, so it must be queued on
                // that same writer.
                OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.DEFAULT_KIND, writer.cipher, 2042697197);
                // Fields are written in this order: a length byte (the string's encoded size plus
                // 5), the shared flag as 1 or 0, the index as an int, then the name. The receiver
                // depends on this order.
                packet.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(name, (byte) 19) + 5, 1302373931);
                packet.buffer.writeByteRaw(shared ? 1 : 0, 1302373931);
                packet.buffer.writeIntD(baseVarCap, 1620151774);
                packet.buffer.writeStringNulD(name, -1246208520);
                // Queuing only hands the packet to the writer; this method does not send or flush
                // it itself.
                writer.queueOutgoingB(packet, 1882748632);
            }
        }
    }
}
