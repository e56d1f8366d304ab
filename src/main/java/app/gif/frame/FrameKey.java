/*
 * Composite key of a frame plus two mode and two style values, with compareTo, equals and hashCode
 * all defined over these five parts. compareTo orders by frame type, then frame id, then
 * primaryMode, secondaryMode, primaryStyle and secondaryStyle. A null frame counts as type 0 and
 * id 0. equals, unlike compareTo, compares the frame by identity rather than by type and id.
 */
package app.gif.frame;

import colors.ColorBits;
import graphics.FrameData;
import graphics.FrameInfo;

public final class FrameKey<T extends FrameInfo> implements Comparable<FrameKey<T>> {
    public T frame;
    public int primaryMode;
    public int secondaryMode;
    public int primaryStyle;
    public int secondaryStyle;

    @Override
    public final int compareTo(FrameKey<T> frameKey) {
        // The same instance short-circuits to 0 before any field is read.
        if (frameKey == this) {
            return 0;
        }
        T ownFrame = this.frame;
        // Starting at 0 lets a zero style on the other side count as 0 without conversion. Only
        // one style branch can run, so both branches share this variable.
        int otherCode = 0;
        int ownType = ownFrame == null ? 0 : ownFrame.type;
        T otherFrame = frameKey.frame;
        int otherType = otherFrame == null ? 0 : otherFrame.type;
        if (ownType != otherType) {
            // Plain subtraction, e.g. types 3 and 1 give 2; callers should rely only on the sign.
            return ownType - otherType;
        }
        int ownId = ownFrame == null ? 0 : ownFrame.id;
        int otherId = otherFrame == null ? 0 : otherFrame.id;
        if (ownId != otherId) {
            return ownId - otherId;
        }
        int ownPrimaryMode = this.primaryMode;
        int otherPrimaryMode = frameKey.primaryMode;
        if (ownPrimaryMode != otherPrimaryMode) {
            // Zero modes count as 0 directly, nonzero ones are passed through a_2.a first, and the
            // difference of those results decides the order.
            return (ownPrimaryMode == 0 ? 0 : com.google.ads.consent.a_2.a(ownPrimaryMode)) - (otherPrimaryMode == 0 ? 0 : com.google.ads.consent.a_2.a(otherPrimaryMode));
        }
        int ownSecondaryMode = this.secondaryMode;
        int otherSecondaryMode = frameKey.secondaryMode;
        if (ownSecondaryMode != otherSecondaryMode) {
            return (ownSecondaryMode == 0 ? 0 : com.google.ads.consent.a_2.a(ownSecondaryMode)) - (otherSecondaryMode == 0 ? 0 : com.google.ads.consent.a_2.a(otherSecondaryMode));
        }
        int ownPrimaryStyle = this.primaryStyle;
        int otherPrimaryStyle = frameKey.primaryStyle;
        if (ownPrimaryStyle != otherPrimaryStyle) {
            // Styles follow the same pattern, with ColorBits.toCode in place of a_2.a.
            int ownCode = ownPrimaryStyle == 0 ? 0 : ColorBits.toCode(ownPrimaryStyle);
            if (otherPrimaryStyle != 0) {
                otherCode = ColorBits.toCode(otherPrimaryStyle);
            }
            return ownCode - otherCode;
        }
        int ownSecondaryStyle = this.secondaryStyle;
        int otherSecondaryStyle = frameKey.secondaryStyle;
        // All five parts matched under the comparison rules, so the keys compare equal.
        if (ownSecondaryStyle == otherSecondaryStyle) {
            return 0;
        }
        int ownCode = ownSecondaryStyle == 0 ? 0 : ColorBits.toCode(ownSecondaryStyle);
        if (otherSecondaryStyle != 0) {
            otherCode = ColorBits.toCode(otherSecondaryStyle);
        }
        return ownCode - otherCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrameKey)) {
            return false;
        }
        FrameKey frameKey = (FrameKey) obj;
        // frame is compared by reference, while the four ints are compared by value.
        return frameKey.frame == this.frame && frameKey.primaryMode == this.primaryMode && frameKey.primaryStyle == this.primaryStyle && frameKey.secondaryMode == this.secondaryMode && frameKey.secondaryStyle == this.secondaryStyle;
    }

    @Override
    public final int hashCode() {
        // Folds type, id, both modes and both styles into a long with multiplier 811, using the
        // same zero rules as compareTo, then xors the high and low halves. Example: with a null
        // frame and only secondaryStyle set to a style whose code c is 0 or more, every earlier
        // term is 0, so the hash is c.
        T current = this.frame;
        int lastCode = 0;
        int type = current == null ? 0 : current.type;
        int id = current == null ? 0 : current.id;
        long multiplier = 811;
        long hash = ((type * multiplier) + id) * multiplier;
        int firstMode = this.primaryMode;
        long withFirstMode = (hash + (firstMode == 0 ? 0 : com.google.ads.consent.a_2.a(firstMode))) * multiplier;
        int secondMode = this.secondaryMode;
        long withSecondMode = (withFirstMode + (secondMode == 0 ? 0 : com.google.ads.consent.a_2.a(secondMode))) * multiplier;
        int firstStyle = this.primaryStyle;
        long withFirstStyle = (withSecondMode + (firstStyle == 0 ? 0 : ColorBits.toCode(firstStyle))) * multiplier;
        int secondStyle = this.secondaryStyle;
        if (secondStyle != 0) {
            lastCode = ColorBits.toCode(secondStyle);
        }
        long result = withFirstStyle + lastCode;
        return (int) ((result >> 32) ^ result);
    }

    /**
     * Empty key: null frame and all four parts 0, so it orders as type 0 and id 0.
     */
    public FrameKey() {
        this.frame = null;
        this.primaryMode = 0;
        this.secondaryMode = 0;
        this.primaryStyle = 0;
        this.secondaryStyle = 0;
    }

    /**
     * Stores the FrameData as the frame through an unchecked cast to T; the four ints stay 0.
     */
    public FrameKey(FrameData frameData) {
        this.frame = (T) frameData;
        this.primaryMode = 0;
        this.secondaryMode = 0;
        this.primaryStyle = 0;
        this.secondaryStyle = 0;
    }
}
