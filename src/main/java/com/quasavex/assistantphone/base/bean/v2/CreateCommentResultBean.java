/*
 * Holds the create-comment answer: an error number and message, plus a DataBean with the item id
 * and type. data and its fields have no setters, so only reflective reading of the answer can fill
 * them.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

/** comment/create answer: err_no 0 and the new comment's id, or an error. */
@Keep
public class CreateCommentResultBean {
    /**
     * A primitive, so it is 0 unless set and never null.
     */
    private int err_no;
    private String err_msg;
    private DataBean data;

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String item_id;
        private int item_type;

        public String getItem_id() {
            return item_id;
        }

        public int getItem_type() {
            return item_type;
        }
    }
}
