/*
 * Serializable response for a protocol check, holding status, code, message, a title, guide text,
 * a button label, guide and checked flags and a protocol list; every field starts as empty or
 * false, never null.
 */
package app.pay.dialog.model;

import app.pay.cashier.base.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ProtocolCheckResponse implements BaseModel, Serializable {
    public String button_text = "";
    public String code = "";

    // 引导文案
    public String guide_message = "";

    // 是否需要引导协议
    public boolean need_guide = false;

    public boolean is_checked = false;

    // 协议
    public ArrayList<?> protocol_list = new ArrayList<>();

    public String msg = "";

    public String status = "";

    // 标题
    public String title = "";

}
