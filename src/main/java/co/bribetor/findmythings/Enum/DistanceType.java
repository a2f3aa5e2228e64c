/*
 * The list prints these five bands by ordinal, so reordering them changes the labels shown.
 */
package co.bribetor.findmythings.Enum;

/**
 * Distance bands, nearest first; R.array.distance_types names them in this order.
 */
public enum DistanceType {
    VERY_CLOSE,
    CLOSE,
    NEAR,
    FAR,
    VERY_FAR
}
