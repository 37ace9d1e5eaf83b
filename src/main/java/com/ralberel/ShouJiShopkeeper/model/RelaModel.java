/*
 * List of contact relations in which each entry holds only a name.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人关系
 */

public class RelaModel implements Serializable {
    private List<RelaDataModel> relalist;

    public List<RelaDataModel> getRelalist() {
        return relalist;
    }

    /**
     * Declared as a non-static inner class, so each entry is bound to an enclosing RelaModel.
     */
    public class RelaDataModel implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
