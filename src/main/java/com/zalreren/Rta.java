/*
 * Holds a list of promotion results, returned as the same list object by its getter.
 */
package com.zalreren;

import java.util.List;

public class Rta {
    private List<PromotionResultDTO> promotionResult;

    public List<PromotionResultDTO> getPromotionResult() {
        return promotionResult;
    }
}
