/*
 * Read-only holder for a message list; each entry keeps a title, an adddate and a content as
 * strings.
 */
package com.ralberel.ShouJiShopkeeper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */

public class MessageModel implements Serializable {
    private List<MessageDataModel> msglist;

    public List<MessageDataModel> getMsglist() {
        return msglist;
    }

    /**
     * Declared as a non-static inner class, so each entry belongs to an enclosing MessageModel
     * instance.
     */
    public class MessageDataModel implements Serializable {
        private String title;
        private String adddate;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAdddate() {
            return adddate;
        }

        public String getContent() {
            return content;
        }
    }
}
