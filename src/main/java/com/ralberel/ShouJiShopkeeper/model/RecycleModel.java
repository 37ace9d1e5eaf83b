/*
 * Serializable holder for a list of RecycleDataModel entries under loanlist. Each entry is a bean
 * describing one record: amounts, dates, an image, a number, a display name, and status and id
 * integers. Every member is a plain getter or setter with no parsing, defaults or checks, so
 * callers see exactly the values that were set.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */

public class RecycleModel implements Serializable {
    /**
     * Null until setLoanlist runs; getLoanlist returns this same list, so changes made through it
     * affect the model.
     */
    private List<RecycleDataModel> loanlist;

    public List<RecycleDataModel> getLoanlist() {
        return loanlist;
    }

    public void setLoanlist(List<RecycleDataModel> loanlist) {
        this.loanlist = loanlist;
    }

    /**
     * Non-static inner class, so each record holds a reference to its enclosing RecycleModel, and
     * serializing a record also writes that outer object.
     */
    public class RecycleDataModel implements Serializable {
        /**
         * Money and date values are strings, not numbers or date types; comparing or summing them
         * requires the caller to parse them first.
         */
        private String adoptmoney;
        private String deposit;
        private String backdate;
        private String img;
        private String loandate;
        private String loanmoney;
        private String loanno;
        private String displayname;
        private String yqmoney;
        private String wximg;
        private String wxkf;
        /**
         * Status and id default to 0 when never set, so 0 cannot be told apart from a missing
         * value here.
         */
        private int loanstatus;
        private int loanid;

        public String getYqmoney() {
            return yqmoney;
        }

        public void setYqmoney(String yqmoney) {
            this.yqmoney = yqmoney;
        }

        public String getWximg() {
            return wximg;
        }

        public void setWximg(String wximg) {
            this.wximg = wximg;
        }

        public String getWxkf() {
            return wxkf;
        }

        public void setWxkf(String wxkf) {
            this.wxkf = wxkf;
        }

        public int getLoanid() {
            return loanid;
        }

        public void setLoanid(int loanid) {
            this.loanid = loanid;
        }

        public String getLoandate() {
            return loandate;
        }

        public void setLoandate(String loandate) {
            this.loandate = loandate;
        }

        public String getLoanmoney() {
            return loanmoney;
        }

        public void setLoanmoney(String loanmoney) {
            this.loanmoney = loanmoney;
        }

        public String getAdoptmoney() {
            return adoptmoney;
        }

        public void setAdoptmoney(String adoptmoney) {
            this.adoptmoney = adoptmoney;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public int getLoanstatus() {
            return loanstatus;
        }

        public void setLoanstatus(int loanstatus) {
            this.loanstatus = loanstatus;
        }

        public String getBackdate() {
            return backdate;
        }

        public void setBackdate(String backdate) {
            this.backdate = backdate;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLoanno() {
            return loanno;
        }

        public void setLoanno(String loanno) {
            this.loanno = loanno;
        }

        public String getDisplayname() {
            return displayname;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }
    }
}
