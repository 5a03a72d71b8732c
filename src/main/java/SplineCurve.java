/**
 * Piecewise cubic curve with one knot value per piece boundary, read from a stream. An arc length
 * maps to a parameter whose integer part is the piece index and whose fraction is the local
 * parameter. That parameter then gives either a point, by evaluating the piece, or a scalar, by
 * interpolating between neighbouring knots. Many public methods are identical copies of
 * lengthToParameter, pointAtLength, pointAtParameter or lerpCurve.
 */
public class SplineCurve {
    /**
     * Never empty after construction, because methods index pieces[pieces.length - 1] without a
     * check.
     */
    CurveSpline[] pieces;
    /**
     * Always one longer than pieces: the constructor makes 1 piece and 2 knots, and each appended
     * segment adds one of each.
     */
    float[] knots;

    public int getPieceCount() {
        return pieces.length;
    }

    public int getSegmentTotal() {
        return pieces.length;
    }

    /**
     * Sums piece lengths until the running end passes length, then converts the distance into that
     * piece to a local parameter and adds the piece index. With lengths 4 and 6, length 7 lands 3
     * units into piece 1 and returns 1 plus that piece's t. Lengths at or past the total return
     * pieces.length.
     */
    public float lengthToParameter(float length) {
        float startLength = 0.0F;
        float endLength = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            endLength += pieces[i].getTotalLength();
            if (length < endLength) {
                return pieces[i].distanceToParameterAlt(length - startLength) + (float) i;
            }
            startLength = endLength;
        }

