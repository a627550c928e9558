/*
 * Holds one promotion result: a type string and whether it was accepted, both exposed through
 * getters only.
 */
package com.zalreren;

public class PromotionResultDTO {
    private String promotionType;
    private boolean accept;

    public String getPromotionType() {
        return promotionType;
    }

    public boolean isAccept() {
        return accept;
    }
}
