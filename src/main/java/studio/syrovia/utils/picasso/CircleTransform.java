/*
 * Empty class with no fields or methods.
 */
package studio.syrovia.utils.picasso;

public class CircleTransform { }
