/*
 * Builds the customer lookup request through setters alone, with no getters, so only reflection
 * over the fields reads the values back out. One class serves both lookups, and the fetch type
 * tells which fields count.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/** Lookup by token (loan fetch type 3) or by branch and center (2). */
public class SamastaCustTokenCenterReqModel {
    private String tokenId;
    private String branchId;
    private String centerId;
    /**
     * An int, so it is 0 when never set rather than null.
     */
    private int corporateSuperMerchantId;
    /**
     * Stays 0 unless set; the class comment gives 3 for the token lookup and 2 for branch and
     * center.
     */
    private int loanFetchType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setLoanFetchType(int loanFetchType) {
        this.loanFetchType = loanFetchType;
    }
}
