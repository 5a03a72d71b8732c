/**
 * Holds a 3D affine transform as a 3x3 linear part plus a translation column, in twelve float
 * fields where the first digit is the output row and the second the input column, with m03, m13
 * and m23 as the translation. Setters overwrite all twelve fields from an identity, scale,
 * translation, axis-angle, quaternion, look-at or table-driven 2D turn. In-place methods such as
 * scaleInPlace, rotateAxisAngle and multiplyBy then compose a further transform after the existing
 * one. transformPoint maps points forward, while the inverse-style methods apply the transposed
 * linear part, which inverts the transform only when that part is orthonormal. Many methods
 * compute identical results under different names.
 */
public class Matrix3x4 {
    /**
     * Starts as the identity because the no-argument constructor writes all twelve fields. It is
     * one shared instance, so any call that modifies it changes what every reader sees.
     */
    public static Matrix3x4 IDENTITY = new Matrix3x4();

    /**
     * Translation along output x: transformPoint adds it after the linear part, and
     * transformVectorInPlace never reads it.
     */
    float m03;
    float m13;
    float m23;
    /**
     * Column 1 of the linear part, one entry per output row; each multiplies the input y in
     * transformPoint.
     */
    float m01, m11, m21;
    /**
     * Column 2 of the linear part; each entry multiplies the input z in transformPoint.
     */
    float m02, m12, m22;
    /**
     * Column 0 of the linear part; each entry multiplies the input x in transformPoint.
     */
    float m00, m10, m20;

    /**
     * Makes this the composition that applies first and then second: the 3x3 part is second's 3x3
     * times first's. For example, first a translation by (1,0,0) and second a uniform scale of 2
     * gives m03 = 1*2 + 0 = 2, so the origin lands at (2,0,0). this must be a separate object from
     * both arguments, because later entries read fields of first and second that earlier
     * assignments would already have changed.
     */
    public void setProduct(Matrix3x4 first, Matrix3x4 second) {
        this.m00 = first.m00 * second.m00 + first.m10 * second.m01 + first.m20 * second.m02;
        this.m10 = first.m00 * second.m10 + first.m10 * second.m11 + first.m20 * second.m12;
        this.m20 = first.m00 * second.m20 + first.m10 * second.m21 + first.m20 * second.m22;
        this.m01 = first.m01 * second.m00 + first.m11 * second.m01 + first.m21 * second.m02;
        this.m11 = first.m01 * second.m10 + first.m11 * second.m11 + first.m21 * second.m12;
        this.m21 = first.m01 * second.m20 + first.m11 * second.m21 + first.m21 * second.m22;
        this.m02 = first.m02 * second.m00 + first.m12 * second.m01 + first.m22 * second.m02;
        this.m12 = first.m02 * second.m10 + first.m12 * second.m11 + first.m22 * second.m12;
        this.m22 = first.m02 * second.m20 + first.m12 * second.m21 + first.m22 * second.m22;
        // Translation: second's 3x3 part turns first's offset, and second's own offset is added
        // unturned because second is applied last.
        this.m03 = first.m03 * second.m00 + first.m13 * second.m01 + first.m23 * second.m02 + second.m03;
        this.m13 = first.m03 * second.m10 + first.m13 * second.m11 + first.m23 * second.m12 + second.m13;
        this.m23 = first.m03 * second.m20 + first.m13 * second.m21 + first.m23 * second.m22 + second.m23;
    }

    /**
     * Copies all twelve fields through copyFrom; a null source throws NullPointerException at the
     * first field read.
     */
    public Matrix3x4(Matrix3x4 source) {
        this.copyFrom(source);
    }

