/**
 * Tests whether a point lies within radius of the segment from (startX, startY) to (endX, endY),
 * and always fails while visible is false. Both methods run the same computation. They project the
 * point onto the segment, use the nearer endpoint when the projection falls outside it, and
 * compare the squared distance with radius squared.
 */
public class SegmentHitTester {
    public boolean visible = false;
    public int startX;
    public int startY;
    public int endY;
    public int endX;
    public int radius;

    public boolean isPointNearSegment(int x, int y) {
        if(!visible)
            return false;
        int dx = endX - startX;
        int dy = endY - startY;
        int lengthSquared = dx * dx + dy * dy;
        // This is the dot product of (point − start) with the direction. Zero or less means the
        // start is closest, and more than lengthSquared means the end is. A zero-length segment
        // gives 0 here and takes the first branch, so the division below only runs when
        // lengthSquared is positive.
        int projection = x * dx + y * dy - (startX * dx + startY * dy);
        if(projection <= 0) {
            int ax = startX - x;
            int ay = startY - y;
            // The comparison is strict, so a point exactly radius away is not a hit.
            if(ax * ax + ay * ay < radius * radius)
                return true;
            return false;
        }
        if(projection > lengthSquared) {
            int bx = endX - x;
            int by = endY - y;
            if(bx * bx + by * by < radius * radius)
                return true;
            return false;
        }
        // Closest point on the segment, with the projection in 10-bit fixed point
        projection = (int)(((long)projection << 10) / lengthSquared);
        int px = startX + (dx * projection >> 10) - x;
        int py = startY + (dy * projection >> 10) - y;
        if(px * px + py * py < radius * radius)
            return true;
        return false;
    }

    public boolean isPointNearSegmentAlt(int x, int y) {
        if(!visible)
            return false;
        int dx = endX - startX;
        int dy = endY - startY;
        int lengthSquared = dx * dx + dy * dy;
        int projection = x * dx + y * dy - (startX * dx + startY * dy);
        if(projection <= 0) {
            int ax = startX - x;
            int ay = startY - y;
            if(ax * ax + ay * ay < radius * radius)
                return true;
            return false;
        }
        if(projection > lengthSquared) {
            int bx = endX - x;
            int by = endY - y;
            if(bx * bx + by * by < radius * radius)
                return true;
            return false;
        }
        // Same fixed-point step as in isPointNearSegment.
        projection = (int)(((long)projection << 10) / lengthSquared);
        int px = startX + (dx * projection >> 10) - x;
        int py = startY + (dy * projection >> 10) - y;
        if(px * px + py * py < radius * radius)
            return true;
        return false;
    }
}
