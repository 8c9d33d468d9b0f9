package com.dralatix.conference.beacons.model;

/**
 * Enumeration that denotes the ranges of detection where beacons can cause events
 */
public enum DetectionRange {
    /**
     * Declaration order sets the ordinals IMMEDIATE 0, NEAR 1, FAR 2, which isEntering and
     * isExiting compare. FAR's NaN value is never compared in parse.
     */
    IMMEDIATE(0.5f),
    NEAR(3.0f),
    FAR(Float.NaN);

    double value;
    DetectionRange(double value) {
        this.value = value;
    }

    public double value() {
        return value;
    }

    /**
     * Bounds are exclusive: 0.4 gives IMMEDIATE, 0.5 and 2.9 give NEAR, and 3.0 gives FAR. A NaN
     * or any larger distance also gives FAR.
     */
    public static DetectionRange parse(double distance) {
        if (distance < IMMEDIATE.value()) {
            return IMMEDIATE;
        } else if (distance < NEAR.value()) {
            return NEAR;
        }
        return FAR;
    }

    /**
     * Matching ignores case. Unknown text or null throws IllegalArgumentException.
     */
    public static DetectionRange parse(String value) {
        for (DetectionRange detectionRange : values()) {
            if (detectionRange.name().equalsIgnoreCase(value)) {
                return detectionRange;
            }
        }
        throw new IllegalArgumentException("No such detection range " +value);
    }

    /**
     * True only when proposed is this range and no farther than old. For example,
     * NEAR.isEntering(FAR, NEAR) is true and NEAR.isEntering(IMMEDIATE, NEAR) is false.
     */
    public boolean isEntering(DetectionRange oldDetectionRange, DetectionRange proposedDetectionRange) {
        //return true if the proposedRangeType is valid for entering the rangeType (immediate, near, far) with respect to the oldRange.
        if (proposedDetectionRange != this) {
            return false;
        }

        //return true if there is no old rangeType, or if the new rangeType enum is <=proximity to this rangeType/ahead in the list
        boolean enteringThisRangeType = oldDetectionRange == null || proposedDetectionRange.ordinal() <= oldDetectionRange.ordinal();
        return enteringThisRangeType;
    }

    /**
     * True when proposed differs from this range and is farther than old. A null proposed with a
     * non-null old throws NullPointerException.
     */
    public boolean isExiting(DetectionRange oldDetectionRange, DetectionRange proposedDetectionRange) {
        //return true if the proposedRangeType is valid for exiting the rangeType (immediate, near, far) with respect to the oldRange.
        if (proposedDetectionRange == this) {
            return false;
        }

        if (oldDetectionRange == null) {
            return false;
        }

        //return true if there is an old rangeType and the new rangeType enum is greaterThan in order to this rangeType/behind in the list
        boolean exitingThisRangeType = proposedDetectionRange.ordinal() > oldDetectionRange.ordinal();
        return exitingThisRangeType;
    }

}
