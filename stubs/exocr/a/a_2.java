/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves (named as the app calls it):
 * told when an ID-card scan ends, true when a card was read.
 */
package exocr.a;

public interface a_2 {
    void c(boolean result);
}
