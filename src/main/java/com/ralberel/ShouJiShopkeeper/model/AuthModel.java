/*
 * Read-only holder for a certification list: its entries, an int passcount and a udkey string. It
 * has getters but no setters.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 认证列表
 */

public class AuthModel implements Serializable {
    private List<AuthDataModel> certinfolist;
    private int passcount;
    private String udkey;

    public List<AuthDataModel> getCertinfolist() {
        return certinfolist;
    }

    public int getPasscount() {
        return passcount;
    }

    public String getUdkey() {
        return udkey;
    }

    /**
     * Declared as a non-static inner class, so every entry belongs to an enclosing AuthModel
     * instance. status is a plain int that this class never checks.
     */
    public class AuthDataModel implements Serializable {
        private String name;
        private String imgurl;
        private String remark;
        private int status;
        private String only;

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getOnly() {
            return only;
        }
    }
}
