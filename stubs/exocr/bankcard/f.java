/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves (named as the app calls it):
 * told when a bank-card scan ends, true when a card was read.
 */
package exocr.bankcard;

public interface f {
    void b(boolean result);
}
