/*
 * Serializable holder for a list of PhoneDataModel entries, each a plain bean of strings and ints
 * with getters and setters. Nothing is computed or validated, so values come back exactly as they
 * were set.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 手机回收列表
 */

public class PhoneModel implements Serializable {
    /**
     * Null until setPhonelist is called; the getter hands back this same list instance.
     */
    private List<PhoneDataModel> phonelist;

    public List<PhoneDataModel> getPhonelist() {
        return phonelist;
    }

    public void setPhonelist(List<PhoneDataModel> phonelist) {
        this.phonelist = phonelist;
    }

    /**
     * Non-static inner class, so each instance carries a hidden reference to an enclosing
     * PhoneModel and must be created from one. That outer object is serialized along with it.
     */
    public class PhoneDataModel implements Serializable {
        /**
         * Amounts are kept as strings, so any arithmetic needs parsing by the caller.
         */
        private String adoptmoney;
        private String deposit;
        private int pid;
        private String displayname;
        private String phonetype;
        private String money;
        private int count;
        private String img;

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

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getDisplayname() {
            return displayname;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public String getPhonetype() {
            return phonetype;
        }

        public void setPhonetype(String phonetype) {
            this.phonetype = phonetype;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