        return (float) pieces.length;
    }

    /**
     * Same search as lengthToParameter, but returns the evaluated point. Lengths at or past the
     * total give the end of the last piece, at t=1.
     */
    public double[] pointAtLength(float length) {
        float startLength = 0.0F;
        float endLength = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            endLength += pieces[i].getTotalLength();
            if (length < endLength) {
                float t = pieces[i].distanceToParameterAlt(length - startLength);
                return pieces[i].evaluateCubicY(t);
            }
            startLength = endLength;
        }

        return pieces[pieces.length - 1].evaluateCubicY(1.0F);
    }

    public float distanceToParameter(float distance) {
        float startDistance = 0.0F;
        float endDistance = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            endDistance += pieces[i].getTotalLength();
            if (distance < endDistance) {
                return pieces[i].distanceToParameterAlt(distance - startDistance) + (float) i;
            }
            startDistance = endDistance;
        }

        return (float) pieces.length;
    }

    /**
     * The fraction of the parameter is the local t, so 1.5 evaluates piece 1 at t=0.5. Values at
     * or past pieces.length clamp to the end of the last piece.
     */
    public double[] pointAtParameter(float parameter) {
        int i = (int) parameter;
        if (i < pieces.length) {
            return pieces[i].evaluateCubicY(parameter - (float) i);
        } else {
            return pieces[pieces.length - 1].evaluateCubicY(1.0F);
        }
    }

    /**
     * Turns arc length into a curve parameter and then into a knot-interpolated value. This is the
     * same chain used by getValueAt, getProgress, sampleProgress, sampleOffset and sampleRatio.
     */
    public float getValueAtLength(float length) {
        return this.lerpCurve(this.distanceToParameter(length));
    }

    public double[] evaluateAtLength(float length) {
        float startLength = 0.0F;
        float endLength = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            endLength += pieces[i].getTotalLength();
            if (length < endLength) {
                float t = pieces[i].distanceToParameterAlt(length - startLength);
                return pieces[i].evaluateCubicY(t);
            }
            startLength = endLength;
        }

        return pieces[pieces.length - 1].evaluateCubicY(1.0F);
    }

    /**
     * Blends knots[k] and knots[k+1] by the fraction of the parameter. With knots {0, 10, 30},
     * 1.25 gives 10 + 0.25 × 20 = 15. At k = knots.length - 1 or above, the last knot is returned,
     * which covers the pieces.length result of the length searches.
     */
    public float interpolateLengthTable(float parameter) {
        int curveIndex = (int) parameter;

        if (curveIndex + 1 < knots.length) {
            float a = knots[curveIndex];
            float b = knots[curveIndex + 1];
            float fractionalPart = parameter - (float) curveIndex;

            return fractionalPart * b + (1.0F - fractionalPart) * a;
        }

        return knots[knots.length - 1];
    }

    /**
     * The new piece starts at the previous piece's end point. Its control point 1 is combined from
     * that end point and the end point minus the previous control point 2. control0 becomes point
     * 3 and control1 becomes point 2. Both arrays are replaced by copies one longer, which keeps
     * the knot count one ahead of the piece count.
     */
    void appendSegment(Vector3 control0, Vector3 control1, float knot) {
        CurveSpline[] newPieces = new CurveSpline[pieces.length + 1];
        System.arraycopy(pieces, 0, newPieces, 0, pieces.length);

        CurveSpline newCurve = new CurveSpline();
        CurveSpline lastCurve = pieces[pieces.length - 1];

        newCurve.assignControlPoint(0, lastCurve.getControlPoint(3));

        Vector3 crossProduct = Vector3.subtract(lastCurve.getControlPoint(3), lastCurve.getControlPoint(2));
        Vector3 adjustedControl = Vector3.combine(lastCurve.getControlPoint(3), crossProduct);

        newCurve.assignControlPoint(1, adjustedControl);
        newCurve.assignControlPoint(3, control0);
        newCurve.assignControlPoint(2, control1);
        newPieces[newPieces.length - 1] = newCurve;
        pieces = newPieces;

        float[] newKnots = new float[knots.length + 1];
        System.arraycopy(knots, 0, newKnots, 0, knots.length);
        newKnots[newKnots.length - 1] = knot;
        knots = newKnots;
    }

    public float interpolateTable(float parameter) {
        int index = (int) parameter;
        if (index + 1 < knots.length) {
            float a = knots[index];
            float b = knots[index + 1];
            float normalizedParameter = parameter - (float) index;
            float oneMinusParam = 1.0F - normalizedParameter;
            return oneMinusParam * a + normalizedParameter * b;
        }
        return knots[knots.length - 1];
    }

    public int getKnotCount() {
        return knots.length;
    }

    public float getValueAt(float length) {
        return this.lerpCurve(this.distanceToParameter(length));
    }

    public double[] pointAtDistance(float distanceAlongSegment) {
        float accumulatedLength = 0.0F;
        float totalLength = 0.0F;

        for (int segmentIndex = 0; segmentIndex < pieces.length; segmentIndex++) {
            totalLength += pieces[segmentIndex].getTotalLength();

            if (distanceAlongSegment < totalLength) {
                float parameter = pieces[segmentIndex].distanceToParameterAlt(distanceAlongSegment - accumulatedLength);
                return pieces[segmentIndex].evaluateCubicY(parameter);
            }

            accumulatedLength = totalLength;
        }

        return pieces[pieces.length - 1].evaluateCubicY(1.0F);
    }

    public double[] pointAtArcLength(float arcLength) {
        float accumulatedLength = 0.0F;
        float cumulativeLength = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            cumulativeLength += pieces[i].getTotalLength();
            if (arcLength < cumulativeLength) {
                return pieces[i].evaluateCubicY(pieces[i].distanceToParameterAlt(arcLength - accumulatedLength));
            }
            accumulatedLength = cumulativeLength;
        }

        return pieces[pieces.length - 1].evaluateCubicY(1.0F);
    }

    /**
     * Stream order must be: the count, the first piece's points 0 and 1, knot 0, an end point and
     * an auxiliary point, then knot 1. After that, each further knot brings a point, an auxiliary
     * point and a knot. A count of 4 yields 3 pieces and 4 knots; counts below 3 still read the
     * first piece and two knots.
     */
    public SplineCurve(PacketBuffer stream) {
        pieces = new CurveSpline[1];
        knots = new float[2];
        int knotCount = stream.readSmartRaw(1890130961);

        pieces[0] = new CurveSpline();
        pieces[0].assignControlPoint(0, Vector3.read(stream));
        pieces[0].assignControlPoint(1, Vector3.read(stream));
        knots[0] = stream.readFloatB(-965680213);

        Vector3 startPoint = Vector3.read(stream);
        Vector3 auxPoint = Vector3.read(stream);
        // Control point 2 is subtract(startPoint, auxPoint) with startPoint then added in place.
        // result is the same object as crossProduct, so the add mutates it.
        Vector3 crossProduct = Vector3.subtract(startPoint, auxPoint);
        auxPoint.negate();
        Vector3 result = crossProduct;
        result.add(startPoint);

        pieces[0].assignControlPoint(3, startPoint);
        pieces[0].assignControlPoint(2, result);
        knots[1] = stream.readFloatB(-1545702574);

        for (int i = 2; i < knotCount; i++) {
            Vector3 vec1 = Vector3.read(stream);
            Vector3 vec2 = Vector3.read(stream);
            Vector3 vec3 = Vector3.subtract(vec1, vec2);
            vec2.negate();
            Vector3 vec5 = vec3;
            vec5.add(vec1);
            // Each later segment is built exactly as the first one's point 2: its own point, then
            // the subtract result with that point added.
            addSegment(vec1, vec5, stream.readFloatB(-1652070139));
        }
    }

    public float getProgress(float length) {
        return this.lerpCurve(this.distanceToParameter(length));
    }

    /**
     * Sum of piece lengths; length searches return their clamped end result for any length at or
     * above this value.
     */
    public float getTotalLength() {
        float totalLength = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            totalLength += pieces[i].getTotalLength();
        }

        return totalLength;
    }

    public double[] pointAtIndex(float indexParameter) {
        int index = (int) indexParameter;
        if (index < pieces.length) {
            return pieces[index].evaluateCubicY(indexParameter - (float) index);
        } else {
            return pieces[pieces.length - 1].evaluateCubicY(1.0F);
        }
    }

    public double[] pointAtT(float t) {
        int index = (int) t;

        if (index < pieces.length) {
            return pieces[index].evaluateCubicY(t - (float) index);
        } else {
            return pieces[pieces.length - 1].evaluateCubicY(1.0F);
        }
    }

    /**
     * Same construction as appendSegment; the constructor uses it for every piece after the first.
     */
    void addSegment(Vector3 controlPoint1, Vector3 controlPoint2, float knot) {
        CurveSpline[] newPieces = new CurveSpline[pieces.length + 1];
        System.arraycopy(pieces, 0, newPieces, 0, pieces.length);

        CurveSpline newSpline = new CurveSpline();
        CurveSpline lastSpline = pieces[pieces.length - 1];

        newSpline.assignControlPoint(0, lastSpline.getControlPoint(3));

        Vector3 tempVector = Vector3.subtract(lastSpline.getControlPoint(3), lastSpline.getControlPoint(2));
        Vector3 adjustedControlPoint = Vector3.combine(lastSpline.getControlPoint(3), tempVector);

        newSpline.assignControlPoint(1, adjustedControlPoint);
        newSpline.assignControlPoint(3, controlPoint1);
        newSpline.assignControlPoint(2, controlPoint2);

        newPieces[newPieces.length - 1] = newSpline;
        pieces = newPieces;

        float[] newKnots = new float[knots.length + 1];
        System.arraycopy(knots, 0, newKnots, 0, knots.length);
        newKnots[newKnots.length - 1] = knot;
        knots = newKnots;
    }

    public float sampleProgress(float t) {
        return this.lerpCurve(this.distanceToParameter(t));
    }

    public float sampleOffset(float t) {
        return this.lerpCurve(this.distanceToParameter(t));
    }

    public float sampleRatio(float parameter) {
        return this.lerpCurve(this.distanceToParameter(parameter));
    }

    public float interpolateLength(float parameter) {
        int curveIndex = (int) parameter;

        if (curveIndex + 1 < knots.length) {
            float a = knots[curveIndex];
            float b = knots[curveIndex + 1];
            float fractionalPart = parameter - (float) curveIndex;

            return a * (1.0F - fractionalPart) + b * fractionalPart;
        } else {
            return knots[knots.length - 1];
        }
    }

    public double[] pointAtStep(float step) {
        int stepIndex = (int) step;

        if (stepIndex < pieces.length) {
            return pieces[stepIndex].evaluateCubicY(step - (float) stepIndex);
        } else {
            return pieces[pieces.length - 1].evaluateCubicY(1.0F);
        }
    }

    public float lerpTable(float parameter) {
        int curveIndex = (int) parameter;
        if (curveIndex + 1 < knots.length) {
            float a = knots[curveIndex];
            float b = knots[curveIndex + 1];
            float fractionalPart = parameter - (float) curveIndex;

            return a * (1.0F - fractionalPart) + b * fractionalPart;
        }
        return knots[knots.length - 1];
    }

    /**
     * Linear interpolation between adjacent knots. The fraction weights the upper knot, so
     * parameter 0.5 between knots 2 and 6 gives 4.
     */
    public float lerpCurve(float parameter) {
        int curveIndex = (int) parameter;
        if (curveIndex + 1 < this.knots.length) {
            float a = this.knots[curveIndex];
            float b = this.knots[curveIndex + 1];
            float fractionalPart = parameter - (float) curveIndex;
            return a * (1.0F - fractionalPart) + b * fractionalPart;
        }
        return this.knots[this.knots.length - 1];
    }

    /**
     * Same search and results as lengthToParameter: the piece index plus the local t, or
     * pieces.length once the length reaches the total.
     */
    public float parameterAtLength(float arcLength) {
        float startDistance = 0.0F;
        float endDistance = 0.0F;

        for (int i = 0; i < pieces.length; i++) {
            endDistance += pieces[i].getTotalLength();

            if (arcLength < endDistance) {
                float t = pieces[i].distanceToParameterAlt(arcLength - startDistance);
                return t + (float) i;
            }

            startDistance = endDistance;
        }

        return (float) pieces.length;
    }
}
