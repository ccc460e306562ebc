package it.lantabex.ecantina;

/**
 * Image helper that EditBottleActivity keeps; it calls none of its methods yet.
 */
public class BitmapUtility {
}