    /**
     * Maps a point through the full transform: each output is one row's three linear entries
     * dotted with (x, y, z) plus that row's translation. result needs at least three elements and
     * only indices 0 to 2 are written. For example, an identity 3x3 part with translation (1,2,3)
     * maps (1,1,1) to (2,3,4).
     */
    public void transformPoint(float x, float y, float z, float[] result) {
        result[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
        result[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
        result[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
    }

    /**
     * setRotationFromQuat zeroes the translation and translate then adds position to it, so the
     * order matters: reversed, the position would be wiped. The rotation step applies a
     * unit-quaternion formula and does not normalise.
     */
    public void setFromTransform(Transform transform) {
        this.setRotationFromQuat(transform.rotation);
        this.translate(transform.position);
    }

    /**
     * Builds the rotation from the homogeneous quaternion form. Each diagonal entry is a signed
     * sum of the four squares, as in m00 = ww + xx - yy - zz, and each off-diagonal entry doubles
     * a product pair, as in m10 = 2(xy + wz). Without normalising, a quaternion of length L yields
     * the rotation scaled by L squared. For w = 1 and x = y = z = 0, every off-diagonal term is
     * zero and the diagonal is 1. The translation is copied straight from position rather than
     * added.
     */
    public void setFromQuaternionTransform(Transform transform) {
        float ww = transform.rotation.w * transform.rotation.w;
        float wx = transform.rotation.w * transform.rotation.x;
        float wy = transform.rotation.w * transform.rotation.y;
        float wz = transform.rotation.w * transform.rotation.z;
        float xx = transform.rotation.x * transform.rotation.x;
        float xy = transform.rotation.x * transform.rotation.y;
        float xz = transform.rotation.x * transform.rotation.z;
        float yy = transform.rotation.y * transform.rotation.y;
        float yz = transform.rotation.y * transform.rotation.z;
        float zz = transform.rotation.z * transform.rotation.z;
        this.m00 = xx + ww - zz - yy;
        this.m10 = xy + wz + xy + wz;
        this.m20 = xz - wy - wy + xz;
        this.m01 = xy - wz - wz + xy;
        this.m11 = yy + ww - xx - zz;
        this.m21 = yz + wx + yz + wx;
        this.m02 = xz + wy + xz + wy;
        this.m12 = yz - wx - wx + yz;
        this.m22 = zz + ww - yy - xx;
        this.m03 = transform.position.x;
        this.m13 = transform.position.y;
        this.m23 = transform.position.z;
    }

    /**
     * Writes every field, so nothing from the previous state survives; the no-argument constructor
     * relies on this to start from the identity.
     */
    public void setIdentity() {
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
        this.m12 = 0.0F;
        this.m02 = 0.0F;
        this.m21 = 0.0F;
        this.m01 = 0.0F;
        this.m20 = 0.0F;
        this.m10 = 0.0F;
        this.m22 = 1.0F;
        this.m11 = 1.0F;
        this.m00 = 1.0F;
    }

    /**
     * Builds a view-style transform whose rows form an orthonormal basis. Row 2 is the unit
     * direction from the first point to the second, row 0 is the unit cross product of up with
     * that direction, and row 1 is row 2 crossed with row 0. The translation is minus that basis
     * applied to the first point, so the first point maps to the origin and the second to (0, 0,
     * distance). up need not be unit length or perpendicular to the direction, only not parallel
     * to it.
     */
    public void setLookAt(double targetX, double targetY, double targetZ, double lookAtX, double lookAtY, double lookAtZ, float upX, float upY, float upZ) {
        float dx = (float) (lookAtX - targetX);
        float dy = (float) (lookAtY - targetY);
        float dz = (float) (lookAtZ - targetZ);
        float crossX = upY * dz - upZ * dy;
        float crossY = upZ * dx - upX * dz;
        float crossZ = upX * dy - upY * dx;
        // If up is parallel to the direction, the cross product is zero, 1.0 / Math.sqrt(0) is
        // infinity, and the products below become NaN. lookLen behaves the same way when both
        // points coincide.
        float rightLen = (float) (1.0 / Math.sqrt(crossX * crossX + crossY * crossY + crossZ * crossZ));
        float lookLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy + dz * dz));
        // Example: with the first point at the origin, the second at (0,0,5) and up (0,1,0), the
        // direction is (0,0,5) and the cross product is (5,0,0). Scaled by 1/5, row 0 is (1,0,0),
        // row 2 is (0,0,1), and row 1 comes out (0,1,0), giving the identity.
        this.m00 = crossX * rightLen;
        this.m01 = crossY * rightLen;
        this.m02 = crossZ * rightLen;
        this.m20 = dx * lookLen;
        this.m21 = dy * lookLen;
        this.m22 = dz * lookLen;
        // Row 1 reads the freshly written rows 0 and 2, so these lines must stay after them. As a
        // cross product of two perpendicular unit vectors it is already unit length and needs no
        // normalising.
        this.m10 = this.m21 * this.m02 - this.m22 * this.m01;
        this.m11 = this.m22 * this.m00 - this.m20 * this.m02;
        this.m12 = this.m20 * this.m01 - this.m21 * this.m00;
        // The dot products are evaluated in double because the point coordinates are doubles; only
        // the final sum is narrowed to float.
        this.m03 = -(float) (targetX * this.m00 + targetY * this.m01 + targetZ * this.m02);
        this.m13 = -(float) (targetX * this.m10 + targetY * this.m11 + targetZ * this.m12);
        this.m23 = -(float) (targetX * this.m20 + targetY * this.m21 + targetZ * this.m22);
    }

    /**
     * Arguments arrive column by column (m00, m10, m20 is column 0) while the body writes row by
     * row. The translation is zeroed, so any earlier offset is lost.
     */
    public void setFromRotationMatrix(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m03 = 0.0F;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m13 = 0.0F;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
        this.m23 = 0.0F;
    }

    /**
     * Reads the first three parameters as the vector part and z as the scalar part: zz is never
     * formed, and m00 = 1 - 2(xx + yy) matches the standard formula under that reading.
     * setRotationFromQuat passes a quaternion's x, y, z, w in that order, so the result is the
     * usual rotation for that quaternion. The 1 - 2(...) form is a rotation only for unit length,
     * and nothing normalises. Parameters (0, 0, 0, 1) make every product zero and give the
     * identity.
     */
    void setRotationFromQuaternion(float w, float x, float y, float z) {
        float ww = w * w;
        float wx = w * x;
        float wy = w * y;
        float wz = w * z;
        float xx = x * x;
        float xy = x * y;
        float xz = x * z;
        float yy = y * y;
        float yz = y * z;
        this.m00 = 1.0F - 2.0F * (xx + yy);
        this.m01 = 2.0F * (wx - yz);
        this.m02 = 2.0F * (wy + xz);
        this.m10 = 2.0F * (wx + yz);
        this.m11 = 1.0F - 2.0F * (ww + yy);
        this.m12 = 2.0F * (xy - wz);
        this.m20 = 2.0F * (wy - xz);
        this.m21 = 2.0F * (xy + wz);
        this.m22 = 1.0F - 2.0F * (ww + xx);
        // Translation is cleared so the matrix is a pure rotation; setFromTransform and the
        // setFromPose variants add their offset afterwards.
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
    }

    /**
     * Inverts a rigid transform: the 3x3 part is transposed, and the translation becomes minus the
     * transposed part applied to other's translation. This is the true inverse only when other's
     * 3x3 part is orthonormal, with no scale or shear. If other is this object, fields would be
     * overwritten while still needed, so that case is handed to invert.
     */
    public void setToInverseOf(Matrix3x4 other) {
        if (other == this) {
            this.invert();
        } else {
            m00 = other.m00;
            m01 = other.m10;
            m02 = other.m20;
            m10 = other.m01;
            m11 = other.m11;
            m12 = other.m21;
            m20 = other.m02;
            m21 = other.m12;
            m22 = other.m22;
            // These read this.m00 and the other entries just written, which are the transposed
            // values, so they must follow the transpose. Example: other a pure translation by (3,
            // 0, 0) gives m03 = -(3 * 1) = -3.
            m03 = -(other.m03 * this.m00 + other.m13 * this.m01 + other.m23 * this.m02);
            m13 = -(other.m03 * this.m10 + other.m13 * this.m11 + other.m23 * this.m12);
            m23 = -(other.m03 * this.m20 + other.m13 * this.m21 + other.m23 * this.m22);
        }
    }

    /**
     * Fills the 3x3 part with the axis-angle formula cos*I + sin*[n]x + (1 - cos)*n*n^T and zeroes
     * translation. The axis must already be unit length because nothing normalises it, and the
     * angle is in radians as Math.cos expects. For axis (0,0,1) and angle pi/2, m00 is about 0,
     * m10 = 1 and m01 = -1, so (1,0,0) maps to (0,1,0).
     */
    public void setRotationAxisAngle(float nx, float ny, float nz, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        this.m00 = cos + nx * nx * (1.0F - cos);
        this.m10 = nz * sin + ny * nx * (1.0F - cos);
        this.m20 = -ny * sin + nz * nx * (1.0F - cos);
        this.m01 = -nz * sin + nx * ny * (1.0F - cos);
        this.m11 = cos + ny * ny * (1.0F - cos);
        this.m21 = nx * sin + nz * ny * (1.0F - cos);
        this.m02 = ny * sin + nx * nz * (1.0F - cos);
        this.m12 = -nx * sin + ny * nz * (1.0F - cos);
        this.m22 = cos + nz * nz * (1.0F - cos);
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
    }

    /**
     * Computes exactly the same entries as setRotationFromQuaternion, with the same parameter
     * reading and the same zeroed translation.
     */
    void setRotationFromUnitQuaternion(float w, float x, float y, float z) {
        float ww = w * w;
        float wx = w * x;
        float wy = w * y;
        float wz = w * z;
        float xx = x * x;
        float xy = x * y;
        float xz = x * z;
        float yy = y * y;
        float yz = y * z;
        this.m00 = 1.0F - 2.0F * (xx + yy);
        this.m01 = 2.0F * (wx - yz);
        this.m02 = 2.0F * (wy + xz);
        this.m10 = 2.0F * (wx + yz);
        this.m11 = 1.0F - 2.0F * (ww + yy);
        this.m12 = 2.0F * (xy - wz);
        this.m20 = 2.0F * (wy - xz);
        this.m21 = 2.0F * (xy + wz);
        this.m22 = 1.0F - 2.0F * (ww + xx);
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
    }

    /**
     * Copies all twelve fields. Passing this leaves the matrix unchanged, and a null source throws
     * NullPointerException at the first read.
     */
    public void copyFrom(Matrix3x4 source) {
        this.m00 = source.m00;
        this.m01 = source.m01;
        this.m02 = source.m02;
        this.m03 = source.m03;
        this.m10 = source.m10;
        this.m11 = source.m11;
        this.m12 = source.m12;
        this.m13 = source.m13;
        this.m20 = source.m20;
        this.m21 = source.m21;
        this.m22 = source.m22;
        this.m23 = source.m23;
    }

    /**
     * Composes the axis-angle rotation after the current transform, so this becomes R times this
     * and the translation is turned about the origin too. The m2m locals hold R column by column,
     * built with the same formula as setRotationAxisAngle. Turning a matrix that translates by
     * (1,0,0) a quarter turn about z leaves a translation of (0,1,0).
     */
    public void rotateAxisAngle(float nx, float ny, float nz, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float m2m1m0 = cos + nx * nx * (1.0F - cos);
        float m2m1m1 = nz * sin + ny * nx * (1.0F - cos);
        float m2m1m2 = -ny * sin + nz * nx * (1.0F - cos);
        float m2m2m0 = -nz * sin + nx * ny * (1.0F - cos);
        float m2m2m1 = cos + ny * ny * (1.0F - cos);
        float m2m2m2 = nx * sin + nz * ny * (1.0F - cos);
        float m2m3m0 = ny * sin + nx * nz * (1.0F - cos);
        float m2m3m1 = -nx * sin + ny * nz * (1.0F - cos);
        float m2m3m2 = cos + nz * nz * (1.0F - cos);
        // Only rows 0 and 1 are saved. In each column the row-2 entry is written last, so
        // this.m20, this.m21, this.m22 and this.m23 still hold their old values wherever they are
        // read.
        float old00 = this.m00;
        float old10 = this.m10;
        float old01 = this.m01;
        float old11 = this.m11;
        float old02 = this.m02;
        float old12 = this.m12;
        float old03 = this.m03;
        float old13 = this.m13;
        this.m00 = old00 * m2m1m0 + old10 * m2m2m0 + this.m20 * m2m3m0;
        this.m10 = old00 * m2m1m1 + old10 * m2m2m1 + this.m20 * m2m3m1;
        this.m20 = old00 * m2m1m2 + old10 * m2m2m2 + this.m20 * m2m3m2;
        this.m01 = old01 * m2m1m0 + old11 * m2m2m0 + this.m21 * m2m3m0;
        this.m11 = old01 * m2m1m1 + old11 * m2m2m1 + this.m21 * m2m3m1;
        this.m21 = old01 * m2m1m2 + old11 * m2m2m2 + this.m21 * m2m3m2;
        this.m02 = old02 * m2m1m0 + old12 * m2m2m0 + this.m22 * m2m3m0;
        this.m12 = old02 * m2m1m1 + old12 * m2m2m1 + this.m22 * m2m3m1;
        this.m22 = old02 * m2m1m2 + old12 * m2m2m2 + this.m22 * m2m3m2;
        // The translation column is turned like the other columns and gains no offset, since R has
        // none.
        this.m03 = old03 * m2m1m0 + old13 * m2m2m0 + this.m23 * m2m3m0;
        this.m13 = old03 * m2m1m1 + old13 * m2m2m1 + this.m23 * m2m3m1;
        this.m23 = old03 * m2m1m2 + old13 * m2m2m2 + this.m23 * m2m3m2;
    }

    /**
     * Overwrites every field with a diagonal scale and zero translation; scaleInPlace instead
     * keeps the existing transform.
     */
    public void setScale(float x, float y, float z) {
        this.m00 = x;
        this.m01 = 0.0F;
        this.m02 = 0.0F;
        this.m03 = 0.0F;
        this.m10 = 0.0F;
        this.m11 = y;
        this.m12 = 0.0F;
        this.m13 = 0.0F;
        this.m20 = 0.0F;
        this.m21 = 0.0F;
        this.m22 = z;
        this.m23 = 0.0F;
    }

    /**
     * Scales each output row, translation included, which composes the scale after the current
     * transform. Example: a translation of (1,2,3) scaled by (2,2,2) becomes (2,4,6). A factor of
     * zero collapses that output axis.
     */
    public void scaleInPlace(float x, float y, float z) {
        this.m00 *= x;
        this.m01 *= x;
        this.m02 *= x;
        this.m03 *= x;
        this.m10 *= y;
        this.m11 *= y;
        this.m12 *= y;
        this.m13 *= y;
        this.m20 *= z;
        this.m21 *= z;
        this.m22 *= z;
        this.m23 *= z;
    }

    /**
     * Replaces the whole matrix with a pure translation; addTranslation keeps the 3x3 part and
     * shifts the existing offset instead.
     */
    public void setTranslation(float tx, float ty, float tz) {
        this.m12 = 0.0F;
        this.m02 = 0.0F;
        this.m21 = 0.0F;
        this.m01 = 0.0F;
        this.m20 = 0.0F;
        this.m10 = 0.0F;
        this.m22 = 1.0F;
        this.m11 = 1.0F;
        this.m00 = 1.0F;
        this.m03 = tx;
        this.m13 = ty;
        this.m23 = tz;
    }

    /**
     * Adds to the current translation without touching the 3x3 part, so the shift applies after
     * the linear part, in output space.
     */
    public void translate(Vector3 translation) {
        this.addTranslation(translation.x, translation.y, translation.z);
    }

    /**
     * Same two-step sequence as setFromTransform: the rotation step zeroes the translation before
     * translate adds the position.
     */
    public void setFromPose(Transform pose) {
        this.setRotationFromQuat(pose.rotation);
        this.translate(pose.position);
    }

    /**
     * Same column-by-column argument order and zeroed translation as setFromRotationMatrix.
     */
    public void setFromRowsAndTranslation(float rm00, float rm10, float rm20, float rm01, float rm11, float rm21, float rm02, float rm12, float rm22) {
        this.m00 = rm00;
        this.m01 = rm01;
        this.m02 = rm02;
        this.m03 = 0.0F;
        this.m10 = rm10;
        this.m11 = rm11;
        this.m12 = rm12;
        this.m13 = 0.0F;
        this.m20 = rm20;
        this.m21 = rm21;
        this.m22 = rm22;
        this.m23 = 0.0F;
    }

    /**
     * Applies the current transform first and that second, the same formula as setProduct(this,
     * that). The twelve old values are copied first because each new entry reads several of them.
     * that must be a separate object, since its fields are read after this one's start changing.
     */
    public void multiplyBy(Matrix3x4 that) {
        float old00 = this.m00, old10 = this.m10, old20 = this.m20;
        float old01 = this.m01, old11 = this.m11, old21 = this.m21;
        float old02 = this.m02, old12 = this.m12, old22 = this.m22;
        float old03 = this.m03, old13 = this.m13, old23 = this.m23;

        this.m00 = old00 * that.m00 + old10 * that.m01 + old20 * that.m02;
        this.m10 = old00 * that.m10 + old10 * that.m11 + old20 * that.m12;
        this.m20 = old00 * that.m20 + old10 * that.m21 + old20 * that.m22;
        this.m01 = old01 * that.m00 + old11 * that.m01 + old21 * that.m02;
        this.m11 = old01 * that.m10 + old11 * that.m11 + old21 * that.m12;
        this.m21 = old01 * that.m20 + old11 * that.m21 + old21 * that.m22;
        this.m02 = old02 * that.m00 + old12 * that.m01 + old22 * that.m02;
        this.m12 = old02 * that.m10 + old12 * that.m11 + old22 * that.m12;
        this.m22 = old02 * that.m20 + old12 * that.m21 + old22 * that.m22;
        // that's offset is added unturned because that is applied last.
        this.m03 = old03 * that.m00 + old13 * that.m01 + old23 * that.m02 + that.m03;
        this.m13 = old03 * that.m10 + old13 * that.m11 + old23 * that.m12 + that.m13;
        this.m23 = old03 * that.m20 + old13 * that.m21 + old23 * that.m22 + that.m23;
    }

    /**
     * Same mapping as transformPoint: the 3x3 part times (x, y, z) plus translation, written to
     * out[0..2].
     */
    public void transformPointInto(float x, float y, float z, float[] out) {
        out[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
        out[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
        out[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
    }

    /**
     * Undoes a rigid transform for a point: it subtracts the translation, then multiplies by the
     * transposed 3x3 part, which is the inverse only when that part is orthonormal. Each result is
     * cast to int, truncating toward zero, and stored as a float. Example: an identity 3x3 part
     * with translation (10,0,0) turns x = 12.7 into 2.7 and then 2.0, and x = 7.3 into -2.7 and
     * then -2.0. Values past the int range clamp to its limits, and NaN becomes 0.
     */
    public void inverseTransformPointToInt(float x, float y, float z, float[] out) {
        x -= this.m03;
        y -= this.m13;
        z -= this.m23;
        out[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        out[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        out[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same as inverseTransformPointToInt but reads and overwrites vec. All three inputs are copied
     * into locals before any element is written, so the in-place update stays consistent.
     */
    public void inverseTransformPointInPlace(float[] vec) {
        float x = vec[0] - this.m03;
        float y = vec[1] - this.m13;
        float z = vec[2] - this.m23;
        vec[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        vec[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        vec[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Multiplies a direction by the transposed 3x3 part and ignores the translation, so for a pure
     * rotation it applies the inverse rotation. Inputs are copied first because vec[0] is
     * overwritten before the later rows use x.
     */
    public void transformVectorInPlace(float[] vec) {
        float x = vec[0];
        float y = vec[1];
        float z = vec[2];
        vec[0] = this.m00 * x + this.m10 * y + this.m20 * z;
        vec[1] = this.m01 * x + this.m11 * y + this.m21 * z;
        vec[2] = this.m02 * x + this.m12 * y + this.m22 * z;
    }

    /**
     * Identical to scaleInPlace: every row, translation included, is multiplied by its factor.
     */
    public void scaleLocal(float x, float y, float z) {
        this.m00 *= x;
        this.m01 *= x;
        this.m02 *= x;
        this.m03 *= x;
        this.m10 *= y;
        this.m11 *= y;
        this.m12 *= y;
        this.m13 *= y;
        this.m20 *= z;
        this.m21 *= z;
        this.m22 *= z;
        this.m23 *= z;
    }

    /**
     * Writes the 3x3 part column by column into out[0..8], so out[1] is m10, and leaves the
     * translation out. out needs at least nine elements and is returned for chaining.
     */
    public float[] toArray9(float[] out) {
        out[0] = this.m00;
        out[1] = this.m10;
        out[2] = this.m20;
        out[3] = this.m01;
        out[4] = this.m11;
        out[5] = this.m21;
        out[6] = this.m02;
        out[7] = this.m12;
        out[8] = this.m22;
        return out;
    }

    /**
     * Prints the three rows separated by " - ", each row as its three linear entries followed by
     * its translation, so the identity begins 1.0,0.0,0.0,0.0 - 0.0,1.0.
     */
    @Override
    public String toString() {
        return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + " - " + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + " - " + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
    }

    /**
     * Adds to the translation only; because the offset sits in output space, the 3x3 part does not
     * turn or scale it.
     */
    public void addTranslation(float x, float y, float z) {
        this.m03 += x;
        this.m13 += y;
        this.m23 += z;
    }

    /**
     * Produces the same text as toString.
     */
    public String describe() {
        return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + " - " + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + " - " + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
    }

    /**
     * Same twelve-field copy as copyFrom.
     */
    public void assign(Matrix3x4 source) {
        this.m00 = source.m00;
        this.m01 = source.m01;
        this.m02 = source.m02;
        this.m03 = source.m03;
        this.m10 = source.m10;
        this.m11 = source.m11;
        this.m12 = source.m12;
        this.m13 = source.m13;
        this.m20 = source.m20;
        this.m21 = source.m21;
        this.m22 = source.m22;
        this.m23 = source.m23;
    }

    /**
     * Same rigid-inverse computation and self-alias handling as setToInverseOf.
     */
    public void invertFrom(Matrix3x4 source) {
        if (source == this) {
            this.invert();
        } else {
            m00 = source.m00;
            m01 = source.m10;
            m02 = source.m20;
            m10 = source.m01;
            m11 = source.m11;
            m12 = source.m21;
            m20 = source.m02;
            m21 = source.m12;
            m22 = source.m22;
            m03 = -(source.m03 * this.m00 + source.m13 * this.m01 + source.m23 * this.m02);
            m13 = -(source.m03 * this.m10 + source.m13 * this.m11 + source.m23 * this.m12);
            m23 = -(source.m03 * this.m20 + source.m13 * this.m21 + source.m23 * this.m22);
        }
    }

    /**
     * Same twelve-field copy as copyFrom.
     */
    public void setFrom(Matrix3x4 source) {
        this.m00 = source.m00;
        this.m01 = source.m01;
        this.m02 = source.m02;
        this.m03 = source.m03;
        this.m10 = source.m10;
        this.m11 = source.m11;
        this.m12 = source.m12;
        this.m13 = source.m13;
        this.m20 = source.m20;
        this.m21 = source.m21;
        this.m22 = source.m22;
        this.m23 = source.m23;
    }

    /**
     * Forwards x, y, z, w in that order, which setRotationFromQuaternion reads as vector part then
     * scalar part; the translation is reset to zero.
     */
    public void setRotation(Quaternion q) {
        this.setRotationFromQuaternion(q.x, q.y, q.z, q.w);
    }

    /**
     * Same in-place truncating inverse mapping as inverseTransformPointInPlace.
     */
    public void inverseTransformPointToIntB(float[] vec) {
        float x = vec[0] - this.m03;
        float y = vec[1] - this.m13;
        float z = vec[2] - this.m23;
        vec[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        vec[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        vec[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same in-place truncating inverse mapping as inverseTransformPointInPlace.
     */
    public void inverseTransformPointToIntC(float[] vec) {
        float x = vec[0] - this.m03;
        float y = vec[1] - this.m13;
        float z = vec[2] - this.m23;
        vec[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        vec[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        vec[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same rotate-then-translate sequence as setFromTransform.
     */
    public void setFromPoseA(Transform transform) {
        this.setRotationFromQuat(transform.rotation);
        this.translate(transform.position);
    }

    /**
     * Uses the homogeneous quaternion formula of setFromQuaternionTransform, with q0 to q9 holding
     * ww, wx, wy, wz, xx, xy, xz, yy, yz, zz. The position is copied, not added.
     */
    public void setFromPoseB(Transform pose) {
        float q0 = pose.rotation.w * pose.rotation.w;
        float q1 = pose.rotation.w * pose.rotation.x;
        float q2 = pose.rotation.w * pose.rotation.y;
        float q3 = pose.rotation.w * pose.rotation.z;
        float q4 = pose.rotation.x * pose.rotation.x;
        float q5 = pose.rotation.x * pose.rotation.y;
        float q6 = pose.rotation.x * pose.rotation.z;
        float q7 = pose.rotation.y * pose.rotation.y;
        float q8 = pose.rotation.y * pose.rotation.z;
        float q9 = pose.rotation.z * pose.rotation.z;
        // Doubled terms are written as repeated sums such as q5 + q3 + q5 + q3, so float rounding
        // can differ in the last bit from 2 * (q5 + q3).
        this.m00 = q4 + q0 - q9 - q7;
        this.m10 = q5 + q3 + q5 + q3;
        this.m20 = q6 - q2 - q2 + q6;
        this.m01 = q5 - q3 - q3 + q5;
        this.m11 = q7 + q0 - q4 - q9;
        this.m21 = q8 + q1 + q8 + q1;
        this.m02 = q6 + q2 + q6 + q2;
        this.m12 = q8 - q1 - q1 + q8;
        this.m22 = q9 + q0 - q7 - q4;
        this.m03 = pose.position.x;
        this.m13 = pose.position.y;
        this.m23 = pose.position.z;
    }

    /**
     * Identical to setFromPoseB.
     */
    public void setFromPoseC(Transform pose) {
        float q0 = pose.rotation.w * pose.rotation.w;
        float q1 = pose.rotation.w * pose.rotation.x;
        float q2 = pose.rotation.w * pose.rotation.y;
        float q3 = pose.rotation.w * pose.rotation.z;
        float q4 = pose.rotation.x * pose.rotation.x;
        float q5 = pose.rotation.x * pose.rotation.y;
        float q6 = pose.rotation.x * pose.rotation.z;
        float q7 = pose.rotation.y * pose.rotation.y;
        float q8 = pose.rotation.y * pose.rotation.z;
        float q9 = pose.rotation.z * pose.rotation.z;
        this.m00 = q4 + q0 - q9 - q7;
        this.m10 = q5 + q3 + q5 + q3;
        this.m20 = q6 - q2 - q2 + q6;
        this.m01 = q5 - q3 - q3 + q5;
        this.m11 = q7 + q0 - q4 - q9;
        this.m21 = q8 + q1 + q8 + q1;
        this.m02 = q6 + q2 + q6 + q2;
        this.m12 = q8 - q1 - q1 + q8;
        this.m22 = q9 + q0 - q7 - q4;
        this.m03 = pose.position.x;
        this.m13 = pose.position.y;
        this.m23 = pose.position.z;
    }

    /**
     * Identical to setFromPoseB.
     */
    public void setFromPoseD(Transform pose) {
        float q0 = pose.rotation.w * pose.rotation.w;
        float q1 = pose.rotation.w * pose.rotation.x;
        float q2 = pose.rotation.w * pose.rotation.y;
        float q3 = pose.rotation.w * pose.rotation.z;
        float q4 = pose.rotation.x * pose.rotation.x;
        float q5 = pose.rotation.x * pose.rotation.y;
        float q6 = pose.rotation.x * pose.rotation.z;
        float q7 = pose.rotation.y * pose.rotation.y;
        float q8 = pose.rotation.y * pose.rotation.z;
        float q9 = pose.rotation.z * pose.rotation.z;
        this.m00 = q4 + q0 - q9 - q7;
        this.m10 = q5 + q3 + q5 + q3;
        this.m20 = q6 - q2 - q2 + q6;
        this.m01 = q5 - q3 - q3 + q5;
        this.m11 = q7 + q0 - q4 - q9;
        this.m21 = q8 + q1 + q8 + q1;
        this.m02 = q6 + q2 + q6 + q2;
        this.m12 = q8 - q1 - q1 + q8;
        this.m22 = q9 + q0 - q7 - q4;
        this.m03 = pose.position.x;
        this.m13 = pose.position.y;
        this.m23 = pose.position.z;
    }

    /**
     * Identical to setFromPoseB.
     */
    public void setFromPoseE(Transform pose) {
        float q0 = pose.rotation.w * pose.rotation.w;
        float q1 = pose.rotation.w * pose.rotation.x;
        float q2 = pose.rotation.w * pose.rotation.y;
        float q3 = pose.rotation.w * pose.rotation.z;
        float q4 = pose.rotation.x * pose.rotation.x;
        float q5 = pose.rotation.x * pose.rotation.y;
        float q6 = pose.rotation.x * pose.rotation.z;
        float q7 = pose.rotation.y * pose.rotation.y;
        float q8 = pose.rotation.y * pose.rotation.z;
        float q9 = pose.rotation.z * pose.rotation.z;
        this.m00 = q4 + q0 - q9 - q7;
        this.m10 = q5 + q3 + q5 + q3;
        this.m20 = q6 - q2 - q2 + q6;
        this.m01 = q5 - q3 - q3 + q5;
        this.m11 = q7 + q0 - q4 - q9;
        this.m21 = q8 + q1 + q8 + q1;
        this.m02 = q6 + q2 + q6 + q2;
        this.m12 = q8 - q1 - q1 + q8;
        this.m22 = q9 + q0 - q7 - q4;
        this.m03 = pose.position.x;
        this.m13 = pose.position.y;
        this.m23 = pose.position.z;
    }

    /**
     * Writes the same identity values as setIdentity.
     */
    public void setIdentityFull() {
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
        this.m12 = 0.0F;
        this.m02 = 0.0F;
        this.m21 = 0.0F;
        this.m01 = 0.0F;
        this.m20 = 0.0F;
        this.m10 = 0.0F;
        this.m22 = 1.0F;
        this.m11 = 1.0F;
        this.m00 = 1.0F;
    }

    /**
     * Writes the same identity values as setIdentity.
     */
    public void resetToIdentity() {
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
        this.m12 = 0.0F;
        this.m02 = 0.0F;
        this.m21 = 0.0F;
        this.m01 = 0.0F;
        this.m20 = 0.0F;
        this.m10 = 0.0F;
        this.m22 = 1.0F;
        this.m11 = 1.0F;
        this.m00 = 1.0F;
    }

    /**
     * Same row-wise scale, translation included, as scaleInPlace.
     */
    public void scaleAxes(float sx, float sy, float sz) {
        this.m00 *= sx;
        this.m01 *= sx;
        this.m02 *= sx;
        this.m03 *= sx;
        this.m10 *= sy;
        this.m11 *= sy;
        this.m12 *= sy;
        this.m13 *= sy;
        this.m20 *= sz;
        this.m21 *= sz;
        this.m22 *= sz;
        this.m23 *= sz;
    }

    /**
     * Same look-at construction as setLookAt, including the NaN results when up is parallel to the
     * direction or the points coincide.
     */
    public void setLookAtFromPoints(double targetX, double targetY, double targetZ, double lookAtX, double lookAtY, double lookAtZ, float upX, float upY, float upZ) {
        float dx = (float) (lookAtX - targetX);
        float dy = (float) (lookAtY - targetY);
        float dz = (float) (lookAtZ - targetZ);
        float crossX = upY * dz - upZ * dy;
        float crossY = upZ * dx - upX * dz;
        float crossZ = upX * dy - upY * dx;
        float rightLen = (float) (1.0 / Math.sqrt(crossX * crossX + crossY * crossY + crossZ * crossZ));
        float lookLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy + dz * dz));

        this.m00 = crossX * rightLen;
        this.m01 = crossY * rightLen;
        this.m02 = crossZ * rightLen;
        this.m20 = dx * lookLen;
        this.m21 = dy * lookLen;
        this.m22 = dz * lookLen;
        this.m10 = this.m21 * this.m02 - this.m22 * this.m01;
        this.m11 = this.m22 * this.m00 - this.m20 * this.m02;
        this.m12 = this.m20 * this.m01 - this.m21 * this.m00;
        this.m03 = -(float) (targetX * this.m00 + targetY * this.m01 + targetZ * this.m02);
        this.m13 = -(float) (targetX * this.m10 + targetY * this.m11 + targetZ * this.m12);
        this.m23 = -(float) (targetX * this.m20 + targetY * this.m21 + targetZ * this.m22);
    }

    /**
     * Fills a transform that scales input x by 2 * scaleX and input y by 2 * scaleY, turns them in
     * the x-y plane using looked-up sine and cosine values, and shifts the result by the offsets.
     * z passes through with m22 = 1, shifted only by offsetZ.
     */
    public void setFromTableRotation(int angle, int scaleX, int scaleY, float offsetX, float offsetY, float offsetZ) {
        if (angle != 0) {
            // Masking keeps the low 14 bits, so any int, including a negative one, becomes an
            // index from 0 to 16383; -1 becomes 16383 and 16385 becomes 1.
            float sin = TrigTable.sinTable[angle & 0x3FFF];
            float cos = TrigTable.cosTable[angle & 0x3FFF];

            this.m22 = 1.0F;
            this.m21 = 0.0F;
            this.m20 = 0.0F;
            this.m12 = 0.0F;
            this.m02 = 0.0F;
            // The scales ride on the columns: m00 and m10 carry scaleX and m01 and m11 carry
            // scaleY, and the int scales are widened to float in these products.
            this.m00 = 2.0F * sin * scaleX;
            this.m11 = 2.0F * sin * scaleY;
            this.m10 = 2.0F * cos * scaleX;
            this.m01 = -2.0F * cos * scaleY;
            // When scaleX equals scaleY = s, this offset sends the input point (0.5, 0.5) to
            // (offsetX, offsetY): for x' the sum is sin*s - cos*s + s*(cos - sin) + offsetX =
            // offsetX.
            this.m03 = 2 * scaleX * (0.5F * cos - 0.5F * sin) + offsetX;
            this.m13 = 2 * scaleY * (-0.5F * cos - 0.5F * sin) + offsetY;
            this.m23 = offsetZ;
        } else {
            // Angle 0 skips the tables and builds an axis-aligned scale with no turn, centred on
            // the offsets. With scaleX = 4 and offsetX = 10, m00 = 8 and m03 = 6, so x = 0 goes to
            // 6, x = 1 to 14 and x = 0.5 to 10.
            this.m21 = 0.0F;
            this.m20 = 0.0F;
            this.m12 = 0.0F;
            this.m01 = 0.0F;
            this.m02 = 0.0F;
            this.m10 = 0.0F;
            // 2 * scaleX is int arithmetic before it widens to float, here and in the turned
            // branch's offset term, so it wraps once a scale's magnitude exceeds 2^30.
            this.m00 = 2 * scaleX;
            this.m11 = 2 * scaleY;
            this.m22 = 1.0F;
            this.m03 = offsetX - scaleX;
            this.m13 = offsetY - scaleY;
            this.m23 = offsetZ;
        }
    }

    /**
     * Same in-place truncating inverse mapping as inverseTransformPointInPlace.
     */
    public void inverseTransformPointToIntD(float[] point) {
        float x = point[0] - this.m03;
        float y = point[1] - this.m13;
        float z = point[2] - this.m23;

        point[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        point[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        point[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same column-by-column argument order and zeroed translation as setFromRotationMatrix.
     */
    public void setFromRowsA(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m03 = 0;

        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m13 = 0;

        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
        this.m23 = 0;
    }

    /**
     * Same column-by-column argument order and zeroed translation as setFromRotationMatrix.
     */
    public void setFromRowsB(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m03 = 0;

        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m13 = 0;

        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
        this.m23 = 0;
    }

    /**
     * Passes the quaternion's x, y, z, w in that order, which setRotationFromQuaternion reads as
     * vector part then scalar part. It is the rotation step used by setFromTransform and the
     * setFromPose variants, and it zeroes the translation.
     */
    public void setRotationFromQuat(Quaternion quaternion) {
        this.setRotationFromQuaternion(quaternion.x, quaternion.y, quaternion.z, quaternion.w);
    }

    /**
     * Same rigid-inverse computation and self-alias handling as setToInverseOf.
     */
    public void invertFromOther(Matrix3x4 other) {
        if (other == this) {
            this.invert();
        } else {
            m00 = other.m00;
            m01 = other.m10;
            m02 = other.m20;
            m10 = other.m01;
            m11 = other.m11;
            m12 = other.m21;
            m20 = other.m02;
            m21 = other.m12;
            m22 = other.m22;

            m03 = -(other.m03 * m00 + other.m13 * m01 + other.m23 * m02);
            m13 = -(other.m03 * m10 + other.m13 * m11 + other.m23 * m12);
            m23 = -(other.m03 * m20 + other.m13 * m21 + other.m23 * m22);
        }
    }

    /**
     * Same computation as setFromTableRotation, with x, y and z as the offsets.
     */
    public void setFromTableRotationB(int angle, int scaleX, int scaleY, float x, float y, float z) {
        if (angle != 0) {
            float sin = TrigTable.sinTable[angle & 0x3FFF];
            float cos = TrigTable.cosTable[angle & 0x3FFF];

            this.m22 = 1.0F;
            this.m21 = 0.0F;
            this.m20 = 0.0F;
            this.m12 = 0.0F;
            this.m02 = 0.0F;

            this.m00 = 2.0F * sin * scaleX;
            this.m11 = 2.0F * sin * scaleY;
            this.m10 = 2.0F * cos * scaleX;
            this.m01 = -2.0F * cos * scaleY;

            this.m03 = 2 * scaleX * (0.5F * cos - 0.5F * sin) + x;
            this.m13 = 2 * scaleY * (-0.5F * cos - 0.5F * sin) + y;
            this.m23 = z;
        } else {
            this.m21 = 0.0F;
            this.m20 = 0.0F;
            this.m12 = 0.0F;
            this.m01 = 0.0F;
            this.m02 = 0.0F;
            this.m10 = 0.0F;

            this.m00 = 2 * scaleX;
            this.m11 = 2 * scaleY;
            this.m22 = 1.0F;

            this.m03 = x - scaleX;
            this.m13 = y - scaleY;
            this.m23 = z;
        }
    }

    /**
     * Same column-by-column 3x3 export as toArray9.
     */
    public float[] toArray9A(float[] out) {
        out[0] = this.m00;
        out[1] = this.m10;
        out[2] = this.m20;
        out[3] = this.m01;
        out[4] = this.m11;
        out[5] = this.m21;
        out[6] = this.m02;
        out[7] = this.m12;
        out[8] = this.m22;
        return out;
    }

    /**
     * Same axis-angle formula and zeroed translation as setRotationAxisAngle; the axis must be
     * unit length and the angle in radians.
     */
    public void setRotationAxisAngleB(float x, float y, float z, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);

        this.m00 = cos + x * x * (1.0F - cos);
        this.m10 = z * sin + y * x * (1.0F - cos);
        this.m20 = -y * sin + z * x * (1.0F - cos);

        this.m01 = -z * sin + x * y * (1.0F - cos);
        this.m11 = cos + y * y * (1.0F - cos);
        this.m21 = x * sin + z * y * (1.0F - cos);

        this.m02 = y * sin + x * z * (1.0F - cos);
        this.m12 = -x * sin + y * z * (1.0F - cos);
        this.m22 = cos + z * z * (1.0F - cos);

        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
    }

    /**
     * Same forwarding as setRotationFromQuat.
     */
    public void setRotationFromQuatB(Quaternion quaternion) {
        this.setRotationFromQuaternion(quaternion.x, quaternion.y, quaternion.z, quaternion.w);
    }

    /**
     * Inverts a rigid transform in place. It swaps the three off-diagonal pairs to transpose the
     * 3x3 part, then sets the translation to minus the transposed part times the old translation.
     * The result is the inverse only when the 3x3 part is orthonormal; with any scale, the
     * transpose does not undo it.
     */
    public void invert() {
        // Save translation
        float tx = this.m03;
        float ty = this.m13;

        // Transpose the rotation part
        float temp;

        temp = this.m01;
        this.m01 = this.m10;
        this.m10 = temp;

        temp = this.m02;
        this.m02 = this.m20;
        this.m20 = temp;

        temp = this.m12;
        this.m12 = this.m21;
        this.m21 = temp;

        // These use the already transposed entries. m23 is assigned last because all three
        // right-hand sides still read its old value, which is why only tx and ty need saving.
        this.m03 = -(tx * this.m00 + ty * this.m01 + this.m23 * this.m02);
        this.m13 = -(tx * this.m10 + ty * this.m11 + this.m23 * this.m12);
        this.m23 = -(tx * this.m20 + ty * this.m21 + this.m23 * this.m22);
    }

    /**
     * Same rotate-then-translate sequence as setFromTransform.
     */
    public void setFromPoseF(Transform pose) {
        this.setRotationFromQuat(pose.rotation);
        this.translate(pose.position);
    }

    /**
     * Takes the quaternion in x, y, z, w order and applies the standard unit-quaternion formula,
     * so it gives the same matrix as setRotationFromQuat for the same quaternion. Example: (0, 0,
     * sin 45°, cos 45°) gives m00 = 1 - 2(0.5) = 0 and m10 = 2 * zw = 1, a quarter turn about z.
     * The translation is zeroed and nothing normalises.
     */
    void setRotationFromQuaternionPrivate(float x, float y, float z, float w) {
        float xx = x * x;
        float xy = x * y;
        float xz = x * z;
        float xw = x * w;
        float yy = y * y;
        float yz = y * z;
        float yw = y * w;
        float zz = z * z;
        float zw = z * w;

        this.m00 = 1.0F - 2.0F * (yy + zz);
        this.m01 = 2.0F * (xy - zw);
        this.m02 = 2.0F * (xz + yw);

        this.m10 = 2.0F * (xy + zw);
        this.m11 = 1.0F - 2.0F * (xx + zz);
        this.m12 = 2.0F * (yz - xw);

        this.m20 = 2.0F * (xz - yw);
        this.m21 = 2.0F * (yz + xw);
        this.m22 = 1.0F - 2.0F * (xx + yy);
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
    }

    /**
     * Identical to setRotationFromQuaternionPrivate.
     */
    void setRotationFromQuaternionSecond(float x, float y, float z, float w) {
        float xx = x * x;
        float xy = x * y;
        float xz = x * z;
        float xw = x * w;
        float yy = y * y;
        float yz = y * z;
        float yw = y * w;
        float zz = z * z;
        float zw = z * w;
        this.m00 = 1.0F - 2.0F * (yy + zz);
        this.m01 = 2.0F * (xy - zw);
        this.m02 = 2.0F * (xz + yw);
        this.m10 = 2.0F * (xy + zw);
        this.m11 = 1.0F - 2.0F * (xx + zz);
        this.m12 = 2.0F * (yz - xw);
        this.m20 = 2.0F * (xz - yw);
        this.m21 = 2.0F * (yz + xw);
        this.m22 = 1.0F - 2.0F * (xx + yy);
        this.m23 = 0.0F;
        this.m13 = 0.0F;
        this.m03 = 0.0F;
    }

    /**
     * Same composition as rotateAxisAngle, with the rotation applied after the current transform.
     * Here all twelve old entries are copied first, so write order does not matter.
     */
    public void rotateByAxisAngle(float x, float y, float z, float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);

        // Precompute the rotation matrix (M2)
        float m2_m1_0 = cos + x * x * (1.0F - cos);
        float m2_m1_1 = z * sin + y * x * (1.0F - cos);
        float m2_m1_2 = -y * sin + z * x * (1.0F - cos);

        float m2_m2_0 = -z * sin + x * y * (1.0F - cos);
        float m2_m2_1 = cos + y * y * (1.0F - cos);
        float m2_m2_2 = x * sin + z * y * (1.0F - cos);

        float m2_m3_0 = y * sin + x * z * (1.0F - cos);
        float m2_m3_1 = -x * sin + y * z * (1.0F - cos);
        float m2_m3_2 = cos + z * z * (1.0F - cos);

        // Temporary storage for the original matrix values
        float m1_0_0 = this.m00, m1_0_1 = this.m10, m1_0_2 = this.m20;
        float m1_1_0 = this.m01, m1_1_1 = this.m11, m1_1_2 = this.m21;
        float m1_2_0 = this.m02, m1_2_1 = this.m12, m1_2_2 = this.m22;
        float m1_3_0 = this.m03, m1_3_1 = this.m13, m1_3_2 = this.m23;

        // Calculate the result of the multiplication directly
        this.m00 = m1_0_0 * m2_m1_0 + m1_0_1 * m2_m2_0 + m1_0_2 * m2_m3_0;
        this.m10 = m1_0_0 * m2_m1_1 + m1_0_1 * m2_m2_1 + m1_0_2 * m2_m3_1;
        this.m20 = m1_0_0 * m2_m1_2 + m1_0_1 * m2_m2_2 + m1_0_2 * m2_m3_2;

        this.m01 = m1_1_0 * m2_m1_0 + m1_1_1 * m2_m2_0 + m1_1_2 * m2_m3_0;
        this.m11 = m1_1_0 * m2_m1_1 + m1_1_1 * m2_m2_1 + m1_1_2 * m2_m3_1;
        this.m21 = m1_1_0 * m2_m1_2 + m1_1_1 * m2_m2_2 + m1_1_2 * m2_m3_2;

        this.m02 = m1_2_0 * m2_m1_0 + m1_2_1 * m2_m2_0 + m1_2_2 * m2_m3_0;
        this.m12 = m1_2_0 * m2_m1_1 + m1_2_1 * m2_m2_1 + m1_2_2 * m2_m3_1;
        this.m22 = m1_2_0 * m2_m1_2 + m1_2_1 * m2_m2_2 + m1_2_2 * m2_m3_2;

        this.m03 = m1_3_0 * m2_m1_0 + m1_3_1 * m2_m2_0 + m1_3_2 * m2_m3_0;
        this.m13 = m1_3_0 * m2_m1_1 + m1_3_1 * m2_m2_1 + m1_3_2 * m2_m3_1;
        this.m23 = m1_3_0 * m2_m1_2 + m1_3_1 * m2_m2_2 + m1_3_2 * m2_m3_2;
    }

    /**
     * Same rigid in-place inverse as invert, with the same reliance on m23 being written last.
     */
    public void invertInPlace() {
        // Save translation components
        float tx = this.m03;
        float ty = this.m13;

        // Transpose the rotation part
        float temp;

        // Swap m01 <-> m10
        temp = this.m01;
        this.m01 = this.m10;
        this.m10 = temp;

        // Swap m02 <-> m20
        temp = this.m02;
        this.m02 = this.m20;
        this.m20 = temp;

        // Swap m12 <-> m21
        temp = this.m12;
        this.m12 = this.m21;
        this.m21 = temp;

        // Compute the new translation components
        this.m03 = -(tx * this.m00 + ty * this.m01 + this.m23 * this.m02);
        this.m13 = -(tx * this.m10 + ty * this.m11 + this.m23 * this.m12);
        this.m23 = -(tx * this.m20 + ty * this.m21 + this.m23 * this.m22);
    }

    /**
     * Same row-wise scale as scaleInPlace.
     */
    public void scaleByFactors(float sx, float sy, float sz) {
        // Scale each row, translation included
        this.m00 *= sx;
        this.m01 *= sx;
        this.m02 *= sx;
        this.m03 *= sx;
        this.m10 *= sy;
        this.m11 *= sy;
        this.m12 *= sy;
        this.m13 *= sy;
        this.m20 *= sz;
        this.m21 *= sz;
        this.m22 *= sz;
        this.m23 *= sz;
    }

    /**
     * Same twelve-field copy as copyFrom.
     */
    public void assignCopy(Matrix3x4 source) {
        this.m00 = source.m00;
        this.m01 = source.m01;
        this.m02 = source.m02;
        this.m03 = source.m03;

        this.m10 = source.m10;
        this.m11 = source.m11;
        this.m12 = source.m12;
        this.m13 = source.m13;

        this.m20 = source.m20;
        this.m21 = source.m21;
        this.m22 = source.m22;
        this.m23 = source.m23;
    }

    /**
     * Same result as setTranslation: an identity 3x3 part with the given offset.
     */
    public void setTranslationFrom(float x, float y, float z) {
        // Set rotation part to indicate zero rotation
        this.m00 = 1.0F;
        this.m01 = 0.0F;
        this.m02 = 0.0F;
        this.m10 = 0.0F;
        this.m11 = 1.0F;
        this.m12 = 0.0F;
        this.m20 = 0.0F;
        this.m21 = 0.0F;
        this.m22 = 1.0F;

        // Set translation part
        this.m03 = x;
        this.m13 = y;
        this.m23 = z;
    }

    /**
     * Same result as setTranslation.
     */
    public void setTranslationAlt(float x, float y, float z) {
        // Set rotation part to indicate zero rotation
        this.m00 = 1.0F;
        this.m01 = 0.0F;
        this.m02 = 0.0F;
        this.m10 = 0.0F;
        this.m11 = 1.0F;
        this.m12 = 0.0F;
        this.m20 = 0.0F;
        this.m21 = 0.0F;
        this.m22 = 1.0F;

        // Set translation part
        this.m03 = x;
        this.m13 = y;
        this.m23 = z;
    }

    /**
     * Same computation as setFromTableRotation, with x, y and z as the offsets.
     */
    public void setFromTableTranslation(int angle, int scaleX, int scaleY, float x, float y, float z) {
        if (angle != 0) {
            float sin = TrigTable.sinTable[angle & 0x3FFF];
            float cos = TrigTable.cosTable[angle & 0x3FFF];

            // Set rotation components
            this.m22 = 1.0F;
            this.m21 = 0.0F;
            this.m20 = 0.0F;
            this.m12 = 0.0F;
            this.m02 = 0.0F;

            this.m00 = 2.0F * sin * scaleX;
            this.m11 = 2.0F * sin * scaleY;
            this.m10 = 2.0F * cos * scaleX;
            this.m01 = -2.0F * cos * scaleY;

            // Set translation components
            this.m03 = 2 * scaleX * (0.5F * cos - 0.5F * sin) + x;
            this.m13 = 2 * scaleY * (-0.5F * cos - 0.5F * sin) + y;
            this.m23 = z; // Assuming no translation along Z-axis from rotation
        } else {
            this.m21 = 0.0F;
            this.m20 = 0.0F;
            this.m12 = 0.0F;
            this.m01 = 0.0F;
            this.m02 = 0.0F;
            this.m10 = 0.0F;

            this.m00 = 2 * scaleX;
            this.m11 = 2 * scaleY;
            this.m22 = 1.0F;

            this.m03 = x - scaleX;
            this.m13 = y - scaleY;
            this.m23 = z;
        }
    }

    /**
     * Same additive offset as addTranslation.
     */
    public void addTranslationAlt(float x, float y, float z) {
        this.m03 += x;
        this.m13 += y;
        this.m23 += z;
    }

    /**
     * Same formula as multiplyBy: the current transform first, that second, with that a separate
     * object.
     */
    public void multiplyByRight(Matrix3x4 that) {
        float old00 = this.m00;
        float old10 = this.m10;
        float old20 = this.m20;
        float old01 = this.m01;
        float old11 = this.m11;
        float old21 = this.m21;
        float old02 = this.m02;
        float old12 = this.m12;
        float old22 = this.m22;
        float old03 = this.m03;
        float old13 = this.m13;
        float old23 = this.m23;

        this.m00 = old00 * that.m00 + old10 * that.m01 + old20 * that.m02;
        this.m10 = old00 * that.m10 + old10 * that.m11 + old20 * that.m12;
        this.m20 = old00 * that.m20 + old10 * that.m21 + old20 * that.m22;
        this.m01 = old01 * that.m00 + old11 * that.m01 + old21 * that.m02;
        this.m11 = old01 * that.m10 + old11 * that.m11 + old21 * that.m12;
        this.m21 = old01 * that.m20 + old11 * that.m21 + old21 * that.m22;
        this.m02 = old02 * that.m00 + old12 * that.m01 + old22 * that.m02;
        this.m12 = old02 * that.m10 + old12 * that.m11 + old22 * that.m12;
        this.m22 = old02 * that.m20 + old12 * that.m21 + old22 * that.m22;
        this.m03 = old03 * that.m00 + old13 * that.m01 + old23 * that.m02 + that.m03;
        this.m13 = old03 * that.m10 + old13 * that.m11 + old23 * that.m12 + that.m13;
        this.m23 = old03 * that.m20 + old13 * that.m21 + old23 * that.m22 + that.m23;
    }

    /**
     * Computes exactly what multiplyByRight does: the current transform is applied first and that
     * after it.
     */
    public void multiplyByLeft(Matrix3x4 that) {
        float old00 = this.m00;
        float old10 = this.m10;
        float old20 = this.m20;
        float old01 = this.m01;
        float old11 = this.m11;
        float old21 = this.m21;
        float old02 = this.m02;
        float old12 = this.m12;
        float old22 = this.m22;
        float old03 = this.m03;
        float old13 = this.m13;
        float old23 = this.m23;

        this.m00 = old00 * that.m00 + old10 * that.m01 + old20 * that.m02;
        this.m10 = old00 * that.m10 + old10 * that.m11 + old20 * that.m12;
        this.m20 = old00 * that.m20 + old10 * that.m21 + old20 * that.m22;
        this.m01 = old01 * that.m00 + old11 * that.m01 + old21 * that.m02;
        this.m11 = old01 * that.m10 + old11 * that.m11 + old21 * that.m12;
        this.m21 = old01 * that.m20 + old11 * that.m21 + old21 * that.m22;
        this.m02 = old02 * that.m00 + old12 * that.m01 + old22 * that.m02;
        this.m12 = old02 * that.m10 + old12 * that.m11 + old22 * that.m12;
        this.m22 = old02 * that.m20 + old12 * that.m21 + old22 * that.m22;
        this.m03 = old03 * that.m00 + old13 * that.m01 + old23 * that.m02 + that.m03;
        this.m13 = old03 * that.m10 + old13 * that.m11 + old23 * that.m12 + that.m13;
        this.m23 = old03 * that.m20 + old13 * that.m21 + old23 * that.m22 + that.m23;
    }

    /**
     * Same composition as setProduct; this must not be either argument.
     */
    public void setProductAlt(Matrix3x4 first, Matrix3x4 second) {
        this.m00 = first.m00 * second.m00 + first.m10 * second.m01 + first.m20 * second.m02;
        this.m10 = first.m00 * second.m10 + first.m10 * second.m11 + first.m20 * second.m12;
        this.m20 = first.m00 * second.m20 + first.m10 * second.m21 + first.m20 * second.m22;
        this.m01 = first.m01 * second.m00 + first.m11 * second.m01 + first.m21 * second.m02;
        this.m11 = first.m01 * second.m10 + first.m11 * second.m11 + first.m21 * second.m12;
        this.m21 = first.m01 * second.m20 + first.m11 * second.m21 + first.m21 * second.m22;
        this.m02 = first.m02 * second.m00 + first.m12 * second.m01 + first.m22 * second.m02;
        this.m12 = first.m02 * second.m10 + first.m12 * second.m11 + first.m22 * second.m12;
        this.m22 = first.m02 * second.m20 + first.m12 * second.m21 + first.m22 * second.m22;
        this.m03 = first.m03 * second.m00 + first.m13 * second.m01 + first.m23 * second.m02 + second.m03;
        this.m13 = first.m03 * second.m10 + first.m13 * second.m11 + first.m23 * second.m12 + second.m13;
        this.m23 = first.m03 * second.m20 + first.m13 * second.m21 + first.m23 * second.m22 + second.m23;
    }

    /**
     * Same formula as multiplyBy: the current transform first, then that.
     */
    public void premultiplyBy(Matrix3x4 that) {
        float old00 = this.m00;
        float old10 = this.m10;
        float old20 = this.m20;
        float old01 = this.m01;
        float old11 = this.m11;
        float old21 = this.m21;
        float old02 = this.m02;
        float old12 = this.m12;
        float old22 = this.m22;
        float old03 = this.m03;
        float old13 = this.m13;
        float old23 = this.m23;

        this.m00 = old00 * that.m00 + old10 * that.m01 + old20 * that.m02;
        this.m10 = old00 * that.m10 + old10 * that.m11 + old20 * that.m12;
        this.m20 = old00 * that.m20 + old10 * that.m21 + old20 * that.m22;
        this.m01 = old01 * that.m00 + old11 * that.m01 + old21 * that.m02;
        this.m11 = old01 * that.m10 + old11 * that.m11 + old21 * that.m12;
        this.m21 = old01 * that.m20 + old11 * that.m21 + old21 * that.m22;
        this.m02 = old02 * that.m00 + old12 * that.m01 + old22 * that.m02;
        this.m12 = old02 * that.m10 + old12 * that.m11 + old22 * that.m12;
        this.m22 = old02 * that.m20 + old12 * that.m21 + old22 * that.m22;
        this.m03 = old03 * that.m00 + old13 * that.m01 + old23 * that.m02 + that.m03;
        this.m13 = old03 * that.m10 + old13 * that.m11 + old23 * that.m12 + that.m13;
        this.m23 = old03 * that.m20 + old13 * that.m21 + old23 * that.m22 + that.m23;
    }

    /**
     * Starts every new matrix as the identity by writing all twelve fields, which IDENTITY depends
     * on.
     */
    public Matrix3x4() {
        this.setIdentity();
    }

    /**
     * Same composition as setProduct; this must not be either argument.
     */
    public void setProduct2(Matrix3x4 first, Matrix3x4 second) {
        this.m00 = first.m00 * second.m00 + first.m10 * second.m01 + first.m20 * second.m02;
        this.m10 = first.m00 * second.m10 + first.m10 * second.m11 + first.m20 * second.m12;
        this.m20 = first.m00 * second.m20 + first.m10 * second.m21 + first.m20 * second.m22;
        this.m01 = first.m01 * second.m00 + first.m11 * second.m01 + first.m21 * second.m02;
        this.m11 = first.m01 * second.m10 + first.m11 * second.m11 + first.m21 * second.m12;
        this.m21 = first.m01 * second.m20 + first.m11 * second.m21 + first.m21 * second.m22;
        this.m02 = first.m02 * second.m00 + first.m12 * second.m01 + first.m22 * second.m02;
        this.m12 = first.m02 * second.m10 + first.m12 * second.m11 + first.m22 * second.m12;
        this.m22 = first.m02 * second.m20 + first.m12 * second.m21 + first.m22 * second.m22;
        this.m03 = first.m03 * second.m00 + first.m13 * second.m01 + first.m23 * second.m02 + second.m03;
        this.m13 = first.m03 * second.m10 + first.m13 * second.m11 + first.m23 * second.m12 + second.m13;
        this.m23 = first.m03 * second.m20 + first.m13 * second.m21 + first.m23 * second.m22 + second.m23;
    }

    /**
     * Same in-place truncating inverse mapping as inverseTransformPointInPlace.
     */
    public void inverseTransformPointToIntE(float[] vec) {
        float x = vec[0] - this.m03;
        float y = vec[1] - this.m13;
        float z = vec[2] - this.m23;

        vec[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        vec[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        vec[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same forward mapping as transformPoint.
     */
    public void transformPointIntoB(float x, float y, float z, float[] out) {
        out[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
        out[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
        out[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
    }

    /**
     * Same forward mapping as transformPoint.
     */
    public void transformPointIntoC(float x, float y, float z, float[] out) {
        out[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
        out[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
        out[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
    }

    /**
     * Same as inverseTransformPointToInt: the point arrives as three floats and the truncated
     * results go to out.
     */
    public void inverseTransformPointToIntF(float x, float y, float z, float[] out) {
        x -= this.m03;
        y -= this.m13;
        z -= this.m23;
        out[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        out[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        out[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same as inverseTransformPointToInt, writing the truncated results into vec.
     */
    public void inverseTransformPointToIntG(float x, float y, float z, float[] vec) {
        x -= this.m03;
        y -= this.m13;
        z -= this.m23;

        vec[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        vec[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        vec[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same twelve-field copy as copyFrom.
     */
    public void assign2(Matrix3x4 source) {
        this.m00 = source.m00;
        this.m01 = source.m01;
        this.m02 = source.m02;
        this.m03 = source.m03;

        this.m10 = source.m10;
        this.m11 = source.m11;
        this.m12 = source.m12;
        this.m13 = source.m13;

        this.m20 = source.m20;
        this.m21 = source.m21;
        this.m22 = source.m22;
        this.m23 = source.m23;
    }

    /**
     * Same result as setTranslation.
     */
    public void setTranslationAlt2(float x, float y, float z) {
        // Set rotation part to indicate zero rotation
        this.m00 = 1.0F;
        this.m01 = 0.0F;
        this.m02 = 0.0F;
        this.m10 = 0.0F;
        this.m11 = 1.0F;
        this.m12 = 0.0F;
        this.m20 = 0.0F;
        this.m21 = 0.0F;
        this.m22 = 1.0F;

        // Set translation part
        this.m03 = x;
        this.m13 = y;
        this.m23 = z;
    }

    /**
     * Same formula as multiplyBy.
     */
    public void multiplyByRight2(Matrix3x4 that) {
        float old00 = this.m00;
        float old10 = this.m10;
        float old20 = this.m20;
        float old01 = this.m01;
        float old11 = this.m11;
        float old21 = this.m21;
        float old02 = this.m02;
        float old12 = this.m12;
        float old22 = this.m22;
        float old03 = this.m03;
        float old13 = this.m13;
        float old23 = this.m23;

        this.m00 = old00 * that.m00 + old10 * that.m01 + old20 * that.m02;
        this.m10 = old00 * that.m10 + old10 * that.m11 + old20 * that.m12;
        this.m20 = old00 * that.m20 + old10 * that.m21 + old20 * that.m22;
        this.m01 = old01 * that.m00 + old11 * that.m01 + old21 * that.m02;
        this.m11 = old01 * that.m10 + old11 * that.m11 + old21 * that.m12;
        this.m21 = old01 * that.m20 + old11 * that.m21 + old21 * that.m22;
        this.m02 = old02 * that.m00 + old12 * that.m01 + old22 * that.m02;
        this.m12 = old02 * that.m10 + old12 * that.m11 + old22 * that.m12;
        this.m22 = old02 * that.m20 + old12 * that.m21 + old22 * that.m22;
        this.m03 = old03 * that.m00 + old13 * that.m01 + old23 * that.m02 + that.m03;
        this.m13 = old03 * that.m10 + old13 * that.m11 + old23 * that.m12 + that.m13;
        this.m23 = old03 * that.m20 + old13 * that.m21 + old23 * that.m22 + that.m23;
    }

    /**
     * Same in-place truncating inverse mapping as inverseTransformPointInPlace.
     */
    public void inverseTransformPointToIntH(float[] vec) {
        float x = vec[0] - this.m03;
        float y = vec[1] - this.m13;
        float z = vec[2] - this.m23;

        vec[0] = (int) (this.m00 * x + this.m10 * y + this.m20 * z);
        vec[1] = (int) (this.m01 * x + this.m11 * y + this.m21 * z);
        vec[2] = (int) (this.m02 * x + this.m12 * y + this.m22 * z);
    }

    /**
     * Same column-by-column 3x3 export as toArray9.
     */
    public float[] toArray9B(float[] out) {
        out[0] = this.m00;
        out[1] = this.m10;
        out[2] = this.m20;
        out[3] = this.m01;
        out[4] = this.m11;
        out[5] = this.m21;
        out[6] = this.m02;
        out[7] = this.m12;
        out[8] = this.m22;
        return out;
    }

    /**
     * Copies only the translation column into out[0..2] and returns out; the toArray9 methods
     * export the 3x3 part.
     */
    public float[] translationToArray(float[] out) {
        out[0] = this.m03;
        out[1] = this.m13;
        out[2] = this.m23;
        return out;
    }

    /**
     * Same transposed, translation-free mapping as transformVectorInPlace.
     */
    public void transformVectorInPlaceB(float[] vec) {
        float x = vec[0];
        float y = vec[1];
        float z = vec[2];
        vec[0] = this.m00 * x + this.m10 * y + this.m20 * z;
        vec[1] = this.m01 * x + this.m11 * y + this.m21 * z;
        vec[2] = this.m02 * x + this.m12 * y + this.m22 * z;
    }

    /**
     * Same translation export as translationToArray.
     */
    public float[] translationToArray2(float[] out) {
        out[0] = this.m03;
        out[1] = this.m13;
        out[2] = this.m23;
        return out;
    }

    /**
     * Same column-by-column 3x3 export as toArray9.
     */
    public float[] toArray9C(float[] out) {
        out[0] = this.m00;
        out[1] = this.m10;
        out[2] = this.m20;
        out[3] = this.m01;
        out[4] = this.m11;
        out[5] = this.m21;
        out[6] = this.m02;
        out[7] = this.m12;
        out[8] = this.m22;
        return out;
    }

    /**
     * Same transposed, translation-free mapping as transformVectorInPlace.
     */
    public void transformVectorInPlaceC(float[] vec) {
        float x = vec[0];
        float y = vec[1];
        float z = vec[2];
        vec[0] = this.m00 * x + this.m10 * y + this.m20 * z;
        vec[1] = this.m01 * x + this.m11 * y + this.m21 * z;
        vec[2] = this.m02 * x + this.m12 * y + this.m22 * z;
    }

    /**
     * Same column-by-column 3x3 export as toArray9.
     */
    public float[] toArray9D(float[] out) {
        out[0] = this.m00;
        out[1] = this.m10;
        out[2] = this.m20;
        out[3] = this.m01;
        out[4] = this.m11;
        out[5] = this.m21;
        out[6] = this.m02;
        out[7] = this.m12;
        out[8] = this.m22;
        return out;
    }

    /**
     * Same look-at construction as setLookAt.
     */
    public void setLookAtC(double targetX, double targetY, double targetZ, double lookAtX, double lookAtY, double lookAtZ, float upX, float upY, float upZ) {
        float dx = (float) (lookAtX - targetX);
        float dy = (float) (lookAtY - targetY);
        float dz = (float) (lookAtZ - targetZ);
        float crossX = upY * dz - upZ * dy;
        float crossY = upZ * dx - upX * dz;
        float crossZ = upX * dy - upY * dx;
        float rightLen = (float) (1.0 / Math.sqrt(crossX * crossX + crossY * crossY + crossZ * crossZ));
        float lookLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy + dz * dz));

        this.m00 = crossX * rightLen;
        this.m01 = crossY * rightLen;
        this.m02 = crossZ * rightLen;
        this.m20 = dx * lookLen;
        this.m21 = dy * lookLen;
        this.m22 = dz * lookLen;
        this.m10 = this.m21 * this.m02 - this.m22 * this.m01;
        this.m11 = this.m22 * this.m00 - this.m20 * this.m02;
        this.m12 = this.m20 * this.m01 - this.m21 * this.m00;
        this.m03 = -(float) (targetX * this.m00 + targetY * this.m01 + targetZ * this.m02);
        this.m13 = -(float) (targetX * this.m10 + targetY * this.m11 + targetZ * this.m12);
        this.m23 = -(float) (targetX * this.m20 + targetY * this.m21 + targetZ * this.m22);
    }

    /**
     * Same column-by-column 3x3 export as toArray9.
     */
    public float[] toArray9E(float[] out) {
        out[0] = this.m00;
        out[1] = this.m10;
        out[2] = this.m20;
        out[3] = this.m01;
        out[4] = this.m11;
        out[5] = this.m21;
        out[6] = this.m02;
        out[7] = this.m12;
        out[8] = this.m22;
        return out;
    }
}
