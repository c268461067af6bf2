/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves: the bank card a scan read.
 * It travels as an intent extra.
 */
package exocr.bankcard;

import java.io.Serializable;

public class EXBankCardInfo implements Serializable {

    /** The card number the scan read (read by ConfirmCardActivity). */
    public String numbers;
}
