/*
 * Read-only installment quote. The period, amounts and service ratio are Strings, and the
 * repayment plan is a list of RepRepaymentPlanListBean entries, each holding corpus and interest
 * Strings. Because amounts are text, summing the plan needs parsing first, for example with
 * BigDecimal so that 0.10 plus 0.20 stays exactly 0.30.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class InstallmentApplyEntity {
    private String period;
    private String receiptAmount;
    private String loanAmount;
    private String serviceAmountRatio;
    private List<RepRepaymentPlanListBean> repRepaymentPlanList;

    public String getPeriod() {
        return period;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getServiceAmountRatio() {
        return serviceAmountRatio;
    }

    public List<RepRepaymentPlanListBean> getRepRepaymentPlanList() {
        return repRepaymentPlanList;
    }

    public static class RepRepaymentPlanListBean {
        private String corpus;
        private String interest;

        public String getCorpus() {
            return corpus;
        }

        public String getInterest() {
            return interest;
        }
    }
}
