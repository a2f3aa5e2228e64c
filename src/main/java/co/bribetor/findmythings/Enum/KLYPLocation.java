/*
 * Tags each office; the contacts page prints the constant name as the office's first line.
 */
package co.bribetor.findmythings.Enum;

/**
 * Office locations; both are fictional examples.
 */
public enum KLYPLocation {
    EXAMPLEVILLE,
    SAMPLETON
}
